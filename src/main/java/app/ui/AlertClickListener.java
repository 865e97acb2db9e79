/*
 * Routes dialog item clicks by index: 0 shows the instructions dialog, 1 opens a link built from
 * the package name, the last index finishes the activity, and each index between opens an entry
 * from links.
 */
package app.ui;

import android.content.DialogInterface;

import oblafen.electric.MainActivity;

import util.Format;

public final class AlertClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int optionCount;
    public final String[] links;

    public AlertClickListener(MainActivity activity, final int optionCount, final String[] links) {
        this.activity = activity;
        this.optionCount = optionCount;
        this.links = links;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int index) {
        // With optionCount 5, index 2 opens links[1], index 3 opens links[3] and index 4 finishes;
        // the last-index check comes first, so that index never reads links.
        if (index == 0) activity.showDialog(MainActivity.INSTRUCTIONS_ID);
        else if (index == 1) Format.openLink(activity, activity.getPackageName());
        else if (index == optionCount - 1) activity.finish();
        else {
            // links holds pairs; the second entry of each pair is opened
            Format.openLink(activity, links[(index - 2) * 2 + 1]);
        }
    }
}
