/*
 * Attach-state listener with two behaviors picked by mode, both set up by BasePopupWindow.show().
 * Mode 0 sits on the anchor parent and dismisses the popup when the parent leaves its window. Any
 * other mode sits on the popup content and keeps popup.receiver registered for
 * close-system-dialogs broadcasts only while that content is attached.
 */
package app.ad.popup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import app.common.KNLog;

public final class PopupAttachListener implements View.OnAttachStateChangeListener {
    public final BasePopupWindow popup;
    // 0-父视图分离时关闭弹窗 其他-注册/注销关闭系统对话框广播
    public final int mode;

    public PopupAttachListener(BasePopupWindow popup, int mode) {
        this.popup = popup;
        this.mode = mode;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        switch (mode) {
            case 0:
                // nothing
                break;
            case 1:
            default:
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                // On API 33 and up the registerReceiver overload that takes an export flag is
                // used, and the receiver is marked exported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    popup.context.registerReceiver(popup.receiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    popup.context.registerReceiver(popup.receiver, intentFilter);
                }
                break;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        switch (mode) {
            case 0:
                popup.dismiss();
                break;
            case 1:
            default:
                try {
                    // receiver is set to null after unregistering, so a repeated detach does
                    // nothing; an exception from unregistering is logged rather than thrown.
                    if (popup.receiver != null) {
                        popup.context.unregisterReceiver(popup.receiver);
                        popup.receiver = null;
                    }
                } catch (Exception e) {
                    KNLog.logThrowable(e);
                }
                break;
        }
    }
}
