/*
 * Image view with a press effect that can be turned off by the enablePressAnim attribute or field.
 * The pressAnimTypes attribute, default 2, picks the effect: 1 scales down and back up, 2 fades to
 * a fixed alpha of 0.3 and back, and other values play nothing. Events always continue to normal
 * image view dispatch, and no effect plays inside a PreviewActivity.
 */
package com.vivo.weather.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.vivo.weather.PreviewActivity;
import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherLog;

import app.talralin.TalraLinUtils;

public class AnimDelegateImageView extends AppCompatImageView {

    public int pressAnimType = 2; // 点击灰色动画
    public boolean enablePressAnim = true;

    public AnimDelegateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimDelegateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = null;
        try {
            // Reads its own styleable, where the type attribute is named pressAnimTypes, unlike
            // the view groups' pressAnimType.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimDelegateImageView);
            enablePressAnim = typedArray.getBoolean(R.styleable.AnimDelegateImageView_enablePressAnim, true);
            // The XML value is not clamped the way setPressAnimType clamps it, so a value such as
            // 3 gives no press effect.
            pressAnimType = typedArray.getInt(R.styleable.AnimDelegateImageView_pressAnimTypes, 2);
        } catch (Exception e) {
            WeatherLog.error("AnimDelegateImageView", e.getMessage());
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!(getContext() instanceof PreviewActivity) && enablePressAnim) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (pressAnimType == 1) {
                        TalraLinUtils.scaleDownView(this);
                    } else if (pressAnimType == 2) {
                        TalraLinUtils.fadeTo(this, 0.3f);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (pressAnimType == 1) {
                        TalraLinUtils.scaleUpView(this);
                    } else if (pressAnimType == 2) {
                        TalraLinUtils.fadeIn(this, 0.3f);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置点击动画（默认回弹）
     */
    public void setPressAnimType(int pressAnimType) {
        // Values other than 1 or 2 become 2: 5 gives 2, while 1 stays 1.
        this.pressAnimType = (pressAnimType != 1
                && pressAnimType != 2) ? 2 : pressAnimType;
    }

}
