/*
 * Wraps an OpenGL ES element array buffer of 16-bit indices, kept in a direct native-order
 * ByteBuffer with a ShortBuffer view over it. setIndices and getBuffer mark the data dirty. bind
 * then uploads the bytes with glBufferData and clears the flag, and while the buffer is bound
 * setIndices uploads at once. Like the constructor, every call makes GLES20 calls, so it has to
 * run on a thread with a current GL context. dispose deletes the GL buffer, after which bind
 * throws.
 */
package engine.gl.buffers;

import android.opengl.GLES20;

import com.vivo.oriengine.utils.exception.SymeNoRuntimeException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class IndexBufferObject implements IndexData {
    public final ShortBuffer shortBuffer;
    public final boolean ownsBuffer;
    public final boolean empty;
    public final int usage;
    public ByteBuffer byteBuffer;
    public int bufferHandle;
    public boolean dirty = true;
    public boolean bound = false;

    public IndexBufferObject(int maxIndices) {
        // A request for zero indices still allocates room for one, so the direct buffer is never
        // zero-sized. The empty flag then makes both counts report 0.
        this.empty = maxIndices == 0;
        if (empty) maxIndices = 1;
        // Each index is a short, so the buffer needs two bytes per index: 100 indices take 200
        // bytes.
        ByteBuffer data = ByteBuffer.allocateDirect(maxIndices * 2);
        data.order(ByteOrder.nativeOrder());
        byteBuffer = data;
        this.ownsBuffer = true;
        shortBuffer = byteBuffer.asShortBuffer();
        // Flipping straight after allocation sets both limits to 0, so a new buffer reports zero
        // indices until data is written.
        shortBuffer.flip();
        byteBuffer.flip();
        int[] handle = new int[1];
        GLES20.glGenBuffers(1, handle, 0);
        bufferHandle = handle[0];
        usage = GLES20.GL_DYNAMIC_DRAW;
    }

    @Override
    public int getNumIndices() {
        // The ShortBuffer's limit is the count of valid indices written, not its capacity.
        return empty ? 0 : shortBuffer.limit();
    }

    @Override
    public int getMaxIndices() {
        return empty ? 0 : shortBuffer.capacity();
    }

    @Override
    public void setIndices(short[] indices, int count) {
        dirty = true;
        shortBuffer.clear();
        shortBuffer.put(indices, 0, count);
        shortBuffer.flip();
        byteBuffer.position(0);
        // The byte limit is twice the index count: 6 indices give 12 bytes to upload. A count
        // larger than the capacity fails at put with a BufferOverflowException before this point.
        byteBuffer.limit(count << 1);
        // While unbound, the dirty flag stays set and bind uploads the data later.
        if (bound) {
            GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
            dirty = false;
        }
    }

    @Override
    public ShortBuffer getBuffer() {
        // The caller may write into the returned buffer directly, so the next bind has to upload
        // again.
        dirty = true;
        return shortBuffer;
    }

    @Override
    public void bind() {
        // A handle of 0 means the buffer was never generated or has already been disposed.
        if (bufferHandle == 0) throw new SymeNoRuntimeException("No buffer allocated!");
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufferHandle);
        if (dirty) {
            // The byte limit is recomputed from the short view, so edits made through getBuffer
            // are uploaded with the right length.
            byteBuffer.limit(shortBuffer.limit() * 2);
            GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
            dirty = false;
        }
        bound = true;
    }

    @Override
    public void unbind() {
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        bound = false;
    }

    @Override
    public void dispose() {
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        int[] tmp = new int[1];
        tmp[0] = bufferHandle;
        GLES20.glDeleteBuffers(1, tmp, 0);
        // Setting the handle to 0 makes any later bind throw instead of binding a deleted buffer.
        bufferHandle = 0;
        if (ownsBuffer) byteBuffer = null;
    }
}
