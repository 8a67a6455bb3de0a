package com.vivo.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the system theme-icon redraw service (hidden platform API). The system version
 * redraws an app icon in the current icon theme; this one draws the icon as it is into a bitmap of
 * its own size, which is what the share list shows.
 */
public final class IconRedrawManger {
    private static IconRedrawManger sInstance;

    private IconRedrawManger() {
    }

    public static synchronized IconRedrawManger getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IconRedrawManger();
        }
        return sInstance;
    }

    public Bitmap createIconBitmap(Context context, Drawable icon, String packageName, String className, boolean themed) {
        if (icon == null) {
            return null;
        }
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : size;
        int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : size;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        return bitmap;
    }
}
