/*
 * Handles tasks a thread pool refuses. If the pool is shut down, the task is dropped and the
 * optional callback is told. Otherwise the thread that submitted the task blocks, for up to 60
 * seconds, while it tries to put the task straight onto the pool's queue. A timeout or an
 * interruption ends the wait and notifies the callback.
 */
package hover.helper;

import com.vivo.vcodecommon.logcat.LogCtrl;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HttpRejectedTaskHandler implements RejectedExecutionHandler
{
    /**
     * This may be null; every notification checks for null first.
     */
    public final RejectionCallback callback;
    
    public HttpRejectedTaskHandler(RejectionCallback rejectionCallback)
    {
        this.callback = rejectionCallback;
    }

    @Override // java.util.concurrent.RejectedExecutionHandler
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor)
    {
        RejectionCallback callback = this.callback;
        if (threadPoolExecutor.isShutdown())
        {
            if (callback != null)
            {
                callback.onRejected();
            }
            return;
        }
        try
        {
            // wait up to a minute for room in the queue before giving up
            if (!threadPoolExecutor.getQueue().offer(runnable, 60L, TimeUnit.SECONDS) && callback != null)
            {
                LogUtil.d("HttpThreadPool", "Timed Out while attempting to enqueue Task");
                callback.onRejected();
            }
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag that the wait cleared, so code further up the stack
            // still sees the interruption.
            Thread.currentThread().interrupt();
            if (callback != null) 
            {
                callback.onRejected();
            }
            if (LogCtrl.isLogEnabled())
            {
                StringBuilder sb = new StringBuilder();
                sb.append("Task ");
                sb.append(runnable.toString());
                sb.append(" rejected from ");
                // The message names the interrupt exception, not the executor.
                sb.append(e.toString());
                LogUtil.d("HttpThreadPool", sb.toString());
            }
        }
    }
}
