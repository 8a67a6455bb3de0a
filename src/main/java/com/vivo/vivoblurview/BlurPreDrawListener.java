/*
 * Runs before each frame of a RealtimeBlurView is drawn. It captures the part of the target view
 * lying under the blur view into a downsampled bitmap, blurs it through the view's BlurStrategy,
 * and asks the view to redraw when the output bitmap is new or always-invalidate is set. The
 * listener reads and writes the view's fields directly: the bitmaps, the input canvas, the dirty
 * flag and the drawing counters. Bitmaps are recreated when the scaled size changes, and the
 * strategy is prepared again whenever they are new or the view is dirty.
 */
package com.vivo.vivoblurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewTreeObserver;

public final class BlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final RealtimeBlurView blurView;

    /**
     * 拿到一个自定义的模糊视图
     *
     * @param blurView 自定义的模糊视图
     */
    public BlurPreDrawListener(RealtimeBlurView blurView) {
        this.blurView = blurView;
    }


    /**
     * 视图绘制前的回调方法
     *
     * @return 总是返回 true，继续本次绘制
     */
    @Override
    public final boolean onPreDraw() {
        // 定义 viewLocation 数组，用于保存视图的位置
        final int[] viewLocation = new int[2];

        // 获取模糊视图的输出位图
        final Bitmap oldOutputBitmap = blurView.outputBitmap;

        // 获取模糊视图中需要被模糊化的视图
        final View targetView = blurView.blurredView;

        // 如果需要被模糊化的视图不为空且模糊视图当前可见
        if (targetView != null && blurView.isShown()) {
            // 获取模糊视图的模糊半径
            final float radius = blurView.blurRadius;
            // Only an exact zero radius turns blurring off; any other value goes on to the blur
            // path.
            if (radius == 0.0F) {
                // 模糊半径为0时不做模糊，释放资源
                blurView.release();
            } else {
                // 根据下采样率调整模糊半径和下采样率
                float downSampleFactor = blurView.downsampleFactor;
                float scaledRadius = radius / downSampleFactor;
                // Caps the per-pixel radius at 25 by downsampling further instead. For example,
                // radius 30 with factor 1 gives 30, so the factor becomes 1 * 30 / 25 = 1.2 and
                // the radius 25, while radius 10 with factor 4 gives 2.5 and stays unchanged. 25
                // is the top of the range ScriptIntrinsicBlur accepts.
                if (scaledRadius > 25.0F) {
                    downSampleFactor = downSampleFactor * scaledRadius / 25.0F;
                    scaledRadius = 25.0F;
                }
                final float finalRadius = scaledRadius;
                final float finalDownSampleFactor = downSampleFactor;

                // 获取模糊视图的宽高
                final int width = blurView.getWidth();
                final int height = blurView.getHeight();

                // 根据下采样率计算出缩小后的位图宽高
                final int scaledWidth = Math.max(1, (int) ((float) width / finalDownSampleFactor));
                final int scaledHeight = Math.max(1, (int) ((float) height / finalDownSampleFactor));

                // dirty is copied locally so it can be forced true for new bitmaps without
                // touching the view's flag until prepare succeeds.
                boolean dirty = blurView.dirty;
                final Canvas canvas = blurView.inputCanvas;
                BlurStrategy strategy = blurView.strategy;

                // 如果位图尚未创建或尺寸发生变化，需要重新生成
                if (canvas == null || blurView.outputBitmap == null || blurView.outputBitmap.getWidth() != scaledWidth || blurView.outputBitmap.getHeight() != scaledHeight) {
                    // 释放 input 和 output 位图
                    blurView.releaseBitmap();

                    // 重新创建 input 和 output 位图
                    boolean success = false;

                    // Throwable is caught so that an OutOfMemoryError from either createBitmap
                    // goes to the failure branch below instead of escaping the draw pass.
                    try {
                        Bitmap.Config config = Bitmap.Config.ARGB_8888;
                        blurView.inputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, config);

                        if (blurView.inputBitmap != null) {
                            // 创建 inputCanvas 画布
                            blurView.inputCanvas = new Canvas(blurView.inputBitmap);

                            // 创建 outputBitmap
                            blurView.outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, config);

                            success = blurView.outputBitmap != null;
                        }
                    } catch (Throwable oom) {
                        // 创建失败（如内存不足）时在下面统一处理
                    }

                    // 如果创建位图失败，释放资源并返回 true
                    if (!success) {
                        // Returning true lets the frame draw without a new blur.
                        blurView.release();
                        return true;
                    }

                    // 新建的位图需要重新准备模糊
                    dirty = true;
                }

                if (dirty) {
                    // 调用 strategy 的 prepare 方法，准备模糊背景
                    if (!strategy.prepare(blurView.getContext(), blurView.inputBitmap, finalRadius)) {
                        // 如果准备失败，直接返回 true
                        return true;
                    }
                    // The flag is cleared only after prepare succeeds, so a failed prepare is
                    // tried again on a later frame while the view stays dirty.
                    blurView.dirty = false;
                }

                // 判断 output 位图是否发生了变化
                final boolean outputChanged = blurView.outputBitmap != oldOutputBitmap;

                // 获取目标视图在屏幕上的位置
                targetView.getLocationOnScreen(viewLocation);

                // 计算模糊视图到目标视图的相对偏移量
                int dx = -viewLocation[0];
                // dx and dy end up as the blur view's screen position minus the target's. For
                // example, a target at (0, 0) and a blur view at (0, 200) give dy = 200, and
                // translate(0, -200) below puts row 200 of the target at the top of the input.
                int dy = -viewLocation[1];

                // 获取模糊视图在屏幕上的位置
                blurView.getLocationOnScreen(viewLocation);

                // 将偏移量加上模糊视图在屏幕上的偏移量
                dx += viewLocation[0];
                dy += viewLocation[1];

                // 用叠加色的 RGB 部分（全透明）清空输入位图
                blurView.inputBitmap.eraseColor(blurView.overlayColor & 0xffffff);

                // 保存当前 canvas 的状态
                final int state = blurView.inputCanvas.save();
                // isDrawing and the static drawingCount are raised before drawing the target and
                // lowered in finally, so they stay balanced even when drawing throws.
                blurView.isDrawing = true;
                RealtimeBlurView.drawingCount++;

                // Scale is applied before translate, so the offset is given in full-size view
                // pixels and shrinks with the content. With factor 1.2, a 200 pixel offset covers
                // about 167 bitmap rows.
                try {
                    // 设置 canvas 的变换矩阵，将目标视图缩放到输入位图的大小
                    blurView.inputCanvas.scale(
                            1.0F * blurView.inputBitmap.getWidth() / blurView.getWidth(),
                            1.0F * blurView.inputBitmap.getHeight() / blurView.getHeight()
                    );

                    // 将变换后的 canvas 平移到目标视图的位置
                    blurView.inputCanvas.translate(-dx, -dy);

                    // 绘制目标视图的背景和内容
                    if (targetView.getBackground() != null) {
                        targetView.getBackground().draw(blurView.inputCanvas);
                    }
                    targetView.draw(blurView.inputCanvas);
                } catch (RealtimeBlurView.StopException e) {
                    // 如果捕获到 StopException，说明模糊背景被中断
                } finally {
                    // 恢复 canvas 的状态
                    blurView.isDrawing = false;
                    RealtimeBlurView.drawingCount--;
                    blurView.inputCanvas.restoreToCount(state);
                }

                // 生成模糊背景图像
                strategy.blur(blurView.inputBitmap, blurView.outputBitmap);

                // 如果 output 位图发生了变化，或者需要一直刷新，重新绘制模糊视图
                if (outputChanged || blurView.alwaysInvalidate) {
                    blurView.invalidate();
                }
            }
        }
        return true;
    }
}
