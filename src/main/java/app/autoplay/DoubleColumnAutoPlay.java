/*
 * Drives auto-play for a double-column feed item. tryAutoPlay applies the same wallpaper, Wi-Fi
 * and strategy gates as the first stage of AutoPlayUtils.canAutoPlay. If they pass and a
 * RecyclerView is attached, it schedules deferred work on the idle handler. onVisibilityChanged
 * calls tryAutoPlay when the held entity's item view becomes visible; otherwise it resets that
 * view's player state and releases the player.
 */
package app.autoplay;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.quadedor.news.adapter.NewsFeedAdapter;
import com.quadedor.news.adbiz.KNBaseDoubleColumnItemView;
import com.quadedor.news.base.config.StrategyConfigManager;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.utils.KNNetworkUtils;
import com.quadedor.news.base.utils.KNVivoIdleHandler;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.player.ad.KNAdAutoPlayAdJsSdkListener;
import com.quadedor.news.player.model.KNPlayerEntity;
import com.quadedor.news.player.model.KNPlayerEntityHelperModel;

import java.util.ArrayList;

import app.common.KNLog;

public final class DoubleColumnAutoPlay {

    public ArrayList list;
    public String sessionId;
    public KNPlayerEntity playerEntity;
    public NewsFeedAdapter adapter;
    public RecyclerView recyclerView;
    public KNAdAutoPlayAdJsSdkListener jsSdkListener;

    public boolean autoPlayEnabled;
    public boolean pendingAutoPlay;
    public int channelId;

    public final void tryAutoPlay() {
        try {
            // Cleared before any gate, so a call that returns early still drops the pending flag.
            pendingAutoPlay = false;
            if (TextUtils.equals("picture_text_dps_double_column", NewsConfigManager.getInstance().getWallpaperKey(channelId))
                    || !KNNetworkUtils.isWifiConnected()) {
                return;
            }
            StrategyConfigManager strategyConfig = StrategyConfigHolder.DEFAULT;
            int coverSwitch = strategyConfig.getDynamicCoverSwitch();
            int firstCategory = strategyConfig.getDynamicFirstCategory();
            if (!(strategyConfig.isAdAutoPlayEnabled() && coverSwitch != 1 || coverSwitch != 0 && firstCategory != 0)) {
                return;
            } else if (recyclerView == null) {
                return;
            } else {
                // Queues this instance with callback code 5 on the idle handler, with a 200 delay
                // argument, instead of acting inline.
                KNVivoIdleHandler.addIdleHandler(new androidx.core.app.ListenerCallbackDispatcher(this, 5), 200);
            }
        } catch (Exception e) {
            // Any exception from the config, network or scheduling calls is only logged, so the
            // caller never sees it.
            KNLog.e(e);
        }
    }

    public final void onVisibilityChanged(final boolean visible) {
        final KNPlayerEntity entity = this.playerEntity;
        // Without a held entity and an item view, nothing happens for either visibility.
        if(entity != null) {
            if (entity.itemView != null) {
                if (visible) {
                    this.tryAutoPlay();
                } else {
                    final int index = entity.position;
                    // Every item view that reaches here is a KNBaseDoubleColumnItemView.
                    final KNBaseDoubleColumnItemView view = entity.itemView;
                    KNLog.d("KNBaseDoubleColumnItemView", "onVisibleDoubleColumnAutoPlay:,false,position:" + index);
                    final KNPlayerEntityHelperModel helperModel = view.playerHelperModel;
                    // Progress and the completed flag are reset only when a helper model exists;
                    // releasePlayer runs either way.
                    if (helperModel != null) {
                        helperModel.setCurrentPosition(0);
                        view.playerHelperModel.isPlayCompleted = false;
                    }

                    view.releasePlayer();
                }
            }
        }
    }
}
