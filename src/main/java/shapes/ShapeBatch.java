/*
 * Builds one mesh and one colour shader for drawing filled shapes and holds both for the batch's
 * lifetime; ownsShader marks the shader as the batch's to release.
 */
package shapes;

import com.vivo.oriengine.render.opengl.glutils.Mesh;

import shader.ShaderProgram;
import vertex.VertexAttribute;

/**
 * Filled-shape batch of the render engine's debug renderer: its mesh and its own shader, which
 * GLRender.dispose releases.
 */
public final class ShapeBatch {
    public final Mesh mesh;
    public final ShaderProgram shader;
    public final boolean ownsShader = true;

    public ShapeBatch() {
        // Room for 1000 vertices and no indices; the attribute aliases a_position and a_color must
        // match the names the vertex shader declares.
        mesh = new Mesh(Mesh.VertexDataType.VertexArray, 1000, 0, new VertexAttribute[]{
                new VertexAttribute(1, 3, "a_position"),
                new VertexAttribute(4, 4, "a_color")
        });
        // Positions supply three components to a vec4 attribute, so GL fills w with 1;
        // u_projModelView must be set before each draw.
        shader = new ShaderProgram(
                "attribute vec4 a_position;\n"
                        + "attribute vec4 a_color;\n"
                        + "uniform mat4 u_projModelView;\n"
                        + "varying vec4 v_col;\n"
                        + "void main() {\n"
                        + "   gl_Position = u_projModelView * a_position;\n"
                        + "   v_col = a_color;\n"
                        + "}\n",
                "#ifdef GL_ES\n"
                        + "precision mediump float;\n"
                        + "#endif\n"
                        + "varying vec4 v_col;\n"
                        + "void main() {\n"
                        + "   gl_FragColor = v_col;\n"
                        + "}");
    }
}
