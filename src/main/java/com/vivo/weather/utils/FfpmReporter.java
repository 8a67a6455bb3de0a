/*
 * Sends problem reports for several weather features through reporting.FfpmReporter. Every static
 * report method follows one pattern: log a debug line, build a reporter from a numeric first
 * argument and the shared productId, set a fixed sub-type string, optionally set a reason, fill
 * numbered data slots, then call send. productId is the only shared state, and only getInstance
 * assigns it. So getInstance has to run before any report, or the reports carry whatever productId
 * held before, null at first. The singleton instance itself holds no per-report state.
 */
package com.vivo.weather.utils;

import android.view.View;

import com.vivo.weather.WeatherApplication;

import switches.listeners.ToggleDelegate;

/**
 * Static helpers that each build one reporting.FfpmReporter event with a fixed event id, an optional reason and
 * numbered params, then report it.
 */
public final class FfpmReporter implements ToggleDelegate {

  /**
   * Double-checked locking singleton; volatile makes the fully built instance visible to other
   * threads once the reference is published.
   */
  public static volatile FfpmReporter instance;

  /**
   * Read by every report method and written only once, under the lock in getInstance.
   */
  public static String productId;

  public static FfpmReporter getInstance() {
    WeatherLog.verbose("FfpmUtils", " FfpmUtils getInstance begin...");
    if (instance == null) {
      synchronized (FfpmReporter.class) {
        if (instance == null) {
          // productId is assigned before instance is published, so a thread that gets a non-null
          // instance back from this method also sees the product id.
          productId = WeatherUtils.getProductId(
                  WeatherApplication.instance.getApplicationContext());
          instance = new FfpmReporter();
        }
      }
    }
    return instance;
  }

  /**
   * 上报ffpm线上问题
   */
  public static void reportSearchCityAbnormal(String reason, String message, String hotCity) {
    WeatherLog.debug("FfpmUtils",
        "reportSearchCityAbnormal,10012_21,reason:" + reason + ",exception:" + message);
    // The reason goes into the reporter's own reason field rather than a data slot; slots 1 and 2
    // carry the message and the hotCity value.
    reporting.FfpmReporter ffpmReporter = new reporting.FfpmReporter(4, productId);
    ffpmReporter.setSubType("10012_21");
    ffpmReporter.setReason(reason);
    ffpmReporter.putData(1, message);
    ffpmReporter.putData(2, hotCity);
    ffpmReporter.send();
  }

  /**
   * 上报ffpm线上问题
   */
  public static void reportWeatherShareAbnormal(String reason, String message, String channum) {
    WeatherLog.debug("FfpmUtils",
        "reportWeatherShareAbnormal,10012_23,reason:" + reason + ",exception:" + message);
    reporting.FfpmReporter ffpmReporter = new reporting.FfpmReporter(4, productId);
    ffpmReporter.setSubType("10012_23");
    ffpmReporter.setReason(reason);
    ffpmReporter.putData(1, message);
    ffpmReporter.putData(2, channum);
    ffpmReporter.send();
  }

  /**
   * 上报ffpm线上问题
   */
  public static void reportNoticeAbnormal(String reason, String vaid, String readURL) {
    WeatherLog.debug("FfpmUtils", "reportNoticeAbnormal,10012_16,reason:" + reason + ",error:" + vaid);
    reporting.FfpmReporter ffpmReporter = new reporting.FfpmReporter(4, productId);
    ffpmReporter.setSubType("10012_16");
    ffpmReporter.setReason(reason);
    // Slot 1 is sent as an empty string and slot 3 is left unset. Slot 2 holds the value read from
    // NetUtils, while the caller's vaid argument goes to slot 4 and readURL to slot 5.
    ffpmReporter.putData(1, "");
    ffpmReporter.putData(2, NetUtils.getVaid(WeatherApplication.instance.getApplicationContext()));
    ffpmReporter.putData(4, vaid);
    ffpmReporter.putData(5, readURL);
    ffpmReporter.send();
  }

  public static void reportNorbeLiaAbnormal(String reason, String message) {
    WeatherLog.debug("FfpmUtils",
        "reportNorbeLiaAbnormal,10012_26,reason:" + reason + ",exception:" + message);
    // Unlike the search, share and notice reports, this one passes 3 as the first constructor
    // argument and fills only slot 1.
    reporting.FfpmReporter ffpmReporter = new reporting.FfpmReporter(3, productId);
    ffpmReporter.setSubType("10012_26");
    ffpmReporter.setReason(reason);
    ffpmReporter.putData(1, message);
    ffpmReporter.send();
  }

  public static void reportEarthquakeSwitchOpenFail(String msg, boolean vaid) {
    WeatherLog.debug("FfpmUtils", "reportEarthquakeSwitchOpenFail,10012_2,error:" + msg);
    // The boolean is sent as "1" or "0" in slot 4. No reason is set; msg goes to slot 3, after an
    // empty slot 1 and the NetUtils value in slot 2.
    String vaidStr = vaid ? "1" : "0";
    // Among these methods only this one builds its reporter with 2 as the first argument.
    reporting.FfpmReporter ffpmReporter = new reporting.FfpmReporter(2, productId);
    ffpmReporter.setSubType("10012_2");
    ffpmReporter.putData(1, "");
    ffpmReporter.putData(2, NetUtils.getVaid(WeatherApplication.instance.getApplicationContext()));
    ffpmReporter.putData(3, msg);
    ffpmReporter.putData(4, vaidStr);
    ffpmReporter.send();
  }

  public static void reportEarthquakeHistoryAbnormal(String reason, String message) {
    WeatherLog.debug("FfpmUtils", "reportEarthquakeHistoryAbnormal,10012_28,reason:" + reason
        + ",exception:" + message);
    // Only the message is attached, in slot 1, alongside the caller's reason.
    reporting.FfpmReporter ffpmReporter = new reporting.FfpmReporter(4, productId);
    ffpmReporter.setSubType("10012_28");
    ffpmReporter.setReason(reason);
    ffpmReporter.putData(1, message);
    ffpmReporter.send();
  }

  public static void reportRainPageHistoryAbnormal(String reason, String message, String historyid) {
    WeatherLog.debug("FfpmUtils",
        "reportRainPageHistoryAbnormal,10012_29,reason:" + reason + ",exception:" + message);
    reporting.FfpmReporter ffpmReporter = new reporting.FfpmReporter(4, productId);
    ffpmReporter.setSubType("10012_29");
    ffpmReporter.setReason(reason);
    ffpmReporter.putData(1, message);
    ffpmReporter.putData(2, historyid);
    ffpmReporter.send();
  }

  public static void reportEarthquakeNavigationAbnormal(String reason, String message,
      String send) {
    WeatherLog.debug("FfpmUtils",
        "reportEarthquakeNavigationAbnormal,10012_4,reason:" + reason + ",exception:" + message
            + ",from:" + send);
    // send is recorded in slot 2 and also appears in the debug line as the from value.
    reporting.FfpmReporter ffpmReporter = new reporting.FfpmReporter(3, productId);
    ffpmReporter.setSubType("10012_4");
    ffpmReporter.setReason(reason);
    ffpmReporter.putData(1, message);
    ffpmReporter.putData(2, send);
    ffpmReporter.send();
  }

  public static void reportEarthquakePushTime(String pushTime, String alertTime, String caltime) {
    WeatherLog.debug("FfpmUtils",
        "reportEarthquakePushTime,10012_6,pushTime:" + pushTime + ",alertTime:" + alertTime
            + ",caltime:" + caltime);
    // No reason is set; the three time strings are sent unchanged in slots 1 to 3. This is the
    // only report built with 5 as the first argument.
    reporting.FfpmReporter ffpmReporter = new reporting.FfpmReporter(5, productId);
    ffpmReporter.setSubType("10012_6");
    ffpmReporter.putData(1, pushTime);
    ffpmReporter.putData(2, alertTime);
    ffpmReporter.putData(3, caltime);
    ffpmReporter.send();
  }

  public static void reportFeedBackWeatherAbnormal(String reason, String message, String reuid,
      String requestId) {
    WeatherLog.debug("FfpmUtils",
        "reportFeedBackWeatherAbnormal,10012_22,reason:" + reason + ",exception:" + message);
    reporting.FfpmReporter ffpmReporter = new reporting.FfpmReporter(3, productId);
    ffpmReporter.setSubType("10012_22");
    ffpmReporter.setReason(reason);
    ffpmReporter.putData(1, message);
    // reuid and requestId fill slots 2 and 3, after the message in slot 1.
    ffpmReporter.putData(2, reuid);
    ffpmReporter.putData(3, requestId);
    ffpmReporter.send();
  }

  public static void reportRainCardAbnormal(String message, String realProvider) {
    // The reason is fixed here rather than passed in, so every rain card report carries the same
    // reason under sub-type 10012_27.
    final String reason = "10012_27_1";
    WeatherLog.debug("FfpmUtils",
        "reportRainCardAbnormal,10012_27,reason:" + reason + ",exception:" + message);
    reporting.FfpmReporter ffpmReporter = new reporting.FfpmReporter(3, productId);
    ffpmReporter.setSubType("10012_27");
    ffpmReporter.setReason(reason);
    ffpmReporter.putData(1, message);
    ffpmReporter.putData(2, realProvider);
    ffpmReporter.send();
  }

  public static void reportBannerAbnormal(String reason, String message, String deliveryStyle) {
    WeatherLog.debug("FfpmUtils",
        "reportBannerAbnormal,10012_39,reason:" + reason + ",exception:" + message);
    reporting.FfpmReporter ffpmReporter = new reporting.FfpmReporter(3, productId);
    ffpmReporter.setSubType("10012_39");
    ffpmReporter.setReason(reason);
    ffpmReporter.putData(1, message);
    // deliveryStyle is passed as given; a null value is not replaced here, unlike realProvider in
    // the SQL variant below.
    ffpmReporter.putData(2, deliveryStyle);
    ffpmReporter.send();
  }

  public static void reportBannerSqlAbnormal(String reason, String message, String realProvider) {
    WeatherLog.debug("FfpmUtils",
        "reportBannerSqlAbnormal,10012_40,reason:" + reason + ",exception:" + message);
    reporting.FfpmReporter ffpmReporter = new reporting.FfpmReporter(3, productId);
    ffpmReporter.setSubType("10012_40");
    ffpmReporter.setReason(reason);
    ffpmReporter.putData(1, message);
    // A null realProvider is replaced with an empty string. The other methods pass their arguments
    // to putData as given.
    ffpmReporter.putData(2, realProvider == null ? "" : realProvider);
    ffpmReporter.send();
  }

  @Override
  public void onViewChecked(View view, boolean isChecked) {

  }
}
