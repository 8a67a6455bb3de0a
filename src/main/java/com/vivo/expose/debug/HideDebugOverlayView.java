/*
 * Debug overlay View that outlines tracked scroll containers in red and prints a summary line
 * counting them and the exposing elements, plus an optional hint line. Both maps are filled from
 * outside the class. Each invalidate rechecks them: once both are empty it arms removeSelfTask on
 * the shared main-thread handler for five seconds later, and any tracked entry cancels that task.
 */
package com.vivo.expose.debug;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.task2.ActionTask;

import com.vivo.expose.model.ElementState;
import com.vivo.expose.model.ExposeAppData;
import com.vivo.expose.root.Exposable;

import expose.MainThreadHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import overlay.OverlayState;

import pager.StringHelper;

public class HideDebugOverlayView extends View {
    public TextPaint largeTextPaint;
    public int largeTextHeight;
    public TextPaint smallTextPaint;
    public int smallTextHeight;
    /**
     * Maps each Exposable to the Rect that onDraw outlines for it, and its size feeds the summary
     * text.
     */
    public final HashMap scrollContainers;
    public final HashMap exposingElements;
    public Paint rectPaint;
    public Paint outlinePaint;
    public final ActionTask removeSelfTask;
    public OverlayState removeSelfListener;
    public String hintExtra;

    public HideDebugOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollContainers = new HashMap();
        exposingElements = new HashMap();
        removeSelfTask = new ActionTask(this, 1);
        initPaints();
    }

    public HideDebugOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollContainers = new HashMap();
        exposingElements = new HashMap();
        removeSelfTask = new ActionTask(this, 1);
        initPaints();
    }

    public final void initPaints() {
        rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.RED);
        rectPaint.setStrokeWidth(6.0F);
        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3.0F);
        outlinePaint.setColor(Color.BLUE);
        largeTextPaint = new TextPaint();
        largeTextPaint.setColor(Color.RED);
        // Converts 14sp to pixels, rounding to nearest. At scaledDensity 3.0, 14*3+0.5 = 42.5,
        // which truncates to 42 px. The small paint applies the same rule to 10sp, giving 30 px.
        largeTextPaint.setTextSize((int)(14.0f*getContext().getResources().getDisplayMetrics().scaledDensity+0.5f));
        smallTextPaint = new TextPaint();
        smallTextPaint.setColor(Color.BLUE);
        smallTextPaint.setTextSize((int)(10.0f*getContext().getResources().getDisplayMetrics().scaledDensity+0.5f));

        Rect textBounds = new Rect();
        // Measures a six-character sample mixing Latin and CJK glyphs, so the stored height covers
        // both scripts.
        smallTextPaint.getTextBounds("test测试", 0, 6, textBounds);
        smallTextHeight = textBounds.bottom - textBounds.top;
        largeTextPaint.getTextBounds("test测试", 0, 6, textBounds);
        largeTextHeight = textBounds.bottom - textBounds.top;
    }

    @Override
    public final void invalidate() {
        super.invalidate();
        // Schedule self-removal once nothing is tracked any more
        if (scrollContainers.isEmpty() && exposingElements.isEmpty()) {
            Handler handler = MainThreadHandler.mainHandler;
            // Removing before posting keeps at most one pending removal, so each empty-state
            // invalidate restarts the five-second countdown.
            handler.removeCallbacks(removeSelfTask);
            handler.postDelayed(removeSelfTask, 5000L);
        } else {
            MainThreadHandler.mainHandler.removeCallbacks(removeSelfTask);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator entryIterator = scrollContainers.entrySet().iterator();

        while(entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            Exposable exposable = (Exposable)entry.getKey();
            Rect rect = (Rect)entry.getValue();
            if (exposable != null && rect != null) {
                // Each edge is inset by 3 px, half the 6 px stroke, so the centered stroke's outer
                // edge lands on the rect instead of spilling past it.
                canvas.drawRect((float)(rect.left + 3), (float)(rect.top + 3), (float)(rect.right - 3), (float)(rect.bottom - 3), rectPaint);
            }
        }

        Iterator elementIterator = exposingElements.entrySet().iterator();

        while(elementIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)elementIterator.next();
            ExposeAppData exposeAppData = (ExposeAppData)entry.getKey();
            ElementState elementState = (ElementState)entry.getValue();
        }

        String text = "";
        if (scrollContainers.size() != 0) {
            text = "滚动容器可见:" + scrollContainers.size() + "个  ";
        }

        if (exposingElements.size() != 0) {
            text = StringHelper.createBuilderPair(text, "正在曝光的元素:").append(exposingElements.size()).append("个").toString();
        }

        if (!TextUtils.isEmpty(text)) {
            // The summary baseline sits at three large-text heights and the hint at four, both 20
            // px from the left. With largeTextHeight 30 this gives y=90 and y=120.
            canvas.drawText(text, 20.0F, (float)(largeTextHeight * 3), largeTextPaint);
        }

        if (!TextUtils.isEmpty(hintExtra)) {
            canvas.drawText(hintExtra, 20.0F, (float)(largeTextHeight * 4), largeTextPaint);
        }
    }

    public void setOnRemoveSelfListener(OverlayState removeSelfListener) {
        this.removeSelfListener = removeSelfListener;
    }

    public void setHintExtra(String hintExtra) {
        this.hintExtra = hintExtra;
    }
}
