package com.vivo.v5;

/**
 * Stand-in for the V5 web core's build info (com.vivo.v5.BuildInfo): no core is installed here,
 * so the core version code is 0.
 */
public final class BuildInfo {
    private BuildInfo() {
    }

    public static int getCoreVerCode() {
        return 0;
    }
}
