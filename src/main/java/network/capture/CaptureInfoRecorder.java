/*
 * Builds a nested JSON capture record for network calls. Top-level fields go into
 * dataManager.primary, and each request's fields go into the JSONObject of the request helper held
 * in dataManager.tertiary. Route data goes into that request's DelegateHolder, and DNS attempt
 * data into its MultiRoleHandler. Most setters write only while enabled is true and skip
 * out-of-range values such as zero or negative times. Finished DNS records are appended by
 * addDnsRecord and finished requests by addRequestsInfo, and putDnsInfo and putRequestsInfo attach
 * those arrays to their parents. createRequestInfo and createDnsInfo replace the current holders,
 * so each must follow its matching add call or the unsaved data is dropped.
 */
package network.capture;

import android.text.TextUtils;

import okhttp3.EventListener;
import com.vivo.weather.utils.MultiPurposeHelper;

import app.core2.MultiRoleHandler;
import command.DelegateHolder;
import frame.NetworkBase;
import net.torbeto.ConnectionInfo;
import netinfo.OperatorInfo;
import netinfo.OperatorInfoHolder;
import response.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public method is final, so subclasses such as DefaultCaptureInfo can add members but
 * cannot change how data is recorded.
 */
public class CaptureInfoRecorder extends EventListener {

    public static final int DEFAULT_STATE;

    /**
     * Start stamps from System.currentTimeMillis(), read back by the matching end method to
     * compute an elapsed time in milliseconds.
     */
    public long dnsStartTime;
    public long tcpStartTime;
    public long sslStartTime;

    /**
     * Gate for most writers, which return without touching JSON while it is false. The DNS and SSL
     * timers, the two record setters, createRequestInfo, createDnsInfo and recordRequestStart run
     * regardless.
     */
    public boolean enabled;

    /**
     * Root holder, going by the casts: primary is the top-level JSONObject, secondary the
     * JSONArray of finished requests, tertiary the current request's MultiPurposeHelper and
     * quaternary the NetworkBase client. The request helper reuses the same slots: primary for its
     * JSONObject, secondary for its DNS record array, tertiary for the route DelegateHolder and
     * quaternary for the current DNS MultiRoleHandler.
     */
    public MultiPurposeHelper dataManager;

    /**
     * getPendingItems() returns this same instance, so callers share it and can modify it.
     */
    public final ArrayList pendingItems = new ArrayList();

    public ConnectionInfo connectionRecord = null;
    public ResponseInfo responseRecord = null;

    /**
     * Defaults to -2 until setDnsType() runs, and getDnsType() returns it unchanged.
     */
    public int dnsType = -2;

    /**
     * Runs once, when the class is first initialized; the DefaultCaptureInfo built here is not
     * stored.
     */
    static
    {
        DEFAULT_STATE = 0;
        new DefaultCaptureInfo();
    }

    /**
     * Attaches the route holder's JSONObject under network_route_info in the current request, only
     * when both the holder and its delegate are non-null. The object is put by reference, so route
     * fields written later through the holder also appear in the request.
     */
    public final void putRouteInfo()
    {
        if(enabled)
        {
            MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
            DelegateHolder routeInfo = (DelegateHolder) requestInfo.tertiary;
            if(routeInfo != null && (JSONObject) routeInfo.delegate != null)
            {
                try
                {
                    ((JSONObject) requestInfo.primary).put("network_route_info", (JSONObject) routeInfo.delegate);
                }
                catch(JSONException e)
                {
                    // Each JSON write in this class catches JSONException and carries on without
                    // that field, so a bad value never aborts the request.
                    com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    public final void putConnectionCreateTime(long l)
    {
        if(enabled)
        {
            MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
            // Only positive values are stored, and zero or negative is dropped. putConnectionId and putConnectionIdleTime apply the
            // same rule.
            if(l > 0L)
            {
                try
                {
                    ((JSONObject) requestInfo.primary).put("connection_create_time", l);
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    public final void putConnectionId(int i)
    {
        if(enabled)
        {
            MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
            if(i > 0)
            {
                try
                {
                    ((JSONObject) requestInfo.primary).put("connection_id", i);
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    public final void putConnectionIdleTime(long l)
    {
        if(enabled)
        {
            MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
            if(l > 0L)
            {
                try
                {
                    ((JSONObject) requestInfo.primary).put("connection_idle_time", l);
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    /**
     * Stores the elapsed time since startDnsResolve() as "dns_resolve_time", e.g. a start at 1000 and an end at 1045 give
     * 45. Unlike most setters this runs even when disabled, and it needs a route holder on the
     * current request.
     */
    public final void endDnsResolve()
    {
        long now = System.currentTimeMillis();
        DelegateHolder routeInfo = (DelegateHolder) ((MultiPurposeHelper) dataManager.tertiary).tertiary;
        long l = now - dnsStartTime;
        // A zero or negative difference writes nothing, for example when both stamps fall in the
        // same millisecond.
        if(l > 0L)
        {
            try
            {
                ((JSONObject) routeInfo.delegate).put("dns_resolve_time", l);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRouteInfoManager", e.toString());
            }
        }
    }

    public final void startDnsResolve()
    {
        // Runs even when disabled, so endDnsResolve() always has a start time to measure from.
        dnsStartTime = System.currentTimeMillis();
    }

    /**
     * Writes to the top-level object, not the current request, and accepts 0 or more: 0 is stored
     * and -1 is dropped.
     */
    public final void putDnsStrategy(int i)
    {
        if(enabled)
        {
            if(i >= 0)
            {
                try
                {
                    ((JSONObject) dataManager.primary).put("dns_strategy", i);
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDataManager", e.toString());
                }
            }
        }
    }

    /**
     * Delegates to the route holder of the current request, so the request helper's tertiary slot
     * must hold a DelegateHolder. setRoutePort works the same way.
     */
    public final void setRouteDomain(String domain)
    {
        if(enabled)
        {
            ((DelegateHolder) ((MultiPurposeHelper) dataManager.tertiary).tertiary).setDomain(domain);
        }
    }

    public final MultiPurposeHelper getDataManager()
    {
        return dataManager;
    }

    public final int getDnsType()
    {
        return dnsType;
    }

    public final List getPendingItems()
    {
        return pendingItems;
    }

    /**
     * Stored with no null or range check, unlike the numeric setters.
     */
    public final void putRoutingModelFlag(String modelFlag)
    {
        if(enabled)
        {
            MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
            try
            {
                ((JSONObject) requestInfo.primary).put("optimal_routing_model_flag", modelFlag);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    public final void setRoutePort(int port)
    {
        if(enabled)
        {
            ((DelegateHolder) ((MultiPurposeHelper) dataManager.tertiary).tertiary).setPort(port);
        }
    }

    public final void putProtocolName(String protocol)
    {
        if(enabled)
        {
            ((MultiPurposeHelper) dataManager.tertiary).putProtocolName(protocol);
        }
    }

    /**
     * Goes to the root helper rather than the current request, unlike putProtocolName and
     * putServerIp.
     */
    public final void putProxyType(String proxyType)
    {
        if(enabled)
        {
            dataManager.putProxyType(proxyType);
        }
    }

    /**
     * Top-level field holding a timestamp supplied by the caller; only values above 0 are stored.
     */
    public final void putReadCompleteTime(long read_complete_time)
    {
        if(enabled)
        {
            if(read_complete_time > 0L)
            {
                try
                {
                    ((JSONObject) dataManager.primary).put("read_complete_time_stamp", read_complete_time);
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.u("CaptureDataManager", e.toString());
                }
            }
        }
    }

    public final void endSslConnect()
    {
        // Time since startSslConnect(), e.g. a start at 2000 and an end at 2080 store 80. Like endDnsResolve() and startSslConnect(), it runs whether
        // or not recording is enabled.
        long now = System.currentTimeMillis();
        // The request helper is read at end time, so the duration lands on whichever request is
        // current then. endTcpConnect does the same.
        MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
        long l = now - sslStartTime;
        if(l > 0L)
        {
            try
            {
                ((JSONObject) requestInfo.primary).put("ssl_connect_time", l);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    public final void startSslConnect()
    {
        sslStartTime = System.currentTimeMillis();
    }

    public final void putServerIp(String terminal_ip)
    {
        if(enabled)
        {
            ((MultiPurposeHelper) dataManager.tertiary).putServerIp(terminal_ip);
        }
    }

    /**
     * Joins the entries with a comma after each one, so {"a","b"} becomes "a,b,", and writes the
     * result to the route object. An empty array writes nothing, and the array itself must not be
     * null since its length is read.
     */
    public final void putServerIpList(String[] terminals_ips)
    {
        if(enabled)
        {
            DelegateHolder routeInfo = (DelegateHolder) ((MultiPurposeHelper) dataManager.tertiary).tertiary;
            if(terminals_ips.length > 0)
            {
                StringBuilder builder = new StringBuilder();
                for(String ip : terminals_ips)
                {
                    builder.append(ip);
                    builder.append(",");
                }
                try
                {
                    ((JSONObject) routeInfo.delegate).put("server_ip_address_list", builder.toString());
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRouteInfoManager", e.toString());
                }
            }
        }
    }

    /**
     * Top-level field, stored with no null check.
     */
    public final void putConnectPredictionInfo(String info)
    {
        if(enabled)
        {
            try
            {
                ((JSONObject) dataManager.primary).put("connect_prediction_info", info);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDataManager", e.toString());
            }
        }
    }

    public final void setConnectionRecord(ConnectionInfo connectionInfo){
        // Stored even when recording is disabled. setResponseRecord() does the same.
        connectionRecord = connectionInfo;
    }

    public final void setResponseRecord(ResponseInfo responseInfo){
        responseRecord = responseInfo;
    }

    public final void endTcpConnect()
    {
        if(!enabled)
        {
            return;
        }
        long now = System.currentTimeMillis();
        MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
        // Time since startTcpConnect(). startTcpConnect() sets the start only when enabled, and this method returns early
        // under the same condition.
        long l = now - tcpStartTime;
        if(l > 0L)
        {
            try
            {
                ((JSONObject) requestInfo.primary).put("tcp_connect_time", l);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    public final void startTcpConnect()
    {
        if(enabled)
        {
            tcpStartTime = System.currentTimeMillis();
        }
    }

    /**
     * The DNS setters from here on write into the MultiRoleHandler in the request helper's
     * quaternary slot, which createDnsInfo() replaces.
     */
    public final void putDnsStatus(boolean status)
    {
        if(enabled)
        {
            MultiRoleHandler dnsInfo = (MultiRoleHandler) ((MultiPurposeHelper) dataManager.tertiary).quaternary;
            try
            {
                ((JSONObject) dnsInfo.target).put("dns_status", status);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDnsInfoManager", e.toString());
            }
        }
    }

    /**
     * A null host is skipped, leaving any earlier dns_host on this record in place.
     */
    public final void putDnsHost(String host)
    {
        if(enabled)
        {
            MultiRoleHandler dnsInfo = (MultiRoleHandler) ((MultiPurposeHelper) dataManager.tertiary).quaternary;
            if(host != null)
            {
                try
                {
                    ((JSONObject) dnsInfo.target).put("dns_host", host);
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    public final void putDnsError(String dnsErrorInfo)
    {
        if(enabled)
        {
            MultiRoleHandler dnsInfo = (MultiRoleHandler) ((MultiPurposeHelper) dataManager.tertiary).quaternary;
            // Stored under the key error_info; a null value writes nothing.
            if(dnsErrorInfo != null)
            {
                try
                {
                    ((JSONObject) dnsInfo.target).put("error_info", dnsErrorInfo);
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    /**
     * Stored as given with no range check, so a zero or negative cost is kept. RequestReporter
     * passes end minus start.
     */
    public final void putDnsCost(long dnsCost)
    {
        if(enabled)
        {
            MultiRoleHandler dnsInfo = (MultiRoleHandler) ((MultiPurposeHelper) dataManager.tertiary).quaternary;
            try
            {
                ((JSONObject) dnsInfo.target).put("dns_cost", dnsCost);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDnsInfoManager", e.toString());
            }
        }
    }

    public final void putDnsPhase(String dnsPhase)
    {
        if(enabled)
        {
            MultiRoleHandler dnsInfo = (MultiRoleHandler) ((MultiPurposeHelper) dataManager.tertiary).quaternary;
            try
            {
                ((JSONObject) dnsInfo.target).put("dns_phase", dnsPhase);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDnsInfoManager", e.toString());
            }
        }
    }

    public final void putDecompressionAlgorithm(String decompressionAlgorithm)
    {
        if(enabled)
        {
            try
            {
                ((JSONObject) dataManager.primary).put("decompression_algorithm", decompressionAlgorithm);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDataManager", e.toString());
            }
        }
    }

    public final void putMainDomain(boolean isMainDomain)
    {
        if(enabled)
        {
            MultiRoleHandler dnsInfo = (MultiRoleHandler) ((MultiPurposeHelper) dataManager.tertiary).quaternary;
            try
            {
                ((JSONObject) dnsInfo.target).put("main_domain", isMainDomain);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDnsInfoManager", e.toString());
            }
        }
    }

    /**
     * An empty string writes nothing; ipResult must not be null because length() is called on it.
     */
    public final void putDnsResultIp(String ipResult)
    {
        if(enabled)
        {
            MultiRoleHandler dnsInfo = (MultiRoleHandler) ((MultiPurposeHelper) dataManager.tertiary).quaternary;
            if(ipResult.length() > 0)
            {
                try
                {
                    ((JSONObject) dnsInfo.target).put("dns_result_ip", ipResult);
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    /**
     * Numbers the record by its position before appending it: with two records already in the
     * array, the new one gets dns_order 3. The array holds the same JSONObject, so writes made
     * before createDnsInfo() replaces the holder would change the stored record. RequestReporter
     * calls createDnsInfo() straight after.
     */
    public final void addDnsRecord()
    {
        if(enabled)
        {
            MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
            MultiRoleHandler dnsInfo = (MultiRoleHandler) requestInfo.quaternary;
            if(dnsInfo != null && (JSONObject) dnsInfo.target != null)
            {
                try
                {
                    ((JSONObject) dnsInfo.target).put("dns_order", ((JSONArray) requestInfo.secondary).length() + 1);
                }
                catch(JSONException e)
                {
                    // Here the failure is printed instead, and the record is still appended,
                    // without dns_order.
                    e.printStackTrace();
                }
                ((JSONArray) requestInfo.secondary).put((JSONObject) ((MultiRoleHandler) requestInfo.quaternary).target);
            }
        }
    }

    /**
     * Starts a fresh DNS record on the current request and replaces the previous holder. It is not
     * gated by enabled and needs a request helper in dataManager.tertiary.
     */
    public final void createDnsInfo()
    {
        try
        {
            MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
            MultiRoleHandler dnsInfo = new MultiRoleHandler(19);
            requestInfo.quaternary = dnsInfo;
        }
        catch(Throwable throwable)
        {
            // rethrow passes the throwable on unchanged, so any failure reaches the caller as is,
            // checked or not.
            throw rethrow(throwable);
        }
    }

    public final void putHttpDnsScheme(String httpDnsScheme)
    {
        if(enabled)
        {
            MultiRoleHandler dnsInfo = (MultiRoleHandler) ((MultiPurposeHelper) dataManager.tertiary).quaternary;
            if(httpDnsScheme != null)
            {
                try
                {
                    ((JSONObject) dnsInfo.target).put("http_dns_scheme", httpDnsScheme);
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    public final void putHttpDnsResponseCode(int httpDnsResponseCode)
    {
        if(enabled)
        {
            MultiRoleHandler dnsInfo = (MultiRoleHandler) ((MultiPurposeHelper) dataManager.tertiary).quaternary;
            // Negative codes are dropped, so the -1 default that RequestReporter sets is not
            // written, while 0 is.
            if(httpDnsResponseCode >= 0)
            {
                try
                {
                    ((JSONObject) dnsInfo.target).put("http_dns_response_code", httpDnsResponseCode);
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    /**
     * No range check, so -1 and any other value is written.
     */
    public final void putHttpDnsStatusCode(int httpDnsStatusCode)
    {
        if(enabled)
        {
            MultiRoleHandler dnsInfo = (MultiRoleHandler) ((MultiPurposeHelper) dataManager.tertiary).quaternary;
            try
            {
                ((JSONObject) dnsInfo.target).put("http_dns_status_code", httpDnsStatusCode);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDnsInfoManager", e.toString());
            }
        }
    }

    public final void putHttpDnsServerIp(String httpDnsServerIp)
    {
        if(enabled)
        {
            MultiRoleHandler dnsInfo = (MultiRoleHandler) ((MultiPurposeHelper) dataManager.tertiary).quaternary;
            if(httpDnsServerIp != null)
            {
                try
                {
                    ((JSONObject) dnsInfo.target).put("http_dns_server_ip", httpDnsServerIp);
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    /**
     * Appends the current request's getRequestInfo() result to the root array. It must run before
     * createRequestInfo() replaces dataManager.tertiary, or that request is never added. A missing
     * helper or a null request info adds nothing.
     */
    public final void addRequestsInfo()
    {
        if(!enabled)
        {
            return;
        }
        MultiPurposeHelper dataManager = this.dataManager;
        MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
        if(requestInfo != null && requestInfo.getRequestInfo() != null)
        {
            ((JSONArray) dataManager.secondary).put(((MultiPurposeHelper) dataManager.tertiary).getRequestInfo());
        }
    }

    /**
     * Replaces the current request helper without saving the old one, and runs whether or not
     * recording is enabled.
     */
    public final void createRequestInfo()
    {
        try
        {
            MultiPurposeHelper dataManager = this.dataManager;
            MultiPurposeHelper requestInfo = new MultiPurposeHelper(16);
            dataManager.tertiary = requestInfo;
        }
        catch(Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    public final void putDnsFromCache(boolean putDnsFromCache)
    {
        if(!enabled)
        {
            return;
        }
        MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
        try
        {
            ((JSONObject) requestInfo.primary).put("dns_from_cache", putDnsFromCache);
        }
        catch(JSONException e)
        {
            com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString());
        }
    }

    public final void putHttpResponseCode(int putHttpResponseCode_response_code)
    {
        if(!enabled)
        {
            return;
        }
        MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
        // Only codes above 100 are kept: 200 is stored, while 100 and -1 are dropped.
        if(putHttpResponseCode_response_code > 100)
        {
            try
            {
                ((JSONObject) requestInfo.primary).put("http_response_code", putHttpResponseCode_response_code);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    public final void setDnsType(int connect_type)
    {
        // Kept before the enabled check so that getDnsType() reports it in every case. The JSON value is
        // written only for 0 or more.
        dnsType = connect_type;
        if(!enabled)
        {
            return;
        }
        MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
        if(connect_type >= 0)
        {
            try
            {
                ((JSONObject) requestInfo.primary).put("dns_type", connect_type);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    public final void putRequestConsumeTime(long time)
    {
        if(!enabled)
        {
            return;
        }
        MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
        if(time > 0L)
        {
            try
            {
                ((JSONObject) requestInfo.primary).put("request_consume_time", time);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    public final void putRequestTag(String requestTag)
    {
        if(!enabled)
        {
            return;
        }
        ((MultiPurposeHelper) dataManager.tertiary).putExceptionInfo(requestTag);
    }

    /**
     * Runs whether or not enabled is set and stamps the top-level request_start_time with the
     * current time. The now > 0 test fails only for a clock at or before the epoch.
     */
    public final void recordRequestStart()
    {
        MultiPurposeHelper dataManager = this.dataManager;
        long now = System.currentTimeMillis();
        if(now > 0L)
        {
            try
            {
                ((JSONObject) dataManager.primary).put("request_start_time", now);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.u("CaptureDataManager", e.toString());
            }
        }
    }

    /**
     * Attaches the request's DNS record array under dns_info only when it holds at least one
     * record. The array is put by reference, so records added afterwards also appear.
     */
    public final void putDnsInfo()
    {
        if(!enabled)
        {
            return;
        }
        MultiPurposeHelper requestInfo = (MultiPurposeHelper) dataManager.tertiary;
        if(((JSONArray) requestInfo.secondary).length() > 0)
        {
            try
            {
                ((JSONObject) requestInfo.primary).put("dns_info", (JSONArray) requestInfo.secondary);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    /**
     * Same pattern at the top level: requests_info is written only once at least one request has
     * been added.
     */
    public final void putRequestsInfo()
    {
        if(!enabled)
        {
            return;
        }
        MultiPurposeHelper dataManager = this.dataManager;
        if(((JSONArray) dataManager.secondary).length() > 0)
        {
            try
            {
                ((JSONObject) dataManager.primary).put("requests_info", (JSONArray) dataManager.secondary);
            }
            catch(JSONException e)
            {
                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CaptureDataManager", e.toString());
            }
        }
    }

    /**
     * Operator fields are written only when the root helper holds a NetworkBase client with
     * reportNetworkInfo set, and each of the three is skipped when null. The local_dns_address
     * entry is written on every enabled call, with or without a client.
     */
    public final void putNetworkInfo()
    {
        if(!enabled)
        {
            return;
        }
        MultiPurposeHelper dataManager = this.dataManager;
        NetworkBase client = (NetworkBase) dataManager.quaternary;
        if(client != null && client.reportNetworkInfo)
        {
            OperatorInfo operatorInfo = OperatorInfoHolder.instance;
            // Refreshes the shared OperatorInfo only when all three static fields are empty (null
            // or zero-length). The fields are read afterwards, so values set by the refresh are
            // picked up.
            if(TextUtils.isEmpty(OperatorInfo.clientIp) && TextUtils.isEmpty(OperatorInfo.location) && TextUtils.isEmpty(OperatorInfo.operatorName))
            {
                operatorInfo.refresh();
            }
            String operatorName = OperatorInfo.operatorName;
            if(operatorName != null)
            {
                try
                {
                    ((JSONObject) dataManager.primary).put("operator_name", operatorName);
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.u("CaptureDataManager", e.toString());
                }
            }
            String clientIp = OperatorInfo.clientIp;
            if(clientIp != null)
            {
                try
                {
                    ((JSONObject) dataManager.primary).put("client_ip", clientIp);
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.u("CaptureDataManager", e.toString());
                }
            }
            String location = OperatorInfo.location;
            if(location != null)
            {
                try
                {
                    ((JSONObject) dataManager.primary).put("location", location);
                }
                catch(JSONException e)
                {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.u("CaptureDataManager", e.toString());
                }
            }
        }
        try
        {
            ((JSONObject) dataManager.primary).put("local_dns_address", "");
        }
        catch(JSONException e)
        {
            com.bumptech.glide.ViewAnimatorListenerAdapter.u("CaptureDataManager", e.toString());
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the original object is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
