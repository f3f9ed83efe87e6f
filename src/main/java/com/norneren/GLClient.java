/*
 * Bridges a GL rendering core to the native library. The core calls onInit, onResize, onDraw and
 * onDispose, and each forwards to a native method keyed by the id that onNdkSurfaceCreated
 * returns. While that id is negative, drawing, touch, offset and resize calls are dropped.
 * Configuration bytes from onSetConf are held with a pending flag and handed to native code, along
 * with the last recorded size, at the start of the next onDraw.
 */
package com.norneren;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import com.norneren.gl.GLCore;
import com.norneren.gl.IGLlistener;
import com.norneren.utils.ByteUtils;

public class GLClient implements IGLlistener.client {
	private Context _context = null;
	private GLCore _glCore = null;
	private int _nativeID = -1;
	/**
	 * Last surface size, recorded only while a native id is valid; _setConf passes these to native
	 * code along with the configuration.
	 */
	private int _width, _height;
	/**
	 * Set by onSetConf when the bytes differ, and cleared only once _setConf has actually reached
	 * native code.
	 */
	private boolean _is_setConf;
	private byte[] _confData;

	/**
	 * Registers itself with the core before keeping a reference, so the core's callbacks reach
	 * this client.
	 */
	public GLClient(Context context, GLCore core) {
		core.setGLClient(this);
		_glCore = core;
		_context = context;
		// Filled with 0xFF so the first onSetConf counts as a change unless every incoming byte is
		// also 0xFF.
		_confData = new byte[10];
		for (int i = 0; i < _confData.length; ++i) {
			_confData[i] = (byte) 0xFF;
		}
	}
	public byte[] loadData(String asset) {
		Log.d("TAG", "loadData(" + _nativeID + ")(" + asset + ")");
		return ByteUtils.load(_context, asset);
	}

	@Override
	public void onInit() {
		Log.d("TAG", "onInit(" + _nativeID + ")");
		// Passes the current id, which is -1 on first init or after dispose, and keeps whatever
		// native code returns; a negative result leaves the client inactive.
		_nativeID = this.onNdkSurfaceCreated(_nativeID);
	}
	public void onSetConf(byte[] data) {
		boolean is_change = false;
		// Compares over data's length but copies over _confData's length, so data must hold
		// exactly ten bytes: a shorter array throws when a change is copied, and a longer one can
		// throw during the comparison.
		for (int i = 0; i < data.length; ++i) {
			if (_confData[i] != data[i]) {
				is_change = true;
				break;
			}
		}
		// Identical bytes leave the pending flag untouched, so repeated visibility events do not
		// resend the same configuration.
		if (is_change) {
			_is_setConf = true;
			for (int i = 0; i < _confData.length; ++i) {
				_confData[i] = data[i];
			}
		}
	}
	public void onVisible(boolean visible) {
		this.onNdkVisible(visible);
	}
	private void _setConf() {
		// With no native instance the flag stays set, so the configuration is still sent on a
		// later draw.
		if (_nativeID >= 0) {
			Log.d("TAG", "_setConf(" + _nativeID + ")");
			this.onNdkSetConf(_nativeID, _confData, _width, _height);
			_is_setConf = false;
		}
	}
	@Override
	public void onDraw() {
		if (_nativeID >= 0) {
			if (_is_setConf) {
				_setConf();
			}
			this.onNdkDrawFrame(_nativeID);
		}
	}
	public void onTouchEvent(MotionEvent evn) {
		if (_nativeID >= 0) {
			// Maps down, up and move to types 0, 1 and 2; any other action value is not forwarded.
			switch (evn.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				this.onNdkTouch(_nativeID, 0, evn.getX(), evn.getY());
				break;
			}
			case MotionEvent.ACTION_UP: {
				this.onNdkTouch(_nativeID, 1, evn.getX(), evn.getY());
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				this.onNdkTouch(_nativeID, 2, evn.getX(), evn.getY());
				break;
			}
			}
		}
	}
	public void offsetChange(float xOffset) {
		if (_nativeID >= 0) {
			this.onNdkOffsetsChange(_nativeID, xOffset);
		}
	}
	@Override
	public void onResize(int width, int height) {
		if (_nativeID >= 0) {
			Log.d("TAG", "onResize(" + _nativeID + ")");
			_width = width;
			_height = height;
			this.onNdkSurfaceChanged(_nativeID, width, height);
		}
	}
	@Override
	public void onDispose() {
		if (_nativeID >= 0) {
			Log.d("TAG", "onDispose(" + _nativeID + ")");
			onNdkDispose(_nativeID);
			// Refilling with 0xFF makes the next onSetConf count as a change, so a recreated
			// native instance receives the configuration again.
			for (int i = 0; i < _confData.length; ++i) {
				_confData[i] = (byte) 0xFF;
			}
			_nativeID = -1;
		}
	}

	private native int onNdkSurfaceCreated(int nativeID);
	private native void onNdkSurfaceChanged(int nativeID, int width, int height);
	private native void onNdkDrawFrame(int nativeID);
	private native void onNdkDispose(int nativeID);
	private native void onNdkVisible(boolean visible);
	private native void onNdkSetConf(int nativeID, byte[] data, int width, int height);

	private native void onNdkTouch(int nativeID, int type, float x, float y);
	private native void onNdkOffsetsChange(int nativeID, float xOffset);

	/* this is used to load the 'native-lib' library when the class
	 * is loaded.
	 */
	static {
		System.loadLibrary("native-lib");
	}
}
