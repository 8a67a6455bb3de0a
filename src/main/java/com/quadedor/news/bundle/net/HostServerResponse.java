/*
 * Describes the host server's response envelope: a status code plus a deprecated second code, a
 * message, a payload, a global uid and two request-tracing ids, along with the JSON key name under
 * which each of these is read.
 */
package com.quadedor.news.bundle.net;

import com.quadedor.news.base.net.inside.IServerResponse;

import androidx.annotation.Keep;
@Keep
public class HostServerResponse implements IServerResponse {
    public int code = -1;
    @Deprecated
    public int retcode = -1;

    public String globalUid;
    public String msg;
    public Object data;

    /**
     * 实际请求id
     */
    public String realReqId;

    /**
     * 服务端追踪id
     */
    public String serverTraceId;

    /**
     * Success means either code is 0. Both codes default to -1, so a body that carries neither
     * field counts as a failure.
     */
    @Override
    public boolean isSuccess() {
        return code == 0 || retcode == 0;
    }

    @Override
    public boolean isDataUnchanged() {
        return false;
    }

    /**
     * Each key-name getter returns exactly the text of the matching field's name.
     */
    @Override
    public String getCodeFieldName() {
        return "code";
    }

    @Override
    public String getCodeFieldName2() {
        return "retcode";
    }

    @Override
    public String getGlobalUidFieldName() {
        return "globalUid";
    }

    @Override
    public String getMessageFieldName() {
        return "msg";
    }

    @Override
    public String getDataFieldName() {
        return "data";
    }

    @Override
    public String getRealReqIdFieldName() {
        return "realReqId";
    }

    @Override
    public String getServerTraceIdFieldName() {
        return "serverTraceId";
    }
}
