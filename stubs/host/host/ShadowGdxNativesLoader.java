package host;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in: libGDX's native library is not loaded; the few natives on the game's path are
 * the other shadows of this package.
 */
@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {

	@Implementation
	protected static void load() {
	}
}
