// Stand-in for the UI kit's com.torviria.core.utils.RefreshRateRequester: asks the ROM's display service
// for a screen refresh rate during an animation. The platform here has no such service: a request gets a
// handle that release() accepts, and the display keeps its rate.
package com.torviria.core.utils;

import java.util.HashSet;
import java.util.Set;

public final class RefreshRateRequester {
    private static final Set<Long> sActive = new HashSet<>();
    private static long sNextId = 1;

    private RefreshRateRequester() {
    }

    public static synchronized long acquire(String type, String reason, int a, int b, int durationMs, int c, int d, int e,
                                            int f, int rate, int pid, int g, int h, int i) {
        long id = sNextId++;
        sActive.add(id);
        VLogUtils.d("RefreshRateRequester", "acquire " + id + " " + type + ": " + reason + " rate=" + rate);
        return id;
    }

    public static synchronized boolean release(long id) {
        return sActive.remove(id);
    }
}
