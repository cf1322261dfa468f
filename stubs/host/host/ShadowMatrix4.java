package host;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for Matrix4's natives on the rendering and touch path: column-major 4x4 math in
 * plain Java (element [row][column] at index row + 4 * column).
 */
@Implements(Matrix4.class)
public class ShadowMatrix4 {

	/** mata = mata x matb */
	@Implementation
	protected static void mul(float[] mata, float[] matb) {
		float[] result = new float[16];
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				float sum = 0;
				for (int k = 0; k < 4; k++) {
					sum += mata[row + 4 * k] * matb[k + 4 * column];
				}
				result[row + 4 * column] = sum;
			}
		}
		System.arraycopy(result, 0, mata, 0, 16);
	}

	/** Inverts in place by Gauss-Jordan elimination; false, leaving values alone, when singular. */
	@Implementation
	protected static boolean inv(float[] values) {
		double[][] a = new double[4][8];
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				a[row][column] = values[row + 4 * column];
			}
			a[row][4 + row] = 1;
		}
		for (int column = 0; column < 4; column++) {
			int pivot = column;
			for (int row = column + 1; row < 4; row++) {
				if (Math.abs(a[row][column]) > Math.abs(a[pivot][column])) {
					pivot = row;
				}
			}
			if (Math.abs(a[pivot][column]) < 1e-12) {
				return false;
			}
			double[] swap = a[column];
			a[column] = a[pivot];
			a[pivot] = swap;
			double scale = a[column][column];
			for (int k = 0; k < 8; k++) {
				a[column][k] /= scale;
			}
			for (int row = 0; row < 4; row++) {
				if (row != column) {
					double factor = a[row][column];
					for (int k = 0; k < 8; k++) {
						a[row][k] -= factor * a[column][k];
					}
				}
			}
		}
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				values[row + 4 * column] = (float) a[row][4 + column];
			}
		}
		return true;
	}

	/** Projects numVecs vectors (x, y, z at offset + i * stride) through mat, dividing by w. */
	@Implementation
	protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) {
			int at = offset + i * stride;
			float x = vecs[at], y = vecs[at + 1], z = vecs[at + 2];
			float w = 1f / (x * mat[3] + y * mat[7] + z * mat[11] + mat[15]);
			vecs[at] = (x * mat[0] + y * mat[4] + z * mat[8] + mat[12]) * w;
			vecs[at + 1] = (x * mat[1] + y * mat[5] + z * mat[9] + mat[13]) * w;
			vecs[at + 2] = (x * mat[2] + y * mat[6] + z * mat[10] + mat[14]) * w;
		}
	}
}
