package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that keeps touches on a dialog's own area (2 the dialog's bounds cover, 4 the
 * bottom sheet) from reaching what lies behind it.
 */
public final class TouchConsumingListener implements View.OnTouchListener {
    public final int r;
    public final Object s;

    public TouchConsumingListener(Object obj, int i) {
        this.r = i;
        this.s = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
