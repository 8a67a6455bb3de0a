package com.vivo.seckeysdk.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the security key SDK's process settings (com.vivo.seckeysdk.utils
 * .SDKCipherConfig): the protection thread mode and security mode, and which of them the app set
 * itself (userConfigs).
 */
public final class SDKCipherConfig {
    public static final ConcurrentHashMap<String, Object> userConfigs = new ConcurrentHashMap<>();
    private static volatile int currentProtectionMode = -1;
    private static volatile String securityMode;
    private static volatile int securityModeFrom = -1;

    public static void setCurrentProtectionMode(int mode) {
        currentProtectionMode = mode;
    }

    public static void setSecurityMode(String mode, int from) {
        securityMode = mode;
        securityModeFrom = from;
    }
}
