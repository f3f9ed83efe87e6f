/*
 * Settings screen built from the preference XML, with two entries that open external pages through
 * ACTION_VIEW intents. When the package name contains LITE after its first character, the four
 * wallpaper settings are locked. Any change to them is rejected, and tapping one shows a purchase
 * dialog that leads to the full app's store page.
 */
package com.norneren.HorseWallPaper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;

public class HorseWallpaperSetting extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);

		Preference pref_share = findPreference("pref_share");
		pref_share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Uri uri = Uri.parse("http://www.wallpaper-maker.example/android-app/horse-live-wallpaper-share/");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
				// Returning false marks the click as not handled, so the default preference
				// handling still runs after the activity starts.
				return false;
			}
		});
		Preference pref_other_app = findPreference("pref_other_app");
		pref_other_app.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Uri uri = Uri.parse("market://search?q=pub:ExamplePublisher");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
				return false;
			}
		});
		// indexOf > 0 requires LITE to appear after position 0, so a package name lacking it, or
		// starting with it, keeps every setting editable.
		if (this.getPackageName().indexOf("LITE") > 0) {
			final Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// Rejecting every change means the new value is never persisted, so the
					// service keeps reading the defaults or the values already stored.
					return false;
				}
			};
			final Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference)	{
					// A DialogPreference opens its own dialog on click before this listener runs,
					// so that dialog is cancelled here and the purchase prompt shown in its place.
					if (preference instanceof DialogPreference) {
						((DialogPreference) preference).getDialog().cancel();
					}
					AlertDialog.Builder alert = new AlertDialog.Builder(HorseWallpaperSetting.this);
					// Not cancelable, so the prompt closes only through its two buttons.
					alert.setCancelable(false);
					alert.setIcon(R.drawable.ic_launcher);
					alert.setTitle(getString(R.string.buy_title));
					View diaView = LayoutInflater.from(HorseWallpaperSetting.this).inflate(R.layout.pref_buy, null);
					alert.setView(diaView);
					alert.setPositiveButton(getString(R.string.buy), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							Uri uri = Uri.parse("market://details?id=com.norneren.HorseWallPaper");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					});
					alert.setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// Canceled.
						}
					});
					alert.show();
					return false;
				}
			};
			// These keys must exist in the preference XML; otherwise findPreference returns null
			// and the listener calls below throw.
			Preference pref_framerate = findPreference("pref_framerate");
			Preference pref_background = findPreference("pref_background");
			Preference pref_horse_color = findPreference("pref_horse_color");
			Preference pref_jump = findPreference("pref_jump");
			pref_framerate.setOnPreferenceClickListener(clickListener);
			pref_background.setOnPreferenceClickListener(clickListener);
			pref_horse_color.setOnPreferenceClickListener(clickListener);
			pref_jump.setOnPreferenceClickListener(clickListener);
			pref_framerate.setOnPreferenceChangeListener(changeListener);
			pref_background.setOnPreferenceChangeListener(changeListener);
			pref_horse_color.setOnPreferenceChangeListener(changeListener);
			pref_jump.setOnPreferenceChangeListener(changeListener);
		}
	}
}
