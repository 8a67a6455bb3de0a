package app.ads2;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 信息流广告加载回调。
 */
public final class FeedAdHandler implements TTAdNative.FeedAdListener {

}
