/*
 * Cuts the references a Dialog keeps to listeners. release first dismisses a showing dialog. For a
 * VDialog it then has DialogController release the three button messages. Next it clears the
 * listener inside any DialogListenerDelegate stored in the Dialog's private dismiss, cancel and
 * show messages. Last, it removes pending work from the Dialog's listener Handler. Private fields
 * are reached by reflection through getDialogField, whose lookups sit in a shared static map;
 * findActivity separately walks a ContextWrapper chain.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;

import com.torviria.core.utils.VLogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 释放Dialog持有的消息、监听与Handler
 */
public final class DialogLifecycleManager {
    private static final String TAG = "DialogLifecycle";

    public final Dialog dialog;
    public final DialogLifecycleHolder lifecycleListener = new DialogLifecycleHolder(this);

    public DialogLifecycleManager(Dialog dialog) {
        this.dialog = dialog;

    }

    /**
     * 沿ContextWrapper链查找Activity，已访问过的wrapper不再重复查找
     */
    public static Activity findActivity(ContextWrapper context, HashSet<String> contexts) {
        // ContextWrapper 判断是否为 Acitivity
        Context baseContext = context.getBaseContext();
        // Only the base context is tested, not the wrapper passed in, so an Activity passed
        // directly is not itself returned.
        if (baseContext instanceof Activity) {
            return (Activity) baseContext;
        } else {
            String name = context.getClass().getName();
            String hexString = Integer.toHexString(context.hashCode());
            // Key example: "android.view.ContextThemeWrapper@1a2b3c", built from the class name
            // and hex hash; a repeated key means the chain loops, and the walk ends with null.
            String format = String.format("%s@%s", name, hexString);
            if (contexts.contains(format)) {
                return null;
            }
            // 添加 ContextWrapper 的名称到集合中
            contexts.add(format);

            // A base that is itself a wrapper is searched recursively; any other base ends the
            // walk with null.
            if (baseContext instanceof ContextWrapper) {
                // 递归调用 ContextWrapper 获取 Activity
                return findActivity((ContextWrapper) baseContext, contexts);
            }
        }
        return null;
    }

    /**
     * 释放message持有的监听
     */
    @SuppressWarnings("JavaReflectionMemberAccess")
    public static void releaseMessage(Dialog dialog, String name) {
        // Only a DialogListenerDelegate held in msg.obj is cleared; its listener becomes null, so
        // later callbacks through that Message do nothing. A missing field or null dialog leaves
        // msg null, and access failures are only logged.
        Message msg = null;
        try {
            Field messageField = getDialogField(name);
            if (messageField != null && dialog != null) {
                msg = (Message) messageField.get(dialog);
            }
        } catch (IllegalAccessException e) {
            VLogUtils.e(TAG, "getMessage(), failed.", e);
        }
        // 清空listener
        if (msg != null && msg.obj instanceof DialogListenerDelegate) {
            ((DialogListenerDelegate) msg.obj).listener = null;
            VLogUtils.i(TAG, "releaseMsg(), name:" + name);
        }
    }

    public final void release() {
        VLogUtils.i(TAG, "callDestroy(), for-release");
        final Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            VLogUtils.i(TAG, "dismiss(), for-release");
        }
        // Only a VDialog has a controller; other dialogs keep their button messages.
        final DialogController controller = (dialog instanceof VDialog) ? ((VDialog) dialog).controller : null;
        if (controller != null) {
            DialogController.release(controller.positiveMessage);
            DialogController.release(controller.negativeMessage);
            DialogController.release(controller.neutralMessage);
        }
        // 处理监听
        releaseMessage(dialog, "mDismissMessage");
        releaseMessage(dialog, "mCancelMessage");
        releaseMessage(dialog, "mShowMessage");
        VLogUtils.i(TAG, "releaseMsg(), for-release");

        // removeCallbacksAndMessages(null) drops every pending callback and message; with a null
        // field or dialog the method returns early and skips the final log.
        try {
            Field handlerField = getDialogField("mListenersHandler");
            if (handlerField == null || dialog == null) {
                return;
            }
            handlerField.setAccessible(true);
            Handler listenersHandler = (Handler) handlerField.get(dialog);
            if (listenersHandler != null) {
                listenersHandler.removeCallbacksAndMessages(null);
            }
        } catch (IllegalAccessException e) {
            VLogUtils.e(TAG, "getListenerHandler(), failed.", e);
        }
        VLogUtils.i(TAG, "clearHandler(), for-release");

    }

    /**
     * 获取Dialog的成员属性并缓存
     */
    public static final HashMap<String, Field> reflectFieldCache = new HashMap<>();
    /**
     * A found Field is made accessible once and cached by name. A failed lookup stores null, which
     * get cannot tell from an absent key, so it is retried and logged on each call.
     */
    @SuppressWarnings("JavaReflectionMemberAccess")
    public static Field getDialogField(String fieldName) {
        Field targetField = reflectFieldCache.get(fieldName);
        if (targetField == null) {
            try {
                targetField = Dialog.class.getDeclaredField(fieldName);
                targetField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                VLogUtils.e(TAG, "getField(), failed.", e);
            }
            reflectFieldCache.put(fieldName, targetField);
        }
        return targetField;
    }

}
