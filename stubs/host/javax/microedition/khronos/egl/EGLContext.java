package javax.microedition.khronos.egl;

import host.StandInGL;

import javax.microedition.khronos.opengles.GL;

/**
 * Host stand-in for the platform's EGLContext, first on the test class path (Robolectric cannot
 * shadow javax.*): getEGL() hands out a stand-in EGL10 that finds no GLES2 config, so libGDX takes
 * its GL10 path. No EGL exists on this host.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = StandInGL.egl();

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
