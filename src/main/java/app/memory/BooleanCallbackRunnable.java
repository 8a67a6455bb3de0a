/*
 * Runnable that reports a boolean to a WarmUpResultCallback when run: mode 0 reports true and
 * every other mode reports false. A null listener makes run a no-op.
 */
package app.memory;

import com.quadedor.news.dplinks.WarmUpResultCallback;

public final class BooleanCallbackRunnable implements Runnable {
    
    public final int mode;
    public final WarmUpResultCallback listener;
    
    public BooleanCallbackRunnable(WarmUpResultCallback listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        
        switch (mode) {
            case 0:
                if (listener != null) {
                    this.listener.reportResult(true);
                }
                break;
            default:
                if (listener != null) {
                    this.listener.reportResult(false);
                }
                break;
        }
    }
}
