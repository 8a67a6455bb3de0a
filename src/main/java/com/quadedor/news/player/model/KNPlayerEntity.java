/*
 * Plain holder tying a video to its list item: the ad flag, bound item view and cover view, the
 * video model, the view index and its center coordinates.
 */
package com.quadedor.news.player.model;

import android.view.View;

import com.quadedor.news.base.data.KNVideo;

import androidx.annotation.Keep;
import com.quadedor.news.adbiz.KNBaseDoubleColumnItemView;

@Keep
public class KNPlayerEntity {
    public boolean isAd; // 是否是广告
    public KNBaseDoubleColumnItemView itemView; //如果entity有绑定列表view，这里需要保存该引用
    public KNVideo onlineVideo;  //播放的视频model
    public boolean isCouponLoadSucceed;
    public int position; //view的index
    public View coverView;
    public int viewCenterX;
    public int viewCenterY;
    public String hostEntrance; //小视频入口
}
