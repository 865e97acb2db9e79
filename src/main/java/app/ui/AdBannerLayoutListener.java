/*
 * Keeps one banner view attached for the current orientation, checking on every global layout pass
 * of the activity. A banner is created on first need, sized to the root width in dp, and stored in
 * the activity's portrait or landscape field. Later passes read the state kept by its
 * BannerAdListener to decide whether to attach it, call b again or wait.
 */
package app.ui;

import android.content.res.Configuration;
import android.view.ViewTreeObserver;

import com.google.android.gms.internal.ads.SoundPlayer;
import com.google.android.gms.internal.ads.fs;

import oblafen.electric.MainActivity;
import oblafen.electric.R;

import p0.h_2;
import p0.j_2;

public final class AdBannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;

    public AdBannerLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        final int rootWidth = activity.rootLayout.getWidth();
        // Before the first layout the width is 0, so nothing is done until a later pass reports a
        // real width.
        if (rootWidth <= 0) return;
        final boolean portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        final j_2 adView = portrait ? activity.adBanner : activity.adBannerLandscape;
        // An already attached banner for this orientation ends the pass here, so repeated layout
        // passes do not remove and re-add it.
        if (adView != null && adView.getParent() != null) return;
        MainActivity.remove(activity.adBanner);
        MainActivity.remove(activity.adBannerLandscape);
        final j_2 view;
        if (adView == null) {
            h_2 adSize;
            // Pixels are divided by density and truncated, e.g. 1080 px at density 2.75 gives 392.
            final int adWidth = (int) (rootWidth / activity.getResources().getDisplayMetrics().density);
            adSize = fs.e(activity, adWidth, portrait ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE);
            adSize.d = true;
            view = new j_2(activity);
            view.setAdUnitId(SoundPlayer.b(activity, R.string.gb));
            view.setAdSize(adSize);
            view.setAdListener(new BannerAdListener(activity, view));
            view.b(new p0.f_2(new e1.d_2(2)));
            // Storing the view in the orientation's field makes later passes take the else branch,
            // and BannerAdListener.d compares against these same fields.
            if (portrait) activity.adBanner = view;
            else activity.adBannerLandscape = view;
        } else {
            // A loaded view is attached and a failed one reloads, marked as loading again. A view
            // still loading is attached by its listener once it finishes.
            final int state = ((BannerAdListener) adView.getAdListener()).state;
            // State 1 falls through both branches, leaving attachment to BannerAdListener.d.
            if (state == 2) activity.addViewIfDetached(adView);
            else if (state == -1) {
                ((BannerAdListener) adView.getAdListener()).state = 1;
                adView.b(new p0.f_2(new e1.d_2(2)));
            }
        }
    }
}
