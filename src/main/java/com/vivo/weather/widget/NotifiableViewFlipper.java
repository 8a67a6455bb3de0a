/*
 * A ViewFlipper subclass whose setDisplayedChild defers entirely to the base class, so flipping
 * behaves as in ViewFlipper and no flip callback is ever delivered.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class NotifiableViewFlipper extends ViewFlipper {
    public NotifiableViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        super.setDisplayedChild(whichChild);
    }

    /**
     * Listener type of setOnFlipListener, which keeps no listener.
     */
    public interface OnFlipListener {
    }

    public void setOnFlipListener(OnFlipListener flipOnListener) {
    }
}
