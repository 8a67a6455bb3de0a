/*
 * Declares a single operation that maps a Glide Resource to a Resource, given the load Options.
 */
package app.transform;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

public interface ResourceTransform {
    Resource transform(Resource resource, Options options);
}
