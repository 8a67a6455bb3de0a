/*
 * Touch listener that detects a short tap on a selection button (animType 5). ACTION_DOWN records
 * the time and position. An ACTION_UP within 500 ms and with less than 10 px of movement on each
 * axis then enables the title marquee and requests focus, but only for a button that has a title
 * and is not defaultSelected. It returns false, so the view still handles every event itself.
 */
package ui.button;

import android.view.MotionEvent;
import android.view.View;

public final class ButtonTouchListener implements View.OnTouchListener {

    public ButtonTouchListener(VButtonDelegate button) {
        super();
        this.button = button;
    }

    public final VButtonDelegate button;
    public long downTime;
    public float downX;
    public float downY;

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downTime = System.currentTimeMillis();
                this.downX = event.getX();
                this.downY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                long currentTimeMillis = System.currentTimeMillis();
                float x = event.getX();
                float y = event.getY();
                // a short tap without movement
                if (currentTimeMillis - this.downTime < 500L) {
                    // For example, down at (100, 40) and up at (108, 45) after 300 ms passes. A
                    // move of 10 px or more on either axis fails.
                    if (Math.abs(x - this.downX) < 10.0F) {
                        if (Math.abs(y - this.downY) < 10.0F) {
                            if (this.button.animType == 5
                                    && this.button.titleView != null && !this.button.defaultSelected) {
                                this.button.setMarqueeEnabled();
                                this.button.rootView.requestFocus();
                            }
                        }
                    }
                }
                break;
        }

        return false;
    }
}
