/*
 * Draws an inner stroke along a view's edge, turning its shaders to a stored angle and rebuilding
 * the outline geometry when the view resizes. onSizeChanged records the size and clears the cached
 * visible arc. In mode 1 it installs a centred circular path, and in mode 2 it zeroes the offsets
 * of the ring, glow and mesh nodes; it then calls setAngle. setAngle passes the angle to the
 * stroke and ring shaders, then either calls refreshMesh or updates a VisibleArcUtil for
 * non-square views in mode 2. updateShadowMesh copies a newly built outline into the shared mesh
 * buffers when the shadow is on.
 */
package com.vivo.systemlighteffect.meshgradient.v2;

import com.vivo.systemlighteffect.trail.TrailAnimator;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Trace;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.bumptech.glide.AppEnvironmentUtils;
import com.bumptech.glide.FloatAccessorUtils;
import com.vivo.systemlighteffect.base.BaseLightEffect;

import id.ArcPaintEffect;
import id.EffectShader;
import id.InnerStrokeNode;
import id.ShaderUniforms;
import id.VisibleArcUtil;

import com.vivo.systemlighteffect.node.EffectNode;
import com.vivo.systemlighteffect.node.GlowMeshBuffers;
import com.vivo.systemlighteffect.node.SurfaceNode;

import app.shape.GlowPathData;

import app.display.ScreenUtils;

public class TrailInnerStrokeEffect extends BaseLightEffect {
    public final boolean enabled = true;
    public EffectShader shadowMesh;
    public EffectShader strokeMesh;
    /**
     * Rotation in degrees. setAngle stores it, and onSizeChanged applies it again after every
     * resize.
     */
    public float angle = 315.0f;

    public ArcPaintEffect ringNode;
    public SurfaceNode glowNode;
    public GlowMeshBuffers meshBuffer;
    public InnerStrokeNode innerStrokeNode;
    /** The vibrancy level set with the vibrancy switch. */
    public int vibrancyLevel;
    public VisibleArcUtil visibleArc;

    public final float strokeWidth;
    public TrailAnimator trailAnimator = null;
    /**
     * 1 installs a circular path on resize and 2 zeroes node offsets and takes the visible-arc
     * route in setAngle; other values skip both branches in onSizeChanged.
     */
    public int mode = 1;
    public int state = 0;
    /**
     * Zero makes updateShadowMesh return without touching the shadow shader or the mesh buffers.
     */
    public int shadowEnabled = 0;
    public int counter = 0;
    public int viewWidth;
    public int viewHeight;

    /**
     * Unpacks a packed ARGB int into an {r, g, b, a} array in 0..1, with alpha moved to the end.
     * Example: 0x80FF0000 gives {1.0, 0.0, 0.0, 0.502}.
     */
    public static float[] argbToFloats(int color) {
        return new float[]{
                ((color >> 16) & 0xFF) / 255f,
                ((color >> 8) & 0xFF) / 255f,
                (color & 0xFF) / 255f,
                ((color >> 24) & 0xFF) / 255f
        };
    }

    /**
     * Picks one of two view helper calls on vibrancyEnabled, passing vibrancyColor only in the
     * enabled case. When a paint is given, it then asks FloatAccessorUtils to invoke
     * setVibrancyEffect(boolean) on that paint with the same flag.
     */
    public final void applyVibrancy(View view, Paint paint) {
        if (vibrancyEnabled) {
            AppEnvironmentUtils.M(view, vibrancyColor, 1, 2, -1);
        } else {
            AppEnvironmentUtils.d(view, 1, 2);
        }
        if (paint != null) {
            FloatAccessorUtils.invokeMethodIfPresent(paint, "setVibrancyEffect", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(vibrancyEnabled)});
        }
    }

    public final void setAngle(float angle) {
        this.angle = angle;
        if (strokeMesh != null) {
            ShaderUniforms.setRotateAngle(strokeMesh, angle);
        }
        if (ringNode != null) {
            // The ring shader takes positions as fractions of a turn. For 315 degrees this gives
            // 0.875, and the opposite side, (315 + 180) % 360 = 135, gives 0.375.
            float turn = angle / 360.0f;
            float opposite = (angle + 180.0f) % 360.0f;
            // Java's % keeps the sign of the dividend, so -270 gives -90 here, which is wrapped to
            // 270.
            if (opposite < 0.0f) {
                opposite += 360.0f;
            }
            float oppositeTurn = opposite / 360.0f;

            EffectShader shader = ringNode.shader;
            ShaderUniforms.setPos(shader, turn, oppositeTurn);
        }
        // Non-square views in mode 2 update the visible arc instead of rebuilding the mesh
        if (mode != 2 || viewWidth == viewHeight) {
            refreshMesh();
            return;
        }
        VisibleArcUtil visibleArcUtil = this.visibleArc;
        if (visibleArcUtil == null) {
            // The first call after a resize finds the arc nulled, so it builds a new one from the
            // stored size and angle instead of updating.
            this.visibleArc = new VisibleArcUtil(viewWidth, viewHeight, this.angle, new InnerStrokeNode(this));
        } else {
            float arcAngle = this.angle;
            // Angles within 0.001 degrees of the arc's current progress are ignored, so repeating
            // the same angle does not recompute the arc.
            if (Math.abs(arcAngle - visibleArcUtil.progress) <= 0.001d) {
                return;
            }
            visibleArcUtil.progress = arcAngle;
            visibleArcUtil.updateArc();
        }
    }

    public TrailInnerStrokeEffect(Context context) {
        super(context);
        new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
        this.strokeWidth = ScreenUtils.dpToPx(context, 2.0f);
    }

    /**
     * Runs only when shadowEnabled is non-zero. It recolours the shadow shader and builds an
     * outline with the given stroke width and factor 1.0 inside a trace section. When that outline
     * has vertices, it replaces positions, texture coordinates and indices in meshBuffer together.
     */
    public final void updateShadowMesh(float strokeWidth, int color) {
        if (shadowEnabled == 0) {
            return;
        }
        shadowMesh.setColor(argbToFloats(color));
        Trace.beginSection("TrailInnerStrokeEffect.OutlineMesh shadow");
        GlowPathData buildOutline = buildOutline(strokeWidth, 1.0f);
        Trace.endSection();
        float[] positions = (float[]) buildOutline.vertices;
        if (positions != null) {
            GlowMeshBuffers meshBuffers = this.meshBuffer;
            meshBuffers.positions = positions;
            meshBuffers.texCoords = (float[]) buildOutline.attributes;
            meshBuffers.indices = (short[]) buildOutline.indices;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.enabled) {
            super.onSizeChanged(w, h, oldw, oldh);

            // The radius is half the shorter side: a 1080 by 2400 view gives 540.
            float radius = (Math.min(w, h) / 2.0f) - Math.max(0, 0);

            AppEnvironmentUtils.i("TrailInnerStrokeEffect", "[onSizeChanged]  w:" + w + " h:" + h + "mPaddingLeft:0, mPaddingRight:0, mPaddingTop:0, mPaddingBottom:0, radius:" + radius);
            this.viewWidth = w;
            this.viewHeight = h;
            // Dropping the cached arc makes the setAngle call below rebuild it for the new size.
            this.visibleArc = null;
            if (this.mode == 1) {
                Path path = new Path();
                path.addCircle(w / 2.0f, h / 2.0f, Math.min(radius, Math.min(w, h) / 2.0f), Path.Direction.CW);
                setPath(path);
            } else if (this.mode == 2) {
                float f = 0;
                if (this.ringNode != null) {
                    float f2 = f - 0.0f;
                    this.ringNode.offsetX = f2;
                    this.ringNode.offsetY = f2;
                }

                EffectNode effectNode = this.glowNode;
                if (effectNode != null) {
                    float f3 = f - 0.0f;
                    effectNode.offsetX = f3;

                    effectNode.offsetY = f3;
                }

                EffectNode effectNode2 = this.meshBuffer;
                if (effectNode2 != null) {
                    float f4 = f - 0.0f;
                    effectNode2.offsetX = f4;

                    effectNode2.offsetY = f4;
                }
            }
            // Applies the current angle again, so the shaders and the mesh or visible arc follow
            // the new size.
            setAngle(this.angle);
        }
    }
}
