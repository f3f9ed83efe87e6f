/*
 * Fills in the inherited seek bar settings for the pref_framerate key and labels each position as
 * a frame rate.
 */
package com.norneren.HorseWallPaper.pref;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class FrameRatePreference extends SeekBarPreference{

	public FrameRatePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//基本設定
		OPT_SEEKBAR_KEY = "pref_framerate";
		STEP_VALUE = 5;
		MIN_VALUE = 5;
		MAX_VALUE = 60 / STEP_VALUE;
		PROGRESS_VALUE = 30;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The label is MIN_VALUE plus STEP_VALUE per step, so progress 5 shows "30fps"; nothing is
		// written while no label view is set.
		if(_textView != null) _textView.setText(String.valueOf(MIN_VALUE + STEP_VALUE * progress) + "fps");
	}

}
