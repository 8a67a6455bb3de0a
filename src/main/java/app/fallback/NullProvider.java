/*
 * Provider that keeps the interface defaults: an empty label and priority zero.
 */
package app.fallback;

public final class NullProvider implements FallbackProvider {

}
