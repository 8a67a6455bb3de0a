/*
 * Gson-mapped bean carrying a crash type, a crash mark and a caught error message under snake_case
 * JSON keys, with a fixed id string in CATCH_MSG_ID.
 */
package com.quadedor.news.report.tech;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
@Keep
public class KNSdkCatchMsgBean {

    public static final String CATCH_MSG_ID = "00232|203";

    /**
     * crash_type
     */
    @SerializedName("crash_type")
    public int crashType;

    /**
     * crash_mark
     */
    @SerializedName("crash_mark")
    public String crashMark;

    /**
     * error_msg_catch
     */
    @SerializedName("error_msg_catch")
    public String errorMsgCatch;
}
