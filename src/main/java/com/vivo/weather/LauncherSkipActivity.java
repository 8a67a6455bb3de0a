/*
 * Routes each launch of the weather app to the right screen and then closes itself. onResume first
 * sends the user to the policy agreement screen if needed; otherwise it passes its intent to
 * handleLaunch. handleLaunch reads launcher_from and other extras and picks a target: city add,
 * the main screen, an alert, a web page, a light web page or a background preview task. Three
 * static flags link calls. pendingToIntent and pendingAirPollution must be set before a launch
 * with launcher_from 4 or 10 for those branches to run, and each is cleared when used.
 * finishOnPause is set by handleLaunch when it loads a light web page and is consumed by onPause.
 */
package com.vivo.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import news.view.cache.ViewHolderManager;
import pager.StringHelper;
import com.vivo.weather.alert.CityAlertActivity;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.LightWebHelper;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.NotificationHelper;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import helper.StringLogHelper;
import app.ui.WeatherRouter;
import subscriber.IntentSubscriber;
import app.task.BackgroundTask;
import web.ILightWebListener;

import vivo.util.VLog;

public class LauncherSkipActivity extends Activity {

    /**
     * Static so handleLaunch, which can run for any Activity, can set it; only this class's
     * onPause reads and clears it.
     */
    public static boolean finishOnPause = false;

    /**
     * Holds the intent from the latest onResume; the policy redirect rewrites this same object's
     * class and flags before starting it.
     */
    public Intent launchIntent = null;

    // Set elsewhere when a push notification intent is waiting to be opened
    public static boolean pendingToIntent = false;

    // Set elsewhere when an abnormal weather notification is waiting to be opened
    public static boolean pendingAirPollution = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Consumes finishOnPause once: the flag is cleared before finishing, so a later pause of a new
     * instance does not also finish. The isFinishing/isDestroyed check skips finish when the
     * activity is already closing.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (finishOnPause) {
            finishOnPause = false;
            if (!isFinishing() && !isDestroyed()) {
                finish();
            }
        }
    }

    /**
     * Routing runs on every resume, not only in onCreate, so a return to this activity re-reads
     * getIntent() and routes again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.launchIntent = getIntent();
        // Until the policy is agreed no routing happens: the original intent, with all its extras,
        // is retargeted at the agreement screen with from_launcher set. This activity finishes
        // whether or not that start succeeded.
        if (PermissionUtils.isPolicyNotAgreed(this)) {
            try {
                this.launchIntent.putExtra("from_launcher", true);
                this.launchIntent.setClass(this, WeatherPolicyAgreementActivity.class);
                this.launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(this.launchIntent);
            } catch (RuntimeException e) {
                VLog.e("LauncherSkipActivity", "WeatherPolicyAgreementActivity start error!", e);
            }
            finish();
            return;
        }
        handleLaunch(this, this.launchIntent);
    }

    /**
     * Routes on launcher_from (mFrom): 0 and 11 open city add, 3 opens city add with
     * trigger_add_location, 2 opens the main screen with local false, and 5 opens the main screen
     * at the position of area_id. 7 and 9 run the alert flow, 8 opens a web page, 10 with
     * pendingAirPollution opens a light web page, 4 with pendingToIntent runs the push flow, and
     * any other value opens the main screen. Branches that start their own screen return early;
     * the rest share the intent built at the end.
     */
    public static void handleLaunch(Activity mActivity, Intent intent) {
        // Clears a flag left by an earlier call, so only branches 8 and 10 below set it for the
        // next pause.
        finishOnPause = false;
        if (mActivity == null) {
            return;
        }
        // These defaults hold when the intent is null or an extra read throws; mFrom -1 then
        // reaches the plain main-screen branch.
        boolean mToPreview = false;
        int mFrom = -1;
        int isBack = 0;
        int mWidgetId = -1;
        String mComeFrom = "";
        if (intent != null) {
            try {
                mFrom = intent.getIntExtra("launcher_from", -1);
                isBack = intent.getIntExtra("isBack", 0);
                mComeFrom = intent.getStringExtra("come_from");
                mWidgetId = intent.getIntExtra("widget_id", -1);
                mToPreview = intent.getBooleanExtra("to_preview", false);
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    WeatherLog.i("LauncherSkipActivity", "initData launcher_from===" + mFrom + " extras===" + bundle.toString());
                }
                // Relaunched from recent tasks: the old launcher_from is not used again
                if (7 == mFrom && (intent.getFlags() & 1048576) != 0) {
                    mFrom = -1;
                    WeatherLog.d("LauncherSkipActivity", "handleIntent launcher from history, reset from data!");
                }
            } catch (Exception e) {
                StringLogHelper.logException(e, new StringBuilder("onCreate get launcher_from or isBack Exception"), "LauncherSkipActivity");
            }
        }
        // mToPreview can only be true when intent is non-null, so intent is usable here. The
        // preview path hands the city to a background task and returns without finishing the
        // activity or starting a screen itself.
        if (mToPreview) {
            String weatherCity = intent.getStringExtra("city");
            String weatherCityId = intent.getStringExtra("cityId");
            WeatherApplication.instance.getTaskExecutor().execute(new BackgroundTask(mActivity, weatherCityId, weatherCity, mComeFrom));
            return;
        }
        // Extras for the shared launch at the end; each branch below overrides only what it needs,
        // e.g. mFrom 2 sets local to false and mFrom 5 sets pos.
        boolean local = true;
        boolean otherSkip = true;
        int pos = 0;
        String areaId = "";
        boolean trigger = false;
        Class mActivityClass;
        if (mFrom == 0 || mFrom == 11) {
            mActivityClass = WeatherCityAddActivity.class;
        } else if (mFrom != 4 || !pendingToIntent) {
            if (mFrom == 3) {
                try {
                    trigger = intent.getBooleanExtra("trigger_add_location", false);
                } catch (Exception e2) {
                    WeatherLog.e("LauncherSkipActivity", "get trigger_add_location error!", e2);
                }
                mActivityClass = WeatherCityAddActivity.class;
            } else if (mFrom == 2) {
                mActivityClass = WeatherMain.class;
                local = false;
            } else if (mFrom == 5) {
                try {
                    areaId = intent.getStringExtra("area_id");
                } catch (Exception e3) {
                    WeatherLog.e("LauncherSkipActivity", "get areaid error!", e3);
                }
                WeatherUtils.getInstance();
                // Maps area_id to its index in the city list, which is passed to the main screen
                // as pos.
                pos = WeatherUtils.getCityPosition(areaId);
                mActivityClass = WeatherMain.class;
            } else if (mFrom == 7 || mFrom == 9) {
                String mAlertText = "";
                String mAlertCityId = "";
                String mAlertCityName = "";
                boolean foreign = false;
                try {
                    mAlertText = intent.getStringExtra("alertText");
                    mAlertCityId = intent.getStringExtra("cityId");
                    mAlertCityName = intent.getStringExtra("city");
                    foreign = intent.getBooleanExtra("foreign", false);
                } catch (Exception e) {
                    StringLogHelper.logException(e, new StringBuilder("onCreate intent getExtra Exception"), "LauncherSkipActivity");
                }
                WeatherUtils.getInstance();
                // A valid alert opens either its web page or the alert screen; an invalid one
                // falls back to the main screen at the alert city's position. In every case this
                // activity finishes afterwards.
                if (WeatherUtils.isAlertValid(mAlertCityId, mAlertText)) {
                    String mAlertUrl = intent.getStringExtra("url");
                    if (NetUtils.isValidUrl(mAlertUrl)) {
                        WeatherLog.d("LauncherSkipActivity", "flip外屏 or widget jump alert h5 page,url:" + mAlertUrl + ",from:" + mFrom);
                        // The web screen class is looked up by name; if the lookup returns null
                        // nothing starts, but the activity still finishes below.
                        if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                            Intent activityIntent = new Intent(mActivity, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activityIntent.putExtra("url", mAlertUrl);
                            activityIntent.putExtra("is_from_alert", true);
                            mActivity.startActivity(activityIntent);
                        }
                    } else {
                        String mModelName = DeviceUtils.getDeviceType();
                        Intent mAlertIntent = new Intent(mActivity, CityAlertActivity.class);
                        mAlertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mAlertIntent.putExtra("is_from_notify", true);
                        mAlertIntent.putExtra("cityId", mAlertCityId);
                        mAlertIntent.putExtra("city", mAlertCityName);
                        mAlertIntent.putExtra("foreign", foreign);
                        // Only mFrom 9 marks the alert screen as opened from the flip card.
                        if (mFrom == 9) {
                            mAlertIntent.putExtra("flipCard", true);
                        }
                        mActivity.startActivity(mAlertIntent);
                    }
                } else {
                    WeatherUtils.getInstance();
                    int cityIndex = WeatherUtils.getCityPosition(mAlertCityId);
                    Intent cityIntent = new Intent(mActivity, WeatherMain.class);
                    cityIntent.putExtra("is_from_notify", true);
                    cityIntent.putExtra("pos", cityIndex);
                    cityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    mActivity.startActivity(cityIntent);
                    WeatherLog.d("LauncherSkipActivity", "alert is invalid...");
                }
                mActivity.finish();
                return;
            } else if (mFrom == 8) {
                boolean isFromFlipOuter = false;
                String weatherUrl = "";
                try {
                    weatherUrl = intent.getStringExtra("url");
                    isFromFlipOuter = intent.getBooleanExtra("isFromFlipOuter", false);
                } catch (Exception e) {
                    WeatherLog.e("LauncherSkipActivity", "get url error!", e);
                }
                // The outer-screen path starts the web screen directly and finishes only when that
                // class is found; otherwise the activity stays open.
                if (isFromFlipOuter) {
                    if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                        Intent mWeatherIntent = new Intent(mActivity, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                        mWeatherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mWeatherIntent.putExtra("weather_url", weatherUrl);
                        mWeatherIntent.putExtra("from_launcher_skip_tag", 8);
                        mWeatherIntent.putExtra("is_from_flipcard", true);
                        mActivity.startActivity(mWeatherIntent);
                        mActivity.finish();
                    }
                } else {
                    // Set before loading so that the next onPause of this class finishes the
                    // activity; nothing finishes it here.
                    finishOnPause = true;
                    LightWebHelper.getInstance().loadLightWeb(mActivity, weatherUrl, new ILightWebListener(mActivity, 21, weatherUrl));
                }
                return;
            } else if (mFrom == 10 && pendingAirPollution) {
                pendingAirPollution = false;
                try {
                    boolean isAirPollution = intent.getBooleanExtra("isAirPollution", false);
                    Intent toIntent = (Intent) intent.getParcelableExtra("intent");
                    if (toIntent != null) {
                        // An air pollution notification carries its page under weather_url; other
                        // abnormal weather ones carry it under url.
                        String url = isAirPollution ? toIntent.getStringExtra("weather_url") : toIntent.getStringExtra("url");
                        finishOnPause = true;
                        LightWebHelper.getInstance().loadLightWeb(mActivity, url, new IntentSubscriber(mActivity, 22, toIntent));
                    }
                } catch (Exception e5) {
                    WeatherLog.e("LauncherSkipActivity", "abnormal weather notification jump error!", e5);
                }
                return;
            } else {
                mActivityClass = WeatherMain.class;
            }
        } else {
            // Cleared as soon as it is used, so each pending push intent is handled by one launch
            // only.
            pendingToIntent = false;
            // The nested Intent in the "intent" extra is unparcelled with the app's class loader
            // so its own extras can be read.
            intent.setExtrasClassLoader(WeatherUtils.class.getClassLoader());
            Intent intent2 = null;
            try {
                intent2 = (Intent) intent.getParcelableExtra("intent");
            } catch (Exception e6) {
                WeatherLog.e("LauncherSkipActivity", "get toIntent error!", e6);
            }
            if (intent2 != null) {
                String mPushId = "";
                String mAlertText2 = "";
                String mAlertCityId2 = "";
                try {
                    mPushId = intent2.getStringExtra("pushId");
                    mAlertText2 = intent2.getStringExtra("alertText");
                    mAlertCityId2 = intent2.getStringExtra("cityId");
                } catch (Exception e7) {
                    StringLogHelper.logException(e7, new StringBuilder("onCreate toIntent getExtra Exception"), "LauncherSkipActivity");
                }
                WeatherLog.d("LauncherSkipActivity", StringLogHelper.concat("pushId=", mPushId, ",alertText=", mAlertText2, ",cityId=").append(mAlertCityId2).toString());
                // Only a push id not handled before opens the notification target
                NotificationHelper notificationHelper = NotificationHelper.getInstance();
                String oldPushId = notificationHelper.lastPushId;
                boolean isNewPush;
                // A push opens its target only if a previous push id is recorded, the new id is
                // non-empty, and the two differ. Example: stored "a" and incoming "b" opens it and
                // stores "b". A repeat of "b", an empty id or no stored id goes to the main screen
                // instead.
                if (oldPushId != null && !TextUtils.isEmpty(mPushId) && !oldPushId.equals(mPushId)) {
                    notificationHelper.lastPushId = mPushId;
                    isNewPush = true;
                } else {
                    isNewPush = false;
                }
                StringLogHelper.logFlag(StringLogHelper.concat("oldPushId=", oldPushId, ",pushId=", mPushId, ",open="), isNewPush, "NotificationUtils");
                if (isNewPush) {
                    WeatherUtils.getInstance();
                    if (WeatherUtils.isAlertValid(mAlertCityId2, mAlertText2)) {
                        String alertUrl2 = intent2.getStringExtra("url");
                        if (NetUtils.isValidUrl(alertUrl2)) {
                            WeatherLog.d("LauncherSkipActivity", "notice jump alert h5 page,url:" + alertUrl2);
                            // As in the 7/9 branch, a valid URL opens in a light web page;
                            // otherwise the nested intent itself is started in a new, cleared
                            // task.
                            LightWebHelper.getInstance().loadLightWeb(mActivity, alertUrl2, new ViewHolderManager(intent2, mActivity, 21));
                        } else {
                            intent2.putExtra("is_from_notify", true);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mActivity.startActivity(intent2);
                        }
                    } else {
                        WeatherUtils.getInstance();
                        int cityIndex2 = WeatherUtils.getCityPosition(mAlertCityId2);
                        Intent cityIntent2 = new Intent(mActivity, WeatherMain.class);
                        cityIntent2.putExtra("is_from_notify", true);
                        cityIntent2.putExtra("pos", cityIndex2);
                        cityIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mActivity.startActivity(cityIntent2);
                        WeatherLog.d("LauncherSkipActivity", "alert is invalid...");
                    }
                    mActivity.finish();
                    return;
                }
            }
            // Reached when the nested intent is missing or the push is not new; other_app_skip is
            // false only on this path.
            otherSkip = false;
            mActivityClass = WeatherMain.class;
        }
        try {
            Intent mainIntent = new Intent(mActivity, mActivityClass);
            mainIntent.putExtra("local", local);
            mainIntent.putExtra("other_app_skip", otherSkip);
            mainIntent.putExtra("pos", pos);
            mainIntent.putExtra("isBack", isBack);
            mainIntent.putExtra("area_id", areaId);
            mainIntent.putExtra("trigger_add_location", trigger);
            // come_from is forwarded only when non-empty, so a null from getStringExtra is also
            // skipped.
            if (!TextUtils.isEmpty(mComeFrom)) {
                mainIntent.putExtra("come_from", mComeFrom);
            }
            int setFlag = 0;
            try {
                // With a null intent this read throws and is caught, leaving setFlag at 0.
                setFlag = intent.getIntExtra("setFlag", 0);
            } catch (Exception e8) {
                WeatherLog.e("LauncherSkipActivity", "get setFlag error!", e8);
            }
            // Flags are set only when the caller passed no setFlag and mFrom is not 6; the target
            // then starts in a new, cleared task. Otherwise it keeps the intent's default flags
            // and starts from this activity's task.
            if (setFlag == 0) {
                if (mFrom != 6) {
                    if (isBack == 1) {
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    } else {
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    }
                }
            }
            mainIntent.putExtra("launcher_from", mFrom);
            // widget_id is forwarded only for mFrom 11.
            if (mFrom == 11) {
                mainIntent.putExtra("widget_id", mWidgetId);
            }
            mActivity.startActivity(mainIntent);
            mActivity.finish();
        } catch (Exception e9) {
            StringHelper.logErrorWithBuilder(e9, new StringBuilder("launcher skip err,"), "LauncherSkipActivity");
        }
    }
}
