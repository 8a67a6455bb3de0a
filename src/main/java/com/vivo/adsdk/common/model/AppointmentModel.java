/*
 * Parses an appointment from a JSON string: its type, its status and, when present, a nested
 * schedule turned into an AppointmentDetailModel.
 */
package com.vivo.adsdk.common.model;

import com.vivo.adsdk.ads.api.AppointmentInfo;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class AppointmentModel implements Serializable {
    /**
     * 预约类型
     */
    public static final int APPOINTMENT_TYPE_CALENDAR = 1;
    public static final int APPOINTMENT_TYPE_VPUSH = 2;
    public static final int APPOINTMENT_TYPE_GAME = 3;
    private String jsonStr;
    private int type;
    private int status;
    private AppointmentDetailModel appointmentDetailModel;
    public AppointmentModel(String jsonStr) {
        this.jsonStr = jsonStr;
        try {
            final JSONObject jsonObject = new JSONObject(jsonStr);
            type = JsonFieldReader.getInt("type", jsonObject, Integer.MIN_VALUE);
            status = JsonFieldReader.getInt("status", jsonObject, AppointmentInfo.STATUS_NO_APPOINTMENT);
            JSONObject scheduleObject = JsonFieldReader.getJSONObject("schedule", jsonObject);
            if (scheduleObject != null) {
                appointmentDetailModel = new AppointmentDetailModel(scheduleObject);
            }
        } catch (Exception e) {
        }
    }

    public AppointmentDetailModel getAppointmentDetailModel() {
        return appointmentDetailModel;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
