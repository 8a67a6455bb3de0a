/*
 * Describes a vertex buffer that is bound and unbound against a shader program, whose attribute
 * locations it uses.
 */
package engine.gl.buffers;

import shader.ShaderProgram;
import vertex.VertexAttributes;

public interface VertexData {
    VertexAttributes getAttributes();

    int getNumVertices();

    void setVertices(float[] vertices, int count);

    void bind(ShaderProgram shader);

    void unbind(ShaderProgram shader);

    void dispose();
}
