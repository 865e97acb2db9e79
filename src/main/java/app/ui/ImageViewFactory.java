/*
 * Supplies each child of a ViewSwitcher: an ImageView whose width is fixed to the wire_width
 * dimension and whose height wraps its content.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import oblafen.electric.MainActivity;
import oblafen.electric.R;

public final class ImageViewFactory implements ViewSwitcher.ViewFactory {
    public final MainActivity activity;

    public ImageViewFactory(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View makeView() {
        ImageView view = new ImageView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.wire_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        // Combined with the fixed width and wrap_content height, this lets the view's height
        // follow the drawable's aspect ratio when scaled to that width.
        view.setAdjustViewBounds(true);
        return view;
    }
}
