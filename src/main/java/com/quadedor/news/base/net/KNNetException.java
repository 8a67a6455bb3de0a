/*
 * Checked exception carrying a numeric error code, a message and optional data in public mutable
 * fields; the shorter constructors default the message to empty and data to null.
 */
package com.quadedor.news.base.net;

import androidx.annotation.Keep;
/**
 * 网络错误
 */
@Keep
public class KNNetException extends Exception {
    public KNNetException(int errorCode) {
        this(errorCode, "");
    }

    public KNNetException(int errorCode,String errorMsg) {
        this(errorCode, errorMsg, null);
    }

    public KNNetException(int errorCode, String errorMsg,String data) {
        super();
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.data = data;
    }

    public int errorCode;
    public String errorMsg;
    public String data;
    
}
