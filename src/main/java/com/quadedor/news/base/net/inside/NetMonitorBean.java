/*
 * Plain data record for one network monitoring report. Each public field maps to the snake_case
 * JSON key in its SerializedName for Gson. Keep stops shrinking from removing or renaming the
 * fields, which these names depend on.
 */
package com.quadedor.news.base.net.inside;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
@Keep
public class NetMonitorBean {

    @SerializedName("network_type")
    public String networkType;

    @SerializedName("client_ip")
    public String clientIp;

    @SerializedName("local_dns_address")
    public String localDnsAddress;

    @SerializedName("proxy_type")
    public String proxyType;

    @SerializedName("network_available")
    public int networkAvailable;

    @SerializedName("operator_name")
    public String operatorName;

    @SerializedName("request_id")
    public String requestId;

    /**
     * Start time, download time and download size are longs and serialise as JSON numbers, while
     * the other time fields are strings and serialise quoted.
     */
    @SerializedName("request_start_time")
    public long requestStartTime;

    @SerializedName("read_complete_time_stamp")
    public String readCompleteTimeStamp;

    @SerializedName("exception_info")
    public String exceptionInfo;

    @SerializedName("requests_info")
    public String requestsInfo;

    @SerializedName("location")
    public String location;

    @SerializedName("server_start_time")
    public String serverStartTime;

    @SerializedName("server_end_time")
    public String serverEndTime;

    @SerializedName("download_time")
    public long downloadTime;

    @SerializedName("download_size")
    public long downloadSize;

    @SerializedName("download_exception")
    public String downloadException;
}
