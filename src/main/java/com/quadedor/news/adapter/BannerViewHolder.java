/*
 * Binds the banner row of the news feed. It shows a title and subtitle taken from the news config,
 * attaches one exposure report item and a click dispatcher to the banner layout, and reports the
 * exposure through the optional feed callback. It then styles the banner for the current night
 * mode and pairs a NightModeTracker, seeded from the system configuration, with the layout through
 * a ConfigObserver. The config lookups use the holder's own position field, which the caller sets,
 * while the callback gets the position passed to bindData.
 */
package com.quadedor.news.adapter;

import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import adapters.BindableViewHolder;
import app.common.ConfigObserver;
import app.common.NightModeListener;
import app.common.NightModeTracker;
import app.news.report.DoubleColumnReportConfig;
import app.news.report.NewsReportUtils;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.report.KNNewsExposeReportItem;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.base.utils.KNViewUtils;
import com.quadedor.news.bundle.R;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.report.KNNewsExposableRelativeLayout;
import com.vivo.expose.model.ExposeItem;
import news.feed.FeedItemListener;

import java.util.List;

final public class BannerViewHolder extends BindableViewHolder {
    static public final int BANNER_TYPE = 0;
    public int position;
    public KNNewsExposableRelativeLayout bannerLayout;
    public TextView titleView;
    public TextView subtitleView;
    public FeedItemListener exposeCallback;

    public BannerViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindData(int position, Object data) {
        KNNewsBaseViewInfo newsViewInfo = (KNNewsBaseViewInfo) data;
        List<String> titles = NewsConfigManager.getInstance().getConfig(this.position).bannerTitles;
        // With fewer than two titles the method returns before any text, report item, click
        // listener or night-mode setup is applied, so a reused holder keeps whatever it showed
        // before.
        if (KNUtils.isEmpty(titles) || titles.size() < 2) {
            return;
        }
        String title = titles.get(0);
        String subTitle = titles.get(1);
        KNViewUtils.setViewText(titleView, title);
        KNViewUtils.setViewText(subtitleView, subTitle);

        KNNewsExposeReportItem reportItem = new KNNewsExposeReportItem();
        reportItem.contentType = NewsReportUtils.getReportTypeCode(newsViewInfo);
        reportItem.hostEntrance = NewsConfigManager.getInstance().getWallpaperKey(this.position);
        bannerLayout.reportType = DoubleColumnReportConfig.exposeEventConfig;
        bannerLayout.reportItems = new ExposeItem[]{reportItem};
        bannerLayout.setOnClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 12));

        if (exposeCallback != null) {
            this.exposeCallback.onReportWeatherItemExpose(position, newsViewInfo);
        }

        // Night processing is turned off for the layout, and the dark or light shape is then
        // chosen explicitly from KNNightModeUtil.isNightMode().
        KNNightModeUtil.disableNight(bannerLayout);
        bannerLayout.setBackground(
                KNResourceUtils.getDrawable(KNNightModeUtil.isNightMode()
                        ? R.drawable.kn_news_index_banner_layout_shape_dark
                        : R.drawable.kn_news_index_banner_layout_shape_light));
        NightModeListener nightModeListener = new androidx.core.app.ListenerCallbackDispatcher(this, 2);
        NightModeTracker nightModeTracker = new NightModeTracker();
        nightModeTracker.listener = nightModeListener;
        Configuration configuration = bannerLayout.getContext().getResources().getConfiguration();
        boolean isNightMode;
        // isNightModeActive exists only from API 30; older devices mask uiMode instead, so a
        // uiMode whose night bits equal UI_MODE_NIGHT_YES gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isNightMode = configuration.isNightModeActive();
        } else {
            isNightMode = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }
        nightModeTracker.isNightMode = isNightMode;
        // The holder keeps no reference to this observer, and every bind creates a new tracker and
        // observer.
        new ConfigObserver(bannerLayout, nightModeTracker);
    }
}
