/*
 * Draws a bitmap warped by a mesh. The constructor parses mesh data from a byte array through a
 * MultiRoleHolder, and each draw call deforms the mesh vertices for the current progress and
 * renders them as textured triangles. The bitmap reaches the screen through a BitmapShader, which
 * is bound each frame as the input of a RuntimeShader that the constructor installs on the node's
 * paint. Callers set progress, warpStrength and, through setSize, the drawing size; draw rescales
 * the mesh whenever that size differs from the size seen on the previous frame.
 */
package caldeto;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RuntimeShader;
import android.graphics.Shader;

import com.bumptech.glide.AppEnvironmentUtils;
import com.google.common.reflect.MultiRoleHolder;
import com.vivo.systemlighteffect.smear.ShaderUniforms;

import pager.StringHelper;
import com.vivo.systemlighteffect.node.EffectNode;
import mesh.MeshHeader;
import mesh.MeshReader;

public final class CaldeToNode extends EffectNode {
    public final Bitmap bitmap;
    public final BitmapShader bitmapShader;
    public final MultiRoleHolder meshWarper;
    public final MeshData meshData;
    public final RuntimeShader runtimeShader;
    /**
     * Animation position passed to both the shader and the mesh warp; the blend step in draw runs
     * only while it is strictly between 0 and 1.
     */
    public float progress = 0.0f;
    /**
     * Blend strength; a value of zero or less skips the blend step.
     */
    public float warpStrength = 0.0f;
    /**
     * Width and height seen by the last draw. The initial -1 never matches a real size, so the
     * first frame always computes the mesh scale and rest grid.
     */
    public int lastWidth = -1;
    public int lastHeight = -1;
    private static final boolean DRAW_MESH_POINTS = false;

    public CaldeToNode(Bitmap bitmap, Paint paint, byte[] data) {
        super(paint);
        long startTime = System.currentTimeMillis();
        this.bitmap = bitmap;
        // CLAMP on both axes repeats the edge pixels when texture coordinates fall outside the
        // bitmap.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.bitmapShader = bitmapShader;
        ShaderUniforms.setLinearFilter(bitmapShader);
        RuntimeShader inputShader = id.ShaderUniforms.createInputShader();
        this.runtimeShader = inputShader;
        // The paint draws through the runtime shader, not the bitmap shader, so every draw must
        // first bind the bitmap shader as the runtime shader's input.
        paint.setShader(inputShader);
        MultiRoleHolder warper = new MultiRoleHolder();
        this.meshWarper = warper;
        warper.h(data);
        // cols and rows are read from warper.first after warper.h(data) has run, so keep these two
        // calls in this order. The mesh size itself is fixed at 1080 by 2400.
        this.meshData = new MeshData(1080, 2400, ((MeshHeader) warper.first).columns, ((MeshHeader) warper.first).rows);
        StringBuilder sb = new StringBuilder();
        sb.append("MeshWarpingNode init duration = ");
        sb.append(System.currentTimeMillis() - startTime);
        AppEnvironmentUtils.i("MeshWarpingEffect", sb.toString());
    }

    @Override
    public final void draw(Canvas canvas) {
        RuntimeShader runtimeShader = this.runtimeShader;
        ShaderUniforms.setInputSrc(runtimeShader, this.bitmapShader);
        Bitmap bitmap = this.bitmap;
        ShaderUniforms.setBitmapSizeSrc(runtimeShader, bitmap.getWidth(), bitmap.getHeight());
        float progress = this.progress;
        id.ShaderUniforms.setAnimaValue(runtimeShader, progress);
        id.ShaderUniforms.setResolution(runtimeShader, this.width, this.height);
        long startTime = System.currentTimeMillis();
        int lastWidth = this.lastWidth;
        float width = this.width;
        int widthInt = (int) width;
        MultiRoleHolder warper = this.meshWarper;
        MeshData meshData = this.meshData;
        // Runs on the first frame and whenever the integer size changes. The scale maps mesh
        // coordinates to view pixels: a view 540 wide over a mesh width of 1080 gives scaleX 0.5.
        // Warping at progress 0 writes the undeformed grid into texCoords, which serve both as
        // texture coordinates and as rest positions for the blend; they are not recomputed on
        // other frames.
        if (lastWidth != widthInt || this.lastHeight != ((int) this.height)) {
            this.lastWidth = (int) width;
            this.lastHeight = (int) this.height;
            float scaleX = width / ((MeshHeader) warper.first).width;
            float scaleY = this.height / ((MeshHeader) warper.first).height;
            MeshReader warpEffect = (MeshReader) warper.second;
            warpEffect.scaleX = scaleX;
            warpEffect.scaleY = scaleY;
            AppEnvironmentUtils.i("MeshWarpingEffect", "drawFrame(): size changed,  w=" + this.width + ",h=" + this.height + ",dw=" + ((MeshHeader) warper.first).width + ",dh=" + ((MeshHeader) warper.first).height);
            ((MeshReader) warper.second).warp(0.0f, meshData.texCoords);
        }
        // The warp overwrites the vertex array in place on each frame, so the blend always starts
        // from this frame's warp output.
        float[] vertices = meshData.vertices;
        ((MeshReader) warper.second).warp(progress, vertices);
        if (this.warpStrength > 0.0f) {
            float currentProgress = this.progress;
            if (currentProgress > 0.0f && currentProgress < 1.0f) {
                float[] texCoords = meshData.texCoords;
                float strength = this.warpStrength;
                // blend the warped vertices with the unwarped grid
                for (int i = 0; i < meshData.vertices.length; i++) {
                    float texCoord = texCoords[i];
                    vertices[i] = StringHelper.scaleFromRange(1.0f, strength, vertices[i], texCoord * strength);
                }
            }
        }
        // Only the mesh update is timed, and a warning is logged when it takes more than 1 ms.
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1) {
            AppEnvironmentUtils.i("MeshWarpingEffect", "drawFrame(): WARNING: update data duration = " + duration);
        }
        canvas.save();
        Canvas.VertexMode vertexMode = Canvas.VertexMode.TRIANGLES;
        int length = vertices.length;
        float[] texCoords = meshData.texCoords;
        short[] indices = meshData.indices;
        // The vertex count argument is the number of floats, two per point, so the array length is
        // passed as is; texCoords index into the paint's shader, and the triangles come from
        // meshData.indices.
        canvas.drawVertices(vertexMode, length, vertices, 0, texCoords, 0, null, 0, indices, 0, indices.length, this.paint);
        canvas.restore();
        if (!DRAW_MESH_POINTS) {
            return;
        }
        canvas.save();
        // When DRAW_MESH_POINTS is set, a new Paint is allocated on every frame. It draws an 8 px
        // green point at each vertex, on top of the mesh.
        Paint paint = new Paint();
        paint.setColor(Color.argb(255, 0, 255, 0));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(8.0f);
        // draw every mesh vertex as a point
        for (int i = 0; i < vertices.length / 2; i++) {
            int index = i * 2;
            paint.setColor(Color.argb(255, 0, 255, 0));
            canvas.drawPoint(vertices[index], vertices[index + 1], paint);
        }
        canvas.restore();
    }

    /**
     * Only stores the size; draw compares it with the last seen size and rebuilds the scale there.
     */
    @Override
    public final void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
