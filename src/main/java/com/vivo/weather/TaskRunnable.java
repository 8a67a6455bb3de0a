/*
 * Runs one of many small UI and data jobs for the weather app, chosen by an integer task id that
 * run() switches on. The jobs include reapplying toolbar scroll state and fast-scroller
 * configuration after a configuration change, re-enabling scroll controllers, the city-manager tap
 * that returns to the main page with an animated transition, updating the recommend menu item,
 * batch deleting cities, taking the screenshot that transition reuses, stepping the fog, sand,
 * rain and shade frame loops, and painting an earthquake level gradient. The generic constructor
 * takes any target, id and payload. The typed constructors fix the id at 19 to 24 and wrap the
 * payload in a WeakReference, which run() checks before each frame step. Target and payload are
 * cast per case, so a caller must pair each id with the matching types; a mismatch fails with
 * ClassCastException when the task runs.
 */
package com.vivo.weather;

import com.vivo.weather.utils.PreferenceUtils;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.sheet.VHotspotButton;
import com.vivo.weather.citymanager.CityItem;
import com.vivo.weather.common.AnimDelegateImageView;
import com.vivo.weather.dynamic.BaseRainLayout;
import com.vivo.weather.dynamic.FogDayLayout;
import com.vivo.weather.dynamic.FogNightLayout;
import com.vivo.weather.dynamic.SandDayLayout;
import com.vivo.weather.dynamic.SandNightLayout;
import com.vivo.weather.dynamic.ShadeNightLayout;
import com.vivo.weather.earthquake.EarthquakeDetailActivity;
import com.vivo.weather.earthquake.EarthquakeSwitchPreference;
import com.vivo.weather.widget.WeatherTitleView;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.NotificationUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.adapter.AdCardViewHolder;
import app.adapter.NewsFeedViewHolder;
import app.weather.ui2.AlertDetailFragment;
import app.weather.attr.CityData;
import app.weather.attr.CityManagerAdapter;
import app.weather.attr.TypedAttributes;
import app.earthquake.alert.EarthquakeHistoryFragment;
import talralin.MenuItemData;
import pager.StringHelper;
import app.ui.CityOrderTable;
import app.scrollbar.FastScrollerBuilder;
import app.scrollbar.ScrollController;
import app.ad.VipcNewsUtils;
import transition.CacheDataHolder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService; import app.ui2.VivoUtils;

// Runnable whose work is selected by taskId; target and payload depend on the task.
public final class TaskRunnable
  implements Runnable
{
  /**
   * Picks the branch in run(); fixed at construction, so one instance always does the same job.
   * Ids not listed in run(), such as negatives or ids above 28, take its default branch.
   */
  public final int taskId;
  /**
   * Object the task acts on; its required class depends on taskId, for example a WeatherFragment
   * for id 5 or an EarthquakeDetailActivity for id 25.
   */
  public final Object target;
  /**
   * Job input whose class also depends on taskId: a Configuration, a Message, a view, a list of
   * CityData or, for ids 19 to 24, a WeakReference to the layout.
   */
  public Object payload;

  /**
   * General constructor; nothing checks that the id matches the classes of target and payload, so
   * a mismatch only shows when run() casts them.
   */
  public TaskRunnable(Object target, int taskId, Object payload)
  {
    this.taskId = taskId;
    this.target = target;
    this.payload = payload;
  }

  /**
   * Rain frame task, id 19. The payload is held only weakly, and run() skips the whole frame step
   * once that reference has been cleared.
   */
  public TaskRunnable(BaseRainLayout target, BaseRainLayout payload)
  {
    this.taskId = 19;
    this.target = target;
    this.payload = null;
    this.payload = new WeakReference(payload);
  }

  /**
   * Day fog frame task, id 20; payload held weakly as for the rain task.
   */
  public TaskRunnable(FogDayLayout target, FogDayLayout payload)
  {
    this.taskId = 20;
    this.target = target;
    this.payload = null;
    this.payload = new WeakReference(payload);
  }

  /**
   * Night fog frame task, id 21; payload held weakly.
   */
  public TaskRunnable(FogNightLayout target, FogNightLayout payload)
  {
    this.taskId = 21;
    this.target = target;
    this.payload = null;
    this.payload = new WeakReference(payload);
  }

  /**
   * Day sand frame task, id 22; payload held weakly.
   */
  public TaskRunnable(SandDayLayout target, SandDayLayout payload)
  {
    this.taskId = 22;
    this.target = target;
    this.payload = null;
    this.payload = new WeakReference(payload);
  }

  /**
   * Night sand frame task, id 23; payload held weakly.
   */
  public TaskRunnable(SandNightLayout target, SandNightLayout payload)
  {
    this.taskId = 23;
    this.target = target;
    this.payload = null;
    this.payload = new WeakReference(payload);
  }

  /**
   * Night shade frame task, id 24; payload held weakly.
   */
  public TaskRunnable(ShadeNightLayout target, ShadeNightLayout payload)
  {
    this.taskId = 24;
    this.target = target;
    this.payload = null;
    this.payload = new WeakReference(payload);
  }

  /**
   * Reads the weakly held layout for the frame tasks. Ids 19 to 22 have their own cases, and every
   * other id takes the default, which casts the referent to SandNightLayout.
   */
  public final void checkWeakLayout()
  {
    switch (this.taskId)
    {
    case 19:
      {
        Reference reference = (WeakReference)this.payload;
        if (reference != null)
        {
          BaseRainLayout layout = (BaseRainLayout)reference.get();
        }
        return;
      }
    case 20:
      {
        Reference reference = (WeakReference)this.payload;
        if (reference != null)
        {
          FogDayLayout layout = (FogDayLayout)reference.get();
        }
        return;
      }
    case 21:
      {
        Reference reference = (WeakReference)this.payload;
        if (reference != null)
        {
          FogNightLayout layout = (FogNightLayout)reference.get();
        }
        return;
      }
    case 22:
      {
        Reference reference = (WeakReference)this.payload;
        if (reference != null)
        {
          SandDayLayout layout = (SandDayLayout)reference.get();
        }
        return;
      }
    default:
      {
        Reference reference = (WeakReference)this.payload;
        if (reference != null)
        {
          SandNightLayout layout = (SandNightLayout)reference.get();
        }
        return;
      }
    }
  }

  @Override
  public final void run()
  {
    // Fields are copied into locals once; every branch below reads these copies.
    Object payload = this.payload;
    // Column projection shared by case 2, which queries city order, and case 6, which starts an
    // async query.
    String[] weatherColumns = WeatherDbUtils.weatherColumns;
    int i = this.taskId;
    // Constant true, used in cases 4 and 15 as the "show divider" result of the conditional.
    boolean visible = true;
    Object target = this.target;
    switch (i)
    {
    // SelectWeatherActivity after a configuration change. With blur support, the data helper
    // reapplies scroll-dependent toolbar state. Otherwise, only overseas builds update the
    // divider, showing it when the list is shifted upward or not at its top. The fast scroller
    // then receives the new Configuration in either case.
    case 0:
      {
        if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance))
        {
          SelectWeatherActivity sw = (SelectWeatherActivity)target;
          sw.mDataHelper.applyScroll(sw.mRecyclerView, sw.mSpacing, sw.mToolbar, null, sw);
        } else if (WeatherUtils.overseas) {
          SelectWeatherActivity sw = (SelectWeatherActivity)target;
          sw.mToolbar.setTitleDividerVisibility(sw.mRecyclerView.getTranslationY() < 0.0f || VipcNewsUtils.isNotAtTop(sw.mRecyclerView));
        }
        FastScrollerBuilder fsb = ((SelectWeatherActivity)target).mScrollHelper;
        if (fsb != null) fsb.onConfigurationChanged((Configuration)payload);
        break;
      }
    // Payload is a ScrollController that was disabled earlier and is switched back on here.
    case 1:
      ((ScrollController)payload).setEnabled(true);
      break;
    // Tap on a city in the city manager. The target is the click callback and the payload is the
    // tapped CityItem view. In drag mode the tap only commits the reorder. Otherwise it sets up
    // the way back to the main page, then either finishes at once or builds an animated copy of
    // the item over the window.
    case 2:
      {
        WeatherCityManagerActivity cmActivity = ((CityManagerCallback)target).activity;
        // The tap that posted this has been handled: the next tap on a city may post again.
        cmActivity.pendingFlag = false;
        CityItem cityItem = (CityItem)((View)payload);
        // selectedPos may be -1; in that case the item's tag is used further down to find the
        // city's index.
        int n = cmActivity.selectedPos;
        CityManagerAdapter cityAdapter = cmActivity.adapter;
        // While dragging is enabled, the tap only commits pending order changes and skips all
        // navigation below.
        if ((cityAdapter != null) && (cityAdapter.dragEnabled)) cityAdapter.commitChanges();
        else {
          ExecutorService executorService = cmActivity.executor;
          // After shutdown the executor accepts no new work; tasks already submitted still run.
          if (executorService != null) executorService.shutdown();
          int count;
          // cityList is static on CityManagerAdapter; it is only counted when this activity has an
          // adapter, so no adapter gives a count of 0.
          if (cmActivity.adapter != null) count = CityManagerAdapter.cityList.size();
          else count = 0;
          Intent nextMainIntent;
          // Opened from another app: WeatherMain is started directly with the position, and only
          // when cities exist. nextMainIntent stays null, so the CacheDataHolder below receives no
          // result intent.
          if (cmActivity.otherAppSkip) {
            if (count > 0) {
              Intent mainIntent = new Intent(cmActivity.hostActivity, WeatherMain.class);
              mainIntent.putExtra("pos", cmActivity.selectedPos);
              cmActivity.hostActivity.startActivity(mainIntent);
            }
            nextMainIntent = null;
          } else {
            // No cities after a state restore: every activity is finished and the rest of this
            // case, including this activity's own finish, is skipped.
            if ((count == 0) && (cmActivity.restoredFromState)) {
              WeatherApplication.finishAllActivities();
              break;
            }
            // An empty list falls back to addedCount. For example, count 0 with addedCount 3
            // reports 3, while addedCount 0 leaves 0.
            if (count == 0) {
              int oldCount = cmActivity.addedCount;
              if (oldCount > 0) count = oldCount;
            }
            nextMainIntent = new Intent();
            nextMainIntent.putExtra("count", count);
            nextMainIntent.putExtra("pos", cmActivity.selectedPos);
            // The caller gets count and position as the result. The scroll-to-top broadcast is
            // limited to this app's package by setPackage.
            cmActivity.setResult(Activity.RESULT_OK, nextMainIntent);
            Intent i2 = new Intent("com.vivo.weather.FRAGMENT_SCROLL_TO_TOP");
            i2.setPackage("com.vivo.weather");
            i2.putExtra("ITEMCLICK", true);
            String deviceType = DeviceUtils.getDeviceType();
            cmActivity.sendBroadcast(i2);
          }
          // Opened from SelectWeatherActivity: finish without any transition.
          if (cmActivity.fromSelectWeather) {
            cmActivity.finish();
          } else if (!WeatherUtils.isReduceAnimation() && !DeviceUtils.isDpd2424()) {
            FragmentManager mFragmentManager = cmActivity.getSupportFragmentManager();
            // A fragment is added below, so the whole transition is skipped once the fragment
            // manager has saved its state.
            if (!mFragmentManager.isStateSaved()) {
              // One-element array, so the exit listener and the title click listener share and
              // update the same flag.
              boolean[] animFlag = {false};
              ViewGroup decorView = (ViewGroup)cmActivity.getWindow().getDecorView();
              ConstraintLayout root = (ConstraintLayout)cmActivity.findViewById(2131296565);
              cmActivity.adapter.getClass();
              CityData cityData;
              int background;
              int bgTimePeriod;
              // Resolves the tapped city. When n is -1, the list is scanned for an entry whose
              // cityId equals the item's tag: a tag matching entry 2 sets n to 2 and takes that
              // entry. An empty or unmatched tag leaves cityData null and n at -1. A known n is
              // used only if it is below the list size.
              if (CityManagerAdapter.cityList != null) {
                lookup: {
                  if (n == -1) {
                    Object cid = cityItem.getTag();
                    if (cid != null && !TextUtils.isEmpty(cid.toString())) {
                      int index = 0;
                      while (true) {
                        cmActivity.adapter.getClass();
                        if (index >= CityManagerAdapter.cityList.size()) {
                          break;
                        }
                        cmActivity.adapter.getClass();
                        cityData = (CityData)CityManagerAdapter.cityList.get(index);
                        if (cid.equals(cityData.cityId)) {
                          n = index;
                          break lookup;
                        }
                        index++;
                      }
                      cityData = null;
                    } else {
                      cityData = null;
                    }
                  } else {
                    cmActivity.adapter.getClass();
                    if (n < CityManagerAdapter.cityList.size()) {
                      cmActivity.adapter.getClass();
                      cityData = (CityData)CityManagerAdapter.cityList.get(n);
                    } else {
                      cityData = null;
                    }
                  }
                }
                // Without city data the background colour is computed from background 0 and time
                // period 2.
                if (cityData != null) {
                  background = cityData.background;
                  bgTimePeriod = cityData.timePeriod;
                } else {
                  background = 0;
                  bgTimePeriod = 2;
                }
              } else {
                background = 0;
                cityData = null;
                bgTimePeriod = 2;
              }
              // Drops overlay views left from an earlier transition so only one dismiss copy is in
              // the decor. enterItem is removed but its field is kept.
              if (cmActivity.enterItem != null) decorView.removeView(cmActivity.enterItem);
              if (cmActivity.dismissItem != null) {
                decorView.removeView(cmActivity.dismissItem);
                cmActivity.dismissItem = null;
              }
              int c = WeatherUtils.getBackgroundColor(background, bgTimePeriod);

              // Builds a copy of the item that fills the window width and the height below the
              // status bar. It uses the screenshot that task 8 stored in WeatherUtils.
              cmActivity.dismissItem = cmActivity.adapter.createItemView(n, root, c, false, decorView.getWidth(), decorView.getHeight() - VivoUtils.getStatusBarHeight(cmActivity.hostActivity), WeatherUtils.getInstance().screenshot);
              Rect srcItemRect = new Rect();
              // Starts from the tapped item's on-screen rectangle.
              cityItem.getGlobalVisibleRect(srcItemRect);
              ViewGroup.MarginLayoutParams margins = new ConstraintLayout.LayoutParams(cityItem.getMeasuredWidth(), cityItem.getMeasuredHeight());

              // On large screens the rectangle grows by 20 px on each side, e.g. left 100 becomes
              // 80 and right 500 becomes 520. Otherwise left and right are replaced by dimension
              // values, with right being the item width plus a dimension, while top and bottom
              // keep their on-screen values.
              if (WeatherUtils.isLargeScreen(cmActivity.hostActivity)) {
                srcItemRect.left -= 20;
                srcItemRect.right += 20;
                srcItemRect.top -= 20;
                srcItemRect.bottom += 20;
              } else {
                String deviceType = DeviceUtils.getDeviceType();

                srcItemRect.left = cmActivity.hostActivity.getResources().getDimensionPixelSize(2131165440);
                int x = cmActivity.hostActivity.getResources().getDimensionPixelSize(2131165439);

                srcItemRect.right = (cityItem.getMeasuredWidth() + x);
              }
              // Each rectangle edge becomes the margin on that side of the copy.
              margins.setMargins(srcItemRect.left, srcItemRect.top, srcItemRect.right, srcItemRect.bottom);
              cmActivity.dismissItem.setLayoutParams(margins);
              // The copy is added hidden; the animators set up below drive it from here on.
              cmActivity.dismissItem.setVisibility(View.INVISIBLE);
              decorView.addView(cmActivity.dismissItem);
              WeatherFragment fragment;
              if (cityData != null) {
                fragment = WeatherFragment.newInstance(cmActivity.selectedPos);
                fragment.isAnimFragment = true;
                String cityId = cityData.cityId;
                if (!TextUtils.isEmpty(cityId))
                  fragment.cityId = cityId;
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                // An add into the container, so the target page builds under the animated copy.
                mFragmentTransaction.add(2131296797, fragment);
                // Committing allowing state loss; state-saved was already ruled out above.
                mFragmentTransaction.commitAllowingStateLoss();

                // A located city with the old LBS state set is taken from cursor row 0 without
                // searching by id.
                boolean isLocal = cmActivity.mOldLbsState && cityData.hasLocalFlag();
                // The cursor is queried only when none is cached; a successful pass closes it and
                // clears the field so the next tap queries again.
                if (cmActivity.cityCursor == null) {
                  WeatherUtils.getInstance();
                  cmActivity.cityCursor = WeatherDbUtils.queryCityOrder(weatherColumns, true, WeatherUtils.isLbsEnabled());
                }

                String currentCityId = cityData.cityId;
                // Non-local cities: rows are scanned for one whose id and name both match. If the
                // last row is reached without a match, the code logs and leaves this block,
                // skipping setData and the cursor close, so cityCursor stays set.
                loadData: {
                  int position;
                  if (!isLocal) {
                    Cursor cursor = cmActivity.cityCursor;
                    if (cursor == null || !cursor.moveToFirst()) {
                      break loadData;
                    }
                    do {
                      position = cmActivity.cityCursor.getPosition();
                      String cityId2 = cmActivity.cityCursor.getString(0);
                      String cityName2 = cmActivity.cityCursor.getString(1);
                      if ((TextUtils.equals(currentCityId, cityId2)) && (TextUtils.equals(cityData.city, cityName2)))
                      {
                        break;
                      }
                      if (position == cmActivity.cityCursor.getCount() - 1) {
                        StringHelper.logTextWith("ACTION_UPDATE_SUCCESS 111 ", currentCityId, "WeatherCityManagerActivity");
                        break loadData;
                      }
                    }
                    while (cmActivity.cityCursor.moveToNext());
                  } else {
                    position = 0;
                  }

                  StringHelper.logTextWith("ACTION_UPDATE_SUCCESS 222 ", currentCityId, "WeatherCityManagerActivity");
                  Cursor cursor = cmActivity.cityCursor;
                  // Reads the row only if the position can be reached and the cursor has at least
                  // 12 columns.
                  if ((cursor != null) && (cursor.moveToPosition(position)) && (cmActivity.cityCursor.getColumnCount() >= 12)) {
                    String cityName = cmActivity.cityCursor.getString(1);
                    String cityNamePinyin = cmActivity.cityCursor.getString(2);
                    String initCity = cmActivity.cityCursor.getString(3);
                    String initCityPinyin = cmActivity.cityCursor.getString(4);
                    String cityProvince = cmActivity.cityCursor.getString(5);
                    String cityProvincePinyin = cmActivity.cityCursor.getString(6);
                    String cityEnglish = cmActivity.cityCursor.getString(7);
                    String countryName = cmActivity.cityCursor.getString(8);
                    int useraccu = cmActivity.cityCursor.getInt(9);
                    String longitude = cmActivity.cityCursor.getString(10);
                    String latitude = cmActivity.cityCursor.getString(11);
                    String raceId = cmActivity.cityCursor.getString(13);
                    int realAccu = cmActivity.cityCursor.getInt(14);
                    int setType = cmActivity.cityCursor.getInt(15);

                    WeatherUtils.getInstance();
                    // Passes the current LBS state first, then the row's fields in column order.
                    fragment.setData(WeatherUtils.isLbsEnabled(), currentCityId, cityName, cityNamePinyin, initCity, initCityPinyin, cityProvince, cityProvincePinyin, cityEnglish, countryName, useraccu, longitude, latitude, raceId, realAccu, setType);
                  }

                  Cursor cursor1 = cmActivity.cityCursor;
                  if (cursor1 != null) {
                    cursor1.close();
                    cmActivity.cityCursor = null;
                  }
                }
                // Banner data loads whenever city data was found, even if the cursor search
                // failed.
                fragment.loadBannerData2();
              } else {
                fragment = null;
              }

              // The returned array goes to both the update and the close listener as colour.
              int[] colour = cmActivity.computeEnterBounds();
              ConstraintLayout leftLayout = cmActivity.dismissItem.findViewById(2131298170);
              ConstraintLayout rightLayout = cmActivity.dismissItem.findViewById(2131297002);
              LinearLayout reminderLayout = cmActivity.dismissItem.findViewById(2131296995);

              ImageView titleBar = cmActivity.dismissItem.findViewById(2131297037);
              // Cubic Bezier with control points (0.28, 0.9) and (0.25, 1.0): a quick start that
              // settles slowly. Both animators share it.
              PathInterpolator interpolator = new PathInterpolator(0.28F, 0.9F, 0.25F, 1.0F);
              AnimatorSet set = new AnimatorSet();

              set.addListener(new CityManagementAnimatorListener(1));
              set.start();

              // Main progress runs 0 to 1 over 500 ms; the alpha animator below runs over 300 ms.
              ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
              valueAnimator.setDuration(500L);
              valueAnimator.setInterpolator(interpolator);
              // Right-to-left start positions are only used on large screens.
              boolean rtl = WeatherUtils.isLargeScreen(cmActivity.hostActivity) && (WeatherUtils.isRtlLayout());

              String deviceType = DeviceUtils.getDeviceType();

              ViewGroup.LayoutParams vpl = cmActivity.dismissItem.getLayoutParams();
              float curLeftMargin = ((FrameLayout.LayoutParams)vpl).leftMargin;
              int margin = WeatherUtils.getScreenWidth(cmActivity.hostActivity);
              boolean isSpecialMode = WeatherUtils.isInMultiWindow(cmActivity);

              // Width used for the RTL start: window width when in multi-window mode or docked
              // right or bottom, otherwise full screen width.
              int screenWidth = ActivityWindowUtils.isDockedRightOrBottom(cmActivity) || isSpecialMode ? WeatherUtils.getWindowWidth(cmActivity.hostActivity) : margin;

              // In RTL, the start is measured from the right edge. For example, width 1080 and
              // rect right 1000 give 80; otherwise the copy's current left margin is used.
              float startLeft = rtl ? screenWidth - srcItemRect.right : curLeftMargin;

              float endTop = ((FrameLayout.LayoutParams)vpl).topMargin;
              // Full decor size recorded on the activity for the listeners.
              cmActivity.targetWidth = decorView.getMeasuredWidth();
              cmActivity.targetHeight = decorView.getMeasuredHeight();

              // Gets the start left and top values, the views to change each frame and the bounds
              // array.
              valueAnimator.addUpdateListener(new CityExitAnimatorUpdateListener(cmActivity, leftLayout, cityItem, startLeft, endTop, titleBar, colour));
              // Gets the shared flag, the tapped item and its source rectangle.
              valueAnimator.addListener(new CityCloseAnimatorListener(cmActivity, animFlag, cityItem, srcItemRect, colour));

              ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
              alphaAnimator.setDuration(300L);
              alphaAnimator.setInterpolator(interpolator);
              alphaAnimator.addUpdateListener(new AlphaAnimatorUpdateListener(rightLayout, reminderLayout, titleBar));

              set.playTogether(valueAnimator, alphaAnimator);
              // Hands the new fragment the activity, result intent, background, time period and
              // animator set through mFestivalHelper.
              if (fragment != null) {
                CacheDataHolder festivalHelper2 = new CacheDataHolder();
                festivalHelper2.activity = cmActivity;
                festivalHelper2.intent = nextMainIntent;
                festivalHelper2.fragment = fragment;
                festivalHelper2.background = background;
                festivalHelper2.timePeriod = bgTimePeriod;
                festivalHelper2.animatorSet = set;
                fragment.mFestivalHelper = festivalHelper2;
              }
              WeatherTitleView titleView = cmActivity.dismissItem.findViewById(2131296799);

              // Title clicks get the same flag and animator set as the transition.
              titleView.setOnTitleClickListener(new CityTransitionTitleListener(animFlag, set));
              // On non-foldable devices docked left or top, the title grows by the status bar
              // height. A fixed height of 56 px with a 24 px bar becomes 80, and the top padding
              // grows by the same amount. A wrap or match height (not above 0) is left unchanged.
              if ((!DeviceUtils.IS_FOLDABLE_DEVICE) && (ActivityWindowUtils.isDockedLeftOrTop(cmActivity))) {
                ViewGroup.LayoutParams lp = titleView.getLayoutParams();
                if (lp != null) {
                  int height = lp.height;
                  if (height > 0) lp.height = (VivoUtils.getStatusBarHeight(cmActivity) + height);
                }
                int paddingLeft = titleView.getPaddingLeft();
                int paddingTop = titleView.getPaddingTop();
                titleView.setPadding(paddingLeft, VivoUtils.getStatusBarHeight(cmActivity) + paddingTop, titleView.getPaddingRight(), titleView.getPaddingBottom());
              }
            }
          } else {
            cmActivity.finish();
          }
        }
        break;
      }
    // Sets the recommend menu item. A located city shows the first text with the item disabled and
    // the button visible. A city with a non-empty noticeFlag shows the same text, but the item is
    // enabled and the button hidden. Any other city shows the second text. The title, text view
    // and content description are kept in step, and the edit title is refreshed afterward.
    case 3:
      {
        WeatherCityManagerActivity activity = (WeatherCityManagerActivity)target;
        MenuItemData mid = activity.recommendItem;
        TextView secondText = mid.titleView;
        View main_layout = mid.itemView;
        if (((CityData)payload).hasLocalFlag())
        {
          if (secondText != null) secondText.setText(2131689607);
          activity.recommendItem.title = activity.getString(2131689607);
          activity.recommendItem.setEnabled(false);
          activity.recommendButton.setVisibility(View.VISIBLE);
          activity.recommendButton.setContentDescription(activity.getString(2131689607));
          if (main_layout != null) main_layout.setContentDescription(activity.getString(2131689607));
        }
        else if (!TextUtils.isEmpty(((CityData)payload).noticeFlag))
        {
          if (secondText != null) secondText.setText(2131689607);
          activity.recommendItem.title = activity.getString(2131689607);
          activity.recommendItem.setEnabled(true);
          activity.recommendButton.setVisibility(View.INVISIBLE);
          if (main_layout != null) main_layout.setContentDescription(activity.getString(2131689607));
        }
        else
        {
          if (secondText != null) secondText.setText(2131690529);
          activity.recommendItem.title = activity.getString(2131690529);
          activity.recommendItem.setEnabled(true);
          activity.recommendButton.setVisibility(View.INVISIBLE);
          if (main_layout != null) main_layout.setContentDescription(activity.getString(2131690529));
        }
        activity.updateEditTitle();
        break;
      }
    // City manager after a configuration change, with the same steps as case 0. In overseas builds
    // the divider alpha is first reset to full.
    case 4:
      {
        if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance))
        {
          WeatherCityManagerActivity cma = (WeatherCityManagerActivity)target;
          cma.zalriNix.applyScroll(cma.recyclerView, cma.listTopMargin, cma.toolbar, null, cma);
        } else if (WeatherUtils.overseas) {
          WeatherCityManagerActivity cma = (WeatherCityManagerActivity)target;
          cma.toolbar.setTitleDividerAlpha(1.0f);
          // Resolves to true when the list is shifted upward or not at its top, and false
          // otherwise.
          cma.toolbar.setTitleDividerVisibility(!(cma.recyclerView.getTranslationY() < 0.0f) && !VipcNewsUtils.isNotAtTop(cma.recyclerView) ? false : visible);
        }
        FastScrollerBuilder fsb = ((WeatherCityManagerActivity)target).fastScrollerBuilder;

        if (fsb != null) fsb.onConfigurationChanged((Configuration)payload);

        break;
      }
    // Hands the Message to WeatherFragment's static handler with the fragment as its target.
    case 5:
      WeatherFragment.onHandleMessage((WeatherFragment)target, (Message)payload);

      break;
    // Starts a query with token 1002 on the city order table, passing the intent along. The
    // selection is "added!=2" when useAddedFlag is set and "added=1" otherwise.
    case 6:
      {
        WeatherFragmentPagerAdapter pagerAdapter = ((WeatherPagerReceiver)target).adapter;
        Intent intent = (Intent)payload;
        pagerAdapter.eventTracker.startQuery(1002, intent, CityOrderTable.CONTENT_URI, weatherColumns, pagerAdapter.useAddedFlag ? "added!=2" : "added=1");
        break;
      }
    // Calls setNightMode with 0 on the payload view.
    case 7:
      ReflectionUtils.setNightMode((AnimDelegateImageView)payload, 0);
      break;
    // A fresh latch of count 1 is installed before capturing. countDownScreenShot runs in finally,
    // whether or not the capture threw. On success the bitmap goes into payload[0] and the shared
    // screenshot field that case 2 reads. On failure both keep their previous values.
    case 8:
      WeatherLog.debug("WeatherMain", "start screen shot in thread");
      WeatherUtils.getInstance().mScreenShotLatch = new CountDownLatch(1);
      try
      {
        ((Bitmap[])payload)[0] = ((WeatherMain)target).takeScreenShot();
        WeatherUtils.getInstance().screenshot = ((Bitmap[])payload)[0];
      }
      catch (Exception e)
      {
        WeatherLog.error("WeatherMain", "screenShotForCityManager error: " + e.getMessage());
      } finally {
        WeatherUtils.getInstance().countDownScreenShot();
      }
      break;
    // Records WeatherMain as the current activity and stores where the launch intent came from.
    case 9:
      WeatherUtils.sCurrentActivity = (WeatherMain)target;
      NotificationUtils.getInstance();
      WeatherUtils.getInstance();
      WeatherUtils.setComeFrom((Intent)payload);
      break;
    // Content description for the hotspot button, taken from the settings fragment's host
    // activity.
    case 10:
      ((VHotspotButton)payload).setContentDescription(((SettingsDialogShowListener)target).fragment.hostActivity.getString(2131689649));
      break;
    // Settings dialog fast scroller gets the new Configuration; a null scroller is skipped.
    case 11:
      {
        FastScrollerBuilder fsb = ((WeatherSettingsFragment)target).dialogAdapter;
        if (fsb != null) fsb.onConfigurationChanged((Configuration)payload);
        break;
      }
    // Same as case 1: re-enables the payload ScrollController.
    case 12:
      ((ScrollController)payload).setEnabled(true);
      break;
    // Calls setNightMode with 0 on the ad card's container.
    case 13:
      ReflectionUtils.setNightMode(((AdCardViewHolder)target).container, 0);
      break;
    // Calls setNightMode with 0 on the news item's thumbnail.
    case 14:
      ReflectionUtils.setNightMode(((NewsFeedViewHolder)target).thumbnail, 0);
      break;
    // Alert detail fragment after a configuration change, with the same steps as case 0 on its own
    // toolbar and list.
    case 15:
      {
        if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance))
        {
          AlertDetailFragment adf = (AlertDetailFragment)target;
          adf.blurHelper.applyScroll(adf.recyclerView, adf.itemSpacing, adf.toolbar, null, adf);
        }
        else if (WeatherUtils.overseas)
        {
          AlertDetailFragment adf = (AlertDetailFragment)target;
          adf.toolbar.setTitleDividerVisibility(!(adf.recyclerView.getTranslationY() < 0.0f) && !VipcNewsUtils.isNotAtTop(adf.recyclerView) ? false : visible);
        }
        FastScrollerBuilder fsb = ((AlertDetailFragment)target).scrollBuilder;

        if (fsb != null) fsb.onConfigurationChanged((Configuration)payload);

        break;
      }
    // Batch delete: each city is deleted in turn on whatever thread runs this task. After that,
    // the select list is emptied, the adapter's deleting flag is cleared and UiTask 7 is posted to
    // the main handler. With no click callback, only the deletes happen.
    case 16:
      {
        for (CityData cityData : (List<CityData>)payload) {
          TypedAttributes.getInstance().deleteCityData(cityData, WeatherApplication.instance.getContentResolver(), cityData.hasLocalFlag(), true, false, true);
        }

        CityManagerCallback cityManagerCallback = (CityManagerCallback) ((CityManagerAdapter)target).clickCallback;
        if (cityManagerCallback != null) {
          WeatherCityManagerActivity activity = cityManagerCallback.activity;
          CopyOnWriteArrayList cl = activity.selectList;
          if (cl != null && !cl.isEmpty()) {
            activity.selectList.clear();
            WeatherLog.debug("WeatherCityManagerActivity", "batch delete complete mSelectList clear");
          }
          activity.adapter.deleting = false;
          Handler handler = activity.mainHandler;
          if (handler != null) {
            handler.post(new UiTask(cityManagerCallback, 7));
          }
        }
        break;
      }
    // Calls setNightMode with 0 on the payload image view.
    case 17:
      ReflectionUtils.setNightMode((AnimDelegateImageView)payload, 0);
      break;
    // Calls setNightMode with 0 on the payload layout.
    case 18:
      ReflectionUtils.setNightMode((LinearLayout)payload, 0);
      break;
    // Rain frame. Pending runs are removed first so at most one copy stays queued. The next run is
    // scheduled after 30 ms only while enabled, but prepareRain runs either way. Without a handler
    // nothing happens.
    case 19:
      {
        Reference reference = (WeakReference)payload;
        if ((reference != null) && (reference.get() != null))
        {
          BaseRainLayout addRain = (BaseRainLayout)target;
          Handler handler = addRain.handler;
          if (handler != null)
          {
            handler.removeCallbacks(addRain.animRunnable);
            if (WeatherUtils.getInstance().enabled) addRain.handler.postDelayed(addRain.animRunnable, 30L);
            addRain.prepareRain();
          }
        }
        break;
      }
    // Day fog frame. startTimeMs is set on the first drawn frame and kept afterward. Elapsed time
    // times 1000, modulo durationMs, divided by durationMs gives the fraction: 3 elapsed with
    // durationMs 2000 gives 3000 % 2000 = 1000, so 0.5. The loop reposts itself after
    // frameIntervalMs only while enabled.
    case 20:
      {
        Reference reference = (WeakReference)payload;
        if ((reference != null) && (reference.get() != null))
        {
          boolean isFogVisible = WeatherUtils.getInstance().enabled;
          FogDayLayout addFog = (FogDayLayout)target;

          if (addFog.pagView != null && isFogVisible) {
            if (addFog.startTimeMs == 0L) addFog.startTimeMs = System.currentTimeMillis();

            long curTimeMs = System.currentTimeMillis();
            long curUpTimeUs = (curTimeMs - addFog.startTimeMs) * 1000L;
            long progress = curUpTimeUs % addFog.durationMs;
            float scaleProgress = (float)progress * 1.0F / (float)addFog.durationMs;

            addFog.pagView.setProgress(scaleProgress);
            addFog.pagView.flush();
          }
          addFog.removeCallbacks(addFog.animRunnable);

          if (isFogVisible) addFog.postDelayed(addFog.animRunnable, addFog.frameIntervalMs);

        }
        break;
      }
    // Night fog frame, same steps as the day fog case.
    case 21:
      {
        Reference reference = (WeakReference)payload;
        if ((reference != null) && (reference.get() != null))
        {
          boolean isFogVisible = WeatherUtils.getInstance().enabled;
          FogNightLayout addFog = (FogNightLayout)target;
          if (addFog.pagView != null && isFogVisible) {
            if (addFog.startTimeMs == 0L) addFog.startTimeMs = System.currentTimeMillis();

            long curTimeMs = System.currentTimeMillis();
            long curUpTimeUs = (curTimeMs - addFog.startTimeMs) * 1000L;
            long progress = curUpTimeUs % addFog.durationMs;
            float scaleProgress = (float)progress * 1.0F / (float)addFog.durationMs;

            addFog.pagView.setProgress(scaleProgress);
            addFog.pagView.flush();
          }
          addFog.removeCallbacks(addFog.animRunnable);

          if (isFogVisible) addFog.postDelayed(addFog.animRunnable, addFog.frameIntervalMs);

        }
        break;
      }
    // Day sand frame. While enabled, lastUpdateTime grows by frameIntervalMs each frame. scrollY
    // is dpToPx(4) times that, divided by 1000 and truncated. With 12 px and 16 per frame, one
    // frame gives 0, so time keeps adding up until 96 gives 1. Then the view is invalidated and
    // the total resets.
    case 22:
      {
        Reference reference = (WeakReference)payload;
        if ((reference != null) && (reference.get() != null))
        {
          boolean isSandVisible = WeatherUtils.getInstance().enabled;
          if (isSandVisible)
          {
            SandDayLayout curLayout = (SandDayLayout)target;
            curLayout.lastUpdateTime += curLayout.frameIntervalMs;
          }
          SandDayLayout sandLayout = (SandDayLayout)target;
          if (sandLayout.imageView != null)
          {
            sandLayout.scrollY = ((int)(PreferenceUtils.dpToPx(4.0F, sandLayout.getContext()) * sandLayout.lastUpdateTime / 1000L));
            sandLayout.imageView.setSpeed(sandLayout.scrollY);
            if (sandLayout.scrollY > 0)
            {
              sandLayout.imageView.invalidate();
              sandLayout.lastUpdateTime = 0L;
            }
          }
          sandLayout.removeCallbacks(sandLayout.hideTask);
          if (isSandVisible) sandLayout.postDelayed(sandLayout.hideTask, sandLayout.frameIntervalMs);
        }
        break;
      }
    // Night sand frame, same steps as the day sand case.
    case 23:
      {
        Reference reference = (WeakReference)payload;
        if ((reference != null) && (reference.get() != null))
        {
          boolean isSandVisible = WeatherUtils.getInstance().enabled;
          if (isSandVisible)
          {
            SandNightLayout curLayout = (SandNightLayout)target;
            curLayout.lastUpdateTime += curLayout.frameIntervalMs;
          }
          SandNightLayout sandLayout = (SandNightLayout)target;
          if (sandLayout.imageView != null)
          {
            sandLayout.scrollY = ((int)(PreferenceUtils.dpToPx(4.0F, sandLayout.getContext()) * sandLayout.lastUpdateTime / 1000L));
            sandLayout.imageView.setSpeed(sandLayout.scrollY);
            if (sandLayout.scrollY > 0)
            {
              sandLayout.imageView.invalidate();
              sandLayout.lastUpdateTime = 0L;
            }
          }
          sandLayout.removeCallbacks(sandLayout.hideTask);
          if (isSandVisible) sandLayout.postDelayed(sandLayout.hideTask, sandLayout.frameIntervalMs);
        }
        break;
      }
    // Shade frame: only reschedules hideTask, and only while enabled.
    case 24:
      {
        Reference reference = (WeakReference)payload;
        if ((reference != null) && (reference.get() != null))
        {
          boolean isShadeVisible = WeatherUtils.getInstance().enabled;
          if (isShadeVisible) ((ShadeNightLayout)target).getClass();
          ShadeNightLayout curLayout = (ShadeNightLayout)target;
          curLayout.removeCallbacks(curLayout.hideTask);
          if (isShadeVisible) curLayout.postDelayed(curLayout.hideTask, curLayout.frameIntervalMs);
        }
        break;
      }
    // Paints a horizontal five-colour gradient into the payload image. The first two and last two
    // colours repeat, placed at 26, 38, 52, 68 and 100 percent. CLAMP keeps the first colour left
    // of 26 percent.
    case 25:
      {
        int[] colors = new int[5];
        EarthquakeDetailActivity earthquakeDetailActivity = (EarthquakeDetailActivity)target;
        EarthquakeDetailActivity colorContext = earthquakeDetailActivity.activity;
        colors[0] = androidx.core.content.ContextCompat.getColor(colorContext, 2131099969);
        colors[1] = androidx.core.content.ContextCompat.getColor(earthquakeDetailActivity.activity, 2131099969);
        colors[2] = androidx.core.content.ContextCompat.getColor(earthquakeDetailActivity.activity, 2131099967);
        colors[3] = androidx.core.content.ContextCompat.getColor(earthquakeDetailActivity.activity, 2131099968);
        colors[4] = androidx.core.content.ContextCompat.getColor(earthquakeDetailActivity.activity, 2131099968);
        float[] gradientPositions = { 0.26F, 0.38F, 0.52F, 0.68F, 1.0F };

        int width = ((ImageView)payload).getMeasuredWidth();
        int height = ((ImageView)payload).getMeasuredHeight();

        Resources res;
        // Before layout the measured width is 0, so it is taken from dimensions: start minus end
        // minus the right length.
        if (width == 0)
        {
          res = earthquakeDetailActivity.getResources();
          int startPos = res.getDimensionPixelSize(2131165771);
          res = earthquakeDetailActivity.getResources();
          int endPos = res.getDimensionPixelSize(2131165583);
          res = earthquakeDetailActivity.getResources();
          int rightLength = res.getDimensionPixelSize(2131165582);
          width = startPos - endPos - rightLength;
        }
        if (height == 0)
        {
          res = earthquakeDetailActivity.getResources();
          height = res.getDimensionPixelSize(2131165705);
        }
        // createBitmap throws IllegalArgumentException if width or height is not above 0.
        Bitmap levelBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        LinearGradient lg = new LinearGradient(0.0F, 0.0F, width, 0.0F, colors, gradientPositions, Shader.TileMode.CLAMP);

        Paint p = new Paint();
        p.setShader(lg);
        Canvas c = new Canvas(levelBitmap);
        c.drawRect(0.0F, 0.0F, width, height, p);
        ((ImageView)payload).setImageBitmap(levelBitmap);

        break;
      }
    // Sets the payload drawable as the background of the preference's highlight view.
    case 26:
      VViewUtils.setBackground(((EarthquakeSwitchPreference)target).highlightView, (Drawable)payload);
      break;
    // Calls setNightMode with 0 on the payload image view.
    case 27:
      ReflectionUtils.setNightMode((ImageView)payload, 0);
      break;
    // Same call as case 27 for another image view payload.
    case 28:
      ReflectionUtils.setNightMode((ImageView)payload, 0);
      break;
    // Every id not listed above lands here and is treated as the earthquake history fragment,
    // whose fast scroller gets the new Configuration.
    default:
      {
        FastScrollerBuilder fsb = ((EarthquakeHistoryFragment)target).scrollHelper;
        if (fsb != null) {
          fsb.onConfigurationChanged((Configuration)payload);
        }
        break;
      }
    }
  }
}
