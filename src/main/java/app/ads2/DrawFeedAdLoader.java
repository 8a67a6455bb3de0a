/*
 * Requests Draw feed ads through the inherited adNative instance. Only when adNative is non-null
 * does requestAd report a load event, build a slot with createAdSlot and pass it with a new
 * DrawFeedAdHandler to loadDrawFeedAd.
 */
package app.ads2;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.vivo.weather.utils.MultiPurposeHelper;

import adparams.AdParams;
import ads.loaders.TtNativeLoader;

/**
 * 加载TT的Draw信息流广告。
 */
public final class DrawFeedAdLoader extends TtNativeLoader {

    public DrawFeedAdLoader(Context context, AdParams params, MultiPurposeHelper helper) {
        super(context, params, helper);
    }

    @Override
    public int getAdSlotType() {
        return 9;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void requestAd() {
        // The field is read once into a local so the null check and the load call use the same
        // reference; when it is null, no event is reported.
        TTAdNative adNative = this.adNative;
        if (null != adNative) {
            reportLoadEvent();
            adNative.loadDrawFeedAd(createAdSlot(), new DrawFeedAdHandler());
        }
    }
}
