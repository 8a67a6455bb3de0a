/*
 * Builds, posts and cancels the weather app's notifications, and reports whether each one reached
 * the user. A lazily created singleton registers the notification channels through reflection when
 * it is first built. It also caches the NotificationManager that the send and cancel paths share.
 * Each send method wraps the real target activity intent inside a broadcast to
 * NotificationReceiver. Depending on device support and the entry's flags, it then hands a card to
 * the atomic-notification senders or posts an ordinary Notification after cancelling any earlier
 * one with the same id. Most paths then call collectNotifySingleEvent, which checks the app and
 * channel switches before recording an arrived event or a non-arrival.
 */
package com.vivo.weather.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quadedor.news.preload.AtomLandNotifySender;
import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.assistant.vcorentsdk.entity.CapsuleElement;
import com.vivo.assistant.vcorentsdk.entity.VCoreNtVTO;
import com.vivo.assistant.vcorentsdk.template.ContentTemp01;
import com.vivo.assistant.vcorentsdk.template.ContentTemp03;
import com.vivo.assistant.vcorentsdk.transfer.ITransferCallback;
import com.vivo.assistant.vcorentsdk.transfer.VCoreNtChecker;
import com.vivo.vipc.databus.request.Response;
import com.vivo.weather.NotificationReceiver;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.alert.CityAlertActivity;
import com.vivo.weather.bean.NoticeSymbolIconBean;
import com.vivo.weather.json.BaseNotifyEntry;
import com.vivo.weather.json.BusinessEntry;
import com.vivo.weather.json.TomorrowWarnEntry;
import com.vivo.weather.json.WeatherAlertNotifyEntry;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

import notice.AdInfo;
import org.libpag.R;
import pager.StringHelper;
import app.ui.WeatherRouter;

/**
 * Meant to be reached through getInstance. The static helpers run without an instance, but the
 * ones that post or report still call getInstance internally, which creates the singleton if it
 * does not exist yet.
 */
public final class NotificationHelper {
    /**
     * The push id of the last notification opened (LauncherSkipActivity handles each push once).
     */
    public String lastPushId = "";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed helper.
     */
    public static volatile NotificationHelper instance;
    /**
     * Filled lazily by getNotificationManager from the first Context passed in and reused after
     * that. The switch checks also read and fill it directly.
     */
    public NotificationManager notificationManager = null;
    /**
     * Internal notification service object obtained by reflection in
     * isNotificationMainSwitchEnabled. It is cached after the first successful lookup and stays
     * null while that lookup keeps failing.
     */
    public Object notificationService;
    public String channelIdCache = "";

    /**
     * NotificationChannel class, loaded by name in the constructor. If loading fails it stays
     * null, findMethod then returns null for every channel method, and invokeMethod turns those
     * calls into no-ops.
     */
    public static Class notificationChannelClass;

    /**
     * Creates the helper from WeatherApplication.instance, which must already be set because the
     * constructor reads its resources. The second null check inside the lock stops two racing
     * threads from each building a helper and registering the channels twice.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(WeatherApplication.instance);
                }
            }
        }
        return instance;
    }

    /**
     * Registers the app's notification channels, reaching NotificationChannel and
     * createNotificationChannel only through reflection. Each block builds a channel from an id, a
     * localized name and an importance, switches lights and vibration on or off, and passes it to
     * the manager. Channel 2 gets maximum importance and channels 1 and 3 get high importance, all
     * three with lights and vibration on. Channel 0 is high with both off.
     */
    public NotificationHelper(final WeatherApplication weatherApplication) {
        if (notificationChannelClass == null) {
            try {
                notificationChannelClass = Class.forName("android.app.NotificationChannel");
            } catch (ClassNotFoundException e) {
                WeatherLog.errorWithException("NotificationUtils", "creatChannels ClassNotFoundException", e);
            }
        }
        // IMPORTANCE_MAX channel. sendAlertNotification posts on this fixed id and always reports
        // against it.
        Object highChannel = newNotificationChannel("weather_notification_channel_2", weatherApplication.getResources().getString(R.string.notification_channel_risk), NotificationManager.IMPORTANCE_MAX);
        // The variables named setSoundEnableMethod hold enableLights, so these calls switch the
        // notification light rather than sound.
        Method setSoundEnableMethod = findMethod(notificationChannelClass, "enableLights", new Class[]{boolean.class});
        Method setVibrateEnableMethod = findMethod(notificationChannelClass, "enableVibration", new Class[]{boolean.class});
        findMethod(notificationChannelClass, "setVibrationPattern", new Class[]{long[].class});
        invokeMethod(highChannel, setSoundEnableMethod, true);
        invokeMethod(highChannel, setVibrateEnableMethod, true);
        Method createChannelMethod = findMethod(NotificationManager.class, "createNotificationChannel", new Class[]{notificationChannelClass});
        // Any failure here is logged by invokeMethod and swallowed, such as a missing class, a
        // null channel from newNotificationChannel or a reflection error. Channel setup therefore
        // never throws out of the constructor.
        invokeMethod(getNotificationManager(weatherApplication), createChannelMethod, highChannel);

        //中级通道
        Object midChannel = newNotificationChannel("weather_notification_channel_1", weatherApplication.getResources().getString(R.string.notification_channel_normal), NotificationManager.IMPORTANCE_HIGH);
        setSoundEnableMethod = findMethod(notificationChannelClass, "enableLights", new Class[]{boolean.class});
        setVibrateEnableMethod = findMethod(notificationChannelClass, "enableVibration", new Class[]{boolean.class});
        findMethod(notificationChannelClass, "setVibrationPattern", new Class[]{long[].class});
        invokeMethod(midChannel, setSoundEnableMethod, true);
        invokeMethod(midChannel, setVibrateEnableMethod, true);
        createChannelMethod = findMethod(NotificationManager.class, "createNotificationChannel", new Class[]{notificationChannelClass});
        // Channel 1 also gets special handling in sendNotificationNow. Posts on it get default
        // sound, vibration and lights plus a ticker.
        invokeMethod(getNotificationManager(weatherApplication), createChannelMethod, midChannel);

        //地震通道
        Object midChannel2 = newNotificationChannel("weather_notification_channel_3", weatherApplication.getResources().getString(R.string.notification_channel_earthquake), NotificationManager.IMPORTANCE_HIGH);
        setSoundEnableMethod = findMethod(notificationChannelClass, "enableLights", new Class[]{boolean.class});
        setVibrateEnableMethod = findMethod(notificationChannelClass, "enableVibration", new Class[]{boolean.class});
        findMethod(notificationChannelClass, "setVibrationPattern", new Class[]{long[].class});
        invokeMethod(midChannel2, setSoundEnableMethod, true);
        invokeMethod(midChannel2, setVibrateEnableMethod, true);
        createChannelMethod = findMethod(NotificationManager.class, "createNotificationChannel", new Class[]{notificationChannelClass});
        // No method in this class posts on channel 3 by a fixed id; it only arrives as a caller's
        // channelId. collectNotifySingleEvent still gives it its own label.
        invokeMethod(getNotificationManager(weatherApplication), createChannelMethod, midChannel2);

        // Channel 0 keeps high importance with lights and vibration off. sendNotificationNow
        // reports its events with type -1 and no push id.
        Object bottomChannel = newNotificationChannel("weather_notification_channel_0", weatherApplication.getResources().getString(R.string.notification_channel_bottom), NotificationManager.IMPORTANCE_HIGH);
        setSoundEnableMethod = findMethod(notificationChannelClass, "enableLights", new Class[]{boolean.class});
        setVibrateEnableMethod = findMethod(notificationChannelClass, "enableVibration", new Class[]{boolean.class});
        findMethod(notificationChannelClass, "setVibrationPattern", new Class[]{long[].class});
        invokeMethod(bottomChannel, setSoundEnableMethod, false);
        invokeMethod(bottomChannel, setVibrateEnableMethod, false);
        createChannelMethod = findMethod(NotificationManager.class, "createNotificationChannel", new Class[]{notificationChannelClass});
        invokeMethod(getNotificationManager(weatherApplication), createChannelMethod, bottomChannel);

        // Channels 4 and 5 are registered only if WeatherUtils.overseas is false when
        // this runs. getInstance builds the instance only once.
        if (!WeatherUtils.overseas){
            // Low-importance channel named after the app, with lights and vibration off.
            // collectNotifySingleEvent has no label of its own for it.
            Object bottomChannel1 = newNotificationChannel("weather_notification_channel_4", weatherApplication.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            setSoundEnableMethod = findMethod(notificationChannelClass, "enableLights", new Class[]{boolean.class});
            setVibrateEnableMethod = findMethod(notificationChannelClass, "enableVibration", new Class[]{boolean.class});
            invokeMethod(bottomChannel1, setSoundEnableMethod, false);
            invokeMethod(bottomChannel1, setVibrateEnableMethod, false);
            createChannelMethod = findMethod(NotificationManager.class, "createNotificationChannel", new Class[]{notificationChannelClass});
            invokeMethod(getNotificationManager(weatherApplication), createChannelMethod, bottomChannel1);

            // High-importance channel with lights and vibration off, named with the advertisement
            // string.
            Object bottomChannel2 = newNotificationChannel("weather_notification_channel_5", weatherApplication.getResources().getString(R.string.advertisement_notification), NotificationManager.IMPORTANCE_HIGH);
            setSoundEnableMethod = findMethod(notificationChannelClass, "enableLights", new Class[]{boolean.class});
            setVibrateEnableMethod = findMethod(notificationChannelClass, "enableVibration", new Class[]{boolean.class});
            findMethod(notificationChannelClass, "setVibrationPattern", new Class[]{long[].class});
            invokeMethod(bottomChannel2, setSoundEnableMethod, false);
            invokeMethod(bottomChannel2, setVibrateEnableMethod, false);
            createChannelMethod = findMethod(NotificationManager.class, "createNotificationChannel", new Class[]{notificationChannelClass});
            invokeMethod(getNotificationManager(weatherApplication), createChannelMethod, bottomChannel2);
        }
    }

    /**
     * Looks up a public method, inherited ones included, by name and parameter types. It returns
     * null when cls is null or the method is absent, so callers can pass the result straight to
     * invokeMethod, which skips a null method. For example, if Notification.Builder has no
     * setChannelId(String), the lookup yields null and the notification is simply built without a
     * channel id.
     */
    public static Method findMethod(Class cls, String name, Class... classes) {
        if (cls != null) {
            Method method = null;
            try {
                method = cls.getMethod(name, classes);
                return method;
            } catch (NoSuchMethodException e) {
                WeatherLog.verbose("NotificationUtils", "getMethod NoSuchMethodException," + e.getMessage() + ",name = " + name);
                return null;
            } catch (Exception e) {
                WeatherLog.verbose("NotificationUtils", "getMethod Exception," + e.getMessage() + ",name = " + name);
                return null;
            }
        }
        return null;
    }

    /**
     * Invokes method on the target and discards any return value. A null method does nothing. Any
     * exception is logged at verbose level and swallowed, including one thrown inside the invoked
     * method and wrapped as InvocationTargetException, so callers never learn whether the call
     * took effect.
     */
    public static void invokeMethod(Object cls, Method method, Object... params) {
        if (method != null) {
            try {
                method.invoke(cls, params);
            } catch (IllegalAccessException e) {
                WeatherLog.verbose("NotificationUtils", "methodInvoke IllegalAccessException, " + e.getMessage() + ",method = " + method);
            } catch (Exception e) {
                WeatherLog.verbose("NotificationUtils", "methodInvoke Exception, " + e.getMessage() + ",method = " + method);
            }
        }
    }

    /**
     * Builds a NotificationChannel through its (String, CharSequence, int) constructor. The level
     * is boxed because reflective constructors take Object arguments. On any failure it returns
     * null, and the later invokeMethod calls on that null fail and are logged.
     */
    public static Object newNotificationChannel(String id, String desc, int level) {
        Object obj = null;
        Constructor constructor = null;
        try {
            Class cls = Class.forName("android.app.NotificationChannel");
            constructor = cls.getDeclaredConstructor(new Class[]{String.class, CharSequence.class, Integer.TYPE});
            obj = constructor.newInstance(new Object[]{id, desc, Integer.valueOf(level)});
        } catch (Exception e) {
            WeatherLog.verbose("NotificationUtils", "createNotifiChannel err," + e.getMessage() + ",channelId = " + id);
        }
        return obj;
    }

    /**
     * Builds a VIEW intent for the deeplink, optionally bound to the browser package.
     */
    public static Intent openDeeplink(String deeplink, boolean useBrowser) {
        WeatherLog.verbose("NotificationUtils", "openDeeplink deeplink:" + deeplink);
        Uri uri = Uri.parse(deeplink);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context, such as a receiver or service, start this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (useBrowser) {
            // Pins the intent to one fixed browser package. If that package cannot handle the URI,
            // starting the intent finds no activity.
            intent.setPackage("com.vivo.browser");
        }
        intent.setData(uri);
        WeatherLog.verbose("NotificationUtils", "openDeeplink intent:" + intent);
        return intent;
    }

    /**
     * Posts a general weather notification for entry on channelId. notificationId serves as both
     * the notification id and the PendingIntent request code. A tap is delivered first to
     * NotificationReceiver, which gets the target activity intent in the notification_intent_data
     * extra. Depending on device support and the entry's flags, it shows an atomic card instead of
     * a normal notification and then reports the send. entry is dereferenced without a null check
     * from the atomShow read on, so callers must pass one.
     */
    public static void sendNotificationNow(final Context context, String stringTitle, String stringContent, int notificationId, String channelId, BaseNotifyEntry entry) {
        // Broadcast sent on tap. Its notification_uri and notification_channel extras tell the
        // receiver which screen and channel the tap belongs to.
        Intent intentService = new Intent(context, NotificationReceiver.class);
        Intent mIntent = null;

        // Type 1 entries carry a URL and open the web activity, loaded by class name through
        // WeatherRouter. The tag extra tells that screen which notification id launched it.
        if ((entry != null) && (1 == entry.getType())) {
            mIntent = new Intent(context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
            mIntent.putExtra("weather_url", entry.getUrl());
            // CLEAR_TOP removes activities stacked above an existing instance of the target and
            // brings that instance forward, so no new copy is launched on top.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.putExtra("is_from_notify", true);
            mIntent.putExtra("tag", notificationId);
            intentService.putExtra("notification_uri", "WebActivity");
            intentService.putExtra("notification_channel", channelId);
        } else {
            mIntent = new Intent(context, WeatherMain.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.putExtra("is_from_notify", true);
            intentService.putExtra("notification_uri", "WeatherMain");
            intentService.putExtra("notification_channel", channelId);
        }
        // Stays empty when entry is null or has no location key, which selects the branch that
        // adds no city position.
        String areaId = "";
        if(entry != null) {
            mIntent.putExtra("pushId",entry.getPushId());
            mIntent.putExtra("type",entry.getType());
            areaId = entry.getLocationKey();
        }
        PendingIntent mPendingIntent;
        if(TextUtils.isEmpty(areaId)) {
            intentService.putExtra("notification_intent_data", mIntent);
            // Notifications without an area also use notificationId as the request code, so each
            // id keeps its own target intent.
            mPendingIntent = PendingIntent.getBroadcast(context,notificationId, intentService,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            // Turns the location key into the city's position, which reaches the opened screen as
            // the pos extra.
            int snapshotGtPos = WeatherUtils.getInstance().getCityPosition(areaId);
            mIntent.putExtra("pos", snapshotGtPos);
            intentService.putExtra("notification_intent_data", mIntent);
            // FLAG_UPDATE_CURRENT rewrites the extras of an existing PendingIntent with the same
            // request code. Re-posting an id therefore points any older notification still showing
            // under it at the newest target. FLAG_IMMUTABLE stops the receiver side from altering
            // the intent.
            mPendingIntent = PendingIntent.getBroadcast(context,notificationId, intentService,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        // Per-entry flag for the atomic card path. It only takes effect together with isCapsule
        // and type 1.
        boolean atomShow = entry.isAtomShow();
        StringHelper.logBoolInfo("sendNotificationNow atomShow = ", atomShow, "FlavorNotificationUtils");
        boolean isCapsule = true;
        // From Android 12 (S) on, the version-support query alone decides capsule support. Below
        // it, the status-bar switch isShowOnSb must also be on. For example, on Android 11 with
        // support true but isShowOnSb false, isCapsule is false and a normal notification is
        // posted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            isCapsule = app.vcore.switches.JoviVersionSupport.queryVersionSupport(context);
        }else {
            isCapsule = app.vcore.switches.JoviVersionSupport.queryVersionSupport(context) && app.vcore.switches.VCoreNtSwitchSupport.isShowOnSb;
        }
        WeatherLog.debug("FlavorNotificationUtils", "Vcore notification status:true//"+app.vcore.switches.VCoreNtSwitchSupport.isShowOnSb+"//"+app.vcore.switches.JoviVersionSupport.queryVersionSupport(context));
        //aqi等级
        int aqiLeval = adbase.WeatherUtils.getAqiLevel(entry.getAqi());
        if (isCapsule && atomShow && entry.getType() == 1) {
            // Marks the tap as coming from an atomic card. getBroadcast matches PendingIntents by
            // request code and intent identity, not by extras, so this call returns the same
            // PendingIntent as mPendingIntent. With FLAG_UPDATE_CURRENT it rewrites that
            // PendingIntent's extras to include atomic_nf.
            intentService.putExtra("atomic_nf","atomic_nf");
            PendingIntent mPendingIntentAtom = PendingIntent.getBroadcast(context,notificationId, intentService,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            int resourceId;
            // The colour or grey portrait icon is chosen by isColorIconEnabled. It becomes the
            // right icon on the ROM 15 path and the card's left icon on the older-ROM path.
            if(WeatherUtils.isColorIconEnabled()){
                resourceId = R.drawable.ic_notify_place_portrait;
            }else {
                resourceId = R.drawable.ic_notify_place_portrait_gray;
            }

            //aqi卡片 start=================================
            String title = "";
            String description = "";
            int aqiColor;
            // Level 4 picks its text by language but gets aqiColor from the else branch below, so
            // its label uses the usual colour.
            if (aqiLeval == 4) {
                if (WeatherUtils.isChineseLanguage()) {
                    title = context.getResources().getString(2131689566);
                    description = context.getResources().getString(R.string.air_pollution_slight_description_moderate);
                } else {
                    title = context.getResources().getString(R.string.air_pollution_moderate);
                    description = context.getResources().getString(R.string.air_pollution_moderate_description);
                }
            }
            // Only level 5 gets the serious colour. Every other level falls to the usual colour,
            // including level 4 and levels that produced no text.
            if (aqiLeval == 5) {
                aqiColor = R.color.notify_aqi_serious;
                if (WeatherUtils.isChineseLanguage()) {
                    title = context.getResources().getString(R.string.air_pollution_severe_l);
                    description = context.getResources().getString(R.string.air_pollution_slight_description_severe);
                } else {
                    title = context.getResources().getString(R.string.air_pollution_serious);
                    description = context.getResources().getString(R.string.air_pollution_serious_description_severe);
                }
            } else {
                aqiColor = R.color.notify_aqi_usual;
            }
            //aqi卡片 end=================================
            if (OsUtils.isRomVersionAtLeast15()) {
                Icon leftIcon = Icon.createWithResource(context,R.drawable.ic_notify_alert_current);
                Icon rightIcon = Icon.createWithResource(context,resourceId);
                String descriptionAtom = context.getString(R.string.notice_air_pollution_mid_description, entry.getCity(), "" + entry.getAqi());
                // When system UI advertises symbol support, both resource icons are replaced with
                // rendered symbols. Any failure while rendering is caught and logged, and the
                // resource icons built just above are kept.
                if (supportsIslandSymbols(context)) {
                    try {
                        int weight = 500;
                        // The left icon goes through createSymbolIcon, which paints the symbols
                        // background colour on a fixed 20 dp square. The right icon uses the card
                        // symbol dimension with no background, through createSymbolIconSimple.
                        int symbolSize = context.getResources().getDimensionPixelSize(R.dimen.notice_card_icon_size);
                        int symbolCode = 1051607;
                        String token = "monochrome/#ffccdcf1";
                        int defaultResId = R.drawable.ic_notify_alert_current;
                        leftIcon = createSymbolIcon(context, weight, symbolSize, symbolCode, token, context.getColor(R.color.symbols_bg), defaultResId);
                        symbolSize = context.getResources().getDimensionPixelSize(R.dimen.notice_card_symbol_size);
                        rightIcon = createSymbolIconSimple(weight, symbolSize, symbolCode, R.drawable.ic_notify_place_portrait, context, token);
                        WeatherLog.debug("FlavorNotificationUtils", "sendNotificationNow symbols icon set success");
                    } catch (Throwable t) {
                        WeatherLog.errorWithThrowable("FlavorNotificationUtils", "sendNotificationNow symbols icon set error!", t);
                    }
                }
                // Event metadata, serialized to JSON with Gson and handed to the card as
                // eventInfo. The push id appears twice, as request_id and app_extra_info.
                HashMap map = new HashMap();
                map.put("island_content", context.getResources().getString(R.string.response_flow));
                map.put("island_status", context.getResources().getString(R.string.notify_sent));
                map.put("app_trigger", "com.vivo.weather");
                map.put("app_suggest","com.vivo.weather");
                map.put("request_id",entry.getPushId());
                map.put("app_extra_info",entry.getPushId());
                AtomLandNotifySender atomLandNotifySender = new AtomLandNotifySender();
                // The right-hand content and the capsule text come from the AQI title and
                // description, so both are blank for levels other than 4 and 5.
                String contentTitle = StringHelper.concatTwo(title, "");
                String appExtraJson = new Gson().toJson(map);
                String subContentTitle = StringHelper.concatTwo(description, "");
                Bitmap leftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notify_place_portrait_gray);
                Icon islandImg = Icon.createWithBitmap(leftBitmap);
                // AdInfo gathers everything the sender needs. capsuleBgColor is 0 here, while the
                // alert path sets a level colour for its two highest warning levels.
                AdInfo atomLand = new AdInfo();
                atomLand.title = title;
                atomLand.content = descriptionAtom;
                atomLand.clickResp = mPendingIntentAtom;
                atomLand.channelId = channelId;
                atomLand.iconRes = R.drawable.ic_notify_weather_atom;
                atomLand.leftIcon = leftIcon;
                atomLand.image = rightIcon;
                atomLand.notificationId = notificationId;
                atomLand.rightContent = contentTitle;
                atomLand.showIsland = true;
                atomLand.eventInfo = appExtraJson;
                atomLand.capsuleIcon = islandImg;
                atomLand.capsuleContent = subContentTitle;
                atomLand.capsuleBgColor = 0;
                atomLandNotifySender.showAtomNotification(context,atomLand);
                return;
            } else {
                // Older-ROM path: a ContentTemp03 card with the area name, the AQI title and an
                // AQI label with its value, plus a short-lived capsule, submitted through
                // VCoreNtChecker. It uses entry.getArea for the name, whereas the ROM 15 text uses
                // entry.getCity.
                String cityName = entry.getArea();
                String aqiValue = "" + entry.getAqi();
                Icon csLeftIcon = Icon.createWithBitmap(BitmapFactory.decodeResource(context.getResources(), resourceId));
                int titleBgColor = context.getColor(R.color.notify_color_title_bg);
                // The label text colour comes from aqiColor, so only level 5 is drawn in the
                // serious colour.
                int titleTextColor = context.getColor(aqiColor);
                ContentTemp03 csContentTemp = new ContentTemp03();
                csContentTemp.icon = csLeftIcon;
                csContentTemp.title = cityName;
                csContentTemp.content = title;
                csContentTemp.subContent = null;
                csContentTemp.label = "AQI";
                csContentTemp.value = aqiValue;
                csContentTemp.labelBgColor = titleBgColor;
                csContentTemp.labelTextColor = titleTextColor;
                csContentTemp.showLabel = true;

                CapsuleElement csCapsuleElement = new CapsuleElement();
                Bitmap csLeftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notify_place_portrait_gray);
                Icon csIslandImg = Icon.createWithBitmap(csLeftBitmap);
                csCapsuleElement.icon = csIslandImg;
                // The capsule expires 10 seconds (10 × 1000 ms) after it is built.
                csCapsuleElement.timeout = System.currentTimeMillis() + 10 * 1000L;
                csCapsuleElement.title = StringHelper.concatTwo(description, "");
                csCapsuleElement.clickIntent = mPendingIntentAtom;

                Bundle expandDrawables = new Bundle();
                // One report string feeds the click, exposure and swipe-removal reports. It joins
                // fixed resource strings and ends with the push id.
                String clickRepo = "server:" + context.getResources().getString(R.string.collect) + "&server_info:inf_name:" + context.getResources().getString(R.string.response_flow) + "#status:" + context.getResources().getString(R.string.notify_sent) + "#id:" + entry.getPushId();
                Bundle csExtras = new Bundle();
                csExtras.putString("clickReport", clickRepo);
                csExtras.putString("exposureReport", clickRepo);
                csExtras.putString("scrollRemoveReport", clickRepo);
                // Overall description of the card, built from the region label, city, entry title
                // and AQI index. It is wrapped in a SuperXContentDescriptions object and stored as
                // JSON under contentDescriptions.
                String cityDescription = context.getResources().getString(R.string.region_location) + entry.getCity() + "," + entry.getTitle() + "," + context.getResources().getString(R.string.aqi_index) + entry.getAqi() + ",";

                WeatherAlertNotifyEntry.SuperXContentDescriptions superXContentDescriptions = new WeatherAlertNotifyEntry.SuperXContentDescriptions();
                superXContentDescriptions.overallDescription = cityDescription;
                String overallDescription = new Gson().toJson(superXContentDescriptions);
                csExtras.putString("contentDescriptions", overallDescription);
                // 1000 × 60 × 60 × 24 = 86,400,000 ms, which still fits in an int. Multiplying by
                // 1 and dividing by 4L gives 21,600,000 ms, so the card times out six hours from
                // now.
                long timeOut = System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 1/4L;
                // The card is registered under the fixed id weather_notification_channel_1,
                // whatever channelId the caller passed. tempType 3 is set here with a
                // ContentTemp03, while the alert path pairs tempType 1 with ContentTemp01.
                VCoreNtVTO vcoretanproto = new VCoreNtVTO();
                vcoretanproto.type = 2;
                vcoretanproto.id = "weather_notification_channel_1";
                vcoretanproto.businessKey = "AtomicNotificationWeatherPollute";
                vcoretanproto.action = 0;
                vcoretanproto.priority = 2;
                vcoretanproto.iconRes = -1;
                vcoretanproto.bitmap = null;
                vcoretanproto.timeout = timeOut;
                vcoretanproto.locations = 17;
                vcoretanproto.showBadge = true;
                vcoretanproto.dismissable = true;
                vcoretanproto.ongoing = true;
                vcoretanproto.clickResp = mPendingIntentAtom;
                vcoretanproto.closeIntent = null;
                vcoretanproto.secondaryIntent = null;
                vcoretanproto.contentTemp = csContentTemp;
                vcoretanproto.tempType = 3;
                vcoretanproto.capsule = csCapsuleElement;
                vcoretanproto.newLockScreen = null;
                vcoretanproto.extras = csExtras;
                vcoretanproto.userId = 0;
                vcoretanproto.errorPendingIntent = null;
                // The callback only logs the result. Nothing here falls back to a normal
                // notification if the card is not shown, and the method still reports the event
                // below.
                VCoreNtChecker.check(context, vcoretanproto, new ITransferCallback.Stub() {
                    @Override
                    public void onResult(int result, Response response) {
                        WeatherLog.debug("FlavorNotificationUtils", "NotificationCheck onResult result = " + result);
                    }
                });
            }
        } else {
            // Normal notification path, used when the card conditions fail. It auto-cancels on tap
            // and times out after 86,400,000 ms, which is 24 hours.
            Notification.Builder builder = new Notification.Builder(context)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setContentTitle(stringTitle)
                    .setContentText(stringContent)
                    .setAutoCancel(true)
                    .setContentIntent(mPendingIntent)
                    .setTimeoutAfter(1000 * 60 * 60 * 24);
            Bundle extras = new Bundle();
            // Adds the summary-icon extra only when isDomesticStyle16 is false; see
            // addSummaryIconExtra.
            NotificationHelper.getInstance().addSummaryIconExtra(context, extras);

            builder.setSmallIcon(R.drawable.ic_notify_weather_small).setExtras(extras);
            // Only posts on channel 1 get default sound, vibration and lights and the app-name
            // ticker.
            if ("weather_notification_channel_1".equals(channelId)) {
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setTicker(context.getResources().getString(R.string.app_name));
            }

            // setChannelId is reached by reflection. Where the builder lacks it, findMethod
            // returns null and the notification is built without a channel.
            Method setChannelMethod = NotificationHelper.findMethod(Notification.Builder.class, "setChannelId", new Class[]{String.class});
            NotificationHelper.invokeMethod(builder, setChannelMethod, channelId);

            // Type 1 entries get the area marker as the large icon; other types have none.
            if (1 == entry.getType()) {
                Drawable drawable = context.getDrawable(R.drawable.marker_area);
                Bitmap largeIconBitmap = WeatherUtils.drawableToBitmap(drawable);
                builder.setLargeIcon(largeIconBitmap);
            }
            Notification notification = builder.build();
            // Clears FLAG_NO_CLEAR so that the user can swipe the notification away or clear it
            // with the others.
            notification.flags &= ~Notification.FLAG_NO_CLEAR;
            // Cancelling first removes any notification showing under this id, so the new one is
            // posted afresh rather than updated in place.
            NotificationHelper.getInstance().getNotificationManager(context).cancel(notificationId);
            NotificationHelper.getInstance().getNotificationManager(context).notify(notificationId, notification);
        }

        // Channel 0 events are reported with type -1, which drops inform_type, and with no push
        // id.
        if("weather_notification_channel_0".equals(channelId)) {
            NotificationHelper.getInstance().collectNotifySingleEvent(-1, channelId, null, null, null);
        } else {
            NotificationHelper.getInstance().collectNotifySingleEvent(entry.getType(), channelId, entry.getPushId(), null, null);
        }
        WeatherLog.verbose("FlavorNotificationUtils","sendNotificationNow tag = " + notificationId + ",title = " + stringTitle + ",content = " + stringContent + ",channelId = " + channelId + ",areaId = " + areaId);
    }

    /**
     * Posts a weather warning for one city on channel 2, with tag as both notification id and
     * request code. A valid web URL opens the web activity; anything else opens CityAlertActivity.
     * With capsule support, the atomShow flag and type 0, it builds tier icons from the alert type
     * and level and shows an island card (ROM 15+) or a ContentTemp01 card. Otherwise it posts a
     * normal notification whose large icon is the alert drawable on a level-coloured square. A
     * null entry posts and reports nothing.
     */
    public static void sendAlertNotification(final Context context, String title,
                                             String content, int tag, WeatherAlertNotifyEntry weatherAlertEntry,
                                             final String cityName) {
        WeatherLog.verbose("FlavorNotificationUtils","sendNotificationWithIconNow tag = " + tag + ",title = " + title + ",content = " + content + ",channelId = weather_notification_channel_2,weatherAlertEntry=" + weatherAlertEntry);
        if(weatherAlertEntry == null) return;
        WeatherUtils weatherUtils = WeatherUtils.getInstance();
        String areaId = weatherAlertEntry.getLocationKey();
        int notifyType = weatherAlertEntry.getType();
        boolean atomShow = weatherAlertEntry.isAtomShow();
        WeatherLog.debug("FlavorNotificationUtils", "sendNotificationWithIconNow atomShow = "+atomShow);
        // getData is dereferenced at once, so the entry must carry alert data.
        WeatherAlertNotifyEntry.AlertData alertData = weatherAlertEntry.getData();
        String webUrl = alertData.getUrl();
        Intent intent;
        // Only a URL that passes NetUtils.isValidUrl opens the web page. Any other value sends the
        // tap to the city alert screen.
        if (NetUtils.isValidUrl(webUrl)) {
            intent = new Intent(context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
            intent.putExtra("url", webUrl);
        } else {
            String deviceType = DeviceUtils.getDeviceType();
            intent = new Intent(context, CityAlertActivity.class);
        }

        String alertType = alertData.getAlertType();
        String alertText = alertData.getAlertText();
        String publisher = alertData.getPublisher();
        String alertLevel = alertData.getAlertLevel();
        String description = alertData.getDescription();
        intent.putExtra("tag", tag);
        // notifyType is always 0 here. The entry's own type travels separately in the type extra.
        intent.putExtra("notifyType", 0);
        intent.putExtra("city", cityName);
        intent.putExtra("cityId", areaId);
        // Carries the result of WeatherUtils.isRenvoTro for the area id to the opened screen.
        intent.putExtra("foreign", WeatherUtils.isRenvoTro(areaId));
        intent.putExtra("alertText", alertText);
        intent.putExtra("pushId",weatherAlertEntry.getPushId());
        intent.putExtra("type",weatherAlertEntry.getType());

        intent.putExtra("warn_type", alertType);
        intent.putExtra("warn_level", alertLevel);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_from_notify", true);

        Intent intentService = new Intent(context, NotificationReceiver.class);
        intentService.putExtra("notification_channel", "weather_notification_channel_2");
        intentService.putExtra("notification_uri", "CityAlertActivity");
        intentService.putExtra("notification_intent_data", intent);
        // With FLAG_UPDATE_CURRENT, a second alert posted under the same tag rewrites this
        // PendingIntent. An older notification still showing under that tag then opens the newer
        // alert's data.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, tag, intentService, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Drawable for this alert type and level. It supplies the capsule image on the card paths
        // and the centred glyph of the large icon on the normal path.
        Drawable alertDrawable = weatherUtils.getAlertDrawable(alertType, alertLevel);

        // Level names from the alert_level array. Entries 4 and 5 are the two levels that get a
        // coloured capsule below.
        String[] mWarnLevs = context.getResources().getStringArray(R.array.alert_level);
        boolean isCapsule = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            isCapsule = app.vcore.switches.JoviVersionSupport.queryVersionSupport(context);
        }else {
            isCapsule = app.vcore.switches.JoviVersionSupport.queryVersionSupport(context) && app.vcore.switches.VCoreNtSwitchSupport.isShowOnSb;
        }

        WeatherLog.debug("FlavorNotificationUtils", "Vcore notification status:true//"+app.vcore.switches.VCoreNtSwitchSupport.isShowOnSb+"//"+app.vcore.switches.JoviVersionSupport.queryVersionSupport(context));
        // Icons are built from the WeatherUtils context rather than the caller's, so they resolve
        // against that context's resources.
        Context appContext = weatherUtils.context;
        // Card path: it needs capsule support, the entry's atomShow flag and entry type 0.
        if (isCapsule && atomShow && weatherAlertEntry.getType() == 0) {
            // This is the same PendingIntent as mPendingIntent (same request code and intent
            // identity), now carrying atomic_nf as well.
            intentService.putExtra("atomic_nf","atomic_nf");
            PendingIntent mPendingIntentAtom = PendingIntent.getBroadcast(context, tag, intentService, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Icon leftIcon = Icon.createWithResource(appContext, R.drawable.notice_normal_icon_default);
            Resources resources = weatherUtils.resources;
            String[] alertLevVals = resources.getStringArray(R.array.alert_level);
            // If any one of the three icon maps is missing, all three are replaced with empty
            // maps. No lookup below then fails, but every alert type falls to the default icons.
            if(weatherUtils.levelTwoAlertIcons == null || weatherUtils.levelThreeAlertIcons == null || weatherUtils.levelFourAlertIcons == null) {
                weatherUtils.levelTwoAlertIcons = new HashMap<>();
                weatherUtils.levelThreeAlertIcons = new HashMap<>();
                weatherUtils.levelFourAlertIcons = new HashMap<>();
            }
            // Tiers are matched against alert_level entries 2, 3 and 4. An empty level enters all
            // three tiers in turn, so the last tier (entry 4) decides the icon. A level that
            // matches none of them keeps the default notice icon. For example, a level equal to
            // entry 3 whose type is missing from levelThreeAlertIcons gets the orange default.
            if(TextUtils.isEmpty(alertLevel) || alertLevel.equals(alertLevVals[2])) {
                if(weatherUtils.levelTwoAlertIcons.containsKey(alertType)){
                    int defResId = (Integer) weatherUtils.levelTwoAlertIcons.get(alertType);
                    leftIcon = Icon.createWithResource(appContext, defResId);
                    if(supportsIslandSymbols(appContext)) {
                        try {
                            // When system UI supports symbols, the symbol bean overrides the
                            // mapped resource. A missing bean leaves the resource icon, and any
                            // Throwable while rendering is caught and logged.
                            NoticeSymbolIconBean bean = (NoticeSymbolIconBean) weatherUtils.levelTwoSymbolBeans.get(alertType);
                            if (bean != null) {
                                int weight = bean.getWeight();
                                int symbolSize = bean.getSymbolSize();
                                int symbolCode = bean.getSymbolCode();
                                String token = bean.getToken();
                                int defaultResId = bean.getDefaultResId();
                                leftIcon = createSymbolIconSimple(weight, symbolSize, symbolCode, defaultResId, weatherUtils.context, token);
                                WeatherLog.debug("WeatherUtils", "getAlertColouredIcon symbols icon set success");
                             }
                        } catch (Throwable t) {
                            WeatherLog.errorWithThrowable("WeatherUtils", "getAlertColouredIcon symbols icon set error!", t);
                        }
                    }
                } else {
                    leftIcon = Icon.createWithResource(appContext, R.drawable.notice_normal_w_default);
                }
            }
            if(TextUtils.isEmpty(alertLevel) || alertLevel.equals(alertLevVals[3])) {
                if(weatherUtils.levelThreeAlertIcons.containsKey(alertType)){
                    int defResId = (Integer) weatherUtils.levelThreeAlertIcons.get(alertType);
                    leftIcon = Icon.createWithResource(appContext, defResId);
                    if(supportsIslandSymbols(appContext)) {
                        try {
                            NoticeSymbolIconBean bean = (NoticeSymbolIconBean) weatherUtils.levelThreeSymbolBeans.get(alertType);
                            if (bean != null) {
                                int weight = bean.getWeight();
                                int symbolSize = bean.getSymbolSize();
                                int symbolCode = bean.getSymbolCode();
                                String token = bean.getToken();
                                int defaultResId = bean.getDefaultResId();
                                leftIcon = createSymbolIconSimple(weight, symbolSize, symbolCode, defaultResId, weatherUtils.context, token);
                                WeatherLog.debug("WeatherUtils", "getAlertColouredIcon symbols icon set success");
                            }
                        } catch (Throwable t) {
                            WeatherLog.errorWithThrowable("WeatherUtils", "getAlertColouredIcon symbols icon set error!", t);
                        }
                    }

                 } else {
                    leftIcon = Icon.createWithResource(appContext, R.drawable.notice_orange_w_default);
                }
            }
            if(TextUtils.isEmpty(alertLevel) || alertLevel.equals(alertLevVals[4])) {
                if(weatherUtils.levelFourAlertIcons.containsKey(alertType)) {
                    int defResId = (Integer) weatherUtils.levelFourAlertIcons.get(alertType);
                    leftIcon = Icon.createWithResource(appContext, defResId);
                    if(supportsIslandSymbols(appContext)) {
                        try {
                            NoticeSymbolIconBean bean = (NoticeSymbolIconBean) weatherUtils.levelFourSymbolBeans.get(alertType);
                            if (bean != null) {
                                int weight = bean.getWeight();
                                int symbolSize = bean.getSymbolSize();
                                int symbolCode = bean.getSymbolCode();
                                String token = bean.getToken();
                                int defaultResId = bean.getDefaultResId();
                                leftIcon = createSymbolIconSimple(weight, symbolSize, symbolCode, defaultResId, weatherUtils.context, token);
                                WeatherLog.debug("WeatherUtils", "getAlertColouredIcon symbols icon set success");
                            }
                        } catch (Throwable t) {
                           WeatherLog.errorWithThrowable("WeatherUtils", "getAlertColouredIcon symbols icon set error!", t);
                        }
                    }

                } else {
                    leftIcon = Icon.createWithResource(appContext, R.drawable.notice_red_default);
                }
            }

            // The right icon repeats the same tier selection using the Land maps. For symbols it
            // uses the bean's land size, land fallback resource and land background colour,
            // through createSymbolIcon.
            Icon rightIcon = Icon.createWithResource(appContext, R.drawable.notice_normal_icon_default);
            String[] alertLandLevs = resources.getStringArray(R.array.alert_level);
            // Same rule as for the left icon: one missing land map resets all three to empty maps.
            if(weatherUtils.levelTwoAlertLandIcons == null || weatherUtils.levelThreeAlertLandIcons == null || weatherUtils.levelFourAlertLandIcons == null) {
                weatherUtils.levelTwoAlertLandIcons = new HashMap<>();
                weatherUtils.levelThreeAlertLandIcons = new HashMap<>();
                weatherUtils.levelFourAlertLandIcons = new HashMap<>();
            }
            if(TextUtils.isEmpty(alertLevel) || alertLevel.equals(alertLandLevs[2])) {
                if(weatherUtils.levelTwoAlertLandIcons.containsKey(alertType)) {
                    int defResId = (Integer) weatherUtils.levelTwoAlertLandIcons.get(alertType);
                    rightIcon = Icon.createWithResource(appContext, defResId);
                    if(supportsIslandSymbols(appContext)) {
                        try {
                            NoticeSymbolIconBean bean = (NoticeSymbolIconBean) weatherUtils.levelTwoSymbolBeans.get(alertType);
                            if (bean != null) {
                                int weight = bean.getWeight();
                                int symbolSize = bean.getLandSymbolSize();
                                int defaultResId = bean.getDefaultLandResId();
                                int symbolCode = bean.getSymbolCode();
                                String token = bean.getToken();
                                int landBgColor = bean.getLandBgColor();
                                rightIcon = createSymbolIcon(weatherUtils.context, weight, symbolSize, symbolCode, token, landBgColor, defaultResId);
                                WeatherLog.debug("WeatherUtils", "getAlertColouredLandIcon symbols icon set success");
                            }
                        } catch (Throwable t) {
                            WeatherLog.errorWithThrowable("WeatherUtils", "getAlertColouredIcon symbols icon set error!", t);
                        }
                    }
                } else {
                    rightIcon = Icon.createWithResource(appContext, R.drawable.notice_normal_w_default);
                }
            }
            if(TextUtils.isEmpty(alertLevel) || alertLevel.equals(alertLandLevs[3])) {
                if(weatherUtils.levelThreeAlertLandIcons.containsKey(alertType)) {
                    int defResId = (Integer) weatherUtils.levelThreeAlertLandIcons.get(alertType);
                    rightIcon = Icon.createWithResource(appContext, defResId);
                    if(supportsIslandSymbols(appContext)) {
                        try {
                            NoticeSymbolIconBean bean = (NoticeSymbolIconBean) weatherUtils.levelThreeSymbolBeans.get(alertType);
                            if (bean != null) {
                                int weight = bean.getWeight();
                                int symbolSize = bean.getLandSymbolSize();
                                int defaultResId = bean.getDefaultLandResId();
                                int symbolCode = bean.getSymbolCode();
                                String token = bean.getToken();
                                int landBgColor = bean.getLandBgColor();
                                rightIcon = createSymbolIcon(weatherUtils.context, weight, symbolSize, symbolCode, token, landBgColor, defaultResId);
                                WeatherLog.debug("WeatherUtils", "getAlertColouredLandIcon symbols icon set success");
                            }
                        } catch (Throwable t) {
                            WeatherLog.errorWithThrowable("WeatherUtils", "getAlertColouredIcon symbols icon set error!", t);
                        }
                    }

                } else {
                    rightIcon = Icon.createWithResource(appContext, R.drawable.notice_orange_w_default);
                }
            }
            if(TextUtils.isEmpty(alertLevel)|| alertLevel.equals(alertLandLevs[4])) {
                if(weatherUtils.levelFourAlertLandIcons.containsKey(alertType)) {
                    int defResId = (Integer) weatherUtils.levelFourAlertLandIcons.get(alertType);
                    rightIcon = Icon.createWithResource(appContext, defResId);
                    if(supportsIslandSymbols(appContext)) {
                        try {
                            NoticeSymbolIconBean bean = (NoticeSymbolIconBean) weatherUtils.levelFourSymbolBeans.get(alertType);
                            if (bean != null) {
                                int weight = bean.getWeight();
                                int symbolSize = bean.getLandSymbolSize();
                                int defaultResId = bean.getDefaultLandResId();
                                int symbolCode = bean.getSymbolCode();
                                String token = bean.getToken();
                                int landBgColor = bean.getLandBgColor();
                                rightIcon = createSymbolIcon(weatherUtils.context, weight, symbolSize, symbolCode, token, landBgColor, defaultResId);
                                WeatherLog.debug("WeatherUtils", "getAlertColouredLandIcon symbols icon set success");
                            }
                        } catch (Throwable t) {
                            WeatherLog.errorWithThrowable("WeatherUtils", "getAlertColouredIcon symbols icon set error!", t);
                        }
                    }
                } else {
                    rightIcon = Icon.createWithResource(appContext, R.drawable.notice_red_default);
                }
            }

            // For Chinese, an alert type of at most 4 characters gets the warning suffix appended,
            // so a 2-character type becomes type plus suffix. A 6-character type is used
            // unchanged. Other languages use the alert description instead. alertType must be
            // non-null on this path.
            String mRiskText= "";
            if(WeatherUtils.isChineseLanguage()) {
                if(alertType.length() <= 4) {
                    mRiskText = StringHelper.createBuilder(alertType).append(context.getString(R.string.weather_warning)).toString();
                } else {
                    mRiskText = alertType;
                }
            } else {
                mRiskText = description;
            }
            // ROM 15+ shows the island card and returns, skipping the event report at the end of
            // the method. Older ROMs fall through to a ContentTemp01 card and are reported.
            boolean usualOS = OsUtils.isRomVersionAtLeast15();
            if (usualOS) {
                WeatherLog.debug("FlavorNotificationUtils", "send atom island");
                HashMap map = new HashMap();
                map.put("island_content", context.getResources().getString(R.string.response_flow));
                map.put("island_status", context.getResources().getString(R.string.notice_notice_weather_warn_notice));
                map.put("app_trigger", "com.vivo.weather");
                map.put("app_suggest","com.vivo.weather");
                map.put("request_id",weatherAlertEntry.getPushId());
                map.put("app_extra_info",weatherAlertEntry.getPushId());
                AtomLandNotifySender atomLandNotifySender = new AtomLandNotifySender();
                // leftLevel and islandImg stay 0 and null unless the level equals entry 4 or 5 of
                // alert_level. In that case the capsule gets the level colour and the alert
                // drawable as a bitmap. alertLevel must be non-null here, since equals is called
                // on it.
                int leftLevel = 0;
                Icon islandImg = null;
                String appExtraJson = new Gson().toJson(map);
                if(alertLevel.equals(mWarnLevs[4]) || alertLevel.equals(mWarnLevs[5])){
                    leftLevel = weatherUtils.getAlertLevelColor(alertLevel);
                    islandImg = Icon.createWithBitmap(weatherUtils.drawableToBitmap(alertDrawable));
                }
                AdInfo atomLand = new AdInfo();
                atomLand.title = mRiskText;
                atomLand.content = cityName;
                atomLand.clickResp = mPendingIntentAtom;
                atomLand.channelId = "weather_notification_channel_2";
                atomLand.iconRes = R.drawable.ic_notify_weather_atom;
                // The Land-map icon goes into leftIcon and the tier icon into image, the reverse
                // of the local variable names.
                atomLand.leftIcon = rightIcon;
                atomLand.image = leftIcon;
                atomLand.notificationId = tag;
                atomLand.rightContent = mRiskText;
                atomLand.showIsland = true;
                atomLand.eventInfo = appExtraJson;
                atomLand.capsuleIcon = islandImg;
                atomLand.capsuleContent = null;
                atomLand.capsuleBgColor = leftLevel;
                atomLandNotifySender.showAtomNotification(context,atomLand);
                return;
            } else {
                WeatherLog.debug("FlavorNotificationUtils", "send atom notice");
                // Older-ROM card: ContentTemp01 with the city as title, the risk text as content
                // and the tier icon on the left; it has no right icon.
                ContentTemp01 csContentTemp = new ContentTemp01();
                csContentTemp.title = cityName;
                csContentTemp.content = mRiskText;
                csContentTemp.subtitle = null;
                csContentTemp.leftIcon = leftIcon;
                csContentTemp.rightIcon = null;

                CapsuleElement csCapsuleElement = new CapsuleElement();
                Icon islandImg = null;
                if(alertLevel.equals(mWarnLevs[4]) || alertLevel.equals(mWarnLevs[5])){
                    islandImg = Icon.createWithBitmap(weatherUtils.drawableToBitmap(alertDrawable));
                    // For the two highest levels, the capsule's id field holds the level colour
                    // int and its icon is the alert drawable. Other levels leave both unset.
                    csCapsuleElement.id = weatherUtils.getAlertLevelColor(alertLevel);
                }
                csCapsuleElement.icon = islandImg;
                csCapsuleElement.timeout = System.currentTimeMillis() + 10 * 1000L;

                csCapsuleElement.clickIntent = mPendingIntentAtom;

                // Same report layout as the AQI card, but with the weather-warning status text,
                // and again ending with the push id.
                String clickRepo = "server:" + context.getResources().getString(R.string.collect) + "&server_info:inf_name:" + context.getResources().getString(R.string.response_flow) + "#status:" + context.getResources().getString(R.string.notice_notice_weather_warn_notice) + "#id:" + weatherAlertEntry.getPushId();
                Bundle csExtras = new Bundle();
                csExtras.putString("clickReport",clickRepo);
                csExtras.putString("exposureReport",clickRepo);
                csExtras.putString("scrollRemoveReport",clickRepo);
                String cityDescription = context.getResources().getString(R.string.region_location) + cityName+ ","+ alertText+ "," +description;

                WeatherAlertNotifyEntry.SuperXContentDescriptions superXContentDescriptions = new WeatherAlertNotifyEntry.SuperXContentDescriptions();
                superXContentDescriptions.overallDescription = cityDescription;
                String overallDescription = new Gson().toJson(superXContentDescriptions);
                csExtras.putString("contentDescriptions",overallDescription);

                Bundle expandDrawables = new Bundle();

                // 86,400,000 × 1 / 4L = 21,600,000 ms, so this card also times out six hours from
                // now.
                long timeOut = System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 1/4L;
                VCoreNtVTO vcoretanproto = new VCoreNtVTO();
                vcoretanproto.type = 2;
                // Fixed id weather_notification_channel_2 with the alert business key. tempType 1
                // is set alongside the ContentTemp01 template.
                vcoretanproto.id ="weather_notification_channel_2";
                vcoretanproto.businessKey = "AtomicNotificationWeatherAlert";
                vcoretanproto.action = 0;
                vcoretanproto.priority = 2;
                vcoretanproto.iconRes = -1;
                vcoretanproto.bitmap = null;
                vcoretanproto.timeout = timeOut;
                vcoretanproto.locations = 17;
                vcoretanproto.showBadge = true;
                vcoretanproto.dismissable = true;
                vcoretanproto.ongoing = true;
                vcoretanproto.clickResp = mPendingIntentAtom;
                vcoretanproto.closeIntent = null;
                vcoretanproto.secondaryIntent = null;
                vcoretanproto.contentTemp = csContentTemp;
                vcoretanproto.tempType = 1;
                vcoretanproto.capsule = csCapsuleElement;
                vcoretanproto.newLockScreen = null;
                vcoretanproto.extras = csExtras;
                vcoretanproto.userId = 0;
                vcoretanproto.errorPendingIntent = null;
                VCoreNtChecker.check(context, vcoretanproto, new ITransferCallback.Stub() {
                    @Override
                    public void onResult(int result, Response response) {
                        WeatherLog.debug("FlavorNotificationUtils", "NotificationCheck onResult result = " + result);
                    }
                });

            }
        } else {
            // Normal alert notification. Unlike the general and tomorrow paths it sets no timeout,
            // so it stays until it is tapped, cleared or replaced.
            Notification.Builder builder = new Notification.Builder(context)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(mPendingIntent);

            // Large-icon geometry: a 36 dp square with a 24 dp glyph centred in it. At density 3
            // that is 108 px and 72 px. The padding is (108 − 72) / 2 = 18, so the glyph bounds
            // run from 18 to 90 on both axes.
            int notifyIconSize = PreferenceUtils.dpToPx(36.0F, appContext);
            int alertImgSize = PreferenceUtils.dpToPx(24.0F, appContext);
            int leftTopPadding = (notifyIconSize - alertImgSize) / 2;
            int rightBottonPadding = leftTopPadding + alertImgSize;

            WeatherLog.debug("WeatherUtils", "notifyIconSize=" + notifyIconSize + ",alertImgSize=" + alertImgSize + ",leftTop=" + leftTopPadding + ",rightBottom=" + rightBottonPadding);
            // Uses ARGB_8888 when the alert drawable is not fully opaque and the smaller RGB_565
            // when it is. The square is filled with the level colour before the glyph is drawn.
            Bitmap backgroundBitmap = Bitmap.createBitmap(notifyIconSize, notifyIconSize, alertDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(backgroundBitmap);


            canvas.drawColor(weatherUtils.getAlertLevelColor(alertLevel));

            alertDrawable.setBounds(leftTopPadding, leftTopPadding, rightBottonPadding, rightBottonPadding);
            alertDrawable.draw(canvas);

            builder.setLargeIcon(backgroundBitmap);

            // Below ROM 16, each alert is marked as the group summary of weather_alert_group. From
            // 16 on no group is set.
            if (!(OsUtils.romVersion >= 16.0F)) {
                builder.setGroup("weather_alert_group");
                builder.setGroupSummary(true);
            }
            Bundle extras = new Bundle();
            NotificationHelper.getInstance().addSummaryIconExtra(context, extras);

            builder.setSmallIcon(R.drawable.ic_notify_weather_small).setExtras(extras);
            // Alerts always get default sound, vibration and lights and the app-name ticker.
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setTicker(context.getResources().getString(R.string.app_name));

            Method setChannelMethod = NotificationHelper.findMethod(Notification.Builder.class, "setChannelId", new Class[]{String.class});
            NotificationHelper.invokeMethod(builder, setChannelMethod, "weather_notification_channel_2");


            Notification notification = builder.build();
            notification.flags &= ~Notification.FLAG_NO_CLEAR;
            NotificationHelper.getInstance().getNotificationManager(context).cancel(tag);
            NotificationHelper.getInstance().getNotificationManager(context).notify(tag, notification);
        }
        // Reports with the alert type and level, so the event carries warn_type and warn_level. It
        // is reached only by the ContentTemp01 card path and the normal path, because the island
        // path returns earlier.
        NotificationHelper.getInstance().collectNotifySingleEvent(weatherAlertEntry.getType(), "weather_notification_channel_2", weatherAlertEntry.getPushId(),
                alertType, alertLevel);
    }

    /**
     * Posts a notification that the caller has already built, replacing any earlier one under tag,
     * then reports it. Business type 1 gets its own event with the event id and push id, after the
     * same app and channel switch checks; other types go through collectNotifySingleEvent. entry
     * and entry.getData() are read unconditionally, so both must be present. The title and content
     * arguments are only logged.
     */
    public final void sendBusinessNotification(Notification.Builder builder, final Context context, int tag,
                                          String channelId, BusinessEntry entry, String stringTitle, String stringContent) {
        Notification notification = builder.build();
        notification.flags &= ~Notification.FLAG_NO_CLEAR;
        getNotificationManager(context).cancel(tag);
        getNotificationManager(context).notify(tag, notification);
        if(entry.getData().getBusinessType()==1){
            String pushId = entry.getPushId();
            String eventId = entry.getData().getEventId();
            if (isNotificationEnabled(channelId)) {
                if (WeatherUtils.getInstance().isDataCollectEnabled()) {
                    WeatherLog.debug("DC_Weather", "collectEarthquakeNotifySingleEventArrived[chanelID=" + channelId + " pushId=" + pushId + " eventId=" + eventId + "]");
                    // The event time is stamped 30 s (30 × 1000 ms) ahead of now. The parsed 3000
                    // is passed as the third argument, as in collectNotifySingleEvent.
                    long timeStamp = System.currentTimeMillis() + 30 * 1000;
                    HashMap<String, String> valuesMap = new HashMap<>();
                    if (!TextUtils.isEmpty(eventId))
                        valuesMap.put("eventId", eventId);
                    // update is always "1". eventId and messageId are added only when they are
                    // non-empty.
                    valuesMap.put("update", "1");
                    if (!TextUtils.isEmpty(pushId))
                        valuesMap.put("messageId", pushId);
                    VcdcTracker.getInstance().sendSingleEvent("014|10011", timeStamp, Long.parseLong("3000"), valuesMap);
                }
            } else {
                // Reports non-arrival with the same call and code that collectNotifySingleEvent
                // uses when a switch is off.
                DcReporter.collectNotifySingleEventUnArrived(103, channelId, pushId);
            }
        }else {
            collectNotifySingleEvent(entry.getType(), channelId, entry.getPushId(),null, null);
        }
        WeatherLog.verbose("NotificationUtils", "sendBussNotificationNow tag = " + tag + ",title = " + stringTitle + ",content = " + stringContent + ",channelId = " + channelId);
    }

    /**
     * Puts the atom weather icon id under the summary-icon extra key, but only when context is
     * non-null and isDomesticStyle16 is false; otherwise the bundle is unchanged. It is static,
     * yet callers here reach it through getInstance(), which creates the singleton if needed.
     */
    public static void addSummaryIconExtra(Context context, Bundle extras) {
        if (context != null && !VRomVersionUtils.isDomesticStyle16(context)) {
            extras.putInt("vivo.summaryIconRes", R.drawable.ic_notify_weather_atom);
        }
    }

    /**
     * Posts the next-day warning on channel 1 under the fixed id 1001, which is also its request
     * code. Each new warning therefore replaces the previous one and its tap target. A non-empty
     * URL opens the web activity and is passed to the receiver as notification_uri; otherwise
     * WeatherMain opens. The large icon depends on the entry type and tempType. A null entry posts
     * nothing.
     */
    public final void sendTomorrowWarnNotification(final Context context, String stringTitle, String stringContent, TomorrowWarnEntry entry) {
        if (entry == null) return;
        String webUrl = entry.getUrl();
        Intent intent;
        if (!TextUtils.isEmpty(webUrl)) {
            intent = new Intent(context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
            intent.putExtra("url", webUrl);
        } else {
            intent = new Intent(context, WeatherMain.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_from_notify", true);
        Intent intentService = new Intent(context, NotificationReceiver.class);
        intentService.putExtra("notification_channel", "weather_notification_channel_1");
        if (!TextUtils.isEmpty(webUrl)) {
            intentService.putExtra("notification_uri", webUrl);
        } else {
            intentService.putExtra("notification_uri", "WeatherMain");
        }
        intent.putExtra("pushId",entry.getPushId());
        intent.putExtra("type",entry.getType());
        String areaId = entry.getLocationKey();
        // pos is added only when a location key is present.
        if(!TextUtils.isEmpty(areaId)) {
            int snapshotGtPos = WeatherUtils.getInstance().getCityPosition(areaId);
            intent.putExtra("pos", snapshotGtPos);
        }

        intentService.putExtra("notification_intent_data", intent);
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 1001, intentService, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        // 24-hour timeout (86,400,000 ms), with default sound, vibration and lights and the ticker
        // always set.
        Notification.Builder builder = new Notification.Builder(context)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setContentTitle(stringTitle)
                .setContentText(stringContent)
                .setAutoCancel(true)
                .setContentIntent(mPendingIntent)
                .setTimeoutAfter(1000 * 60 * 60 * 24);
        Bundle extras = new Bundle();
        NotificationHelper.getInstance().addSummaryIconExtra(context, extras);

        builder.setSmallIcon(R.drawable.ic_notify_weather_small).setExtras(extras);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setTicker(context.getResources().getString(R.string.app_name));
        // Types come in pairs that share one marker set: 4/10 rain, 5/11 sandwind, 6/12 snow, 7/13
        // fog, 8/14 haze. tempType "1" picks the first variant and "2" the second. Any other
        // tempType, or a type outside these pairs, leaves no large icon. Types 5 and 11 ignore
        // tempType.
        switch (entry.getType()) {
            case 4:
            case 10:
                if ("1".equals(entry.getTempType())) {
                    Drawable drawable = context.getDrawable(R.drawable.marker_rain);
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(drawable));
                } else if ("2".equals(entry.getTempType())) {
                    Drawable drawable = context.getDrawable(R.drawable.marker_rain2);
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(drawable));
                }
                break;
            case 5:
            case 11:
                Drawable drawable = context.getDrawable(R.drawable.marker_sandwind);
                builder.setLargeIcon(WeatherUtils.drawableToBitmap(drawable));
                break;
            case 6:
            case 12:
                if ("1".equals(entry.getTempType())) {
                    Drawable drawable1 = context.getDrawable(R.drawable.marker_snow);
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(drawable1));
                } else if ("2".equals(entry.getTempType())) {
                    Drawable drawable1 = context.getDrawable(R.drawable.marker_snow2);
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(drawable1));
                }
                break;
            case 7:
            case 13:
                if ("1".equals(entry.getTempType())) {
                    Drawable drawable1 = context.getDrawable(R.drawable.marker_fog);
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(drawable1));
                } else if ("2".equals(entry.getTempType())) {
                    Drawable drawable1 = context.getDrawable(R.drawable.marker_fog2);
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(drawable1));
                }
                break;
            case 8:
            case 14:
                if ("1".equals(entry.getTempType())) {
                    Drawable drawable1 = context.getDrawable(R.drawable.marker_haze);
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(drawable1));
                } else if ("2".equals(entry.getTempType())) {
                    Drawable drawable1 = context.getDrawable(R.drawable.marker_haze2);
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(drawable1));
                }
                break;
            default:
                break;

        }

        Method setChannelMethod = NotificationHelper.findMethod(Notification.Builder.class, "setChannelId", new Class[]{String.class});
        NotificationHelper.invokeMethod(builder, setChannelMethod, "weather_notification_channel_1");

        Notification notification = builder.build();
        notification.flags &= ~Notification.FLAG_NO_CLEAR;
        // Cancelling 1001 first makes the new warning post afresh rather than update the old one
        // silently.
        getNotificationManager(context).cancel(1001);
        getNotificationManager(context).notify(1001, notification);
        collectNotifySingleEvent(entry.getType(), "weather_notification_channel_1", entry.getPushId(), null, null);

        WeatherLog.verbose("NotificationUtils", "sendNotificationNow tag = 1001,title = " + stringTitle + ",content = " + stringContent + ",channelId = weather_notification_channel_1,areaId = " + areaId);
    }

    /**
     * Sends the arrived event when both the app and channel switches are on and data collection is
     * enabled. When a switch is off it reports non-arrival instead; with the switches on but
     * collection disabled, nothing is sent. The notify value is a channel label: ids 0 to 3 get
     * their own strings, and any other id, such as 4 or 5, gets the others label. type -1 omits
     * inform_type, and an empty push id, warn type or level is omitted.
     */
    public final void collectNotifySingleEvent(int type, String channelID,String pushId,String notifyType,String level){
            if (isNotificationEnabled(channelID)) {
                if (WeatherUtils.getInstance().isDataCollectEnabled()) {
                    WeatherLog.debug("DC_Weather", "collectNotifySingleEventArrived[chanelID=" + channelID + " pushId=" + pushId + " type=" + type + "]");
                    // Stamped 30 s (30 × 1000 ms) ahead of the current time.
                    long timeStamp = System.currentTimeMillis() + 30 * 1000;
                    HashMap<String, String> valuesMap = new HashMap<>();
                    Context context = WeatherApplication.instance.getApplicationContext();
                    String notifName = context.getString(R.string.notification_channel_others);
                    // The id comparisons ignore case, so an upper-case channel id maps to the same
                    // label.
                    if ("weather_notification_channel_0".equalsIgnoreCase(channelID)) {
                        notifName = context.getString(2131690640);
                    } else if ("weather_notification_channel_1".equalsIgnoreCase(channelID)) {
                        notifName = context.getString(2131689788);
                    }else if ("weather_notification_channel_2".equalsIgnoreCase(channelID)) {
                        notifName = context.getString(2131689790);
                    } else if ("weather_notification_channel_3".equalsIgnoreCase(channelID)) {
                        notifName = context.getString(2131689792);
                    }
                    valuesMap.put("notify", notifName);
                    if (type != -1)
                        valuesMap.put("inform_type", DcReporter.mapWeatherTypeCode(type));
                    if (!TextUtils.isEmpty(pushId))
                        valuesMap.put("content_id", pushId);
                    if (!TextUtils.isEmpty(notifyType))
                        valuesMap.put("warn_type", notifyType);
                    if (!TextUtils.isEmpty(level))
                        valuesMap.put("warn_level", level);
                    VcdcTracker.getInstance().sendSingleEvent("00118|014", timeStamp, Long.parseLong("3000"), valuesMap);
                }
            } else {
                DcReporter.collectNotifySingleEventUnArrived(103, channelID, pushId);
            }
    }

    /**
     * Caches the manager from the first context it receives and ignores later ones. It is not
     * synchronized: two threads arriving together may both look it up, and the field keeps
     * whichever result is written last.
     */
    public final NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Asks the internal notification service whether this package and uid may post notifications.
     * It reaches getService on NotificationManager and areNotificationsEnabledForPackage on the
     * returned service by reflection. Any failure is logged and yields false, for example a hidden
     * or missing method. That also makes isNotificationEnabled return false.
     */
    public final boolean isNotificationMainSwitchEnabled() {
        ApplicationInfo infoApp = WeatherApplication.instance.getApplicationInfo();
        String appPkg = WeatherApplication.instance.getApplicationContext().getPackageName();
        int uid = infoApp.uid;
        boolean enabled = false;
        try {
            if (notificationManager == null) {
                notificationManager = getNotificationManager(WeatherApplication.instance);
            }
            if (notificationService == null) {
                Class managerClass = notificationManager.getClass();
                // getDeclaredMethod finds only methods declared on the manager's own runtime
                // class. setAccessible lets the call proceed even when the method is not public.
                Method service = managerClass.getDeclaredMethod("getService");
                service.setAccessible(true);
                // Cached after the first success, so later checks skip the getService lookup.
                notificationService = service.invoke(notificationManager);
            }
            Class serviceClazz = notificationService.getClass();
            // Called with the package name and the uid from ApplicationInfo. The boxed Boolean
            // result is unboxed into enabled.
            Method enabledMethod = serviceClazz.getDeclaredMethod("areNotificationsEnabledForPackage", String.class, int.class);
            enabledMethod.setAccessible(true);
            enabled = (Boolean) enabledMethod.invoke(notificationService, appPkg, uid);
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("isNotificationMainSwitchEnabled exception = "), "NotificationUtils");
        }

        StringHelper.logBoolInfo("isNotificationMainSwitchEnabled isOpen=", enabled, "NotificationUtils");
        return enabled;
    }

    /**
     * Returns false only when the channel's importance is IMPORTANCE_NONE. Any other outcome
     * leaves the default true, including a channel that does not exist (invoke returns null and
     * getClass throws) and any reflection error. For example, a channel the user lowered to silent
     * but did not block still reports true.
     */
    public final boolean isChannelEnabled(String channelId) {
        boolean result = true;
        try {
            if (notificationManager == null) {
                notificationManager = getNotificationManager(WeatherApplication.instance);
            }
            Class managerClass = notificationManager.getClass();
            Method getChannelMethod = managerClass.getDeclaredMethod("getNotificationChannel", String.class);
            getChannelMethod.setAccessible(true);
            Object channel = getChannelMethod.invoke(notificationManager, channelId);
            Class channelClazz = channel.getClass();
            Method importanceMethod = channelClazz.getDeclaredMethod("getImportance");
            importanceMethod.setAccessible(true);
            int importance = (Integer) importanceMethod.invoke(channel);
            if (importance == NotificationManager.IMPORTANCE_NONE) {
                result = false;
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("isChannelEnabled e = "), "NotificationUtils");
        }

        WeatherLog.debug("NotificationUtils", "isChannelEnabled channelId=" + channelId + ",isOpen=" + result);

        return result;
    }

    /**
     * Combines both switches. The result is false when the app-wide switch is off or cannot be
     * read; otherwise it is the channel result. Because isChannelEnabled defaults to true, an
     * unknown channel id counts as enabled whenever the app switch is on.
     */
    public final boolean isNotificationEnabled(String channelId) {
        boolean result = false;
        try {
                boolean mainEnabled = isNotificationMainSwitchEnabled();//app通知总开关
                result = mainEnabled;
                if (mainEnabled) {
                    boolean channelEnabled = isChannelEnabled(channelId);//通道开关
                    result = channelEnabled;
                }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("e1 = "), "NotificationUtils");
        }
        WeatherLog.debug("NotificationUtils", "isNotificationEnabled channelId=" + channelId + ",isOpen=" + result);
        return result;
    }

    /**
     * Renders a symbol glyph into an Icon. When isLoaded accepts the loaded drawable, it is
     * centred on a 20 dp square filled with bgColor. Otherwise the drawable is converted at its
     * intrinsic size with no background. symbolSize only goes into the request; the square is
     * always 20 dp. For example, at density 3 the square is 60 px, and a 40 px glyph gets bounds
     * 10 to 50.
     */
    public static Icon createSymbolIcon(Context context, int weight, int symbolSize, int symbolCode, String token, int bgColor, int defResId) {
        symbol.ImageRequest request = new symbol.ImageRequest();
        request.weight = weight;
        request.size = symbolSize;
        request.symbolCode = symbolCode;
        request.tint = token;
        request.enabled = true;
        request.fallbackResId = defResId;

        Drawable drawable = (Drawable) symbol.ImageLoader.getInstance().load(context, request, false , true);
        boolean isValid = symbol.ImageLoader.getInstance().isLoaded(drawable);
        StringHelper.logBoolInfo("symbols isValid = ", isValid, "NotificationUtils");
        if (isValid) {
            int size = PreferenceUtils.dpToPx(20.0F, context);
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            Bitmap bmp = Bitmap.createBitmap(size, size, config);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(bgColor);
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // A glyph larger than the square gives negative padding and is cropped evenly on both
            // sides.
            int paddingStart = (size - width) / 2;
            int paddingTop = (size - height) / 2;
            int paddingEnd = paddingStart + width;
            int paddingBottom = paddingTop + height;
            drawable.setBounds(paddingStart, paddingTop, paddingEnd, paddingBottom);
            drawable.draw(canvas);
            return Icon.createWithBitmap(bmp);
        } else {
            Bitmap iconBitmap = symbol.ImageLoader.getInstance().toBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable);
            return Icon.createWithBitmap(iconBitmap);
        }
    }

    /**
     * Builds the same kind of request as createSymbolIcon but always converts the loaded drawable
     * at its intrinsic size, with no background and no isLoaded check. Whatever drawable the
     * loader returns, including its fallback, becomes the icon.
     */
    public static Icon createSymbolIconSimple(int weight, int symbolSize, int symbolCode, int defaultResId,  Context context,  String token) {
        symbol.ImageRequest iconHightRequest = new symbol.ImageRequest();
        iconHightRequest.weight = weight;
        iconHightRequest.size = symbolSize;
        iconHightRequest.symbolCode = symbolCode;
        iconHightRequest.tint = token;
        iconHightRequest.enabled = true;
        iconHightRequest.fallbackResId = defaultResId;
        Drawable drawableHightSymbol = (Drawable) symbol.ImageLoader.getInstance().load(context, iconHightRequest, false , true);
        final Bitmap csLeftBitmap = symbol.ImageLoader.getInstance().toBitmap(drawableHightSymbol.getIntrinsicWidth(), drawableHightSymbol.getIntrinsicHeight(), drawableHightSymbol);
        return Icon.createWithBitmap(csLeftBitmap);
    }

    /**
     * Returns true only when system UI's application meta-data holds the island-symbols key with
     * an int value of 1 or more. An absent key, absent meta-data, a value of another type (getInt
     * then returns the default 0) or a missing package (exception caught and logged) all give
     * false.
     */
    public static boolean supportsIslandSymbols(Context context) {
        boolean support = false;
        try {
            PackageManager pm = context.getPackageManager();
            // GET_META_DATA is needed; without it the returned ApplicationInfo.metaData would be
            // null.
            ApplicationInfo app = pm.getApplicationInfo("com.android.systemui", PackageManager.GET_META_DATA);
            Bundle metaData = app.metaData;
            final String mdNameFuncSymbol = "superx.island.support.symbols";
            if (metaData != null && metaData.containsKey(mdNameFuncSymbol)) {
                int value = metaData.getInt(mdNameFuncSymbol, 0);
                support = value >= 1;
            }
        } catch (Exception e) {
            WeatherLog.errorWithException("NotificationUtils", "supportIslandSymbols error!", e);
        }
        return support;
    }

    /**
     * Removes a notification by id through NotificationUtils and through this helper's manager. On
     * ROM 15+ it also removes the island entry via cancelAtomIsland. Any exception is logged, so
     * the caller never sees one.
     */
    public final void cancelNotification(int tag, Context context) {
        try {
            NotificationUtils.getInstance().cancelNotification(context, tag);
            getNotificationManager(context).cancel(tag);
            if (OsUtils.isRomVersionAtLeast15()){
                cancelAtomIsland(tag, context);
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("cancelNotification err,"), "NotificationUtils");
        }
    }

    /**
     * The tagged cancel matches only a notification posted with this string tag and id. The
     * untagged cancel(tag) in cancelNotification does not remove it.
     */
    public final void cancelAtomIsland(int tag, Context context) {
        WeatherLog.debug("NotificationUtils", "cancelAtomIsLand tag:" + tag);
        getNotificationManager(context).cancel("VIVO_SUPERX_TAG",tag);
    }

}
