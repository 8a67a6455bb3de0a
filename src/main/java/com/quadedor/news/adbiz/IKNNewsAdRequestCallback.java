/*
 * Callback for an ad request's outcome: failure, or success with a count.
 */
package com.quadedor.news.adbiz;

import androidx.annotation.Keep;

@Keep
public interface IKNNewsAdRequestCallback {
   void onAdsFail();

   void onAdsSuccess(int count);
}
