/*
 * Tracks the load state of one banner view and attaches it on success only if it is still the
 * activity's banner for the current orientation.
 */
package app.ui;

import android.content.res.Configuration;

import oblafen.electric.MainActivity;

import p0.c_2;
import p0.j_2;
import p0.m_2;

public final class BannerAdListener extends c_2 {
    public final MainActivity activity;
    public final j_2 adView;
    // 1 while loading, 2 once loaded, -1 after a failed load
    public int state;

    public BannerAdListener(MainActivity activity, j_2 adView) {
        // The listener is set just before the first call to b, so it starts in the loading state.
        state = 1;
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public final void b(m_2 loadAdError) {
        // AdBannerLayoutListener sees -1 on a later layout pass, sets 1 and calls b again.
        state = -1;
    }

    @Override
    public final void d() {
        state = 2;
        final boolean portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // A banner that finishes after a rotation is not attached here; it stays at 2 and
        // AdBannerLayoutListener attaches it once its orientation matches.
        if ((portrait && adView == activity.adBanner) || (!portrait && adView == activity.adBannerLandscape)) activity.addViewIfDetached(adView);
    }
}
