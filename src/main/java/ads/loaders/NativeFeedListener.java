package ads.loaders;

import com.qq.e.ads.nativ.NativeADUnifiedListener;

/**
 * Load listener handed to each NativeUnifiedAD that TencentNativeLoader builds.
 */
public final class NativeFeedListener implements NativeADUnifiedListener {
}
