/*
 * On each window-insets change, checks whether the device supports the elevated navigation bar. If
 * so, it sends the bar height and gesture mode to the web page through a JavaScript call, then
 * re-applies the bar color and home indicator state to the hosting activity. Passes are throttled
 * to one per two seconds. The page supplies color and indicator values as strings in the holder's
 * primary and secondary fields. The defaults come from the shared system-bar manager's immersive
 * flag.
 */
package app.ui2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;

import app.bridge.AdapterHolder;

import com.vivo.ic.multiwebview.CommonWebView;

import adbase.CommonWebViewBase;

import org.json.JSONException;
import org.json.JSONObject;

public final class NavigationBarInsetsListener implements View.OnApplyWindowInsetsListener {
    /**
     * The casts below assume tertiary holds the CommonWebView, primary a color string and
     * secondary an indicator switch string.
     */
    public final AdapterHolder webViewHolder;
    public final SystemBarEdgeManager SYSTEM_BAR;
    /**
     * Time in milliseconds of the last handled pass; 0 lets the first call through.
     */
    public long lastUpdateTime = 0;

    public NavigationBarInsetsListener(AdapterHolder webViewHolder) {
        this.SYSTEM_BAR = VivoUtils.SYSTEM_BAR;
        this.webViewHolder = webViewHolder;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {

        if (SystemBarEdgeManager.isNavigationElevatedSupported()) {
            // Throttle example: with the last update at 10000 ms, a call at 11500 ms is skipped
            // because 10000 is not below 9500. A call at 12500 ms passes because 10000 is below
            // 10500.
            if (lastUpdateTime < (System.currentTimeMillis() - 2000)) {
                lastUpdateTime = System.currentTimeMillis();
                int naviHeight = windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                if (null != webViewHolder) {
                    // Every system-bar call below takes its activity from this web view.
                    CommonWebView commonWebView = (CommonWebView) webViewHolder.tertiary;
                    JSONObject data = new JSONObject();
                    try {
                        // Produces a payload such as
                        // {"navigationBarHeight":50,"navigationBarType":1}, with the height in
                        // pixels. A JSON error is only logged, and the script is still sent with
                        // whatever keys were put.
                        data.put("navigationBarHeight", SYSTEM_BAR.getNavigationBarHeight(commonWebView.getActivity()));
                        data.put("navigationBarType", SYSTEM_BAR.getNavigationGestureMode(commonWebView.getActivity()));
                    } catch (JSONException e) {
                        CommonWebViewBase.logError("CommonWebView", e.toString());
                    }
                        // Runs now on the main thread or is posted there, depending on the calling
                        // thread.
                        WebViewScriptUtils.evaluateJavascript(commonWebView, "notifyNavigationBarStatus(" + data.toString() + ");");
                        int defaultPrimaryColor;
                        // The default bar color is black in immersive mode and white otherwise. A
                        // page string that Color.parseColor accepts, such as "#FF0000", replaces
                        // it; an unparsable one is logged and the default kept.
                        if (SYSTEM_BAR.immersive) {
                            defaultPrimaryColor = Color.BLACK;
                        } else {
                            defaultPrimaryColor = Color.WHITE;
                        }

                        String primaryColorStr = (String) webViewHolder.primary;
                        if (!TextUtils.isEmpty(primaryColorStr)) {
                            try {
                                defaultPrimaryColor = Color.parseColor(primaryColorStr);
                            } catch (Exception e) {
                                CommonWebViewBase.logError("CommonWebView", e.toString());
                            }
                        }
                        int homeIndicatorSwitchState;
                        // The indicator value defaults to 1 when immersive and 0 otherwise. The
                        // page string overrides it when it parses as an integer.
                        // adaptNavigationBar hides the indicator only for 0.
                        if (SYSTEM_BAR.immersive) {
                            homeIndicatorSwitchState = 1;
                        } else {
                            homeIndicatorSwitchState = 0;
                        }
                        String homeIndicatorSwitchStr = (String) webViewHolder.secondary;
                        if (!TextUtils.isEmpty(homeIndicatorSwitchStr)) {
                            try {
                                homeIndicatorSwitchState = Integer.parseInt(homeIndicatorSwitchStr);
                            } catch (Exception e) {
                                CommonWebViewBase.logError("CommonWebView", e.toString());
                            }
                        }
                        // Runs on every throttled pass, so changes to the holder strings take
                        // effect at the next insets change.
                        SystemBarEdgeManager.adaptNavigationBar(commonWebView.getActivity(), defaultPrimaryColor, homeIndicatorSwitchState);
                    }
            }
        }
        // Insets are returned unconsumed, so the view hierarchy still handles them.
        return windowInsets;
    }
}
