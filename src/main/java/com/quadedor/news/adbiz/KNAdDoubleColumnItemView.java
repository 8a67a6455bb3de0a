/*
 * Ad item in the double-column feed that adds autoplay to KNBaseDoubleColumnItemView. The strategy
 * config's double-ad UI version picks the layout. Progress and completion callbacks update the
 * shared helper model and release the player. Cover updates switch the cover, coupon and video
 * container visibility. A long press is detected in onInterceptTouchEvent with a 400 ms task on
 * the main looper. A pre-draw listener, if something sets one, is re-registered on each attach and
 * removed on detach.
 */
package com.quadedor.news.adbiz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.quadedor.news.autoplay.ad.KNAdAutoPlayControlView;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.config.StrategyConfigManager;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNViewUtils;
import com.quadedor.news.bundle.R;
import com.quadedor.news.player.model.KNPlayerBean;
import com.quadedor.news.player.model.KNPlayerEntity;
import com.quadedor.news.player.model.KNPlayerEntityHelperModel;
import com.quadedor.news.player.view.KNPlayerAutoPlayBasePlayControlView;

import app.autoplay.AdPlayReporter;
import app.player.PlayerHolder;
import playerror.PlayerErrorInfo;

public class KNAdDoubleColumnItemView extends KNBaseDoubleColumnItemView {
   public View adCardView;
   public KNViewUtils.OnLongClickListener longClickListener;
   /**
    * Created on the first touch down with that event, then reused for later presses.
    */
   public AdLongPressTask longPressTask;
   public ViewGroup adContainer;
   /**
    * Wall-clock time of the last down, compared on up or cancel against the 400 ms threshold.
    */
   public long pressStartTime;
   /**
    * Bound to the main looper so the long-press task runs on the UI thread.
    */
   public final Handler handler = new Handler(Looper.getMainLooper());

   public KNAdDoubleColumnItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public KNAdDoubleColumnItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public final boolean isAutoPlayEnabled() {
      return true;
   }

   @Override
   public final KNPlayerAutoPlayBasePlayControlView createPlayControlView(KNPlayerBean bean) {
      return new KNAdAutoPlayControlView(this.context, bean);
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Removing before adding keeps the listener registered once even if attach repeats on the
      // same observer.
      if (this.preDrawListener != null) {
         ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
         if (viewTreeObserver != null) {
            viewTreeObserver.removeOnPreDrawListener(this.preDrawListener);
            viewTreeObserver.addOnPreDrawListener(this.preDrawListener);
         }
      }
   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if (this.preDrawListener != null) {
         ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
         if (viewTreeObserver != null) {
            viewTreeObserver.removeOnPreDrawListener(this.preDrawListener);
            return;
         }
      }

   }

   /**
    * Not assigned in this class, so attach and detach act only once something else sets it.
    */
   public ViewTreeObserver.OnPreDrawListener preDrawListener;

   @Override
   public int getLayoutId() {
      // The base constructor calls this before this class's fields are initialised, so it may rely
      // only on static state such as StrategyConfigHolder. Version one is checked first, so if
      // both flags are true the v2 layout is chosen.
      StrategyConfigManager configManager = StrategyConfigHolder.DEFAULT;
      if (configManager.isDoubleAdUIVersionOne()) {
         return R.layout.kn_ad_layout_item_type_dynamic_layout_v2;
      } else {
         return configManager.isDoubleAdUIVersionTwo() ? R.layout.kn_ad_layout_item_type_dynamic_layout_v3 : R.layout.kn_ad_layout_item_type_dynamic_layout;
      }
   }

   @Override
   public final void onAdStateChanged(PlayerErrorInfo errorInfo) {
   }

   @Override
   public final void onPlayProgress(int position) {
      // Past one minute the playback is treated as completed
      if (position > 60000) {
         KNPlayerEntityHelperModel model = this.playerHelperModel;
         if (model != null) {
            model.isPlayCompleted = true;
            model.setCurrentPosition(0);
            this.releasePlayer();
         }
      } else {
         // Under the limit the position is saved so getHistoryPosition can resume from it, and any
         // earlier completion is cleared.
         if (this.playerHelperModel != null) {
            this.playerHelperModel.setCurrentPosition(position);
            this.playerHelperModel.isPlayCompleted = false;
         }

      }
   }

   @Override
   public final void onPlayCompleted() {
      KNPlayerEntityHelperModel model = this.playerHelperModel;
      if (model != null) {
         model.isPlayCompleted = true;
         model.setCurrentPosition(0);
      }

      // The player is released even when no helper model exists.
      this.releasePlayer();
   }

   @Override
   public final void onPlayPaused() {
   }

   @Override
   public final void updateAdCover() {
      // Visibility 0 is VISIBLE and 8 is GONE.
      KNViewUtils.setViewVisibility(this.adTopChildLayout, 0);
      KNAdsItem adsItem;
      // Only a bidding ad (biddingAd == 1) whose coupon loaded hides the cover at once. Every
      // other case fades it out over 100 ms.
      if (this.playerEntity != null && (adsItem = this.getAdsItem()) != null && adsItem.biddingAd == 1 && this.playerEntity.isCouponLoadSucceed) {
         KNViewUtils.setViewVisibility(this.videoImgCover, 8);
      } else {
         KNViewUtils.fadeOut(this.videoImgCover, 100L);
      }

      KNViewUtils.fadeOut(this.couponView);
      KNViewUtils.setViewVisibility(this.videoContainer, 0);
   }

   @Override
   public final void resetAdViews() {
      // Without a video container the base reset is not entered at all.
      if (this.videoContainer != null) {
         super.resetAdViews();
      }
   }

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      // With no long-click listener set, touches take the parent path unchanged.
      if (this.longClickListener == null) {
         return super.onInterceptTouchEvent(event);
      } else {
         int action = event.getAction();
         if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
               // A press held 400 ms or more is intercepted, so children do not receive the up or
               // cancel. A shorter press removes the pending task so it never fires.
               if (System.currentTimeMillis() - this.pressStartTime >= 400L) {
                  return true;
               }

               this.handler.removeCallbacks(this.longPressTask);
            }
         } else {
            this.pressStartTime = System.currentTimeMillis();
            if (this.longPressTask == null) {
               this.longPressTask = new AdLongPressTask(this, event);
            }

            // Posted afresh on every down, whether the task was just created or reused.
            this.handler.postDelayed(this.longPressTask, 400L);
         }

         return super.onInterceptTouchEvent(event);
      }
   }

   @Override
   public int getHistoryPosition() {
      // Returns the stored playback position, or 0 if attach has not yet created the model.
      return this.playerHelperModel != null ? this.playerHelperModel.getCurrentPosition() : 0;
   }

   @Override
   public PlayerHolder getDoubleColumnDynamicPlayerReportHandler() {
      // Builds a new reporter on each call, stamped with the current time. The page hash becomes
      // its channelId, and the ad, when present, is JSON-encoded as reportId.
      if (this.playerEntity == null) {
         return null;
      } else {
         int pageHash = this.pageHashCode;
         AdPlayReporter reporter = new AdPlayReporter();
         reporter.player = this.playerEntity;
         reporter.channelId = pageHash;
         if (reporter.player != null) {
            reporter.startTime = System.currentTimeMillis();
            KNVideo onlineVideo = reporter.player.onlineVideo;
            if (onlineVideo != null && onlineVideo.getAd() != null) {
               reporter.reportId = KNJsonUtils.encode(onlineVideo.getAd());
            }
         }

         return reporter;
      }
   }

   public void setAdCardView(View adCardView) {
      this.adCardView = adCardView;
   }

   public void setAdCouponView(View view) {
      this.couponView = view;
   }

   public void setAdTopChildLayout(View view) {
      this.adTopChildLayout = view;
   }
}
