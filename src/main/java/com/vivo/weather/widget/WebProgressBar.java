/*
 * Draws a web-page loading bar that simulates smooth progress. setProgress only sets a start,
 * target or finished state. onDraw redraws itself about every 30 ms and advances progress by
 * elapsed time at rates that fall as the bar fills. At 99% it stalls until setProgress(100) sets
 * it to 1. The next frame then switches to a finishing phase that stretches the bar to full width
 * and fades it, until reset hides the view. A tail drawable slides along behind the bar with
 * stepped alpha.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

public class WebProgressBar extends View {
    private static final String TAG = "WebProgressBar";
    //显示在进度条头部的drawable
    public final Drawable headDrawable;
    //显示在进度条身体部分的drawable
    public final Drawable barDrawable;
    //显示在进度条尾部的drawable
    public final Drawable tailDrawable;

    /**
     * Shown fraction from 0 to 1. It rests at 0.02 rather than 0, so a thin bar shows at the
     * start.
     */
    public float progress;          // current progress, can be partial
    public final Context context;
    public boolean finishing;       // true if we're doing the finish animation
    public int tailAlpha = 255;  //尾部透明度

    /**
     * Left edge of the tail in pixels. -10000 parks it off screen until onDraw snaps it to minus
     * the tail width.
     */
    public int tailOffset;   //尾部部分的偏移

    //进度条高度
    public final int barHeight = 6;
    public long lastFrameTime;  //上次刷新时间戳
    public float speed; //加载速度
    public float targetProgress; // 目标加载进度
    /**
     * Pixels travelled, at 8 px per elapsed millisecond. In the finishing phase it drives both the
     * fade and the stretch.
     */
    public float distance; //视图加载的宽度距离
    public final Rect progressRect = new Rect();  //进度

    public WebProgressBar (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebProgressBar (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        int screenWidth = WeatherUtils.getScreenWidth(context);
        WeatherLog.verbose(TAG,"init start");
        setWillNotDraw(false);
        setBackgroundColor(Color.TRANSPARENT);
        setBackgroundDrawable(null);
        // reset runs before the drawables exist; it touches none of them and leaves the bar
        // invisible.
        reset();
        headDrawable = this.context.getResources().getDrawable(R.drawable.card_back_panel_progress_round);
        headDrawable.setBounds(0, 0, headDrawable.getIntrinsicWidth(), barHeight);
        barDrawable = this.context.getResources().getDrawable(R.drawable.card_back_panel_progress_round_bg);
        // The body starts as wide as the screen, and onDraw sets its bounds again on every frame.
        barDrawable.setBounds(0, 0, screenWidth, barHeight);
        tailDrawable = this.context.getResources().getDrawable(R.drawable.card_back_panel_progress_tail);
        tailDrawable.setBounds(0, 0, tailDrawable.getIntrinsicWidth(), barHeight);
    }

    /**
     * 设置进度
     */
    public final void setProgress(int progressValue) {

        // Input is clamped to 0..100 and then scaled to a fraction, so 45 becomes 0.45.
        if (progressValue < 0 ) progressValue = 0;
        else if (progressValue > 100) progressValue = 100;

        float value = progressValue * 0.01f;

        // A partial value arriving during the finishing phase means a new load, so the bar
        // restarts.
        if (finishing && value != 1.0f) {
            reset();
        }

        if (value == 0.0f) {
            // 最开始
            progress = 0.02f;
            targetProgress = 0.0f;
            lastFrameTime = System.currentTimeMillis();
            speed = 0.0f;
            if ( getVisibility() != View.VISIBLE ){
                barDrawable.setAlpha(255);
                setVisibility(View.VISIBLE);
            }
            reset();
        } else if (value == 1.0f) {
            // 完成加载
            progress = 1.0f;
            targetProgress = 0.0f;
            lastFrameTime = 0;
            speed = 0.0f;
            tailOffset = -10000;
            if ( getVisibility() != View.VISIBLE )
            {
                barDrawable.setAlpha(255);
                setVisibility(View.VISIBLE);
            }
        } else {
            // 加载中
            if (progress == 1.0f) progress = 0.02f;
            // The target only moves forward. Example: with progress 0.3 and target 0.5,
            // setProgress(40) is ignored.
            if (value > progress && value > targetProgress)
                targetProgress = value;

            if ( getVisibility() != View.VISIBLE )
            {
                lastFrameTime = System.currentTimeMillis();
                speed = 0.0f;
                barDrawable.setAlpha(255);
                setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 复位
     */
    public final void reset () {
        progress = 0.02f;
        targetProgress = 0;
        finishing = false;
        distance = 0;
        tailOffset = -10000;
        if ( getVisibility() != View.INVISIBLE)
            setVisibility(View.INVISIBLE);
    }

    /**
     * 当前进度
     */
    public int getProgress() {
        // Truncates, so 0.456 reports 45.
        return (int) (progress * 100.0f);
    }

    /**
     *方法来绘制进度条
     */
    @Override
    public final void onDraw(Canvas canvas) {

        long currentTime = System.currentTimeMillis(); //时间戳
        long delta = currentTime - lastFrameTime;

        // Elapsed time divided by 500 ms, so a 30 ms frame gives 0.06 and adds 240 px to distance.
        float physicalDelta = Math.abs((float) delta / 500.0f); //加载速度

        speed = physicalDelta;  //加载速度
        distance += speed * 4000;
        lastFrameTime = currentTime;

        // Schedules the next frame 30 ms after the previous one. For example, a 12 ms gap waits 18
        // ms, and a 40 ms gap redraws at once.
        long delay = 30 - delta;
        postInvalidateDelayed(delay < 0 ? 0 : delay);  //最快为30ms刷新一次

        if (finishing) {
            // Alpha falls linearly from 200 to 0 as distance grows to twice the width. Example:
            // width 1000 and distance 500 give 150. The bar is reset, and so hidden, as soon as
            // distance passes one width.
            int barAlpha = (int) ((1 - distance / (getMeasuredWidth() * 2d)) * 200); //控制透明度
            if (barAlpha < 0) barAlpha = 0;
            if (distance > getMeasuredWidth()) reset();
            barDrawable.setAlpha(barAlpha);
            float realProgress = progressRect.width();
            float progressPixels = getMeasuredWidth() - progressRect.width();
            // Width grows from the last partial bar to the full view as distance goes from 0 to
            // the width. Example: a 900 px bar in a 1000 px view at distance 500 is drawn 950 px
            // wide.
            int pixels = (int) (realProgress + (distance / getMeasuredWidth() * progressPixels ));
            if (distance == 0) pixels = getMeasuredWidth();
            barDrawable.setBounds(0, 0, pixels, barHeight);
            barDrawable.draw(canvas);
        } else {
            // With the lower clamp, alpha stays at 200 for any non-negative distance.
            int barAlpha = (int) ((1 - distance / (getMeasuredWidth() * 15d)) * 200);
            if (barAlpha < 200) barAlpha = 200;
            barDrawable.setAlpha(barAlpha);
            // Per 500 ms, progress grows by 0.35 below 10%, by 0.3 up to the target, by 0.15 up to
            // 50%, by 0.05 up to 95.8% and by 0.005 up to 99%. Each capped band stops exactly at
            // its limit. Example: a 30 ms frame at 20% with a 60% target adds 0.018.
            if (progress < 0.1f) {
                progress += physicalDelta * 0.35f;    //0%~10%
                if(progress > 0.1f) progress = 0.1f;
            } else if (progress < targetProgress){
                progress += physicalDelta * 0.3f;    //10%~targetProgress%
            } else if (progress < 0.5f) {
                progress += physicalDelta * 0.15f;    //targetProgress%~50%
                if(progress > 0.5f) progress = 0.5f;
            } else if (progress < 0.958f) {
                progress += physicalDelta * 0.05f;    //50%~95.8%
                if(progress > 0.958f) progress = 0.958f;
            } else if (progress < 0.99f) {
                progress += physicalDelta * 0.005f;    //95.8%~99%
                if(progress > 0.99f) progress = 0.99f;
            } else if (Math.abs(progress - 1f) < 0.001f || progress > 1.0f) {
                progress = 1f;                        //最终100%进度
                finishing = true;
                distance = 0;
            }

            // At 1 the rectangle keeps its last partial width, which the finishing phase stretches
            // from.
            if(progress < 1.0f){
                progressRect.right = (int) (progress * getMeasuredWidth());
                progressRect.bottom = getMeasuredHeight();
            }

            int width = progressRect.width();
            barDrawable.setBounds(0, 0, width, barHeight);
            barDrawable.draw(canvas);

            // 在进度条头部绘制圆滑的drawable
            canvas.save();
            // Shifting by the head's width lines up the rounded head's right edge with the end of
            // the bar.
            canvas.translate(progressRect.width() - headDrawable.getIntrinsicWidth(), 0);
            headDrawable.draw(canvas);
            canvas.restore();

            //尾部部分
            int tailProgressWidth = progressRect.width();

            int tailWidth = tailDrawable.getIntrinsicWidth();

            int offset = tailOffset;
            int tallyPoint = tailProgressWidth - tailWidth;
            int tallyMax = -tailWidth;
            int rightLimit = getMeasuredWidth() - tailWidth;

            // The tail moves 10 px per frame, but only while the bar covers more than 80% of the
            // view.
            if (progressRect.width() > getMeasuredWidth() * 0.8) offset += 10;

            // Once the tail passes the bar's end it is hidden, and once it passes the view's right
            // edge it wraps back to minus its width. Example: with a 1000 px view, a 100 px tail
            // and an 850 px bar, it is hidden once the offset exceeds 750.
            if (offset > tallyPoint) {
                if (offset > rightLimit) {
                    offset = tallyMax;
                }

                // tailAlpha caches the last alpha set, so setAlpha is called only when the level
                // changes.
                if (tailAlpha != 0) {
                    tailAlpha = 0;
                    tailDrawable.setAlpha(0);                   //隐藏起来
                }
            } else if (offset < tallyMax) {
                offset = tallyMax;
                if (tailAlpha != 204) {
                    tailAlpha = 204;
                    tailDrawable.setAlpha(204);         //80%的透明度
                }
            } else if (offset >= tailProgressWidth * 0.8f - tailWidth) {
                if (tailAlpha != 255) {
                    tailAlpha = 255;
                    tailDrawable.setAlpha(255);                   //显示出来
                }
            } else {
                if (tailAlpha != 204) {
                    tailAlpha = 204;
                    tailDrawable.setAlpha(204);           //80%的透明度
                }
            }

            tailOffset = offset;

            canvas.save();
            canvas.translate(tailOffset, 0);
            tailDrawable.draw(canvas);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
