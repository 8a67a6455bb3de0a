/*
 * Implements the SDK's native-ad listener; KsNativeLoader passes a new one to every load it
 * starts.
 */
package ads.loaders;

import com.kwad.sdk.api.KsLoadManager;

public final class KsNativeListener implements KsLoadManager.NativeAdListener {
}
