/*
 * Card view that plays a press effect on itself as touches pass through, then hands every event to
 * normal CardView dispatch. The effect type comes from the pressAnimType layout attribute, default
 * 2. Type 1 scales down on press and back up on release, and any other value fades to pressAlpha
 * and back. Nothing animates while the view sits in a PreviewActivity.
 */
package com.vivo.weather.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.cardview.widget.CardView;

import com.vivo.weather.PreviewActivity;
import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherLog;

import app.talralin.TalraLinUtils;

public class AnimDelegateCardView extends CardView {

    public int pressAnimType = 2; // 点击灰色动画
    public float pressAlpha = 0.3f;

    public AnimDelegateCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public AnimDelegateCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimDelegateViewGroup);
            pressAnimType = typedArray.getInt(R.styleable.AnimDelegateViewGroup_pressAnimType, 2);
        } catch (Exception e) {
            WeatherLog.error("AnimDelegateCardView", e.getMessage());
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!(getContext() instanceof PreviewActivity)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Any value other than 1 takes the fade branch here, so unknown XML values
                    // still fade.
                    if (pressAnimType == 1) {
                        TalraLinUtils.scaleDownView(this);
                    } else {
                        TalraLinUtils.fadeTo(this, pressAlpha);
                    }
                    break;
                }
                // Cancel restores the view the same way as up, so a gesture taken over by a parent
                // does not leave the card pressed.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (pressAnimType == 1) {
                        TalraLinUtils.scaleUpView(this);
                    } else {
                        TalraLinUtils.fadeIn(this, pressAlpha);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // The result always comes from super, so the effect never consumes or blocks an event.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置回弹点击按钮的透明度
     */
    public void setPressAlpha(float pressAlpha) {
        this.pressAlpha = pressAlpha;
    }
}
