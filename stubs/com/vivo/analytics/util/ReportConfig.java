package com.vivo.analytics.util;

/**
 * Stand-in for the analytics SDK's report settings: whether its log lines are written (debug and
 * info), off unless the host turns them on.
 */
public final class ReportConfig {
    public static volatile boolean logEnabled;
    public static volatile boolean infoLogEnabled;

    private ReportConfig() {
    }
}
