package app.image;

import com.bumptech.glide.TransitionOptions;

import app.transition.CrossFadeTransitionFactory;

public final class DefaultRequestOptions extends TransitionOptions {
    /**
     * Each call builds a fresh options object with its own cross-fade factory.
     */
    public static DefaultRequestOptions createDefault() {
        DefaultRequestOptions options = new DefaultRequestOptions();
        options.transitionFactory = new CrossFadeTransitionFactory(300, false);
        return options;
    }

    @Override
    public final boolean equals(Object o) {
        // The type check stops other TransitionOptions subclasses with equal base state from
        // comparing equal.
        return (o instanceof DefaultRequestOptions) && super.equals(o);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
