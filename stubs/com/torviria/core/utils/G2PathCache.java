// Stand-in for the UI kit's com.torviria.core.utils.G2PathCache: keeps the last G2 corner path, rebuilt only
// when its size, radius or corners change.
package com.torviria.core.utils;

import android.graphics.Path;

import java.util.Arrays;

public final class G2PathCache {
    private float[] key;
    private Path path;

    public Path getG2RoundConerPath(float radius, float left, float top, float right, float bottom,
                                    boolean leftTop, boolean leftBottom, boolean rightTop, boolean rightBottom) {
        float[] k = {radius, left, top, right, bottom, leftTop ? 1 : 0, leftBottom ? 1 : 0, rightTop ? 1 : 0, rightBottom ? 1 : 0};
        if (path == null || !Arrays.equals(k, key)) {
            path = G2CornerUtil.getG2RoundConerPath(left, top, right, bottom, radius, leftTop, rightTop, rightBottom, leftBottom);
            key = k;
        }
        return path;
    }
}
