/*
 * Applies a transition to loaded data, given an end listener.
 */
package app.transition;

public interface TransitionResult
{
    boolean onResult(Object data, AnimatorEndListener listener);
}
