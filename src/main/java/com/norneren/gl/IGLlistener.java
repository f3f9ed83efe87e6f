/*
 * Callbacks a renderer gives GLCore, which calls onInit once its EGL context is current, onResize
 * before onDraw after a size change, and onDispose before releasing EGL.
 */
package com.norneren.gl;

	public class IGLlistener {

	    public static interface client {
	    	/**
	    	 * GL初期化時
	    	 */
	    	public void onInit();
	    	/**
	    	 * リソースリリース時
	    	 */
	        public void onDispose();
	        /**
	         * GLサイズ設定時
	         * @param width
	         * @param height
	         */
	        public void onResize(int width, int height);
	        /**
	         * フレーム描画時
	         */
	        public void onDraw();
	   }
	}
