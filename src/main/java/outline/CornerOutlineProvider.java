/*
 * Supplies a view outline whose corner radius follows the system fillet level. A level of -1 takes
 * the radius from config.getDockedPosition(); any other level indexes config.getRegionRects()
 * modulo its length. The radius is read in dp, converted to pixels and applied through
 * G2CornerUtil over the full view bounds.
 */
package outline;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.torviria.core.utils.G2CornerUtil;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WindowInfoProvider;

public final class CornerOutlineProvider extends ViewOutlineProvider {
    public final WindowInfoProvider config;
    public final Context context;
    public final ThemeRadiusUtil themeUtil;
    public final View view;

    public CornerOutlineProvider(ThemeRadiusUtil themeRadiusUtil, WindowInfoProvider windowInfoProvider, Context context, View view) {
        this.themeUtil = themeRadiusUtil;
        this.config = windowInfoProvider;
        this.context = context;
        this.view = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int filletLevel = this.themeUtil.getFilletLevel();
        WindowInfoProvider config = this.config;
        // For example, level 5 with a 4-entry array picks index 1. The lookup runs on every
        // outline request, so a changed level applies the next time the outline is rebuilt.
        int radius = filletLevel == -1 ? config.getDockedPosition() : config.getRegionRects()[filletLevel % config.getRegionRects().length];
        int width = view.getWidth();
        int height = view.getHeight();
        float radiusPx = PreferenceUtils.dpToPx(radius, this.context);
        G2CornerUtil.setOutLineG2RoundRect(outline, 0, 0, width, height, radiusPx, this.view);
    }
}
