/*
 * Loads the search view's symbol icons through ImageLoader and decides when the font level is too
 * large to show them. A lazily created singleton holds a main-thread Handler and the executor for
 * asynchronous loads. Each async call asks the previous executor to stop before starting a new
 * single-thread one. The synchronous path delivers the drawable straight to a DrawableCallback
 * after optional recolouring, while the async path hands the request to a SearchIconState task.
 */
package app.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.fragment.DisplayDensityHelper;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import androidx.media.SearchIconState;

import symbol.ImageLoader;
import symbol.ImageRequest;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class SearchIconLoader {
    /**
     * Double-checked locking relies on this field being volatile so another thread never sees a
     * half-built instance.
     */
    public static volatile SearchIconLoader instance;
    public ExecutorService executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Method fontDrawableRenderMethod;
    public static Method fontSymbolSpanRenderMethod;
    /**
     * Font level at which icons count as large: 4 when VReflectionUtils.isOverSeas() is true,
     * otherwise 5. Requests also use it as their maxFontLevel.
     */
    public static final int fontLevelThreshold = VReflectionUtils.isOverSeas() ? 4 : 5;

    public static SearchIconLoader getInstance() {
        if (instance == null) {
            synchronized (SearchIconLoader.class) {
                if (instance == null) {
                    instance = new SearchIconLoader();
                }
            }
        }
        return instance;
    }

    public static boolean isLargeFontLevel(Context context) {
        if (context == null || !VRomVersionUtils.isDomesticStyle16(context)) {
            return false;
        }
        int curFontLevel = VFontSizeLimitUtils.getCurFontLevel(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The default density is loaded lazily; -1 marks it as not yet loaded.
        if (DisplayDensityHelper.defaultDisplayDensity == -1) {
            DisplayDensityHelper.loadDefaultDisplayDensity();
        }
        // Ratio of the current density to the default one. A density of 3.3 over a default of 480
        // dpi (3.0) gives 1.1, so with threshold 5 a font level of 4 already counts as large.
        float f = density / (DisplayDensityHelper.defaultDisplayDensity / 160.0f);
        int i = fontLevelThreshold;
        return curFontLevel >= i || (curFontLevel >= i - 1 && f >= 1.1f);
    }

    public static void loadSymbolDrawable(Context context, int resId, boolean enableColors, int colorResId, boolean forceSystem, DrawableCallback callback) {
        if (forceSystem) {
            return;
        }
        String palette = VThemeIconUtils.isNightMode(context) ? 
            "palette/white#50%_white#15%_white#15%" : 
            "palette/black#40%_black#8%_black#8%";

        ImageRequest request = new ImageRequest();
        request.symbolType = SymbolType.VSEARCHVIEW_ICON;
        request.symbolCode = 1061022;
        request.tint = palette;
        request.fallbackResId = resId;
        request.tintable = true;
        request.maxFontLevel = fontLevelThreshold;

        // Loading runs on the calling thread. A null or not-fully-loaded result ends the call
        // without invoking the callback.
        Drawable drawable = (Drawable) ImageLoader.getInstance().load(context, request, false, false);
        ImageLoader.getInstance().getClass();
        boolean isValid = ImageLoader.getInstance().isLoaded(drawable);
        if (drawable == null || !isValid) {
            return;
        }
        // Render type 2 is set by reflection, and the Method is cached in static
        // fields after the first lookup. Failures are ignored, and the drawable is still stored
        // and delivered.
        if (enableColors) {
            ImageLoader.getInstance().getClass();
            try {
                // The drawable type is matched by class name. Each Method is looked up once and
                // reused for every later drawable with a matching name.
                if (drawable.getClass().getName().contains("FontSymbolDrawable")) {
                    if (fontDrawableRenderMethod == null) {
                        fontDrawableRenderMethod = 
                            VReflectionUtils.getDeclaredMethod(drawable, "setRenderType", new Class[]{Integer.TYPE});
                        fontDrawableRenderMethod.setAccessible(true);
                    }
                    fontDrawableRenderMethod.invoke(drawable, Integer.valueOf(2));
                } else if (drawable.getClass().getName().contains("FontSymbolSpan")) {
                    if (fontSymbolSpanRenderMethod == null) {
                        fontSymbolSpanRenderMethod = 
                            VReflectionUtils.getDeclaredMethod(drawable, "setRenderType", new Class[]{Integer.TYPE});
                        fontSymbolSpanRenderMethod.setAccessible(true);
                    }
                    fontSymbolSpanRenderMethod.invoke(drawable, Integer.valueOf(2));
                }
            } catch (Exception exception) {
            }
            ImageLoader.getInstance().getClass();
            // Colouring runs even when setting the render type failed.
            ImageLoader.getInstance().setSymbolColor(0, colorResId, drawable);
        }
        callback.onDrawable(drawable);
    }

    public final void loadSymbolDrawableAsync(
            Context context,
            ImageView imageView,
            int resId,
            boolean useColorIndex,
            int colorIndex,
            boolean disable,
            DrawableCallbackImpl callback) {

        if (disable) {
            return;
        }

        ImageRequest request = new ImageRequest();
        request.symbolType = SymbolType.VSEARCHVIEW_ICON;
        request.symbolCode = 1060873;
        request.fallbackResId = resId;
        request.tintable = true;
        request.maxFontLevel = fontLevelThreshold;

        if (useColorIndex) {
            request.setColor(colorIndex);
        } else {
            request.colorType = ColorType.ICON_G5;
        }

        // Stops any earlier load first, so work still pending from a previous call is dropped and
        // its running task interrupted.
        cancelPendingLoads();

        // A fresh executor is made per call. Calling shutdown right after execute lets its one
        // thread end once the task finishes.
        executor = Executors.newSingleThreadExecutor();
        try {
            executor.execute(new SearchIconState(this, context, request, callback, imageView, 1));
            executor.shutdown();
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    public final void cancelPendingLoads() {
        // shutdownNow interrupts a running task and discards queued ones; an executor that has
        // already terminated needs nothing.
        if (executor != null && !executor.isTerminated()) {
            executor.shutdownNow();
        }
    }
}
