/*
 * Compiles a vertex and a fragment shader and links them into one GL program in the constructor,
 * recording the outcome in isCompiled and log. It needs a current GL context on the calling
 * thread: without one glCreateShader returns 0, compile notes that in log and no link is tried.
 * After construction, getUniformLocation serves repeated lookups from a per-name cache.
 */
package shader;

import android.opengl.GLES20;

import debug.StringIntMap;

import java.util.HashMap;

/**
 * A GL program of the render engine: the vertex and fragment source are compiled and linked when
 * it is made; isCompiled and log tell how that went. Uniform locations are looked up once per
 * name; attribute locations are cached by the vertex buffers in attributeLocations.
 */
public final class ShaderProgram {
    public final int vertexShader;
    public final int fragmentShader;
    public final int program;
    public final int programHandle;
    public boolean isCompiled;
    public String log = "";
    public final StringIntMap attributeLocations = new StringIntMap();
    private final HashMap<String, Integer> uniformLocations = new HashMap<>();

    public ShaderProgram(String vertexSource, String fragmentSource) {
        vertexShader = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int handle = GLES20.glCreateProgram();
        // Linking runs only when the program and both shaders exist; otherwise isCompiled keeps
        // its default false and log holds the compile messages.
        if (handle != 0 && vertexShader != 0 && fragmentShader != 0) {
            GLES20.glAttachShader(handle, vertexShader);
            GLES20.glAttachShader(handle, fragmentShader);
            GLES20.glLinkProgram(handle);
            int[] status = new int[1];
            GLES20.glGetProgramiv(handle, GLES20.GL_LINK_STATUS, status, 0);
            // GL_LINK_STATUS is written into status[0], and any nonzero value means the link
            // succeeded.
            isCompiled = status[0] != 0;
            if (!isCompiled) {
                log = GLES20.glGetProgramInfoLog(handle);
            }
        }
        program = handle;
        programHandle = handle;
    }

    private int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            log += "no shader object (no GL context)\n";
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            log += GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public int getUniformLocation(String name) {
        Integer location = uniformLocations.get(name);
        if (location == null) {
            // A name the program lacks gives -1, which is cached like any other location, so a
            // missing uniform is queried only once.
            location = GLES20.glGetUniformLocation(program, name);
            uniformLocations.put(name, location);
        }
        return location;
    }
}
