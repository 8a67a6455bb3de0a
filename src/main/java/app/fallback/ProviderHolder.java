/*
 * Global provider lookup that returns the static override when one is set, else the shared
 * NullProvider.
 */
package app.fallback;

public abstract class ProviderHolder {

    public static FallbackProvider overrideProvider = null;
    public static final NullProvider defaultProvider = new NullProvider();

    public static FallbackProvider getProvider() {
        return null != overrideProvider ? overrideProvider : defaultProvider;
    }

}
