/*
 * Dims a view while it is pressed and fades it back on release or cancel, using TalraLinUtils. It
 * never consumes the event, because every path returns false. Views whose context is a
 * PreviewActivity get no effect.
 */
package com.vivo.weather.utils;

import android.view.MotionEvent;
import android.view.View;

import app.talralin.TalraLinUtils;
import com.vivo.weather.PreviewActivity;

public final class PressAlphaTouchListener implements View.OnTouchListener {

    /**
     * Alpha to fade to on press; the no-argument constructor sets 0.3.
     */
    public float pressedAlpha;

    public PressAlphaTouchListener() {
        pressedAlpha = 0.3f;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getContext() instanceof PreviewActivity) {
            WeatherLog.debug("CustomOnTouchListener", view + " be intercepted");
            return false;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                TalraLinUtils.fadeTo(view, this.pressedAlpha);
                return false;
            case MotionEvent.ACTION_UP:
                TalraLinUtils.fadeIn(view, 0.3f);
                // Because false is returned, a clickable view still gets its normal click from its
                // own touch handling; a view that is not clickable gets one fired here on release.
                if (!view.isClickable()) {
                    view.performClick();
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                TalraLinUtils.fadeIn(view, 0.3f);
                return false;
            default:
                return false;
        }
    }

    // Leaves pressedAlpha at its default of 0
    public PressAlphaTouchListener(int i) {
    }
}
