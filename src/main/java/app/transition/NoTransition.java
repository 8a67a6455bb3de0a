/*
 * Transition result that does nothing: onResult always returns false, and one instance is shared
 * through NONE, with its factory in NONE_FACTORY.
 */
package app.transition;

public final class NoTransition implements TransitionResult
{
    public static final NoTransition NONE;
    public static final NoAnimationTransitionFactory NONE_FACTORY;

    @Override
    public final boolean onResult(Object data, AnimatorEndListener listener)
    {
        return false;
    }

    static
    {
        NONE = new NoTransition();
        NONE_FACTORY = new NoAnimationTransitionFactory();
    }
}
