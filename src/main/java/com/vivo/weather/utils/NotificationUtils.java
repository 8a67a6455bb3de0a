/*
 * Creates the app's notification channels and posts, cancels and reports weather notifications. A
 * lazily created singleton registers six channels through reflection when it is built. The send
 * methods then build a target activity intent and wrap it in a broadcast to NotificationReceiver.
 * They either post a standard Notification under a fixed or caller-given id, or hand a template
 * card to VCoreNtTransfer when that path is supported and requested. Each send method, once past
 * its null check, reports the event after checking the app-wide and per-channel switches, and all
 * of them share the cached NotificationManager and notification service object.
 */
package com.vivo.weather.utils;

import android.app.Notification;
import pager.StringHelper;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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

import com.airbnb.lottie.R;
import com.google.gson.Gson;
import com.vivo.assistant.vcorentsdk.entity.CapsuleElement;
import com.vivo.assistant.vcorentsdk.entity.VCoreNtVTO;
import com.vivo.assistant.vcorentsdk.template.ContentTemp01;
import com.vivo.assistant.vcorentsdk.template.ContentTemp03;
import com.vivo.assistant.vcorentsdk.transfer.ITransferCallback;
import com.vivo.assistant.vcorentsdk.transfer.VCoreNtTransfer;
import com.vivo.vipc.databus.request.Response;
import com.vivo.weather.alert.CityAlertActivity;
import com.vivo.weather.NotificationReceiver;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.json.BaseNotifyEntry;
import com.vivo.weather.json.BusinessEntry;
import com.vivo.weather.json.TomorrowWarnEntry;
import com.vivo.weather.json.WeatherAlertNotifyEntry;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

public final class NotificationUtils {
    /**
     * Written once under the class lock in getInstance; volatile so another thread that passes the
     * unsynchronized null check sees the fully built object.
     */
    public static volatile NotificationUtils instance;
    /**
     * Resolved NotificationChannel class, or null when the platform lacks it; a null here makes
     * getMethodSafe return null, so the channel calls that take it become no-ops.
     */
    public static Class channelClass;

    /**
     * Cached result of the reflective getService call in isNotificationMainSwitchEnabled, reused
     * by later checks.
     */
    public Object notificationService;

    public String text;
    /**
     * Filled lazily by getNotificationManager; the first context passed in decides which system
     * service object is kept.
     */
    public NotificationManager notificationManager;

    /**
     * Double-checked locking: the outer check avoids the lock once the instance exists, and the
     * inner one stops two threads that both saw null from building two instances and registering
     * the channels twice. The constructor reads resources from WeatherApplication.instance, so
     * that must already be set.
     */
    public static NotificationUtils getInstance() {
        if (instance == null) {
            synchronized (NotificationUtils.class) {
                if (instance == null) {
                    instance = new NotificationUtils(WeatherApplication.instance);
                }
            }
        }
        return instance;
    }

    /**
     * Registers six channels, each by creating it reflectively, switching lights and vibration on
     * or off, then passing it to createNotificationChannel. Alert channel_2 gets max importance
     * with lights and vibration on; channel_1 and channel_3 are high with both on; channel_0 and
     * channel_5 are high with both off; channel_4 is low with both off. The channel id strings
     * here must match the ones the send and cancel methods use.
     */
    public NotificationUtils(WeatherApplication app) {
        this.text = "";
        this.notificationManager = null;
        // Resolved at most once per process because channelClass is static; a failure is logged
        // and leaves it null.
        if (channelClass == null) {
            try {
                channelClass = Class.forName("android.app.NotificationChannel");
            } catch (ClassNotFoundException e) {
                WeatherLog.error("NotificationUtils", "creatChannels ClassNotFoundException", e);
            }
        }
        Class channelClassName = channelClass;
        String id = "weather_notification_channel_2";
        String name = app.getResources().getString(R.string.notification_group_alert);
        int importance = NotificationManager.IMPORTANCE_MAX;
        Object channel = createChannel(id, name, importance);
        Class[] clsArr = new Class[1];
        // enableLights and enableVibration take a primitive boolean, so the lookup must use
        // Boolean.TYPE rather than Boolean.class or getMethod would not find them.
        Class<Boolean> cls = Boolean.TYPE;
        clsArr[0] = cls;
        Method enableLightsMethod = getMethodSafe(channelClassName, "enableLights", clsArr);
        Method enableVibrationMethod = getMethodSafe(channelClass, "enableVibration", cls);
        Class cls3 = channelClass;
        Class[] clsArr2 = new Class[1];
        Class<long[]> clsArrLong = long[].class;
        clsArr2[0] = clsArrLong;
        getMethodSafe(cls3, "setVibrationPattern", clsArr2);
        Object[] objArr = new Object[1];
        Boolean bool = Boolean.TRUE;
        objArr[0] = bool;
        // Method.invoke unboxes Boolean.TRUE for the primitive parameter; passing objArr or the
        // bare varargs value builds the same one-element argument array.
        invokeMethodSafe(enableLightsMethod, channel, objArr);
        invokeMethodSafe(enableVibrationMethod, channel, bool);

        Class<NotificationManager> nmClass = NotificationManager.class;
        // Lights and vibration are set on the channel object before this call, since registering
        // it is what hands the configured channel to the system.
        invokeMethodSafe(getMethodSafe(nmClass, "createNotificationChannel", channelClass), getNotificationManager(app), channel);

        Object channel2 = createChannel("weather_notification_channel_1", app.getResources().getString(R.string.pollutant_alert_notification_text),
                NotificationManager.IMPORTANCE_HIGH);
        Method enableLightsMethod2 = getMethodSafe(channelClass, "enableLights", cls);
        Method enableVibrationMethod2 = getMethodSafe(channelClass, "enableVibration", cls);
        getMethodSafe(channelClass, "setVibrationPattern", clsArrLong);
        invokeMethodSafe(enableLightsMethod2, channel2, bool);
        invokeMethodSafe(enableVibrationMethod2, channel2, bool);
        invokeMethodSafe(getMethodSafe(nmClass, "createNotificationChannel", channelClass), getNotificationManager(app), channel2);

        Object channel3 = createChannel("weather_notification_channel_3", app.getResources().getString(R.string.notification_group_actweather),
                NotificationManager.IMPORTANCE_HIGH);
        Method enableLightsMethod3 = getMethodSafe(channelClass, "enableLights", cls);
        Method enableVibrationMethod3 = getMethodSafe(channelClass, "enableVibration", cls);
        getMethodSafe(channelClass, "setVibrationPattern", clsArrLong);
        invokeMethodSafe(enableLightsMethod3, channel3, bool);
        invokeMethodSafe(enableVibrationMethod3, channel3, bool);
        invokeMethodSafe(getMethodSafe(nmClass, "createNotificationChannel", channelClass), getNotificationManager(app), channel3);

        Object channel4 = createChannel("weather_notification_channel_0", app.getResources().getString(R.string.tomorrow_weather_notification_text),
                NotificationManager.IMPORTANCE_HIGH);
        Method enableLightsMethod4 = getMethodSafe(channelClass, "enableLights", cls);
        Method enableVibrationMethod4 = getMethodSafe(channelClass, "enableVibration", cls);
        getMethodSafe(channelClass, "setVibrationPattern", clsArrLong);
        Object[] objArr4 = new Object[1];
        // channel_0 is configured with lights and vibration off; the same FALSE value is reused
        // for channel_4 and channel_5.
        Boolean bool2 = Boolean.FALSE;
        objArr4[0] = bool2;
        invokeMethodSafe(enableLightsMethod4, channel4, objArr4);
        invokeMethodSafe(enableVibrationMethod4, channel4, bool2);
        invokeMethodSafe(getMethodSafe(nmClass, "createNotificationChannel", channelClass), getNotificationManager(app), channel4);

        Object channel5 = createChannel("weather_notification_channel_4", app.getResources().getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW);
        Method enableLightsMethod5 = getMethodSafe(channelClass, "enableLights", cls);
        Method enableVibrationMethod5 = getMethodSafe(channelClass, "enableVibration", cls);
        invokeMethodSafe(enableLightsMethod5, channel5, bool2);
        invokeMethodSafe(enableVibrationMethod5, channel5, bool2);
        invokeMethodSafe(getMethodSafe(nmClass, "createNotificationChannel", channelClass), getNotificationManager(app), channel5);

        Object channel6 = createChannel("weather_notification_channel_5", app.getResources().getString(R.string.mine),
                NotificationManager.IMPORTANCE_HIGH);
        Method enableLightsMethod6 = getMethodSafe(channelClass, "enableLights", cls);
        Method enableVibrationMethod6 = getMethodSafe(channelClass, "enableVibration", cls);
        getMethodSafe(channelClass, "setVibrationPattern", clsArrLong);
        invokeMethodSafe(enableLightsMethod6, channel6, bool2);
        invokeMethodSafe(enableVibrationMethod6, channel6, bool2);
        invokeMethodSafe(getMethodSafe(nmClass, "createNotificationChannel", channelClass), getNotificationManager(app), channel6);
    }

    /**
     * Looks up a public method by name and parameter types, returning null for a null class, a
     * missing method or any other lookup error, and logs the cause. Callers pass the result
     * straight to invokeMethodSafe, which skips null, so a missing platform method silently turns
     * the call into a no-op.
     */
    public static Method getMethodSafe(Class<?> cls, String name, Class<?>... args) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.getMethod(name, args);
        } catch (NoSuchMethodException e) {
            WeatherLog.info("NotificationUtils", "getMethod NoSuchMethodException," + e.getMessage() + ",name = " + name);
            return null;
        } catch (Exception e2) {
            WeatherLog.info("NotificationUtils", "getMethod Exception," + e2.getMessage() + ",name = " + name);
            return null;
        }
    }

    /**
     * Calls the method on target only if it is non-null, and logs rather than throws any failure,
     * including an exception thrown by the called method itself, which arrives wrapped and is
     * caught by the second handler. The return value is discarded, so only calls made for their
     * side effects go through here.
     */
    public static void invokeMethodSafe(Method method, Object target, Object... args) {
        if (method == null) {
            return;
        }
        try {
            method.invoke(target, args);
        } catch (IllegalAccessException e) {
            WeatherLog.info("NotificationUtils", "methodInvoke IllegalAccessException, " + e.getMessage() + ",method = " + method);
        } catch (Exception e2) {
            WeatherLog.info("NotificationUtils", "methodInvoke Exception, " + e2.getMessage() + ",method = " + method);
        }
    }

    /**
     * Builds a NotificationChannel through its (String, CharSequence, int) constructor; the
     * importance is boxed into the argument array and unboxed by newInstance. Returns null when
     * the class or constructor is missing or construction throws, after logging the channel id.
     */
    public static Object createChannel(String id, String name, int importance) {
        try {
            // Looks the class up again instead of using the static channelClass, so this static
            // method works even before any constructor has run.
            Class<?> channelClass = Class.forName("android.app.NotificationChannel");
            Constructor cst = channelClass.getDeclaredConstructor(new Class[]{String.class, CharSequence.class, Integer.TYPE});
            return cst.newInstance(new Object[]{id, name, importance});
        } catch (Exception e) {
            WeatherLog.info("NotificationUtils", "createNotifiChannel err," + e.getMessage() + ",channelId = " + id);
            return null;
        }
    }

    /**
     * Builds a VIEW intent for the deeplink. When useBrowser is true the intent is restricted to the
     * com.vivo.browser package. The link is not checked here, so a string that is not a URI still
     * produces an intent.
     */
    public static Intent openDeeplinkIntent(String deeplink, boolean useBrowser) {
        WeatherLog.info("NotificationUtils", "openDeeplink deeplink:" + deeplink);
        Intent onClickIntent = new Intent();
        Uri uri = Uri.parse(deeplink);
        onClickIntent.setAction("android.intent.action.VIEW");
        // NEW_TASK lets the returned intent be started from a context that is not an activity.
        onClickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (useBrowser) {
            onClickIntent.setPackage("com.vivo.browser");
        }
        onClickIntent.setData(uri);
        WeatherLog.info("NotificationUtils", "openDeeplink intent:" + onClickIntent);
        return onClickIntent;
    }

    /**
     * Returns the cached manager, fetching it from the given context on first use; contexts passed
     * on later calls are ignored.
     */
    public final NotificationManager getNotificationManager(Context context) {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) context.getSystemService("notification");
        }
        return this.notificationManager;
    }

    /**
     * Removes the notification posted with id action. For the alert ids 1000 and 2000 and the
     * pollution ids 1001 and 2001 it first sends a VCoreNtTransfer message. That message uses the
     * same channel and tag as the matching atomic send, built with 1 where the send path uses 0.
     * The two alert branches differ only in the last flag given to putAlertInfo, and other ids
     * skip the transfer step. Any exception is logged and swallowed, and one thrown before the
     * last step also skips the system cancel.
     */
    public final void cancelNotification(Context context, int action) {
        try {
            if (action == 1000) {
                WeatherApplication.instance.putAlertInfo("", "", "", true);
                VCoreNtVTO.Builder builder = new VCoreNtVTO.Builder(1, "weather_notification_channel_2", "AtomicNotificationWeatherAlert");
                builder.displayFlags = 17;
                VCoreNtTransfer.send(context, new VCoreNtVTO(builder), null);
            } else if (action == 2000) {
                WeatherApplication.instance.putAlertInfo("", "", "", false);
                VCoreNtVTO.Builder builder = new VCoreNtVTO.Builder(1, "weather_notification_channel_2", "AtomicNotificationWeatherAlert");
                builder.displayFlags = 17;
                VCoreNtTransfer.send(context, new VCoreNtVTO(builder), null);
            } else if (action == 1001) {
                VCoreNtVTO.Builder builder = new VCoreNtVTO.Builder(1, "weather_notification_channel_1", "AtomicNotificationWeatherPollute");
                builder.displayFlags = 17;
                VCoreNtTransfer.send(context, new VCoreNtVTO(builder), null);
            } else if (action == 2001) {
                VCoreNtVTO.Builder builder = new VCoreNtVTO.Builder(1, "weather_notification_channel_1", "AtomicNotificationWeatherPollute");
                builder.displayFlags = 17;
                VCoreNtTransfer.send(context, new VCoreNtVTO(builder), null);
            }
            // Runs for every action; 1001 is also the fixed id used by
            // sendTomorrowWarnNotification, so cancelling 1001 removes a tomorrow warning as well.
            getNotificationManager(context).cancel(action);
        } catch (Exception e) {
            StringHelper.logException(e, new StringBuilder("cancelNotification err,"), "NotificationUtils");
        }
    }

    /**
     * Asks the system notification service whether the app may post at all, by calling the
     * non-public getService on NotificationManager and then areNotificationsEnabledForPackage with
     * this package name and uid. The service object is fetched once and cached in
     * notificationService. Any reflective failure leaves isOpen false, so a missing method reads
     * as notifications switched off.
     */
    public final boolean isNotificationMainSwitchEnabled() {
        ApplicationInfo appInfo = WeatherApplication.instance.getApplicationInfo();
        String pkg = WeatherApplication.instance.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        boolean isOpen = false;
        try {
            if (this.notificationManager == null) {
                this.notificationManager = getNotificationManager(WeatherApplication.instance);
            }
            if (this.notificationService == null) {
                Method m = this.notificationManager.getClass().getDeclaredMethod("getService");
                m.setAccessible(true);
                this.notificationService = m.invoke(this.notificationManager);
            }
            // The method is looked up on the runtime class of the service object on every call;
            // only the service object itself is cached.
            Method m_areNotificationsEnabled = this.notificationService.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            m_areNotificationsEnabled.setAccessible(true);
            // The cast unboxes the result, so a null return throws and falls into the catch, which
            // keeps false.
            isOpen = (Boolean) m_areNotificationsEnabled.invoke(this.notificationService, pkg, uid);
        } catch (Exception e) {
            WeatherLog.debug("NotificationUtils", "isNotificationMainSwitchEnabled exception = " + e.getMessage());
        }
        StringHelper.logBoolean("isNotificationMainSwitchEnabled isOpen=", isOpen, "NotificationUtils");
        return isOpen;
    }

    /**
     * Reads the channel's importance through reflection and treats any value but 0 as enabled. The
     * start value -1 stays when a step throws, for example when getNotificationChannel returns
     * null for an unknown id and the following getClass call fails, so that case is reported as
     * enabled.
     */
    public final boolean isChannelEnabled(String channelId) {
        int importance = -1;
        try {
            if (this.notificationManager == null) {
                this.notificationManager = getNotificationManager(WeatherApplication.instance);
            }
            Method m_getNotificationChannel = this.notificationManager.getClass().getDeclaredMethod("getNotificationChannel", String.class);
            m_getNotificationChannel.setAccessible(true);
            Object notificationChannel = m_getNotificationChannel.invoke(this.notificationManager, channelId);
            Method m_getImportance = notificationChannel.getClass().getDeclaredMethod("getImportance");
            m_getImportance.setAccessible(true);
            importance = (Integer) m_getImportance.invoke(notificationChannel);
        } catch (Exception e) {
            WeatherLog.debug("NotificationUtils", "isChannelEnabled e = " + e.getMessage());
        }
        // 0 is NotificationManager.IMPORTANCE_NONE, the importance a channel has when the user has
        // blocked it.
        boolean isOpen = importance != 0;
        WeatherLog.debug("NotificationUtils", "isChannelEnabled channelId=" + channelId + ",isOpen=" + isOpen);
        return isOpen;
    }

    /**
     * The channel check runs only when the app-level switch is on, so an app-level off always
     * gives false whatever the channel state is.
     */
    public final boolean isNotificationEnabled(String channelId) {
        boolean enabled = false;
        try {
            enabled = isNotificationMainSwitchEnabled();
            if (enabled) {
                enabled = isChannelEnabled(channelId);
            }
        } catch (Exception e) {
            WeatherLog.debug("NotificationUtils", "e1 = " + e.getMessage());
        }
        WeatherLog.debug("NotificationUtils", "isNotificationEnabled channelId=" + channelId + ",isOpen=" + enabled);
        return enabled;
    }

    /**
     * Reports that a notification reached the user. When notifications are enabled for channelId
     * and data collection is on, it sends event 00118|014 with a channel-dependent notify label
     * and any non-empty extras. When notifications are disabled it reports the unarrived case with
     * code 103. When notifications are enabled but collection is off, nothing is sent.
     */
    public final void collectNotifyEvent(int type, String channelId, String pushId, String alertType, String alertLevel) {
        if (isNotificationEnabled(channelId)) {
            WeatherUtils cu = WeatherUtils.getInstance();
            if (cu.isDataCollectEnabled()) {
                WeatherLog.debug("WeatherDataCollect", "collectNotifySingleEventArrived" + "[chanelID=" + channelId + " pushId=" + pushId + " type=" + type + "]");
                // The event time is set 30 seconds after now; the argument after it parses to
                // 3000.
                long systemTime = System.currentTimeMillis() + ((long) 30000);
                HashMap<String, String> event = new HashMap<>();
                Context context = WeatherApplication.instance.getApplicationContext();
                // Default label, kept for channel_4, channel_5 and any unknown id; the matches
                // below ignore case.
                String notifyType = context.getString(R.string.weather_subscribe_notification_title);
                if ("weather_notification_channel_0".equalsIgnoreCase(channelId)) {
                    notifyType = context.getString(R.string.tomorrow_weather_forecast);
                } else if ("weather_notification_channel_1".equalsIgnoreCase(channelId)) {
                    notifyType = context.getString(R.string.pollutant_alert_notification_title);
                } else if ("weather_notification_channel_2".equalsIgnoreCase(channelId)) {
                    notifyType = context.getString(R.string.alert_notification_title);
                } else if ("weather_notification_channel_3".equalsIgnoreCase(channelId)) {
                    notifyType = context.getString(R.string.actively_notification_title);
                }
                event.put("notify", notifyType);
                // -1 means no type, which sendNotificationNow passes for channel_0, so inform_type
                // is then left out.
                if (type != -1) {
                    event.put("inform_type", DcReporter.mapWeatherTypeCode(type));
                }
                // Null or empty strings are skipped here and in the next two checks, so those keys
                // are simply absent from the event.
                if (!TextUtils.isEmpty(pushId)) {
                    event.put("content_id", pushId);
                }
                if (!TextUtils.isEmpty(alertType)) {
                    event.put("warn_type", alertType);
                }
                if (!TextUtils.isEmpty(alertLevel)) {
                    event.put("warn_level", alertLevel);
                }
                VcdcTracker.getInstance().sendSingleEvent(
                        "00118|014",
                        systemTime,
                        Long.parseLong("3000"),
                        event
                );
            }
            return;
        }
        DcReporter.collectNotifySingleEventUnArrived(103, channelId, pushId);
    }

    /**
     * Posts a weather alert for cityName on channel_2 with id action. It builds the activity
     * intent from the alert data and wraps it in a broadcast to NotificationReceiver. When the
     * atomic path is available, the alert has atomShow set and its type is 0, it sends a
     * ContentTemp01 card with a capsule through VCoreNtTransfer; otherwise it posts a standard
     * notification with a drawn level icon. The event is reported in both cases. A null entry
     * returns after the first log line without posting or reporting.
     */
    public final void sendNotificationWithIconNow(final Context context, String title, String content, final int action, WeatherAlertNotifyEntry weatherAlertEntry, final String cityName) {
        WeatherLog.info("NotificationUtils", "sendNotificationWithIconNow tag = " + action + ",title = " + title + ",content = " + content + ",channelId = weather_notification_channel_2" + ",weatherAlertEntry=" + weatherAlertEntry);
        if (weatherAlertEntry == null) {
            return;
        }
        WeatherUtils cu = WeatherUtils.getInstance();
        String cityId = weatherAlertEntry.getLocationKey();
        weatherAlertEntry.getType();
        boolean atomShow = weatherAlertEntry.isAtomShow();
        WeatherLog.debug("NotificationUtils", "sendNotificationWithIconNow atomShow = " + atomShow);
        WeatherAlertNotifyEntry.AlertData alertData = weatherAlertEntry.getData();
        String weatherUrl = alertData.getUrl();
        Intent intent;
        // A valid alert URL opens the web page; anything else opens the city alert screen, and
        // either target gets the same extras below.
        if (NetUtils.isValidUrl(weatherUrl)) {
            intent = new Intent(context, WebActivity.class).putExtra("url", weatherUrl);
        } else {
            intent = new Intent(context, CityAlertActivity.class);
        }
        String alertType = alertData.getAlertType();
        String alertText = alertData.getAlertText();
        alertData.getPublisher();
        String alertLevel = alertData.getAlertLevel();
        String description = alertData.getDescription();
        intent.putExtra("tag", action);
        intent.putExtra("notifyType", 0);
        intent.putExtra("city", cityName);
        intent.putExtra("cityId", cityId);
        intent.putExtra("foreign", WeatherUtils.isRenvoTro(cityId));
        intent.putExtra("alertText", alertText);
        intent.putExtra("pushId", weatherAlertEntry.getPushId());
        intent.putExtra("type", weatherAlertEntry.getType());
        intent.putExtra("warn_type", alertType);
        intent.putExtra("warn_level", alertLevel);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_from_notify", true);
        // The notification never starts the activity directly: NotificationReceiver gets the
        // channel, a target name and the full activity intent as extras and handles the click.
        Intent intentReceiver = new Intent(context, NotificationReceiver.class).putExtra("notification_channel", "weather_notification_channel_2");
        intentReceiver.putExtra("notification_uri", "CityAlertActivity");
        intentReceiver.putExtra("notification_intent_data", intent);
        // The request code is action, so alerts with different ids keep separate pending intents,
        // while a repeat with the same id updates the extras of the existing one.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, action, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Drawable alertIcon = cu.getAlertDrawable(alertType, alertLevel);
        // Loaded here for the capsule level check further down; the atomic branch loads the same
        // array again through cu.resources for the card icon.
        String[] alertLevels = context.getResources().getStringArray(R.array.alert_level_array);

        // From Android 12 (S) on only the version query must pass; below it the isShowOnSb switch
        // must also be set.
        boolean isVcore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                app.vcore.switches.JoviVersionSupport.queryVersionSupport(context) :
                app.vcore.switches.JoviVersionSupport.queryVersionSupport(context) && app.vcore.switches.VCoreNtSwitchSupport.isShowOnSb;
        WeatherLog.debug("NotificationUtils", "Vcore notification status:true//" + app.vcore.switches.VCoreNtSwitchSupport.isShowOnSb + "//" + app.vcore.switches.JoviVersionSupport.queryVersionSupport(context));

        // Icons and pixel sizes below use the WeatherUtils context rather than the caller's
        // context.
        final Context appContext = cu.context;
        // The standard path is taken when any of the three conditions fails: no atomic support,
        // atomShow false, or a type other than 0.
        if (!isVcore || !atomShow || weatherAlertEntry.getType() != 0) {
            Notification.Builder builder = new Notification.Builder(context)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(mPendingIntent);

            Bundle extras = new Bundle();
            // The w drawable goes into the extras as the summary icon resource, while the b
            // drawable is set as the small icon.
            extras.putInt("vivo.summaryIconRes", R.drawable.android_logo_w_png);
            builder.setSmallIcon(R.drawable.android_logo_b_png).setExtras(extras);

            // Large icon geometry: a 36 dp square with the 24 dp alert drawable centred in it. If
            // dpToPx multiplies by a density of 3.0, that gives 108 px and 72 px, so padding is 18
            // and the drawable bounds run from 18 to 90.
            int alert_image_padding = WeatherUtils.dpToPx(appContext, 36.0f);
            int alert_image_width = WeatherUtils.dpToPx(appContext, 24.0f);
            int padding = (alert_image_padding - alert_image_width) / 2;
            int paddingright = padding + alert_image_width;
            WeatherLog.debug("WeatherUtils", "notifyIconSize=" + alert_image_padding + ",alertImgSize=" + alert_image_width + ",leftTop=" + padding + ",rightBottom=" + paddingright);


            // A drawable that is not fully opaque needs an alpha channel, so ARGB_8888 is used
            // unless it reports OPAQUE, in which case the smaller RGB_565 format is enough.
            Bitmap bitmap = Bitmap.createBitmap(
                    alert_image_padding,
                    alert_image_padding,
                    alertIcon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565
            );
            Canvas canvas = new Canvas(bitmap);
            // The level colour fills the whole square first, so the drawable is painted on top of
            // it.
            canvas.drawColor(cu.getAlertLevelColor(alertLevel));
            alertIcon.setBounds(padding, padding, paddingright, paddingright);

            alertIcon.draw(canvas);
            builder.setLargeIcon(bitmap);

            // Marks this post as the summary notification of the weather_alert_group group.
            builder.setGroup("weather_alert_group");
            builder.setGroupSummary(true);

            // DEFAULT_ALL asks for default sound, vibration and lights; on platforms with channels
            // the channel's own settings decide these instead.
            builder.setDefaults(Notification.DEFAULT_ALL);

            builder.setTicker(context.getResources().getString(R.string.app_name));

            // setChannelId is called reflectively so the same code runs where Notification.Builder
            // lacks it; there the call is skipped.
            invokeMethodSafe(getMethodSafe(Notification.Builder.class, "setChannelId", String.class),
                    builder,
                    "weather_notification_channel_2"
            );

            Notification notification = builder.build();
            // -33 is ~0x20, which clears FLAG_NO_CLEAR so the posted notification can be dismissed
            // by the user.
            notification.flags &= -33;
            // Cancelling first removes any notification already shown under this id, so notify
            // posts it fresh instead of updating it in place.
            getNotificationManager(context).cancel(action);
            getNotificationManager(context).notify(action, notification);
        } else {
            // Adding atomic_nf and asking again with the same request code yields the same
            // PendingIntent as mPendingIntent, because extras do not count when pending intents
            // are matched; FLAG_UPDATE_CURRENT writes the new extra into it.
            intentReceiver.putExtra("atomic_nf", "atomic_nf");
            PendingIntent clickIntent = PendingIntent.getBroadcast(context, action, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Icon alertIconWithRes = Icon.createWithResource(appContext, R.drawable.bg_alert_default_icon);
            String[] alert_level_array = cu.resources.getStringArray(R.array.alert_level_array);
            // If any of the three level icon maps is null, all three are replaced with empty maps,
            // so every lookup then falls back to the _none drawables.
            if (cu.level5AlertIcons == null || cu.level4AlertIcons == null || cu.level3AlertIcons == null) {
                cu.level5AlertIcons = new HashMap();
                cu.level4AlertIcons = new HashMap();
                cu.level3AlertIcons = new HashMap();
            }
            Icon iconLevel5;

            // Icon choice runs through three stages, each either picking a level-specific icon or
            // passing the previous result on. For an empty level the last stage wins and the
            // level-3 map icon is used. A level equal to entry 3 of the array gets the default
            // icon at the first stage, then the level-4 icon, which the last stage keeps. A level
            // matching none of entries 2 to 4 ends with bg_alert_default_icon.
            if (TextUtils.isEmpty(alertLevel) || alertLevel.equals(alert_level_array[2])) {
                if (cu.level5AlertIcons.containsKey(alertType)) {
                    // Map values are drawable resource ids keyed by alert type; a type without an
                    // entry uses that level's _none drawable.
                    Icon iconWithResource = Icon.createWithResource(appContext, (Integer) cu.level5AlertIcons.get(alertType));
                    iconLevel5 = iconWithResource;
                } else {
                    Icon iconWithResource2 = Icon.createWithResource(appContext, R.drawable.atom_notification_icon_alert_5_none);
                    iconLevel5 = iconWithResource2;
                }
            } else {
                iconLevel5 = alertIconWithRes;
            }
            Icon iconLevel42 = TextUtils.isEmpty(alertLevel) || alertLevel.equals(alert_level_array[3]) ? cu.level4AlertIcons.containsKey(alertType) ? Icon.createWithResource(appContext, (Integer) cu.level4AlertIcons.get(alertType)) : Icon.createWithResource(appContext, R.drawable.atom_notification_icon_alert_4_none) : iconLevel5;
            Icon iconLevel3 = TextUtils.isEmpty(alertLevel) || alertLevel.equals(alert_level_array[4]) ? cu.level3AlertIcons.containsKey(alertType) ? Icon.createWithResource(appContext, (Integer) cu.level3AlertIcons.get(alertType)) : Icon.createWithResource(appContext, R.drawable.atom_notification_icon_alert_3_none) : iconLevel42;
            // Card text: in Chinese an alert type longer than four characters is shown as is and a
            // shorter one gets the weather_warning string appended; in other languages the alert
            // description is shown.
            String cardContent = WeatherUtils.isChineseLanguage() ? alertType.length() > 4 ? alertType : alertType + context.getString(R.string.weather_warning) : description;
            ContentTemp01.Builder alertCardBuilder = new ContentTemp01.Builder();
            alertCardBuilder.icon = iconLevel3;
            alertCardBuilder.title = cityName;
            alertCardBuilder.content = cardContent;
            ContentTemp01 alertCard = new ContentTemp01(alertCardBuilder);

            CapsuleElement capsuleElement = new CapsuleElement();
            Icon capsuleIcon;
            // only the two highest alert levels get a drawn capsule icon
            if (alertLevels[4].equals(alertLevel) || alertLevels[5].equals(alertLevel)) {
                // Same 36 dp square with a centred 24 dp drawable as the large icon, but without a
                // background fill; the level colour is set on capsuleElement.color instead.
                int mIslandIconWidth = WeatherUtils.dpToPx(appContext, 36.0f);
                int alertImgSize = WeatherUtils.dpToPx(appContext, 24.0f);
                int leftTop = (mIslandIconWidth - alertImgSize) / 2;
                int rightBottom = leftTop + alertImgSize;
                WeatherLog.debug("WeatherUtils", "notifyIconSize=" + mIslandIconWidth + ",alertImgSize=" + alertImgSize + ",leftTop=" + leftTop + ",rightBottom=" + rightBottom);
                Bitmap alertBitmap = Bitmap.createBitmap(mIslandIconWidth, mIslandIconWidth, alertIcon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(alertBitmap);
                alertIcon.setBounds(leftTop, leftTop, rightBottom, rightBottom);

                alertIcon.draw(canvas);
                capsuleIcon = Icon.createWithBitmap(alertBitmap);
                capsuleElement.color = cu.getAlertLevelColor(alertLevel);
            } else {
                // Other levels leave the capsule with no icon and no colour.
                capsuleIcon = null;
            }
            capsuleElement.icon = capsuleIcon;
            // The capsule times out 10 seconds after it is built.
            capsuleElement.timeout = System.currentTimeMillis() + 10000;
            capsuleElement.clickIntent = clickIntent;

            // One report string, ending with the alert push id, is reused for the click, exposure
            // and scroll-removal reports.
            String descriptionReport = "server:" + context.getResources().getString(R.string.server_type) + "&server_info:inf_name:" + context.getResources().getString(R.string.server_info_name) + "#status:" + context.getResources().getString(2131690169) + "#id:" + weatherAlertEntry.getPushId();
            Bundle extra = new Bundle();
            extra.putString("clickReport", descriptionReport);
            extra.putString("exposureReport", descriptionReport);
            extra.putString("scrollRemoveReport", descriptionReport);
            // Combined description of the city label, city name, alert text and description,
            // stored in the extras as JSON through Gson.
            String overallDescription = context.getResources().getString(R.string.city_text) + cityName + "," + alertText + "," + description;
            WeatherAlertNotifyEntry.SuperXContentDescriptions superXContentDescriptions = new WeatherAlertNotifyEntry.SuperXContentDescriptions();
            superXContentDescriptions.overallDescription = overallDescription;
            String superXContentDescriptionsJsonData = new Gson().toJson(superXContentDescriptions);
            extra.putString("contentDescriptions", superXContentDescriptionsJsonData);

            // Same channel and tag that cancelNotification uses for ids 1000 and 2000, here with 0
            // as the first argument.
            VCoreNtVTO.Builder notificationVTO = new VCoreNtVTO.Builder(0, "weather_notification_channel_2", "AtomicNotificationWeatherAlert");
            notificationVTO.displayFlags = 17;
            notificationVTO.contentTemplate = alertCard;
            notificationVTO.importance = 1;
            notificationVTO.priority = 2;
            // 21600000 ms puts the expiry six hours after sending.
            notificationVTO.expireTime = System.currentTimeMillis() + 21600000;
            notificationVTO.showFloat = true;
            notificationVTO.showCapsule = true;
            notificationVTO.contentIntent = clickIntent;
            notificationVTO.capsuleElement = capsuleElement;
            notificationVTO.extras = extra;
            // The callback only logs the result code; a failed transfer is not retried and does
            // not fall back to the standard notification.
            VCoreNtTransfer.send(context, new VCoreNtVTO(notificationVTO), new ITransferCallback.Stub() {
                @Override
                public void onResult(int code, Response response) {
                    WeatherLog.debug("NotificationUtils", "alert code:" + code + ";Response:" + response.toString());
                }
            });
        }
        // Runs after either path without waiting for the transfer callback, so the report does not
        // depend on whether the transfer succeeded.
        collectNotifyEvent(weatherAlertEntry.getType(), "weather_notification_channel_2", weatherAlertEntry.getPushId(), alertType, alertLevel);
    }

    /**
     * Posts a general weather or pollution notification with id action on channelId. Type 1
     * entries open their URL in WebActivity and everything else opens WeatherMain, with the click
     * routed through NotificationReceiver as in the alert method. When the atomic path is
     * supported and atomShow is set, type 1 entries go to VCoreNtTransfer as a ContentTemp03 AQI
     * card on channel_1. All other cases post a standard notification that times out after 24
     * hours.
     */
    public final void sendNotificationNow(
            Context context,
            String title,
            String content,
            int action,
            String channelId,
            BaseNotifyEntry weatherEntry
    ) {
        Intent intent;
        Intent intentReceiver = new Intent(context, NotificationReceiver.class);
        // A null entry or any type but 1 opens the main screen.
        if (weatherEntry == null || 1 != weatherEntry.getType()) {
            intent = new Intent(context, WeatherMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("is_from_notify", true);
            intentReceiver.putExtra("notification_uri", "WeatherMain");
            intentReceiver.putExtra("notification_channel", channelId);
        } else {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("weather_url", weatherEntry.getUrl());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("is_from_notify", true);
            intentReceiver.putExtra("notification_uri", "WebActivity");
            intentReceiver.putExtra("notification_channel", channelId);
        }
        String cityId = "";
        if (weatherEntry != null) {
            intent.putExtra("pushId", weatherEntry.getPushId());
            intent.putExtra("type", weatherEntry.getType());
            cityId = weatherEntry.getLocationKey();
        }
        PendingIntent pendingIntent;
        // Without a city id the pending intent uses the fixed request code 1, so such
        // notifications share and update one pending intent; with a city id it uses action and
        // also passes getCityPosition of that id as pos.
        if (TextUtils.isEmpty(cityId)) {
            intentReceiver.putExtra("notification_intent_data", intent);
            pendingIntent = PendingIntent.getBroadcast(context, 1, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent.putExtra("pos", WeatherUtils.getInstance().getCityPosition(cityId));
            intentReceiver.putExtra("notification_intent_data", intent);
            pendingIntent = PendingIntent.getBroadcast(context, action, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        boolean atomShow = weatherEntry.isAtomShow();
        StringHelper.logBoolean("sendNotificationNow atomShow = ", atomShow, "NotificationUtils");
        // Same support rule as in the alert method, kept here as 1 or 0.
        int isVcore = 1;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (!app.vcore.switches.JoviVersionSupport.queryVersionSupport(context) || !app.vcore.switches.VCoreNtSwitchSupport.isShowOnSb) {
                isVcore = 0;
            }
        } else if (!app.vcore.switches.JoviVersionSupport.queryVersionSupport(context)) {
            isVcore = 0;
        }
        WeatherLog.debug("NotificationUtils", "Vcore notification status:true//" + app.vcore.switches.VCoreNtSwitchSupport.isShowOnSb + "//" + app.vcore.switches.JoviVersionSupport.queryVersionSupport(context));
        // aqiLevel is used only by the atomic branch below.
        int aqiLevel = adbase.WeatherUtils.getAqiLevel(weatherEntry.getAqi());
        if (isVcore == 0 || !atomShow || weatherEntry.getType() != 1) {
            Notification.Builder builder = new Notification.Builder(context).setWhen(System.currentTimeMillis()).setShowWhen(true).setContentTitle(title).setContentText(content).setAutoCancel(true).setContentIntent(pendingIntent);
            // 86400000 ms: the system removes the notification after 24 hours if it is still
            // shown.
            builder.setTimeoutAfter(86400000L);

            Bundle extras = new Bundle();
            extras.putInt("vivo.summaryIconRes", R.drawable.android_logo_w_png);
            builder.setSmallIcon(R.drawable.android_logo_b_png).setExtras(extras);

            // Default sound, vibration and lights and the ticker text are requested only for
            // channel_1.
            if ("weather_notification_channel_1".equals(channelId)) {
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setTicker(context.getResources().getString(R.string.app_name));
            }

            invokeMethodSafe(
                    getMethodSafe(Notification.Builder.class, "setChannelId", String.class),
                    builder,
                    channelId
            );

            // Type 1 entries reach this branch only when the atomic path is unavailable or
            // atomShow is false, and then get the webview_default large icon.
            if (weatherEntry.getType() == 1) {
                Drawable largeIcon = context.getDrawable(R.drawable.webview_default);
                builder.setLargeIcon(WeatherUtils.drawableToBitmap(largeIcon));
            }

            Notification notification = builder.build();
            notification.flags &= -33;
            getNotificationManager(context).cancel(action);
            getNotificationManager(context).notify(action, notification);
        } else {
            intentReceiver.putExtra("atomic_nf", "atomic_nf");
            PendingIntent clickIntent = PendingIntent.getBroadcast(context, action, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String pollutionStr = "";
            // The subtitle depends on aqiLevel: 4 gives the good or pollution_title text, 5 gives
            // bad or serious_pollution_title, and any other level leaves it empty. Only level 5
            // uses the serious icon set and the level-6 colour; every other level, 4 included,
            // uses the light set and the level-5 colour.
            if (aqiLevel == 4) {
                if (WeatherUtils.isChineseLanguage()) {
                    pollutionStr = context.getResources().getString(R.string.good);
                } else {
                    pollutionStr = context.getResources().getString(R.string.pollution_title);
                }
            }
            int backgroundColorRes;
            int iconWithResource;
            int bitmapId;
            if (aqiLevel == 5) {
                pollutionStr = WeatherUtils.isChineseLanguage() ?
                        context.getResources().getString(R.string.bad) :
                        context.getResources().getString(R.string.serious_pollution_title);

                iconWithResource = R.drawable.atom_notification_icon_true_color_serious;
                bitmapId = R.drawable.atom_notification_icon_aqi_encompass_serious;
                backgroundColorRes = R.color.notification_level_6_color;
            } else {
                iconWithResource = R.drawable.atom_notification_icon_true_color_light;
                bitmapId = R.drawable.atom_notification_icon_aqi_encompass_light;
                backgroundColorRes = R.color.notification_level_5_color;
            }

            ContentTemp03.Builder cardBuilder = new ContentTemp03.Builder();
            cardBuilder.title = weatherEntry.getArea();
            cardBuilder.label = "AQI";
            // The AQI value is shown as text both here in the card and in the capsule title below.
            cardBuilder.value = "" + weatherEntry.getAqi();
            cardBuilder.textColor = context.getColor(R.color.pollutant_collapsed_text_color);
            cardBuilder.useBackgroundColor = true;
            cardBuilder.backgroundColor = context.getColor(backgroundColorRes);
            cardBuilder.subTitle = pollutionStr;
            // The drawable resource is decoded to a bitmap and wrapped as an Icon; the capsule
            // icon below is made the same way.
            cardBuilder.icon = Icon.createWithBitmap(BitmapFactory.decodeResource(context.getResources(), bitmapId));
            ContentTemp03 cardElement = new ContentTemp03(cardBuilder);

            CapsuleElement capsuleElement = new CapsuleElement();
            capsuleElement.icon = Icon.createWithBitmap(BitmapFactory.decodeResource(context.getResources(), iconWithResource));
            capsuleElement.timeout = System.currentTimeMillis() + 10000;
            capsuleElement.title = "" + weatherEntry.getAqi();
            capsuleElement.clickIntent = clickIntent;

            // Report string built as in the alert method but with a different status string,
            // ending with this entry's push id.
            String descriptionReport = "server:" + context.getResources().getString(R.string.server_type) + "&server_info:inf_name:" + context.getResources().getString(R.string.server_info_name) + "#status:" + context.getResources().getString(2131690170) + "#id:" + weatherEntry.getPushId();
            Bundle extra = new Bundle();
            extra.putString("clickReport", descriptionReport);
            extra.putString("exposureReport", descriptionReport);
            extra.putString("scrollRemoveReport", descriptionReport);
            String city = context.getResources().getString(R.string.city_text);
            String aqi = context.getResources().getString(R.string.pollutant_std_title);
            // Combined description of the city label, city, entry title and AQI, with a trailing
            // comma, stored as JSON.
            String overallDescription = city + weatherEntry.getCity() + "," + weatherEntry.getTitle() + "," + aqi + weatherEntry.getAqi() + ",";
            WeatherAlertNotifyEntry.SuperXContentDescriptions superXContentDescriptions = new WeatherAlertNotifyEntry.SuperXContentDescriptions();
            superXContentDescriptions.overallDescription = overallDescription;
            String superXContentDescriptionsJsonData = new Gson().toJson(superXContentDescriptions);
            extra.putString("contentDescriptions", superXContentDescriptionsJsonData);

            // Always channel_1 and the pollution tag whatever channelId was passed; this pair
            // matches what cancelNotification uses for 1001 and 2001.
            VCoreNtVTO.Builder notificationVTO = new VCoreNtVTO.Builder(0, "weather_notification_channel_1", "AtomicNotificationWeatherPollute");
            notificationVTO.displayFlags = 17;
            notificationVTO.contentTemplate = cardElement;
            notificationVTO.importance = 3;
            notificationVTO.priority = 2;
            // Expires six hours after sending, like the alert card.
            notificationVTO.expireTime = System.currentTimeMillis() + 21600000;
            notificationVTO.showFloat = true;
            notificationVTO.showCapsule = true;
            notificationVTO.capsuleElement = capsuleElement;
            notificationVTO.contentIntent = clickIntent;
            notificationVTO.extras = extra;
            VCoreNtTransfer.send(context, new VCoreNtVTO(notificationVTO), new ITransferCallback.Stub() {
                @Override
                public void onResult(int code, Response response) {
                    WeatherLog.debug("NotificationUtils", "air pollution code:" + code + ";Response:" + response.toString());
                }
            });
        }
        // channel_0 reports with type -1 and no push id, so that event carries only the notify
        // label.
        if ("weather_notification_channel_0".equals(channelId)) {
            collectNotifyEvent(-1, channelId, null, null, null);
        } else {
            collectNotifyEvent(weatherEntry.getType(), channelId, weatherEntry.getPushId(), null, null);
        }
        StringHelper.appendAndLogText(new StringBuilder("sendNotificationNow tag = " + action + ",title = " + title + ",content = " + content + ",channelId = " + channelId + ",areaId = "), cityId, "NotificationUtils");
    }

    /**
     * Posts tomorrow's warning as a standard notification on channel_1 with the fixed id and
     * request code 1001, so each new warning replaces the previous one. A non-empty URL opens
     * WebActivity and is also passed to NotificationReceiver as the target name; otherwise
     * WeatherMain opens. The large icon depends on the entry type and its temp type, and the event
     * is reported after posting.
     */
    public final void sendTomorrowWarnNotification(Context context, String title, String content, TomorrowWarnEntry tomorrowWarnEntry) {
        if (tomorrowWarnEntry == null) {
            return;
        }
        String weatherUrl = tomorrowWarnEntry.getUrl();
        Intent intent = null;
        if (!TextUtils.isEmpty(weatherUrl)) {
            intent = new Intent(context, WebActivity.class).putExtra("url", weatherUrl);
        } else {
            intent = new Intent(context, WeatherMain.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_from_notify", true);
        Intent intentReceiver = new Intent(context, NotificationReceiver.class).putExtra("notification_channel", "weather_notification_channel_1");
        if (!TextUtils.isEmpty(weatherUrl)) {
            // Here the receiver's notification_uri carries the URL itself, where the other send
            // methods pass an activity name.
            intentReceiver.putExtra("notification_uri", weatherUrl);
        } else {
            intentReceiver.putExtra("notification_uri", "WeatherMain");
        }
        intent.putExtra("pushId", tomorrowWarnEntry.getPushId());
        intent.putExtra("type", tomorrowWarnEntry.getType());
        String locationKey = tomorrowWarnEntry.getLocationKey();
        // The city position is added only when the location key is non-empty.
        if (!TextUtils.isEmpty(locationKey)) {
            WeatherUtils cu = WeatherUtils.getInstance();
            intent.putExtra("pos", cu.getCityPosition(locationKey));
        }
        intentReceiver.putExtra("notification_intent_data", intent);
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 1001, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The timeout is 24 hours, 86400000 ms, after which the system removes the notification if
        // still shown.
        Notification.Builder builder = new Notification.Builder(context).setWhen(System.currentTimeMillis()).setShowWhen(true).setContentTitle(title).setContentText(content).setAutoCancel(true).setContentIntent(mPendingIntent).setTimeoutAfter(24L * 3600000);
        Bundle extra_builder = new Bundle();
        extra_builder.putInt("vivo.summaryIconRes", R.drawable.android_logo_w_png);
        builder.setSmallIcon(R.drawable.android_logo_b_png).setExtras(extra_builder);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setTicker(context.getResources().getString(R.string.app_name));
        // Types come in pairs that share an icon: 7/13 use the _wind drawables, 8/14 _storm, 4/10
        // _rain and 6/12 _cold, each with the sun drawable for temp type "1" and the moon one for
        // "2"; 5/11 always use forecast_hot. Any other type, or another temp type within a pair,
        // leaves no large icon.
        switch (tomorrowWarnEntry.getType()) {
            case 7:
            case 13:
                if ("1".equals(tomorrowWarnEntry.getTempType())) {
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(context.getDrawable(R.drawable.forecast_sun_wind)));
                } else if ("2".equals(tomorrowWarnEntry.getTempType())) {
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(context.getDrawable(R.drawable.forecast_moon_wind)));
                }
                break;
            case 8:
            case 14:
                if ("1".equals(tomorrowWarnEntry.getTempType())) {
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(context.getDrawable(R.drawable.forecast_sun_storm)));
                } else if ("2".equals(tomorrowWarnEntry.getTempType())) {
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(context.getDrawable(R.drawable.forecast_moon_storm)));
                }
                break;
            case 4:
            case 10:
                if ("1".equals(tomorrowWarnEntry.getTempType())) {
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(context.getDrawable(R.drawable.forecast_sun_rain)));
                } else if ("2".equals(tomorrowWarnEntry.getTempType())) {
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(context.getDrawable(R.drawable.forecast_moon_rain)));
                }
                break;
            case 5:
            case 11:
                builder.setLargeIcon(WeatherUtils.drawableToBitmap(context.getDrawable(R.drawable.forecast_hot)));
                break;
            case 6:
            case 12:
                if ("1".equals(tomorrowWarnEntry.getTempType())) {
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(context.getDrawable(R.drawable.forecast_sun_cold)));
                } else if ("2".equals(tomorrowWarnEntry.getTempType())) {
                    builder.setLargeIcon(WeatherUtils.drawableToBitmap(context.getDrawable(R.drawable.forecast_moon_cold)));
                }
                break;
        }

        invokeMethodSafe(
                getMethodSafe(Notification.Builder.class, "setChannelId", String.class),
                builder,
                "weather_notification_channel_1"
        );

        Notification notification = builder.build();
        notification.flags &= -33;
        getNotificationManager(context).cancel(1001);
        getNotificationManager(context).notify(1001, notification);
        collectNotifyEvent(tomorrowWarnEntry.getType(), "weather_notification_channel_1", tomorrowWarnEntry.getPushId(), null, null);
        StringHelper.appendAndLogText(new StringBuilder("sendNotificationNow tag = 1001,title = " + title + ",content = " + content + ",channelId = weather_notification_channel_1,areaId = "), locationKey, "NotificationUtils");
    }

    /**
     * Builds the caller's prepared builder, posts it under id action, then reports it. Business
     * type 1 sends its own event 014|10011 with eventId, update set to 1 and messageId, under the
     * same enabled and data-collection checks as collectNotifyEvent, including the unarrived
     * report with code 103. Other business types go through collectNotifyEvent.
     */
    public final void sendBusinessNotificationNow(Notification.Builder builder, Context context, int action, String channelId, BusinessEntry weatherEntry, String title, String content) {
        Notification notification = builder.build();
        // Same FLAG_NO_CLEAR clearing and cancel-then-notify order as the other standard posts, so
        // the notification can be dismissed and is posted fresh.
        notification.flags &= -33;
        getNotificationManager(context).cancel(action);
        getNotificationManager(context).notify(action, notification);
        if (weatherEntry.getData().getBusinessType() == 1) {
            String pushId = weatherEntry.getPushId();
            String eventId = weatherEntry.getData().getEventId();
            if (isNotificationEnabled(channelId)) {
                WeatherUtils cu = WeatherUtils.getInstance();
                if (cu.isDataCollectEnabled()) {
                    WeatherLog.debug("WeatherDataCollect", "collectEarthquakeNotifySingleEventArrived" + "[chanelID=" + channelId + " pushId=" + pushId + " eventId=" + eventId + "]");
                    // The event time is 30 seconds after now, as in collectNotifyEvent.
                    long systemTime = System.currentTimeMillis() + ((long) 30000);
                    HashMap<String, String> event = new HashMap<>();
                    if (!TextUtils.isEmpty(eventId)) {
                        event.put("eventId", eventId);
                    }
                    event.put("update", "1");
                    if (!TextUtils.isEmpty(pushId)) {
                        event.put("messageId", pushId);
                    }
                    VcdcTracker.getInstance().sendSingleEvent(
                            "014|10011",
                            systemTime,
                            Long.parseLong("3000"),
                            event
                    );
                }
            } else {
                DcReporter.collectNotifySingleEventUnArrived(103, channelId, pushId);
            }
        } else {
            collectNotifyEvent(weatherEntry.getType(), channelId, weatherEntry.getPushId(), null, null);
        }
        WeatherLog.info("NotificationUtils", "sendBussNotificationNow tag = " + action + ",title = " + title + ",content = " + content + ",channelId = " + channelId);
    }
}
