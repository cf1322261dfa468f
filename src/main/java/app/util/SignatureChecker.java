/*
 * Holds a long hex string in certificate and reads the signing certificate of the running Android
 * package. readSignature asks PackageManager for the package's own info with GET_SIGNATURES. It
 * returns the first signature as a hex character string, or an empty string when the package name
 * is not found. verify reads that signature for the given context.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.badlogic.gdx.Game;

public final class SignatureChecker {

    private static String certificate = "30820253308201bca0030201020204525cf138300d06092a864886f70d0101050500306d310b300906035504061302434e31123010060355040813094755414e47444f4e473111300f060355040713085348454e5a48454e31123010060355040a1309496d6167696e65636e31123010060355040b1309496d6167696e65636e310f300d0603550403130648756e7465723020170d3133313031353037333933365a180f32303638303731383037333933365a306d310b300906035504061302434e31123010060355040813094755414e47444f4e473111300f060355040713085348454e5a48454e31123010060355040a1309496d6167696e65636e31123010060355040b1309496d6167696e65636e310f300d0603550403130648756e74657230819f300d06092a864886f70d010101050003818d0030818902818100d1ab1e2811a099a01da53ccc15bacdb5ce835061db24e87eed906f41a33eac1f75b0ee0b19974574a0cd55ea3a2b13c21c2575bf85a610ee3d11a9b215f36df3e2678fe6106668e46ef85e6c9a976eb17798c8998a7968d66daaaa18c2c5957addc3eb77b3e69581cab7ab2e64a3e657b4e7832378fcf6aacffc498613ced6210203010001300d06092a864886f70d010105050003818100234533f02e27dc8e64f095723fe18404a0a0ad1fce809fe70c5bd8f9764907414c1af4f39012fb3031b2c30c0db9c50b29e505b714d2044d8e1f1d75c4e392a226e37e3235151a362f61d6274e108c87df3e3f843ee5742fbda7efc06b773bc0468f5f3fe71b38a73fa6f52fc81ecbf3fa0101e43a8f0e67e1c2945f2eeade4e";

    private static String readSignature(Context context) {
        try {
            // Only signatures[0], the first signer, is taken, and toCharsString renders its bytes
            // as hex characters.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void verify(Context context, Game c2dm, boolean debug,boolean check) {
        readSignature(context);
    }
}
