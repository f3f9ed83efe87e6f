package com.norneren.gl;

import android.content.Context;
import android.view.SurfaceHolder;

import com.norneren.utils.FPSManager;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GLCore implements SurfaceHolder.Callback, Runnable{
	private SurfaceHolder _sHolder;
	private volatile Thread _thread;
	private int _width, _height;
	private boolean _is_running;
	private boolean _resize;
	private IGLlistener.client _glClient;
	/**
	 * Shared by all instances so that a new non-preview render thread waits until older threads
	 * have torn down their EGL state.
	 */
	private static final AtomicInteger _create_count = new AtomicInteger();
	private boolean _is_preview;
	/** Held by a render thread for its whole run, so that a new one starts after the old has ended. */
	private final Semaphore _render = new Semaphore(1);
	public boolean is_pause;
	
	public FPSManager fpsManager;

	public GLCore(Context context, int fps)
	{
		fpsManager = new FPSManager(fps);
	}

	public void setSurfaceHolder(SurfaceHolder sholder, boolean is_call_back){
		_sHolder = sholder;
		_sHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		if(is_call_back) _sHolder.addCallback(this);
	}

	public void setGLClient(IGLlistener.client client){
		_glClient = client;
	}

	public void setIsPreview(boolean is_preview){
		_is_preview = is_preview;
	}

	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder){
		// A second surfaceCreated while running must not start another render thread on the same
		// surface.
		if(!_is_running){
			_is_running = true;

			_thread = new Thread(this);
			_thread.start();
		}
	}

	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder){
		// The render thread sees that it is no longer _thread on its next check, even if a new
		// surface has set the flag again, then releases EGL on its own thread; this method does
		// not wait for it.
		_is_running = false;
		_thread = null;
	}

	/* (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
		// Size and the resize flag are written here on the UI thread and read by the render
		// thread, so both sides lock this object.
		synchronized(this)
		{
			_width = width;
			_height = height;
			_resize = true;
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run(){
		int width = 0;
		int height = 0;
		boolean resize = false;
		Thread self = Thread.currentThread();
		_render.acquireUninterruptibly();

		if(!_is_preview)
		{
			//プレビュー以外は作成待機処理
			while(true)
			{
				// Previews skip this wait so they appear at once; others poll every 100 ms until
				// the count drops to zero, and raise it in the same atomic step.
				if(_create_count.compareAndSet(0, 1)) break;

				try { Thread.sleep(100); } catch(Exception ee) { }
			}
		}
		// Must be matched by the decrement after teardown, or later non-preview threads would wait
		// forever.
		if(_is_preview) _create_count.incrementAndGet();

		//インスタンス作成処理
		EGL10 egl = (EGL10)EGLContext.getEGL();
		EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		int[] version = new int[2];
		egl.eglInitialize(dpy, version);
		// Requests a 16-bit RGB565 colour buffer with a 16-bit depth buffer; only the first
		// matching config is used.
		int[] configSpec = {
				EGL10.EGL_RED_SIZE, 5,
				EGL10.EGL_GREEN_SIZE, 6,
				EGL10.EGL_BLUE_SIZE, 5,
				EGL10.EGL_DEPTH_SIZE, 16,
				EGL10.EGL_NONE
		};
		EGLConfig[] configs = new EGLConfig[ 1 ];
		int[] num_config = new int[ 1 ];
		egl.eglChooseConfig(dpy, configSpec, configs, 1, num_config);
		EGLConfig config = configs[0];
		EGLContext context = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, null);
		EGLSurface surface = egl.eglCreateWindowSurface(dpy, config, _sHolder, null);
		// The context is current only on this thread, so every client callback must run here.
		egl.eglMakeCurrent(dpy, surface, surface, context);

		if(_glClient != null) _glClient.onInit();

		//フレームループ
		while(true){

			//終了判定
			if(_thread != self) break;

			//リサイズの受け取り
			synchronized(this){
				width = _width;
				height = _height;
				resize = _resize;
				_resize = false;
			}

			//ポーズ判定
			while(is_pause && _thread == self)
			{
				// Polls so that a stop request during pause still ends the loop.
				try { Thread.sleep(1); } catch(InterruptedException exc) {}
			}

			//フレーム開始時間記録
			fpsManager.startFrame(System.currentTimeMillis());

			//フレーム可変処理
			_drawFrame(width, height, resize);

			//描画
			egl.eglSwapBuffers(dpy, surface);

			//フレーム到着を待つ
			try {
				while( _thread == self && ( !fpsManager.checkArrival(System.currentTimeMillis()) ) ) Thread.sleep(1);
			}
			catch (InterruptedException exc) {}

		}

		if(_glClient != null) _glClient.onDispose();

		// Unbinds before destroying, and runs after onDispose so the client can still free GL
		// resources.
		egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		egl.eglDestroySurface(dpy, surface);
		egl.eglDestroyContext(dpy, context);
		egl.eglTerminate(dpy);

		System.gc();

		_create_count.decrementAndGet();
		_render.release();
	}

	private void _drawFrame(int width, int height, boolean resize){
		//リサイズチェック
		if(resize)
		{
			_resize(width, height);
		}
		if(_glClient != null) _glClient.onDraw();
	}

	private void _resize(int width, int height){
		if(_glClient != null) _glClient.onResize(width, height);
	}

}
