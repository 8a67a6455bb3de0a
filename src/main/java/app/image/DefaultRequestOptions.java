/*
 * Supplies Glide transition options with a 300 ms drawable fade whose cross-fade flag is off;
 * equality and hashing defer to TransitionOptions.
 */
package app.image;

import com.bumptech.glide.TransitionOptions;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class DefaultRequestOptions extends TransitionOptions {
    public static DefaultRequestOptions createDefault() {
        DefaultRequestOptions options = new DefaultRequestOptions();
        options.transition(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
        return options;
    }

    @Override
    public final boolean equals(Object o) {
        // The instanceof check makes options of another TransitionOptions subclass unequal even
        // when the superclass state matches.
        return (o instanceof DefaultRequestOptions) && super.equals(o);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
