// Stand-in for the UI kit's com.torviria.core.utils.VAppIconUtils: an app's icon in the system icon shape
// (here: a rounded square, corners a fifth of the side).
package com.torviria.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class VAppIconUtils {
    private VAppIconUtils() {
    }

    /** The icon of the package (null: this app) in the system shape; null when it can't be read. */
    public static Drawable createIconDrawable(Context context, String packageName, boolean shaped, boolean withBackground) {
        if (context == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            Drawable icon = packageName == null ? context.getApplicationInfo().loadIcon(pm) : pm.getApplicationIcon(packageName);
            if (!shaped) {
                return icon;
            }
            Bitmap bitmap = createIconBitmap(context, packageName, shaped, withBackground, icon);
            return bitmap == null ? icon : new BitmapDrawable(context.getResources(), bitmap);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The drawable drawn into a square bitmap of its intrinsic size (48dp when it has none), clipped to the shape. */
    public static Bitmap createIconBitmap(Context context, String packageName, boolean shaped, boolean withBackground, Drawable icon) {
        if (context == null || icon == null) {
            return null;
        }
        int size = Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        if (size <= 0) {
            size = VPixelUtils.dp2Px(context, 48f);
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (shaped) {
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, size, size), size / 5f, size / 5f, Path.Direction.CW);
            canvas.clipPath(path);
        }
        icon.setBounds(0, 0, size, size);
        icon.draw(canvas);
        return bitmap;
    }
}
