/*
 * Live wallpaper service whose engines each own a GL core and a client bound to it. Surface
 * lifecycle callbacks go to the core, while touch, horizontal offset and visibility go to the
 * client. Whenever the wallpaper becomes visible, the stored preferences are reread into the frame
 * rate and into a ten-byte configuration that the client applies on its next draw.
 */
package com.norneren.HorseWallPaper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.norneren.GLClient;
import com.norneren.gl.GLCore;

public class HorseWallpaperService extends WallpaperService {
	public static boolean isLITE;

	public class LiveEngine extends WallpaperService.Engine {
		private GLCore _glCore;
		private GLClient _glClient;
		private byte[] _confData;

		public LiveEngine() {
			setTouchEventsEnabled(true);
			_glCore = new GLCore(HorseWallpaperService.this, 30);
			_glClient = new GLClient(HorseWallpaperService.this, _glCore);

			// Ten bytes to match the client's configuration buffer; only indices 0 to 2 are ever
			// written, so the rest stay 0.
			_confData = new byte[10];
		}
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			_glCore.setIsPreview(this.isPreview());
			_glCore.setSurfaceHolder(surfaceHolder, false);
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			_glCore.surfaceDestroyed(null);
		}
		@Override
		public void onVisibilityChanged(boolean visible) {
			_glClient.onVisible(visible);
			// Pauses the core while the wallpaper is hidden; preferences are reread only on
			// becoming visible.
			_glCore.is_pause = !visible;
			if (visible) {
				SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				_glCore.fpsManager.setFPS(shared.getInt("pref_framerate", 30));
				// List preferences are stored as strings, so they are parsed to int and narrowed
				// to a byte; a non-numeric value throws NumberFormatException.
				_confData[0] = (byte) Integer.parseInt(shared.getString("pref_background", "0"));
				_confData[1] = (byte) Integer.parseInt(shared.getString("pref_horse_color", "0"));
				_confData[2] = shared.getBoolean("pref_jump", false) ? (byte) 1 : (byte) 0;
				_glClient.onSetConf(_confData);
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			_glCore.surfaceCreated(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			_glCore.surfaceChanged(holder, format, width, height);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			_glCore.surfaceDestroyed(null);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// Only the horizontal offset fraction is forwarded; the vertical and pixel offsets are
			// ignored.
			_glClient.offsetChange(xOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			_glClient.onTouchEvent(event);
		}
	}

	@Override
	public Engine onCreateEngine() {
		return new LiveEngine();
	}
}
