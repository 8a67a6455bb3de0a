/*
 * Stands between a Dialog and a listener object, implementing the cancel, dismiss and show
 * interfaces. Each callback is forwarded only when listener implements that interface. Because
 * listener is mutable, DialogLifecycleManager can set it to null, after which every callback does
 * nothing.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * 代理DialogInterface.Listener-解除强引用
 */
public final class DialogListenerDelegate implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    public Object listener;

    public DialogListenerDelegate(Object listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        // Read once into a local so the type check and the call see the same object.
        Object currentListener = listener;
        if (currentListener instanceof DialogInterface.OnCancelListener) {
            ((DialogInterface.OnCancelListener) currentListener).onCancel(dialog);
        }
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        Object currentListener = listener;
        if (currentListener instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) currentListener).onDismiss(dialog);
        }
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        Object currentListener = listener;
        if (currentListener instanceof DialogInterface.OnShowListener) {
            ((DialogInterface.OnShowListener) currentListener).onShow(dialog);
        }
    }
}
