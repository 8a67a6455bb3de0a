/*
 * FeatureSupport implementation whose check returns true on every call.
 */
package app.support;

public final class AlwaysSupportedFeature implements FeatureSupport {
    @Override
    public boolean isSupported() {
        return true;
    }
}
