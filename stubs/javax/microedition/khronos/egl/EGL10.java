/*
 * Stand-in for the device's EGL, compiled onto the test class path ahead of android-all, whose
 * EGL10 and EGLContext reach native code that these machines lack. It holds the constants and
 * methods that GLCore uses; every call succeeds, handing out fresh handles.
 */
package javax.microedition.khronos.egl;

public interface EGL10 extends EGL {
	Object EGL_DEFAULT_DISPLAY = null;
	EGLContext EGL_NO_CONTEXT = new EGLContext() {};
	EGLSurface EGL_NO_SURFACE = new EGLSurface() {};

	default EGLDisplay eglGetDisplay(Object native_display) {
		return new EGLDisplay() {};
	}
	default boolean eglInitialize(EGLDisplay display, int[] major_minor) {
		major_minor[0] = 1;
		major_minor[1] = 0;
		return true;
	}
	default boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config) {
		for (int i = 0; i < config_size; ++i) {
			configs[i] = new EGLConfig() {};
		}
		num_config[0] = config_size;
		return true;
	}
	default EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share_context, int[] attrib_list) {
		return new EGLContext() {};
	}
	default EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object native_window, int[] attrib_list) {
		return new EGLSurface() {};
	}
	default boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
		return true;
	}
	default boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
		return true;
	}
	default boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
		return true;
	}
	default boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
		return true;
	}
	default boolean eglTerminate(EGLDisplay display) {
		return true;
	}
}
