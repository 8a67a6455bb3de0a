/*
 * Each instance carries one target object and an int kind, and run() performs one deferred step on
 * that target, chosen by kind: menu invalidation, the news feed's no-network page, player progress
 * polling, account-state refresh, light-effect redraws, the weather preview's city lookup, toolbar
 * blur tracking and a thunderstorm animation tick. The class keeps no state beyond its two final
 * fields, so every change lands on the target or on statics it reaches, such as KNSpUtils
 * preferences, ReportSender's user tag or VBlankView's icon flag. Some kinds schedule further
 * work: 6 posts an ActionRunnable, 11 reposts the player's progress runnable, and 27 hands a task
 * to the application's executor.
 */
package androidx.activity;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.LogStringUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.quadedor.news.adapter.PrepareViewHolder2;
import com.quadedor.news.adbiz.KNBaseDoubleColumnItemView;
import com.quadedor.news.base.utils.KNHostColorUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNThreadUtils;
import com.quadedor.news.base.view.KNBlankView;
import com.quadedor.news.base.view.KNLoadMoreView;
import com.quadedor.news.bundle.R;
import com.quadedor.news.bundle.account.AccountStateListener;
import com.quadedor.news.bundle.account.HostAccountManager;
import com.quadedor.news.bundle.account.PersonalInfoFetcher;
import com.quadedor.news.player.model.KNPlayerBean;
import com.quadedor.news.player.view.UnitedPlayerView;
import com.torviria.widget.listitem.ClickableSpanTextView;
import com.torviria.widget.about.ThemeContextHolder;
import com.torviria.widget.about.VAboutView;
import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.vivo.systemlighteffect.smear.CircleToSearchView;
import com.vivo.weather.CityManagerScrollListener2;
import com.vivo.weather.PreviewActivity;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.WeatherSettings;
import com.vivo.weather.dynamic.ThunderRainLayout;
import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import account.proxy.AccountManagerProxy;
import app.weather.ui2.AlertDetailFragment;
import app.ambient.AmbientLightDrawable;
import debug.DebugLog;
import app.ui.actions.ActionRunnable;
import app.ui.actions.BlankViewClickListener;
import app.adapter.CardItemViewHolder;
import app.weather.attr.CityManagerAdapter;
import app.core.AccountManager2;
import app.core.QueryBuilder;
import app.display.DisplayHdrUtils;
import app.news.feedback.FeedbackMenuHelper;
import app.like.sync.LikeCacheHolder;
import app.like.sync.LikeSyncTask;
import app.like.sync.MultiTypeHolder;
import app.common.KNLog;
import playback.PlayControlListener;
import app.ui.CityOrderTable;
import ui.refresh.RefreshMotionListener;
import app.news.report.DelegateHolder;
import app.news.report.ReportSender;
import app.scrollbar.ScrollController;
import sensor.SensorAngleManager;
import constraint.state.WarmUpManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.libpag.PAGView;

/**
 * kind chooses the action run on target. target must have the type that case casts to, or run() throws
 * ClassCastException. kind from 1 to 5 or outside 0..28 falls to default.
 */
public final class PostedTaskDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Nothing is checked here; a target of the wrong type only fails later, when run() casts it
     * for the chosen kind.
     */
    public PostedTaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Rebuilds the activity's options menu through ComponentActivity.invalidateMenu.
            case 0:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            // Kinds 1, 2, 4, 5 were library lambdas (FullyDrawnReporter, ReportFullyDrawnExecutorImpl, RecycledViewPool, room InvalidationTracker.onAutoCloseCallback).
            case 6:
                // Turns the holder into the no-network page: the content views are hidden and the
                // blank view is shown with a retry button and a network-settings button.
                PrepareViewHolder2 prepareViewHolder2 = (PrepareViewHolder2) this.target;
                prepareViewHolder2.hideViews();
                prepareViewHolder2.showBlankView();
                KNBlankView kNBlankView = prepareViewHolder2.blankView;
                // A blank view that was never set is reported as an uninitialized property and
                // ends the task with an exception, before any view is touched.
                if (kNBlankView == null) {
                    com.bumptech.glide.FloatAccessorUtils.throwUninitializedProperty("blankView");
                    throw null;
                }
                // 0 is View.VISIBLE.
                kNBlankView.setVisibility(0);
                int noNetLogo = R.drawable.kn_news_os_no_net_logo;
                // The static VBlankView.initIconDrawable flag is cleared only when the icon
                // resource actually changes, so showing the same no-network icon again leaves it
                // as it is.
                if (kNBlankView.iconResId != noNetLogo) {
                    kNBlankView.iconResId = noNetLogo;
                    VBlankView.initIconDrawable = false;
                }
                kNBlankView.blankText = KNResourceUtils.getString(R.string.kn_news_network_abnormal_check_connections);
                String retryText = KNResourceUtils.getString(R.string.kn_base_news_try_again_os5);
                String settingText = KNResourceUtils.getString(R.string.kn_base_network_abnormal_check_setting);
                // The buttons get new texts but keep the listeners already on the view, so retry
                // and settings still run the handlers the holder installed earlier.
                BlankViewClickListener blankViewClickListener = kNBlankView.firstListener;
                BlankViewClickListener secondBlankViewClickListener = kNBlankView.secondListener;
                kNBlankView.firstCenterButtonText = retryText;
                kNBlankView.secondCenterButtonText = settingText;
                kNBlankView.firstCenterButtonClickListener = blankViewClickListener;
                kNBlankView.secondCenterButtonClickListener = secondBlankViewClickListener;
                kNBlankView.centerButtonColor = KNHostColorUtils.getHostColor();
                kNBlankView.initDimensions();
                kNBlankView.updateButtons();
                kNBlankView.updateBackgroundColor();
                kNBlankView.showWithAnimation();
                // The follow-up ActionRunnable is posted 10 ms later, and only while the view is
                // still visible after showWithAnimation.
                if (kNBlankView.getVisibility() == 0) {
                    kNBlankView.postDelayed(new ActionRunnable(0, kNBlankView, false), 10L);
                    return;
                }
                return;
            case 7:
                KNBaseDoubleColumnItemView kNBaseDoubleColumnItemView = (KNBaseDoubleColumnItemView) this.target;
                ViewGroup viewGroup = kNBaseDoubleColumnItemView.videoContainer;
                // A missing container or an empty one is left alone; otherwise only the first
                // child, the attached video view, is removed.
                if (viewGroup == null || viewGroup.getChildCount() == 0) {
                    return;
                }
                ViewGroup container = kNBaseDoubleColumnItemView.videoContainer;
                container.removeView(container.getChildAt(0));
                return;
            case 8:
                KNLoadMoreView kNLoadMoreView = (KNLoadMoreView) this.target;
                View view = kNLoadMoreView.loadingBar;
                if (view != null) {
                    // 8 is View.GONE; the bar is hidden and its loading animation stopped
                    // together, and nothing happens when the load-more view has no bar.
                    view.setVisibility(8);
                    kNLoadMoreView.loadingBar.stopLoading();
                    return;
                }
                return;
            case 9:
                // Reacts to a sign-in or sign-out, reading the current state from
                // AccountManagerProxy rather than from the event.
                HostAccountManager hostAccountManager = ((AccountStateListener) this.target).manager;
                // getClass() calls in this method only act as null checks: a null reference throws
                // NullPointerException here instead of later.
                hostAccountManager.accountSdk.getClass();
                boolean isLogin = AccountManagerProxy.getInstance().isLogin();
                if (isLogin) {
                    // Signed in: the account info is cached and the personal info fetched. Signed
                    // out: the manager gets an empty QueryBuilder, the report user tag is cleared
                    // and the stored open id, token and nickname are set to null.
                    hostAccountManager.cacheAccountInfo();
                    PersonalInfoFetcher.fetchPersonalInfo();
                } else {
                    hostAccountManager.accountInfo = new QueryBuilder(0);
                    ReportSender.setUserTag(null);
                    KNSpUtils.putLibSpString("sp_account_open_id", null);
                    KNSpUtils.putLibSpString("sp_account_token", null);
                    KNSpUtils.putLibSpString("sp_account_nickname", null);
                }
                // Each registered listener is taken as a LikeCacheHolder; after a sign-in each one
                // starts a LikeSyncTask (mode 0) for its manager on the task thread. A listener of
                // any other type throws ClassCastException.
                CopyOnWriteArrayList listeners = AccountManager2.getListeners();
                if (!listeners.isEmpty()) {
                    Iterator listenerIterator = listeners.iterator();
                    while (listenerIterator.hasNext()) {
                        LikeCacheHolder likeCacheHolder = (LikeCacheHolder) listenerIterator.next();
                        if (isLogin) {
                            MultiTypeHolder multiTypeHolder = likeCacheHolder.manager;
                            multiTypeHolder.getClass();
                            KNThreadUtils.getTaskThread().execute(new LikeSyncTask(multiTypeHolder, 0));
                        } else {
                            likeCacheHolder.getClass();
                        }
                        AccountManager2.getAccountInfo();
                        likeCacheHolder.getClass();
                    }
                    return;
                }
                return;
            case 10:
                ((FeedbackMenuHelper) this.target).dismissPopup();
                return;
            case 11:
                // Progress polling loop: while the player is playing, the position is copied into
                // the player bean, passed to the control listener, and the progress runnable is
                // posted again 40 ms later. Once playback stops, nothing is reposted and the loop
                // ends until something posts the runnable again.
                UnitedPlayerView unitedPlayerView = (UnitedPlayerView) this.target;
                boolean isPlaying = unitedPlayerView.isPlaying();
                if (isPlaying) {
                    int currentPosition = unitedPlayerView.getCurrentPosition();
                    KNPlayerBean kNPlayerBean = unitedPlayerView.playerBean;
                    if (kNPlayerBean != null) {
                        kNPlayerBean.currentPosition = currentPosition;
                    }
                    PlayControlListener playControlListener = unitedPlayerView.playerControllerListener;
                    if (playControlListener != null) {
                        playControlListener.onPlayProgress(currentPosition);
                    }
                    unitedPlayerView.handler.postDelayed(unitedPlayerView.progressRunnable, 40L);
                }
                return;
            case 12:
                // Cancels the warm-up held by the delegate holder; any Throwable, including a
                // target that is not a WarmUpManager, is printed and swallowed so the posting
                // thread keeps running.
                DelegateHolder delegateHolder = (DelegateHolder) this.target;
                delegateHolder.getClass();
                try {
                    ((WarmUpManager) delegateHolder.target).cancelWarmup();
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            case 13:
                // Only logs; a null target passes the cast and just skips the message.
                if (((androidx.room.StatelessCallbackDispatcher) this.target) != null) {
                    KNLog.logDebug("KNWarmUpManager", "syncLikeState success");
                    return;
                }
                return;
            case 14:
                // The drawable holds its view weakly; once the view has been collected nothing is
                // redrawn. postInvalidate can be called from any thread.
                AmbientLightDrawable ambientLightDrawable = (AmbientLightDrawable) this.target;
                View drawableView = (View) ambientLightDrawable.viewRef.get();
                if (drawableView != null) {
                    drawableView.postInvalidate();
                    return;
                }
                return;
            case 15:
                // Same redraw as kind 14, for a second caller of the ambient light drawable.
                AmbientLightDrawable lightDrawable = (AmbientLightDrawable) this.target;
                View lightView = (View) lightDrawable.viewRef.get();
                if (lightView != null) {
                    lightView.postInvalidate();
                    return;
                }
                return;
            case 16:
                // Fills the about page's agreement line. The text stays empty when the holder has
                // no items, when the item list is empty or when the label is empty.
                VAboutView vAboutView = (VAboutView) this.target;
                ThemeContextHolder themeContextHolder = ThemeContextHolder.getInstance(vAboutView.contextBridge);
                List list = themeContextHolder.items;
                CharSequence policyText = "";
                if (list != null) {
                    String policyLabel = themeContextHolder.label;
                    if (policyLabel != null && !list.isEmpty() && !TextUtils.isEmpty(policyLabel)) {
                        themeContextHolder.items = list;
                        themeContextHolder.label = policyLabel;
                        themeContextHolder.contextRef = new WeakReference(vAboutView);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        ArrayList arrayList = new ArrayList();
                        TextView agreementPolicyView = ((VAboutView) themeContextHolder.contextRef.get()).getAgreementPolicyView();
                        agreementPolicyView.getPaint();
                        if (agreementPolicyView.getWidth() - agreementPolicyView.getPaddingLeft() - agreementPolicyView.getPaddingRight() <= 0) {
                            int widthPixels = themeContextHolder.appContext.getResources().getDisplayMetrics().widthPixels;
                            agreementPolicyView.getPaddingLeft();
                            agreementPolicyView.getPaddingRight();
                        }
                        agreementPolicyView.getLineHeight();
                        Iterator itemIterator = list.iterator();
                        if (itemIterator.hasNext()) {
                            LogStringUtils.r(itemIterator.next());
                            spannableStringBuilder.length();
                            throw null;
                        }
                        Iterator spanIterator = arrayList.iterator();
                        if (spanIterator.hasNext()) {
                            LogStringUtils.r(spanIterator.next());
                            throw null;
                        }
                        policyText = spannableStringBuilder;
                    }
                }
                // Whatever text was chosen, the span color is reset to the view's system color
                // afterwards.
                vAboutView.agreementPolicyView.setText(policyText);
                ClickableSpanTextView clickableSpanTextView = vAboutView.agreementPolicyView;
                clickableSpanTextView.setSpanColor(clickableSpanTextView.getsystemcolor());
                return;
            case 17:
                VSmartRefreshLayout vSmartRefreshLayout = (VSmartRefreshLayout) this.target;
                // A refresh still running is finished after 2000 ms as not successful, and the
                // third argument is true only when finishMode is 1.
                if (vSmartRefreshLayout.isRefreshing()) {
                    vSmartRefreshLayout.finishRefresh(2000, false, vSmartRefreshLayout.finishMode == 1);
                }
                if (!vSmartRefreshLayout.isRefreshing()) {
                    // When the layout is no longer refreshing, the refresh listeners are walked
                    // only as null checks; none of them is called.
                    Iterator refreshListenerIterator = vSmartRefreshLayout.refreshListeners.iterator();
                    while (refreshListenerIterator.hasNext()) {
                        ((RefreshMotionListener) refreshListenerIterator.next()).getClass();
                    }
                    return;
                }
                return;
            case 18:
                // The view is held weakly and only redrawn if it still exists; the redraw is
                // wrapped in a trace section named for the light effect so it shows up in system
                // traces.
                View redrawView = (View) ((WeakReference) this.target).get();
                if (redrawView != null) {
                    DisplayHdrUtils.beginTraceSection("[LightEffect]Redraw#postInvalidate");
                    redrawView.postInvalidate();
                    DisplayHdrUtils.endTraceSection();
                    return;
                }
                return;
            case 19:
                SensorAngleManager sensorAngleManager = (SensorAngleManager) this.target;
                sensorAngleManager.getClass();
                com.bumptech.glide.AppEnvironmentUtils.i("SensorAngleManager", "StableRunnable onAngleStable");
                sensorAngleManager.getClass();
                throw null;
            case 20:
                // Hands over from the smear view to the circle search view: the smear view is
                // hidden (8 is View.GONE), the circle view is shown at the smear's rectangle and
                // its animator is started.
                CircleToSearchView circleToSearchView = (CircleToSearchView) this.target;
                circleToSearchView.smearView.setVisibility(8);
                circleToSearchView.circleSearchView.setVisibility(0);
                circleToSearchView.circleSearchView.setCircleResultRect(circleToSearchView.smearView.getSmearRectF());
                circleToSearchView.circleSearchView.animator.start();
                return;
            case 21:
                PreviewActivity previewActivity = (PreviewActivity) this.target;
                // The local city is looked up only when the preview adds a location city and
                // either its name or area id is still empty; otherwise the known preview city is
                // saved through WeatherUtils.updatePreviewCity.
                if (previewActivity.addLocationCity && (TextUtils.isEmpty(previewActivity.previewCity) || TextUtils.isEmpty(previewActivity.previewAreaId))) {
                    String[] strArr = new String[3];
                    Cursor cursor = null;
                    // These defaults are what the finally block stores when no local city row is
                    // found or the query fails: an empty name, an empty area id and added -1.
                    String city = "";
                    String areaId = "";
                    int added = -1;
                    // The provider client is closed by try-with-resources, and the cursor is
                    // closed in the finally block.
                    try (ContentProviderClient contentProviderClient = previewActivity.getContentResolver().acquireUnstableContentProviderClient(CityOrderTable.CONTENT_URI)) {
                        WeatherUtils.getInstance();
                        cursor = WeatherUtils.queryLocalCity();
                        if (cursor == null || !cursor.moveToFirst()) {
                            WeatherLog.debug("PreviewActivity", "adjustPreviewLocalCity no Local city");
                        } else {
                            int cityIndex = cursor.getColumnIndex("city");
                            int areaIdIndex = cursor.getColumnIndex("area_id");
                            int addedIndex = cursor.getColumnIndex("added");
                            city = cursor.getString(cityIndex);
                            areaId = cursor.getString(areaIdIndex);
                            added = cursor.getInt(addedIndex);
                            // added 2 is set back to 0 on the row where local is "local"; added 1
                            // marks the preview city as added by hand.
                            if (added == 2) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("added", (Integer) 0);
                                contentProviderClient.update(CityOrderTable.CONTENT_URI, contentValues, "local=?", new String[]{"local"});
                            } else if (added == 1) {
                                previewActivity.manualAddedCity = true;
                            }
                        }
                    } catch (Exception e) {
                        WeatherLog.error("PreviewActivity", "adjustPreviewLocalCity exception" + e.getMessage());
                    } finally {
                        // Runs on every path, so strArr always holds three values when the lookup
                        // is logged; for example, an empty cursor logs ["", "", "-1"].
                        strArr[0] = city;
                        strArr[1] = areaId;
                        strArr[2] = String.valueOf(added);
                        DebugLog.appendAndLog(new StringBuilder("adjustPreviewLocalCity() localCityInfo[]  =").append(Arrays.toString(strArr)).append(", mManualAddedPreview : "), previewActivity.manualAddedCity, "PreviewActivity");
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // The looked-up values replace the preview's name and area id even when they
                    // are empty; the city data is only refreshed when both are non-empty.
                    String localCity = previewActivity.previewCity = strArr[0];
                    previewActivity.previewAreaId = strArr[1];
                    if (!TextUtils.isEmpty(localCity) && !TextUtils.isEmpty(previewActivity.previewAreaId)) {
                        previewActivity.updateCityData(previewActivity.previewCity, previewActivity.previewAreaId, true);
                    }
                } else {
                    WeatherUtils.getInstance();
                    WeatherUtils.updatePreviewCity(previewActivity.previewCity, previewActivity.previewAreaId);
                }
                // The update broadcast is sent on both branches, and even when the city is empty:
                // with no local row found it goes out with an empty city and cityId.
                String cityId = previewActivity.previewAreaId;
                String cityName = previewActivity.previewCity;
                Intent intent = new Intent("com.vivo.weather.update.ALARM_ALERT");
                intent.setComponent(WeatherUtils.weatherReceiver);
                intent.putExtra("app", true);
                intent.putExtra("cityId", cityId);
                intent.putExtra("city", cityName);
                WeatherLog.debug("PreviewActivity", "preview-2,startUpdate" + cityName + cityId);
                previewActivity.sendBroadcast(intent);
                return;
            case 22:
                ((CityManagerScrollListener2) ((com.google.android.material.datepicker.ValueTaskDispatcher) this.target).owner).activity.recyclerView.scrollBy(0, -1);
                return;
            case 23:
                WeatherDynamicActivity weatherDynamicActivity = (WeatherDynamicActivity) this.target;
                // Redraws the dynamic weather view for the activity's current dynamic type.
                weatherDynamicActivity.refreshDynamicView(weatherDynamicActivity.dynamicType);
                return;
            case 24:
                WeatherSettings weatherSettings = (WeatherSettings) this.target;
                // The toolbar's measured height is zero until the toolbar has been measured, so
                // this must run after layout. The scroll track is then padded by that height, with
                // a margin taken from a dimension resource.
                int measuredHeight = weatherSettings.toolbar.getMeasuredHeight();
                ScrollController blurConfig = weatherSettings.blurConfig;
                int dimensionPixelSize = weatherSettings.getResources().getDimensionPixelSize(2131165637);
                blurConfig.trackPaddingTop = measuredHeight;
                blurConfig.trackMarginTop = dimensionPixelSize;
                return;
            case 25:
                CardItemViewHolder cardItemViewHolder = (CardItemViewHolder) this.target;
                // Sets night mode 0 on the card's content layout and title through
                // ReflectionUtils.
                ReflectionUtils.setNightMode(cardItemViewHolder.contentLayout, 0);
                ReflectionUtils.setNightMode(cardItemViewHolder.titleText, 0);
                return;
            case 26:
                AlertDetailFragment alertDetailFragment = (AlertDetailFragment) this.target;
                // Same scroll-track setup as kind 24, for the alert detail page's toolbar and
                // scroll controller.
                int toolbarHeight = alertDetailFragment.toolbar.getMeasuredHeight();
                ScrollController scrollController = alertDetailFragment.scrollController;
                int extraHeight = alertDetailFragment.getResources().getDimensionPixelSize(2131165637);
                scrollController.trackPaddingTop = toolbarHeight;
                scrollController.trackMarginTop = extraHeight;
                return;
            case 27:
                CityManagerAdapter cityListController = (CityManagerAdapter) this.target;
                cityListController.getClass();
                // The reorder broadcast is limited to the weather package. The follow-up
                // FlagTaskDispatcher (kind 6) runs on the application's task executor, which must
                // be a ThreadPoolExecutor or the cast throws.
                Intent reorderIntent = new Intent("com.vivo.weather.ACTION_REORDERCITY");
                reorderIntent.setPackage("com.vivo.weather");
                cityListController.context.sendBroadcast(reorderIntent);
                ExecutorService executorService = WeatherApplication.instance.getTaskExecutor();
                com.bumptech.glide.manager.FlagTaskDispatcher reorderTask = new com.bumptech.glide.manager.FlagTaskDispatcher(6, cityListController, true);
                ((ThreadPoolExecutor) executorService).execute(reorderTask);
                return;
            case 28:
                // One frame tick of the thunderstorm layer. When the effect is enabled, each tick
                // adds frameInterval to the flash, move and PAG clocks; when it is disabled they
                // stay where they are.
                ThunderRainLayout thunderRainLayout = (ThunderRainLayout) this.target;
                thunderRainLayout.getClass();
                boolean effectEnabled = WeatherUtils.getInstance().enabled;
                if (effectEnabled) {
                    thunderRainLayout.flashElapsed += thunderRainLayout.frameInterval;
                }
                if (thunderRainLayout.lightningView != null) {
                    if (effectEnabled) {
                        long moveElapsed = thunderRainLayout.moveElapsed;
                        long frameInterval = thunderRainLayout.frameInterval;
                        thunderRainLayout.moveElapsed = moveElapsed + frameInterval;
                        thunderRainLayout.pagElapsed += frameInterval;
                    }
                    PAGView pagView = thunderRainLayout.lightningView;
                    // Once pagElapsed reaches 8000 ms, play() is called on every later tick,
                    // because pagElapsed is not reset here.
                    if (pagView != null && thunderRainLayout.pagElapsed >= 8000L) {
                        pagView.play();
                    }
                    // distance moved at 4dp per second since the last redraw
                    int moveDistance = (int) (PreferenceUtils.dpToPx(4.0F, thunderRainLayout.getContext()) * thunderRainLayout.moveElapsed / 1000L);
                    // Example: at 3 px per dp the speed is 12 px per second; after 100 ms of
                    // moveElapsed that is 1.2, truncated to 1, so the view is redrawn and the
                    // clock reset. After 50 ms the result is 0.6, truncated to 0, so time keeps
                    // accumulating.
                    if (effectEnabled && moveDistance > 0) {
                        thunderRainLayout.lightningView.invalidate();
                        thunderRainLayout.moveElapsed = 0L;
                    }
                }
                // Every 2300 ms of flash time a bolt starts at a random start margin of 0 to 899
                // px, fully transparent, and the animator set fades it in. The flash clock resets
                // even when the animator or view is missing.
                if (effectEnabled && thunderRainLayout.flashElapsed >= 2300L) {
                    if (thunderRainLayout.animatorSet != null && thunderRainLayout.lightningView != null) {
                        int nextInt = thunderRainLayout.random.nextInt(900);
                        ViewGroup.MarginLayoutParams boltParams = (ViewGroup.MarginLayoutParams) thunderRainLayout.lightningView.getLayoutParams();
                        boltParams.setMarginStart(nextInt);
                        thunderRainLayout.lightningView.setLayoutParams(boltParams);
                        thunderRainLayout.lightningView.setAlpha(0.0F);
                        thunderRainLayout.animatorSet.start();
                    }
                    thunderRainLayout.flashElapsed = 0L;
                }
                return;
            default:
                ((EarthquakeRouterActivity) this.target).toolbar.setVToolbarBlureAlpha(0.0F);
                return;
        }
    }
}
