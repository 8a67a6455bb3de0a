/*
 * Abstract base for double-column feed items that can host an autoplay player. The constructors
 * inflate the subclass's layout into this view. Subclasses supply the autoplay flag, control-view
 * creation, playback callbacks and cover updates. The base holds the player entity, helper model
 * and the cover, video container, coupon and top-layout views. Attach ensures a helper model
 * exists and clears its completed flag, and detach resets the ad views. releasePlayer frees the
 * player view held by playerControl. resetAdViews picks which views to show based on whether the
 * coupon loaded.
 */
package com.quadedor.news.adbiz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNViewUtils;
import com.quadedor.news.player.ad.KNAdAutoPlayAdJsSdkListener;
import com.quadedor.news.player.model.KNPlayerBean;
import com.quadedor.news.player.model.KNPlayerEntity;
import com.quadedor.news.player.model.KNPlayerEntityHelperModel;
import com.quadedor.news.player.view.KNPlayerAutoPlayBasePlayControlView;
import com.quadedor.news.player.view.KNPlayerView;
import com.quadedor.news.view.KNNewsExposableConstraintLayout;

import app.ui.image.CompositeBridge;
import app.common.KNLog;
import doublecolumn.DoubleColumnItemCallback;
import playerror.PlayerErrorInfo;
import app.player.PlayerHolder;

public abstract class KNBaseDoubleColumnItemView extends KNNewsExposableConstraintLayout implements DoubleColumnItemCallback {
   public static final int DEFAULT_VALUE = 0;
   public KNPlayerEntity playerEntity;
   public int pageHashCode;
   public ViewGroup videoContainer;
   
   public KNPlayerEntityHelperModel playerHelperModel;
   public View couponView;
   public View adTopChildLayout;
   public boolean pageBackground;

   public KNBaseDoubleColumnItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // context is assigned before inflation. getLayoutId is a virtual call made during
      // construction, so subclass overrides run before the subclass's own fields are initialised.
      this.context = context;
      LayoutInflater.from(this.getContext()).inflate(this.getLayoutId(), this);
   }

   public KNBaseDoubleColumnItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.context = context;
      LayoutInflater.from(this.getContext()).inflate(this.getLayoutId(), this);
   }

   public ImageView getVideoImgCover() {
      return videoImgCover;
   }

   public final CompositeBridge clickHandler = new CompositeBridge(this, 11);

   /**
    * releasePlayer casts this bridge's target to KNPlayerAutoPlayBasePlayControlView to reach the
    * player view.
    */
   public CompositeBridge playerControl;
   public ViewGroup exposureView;
   public ImageView videoImgCover;

   public KNPlayerBean playerBean;
   public KNAdAutoPlayAdJsSdkListener jsSdkListener;

   /**
    * Final, and set in both constructors before the layout is inflated.
    */
   public final Context context;

   public abstract int getLayoutId();

   public abstract boolean isAutoPlayEnabled();

   public abstract KNPlayerAutoPlayBasePlayControlView createPlayControlView(KNPlayerBean bean);

   public abstract void onPlayCompleted();

   public abstract void onPlayProgress(int position);

   public abstract void onPlayPaused();


   public abstract void onAdStateChanged(PlayerErrorInfo errorInfo);

   public abstract void updateAdCover();

   public PlayerHolder getDoubleColumnDynamicPlayerReportHandler() {
      return null;
   }

   @Override
   public View getExposureView() {
      return this.exposureView;
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Created once and not cleared on detach, so the stored position survives a reattach. Only
      // the completed flag is cleared here.
      if (this.playerHelperModel == null) {
         this.playerHelperModel = new KNPlayerEntityHelperModel();
      }

      this.playerHelperModel.isPlayCompleted = false;
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Each detach restores the default cover, coupon and container visibility.
      this.resetAdViews();
   }

   @Override
   public void setPageBackground(boolean flag) {
      this.pageBackground = flag;
   }

   @Override
   public void setUgcSdkDoubleColumnJsSdkListener(KNAdAutoPlayAdJsSdkListener listener) {
      this.jsSdkListener = listener;
   }

   @Override
   public KNPlayerEntityHelperModel getUgcSdkDoubleColumnDynamicEntityHelperModel() {
      return this.playerHelperModel;
   }

   public void setVideoImgCover(ImageView imgView) {
      this.videoImgCover = imgView;
   }

   public void setVideoContainer(ViewGroup viewGroup) {
      this.videoContainer = viewGroup;
   }

   public void setPageHashCode(int hashcode) {
      this.pageHashCode = hashcode;
   }

   /**
    * Always clears the completed flag, and resets the position to 0 only when asked. The model is
    * read through its getter, so an override of the getter is used.
    */
   public final void setPlayCompletedState(boolean isDelayResetCurrentPosition) {
      KNPlayerEntityHelperModel helperModel = this.getUgcSdkDoubleColumnDynamicEntityHelperModel();
      if (helperModel != null) {
         helperModel.isPlayCompleted = false;
         if (isDelayResetCurrentPosition) {
            helperModel.setCurrentPosition(0);
         }

      }
   }

   public int getCurrentPosition() {
      if (this.playerControl != null) {
         playerControl.getClass();
      }
      return 0;
   }

   public int getHistoryPosition() {
      return 0;
   }

   public final void releasePlayer() {
      if (this.playerControl != null) {
         KNPlayerAutoPlayBasePlayControlView controlView = (KNPlayerAutoPlayBasePlayControlView)this.playerControl.target;
         if (controlView != null) {
            KNPlayerView playerView = controlView.getPlayerView();
            // An already released player view is skipped. After release the controller listener is
            // cleared so no more callbacks reach it.
            if (playerView != null && !playerView.isReleased()) {
               playerView.release();
               playerView.setPlayerControllerListener(null);
            }
         }
      }
   }

   public KNAdsItem getAdsItem() {
     // Null when there is no entity, no online video or no ad.
     if (this.playerEntity == null) {
        return null;
     } else {
        KNVideo onlineVideo = this.playerEntity.onlineVideo;
        return onlineVideo == null ? null : onlineVideo.getAd();
     }
   }

   public void resetAdViews() {
      try {
         // Without a container the method changes nothing.
         if (this.videoContainer == null) {
            return;
         }

         // If the coupon loaded, the coupon is shown and the top layout hidden. Otherwise the
         // cover and top layout are shown and the video container hidden, and the coupon is hidden
         // only when an entity exists.
         if (this.playerEntity != null && this.playerEntity.isCouponLoadSucceed) {
            KNViewUtils.setViewVisibility(this.couponView, 0);
            KNViewUtils.setViewVisibility(this.adTopChildLayout, 8);
         } else {
            KNViewUtils.setViewVisibility(this.videoImgCover, 0);
            KNViewUtils.setViewVisibility(this.videoContainer, 8);
            KNViewUtils.setViewVisibility(this.adTopChildLayout, 0);
            if (this.playerEntity != null) {
               KNViewUtils.setViewVisibility(this.couponView, 8);
            }
         }

         // The cleanup task is posted only when the container holds child views, and runs after
         // the current message.
         if (this.videoContainer.getChildCount() == 0) {
            return;
         }

         this.videoContainer.post(new androidx.activity.PostedTaskDispatcher(this, 7));
      } catch (Exception e) {
         KNLog.logThrowable(e);
      }
   }

}
