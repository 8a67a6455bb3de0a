/*
 * One class implements many unrelated callbacks. The kind chosen at construction picks the branch
 * in onApplyWindowInsets and onStateChanged(boolean), and target holds the object each callback
 * casts and acts on. The caller must therefore give each instance a target whose type matches the
 * callbacks it is registered for, or the cast throws. The kind-only constructor builds its own
 * target, while the other constructors take one. The stream helpers l, a, m and skip read from an
 * InputStream target. The okhttp callbacks fill or clear static fields on LocationReporter, the
 * upload callbacks forward to an UploadCallback, and onReportData fills an image-load report and
 * sends it.
 */
package app.wrapper;

import pager.StringHelper;

import app.dialog.ItemClickListener2;

import android.content.ClipDescription;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.BackingMapHolder;
import com.bumptech.glide.load.engine.cache.SafeKeyGeneratorAccess;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderReaderAccess;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.material.navigation.NavigationBarView;
import com.quadedor.news.base.config.KNStrategyConfigOutput;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.config.StrategyConfigManager;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNNumberUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.bundle.R;
import com.quadedor.news.report.ImageLoadReportBean;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.fenladex.VFenlaDexActivity;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.vcoordinatorlayout.VCollapsingToolbarLayout;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;
import com.vivo.systemlighteffect.panellight.ArcScanLightEffect;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.weather.utils.WeatherLog;


import app.net.StatusCallback;
import upload.UploadCallback;


import app.task.BannerAnimListener;
import androidx.appcompat.app.AppCompatDelegateAccess;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import app.task.StateListener;

import app.earthquake.alert.EarthquakeAlertSettingFragment;
import app.lighting.ShaderLightPaint;
import app.talralin.LocationReporter;
import app.news.report.DelegateHolder;
import app.news.report.ReportSender;
import app.zalrinix.ScrollStateListener;
import app.common.KNLog;
import network.capture.ReportListener;

import animation2.OnEndListener;
import animation2.OnStartListener;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shared callback implementation: kind selects the behaviour, target holds the object it acts on.
public class MultiTypeHolder implements BannerAnimListener, MenuPresenter.Callback, MenuBuilder.Callback, FactoryPools.Factory, StatusCallback, StateListener, ScrollStateListener, ReportListener, ItemClickListener2, OnApplyWindowInsetsListener, okhttp3.Callback, OnEndListener, OnStartListener, Observer, com.android.volley.Response.Listener {

    /**
     * Set only by getInstance, which builds it with kind 0. It is volatile so the double-checked
     * locking there never exposes a half-built object.
     */
    public static volatile MultiTypeHolder instance;
    /**
     * Not final and untyped. Its runtime type depends on the constructor and kind, and every
     * method casts it to the type it expects.
     */
    public Object target;
    public final int kind;

    /**
     * Kind 9 leaves target null and kind 17 gets an empty LinkedHashSet, which removeItem later
     * treats as a Set. Every other kind loads a CouponAdRecord from the shared-preference JSON and
     * keeps it only if it is from today; otherwise a new record is made.
     */
    public MultiTypeHolder(int kind) {
        this.kind = kind;
        if (kind == 9) {
            return;
        }
        if (kind != 17) {
            String libSpString = KNSpUtils.getLibSpString("key_kn_is_showed_coupon_ad", null);
            if (KNStringUtils.isNullOrEmpty(libSpString)) {
                this.target = new CouponAdRecord();
            } else {
                // If decoding yields null, the null check below falls through to a fresh record.
                this.target = KNJsonUtils.decode(libSpString, CouponAdRecord.class);
            }
            CouponAdRecord couponAdRecord = (CouponAdRecord) this.target;
            if (couponAdRecord != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(couponAdRecord.createdTime);
                // The fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. A record
                // created at 23:59 yesterday differs in the day and is replaced.
                Calendar calendar2 = Calendar.getInstance();
                // Keep the stored record only if it was created today.
                if (calendar.get(1) == calendar2.get(1) && calendar.get(2) == calendar2.get(2) && calendar.get(5) == calendar2.get(5)) {
                    return;
                }
            }
            // Reached when the decoded record is null or is not from today.
            this.target = new CouponAdRecord();
        } else {
            this.target = new LinkedHashSet();
        }
    }

    /**
     * The lock is taken only while instance is still null, and the second check stops two racing
     * threads from each building one. The shared instance is kind 0, so it holds a CouponAdRecord.
     */
    public static MultiTypeHolder getInstance() {
        if (instance == null) {
            synchronized (MultiTypeHolder.class) {
                if (instance == null) {
                    instance = new MultiTypeHolder(0);
                }
            }
        }
        return instance;
    }

    @Override
    public void onStateChanged(int value) {
    }

    /**
     * Returns one byte as an unsigned value from 0 to 255. The -1 end-of-stream marker is never
     * returned; the value from ImageHeaderReaderAccess.endOfFile is thrown instead.
     */
    public final short l() throws IOException {
        int read = ((InputStream) this.target).read();
        if (read != -1) {
            return (short) read;
        }
        throw ImageHeaderReaderAccess.endOfFile();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        WindowInsetsCompat insetsImpl = windowInsets;
        // Kind 14 zeroes the root padding and returns the insets unchanged. The results of its two
        // getInsets calls are discarded.
        switch (this.kind) {
            case 14:
                insetsImpl.getInsets(8);
                insetsImpl.getInsets(7);
                ((VFenlaDexActivity) this.target).getClass();
                ((VFenlaDexActivity) this.target).getClass();
                ((VFenlaDexActivity) this.target).root.setPadding(0, 0, 0, 0);
                return windowInsets;
            default:
                // The buffer is filled only when debug logging is on, so it costs nothing
                // otherwise.
                StringBuffer stringBuffer = new StringBuffer();
                if (VLogUtils.sIsDebugOn) {
                    stringBuffer.append("v  = " + VStringUtils.getObjectSimpleToString(view) + ";");
                    stringBuffer.append("getFitsSystemWindows  = " + ViewCompat.getFitsSystemWindows(view) + ";");
                }
                VCollapsingToolbarLayout vCollapsingToolbarLayout = (VCollapsingToolbarLayout) this.target;
                // If the layout does not fit system windows, its stored status inset rect is
                // cleared and the insets pass through unchanged.
                if (!ViewCompat.getFitsSystemWindows(vCollapsingToolbarLayout)) {
                    ((VCollapsingToolbarLayout) this.target).windowStatusInsetRect.setEmpty();
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.i("VCollapsingToolbarLayout", "[s0]mWindowStatusInsetRect: sb = " + stringBuffer);
                        break;
                    }
                } else {
                    // Type 1 is the status bar inset type in WindowInsetsCompat.
                    androidx.core.graphics.Insets statusBarInsets = insetsImpl.getInsets(1);
                    Rect rect = new Rect(statusBarInsets.left, statusBarInsets.top, statusBarInsets.right, statusBarInsets.bottom);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.i("VCollapsingToolbarLayout", "[s1]onApplyWindowInsets: sb = " + stringBuffer.append("equal  = " + ((VCollapsingToolbarLayout) this.target).windowStatusInsetRect.equals(rect) + ";")
                                .append("curStatusbarRect  = " + rect + ";")
                                .append("mWindowStatusInsetRect  = " + ((VCollapsingToolbarLayout) this.target).windowStatusInsetRect + ";"));
                    }
                    // The layout is updated only when the status bar rect changed. The new rect is
                    // stored and the insets are forwarded with the status bar top set to 0,
                    // keeping left, right and bottom. For example, a top of 80 is stored as
                    // (0,80,0,0) and forwarded as 0. A relayout is then requested. When the rect
                    // is equal, the original insets are returned as they came.
                    if (!androidx.core.util.ObjectsCompat.equals(((VCollapsingToolbarLayout) this.target).windowStatusInsetRect, rect)) {
                        Rect rect2 = ((VCollapsingToolbarLayout) this.target).windowStatusInsetRect;
                        rect2.set(rect.left, rect.top, rect.right, rect.bottom);
                        WindowInsetsCompat.Builder insetsBuilder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new WindowInsetsCompat.Builder(windowInsets) : new WindowInsetsCompat.Builder(windowInsets);
                        insetsBuilder.setInsets(1, androidx.core.graphics.Insets.of(statusBarInsets.left, 0, statusBarInsets.right, statusBarInsets.bottom));
                        windowInsets = insetsBuilder.build();
                        ((VCollapsingToolbarLayout) this.target).requestLayout();
                    }
                }
                break;
        }
        return windowInsets;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuItem, MenuItem menuItem2) {
        // Returning false reports the item as not handled; the casts only check the target type.
        NavigationBarView navigationBarView = (NavigationBarView) this.target;
        int w = NavigationBarView.LABEL_VISIBILITY_AUTO;
        navigationBarView.getClass();
        ((NavigationBarView) this.target).getClass();
        return false;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        // Passes the target and the closed menu to AppCompatDelegateAccess, which does the close
        // handling.
        AppCompatDelegateAccess.checkCloseActionMenu(this.target, menuBuilder);
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        // If a window callback exists it is told that the menu opened, using AppCompat's support
        // action bar feature id 108. The method returns true whether or not a callback exists.
        Window.Callback callback = AppCompatDelegateAccess.getWindowCallback(this.target);
        if (callback == null) {
            return true;
        }
        callback.onMenuOpened(108, menuBuilder);
        return true;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    /**
     * This accessor and the other InputContentInfo accessors are for a kind-4 target set by the
     * Object constructor.
     */
    public final ClipDescription getDescription2() {
        return ((InputContentInfo) this.target).getDescription();
    }

    /**
     * Reads until byteCount bytes are filled or the stream ends, and returns the count, which can
     * be short at the end. For example, asking for 10 when the stream gives 6 and then -1 returns
     * 6. It throws only when nothing was read and the stream ended. A byteCount of 0 never enters
     * the loop and returns 0.
     */
    public final int m(int byteCount, byte[] buffer) throws IOException {
        int offset = 0;
        int read = 0;
        while (offset < byteCount && (read = ((InputStream) this.target).read(buffer, offset, byteCount - offset)) != -1) {
            offset += read;
        }
        if (offset != 0 || read != -1) {
            return offset;
        }
        throw ImageHeaderReaderAccess.endOfFile();
    }

    public final Uri getContentUri2() {
        return ((InputContentInfo) this.target).getContentUri();
    }

    /**
     * Builds a big-endian 16-bit value. Java evaluates the left l() first, so it supplies the high
     * byte: bytes 0x12 then 0x34 give 0x1234, which is 4660.
     */
    public final int a() throws IOException {
        return (l() << 8) | l();
    }

    /**
     * Takes a snapshot of source.map wrapped read-only, so neither side can change the other's
     * view.
     */
    public MultiTypeHolder(BackingMapHolder source) {
        kind = 6;
        // The HashMap copy is a snapshot, so later changes to source.map are not seen here.
        this.target = Collections.unmodifiableMap(new HashMap(source.map));
    }

    /**
     * Each call to this pool factory makes a new SHA-256 digest in a container. The checked
     * exception is rethrown unchecked because SHA-256 is required on Java platforms.
     */
    @Override
    public final Object create() {
        try {
            return SafeKeyGeneratorAccess.newDigestContainer(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public final Object getInputContentInfo() {
        return (InputContentInfo) this.target;
    }

    @Override
    public void onIntEvent(int value) {
    }

    /**
     * Needs a LocationReporter target. When the body JSON has code 0 and a non-null data object,
     * it stores clientIP, location and isp into the three static fields in that order. Any parse
     * or read failure is swallowed, so the fields keep their previous values.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        ((LocationReporter) this.target).getClass();
        if (response != null) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    JSONObject json = new JSONObject(body.string());
                    if (com.bumptech.glide.CommonUtils.getIntFromJson("code", json) == 0) {
                        JSONObject data = null;

                        try {
                            // A missing or null data field leaves data null, so the static fields
                            // are not updated.
                            if (!TextUtils.isEmpty("data") && !json.isNull("data")) {
                                data = json.getJSONObject("data");
                            }
                        } catch (JSONException e) {
                        }

                        if (data != null) {
                            LocationReporter.cachedRegion = com.bumptech.glide.CommonUtils.getJsonString("clientIP", data);
                            LocationReporter.cachedToken = com.bumptech.glide.CommonUtils.getJsonString("location", data);
                            LocationReporter.cachedAddress = com.bumptech.glide.CommonUtils.getJsonString("isp", data);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void onStart() {
        ((ShaderLightPaint) this.target).getClass();
    }

    /**
     * Stops the arc movement and turns the HDR info off, passing 1.0f.
     */
    @Override
    public final void onEnd() {
        ((ArcScanLightEffect) this.target).getClass();
        ArcScanLightEffect.setArcMove((ArcScanLightEffect) this.target, false);
        ArcScanLightEffect.switchHdrInfo((ArcScanLightEffect) this.target, false, 1.0f);
    }

    public MultiTypeHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public MultiTypeHolder(Object obj) {
        this.kind = 4;
        this.target = (InputContentInfo) obj;
    }

    /**
     * Returns 0 for a negative count. InputStream.skip can return 0 before the end, so one byte is
     * read to tell whether the stream really ended; if it had not, that byte counts as one
     * skipped. The result is the number of bytes actually skipped, which can be less than total at
     * the end.
     */
    public final long skip(long total) throws IOException {
        if (total < 0) {
            return 0L;
        }
        long remaining = total;
        while (remaining > 0) {
            long skip = ((InputStream) this.target).skip(remaining);
            if (skip <= 0) {
                if (((InputStream) this.target).read() == -1) {
                    break;
                } else {
                    skip = 1;
                }
            }
            remaining -= skip;
        }
        return total - remaining;
    }

    @Override
    public final void onStateChanged(boolean enabled) {
        // Kind 11 changes the label background only when disabled. Other kinds always set stateDisabled
        // to !enabled but reset the background only when no global theme is applied.
        switch (this.kind) {
            case 11:
                if (!enabled) {
                    ((View) this.target).setBackground(KNResourceUtils.getDrawable(R.drawable.kn_news_auto_card_label_bg));
                    return;
                }
                return;
            default:
                // For example, enabled false sets stateDisabled to true and reapplies the
                // background only while globalThemeApplied is false.
                VTabLayout vTabLayout = (VTabLayout) this.target;
                vTabLayout.stateDisabled = !enabled;
                if (!enabled && !vTabLayout.globalThemeApplied) {
                    vTabLayout.setBackgroundColorResId(vTabLayout.backgroundColorResId);
                    return;
                }
                return;
        }
    }

    public final Uri getLinkUri2() {
        return ((InputContentInfo) this.target).getLinkUri();
    }

    /**
     * Synchronized on this object, and expects the Set target that kind 17 creates.
     */
    public final synchronized void removeItem(Route route) {
        ((Set) this.target).remove(route);
    }

    @Override
    public final void onResponse(Object obj) {
        // The Volley response is only logged, as a string.
        StringHelper.logTextWith("feedback onClick onResponse, s:", (String) obj, "FeedBackLayout");
    }

    /**
     * Clears all three location fields to empty strings, so readers never see values from before
     * the failure.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        LocationReporter.cachedRegion = "";
        LocationReporter.cachedToken = "";
        LocationReporter.cachedAddress = "";
    }

    public final void requestPermission2() {
        ((InputContentInfo) this.target).requestPermission();
    }

    @Override
    public final void onResult(Object obj) {
        JSONObject json = (JSONObject) obj;
        // A null result is reported as failure code -1. Otherwise the data string decides: a legal
        // file URI is passed on as success, and anything else fails with code 1. optString returns
        // an empty string when data is absent.
        if (json == null) {
            ((UploadCallback) this.target).onUploadFailed(-1);
            return;
        }
        String fileUri = json.optString("data");
        if (RuleUtil.isLegalFileUri(fileUri)) {
            ((UploadCallback) this.target).onUploadSuccess(fileUri);
        } else {
            ((UploadCallback) this.target).onUploadFailed(1);
        }
    }

    /**
     * Passes the status code straight through as the failure code; str is not used.
     */
    @Override
    public final void onStatus(int code, String str) {
        ((UploadCallback) this.target).onUploadFailed(code);
    }

    @Override
    public final void onReportData(Response response, JSONObject json) {
        DelegateHolder reportHelper = DelegateHolder.getInstance();
        // The report key is the image url (ImageLoadTask stores it so): the url this response loaded.
        String requestId = response.request().url().toString();
        reportHelper.getClass();
        // Nothing is reported when json is null, when the config switch is off, or when no bean is
        // stored for this URL. Any throwable in this path is logged and not rethrown.
        if (json != null) {
            try {
                if (!StrategyConfigHolder.DEFAULT.isUseImageLoadEnabled()) {
                    KNLog.logInfo("ImageLoadReportHelper", "reportImageLoad return for config is close");
                    return;
                }
                ImageLoadReportBean imageLoadReportBean = reportHelper.getImageLoadReportInfo(requestId);
                if (imageLoadReportBean == null) {
                    KNLog.logDebug("ImageLoadReportHelper", "reportImageLoad return for getImageLoadBaseInfo is null");
                    return;
                }
                long startTime = json.optLong("request_start_time");
                long endTime = json.optLong("request_end_time");
                // White-screen time is set only for an exposed bean whose exposure time is
                // positive and before the request end. With start 1000 and end 1500, an exposure
                // at 1200 gives 300 and an exposure at 900 gives the full 500.
                if (TextUtils.equals(imageLoadReportBean.exposeStatus, "1")) {
                    long realExposeTime = imageLoadReportBean.realExposeTime;
                    if (realExposeTime > 0 && realExposeTime < endTime) {
                        if (realExposeTime <= startTime) {
                            imageLoadReportBean.whiteScreenTime = endTime - startTime;
                        } else {
                            imageLoadReportBean.whiteScreenTime = endTime - realExposeTime;
                        }
                    }
                }
                long duration = endTime - startTime;
                long downloadSize = json.optLong("download_size");
                boolean cancelled = json.optBoolean("cancel_flag", false);
                String exceptionInfo = json.optString("exception_info");
                String requestsInfo = json.optString("requests_info");
                String str = null;
                try {
                    // If requests_info fails to parse or is empty, str stays null and the fallback
                    // rule below decides the status.
                    JSONArray requests = new JSONArray(requestsInfo);
                    if (requests.length() > 0) {
                        str = requests.getJSONObject(0).getString("http_response_code");
                    }
                } catch (Throwable t) {
                    KNLog.logThrowable(t);
                }
                imageLoadReportBean.downloadSize = String.valueOf(downloadSize);
                imageLoadReportBean.renderingTakesTime = String.valueOf(duration);
                // Without a parsed response code, the status is "1" when there is no exception
                // text or the raw requests text contains a 200 code. With a code, the status is
                // "1" only when there is no exception and the code is from 1 to 399, so "404"
                // gives "0".
                if (KNStringUtils.isNullOrEmpty(str)) {
                    imageLoadReportBean.downloadStatus = (KNStringUtils.isNullOrEmpty(exceptionInfo) || requestsInfo.contains("http_response_code\":200")) ? "1" : "0";
                } else {
                    int integer = KNNumberUtils.getInteger(str);
                    imageLoadReportBean.downloadStatus = (KNStringUtils.isNullOrEmpty(exceptionInfo) && integer > 0 && integer < 400) ? "1" : "0";
                }
                imageLoadReportBean.cancelFlag = cancelled ? "1" : "0";
                StrategyConfigManager configManager = StrategyConfigHolder.DEFAULT;
                int imageFailedReportSwitch = configManager.dynamicCache;
                // -1 means the switch has not been resolved yet.
                if (imageFailedReportSwitch == -1) {
                    // The switch is resolved once, from the config's gray-test strategy or else a
                    // shared-preference default of 0. It is cached in dynamicCache so later
                    // reports skip this lookup.
                    KNStrategyConfigOutput strategyConfigOutput = configManager.config;
                    KNStrategyConfigOutput.MagazineGrayTestStrategy magazineGrayTestStrategy;
                    if (strategyConfigOutput != null && (magazineGrayTestStrategy = strategyConfigOutput.magazineGrayTestStrategy) != null) {
                        configManager.dynamicCache = magazineGrayTestStrategy.supportImageFailedReport;
                    } else {
                        configManager.dynamicCache = KNSpUtils.getLibSpInt("support_image_failed_report_switch", 0);
                    }
                    imageFailedReportSwitch = configManager.dynamicCache;
                }
                // With the switch at 1, a failed load stores the whole response JSON as exception
                // info. Otherwise the exception text is stored, or the raw requests info when the
                // text is empty.
                if (imageFailedReportSwitch == 1 && TextUtils.equals(imageLoadReportBean.downloadStatus, "0")) {
                    imageLoadReportBean.exceptionInfo = KNJsonUtils.encode(json);
                } else {
                    if (KNStringUtils.isNullOrEmpty(exceptionInfo)) {
                        exceptionInfo = requestsInfo;
                    }
                    imageLoadReportBean.exceptionInfo = exceptionInfo;
                }
                ReportSender.reportEventAsync(imageLoadReportBean, "00286|203");
            } catch (Throwable t) {
                KNLog.logThrowable(t);
            }
        }
    }

    @Override
    public final void onChanged(Object obj) {
        // Expects a Boolean from the observed value, and mirrors it onto the fragment's night
        // warning switch.
        Boolean bool = (Boolean) obj;
        WeatherLog.debug("EarthquakeRouterActivity", "vm NotificationSwitch onChanged = " + bool);
        ((EarthquakeAlertSettingFragment) this.target).nightWarningSwitch.setChecked(bool);
    }
}
