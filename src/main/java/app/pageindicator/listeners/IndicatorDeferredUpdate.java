/*
 * Runnable that applies a deferred refresh to an indicator view, with the work chosen by type.
 * Type 0 rechecks a VPageIndicatorImp after a configuration change, type 1 ends the touched state
 * of a VPageIndicatorImp, and any other type refreshes a VPageIndicatorNumber. Type 0 redraws only
 * when u() returns true or the layout direction differs from the stored one.
 */
package app.pageindicator.listeners;

import android.view.View;

import androidx.fragment.app.LogStringUtils;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.pageindicator.VPageIndicatorImp;
import com.torviria.widget.pageindicator.VPageIndicatorNumber;

public final class IndicatorDeferredUpdate implements Runnable {
    public final View target;
    public int type;

    /**
     * Convenience form for the long-click case; it always yields type 1.
     */
    public IndicatorDeferredUpdate(final VPageIndicatorImp indicator) {
        this(1, (View) indicator);
        this.type = 1;
    }

    public IndicatorDeferredUpdate(int type, final View target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        View target = this.target;
        switch (type) {
            case 0:
                VPageIndicatorImp indicator = (VPageIndicatorImp) target;
                // When u() returns true, the current Y0 and Z0 values are logged and the view is
                // redrawn.
                if (indicator.u()) {
                    StringBuilder message = new StringBuilder("onConfigurationChanged : ");
                    LogStringUtils.o(VPageIndicatorImp.Y0, message, " , ");
                    VLogUtils.d(message.append(Integer.toHexString(VPageIndicatorImp.Z0)).toString());
                    indicator.invalidate();
                }
                // The direction is read fresh on each run and compared with E0. A change stores
                // the new value and redraws, and an unchanged direction does nothing more.
                final boolean rtl = VDisplayUtils.isRtl();
                if (indicator.E0 != rtl) {
                    VLogUtils.d("onConfigurationChanged isRtl : " + indicator.E0 + " to " + rtl);
                    indicator.E0 = rtl;
                    indicator.invalidate();
                    break;
                }
                break;
            case 1:
                VPageIndicatorImp longClickIndicator = (VPageIndicatorImp) target;
                VLogUtils.i("vpageindicator_6.0.0.8", "CheckLongClickExit : " + longClickIndicator.touched);
                // This clears touched once; a second run only logs.
                if (longClickIndicator.touched) {
                    longClickIndicator.touched = false;
                    longClickIndicator.invalidate();
                    break;
                }
                break;
            default:
                // Any other type is a VPageIndicatorNumber. On a direction change it updates rtl and
                // the page text, and the theme colour is applied every time.
                final boolean numberRtl = VDisplayUtils.isRtl();
                VPageIndicatorNumber number = (VPageIndicatorNumber) target;
                if (number.rtl != numberRtl) {
                    VLogUtils.d("onConfigurationChanged isRtl : " + number.rtl + " to " + numberRtl);
                    number.rtl = numberRtl;
                    number.updateText();
                }
                number.updateThemeColor();
                break;
        }
    }
}
