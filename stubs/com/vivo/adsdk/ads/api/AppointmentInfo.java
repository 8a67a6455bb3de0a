package com.vivo.adsdk.ads.api;

/**
 * Stand-in for the ad SDK: the game/app appointment an ad offers and its state.
 */
public interface AppointmentInfo {
    int STATUS_NO_APPOINTMENT = 0;

    int getAppointmentStatus();

    String getAppointmentPackageName();

    int getAppointmentId();

    int getAppointmentType();
}
