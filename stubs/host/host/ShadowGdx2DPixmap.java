package host;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the pixmap natives: an image's width and height are read from its header,
 * its pixels stay blank (nothing is drawn on this host), and the format is the one asked for,
 * RGBA8888 when none is.
 */
@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
	private static final AtomicLong ids = new AtomicLong();

	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(buffer, offset, len))) {
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			if (!readers.hasNext()) {
				return null;
			}
			ImageReader reader = readers.next();
			reader.setInput(in);
			int width = reader.getWidth(0);
			int height = reader.getHeight(0);
			nativeData[0] = ids.incrementAndGet();
			nativeData[1] = width;
			nativeData[2] = height;
			nativeData[3] = requestedFormat != 0 ? requestedFormat : Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
			// four bytes a pixel hold every format
			return ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
		} catch (IOException e) {
			return null;
		}
	}

	@Implementation
	protected static void free(long pixmap) {
	}

	@Implementation
	protected static void setBlend(int blend) {
	}

	@Implementation
	protected static void setScale(int scale) {
	}
}
