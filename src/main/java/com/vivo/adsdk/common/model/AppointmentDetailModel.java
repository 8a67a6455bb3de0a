/*
 * Parses the schedule of an appointment: title, description, package name, link, start and end
 * times, a reminder interval, an image URL and an optional deep link. AppointmentModel builds it
 * from its nested "schedule" object. Everything is read once in the constructor, and there are no
 * setters.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class AppointmentDetailModel implements Serializable {
    private String jsonStr;
    private String title;
    private String desc;
    private String linkUrl;
    private long startDate;
    private long endDate;
    private int reminderDate; //预约提醒间隔
    private String imgUrl;
    private String pkgName;
    private ADDeepLink adDeepLink;

    public AppointmentDetailModel(JSONObject schedule) {
        // schedule must be non-null because toString is called on it first; AppointmentModel calls
        // this constructor only after a null check.
        jsonStr = schedule.toString();
        title = JsonFieldReader.getString("title", schedule);
        desc = JsonFieldReader.getString("desc", schedule);
        pkgName = JsonFieldReader.getString("pkgName", schedule);
        linkUrl = JsonFieldReader.getString("linkUrl", schedule);
        startDate = JsonFieldReader.getLong("startDate", schedule, Long.MIN_VALUE);
        endDate = JsonFieldReader.getLong("endDate", schedule, Long.MIN_VALUE);
        reminderDate = JsonFieldReader.getInt("reminderDate", schedule, Integer.MIN_VALUE);
        imgUrl = JsonFieldReader.getString("imgUrl", schedule);
        JSONObject deepLinkObject = JsonFieldReader.getJSONObject("deepLink", schedule);
        // A deep link is built only when the "deepLink" lookup returns non-null; otherwise
        // getAdDeepLink returns null.
        if (deepLinkObject != null) {
            adDeepLink = new ADDeepLink(deepLinkObject);
        }
    }

    public ADDeepLink getAdDeepLink() {
        return adDeepLink;
    }

    public String getDesc() {
        return desc;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getReminderDate() {
        return reminderDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }
}
