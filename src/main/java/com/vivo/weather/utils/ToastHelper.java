package com.vivo.weather.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * One reusable toast of a page, shown the given margin above the bottom (the old life page puts it
 * above the gesture bar); a new message replaces the one still showing.
 */
public final class ToastHelper {
    private Context context;
    private int bottomMargin;
    private Toast toast;

    public void init(Context context, int bottomMargin) {
        this.context = context;
        this.bottomMargin = bottomMargin;
    }

    public void show(int messageId) {
        if (context == null) {
            return;
        }
        cancel();
        toast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, bottomMargin);
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
