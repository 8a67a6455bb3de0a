/*
 * Groups two unbounded blocking queues with a set of public mutable fields, so threads can share
 * them through one object.
 */
package weather.effect;

import java.util.concurrent.LinkedBlockingQueue;

public final class RenderQueues {

	/**
	 * Raw-typed, so the compiler does not check element types.
	 */
	public final LinkedBlockingQueue pendingQueue = new LinkedBlockingQueue();
	public final LinkedBlockingQueue doneQueue = new LinkedBlockingQueue();
	public long lastTime;
	public Object payload;
	public float minValue = Float.MIN_VALUE;
	public float maxValue = Float.MAX_VALUE;
	public int count;
	public boolean enabled = true;
}
