/*
 * Stand-in for the device's EGL (see EGL10 beside it): getEGL() hands out the stand-in EGL10.
 */
package javax.microedition.khronos.egl;

public abstract class EGLContext {
	public static EGL getEGL() {
		return new EGL10() {};
	}
}
