/*
 * Adapts the handleResult sink to an abstract onResult by wrapping each code in a Runnable and
 * handing it to WorkerThread's runOnUiThread, which then calls onResult.
 */
package com.vivo.browser.lightweb;

import com.vivo.browser.lightweb.util.WorkerThread;

public abstract class ResultCallback implements IResult {
    @Override // com.vivo.browser.lightweb.IResult
    public void handleResult(final int result) {
        WorkerThread.getInstance().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ResultCallback.this.onResult(result);
            }
        });
    }

    public abstract void onResult(int result);
}
