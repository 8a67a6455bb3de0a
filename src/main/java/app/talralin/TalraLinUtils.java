/*
 * Static helpers for a linear menu widget. Most methods choose a dimension or colour resource from
 * the merged ROM version, the overseas checks, `ResponsiveState.device` and the menu style, then
 * resolve it through VResUtils. Directional focus search is split into small geometric tests:
 * `isBetterFocusCandidate` builds on `isInFocusDirection` and `getGapInDirection`. Other helpers
 * cover view animations, visibility percentage, image-load reporting into a shared map, and
 * reflective lookups of system properties, storage ids and a fling effect. The static fields are
 * process-wide state; `setFlingEffectMethod` must be filled by `initFlingEffectMethod` before
 * `setSpringEffect` can succeed.
 */
package app.talralin;

import static android.view.View.FOCUS_DOWN;
import static android.view.View.FOCUS_LEFT;
import static android.view.View.FOCUS_RIGHT;
import static android.view.View.FOCUS_UP;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import com.bumptech.glide.ViewAnimatorListenerAdapter;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.report.ImageLoadReportBean;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vlinearmenu.R;
import com.torviria.widget.vlinearmenu.VTalraLinView;
import okhttp3.OkHttpClient;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import app.fragment.ResponsiveState;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.DisposableHandle;

import app.ad.AdItemUtils;
import app.common.KNLog;
import app.news.report.DelegateHolder;
import app.news.report.NewsReportUtils;
import adbase.AppUiUtils;
import evrovex.DeviceInfoCache;
import fenladex.MultiAnimationListener;
import talralin.MenuItemData;

/**
 * Abstract and holding only static members, so it is used through the class name; its static
 * fields are shared by every caller in the process.
 */
public abstract class TalraLinUtils {

    /**
     * A positive maxItemsInRow is returned unchanged as the width, with no resource lookup.
     * Otherwise a device value of 2 selects the tabletpad dimension, and a null state or any other
     * device gets the default one. For example, 0 with a null state yields the plain rom13_5 min
     * width in pixels.
     */
    public static int getMenuItemMinWidth(Context context, int maxItemsInRow, ResponsiveState responsiveState) {
        if (maxItemsInRow > 0) {
            return maxItemsInRow;
        }
        if (responsiveState != null && responsiveState.device == 2) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_tabletpad_menuitem_minwidth_rom13_5);
        }
        return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_menuitem_minwidth_rom13_5);
    }

    /**
     * Style 0 on an overseas merge ROM returns 0 directly rather than looking up a resource. Every
     * other path resolves exactly one dimension id to pixels at the end.
     */
    public static int getItemTitleTopMargin(Context context, int style) {
        int itemTitleTopMargin = 0;
        if (style == 0) {
            if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
                return 0;
            } else {
                itemTitleTopMargin = R.dimen.torviria_vlinearmenu_item_title_top_margin_float_rom13_5;
            }
        } else {
            if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
                if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                    itemTitleTopMargin = R.dimen.torviria_vlinearmenu_item_title_top_margin_immersive_vos6_0;
                } else {
                    itemTitleTopMargin = R.dimen.torviria_vlinearmenu_item_title_top_margin_immersive_vos5_0;
                }
            } else {
                itemTitleTopMargin = R.dimen.torviria_vlinearmenu_item_title_top_margin_immersive_rom13_5;
            }
        }
        return VResUtils.getDimensionPixelSize(context, itemTitleTopMargin);
    }

    /**
     * A null view is ignored. The overseas choice here uses VReflectionUtils.isOverSeas, not the
     * merge-ROM check used by most other helpers.
     */
    public static void applyTextSize(TextView obj) {
        if (obj == null) {
            return;
        }
        int resId;
        Context context = obj.getContext();
        if (VReflectionUtils.isOverSeas()) {
            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                resId = R.dimen.torviria_vlinearmenu_item_text_size_vos6_0;
            } else {
                resId = R.dimen.torviria_vlinearmenu_item_text_size_vos5_0;
            }
        } else {
            resId = R.dimen.torviria_vlinearmenu_item_text_size_rom13_5;
        }
        // Reading the TypedValue keeps the unit declared in the resource, so an sp size is applied
        // as sp rather than a fixed pixel count.
        TypedValue typedValue = VResUtils.getDimensionTypeValue(obj.getContext(), resId);
        VViewUtils.setTextSize(obj, VResUtils.getTypedValueComplexUnit(typedValue), VResUtils.getTypedValueNoMetricsValue(typedValue));
    }

    /**
     * The padding goes on the item's parent, so itemView must already be attached to a parent that
     * is a View. Unless style is nonzero and cardStyle is set, topMargin stays 0 and that value is
     * what gets resolved.
     */
    public static void setItemTopPadding(View itemView, boolean cardStyle , int style, float romVersion) {
        int topMargin = 0;
        if (style != 0 && cardStyle) {
            if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
                if (VRomVersionUtils.isGreaterThanVos5_0(itemView.getContext())) {
                    topMargin = R.dimen.torviria_vlinearmenu_item_top_margin_immersive_vos6_0;
                } else {
                    topMargin = R.dimen.torviria_vlinearmenu_item_top_margin_immersive_vos5_0;
                }
            } else {
                topMargin = R.dimen.torviria_vlinearmenu_item_top_margin_immersive_rom13_5;
            }
        }
        ViewParent parent = itemView.getParent();
        VViewUtils.setPaddingTop((View) parent, VResUtils.getDimensionPixelSize(itemView.getContext(), topMargin));
    }

    /**
     * Only FrameLayout params are changed; any other params type, or a missing view or params,
     * leaves the view untouched.
     */
    public static void applyGravity(View contentView, int style, boolean cardStyle) {
        if (contentView == null || contentView.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            int gravity = Gravity.CENTER;
            if (style != 0 && cardStyle) {
                gravity = Gravity.CENTER_HORIZONTAL;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
            // Returning when the gravity already matches avoids a setLayoutParams call, which
            // would request a new layout for nothing.
            if (lp.gravity == gravity) {
                return;
            }
            lp.gravity = gravity;
            contentView.setLayoutParams(lp);
        }
    }

    /**
     * A view that is not a LinearLayout is ignored. An unchanged orientation is not set again, so
     * no extra layout pass is triggered.
     */
    public static void setLinearLayoutOrientation(int orientation, View menuContentView) {
        if (!(menuContentView instanceof LinearLayout)) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) menuContentView;
        if (linearLayout.getOrientation() == orientation) {
            return;
        }
        linearLayout.setOrientation(orientation);
    }

    /**
     * Missing keys read as -1, so a null bundle equals a bundle that has neither a page nor a page
     * size. Two nulls match by identity. With left null and right holding EXTRA_PAGE 0, the result
     * is false.
     */
    public static boolean isSameBrowsePage(Bundle leftBundle, Bundle rightBundle) {
        if (leftBundle == rightBundle) {
            return true;
        }
        if (leftBundle == null) {
            return rightBundle.getInt(MediaBrowser.EXTRA_PAGE, -1) == -1 &&
                    rightBundle.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1) == -1;
        } else if (rightBundle == null) {
            return leftBundle.getInt(MediaBrowser.EXTRA_PAGE, -1) == -1 &&
                    leftBundle.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1) == -1;
        }

        return leftBundle.getInt(MediaBrowser.EXTRA_PAGE, -1)
                == rightBundle.getInt(MediaBrowser.EXTRA_PAGE, -1) &&
                leftBundle.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1)
                == rightBundle.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1);
    }

    /**
     * Decides whether rect1 beats rect2 as the next focus from sourceRect. An unknown direction
     * throws IllegalArgumentException, from this method or from isInFocusDirection.
     */
    public static boolean isBetterFocusCandidate(int direction, Rect sourceRect, Rect rect1, Rect rect2) {
        boolean rect1InSrcDirection = isInFocusDirection(direction, sourceRect, rect1);
        boolean rect2InSrcDirection = isInFocusDirection(direction, sourceRect, rect2);

        // rect1 has to overlap the source's beam while rect2 does not
        if (rect2InSrcDirection || !rect1InSrcDirection) {
            return false;
        }

        // rect2 is not fully past the source edge in this direction
        switch (direction) {
            case FOCUS_UP:
                if (sourceRect.top < rect2.bottom) {
                    return true;
                }
                break;
            case FOCUS_RIGHT:
                if (sourceRect.right > rect2.left) {
                    return true;
                }
                break;
            case FOCUS_DOWN:
                if (sourceRect.bottom > rect2.top) {
                    return true;
                }
                break;
            case FOCUS_LEFT:
                if (sourceRect.left < rect2.right) {
                    return true;
                }
                break;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }

        // for horizontal directions the overlapping rect1 wins
        if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
            return true;
        }

        // Reached only for UP and DOWN. Example for DOWN: source (0,0,100,100), rect1
        // (0,150,100,200), rect2 (200,120,300,170). rect1 overlaps the beam and rect2 does not;
        // 100 > 120 is false, so this step is reached. The gap is 150-100=50, the rect2 far-edge
        // distance is 170-100=70, and 50 < 70 returns true.
        final int rect1Gap = getGapInDirection(direction, sourceRect, rect1);
        int grandRect2TimesRect1Width;
        switch (direction) {
            case FOCUS_LEFT:
                grandRect2TimesRect1Width = sourceRect.left - rect2.left;
                break;
            case FOCUS_UP:
                grandRect2TimesRect1Width = sourceRect.top - rect2.top;
                break;
            case FOCUS_RIGHT:
                grandRect2TimesRect1Width = rect2.right - sourceRect.right;
                break;
            case FOCUS_DOWN:
                grandRect2TimesRect1Width = rect2.bottom - sourceRect.bottom;
                break;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }

        // getGapInDirection never returns less than 0. Flooring the other side at 1 means that
        // when rect2's far edge is not past the source, rect1 still wins, but only if it touches
        // or overlaps the source (gap 0).
        return rect1Gap < Math.max(1, grandRect2TimesRect1Width);
    }

    /**
     * Tests overlap on the axis perpendicular to the direction, with inclusive edges. A rect whose
     * top equals the source bottom still counts for LEFT and RIGHT. UP and DOWN use the same
     * horizontal test.
     */
    public static boolean isInFocusDirection(int direction, Rect sourceRect, Rect rect) {
        boolean result = false;
        switch (direction){
            case FOCUS_LEFT:
            case FOCUS_RIGHT:
                if (rect.bottom >= sourceRect.top && rect.top <= sourceRect.bottom) {
                    result = true;
                }
                break;
            case FOCUS_UP:
                if (rect.right >= sourceRect.left && rect.left <= sourceRect.right) {
                    result = true;
                }
                break;
            case FOCUS_DOWN:
                if (rect.right >= sourceRect.left && rect.left <= sourceRect.right) {
                    result = true;
                }
                break;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return result;
    }

    /**
     * Builds a report bean only for data with an onlineVideo. Type 3 takes its cover from the
     * video's ad and leaves the size, extension and score fields null; any other type uses
     * data.coverUrl with the video's cover metadata. Null data, no video, a type 3 video without
     * an ad, or an empty cover URL produce nothing.
     */
    public static void reportImageLoad(KNNewsBaseViewInfo data, String hostEntrance) {
        if (data == null) {
            return;
        }
        ImageLoadReportBean imageLoadBaseInfo = null;
        String coverUrl = null;
        KNVideo knVideo = data.onlineVideo;
        if (knVideo != null) {
            if (knVideo.type != 3) {
                coverUrl = data.coverUrl;
                imageLoadBaseInfo = new ImageLoadReportBean(coverUrl,
                        NewsReportUtils.getInfoVideoId(data),
                        NewsReportUtils.getReportTypeCode(data), String.valueOf(knVideo.getCoverWidth()),
                        String.valueOf(knVideo.getCoverHeight()), knVideo.getCoverExt(), knVideo.getCoverScore(),
                        "1", knVideo.ugcReqId);
            } else {
                KNAdsItem knAdsItem = knVideo.ad;
                if (knAdsItem != null) {
                    coverUrl = AdItemUtils.getAdCoverUrl(knAdsItem);
                    imageLoadBaseInfo = new ImageLoadReportBean(coverUrl,
                            NewsReportUtils.getInfoVideoId(data),
                            NewsReportUtils.getReportTypeCode(data), null,
                            null, null, null,
                            "1", knVideo.ugcReqId);
                }
            }
        }
        if (imageLoadBaseInfo == null || TextUtils.isEmpty(coverUrl)) {
            return;
        }
        // These fields and data.coverUrlAppend are set before the config and map checks, so they
        // change even when nothing is stored.
        imageLoadBaseInfo.exposeStatus = data.hasExpose ? "1" : "0";
        imageLoadBaseInfo.realExposeTime = data.exposeTime;
        imageLoadBaseInfo.hostEntrance = hostEntrance;
        data.coverUrlAppend = coverUrl;

        DelegateHolder delegateHolder = DelegateHolder.getInstance();
        String coverUrlAppend = data.coverUrlAppend;
        try {
            if (!StrategyConfigHolder.DEFAULT.isImageLoadReportOpen()) {
                KNLog.d("ImageLoadReportHelper", "addImageLoadBaseInfo return for config is close");
            } else {
                // The holder's target is used as a map keyed by cover URL. The first bean for a
                // URL is kept and later ones are ignored. A closed config or a null target only
                // logs, and any throwable, such as a failed cast, is caught and logged.
                Object imageBaseInfoMap = delegateHolder.target;
                if (imageBaseInfoMap == null) {
                    KNLog.d("ImageLoadReportHelper", "addImageLoadBaseInfo return for mImageBaseInfoMap is null");
                } else if (!((ConcurrentHashMap) imageBaseInfoMap).containsKey(coverUrlAppend)) {
                    ((ConcurrentHashMap) delegateHolder.target).put(coverUrlAppend, imageLoadBaseInfo);
                }
            }
        } catch (Throwable e) {
            KNLog.e(e);
        }
    }

    /**
     * Merge-ROM devices, and non-overseas devices at ROM 14.0 or below, use one of four level
     * dimensions chosen by the system fillet level. All others ask getFilletByStyle with style 101
     * and true, and that value is returned as is.
     */
    public static int getCornerRadius(Context context) {
        int radius;
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        if (VDeviceUtils.isAarOverSeasMergeRom(romVersion) || (!VDeviceUtils.isAarOverSeas() && romVersion <= 14.0f)) {
            radius = VResUtils.getDimensionPixelSize(context, VThemeIconUtils.getSystemFilletRadiusResIdByLevel(R.dimen.torviria_vlinearmenu_corner_radius_leve0_rom13_5,
                    R.dimen.torviria_vlinearmenu_corner_radius_leve1_rom13_5,
                    R.dimen.torviria_vlinearmenu_corner_radius_leve2_rom13_5,
                    R.dimen.torviria_vlinearmenu_corner_radius_leve3_rom13_5));
        } else {
            radius = VThemeIconUtils.getFilletByStyle(context, 101, true);
        }
        return radius;
    }

    /**
     * Fades from fully opaque to toAlpha over 200 ms. fillAfter keeps the final alpha once the
     * animation ends, because a view animation otherwise snaps back. All four animations here
     * share the same interpolator curve.
     */
    public static void fadeTo(View view, float toAlpha) {
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, toAlpha);
        alphaAnim.setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.3f, 1f));
        alphaAnim.setDuration(200L);
        alphaAnim.setFillAfter(true);
        view.startAnimation(alphaAnim);
    }

    /**
     * The pivot is the view's current centre; a 200x100 view pivots at (100,50) and ends at
     * 190x95. Before layout, width and height are 0, so the pivot falls at the top-left corner.
     */
    public static void scaleDownView(View view) {
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.95f,
                1.0f, 0.95f,
                view.getWidth() / 2f, view.getHeight() / 2f);
        scaleAnim.setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.3f, 1f));
        scaleAnim.setDuration(200L);
        scaleAnim.setFillAfter(true);
        view.startAnimation(scaleAnim);
    }


    /**
     * Starts from fromAlpha and runs 250 ms back to opaque, 50 ms longer than fadeTo. The
     * MultiAnimationListener is given the animation and the value 2, while scaleUpView passes 1.
     */
    public static void fadeIn(View view, float fromAlpha) {
        AlphaAnimation alphaAnim = new AlphaAnimation(fromAlpha, 1.0f);
        alphaAnim.setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.3f, 1f));
        alphaAnim.setDuration(250L);
        alphaAnim.setFillAfter(true);
        alphaAnim.setAnimationListener(new MultiAnimationListener(alphaAnim, 2));
        view.startAnimation(alphaAnim);
    }

    /**
     * Reverses scaleDownView from 95% to full size about the view's centre over 250 ms.
     */
    public static void scaleUpView(View view) {
        ScaleAnimation scale = new ScaleAnimation(0.95f, 1f, 0.95f, 1f,
                view.getWidth() / 2f, view.getHeight() / 2f);
        scale.setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.3f, 1f));
        scale.setDuration(250L);
        scale.setFillAfter(true);
        scale.setAnimationListener(new MultiAnimationListener(scale, 1));
        view.startAnimation(scale);
    }

    /**
     * The result is always clamped to [minItemWidth, maxItemWidth], measured in pixels. A title is
     * measured with the view's paint; otherwise the icon's intrinsic width is used; with neither,
     * min is returned. Example: min 60, max 200, title measuring 230 gives 200. If min exceeds
     * max, min wins because it is checked first.
     */
    public static int measureMenuItemWidth(MenuItemData item, TextView titleView, int maxItemWidth, int minItemWidth) {
        int result;
        Paint paint = titleView.getPaint();
        if (paint == null) {
            return minItemWidth;
        }
        String text = item.title;
        if (!TextUtils.isEmpty(text)) {
            result = (int) paint.measureText(text);
        } else if(item.icon != null) {
            Drawable icon = item.icon;
            result = icon.getIntrinsicWidth();
            if(result < minItemWidth){
                result = minItemWidth;
            } else if(result > maxItemWidth){
                result = maxItemWidth;
            }
        } else {
            result = minItemWidth;
        }
        if (result < minItemWidth) {
            return minItemWidth;
        } else if (result > maxItemWidth) {
            return maxItemWidth;
        } else {
            return result;
        }
    }

    /**
     * Returns 0 to 100. A hidden, zero-height or fully clipped view gives 0. The visible rect is
     * clamped to [0, height]: height 200 with a visible top of 50 gives 150/200 = 0.75, returned
     * as 75.
     */
    public static float getVisiblePercent(View view) {
        float percent = 0;
        if (view == null || view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return percent;
        }
        int height = view.getHeight();
        if (height <= 0) {
            return percent;
        }
        Rect rect = new Rect();
        boolean isVisible = view.getLocalVisibleRect(rect);
        if (!isVisible) {
            return percent;
        }
        int uiMode = AppUiUtils.getUiMode();
        float validTop = Math.max(0, rect.top);
        float validBottom = Math.min(height, rect.bottom);
        percent = ((validBottom - validTop) / height);
        // In UI mode one or mode 0, only full visibility yields 100. In the other modes a ratio of
        // 0.98 or more snaps to 100, so 197/200 = 0.985 returns 100.
        if (AppUiUtils.isUiModeOne() || uiMode == 0) {
            if (percent >= 1.0f) {
                percent = 100;
            } else {
                percent = percent * 100;
            }
        } else {
            float large = 0.98f;
            if (percent >= large) {
                percent = 100;
            } else {
                percent = percent * 100;
            }
        }
        return percent;
    }

    /**
     * Calls the hidden SystemProperties.get(String) through reflection and writes the result into
     * the static propertyValue. A null or empty value is replaced by defaultProperty, and
     * reflection failures are caught.
     */
    public static String getSystemProperty(String key, String defaultProperty) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            propertyValue = (String) (get.invoke(null, key));
        } catch (ClassNotFoundException e) {
            ViewAnimatorListenerAdapter.o("ProxySystemUtils", "ClassNotFoundException, e is " + e);
        } catch (Exception e) {
            ViewAnimatorListenerAdapter.o("ProxySystemUtils", "Exception, e is " + e);
        }
        if (TextUtils.isEmpty(propertyValue)) {
            propertyValue = defaultProperty;
        }
        return propertyValue;
    }

    /**
     * Only a non-empty cached id is reused, so when every source fails all lookups repeat on each
     * call. The order is: UFS id through reflection, then the ufsid file, then the eMMC id through
     * reflection, then the mmcblk0 cid file. Each failure is printed and the next source is tried.
     */
    public static String getDeviceStorageId() {
        if (!TextUtils.isEmpty(DeviceInfoCache.storageId)) {
            return DeviceInfoCache.storageId;
        }
        String result = "";
        try {
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            Method method = cls.getMethod("getUFSId");
            result = (String) method.invoke(cls.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (TextUtils.isEmpty(result)) {
                result = DeviceInfoCache.readFile(new File("/sys/ufs/ufsid")).trim();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The cache is written even when empty; a non-empty UFS result ends the search before the
        // eMMC sources are tried.
        DeviceInfoCache.storageId = result;
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        result = "";
        try {
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            Method method = cls.getMethod("getEmmcId");
            result = (String) method.invoke(cls.newInstance());
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            if (TextUtils.isEmpty(result)) {
                result = DeviceInfoCache.readFile(new File("/sys/block/mmcblk0/device/cid")).trim();
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        DeviceInfoCache.storageId = result;
        return result;
    }

    public static OkHttpClient httpClient;

    /**
     * Null until initFlingEffectMethod succeeds; while null, setSpringEffect returns false.
     */
    public static Method setFlingEffectMethod;


    /**
     * Delegates to the coroutine library's default delay. Disposing the returned handle cancels
     * the action if it has not run yet.
     */
    public static DisposableHandle postDelayed(long timeMillis, Runnable action, CoroutineContext context) {
        return DefaultExecutorKt.getDefaultDelay().invokeOnTimeout(timeMillis, action, context);
    }

    /**
     * True when rect2 extends farther in the direction than rect1. For DOWN, rect1 (top 0, bottom
     * 100) and rect2 (top 50, bottom 150) give 0<50 and 100<150, so true; with the two swapped the
     * result is false. An unknown direction throws.
     */
    public static boolean isFartherInDirection(int direction, Rect rect1, Rect rect2) {
        boolean ret = false;
        switch (direction) {
            case FOCUS_DOWN:
                if((rect1.top < rect2.top || rect1.bottom <= rect2.top)
                        && rect1.bottom < rect2.bottom){
                    ret = true;
                }
                break;
            case FOCUS_LEFT:
                if((rect1.right > rect2.right || rect1.left >= rect2.right)
                        && rect1.left > rect2.left){
                    ret = true;
                }
                break;
            case FOCUS_UP:
                if((rect1.bottom > rect2.bottom || rect1.top >= rect2.bottom)
                        && rect1.top > rect2.top){
                    ret = true;
                }
                break;
            case FOCUS_RIGHT:
                if((rect1.left < rect2.left || rect1.right <= rect2.left)
                        && rect1.right < rect2.right){
                    ret = true;
                }
                break;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return ret;
    }

    /**
     * Holds the most recent result of getSystemProperty and is shared by all callers.
     */
    public static String propertyValue;


    public static boolean isMediaStoreUri(Uri documentUri) {
        return (documentUri != null && "content".equals(documentUri.getScheme())
                && "media".equals(documentUri.getAuthority()));
    }

    /**
     * Returns the gap from the left edge of the source rectangle to the right edge of the candidate
     * rectangle if the focus search direction is LEFT.
     */
    public static int getGapInDirection(int direction, Rect sourceRect, Rect candidateRect) {
        // Each case measures from the source's leading edge to the candidate's facing edge, and
        // the result is clamped at 0. A candidate that overlaps the source, say a top of 80
        // against a source bottom of 100 for DOWN, gives -20 and returns 0.
        int gap;
        switch (direction) {
            case FOCUS_DOWN:
                gap = candidateRect.top - sourceRect.bottom;
                break;
            case FOCUS_UP:
                gap = sourceRect.top - candidateRect.bottom;
                break;
            case FOCUS_LEFT:
                gap = sourceRect.left - candidateRect.right;
                break;
            case FOCUS_RIGHT:
                gap = candidateRect.left - sourceRect.right;
                break;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");

        }
        return Math.max(0, gap);
    }

    /**
     * Returns the distance between the centers of the two rectangles along the axis perpendicular
     * to the focus search direction.
     */
    public static int getCenterDistanceInDirection(int direction, Rect sourceRect, Rect candidateRect) {
        // RIGHT falls through to LEFT and DOWN to UP. Centres use integer halving: source top 0,
        // height 100 has centre 50, and candidate top 30, height 41 has centre 30+20=50, giving 0.
        switch (direction) {
            case FOCUS_RIGHT:

            case FOCUS_LEFT:
                return Math.abs((sourceRect.top + sourceRect.height() / 2) -
                        (candidateRect.top + candidateRect.height() / 2));
            case FOCUS_DOWN:

            case FOCUS_UP:
                return Math.abs((sourceRect.left + sourceRect.width() / 2) -
                        (candidateRect.left + candidateRect.width() / 2));
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Math.getExponent returns MAX_EXPONENT + 1 for NaN and infinities, so only those fail. Zero
     * and subnormals report MIN_EXPONENT - 1 and pass.
     */
    public static boolean isFiniteDouble(double d) {
        return Math.getExponent(d) <= Double.MAX_EXPONENT;
    }

    /**
     * Invokes setFlingEffect(context, true) reflectively on the scroller. Returns false for a null
     * scroller, for a method not yet looked up, or when the invocation throws, which is logged.
     */
    public static boolean setSpringEffect(Context context, OverScroller overScroller) {
        if (overScroller == null) {
            return false;
        }
        boolean success = false;
        Method method = setFlingEffectMethod;
        if (method != null) {
            try {
                method.invoke(overScroller , context, true);
                success = true;
            } catch (Exception e) {
                Log.e("FlingEffectHelper", "setSpringEffect e: " + e);
            }
        }
        return success;
    }

    /**
     * Looks up the public setFlingEffect(Context, boolean) on OverScroller. On failure the field
     * is left as it was and the error is logged. A false result means setSpringEffect will keep
     * returning false.
     */
    public static boolean initFlingEffectMethod(){
        boolean success = false;
        try {
            Class<?> clazz = Class.forName("android.widget.OverScroller");
            setFlingEffectMethod = clazz.getMethod("setFlingEffect", Context.class, boolean.class);
            success = true;
        } catch (Exception e) {
            Log.e("FlingEffectHelper", "initMethod fail e: "+e.getMessage());
        }
        return success;
    }


    /**
     * The first two branches return an R.color id directly. The last returns what
     * getGlobalIdentifier gives for the chosen id under the current global-theme flag. Each branch
     * assigns, so the initial -1 is never returned.
     */
    public static int getBackgroundColor(VTalraLinView talraLin) {
        int bgColor = -1;
        ResponsiveState responsiveState = talraLin.getResponsiveState();
        float romVersion = talraLin.getRomVersion();
        boolean globalTheme = VGlobalThemeUtils.isApplyGlobalTheme(talraLin.context);
        Context context = talraLin.getContext();
        if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
            bgColor = R.color.torviria_vlinearmenu_background_color_vos5_0;
        } else {
            if (responsiveState != null && responsiveState.device == 2) {
                bgColor = R.color.torviria_vlinearmenu_tabletpad_background_color_rom13_5;
            } else {
                // The local named overSeas actually holds the isDomesticStyle15 result, so the
                // repeated isDomesticStyle15 check inside the expression below is true whenever it
                // is reached.
                boolean overSeas = VRomVersionUtils.isDomesticStyle15(talraLin.getContext());
                // The order is as follows. Without domestic style 15 the rom13_5 colour is used.
                // Otherwise the card colour is used when cardStyle is set and no global theme applies.
                // Failing that, style 16 with menu type 0 gets the float colour, and the rest get
                // rom15_0.
                int bGColornId = !overSeas ?
                        R.color.torviria_vlinearmenu_background_color_rom13_5 :
                        talraLin.cardStyle && !VGlobalThemeUtils.isApplyGlobalTheme(talraLin.context) && VRomVersionUtils.isDomesticStyle15(talraLin.getContext()) ?
                                R.color.torviria_vlinearmenu_background_color_card_rom15_0 : VRomVersionUtils.isDomesticStyle16(talraLin.getContext()) && talraLin.getTalraLinType() == 0 ?
                                R.color.torviria_vlinearmenu_float_background_color_rom16_0 : R.color.torviria_vlinearmenu_background_color_rom15_0;
                bgColor = VGlobalThemeUtils.getGlobalIdentifier(context, bGColornId,
                        globalTheme, "vivo_window_statusbar_bg_color");
            }
        }
        return bgColor;
    }

    /**
     * Every branch assigns an R.color id, which is returned without resolving. Merge-ROM devices
     * pick by vos version, and device 2 picks by whether the ROM is below OS 5.0. Elsewhere a
     * global theme on a non-overseas device forces rom13_5 before the style 16 and version checks.
     */
    public static int getStrokeColor(VTalraLinView talraLin) {
        int strokeColor = -1;
        ResponsiveState responsiveState = talraLin.getResponsiveState();
        float romVersion = talraLin.getRomVersion();
        Context context = talraLin.context;
        boolean globalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
            if (VRomVersionUtils.isGreaterThanVos5_0(talraLin.getContext())) {
                strokeColor = R.color.torviria_vlinearmenu_background_stroke_color_vos6_0;
            } else {
                strokeColor = R.color.torviria_vlinearmenu_background_stroke_color_vos5_0;
            }
        } else if (responsiveState != null && responsiveState.device == 2) {
            if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                strokeColor = R.color.torviria_vlinearmenu_tabletpad_background_stroke_color_rom13_5;
            } else {
                strokeColor = R.color.torviria_vlinearmenu_tabletpad_background_stroke_color_rom15_0;
            }
        } else {
            if (globalTheme && !VDeviceUtils.isAarOverSeas()) {
                strokeColor = R.color.torviria_vlinearmenu_background_stroke_color_rom13_5;
            } else {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    strokeColor = R.color.torviria_vlinearmenu_background_stroke_color_rom16_0;
                } else {
                    if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                        strokeColor = R.color.torviria_vlinearmenu_background_stroke_color_rom13_5;
                    } else {
                        strokeColor = R.color.torviria_vlinearmenu_background_stroke_color_rom15_0;
                    }
                }
            }
        }
        return strokeColor;
    }

    /**
     * Merge-ROM devices use the vos5_0 padding; all others use rom13_5, resolved to pixels.
     */
    public static int getItemPaddingStartEnd(Context context) {
        float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        if (VDeviceUtils.isAarOverSeasMergeRom(mergedRomVersion)) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_item_paddingstartend_vos5_0);
        } else {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlinearmenu_item_paddingstartend_rom13_5);
        }
    }

    /**
     * responsiveState is dereferenced without a null check, so it must be non-null unless the
     * device is on an overseas merge ROM. Style 0 always gets the rom13_5 size. Other styles check
     * non-overseas ROMs above 15 first, then vos above 6.0, and fall back to rom13_5.
     */
    public static int getItemIconSize(Context context, ResponsiveState responsiveState, int style) {
        int itemIconSize;
        if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
            itemIconSize = R.dimen.torviria_vlinearmenu_item_icon_size_immersive_vos5_0;
        } else {
            if (responsiveState.device == 2) {
                itemIconSize = R.dimen.torviria_vlinearmenu_padtablet_item_icon_size_rom12_0;
            } else {
                if (style == 0) {
                    itemIconSize = R.dimen.torviria_vlinearmenu_item_icon_size_rom13_5;
                } else {
                    if (!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 15f) {
                        itemIconSize = R.dimen.torviria_vlinearmenu_item_icon_size_immersive_rom16_0;
                    } else {
                        if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                            itemIconSize = R.dimen.torviria_vlinearmenu_item_icon_size_immersive_vos7_0;
                        } else {
                            itemIconSize = R.dimen.torviria_vlinearmenu_item_icon_size_immersive_rom13_5;
                        }
                    }
                }
            }
        }

        return VResUtils.getDimensionPixelSize(context, itemIconSize);
    }

    /**
     * Returns an integer count, not pixels. For device 2, a merged ROM of 13.0 or below takes the
     * rom13 count and anything higher takes rom13_5. Null or other devices use the default count.
     */
    public static int getMaxItemCount(Context context, ResponsiveState responsiveState) {
        if (responsiveState != null && responsiveState.device == 2) {
            int rom;
            if(VRomVersionUtils.getMergedRomVersion(context) <= 13.0f){
                rom = VResUtils.getInteger(context, R.integer.torviria_vlinearmenu_tabletpad_max_itemcount_rom13);
            } else {
                rom = VResUtils.getInteger(context, R.integer.torviria_vlinearmenu_tabletpad_max_itemcount_rom13_5);
            }
            return rom;
        }
        return VResUtils.getInteger(context, R.integer.torviria_vlinearmenu_max_itemcount_rom13_5);
    }
}
