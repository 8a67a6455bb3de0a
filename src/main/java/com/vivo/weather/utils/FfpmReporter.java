package com.vivo.weather.utils;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.vivo.weather.WeatherApplication;

import o.CardBackgroundDrawable;
import o.CardPaddingUtils;
import news.view.cache.ViewHolderManager;
import reporting.FfpmEvent;
import switches.listeners.ToggleDelegate;

/**
 * Static helpers that each build one FfpmEvent with a fixed event id, an optional reason and
 * numbered params, then report it.
 */
public final class FfpmReporter implements ToggleDelegate {

  public static volatile FfpmReporter instance;

  /**
   * Assigned only inside getInstance. Report methods called before the first getInstance build
   * events with a null product id.
   */
  public static String productId;

  /**
   * Unchecked cast: holder.data must hold a CardBackgroundDrawable, or this throws
   * ClassCastException.
   */
  public static CardBackgroundDrawable getDrawable(ViewHolderManager holder) {
    return (CardBackgroundDrawable) holder.data;
  }

  /**
   * Uses double-checked locking. productId is written before the volatile instance, so a thread
   * that sees the instance also sees the id.
   */
  public static FfpmReporter getInstance() {
    WeatherLog.verbose("FfpmUtils", " FfpmUtils getInstance begin...");
    if (instance == null) {
      synchronized (FfpmReporter.class) {
        if (instance == null) {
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
    // The first constructor argument differs per event (2, 3, 4 or 5). Keep it paired with its
    // event id when copying a method.
    FfpmEvent ffpmReporter = new FfpmEvent(4, productId);
    ffpmReporter.setEventId("10012_21");
    ffpmReporter.setReason(reason);
    ffpmReporter.setParam(1, message);
    ffpmReporter.setParam(2, hotCity);
    ffpmReporter.report();
  }

  /**
   * 上报ffpm线上问题
   */
  public static void reportWeatherShareAbnormal(String reason, String message, String channum) {
    WeatherLog.debug("FfpmUtils",
        "reportWeatherShareAbnormal,10012_23,reason:" + reason + ",exception:" + message);
    FfpmEvent ffpmReporter = new FfpmEvent(4, productId);
    ffpmReporter.setEventId("10012_23");
    ffpmReporter.setReason(reason);
    ffpmReporter.setParam(1, message);
    ffpmReporter.setParam(2, channum);
    ffpmReporter.report();
  }

  /**
   * 上报ffpm线上问题
   */
  public static void reportNoticeAbnormal(String reason, String vaid, String readURL) {
    WeatherLog.debug("FfpmUtils", "reportNoticeAbnormal,10012_16,reason:" + reason + ",error:" + vaid);
    FfpmEvent ffpmReporter = new FfpmEvent(4, productId);
    ffpmReporter.setEventId("10012_16");
    ffpmReporter.setReason(reason);
    // Slot 1 is sent empty and slot 2 gets NetUtils2.getVaid. The vaid argument goes to slot 4,
    // and slot 3 is left unset.
    ffpmReporter.setParam(1, "");
    ffpmReporter.setParam(2, NetUtils.getVaid(WeatherApplication.instance.getApplicationContext()));
    ffpmReporter.setParam(4, vaid);
    ffpmReporter.setParam(5, readURL);
    ffpmReporter.report();
  }

  public static void reportNorbeLiaAbnormal(String reason, String message) {
    WeatherLog.debug("FfpmUtils",
        "reportNorbeLiaAbnormal,10012_26,reason:" + reason + ",exception:" + message);
    FfpmEvent ffpmReporter = new FfpmEvent(3, productId);
    ffpmReporter.setEventId("10012_26");
    ffpmReporter.setReason(reason);
    ffpmReporter.setParam(1, message);
    ffpmReporter.report();
  }

  public static void reportEarthquakeSwitchOpenFail(String msg, boolean vaid) {
    WeatherLog.debug("FfpmUtils", "reportEarthquakeSwitchOpenFail,10012_2,error:" + msg);
    // The flag is sent as "1" or "0" in slot 4.
    String vaidStr = vaid ? "1" : "0";
    FfpmEvent ffpmReporter = new FfpmEvent(2, productId);
    // This event carries no reason.
    ffpmReporter.setEventId("10012_2");
    ffpmReporter.setParam(1, "");
    ffpmReporter.setParam(2, NetUtils.getVaid(WeatherApplication.instance.getApplicationContext()));
    ffpmReporter.setParam(3, msg);
    ffpmReporter.setParam(4, vaidStr);
    ffpmReporter.report();
  }

  public static void reportEarthquakeHistoryAbnormal(String reason, String message) {
    WeatherLog.debug("FfpmUtils", "reportEarthquakeHistoryAbnormal,10012_28,reason:" + reason
        + ",exception:" + message);
    FfpmEvent ffpmReporter = new FfpmEvent(4, productId);
    ffpmReporter.setEventId("10012_28");
    ffpmReporter.setReason(reason);
    ffpmReporter.setParam(1, message);
    ffpmReporter.report();
  }

  public static void reportRainPageHistoryAbnormal(String reason, String message, String historyid) {
    WeatherLog.debug("FfpmUtils",
        "reportRainPageHistoryAbnormal,10012_29,reason:" + reason + ",exception:" + message);
    FfpmEvent ffpmReporter = new FfpmEvent(4, productId);
    ffpmReporter.setEventId("10012_29");
    ffpmReporter.setReason(reason);
    ffpmReporter.setParam(1, message);
    ffpmReporter.setParam(2, historyid);
    ffpmReporter.report();
  }

  public static void reportEarthquakeNavigationAbnormal(String reason, String message,
      String send) {
    WeatherLog.debug("FfpmUtils",
        "reportEarthquakeNavigationAbnormal,10012_4,reason:" + reason + ",exception:" + message
            + ",from:" + send);
    FfpmEvent ffpmReporter = new FfpmEvent(3, productId);
    ffpmReporter.setEventId("10012_4");
    ffpmReporter.setReason(reason);
    ffpmReporter.setParam(1, message);
    ffpmReporter.setParam(2, send);
    ffpmReporter.report();
  }

  public static void reportEarthquakePushTime(String pushTime, String alertTime, String caltime) {
    WeatherLog.debug("FfpmUtils",
        "reportEarthquakePushTime,10012_6,pushTime:" + pushTime + ",alertTime:" + alertTime
            + ",caltime:" + caltime);
    // No reason is set. The three times are sent as given, in the order push, alert, cal.
    FfpmEvent ffpmReporter = new FfpmEvent(5, productId);
    ffpmReporter.setEventId("10012_6");
    ffpmReporter.setParam(1, pushTime);
    ffpmReporter.setParam(2, alertTime);
    ffpmReporter.setParam(3, caltime);
    ffpmReporter.report();
  }

  public static void reportFeedBackWeatherAbnormal(String reason, String message, String reuid,
      String requestId) {
    WeatherLog.debug("FfpmUtils",
        "reportFeedBackWeatherAbnormal,10012_22,reason:" + reason + ",exception:" + message);
    FfpmEvent ffpmReporter = new FfpmEvent(3, productId);
    ffpmReporter.setEventId("10012_22");
    ffpmReporter.setReason(reason);
    ffpmReporter.setParam(1, message);
    ffpmReporter.setParam(2, reuid);
    ffpmReporter.setParam(3, requestId);
    ffpmReporter.report();
  }

  public static void reportRainCardAbnormal(String message, String realProvider) {
    // The reason is fixed, so every rain card report carries the same one.
    final String reason = "10012_27_1";
    WeatherLog.debug("FfpmUtils",
        "reportRainCardAbnormal,10012_27,reason:" + reason + ",exception:" + message);
    FfpmEvent ffpmReporter = new FfpmEvent(3, productId);
    ffpmReporter.setEventId("10012_27");
    ffpmReporter.setReason(reason);
    ffpmReporter.setParam(1, message);
    ffpmReporter.setParam(2, realProvider);
    ffpmReporter.report();
  }

  public static void reportBannerAbnormal(String reason, String message, String deliveryStyle) {
    WeatherLog.debug("FfpmUtils",
        "reportBannerAbnormal,10012_39,reason:" + reason + ",exception:" + message);
    FfpmEvent ffpmReporter = new FfpmEvent(3, productId);
    ffpmReporter.setEventId("10012_39");
    ffpmReporter.setReason(reason);
    ffpmReporter.setParam(1, message);
    ffpmReporter.setParam(2, deliveryStyle);
    ffpmReporter.report();
  }

  public static void reportBannerSqlAbnormal(String reason, String message, String realProvider) {
    WeatherLog.debug("FfpmUtils",
        "reportBannerSqlAbnormal,10012_40,reason:" + reason + ",exception:" + message);
    FfpmEvent ffpmReporter = new FfpmEvent(3, productId);
    ffpmReporter.setEventId("10012_40");
    ffpmReporter.setReason(reason);
    ffpmReporter.setParam(1, message);
    // Only this method maps a null provider to ""; the others pass their strings through as
    // received.
    ffpmReporter.setParam(2, realProvider == null ? "" : realProvider);
    ffpmReporter.report();
  }

  /**
   * The drawable is refreshed and invalidated only when radius, compat padding or corner overlap
   * changed. The padding is reset on every call.
   */
  public void updateCardPadding(ViewHolderManager holder, float radius) {
    CardBackgroundDrawable cardBackgroundDrawable = getDrawable(holder);
    boolean useCompatPadding = ((CardView) holder.target).getUseCompatPadding();
    boolean preventCornerOverlap = holder.isPreventCornerOverlap();
    // The radius is compared exactly as a float, so any difference, however small, triggers a
    // refresh.
    if (radius != cardBackgroundDrawable.radius
        || cardBackgroundDrawable.useCompatPadding != useCompatPadding
        || cardBackgroundDrawable.preventCornerOverlap != preventCornerOverlap) {
      cardBackgroundDrawable.radius = radius;
      cardBackgroundDrawable.useCompatPadding = useCompatPadding;
      cardBackgroundDrawable.preventCornerOverlap = preventCornerOverlap;
      cardBackgroundDrawable.refreshBounds(null);
      cardBackgroundDrawable.invalidateSelf();
    }
    // Without compat padding the holder gets zero padding on all sides.
    if (!((CardView) holder.target).getUseCompatPadding()) {
      holder.setPaddingAndUpdate(0, 0, 0, 0);
    } else {
      // This read comes after the update above, so the radius used here is the one just set.
      CardBackgroundDrawable bgDrawable = getDrawable(holder);
      float maxShadowSize = bgDrawable.radius;
      float vOffset = bgDrawable.verticalOffset;
      // Rounded up so fractional padding is never cut off; for example, 2.1 becomes 3.
      int hPadding = (int) Math
          .ceil(CardPaddingUtils.calculateHorizontalPadding(maxShadowSize, vOffset, holder.isPreventCornerOverlap()));
      int vPadding = (int) Math
          .ceil(CardPaddingUtils.calculateVerticalPadding(maxShadowSize, vOffset, holder.isPreventCornerOverlap()));
      holder.setPaddingAndUpdate(hPadding, vPadding, hPadding, vPadding);
    }
  }

  @Override
  public void onViewChecked(View view, boolean isChecked) {

  }
}
