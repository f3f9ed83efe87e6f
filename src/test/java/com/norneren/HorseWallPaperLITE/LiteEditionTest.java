/*
 * Runs the settings activity and the wallpaper under the lite package. Each of the four locked
 * settings shows a purchase prompt in place of its own effect and stores nothing. The prompt's buy
 * button opens the full edition's store page. The share and other-apps entries still start their
 * intents. The wallpaper draws with the default configuration when nothing is stored.
 */
package com.norneren.HorseWallPaperLITE;

import static com.norneren.stubs.WallpaperSystem.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.norneren.HorseWallPaper.HorseWallpaperSetting;
import com.norneren.stubs.Renderer;
import com.norneren.stubs.WallpaperSystem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiteEditionTest {

	private AlertDialog tap(HorseWallpaperSetting activity, String key) {
		activity.findPreference(key).performClick(activity.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lockedSettingsShowThePurchasePrompt() {
		HorseWallpaperSetting activity = Robolectric.setupActivity(HorseWallpaperSetting.class);
		// The test runs under the lite package, so the activity takes its locked path.
		assertEquals("com.norneren.HorseWallPaperLITE", activity.getPackageName());
		for (String key : new String[] { "pref_framerate", "pref_background", "pref_horse_color", "pref_jump" }) {
			// This counts the dialogs shown before the tap, so the first dialog the tap shows sits
			// at this index.
			int shown = ShadowDialog.getShownDialogs().size();
			AlertDialog prompt = tap(activity, key);
			ShadowAlertDialog shadow = shadowOf(prompt);
			// The prompt carries the app icon, the buy title and message, and buy and close
			// buttons. It is not cancelable, so only a button closes it.
			assertEquals(R.drawable.ic_launcher, shadow.getIconId());
			assertEquals(activity.getString(R.string.buy_title), shadow.getTitle());
			assertEquals(activity.getString(R.string.buy_message), ((TextView) shadow.getView()).getText().toString());
			assertEquals(activity.getString(R.string.buy), prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText());
			assertEquals(activity.getString(R.string.close), prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
			assertFalse(shadow.isCancelable());
			// A setting with a dialog of its own showed it first, and it was closed.
			if (activity.findPreference(key) instanceof DialogPreference) {
				assertFalse(ShadowDialog.getShownDialogs().get(shown).isShowing());
			}
			// Close dismisses the prompt and starts no activity.
			press(prompt, DialogInterface.BUTTON_NEGATIVE);
			assertFalse(prompt.isShowing());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
		// No locked setting stored a value, not even the seek bar or the check box.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getAll().isEmpty());

		// Buy, on a fresh prompt, opens the store page of the full edition's package.
		press(tap(activity, "pref_jump"), DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.norneren.HorseWallPaper", intent.getDataString());
	}

	@Test
	public void shareAndOtherAppsStillOpenTheirPages() {
		HorseWallpaperSetting activity = Robolectric.setupActivity(HorseWallpaperSetting.class);
		tap(activity, "pref_share");
		// These two entries are not locked, and they start their view intents as in the full
		// edition.
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		tap(activity, "pref_other_app");
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void wallpaperRunsOnTheDefaults() throws InterruptedException {
		int id = Renderer.instances();
		WallpaperSystem system = WallpaperSystem.show(false);
		// With nothing stored, the configuration is still sent, and sent once.
		assertTrue(waitFor(() -> Renderer.get(id, Renderer.CONF_SENT) == 1));
		// All three configuration values are 0 when no setting has been stored.
		assertArrayEquals(new float[] { 0, 0, 0 }, Arrays.copyOfRange(Renderer.record(id), Renderer.CONF, Renderer.CONF + 3), 0);
		float rate = Renderer.drawRate(id);
		// Without a stored rate, the draw rate falls between 15 and 39 a second.
		assertTrue("rate " + rate, rate > 15 && rate < 39);
		assertTrue(system.takeDown(id));
	}
}
