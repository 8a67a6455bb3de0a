/*
 * One class stands in for many small callbacks: each instance keeps a kind code plus two untyped
 * slots, target and extra, and the callbacks cast those slots to the types their own use expects,
 * so calling a method on an instance built for another use fails at the cast. The constructors fix
 * the slots: kind 1 holds gradient colors and offsets, kind 2 a local-to-global id map, kind 3 an
 * upload entity and its context, kind 8 bucketed decoder entries, and kind 12 a coordinator layout
 * and its app bar. Most callbacks only forward to the wrapped object, some after a null check.
 */
package eventbus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.StableIdStorageAccess;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.bumptech.glide.load.engine.SourceGeneratorAccess;
import com.google.android.material.internal.ViewUtils;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;
import com.torviria.widget.vcoordinatorlayout.behavior.VAppBarLayoutBehavior;
import com.torviria.widget.vcoordinatorlayout.resources.AppBarOverscroll;
import com.vivo.ic.webkit.HitTestResult;
import com.vivo.ic.webkit.CustomViewCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.weather.LauncherSkipActivity;
import com.vivo.weather.R;
import com.vivo.weather.ToolbarClickHandler;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.LightWebCallback;
import com.vivo.weather.utils.NotificationUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import account.core.AccountUpdateListener;
import account.info.AccountInfoUris;
import account.info.AccountsUris;
import app.ui.WeatherRouter;
import ui.collapse.CollapseTextUtils;
import animation2.OnEndListener;
import com.bumptech.glide.load.model.ModelLoader;
import app.provider.SettingsObserver;
import data.registry.DecoderEntry;
import report.EventReporter;
import streams.ErrorCapturingInputStream;
import pager.StringHelper;
import upload.UploadCallback;
import upload.UploadContext;
import app.filedb2.FileDbEntity;
import app.filedb2.UploadManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultiListener implements UploadCallback, accountapi.AccountLogin, com.bumptech.glide.load.data.DataFetcher.DataCallback, com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks, OnApplyWindowInsetsListener, OnCompositionLoadedListener, AppBarOverscroll, com.vivo.ic.webkit.JsResult, HitTestResult, com.vivo.ic.webkit.RenderProcessGoneInfo, com.vivo.ic.webkit.ResourceError, CustomViewCallback, OnEndListener, animation2.OnUpdateListener, LightWebCallback, OnUpgradeQueryListener, com.torviria.widget.feedbackmenu.VFeedbackMenuFlowLayout.OnItemClickListener {
    /**
     * Volatile, so a value published by one thread is seen by others without locking.
     */
    public static volatile MultiListener instance = null;
    /**
     * Selects behaviour only in onLoadFailed() and the int constructor; the other callbacks rely
     * on the slots' types instead.
     */
    public int kind;
    public Object target;

    /**
     * Final, so each constructor must assign it on every path, unlike target.
     */
    public final Object extra;

    /**
     * Makes registerAccountsUpdateListener register its content observer at most once per
     * instance; it is read and written only under this object's monitor.
     */
    private boolean accountObserverRegistered;
    /**
     * Kind 3 callback, with the FileDbEntity in target and its UploadContext in extra. A URL
     * rejected by RuleUtil.isLegalFileUri counts as a failed try: retryTimes goes up, the entity
     * leaves UploadManager and failure code 1 is reported for its module. An accepted URL is
     * stored on the entity, reported with code 2 and passed on through UploadContext.startUpload.
     */
    @Override
    public void onUploadSuccess(String accessUrl) {
        LogUtil.i(UploadContext.TAG, "delay file upload success ");
        try {
            if (!RuleUtil.isLegalFileUri(accessUrl)) {
                LogUtil.e(UploadContext.TAG, "onUpload response uri invalid " + accessUrl);
                FileDbEntity fileDbEntity = (FileDbEntity) this.target;
                fileDbEntity.retryTimes = fileDbEntity.retryTimes + 1;
                UploadManager.instance.remove(fileDbEntity);
                EventReporter.getInstance().report(1, ((FileDbEntity) this.target).getModuleId());
            } else {
                ((FileDbEntity) this.target).url = accessUrl;
                PCConnUtil.eventReport(((FileDbEntity) this.target).getRid(), 2, null);
                UploadContext.startUpload((UploadContext) extra, ((FileDbEntity) this.target).getModuleId(), (FileDbEntity) this.target);
            }
        } finally {
            // Runs whether the body succeeded or threw, so threads waiting on the context's lock
            // are woken. An exception from this step is only logged, and an exception from the
            // body still propagates afterwards.
            try {
                synchronized (((UploadContext) extra).lock) {
                    ((UploadContext) extra).lock.notifyAll();
                }
            } catch (Exception exception) {
                LogUtil.w(UploadContext.TAG, "notify error " + exception.getMessage());
            }
        }
    }

    /**
     * Does the same bookkeeping as a rejected URL in onUploadSuccess, except that the event report
     * carries code 1 and the text upload fail. The finally block wakes waiters on the context lock
     * in the same way.
     */
    @Override
    public void onUploadFailed(int returnCode) {
        LogUtil.i(UploadContext.TAG, "delay file upload fail error code = " + returnCode);
        try {
            ((FileDbEntity) this.target).retryTimes = (((FileDbEntity) this.target).retryTimes + 1);
            PCConnUtil.eventReport(((FileDbEntity) this.target).getRid(), 1, "upload fail");
            UploadManager.instance.remove((FileDbEntity) this.target);
            EventReporter.getInstance().report(1, ((FileDbEntity) this.target).getModuleId());
        } finally {
            try {
                synchronized (((UploadContext) extra).lock) {
                    ((UploadContext) extra).lock.notifyAll();
                }
            } catch (Exception exception) {
                LogUtil.w(UploadContext.TAG, "notify error " + exception.getMessage());
            }
        }
    }

    /**
     * Kind 12, with the VCoordinatorLayout in target and its VAppBarLayout in extra. Overscroll is
     * damped to 56 percent and truncated toward zero: offset 100 gives 56, and offset -7 gives -3
     * (from -3.92).
     */
    public void adjustHeaderOffset(int offset) {

        VAppBarLayoutBehavior vAppBarLayoutBehavior = ((VAppBarLayout) this.extra).getVAppbarBehavior();
        if (vAppBarLayoutBehavior == null) {
            return;
        }
        final VCoordinatorLayout mCoordinatorLayout = (VCoordinatorLayout) this.target;
        if (mCoordinatorLayout.isNestScrollTransEnabled()) {
            return;
        }

        // The layout's overscroll switch must be on, and the app bar must not be set to keep its
        // expanded or collapsed state.
        if (mCoordinatorLayout.appbarLayoutOvserScrollEnable) {
            VAppBarLayout appBarLayout = (VAppBarLayout) this.extra;
            if (!appBarLayout.keepStateAppbarExpandedCollapsed) {
                final int oldOffset = vAppBarLayoutBehavior.getCurrentOffset2();
                int offsetCalc = (int) (offset * 0.56f);
                if (CollapseTextUtils.debugCollapse) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("curOffset  = ").append(oldOffset).append(";");
                    sb.append("offset  = ").append(offset).append(";");
                    sb.append("newOffset  = ").append(offsetCalc).append(";");
                    sb.append("overScrollOffset: sb = ").append((Object) sb);
                    VLogUtils.d("HeaderBehavior", sb.toString());
                }
                // The damped offset is applied, and listeners are told through
                // dispatchOffsetChanged, only while the current offset is zero or above; a header
                // already moved negative is left unchanged.
                if(oldOffset >= 0){
                    vAppBarLayoutBehavior.setHeaderOffset(offsetCalc);
                    ((VAppBarLayout) this.extra).dispatchOffsetChanged(offsetCalc);
                }
            }
        }
    }


    /**
     * Kind 21 has the Activity in target and a URL in extra; every other kind has the URL in
     * target and a ToolbarClickHandler in extra. Both open the WebActivity class only if
     * WeatherRouter can resolve it, and otherwise nothing is launched.
     */
    @Override
    public void onLoadFailed() {
        switch (this.kind) {
            case 21:
                // Cleared before the class lookup, so it is reset even when no web page is opened.
                LauncherSkipActivity.finishOnPause = false;
                if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                    Intent intent = new Intent((Activity) this.target, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                    // The launching activity is finished right after the page is started.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("weather_url", (String) this.extra);
                    intent.putExtra("from_launcher_skip_tag", 8);
                    intent.putExtra("is_from_flipcard", true);
                    ((Activity) this.target).startActivity(intent);
                    ((Activity) this.target).finish();
                    return;
                }
                return;
            default:
                if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                    Intent intent = new Intent(((ToolbarClickHandler) extra).fragment.activity, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                    intent.putExtra("url", (String) this.target);
                    intent.putExtra("is_from_alert", true);
                    // Starting an activity from a fragment that is not attached throws
                    // IllegalStateException, so the launch is skipped in that case.
                    if (((ToolbarClickHandler) extra).fragment.isAdded()) {
                        ((ToolbarClickHandler) extra).fragment.startActivity(intent);
                    }
                }
        }
    }

    /**
     * Forwards to the platform JsResult held in target; with a null target, both confirm and
     * cancel do nothing.
     */
    @Override
    public void confirm() {
        if (this.target != null) {
            ((JsResult) this.target).confirm();
        }
    }


    @Override
    public void cancel() {
        if (this.target != null) {
            ((JsResult) this.target).cancel();
        }
    }

    /**
     * Glide fetch failure: extra is the source generator and target is the LoadData it started,
     * and both are handed to SourceGeneratorAccess as they are.
     */
    @Override
    public void onLoadFailed(Exception exception) {
        SourceGeneratorAccess.onLoadFailed(this.extra, (ModelLoader.LoadData<?>) this.target, exception);
    }

    /**
     * Forwards to the wrapped OnEndListener; with a null target, the end event is dropped.
     */
    @Override
    public void onEnd() {
        if (this.target != null) {
            ((OnEndListener) this.target).onEnd();
        }
    }

    /** Kind 19: the keyboard light's fade-in; the update fraction is the mask shader's alpha. */
    @Override
    public void onUpdate(float fraction) {
        ((app.lighting.KeyboardLightPaint) this.target).setShaderAlpha(fraction);
    }

    /** Kind 19: KeyboardLightPaint in target. */
    public MultiListener(Object target, int kind) { this(target, kind, (Object) null); }

    /**
     * Installs the loaded composition on the LottieDrawable held in target.
     */
    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        ((LottieDrawable) this.target).setComposition(composition);
    }

    /**
     * target is the Material insets listener, and extra is the padding recorded at setup. Each
     * call passes a newly built RelativePadding made from it, so the listener never receives the
     * stored instance itself.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ViewUtils.OnApplyWindowInsetsListener listener = (ViewUtils.OnApplyWindowInsetsListener)this.target;
        com.google.android.material.internal.ViewUtils.RelativePadding padding = (com.google.android.material.internal.ViewUtils.RelativePadding)this.extra;
        com.google.android.material.internal.ViewUtils.RelativePadding paddingCopy = new com.google.android.material.internal.ViewUtils.RelativePadding(padding);
        return listener.onApplyWindowInsets(v, insets, paddingCopy);
    }

    /**
     * Kind 2: maps a local stable id to a global one, drawing a new id from
     * StableIdStorageAccess.obtainId(extra) only the first time a local id is seen and caching it.
     * For example, localToGlobal(5) stores whatever obtainId returns, and a second
     * localToGlobal(5) returns that stored value without calling obtainId again. LongSparseArray
     * is not synchronized, so callers keep this to one thread.
     */
    public long localToGlobal(long id) {
        LongSparseArray<Long> idMap = (LongSparseArray<Long>) this.target;
        Long globalId = idMap.get(id);
        if (globalId == null) {
            globalId = Long.valueOf(StableIdStorageAccess.obtainId(this.extra));
            idMap.put(id, globalId);
        }
        return globalId;
    }

    /**
     * Reads the extra string of the WebView hit-test result held in target.
     */
    @Override
    public String getExtra() {
        return ((WebView.HitTestResult) this.target).getExtra();
    }

    /**
     * Tells the platform custom-view callback in target that the view was hidden; a null target is
     * ignored.
     */
    @Override
    public void hideCustomView() {
        if (this.target != null) {
            ((WebChromeClient.CustomViewCallback) this.target).onCustomViewHidden();
        }
    }

    /**
     * Kind 12: the coordinator layout goes in target and the app bar layout in extra, as
     * adjustHeaderOffset reads them.
     */
    public MultiListener(VCoordinatorLayout coordinatorLayout, VAppBarLayout appBarLayout) { this(coordinatorLayout, 12, appBarLayout); }

    /**
     * Resolves to the (extra, target, kind) constructor, so the context lands in extra and the
     * entity in target, with kind 3.
     */
    public MultiListener(UploadContext uploadContext, FileDbEntity fileDbEntity) { this(uploadContext, fileDbEntity, 3); }


    @Override
    public void onDataReady(Object data) {
        // Stale results are dropped as in onLoadFailed. Data accepted by the cache strategy for
        // this data source is kept on the generator before the callback is signalled; other data,
        // including null, goes to the callback with the original key (SourceGenerator's own code).
        SourceGeneratorAccess.onDataReady(this.extra, (ModelLoader.LoadData<?>) this.target, data);
    }

    /**
     * Slot order is target, kind, extra. The sibling constructor taking (extra, target, kind)
     * differs only in argument order, so which overload is chosen depends on where the int sits.
     */
    public MultiListener(Object target, int kind, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    /**
     * Throws any Throwable, checked ones included, without declaring it, because the unchecked
     * cast to T is erased. The RuntimeException return type is never produced; it only lets
     * callers write throw rethrow(th) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Downsampler callback that fixes the mark limit of the RecyclableBufferedInputStream held in
     * target.
     */
    @Override
    public void onObtainBounds() {
        com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream bufferedStream = (com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream) this.target;
        bufferedStream.fixMarkLimit();
    }

    /**
     * An IOException captured by the ErrorCapturingInputStream in extra turns the decode into a
     * failure. A non-null bitmap first goes back to bitmapPool so its memory can be reused, then
     * the exception is thrown unchanged through rethrow, since this callback cannot declare
     * IOException. With no captured error, the method returns normally.
     */
    @Override
    public void onDecodeComplete(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap bitmap) {
        try {
            IOException exception = ((ErrorCapturingInputStream) this.extra).error;
            if (exception != null) {
                if (bitmap != null) {
                    bitmapPool.put(bitmap);
                }
                throw exception;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * target is the CopyOnWriteArrayList of listeners. The content observer for the URI picked by
     * x() is registered with the application context only on the first call, checked and set under
     * this object's monitor, with a SettingsObserver wrapping this instance.
     */
    @Override
    public void registerAccountsUpdateListener(AccountUpdateListener accountUpdateListener) {
        ResponsiveDisplayUtils.logInfo("AccountProviderLoginPresenter", "registBBKAccountsUpdateListener");
        ResponsiveDisplayUtils.logInfo("AccountProviderLoginPresenter", "registerDbListener");
        Uri uri = com.bumptech.glide.AppEnvironmentUtils.x() ? AccountsUris.accountsUri : AccountInfoUris.accountInfoUri;
        synchronized (this) {
            if (!accountObserverRegistered) {
                accountObserverRegistered = true;
                com.bumptech.glide.CommonUtils.requireAppContext().getContentResolver().registerContentObserver(uri, false, new SettingsObserver(this));
            }
        } {
            // Outside the lock; the contains check keeps a listener that is already present from
            // being added twice.
            if (!((CopyOnWriteArrayList) this.target).contains(accountUpdateListener)) {
                ((CopyOnWriteArrayList) this.target).add(accountUpdateListener);
            }
        }
    }

    /**
     * target is a Context. An available update (size above zero, needUpdate set) whose
     * originalLevel is neither 5 nor 2 takes the notification path and always returns from it.
     * Every other result falls through to the shouldKillProcess check at the end.
     */
    @Override
    public void onUpgradeQueryResult(AppUpdateInfo info) {
        if (info != null) {
            WeatherLog.verbose("WeatherVersionUpgradeManager",  "autoUpgradeCheck  result=" + info + ", needUpdate=" + info.needUpdate + ", originalLevel=" + info.originalLevel);
        }
        if (info != null && info.size > 0 && info.needUpdate) {
            int originalLevel = info.originalLevel;
            if (originalLevel != 5 && originalLevel != 2) {
                Context context = WeatherApplication.instance;
                String verName = info.vername;
                int verCode = info.vercode;
                // Both the time and the count are stored under keys combined with verCode by
                // StringHelper.concatInt, so a new version starts with no recorded shows.
                long lastShowTime = context.getSharedPreferences("com.vivo.apk.upgrade", Context.MODE_PRIVATE).getLong(StringHelper.concatInt("notify_show_upgrade_time", verCode), 0L);
                // A value of 0 means no show has been recorded for this version, so the time limit
                // does not apply.
                if (lastShowTime <= 0L) {
                    WeatherLog.verbose("UpgradeUtils", "first show notifyUpdate, return true");
                } else {
                    // 604800000 ms is 7 days (7 x 24 x 3600 x 1000). A gap of exactly 7 days still
                    // suppresses the notification; the gap must be longer.
                    if (System.currentTimeMillis() - lastShowTime <= 604800000L) {
                        WeatherLog.verbose("UpgradeUtils", "can't show notificaion this time, return.");
                        return;
                    }
                    WeatherLog.verbose("UpgradeUtils", "last show notify time is 7days before, return true");
                }
                int showCount = context.getSharedPreferences("com.vivo.apk.upgrade", Context.MODE_PRIVATE).getInt(StringHelper.concatInt("notify_show_upgrade_count", verCode), 0);
                StringBuilder message = new StringBuilder("notificaion verName=");
                message.append(verName);
                message.append(",verCode=");
                message.append(verCode);
                message.append(",count=");
                StringHelper.appendAndLogInt(message, showCount, "UpgradeUtils");
                // At most 3 notifications are shown per version: stored counts 0, 1 and 2 pass and
                // are raised to 1, 2 and 3.
                if (showCount >= 3) {
                    WeatherLog.debug("UpgradeUtils", "can't show notificaion of this version, return.");
                    return;
                }
                // The count and time are saved with apply(), which writes to disk asynchronously,
                // before the notification is sent.
                String countKey = StringHelper.concatInt("notify_show_upgrade_count", verCode);
                SharedPreferences.Editor countEditor = context.getSharedPreferences("com.vivo.apk.upgrade", Context.MODE_PRIVATE).edit();
                countEditor.putInt(countKey, showCount + 1);
                countEditor.apply();
                String timeKey = StringHelper.concatInt("notify_show_upgrade_time", verCode);
                long currentTime = System.currentTimeMillis();
                SharedPreferences.Editor timeEditor = context.getSharedPreferences("com.vivo.apk.upgrade", Context.MODE_PRIVATE).edit();
                timeEditor.putLong(timeKey, currentTime);
                timeEditor.apply();
                String contentTitle = context.getResources().getString(R.string.weather_upgrade);
                String contentText = context.getResources().getString(R.string.weather_alert_update_message, verName);
                WeatherLog.debug("UpgradeUtils", "notification: contentTitle=" + contentTitle + ", contentText=" + contentText);
                NotificationUtils.getInstance().sendNotificationNow(context, contentTitle, contentText, 234864655, "weather_notification_channel_0", null);
                return;
            }
        }

        // Reached only when no notification path was taken; kills this app's process when
        // WeatherUtils.shouldKillProcess says so for the context in target.
        if (WeatherUtils.shouldKillProcess(((Context) this.target))) {
            Process.killProcess(Process.myPid());
        }
    }

    /** Kind 11: sub-item click of a feedback menu row; ClickHandler reads target (the FeedbackItem) and does the selection. */
    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Fills the same slots as the (target, kind, extra) constructor, but takes extra first.
     */
    public MultiListener(Object extra, Object target, int kind) { this.kind = kind;  this.extra = extra; this.target = target; }

    /**
     * Kind 1 gradient stops: target holds the colors and extra the offsets, as parallel arrays.
     * The list form sizes both arrays from colorList, so offsetList needs at least as many items.
     * The two-color form spreads offsets as 0 and 1, and the three-color form as 0, 0.5 and 1.
     */
    public MultiListener(ArrayList<Integer> colorList, ArrayList<Float> offsetList) { this.kind = 1; int length = colorList.size(); this.target = new int[length]; this.extra = new float[length]; for (int i = 0; i < length; i++) { ((int[]) this.target)[i] = colorList.get(i).intValue(); ((float[]) this.extra)[i] = offsetList.get(i).floatValue(); } } public MultiListener(int startColor, int endColor) { this.kind = 1; this.target = new int[] { startColor, endColor }; this.extra = new float[] { 0.0F, 1.0F }; } public MultiListener(int startColor, int middleColor, int endColor) { this.kind = 1; this.target = new int[] { startColor, middleColor, endColor }; this.extra = new float[] { 0.0F, 0.5F, 1.0F }; }

    /**
     * kind 2: backs the id mapping in localToGlobal, with the counter in extra.
     */
    public MultiListener(Object isolatedIdStorage) { this.kind = 2;  this.extra = isolatedIdStorage; this.target = new LongSparseArray<Long>(); }

    /**
     * Kind 8 builds the bucket list and the bucket-to-entries map used by getOrAddEntryList and
     * getResourceClasses. Kind 13 leaves target null as well. Any other kind gets a
     * CopyOnWriteArrayList, which registerAccountsUpdateListener casts target to, and an
     * AtomicInteger starting at 0.
     */
    public MultiListener(int kind) {
        this.kind = kind;
        if (kind == 8) {
            this.target = new ArrayList<>();
            this.extra = new HashMap<>();
        } else if (kind == 13) {
            // this kind carries no state
            this.extra = null;
        } else {
            this.target = new CopyOnWriteArrayList<>();
            this.extra = new AtomicInteger(0);
        }
    }

    /**
     * Kind 8: records the bucket name once, in first-use order, then returns that bucket's live
     * entry list, creating an empty one on first use, so callers add entries straight into it. It
     * is synchronized on this instance together with getResourceClasses.
     */
    public synchronized List getOrAddEntryList(String bucket) {
        if (!((List) this.target).contains(bucket)) {
            ((List) this.target).add(bucket);
        }
        List entries = (List) ((Map) this.extra).get(bucket);
        if (entries == null) {
            entries = new ArrayList<>();
            ((Map) this.extra).put(bucket, entries);
        }
        return entries;
    }

    /**
     * Walks buckets in registration order and collects each distinct resourceClass whose entry
     * accepts the given dataClass (the entry's dataClass is the same class or a supertype) and is
     * assignable to the requested resourceClass. For example, asking for (FileInputStream, Object)
     * matches an entry from InputStream to Bitmap and adds Bitmap once, however many buckets list
     * it.
     */
    public synchronized ArrayList getResourceClasses(Class dataClass, Class resourceClass) {
        ArrayList result = new ArrayList<>();
        for (String bucket : (List<String>) this.target) {
            List entries = (List) ((Map) this.extra).get(bucket);
            // A bucket name without an entry list is skipped rather than causing a failure.
            if (entries == null) {
                continue;
            }
            for (DecoderEntry entry : (List<DecoderEntry>) entries) {
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) && !result.contains(entry.resourceClass)) {
                    result.add(entry.resourceClass);
                }
            }
        }
        return result;
    }

}
