/*
 * Drives MainActivity under Robolectric. start builds and resumes it, then idles the main looper.
 * touch builds multi-finger MotionEvents, and linesDrawn counts the lines ElectricView draws. The
 * tests check wire switching, the sound, vibration and bolts of a touch, and the instructions
 * dialog shown only once. They also cover the back menu with links read from a remote config file,
 * and the banner's layout, reload and destruction. A system property names that remote config
 * file, and clearBackend removes it after every test.
 */
package oblafen.electric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import p0.j_2;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startFirebase() {
        // the host creates the manifest's providers; Robolectric leaves that to its caller
        Robolectric.setupContentProvider(d2.FirebaseInitProvider.class);
    }

    @After
    public void clearBackend() {
        // A test that pointed the backend at a file must not leave it set for the next test.
        System.clearProperty(t2.RemoteConfigBackend.PARAMETERS_FILE);
    }

    /**
     * setup takes the activity through create, start and resume; idling then runs what those steps
     * posted.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int sourceCount(MainActivity activity) throws Exception {
        String json = util.Format.readText(activity.getAssets().open("iGbn4et3htjPZwPckCaz/" + activity.imageNames[activity.imageIndex]));
        // The asset's "src" array holds two entries per source, so 8 entries mean 4 sources.
        return new JSONObject(json).getJSONArray("src").length() / 2;
    }

    /**
     * Reads xy as pairs, one pointer per pair with ids 0, 1 and so on. For example, 100, 300, 200,
     * 300 gives two fingers at y 300. Precisions are 1 and all other fields 0.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int linesDrawn(ElectricView view) {
        // Only drawLine is counted; the one-element array lets the anonymous Canvas raise the
        // count.
        final int[] lines = {0};
        view.onDraw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines[0]++;
            }
        });
        return lines[0];
    }

    @Test
    public void startShowsAWireWithItsSources() throws Exception {
        MainActivity activity = start();
        assertNotNull(((ImageView) activity.cableSwitcher.getCurrentView()).getDrawable());
        assertEquals(sourceCount(activity), activity.electricView.sources.size());
    }

    @Test
    public void tappingTheWireShowsTheNextOneAndWraps() throws Exception {
        MainActivity activity = start();
        int length = activity.imageNames.length;
        int first = activity.imageIndex;
        // The index wraps: with 5 images starting at 0, taps 1 to 5 give 1, 2, 3, 4 and back to 0.
        for (int tap = 1; tap <= length; tap++) {
            activity.cableSwitcher.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals((first + tap) % length, activity.imageIndex);
            assertEquals(sourceCount(activity), activity.electricView.sources.size());
        }
    }

    @Test
    public void touchDrawsBoltsPlaysAndVibratesUntilLifted() {
        // the host's media playback info for the raw sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        MainActivity activity = start();
        ElectricView view = activity.electricView;
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 300));
        assertTrue(activity.soundPlayer.mediaPlayer.isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        int oneFinger = linesDrawn(view);
        assertTrue(oneFinger > 0);
        // The pointer index 1 is shifted into the action bits, so this is a second finger going
        // down.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 200, 300));
        // Each finger draws the same bolts, so two fingers draw twice the lines of one.
        assertEquals(2 * oneFinger, linesDrawn(view));
        // The line count is a multiple of the source count, the same number of lines for every
        // source.
        assertEquals(0, oneFinger % view.sources.size());

        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 200, 300));
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, 100, 300));
        assertFalse(activity.soundPlayer.mediaPlayer.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        // The volume keys act on the music stream, the one the sound plays on.
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
        assertEquals(0, linesDrawn(view));

        // a gesture the system cancels ends like a lifted finger
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 300));
        view.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 100, 300));
        assertFalse(activity.soundPlayer.mediaPlayer.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(0, linesDrawn(view));
    }

    @Test
    public void aPlaybackFailureToastsAndStillVibrates() {
        // This test sets no media info, so playback fails. The app shows a toast and still starts
        // vibrating.
        MainActivity activity = start();
        activity.electricView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 300));
        assertNotNull(org.robolectric.shadows.ShadowToast.getLatestToast());
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void instructionsShowOnTheFirstStartOnly() {
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Typeface font = ((TextView) dialog.findViewById(R.id.msg1)).getTypeface();
        assertNotNull(font);
        assertNotEquals(Typeface.DEFAULT, font);
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());

        // reset drops the recorded dialogs. That way, a null after the second start proves no new
        // dialog was shown.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOpensTheMenuWithTheServedLinks() throws Exception {
        File parameters = File.createTempFile("remoteconfig", ".json");
        parameters.deleteOnExit();
        // The "ap" value alternates titles and package names. The title's HTML tags do not show in
        // the item text.
        Files.write(parameters.toPath(), "{\"ap\":\"<b>Site A</b>;pkg.a;Site B;pkg.b\"}".getBytes());
        System.setProperty(t2.RemoteConfigBackend.PARAMETERS_FILE, parameters.getPath());
        MainActivity activity = start();
        s2.c_2 config = ((s2.k_2) d2.f_2.b().d.a(s2.k_2.class)).c();
        // The loop polls for up to 100 × 50 ms = 5 s until t2.k_2.b gives a value for config.f.c.
        for (int wait = 0; wait < 100 && t2.k_2.b(config.f.c) == null; wait++) Thread.sleep(50);

        activity.onBackPressed();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        // Five items: two fixed ones, the two served links, and Quit.
        assertEquals(5, items.getCount());
        String[] texts = {"Instructions", "Rate the app", "Site A", "Site B", "Quit"};
        for (int i = 0; i < texts.length; i++) assertEquals(texts[i], items.getItem(i).toString());

        // Back reopens the menu before each click. Item 1 opens the store page of this app, and
        // item 3 the page of pkg.b.
        shadowOf(menu).clickOnItem(1);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=oblafen.electric", rate.getDataString());
        activity.onBackPressed();
        shadowOf(menu).clickOnItem(3);
        assertEquals("market://details?id=pkg.b", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onBackPressed();
        shadowOf(menu).clickOnItem(0);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.close) != null);
        activity.onBackPressed();
        shadowOf(menu).clickOnItem(4);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutABackendTheMenuHasNoLinks() {
        MainActivity activity = start();
        activity.onBackPressed();
        // Without a served value, only the three fixed items remain.
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
    }

    @Test
    public void bannerIsSizedAttachedReloadedAndDestroyed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        j_2 banner = activity.adBanner;
        assertSame(activity.rootLayout, banner.getParent());
        float density = activity.getResources().getDisplayMetrics().density;
        // Both widths are compared in whole dp, which absorbs rounding; at density 2, 822 px gives
        // 411.
        assertEquals((int) (activity.rootLayout.getWidth() / density), (int) (banner.getWidth() / density));

        // With the banner detached, the listener's b gets a p0.m_2 of 3 and "No fill". Its state
        // then stays 1 through a layout pass, and the next real layout reattaches the banner.
        MainActivity.remove(banner);
        banner.getAdListener().b(new p0.m_2(3, "No fill"));
        // a reload still running is not started again by the next layout pass
        new app.ui.AdBannerLayoutListener(activity).onGlobalLayout();
        assertEquals(1, ((app.ui.BannerAdListener) banner.getAdListener()).state);
        activity.rootLayout.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.rootLayout, banner.getParent());

        // Destroying the activity clears adBanner and destroys the banner.
        controller.destroy();
        assertNull(activity.adBanner);
        assertTrue(banner.destroyed);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeHasItsOwnBanner() {
        MainActivity activity = start();
        // In landscape the portrait banner is never made; the landscape one sits in the root
        // layout.
        assertNull(activity.adBanner);
        assertSame(activity.rootLayout, activity.adBannerLandscape.getParent());
    }

    @Test
    public void adsSetupEndsInitialized() {
        w0.j2_2 ads = w0.j2_2.b();
        // The shared flags are reset first, so the assertions see only what start sets on them.
        ads.c = false;
        ads.d = false;
        ads.f = null;
        start();
        assertTrue(ads.d);
        assertFalse(ads.c);
        assertNotNull(ads.f.initializationListener);
    }
}
