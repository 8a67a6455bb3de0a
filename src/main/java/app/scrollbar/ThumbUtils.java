/*
 * Holds static helpers for the fast scrollbar: dp-to-pixel conversion, building the rounded track
 * drawable, and a reflection check the scroll adapters use to find enclosing container classes.
 * The track's width and end inset depend on the ROM style and the device display. popupTextStyler
 * is one shared PopupTextStyler.
 */
package app.scrollbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Display;
import android.view.View;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;

/** 工具方法：dp → px、track/thumb 绘制等 */
public abstract class ThumbUtils {
    public static final PopupTextStyler popupTextStyler = new PopupTextStyler();

    public static int dpToPx(int dp, Context context) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 2.75 gives (int)(8.25 + 0.5) = 8.
        return (int) (0.5f + context.getResources().getDisplayMetrics().density * dp);
    }

    /** 创建滚动条轨道 Drawable（宽=2或4dp，圆角10dp） */
    public static LayerDrawable createTrackDrawable(Context ctx, int layoutDirection, int color) {
        int width;
        if (VRomVersionUtils.isGreaterThanVos5_0(ctx)
                || VRomVersionUtils.isDomesticStyle(ctx)) {
            width = dpToPx(2, ctx);
        } else {
            width = dpToPx(4, ctx);
        }
        int radius = dpToPx(10, ctx);
        GradientDrawable gradient = new GradientDrawable();
        // A height of -1 leaves the intrinsic height unset, so the drawable stretches to its
        // bounds and only its width is fixed.
        gradient.setSize(width, -1);
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setCornerRadius(radius);
        gradient.setColor(color);

        LayerDrawable layered = new LayerDrawable(new Drawable[]{gradient});
        // The inset goes on the start side in RTL and on the end side otherwise.
        if (VRomVersionUtils.isGreaterThanVos5_0(ctx)) {
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                layered.setLayerInsetStart(0, dpToPx(4, ctx));
            } else {
                layered.setLayerInsetEnd(0, dpToPx(4, ctx));
            }
        }

        // 国内风格下按系统版本和设备调整轨道的边距
        if (VRomVersionUtils.isDomesticStyle(ctx)) {
            // The default inset is 2 dp. Domestic style 16 uses 4 dp, and on API 30 and above a
            // flip device on display id 1 uses 3 dp. The value replaces any 4 dp inset set above
            // on the same side.
            int index = 2;
            if (VRomVersionUtils.isDomesticStyle16(ctx)) {
                index = 4;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Display display = null;
                // getDisplay throws for a context with no display; the failure is logged and the
                // default inset is kept.
                try {
                    display = ctx.getDisplay();
                } catch (Exception unused) {
                    VLogUtils.d("mContext.getDisplay() == null, pkgName = " + ctx.getPackageName());
                }
                if (display != null && VDeviceUtils.isFlip() && display.getDisplayId() == 1) {
                    index = 3;
                }
            }
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                layered.setLayerInsetStart(0, dpToPx(index, ctx));
            } else {
                layered.setLayerInsetEnd(0, dpToPx(index, ctx));
            }
        }
        return layered;
    }

    /** 判断 view 是否是指定类名的实例 */
    public static boolean isViewOfClass(View view, String className) {
        try {
            // A class missing at runtime yields false instead of an exception, and a null view
            // never matches.
            Class<?> clazz = Class.forName(className);
            return clazz.isInstance(view);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
