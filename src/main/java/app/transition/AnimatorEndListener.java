package app.transition;

/**
 * The target side that a TransitionResult animates into (the view hook of an image load). The
 * transitions of this package only pass it on; none calls a member of it.
 */
public interface AnimatorEndListener {
}
