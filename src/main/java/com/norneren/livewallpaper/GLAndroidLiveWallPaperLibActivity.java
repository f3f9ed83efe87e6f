/*
 * Full-screen activity that draws the GL scene in a SurfaceView: it builds a GLCore paced at 30
 * fps, hooks it to the surface so rendering follows the surface's life, and hands touches to
 * GLClient.
 */
package com.norneren.livewallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.norneren.GLClient;
import com.norneren.gl.GLCore;

public class GLAndroidLiveWallPaperLibActivity extends Activity {
	private GLCore _glCore;
	private GLClient _GLClient;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //タイトルを消す
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全画面表示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //レイアウト設定
        setContentView(R.layout.main);

        SurfaceView surface_view = (SurfaceView)findViewById(R.id.surface_view);
        _glCore = new GLCore(this, 30);
        // Passing true registers GLCore as the holder's callback, so surfaceCreated starts its
        // render thread; without it nothing would draw.
        _glCore.setSurfaceHolder(surface_view.getHolder(), true);
        
        _GLClient = new GLClient(this, _glCore);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent evn) {
    	_GLClient.onTouchEvent(evn);
    	// Returning true marks every touch as handled.
    	return true;
    }
}
