package com.vivo.weather.bean;

/**
 * The answer of the weather feedback report (/v6/feedback/report), read by Gson: the server's
 * return code (0 = accepted) and message.
 */
public class Feedback {
    public int retcode = -1;
    public String msg;

    public int getRetcode() {
        return retcode;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "retcode:" + retcode + ", msg:" + msg;
    }
}
