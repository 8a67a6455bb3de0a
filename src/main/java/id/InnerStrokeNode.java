/*
 * Implements FrameCallback's applyBounds to push a TrailInnerStrokeEffect's current geometry into
 * its render nodes and shader uniforms. When counter is non-zero it rebuilds the gradient path and
 * size of glowNode. It then advances the shadow mesh from the trail animator, builds the outline
 * mesh and copies its buffers into the ring node. Last, it sets the ring shader's length, start
 * offset and alpha uniforms. The offset step reads ringNode.mesh and the ring's width and height,
 * so the copy and size updates must happen first.
 */
package id;

import android.graphics.Path;
import android.graphics.PointF;
import android.os.Trace;

import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.ArrayList;

import app.effect.PathSampler;
import app.lighteffect2.FrameCallback;
import com.vivo.systemlighteffect.node.SurfaceNode;
import app.shape.GlowPathData;
import com.vivo.systemlighteffect.trail.TrailAnimator;

public final class InnerStrokeNode implements FrameCallback {

    public final TrailInnerStrokeEffect effect;

    public InnerStrokeNode(TrailInnerStrokeEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void applyBounds() {
        TrailInnerStrokeEffect effect = this.effect;
        // A zero counter skips the gradient step, so glowNode keeps its previous path and size.
        if (effect.counter != 0) {
            Path gradientPath = new Path();
            Trace.beginSection("TrailInnerStrokeEffect.DrawPath gradient");
            effect.drawPath(gradientPath, 0.0f);
            Trace.endSection();
            SurfaceNode glowNode = effect.glowNode;
            // Each frame hands glowNode a new Path object rather than reusing the last one.
            glowNode.path = gradientPath;
            float width = effect.viewWidth;
            float height = effect.viewHeight;
            glowNode.width = width;
            glowNode.height = height;
            EffectShader strokeMesh = effect.strokeMesh;
            // Type 1 declares "u_resolution"; the other sources take the resolution through
            // ShaderUniforms.setResolution ("uResolution").
            switch (strokeMesh.type) {
                case 1:
                    ShaderUniforms.setGradientResolution(strokeMesh, width, height);
                    break;
                default:
                    ShaderUniforms.setResolution(strokeMesh, width, height);
                    break;
            }
            // The rotate angle is written only together with a rebuilt gradient.
            ShaderUniforms.setRotateAngle(effect.strokeMesh, effect.angle);
        }

        TrailAnimator trailAnimator = effect.trailAnimator;
        // Without an animator the shadow mesh is not advanced this frame.
        if (trailAnimator != null) {
            effect.updateShadowMesh(trailAnimator.value, trailAnimator.index);
        }

        Trace.beginSection("TrailInnerStrokeEffect.OutlineMesh flow");
        GlowPathData outline = effect.buildOutline(effect.strokeWidth, 1.0f);
        Trace.endSection();
        ArcPaintEffect ringNode = effect.ringNode;
        if (ringNode != null) {
            float[] pathPoints = (float[]) outline.vertices;
            // With no outline vertices ringNode keeps its previous mesh and buffers, but its size
            // and uniforms below are still updated.
            if (pathPoints != null) {
                ringNode.mesh = outline;
                ringNode.positions = pathPoints;
                ringNode.texCoords = (float[]) outline.attributes;
                ringNode.indices = (short[]) outline.indices;
            }

            int viewWidth = effect.viewWidth;
            int viewHeight = effect.viewHeight;
            ringNode.width = viewWidth;
            ringNode.height = viewHeight;
            int mode = effect.mode;
            EffectShader shader = ringNode.shader;
            // Mode 1, mode 3 and a square mode 2 overwrite uLength and zero uLightLength; any
            // other case leaves uLength as last written, for example by VisibleArcUtil.updateArc.
            if (mode == 1) {
                ShaderUniforms.setLength(shader, 0.25f, 0.25f);
                ShaderUniforms.setLightLength(effect.ringNode.shader);
            } else if (mode == 3) {
                ShaderUniforms.setLength(shader, 0.1388889f, 0.1388889f);
                ShaderUniforms.setLightLength(effect.ringNode.shader);
            } else if (mode == 2 && viewWidth == viewHeight) {
                ShaderUniforms.setLength(shader, 0.25f, 0.25f);
                ShaderUniforms.setLightLength(effect.ringNode.shader);
            }

            ArcPaintEffect node = effect.ringNode;
            Path path = effect.path;
            int nodeMode = effect.mode;
            EffectShader nodeShader = node.shader;
            if (nodeShader != null) {
                float offset;
                if (nodeMode == 1) {
                    // Offset is the angle of the first outline point around the node center
                    GlowPathData mesh = node.mesh;
                    PointF start;
                    if (mesh != null && (float[]) mesh.vertices != null) {
                        float[] points = (float[]) node.mesh.vertices;
                        start = new PointF(points[0], points[1]);
                    } else {
                        start = null;
                    }
                    // offsetX and offsetY are added so the center is in the same space as the outline
                    // points.
                    float centerX = node.width / 2.0f + node.offsetX;
                    float centerY = node.height / 2.0f + node.offsetY;
                    com.bumptech.glide.AppEnvironmentUtils.i("InnerStrokeNode", "centerX:" + centerX + ", centerY:" + centerY);
                    PointF center = new PointF(centerX, centerY);
                    if (start != null) {
                        // With y growing downward, atan2(dx, -dy) measures clockwise from straight
                        // up: around a center (100, 100), a start at (100, 50) gives 0, (150, 100)
                        // gives 90 degrees and offset 0.25, and (50, 100) gives -90, wrapped to
                        // 270 and offset 0.75.
                        float degrees = (float) Math.toDegrees(Math.atan2(start.x - center.x, -(start.y - center.y))) % 360.0f;
                        offset = (degrees < 0.0f ? degrees + 360.0f : degrees) / 360.0f;
                    } else {
                        offset = 0.0f;
                    }
                } else {
                    // Offset is the path length up to the middle of the topmost edge, relative to the total length
                    GlowPathData mesh = node.mesh;
                    if (mesh != null && (float[]) mesh.vertices != null) {
                        float totalLength = mesh.length;
                        // Only the first sampled contour of effect.path is used; its entries
                        // alternate x and y.
                        ArrayList contours = PathSampler.sampleContours(path);
                        float distance;
                        if (contours.isEmpty()) {
                            distance = 0.0f;
                        } else {
                            Float[] contour = (Float[]) contours.get(0);
                            if (contour != null && contour.length >= 4) {
                                int topIndex = -1;
                                // Strict comparison keeps the earliest point among those sharing
                                // the smallest y.
                                float minY = Float.MAX_VALUE;
                                for (int i = 0; i < contour.length; i += 2) {
                                    float y = contour[i + 1];
                                    if (y < minY) {
                                        topIndex = i;
                                        minY = y;
                                    }
                                }
                                int next;
                                // Steps past every following point level with the top within
                                // 0.001, stopping at the first point off that level or at the end.
                                for (next = topIndex + 2;
                                     next < contour.length && Math.abs(contour[next + 1] - minY) < 0.001f;
                                     next += 2) {
                                }
                                // Half the x distance from the top point to contour[next], or zero
                                // when next ran off the end. For (0,10), (0,0), (20,0), (20,10):
                                // top index 2, next stops at 6, half edge (20 - 0) / 2 = 10.
                                float halfTopEdge = (contour[next >= contour.length ? topIndex : next] - contour[topIndex]) / 2.0f;
                                int segmentCount = contour.length / 2 - 1;
                                float[] segmentLengths = new float[segmentCount];
                                float sum = 0.0f;
                                // Adds segment lengths from the first point up to the top point; a
                                // top at index 0 adds nothing. In the example, segment 0 runs from
                                // (0,10) to (0,0), sum 10, so the distance is 20.
                                for (int segment = 0; segment < segmentCount && segment * 2 < topIndex; segment++) {
                                    int from = segment * 2;
                                    int to = (segment + 1) * 2;
                                    float dx = contour[from] - contour[to];
                                    float dy = contour[from + 1] - contour[to + 1];
                                    sum += segmentLengths[segment] = (float) Math.sqrt(dy * dy + dx * dx);
                                    if (to == topIndex) {
                                        break;
                                    }
                                }
                                distance = sum + halfTopEdge;
                            } else {
                                distance = 0.0f;
                            }
                        }
                        // Turns the distance into a fraction of the outline length, e.g. 20 over a
                        // mesh length of 80 gives 0.25.
                        offset = distance / totalLength;
                    } else {
                        offset = 0.0f;
                    }
                }
                ShaderUniforms.setOffsetPos(nodeShader, offset);
                com.bumptech.glide.AppEnvironmentUtils.i("InnerStrokeNode", "offsetPos\uff1a" + offset);
            }

            // State 0 hides the ring through a zero alpha; other states keep the alpha already
            // set.
            if (effect.state == 0) {
                effect.ringNode.shader.setAlpha(0.0f);
            }

            // The light alpha is reset to 0 on every pass that has a ring node.
            ShaderUniforms.setLightAlpha(effect.ringNode.shader);
        }
    }

}
