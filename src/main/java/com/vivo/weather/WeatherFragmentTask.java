/*
 * Runs one of nine jobs on a shared WeatherFragment, chosen by the integer type fixed at
 * construction, so one Runnable class can stand for every job. The branches read and write the
 * fragment's fields: scroll offset, banner views and cached interpolators, located coordinates and
 * the collide-animation flag. Cases 0, 6 and 8 start animators, and cases 6 and 8 hand this task
 * to the listeners they attach. Case 5 queries a content provider and then signals the fragment's
 * UI handler whether or not the query worked. Any type outside 0 to 8 runs the default branch,
 * which compares the anchor's top with the saved banner position.
 */
package com.vivo.weather;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.OverScroller;

import app.tabs.BannerAnimatorListener;
import transition.CacheDataHolder;
import app.ui.LocalWeatherTable;
import com.vivo.security.SecurityCipher;
import com.vivo.weather.bean.CacheCurWeatherData;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.widget.MyNestedScrollView;

/**
 * Each instance is bound to one fragment and one job number, and both are final, so running the
 * same instance again repeats the same job.
 */
public final class WeatherFragmentTask implements Runnable {
    /**
     * Selects the branch in run: 0 to 8 each have a case, and every other value runs the default
     * branch.
     */
    public final int type;
    /**
     * Every branch reads and updates this fragment without a null check, so it must be non-null
     * when run executes.
     */
    public final WeatherFragment fragment;

    public WeatherFragmentTask(WeatherFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Dispatches on type, and each branch returns as soon as its work is done, so no case falls
     * through to the next.
     */
    @Override
    public final void run(){
        switch(this.type) {
            case 0: {
                // Case 0 copies the current weather into a CacheCurWeatherData extra on the
                // holder's intent, then starts the holder's animator set.
                CacheDataHolder cacheDataHolder = this.fragment.mFestivalHelper;
                // With no intent the snapshot is skipped, but the animator set below still starts.
                if(cacheDataHolder.intent != null) {
                    // The snapshot values come from the holder's own fragment field, cast to
                    // WeatherFragment, rather than from this.fragment directly.
                    WeatherFragment weatherFragment = (WeatherFragment)cacheDataHolder.fragment;
                    CacheCurWeatherData data = new CacheCurWeatherData();
                    String condition = weatherFragment.condition;
                    data.setCondition(condition);
                    data.setConditionCode(weatherFragment.conditionCode);
                    data.setCityId(weatherFragment.cityId);
                    data.setLocalFlag(weatherFragment.cityCode);
                    data.setLbs(weatherFragment.isLbsCity);
                    data.setReleaseTime(weatherFragment.releaseTime);
                    data.setUpdateTime(weatherFragment.updateTime);
                    data.setCurTemp(weatherFragment.cityState);
                    data.setHighTemp(weatherFragment.defaultHighTemp);
                    data.setLowTemp(weatherFragment.alertCode);
                    data.setIcon(weatherFragment.bannerHeight);
                    data.setCity(weatherFragment.cityName);
                    data.setUvIndexLevel(weatherFragment.uvIndexLevel);
                    data.setRecommend(weatherFragment.dateText);
                    data.setWidgtSelected(weatherFragment.currentWeatherText);
                    data.setFragmentInfo(weatherFragment.fragmentInfo);
                    data.setBannerInfo(weatherFragment.bannerList);
                    data.setBackground(cacheDataHolder.background);
                    data.setTimePeriod(cacheDataHolder.timePeriod);
                    // The holder's activity must be a WeatherCityManagerActivity, or this cast
                    // throws ClassCastException before the extra is stored.
                    data.setPos(((WeatherCityManagerActivity)cacheDataHolder.activity).selectedPos);
                    ((Intent)cacheDataHolder.intent).putExtra("cacheCurWeatherData", data);
                }

                ((AnimatorSet)cacheDataHolder.animatorSet).start();
                return;
            }
            case 1: {
                // Case 1 restores a saved vertical position. animateScrollTo takes deltas, so
                // scrollY minus the current scroll lands on scrollY; for example, going from 300
                // to a saved 120 gives a delta of -180 over 250 ms, while the X delta returns
                // horizontal scroll to 0.
                this.fragment.nestedScrollView.animateScrollTo(0 - this.fragment.nestedScrollView.getScrollX(), this.fragment.scrollY - this.fragment.nestedScrollView.getScrollY(), 250, false);
                // Only a WeatherDynamicActivity host is told the new position; any other host is
                // left unchanged.
                if(this.fragment.host != null && (this.fragment.host instanceof WeatherDynamicActivity)) {
                    ((WeatherDynamicActivity)this.fragment.host).setCurrentPosition(this.fragment.scrollY);
                }

                // The daily polyline follows the scroll only when it exists and its scroll view is
                // VISIBLE, which has the value 0.
                if((this.fragment.dailyForecastPolyline != null) && this.fragment.dailyScrollView.getVisibility() == 0) {
                    this.fragment.dailyForecastPolyline.updateScroll(this.fragment.scrollY, false);
                }

                return;
            }
            case 2: {
                // Case 2 scrolls to the top, either eased over 250 ms or instantly with a duration
                // of 0.
                if(this.fragment.smoothScrollToTop) {
                    MyNestedScrollView scrollView = this.fragment.nestedScrollView;
                    // The interpolated scroller is built once and then kept on the scroll view for
                    // later calls.
                    if(scrollView.interpolatedScroller == null) {
                        scrollView.interpolatedScroller = new OverScroller(scrollView.getContext(), new PathInterpolator(0.2f, 0.9f, 0.1f, 1f));
                    }

                    // The flag is raised only around the animateScrollTo call and cleared right
                    // after it, while the scroller field keeps pointing at the interpolated
                    // scroller.
                    scrollView.scroller = scrollView.interpolatedScroller;
                    scrollView.isInterpolatedScroll = true;
                    scrollView.animateScrollTo(0 - scrollView.getScrollX(), 0 - scrollView.getScrollY(), 250, false);
                    scrollView.isInterpolatedScroll = false;
                }
                else {
                    // Passing minus the current offsets brings both axes to 0, and the duration of
                    // 0 means there is no animation.
                    this.fragment.nestedScrollView.animateScrollTo(0 - this.fragment.nestedScrollView.getScrollX(), 0 - this.fragment.nestedScrollView.getScrollY(), 0, false);
                    // Only this instant branch reports position 0 to the activity; the eased
                    // branch leaves the activity's position as it was.
                    if(this.fragment.host != null && (this.fragment.host instanceof WeatherDynamicActivity)) {
                        ((WeatherDynamicActivity)this.fragment.host).setCurrentPosition(0);
                    }
                }

                // In both branches, a WeatherDynamicActivity gets its statusBarColor field reset
                // from a color resource.
                if(this.fragment.getActivity() instanceof WeatherDynamicActivity) {
                    ((WeatherDynamicActivity)this.fragment.getActivity()).statusBarColor = androidx.core.content.ContextCompat.getColor(this.fragment.getActivity(), 2131101474);
                }

                if((this.fragment.dailyForecastPolyline != null) && this.fragment.dailyScrollView.getVisibility() == 0) {
                    this.fragment.dailyForecastPolyline.updateScroll(0, false);
                }

                // The stored offset becomes 0 even while the eased scroll may still be running, so
                // a later case 1 restores the top.
                this.fragment.scrollY = 0;
                return;
            }
            case 3: {
                // Case 3 gives both texts the larger of their measured widths as a minimum; for
                // example, widths of 180 and 140 px leave both at least 180 px wide.
                int maxWidth = Math.max(this.fragment.mSunsetText.getMeasuredWidth(), this.fragment.cloudCoverText.getMeasuredWidth());
                this.fragment.mSunsetText.setMinWidth(maxWidth);
                this.fragment.cloudCoverText.setMinWidth(maxWidth);
                return;
            }
            case 4: {
                // Case 4 rewinds the hourly strip to its start and lays out the hourly forecast
                // again; a null view is skipped.
                if(this.fragment.hourScrollView != null) {
                    this.fragment.hourScrollView.scrollTo(0, 0);
                }

                if(this.fragment.hourForecastLayout != null) {
                    this.fragment.hourForecastLayout.updateLayout();
                }

                return;
            }
            case 5: {
                // Reads the encrypted located coordinates, then notifies the UI handler.
                ContentResolver contentResolver = this.fragment.activity.getContentResolver();
                // The cursor is declared outside the try so the finally block can close it after
                // any exception.
                Cursor cursor = null;
                try {
                    Uri uri = LocalWeatherTable.CONTENT_URI;
                    // The provider client is released by try-with-resources; if none is returned,
                    // the query throws and the outer catch logs the error.
                    try(ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(uri)) {
                        // The projection order fixes the column indexes: 0 is longitude and 1 is
                        // latitude, and lbsstate is requested but not read.
                        cursor = client.query(uri, new String[]{"longitude", "latitude", "lbsstate"}, null, null, null);
                        // Only the first row is used; a null or empty cursor leaves locateLat and
                        // locateLng unchanged.
                        if(cursor != null && cursor.moveToFirst()) {
                            String longitude = cursor.getString(0);
                            String latitude = cursor.getString(1);
                            SecurityCipher cipher = null;
                            try {
                                // If getting the cipher fails, the error is logged and cipher
                                // stays null, which skips the decoding below.
                                cipher = WeatherApplication.instance.getSecurityCipher();
                            }
                            catch(Exception e) {
                                WeatherLog.error("WeatherFragment", "queryLocateLatAndLng() exception:" + e.getMessage());
                            }

                            // Decoding runs only when both strings are non-empty and a cipher
                            // exists; decoded text that is not a float makes Float.valueOf throw,
                            // and that error is logged.
                            if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && cipher != null) {
                                try {
                                    // Latitude is assigned first, so if longitude then fails, the
                                    // new latitude is kept alongside the old longitude.
                                    this.fragment.locateLat = Float.valueOf(cipher.decodeString(latitude)).floatValue();
                                    this.fragment.locateLng = Float.valueOf(cipher.decodeString(longitude)).floatValue();
                                }
                                catch(Exception e) {
                                    WeatherLog.error("WeatherFragment", "queryLocateLatAndLng() exception:" + e.getMessage());
                                }
                            }
                        }
                    }
                }
                catch(Exception e) {
                    WeatherLog.error("WeatherFragment", "queryLocateLatAndLng Exception: " + e.getMessage());
                }
                finally {
                    // Removing before sending leaves a single pending copy of the message, and it
                    // is sent whether the query succeeded or failed.
                    Handler handler = this.fragment.uiHandler;
                    if(handler != null) {
                        handler.removeMessages(100019);
                        handler.sendEmptyMessage(100019);
                    }

                    // The cursor is closed here, after the try-with-resources has already released
                    // the provider client.
                    if(cursor != null) {
                        cursor.close();
                    }
                }

                return;
            }
            case 6: {
                // Case 6 plays the banner show animation; without an activity or banner layout it
                // only clears bannerAnimPlaying and returns.
                if(this.fragment.activity == null || this.fragment.bannerLayout == null) {
                    this.fragment.bannerAnimPlaying = false;
                    return;
                }

                WeatherLog.debug("WeatherFragment", "playShowBannerAnim");
                // The interpolators are created lazily and cached on the fragment, so later runs
                // reuse them.
                if(this.fragment.showBannerInterpolator == null) {
                    this.fragment.showBannerInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
                }

                if(this.fragment.showBannerAlphaInterpolator == null) {
                    this.fragment.showBannerAlphaInterpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
                }

                // Width is the screen width minus twice a dimension resource; for example, 1080 px
                // minus 2 × 24 px gives 1032, and half of that sets the pivot, so scaling stays
                // centred.
                float bannerWidth = ((float)this.fragment.activity.getResources().getDisplayMetrics().widthPixels) - this.fragment.activity.getResources().getDimension(2131166506) * 2f;
                int bannerHeightPx = this.fragment.activity.getResources().getDimensionPixelSize(2131165377);
                float bannerHeightF = bannerHeightPx;
                this.fragment.bannerLayout.setPivotX(bannerWidth / 2f);
                this.fragment.bannerLayout.setPivotY(bannerHeightF / 2f);
                // Scale runs from 0.9 to 1 and alpha from 0 to 1, each pair eased by the
                // interpolator set on its end keyframe.
                Keyframe scaleStart = Keyframe.ofFloat(0f, 0.9f);
                Keyframe scaleEnd = Keyframe.ofFloat(1f, 1f);
                scaleEnd.setInterpolator(this.fragment.showBannerInterpolator);
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, new Keyframe[]{scaleStart, scaleEnd});
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, new Keyframe[]{scaleStart, scaleEnd});
                Keyframe alphaStart = Keyframe.ofFloat(0f, 0f);
                Keyframe alphaEnd = Keyframe.ofFloat(1f, 1f);
                alphaEnd.setInterpolator(this.fragment.showBannerAlphaInterpolator);
                PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe(View.ALPHA, new Keyframe[]{alphaStart, alphaEnd});
                // Height grows from 1 px to the full banner height through the "layoutHeight"
                // property, which ObjectAnimator drives through a matching setter on the banner
                // layout's class.
                Keyframe heightStart = Keyframe.ofFloat(0f, 1f);
                Keyframe heightEnd = Keyframe.ofFloat(1f, bannerHeightF);
                heightEnd.setInterpolator(this.fragment.showBannerInterpolator);
                PropertyValuesHolder layoutHeight = PropertyValuesHolder.ofKeyframe("layoutHeight", new Keyframe[]{heightStart, heightEnd});
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.fragment.bannerLayout, new PropertyValuesHolder[]{alpha, scaleX, scaleY, layoutHeight});
                animator.setDuration(350);
                // The same pixel height used for the last height keyframe is passed to the
                // listener, together with this task.
                BannerAnimatorListener listener = new BannerAnimatorListener(bannerHeightPx, 2, this);
                animator.addListener(listener);
                animator.start();
                return;
            }
            case 7: {
                // Case 7 applies the scroll offset first, then either starts or defers the rain or
                // snow collide animation.
                this.fragment.applyScrollOffset();
                if(!WeatherMain.loadingFinished) {
                    // The collide animation starts only while WeatherMain.loadingFinished is
                    // false. If refreshLayout is null or refreshing, it is deferred through
                    // needStartCollideAnim.
                    if(this.fragment.refreshLayout != null && !this.fragment.refreshLayout.isRefreshing()) {
                        this.fragment.startRainballOrSnowCollideAnim();
                    }
                    else {
                        this.fragment.needStartCollideAnim = true;
                    }
                }

                return;
            }
            case 8: {
                // Case 8 hides the banner; unlike case 6, it returns without changing
                // bannerAnimPlaying when either view is missing.
                if(this.fragment.activity == null || this.fragment.bannerLayout == null) {
                    return;
                }

                WeatherLog.debug("WeatherFragment", "playHideBannerAnim");
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.fragment.bannerLayout, View.SCALE_X, new float[]{1f, 0f});
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.fragment.bannerLayout, View.SCALE_Y, new float[]{1f, 0f});
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.fragment.bannerLayout, View.ALPHA, new float[]{1f, 0f});
                // Scale and height run for 666 ms, while alpha fades out in 166 ms, so the banner
                // turns transparent long before it finishes shrinking.
                scaleXAnimator.setDuration(666);
                scaleYAnimator.setDuration(666);
                alphaAnimator.setDuration(166);
                AnimatorSet animatorSet = new AnimatorSet();
                if(this.fragment.hideBannerInterpolator == null) {
                    this.fragment.hideBannerInterpolator = new PathInterpolator(0.25f, 0.5f, 0.25f, 1f);
                }

                if(this.fragment.hideBannerAlphaInterpolator == null) {
                    this.fragment.hideBannerAlphaInterpolator = new LinearInterpolator();
                }

                scaleXAnimator.setInterpolator(this.fragment.hideBannerInterpolator);
                scaleYAnimator.setInterpolator(this.fragment.hideBannerInterpolator);
                alphaAnimator.setInterpolator(this.fragment.hideBannerAlphaInterpolator);
                // A 0 to 1 fraction drives the height change through the update listener, which
                // receives the full pixel height and the banner's layout params.
                ValueAnimator heightAnimator = ValueAnimator.ofFloat(new float[]{0f, 1f});
                heightAnimator.setDuration(666);
                heightAnimator.setInterpolator(this.fragment.hideBannerInterpolator);
                int bannerHeightPx = this.fragment.activity.getResources().getDimensionPixelSize(2131165377);
                ViewGroup.LayoutParams layoutParams = this.fragment.bannerLayout.getLayoutParams();
                WeatherAnimatorUpdateListener updateListener = new WeatherAnimatorUpdateListener(this, bannerHeightPx, layoutParams, 2);
                heightAnimator.addUpdateListener(updateListener);
                // The end listener is attached to the set, not to one animator, so it fires once
                // after all four animators have finished.
                androidx.appcompat.widget.AnimatorEndDispatcher endListener = new androidx.appcompat.widget.AnimatorEndDispatcher(this, 18);
                animatorSet.addListener(endListener);
                // All four animators start together, and the set ends with the longest of them, at
                // 666 ms.
                animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator, heightAnimator);
                animatorSet.start();
                return;
            }
            default: {
                // Default covers every type other than 0 to 8, and it acts only when the anchor's
                // top differs from the saved bannerTopY.
                WeatherLog.debug("WeatherFragment", "MSG_DETAILINFO_END_WHAT bannerTopY:" + this.fragment.getAnchorTopY());
                if(this.fragment.getAnchorTopY() != this.fragment.bannerTopY) {
                    // The saved bannerTopY and lastLocationName are cleared, and the title is
                    // hidden on a WeatherDynamicActivity host.
                    this.fragment.bannerTopY = 0;
                    this.fragment.lastLocationName = "";
                    if((this.fragment.host instanceof WeatherDynamicActivity)) {
                        ((WeatherDynamicActivity)this.fragment.host).setTitleVisible(false);
                    }

                    // The flag is set before the refresh check, so it stays true even when the
                    // animation starts right away.
                    this.fragment.needStartCollideAnim = true;
                    WeatherLog.debug("WeatherFragment", "refreshFinishNeedStartCollideAnim" + this.fragment.conditionCode);
                    // refreshLayout is not null-checked here, unlike in case 7, so it must be
                    // non-null when this branch runs.
                    if(!this.fragment.refreshLayout.isRefreshing()) {
                        this.fragment.startRainballOrSnowCollideAnim();
                    }
                }

                return;
            }
        }
    }
}
