/*
 * Routes every WebView callback according to mode. Mode 0 re-dispatches the callback to a
 * WebViewClient2 and passes it the AbsWebView that directly contains the WebView, wrapping
 * platform objects where the delegate's signatures differ; if the delegate or host is missing it
 * falls back to default handling. The other modes act on the screen held in target: they reload or
 * close it, show error pages, and send load-success and load-failure events to DcReporter and
 * VcdcTracker. The WebActivity branch shares state across callbacks through that activity's
 * fields: onPageStarted stamps startTime and clears isLoading, error callbacks set isLoading and
 * hasReported, and onPageFinished sets hasFinishLoaded. Failures are reported only while
 * hasReported and hasFinishLoaded are both false. Responses the delegate intercepts are turned
 * back into WebResourceResponse objects, through reflection when their status or reason would not
 * pass isValidStatus.
 */
package app.webclient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ad.AdObject;
import com.vivo.weather.AdvertiseMent.AdUtils;
import com.vivo.ic.webkit.AbsWebView;
import com.vivo.ic.webkit.ResponseData;
import com.vivo.ic.webkit.WebViewClient2;
import com.vivo.weather.WeatherWebFragment;
import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import app.toolbar.CommonUtils;
import account.CompatHelper;
import app.like.sync.MultiTypeHolder;
import eventbus.MultiListener;
import news.view.cache.ViewHolderManager;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * WebViewClient shared by several screens. The mode selects the target:
 * 0 forwards to a {@link WebViewClient2} of the hosting {@link AbsWebView},
 * 1 serves a {@link WeatherWebFragment}, any other value a {@link WebActivity}.
 */
public final class DelegatingWebViewClient extends WebViewClient {
    /**
     * Chooses the branch in every callback, as the class comment describes, with one exception:
     * onPageStarted and onPageFinished run their WebActivity branch only for the value 2. Any
     * other non-zero value just calls the superclass there.
     */
    public final int mode;
    /**
     * Cast on every use to WebViewClient2, WeatherWebFragment or WebActivity according to mode, so
     * a mismatched pair fails with ClassCastException at the first callback that reaches a cast.
     * In mode 0 it may be null, and every callback then takes its default path.
     */
    public final Object target;

    /**
     * Forwarding constructor. It fixes mode to 0, so each callback is re-dispatched to client
     * whenever the WebView's parent is an AbsWebView.
     */
    public DelegatingWebViewClient(WebViewClient2 client) {
        this.mode = 0;
        this.target = client;
    }

    /**
     * Pass mode = 1 with a WeatherWebFragment and any other value with a WebActivity. Only mode 0
     * checks target for null; the other modes dereference it directly.
     */
    public DelegatingWebViewClient(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only mode 0 uses this older error callback; every other mode does nothing here and
        // handles errors in the request-based overload below.
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    // findHost looks only at the direct parent. A WebView nested deeper inside an
                    // AbsWebView, or one that is detached, gets no delegate call and falls through
                    // to the superclass.
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onReceivedError(findHost, errorCode, description, failingUrl);
                        return;
                    }
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                return;
            default:
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        String errorCode;
        // Mode 0 forwards. Mode 1 and the other values call the superclass first and then act only
        // on main-frame failures, so a failing image or script leaves the page and the report
        // state alone.
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    // The request and error reach the delegate wrapped in MultiTypeHolder and
                    // MultiListener rather than as platform types.
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onReceivedError(findHost, new MultiTypeHolder(this, request, 20), new MultiListener(this, error, 17));
                        return;
                    }
                }
                // Without a host, the platform default runs; for a main-frame error it calls the
                // older overload above, where mode 0 looks for a host again.
                super.onReceivedError(view, request, error);
                return;
            case 1:
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    // The fragment's error page receives the platform error code, one of the
                    // negative ERROR_ constants of WebViewClient.
                    WeatherWebFragment.loadErrorPage((WeatherWebFragment) this.target, error.getErrorCode());
                }
                return;
            default:
                super.onReceivedError(view, request, error);
                // Here startTime still holds the load start stamped by onPageStarted and is
                // overwritten with the elapsed milliseconds: a load started at 10,000 that fails
                // at 12,500 leaves 2,500. Setting isLoading makes onPageFinished skip its success
                // exposure report.
                if (request.isForMainFrame()) {
                    ((WebActivity) this.target).startTime = System.currentTimeMillis() - ((WebActivity) this.target).startTime;
                    ((WebActivity) this.target).isLoading = true;
                    // For isFromCpd pages, the failure exposure sends the parsed adInfo, the
                    // elapsed time and "0"; onPageFinished sends "1" for the same report on
                    // success.
                    if (((WebActivity) this.target).isFromCpd) {
                        WeatherLog.error("WebActivity", "reportCPDH5Exposure fail");
                        AdObject fromJson = AdObject.fromJson(((WebActivity) this.target).adInfo);
                        DcReporter.getInstance();
                        DcReporter.reportCPDH5Exposure(fromJson, ((WebActivity) this.target).startTime, "0");
                    }
                    // A missing URL or description becomes an empty string, so the checks and log
                    // lines below never receive null.
                    String uri = request.getUrl() != null ? request.getUrl().toString() : "";
                    int errorCode2 = error.getErrorCode();
                    String charSequence = error.getDescription() != null ? error.getDescription().toString() : "";
                    WebActivity webActivity = (WebActivity) this.target;
                    // A failure is counted only when all of these hold: the URL passes
                    // CommonUtils.matchesWebActivity, it matches WebActivity.weatherUrl as
                    // recorded by onPageStarted or shouldOverrideUrlLoading, and nothing has been
                    // reported or finished yet. Otherwise errorCode is "0" and only the logs and
                    // skip result below run.
                    if (CommonUtils.matchesWebActivity(webActivity, uri) && WebActivity.isSameUrl(uri, WebActivity.weatherUrl) && !webActivity.hasReported && !webActivity.hasFinishLoaded) {
                        // Maps the platform codes -1 through -15 to "3001" through "3015", so -2
                        // becomes "3002" and -8 becomes "3008". Any other value, for example -16,
                        // maps to "0" and is not reported.
                        switch (errorCode2) {
                            case -15:
                                errorCode = "3015";
                                break;
                            case -14:
                                errorCode = "3014";
                                break;
                            case -13:
                                errorCode = "3013";
                                break;
                            case -12:
                                errorCode = "3012";
                                break;
                            case -11:
                                errorCode = "3011";
                                break;
                            case -10:
                                errorCode = "3010";
                                break;
                            case -9:
                                errorCode = "3009";
                                break;
                            case -8:
                                errorCode = "3008";
                                break;
                            case -7:
                                errorCode = "3007";
                                break;
                            case -6:
                                errorCode = "3006";
                                break;
                            case -5:
                                errorCode = "3005";
                                break;
                            case -4:
                                errorCode = "3004";
                                break;
                            case -3:
                                errorCode = "3003";
                                break;
                            case -2:
                                errorCode = "3002";
                                break;
                            case -1:
                                errorCode = "3001";
                                break;
                            default:
                                errorCode = "0";
                                break;
                        }
                        // "0" marks an unmapped code. Nothing is sent and hasReported stays false,
                        // so a later mapped error for the same page can still be reported.
                        if (!"0".equals(errorCode)) {
                            webActivity.hasReported = true;
                            // The banner and alert flags take precedence, and reportDetailOpenFail
                            // receives only their source tag, "1" or "2". Every other entry sends
                            // the event type, ad type, mapped code and URL.
                            if (webActivity.isFromBanner) {
                                DcReporter.getInstance();
                                DcReporter.reportDetailOpenFail("1");
                            } else if (webActivity.isFromAlert) {
                                DcReporter.getInstance();
                                DcReporter.reportDetailOpenFail("2");
                            } else {
                                DcReporter.getInstance();
                                DcReporter.collectWebViewFailedSingleEvent(webActivity.eventType, webActivity.adType, errorCode, uri);
                            }
                        }
                    } else {
                        errorCode = "0";
                    }
                    WeatherLog.debug("WebActivity", "Receive Error " + webActivity.hasReported + "-" + webActivity.hasFinishLoaded + "-" + errorCode + " - " + uri);
                    WeatherLog.verbose("WebActivity", "onReceivedError error = " + errorCode2 + ", description = " + charSequence + ", url = " + uri);
                    // The skip result is sent whatever the reporting above decided. The three
                    // domain lists are tried in order, the first match sets the category "1", "2"
                    // or "3", and "0" is the outcome. A URL in none of the lists sends nothing.
                    if (PreferenceUtils.isDomainAllowed(uri, WebActivity.weatherDomains)) {
                        DcReporter.getInstance();
                        DcReporter.reportSkipResult(uri, WebActivity.cachedUrl, "0", "1");
                    } else if (PreferenceUtils.isDomainAllowed(uri, WebActivity.vivoDomains)) {
                        DcReporter.getInstance();
                        DcReporter.reportSkipResult(uri, WebActivity.cachedUrl, "0", "2");
                    } else if (PreferenceUtils.isDomainAllowed(uri, WebActivity.hotlineDomains)) {
                        DcReporter.getInstance();
                        DcReporter.reportSkipResult(uri, WebActivity.cachedUrl, "0", "3");
                    }
                    // Runs for every main-frame failure in this branch, whether it was reported or
                    // not.
                    WebActivity.refreshNetworkView((WebActivity) this.target);
                    return;
                }
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The non-zero modes go to the superclass. Its default for this overload calls the String
        // overload below with the request URL, so modes 1 and 2 make their decision there.
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        return ((WebViewClient2) this.target).shouldOverrideUrlLoading(findHost, new MultiTypeHolder(this, request, 20));
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Only mode 0 can supply a response. A null ResponseData, a missing delegate or a missing
        // host defers to the superclass, whose default calls the String overload below, so the
        // delegate is asked once more by URL before the WebView loads the resource itself.
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ResponseData shouldInterceptRequest = ((WebViewClient2) this.target).shouldInterceptRequest(findHost, new MultiTypeHolder(this, request, 20));
                        if (shouldInterceptRequest != null) {
                            // Status and reason pairs that isValidStatus accepts go to the full
                            // constructor. Anything else goes through buildResponse, which sets
                            // the same values by reflection: for example 302 with "Found", or 200
                            // with an empty reason.
                            if (isValidStatus(shouldInterceptRequest.statusCode, shouldInterceptRequest.reasonPhrase)) {
                                return new WebResourceResponse(shouldInterceptRequest.mimeType, shouldInterceptRequest.encoding, shouldInterceptRequest.statusCode, shouldInterceptRequest.reasonPhrase, shouldInterceptRequest.responseHeaders, shouldInterceptRequest.data);
                            }
                            return buildResponse(shouldInterceptRequest);
                        }
                    }
                }
                return super.shouldInterceptRequest(view, request);
            default:
                return super.shouldInterceptRequest(view, request);
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // In mode 0, a missing delegate or host returns false so the WebView loads the URL itself;
        // the other callbacks call the superclass in that case.
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        return ((WebViewClient2) this.target).shouldOverrideUrlLoading(findHost, url);
                    }
                }
                return false;
            // Mode 1 loads the URL explicitly in the fragment's own webView before returning the
            // superclass result.
            case 1:
                ((WeatherWebFragment) this.target).webView.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            default:
                CommonUtils.logConcat("shouldOverrideUrlLoading url = ", url, "WebActivity");
                String[] strArr = WebActivity.weatherDomains;
                // URLs accepted by CommonUtils.matchesWebActivity stay in the activity and become
                // weatherUrl, the value the error callbacks compare against. Any other URL is
                // opened through AdUtils.openUrlByWeb, the activity finishes, and returning true
                // stops this WebView from loading it.
                if (CommonUtils.matchesWebActivity((WebActivity) this.target, url)) {
                    WebActivity.weatherUrl = url;
                    return super.shouldOverrideUrlLoading(view, url);
                }
                AdUtils.openUrlByWeb(((WebActivity) this.target).appContext, url, 2);
                ((WebActivity) this.target).finish();
                return true;
        }
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ResponseData shouldInterceptRequest = ((WebViewClient2) this.target).shouldInterceptRequest(findHost, url);
                        if (shouldInterceptRequest != null) {
                            if (isValidStatus(shouldInterceptRequest.statusCode, shouldInterceptRequest.reasonPhrase)) {
                                return new WebResourceResponse(shouldInterceptRequest.mimeType, shouldInterceptRequest.encoding, shouldInterceptRequest.statusCode, shouldInterceptRequest.reasonPhrase, shouldInterceptRequest.responseHeaders, shouldInterceptRequest.data);
                            }
                            return buildResponse(shouldInterceptRequest);
                        }
                    }
                }
                return super.shouldInterceptRequest(view, url);
            default:
                return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Returns the WebView's direct parent when that parent is an AbsWebView, and null otherwise,
     * including when the view has no parent. Every mode 0 callback needs a non-null result before
     * it calls the delegate.
     */
    public static AbsWebView findHost(WebView webview) {
        ViewParent vp = webview.getParent();
        if (vp instanceof AbsWebView) {
            return (AbsWebView) vp;
        }
        return null;
    }

    /** Builds a response whose status, reason and headers are set by reflection, bypassing the constructor's checks. */
    public static WebResourceResponse buildResponse(ResponseData data) {
        Field field = null;
        Field field2 = null;
        Field field3 = null;
        // Uses the three-argument constructor, which takes no status. Reason, status and headers
        // are then written into the instance's private fields by name.
        WebResourceResponse response = new WebResourceResponse(data.mimeType, data.encoding, data.data);
        Class<?> cls = response.getClass();
        // Each field is set in its own try block. A missing or inaccessible field only leaves that
        // one value at the constructor default, the other two are still applied, and no exception
        // escapes.
        try {
            field = cls.getDeclaredField("mReasonPhrase");
            field.setAccessible(true);
            field.set(response, data.reasonPhrase);
        } catch (Exception e) {
        }
        try {
            field2 = cls.getDeclaredField("mStatusCode");
            field2.setAccessible(true);
            field2.set(response, Integer.valueOf(data.statusCode));
        } catch (Exception e2) {
        }
        try {
            field3 = cls.getDeclaredField("mResponseHeaders");
            field3.setAccessible(true);
            field3.set(response, data.responseHeaders);
        } catch (Exception e3) {
        }
        // The response is returned even if all three writes failed; it then carries only the mime
        // type, encoding and data.
        return response;
    }

    /**
     * Accepts a status from 100 to 299 or from 400 to 599, together with a reason that is
     * non-null, not blank after trimming, and made only of chars up to 127. For example, 404 with
     * "Not Found" passes, 404 with " " fails the blank check, 301 fails whatever the reason, and
     * 600 fails the range check.
     */
    public static boolean isValidStatus(int statusCode, String reasonPhrase) {
        if (statusCode < 100) {
            return false;
        }
        if (statusCode <= 599) {
            // Statuses from 300 to 399 skip this block and return false below.
            if (statusCode <= 299 || statusCode >= 400) {
                if (reasonPhrase == null) {
                    return false;
                }
                String reason = reasonPhrase.trim();
                if (reason.isEmpty()) {
                    return false;
                }
                // The char check runs over the untrimmed reasonPhrase, so surrounding spaces are
                // allowed as long as some non-space text is present.
                int length = reasonPhrase.length();
                for (int i = 0; i < length; i++) {
                    char c = reasonPhrase.charAt(i);
                    if (c > 127) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * This callback and the others below with the same shape act only in mode 0; every other mode
     * just calls the superclass.
     */
    @Override // android.webkit.WebViewClient
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).doUpdateVisitedHistory(findHost, url, isReload);
                        return;
                    }
                }
                super.doUpdateVisitedHistory(view, url, isReload);
                return;
            default:
                super.doUpdateVisitedHistory(view, url, isReload);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onFormResubmission(findHost, dontResend, resend);
                        return;
                    }
                }
                super.onFormResubmission(view, dontResend, resend);
                return;
            default:
                super.onFormResubmission(view, dontResend, resend);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onLoadResource(WebView view, String url) {
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onLoadResource(findHost, url);
                        return;
                    }
                }
                super.onLoadResource(view, url);
                return;
            default:
                super.onLoadResource(view, url);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageCommitVisible(WebView view, String url) {
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onPageCommitVisible(findHost, url);
                        return;
                    }
                }
                super.onPageCommitVisible(view, url);
                return;
            default:
                super.onPageCommitVisible(view, url);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onPageFinished(findHost, url);
                        return;
                    }
                }
                super.onPageFinished(view, url);
                return;
            // Mode 1 and any value other than 0 and 2 only call the superclass; the WebActivity
            // branch needs mode 2.
            case 1:
            default:
                super.onPageFinished(view, url);
                return;
            case 2:
                // A null URL becomes an empty string for the logs and domain checks, while the
                // superclass still receives the original url.
                String url2 = url != null ? url : "";
                ((WebActivity) this.target).startTime = System.currentTimeMillis() - ((WebActivity) this.target).startTime;
                // startTime now holds the milliseconds since onPageStarted stamped it. A load
                // started at 10,000 and finished at 11,200 gives 1,200, the duration the exposure
                // report sends.
                WebActivity webActivity = (WebActivity) this.target;
                // The success exposure is sent only for isFromCpd pages with non-empty adInfo and
                // with isLoading still false, that is, with no main-frame error since
                // onPageStarted cleared it.
                if (webActivity.isFromCpd && !TextUtils.isEmpty(webActivity.adInfo) && !((WebActivity) this.target).isLoading) {
                    AdObject fromJson = AdObject.fromJson(((WebActivity) this.target).adInfo);
                    WeatherLog.debug("WebActivity", "reportCPDH5Exposure success");
                    DcReporter.getInstance();
                    DcReporter.reportCPDH5Exposure(fromJson, ((WebActivity) this.target).startTime, "1");
                }
                WebActivity webActivity2 = (WebActivity) this.target;
                // The same adInfo and isLoading conditions gate the load-success event for
                // isFromHomeLifeAdCard pages. A null result from AdObject.fromJson skips the event
                // instead of failing.
                if (webActivity2.isFromHomeLifeAdCard && !TextUtils.isEmpty(webActivity2.adInfo) && !((WebActivity) this.target).isLoading) {
                    AdObject fromJson2 = AdObject.fromJson(((WebActivity) this.target).adInfo);
                    WeatherLog.debug("WebActivity", "reportLifeAdCard h5 load success");
                    DcReporter.getInstance();
                    if (fromJson2 != null) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("ad_pstuuid", fromJson2.positionId);
                        hashMap.put("ad_uuid", fromJson2.adUuid);
                        // Null materials give an empty material id rather than a null entry in the
                        // map.
                        hashMap.put("ad_muuid", fromJson2.materials != null ? (String) fromJson2.materials.primary : "");
                        StringBuilder message = com.vivo.adsdk.ads.splash.CommonUtils.putAndBuild(hashMap, "ad_token", fromJson2.token, "reportBannerAdWebViewLoadSuccess, ");
                        message.append(hashMap.toString());
                        WeatherLog.debug("DC_Weather", message.toString());
                        // The map of position id, ad id, material id and token goes out as a
                        // single tracker event stamped with the current time.
                        VcdcTracker.getInstance().sendSingleEvent("014|22|5|96", System.currentTimeMillis(), 3000L, hashMap);
                    }
                }
                WeatherLog.verbose("WebActivity", "onPageFinished " + ((WebActivity) this.target).hasFinishLoaded + "-" + ((WebActivity) this.target).hasReported + " url = " + url2);
                // A first finish on a URL outside WebActivity.getTrustedDomains() counts as a
                // failure with code "5001", and hasReported ensures it is sent only once. A finish
                // on a trusted domain, or any finish after hasFinishLoaded is set, reports nothing
                // here.
                if (!((WebActivity) this.target).hasFinishLoaded && !PreferenceUtils.isDomainAllowed(url2, WebActivity.getTrustedDomains())) {
                    WebActivity webActivity3 = (WebActivity) this.target;
                    if (!webActivity3.hasReported) {
                        webActivity3.hasReported = true;
                        if (webActivity3.isFromBanner) {
                            DcReporter.getInstance();
                            DcReporter.reportDetailOpenFail("1");
                        } else if (webActivity3.isFromAlert) {
                            DcReporter.getInstance();
                            DcReporter.reportDetailOpenFail("2");
                        } else {
                            DcReporter.getInstance();
                            DcReporter.collectWebViewFailedSingleEvent(((WebActivity) this.target).eventType, ((WebActivity) this.target).adType, "5001", url2);
                        }
                    }
                }
                ((WebActivity) this.target).hasFinishLoaded = true;
                ((WebActivity) this.target).retryLayout.setVisibility(View.GONE);
                // hasFinishLoaded is set, and retryLayout hidden, before the superclass call. From
                // this point the failure-reporting conditions in both error callbacks are false.
                super.onPageFinished(view, url);
                // Skip result "1" marks success and uses the same first-match domain categories as
                // the error callbacks.
                if (PreferenceUtils.isDomainAllowed(url2, WebActivity.weatherDomains)) {
                    DcReporter.getInstance();
                    DcReporter.reportSkipResult(url2, WebActivity.cachedUrl, "1", "1");
                    return;
                } else if (PreferenceUtils.isDomainAllowed(url2, WebActivity.vivoDomains)) {
                    DcReporter.getInstance();
                    DcReporter.reportSkipResult(url2, WebActivity.cachedUrl, "1", "2");
                    return;
                } else if (!PreferenceUtils.isDomainAllowed(url2, WebActivity.hotlineDomains)) {
                    return;
                } else {
                    DcReporter.getInstance();
                    DcReporter.reportSkipResult(url2, WebActivity.cachedUrl, "1", "3");
                    return;
                }
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onPageStarted(findHost, url, favicon);
                        return;
                    }
                }
                super.onPageStarted(view, url, favicon);
                return;
            case 1:
            default:
                super.onPageStarted(view, url, favicon);
                return;
            // Mode 2 shows the WebView again if an earlier failure hid it. It then restarts the
            // load timer and clears isLoading, so the finish and error callbacks measure and judge
            // this load.
            case 2:
                CommonUtils.logConcat("onPageStarted url = ", url, "WebActivity");
                if (((WebActivity) this.target).webView.getVisibility() != View.VISIBLE) {
                    ((WebActivity) this.target).webView.setVisibility(View.VISIBLE);
                    ((WebActivity) this.target).errorBlankView.hideWithAnimation();
                    ((WebActivity) this.target).retryBlankView.hideWithAnimation();
                }
                ((WebActivity) this.target).startTime = System.currentTimeMillis();
                ((WebActivity) this.target).isLoading = false;
                // Recording the started URL lets the error callbacks compare their request URL
                // with the page that actually started loading.
                WebActivity.weatherUrl = url;
                super.onPageStarted(view, url, favicon);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // This callback, and the HTTP-auth, SSL and safe-browsing callbacks below, pass their
        // platform request or handler to the delegate only inside a wrapper object:
        // MultiTypeHolder, ViewHolderManager or CompatHelper.
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onReceivedClientCertRequest(findHost, new MultiTypeHolder(this, request, 19));
                        return;
                    }
                }
                super.onReceivedClientCertRequest(view, request);
                return;
            default:
                super.onReceivedClientCertRequest(view, request);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onReceivedHttpAuthRequest(findHost, new ViewHolderManager(this, 19, handler), host, realm);
                        return;
                    }
                }
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                return;
            default:
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
        String errorCode;
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        // The request reaches the delegate wrapped in MultiTypeHolder, and the
                        // response arrives as ResponseData, the type the delegate also returns
                        // from shouldInterceptRequest.
                        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(this, request, 20);
                        ResponseData responseData = null;
                        // Status, reason and headers are copied next to the mime type, encoding
                        // and body stream. A null response becomes a ResponseData with empty mime
                        // type and encoding and a null body.
                        if (error != null) {
                            responseData = new ResponseData(error.getMimeType(), error.getEncoding(), error.getData());
                            responseData.statusCode = error.getStatusCode();
                            responseData.reasonPhrase = error.getReasonPhrase();
                            responseData.responseHeaders = error.getResponseHeaders();
                        } else {
                            responseData = new ResponseData("", "", null);
                        }
                        ((WebViewClient2) this.target).onReceivedHttpError(findHost, multiTypeHolder, responseData);
                        return;
                    }
                }
                super.onReceivedHttpError(view, request, error);
                return;
            case 1:
                super.onReceivedHttpError(view, request, error);
                // For main-frame responses only, mode 1 passes the HTTP status, such as 404, to
                // the fragment's error page.
                if (request != null && request.isForMainFrame()) {
                    WeatherWebFragment.loadErrorPage((WeatherWebFragment) this.target, error.getStatusCode());
                }
                return;
            default:
                super.onReceivedHttpError(view, request, error);
                if (request != null && request.isForMainFrame()) {
                    String str = "";
                    if (request.getUrl() != null) {
                        str = request.getUrl().toString();
                    }
                    // A null response gives status 0, which the check below treats as not
                    // reportable.
                    int statusCode = error != null ? error.getStatusCode() : 0;
                    WebActivity webActivity = (WebActivity) this.target;
                    String[] strArr = WebActivity.weatherDomains;
                    if (CommonUtils.matchesWebActivity(webActivity, str) && WebActivity.isSameUrl(str, WebActivity.weatherUrl) && statusCode != 0 && !webActivity.hasReported && !webActivity.hasFinishLoaded) {
                        // 404 maps to "4404", and 500 through 505 map to "4500" through "4505", so
                        // 503 gives "4503". Other statuses, such as 400 or 403, give "0" and reach
                        // only the logs and skip result.
                        if (statusCode != 404) {
                            switch (statusCode) {
                                case 500:
                                    errorCode = "4500";
                                    break;
                                case 501:
                                    errorCode = "4501";
                                    break;
                                case 502:
                                    errorCode = "4502";
                                    break;
                                case 503:
                                    errorCode = "4503";
                                    break;
                                case 504:
                                    errorCode = "4504";
                                    break;
                                case 505:
                                    errorCode = "4505";
                                    break;
                                default:
                                    errorCode = "0";
                                    break;
                            }
                        } else {
                            errorCode = "4404";
                        }
                        if (!"0".equals(errorCode)) {
                            webActivity.hasReported = true;
                            if (webActivity.isFromBanner) {
                                DcReporter.getInstance();
                                DcReporter.reportDetailOpenFail("1");
                            } else if (webActivity.isFromAlert) {
                                DcReporter.getInstance();
                                DcReporter.reportDetailOpenFail("2");
                            } else {
                                DcReporter.getInstance();
                                DcReporter.collectWebViewFailedSingleEvent(webActivity.eventType, webActivity.adType, errorCode, str);
                            }
                        }
                    } else {
                        errorCode = "0";
                    }
                    WeatherLog.debug("WebActivity", "Receive http Error " + webActivity.hasReported + "-" + webActivity.hasFinishLoaded + "-" + errorCode + " - " + str);
                    WeatherLog.verbose("WebActivity", "onReceivedHttpError error = " + statusCode + " , url = " + str);
                    if (PreferenceUtils.isDomainAllowed(str, WebActivity.weatherDomains)) {
                        DcReporter.getInstance();
                        DcReporter.reportSkipResult(str, WebActivity.cachedUrl, "0", "1");
                    } else if (PreferenceUtils.isDomainAllowed(str, WebActivity.vivoDomains)) {
                        DcReporter.getInstance();
                        DcReporter.reportSkipResult(str, WebActivity.cachedUrl, "0", "2");
                    } else if (PreferenceUtils.isDomainAllowed(str, WebActivity.hotlineDomains)) {
                        DcReporter.getInstance();
                        DcReporter.reportSkipResult(str, WebActivity.cachedUrl, "0", "3");
                    }
                    // As in the other error callback, the network view is refreshed for every
                    // main-frame HTTP error in this branch.
                    WebActivity.refreshNetworkView((WebActivity) this.target);
                    return;
                }
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onReceivedLoginRequest(findHost, realm, account, args);
                        return;
                    }
                }
                super.onReceivedLoginRequest(view, realm, account, args);
                return;
            default:
                super.onReceivedLoginRequest(view, realm, account, args);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onReceivedSslError(findHost, new CompatHelper(this, handler, 18), error);
                        return;
                    }
                }
                super.onReceivedSslError(view, handler, error);
                return;
            default:
                super.onReceivedSslError(view, handler, error);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Returning true tells the platform the app has handled the lost renderer; modes 1 and 2
        // do this by finishing the hosting activity. Mode 0 returns the delegate's answer, or the
        // superclass answer when there is no delegate or host.
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        return ((WebViewClient2) this.target).onRenderProcessGone(findHost, new MultiListener(this, detail, 18));
                    }
                }
                return super.onRenderProcessGone(view, detail);
            case 1:
                ((WeatherWebFragment) this.target).getActivity().finish();
                return true;
            default:
                WeatherLog.error("WebActivity", "render process exception");
                ((WebActivity) this.target).finish();
                return true;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onSafeBrowsingHit(findHost, new MultiTypeHolder(this, request, 20), threatType, new CompatHelper(this, callback, 19));
                        return;
                    }
                }
                super.onSafeBrowsingHit(view, request, threatType, callback);
                return;
            default:
                super.onSafeBrowsingHit(view, request, threatType, callback);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onScaleChanged(findHost, oldScale, newScale);
                        return;
                    }
                }
                super.onScaleChanged(view, oldScale, newScale);
                return;
            default:
                super.onScaleChanged(view, oldScale, newScale);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onTooManyRedirects(WebView view, Message dontResend, Message resend) {
        // Unlike the other forwarding callbacks, mode 0 here has no return after the delegate
        // call, so the superclass runs as well.
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onTooManyRedirects(findHost, dontResend, resend);
                    }
                }
                super.onTooManyRedirects(view, dontResend, resend);
                return;
            default:
                super.onTooManyRedirects(view, dontResend, resend);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        ((WebViewClient2) this.target).onUnhandledKeyEvent(findHost, event);
                        return;
                    }
                }
                super.onUnhandledKeyEvent(view, event);
                return;
            default:
                super.onUnhandledKeyEvent(view, event);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // The delegate's boolean is returned directly, as in shouldOverrideUrlLoading; without a
        // delegate or host the superclass decides.
        switch (this.mode) {
            case 0:
                if (((WebViewClient2) this.target) != null) {
                    AbsWebView findHost = findHost(view);
                    if (findHost != null) {
                        return ((WebViewClient2) this.target).shouldOverrideKeyEvent(findHost, event);
                    }
                }
                return super.shouldOverrideKeyEvent(view, event);
            default:
                return super.shouldOverrideKeyEvent(view, event);
        }
    }
}
