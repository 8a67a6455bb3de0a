/*
 * ConstraintLayout that adds a press effect to its own touches and can be switched off with
 * enablePressAnim. pressAnimType, read from the layout attribute with default 2 or set later,
 * picks the effect: 1 scales down and back up, 2 fades to pressAlpha and back, and any other value
 * plays nothing. Every event is still passed to normal ConstraintLayout dispatch, and no effect
 * plays inside a PreviewActivity.
 */
package com.vivo.weather.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.weather.PreviewActivity;
import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherLog;

import app.talralin.TalraLinUtils;

public class AnimDelegateConstraintLayout extends ConstraintLayout {

    public int pressAnimType = 2; // 点击灰色动画
    public float pressAlpha = 0.3f;
    public boolean enablePressAnim = true;

    public AnimDelegateConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public AnimDelegateConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimDelegateViewGroup);
            pressAnimType = typedArray.getInt(R.styleable.AnimDelegateViewGroup_pressAnimType, 2);
        } catch (Exception e) {
            WeatherLog.error("AnimDelegateConstraintLayout", e.getMessage());
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The flag is checked on each event, so turning it off between down and up skips the
        // matching release effect.
        if (enablePressAnim && !(getContext() instanceof PreviewActivity)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (pressAnimType == 1) {
                        TalraLinUtils.scaleDownView(this);
                    } else if (pressAnimType == 2) {
                        TalraLinUtils.fadeTo(this, pressAlpha);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (pressAnimType == 1) {
                        TalraLinUtils.scaleUpView(this);
                    } else if (pressAnimType == 2) {
                        TalraLinUtils.fadeIn(this, pressAlpha);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // Returns super's result unchanged, so the effect never consumes an event.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置回弹点击按钮的透明度
     */
    public void setPressAlpha(float pressAlpha) {
        this.pressAlpha = pressAlpha;
    }

    /**
     * Stores the value without checking it; for example 3 leaves the layout with no press effect
     * at all.
     */
    public void setPressAnimType(int pressAnimType) {
        this.pressAnimType = pressAnimType;
    }

    /**
     * Takes effect from the next touch event; the view's current scale or alpha is not reset here.
     */
    public void setEnablePressAnim(boolean enablePressAnim) {
        this.enablePressAnim = enablePressAnim;
    }
}
