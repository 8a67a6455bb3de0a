/*
 * Factory that returns the shared NoTransition.NONE for every data source and first-resource flag.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public final class NoAnimationTransitionFactory implements TransitionFactory
{
    @Override
    public final TransitionResult create(DataSource dataSource, boolean isFirstResource)
    {
        return NoTransition.NONE;
    }
}
