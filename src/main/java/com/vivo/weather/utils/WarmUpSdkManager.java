/*
 * A single class backs many library callback interfaces with fixed behaviour and also drives the
 * warm-up manager held in ResponsiveDisplayUtils.secureStore. warmUp checks support and hands the
 * work to a handler, and openDeepLink preloads and then launches a VIEW intent for the manager's
 * package. The remaining overrides answer bitmap-pool, view-model, preference-summary, database,
 * accessibility and window callbacks without keeping state.
 */
package com.vivo.weather.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.R;

import com.vivo.vipc.consumer.api.ConsumerExceptionHandler;
import com.vivo.weather.FragmentHolder;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import adbase.UiHelper;
import app.bridge.AdapterHolder;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import loader.LoaderViewModel;
import pager.StringHelper;
import sqlitedao.DbCallback;
import sqlitedao.SQLiteDao;
import constraint.state.WarmUpManager;

public class WarmUpSdkManager implements androidx.preference.Preference.SummaryProvider, com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy, DbCallback, ConsumerExceptionHandler, WindowInfoProvider, AccessibilityViewCommand, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool, androidx.lifecycle.ViewModelProvider.Factory  {

    /**
     * Set lazily by getInstance; volatile, so a thread that sees it non-null also sees the fully
     * constructed object.
     */
    public static volatile WarmUpSdkManager instance = null;

    public static WarmUpSdkManager secondaryInstance = null;

    public static WarmUpSdkManager tertiaryInstance = null;

    /**
     * An unsupported manager gets "error_not_support" reported at once on the caller's thread.
     * Otherwise the task is posted with zero delay to the handler in AdapterHolder's secondary
     * field, so it runs later on that handler's thread, never inside this call.
     */
    public static void warmUp(FragmentHolder callBack) {
        androidx.core.app.ListenerCallbackDispatcher callback = new androidx.core.app.ListenerCallbackDispatcher(callBack, 18);
        // The target is cast without a check, so the store must already hold a WarmUpManager when
        // this runs.
        WarmUpManager warmUpManager = (WarmUpManager) ResponsiveDisplayUtils.secureStore.target;
        if (!warmUpManager.isSupportWarmUp()) {
            UiHelper.logWarmup("WarmUpSdkManager", "checkValid failed! (not support)");
            callback.i("error_not_support");
            return;
        }
        AdapterHolder adapterHolder = AdapterHolder.getInstance();
        androidx.appcompat.app.ArgumentTaskDispatcher task = new androidx.appcompat.app.ArgumentTaskDispatcher(warmUpManager, 7, callback);
        ((Handler) adapterHolder.secondary).postDelayed(task, 0L);
    }

    /**
     * Double-checked locking: the unlocked read skips the class lock once the instance exists, and
     * the second read inside the lock stops two racing threads from each creating one.
     */
    public static WarmUpSdkManager getInstance() {
        if (instance == null) {
            synchronized (WarmUpSdkManager.class) {
                if (instance == null) {
                    instance = new WarmUpSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing is pooled. Every bitmap handed back is recycled at once, get and getDirty always
     * allocate a new one, and the size is 0, so trimMemory and clearMemory have nothing to
     * release.
     */
    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * The requested class is ignored; every request gets a new LoaderViewModel.
     */
    @Override
    public androidx.lifecycle.ViewModel create(Class cls) {
        return new LoaderViewModel();
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        CharSequence stringBuffer;
        ListPreference listPreference = (ListPreference) preference;
        // An empty or unset entry shows the library's not_set string instead of a blank summary;
        // the preference must be a ListPreference or the cast fails.
        if (TextUtils.isEmpty(listPreference.getEntry())) {
            stringBuffer = listPreference.getContext().getString(R.string.not_set);
        } else {
            stringBuffer = listPreference.getEntry();
        }
        return stringBuffer;
    }

    /**
     * The database callbacks only log; none of them touches the builder.
     */
    @Override
    public void onDowngrade(SQLiteDao builder) {
        com.bumptech.glide.ViewAnimatorListenerAdapter.o("SQLiteBuilder", "onDowngrade error cause of null-obj");
    }

    /**
     * Rethrows the throwable wrapped in a RuntimeException, so a failure on a Glide executor
     * thread is not swallowed.
     */
    @Override
    public void handle(Throwable th) {
        throw new RuntimeException("Request threw uncaught throwable", th);
    }

    @Override
    public void onError(SQLiteDao builder) {
        com.bumptech.glide.ViewAnimatorListenerAdapter.o("SQLiteBuilder", "onError error cause of null-obj");
    }

    @Override
    public void onFinish2(SQLiteDao builder) {
        com.bumptech.glide.ViewAnimatorListenerAdapter.o("SQLiteBuilder", "onFinal error cause of null-obj");
    }

    @Override
    public void tooHeavyFetch(int fetchCount) {
        throw new RuntimeException(StringHelper.concatInt("too heavy fetch, fetchCount = ", fetchCount));
    }

    @Override
    public void onUpgrade(SQLiteDao builder) {
        com.bumptech.glide.ViewAnimatorListenerAdapter.o("SQLiteBuilder", "onUpgrade error cause of null-obj");
    }

    /**
     * Returns true whether or not the view has a click listener, so the command always reports
     * itself as handled.
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments simpleTighterViewCallback) {
        view.callOnClick();
        return true;
    }

    @Override
    public void trimMemory(int level) {

    }

    @Override
    public void clearMemory() {

    }

    @Override
    public long getMaxSize() {
        return 0;
    }

    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override
    public int getDockedPosition() {
        return 6;
    }

    @Override
    public int[] getRegionRects() {
        return new int[]{3,6,10,14};
    }

    /**
     * Returns false only for a null or empty link. Off the main thread it returns true as soon as
     * the launch is posted, before its outcome is known; on the main thread it returns the result
     * of startActivityImpl.
     */
    public boolean openDeepLink(Activity activity, String deepLink) {
        WarmUpManager warmUpManager = (WarmUpManager) ResponsiveDisplayUtils.secureStore.target;
        // preload runs even when the link is null or empty.
        warmUpManager.preload(deepLink);
        boolean NOT_SET = false;
        if (TextUtils.isEmpty(deepLink)) {
            UiHelper.logWarmup("WarmUpSdkManager", "doOpen return (dp is null)");
        } else {
            Intent intent = new Intent();
            intent.setPackage(warmUpManager.getPkgName());
            intent.setData(Uri.parse(deepLink));
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // Without an activity, the launch comes from a non-activity context, which Android
            // allows only with FLAG_ACTIVITY_NEW_TASK.
            if (activity == null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            AdapterHolder.getInstance();
            if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
                AdapterHolder.getInstance().postToMainThread(new androidx.emoji2.text.TripleArgTaskDispatcher(4, warmUpManager, activity, intent));
                return true;
            }
            return warmUpManager.startActivityImpl(activity, intent);
        }
        return NOT_SET;
    }
}
