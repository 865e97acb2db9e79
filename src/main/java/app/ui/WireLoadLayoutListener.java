/*
 * Runs once after the cable switcher's layout to read the JSON asset for the current image, turn
 * its "src" array into points scaled by the wire width, and store them as the electric view's
 * sources.
 */
package app.ui;

import android.content.Context;
import android.graphics.PointF;
import android.view.ViewTreeObserver;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import oblafen.electric.ElectricView;
import oblafen.electric.MainActivity;
import oblafen.electric.R;

import org.json.JSONArray;
import org.json.JSONObject;

import util.Format;

public final class WireLoadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;

    public WireLoadLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first, so it runs once even if loading throws, and later layout passes never
        // reload the points.
        activity.cableSwitcher.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        final ElectricView electricView = activity.electricView;
        final String name = activity.imageNames[activity.imageIndex];
        try {
            final Context context = electricView.getContext();
            final String path = "iGbn4et3htjPZwPckCaz" + File.separator + name;
            final InputStream input = context.getAssets().open(path);
            final String json = Format.readText(input);
            input.close();
            final JSONArray source = new JSONObject(json).getJSONArray("src");
            // One point per pair, so half the array length is enough capacity.
            electricView.sources = new ArrayList<>(source.length() / 2);
            final float wire = electricView.getContext().getResources().getDimension(R.dimen.wire_width);
            // coordinates come as x, y pairs in percent of the wire width
            for (int i = 0, j; (j = i + 1) < source.length(); i += 2) {
                // Values are percentages of the wire width, e.g. 50 with a 200 px width gives 100
                // px.
                final float left = (float) (source.getDouble(i) * 0.01 * wire);
                final float top = (float) (source.getDouble(j) * 0.01 * wire);
                electricView.sources.add(new PointF(left, top));
            }
        } catch (final Exception e) {
            // Any failure is only printed; if it occurs after sources is replaced, the list keeps
            // the points added so far.
            e.printStackTrace();
        }
    }
}
