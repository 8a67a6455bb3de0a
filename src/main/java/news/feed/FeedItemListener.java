/*
 * Callbacks that a feed item view calls on its host: item and top-title clicks, intent
 * interception, weather-item and ad exposure reporting, span count lookup, image load completion
 * and the ad session id.
 */
package news.feed;

import android.content.Intent;

import com.quadedor.news.base.data.KNNewsBaseViewInfo;

public interface FeedItemListener {
    public void onTopTitleClick();
    public void onItemClick(int position);
    public Intent onInterceptIntent(Intent intent);
    public void onReportWeatherItemExpose(int position, KNNewsBaseViewInfo newsViewInfo);
    public int getSpanCount();
    public void onImgLoadingComplete();

    // 广告曝光上报
    public void adExposureReportV2(int position, Object ocr);
    String getAdSessionId();
}
