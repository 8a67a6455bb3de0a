package com.vivo.weather.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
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
import app.news.report.DelegateHolder;
import executor.UncaughtErrorHandler;
import loader.LoaderViewModel;
import pager.StringHelper;
import platform.WarmUpAdapter;
import sqlitedao.DbCallback;
import sqlitedao.SQLiteDao;
import constraint.state.WarmUpManager;

/**
 * One object serves all these callback interfaces. Each override below answers only for its own
 * interface.
 */
public class WarmUpSdkManager implements androidx.preference.Preference.SummaryProvider, UncaughtErrorHandler, com.bumptech.glide.load.resource.bitmap.VideoDecoder.MediaInitializer, DbCallback, ConsumerExceptionHandler, WindowInfoProvider, AccessibilityViewCommand, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool, androidx.lifecycle.ViewModelProvider.Factory  {

    /**
     * volatile is required for the double-checked locking in getInstance. Without it, another
     * thread could see a partly constructed instance.
     */
    public static volatile WarmUpSdkManager instance = null;

    public static WarmUpSdkManager secondaryInstance = null;

    public static WarmUpSdkManager tertiaryInstance = null;

    /**
     * When warm-up is unsupported, the callback gets "error_not_support" synchronously and nothing
     * is posted. Otherwise the task is posted with zero delay, so it runs later on that handler's
     * thread, never inline.
     */
    public static void warmUp(FragmentHolder callBack) {
        androidx.core.app.f_2 callback = new androidx.core.app.f_2(callBack, 18);
        WarmUpManager warmUpManager = DelegateHolder.manager;
        if (!((WarmUpAdapter) warmUpManager.adapter).isSupportWarmUp()) {
            UiHelper.logWarmup("WarmUpSdkManager", "checkValid failed! (not support)");
            callback.i("error_not_support");
            return;
        }
        AdapterHolder adapterHolder = AdapterHolder.getInstance();
        androidx.appcompat.app.h0_2 task = new androidx.appcompat.app.h0_2(warmUpManager, 7, callback);
        ((Handler) adapterHolder.secondary).postDelayed(task, 0L);
    }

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

    @Override
    public void a(Bitmap bitmap) {
        // The bitmap cannot be used again after this call.
        bitmap.recycle();
    }

    @Override
    public Bitmap b(int i, int i2, Bitmap.Config config) {
        // Always allocates a new bitmap; nothing is reused.
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override
    public androidx.lifecycle.ViewModel create(Class cls) {
        return new LoaderViewModel();
    }

    @Override
    public Bitmap d(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        CharSequence stringBuffer;
        ListPreference listPreference = (ListPreference) preference;
        // TextUtils.isEmpty also treats null as empty, so a null or empty R() shows the not_set
        // string.
        if (TextUtils.isEmpty(listPreference.R())) {
            stringBuffer = listPreference.y0.getString(R.string.not_set);
        } else {
            stringBuffer = listPreference.R();
        }
        return stringBuffer;
    }

    @Override
    public void onDowngrade(SQLiteDao builder) {
        com.bumptech.glide.d_2.o("SQLiteBuilder", "onDowngrade error cause of null-obj");
    }

    @Override
    public void onUncaughtThrowable(Throwable th) {
        // Rethrowing as unchecked means an uncaught throwable is never silently dropped.
        throw new RuntimeException("Request threw uncaught throwable", th);
    }

    @Override
    public void onError(SQLiteDao builder) {
        com.bumptech.glide.d_2.o("SQLiteBuilder", "onError error cause of null-obj");
    }

    @Override
    public void onFinal(SQLiteDao builder) {
        com.bumptech.glide.d_2.o("SQLiteBuilder", "onFinal error cause of null-obj");
    }

    @Override
    public void tooHeavyFetch(int i) {
        // Always throws, carrying the fetch count in the message.
        throw new RuntimeException(StringHelper.concatInt("too heavy fetch, fetchCount = ", i));
    }

    @Override
    public void onUpgrade(SQLiteDao builder) {
        com.bumptech.glide.d_2.o("SQLiteBuilder", "onUpgrade error cause of null-obj");
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments simpleTighterViewCallback) {
        // Calls the view's click listener directly and reports success even when no listener is
        // attached.
        view.callOnClick();
        return true;
    }

    @Override
    public void k(int i) {

    }

    @Override
    public void m() {

    }

    @Override
    public int getDefaultLevel() {
        // The default level must be one of the values from getLevels.
        return 6;
    }

    @Override
    public int[] getLevels() {
        return new int[]{3,6,10,14};
    }

    @Override
    public void i(MediaMetadataRetriever mediaMetadataRetriever, Object i) {
        // The second argument must be a ParcelFileDescriptor; any other type throws
        // ClassCastException.
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor)i).getFileDescriptor());
    }

    public boolean openDeepLink(Activity activity, String str) {
        WarmUpManager warmUpManager = DelegateHolder.manager;
        // scheduleTask runs even when the link is null or empty.
        warmUpManager.scheduleTask(str);
        boolean NOT_SET = false;
        if (TextUtils.isEmpty(str)) {
            UiHelper.logWarmup("WarmUpSdkManager", "doOpen return (dp is null)");
        } else {
            Intent intent = new Intent();
            intent.setPackage(((WarmUpAdapter) warmUpManager.adapter).getPkgName());
            intent.setData(Uri.parse(str));
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            if (activity == null) {
                // Without an Activity, FLAG_ACTIVITY_NEW_TASK (0x10000000) is needed to start an
                // activity from another context.
                intent.setFlags(268435456);
            }
            AdapterHolder.getInstance();
            if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
                // Off the main thread this returns true at once, before the start result is known.
                AdapterHolder.getInstance().postToMainThread(new androidx.emoji2.text.k_2(4, warmUpManager, activity, intent));
                return true;
            }
            return ((WarmUpAdapter) warmUpManager.adapter).startActivity2(activity, intent);
        }
        return NOT_SET;
    }
}
