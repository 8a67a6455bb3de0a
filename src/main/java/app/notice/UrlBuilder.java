/*
 * Builds, parses and prints http and https URLs as parts that become an OkHttp HttpUrl, counts and
 * reads rows of a SQLiteDao table through raw SQL, and handles the server reply to a notice
 * request by updating the city content provider and informing callbacks, UI and an abnormal-event
 * reporter. The constructor fixes which role an instance plays, and each role reads the same
 * public fields as different types. For URLs, parse fills the parts, toString joins them, and
 * build checks scheme and host before handing the text to HttpUrl.get. For queries, callers set
 * the table name and SQL tails on the public fields, and queryAll reads rows through queryCursor.
 */
package app.notice;

import pager.StringHelper;

import okhttp3.internal.HostnamesKt;
import okhttp3.internal.Util;

import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.LogStringUtils;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.ResultCallback2;
import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import com.android.volley.Response;

import app.ui.CityOrderTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import sqlitedao.SQLiteDao;
import sqlitedao.RowData;

import app.sqlite.CursorWrapper;
import app.sqlite.SQLiteDatabaseWrapper;

import org.json.JSONObject;
import okhttp3.HttpUrl;

/**
 * Implements Response.Listener only for kind 3. build, parse and toString assume the kind 1 field types,
 * and countRows, queryCursor and queryAll assume the kind 2 field types, so calling a method on
 * the wrong kind fails with a ClassCastException.
 */
public final class UrlBuilder implements Response.Listener {
    // 1: HTTP URL builder, 2: query over a SQLiteDao table, 3: notice-city response callback;
    // the fields below are reused with a different meaning for each kind.
    public final int kind;
    /**
     * Kind 1: encoded path segments, where a trailing empty string means a trailing slash; kind 2:
     * the SQLiteDao queried; kind 3: the Dialog dismissed when the response arrives.
     */
    public final Object pathSegments;
    /**
     * Kind 1: encoded user name, empty when absent; kind 2: SQL text appended after
     * encodedPassword with no separator; kind 3: compared with scheme and passed to
     * cancelNoticeCity when they differ.
     */
    public String encodedUsername;
    /**
     * Kind 1: encoded password, empty when absent; kind 2: SQL text appended right after the table
     * name, and when non-empty countRows binds the host values; kind 3: passed to
     * notifyNoticeChanged.
     */
    public String encodedPassword;
    /**
     * Kind 1: encoded fragment String, null when absent; kind 3: the MultiPurposeHelper that owns
     * the dialog, messages and result callback.
     */
    public Object encodedFragment;
    /**
     * Kind 1: "http" or "https" once parsed; kind 2: table name, required non-empty; kind 3: the
     * area id matched by the "area_id = ?" update.
     */
    public String scheme;
    /**
     * Kind 1: explicit port, or -1 for the scheme default; kind 2: most rows queryAll returns;
     * kind 3: the requested action, where only 1 and 0 get their own handling.
     */
    public int port;
    /**
     * Kind 1: flat List alternating query names and values, null meaning no query; kind 2:
     * String[] of columns, null or empty meaning all; kind 3: the Context for the resolver,
     * resources and accessibility.
     */
    public Object queryNames;
    /**
     * Kind 1: canonical host String; kind 2: values countRows binds in order to the SQL
     * placeholders; kind 3: the VRecyclerView, only checked for null to choose how the result is
     * shown.
     */
    public Object host;

    /**
     * Starts with no bound values and no row cap; the DAO is checked for null or closed only when
     * a query runs.
     */
    public UrlBuilder(SQLiteDao sQLiteDao) {
        this.kind = 2;
        this.host = new ArrayList();
        this.encodedFragment = new ArrayList();
        this.port = Integer.MAX_VALUE;
        this.pathSegments = sQLiteDao;
    }

    /**
     * Only stores its arguments; nothing runs until onResponse is called.
     */
    public UrlBuilder(MultiPurposeHelper multiPurposeHelper, Dialog dialog, Context context, int i, String str, String str2, VRecyclerView vRecyclerView, String str3) {
        this.kind = 3;
        this.encodedFragment = multiPurposeHelper;
        this.pathSegments = dialog;
        this.queryNames = context;
        this.port = i;
        this.scheme = str;
        this.encodedUsername = str2;
        this.host = vRecyclerView;
        this.encodedPassword = str3;
    }

    public UrlBuilder() {
        this.kind = 1;
        this.encodedUsername = "";
        this.encodedPassword = "";
        this.port = -1;
        this.pathSegments = new ArrayList();
        ((ArrayList) this.pathSegments).add("");
    }

    /**
     * The parts are printed with toString and parsed again by HttpUrl.get, so OkHttp validates the
     * result rather than taking the fields as they are.
     */
    public final HttpUrl build() {
        if (this.scheme == null) {
            throw new IllegalStateException("scheme == null");
        }
        if ((String) this.host != null) {
            return HttpUrl.get(toString());
        }
        throw new IllegalStateException("host == null");
    }

    /**
     * Builds "SELECT count(*) FROM " plus the table name, encodedPassword and encodedUsername with
     * no spaces added, so each tail must start with its own whitespace. For example, table "city",
     * encodedPassword " WHERE id = ?" and host holding 7 give "SELECT count(*) FROM city WHERE id
     * = ?" with argument "7", and the first column of the first row is returned.
     */
    public final int countRows() {
        try {
            SQLiteDao sQLiteDao = (SQLiteDao) this.pathSegments;
            if (sQLiteDao == null || sQLiteDao.isClosed()) {
                throw LogStringUtils.c("QueryFind", "db is closed", "db is closed");
            }
            if (!TextUtils.isEmpty(this.scheme)) {
                StringBuilder sb = new StringBuilder("SELECT count(*) FROM ");
                sb.append(this.scheme);
                if (!TextUtils.isEmpty(this.encodedPassword)) {
                    sb.append(this.encodedPassword);
                }
                if (!TextUtils.isEmpty(this.encodedUsername)) {
                    sb.append(this.encodedUsername);
                }
                String sql = sb.toString();
                SQLiteDatabaseWrapper database = sQLiteDao.getDatabase();
                CursorWrapper cursorWrapper = null;
                try {
                    // The finally block ends the transaction and closes the cursor whether the
                    // query succeeds, returns early or throws.
                    database.beginTransaction();
                    String[] selectionArgs = null;
                    // Arguments are bound only when encodedPassword is non-empty, each host value
                    // as text through String.valueOf.
                    if (!TextUtils.isEmpty(this.encodedPassword)) {
                        int size = ((ArrayList) this.host).size();
                        selectionArgs = new String[size];
                        for (int i = 0; i < size; i++) {
                            selectionArgs[i] = String.valueOf(((ArrayList) this.host).get(i));
                        }
                    }
                    cursorWrapper = database.rawQuery(sql, selectionArgs);
                    database.setTransactionSuccessful();
                    // A query yielding no row counts as 0; the return still passes through the
                    // finally block.
                    if (!cursorWrapper.moveToNext()) {
                        return 0;
                    }
                    Cursor cursor = cursorWrapper.cursor;
                    if (cursor == null) {
                        com.bumptech.glide.ViewAnimatorListenerAdapter.o("CursorWrapper", "error for null cursor");
                        throw new Exception("error for null cursor");
                    }
                    int count;
                    try {
                        count = cursor.getInt(0);
                    } catch (Throwable e) {
                        com.bumptech.glide.ViewAnimatorListenerAdapter.p("CursorWrapper", e);
                        throw new Exception(e);
                    }
                    return count;
                } catch (Throwable th) {
                    com.bumptech.glide.ViewAnimatorListenerAdapter.p("QueryFind", th);
                    throw new Exception(th);
                } finally {
                    if (database != null && database.inTransaction()) {
                        database.endTransaction();
                    }
                    if (cursorWrapper != null) {
                        cursorWrapper.close();
                    }
                }
            }
            throw LogStringUtils.c("QueryFind", "table name is empty", "table name is empty");
        } catch (Throwable thrown) {
            // The throwable leaves unchanged, so callers can receive a checked Exception although
            // none is declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds "SELECT cols FROM " or "SELECT * FROM ", then the table name and the same two raw
     * tails as countRows, and runs it with no bound arguments. The returned cursor is still open
     * and the caller must close it; queryAll does so on every path.
     */
    public final CursorWrapper queryCursor() throws Exception {
        CursorWrapper rawQuery;
        SQLiteDao sQLiteDao = (SQLiteDao) this.pathSegments;
        if (sQLiteDao != null && !sQLiteDao.isClosed()) {
            if (!TextUtils.isEmpty(this.scheme)) {
                StringBuilder sb = new StringBuilder();
                // Columns are joined with commas and no spaces, so {"id", "name"} gives "SELECT
                // id,name FROM ".
                if (((String[]) this.queryNames) != null && ((String[]) this.queryNames).length >= 1) {
                    sb.append("SELECT ");
                    for (int i = 0; i < ((String[]) this.queryNames).length; i++) {
                        sb.append(((String[]) this.queryNames)[i]);
                        if (i < ((String[]) this.queryNames).length - 1) {
                            sb.append(",");
                        }
                    }
                    sb.append(" FROM ");
                } else {
                    sb.append("SELECT * FROM ");
                }
                sb.append(this.scheme);
                if (!TextUtils.isEmpty(this.encodedPassword)) {
                    sb.append(this.encodedPassword);
                }
                if (!TextUtils.isEmpty(this.encodedUsername)) {
                    sb.append(this.encodedUsername);
                }
                String sql = sb.toString();
                SQLiteDatabaseWrapper database = sQLiteDao.getDatabase();
                try {
                    database.beginTransaction();
                    rawQuery = database.rawQuery(sql, null);
                    database.setTransactionSuccessful();
                } catch (Throwable th) {
                    try {
                        com.bumptech.glide.ViewAnimatorListenerAdapter.p("QueryFind", th);
                        throw new Exception(th);
                    } finally {
                        if (database != null && database.inTransaction()) {
                            database.endTransaction();
                        }
                    }
                }
                if (database.inTransaction()) {
                    database.endTransaction();
                }
                return rawQuery;
            }
            throw LogStringUtils.c("QueryFind", "table name is empty", "table name is empty");
        }
        throw LogStringUtils.c("QueryFind", "db is closed", "db is closed");
    }

    /**
     * Reads matching rows, up to the cap in port, into RowData: values maps each column name to a
     * Long, Double, String or null in column order, and rows lists the names in that order. The
     * cursor is closed whether reading finishes or fails.
     */
    public final LinkedList queryAll() {
        try {
            LinkedList result;
            LinkedList list = new LinkedList();
            // An empty column list becomes "*", which queryCursor prints the same as the default.
            if (((String[]) this.queryNames) == null || ((String[]) this.queryNames).length < 1) {
                this.queryNames = new String[]{"*"};
            }
            try {
                CursorWrapper queryCursor = queryCursor();
                try {
                    int i = 0;
                    while (queryCursor.moveToNext()) {
                        // The cap is checked after moveToNext, so port 2 with five matching rows
                        // returns two RowData, and port 0 returns an empty list.
                        if (i >= this.port) {
                            break;
                        }
                        RowData rowData = new RowData();
                        rowData.values = new LinkedHashMap();
                        rowData.rows = new ArrayList();
                        for (int column = 0; ; column++) {
                            Cursor cursor = queryCursor.cursor;
                            if (cursor == null) {
                                com.bumptech.glide.ViewAnimatorListenerAdapter.o("CursorWrapper", "error for null cursor");
                                throw new Exception("error for null cursor");
                            }
                            int columnCount;
                            try {
                                columnCount = cursor.getColumnCount();
                            } catch (Throwable e) {
                                com.bumptech.glide.ViewAnimatorListenerAdapter.p("CursorWrapper", e);
                                throw new Exception(e);
                            }
                            if (column >= columnCount) {
                                break;
                            }
                            String columnName;
                            try {
                                columnName = cursor.getColumnName(column);
                            } catch (Throwable e) {
                                com.bumptech.glide.ViewAnimatorListenerAdapter.p("CursorWrapper", e);
                                throw new Exception(e);
                            }
                            boolean isNull;
                            try {
                                isNull = cursor.isNull(column);
                            } catch (Throwable e) {
                                com.bumptech.glide.ViewAnimatorListenerAdapter.p("CursorWrapper", e);
                                throw new Exception(e);
                            }
                            // A SQL NULL in any column aborts the whole call; no partial list is
                            // returned.
                            if (isNull) {
                                throw new Exception("find a column has null value");
                            }
                            int type;
                            try {
                                type = cursor.getType(column);
                            } catch (Throwable e) {
                                com.bumptech.glide.ViewAnimatorListenerAdapter.p("CursorWrapper", e);
                                throw new Exception(e);
                            }
                            // Type codes follow Android Cursor: 1 integer as Long, 2 float as
                            // Double, 3 string; anything else, such as a blob, is stored as null
                            // under its name.
                            if (type == 1) {
                                long longValue;
                                try {
                                    longValue = cursor.getLong(column);
                                } catch (Throwable e) {
                                    com.bumptech.glide.ViewAnimatorListenerAdapter.p("CursorWrapper", e);
                                    throw new Exception(e);
                                }
                                Long valueOf = Long.valueOf(longValue);
                                rowData.values.put(columnName, valueOf);
                                rowData.rows.add(columnName);
                            } else if (type == 2) {
                                double doubleValue;
                                try {
                                    doubleValue = cursor.getDouble(column);
                                } catch (Throwable e) {
                                    com.bumptech.glide.ViewAnimatorListenerAdapter.p("CursorWrapper", e);
                                    throw new Exception(e);
                                }
                                Double valueOf2 = Double.valueOf(doubleValue);
                                rowData.values.put(columnName, valueOf2);
                                rowData.rows.add(columnName);
                            } else if (type != 3) {
                                rowData.values.put(columnName, null);
                                rowData.rows.add(columnName);
                            } else {
                                String string = queryCursor.getString(column);
                                rowData.values.put(columnName, string);
                                rowData.rows.add(columnName);
                            }
                        }
                        list.add(rowData);
                        i++;
                    }
                } catch (Throwable th) {
                    try {
                        queryCursor.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(suppressed);
                    }
                    throw th;
                }
                queryCursor.close();
                result = list;
            } catch (Throwable th) {
                com.bumptech.glide.ViewAnimatorListenerAdapter.p("QueryFind", th);
                throw new Exception(th);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Parses str into this builder in the order scheme, authority, path, query, fragment, with pos
     * moving forward through the trimmed text and base filling what a relative reference leaves
     * out. Only http and https are accepted; other schemes, a schemeless text without base, a bad
     * port or a rejected host throw IllegalArgumentException. Parts absent from str keep whatever
     * the fields already hold.
     */
    public final void parse(HttpUrl base, String str) {
        int pos = Util.indexOfFirstNonAsciiWhitespace(str, 0, str.length());
        int limit = Util.indexOfLastNonAsciiWhitespace(str, pos, str.length());
        int schemeDelimiterOffset;
        a:
        {
            if (limit - pos >= 2) {
                char charAt = str.charAt(pos);
                if ((charAt >= 'a' && charAt <= 'z') || (charAt >= 'A' && charAt <= 'Z')) {
                    schemeDelimiterOffset = pos + 1;
                    while (schemeDelimiterOffset < limit) {
                        char charAt2 = str.charAt(schemeDelimiterOffset);
                        if ((charAt2 >= 'a' && charAt2 <= 'z') || (charAt2 >= 'A' && charAt2 <= 'Z') || (charAt2 >= '0' && charAt2 <= '9') || charAt2 == '+' || charAt2 == '-' || charAt2 == '.') {
                            schemeDelimiterOffset++;
                            continue;
                        }
                        if (charAt2 == ':') {
                            break a;
                        }
                        break;
                    }
                }
            }
            schemeDelimiterOffset = -1;
        }
        if (schemeDelimiterOffset != -1) {
            if (str.regionMatches(true, pos, "https:", 0, 6)) {
                this.scheme = "https";
                pos += 6;
            } else if (str.regionMatches(true, pos, "http:", 0, 5)) {
                this.scheme = "http";
                pos += 5;
            } else {
                throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + str.substring(0, schemeDelimiterOffset) + "'");
            }
        } else {
            if (base == null) {
                throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but no colon was found");
            }
            this.scheme = base.scheme();
        }
        // Backslash counts like slash when telling "//host" authorities from paths.
        int slashCount = 0;
        for (int i = pos; i < limit; i++) {
            char charAt3 = str.charAt(i);
            if (charAt3 != '\\' && charAt3 != '/') {
                break;
            }
            slashCount++;
        }
        // Fewer than two slashes with a same-scheme base copy credentials, host, port and path
        // from base; otherwise, even "http:host" with no slashes, the rest is read as an
        // authority.
        if (slashCount < 2 && base != null && base.scheme().equals(this.scheme)) {
            this.encodedUsername = base.encodedUsername();
            this.encodedPassword = base.encodedPassword();
            this.host = base.host();
            this.port = base.port();
            ((List) this.pathSegments).clear();
            ((List) this.pathSegments).addAll(base.encodedPathSegments());
            // The base query is copied only when nothing but an optional fragment follows, so "#x"
            // keeps it and "?y" or "z" does not copy it.
            if (pos == limit || str.charAt(pos) == '#') {
                String encodedQuery = base.encodedQuery();
                this.queryNames = encodedQuery != null ? HttpUrl.Companion.toQueryNamesAndValues$okhttp(HttpUrl.Companion.canonicalize$okhttp(encodedQuery, 0, encodedQuery.length(), " \"'<>#", true, false, true, true, null)) : null;
            }
        } else {
            // Each pass finds the next '@', '/', '\', '?' or '#'; the loop ends at the first that
            // is not '@', or at limit.
            int authorityPos = pos + slashCount;
            boolean hasPassword = false;
            boolean hasUsername = false;
            while (true) {
                pos = Util.delimiterOffset(str, "@/\\?#", authorityPos, limit);
                int charAt4 = pos != limit ? str.charAt(pos) : -1;
                if (charAt4 == -1 || charAt4 == '#' || charAt4 == '/' || charAt4 == '\\' || charAt4 == '?') {
                    break;
                }
                // The first user-info piece splits at its first ':' into user and password; later
                // pieces join the user with "%40" until a password exists, then join the password.
                // "a@b:c@host" gives user "a%40b", password "c", host "host".
                if (charAt4 == '@') {
                    if (!hasPassword) {
                        int passwordColonOffset = Util.delimiterOffset(str, ':', authorityPos, pos);
                        String canonicalUsername = HttpUrl.Companion.canonicalize$okhttp(str, authorityPos, passwordColonOffset, " \"':;<=>@[]^`{}|/\\?#", true, false, false, true, null);
                        if (hasUsername) {
                            canonicalUsername = StringHelper.concat(new StringBuilder(), this.encodedUsername, "%40", canonicalUsername);
                        }
                        this.encodedUsername = canonicalUsername;
                        if (passwordColonOffset != pos) {
                            this.encodedPassword = HttpUrl.Companion.canonicalize$okhttp(str, passwordColonOffset + 1, pos, " \"':;<=>@[]^`{}|/\\?#", true, false, false, true, null);
                            hasPassword = true;
                        }
                        hasUsername = true;
                    } else {
                        this.encodedPassword += "%40" + HttpUrl.Companion.canonicalize$okhttp(str, authorityPos, pos, " \"':;<=>@[]^`{}|/\\?#", true, false, false, true, null);
                    }
                    authorityPos = pos + 1;
                }
            }
            int portColonOffset = authorityPos;
            while (true) {
                if (portColonOffset >= pos) {
                    portColonOffset = pos;
                    break;
                }
                char charAt5 = str.charAt(portColonOffset);
                if (charAt5 == ':') {
                    break;
                }
                if (charAt5 == '[') {
                    // skip an IPv6 literal up to its closing bracket
                    while (++portColonOffset < pos && str.charAt(portColonOffset) != ']') {
                    }
                }
                portColonOffset++;
            }
            // A port needs at least one character after the colon; "host:" takes the default port
            // with the colon dropped from the host.
            int portOffset = portColonOffset + 1;
            if (portOffset < pos) {
                this.host = HostnamesKt.toCanonicalHost(HttpUrl.Companion.percentDecode$okhttp(str, authorityPos, portColonOffset, false));
                int parsedPort;
                try {
                    parsedPort = Integer.parseInt(HttpUrl.Companion.canonicalize$okhttp(str, portOffset, pos, "", false, false, false, true, null));
                    // Only 1 to 65535 is kept; 0, 70000 or non-digits store -1 and then throw.
                    if (!(parsedPort > 0 && parsedPort <= 65535)) {
                        parsedPort = -1;
                    }
                } catch (NumberFormatException e) {
                    parsedPort = -1;
                }
                this.port = parsedPort;
                if (parsedPort == -1) {
                    throw new IllegalArgumentException("Invalid URL port: \"" + str.substring(portOffset, pos) + "\"");
                }
            } else {
                this.host = HostnamesKt.toCanonicalHost(HttpUrl.Companion.percentDecode$okhttp(str, authorityPos, portColonOffset, false));
                this.port = HttpUrl.defaultPort(this.scheme);
            }
            // toCanonicalHost gives null for a host it rejects, so this check covers both
            // branches.
            if (!(this.host != null)) {
                throw new IllegalArgumentException("Invalid URL host: \"" + str.substring(authorityPos, portColonOffset) + "\"");
            }
        }
        int pathDelimiterOffset = Util.delimiterOffset(str, "?#", pos, limit);
        if (pos != pathDelimiterOffset) {
            char charAt6 = str.charAt(pos);
            // A leading slash resets the list to the root; otherwise the last segment is replaced,
            // so "c" against "/a/b" becomes "/a/c".
            if (charAt6 == '/' || charAt6 == '\\') {
                ((List) this.pathSegments).clear();
                ((List) this.pathSegments).add("");
                pos++;
            } else {
                List list = (List) this.pathSegments;
                list.set(list.size() - 1, "");
            }
            int segmentPos = pos;
            // For "/a/b/../c" the list goes [""], ["a",""], ["a","b",""], ["a",""], then
            // ["a","c"], printed as "/a/c".
            while (segmentPos < pathDelimiterOffset) {
                int segmentEnd = Util.delimiterOffset(str, "/\\", segmentPos, pathDelimiterOffset);
                boolean z = segmentEnd < pathDelimiterOffset;
                String segment = HttpUrl.Companion.canonicalize$okhttp(str, segmentPos, segmentEnd, " \"<>^`{}|/\\?#", true, false, false, true, null);
                // Single-dot segments, plain or percent-encoded, are dropped.
                if (!segment.equals(".") && !segment.equalsIgnoreCase("%2e")) {
                    if (segment.equals("..") || segment.equalsIgnoreCase("%2e.") || segment.equalsIgnoreCase(".%2e") || segment.equalsIgnoreCase("%2e%2e")) {
                        // Double-dot removes the last segment and leaves an empty one for the
                        // trailing slash; [""] stays [""], so ".." cannot climb above the root.
                        if (((String) ((List) this.pathSegments).remove(((List) this.pathSegments).size() - 1)).isEmpty() && !((List) this.pathSegments).isEmpty()) {
                            List list2 = (List) this.pathSegments;
                            list2.set(list2.size() - 1, "");
                        } else {
                            ((List) this.pathSegments).add("");
                        }
                    } else {
                        // A new segment fills a trailing empty slot instead of adding after it,
                        // and a following separator adds a new empty slot.
                        if (((String) ((List) this.pathSegments).get(((List) this.pathSegments).size() - 1)).isEmpty()) {
                            List list3 = (List) this.pathSegments;
                            list3.set(list3.size() - 1, segment);
                        } else {
                            ((List) this.pathSegments).add(segment);
                        }
                        if (z) {
                            ((List) this.pathSegments).add("");
                        }
                    }
                }
                segmentPos = z ? segmentEnd + 1 : segmentEnd;
            }
        }
        // The query up to '#' is canonicalized and split into the flat name and value list read by
        // toString.
        if (pathDelimiterOffset < limit && str.charAt(pathDelimiterOffset) == '?') {
            int queryDelimiterOffset = Util.delimiterOffset(str, '#', pathDelimiterOffset, limit);
            this.queryNames = HttpUrl.Companion.toQueryNamesAndValues$okhttp(HttpUrl.Companion.canonicalize$okhttp(str, pathDelimiterOffset + 1, queryDelimiterOffset, " \"'<>#", true, false, true, true, null));
            pathDelimiterOffset = queryDelimiterOffset;
        }
        if (pathDelimiterOffset >= limit || str.charAt(pathDelimiterOffset) != '#') {
            return;
        }
        this.encodedFragment = HttpUrl.Companion.canonicalize$okhttp(str, pathDelimiterOffset + 1, limit, "", true, false, false, false, null);
    }

    /**
     * Dismisses the dialog, then reads the JSON. With retcode 0, status 0 sets or clears the
     * noticemark column for this area and informs callback, UI and listeners, status 1 clears it
     * only for action 0, and other statuses do nothing more. A non-zero retcode or any exception
     * shows an error message, reports -1 to the callback, logs and reports the failure.
     */
    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        ((MultiPurposeHelper) this.encodedFragment).dismissDialogSafely((Dialog) this.pathSegments);
        // Stays -1 until retcode is read, so a JSON failure before that reports -1.
        int retCode = -1;
        try {
            ContentResolver contentResolver = ((Context) this.queryNames).getContentResolver();
            Uri uri = CityOrderTable.CONTENT_URI;
            // The unstable client is closed by try-with-resources when the block ends.
            try (ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(uri)) {
                JSONObject jsonObject = new JSONObject(str);
                retCode = jsonObject.getInt("retcode");
                if (retCode == 0) {
                    int status = jsonObject.getJSONObject("data").getInt("status");
                    if (status == 0) {
                        ContentValues values = new ContentValues();
                        int action = this.port;
                        // Action 1 marks "1" and cancels encodedUsername when it differs from
                        // scheme; action 0 clears the mark; other actions update with empty
                        // values.
                        if (action == 1) {
                            values.put("noticemark", "1");
                            if (!this.scheme.equals(this.encodedUsername)) {
                                MultiPurposeHelper.cancelNoticeCity((MultiPurposeHelper) this.encodedFragment, (Context) this.queryNames, this.encodedUsername);
                            }
                        } else if (action == 0) {
                            values.put("noticemark", "");
                        }
                        client.update(uri, values, "area_id = ?", new String[]{this.scheme});
                        if (((MultiPurposeHelper) this.encodedFragment).quaternary != null) {
                            ((ResultCallback2) ((MultiPurposeHelper) this.encodedFragment).quaternary).onResult(this.port, this.scheme);
                        }
                        // With a view present and TalkBack on, the result is announced; otherwise
                        // a message is scheduled. Both use the same string resource for action 1.
                        View view = (View) this.host;
                        if (view != null && WeatherUtils.isTalkBackEnabled((Context) this.queryNames)) {
                            Context context = (Context) this.queryNames;
                            DescriptionUtils.announceForAccessibility(context, context.getString(this.port != 1 ? 2131689604 : 2131690506));
                        } else {
                            ((MultiPurposeHelper) this.encodedFragment).scheduleDelayedShow(this.port == 1 ? 2131690506 : 2131689608, (Context) this.queryNames);
                        }
                        MultiPurposeHelper.notifyNoticeChanged((MultiPurposeHelper) this.encodedFragment, this.port, this.encodedPassword);
                    } else if (status == 1) {
                        // Action 0 still clears the mark, shows a message and reports 0 with the
                        // area id; action 1 only shows a message and reports -1.
                        int action = this.port;
                        if (action == 0) {
                            ContentValues values = new ContentValues();
                            values.put("noticemark", "");
                            client.update(uri, values, "area_id = ?", new String[]{this.scheme});
                            ((MultiPurposeHelper) this.encodedFragment).scheduleDelayedShow(2131689608, (Context) this.queryNames);
                            MultiPurposeHelper.notifyNoticeChanged((MultiPurposeHelper) this.encodedFragment, this.port, this.encodedPassword);
                            if (((MultiPurposeHelper) this.encodedFragment).quaternary != null) {
                                ((ResultCallback2) ((MultiPurposeHelper) this.encodedFragment).quaternary).onResult(0, this.scheme);
                            }
                        } else if (action == 1) {
                            ((MultiPurposeHelper) this.encodedFragment).scheduleDelayedShow(2131690372, (Context) this.queryNames);
                            if (((MultiPurposeHelper) this.encodedFragment).quaternary != null) {
                                ((ResultCallback2) ((MultiPurposeHelper) this.encodedFragment).quaternary).onResult(-1, "");
                            }
                        }
                    }
                } else {
                    ((MultiPurposeHelper) this.encodedFragment).scheduleDelayedShow(2131690510, (Context) this.queryNames);
                    if (((MultiPurposeHelper) this.encodedFragment).quaternary != null) {
                        ((ResultCallback2) ((MultiPurposeHelper) this.encodedFragment).quaternary).onResult(-1, "");
                    }
                    // Actions 1 and 0 are reported under separate event codes carrying the
                    // retcode.
                    WeatherLog.debug("NoticeCityNetUtils", "noticeCityPost onResponse = " + str);
                    int action = this.port;
                    if (action == 1) {
                        FfpmReporter.getInstance();
                        FfpmReporter.reportNoticeAbnormal("10012_16_1", String.valueOf(retCode), String.valueOf(retCode));
                    } else if (action == 0) {
                        FfpmReporter.getInstance();
                        FfpmReporter.reportNoticeAbnormal("10012_16_3", String.valueOf(retCode), String.valueOf(retCode));
                    }
                }
            }
        } catch (Exception e) {
            ((MultiPurposeHelper) this.encodedFragment).dismissDialogSafely((Dialog) this.pathSegments);
            // JSON errors, missing keys or a failed update land here; the dialog is dismissed
            // again before -1 is reported.
            ResultCallback2 resultCallback = (ResultCallback2) ((MultiPurposeHelper) this.encodedFragment).quaternary;
            if (resultCallback != null) {
                resultCallback.onResult(-1, "");
            }
            ((MultiPurposeHelper) this.encodedFragment).scheduleDelayedShow(2131690510, (Context) this.queryNames);
            WeatherLog.debug("NoticeCityNetUtils", "noticeCityPost determine onResponse =" + str + ",e=" + e.getMessage());
            int action = this.port;
            if (action == 1) {
                FfpmReporter.getInstance();
                FfpmReporter.reportNoticeAbnormal("10012_16_1", e.getMessage(), String.valueOf(retCode));
            } else if (action == 0) {
                FfpmReporter.getInstance();
                FfpmReporter.reportNoticeAbnormal("10012_16_3", e.getMessage(), String.valueOf(retCode));
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder();
                sb.append(this.scheme);
                sb.append("://");
                // User info appears only when user or password is non-empty, and ':' only with a
                // password, so user "u" alone gives "u@".
                if (!this.encodedUsername.isEmpty() || !this.encodedPassword.isEmpty()) {
                    sb.append(this.encodedUsername);
                    if (!this.encodedPassword.isEmpty()) {
                        sb.append(':');
                        sb.append(this.encodedPassword);
                    }
                    sb.append('@');
                }
                // A host containing ':' (character 58), as an IPv6 literal does, is wrapped in
                // brackets.
                if (((String) this.host).indexOf(58) != -1) {
                    sb.append('[');
                    sb.append((String) this.host);
                    sb.append(']');
                } else {
                    sb.append((String) this.host);
                }
                // -1 counts as the default, so https with 443 or -1 prints no port and 8443 prints
                // ":8443".
                int i = this.port;
                if (i == -1) {
                    i = HttpUrl.defaultPort(this.scheme);
                }
                if (i != HttpUrl.defaultPort(this.scheme)) {
                    sb.append(':');
                    sb.append(i);
                }
                // Each segment gets a leading '/', so [""] prints "/" and ["a",""] prints "/a/".
                List list = (List) this.pathSegments;
                int size = list.size();
                for (int segment = 0; segment < size; segment++) {
                    sb.append('/');
                    sb.append((String) list.get(segment));
                }
                // Pairs are read two at a time; a null value prints the name alone, so
                // ["a","1","b",null] gives "?a=1&b".
                if (((List) this.queryNames) != null) {
                    sb.append('?');
                    List namesAndValues = (List) this.queryNames;
                    int count = namesAndValues.size();
                    for (int index = 0; index < count; index += 2) {
                        String str = (String) namesAndValues.get(index);
                        String value = (String) namesAndValues.get(index + 1);
                        if (index > 0) {
                            sb.append('&');
                        }
                        sb.append(str);
                        if (value != null) {
                            sb.append('=');
                            sb.append(value);
                        }
                    }
                }
                if (((String) this.encodedFragment) != null) {
                    sb.append('#');
                    sb.append((String) this.encodedFragment);
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the same throwable object is thrown, and the return type
        // only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
