package app.security.key;

import app.expose.ViewExposeUtils;
import app.securekey.CryptoEntry;

import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;

/**
 * A security-key SDK package as parsed from its bytes (a crypto entry of version 1, 3 or 4): its
 * algorithm (encryptType), key version and stored ciphertext (body; data is that same stored
 * field). Only the SDK cipher writes these entries, so their cipher mode is SDK.
 */
public final class ProtocolPackage {
    public int encryptType;
    public int keyVersion;
    public byte[] body;
    public byte[] data;

    public static ProtocolPackage parse(byte[] bytes) throws SecurityKeyException {
        CryptoEntry entry = ViewExposeUtils.parseCryptoEntry(bytes);
        ProtocolPackage p = new ProtocolPackage();
        p.encryptType = entry.algorithmId;
        p.keyVersion = entry.keyVersion;
        p.body = entry.body;
        p.data = entry.body;
        return p;
    }

    public int getCipherMode() {
        return SecurityKeyCipher.SK_MODE_SDK;
    }
}
