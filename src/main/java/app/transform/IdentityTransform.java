/*
 * Provides a shared, stateless ResourceTransform that returns the given resource unchanged and
 * ignores the options.
 */
package app.transform;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

public final class IdentityTransform implements ResourceTransform {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override
    public final Resource transform(Resource resource, Options unused) {
        return resource;
    }
}
