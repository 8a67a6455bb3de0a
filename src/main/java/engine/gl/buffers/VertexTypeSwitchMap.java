/*
 * Maps each Mesh.VertexDataType ordinal to a switch case number: 1 for VertexBufferObject and 2
 * for VertexArray. Ordinals not listed stay 0.
 */
package engine.gl.buffers;

import com.vivo.oriengine.render.opengl.glutils.Mesh;

public abstract class VertexTypeSwitchMap {
    public static final int[] $SwitchMap$com$vivo$symeno$render$opengl$glutils$Mesh$VertexDataType = new int[Mesh.VertexDataType.values().length];

    static {
        // Each assignment has its own guard, so a missing enum constant skips only that entry and
        // does not stop the class from loading.
        try {
            $SwitchMap$com$vivo$symeno$render$opengl$glutils$Mesh$VertexDataType[Mesh.VertexDataType.VertexBufferObject.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$vivo$symeno$render$opengl$glutils$Mesh$VertexDataType[Mesh.VertexDataType.VertexArray.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
