/*
 * Lets a TextView keep its link handling while passing taps that land outside any clickable span
 * to its parent layout as an ordinary click. The link logic sees every touch first, and only an
 * unconsumed finger-up is forwarded.
 */
package app.sound;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * TextView点击部分冲突方案
 */
public final class ClickFallbackMovementMethod extends LinkMovementMethod {

    public static ClickFallbackMovementMethod instance;

    @Override
    public boolean onTouchEvent(TextView textView, Spannable buffer, MotionEvent event) {
        final boolean consume = super.onTouchEvent(textView, buffer, event);
        if (event.getAction() == MotionEvent.ACTION_UP && !consume) {
            ViewParent parent = textView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).performClick();
            }
        }
        return consume;
    }
}
