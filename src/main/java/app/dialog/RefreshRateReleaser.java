/*
 * Runnable that, when run, releases the RefreshRateRequester request for the stored id. Mode 0,
 * mode 1 and every other value all call release with that id, so the mode does not change the
 * outcome.
 */
package app.dialog;

import com.torviria.core.utils.RefreshRateRequester;

/**
 * 释放 RefreshRateRequester 中对应 id 的请求
 */
public final class RefreshRateReleaser implements Runnable {

    public final int mode;
    public final long id;

    public RefreshRateReleaser(long id, int mode) {
        this.mode = mode;
        this.id = id;
    }

    @Override
    public final void run() {
        int i = this.mode;
        long j = this.id;
        switch (i) {
            case 0:
                RefreshRateRequester.release(j);
                return;
            case 1:
                RefreshRateRequester.release(j);
                return;
            default:
                RefreshRateRequester.release(j);
        }
    }
}
