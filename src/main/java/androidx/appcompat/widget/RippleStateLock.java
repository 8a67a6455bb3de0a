package androidx.appcompat.widget;

/**
 * Object whose monitor guards state shared by all ripple effects.
 */
public final class RippleStateLock {
}
