/*
 * Holds per-key settings and derives from them a versioned key name and single bytes of the
 * keyBits value.
 */
package app.security.key;

import android.content.Context;

import com.vivo.seckeysdk.utils.SecurityKeyException;

public final class KeyInfo {
    public Context context = null;
    public String alias = null;
    public String tag = null;
    public String appId = null;
    public int mode = 0;
    public int keyBits = 0;
    public String sdkName = null;
    /** The key token and the device unique id that the SDK cipher reports (SdkKeyCipher). */
    public String token = null;
    public String uniqueId = null;

    public KeyInfo() {
    }

    /**
     * Joins a version prefix, "@" and appId, accepting versions 1, 2 and 6 only. For example,
     * appId "123" with version 2 gives "jnisgmain_v2@123". Any other version throws code 185, and
     * a null appId is appended as the text null.
     */
    public final String keyName(int version) throws SecurityKeyException {
        if (version == 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("jnisgmain");
            sb.append("@");
            sb.append(this.appId);
            return sb.toString();
        } else if (version == 2) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("jnisgmain_v2");
            sb2.append("@");
            sb2.append(this.appId);
            return sb2.toString();
        } else if (version == 6) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("jnisgmain_v6");
            sb3.append("@");
            sb3.append(this.appId);
            return sb3.toString();
        } else {
            throw new SecurityKeyException("key version not found", 185);
        }
    }

    /**
     * Selects one byte of keyBits by position: 1 gives bits 0 to 7, 2 gives bits 8 to 15, 4 gives
     * bits 16 to 23, and anything else gives 0. For keyBits 0x123456 these are 0x56, 0x34 and
     * 0x12.
     */
    public final int extractKeyByte(int keyPos) {
        int byteValue;
        if (keyPos != 1) {
            if (keyPos != 2) {
                if (keyPos != 4) {
                    return 0;
                }
                byteValue = this.keyBits >> 16;
            } else {
                byteValue = this.keyBits >> 8;
            }
        } else {
            byteValue = this.keyBits;
        }
        return byteValue & 255;
    }
}
