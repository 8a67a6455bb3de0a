/*
 * Implements the imported WebSettings2 calls on top of a platform android.webkit.WebSettings,
 * which is held in a public field that callers must assign first. Each method checks that field
 * and, when it is null, does nothing; the getter instead returns an empty string. Calls made
 * before the field is assigned are dropped, not queued. Most methods turn one named intent into a
 * single platform setter with a fixed argument. The layout and text-size methods translate the
 * imported enum constants to their platform counterparts.
 */
package app.webclient;

import android.webkit.WebSettings;

import com.vivo.ic.webkit.WebSettings.LayoutAlgorithm;
import com.vivo.ic.webkit.WebSettings.TextSize;
import com.vivo.ic.webkit.WebSettings2;

public final class WebSettingsAdapter extends WebSettings2 {

    /**
     * Platform settings that every call forwards to. Nothing in this class assigns it, so the
     * owner must set it, and because it is not final it can be replaced later.
     */
    public WebSettings webSettings;

    @Override
    public void useDefaultCacheMode() {
        if(null != this.webSettings) {
            // -1 is the value of the platform's WebSettings.LOAD_DEFAULT cache mode.
            this.webSettings.setCacheMode(-1);
        }
    }

    @Override
    public void setLayoutAlgorithm(LayoutAlgorithm alg) {
        if(null != this.webSettings) {
            // Null is mapped to NORMAL first because switching on a null enum reference throws
            // NullPointerException.
            if (alg == null) {
                alg = LayoutAlgorithm.NORMAL;
            }

            // Each constant maps to the platform constant of the same name. There is no default
            // branch, so a value without a case leaves the current algorithm unchanged.
            switch(alg) {
                case NARROW_COLUMNS:
                    this.webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                    break;
                case NORMAL:
                    this.webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NORMAL);
                    break;
                case TEXT_AUTOSIZING:
                    this.webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                    break;
                case SINGLE_COLUMN:
                    this.webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
        }
    }

    @Override
    public void setTextSize(TextSize t) {
        if(null != this.webSettings) {
            // Same null guard as in setLayoutAlgorithm: setTextSize(null) ends up setting the
            // platform TextSize.NORMAL.
            if (t == null) {
                t = TextSize.NORMAL;
            }

            switch(t) {
                case LARGER:
                    this.webSettings.setTextSize(android.webkit.WebSettings.TextSize.LARGER);
                    break;
                case LARGEST:
                    this.webSettings.setTextSize(android.webkit.WebSettings.TextSize.LARGEST);
                    break;
                case SMALLER:
                    this.webSettings.setTextSize(android.webkit.WebSettings.TextSize.SMALLER);
                    break;
                case SMALLEST:
                    this.webSettings.setTextSize(android.webkit.WebSettings.TextSize.SMALLEST);
                    break;
                case NORMAL:
                    this.webSettings.setTextSize(android.webkit.WebSettings.TextSize.NORMAL);
                    break;
            }
        }
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        if(null != this.webSettings) {
            this.webSettings.setBuiltInZoomControls(enabled);
        }
    }

    @Override
    public void disableZoomControls() {
        if(null != this.webSettings) {
            // Turns off only the on-screen zoom buttons; built-in zoom gestures stay as
            // setBuiltInZoomControls left them.
            this.webSettings.setDisplayZoomControls(false);
        }
    }

    @Override
    public void allowMediaAutoPlay() {
        if(null != this.webSettings) {
            this.webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    @Override
    public void disableSavePassword() {
        if(null != this.webSettings) {
            this.webSettings.setSavePassword(false);
        }
    }

    @Override
    public void enableZoom() {
        if(null != this.webSettings) {
            this.webSettings.setSupportZoom(true);
        }
    }

    @Override
    public void setTextZoom(int textSize) {
        if(null != this.webSettings) {
            // Passes the percentage straight through, so 150 renders text at 150% of normal size.
            // No range check is made here.
            this.webSettings.setTextZoom(textSize);
        }
    }

    @Override
    public void setUserAgentString(String userAgent) {
        if(null != this.webSettings) {
            this.webSettings.setUserAgentString(userAgent);
        }
    }

    @Override
    public void enableDomStorage() {
        if(null != this.webSettings) {
            this.webSettings.setDomStorageEnabled(true);
        }
    }

    @Override
    public void enableDatabase() {
        if(null != this.webSettings) {
            this.webSettings.setDatabaseEnabled(true);
        }
    }

    @Override
    public void enableGeolocation() {
        if(null != this.webSettings) {
            this.webSettings.setGeolocationEnabled(true);
        }
    }

    @Override
    public void setGeolocationDatabasePath(String databasePath) {
        if(null != this.webSettings) {
            this.webSettings.setGeolocationDatabasePath(databasePath);
        }
    }

    @Override
    public void enableOverviewMode() {
        if(null != this.webSettings) {
            this.webSettings.setLoadWithOverviewMode(true);
        }
    }

    @Override
    public void enableWideViewPort() {
        if(null != this.webSettings) {
            this.webSettings.setUseWideViewPort(true);
        }
    }

    @Override
    public void enableJavaScript() {
        if(null != this.webSettings) {
            this.webSettings.setJavaScriptEnabled(true);
        }
    }

    @Override
    public String getUserAgent() {
        // Starts as an empty string so callers get a non-null result when no settings are
        // attached; otherwise the platform's string is returned.
        String r = "";
        if(null != this.webSettings){
            r = this.webSettings.getUserAgentString();
        }
        return r;
    }
}
