package androidx.core.app;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import animation2.OnFinishListener;
import app.ad.binding.AdNotifyBinding;
import app.ambient.AmbientLightDrawable;
import app.autoplay.DoubleColumnAutoPlay;
import app.common.KNLog;
import app.common.NightModeListener;
import app.earthquake.alert.EarthquakeHistoryFragment;
import cityadd.CityAddFragment;

import com.quadedor.news.adapter.BannerViewHolder;
import com.quadedor.news.adapter.NewsFeedAdapter;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNVivoIdleHandler;
import com.quadedor.news.bundle.R;
import com.quadedor.news.view.KNNewsBaseView;
import com.quadedor.news.view.NewsBaseViewCallback;
import com.quadedor.news.view.NewsItemBatch;
import com.torviria.widget.privacycompliance.VBasePrivacyComplianceView;
import com.vivo.weather.FragmentHolder;
import com.vivo.weather.ScrollRefreshable;
import com.vivo.weather.flip.FlipActivity;
import com.vivo.weather.utils.WeatherLog;

import java.util.Map;

/**
 * kind chooses what target gets from each callback; target must have the type the case casts to. A callback
 * called for a kind it has no case for does nothing.
 * Kinds: 0 FlipActivity (load result observer), 2 BannerViewHolder (night mode) or AdNotifyBinding
 * (download status observer), 3 KNSafeImageView (night mode) or NewsFeedAdapter (long click),
 * 4 KNNewsBaseView (night mode) or HotRankAdapter (held only), 5 DoubleColumnAutoPlay (idle),
 * 6 feedback menu helper (held only), 7 NewsItemBatch (idle), 8 and 9 AmbientLightDrawable
 * (animation finished), 10 VBasePrivacyComplianceView (window insets), 14 ArcScanLightEffect
 * (held only), 15 EarthquakeHistoryFragment (refresh), 16 CityAddFragment (location permission
 * result), 18 FragmentHolder (warm-up result), and MinuteRainActivity read back through target.
 */
public final class ListenerCallbackDispatcher implements NightModeListener, KNVivoIdleHandler.VivoIdleHandlerListener, OnFinishListener,
        OnApplyWindowInsetsListener, ScrollRefreshable, ActivityResultCallback, Observer {
    public final int kind;
    public final Object target;

    public ListenerCallbackDispatcher(Object target) {
        this.kind = 0;
        this.target = target;
    }

    public ListenerCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // app.common.NightModeListener
    public final void onNightModeChanged(boolean nightMode) {
        switch (this.kind) {
            case 2:
                ((BannerViewHolder) this.target).bannerLayout.setBackground(KNResourceUtils.getDrawable(nightMode
                        ? R.drawable.kn_news_index_banner_layout_shape_dark
                        : R.drawable.kn_news_index_banner_layout_shape_light));
                return;
            case 3:
                // The carousel turns the system night handling off for its texts; the image
                // follows the night state itself.
                KNNightModeUtil.setNightMode((View) this.target, nightMode ? KNNightModeUtil.KEY_NIGHT_MODE : KNNightModeUtil.KEY_LIGHT_MODE);
                return;
            case 4:
                ((View) this.target).invalidate();
                return;
            default:
                return;
        }
    }

    @Override // com.quadedor.news.base.utils.KNVivoIdleHandler.VivoIdleHandlerListener
    public final void queueIdle(String from) {
        switch (this.kind) {
            case 5:
                DoubleColumnAutoPlay autoPlay = (DoubleColumnAutoPlay) this.target;
                KNLog.d("KNBaseDoubleColumnItemView", "autoPlay idle, from:" + from + ", pending:" + autoPlay.pendingAutoPlay);
                return;
            case 7:
                ((NewsItemBatch) this.target).lastUpdateTime = System.currentTimeMillis();
                return;
            default:
                return;
        }
    }

    @Override // animation2.OnFinishListener
    public final void onFinish() {
        switch (this.kind) {
            case 8:
            case 9:
                // The finished effect is no longer held by the drawable.
                ((AmbientLightDrawable) this.target).effectRef = null;
                return;
            default:
                return;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (this.kind == 10) {
            VBasePrivacyComplianceView complianceView = (VBasePrivacyComplianceView) this.target;
            int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            if (bottom != complianceView.navigationBarHeight) {
                complianceView.navigationBarHeight = bottom;
                complianceView.requestLayout();
            }
        }
        return insets;
    }

    @Override // com.vivo.weather.ScrollRefreshable
    public final void onRefresh() {
        if (this.kind == 15) {
            ((EarthquakeHistoryFragment) this.target).updateTextSizes();
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        if (this.kind == 16) {
            CityAddFragment cityAddFragment = (CityAddFragment) this.target;
            boolean granted = false;
            if (result instanceof Map) {
                for (Object value : ((Map) result).values()) {
                    if (Boolean.TRUE.equals(value)) {
                        granted = true;
                    }
                }
            }
            WeatherLog.debug("CityAddFragment", "location permission result granted:" + granted);
            if (granted && cityAddFragment.checkLocationEnabled()) {
                cityAddFragment.addLocalCity();
            }
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                ((FlipActivity) this.target).refreshContentState();
                return;
            case 2:
                if (value instanceof Integer) {
                    ((AdNotifyBinding) this.target).updateDownloadStatus((Integer) value);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Long click at (x, y) on view; true when it was handled.
     */
    public final boolean h(float x, float y, View view) {
        KNLog.d("NewsFeedAdapter", "onLongClick x:" + x + ", y:" + y + ", view:" + view);
        // A feed item's long click: its feed view shows the item's feedback menu at that point.
        if (this.target instanceof NewsFeedAdapter && view.getParent() instanceof RecyclerView) {
            NewsBaseViewCallback host = (NewsBaseViewCallback) ((NewsFeedAdapter) this.target).cardHost;
            return KNNewsBaseView.callOnShowFeedBack(host.view,
                    ((RecyclerView) view.getParent()).getChildViewHolder(view), x, y);
        }
        return false;
    }

    /**
     * Warm-up result with the error code.
     */
    public final void i(String error) {
        if (this.kind == 18) {
            WeatherLog.debug("WarmUpSdkManager", "warmUp failed: " + error + ", fragment:" + ((FragmentHolder) this.target).fragment);
        }
    }
}
