package host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGL;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

/**
 * Host stand-ins for the device's GL10 and EGL10: every call does nothing and answers
 * 0 / false / null, but glGen* hands out fresh ids, eglChooseConfig finds no config and the GL10
 * keeps the matrices loaded with glLoadMatrixf (a SpriteBatch loads its own as it begins), which
 * tells the driver what was drawn in which order. Nothing is drawn on this host.
 */
public final class StandInGL {
	private static final AtomicInteger ids = new AtomicInteger();

	private StandInGL() {
	}

	public static GL10 gl(List<float[]> loadedMatrices) {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				new Answers(loadedMatrices));
	}

	public static EGL egl() {
		return (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class},
				new Answers(null));
	}

	private static final class Answers implements InvocationHandler {
		private final List<float[]> loadedMatrices;

		Answers(List<float[]> loadedMatrices) {
			this.loadedMatrices = loadedMatrices;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			String name = method.getName();
			if (name.equals("toString")) {
				return "stand-in " + method.getDeclaringClass().getSimpleName();
			}
			if (name.equals("hashCode")) {
				return System.identityHashCode(proxy);
			}
			if (name.equals("equals")) {
				return proxy == args[0];
			}
			if (name.startsWith("glGen")) {
				int count = (Integer) args[0];
				if (args[1] instanceof IntBuffer) {
					IntBuffer buffer = (IntBuffer) args[1];
					for (int i = 0; i < count; i++) {
						buffer.put(buffer.position() + i, ids.incrementAndGet());
					}
				} else {
					int[] array = (int[]) args[1];
					for (int i = 0; i < count; i++) {
						array[(Integer) args[2] + i] = ids.incrementAndGet();
					}
				}
				return null;
			}
			if (name.equals("glLoadMatrixf") && args[0] instanceof float[]) {
				loadedMatrices.add((float[]) args[0]);
				return null;
			}
			if (name.equals("eglChooseConfig")) {
				int[] found = (int[]) args[4];
				found[0] = 0;
				return true;
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class) {
				return false;
			}
			if (type == int.class) {
				return 0;
			}
			if (type == float.class) {
				return 0f;
			}
			return null;
		}
	}
}
