/*
 * Computes the width-to-height display ratio for a video feed item, clamped to the range 0.65 to
 * 1.65. Ad items take their size from a "W*H" material dimensions string, or else from the ad
 * video's width and height. Other items use the first cover's size. Missing or non-positive sizes
 * fall back to 1.65 for ads and 0.65 for everything else.
 */
package com.quadedor.news.utils;

import android.text.TextUtils;

import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.data.KNCover;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNUtils;

import java.util.List;

public abstract class VideoAspectRatioUtils {

  public static float getAspectRatio(KNVideo videoItem) {
    if (videoItem == null) {
      return 0.65f;
    }
    int width = 0;
    int height = 0;
    if (videoItem.isAdsType()) {
      if (videoItem.ad == null) {
        return 0.65f;
      }
      if (videoItem.ad.materials != null &&
              !TextUtils.isEmpty(videoItem.ad.materials.dimensions)
              && videoItem.ad.materials.dimensions.contains("*")) {
        // A "1280*720" string splits into 1280 and 720. That gives a ratio of about 1.78, which is
        // clamped to 1.65.
        String[] dimensions = videoItem.ad.materials.dimensions.split("\\*", -1);
        width = KNStringUtils.stringToInt(dimensions[0]);
        height = KNStringUtils.stringToInt(dimensions[1]);
      } else {
        if (videoItem.ad.video != null) {
          width = videoItem.ad.video.width;
          height = videoItem.ad.video.height;
        }
      }
      if (width > 0 && height > 0) {
        float aspectRatio = (float) width / (float) height;
        if (aspectRatio > 1.65f) {
          return 1.65f;
        } else if (aspectRatio < 0.65f) {
          return 0.65f;
        }
        return aspectRatio;
      }
      // An ad with no usable positive size gets the widest allowed ratio rather than the
      // narrowest.
      return 1.65f;
    }
    List<KNCover> covers = videoItem.cover;
    if (KNUtils.isEmpty(covers)) {
        return 0.65f;
    }
    KNCover cover = covers.get(0);
    if (cover == null) {
        return 0.65f;
    }
    width = cover.width;
    height = cover.height;
    // A 600x900 cover gives about 0.67 and is returned as is. A 400x1000 cover gives 0.4 and is
    // raised to 0.65.
    if (width > 0 && height > 0) {
        float aspectRatio = (float) width / (float) height;
        if (aspectRatio > 1.65f) {
          return 1.65f;
        } else if (aspectRatio < 0.65f) {
          return 0.65f;
        }
        return aspectRatio;
    }
    return 0.65f;
  }
}
