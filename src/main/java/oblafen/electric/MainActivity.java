/*
 * Runs the app's single screen: a tappable view, an image switcher cycling through images in one
 * asset folder, ad views and a sound player. On creation it starts the mobile ads setup at most
 * once per guard check and requests a remote config fetch. It then picks a random starting image,
 * shows the instructions dialog only while the startup preference is true, and registers layout
 * listeners on the root and the switcher. The back key opens a menu whose extra entries come from
 * a remote config string, and taps on the image or the instructions close button arrive in
 * onClick.
 */
package oblafen.electric;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.AdBannerLayoutListener;
import app.ui.AlertClickListener;
import app.ui.ImageViewFactory;
import app.ui.WireLoadLayoutListener;

import b2.q_2;

import com.google.android.gms.internal.ads.dn0;
import com.google.android.gms.internal.ads.ds;
import com.google.android.gms.internal.ads.SoundPlayer;
import com.google.android.gms.internal.ads.ml;
import com.google.android.gms.internal.ads.uf;
import com.google.android.gms.internal.ads.ve;

import d2.f_2;

import f2.b_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

import listener.OnTapListener;

import org.json.JSONException;

import p0.j_2;
import p0.r_2;

import s2.c_2;
import s2.k_2;

import t2.g_2;

import w0.h2_2;
import w0.i2_2;
import w0.j2_2;
import w0.u2_2;

import y0.i0_2;

public class MainActivity extends Activity implements OnTapListener, View.OnClickListener {

	public static final int DEFAULT_ID = 0;
	/**
	 * Dialog ids are passed to showDialog and matched in onCreateDialog, so they only need to
	 * differ from each other.
	 */
	public static final int INSTRUCTIONS_ID = 0xa0a9;
	public static final int MENU_ID = 0xed90;

	public ElectricView electricView;
	public ImageSwitcher cableSwitcher;
	public ViewGroup rootLayout;
	public j_2 adBannerLandscape;
	public j_2 adBanner;

	/**
	 * Asset file names listed at startup; imageIndex stays inside this array because onCreate
	 * draws it below the length and onClick wraps it by the length.
	 */
	public String[] imageNames;
	public int imageIndex;

	public SoundPlayer soundPlayer;

	public SoundPlayer audioHelper;

	/**
	 * adds the ad view to the root layout if it is not already added
	 */
	public final void addViewIfDetached(j_2 adView) {
		// Checking the parent first keeps addView from being called on a view that already has a
		// parent, which Android rejects with an exception.
		if (adView.getParent() == null) {
			rootLayout.addView(adView);
		}
	}

	public final void stopEffects() {
		cableSwitcher.bringToFront();

		//stop sound, if needed
		// Pausing is done only while playing, so a stopped player is left alone.
		if (soundPlayer.mediaPlayer.isPlaying()) {
			soundPlayer.mediaPlayer.pause();
		}

		//Stop vibration
		((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).cancel();
	}

	public final void showCurrentImage() {
		try {
			// The path joins the asset folder with the current name; an IOException is only
			// printed, leaving the previously shown image in place.
			InputStream is = getAssets().open("WXz0VnvCetwShb0xzrx6" + File.separator + imageNames[imageIndex]);
			Drawable bmp = new BitmapDrawable(getResources(), BitmapFactory.decodeStream(is));
			is.close();
			cableSwitcher.setImageDrawable(bmp);
			// Every call registers its own new listener on the switcher's view tree.
			cableSwitcher.getViewTreeObserver().addOnGlobalLayoutListener(new WireLoadLayoutListener(this));
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		j2_2 mobileAds = j2_2.b();
		// The labeled block lets the early break skip all ads setup while the remote config and
		// view setup below still run.
		initAds: {
			synchronized (mobileAds.a) {
				// skip the ads setup if it is already running or done
				if (mobileAds.c || mobileAds.d) {
					break initAds;
				}
				// The guard is set under lock a before the slower work runs under lock e, so a
				// second caller arriving meanwhile breaks out early instead of repeating the
				// setup.
				mobileAds.c = true;
			}
			synchronized (mobileAds.e) {
				try {
					mobileAds.a(this);
					mobileAds.f.x0(new i2_2(mobileAds));
					mobileAds.f.V2(new ml());
					r_2 requestConfig = mobileAds.g;
					if (requestConfig.a != -1 || requestConfig.b != -1) {
						try {
							mobileAds.f.c2(new u2_2(requestConfig));
						} catch (RemoteException e) {
							i0_2.h("Unable to set request configuration parcel.", e);
						}
					}
				} catch (RemoteException e2) {
					i0_2.k("MobileAdsSettingManager initialization failed", e2);
				}
				ve.a(this);
				if (((Boolean) uf.a.m()).booleanValue() && ((Boolean) w0.r_2.d.c.a(ve.g9)).booleanValue()) {
					i0_2.e("Initializing on bg thread");
					ds.a.execute(new h2_2(mobileAds, this, 0));
				} else if (!((Boolean) uf.b.m()).booleanValue() || !((Boolean) w0.r_2.d.c.a(ve.g9)).booleanValue()) {
					i0_2.e("Initializing on calling thread");
					mobileAds.d(this);
				} else {
					ds.b.execute(new h2_2(mobileAds, this, 1));
				}
			}
		}

		c_2 mFirebaseRemoteConfig = null;

		try {
			f_2 firebaseInstance = f_2.b();
			firebaseInstance.a();
			k_2 remoteConfigComponent = (k_2) firebaseInstance.d.a(k_2.class);
			mFirebaseRemoteConfig = remoteConfigComponent.c();
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
		}

		// When no remote config instance could be obtained, the fetch is skipped and the rest of
		// the screen still loads.
		if (mFirebaseRemoteConfig != null) {

			//Read the minimum fetch interval
			long cacheInterval = mFirebaseRemoteConfig.e.g.a.getLong("minimum_fetch_interval_in_seconds", t2.j_2.i);
			//Fetch
			HashMap<String, String> customHeaders = new HashMap<>(mFirebaseRemoteConfig.e.h);
			// Copying the header map first keeps the fetch-type header out of the map held by the
			// config object.
			customHeaders.put("X-Firebase-RC-Fetch-Type", "BASE/1");

			q_2 firstRequestTask = mFirebaseRemoteConfig.e.e.b().e(mFirebaseRemoteConfig.e.c, new g_2(mFirebaseRemoteConfig.e, cacheInterval, customHeaders)).j(j2.j_2.INSTANCE, new b_2(7));

			firstRequestTask.j(mFirebaseRemoteConfig.b, new s2.a_2(0, mFirebaseRemoteConfig));

		}

		setContentView(R.layout.main);

		rootLayout = findViewById(R.id.root);
		electricView = rootLayout.findViewById(R.id.electric);
		electricView.setOnTapListener(this);

		cableSwitcher = rootLayout.findViewById(R.id.cable);
		cableSwitcher.setFactory(new ImageViewFactory(this));
		cableSwitcher.setOnClickListener(this);

		// load image names
		String[] imageList = null;
		try {
			imageList = getAssets().list("WXz0VnvCetwShb0xzrx6");
		} catch (IOException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		imageNames = imageList;
		// The first image is picked at random from 0 to length minus 1.
		imageIndex = new Random().nextInt(imageNames.length);
		showCurrentImage();

		soundPlayer = new SoundPlayer(this, Integer.valueOf(R.raw.abc));

		// The preference defaults to true, so the instructions appear on first launch. It is then
		// written false with commit, which saves synchronously before onCreate continues.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_instructions_at_startup", true)) {
			showDialog(INSTRUCTIONS_ID);
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			editor.putBoolean("show_instructions_at_startup", false);
			editor.commit();
		}

		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AdBannerLayoutListener(this));

		// Initialize the audio helper
		audioHelper = new SoundPlayer(getApplicationContext());
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Android calls this once per id and reuses the returned dialog on later showDialog calls,
		// so the menu built here reflects the remote value at its first opening.
		switch (id) {
			case INSTRUCTIONS_ID:
				AlertDialog.Builder mBuilderInstructions = new AlertDialog.Builder(this);
				LayoutInflater inflaterInstructions = LayoutInflater.from(this);
				View layoutInstructions = inflaterInstructions.inflate(R.layout.instructions, null);
				// set the custom fonts
				TextView titleInstructions = layoutInstructions.findViewById(R.id.title);
				TextView msg1Instructions = layoutInstructions.findViewById(R.id.msg1);
				TextView msg2Instructions = layoutInstructions.findViewById(R.id.msg2);
				TextView[] tvsInstructions = new TextView[]{titleInstructions, msg1Instructions, msg2Instructions};
				Typeface font = Typeface.createFromAsset(titleInstructions.getContext().getAssets(), "8fo4LxyYRavFYgE9AFdO");
				for (TextView tv : tvsInstructions) {
					tv.setTypeface(font);
				}
				// The close button is routed to onClick, which dismisses this dialog by its id.
				layoutInstructions.findViewById(R.id.close).setOnClickListener(this);
				mBuilderInstructions.setView(layoutInstructions);
				return mBuilderInstructions.create();

			case MENU_ID:
				c_2 mFirebaseRemoteConfig = null;

				try {
					f_2 firebaseInstance = f_2.b();
					firebaseInstance.a();
					k_2 remoteConfigComponent = (k_2) firebaseInstance.d.a(k_2.class);
					mFirebaseRemoteConfig = remoteConfigComponent.c();
				}
				catch (IllegalStateException e) {
					e.printStackTrace();
				}

				String menuLinks = null;
				String comboValue = null;
				if (mFirebaseRemoteConfig != null) {

					t2.k_2 strConf = mFirebaseRemoteConfig.f;

					// Get current container.
					t2.f_2 current = t2.k_2.b(strConf.c);
					if (current != null) {
						try {
							// A missing key makes getString throw JSONException, which is treated
							// the same as having no current value.
							menuLinks = current.b.getString("ap");
						} catch (JSONException e) {
							menuLinks = null;
						}
					}

					//If there is current value
					dn0 remoteStrValue;
					if (menuLinks != null) {

						//notify the registered listeners about the value
						t2.f_2 currentContainer = t2.k_2.b(strConf.c);
						if (currentContainer != null) {
							// The listener set is iterated under its own lock so it cannot change
							// mid-loop, and each listener is notified through strConf.b rather
							// than on this thread.
							synchronized (strConf.a) {
								Iterator it = ((HashSet<s2.i_2>) strConf.a).iterator();
								while (it.hasNext()) {
									strConf.b.execute(new j2.d_2((s2.i_2) it.next(), "ap", currentContainer, 3));
								}
							}
						}

						remoteStrValue = new dn0(2, 12, menuLinks); //Take value from cloud

					}
					//If there is no current value
					else {
						//Take value from default values
						t2.f_2 defaultsContainer = t2.k_2.b(strConf.d);
						if (defaultsContainer != null) {
							try {
								menuLinks = defaultsContainer.b.getString("ap");
							} catch (JSONException e) {
								menuLinks = null;
							}
						}

						//If there is default value
						if (menuLinks != null) {
							remoteStrValue = new dn0(1, 12, menuLinks);
						}
						//If there is no default value
						else {
							Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", "FirebaseRemoteConfigValue", "ap"));
							remoteStrValue = new dn0(0, 12, "");
						}
					}

					comboValue = (remoteStrValue.j == 2) ? (String) remoteStrValue.k : null;
					if (remoteStrValue.j == 2 && comboValue == null) {
						throw new IllegalArgumentException("Value is null, and cannot be converted to the desired type.");
					}
				}
				menuLinks = comboValue;

				// Example: "A;x;B;y" splits into 4 parts, giving 2 pairs and 5 items:
				// Instructions, Rate the app, A, B, Quit. Even-index parts become menu text parsed
				// as HTML. With an odd count, the last part is dropped by integer division, and an
				// empty or null string gives only the three fixed items.
				String[] pairs = TextUtils.isEmpty(menuLinks) ? null : menuLinks.split(";");
				final int pairsLength = (pairs != null) ? pairs.length / 2 : 0;
				final int itemsLength = 3 + pairsLength;
				CharSequence[] items = new CharSequence[itemsLength];
				items[0] = "Instructions";
				items[1] = "Rate the app";
				items[itemsLength - 1] = "Quit";
				for (int i = 0; i < pairsLength; ++i) {
					String text = pairs[2*i];
					// The flags overload of Html.fromHtml exists only from API level N, so older
					// devices use the one-argument form.
					items[2+i] = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(text, 0) : Html.fromHtml(text);
				}
				AlertDialog.Builder mMenu = new AlertDialog.Builder(this);
				// The listener receives the item count and the full pairs array, including the
				// odd-index parts that are not shown as text.
				mMenu.setTitle(R.string.app_name).setItems(items, new AlertClickListener(this, itemsLength, pairs));
				return mMenu.create();
			default:
				return super.onCreateDialog(id);
		}
	}

	@Override
	public void onDestroy() {

		// Destroy the ad views.
		if (adBannerLandscape != null) {
			// Each banner's listener is cleared before a() is called on it; both fields are then
			// nulled even if a banner was never created.
			adBannerLandscape.setAdListener(null);
			adBannerLandscape.a();
		}

		if (adBanner != null) {
			adBanner.setAdListener(null);
			adBanner.a();
		}
		adBannerLandscape = null;
		adBanner = null;

		// The player is released and its reference nulled, so stopEffects must not run after this
		// point.
		soundPlayer.mediaPlayer.release();
		soundPlayer.mediaPlayer = null;
		super.onDestroy();
	}

	public void onClick(View view) {
		switch (view.getId()){
			case R.id.cable:
				// Wraps past the last image: with 5 names, index 4 becomes 5, and 5 % 5 = 0.
				++imageIndex;
				imageIndex %= imageNames.length;
				showCurrentImage();
				break;
			case R.id.close:
				dismissDialog(INSTRUCTIONS_ID);
				break;
		}
	}

	/**
	 * Removes a view from its parent view.
	 */
	public static void remove(View view) {
		// Null views and views with no parent are left untouched.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens the menu instead of running the default handling, since super is not called.
		showDialog(MENU_ID);
	}

}
