/*
 * Suppresses repeated toolbar menu clicks. onMenuItemClick asks isFastClick, which treats a second
 * click on the same MenuItem within 500 ms of the last accepted one as fast. Accepted clicks go to
 * onMenuItemViewClick. Fast clicks are reported as handled by returning true, so they are
 * consumed.
 */
package app.activity;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.vivo.weather.utils.WeatherLog;

public abstract class FastMenuClickProofListener implements Toolbar.OnMenuItemClickListener {
    private static final String TAG = "FastMenuClickProofListener";
    private MenuItem mLastClickMenu;
    private long mLastClickTime = 0;

    public boolean isFastClick(MenuItem menuItem) {
        boolean fastClick;
        long currentTimeMillis = System.currentTimeMillis();
        // Items are compared by identity. A fast click does not refresh mLastClickTime, so the 500
        // ms are always counted from the last accepted click.
        if (mLastClickMenu == null || menuItem != mLastClickMenu || Math.abs(currentTimeMillis - mLastClickTime) >= 500) {
            fastClick = false;
            mLastClickMenu = menuItem;
            mLastClickTime = currentTimeMillis;
        } else {
            WeatherLog.debug(TAG, "isFastClick");
            fastClick = true;
        }
        return fastClick;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (!isFastClick(menuItem)) {
            return onMenuItemViewClick(menuItem);
        }
        WeatherLog.debug(TAG, "isFastClick\uff1a " + true);
        return true;
    }

    public abstract boolean onMenuItemViewClick(MenuItem menuItem);
}
