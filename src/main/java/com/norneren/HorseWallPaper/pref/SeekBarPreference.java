package com.norneren.HorseWallPaper.pref;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Dialog with a label over a seek bar of MAX_VALUE steps. The stored value, an int under
 * OPT_SEEKBAR_KEY (PROGRESS_VALUE when none is stored), is shown as step
 * (value - MIN_VALUE) / STEP_VALUE; OK stores MIN_VALUE + STEP_VALUE * progress if the change
 * listener accepts it.
 */
public abstract class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
	protected String OPT_SEEKBAR_KEY;
	protected int STEP_VALUE;
	protected int MIN_VALUE;
	protected int MAX_VALUE;
	protected int PROGRESS_VALUE;

	protected TextView _textView;
	private SeekBar _seekBar;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		_textView = new TextView(getContext());
		_textView.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(_textView);
		_seekBar = new SeekBar(getContext());
		_seekBar.setMax(MAX_VALUE);
		_seekBar.setProgress((getSharedPreferences().getInt(OPT_SEEKBAR_KEY, PROGRESS_VALUE) - MIN_VALUE) / STEP_VALUE);
		_seekBar.setOnSeekBarChangeListener(this);
		layout.addView(_seekBar);
		onProgressChanged(_seekBar, _seekBar.getProgress(), false);
		return layout;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		int value = MIN_VALUE + STEP_VALUE * _seekBar.getProgress();
		if (positiveResult && callChangeListener(value)) {
			getSharedPreferences().edit().putInt(OPT_SEEKBAR_KEY, value).commit();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
