/*
 * Holds one process-wide RateLimiter, created when the class is first initialized.
 */
package app.log;

public abstract class RateLimitHolder {
    public static final RateLimiter limiter = new RateLimiter();
}
