/*
 * Declares access to a sequence of bitmap frames: current frame, stepping, delay, count, index and
 * backing bytes.
 */
package app.frame;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface FrameSource {
    Bitmap getFrame();

    void advance();

    void clear();

    int getDelay();

    int getFrameCount();

    ByteBuffer getData();

    int getFrameIndex();

    int getByteSize();
}
