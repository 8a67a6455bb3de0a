/*
 * Shows short messages either as platform Toasts or, when sCustomizeToast is set, by handing the
 * text to KNBaseManager's onSdkAction. String and resource entry points funnel into showToast,
 * which posts to the main thread. There it picks either a plain toast or one that tries to appear
 * over the lock screen, depending on KNSystemUtils.isOS2. A single static Toast is kept, so each
 * new message cancels the one before it.
 */
package com.quadedor.news.base.utils;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.quadedor.news.bundle.R;

import java.lang.reflect.Field;

import adbase.AppUiUtils;
import app.common.KNBaseManager;
import app.common.KNLog;

@SuppressLint("PrivateApi")
public class KNToastUtils {

    private static final boolean mIsBlockToast = false;
    private static Toast mToast;
    private static Field sField_TN;
    private static Field sField_TN_Handler;
    public static boolean sCustomizeToast = false;

    static {
        // Looks up Toast's internal TN field and its handler field once. On failure the stack
        // trace is printed and any field not yet found stays null.
        try {
            sField_TN = Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);
            sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(int stringId) {
        // The customize check comes before the zero check, so with sCustomizeToast set, an id of 0
        // still reaches the resource lookup.
        if (sCustomizeToast) {
            showToastForCustomize(stringId);
            return;
        }
        if (stringId == 0) {
            return;
        }
        String showToast = KNResourceUtils.getString(stringId);
        String jumpfiled = KNResourceUtils.getString(R.string.kn_base_jump_failed);
        // When the message equals the jump-failed string, a call stack is logged to trace where
        // the missing page was requested; the toast is shown either way.
        if (showToast.equals(jumpfiled)) {
            KNLog.logCallStack("Toast find no page:");
        }
        showToast(AppUiUtils.getAppContext().getString(stringId), Toast.LENGTH_SHORT);
    }


    private static void showToastForCustomize(String text) {
        KNBaseManager.getInstance().onSdkAction(AppUiUtils.getAppContext(), text);
    }

    /**
     * Trigger a customization-specific Toast display
     *
     * @param stringId 要展示的字符串标识
     */
    private static void showToastForCustomize(int stringId) {
        String text = KNResourceUtils.getString(stringId);
        showToastForCustomize(text);
    }


    /**
     * Display Toast Bar
     *
     * @param content content
     */
    public static void show(String content) {
        showToast(content, Toast.LENGTH_SHORT);
    }

    /**
     * 提供给锁屏调用
     *
     * @param duration 显示时长
     * @param text     显示的内容文本
     */
    public static void showToastOnKeyguard(int duration, String text) {
        showKeyguardToast(text, duration);
    }

    /**
     * @param duration 显示时长
     * @param text     显示的内容文本
     */
    public static void showToastNormal(int duration, String text) {
        showNormalToast(text, duration);
    }

    private static Object getField(Object o, String name) throws NoSuchFieldException, IllegalAccessException {
        // Reads a private field declared directly on the object's runtime class. Inherited fields
        // are not found, and getDeclaredField throws NoSuchFieldException instead of returning
        // null.
        Field f = o.getClass().getDeclaredField(name);
        if (f != null) {
            f.setAccessible(true);
            return f.get(o);
        }
        return null;
    }

    private static void hook(Toast toast) {
    }

    private static boolean isKeyguardInputMode(Context context) {
        KeyguardManager mKeyguardManager =
                (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (mKeyguardManager == null) {
            return false;
        }
        // True while the keyguard restricts input, that is, while the screen is locked.
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    private static void showNormalToast(String text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Cancelling the previous toast before replacing it stops messages from queuing one behind
        // another.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(AppUiUtils.getAppContext(), text, duration);
        hook(mToast);
        mToast.show();
    }

    private static void showKeyguardToast(String text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (mToast != null) {
            mToast.cancel();
        }

        Context context = AppUiUtils.getAppContext();
        mToast = Toast.makeText(context, text, duration);
        hook(mToast);

        // Only while the screen is locked is the toast window's LayoutParams given
        // FLAG_SHOW_WHEN_LOCKED, reached through the private mTN and mParams fields. The finally
        // block shows the toast even when that reflection fails.
        if (isKeyguardInputMode(context)) {
            try {
                Object mTN = getField(mToast, "mTN");
                if (mTN != null) {
                    Object params = getField(mTN, "mParams");
                    if (params instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams lp = ((WindowManager.LayoutParams) params);
                        lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
                    }
                }
            } catch (Exception e) {
                KNLog.logThrowable(e);
            } finally {
                mToast.setText(text);
                mToast.show();
            }
            return;
        }
        mToast.setText(text);
        mToast.show();
    }

    /**
     * 是否需要额外的代理处理，主要是针对OS2
     *
     * @param text     文本内容
     * @param duration 显示时间
     */
    private static void showToast(String text, int duration) {
        if (sCustomizeToast) {
            showToastForCustomize(text);
            return;
        }
        // On OS2 the plain toast is used, and on other systems the keyguard-aware one. Both go
        // through the main-thread executor, which posts even when already on the main thread, so
        // the toast appears after the current message finishes.
        if (KNSystemUtils.isOS2()) {
            KNThreadUtils.getMainThread().execute(() -> showNormalToast(text, duration));
        } else {
            KNThreadUtils.getMainThread().execute(() -> showKeyguardToast(text, duration));
        }

    }

    /**
     * Handler wrapper that swallows exceptions thrown while dispatching messages.
     */
    public static class SafelyHandlerWarpper extends Handler {

        private final Handler impl;

        private SafelyHandlerWarpper(Handler impl) {
            this.impl = impl;
        }

        /**
         * Any exception raised while dispatching, including one from the wrapped handler, is
         * printed and dropped rather than thrown on the looper's thread.
         */
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Handling is delegated to the wrapped handler; this wrapper only adds the catch
            // around dispatch.
            impl.handleMessage(msg);
        }
    }


}
