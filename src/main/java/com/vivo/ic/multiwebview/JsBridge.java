/*
 * Bridge contract: runs decoded bridge URLs, drains page messages, calls JavaScript, finds
 * handlers.
 */
package com.vivo.ic.multiwebview;

public interface JsBridge {

    void callJs(String str, JavaHandlerCallBack javaHandlerCallBack, String str2);

    void execute(String str);

    void fetchJsMsgQueue();

    JavaHandlerCallBack getJavaHandlerCallBack(String str);

}
