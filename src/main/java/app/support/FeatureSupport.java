/*
 * Single-method contract reporting whether a feature is supported.
 */
package app.support;

public interface FeatureSupport {
    public boolean isSupported();
}
