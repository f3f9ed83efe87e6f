package com.norneren.utils;

import android.content.Context;

import com.norneren.debug.DebugHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteUtils {

	/**
	 * Reads the whole of a file of the app's assets; null, with the error logged, when it cannot
	 * be read.
	 */
	public static byte[] load(Context context, String asset) {
		try {
			InputStream in = context.getAssets().open(asset);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			DebugHelper.log(e);
			return null;
		}
	}
}
