/*
 * Describes a decoded server reply: whether it succeeded or is unchanged, and the JSON field names
 * holding its message, code and data. The three optional name getters default to null.
 */
package com.quadedor.news.base.net.inside;

public interface IServerResponse {
    default String getGlobalUidFieldName() {
        return null;
    }

    boolean isSuccess();

    boolean isDataUnchanged();

    String getMessageFieldName();

    String getCodeFieldName();

    @Deprecated
    String getCodeFieldName2();

    String getDataFieldName();

    default String getRealReqIdFieldName() { return null; }

    default String getServerTraceIdFieldName() { return null; }
}
