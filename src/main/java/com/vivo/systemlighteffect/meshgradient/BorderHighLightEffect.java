/*
 * Builds the layered border glow for a circle, a rounded rectangle or another shape, using up to
 * three nodes: a sweep-gradient stroke (jalneTor with edgePaint), a blurred inner stroke
 * (innerLight with innerPaint) and a filled two-colour linear gradient (gradientLight with
 * gradientPaint). setShapeType must run first to create the paints and nodes. onSizeChanged or
 * setGradientColors then calls updateGeometry, which sizes and places those nodes and rebuilds
 * their shaders. applyAlpha and setCornerRadii adjust the existing paints and nodes afterwards,
 * and clipCanvas clips a canvas to a path for the edge node's clip callback.
 */
package com.vivo.systemlighteffect.meshgradient;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.SystemProperties;
import android.os.Trace;
import android.view.animation.PathInterpolator;

import androidx.fragment.app.LogStringUtils;

import animation2.AnimationDispatcher;
import animation2.AnimationItem;

import app.common.KNBaseManager;
import app.display.ScreenUtils;
import app.graphics.path.HLPathNode;

import norrotra.BaseNorroTra;

import com.bumptech.glide.AppEnvironmentUtils;
import com.bumptech.glide.FloatAccessorUtils;

import java.lang.reflect.Method;

import com.vivo.systemlighteffect.node.EffectConfig;
import com.vivo.systemlighteffect.node.EffectNode;
import com.vivo.systemlighteffect.node.LinearLight;

import com.vivo.systemlighteffect.anim.EffectAnimationListener;

import pager.StringHelper;

public class BorderHighLightEffect extends BaseNorroTra {
    private static final String TAG = "EdgeHighLightEffect";
    
    // Paints
    public Paint edgePaint;
    public Paint innerPaint;
    public Paint gradientPaint;
    
    // Render Nodes
    public EffectNode jalneTor;
    /**
     * Blurred stroke node, created only when setShapeType receives a non-zero innerType.
     */
    public EffectNode innerLight;
    /**
     * Filled linear-gradient node, created only when setShapeType receives a non-zero
     * gradientType.
     */
    public EffectNode gradientLight;

    /**
     * Being final and true, it makes onSizeChanged always pass the incoming size on.
     */
    public final boolean isSystemSizeChange = true;

    public String logTag = TAG;
    /** The vibrancy switch and style set on the host view. */
    public boolean vibrancyEnabled;
    public int vibrancyStyle;
    public int width;
    public int height;
    
    /**
     * Centre of the edge SweepGradient: (0, 0) for the circle, whose path is built around the
     * origin, and the rectangle's middle for shape 2.
     */
    public float sweepCenterX;
    public float sweepCenterY;

    /**
     * 1 builds a circle, 2 a rounded rectangle; any other value leaves shapePath empty.
     */
    public int shapeType = 1;
    public float edgeWidth = 12.0f;
    public float translationX = 0;
    public float translationY = 0;

    /**
     * Nine colour stops, one for each entry that updateGeometry writes into sweepPositions.
     */
    public int[] sweepColors = {
        452984831, 905969663, 452984831, 218103807, 721420287,
        1442840575, 721420287, 218103807, 452984831
    };
    /**
     * Replaced by updateGeometry with stops at the rectangle's corners and edge midpoints, unless
     * isUpdateEdgePos is set.
     */
    public float[] sweepPositions = new float[9];
    public float cornerRadiusX = 50.0f;
    public float cornerRadiusY = 50.0f;

    public final float baseScale = 1.0f;
    public final Path shapePath = new Path();
    public final RectF shapeRect = new RectF();

    /**
     * Cached lookup result for clipCanvas, so the reflective search runs only while this is still
     * null.
     */
    public Method clipMethod;

    // Inner Light Config
    public int innerType = 0; // 0: none, 1/2/3/4 types
    /**
     * Stroke widths and blur radii for innerType 1 to 4, in pixels, fixed at construction from the
     * context's density.
     */
    public final int strokeWidthType1;
    public final int strokeWidthType2;
    public final int strokeWidthType3;
    public final int strokeWidthType4;
    public final int blurRadiusType1;
    public final int blurRadiusType2;
    public final int blurRadiusType3;
    public final int blurRadiusType4;

    /**
     * Start and end colours of the gradientLight shader; setGradientColors overwrites them in
     * place.
     */
    public final int[] gradientColors = new int[]{335017975, 217577463};
    public final float[] gradientPositions = new float[]{0.0f, 1.0f};
    
    public boolean hasPendingUpdate = false;
    /**
     * When true, updateGeometry keeps the current sweepPositions rather than deriving them from
     * the size.
     */
    public boolean isUpdateEdgePos = false;

    /**
     * Extra height that innerLight gets for innerType 3 in the rectangle layout; 0 otherwise.
     */
    public int innerOffset;

    public BorderHighLightEffect(Context context) {
        super(context);
        new Matrix();
        // Each stroke width is twice the converted dp value, while the blur radii are used
        // unscaled.
        edgeWidth = ScreenUtils.dpToPx(context, 1f) * 2;
        strokeWidthType1 = ScreenUtils.dpToPx(context, 1.5f) * 2;
        strokeWidthType2 = ScreenUtils.dpToPx(context, 4f) * 2;
        strokeWidthType3 = ScreenUtils.dpToPx(context, 1f) * 2;
        strokeWidthType4 = ScreenUtils.dpToPx(context, 2.52f) * 2;
        blurRadiusType1 = ScreenUtils.dpToPx(context, 8f);
        blurRadiusType2 = ScreenUtils.dpToPx(context, 35f);
        blurRadiusType3 = ScreenUtils.dpToPx(context, 3f);
        blurRadiusType4 = ScreenUtils.dpToPx(context, 6.5f);
        // Registers two animations whose listeners call back into this effect with indices 0 and
        // 1; the first eases through the cubic curve (0.33, 0, 0.67, 1).
        addEffect(1001, new AnimationItem(new PathInterpolator(0.33f, 0f, 0.67f, 1f), new EffectAnimationListener(0, this)));
        addEffect(1002, new AnimationItem(1000, new EffectAnimationListener(1, this)));
    }

    // Uses the canvas's clipG2Path through reflection when available, else clipPath.
    public static void clipCanvas(BorderHighLightEffect borderHighLightEffect, Canvas canvas, Path path) {
        // Throws NullPointerException at once when the effect is null, before any other work.
        borderHighLightEffect.getClass();
        if (canvas != null && path != null) {
            if (borderHighLightEffect.clipMethod == null) {
                // If the lookup leaves clipMethod null, it is retried on the next call, and this
                // call falls back to clipPath.
                borderHighLightEffect.clipMethod = FloatAccessorUtils.findDeclaredMethod(canvas.getClass(), "clipG2Path", new Class[]{Path.class});
            }
            try {
                Method method = borderHighLightEffect.clipMethod;
                if (method != null) {
                    method.invoke(canvas, path);
                } else {
                    canvas.clipPath(path);
                }
            } catch (Exception e) {
                // Failures from invoke or clipPath are logged and swallowed, so drawing continues
                // without that clip.
                AppEnvironmentUtils.j(TAG, "error: " + e);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // When system size changes are ignored, the last applied size is kept
        int newWidth = isSystemSizeChange ? w : width;
        int newHeight = isSystemSizeChange ? h : height;
        super.onSizeChanged(newWidth, newHeight, oldw, oldh);
        StringBuilder builder = LogStringUtils.l("[onSizeChanged] w:", w, ", h:", h, ", oldw:");
        StringHelper.appendFourFields(builder, oldw, ", oldh:", oldh, ", mShapeType:");
        builder.append(shapeType);
        builder.append(" mIsSystemSizeChange: ");
        builder.append(isSystemSizeChange);
        AppEnvironmentUtils.i(TAG, builder.toString());
        // Logging happens before updateGeometry, which then resizes the nodes and rebuilds the
        // shaders.
        updateGeometry(newWidth, newHeight);
    }

    /** Names the effect in its logs. */
    public final void setLogTag(String tag) {
        this.logTag = tag;
    }

    /** Frame rate of the effect's animations. */
    public final void setFps(int fps) {
        ((AnimationDispatcher) groups.payload).setFrameRate(fps);
    }

    /** The two colours of the border gradient; the shaders are rebuilt for the current size. */
    public final void setGradientColors(int startColor, int endColor) {
        gradientColors[0] = startColor;
        gradientColors[1] = endColor;
        // With no size yet, the new colours are applied on the first updateGeometry call.
        if (width > 0 && height > 0) {
            updateGeometry(width, height);
        }
    }

    /**
     * Repositions the nodes and recreates all shaders for a w by h area, so it must run after
     * setShapeType has created the nodes. Any node or paint that is still null is skipped.
     */
    public final void updateGeometry(int w, int h) {
        Trace.beginSection("BorderHighLightEffect.onSizeChanged");
        
        this.width = w;
        this.height = h;

        int contentWidth = w;
        int contentHeight = h;
        // Half the shorter side, so the circle fits the smaller dimension. For example, 200 by 100
        // gives 50.
        float radius = Math.min(contentWidth, contentHeight) / 2.0f;
        AppEnvironmentUtils.i(TAG, "[sizeChange]  w:" + w + " h:" + h + "mPaddingLeft:0" + ", mPaddingRight:0" + ", mPaddingTop:0" + ", mPaddingBottom:0" + ", radius:" + radius + " translationX:" + 0.0f + " translationY:" + 0.0f + " isUpdateEdgePos" + isUpdateEdgePos);
        if (!isUpdateEdgePos) {
            float halfWidth = contentWidth / 2.0f;
            float halfHeight = contentHeight / 2.0f;
            // angle1 is the angle from the centre to a corner, measured from the horizontal, and
            // angle2 is its complement. Because each appears four times, the sum is always 360 for
            // a non-zero size. If both sides are zero, 0/0 makes every stop NaN.
            float angle1 = (float) Math.toDegrees(Math.atan(halfHeight / halfWidth));
            float angle2 = (float) Math.toDegrees(Math.atan(halfWidth / halfHeight));
            float[] sweepAngles = {angle1, angle2, angle2, angle1, angle1, angle2, angle2, angle1};
            
            float sum = 0;
            for (float angle : sweepAngles) {
                sum += angle;
            }
            float[] percentages = new float[sweepAngles.length];
            for (int i = 0; i < sweepAngles.length; i++) {
                // For 200 by 100, angle1 is about 26.565 and angle2 about 63.435. The stops come
                // out as 0, 0.0738, 0.25, 0.4262, 0.5, 0.5738, 0.75, 0.9262 and 1, which fall on
                // the corners and on the edge midpoints clockwise from the right. A square gives
                // multiples of 0.125.
                percentages[i] = sweepAngles[i] / sum;
            }
            sweepPositions = new float[percentages.length + 1];
            sweepPositions[0] = 0.0f; // 0%
            float cumulativePercentage = 0.0f;
            for (int i = 0; i < percentages.length; i++) {
                cumulativePercentage += percentages[i];
                sweepPositions[i + 1] = cumulativePercentage;
            }
            // Pins the final stop to exactly 1 in case the float sum drifts.
            sweepPositions[sweepPositions.length - 1] = 1.0f;
        }
        
        shapeRect.set(0, 0, contentWidth, contentHeight);

        // 根据不同的形状类型设置路径和效果尺寸
        Path mPath = shapePath;
        mPath.reset();
        if (shapeType == 1) { // Circle
            // The circle is centred on the origin, while each node is placed at (radius, radius),
            // the centre of a 2*radius square whose corner is at (0, 0).
            mPath.addCircle(0, 0, radius, Path.Direction.CW);
             if (jalneTor != null) {
                ((LinearLight) jalneTor).setRadius(radius);
                ((LinearLight) jalneTor).setPosition(0+ radius, 0 + radius);
            }
            if (innerLight != null) {
                ((HLPathNode) innerLight).setPath(mPath);
                ((HLPathNode) innerLight).setPosition(radius, radius);
            }
            if (gradientLight != null) {
                ((LinearLight) gradientLight).setRadius(radius);
                gradientLight.setPosition(radius, radius);
                // Stop 5 is the corner after the left midpoint. It is 0.5738 for 200 by 100,
                // giving about 206.6 degrees, and 0.625 for a square, giving 225 degrees, a point
                // toward the top-left in y-down coordinates.
                float percentage = (sweepPositions != null && sweepPositions.length > 5) ? sweepPositions[5] : 0f;
                float degrees = percentage * 360f;  
                double radians = (float) Math.toRadians(degrees);
                float x1 = (float) Math.cos(radians) * radius + radius;
                float y1 = (float) Math.sin(radians) * radius + radius;
                float oppositeDegrees = degrees + 180f; 
                // The percentage is at most 1, so the opposite angle is at most 540 and one
                // subtraction is enough.
                if (oppositeDegrees > 360f) {
                    oppositeDegrees -= 360f;
                }
                double oppositeRadians = (float) Math.toRadians(oppositeDegrees);
                // The gradient runs along a diameter, from the point at the chosen angle to the
                // point opposite it.
                float x2 = (float) Math.cos(oppositeRadians) * radius + radius;
                float y2 = (float) Math.sin(oppositeRadians) * radius + radius;
                AppEnvironmentUtils.i(TAG, "[createCircleLinearGradientShader] x:" + x1 + " y:" + y1 + ", x1:" + x2 + ", y1:" + y2 + " percentage: " + percentage + " centerX:" + radius + " centerY:" + radius);
                PointF startPoint = new PointF(x1, y1);
                PointF endPoint = new PointF(x2, y2);
                
                // Keeps the previous shader when any coordinate is NaN, for example when the size
                // gives NaN stops.
                if (!Float.isNaN(startPoint.x) && !Float.isNaN(startPoint.y)
                            && !Float.isNaN(endPoint.x) && !Float.isNaN(endPoint.y)) {
                    LinearGradient shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
                    if (gradientPaint != null) {
                        gradientPaint.setShader(shader);
                    }
                }
            }

            this.sweepCenterX = 0.0f;
            this.sweepCenterY = 0.0f;

        } else if (shapeType == 2) { // Rectangle (or Square)
            mPath.addRoundRect(shapeRect, cornerRadiusX, cornerRadiusY, Path.Direction.CW);
            if (jalneTor != null) {
                jalneTor.setSize(w, h);
                jalneTor.setPosition(0-0, 0-0);
            }

            if (innerLight != null) {
                // Example: with strokeWidthType3 at 6, the offset is round(4.5) = 5. The node then
                // grows 5 pixels taller and is moved up by 5.
                innerOffset = (innerType != 3) ? 0 : Math.round(strokeWidthType3 * 0.75f);
                innerLight.setSize(w, h + innerOffset);
                innerLight.setPosition(0-0, 0 - innerOffset-0);
            }
            
            if (gradientLight != null) {
                gradientLight.setSize(w, h);
                gradientLight.setPosition(0-0, 0-0);
                float percentage = (sweepPositions == null) ? 0f : (sweepPositions.length > 5 ? sweepPositions[5] : 0f);
                float centerX = contentWidth / 2.0f;
                float centerY = contentHeight / 2.0f;
                float degrees = percentage * 360f;
                double radians = (float) Math.toRadians(degrees);
                float cosTheta = (float) Math.cos(radians);
                float sinTheta = (float) Math.sin(radians);

                // Distance along the ray from the centre to the rectangle's edge: whichever of the
                // vertical or horizontal sides is reached first. A zero cosine or sine means that
                // side is never reached.
                float tX = (cosTheta == 0) ? Float.MAX_VALUE : centerX / Math.abs(cosTheta);
                float tY = (sinTheta == 0) ? Float.MAX_VALUE : centerY / Math.abs(sinTheta);
                float t1 = Math.min(tX, tY);

                // For 200 by 100 at about 206.6 degrees, cos is about -0.894 and sin about -0.447.
                // Both distances are about 111.8, so the start is the corner (0, 0), and the
                // opposite ray ends at (200, 100).
                float x1 = centerX + t1 * cosTheta;
                float y1 = centerY + t1 * sinTheta;

                float oppositeDegrees = degrees + 180f;
                if (oppositeDegrees > 360f) {
                    oppositeDegrees -= 360f;
                }

                double oppositeRadians = (float) Math.toRadians(oppositeDegrees);
                float cosTheta2 = (float) Math.cos(oppositeRadians);
                float sinTheta2 = (float) Math.sin(oppositeRadians);
                
                float tX2 = (sinTheta2 == 0) ? Float.MAX_VALUE : centerX / Math.abs(cosTheta2);
                float tY2 = (sinTheta2 == 0) ? Float.MAX_VALUE : centerY / Math.abs(sinTheta2);
                float t2 = Math.min(tX2, tY2);

                float x2 = centerX + t2 * cosTheta2;
                float y2 = centerY + t2 * sinTheta2;

                AppEnvironmentUtils.i(TAG, "[createRectLinearGradientShader] x:" + x1 + " y:" + y1 + ", x1:" + x2 + ", y1:" + y2 + " percentage: " + percentage + " centerX:" + centerX + " centerY:" + centerY);

                // Clamps small negative results from float rounding to the top or left edge.
                PointF startPoint = new PointF(Math.max(x1, 0), Math.max(y1, 0));
                PointF endPoint = new PointF(Math.max(x2, 0), Math.max(y2, 0));
                
                if (!Float.isNaN(startPoint.x) && !Float.isNaN(startPoint.y)
                            && !Float.isNaN(endPoint.x) && !Float.isNaN(endPoint.y)) {
                    LinearGradient shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
                    if (gradientPaint != null) {
                        gradientPaint.setShader(shader);
                    }
                }
            }

            // Pushes the current radii into any EffectConfig nodes created since the last call.
            setCornerRadii(cornerRadiusX, cornerRadiusY);
            this.sweepCenterX = contentWidth / 2.0f;
            this.sweepCenterY = contentHeight / 2.0f;
        } else {
            // The path stays empty, and the sweep centre keeps its previous value.
            AppEnvironmentUtils.j(TAG, "mPath is null");
        }

        // Rebuilt for every shape type, pairing the nine sweepColors with the nine sweepPositions.
        SweepGradient sweepGradient = new SweepGradient(sweepCenterX, sweepCenterY, sweepColors, sweepPositions);
        if (edgePaint != null) {
            edgePaint.setShader(sweepGradient);
        }
        Trace.endSection();
    }

    public final void applyAlpha(float innerAlpha, float borderAlpha) {
        if (edgePaint != null) {
            // The border alpha peaks at 153 of 255. For example, borderAlpha 0.5 gives round(76.5)
            // = 77, while the node index gets round(127.5) = 128.
            edgePaint.setAlpha(Math.round(153 * borderAlpha));
            // jalneTor is an HLPathNode only when setShapeType ran with a shapeType other than 1
            // or 2.
            if(jalneTor instanceof HLPathNode) {
                ((HLPathNode)jalneTor).setIndex(Math.round(255 * borderAlpha));
            }
        }
        if (innerPaint != null) {
            innerPaint.setAlpha(Math.round(255 * innerAlpha));
        }
    }

    /**
     * Only nodes built for shapeType 2 are EffectConfig, so the other node types keep their radii.
     * shapePath picks up the new radii on the next updateGeometry call.
     */
    public final void setCornerRadii(float radiusX, float radiusY) {
        this.cornerRadiusX = radiusX;
        this.cornerRadiusY = radiusY;
        if (jalneTor instanceof EffectConfig) {
            ((EffectConfig)jalneTor).radiusX = radiusX;
            ((EffectConfig)jalneTor).radiusY = radiusY;
        }
        if (innerLight instanceof EffectConfig) {
            ((EffectConfig)innerLight).radiusX = radiusX;
            ((EffectConfig)innerLight).radiusY = radiusY;
        }
        if (gradientLight instanceof EffectConfig) {
            ((EffectConfig)gradientLight).radiusX = radiusX;
            ((EffectConfig)gradientLight).radiusY = radiusY;
        }
    }

    public final void setShapeType(int shapeType, int edgeBorderType, int innerType, int gradientType) {
        // When all three types are zero, the call only logs, and the lights list and existing
        // nodes stay as they were.
        if (edgeBorderType == 0 && innerType == 0 && gradientType == 0) {
            AppEnvironmentUtils.j(TAG, "setShapeType error: No configuration parameters are set !");
            return;
        }

        // Each node is rebuilt from scratch here, so callers must run updateGeometry afterwards
        // for the nodes to get a size and position.
        this.lights.clear();
        this.shapeType = shapeType;
        if (gradientType != 0) {
            AppEnvironmentUtils.i(TAG, "[initGradientLight]");
            gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            gradientPaint.setStyle(Paint.Style.FILL);
            // Each shape type gets its own node class, and updateGeometry casts to that class, so
            // shapeType must not change without calling this method again.
            if (shapeType == 1) {
                gradientLight = new LinearLight(gradientPaint);
            } else if (shapeType == 2) {
                gradientLight = new EffectConfig(gradientPaint);
                ((EffectConfig)gradientLight).strokeMode = false;
            } else {
                gradientLight = new HLPathNode(gradientPaint);
            }
            addNode(gradientLight);
        }

        if (innerType != 0) {
            AppEnvironmentUtils.i(TAG, "[initInnerLight]");
            innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            innerPaint.setStyle(Paint.Style.STROKE);
            // An innerType outside 1 to 4 still creates the node, but its paint gets no colour,
            // width or blur from this method.
            if (innerPaint != null) {
                if (innerType == 1) {
                    BlurMaskFilter filter = new BlurMaskFilter(blurRadiusType1, BlurMaskFilter.Blur.NORMAL);
                    innerPaint.setColor(872415231);
                    innerPaint.setStrokeWidth(strokeWidthType1); 
                    innerPaint.setMaskFilter(filter);
                } else if (innerType == 2) {
                    BlurMaskFilter filter = new BlurMaskFilter(blurRadiusType2, BlurMaskFilter.Blur.NORMAL);
                    innerPaint.setMaskFilter(filter);
                    innerPaint.setColor(1728053247);
                    innerPaint.setStrokeWidth(strokeWidthType2);
                } else if (innerType == 3) {
                    BlurMaskFilter filter = new BlurMaskFilter(blurRadiusType3, BlurMaskFilter.Blur.NORMAL);
                    innerPaint.setMaskFilter(filter);
                    innerPaint.setColor(-1543503873);
                    innerPaint.setStrokeWidth(strokeWidthType3);
                } else if (innerType == 4) {
                    BlurMaskFilter filter = new BlurMaskFilter(blurRadiusType4, BlurMaskFilter.Blur.NORMAL);
                    innerPaint.setMaskFilter(filter);
                    innerPaint.setColor(872415231);
                    innerPaint.setStrokeWidth(strokeWidthType4);
                }
            }
            if (shapeType == 1) {
                this.innerLight = new HLPathNode(this.innerPaint);
            } else if (shapeType == 2) {
                this.innerLight = new EffectConfig(this.innerPaint);
            } else {
                this.innerLight = new HLPathNode(this.innerPaint);
            }
            this.innerLight.drawListener = new androidx.appcompat.app.CallbackTargetHolder(this, 17);
            // Inserted at the front of lights, ahead of the gradient node added earlier.
            this.lights.add(0, this.innerLight);
        }

        // Stored after the inner node exists; updateGeometry reads it to size innerLight for type
        // 3.
        this.innerType = innerType;

        if (edgeBorderType != 0) {
            AppEnvironmentUtils.j(TAG, "[initJalneTor]: " + shapeType + edgeWidth);
            edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            edgePaint.setStyle(Paint.Style.STROKE);
            edgePaint.setStrokeWidth(edgeWidth);
            if (shapeType == 1) {
                jalneTor = new LinearLight(edgePaint);
            } else if (shapeType == 2) {
                jalneTor = new EffectConfig(edgePaint);
            } else {
                jalneTor = new HLPathNode(edgePaint);
            }
            // The system property is read on every call and defaults to true; its value goes into
            // the edge node's clip callback.
            boolean isG2 = SystemProperties.getBoolean("persist.debug.BorderHighLightEffect.isG2", true);
            jalneTor.setClipCallback(new KNBaseManager(7, this, isG2));
            addNode(jalneTor);
        }
    }
}
