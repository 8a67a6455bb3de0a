package app.ads2;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Draw信息流广告加载回调。
 */
public final class DrawFeedAdHandler implements TTAdNative.DrawFeedAdListener {

}
