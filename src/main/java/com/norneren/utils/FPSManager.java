/*
 * Paces a render loop: startFrame is called as each frame begins to fix its deadline, and
 * checkArrival is polled until that deadline passes, which advances the frame count. The static
 * debug method separately counts calls per second and logs the last full second's count.
 */
package com.norneren.utils;

import android.util.Log;

/**
 * 固定フレームレートを保つためのFPS管理
 * 
 * 1秒をfps等分した各フレームの到達時刻を、その1秒の最初のフレームの時刻から
 * 求めることで、誤差を蓄積させずに一定間隔を維持する。
 */
public class FPSManager {
	private long startMillisec = 0;
	private long beforeMillisec;
	private long afterMillisec;
	
	private int fpsCounter = 0;
	
	private int frameDuration;
	private int _fps;
	
	/** FPS Counter **/
    private static long mFpsCountStartTime = System.currentTimeMillis();    
    private static int mFramesInSecond = 0;
    private static int mFps = 0;
	
    public FPSManager(int fps)
	{
    	setFPS(fps);
	}
    
    public void setFPS(int fps)
    {
    	_fps = fps;
    	// fps must be nonzero. With 30 fps the 33 ms step puts deadlines at 33, 66 and so on up to
    	// 990 ms after the second's first frame.
    	frameDuration = 1000 / _fps;//100 fps:10 | 50 fps:20 | 30 fps: 33
    	fpsCounter = 0;
    }
	
    public void startFrame(long CurrentTime)
	{
		beforeMillisec = CurrentTime;
		
		//1秒間の最初のフレーム
		if (fpsCounter == 0)
		{
			startMillisec = beforeMillisec;
		}
		// Counter 2 at 30 fps gives start plus 99 ms, so a late frame does not shift later
		// deadlines.
		afterMillisec = startMillisec + (frameDuration * (fpsCounter + 1) );
	}
	
    public boolean checkArrival(long CurrentTime)
	{
		boolean value = false;
		if (CurrentTime < afterMillisec)
		{
			value = false;
		}
		else
		{
			value = true;
			fpsCounter++;
			//1秒間カウント
			if (fpsCounter == _fps)
			{
				// After fps arrivals the count wraps, so the next startFrame takes a fresh start
				// time.
				fpsCounter = 0;
			}
		}
		return value;
	}
	
    //デバッグ用
    public static void debug()
    {
    	long nowTime = System.currentTimeMillis();
        if(nowTime - mFpsCountStartTime >= 1000)
        {        	
            // mFps is the count from the last window of at least one second, and 0 until the first
            // window closes.
            mFps = mFramesInSecond;
            
            mFramesInSecond = 0;
            mFpsCountStartTime = nowTime;
        }
        mFramesInSecond++;
        Log.d("FPS", mFps + "fps");
    }
}
