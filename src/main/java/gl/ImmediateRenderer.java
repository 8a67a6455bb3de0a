/*
 * Collects coloured 2D vertices for one immediate-mode draw: color or colorBits sets the current
 * packed colour, each vertex call stamps it onto the next slot, and the drawing code reads
 * vertices, numVertices and primitiveType along with mesh and shader. Nothing here resets
 * vertexIdx or numVertices; they only grow.
 */
package gl;

import com.vivo.oriengine.render.common.Color;
import com.vivo.oriengine.render.common.Mat44;
import com.vivo.oriengine.render.opengl.glutils.Mesh;

import shader.ShaderProgram;
import vertex.VertexAttribute;

/**
 * Immediate-mode vertex batch of the render engine's debug renderer (GLRender): vertices are
 * added one at a time (position, packed colour) into vertices, and GLRender.end2 uploads and draws
 * them with primitiveType through shader.
 */
public final class ImmediateRenderer {
    /** Floats per vertex: x, y, z and the packed colour. */
    private static final int VERTEX_SIZE = 4;

    /**
     * Capacity in vertices: the array holds 5000 × 4 = 20000 floats, so at most 5000 vertex calls
     * fit before vertexIdx runs past its end.
     */
    public final int maxVertices = 5000;
    public final float[] vertices = new float[maxVertices * VERTEX_SIZE];
    public final Mesh mesh;
    public final ShaderProgram shader;
    public final boolean ownsShader = true;
    public final Mat44 projModelView = new Mat44();
    public final int numTextures = 0;
    public final String[] shaderUniformNames = new String[0];
    public int primitiveType;
    public int vertexIdx;
    public int numVertices;
    /**
     * Starts as opaque white packed into one float, so vertices added before any color call come
     * out white.
     */
    private float colorBits = new Color(1f, 1f, 1f, 1f).toFloatBits();

    public ImmediateRenderer() {
        mesh = new Mesh(Mesh.VertexDataType.VertexArray, maxVertices, 0, new VertexAttribute[]{
                new VertexAttribute(1, 3, "a_position"),
                new VertexAttribute(4, 4, "a_color")
        });
        // The vertex shader multiplies a_position by u_projModelView and passes a_color through;
        // the fragment shader scales that colour by u_alpha.
        shader = new ShaderProgram(
                "attribute vec4 a_position;\n"
                        + "attribute vec4 a_color;\n"
                        + "uniform mat4 u_projModelView;\n"
                        + "varying vec4 v_col;\n"
                        + "void main() {\n"
                        + "   gl_Position = u_projModelView * a_position;\n"
                        + "   v_col = a_color;\n"
                        + "   v_col.a *= 255.0 / 254.0;\n"
                        + "   gl_PointSize = 1.0;\n"
                        + "}\n",
                "#ifdef GL_ES\n"
                        + "precision mediump float;\n"
                        + "#endif\n"
                        + "varying vec4 v_col;\n"
                        + "uniform float u_alpha;\n"
                        + "void main() {\n"
                        + "   gl_FragColor = v_col * u_alpha;\n"
                        + "}");
    }

    public void color(float r, float g, float b, float a) {
        colorBits = new Color(r, g, b, a).toFloatBits();
    }

    public void colorBits(float bits) {
        colorBits = bits;
    }

    /**
     * Fills the four floats at vertexIdx with x, y, a zero z and the current colour; e.g. the
     * third call writes indices 8 to 11 and leaves vertexIdx 12 and numVertices 3.
     */
    public void vertex(float x, float y) {
        vertices[vertexIdx] = x;
        vertices[vertexIdx + 1] = y;
        vertices[vertexIdx + 2] = 0f;
        vertices[vertexIdx + 3] = colorBits;
        vertexIdx += VERTEX_SIZE;
        numVertices++;
    }
}
