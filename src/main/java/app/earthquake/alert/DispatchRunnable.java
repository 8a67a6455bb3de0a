/*
 * Runs one of several small UI and city-search tasks, chosen by an integer kind, so one Runnable
 * class can be posted to views, handlers or runOnUiThread for many screens. Each instance carries
 * a target and a payload whose concrete types depend on the kind. run() casts them to match, so a
 * kind paired with the wrong arguments fails with ClassCastException only when the task runs. The
 * search kinds parse an online city search response and tell the city-add fragment's handler the
 * outcome as message 1002 (with a map of the searched text and the parsed list, or empty) or 1003.
 * Kind 9 chains into kind 8 by posting a new instance that points back at itself.
 */
package app.earthquake.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import account.CompatHelper;
import app.ad.VipcNewsUtils;
import app.like.sync.MultiTypeHolder;
import app.norbelia.LifeIndexTabFragment;
import app.scrollbar.FastScrollerBuilder;
import app.scrollbar.ScrollController;
import cityadd.CityAddFragment;
import pager.StringHelper;
import search.PlayerErrorInfo;
import eventbus.AppSingleton;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.dataentry.OnlineSearchCityEntry;
import com.vivo.weather.json.SearchCityOnlineParse;
import com.vivo.weather.norbelia.WeatherNorbeLiaActivity;
import com.vivo.weather.linechart.DisplayFormListActivity;
import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.NetUtils.UpdateResult;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.HashMap;


public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run(). Kinds 0, 1, 6 and 10 do the same thing, and 17 is the kind the
     * AppSingleton constructor sets.
     */
    public final int kind;
    /**
     * Per-kind argument, depending on the branch: a ScrollController, a Configuration, search
     * text, a response string, a view, a dialog, a gesture bar height or margin layout params.
     */
    public final Object payload;
    /**
     * Object the task acts on, such as a fragment, activity, holder or drawable. For kind 8 it is
     * another DispatchRunnable.
     */
    public final Object target;

    /**
     * Target-first constructor. The next constructor fills the same fields from the same values
     * with payload first, so callers must match the parameter order they use.
     */
    public DispatchRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Payload-first variant, giving the same object as the constructor above for the same three
     * values.
     */
    public DispatchRunnable(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Fixes kind 17, with the singleton as target and a new CompatHelper built from (25, 0) as
     * payload.
     */
    public DispatchRunnable(AppSingleton appSingleton) {
        kind = 17;
        this.target = appSingleton;
        payload = new CompatHelper(25, 0);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kinds 0, 1, 6 and 10 all enable the ScrollController held in the payload.
            // EarthquakeHistoryFragment posts kind 0 to its RecyclerView with the controller it
            // has just created.
            case 0:
                ((ScrollController) this.payload).setEnabled(true);
                return;
            case 1:
                ((ScrollController) this.payload).setEnabled(true);
                return;
            // Forwards a configuration change to the city-add fragment's scroll helper. A null
            // helper makes this a no-op.
            case 2:
                CityAddFragment cityAddFragment = (CityAddFragment) this.target;
                FastScrollerBuilder fastScrollerBuilder = cityAddFragment.scrollHelper;
                if (fastScrollerBuilder != null) {
                    fastScrollerBuilder.onConfigurationChanged((Configuration) this.payload);
                    return;
                }
                return;
            case 3:
                CityAddFragment cityAddFragment2 = (CityAddFragment) this.target;
                // searchMode is read when this runs, not when the task was posted.
                CityAddFragment.onlineSearchCity(cityAddFragment2, (String) this.payload, cityAddFragment2.searchMode);
                return;
            // Parses the response string in payload, taking the context from the holder's
            // CityAddFragment. On SUCCESS it packs "cityText" (the holder's payload) and "list"
            // into message 1002. On any other result it sends an empty 1003 and reports the
            // abnormal search plus an exposure event with the fragment's last search code and
            // text.
            case 4:
                MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.target;
                try {
                    SearchCityOnlineParse searchCityOnlineParse = new SearchCityOnlineParse(((CityAddFragment) multiTypeHolder.store).appContext);
                    NetUtils.UpdateResult parseOnlineSearchList = searchCityOnlineParse.parseOnlineSearchList((String) this.payload);
                    WeatherLog.verbose("WeatherCityAddFragment", "onlineSearchRequest result = " + parseOnlineSearchList);
                    if (parseOnlineSearchList == NetUtils.UpdateResult.SUCCESS) {
                        ArrayList<OnlineSearchCityEntry> onlineSearchList = searchCityOnlineParse.getOnlineSearchList();
                        HashMap hashMap = new HashMap();
                        hashMap.put("cityText", (String) multiTypeHolder.payload);
                        hashMap.put("list", onlineSearchList);
                        // Each send first removes pending messages with the same what, so the
                        // handler acts only on the newest result when searches arrive in a burst.
                        Message obtainMessage = ((CityAddFragment) multiTypeHolder.store).searchHandler.obtainMessage();
                        obtainMessage.what = 1002;
                        obtainMessage.obj = hashMap;
                        ((CityAddFragment) multiTypeHolder.store).searchHandler.removeMessages(1002);
                        ((CityAddFragment) multiTypeHolder.store).searchHandler.sendMessage(obtainMessage);
                    } else {
                        ((CityAddFragment) multiTypeHolder.store).searchHandler.removeMessages(1003);
                        ((CityAddFragment) multiTypeHolder.store).searchHandler.sendEmptyMessage(1003);
                        FfpmReporter.getInstance();
                        FfpmReporter.reportSearchCityAbnormal("10012_21_1", "result is not success!", (String) multiTypeHolder.payload);
                        DcReporter.getInstance();
                        DcReporter.reportOnlineSearchCityResultExposure(((CityAddFragment) multiTypeHolder.store).lastSearchCode, ((CityAddFragment) multiTypeHolder.store).searchText, "");
                    }
                    return;
                } catch (Exception exception) {
                    // The catch repeats the failure branch but reports the exception message
                    // instead of fixed text, so a parse error and a non-success result both reach
                    // the handler as 1003.
                    com.vivo.adsdk.ads.splash.LogLineUtils.D(exception, new StringBuilder("onlineSearchCity decode response err,"), "WeatherCityAddFragment");
                    ((CityAddFragment) multiTypeHolder.store).searchHandler.removeMessages(1003);
                    ((CityAddFragment) multiTypeHolder.store).searchHandler.sendEmptyMessage(1003);
                    FfpmReporter.getInstance();
                    FfpmReporter.reportSearchCityAbnormal("10012_21_1", exception.getMessage(), (String) multiTypeHolder.payload);
                    DcReporter.getInstance();
                    DcReporter.reportOnlineSearchCityResultExposure(((CityAddFragment) multiTypeHolder.store).lastSearchCode, ((CityAddFragment) multiTypeHolder.store).searchText, "");
                    return;
                }
            // Overseas search: the response is decoded through NetUtils before parsing. The result
            // map is built even on failure, but it is sent only on SUCCESS and only when the
            // fragment's handler exists.
            case 5:
                String response = (String) this.payload;
                StringHelper.appendAndLog(new StringBuilder("updateSearchCityFromNet, response: "), response, "WeatherCityAddFragment");
                PlayerErrorInfo playerErrorInfo = (PlayerErrorInfo) this.target;
                NetUtils.getInstance(((CityAddFragment) playerErrorInfo.fragment).appContext);
                String decodeResponse = NetUtils.decodeResponse(response);
                SearchCityOnlineParse searchCityOnlineParse2 = new SearchCityOnlineParse(((CityAddFragment) playerErrorInfo.fragment).appContext);
                NetUtils.UpdateResult parseOnlineSearchListOverSea = searchCityOnlineParse2.parseOnlineSearchListOverSea(decodeResponse);
                ArrayList<OnlineSearchCityEntry> onlineSearchList2 = searchCityOnlineParse2.getOnlineSearchList();
                HashMap hashMap2 = new HashMap();
                hashMap2.put("cityText", playerErrorInfo.text);
                hashMap2.put("list", onlineSearchList2);
                WeatherLog.verbose("WeatherCityAddFragment", "onlineSearchRequest result = " + parseOnlineSearchListOverSea);
                NetUtils.UpdateResult updateResult = NetUtils.UpdateResult.SUCCESS;
                if (parseOnlineSearchListOverSea == updateResult) {
                    Object fragment = playerErrorInfo.fragment;
                    if (((CityAddFragment) fragment).searchHandler != null) {
                        Message obtainMessage2 = ((CityAddFragment) fragment).searchHandler.obtainMessage(1002);
                        obtainMessage2.obj = hashMap2;
                        ((CityAddFragment) playerErrorInfo.fragment).searchHandler.removeMessages(1002);
                        ((CityAddFragment) playerErrorInfo.fragment).searchHandler.sendMessage(obtainMessage2);
                    }
                } else {
                    // Every non-success result is reported, but only NODATA gets a follow-up.
                    // Other failures send no message from this branch.
                    int retryCount = playerErrorInfo.retryCount;
                    FfpmReporter.getInstance();
                    FfpmReporter.reportSearchCityAbnormal("10012_21_1", parseOnlineSearchListOverSea.toString(), playerErrorInfo.text);
                    // NODATA clears the pending cities, then takes the first case that applies.
                    // Non-empty areas cancel the current search and search again with the areas
                    // and a language. Otherwise a positive retryCount repeats the request with one
                    // fewer retry, and otherwise an empty 1002 ends the search. Example:
                    // retryCount 2 with no areas requests again passing 1, while NODATA at
                    // retryCount 0 sends the empty 1002.
                    if (parseOnlineSearchListOverSea == NetUtils.UpdateResult.NODATA) {
                        if (((CityAddFragment) playerErrorInfo.fragment).pendingCities != null) {
                            ((CityAddFragment) playerErrorInfo.fragment).pendingCities.clear();
                        }
                        // areas is cast to String[]. A null or zero-length array falls through to
                        // the retry check.
                        if (playerErrorInfo.areas != null && ((String[]) playerErrorInfo.areas).length > 0) {
                            CityAddFragment.cancelSearch((CityAddFragment) playerErrorInfo.fragment);
                            CityAddFragment cityAddFragment4 = (CityAddFragment) playerErrorInfo.fragment;
                            String language = WeatherUtils.getSearchLanguage();
                            cityAddFragment4.searchCityWithLanguage(playerErrorInfo.text, (String[]) playerErrorInfo.areas, language);
                        } else if (retryCount > 0) {
                            CityAddFragment cityAddFragment5 = (CityAddFragment) playerErrorInfo.fragment;
                            String retryLanguage = WeatherUtils.getSearchLanguage();
                            cityAddFragment5.requestCitySearch(playerErrorInfo.text, "", (String[]) playerErrorInfo.areas, retryCount - 1, retryLanguage);
                        } else if (((CityAddFragment) playerErrorInfo.fragment).searchHandler != null) {
                            ((CityAddFragment) playerErrorInfo.fragment).searchHandler.removeMessages(1002);
                            ((CityAddFragment) playerErrorInfo.fragment).searchHandler.sendEmptyMessage(1002);
                        }
                    }
                }
                return;
            case 6:
                ((ScrollController) this.payload).setEnabled(true);
                return;
            // Same as kind 2, for the life index tab fragment's scroll helper.
            case 7:
                LifeIndexTabFragment tabFragment = (LifeIndexTabFragment) this.target;
                FastScrollerBuilder fastScrollerBuilder2 = tabFragment.fastScrollerBuilder;
                if (fastScrollerBuilder2 != null) {
                    fastScrollerBuilder2.onConfigurationChanged((Configuration) this.payload);
                    return;
                }
                return;
            // Runs on the UI thread as posted by kind 9, so the target is that kind-9 task. Its
            // payload must be the content container's MarginLayoutParams and its target the
            // activity. The bottom margin becomes the negated gesture bar height (a height of 48
            // gives -48), and the params are set again so the container lays out with the new
            // margin.
            case 8:
                DispatchRunnable dispatchRunnable = (DispatchRunnable) this.target;
                ((ViewGroup.MarginLayoutParams) dispatchRunnable.payload).bottomMargin = -((Integer) this.payload).intValue();
                ((WeatherNorbeLiaActivity) dispatchRunnable.target).contentContainer.setLayoutParams((ViewGroup.MarginLayoutParams) dispatchRunnable.payload);
                return;
            // Reads the gesture bar height through ReflectionUtils. A null height skips the
            // update; otherwise the layout change is handed to runOnUiThread as kind 8, carrying
            // this task so kind 8 can reach its params and activity.
            case 9:
                WeatherNorbeLiaActivity weatherNorbeLiaActivity = (WeatherNorbeLiaActivity) this.target;
                Integer navigationBarHeight = ReflectionUtils.getGestureBarHeight(weatherNorbeLiaActivity);
                if (navigationBarHeight != null) {
                    weatherNorbeLiaActivity.runOnUiThread(new DispatchRunnable(this, 8, navigationBarHeight));
                    return;
                }
                return;
            case 10:
                ((ScrollController) this.payload).setEnabled(true);
                return;
            // With blur unsupported, the toolbar divider is updated only when
            // WeatherUtils.overseas is set. It is shown when the list is shifted upward (negative
            // translationY) or scrolled away from the top. With blur supported, the state holder
            // applies the scroll state instead. Either way, the scroll helper then receives the
            // configuration.
            case 11:
                if (!VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    Object activityTarget = this.target;
                    if (WeatherUtils.overseas) {
                        DisplayFormListActivity displayFormListActivity = (DisplayFormListActivity) activityTarget;
                        displayFormListActivity.toolbar.setTitleDividerVisibility(displayFormListActivity.recyclerView.getTranslationY() < 0.0f || VipcNewsUtils.isNotAtTop(displayFormListActivity.recyclerView));
                    }
                } else {
                    DisplayFormListActivity displayFormListActivity2 = (DisplayFormListActivity) this.target;
                    displayFormListActivity2.stateHolder.applyScroll(displayFormListActivity2.recyclerView, displayFormListActivity2.scrollOffset, displayFormListActivity2.toolbar, null, displayFormListActivity2);
                }
                FastScrollerBuilder fastScrollerBuilder3 = ((DisplayFormListActivity) this.target).scrollHelper;
                if (fastScrollerBuilder3 != null) {
                    fastScrollerBuilder3.onConfigurationChanged((Configuration) this.payload);
                    return;
                }
                return;
            // Here the payload is the view and the target is the drawable, the reverse of the
            // other kinds' usual roles.
            case 12:
                VViewUtils.setBackground((View) this.payload, (Drawable) this.target);
                return;
            // Dismisses the dialog unless its context is an Activity that is finishing or
            // destroyed. A non-Activity context always dismisses. Any exception is logged rather
            // than thrown.
            case 13:
                try {
                    Dialog dialog = (Dialog) this.payload;
                    Context context = dialog.getContext();
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
                    return;
                } catch (Exception exception) {
                    StringHelper.logException(exception, new StringBuilder("closeProgressDialog:"), "NoticeCityNetUtils");
                    return;
                }
            // Reads the helper's cached value and then throws IllegalStateException
            // unconditionally, so a kind-17 task always ends in that exception for whoever calls
            // run().
            case 17:
                CompatHelper compatHelper = (CompatHelper) this.payload;
                compatHelper.getCachedValue();
                throw new IllegalStateException("No pending post available");
            default:
                // No caller posts any other kind.
                return;
        }
    }
}
