package graphics;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * One command of SVG path data: its letter and its numbers (as com.bumptech.glide.ViewAnimatorListenerAdapter parses them).
 */
public class PathSegment {
    public char type;
    public float[] params;

    /** Appends the segments to path, drawn by the served PathParser from their path-data text. */
    public static void writePath(PathSegment[] segments, Path path) {
        StringBuilder data = new StringBuilder();
        for (PathSegment segment : segments) {
            data.append(segment.type);
            for (int i = 0; i < segment.params.length; i++) {
                data.append(i == 0 ? "" : ",").append(segment.params[i]);
            }
            data.append(' ');
        }
        path.addPath(PathParser.createPathFromPathData(data.toString()));
    }
}
