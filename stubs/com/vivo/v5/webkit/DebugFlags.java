package com.vivo.v5.webkit;

/**
 * Stand-in for the V5 web core's debug switch (com.vivo.v5.webkit.DebugFlags): off.
 */
public final class DebugFlags {
    private DebugFlags() {
    }

    public static boolean isDebug() {
        return false;
    }
}
