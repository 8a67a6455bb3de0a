/*
 * Translates calls on the ic WebSettings2 API into calls on a v5 WebSettings object. Most methods
 * pass a fixed true or false, so each of them sets its feature to that single value. Every method
 * first checks the wrapped settings for null and then does nothing, or returns an empty user
 * agent, so a missing settings object never throws here. The two enum setters map ic constants to
 * the v5 constants of the same name.
 */
package webview.adapter;

import com.vivo.ic.webkit.WebSettings.LayoutAlgorithm;
import com.vivo.ic.webkit.WebSettings.TextSize;
import com.vivo.ic.webkit.WebSettings2;
import com.vivo.v5.webkit.WebSettings;

public final class WebSettingsAdapter extends WebSettings2 {
    /**
     * Can be null; each method reads it and skips the call when it is.
     */
    public final WebSettings settings;

    public WebSettingsAdapter(WebSettings webSettings) {
        this.settings = webSettings;
    }

    @Override
    public final void enableDatabase() {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            // Always passes true; like the other enable methods, it cannot clear the setting.
            webSettings.setDatabaseEnabled(true);
        }
    }

    @Override
    public final void enableDomStorage() {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            webSettings.setDomStorageEnabled(true);
        }
    }

    @Override
    public final void setGeolocationDatabasePath(String databasePath) {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            webSettings.setGeolocationDatabasePath(databasePath);
        }
    }

    @Override
    public final void enableGeolocation() {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            webSettings.setGeolocationEnabled(true);
        }
    }

    @Override
    public final void enableJavaScript() {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }
    }

    @Override
    public final void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        // When settings is null the method returns before the null-algorithm fallback, so nothing
        // is set at all.
        if (this.settings != null) {
            // A null algorithm falls back to NORMAL
            LayoutAlgorithm layoutAlgorithm = algorithm == null ? LayoutAlgorithm.NORMAL : algorithm;
            // Matches by constant name; for example, ic SINGLE_COLUMN becomes v5 SINGLE_COLUMN. A
            // constant outside the four listed cases reaches default and leaves the layout
            // unchanged.
            switch (layoutAlgorithm) {
                case NORMAL:
                    this.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                    break;
                case NARROW_COLUMNS:
                    this.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                    break;
                case SINGLE_COLUMN:
                    this.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    break;
                case TEXT_AUTOSIZING:
                    this.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void enableOverviewMode() {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            webSettings.setLoadWithOverviewMode(true);
        }
    }

    @Override
    public final void enableWideViewPort() {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            webSettings.setUseWideViewPort(true);
        }
    }

    @Override
    public final String getUserAgent() {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            return webSettings.getUserAgentString();
        }
        // Without a settings object the user agent reads as an empty string, never null.
        return "";
    }

    @Override
    public final void setUserAgentString(String userAgent) {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            // The string, null included, is passed on without checks.
            webSettings.setUserAgentString(userAgent);
        }
    }

    @Override
    public final void enableZoom() {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            webSettings.setSupportZoom(true);
        }
    }

    @Override
    public final void setBuiltInZoomControls(boolean enabled) {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            // Unlike the enable methods, this passes the caller's flag through, so it can switch
            // the controls either way.
            webSettings.setBuiltInZoomControls(enabled);
        }
    }

    @Override
    public final void disableZoomControls() {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            webSettings.setDisplayZoomControls(false);
        }
    }

    @Override
    public final void allowMediaAutoPlay() {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    @Override
    public final void useDefaultCacheMode() {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            // -1 is forwarded as given; this method never chooses any other cache mode value.
            webSettings.setCacheMode(-1);
        }
    }

    @Override
    public final void disableSavePassword() {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            // Only ever sets false; no method here sets it to true.
            webSettings.setSavePassword(false);
        }
    }

    @Override
    public final void setTextSize(TextSize size) {
        if (this.settings != null) {
            // A null size falls back to NORMAL
            TextSize textSize = size == null ? TextSize.NORMAL : size;
            // Maps by name. For example, a null size becomes NORMAL and then v5 TextSize.NORMAL,
            // while ic SMALLEST becomes v5 SMALLEST. An unlisted constant reaches default and
            // changes nothing.
            switch (textSize) {
                case LARGER:
                    this.settings.setTextSize(WebSettings.TextSize.LARGER);
                    break;
                case NORMAL:
                    this.settings.setTextSize(WebSettings.TextSize.NORMAL);
                    break;
                case LARGEST:
                    this.settings.setTextSize(WebSettings.TextSize.LARGEST);
                    break;
                case SMALLER:
                    this.settings.setTextSize(WebSettings.TextSize.SMALLER);
                    break;
                case SMALLEST:
                    this.settings.setTextSize(WebSettings.TextSize.SMALLEST);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void setTextZoom(int textZoom) {
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            // The zoom value is passed with no range check, so zero or negative values reach the
            // v5 settings as they are.
            webSettings.setTextZoom(textZoom);
        }
    }
}
