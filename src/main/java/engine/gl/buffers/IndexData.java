/*
 * Describes an index buffer that can be filled, bound, unbound and disposed.
 */
package engine.gl.buffers;

import java.nio.ShortBuffer;

public interface IndexData {
    int getNumIndices();

    int getMaxIndices();

    void setIndices(short[] indices, int count);

    ShortBuffer getBuffer();

    void bind();

    void unbind();

    void dispose();
}
