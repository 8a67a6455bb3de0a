/*
 * Decides, per key, whether a log line may print, keeping one TimestampWindow per key in a
 * concurrent map. Each call records a timestamp in its key's window. Once that window holds 299 or
 * more entries from about the last second, the call is refused. The pause is logged when the count
 * reads exactly 299.
 */
package app.log;

import android.text.TextUtils;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

import pager.StringHelper;

public final class RateLimiter {
	public static final String tag = RuleUtil.genTag(RateLimiter.class);

	public final ConcurrentHashMap counters = new ConcurrentHashMap<>();

	public final boolean allow(String key) {

		// 防御性判断
		if (TextUtils.isEmpty(key)) {
			// Null or empty keys are never limited.
			return true;
		}
		
		
		
		TimestampWindow counter;
		Object existingCounter = counters.get(key);
		
		if (existingCounter == null) {
			counter = new TimestampWindow();
			// putIfAbsent settles the race where two threads create a window for the same new key:
			// the thread that loses uses the winner's window.
			Object priorCounter = counters.putIfAbsent(key, counter);
			if (priorCounter instanceof TimestampWindow) {
				counter = (TimestampWindow) priorCounter;
			} else if (priorCounter != null) {
				return true;
			}
		} else if (existingCounter instanceof TimestampWindow) {
			counter = (TimestampWindow) existingCounter;
		} else {
			return true;
		}
		
		counter.record();
		counters.put(key, counter);
		int count = counter.count();
		

		
		// Refused calls are recorded too. A key that floods without a break therefore stays
		// refused until its stamps age past one second.
		if (count >= 299) {
			if (counter.count() == 299) {
				String logMsg = StringHelper.concatThree("TAG:", key, " Log printing has reached 300 lines per second. so pause!!!");
				LogUtil.i(tag, logMsg);
			}
			return false;
		} else {
			return true;
		}
	}
}
