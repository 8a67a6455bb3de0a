/*
 * Polls on a Handler's thread for a content provider whose authority is the producer package name
 * plus ".vipc". While the provider is missing, an ExponentialBackoff reposts this same runnable.
 * When the provider appears, it sends message 10002; once retries are exhausted, it sends 10001
 * with extra codes. Both messages carry a pooled SomeArgs with the package name in arg1. stopCheck
 * cancels a pending retry, and recycle drops every reference.
 */
package vipc.producer;

import android.content.Context;
import android.os.Handler;

import com.vivo.vipc.common.database.constants.VipcDbConstants;

public final class CheckProducerRunnable implements Runnable {
   public Context mContext = null;
   public String mProducerPkgName = null;
   public String mAuthority = null;
   public Handler mHandler = null;
   public ExponentialBackoff mBackoff = null;

   public CheckProducerRunnable(Context context, String producerPkgName, Handler handler, long initialDelay, long maxDelay, int maxCounter) {
      this.mContext = context;
      this.mProducerPkgName = producerPkgName;
      // For example, "com.example.app" yields the authority "com.example.app.vipc".
      this.mAuthority = producerPkgName + ".vipc";
      this.mHandler = handler;
      // The backoff receives this runnable and the same handler, so each retry runs run() again on
      // that thread.
      this.mBackoff = new ExponentialBackoff(initialDelay, maxDelay, maxCounter, handler, this);
   }

   /**
    * Runs the check on the handler's thread; while the provider is missing, the backoff posts it
    * again.
    */
   public void startCheck() {
      this.mHandler.post(this);
   }

   public void stopCheck() {
      if (this.mBackoff != null) {
         // stop also resets the retry count, so a later startCheck starts with the full number of
         // retries.
         this.mBackoff.stop();
      }
   }

   @Override
   public void run() {
      if (VipcDbConstants.checkProviderExist(this.mContext, this.mAuthority)) {
         VipcLog.debug("CheckProducerRunnable", "run: producer exist for " + this.mProducerPkgName);
         SomeArgs args = SomeArgs.obtain();
         args.argi1 = 1002;
         args.arg1 = this.mProducerPkgName;
         this.mHandler.obtainMessage(10002, args).sendToTarget();
      } else if (this.mBackoff != null && this.mBackoff.isInRange()) {
         VipcLog.debug("CheckProducerRunnable", "run: producer not exist and retry for " + this.mProducerPkgName);
         this.mBackoff.notifyFailed();
      } else if (this.mHandler != null) {
         VipcLog.debug("CheckProducerRunnable", "run: producer not exist and retry max failed " + this.mProducerPkgName);
         SomeArgs args = SomeArgs.obtain();
         args.argi1 = 1002;
         args.argi2 = -2;
         args.argi3 = -1;
         args.arg1 = this.mProducerPkgName;
         this.mHandler.obtainMessage(10001, args).sendToTarget();
      } else {
         VipcLog.error("CheckProducerRunnable", "unexpected state, maybe we're already recycled");
      }

   }

   public void recycle() {
      VipcLog.debug("CheckProducerRunnable", "recycle");
      if (this.mBackoff != null) {
         // stop runs before the backoff's recycle because stop needs the handler to remove the
         // pending post, and recycle clears that handler.
         this.mBackoff.stop();
         this.mBackoff.recycle();
         this.mBackoff = null;
      }

      if (this.mContext != null) {
         this.mContext = null;
      }

      if (this.mProducerPkgName != null) {
         this.mProducerPkgName = null;
      }

      if (this.mAuthority != null) {
         this.mAuthority = null;
      }

      if (this.mHandler != null) {
         this.mHandler = null;
      }

   }

   @Override
   public String toString() {
      // The context is printed as well as the package name and the authority.
      return "CheckProducerRunnable{mContext=" + this.mContext + ", mProducerPkgName='" + this.mProducerPkgName + '\'' + ", mAuthority='" + this.mAuthority + '\'' + '}';
   }
}
