/*
 * Holds the parts of an error response from a network call: code, message, reference, two time
 * strings, data, a numeric status code and a language. Every string starts empty rather than null,
 * and the status code starts at 0. Two predicates classify the error by searching the message text
 * for fixed phrases. toString reports only code, message and reference.
 */
package com.vivo.weather.dataentry;

import android.text.TextUtils;

public class OEntryNetResponseError {

    public static final String CODE_TAG = "Code";
    public static final String MESSAGE_TAG = "Message";
    public static final String REFERENCE_TAG = "Reference";

    private String mCode;
    private String mMessage;
    private String mReference;
    private String mDateTime;
    private String mUtcTime;
    private String mData;
    private int mStatusCode;
    private String mLanguage;

    /**
     * Empty strings let callers concatenate or compare fields without null checks, though the
     * setters accept null again afterwards.
     */
    public OEntryNetResponseError() {
        mCode = "";
        mMessage = "";
        mReference = "";
        mDateTime = "";
        mUtcTime = "";
        mData = "";
        mStatusCode = 0;
        mLanguage = "";
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getReference() {
        return mReference;
    }

    public void setReference(String reference) {
        mReference = reference;
    }

    public String getDateTime() {
        return mDateTime;
    }

    public void setDateTime(String dateTime) {
        mDateTime = dateTime;
    }

    public String getUtcTime() {
        return mUtcTime;
    }

    public void setUtcTime(String utcTime) {
        mUtcTime = utcTime;
    }

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int stautsCode) {
        mStatusCode = stautsCode;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String lang) {
        mLanguage = lang;
    }

    /**
     * Defaults to true and turns false only when the message contains the exact, case-sensitive
     * phrase, so a null or empty message counts as supported; a message of "Error: Language
     * invalid or not supported" yields false.
     */
    public boolean isLanguageSupprot() {
        boolean suppport = true;
        if (mMessage != null && mMessage.contains("Language invalid or not supported")) {
            suppport = false;
        }
        return suppport;
    }

    /**
     * Opposite default to isLanguageSupprot: false unless the message contains the phrase, so a
     * null or empty message yields false.
     */
    public boolean isAPIAuthorizationFailed() {
        boolean suppport = false;
        if (mMessage != null && mMessage.contains("API Authorization failed")) {
            suppport = true;
        }
        return suppport;
    }

    /**
     * Each of the three fields prints as NULL when null or empty; code "E1" with nothing else set
     * gives OEntryErrorResponse:[Code=E1;Message=NULL;Reference=NULL]. Times, data, status code
     * and language are never included.
     */
    @Override
    public String toString() {
        StringBuilder errorInfo = new StringBuilder();
        errorInfo.append("OEntryErrorResponse:[");
        errorInfo.append("Code=");
        if (!TextUtils.isEmpty(mCode)) {
            errorInfo.append(mCode);
        } else {
            errorInfo.append("NULL");
        }
        errorInfo.append(";Message=");
        if (!TextUtils.isEmpty(mMessage)) {
            errorInfo.append(mMessage);
        } else {
            errorInfo.append("NULL");
        }
        errorInfo.append(";Reference=");
        if (!TextUtils.isEmpty(mReference)) {
            errorInfo.append(mReference);
        } else {
            errorInfo.append("NULL");
        }

        errorInfo.append("]");
        return errorInfo.toString();
    }
}
