package app.ui.actions;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Static, so a click on any listener blocks clicks on all the others for 500 ms.
     */
    public static long lastClickTime;

    public abstract void onSingleClick(View view);

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Using abs lets a click through after the clock moves back by 500 ms or more.
        long diff = Math.abs(currentTime - lastClickTime);
        // Clicks within 500 ms of the previous one, on any listener, are ignored
        if (diff >= 500) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }
}
