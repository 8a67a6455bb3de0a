package app.crypto;

import android.content.Context;

import com.vivo.seckeysdk.platform.IPlatformCipher;

/**
 * The key cipher backed by the device's trusted execution environment, a platform service. This
 * machine has none: isSupported() is false, so SecurityKeyCipher takes its SDK cipher, and
 * create() yields no instance (PlatformCipherProxy then answers every call with error -1000).
 */
public abstract class PlatformCipher implements IPlatformCipher {
    public static boolean isSupported() {
        return false;
    }

    public static PlatformCipher create(Context context) {
        return null;
    }
}
