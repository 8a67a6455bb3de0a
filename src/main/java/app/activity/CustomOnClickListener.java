/*
 * Filters view clicks before subclasses see them. onClick drops every click when interception is
 * on and the view's Context is a PreviewActivity. It also drops a second click on the same view
 * that comes within 500 ms of the last accepted click. Only accepted clicks reach onValidClick,
 * and only they update lastView and lastClickTime.
 */
package app.activity;

import android.view.View;

import com.vivo.weather.PreviewActivity;
import com.vivo.weather.utils.WeatherLog;

public abstract class CustomOnClickListener implements android.view.View.OnClickListener {
    public long lastClickTime = 0;
    public View lastView;
    public final boolean needIntercept;

    /**
     * By default, clicks inside a preview are blocked.
     */
    public CustomOnClickListener() {
        this.needIntercept = true;
    }

    public CustomOnClickListener(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }

    public abstract void onValidClick(View view);

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if ((view.getContext() instanceof PreviewActivity) && needIntercept) {
            WeatherLog.debug("CustomOnClickListener", view + " be intercepted");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime as it is, so the 500 ms window is counted from the
        // last accepted click. For example, a click accepted at 0 ms blocks clicks at 300 and 450,
        // and a click at 520 passes. A click on a different view always passes. The difference is
        // taken as an absolute value, so a clock that moves backwards is also treated as close.
        if (!(this.lastView != null && this.lastView == view && Math.abs(currentTimeMillis - this.lastClickTime) < 500)) {
            this.lastView = view;
            this.lastClickTime = currentTimeMillis;
            onValidClick(view);
        } else {
            WeatherLog.debug("CustomOnClickListener", "isFastClick");
            WeatherLog.debug("CustomOnClickListener", "isFastClick\uff1a true");
        }
    }
}
