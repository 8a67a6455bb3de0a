/*
 * Routes WebView callbacks for two screens through one client, with the constructor used fixing
 * mode: 0 for DomesticPolicyActivity, 1 for EarthquakeWebActivity. Each callback dereferences the
 * weak activity reference, skips its work when the activity is gone, and otherwise reads that
 * activity's webView and layout fields directly. During a load, doUpdateVisitedHistory and
 * onPageCommitVisible both reapply the WebView style; the policy page is revealed and reparented
 * at commit-visible, the earthquake page at onPageFinished. SSL errors cancel the load, and a lost
 * renderer finishes the activity.
 */
package app.weather.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.vivo.weather.about.DomesticPolicyActivity;
import com.vivo.weather.earthquake.EarthquakeWebActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class WeatherWebViewClient extends WebViewClient {
    // 0 serves DomesticPolicyActivity, anything else EarthquakeWebActivity
    public final int mode;
    /**
     * Held weakly so this client, which the WebView keeps, does not keep a finished activity
     * reachable. Callbacks cast get() to the type matching mode, so each constructor must pair its
     * mode with its own activity type or the cast throws ClassCastException.
     */
    public final WeakReference activityRef;

    public WeatherWebViewClient(DomesticPolicyActivity domesticPolicyActivity) {
        this.mode = 0;
        this.activityRef = new WeakReference(domesticPolicyActivity);
    }

    public WeatherWebViewClient(EarthquakeWebActivity earthquakeWebActivity) {
        this.mode = 1;
        this.activityRef = new WeakReference(earthquakeWebActivity);
    }

    /**
     * After every history update, including in-page navigation, the super call runs and then the
     * style from getWebViewStyle is applied again to the activity's own webView field, not the
     * webView argument; a collected activity or a null field ends the call with no styling.
     */
    @Override
    public final void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
        int i = this.mode;
        WeakReference weakReference = this.activityRef;
        switch (i) {
            case 0:
                super.doUpdateVisitedHistory(webView, str, z);
                if (weakReference != null) {
                    DomesticPolicyActivity domesticPolicyActivity = (DomesticPolicyActivity) weakReference.get();
                    if (domesticPolicyActivity != null) {
                        WebView webView2 = domesticPolicyActivity.webView;
                        if (webView2 != null) {
                            WeatherUtils.applyWebViewStyle(domesticPolicyActivity, WeatherUtils.getWebViewStyle(domesticPolicyActivity), webView2);
                            return;
                        }
                    }
                    break;
                }
                break;
            default:
                super.doUpdateVisitedHistory(webView, str, z);
                if (weakReference != null) {
                    EarthquakeWebActivity earthquakeWebActivity = (EarthquakeWebActivity) weakReference.get();
                    if (earthquakeWebActivity != null) {
                        WebView webView3 = earthquakeWebActivity.webView;
                        if (webView3 != null) {
                            WeatherUtils.applyWebViewStyle(earthquakeWebActivity, WeatherUtils.getWebViewStyle(earthquakeWebActivity), webView3);
                            return;
                        }
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Runs once the new page's content is ready to draw. For the policy screen this is where the
     * WebView becomes visible: its layer type is reset to none, it is detached from any current
     * parent and appended to rootLayout with MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
     */
    @Override
    public final void onPageCommitVisible(WebView webView, String str) {
        int i = this.mode;
        WeakReference weakReference = this.activityRef;
        switch (i) {
            case 0:
                super.onPageCommitVisible(webView, str);
                if (weakReference != null) {
                    DomesticPolicyActivity domesticPolicyActivity = (DomesticPolicyActivity) weakReference.get();
                    if (domesticPolicyActivity != null) {
                        WebView webView2 = domesticPolicyActivity.webView;
                        if (webView2 != null) {
                            webView2.setLayerType(View.LAYER_TYPE_NONE, null);
                            domesticPolicyActivity.webView.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                            // removeView must come first because addView throws
                            // IllegalStateException for a child that already has a parent; if the
                            // WebView already sits in rootLayout, it ends up moved to the last
                            // child position.
                            if (domesticPolicyActivity.webView.getParent() != null) {
                                ((ViewGroup) domesticPolicyActivity.webView.getParent()).removeView(domesticPolicyActivity.webView);
                            }
                            ViewGroup viewGroup = domesticPolicyActivity.rootLayout;
                            if (viewGroup != null) {
                                viewGroup.addView(domesticPolicyActivity.webView, layoutParams);
                            }
                        }
                        WebView webView3 = domesticPolicyActivity.webView;
                        if (webView3 != null) {
                            WeatherUtils.applyWebViewStyle(domesticPolicyActivity, WeatherUtils.getWebViewStyle(domesticPolicyActivity), webView3);
                            return;
                        }
                    }
                    break;
                }
                break;
            default:
                super.onPageCommitVisible(webView, str);
                // The earthquake screen only restyles here; its reveal and reparenting wait for
                // onPageFinished.
                if (weakReference != null && weakReference.get() != null) {
                    EarthquakeWebActivity earthquakeWebActivity = (EarthquakeWebActivity) weakReference.get();
                    if (earthquakeWebActivity != null) {
                        WebView webView4 = earthquakeWebActivity.webView;
                        if (webView4 != null) {
                            WeatherUtils.applyWebViewStyle(earthquakeWebActivity, WeatherUtils.getWebViewStyle(earthquakeWebActivity), webView4);
                            return;
                        }
                    }
                    break;
                }
                break;
        }
    }

    /**
     * On finish, the policy screen changes text only when WeatherUtils.overseas and large-text
     * mode are both set, while the earthquake screen reveals its WebView and calls page functions.
     */
    @Override
    public final void onPageFinished(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                super.onPageFinished(webView, url);
                if (WeatherUtils.overseas && WeatherUtils.isLargeTextMode()) {
                    Object[] objArr = new Object[1];
                    Locale locale = Locale.US;
                    // %.2f formats 1.8f as "1.80", giving the rule "line-height: 1.80 !important";
                    // Locale.US keeps the decimal point, where a locale such as German would
                    // produce "1,80" and an invalid CSS value.
                    objArr[0] = String.format(locale, "body, p, div { line-height: %.2f !important; -webkit-text-size-adjust: none; }", Float.valueOf(1.8f));
                    // The CSS is placed inside a JavaScript template literal through %1$s, so it
                    // must not contain a backtick; the script appends a new style element to
                    // document.head, and its result is ignored through the null callback.
                    webView.evaluateJavascript(String.format(locale, "(function() {const style = document.createElement('style');style.type = 'text/css';style.innerHTML = `%1$s`;document.head.appendChild(style);})()", objArr), null);
                    return;
                }
                return;
            default:
                super.onPageFinished(webView, url);
                WeakReference weakReference = this.activityRef;
                if (weakReference != null) {
                    EarthquakeWebActivity earthquakeWebActivity = (EarthquakeWebActivity) weakReference.get();
                    if (earthquakeWebActivity != null) {
                        WebView webView2 = earthquakeWebActivity.webView;
                        if (webView2 != null) {
                            // Unlike the policy branch, the earthquake WebView is reparented into
                            // contentLayout first and only then gets its layer reset and becomes
                            // visible; removing before adding is needed for the same single-parent
                            // rule.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                            if (webView2.getParent() != null) {
                                ((ViewGroup) earthquakeWebActivity.webView.getParent()).removeView(earthquakeWebActivity.webView);
                            }
                            ViewGroup viewGroup = earthquakeWebActivity.contentLayout;
                            if (viewGroup != null) {
                                viewGroup.addView(earthquakeWebActivity.webView, layoutParams);
                            }
                            earthquakeWebActivity.webView.setLayerType(View.LAYER_TYPE_NONE, null);
                            earthquakeWebActivity.webView.setVisibility(View.VISIBLE);
                        }
                        // When the density index is above 2 or the activity is in split-screen,
                        // the page's changeImgSize gets true only for a foldable device in
                        // portrait; a foldable in landscape or any other device sends
                        // "javascript:changeImgSize(false)". The javascript: prefix parses as a
                        // statement label, so the call still runs.
                        if (DensityUtils2.getDensityIndex(webView.getContext()) > 2 || ActivityWindowUtils.isInSplitScreenMode(earthquakeWebActivity)) {
                            StringBuilder sb = new StringBuilder("javascript:changeImgSize(");
                            sb.append(DeviceUtils.IS_FOLDABLE_DEVICE && !WeatherUtils.isLandscape(webView.getContext()));
                            sb.append(")");
                            webView.evaluateJavascript(sb.toString(), null);
                        }
                        if ("1".equals(earthquakeWebActivity.pageType)) {
                            String deviceType = DeviceUtils.getDeviceType();
                        }
                        // For pageType "2", the boolean preference "earthquake_switch_merge"
                        // (false when unset) is stored in DeviceUtils.initialized and passed to
                        // showNightTip, giving "javascript:showNightTip(false)" when it is
                        // missing; a null pageType matches neither string check.
                        if ("2".equals(earthquakeWebActivity.pageType)) {
                            DeviceUtils.initialized = PreferenceUtils.getBoolean2("earthquake_switch_merge", false);
                            webView.evaluateJavascript("javascript:showNightTip(" + DeviceUtils.initialized + ")", null);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Any SSL error, whatever its type, cancels the load, and proceed is never called, so a page
     * with a certificate problem is not shown in either mode.
     */
    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        switch (this.mode) {
            case 0:
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                    return;
                }
                return;
            default:
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                    return;
                }
                return;
        }
    }

    /**
     * Logs whether the renderer crashed or was killed by the system, then finishes the activity
     * because its WebView cannot render again. Returning true tells the framework the loss was
     * handled; false would let it kill the app process.
     */
    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        switch (this.mode) {
            case 0:
                StringBuilder sb = new StringBuilder("onRenderProcessGone, didCrash: ");
                sb.append(renderProcessGoneDetail.didCrash());
                WeatherLog.error("DomesticPolicyActivity", sb.toString());
                WeakReference weakReference = this.activityRef;
                if (weakReference != null) {
                    DomesticPolicyActivity domesticPolicyActivity = (DomesticPolicyActivity) weakReference.get();
                    if (domesticPolicyActivity != null) {
                        domesticPolicyActivity.finish();
                    }
                }
                return true;
            default:
                StringBuilder sb2 = new StringBuilder("onRenderProcessGone, didCrash: ");
                sb2.append(renderProcessGoneDetail.didCrash());
                WeatherLog.error("EarthquakeWebActivity", sb2.toString());
                WeakReference weakReference2 = this.activityRef;
                if (weakReference2 != null) {
                    EarthquakeWebActivity earthquakeWebActivity = (EarthquakeWebActivity) weakReference2.get();
                    if (earthquakeWebActivity != null) {
                        earthquakeWebActivity.finish();
                    }
                }
                return true;
        }
    }

    /**
     * Returns true on every path, so the WebView never navigates on its own: in-place loads happen
     * only through the explicit loadUrl calls, and tapped links go to an external app.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult != null) {
                    // 7 and 8 are HitTestResult.SRC_ANCHOR_TYPE and SRC_IMAGE_ANCHOR_TYPE, a text
                    // link or an image inside a link under the last touch; any other type, or a
                    // null result, loads the URL in this WebView.
                    int type = hitTestResult.getType();
                    // tapped links open in an external app, everything else stays in the WebView
                    if (type == 7 || type == 8) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        WeakReference weakReference = this.activityRef;
                        // If the activity is already collected, the link is dropped: no intent
                        // starts, and because true is still returned, the WebView does not load it
                        // either.
                        if (weakReference != null) {
                            DomesticPolicyActivity domesticPolicyActivity = (DomesticPolicyActivity) weakReference.get();
                            if (domesticPolicyActivity != null) {
                                try {
                                    domesticPolicyActivity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // With no app able to handle the URL, the exception is logged
                                    // and the page stays where it was.
                                    WeatherLog.logException("DomesticPolicyActivity", "no activity for url", e);
                                }
                            }
                        }
                    } else {
                        webView.loadUrl(url);
                    }
                } else {
                    webView.loadUrl(url);
                }
                return true;
            // The earthquake branch applies the same link rules, logging under its own tag.
            default:
                WebView.HitTestResult hitTestResult2 = webView.getHitTestResult();
                if (hitTestResult2 != null) {
                    int type2 = hitTestResult2.getType();
                    if (type2 == 7 || type2 == 8) {
                        Intent intent2 = new Intent("android.intent.action.VIEW");
                        intent2.setData(Uri.parse(url));
                        WeakReference weakReference2 = this.activityRef;
                        if (weakReference2 != null) {
                            EarthquakeWebActivity earthquakeWebActivity = (EarthquakeWebActivity) weakReference2.get();
                            if (earthquakeWebActivity != null) {
                                try {
                                    earthquakeWebActivity.startActivity(intent2);
                                } catch (ActivityNotFoundException e) {
                                    WeatherLog.logException("EarthquakeWebActivity", "no activity for url", e);
                                }
                            }
                        }
                    } else {
                        webView.loadUrl(url);
                    }
                } else {
                    webView.loadUrl(url);
                }
                return true;
        }
    }
}
