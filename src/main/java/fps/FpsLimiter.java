package fps;

/**
 * The engine update controller's frame-rate limiter; the controller paces frames itself (vsync or
 * its frameRate sleep), so the limiter holds no state of its own.
 */
public final class FpsLimiter {
}
