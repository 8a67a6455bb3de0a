/*
 * A WebView that loads an ad landing page before it is displayed and can also pre-buffer the ad's
 * video. startPreloadWebView configures settings, registers the JavaScript bridges and starts
 * loading. PreloadWebViewClient then sets hasPreloadSuccess, hasReceivedError and favicon, which
 * hasLoadFinish, hasPreloadSuccess() and getFavicon read back. preloadVideo prepares either a
 * UnitedPlayer or a MediaPlayer, whose callbacks reach the view through weak-reference listener
 * classes that set the prepared, error and buffering state. removePreloadStatus binds the hosting
 * Activity once the page is shown, and destroy releases the players and drops the url from
 * WebViewPreloadHelper's cache.
 */
package com.vivo.adsdk.common.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;

import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.api.IActionDismiss;
import com.vivo.adsdk.ads.unified.nativead.MediaListener;
import com.vivo.adsdk.ads.unified.nativead.view.video.NetUtils;
import com.vivo.adsdk.ads.unified.nativead.view.video.VideoPlayerUtils;
import com.vivo.adsdk.common.AppWebAdClient;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.ClassUtil;
import com.vivo.adsdk.common.util.VAdContext;
import com.vivo.adsdk.common.web.js.VivoAdJsInterface;
import com.vivo.adsdk.common.web.js.VivoAdvertiseMent;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.webkit.WebSettings2;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.playersdk.player.base.IMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

public class CacheCommonWebView extends CommonWebView implements View.OnAttachStateChangeListener {
    /**
     * Package-private so PreloadWebViewClient can set these two flags and favicon directly.
     * hasPreloadSuccess turns true when the page starts loading, and hasReceivedError turns true
     * on a load error, a resolution failure or an accepted deep link.
     */
    boolean hasPreloadSuccess = false;
    boolean hasReceivedError = false;
    /**
     * Wall-clock time in ms, taken right after loadUrl. getLoadDuration measures from it while
     * loadDuration is still 0.
     */
    private long startLoadTime = 0;
    private long loadDuration = 0;
    Bitmap favicon = null;
    ADModel mAdModel;
    private String url;
    private AccountJsBridge accountJsBridge;
    private MediaPlayer mediaPlayer;
    private UnitedPlayer proxyPlayer;
    private VivoAdJsInterface vivoAdJsInterface;
    private VivoAdvertiseMent vivoAdvertiseMent;
    private MediaListener mediaListener;
    /**
     * Set by handleOnError. Once true, both player getters return null, so callers never get back
     * a player that reported an error.
     */
    private boolean isMediaPlayerOnError = false;
    private boolean isMediaPlayerOnPrepared = false;
    /**
     * Last buffering percentage reported by whichever player is active, written by its buffering
     * callback.
     */
    private int secondaryProgress = 0;

    public CacheCommonWebView(Context context, ADModel adModel) {
        super(context, null);
        mAdModel = adModel;
        addOnAttachStateChangeListener(this);
    }

    /**
     * The url stored here is the value getRealUrl returns and the key destroy uses to remove this
     * view from WebViewPreloadHelper's cache.
     */
    public void startPreloadWebView(String contentUrl) {
        this.url = contentUrl;
        setWebViewClient(new PreloadWebViewClient(this, this));
        WebSettings2 webSettings = getSettings();
        webSettings.l();
        webSettings.d();
        webSettings.h();
        // Geolocation data goes into the app-private directory v_geo_db, which getDir creates if
        // it is absent.
        File dir = getContext().getApplicationContext().getDir("v_geo_db", Context.MODE_PRIVATE);
        String database = dir.getPath();
        webSettings.setGeolocationDatabasePath(database);
        webSettings.i();
        webSettings.q();
        webSettings.k();
        webSettings.n();
        webSettings.b(true);
        webSettings.e();
        com.vivo.ic.webkit.c_2.b();
        com.vivo.ic.webkit.c_2.d(this);

        setFocusableInTouchMode(true);
        setFocusable(true);
        setDrawingCacheEnabled(false);
        setWillNotCacheDrawing(true);

        addJavascriptInterface(new AppWebAdClient(1), "AppWebAdClient");
        vivoAdvertiseMent = new VivoAdvertiseMent(mAdModel);
        addJavascriptInterface(vivoAdvertiseMent, "vivoAdvertiseMent");
        // One AccountJsBridge instance serves both the AccountInfo and H5Interface names, so page
        // scripts using either name reach the same object. It starts with no Activity, and
        // removePreloadStatus binds one later.
        accountJsBridge = new AccountJsBridge(null, this, mAdModel.getLinkUrl(), true);
        addJavascriptInterface(accountJsBridge, "AccountInfo");
        addJavascriptInterface(accountJsBridge, "H5Interface");

        // vivoAdJsInterface is created only when the IWXAPI class is present at runtime. Otherwise
        // it stays null and removePreloadStatus skips it.
        if (ClassUtil.isExistClass("com.tencent.mm.opensdk.openapi.IWXAPI")) {
            vivoAdJsInterface = new VivoAdJsInterface(this,
                    mAdModel, this.mContext.getApplicationContext(), null, mAdModel.getReqId(), true);
            addJavascriptInterface(vivoAdJsInterface, "vivoAdJsInterface");

        }
        loadUrl(contentUrl);
        // Timing starts only after loadUrl returns.
        startLoadTime = System.currentTimeMillis();
    }

    public long getLoadDuration() {
        // Returns the time elapsed since loading started while loadDuration is 0, and the stored
        // value otherwise. Example: a start at 10,000 ms read at 10,450 ms gives 450.
        return loadDuration == 0 ? System.currentTimeMillis() - startLoadTime : loadDuration;
    }

    /**
     * True once the page has started loading or an error was seen. hasPreloadSuccess() also
     * requires that no error was seen, so a page that started and then failed counts as finished
     * but not successful.
     */
    public boolean hasLoadFinish() {
        return hasPreloadSuccess || hasReceivedError;
    }

    public boolean hasPreloadSuccess() {
        return hasPreloadSuccess && !hasReceivedError;
    }

    @Override
    public Bitmap getFavicon() {
        return favicon;
    }

    public String getRealUrl() {
        return url;
    }

    public void realDisplay() {
        // Runs the expression window.pageDisplay in the page. With no callback given, its result
        // is discarded.
        evaluateJavascript("javascript:window.pageDisplay", null);
    }

    /**
     * Binds the preloaded bridges to the Activity and dismiss handler that now host the page. The
     * optional interface is skipped when it was never created.
     */
    public void removePreloadStatus(Activity activity, IActionDismiss iDismiss, String originAppId, TouchValidator touchValidator) {
        if (accountJsBridge != null) {
            accountJsBridge.bindActivity(activity, false);
        }
        if (vivoAdJsInterface != null) {
            vivoAdJsInterface.bindActionDismiss(iDismiss, false, originAppId);
        }
    }

    public MediaPlayer getMediaPlayer() {
        if (isMediaPlayerOnError) {
            return null;
        }
        return mediaPlayer;
    }

    public UnitedPlayer getVivoMediaPlayer() {
        if (isMediaPlayerOnError) {
            return null;
        }
        return proxyPlayer;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing this field drops the view's strong hold on the listener, which the weak
        // wrappers cannot keep alive on their own.
        mediaListener = null;
        if (proxyPlayer != null) {
            proxyPlayer.release();
            proxyPlayer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        removeOnAttachStateChangeListener(this);
        // Removes this view's entry from the preload cache, keyed by the url set in
        // startPreloadWebView.
        WebViewPreloadHelper.getInstance().removeCache(url);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Scrolls the content to a one-pixel offset each time the view is attached to a window.
        getWebView().scrollTo(0, 1);
    }

    /**
     * Prepares the video without playing it. It uses UnitedPlayer, with playWhenReady false, when
     * VideoPlayerUtils reports the player dependency is present, and the platform MediaPlayer
     * otherwise. Both paths store mediaListener in the field, which keeps it strongly reachable
     * while the wrapper listeners hold it only weakly.
     */
    public void preloadVideo(String videoUrl, MediaListener mediaListener) {
        try {
            if (VideoPlayerUtils.hasCompileVivoPlayerDependency()) {
                proxyPlayer = new UnitedPlayer(VAdContext.getGAppContext());
                proxyPlayer.setPlayWhenReady(false);
                proxyPlayer.setDataSource(videoUrl);
                proxyPlayer.prepareAsync();
                this.mediaListener = mediaListener;
                proxyPlayer.setOnPreparedListener(new WeakPlayerPreparedListener(this, this.mediaListener));
                proxyPlayer.setOnErrorListener(new WeakPlayerErrorListener(this, this.mediaListener));
                proxyPlayer.setOnBufferingUpdateListener(new WeakBufferingUpdateListener(this));
            } else {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(videoUrl);
                mediaPlayer.prepareAsync();
                this.mediaListener = mediaListener;
                mediaPlayer.setOnPreparedListener(new WeakMediaPreparedListener(this, this.mediaListener));
                mediaPlayer.setOnErrorListener(new WeakMediaErrorListener(this, this.mediaListener));
                mediaPlayer.setOnBufferingUpdateListener(new WeakMediaBufferingListener(this));
            }
        } catch (IOException e) {
            // A setup IOException, such as one from setDataSource, goes through the same path as
            // player errors with type 1. Both player getters then return null.
            handleOnError(1, mediaListener);
        }
    }

    /**
     * Holds the view and the listener weakly, so a player that outlives the view does not keep it
     * alive. The callback does nothing once either of them has been collected.
     */
    public static class WeakMediaPreparedListener implements MediaPlayer.OnPreparedListener {
        private final WeakReference<CacheCommonWebView> viewRef;
        private final WeakReference<MediaListener> listenerRef;
        public WeakMediaPreparedListener(CacheCommonWebView view, MediaListener mediaListener) {
            this.viewRef = new WeakReference<>(view);
            this.listenerRef = new WeakReference<>(mediaListener);
        }
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            CacheCommonWebView webView = viewRef.get();
            MediaListener mediaListener = listenerRef.get();
            if (webView != null && mediaListener != null) {
                webView.handlePrepared(mediaListener);
            }
        }
    }

    public static class WeakMediaBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
        private final WeakReference<CacheCommonWebView> viewRef;
        public WeakMediaBufferingListener(CacheCommonWebView view) {
            this.viewRef = new WeakReference<>(view);
        }
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            CacheCommonWebView webView = viewRef.get();
            if (webView != null) {
                // Writes the enclosing view's private field directly, which Java allows from a
                // nested class.
                webView.secondaryProgress = percent;
            }
        }
    }

    public static class WeakMediaErrorListener implements MediaPlayer.OnErrorListener {
        private final WeakReference<CacheCommonWebView> viewRef;
        private final WeakReference<MediaListener> listenerRef;
        public WeakMediaErrorListener(CacheCommonWebView view, MediaListener mediaListener) {
            this.viewRef = new WeakReference<>(view);
            this.listenerRef = new WeakReference<>(mediaListener);
        }
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int errorType, int errorCode) {
            CacheCommonWebView webView = viewRef.get();
            MediaListener mediaListener = listenerRef.get();
            if (webView != null && mediaListener != null) {
                webView.handleOnError(errorType, mediaListener);
            }
            // Returning false from an Android MediaPlayer OnErrorListener marks the error as
            // unhandled, so the player then calls its OnCompletionListener if one is set.
            return false;
        }
    }

    /**
     * Applies the same weak-reference pattern as the MediaPlayer listeners to UnitedPlayer's
     * IMediaPlayer callbacks.
     */
    public static class WeakPlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
        private final WeakReference<CacheCommonWebView> viewRef;
        private final WeakReference<MediaListener> listenerRef;
        public WeakPlayerPreparedListener(CacheCommonWebView view, MediaListener mediaListener) {
            this.viewRef = new WeakReference<>(view);
            this.listenerRef = new WeakReference<>(mediaListener);
        }
        @Override
        public void onPrepared(IMediaPlayer mp) {
            CacheCommonWebView webView = viewRef.get();
            MediaListener mediaListener = listenerRef.get();
            if (webView != null && mediaListener != null) {
                webView.handlePrepared(mediaListener);
            }
        }
    }

    public static class WeakPlayerErrorListener implements IMediaPlayer.OnErrorListener {
        private final WeakReference<CacheCommonWebView> viewRef;
        private final WeakReference<MediaListener> listenerRef;
        public WeakPlayerErrorListener(CacheCommonWebView view, MediaListener mediaListener) {
            this.viewRef = new WeakReference<>(view);
            this.listenerRef = new WeakReference<>(mediaListener);
        }
        @Override
        public boolean onError(IMediaPlayer mp, int errorType, int errorCode, Map<String, Object> kv) {
            CacheCommonWebView webView = viewRef.get();
            MediaListener mediaListener = listenerRef.get();
            if (webView != null && mediaListener != null) {
                webView.handleOnError(errorType, mediaListener);
            }
            return false;
        }
    }

    public static class WeakBufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {
        private final WeakReference<CacheCommonWebView> viewRef;
        public WeakBufferingUpdateListener(CacheCommonWebView view) {
            this.viewRef = new WeakReference<>(view);
        }
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            CacheCommonWebView webView = viewRef.get();
            if (webView != null) {
                webView.secondaryProgress = percent;
            }
        }
    }

    /**
     * Records readiness before notifying, so isMediaPlayerOnPrepared() is already true inside
     * onVideoCached.
     */
    private void handlePrepared(MediaListener mediaListener) {
        isMediaPlayerOnPrepared = true;
        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    /**
     * Connection type 0 routes to onVideoNoNetError, and any other type to onVideoError. Both
     * carry type as the AdError code with an empty message. Example: an IOException in
     * preloadVideo while the connection type is 0 calls onVideoNoNetError(new AdError(1, "")).
     */
    private void handleOnError(int type, MediaListener mediaListener) {
        isMediaPlayerOnError = true;
        if (mediaListener != null) {
            if (NetUtils.getConnectionType(getContext()) == 0) {
                mediaListener.onVideoNoNetError(new AdError(type, ""));
            } else {
                mediaListener.onVideoError(new AdError(type, ""));
            }
        }
    }

    public boolean isMediaPlayerOnPrepared() {
        return isMediaPlayerOnPrepared;
    }

    public int getSecondaryProgress() {
        return secondaryProgress;
    }
}
