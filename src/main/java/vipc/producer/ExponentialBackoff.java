/*
 * Schedules retries of one runnable on a Handler with growing, randomised delays. The caller asks
 * isInRange before each failure report, and notifyFailed counts the attempt and reposts the
 * runnable. stop clears the count and any pending post, and recycle then drops the handler and the
 * runnable.
 */
package vipc.producer;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

public final class ExponentialBackoff {
   public static final long SHORT_DELAY;
   public static final long MAX_DELAY;
   public final long initialDelay;
   public final long maximumDelay;
   public long currentDelay;
   public Handler handler;
   public Runnable retryRunnable;
   public final int maximumBackoffs;
   public int retryCounter;

   public ExponentialBackoff(long initialDelay, long maximumDelay, int maximumBackoffs, Handler handler, CheckProducerRunnable retryRunnable) {
      this.retryCounter = 0;
      this.initialDelay = initialDelay;
      this.maximumDelay = maximumDelay;
      this.handler = handler;
      this.retryRunnable = retryRunnable;
      this.maximumBackoffs = maximumBackoffs;
   }

   void notifyFailed() {
      ++this.retryCounter;
      // The counter is incremented first, so the first retry already uses twice initialDelay. With
      // 1000 and a cap of 60000, the bases are 2000, 4000 and so on, until attempt 6 (64000) is
      // capped to 60000. Very large counts saturate the cast at Long.MAX_VALUE, so the cap still
      // applies.
      long delay = (long)((double)this.initialDelay * Math.pow(2.0D, (double)this.retryCounter));
      this.currentDelay = Math.min(this.maximumDelay, delay);
      // random delay between half and the full capped backoff
      this.currentDelay = (long)((Math.random() + 1.0D) / 2.0D * (double)this.currentDelay);
      VipcLog.debug("ExponentialBackoff", "notifyFailed: delay=" + this.currentDelay);
      // Removing callbacks first leaves at most one pending post of the runnable.
      this.handler.removeCallbacks(this.retryRunnable);
      this.handler.postDelayed(this.retryRunnable, this.currentDelay);
   }

   boolean isInRange() {
      VipcLog.debug("ExponentialBackoff", "isInRange: mRetryCounter=" + this.retryCounter + ",mMaximumBackoffs=" + this.maximumBackoffs);
      // With maximumBackoffs 3, the checks at counts 0, 1 and 2 pass and the fourth fails. The
      // value -2 allows unlimited retries.
      boolean inRange = this.retryCounter < this.maximumBackoffs || this.maximumBackoffs == -2;
      VipcLog.debug("ExponentialBackoff", "isInRange:" + inRange);
      return inRange;
   }

   void stop() {
      VipcLog.debug("ExponentialBackoff", "stop");
      this.retryCounter = 0;
      this.handler.removeCallbacks(this.retryRunnable);
   }

   void recycle() {
      VipcLog.debug("ExponentialBackoff", "recycle");
      if (this.retryRunnable != null) {
         this.retryRunnable = null;
      }

      if (this.handler != null) {
         this.handler = null;
      }

   }

   static {
      // SHORT_DELAY is 5000 ms and MAX_DELAY is 3,600,000 ms, one hour.
      SHORT_DELAY = TimeUnit.SECONDS.toMillis(5L);
      TimeUnit minutes = TimeUnit.MINUTES;
      minutes.toMillis(5L);
      MAX_DELAY = minutes.toMillis(60L);
   }
}
