package app.ads2;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 原生广告加载回调。
 */
public final class NativeAdHandler implements TTAdNative.NativeAdListener {

}
