/*
 * Holds a lazily created single instance that wraps the theme icon manager and reads the system
 * fillet level from it. It also installs outline providers that clip views to rounded corners. The
 * level feeds both getRadius and the CornerOutlineProvider that applyOutline attaches.
 */
package outline;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.view.View;

import com.vivo.framework.themeicon.ThemeIconManager;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WindowInfoProvider;

import app.shape.NewsDataManager;

public final class ThemeRadiusUtil {
    public static ThemeRadiusUtil instance;
    public ThemeIconManager iconManager;

    // -1 when the system fillet level is not available
    public int getFilletLevel() {
        ThemeIconManager themeIconManager = this.iconManager;
        if (themeIconManager == null) {
            return -1;
        }
        // Error is caught, not only Exception, so a failure inside the manager also falls back to
        // -1.
        try {
            return themeIconManager.getSystemFilletLevel();
        } catch (Error e) {
            WeatherLog.error("ThemeRadiusUtil", "get radius level error" + e.getMessage());
            return -1;
        }
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists.
     */
    public static ThemeRadiusUtil getInstance() {
        if (instance == null) {
            synchronized (ThemeRadiusUtil.class) {
                if (instance == null) {
                    ThemeRadiusUtil themeRadiusUtil = new ThemeRadiusUtil();
                    themeRadiusUtil.iconManager = ThemeIconManager.getInstance();
                    instance = themeRadiusUtil;
                }
            }
        }
        return instance;
    }

    public float getRadius(WeatherApplication weatherApplication, NewsDataManager newsDataManager) {
        int filletLevel = getFilletLevel();
        // A level of -1 falls back to 30 dp. Any other level is taken modulo 4, so level 6 picks
        // index 2 of the region array.
        return PreferenceUtils.dpToPx(filletLevel == -1 ? 30 : newsDataManager.getRegionRects()[filletLevel % 4], weatherApplication);
    }

    public void applyOutline(Context context, View view, WindowInfoProvider windowInfoProvider) {
        // A null context or view makes the call do nothing.
        if (context == null || view == null) {
            return;
        }
        view.setOutlineProvider(new CornerOutlineProvider(this, windowInfoProvider, context, view));
        // Clipping to the outline is what cuts the view's content to the rounded shape; without
        // it, the outline only shapes the shadow.
        view.setClipToOutline(true);
    }

    public static void applyRoundOutline(Context context, View view, float radius) {
        if (context == null || view == null) {
            return;
        }
        view.setOutlineProvider(new RoundRectOutlineProvider(context, radius));
        view.setClipToOutline(true);
    }
}
