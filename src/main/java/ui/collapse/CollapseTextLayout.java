/*
 * Wraps a TextView's existing Layout so that, while a collapsing header animates, its text is
 * drawn scaled, shifted and clipped on the canvas rather than laid out again. Line and metric
 * queries go to a delegate layout cached by getDelegate, so measuring follows the source layout
 * and only drawing changes. updateOffsets clears that cache and recomputes translateXY, pivot and
 * textScale, which draw then reads. When the TextView marquees, its private marquee object is
 * reached by reflection so the scroll and the ghost copy stay in line with the scaled text.
 */
package ui.collapse;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.MathUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VStringUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * A StaticLayout subclass whose superclass part is built from the source's text with includePad
 * false, while drawing and the overridden queries go through getDelegate.
 */
public final class CollapseTextLayout extends StaticLayout {
    public final TextView textView; // 关联的TextView
    public final CollapseTextConfig config;
    /**
     * Becomes the delegate itself when it is a DynamicLayout or StaticLayout; otherwise it
     * supplies the width, alignment and spacing for a rebuilt copy.
     */
    public final Layout sourceLayout;
    public final TextPaint paint; // 用于绘制的文本画笔
    /**
     * Set from config.getTextSizeScale() in updateOffsets; above 1 the clip grows to the scaled
     * size, at 1 or below the marquee clip may apply instead.
     */
    public float textScale; // 文本缩放比例
    /**
     * Replaced in updateOffsets by [compound left padding, extended top padding plus the vertical
     * gravity shift].
     */
    public int[] translateXY = new int[2]; // 平移偏移量
    /**
     * Taken from config.getScalePivot() in updateOffsets and used as the centre of canvas.scale.
     */
    public float[] pivot = new float[2]; // 缩放中心点
    /**
     * Read once by reflection from the source layout's mTextLayoutHelper field in getLineWidth,
     * then reused.
     */
    public Object textLayoutHelper;
    // marquee field of TextView
    public Object marquee;
    /**
     * Cleared by updateOffsets so the next getDelegate call picks or builds the delegate again.
     */
    public Layout cachedLayout;
    /**
     * These Method handles are looked up by name on first use and reused across draws; a handle
     * that was not found stays null and is looked up again on the next draw.
     */
    public Method canMarqueeMethod;
    public Method isRunningMethod;
    public Method shouldDrawGhostMethod;
    public Method getGhostOffsetMethod;

    /**
     * Both shorter draw overloads funnel into the six-argument draw with no highlight lists.
     */
    @Override
    public void draw(Canvas c) {
        this.draw(c, null, null, 0);
    }

    @Override
    public void draw(android.graphics.Canvas canvas, android.graphics.Path highlight, android.graphics.Paint highlightPaint, int cursorOffsetVertical) {
        this.draw(canvas, null, null, highlight, highlightPaint, cursorOffsetVertical);
    }

    /**
     * Draws plainly through drawLayout unless collapsing is enabled, the percent is a number other
     * than -9999 and text scaling is on; in that case it clips, translates and scales inside its
     * own save and restore.
     */
    @Override
    public void draw(final Canvas canvas, final List<Path> highlightPaths, final List<Paint> highlightPaints, final Path selectPath, final Paint selectPaint, final int cursorOffsetVertical) {
        TextView tv = textView;
        // Debug logging only; it does not change what is drawn.
        if (VLogUtils.sIsDebugOn) {
            StringBuffer sb = new StringBuffer();
            sb.append("shouldTitleDrawMultiline  = " + (tv.getLineCount() > 1) + ";");
            sb.append("canvasTranslateXY  = " + Arrays.toString(translateXY) + ";");
            sb.append("lerpTextSizeScaleValue  = " + textScale + ";");
            sb.append("getCollapsingPercent  = " + config.getCollapsingPercent() + ";");
            VLogUtils.d("VCollapseTextViewLayout", "draw: sb = " + sb);
        }
        CollapseTextConfig config = this.config;
        boolean mutatable = false;
        if (config.collapseEnabled) {
            // 折叠进度为 NaN 或未设置(-9999)时不做缩放绘制
            float percent = config.getCollapsingPercent();
            boolean validPercent = !Float.isNaN(percent) && percent != -9999.0f;
            mutatable = validPercent && config.isTextScaleEnabled();
        }

        // The count is read before anything is restored, so the later check can push a level back
        // for the caller when it was positive.
        final int modifyCount = canvas.getSaveCount();
        if (mutatable) {
            if (modifyCount > 1) {
                canvas.restore();
            } else if (modifyCount == 1) {
                canvas.restore();
            }
        }
        if (mutatable) {
            // Restoring to this level undoes the clip, translations and scale together at the end.
            int save = canvas.save();
            Rect clipRect = canvas.getClipBounds();
            float textScale = this.textScale;
            int width = clipRect.width();
            int height = clipRect.height();
            // A scale below 1 is clamped to 1 here, so the clip only grows: width 200 at scale 1.5
            // gives 300, at 0.8 it stays 200.
            int scaledWidth = Math.round(width * ((textScale < 1.0f ? 1.0f : textScale)));
            int scaledHeight = Math.round(height * ((textScale < 1.0f ? 1.0f : textScale)));

            boolean scaleBigger = textScale > 1;
            boolean hasMarquee = false;
            // Marquee clipping is considered only when the text is not enlarged; gravityMode 2
            // counts as a marquee outright, otherwise TextView's canMarquee is invoked by
            // reflection and a result that cannot be unboxed reads as false.
            if (!scaleBigger) {
                if (config.gravityMode == 2) {
                    hasMarquee = true;
                } else {
                    Object marquee = getMarquee();
                    if (marquee != null) {
                        if (null == canMarqueeMethod) {
                            canMarqueeMethod = VReflectionUtils.getDeclaredMethod(tv, "canMarquee");
                        }
                        if (null != canMarqueeMethod) {
                            Object object = VReflectionUtils.invokeMethod(tv, canMarqueeMethod);
                            hasMarquee = VStringUtils.safeUnboxBoolean(object, false);
                        }
                    }
                }
            }
            if (!scaleBigger && hasMarquee) {
                // 文字未放大且有跑马灯时，调整裁剪边框
                int offsetX = Math.max(0, Math.round(((scaledWidth - width) * (0.025f * 2 + 1)) / 2));
                clipRect.left = clipRect.left + tv.getCompoundPaddingLeft() - offsetX;
                clipRect.right = clipRect.right - tv.getCompoundPaddingRight() - offsetX;

                // The vertical clip is widened by half the scaled height on each side.
                int offsetY = scaledHeight / 2;
                clipRect.top = clipRect.top - offsetY;
                clipRect.bottom = clipRect.bottom + offsetY;
            } else {
                // 按缩放后的尺寸扩展裁剪区域
                if ((config.collapseMode != 0 && tv.getLeft() < VPixelUtils.dp2Px(20)) || tv.getLineCount() > 1) {
                    scaledHeight = scaledHeight * 2;
                }
                // The clip grows rightward in both directions; collapsePosition below places it.
                if (tv.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                    clipRect.right = clipRect.left + scaledWidth;
                } else {
                    clipRect.right = clipRect.left + scaledWidth;
                }
                clipRect.bottom = clipRect.top + scaledHeight;

                // xy holds the growth on each axis and collapsePosition picks the anchored edge;
                // with width 200 at scale 1.5 the growth is 100, so position 0 in LTR keeps the
                // left edge (0), 1 shifts by -50 to centre, and 2 in LTR shifts by -100 to keep
                // the right edge; other positions keep the raw growth.
                int[] xy = {scaledWidth - width, scaledHeight - height};
                if (config.collapsePosition == 0) {
                    xy[0] = xy[0] * (tv.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? 0 : -1);
                    xy[1] = 0;
                } else if (config.collapsePosition == 1) {
                    xy[0] = xy[0] / 2 * -1;
                    xy[1] = xy[1] / 2 * -1;
                } else if (config.collapsePosition == 2) {
                    xy[0] = xy[0] * (tv.getLayoutDirection() != View.LAYOUT_DIRECTION_LTR ? 0 : -1);
                    xy[1] = 0;
                }
                clipRect.offset(xy[0], xy[1]);
            }
            canvas.clipRect(clipRect);

            // For multi-line text the y shift is the distance from the first text line's centre to
            // the view's centre, scaled by how far the percent lies into [-1, 0]; a line spanning
            // 0..40 in a 100-high view gives -30, and at percent -0.5 the shift is 15.
            float collapsingPercent = config.getCollapsingPercent();
            boolean mutiLine = tv.getLineCount() > 1;
            if (mutiLine) {
                int top = this.getLineTop(0);
                int offsetY = (this.getLineBottom(0) - top) / 2 + top - tv.getHeight() / 2;
                float progress = MathUtils.abs(MathUtils.constrain(collapsingPercent, -1.0f, 0.0f));
                float dy = MathUtils.abs(offsetY) * progress;
                canvas.translate(translateXY[0], dy);
            } else {
                canvas.translate(translateXY[0], translateXY[1]);
            }

            // 平移偏移量适配跑马灯绘制文本
            Object marquee = getMarquee();
            if (marquee != null) {
                Object object = getMarquee();
                boolean isRunning = false;
                if (object != null) {
                    if (null == isRunningMethod) {
                        isRunningMethod = VReflectionUtils.getDeclaredMethod(object, "isRunning");
                    }
                    if (null != isRunningMethod) {
                        object = VReflectionUtils.invokeMethod(marquee, isRunningMethod);
                        isRunning = VStringUtils.safeUnboxBoolean(object, false);
                    }
                }
                if (isRunning) {
                    float adjust = -VStringUtils.safeUnboxFloat(VReflectionUtils.invokeMethod(getMarquee(), "getScroll",
                            new Class[0], new Object[0]), 0);
                    canvas.translate(getParagraphDirection(0) * adjust, 0);
                }
            }

            // When collapseMode is non-zero and the view sits near its parent's left edge, the
            // text moves up by percent times the vertical collapse distance unless the config
            // fixes it; at percent -1 or below the second translation cancels the first.
            if (config.collapseMode != 0 && tv.getLeft() < VPixelUtils.dp2Px(20)) {
                // 控件适配竖方向的移动
                int yOffset;
                if (config.isVerticalOffsetFixed()) {
                    yOffset = 0;
                } else {
                    yOffset = (int) (config.getCollapsingPercent() * config.getVerticalCollapseDistance());
                }
                canvas.translate(0, -yOffset);
                if (config.getCollapsingPercent() <= -1) {
                    canvas.translate(0, yOffset);
                }
            }

            // Scaling is applied after the translations, so they stay in unscaled pixels and only
            // the text is scaled around pivot.
            canvas.scale(textScale, textScale, pivot[0], pivot[1]);

            if (mutiLine) {
                // Cross-fade between the layout and collapsedText: at percent -0.5 progress is
                // 127.5, so both draw at alpha 127; at -1 only collapsedText remains, at 0 only
                // the layout.
                float progress = MathUtils.abs(MathUtils.constrain(collapsingPercent, -1f, 0)) * 255f;
                // 多行折叠态渐变消失动画
                this.paint.setAlpha((int) (255f - progress));
                drawLayout(canvas, highlightPaths, highlightPaints, selectPath, selectPaint, cursorOffsetVertical);

                this.paint.setAlpha((int) progress);
                // 多行折叠态只保留最后一行清晰态文本直接绘制，不使用 layout
                CharSequence collapsedText = config.getCollapsedText();
                if (!TextUtils.isEmpty(collapsedText)) {
                    // The collapsed text is drawn at the first line's left edge and baseline of
                    // the delegate.
                    float x = this.getDelegate().getLineLeft(0);
                    float y = this.getDelegate().getLineBaseline(0);
                    canvas.drawText(collapsedText, 0, collapsedText.length(), x, y, this.paint);
                }
            } else {
                drawLayout(canvas, highlightPaths, highlightPaints, selectPath, selectPaint, cursorOffsetVertical);

                // For single-line text, when the marquee asks for a ghost copy, the layout is
                // drawn a second time after moving by getGhostOffset in the paragraph direction.
                marquee = getMarquee();
                if (marquee != null) {
                    Object object = getMarquee();
                    boolean shouldDrawGhost = false;
                    if (object != null) {
                        if (null == shouldDrawGhostMethod) {
                            shouldDrawGhostMethod = VReflectionUtils.getDeclaredMethod(object, "shouldDrawGhost");
                        }
                        if (null != shouldDrawGhostMethod) {
                            object = VReflectionUtils.invokeMethod(marquee, shouldDrawGhostMethod);
                            shouldDrawGhost = VStringUtils.safeUnboxBoolean(object, false);
                        }
                    }
                    if (shouldDrawGhost) {
                        object = getMarquee();
                        if (object != null) {
                            if (null == getGhostOffsetMethod) {
                                getGhostOffsetMethod = VReflectionUtils.getDeclaredMethod(object, "getGhostOffset");
                            }
                            if (null != getGhostOffsetMethod) {
                                object = VReflectionUtils.invokeMethod(marquee, getGhostOffsetMethod);
                                float dx = VStringUtils.safeUnboxFloat(object, 0);
                                canvas.translate(getParagraphDirection(0) * dx, 0);
                                drawLayout(canvas, highlightPaths, highlightPaints, selectPath, selectPaint, cursorOffsetVertical);
                            }
                        }
                    }
                }
            }
            // Back to the level saved above; if the caller had a positive save count, one level is
            // pushed again for the caller's own restore.
            canvas.restoreToCount(save);
            if (modifyCount > 0) {
                canvas.save(); // 满足封装动画对canvas的修改
            }
        } else {
            // Plain path: no clip, translation or scale is applied.
            drawLayout(canvas, highlightPaths, highlightPaints, selectPath, selectPaint, cursorOffsetVertical);
        }
    }

    // 通过代理 Layout 绘制文本
    public void drawLayout(final Canvas canvas, final List<Path> highlightPaths, final List<Paint> highlightPaints, final Path selectPath,
                            final Paint selectPaint, final int cursorOffsetVertical) {
        // The overload taking highlight lists is called from API 34 (UPSIDE_DOWN_CAKE); below that
        // only the selection path and paint are passed on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.getDelegate().draw(canvas, highlightPaths, highlightPaints, selectPath, selectPaint, cursorOffsetVertical);
        } else {
            this.getDelegate().draw(canvas, selectPath, selectPaint, cursorOffsetVertical);
        }
    }

    /**
     * Returns Boolean.TRUE, not a marquee object, when ellipsize is not MARQUEE; otherwise reads
     * TextView's mMarquee field by reflection.
     */
    public Object getMarquee() {
        if (textView.getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
            return Boolean.TRUE;
        }
        if (marquee == null) {
            marquee = VReflectionUtils.getDeclaredFieldValue(textView, "mMarquee");
        }
        return marquee;
    }

    // 延迟实例化并缓存代理 Layout
    public Layout getDelegate() {
        // Letter spacing on the shared paint is zeroed on every call, before the cache check, so
        // it also happens when the cached layout is returned.
        String text = textView.getText().toString();
        TextPaint paint = this.paint;
        paint.setLetterSpacing(0.0F);
        if (cachedLayout != null) {
            return cachedLayout;
        } else if (sourceLayout instanceof DynamicLayout) {
            cachedLayout = sourceLayout;
            return cachedLayout;
        } else if (sourceLayout instanceof StaticLayout) {
            cachedLayout = sourceLayout;
            return cachedLayout;
        } else {
            cachedLayout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, sourceLayout.getWidth())
                    .setIncludePad(true)
                    .setAlignment(sourceLayout.getAlignment())
                    .setLineSpacing(sourceLayout.getSpacingAdd(), sourceLayout.getSpacingMultiplier())
                    .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                    .setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(sourceLayout.getEllipsizedWidth())
                    .setMaxLines(textView.getMaxLines())
                    .build();
            return cachedLayout;
        }
    }

    // 兼容绘制边框
    @Override
    public RectF computeDrawingBoundingBox() {
        return this.getDelegate().computeDrawingBoundingBox();
    }

    // 重新计算文本的平移量、缩放中心点和缩放比例
    public void updateOffsets() {
        // Clearing the cache and calling getDelegate rebuilds the delegate from the current source
        // before its height is read below.
        cachedLayout = null;
        getDelegate();
        TextView tv = this.textView;
        final CollapseTextConfig config = this.config;
        pivot = config.getScalePivot();
        int[] offsetXY = new int[2];
        final int scrollX;
        final int scrollY;
        int translateY = 0;
        int left = tv.getCompoundPaddingLeft();
        int right = tv.getCompoundPaddingRight();
        int top = tv.getCompoundPaddingTop();
        int bottom = tv.getCompoundPaddingBottom();
        scrollX = tv.getScrollX();
        scrollY = tv.getScrollY();
        int paddingTop = tv.getExtendedPaddingTop();
        int paddingBottom = tv.getExtendedPaddingBottom();
        int vspace;

        // Only vertical gravity matters: TOP leaves translateY at 0, BOTTOM uses all spare space
        // and any other value uses half; a measured height of 100 with extended paddings 10 and 10
        // and text height 40 leaves 40 spare, giving 40 at BOTTOM and 20 otherwise, and text
        // taller than the space gives 0.
        final int verticalGravity = tv.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        switch (verticalGravity) {
            case Gravity.TOP:
                break;
            default:
                vspace = tv.getMeasuredHeight() - (paddingTop + paddingBottom);
                int textHeight = getDelegate().getHeight();
                if (textHeight < vspace) {
                    translateY = vspace - textHeight;
                    translateY = (verticalGravity == Gravity.BOTTOM) ? translateY : (translateY >> 1);
                }
                break;
        }
        offsetXY[0] = left;
        offsetXY[1] = paddingTop + translateY;
        this.translateXY = offsetXY;
        this.textScale = config.getTextSizeScale();
    }

    /**
     * These overrides answer from the delegate, so measuring, ellipsizing and hit-testing match
     * what drawLayout paints.
     */
    @Override
    public int getBottomPadding() {
        return this.getDelegate().getBottomPadding();
    }

    @Override
    public int getEllipsisCount(final int line) {
        return this.getDelegate().getEllipsisCount(line);
    }

    @Override
    public int getEllipsisStart(final int line) {
        return this.getDelegate().getEllipsisStart(line);
    }

    @Override
    public int getEllipsizedWidth() {
        return getDelegate().getEllipsizedWidth();
    }

    @Override
    public int getEndHyphenEdit(final int line) {
        return this.getDelegate().getEndHyphenEdit(line);
    }

    @Override
    public int getHeight(final boolean cap) {
        return this.getDelegate().getHeight(cap);
    }

    @Override
    public int getIndentAdjust(final int line, final Layout.Alignment align) {
        return this.getDelegate().getIndentAdjust(line, align);
    }

    @Override
    public int getLineBounds(final int line, final Rect bounds) {
        return this.getDelegate().getLineBounds(line, bounds);
    }

    @Override
    public boolean getLineContainsTab(final int line) {
        return this.getDelegate().getLineContainsTab(line);
    }

    @Override
    public int getLineCount() {
        return this.getDelegate().getLineCount();
    }

    @Override
    public int getLineDescent(final int line) {
        return this.getDelegate().getLineDescent(line);
    }

    @Override
    public int getLineExtra(final int line) {
        return this.getDelegate().getLineExtra(line);
    }

    @Override
    public int getLineForVertical(final int vertical) {
        return this.getDelegate().getLineForVertical(vertical);
    }

    @Override
    public float getLineLeft(final int line) {
        return this.getDelegate().getLineLeft(line);
    }

    /**
     * Unlike the overrides around it, this one answers from the StaticLayout superclass, not the
     * delegate.
     */
    @Override
    public int getLineLetterSpacingUnitCount(int line, boolean includesTrailingSpaces) {
        return super.getLineLetterSpacingUnitCount(line, includesTrailingSpaces);
    }

    @Override
    public float getLineRight(final int line) {
        return this.getDelegate().getLineRight(line);
    }

    @Override
    public int getLineStart(final int line) {
        return this.getDelegate().getLineStart(line);
    }

    @Override
    public int getLineTop(final int line) {
        return this.getDelegate().getLineTop(line);
    }

    @Override
    public int getLineVisibleEnd(final int line) {
        return this.getDelegate().getLineVisibleEnd(line);
    }

    @Override
    public float getLineWidth(final int line) {
        // Subtracts the extra advance that the source layout's mTextLayoutHelper reports through
        // getRunAdvanceAddWidth for the line's visible span, both reached by reflection; 0 is the
        // fallback given to safeUnboxFloat, which leaves the delegate width as it is.
        final int start = this.getLineStart(line);
        final int visibleEnd = this.getLineVisibleEnd(line);
        if (this.textLayoutHelper == null) {
            this.textLayoutHelper = VReflectionUtils.getDeclaredFieldValue(this.sourceLayout, "mTextLayoutHelper");
        }
        float addWidth = VStringUtils.safeUnboxFloat(VReflectionUtils.invokeMethod(this.textLayoutHelper, "getRunAdvanceAddWidth",
                new Class[]{int.class, int.class}, new Object[]{start, visibleEnd - start}), 0);
        return getDelegate().getLineWidth(line) - addWidth;
    }

    @Override
    public int getParagraphDirection(final int line) {
        return this.getDelegate().getParagraphDirection(line);
    }

    @Override
    public int getStartHyphenEdit(final int line) {
        return this.getDelegate().getStartHyphenEdit(line);
    }

    @Override
    public int getTopPadding() {
        return this.getDelegate().getTopPadding();
    }

    public CollapseTextLayout(Layout source, TextView textView, CollapseTextConfig config) {
        // The superclass is laid out from the source's text, paint and width with the TextView's
        // line spacing and includePad false; the reflective write then sets the source's own
        // mIncludePad to false.
        super(source.getText(), source.getPaint(), source.getWidth(), source.getAlignment(), textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), false);
        this.sourceLayout = source;
        VReflectionUtils.setFieldValue(source, "mIncludePad", Boolean.FALSE);
        this.config = config;
        this.textView = textView;
        // Layout.getPaint returns the source's own TextPaint object, so the flag and alpha changes
        // made here also reach the source layout.
        this.paint = source.getPaint();
        this.paint.setFlags(this.paint.getFlags() | Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG); // 抗锯齿、亚像素文本
    }
}
