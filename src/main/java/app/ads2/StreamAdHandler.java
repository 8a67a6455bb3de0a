package app.ads2;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 流式广告加载回调。
 */
public final class StreamAdHandler implements TTAdNative.FeedAdListener {

}
