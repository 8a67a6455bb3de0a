/*
 * Fetches device identifiers from the MdidSdkHelper SDK, whose supplier arrives through a listener
 * rather than as a return value. A one-shot latch joins the two sides. For result codes other than
 * 0 and 1008614, init releases the latch at once. Otherwise OnSupport releases it after storing
 * the supplier. Every getter waits on the latch before reading, and falls back to an empty string
 * or false when no supplier was delivered.
 */
package com.vivo.analytics.identifier;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.util.LogUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ExIdentifierImpl implements DeviceIdProvider {
    private static final String LOG_TAG = "ExIdentifier";
    private boolean isInited;
    private IdSupplier mIdSupplier;
    private CountDownLatch mIdCountDownLatch = new CountDownLatch(1);
    /**
     * Seconds each getter may block in checkIsReady while the latch is still held.
     */
    private int mTimeout;

    public ExIdentifierImpl(int timeOut) {
        mTimeout = timeOut;
    }

    @Override
    public final void init(Context context) {
        // Starts at -1, so an InitSdk call that throws counts as a failure code and releases the
        // waiters below.
        int ret = -1;
        try {
            LogUtil.i(LOG_TAG, "init mas sdk");
            ret = MdidSdkHelper.InitSdk(context, true, new IdentifierCallbackImpl());
        } catch (Throwable e) {
            LogUtil.i(LOG_TAG, e.toString());
        }

        LogUtil.i(LOG_TAG, "init mas code: " + ret);
        // other codes: release waiting callers without an id supplier
        if (ret != 0 && ret != 1008614) {
            isInited = true;
            mIdCountDownLatch.countDown();
        }
    }

    @Override
    public final String getOAID() {
        checkIsReady();
        return this.mIdSupplier != null ? this.mIdSupplier.getOAID() : "";
    }

    @Override
    public final String getVAID() {
        checkIsReady();
        return this.mIdSupplier != null ? this.mIdSupplier.getVAID() : "";
    }

    @Override
    public final String getAAID() {
        checkIsReady();
        return this.mIdSupplier != null ? this.mIdSupplier.getAAID() : "";
    }

    @Override
    public final String getUDID() {
        checkIsReady();
        return this.mIdSupplier != null ? this.mIdSupplier.getUDID() : "";
    }

    @Override
    public final boolean isSupported() {
        checkIsReady();
        return this.mIdSupplier != null && this.mIdSupplier.isSupported();
    }

    private void checkIsReady() {
        if (!isInited) {
            LogUtil.i(LOG_TAG, "checkIsReady");
            try {
                // With no callback and a timeout of 3, every getter call blocks for 3 seconds and
                // then returns empty; an interrupt ends the wait early.
                this.mIdCountDownLatch.await((long) this.mTimeout, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @NoPorGuard
    class IdentifierCallbackImpl implements IIdentifierListener {
        IdentifierCallbackImpl() {
        }

        public void OnSupport(boolean isSupport, IdSupplier supplier) {
            // The supplier is stored before the countdown, so a getter woken by the latch sees it.
            mIdSupplier = supplier;
            mIdCountDownLatch.countDown();
            isInited = true;
        }
    }
}
