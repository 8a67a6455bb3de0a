package dispatch;

import adbase.CommonWebViewBase;

/**
 * A font request's result posted to the main thread (CommonWebViewBase.postIntCallback): kind 0
 * hands the failure reason to the callback's setStyle.
 */
public final class ScrollRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object owner;

    public ScrollRunnable(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((CommonWebViewBase) owner).setStyle(value);
        }
    }
}
