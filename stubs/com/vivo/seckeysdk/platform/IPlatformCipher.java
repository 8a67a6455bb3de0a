package com.vivo.seckeysdk.platform;

import com.vivo.seckeysdk.utils.ISecurityKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;

/**
 * Stand-in for the security key SDK's platform cipher interface (keys held by the device's
 * trusted environment): the cipher operations plus the key versions and server key update.
 */
public interface IPlatformCipher extends ISecurityKeyCipher {
    boolean isSupportTEE();

    int getTEEKeyVersion(int keyType);

    int getSoftKeyVersion(int keyType);

    boolean updateKeyFromBusinessServer(String url) throws SecurityKeyException;
}
