/*
 * Adapts a Writer to the Android log. Characters collect in a StringBuilder and each completed
 * line is logged as one verbose entry under the GLTextureView tag, while flush and close emit any
 * unfinished line.
 */
package app.glview;

import android.util.Log;

import java.io.Writer;

public final class GlLogWriter extends Writer {
    public final StringBuilder buffer;

    public GlLogWriter() {
        super();
        this.buffer = new StringBuilder();
    }

    @Override
    public final void close() {
        this.flushBuilder();
    }

    public final void flushBuilder() {
        // An empty buffer logs nothing, so repeated flushes never produce blank entries.
        if(this.buffer.length() > 0) {
            Log.v("GLTextureView", this.buffer.toString());
            this.buffer.delete(0, this.buffer.length());
        }
    }

    @Override
    public final void flush() {
        this.flushBuilder();
    }

    @Override
    public final void write(char[] chars, int offset, int count) {
        int index;
        for(index = 0; index < count; ++index) {
            char c = chars[offset + index];
            // Character 10 is the newline; it is dropped and ends the current line. For example,
            // writing "ab", a newline and "cd" logs "ab" and keeps "cd" until the next newline or
            // flush.
            if(c == 10) {
                this.flushBuilder();
            }
            else {
                this.buffer.append(c);
            }
        }
    }
}
