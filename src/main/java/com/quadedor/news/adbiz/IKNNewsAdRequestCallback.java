package com.quadedor.news.adbiz;

import annotation.KeepApi;

/**
 * Outcome of an ad request: either failure, or success with a count.
 */
@KeepApi
public interface IKNNewsAdRequestCallback {
   void onAdsFail();

   /**
    * count is the number of ads reported as loaded.
    */
   void onAdsSuccess(int count);
}
