/*
 * Holds the fields of an error response. toString prints only code, message and reference, writing
 * NULL for any of them that is null or empty; status, source, detail, statusCode and requestId are
 * left out.
 */
package news.subject;

import android.text.TextUtils;

public final class EntryErrorResponse {

    public String code;
    public String message;
    public String reference;
    public String status;
    public String source;
    public String detail;
    public int statusCode;
    public String requestId;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("OEntryErrorResponse:[");
        builder.append("Code=");
        if (!TextUtils.isEmpty(code)) {
            builder.append(code);
        } else {
            builder.append("NULL");
        }
        builder.append(";Message=");
        if (!TextUtils.isEmpty(message)) {
            builder.append(message);
        } else {
            builder.append("NULL");
        }
        builder.append(";Reference=");
        if (!TextUtils.isEmpty(reference)) {
            builder.append(reference);
        } else {
            builder.append("NULL");
        }
        builder.append("]");
        return builder.toString();
    }
}
