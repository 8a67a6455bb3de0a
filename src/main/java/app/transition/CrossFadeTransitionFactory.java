/*
 * Chooses an image-load transition by Glide data source: memory-cache hits get NoTransition.NONE,
 * and any other source gets a CrossFadeTransition configured with this factory's duration and
 * crossFade flag.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

import effect.CrossFadeTransition;

public final class CrossFadeTransitionFactory implements TransitionFactory
{
    public final int duration;
    public final boolean crossFade;
    public CrossFadeTransition transition;

    public CrossFadeTransitionFactory(int duration, boolean crossFade)
    {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public final TransitionResult create(DataSource dataSource, boolean isFirstResource)
    {
        return dataSource == DataSource.MEMORY_CACHE ? NoTransition.NONE : this.getAnimation();
    }

    private TransitionResult getAnimation()
    {
        // Built on first use and then cached, so every later non-memory-cache load from this
        // factory shares one instance; isFirstResource plays no part.
        if (this.transition == null)
        {
            CrossFadeTransition transition = new CrossFadeTransition();
            transition.duration = this.duration;
            transition.crossFade = this.crossFade;
            this.transition = transition;
        }
        return this.transition;
    }
}
