/*
 * Runs one of two background jobs on an AsyncTask, chosen by which constructor built it: an HTTP
 * request (GET, form POST or multipart file upload) whose HttpResult goes to a RequestConfig's
 * AccountInfoManager, or a database read of the dress index and area id that decides what the life
 * screen shows. doInBackground fills an HttpClient's fields with the URL, parameter map, attempt
 * limit and a default error, drives the request, and turns the fields it ends with into an
 * HttpResult. onPostExecute, on the main thread, casts whatever doInBackground returned according
 * to the same taskType. All fields are set in a constructor and read in both phases; extra is also
 * reused to hold the fragment's arguments.
 */
package app.misc;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.evmerel.account.base.net.ConnectType;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.vivo.md5.Wave;
import com.vivo.weather.R;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.norbelia.WeatherNorbeLiaActivity;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import account.manager.AccountInfoManager;
import account.manager.RequestConfig;
import app.norbelia.LifeMainFragment;
import app.sensor.HttpClient;
import pager.StringHelper;

/**
 * taskType 0 runs an HTTP request and reports to a {@link RequestConfig};
 * any other taskType loads the dress index and area id for the life page.
 */
public final class RequestTask extends AsyncTask {
    /**
     * Fields change meaning with taskType: for the HTTP job params is the request parameter map,
     * url the address and extra the ConnectType; for the life-page job params holds the come_from
     * string, url the index type, and extra later the fragment arguments.
     */
    public final Serializable params;
    /**
     * A RequestConfig for the HTTP job, a WeakReference to the activity for the life-page job;
     * onPostExecute casts it back by taskType.
     */
    public Object target;
    public Object extra;
    public final String url;
    /**
     * Only the life-page constructor sets this; the HTTP constructor leaves it null.
     */
    public String source;
    /**
     * Always true for the HTTP job, which makes doInBackground pass the parameters through
     * buildParams; for the life page it decides whether isDefaultCity goes into the fragment
     * arguments.
     */
    public final boolean isDefault;
    public final int taskType;

    /**
     * The ConnectType goes into extra and the config into target, while isDefault is fixed to
     * true.
     */
    public RequestTask(ConnectType type, String url, HashMap params, RequestConfig config) {
        this.taskType = 0;
        ConnectType defaultType = ConnectType.GET;
        this.target = config;
        this.extra = type;
        this.params = params;
        this.isDefault = true;
        this.url = url;
    }

    /**
     * Holds the activity only weakly so a finished screen can be collected while the query runs;
     * indexType and comeFrom are parked in url and params.
     */
    public RequestTask(WeatherNorbeLiaActivity activity, boolean isDefault, String indexType, String comeFrom, String source) {
        this.taskType = 1;
        this.target = new WeakReference<>(activity);
        this.extra = null;
        this.isDefault = isDefault;
        this.url = indexType;
        this.params = comeFrom;
        this.source = source;
    }

    @Override
    public final Object doInBackground(Object[] voidArr) {
        // Runs off the main thread; the value returned, an HttpResult or a Map, is what
        // onPostExecute receives.
        switch (this.taskType) {
            case 0: {
                Context context = com.bumptech.glide.CommonUtils.requireAppContext();
                // The HttpClient fields are the state shared between this method and
                // doHttpGet/doHttpPost: dataBean is the URL, rotationListener the parameter map,
                // count the attempt limit, flag the cancel marker, proximityListener the last
                // error and orientationListener the response body. The starting exception is what
                // gets reported if a failed attempt records nothing else.
                HttpClient httpClient = new HttpClient();
                httpClient.dataBean = null;
                httpClient.flag = false;
                httpClient.count = 0;
                httpClient.proximityListener = new Exception("Initial Exception");
                httpClient.extra = context.getApplicationContext();
                File file = (File) (Object) this.source;
                // With source null, as the HTTP constructor leaves it, file is null and the plain
                // GET/POST path further down runs; otherwise the multipart upload runs.
                if (file != null) {
                    String url = this.url;
                    HashMap hashMap = (HashMap) this.params;
                    boolean isDefault = this.isDefault;
                    httpClient.dataBean = url;
                    // The do-while loops stop once i reaches count, so a count of 1 means a single
                    // attempt with no retry.
                    httpClient.count = 1;
                    // A null map is replaced so that buildParams and the field loops always have a
                    // map to walk.
                    if (hashMap == null) {
                        hashMap = new HashMap();
                    }
                    httpClient.rotationListener = hashMap;
                    if (isDefault) {
                        // buildParams receives the map itself, and the same object stays in
                        // rotationListener, so the map passed in as params is the one that gets
                        // sent.
                        HttpClient.buildParams(hashMap);
                        httpClient.rotationListener = hashMap;
                    }
                    ResponsiveDisplayUtils.logDebug("HttpConnect", "----------doHttpConnectionFilePost:");
                    int i = 0;
                    boolean posted;
                    do {
                        i++;
                        if (i > 1) {
                            ResponsiveDisplayUtils.logDebug("HttpConnect", "request retry times:" + i);
                        }
                        posted = false;
                        // A fresh random boundary per attempt; it separates the parts and closes
                        // the body as --boundary--, so it must not occur inside the data.
                        String boundary = UUID.randomUUID().toString();
                        HttpURLConnection connection = null;
                        try {
                            // The URL string is re-read on each attempt, so a redirect target
                            // found in one attempt is not carried into the next.
                            URL requestUrl = new URL((String) httpClient.dataBean);
                            int redirects = 0;
                            // redirects are followed until four requests have been made
                            while (true) {
                                redirects++;
                                // The cast means only https URLs work here; an http URL throws
                                // ClassCastException, which the catch below records as the error.
                                HttpsURLConnection current = (HttpsURLConnection) requestUrl.openConnection();
                                connection = current;
                                current.setConnectTimeout(60000);
                                current.setReadTimeout(60000);
                                current.setRequestMethod("POST");
                                current.setUseCaches(false);
                                current.setDoOutput(true);
                                current.setDoInput(true);
                                current.setRequestProperty("Charset", "UTF-8");
                                current.setRequestProperty("accept-charset", "UTF-8");
                                current.setRequestProperty("connection", "Keep-Alive");
                                // The boundary in this header must match the one written between
                                // parts, or the server cannot split the body.
                                current.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + boundary);
                                OutputStream outputStream = current.getOutputStream();
                                DataOutputStream out = new DataOutputStream(outputStream);
                                StringBuffer buffer = new StringBuffer();
                                // Each text field becomes its own part: boundary line,
                                // Content-Disposition with the key as name, plain-text headers, a
                                // blank line, then the value; e.g. {uid=7} yields a part named uid
                                // holding 7.
                                buffer.append("\r\n");
                                HashMap fields = (HashMap) httpClient.rotationListener;
                                if (fields != null) {
                                    for (Map.Entry entry : (Set<Map.Entry>) fields.entrySet()) {
                                        buffer.append("--");
                                        buffer.append(boundary);
                                        buffer.append("\r\n");
                                        buffer.append("Content-Disposition: form-data; name=\"" + (String) entry.getKey() + "\"" + "\r\n");
                                        buffer.append("Content-Type: text/plain; charset=UTF-8\r\n");
                                        buffer.append("Content-Transfer-Encoding: 8bit\r\n");
                                        buffer.append("\r\n");
                                        buffer.append((String) entry.getValue());
                                        buffer.append("\r\n");
                                    }
                                }
                                // The field parts and the file part's headers go out in one write;
                                // getBytes uses the platform default charset, which on Android is
                                // UTF-8.
                                out.write(buffer.append("--").append(boundary).append("\r\n")
                                        .append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n")
                                        .append("Content-Type: application/octet-stream; charset=UTF-8\r\n")
                                        .append("\r\n").toString().getBytes());
                                // The file is streamed in 1 KB chunks rather than loaded whole, so
                                // large files need not fit in memory; the size is only logged.
                                InputStream in = new FileInputStream(file);
                                byte[] bytes = new byte[1024];
                                long length = file.length();
                                ResponsiveDisplayUtils.logInfo("HttpConnect", "File total Size = " + length);
                                int read;
                                while ((read = in.read(bytes)) != -1) {
                                    out.write(bytes, 0, read);
                                }
                                in.close();
                                // A CRLF ends the file data, then the boundary with trailing
                                // dashes marks the end of the multipart body.
                                out.write("\r\n".getBytes());
                                out.write(("--" + boundary + "--\r\n").getBytes());
                                out.flush();
                                // Asking for the response code completes the request; an IO
                                // failure here lands in the catch below.
                                int responseCode = current.getResponseCode();
                                ResponsiveDisplayUtils.logError("HttpConnect", "status code is " + responseCode);
                                // Only 200 counts as success: the response stream is passed to b,
                                // its returned value kept as the body, and posted set so both
                                // loops end.
                                if (responseCode == 200) {
                                    httpClient.orientationListener = com.bumptech.glide.ViewAnimatorListenerAdapter.b(current.getInputStream());
                                    try {
                                        current.disconnect();
                                    } catch (Exception e) {
                                        ResponsiveDisplayUtils.logException("HttpConnect", "", e);
                                    }
                                    posted = true;
                                    break;
                                }
                                // Any code other than 200 or the four redirect codes is final: the
                                // error is recorded and the redirect loop left with posted still
                                // false.
                                if (responseCode != 301 && responseCode != 302 && responseCode != 303 && responseCode != 307) {
                                    ResponsiveDisplayUtils.logError("HttpConnect", "doHttpPostFileInner, status code error, status code is " + responseCode);
                                    httpClient.proximityListener = new Exception("doHttpPostFileInner error https responseCode : " + responseCode);
                                    try {
                                        current.disconnect();
                                    } catch (Exception e) {
                                        ResponsiveDisplayUtils.logException("HttpConnect", "", e);
                                    }
                                    break;
                                }
                                // Location is resolved against the current URL, so a relative path
                                // such as /upload keeps the host; the whole body, file included,
                                // is then sent again to the new address.
                                requestUrl = new URL(requestUrl, current.getHeaderField("Location"));
                                try {
                                    current.disconnect();
                                } catch (Exception e) {
                                    ResponsiveDisplayUtils.logException("HttpConnect", "", e);
                                }
                                ResponsiveDisplayUtils.logWarning("location url:" + requestUrl);
                                // Reaching this means the fourth response was also a redirect; the
                                // generic exception replaces the default one and the attempt ends
                                // unposted.
                                if (redirects >= 4) {
                                    try {
                                        current.disconnect();
                                    } catch (Exception e) {
                                        ResponsiveDisplayUtils.logException("HttpConnect", "", e);
                                    }
                                    httpClient.proximityListener = new Exception("doHttpPostFileInner default exception");
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // Any Exception (bad URL, IO error, failed cast) becomes the stored
                            // error and the attempt ends unposted; the connection is closed first.
                            ResponsiveDisplayUtils.logException("HttpConnect", "", e);
                            httpClient.proximityListener = e;
                            if (connection != null) {
                                try {
                                    connection.disconnect();
                                } catch (Exception e1) {
                                    ResponsiveDisplayUtils.logException("HttpConnect", "", e1);
                                }
                            }
                        } catch (Throwable t) {
                            if (connection != null) {
                                try {
                                    connection.disconnect();
                                } catch (Exception e1) {
                                    ResponsiveDisplayUtils.logException("HttpConnect", "", e1);
                                }
                            }
                            throw t;
                        }
                    } while (!posted && i < httpClient.count && !httpClient.flag);
                    // flag takes precedence: once set the result is -2 whatever happened;
                    // otherwise success carries the body and failure carries -1 with the last
                    // recorded exception.
                    if (!httpClient.flag) {
                        if (posted) {
                            return new HttpResult((String) httpClient.orientationListener);
                        }
                        return new HttpResult(-1, (Exception) httpClient.proximityListener);
                    }
                    return new HttpResult(-2, new Exception("cancel doHttpConnectionFilePost"));
                }
                // The plain request path: it prepares the parameter map as the upload path does,
                // then signs it.
                ConnectType type = (ConnectType) this.extra;
                String url = this.url;
                HashMap hashMap = (HashMap) this.params;
                boolean isDefault = this.isDefault;
                httpClient.dataBean = url;
                httpClient.count = 1;
                if (hashMap == null) {
                    hashMap = new HashMap();
                }
                httpClient.rotationListener = hashMap;
                if (isDefault) {
                    HttpClient.buildParams(hashMap);
                    httpClient.rotationListener = hashMap;
                }
                try {
                    // The signature covers every value in the map's iteration order, nulls counted
                    // as empty strings, and is URL-decoded and stored under key s; because it runs
                    // after buildParams, whatever that put in the map is included.
                    HashMap signParams = (HashMap) httpClient.rotationListener;
                    Context appContext = (Context) httpClient.extra;
                    ArrayList values = new ArrayList();
                    for (Map.Entry entry : (Set<Map.Entry>) signParams.entrySet()) {
                        String value = (String) entry.getValue();
                        values.add(value == null ? "" : value);
                    }
                    HttpClient.putParam(signParams, "s", URLDecoder.decode(Wave.buildSignature(appContext, values), "utf-8"));
                } catch (Throwable e) {
                    ResponsiveDisplayUtils.logException("HttpConnect", "", e);
                }
                // Ordinal 0 takes the GET path and 1 the form POST; any other type returns null.
                switch (type.ordinal()) {
                    case 0: {
                        ResponsiveDisplayUtils.logDebug("HttpConnect", "doHttpConnectionGet");
                        HashMap hashMap2 = (HashMap) httpClient.rotationListener;
                        String str;
                        try {
                            str = "";
                            // Each pair is appended as &key=value, URL-encoded; replaceFirst then
                            // turns the leading & into ?, so {a=1, b=x y} becomes ?a=1&b=x+y after
                            // the URL.
                            for (Map.Entry entry : (Set<Map.Entry>) hashMap2.entrySet()) {
                                str = str + "&" + URLEncoder.encode((String) entry.getKey(), "UTF-8") + "=" + URLEncoder.encode((String) entry.getValue(), "UTF-8");
                            }
                        } catch (Exception e) {
                            ResponsiveDisplayUtils.logException("HttpConnect", "", e);
                            return new HttpResult(-2, e);
                        }
                        // An empty query leaves the URL unchanged.
                        if (!TextUtils.isEmpty(str)) {
                            httpClient.dataBean = StringHelper.appendTwoTexts(new StringBuilder(), (String) httpClient.dataBean, str.replaceFirst("&", "?"));
                        }
                        int i = 0;
                        boolean z;
                        do {
                            if (++i > 1) {
                                ResponsiveDisplayUtils.logWarning("request retry times:" + i);
                            }
                            // The result below is built from orientationListener and
                            // proximityListener after the loop ends.
                            z = httpClient.doHttpGet();
                        } while (!z && i < httpClient.count && !httpClient.flag);
                        if (!httpClient.flag) {
                            if (z) {
                                return new HttpResult((String) httpClient.orientationListener);
                            }
                            return new HttpResult(-1, (Exception) httpClient.proximityListener);
                        }
                        return new HttpResult(-2, new Exception("cancel doHttpConnectionGet"));
                    }
                    case 1: {
                        ResponsiveDisplayUtils.logDebug("HttpConnect", "----------doHttpConnectionPost_PARAM:" + (String) httpClient.dataBean);
                        HashMap hashMap3 = (HashMap) httpClient.rotationListener;
                        HashMap hashMap4 = hashMap3 == null ? new HashMap() : hashMap3;
                        // Uri.Builder percent-encodes each pair and getEncodedQuery joins them
                        // with &, giving a body such as a=1&b=x%20y for doHttpPost.
                        Uri.Builder builder = new Uri.Builder();
                        for (Map.Entry entry : (Set<Map.Entry>) hashMap4.entrySet()) {
                            builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
                        }
                        String encodedQuery = builder.build().getEncodedQuery();
                        int i = 0;
                        boolean z;
                        do {
                            if (++i > 1) {
                                ResponsiveDisplayUtils.logWarning("request retry times:" + i);
                            }
                            ResponsiveDisplayUtils.logDebug("HttpConnect", "----doHttpPostInner----");
                            z = httpClient.doHttpPost(encodedQuery);
                        } while (!z && i < httpClient.count && !httpClient.flag);
                        // Same outcome rule as the GET path: flag wins with -2, then success or
                        // -1.
                        if (!httpClient.flag) {
                            if (z) {
                                ResponsiveDisplayUtils.logDebug("HttpConnect", "----HTTP_OK----");
                                return new HttpResult((String) httpClient.orientationListener);
                            }
                            ResponsiveDisplayUtils.logDebug("HttpConnect", "----CODE_CLIENT_NET_ERROR----");
                            return new HttpResult(-1, (Exception) httpClient.proximityListener);
                        }
                        ResponsiveDisplayUtils.logDebug("HttpConnect", "----CODE_CLIENT_OTHER_ERROR----");
                        return new HttpResult(-2, new Exception("cancel doHttpConnectionPost"));
                    }
                    default:
                        ResponsiveDisplayUtils.logError("HttpConnect", "connect, unsupport connect type: " + type);
                        return null;
                }
            }
            default: {
                // Starts empty and stays empty if the query finds no row or throws, which
                // onPostExecute treats as nothing to show.
                HashMap hashMap10 = new HashMap();
                Cursor cursor = null;
                try {
                    WeatherUtils.getInstance();
                    cursor = WeatherUtils.queryDressIndex();
                    // Only the first row is read.
                    if (cursor != null && cursor.moveToFirst()) {
                        String string = cursor.getString(cursor.getColumnIndex("dress_index"));
                        String string2 = cursor.getString(cursor.getColumnIndex("area_id"));
                        hashMap10.put("dress", string);
                        hashMap10.put("areaId", string2);
                    }
                } catch (Exception e3) {
                    // A database failure is logged and the empty map returned; the cursor is still
                    // closed in finally.
                    WeatherLog.error("WeatherNorbeLiaActivity", "initData db exception:" + e3.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return hashMap10;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Runs on the main thread with what doInBackground returned.
        switch (this.taskType) {
            case 0: {
                HttpResult httpResult = (HttpResult) obj;
                super.onPostExecute(httpResult);
                // Only code 200 counts as success; the -1 and -2 results from doInBackground both
                // fall to the failure branch.
                if (httpResult.code == 200) {
                    Object adObject = this.target;
                    if (adObject != null) {
                        RequestConfig requestConfig = (RequestConfig) adObject;
                        String body = httpResult.body;
                        int type = requestConfig.type;
                        String logTag = requestConfig.tag;
                        AccountInfoManager manager = requestConfig.manager;
                        String text = requestConfig.value;
                        String label = requestConfig.key;
                        // Every type hands the response body, with the config's tag, key and
                        // value, to handleRemoteResponse.
                        switch (type) {
                            case 0:
                                manager.handleRemoteResponse(body, logTag, label, text);
                                break;
                            default:
                                manager.handleRemoteResponse(body, logTag, label, text);
                                break;
                        }
                    }
                } else {
                    Object adObject = this.target;
                    if (adObject != null) {
                        RequestConfig requestConfig = (RequestConfig) adObject;
                        int type = requestConfig.type;
                        AccountInfoManager manager = requestConfig.manager;
                        switch (type) {
                            case 0:
                                // Failure for every type is reported with code 13 and a fixed
                                // network-error message.
                                manager.reportFailure(13, "网络连接错误");
                                break;
                            default:
                                manager.reportFailure(13, "网络连接错误");
                                break;
                        }
                    }
                }
                return;
            }
            default: {
                Map map = (Map) obj;
                WeatherLog.error("WeatherNorbeLiaActivity", "onPostExecute " + ((String) map.get("dress")) + ", " + ((String) map.get("areaId")));
                String dressIndex = (String) map.get("dress");
                String areaId = (String) map.get("areaId");
                // The activity may have been destroyed while the query ran; a cleared reference or
                // a finishing activity means nothing is done.
                WeatherNorbeLiaActivity weatherNorbeLiaActivity = (WeatherNorbeLiaActivity) ((WeakReference) this.target).get();
                if (weatherNorbeLiaActivity != null && !weatherNorbeLiaActivity.isFinishing()) {
                    // A dress index of -1 sends the user to WeatherMain and closes this screen
                    // instead of showing the life page.
                    if ("-1".equals(dressIndex)) {
                        weatherNorbeLiaActivity.startActivity(new Intent(weatherNorbeLiaActivity, WeatherMain.class));
                        weatherNorbeLiaActivity.finish();
                        WeatherLog.verbose("WeatherNorbeLiaActivity", "initData() finish");
                    } else if (!TextUtils.isEmpty(areaId)) {
                        Bundle bundle = new Bundle();
                        // extra is reused here to hold the fragment arguments; its ConnectType use
                        // belongs only to the HTTP job.
                        this.extra = bundle;
                        bundle.putString("cityAreaId", areaId);
                        ((Bundle) this.extra).putString("indexType", this.url);
                        ((Bundle) this.extra).putString("come_from", (String) this.params);
                        ((Bundle) this.extra).putString("source", this.source);
                        // isDefaultCity is added only when true; otherwise the key is absent.
                        if (this.isDefault) {
                            ((Bundle) this.extra).putBoolean("isDefaultCity", true);
                        }
                        FragmentManager supportFragmentManager = weatherNorbeLiaActivity.getSupportFragmentManager();
                        Bundle arguments = (Bundle) this.extra;
                        LifeMainFragment lifeMainFragment = new LifeMainFragment();
                        lifeMainFragment.setArguments(arguments);
                        // Stamps the fragment with SystemClock.elapsedRealtime, a clock that keeps
                        // counting through deep sleep and ignores wall-clock changes.
                        lifeMainFragment.setExposureStartTime(SystemClock.elapsedRealtime());
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        transaction.replace(R.id.life_background, lifeMainFragment, null);
                        // commitAllowingStateLoss is used because the task may finish after the
                        // activity has saved its state, where commit would throw
                        // IllegalStateException.
                        transaction.commitAllowingStateLoss();
                    }
                }
                return;
            }
        }
    }
}
