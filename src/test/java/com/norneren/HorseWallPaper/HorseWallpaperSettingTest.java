/*
 * Drives the settings activity as a user would. It is the activity the wallpaper service names,
 * and it lists six entries. The share and other-apps entries start view intents. The frame-rate
 * dialog labels and stores the seek-bar value. List and check-box choices are stored in the
 * default shared preferences in the forms the service reads. Clicks post their work to the main
 * looper, so each helper idles the looper before the test looks.
 */
package com.norneren.HorseWallPaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HorseWallpaperSettingTest {
	private HorseWallpaperSetting _activity;
	private SharedPreferences _shared;

	@Before
	public void setUp() {
		_activity = Robolectric.setupActivity(HorseWallpaperSetting.class);
		_shared = PreferenceManager.getDefaultSharedPreferences(_activity);
	}

	private void tap(String key) {
		_activity.findPreference(key).performClick(_activity.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void wallpaperSettingsOpenTheScreenWithSixEntries() throws Exception {
		// The wallpaper system finds the settings screen through the service's xml/wallpaper.
		Intent service = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(_activity.getPackageName());
		// The package's wallpaper service, with its meta-data, is the entry that the wallpaper
		// system reads.
		ResolveInfo info = _activity.getPackageManager().queryIntentServices(service, PackageManager.GET_META_DATA).get(0);
		// WallpaperInfo parses that meta-data, and its settings activity must name this class.
		assertEquals(HorseWallpaperSetting.class.getName(), new WallpaperInfo(_activity, info).getSettingsActivity());
		assertEquals(6, _activity.getListView().getAdapter().getCount());
	}

	@Test
	public void shareAndOtherAppsOpenTheirPages() {
		tap("pref_share");
		// Each entry starts a view intent for its own fixed address, which the test takes from the
		// queue of started activities.
		Intent intent = shadowOf(_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.wallpaper-maker.example/android-app/horse-live-wallpaper-share/", intent.getDataString());
		tap("pref_other_app");
		intent = shadowOf(_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:ExamplePublisher", intent.getDataString());
	}

	@Test
	public void frameRateDialogStoresTheRateThatItShows() {
		for (int which : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			tap("pref_framerate");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			LinearLayout view = (LinearLayout) shadowOf(dialog).getView();
			TextView label = (TextView) view.getChildAt(0);
			// The label is filled in when the dialog view is built, before any move, from the
			// stored value or from the default 30.
			assertEquals("30fps", label.getText().toString());
			((SeekBar) view.getChildAt(1)).setProgress(1);
			// Progress 1 maps through MIN_VALUE + STEP_VALUE * progress to 10, and the label
			// follows the bar as it moves.
			assertEquals("10fps", label.getText().toString());
			press(dialog, which);
			// Either button closes the dialog.
			assertFalse(dialog.isShowing());
		}
		// Cancel stored nothing, so the dialog opened at 30 again; OK stored 10.
		assertEquals(10, _shared.getInt("pref_framerate", 30));
	}

	@Test
	public void choicesAreStoredAsTheServiceReadsThem() {
		tap("pref_background");
		// Item 1 of the list dialog is stored as the string "1", the same form the service test
		// stores.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		tap("pref_horse_color");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// The check box has no dialog, so one tap turns it on.
		tap("pref_jump");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", _shared.getString("pref_background", "0"));
		assertEquals("2", _shared.getString("pref_horse_color", "0"));
		assertTrue(_shared.getBoolean("pref_jump", false));
	}
}
