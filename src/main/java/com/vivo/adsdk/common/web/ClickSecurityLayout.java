/*
 * Wraps a view hierarchy and records user input so a download can be allowed only after a recent
 * tap that stayed nearly in place. The constructor looks up link-security settings for the ad ID
 * from its position config, falling back to the media config. When settings are found, their
 * interval and distance replace the defaults. Touch and key handlers refresh the last-input time,
 * and touch also records the down and up points that allowDownload checks against both limits.
 */
package com.vivo.adsdk.common.web;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.adsdk.ads.config.LinkSecurity;
import com.vivo.adsdk.ads.config.MediaConfig;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.common.util.VivoADSdkConfig;

public class ClickSecurityLayout extends FrameLayout implements TouchValidator {
    private LinkSecurity linkSecurity;
    private long lastTouchTime = 0;
    /**
     * The defaults of 5000 ms and 30 units apply only when no link-security settings are found.
     */
    private long clickInterval = 5000;
    private float touchDistance = 30.0f;
    private float downX, downY, upX, upY;

    public ClickSecurityLayout(Context context, String adId) {
        super(context);
        PositionConfig positionConfig = VivoADSdkConfig.getInstance().getPositionConfigFromID(adId);
        if (positionConfig != null) {
            linkSecurity = positionConfig.getLinkSecurity();
        }
        // Position-level settings take priority; media-level settings are used only if the
        // position had none.
        if (linkSecurity == null) {
            MediaConfig mediaConfig = VivoADSdkConfig.getInstance().getMediaConfig();
            if (mediaConfig != null) {
                linkSecurity = mediaConfig.getLinkSecurity();
            }
        }
        if (linkSecurity != null) {
            clickInterval = linkSecurity.getClickInterval();
            touchDistance = linkSecurity.getTouchDistance();
        }
    }

    @Override
    public boolean allowDownload() {
        // Without any link-security settings, every download is allowed.
        if (linkSecurity == null) {
            return true;
        }

        // Straight-line distance between the last down and up points; for example, down (0,0) and
        // up (18,24) give 30, which passes the default limit of 30.
        double dis = Math.sqrt(Math.pow((upX - downX), 2) + Math.pow((upY - downY), 2));
        return (System.currentTimeMillis() - lastTouchTime) <= clickInterval && dis <= touchDistance;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Refreshed on every touch action, including moves, not just down and up.
        lastTouchTime = System.currentTimeMillis();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP){
            upX = ev.getX();
            upY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        lastTouchTime = System.currentTimeMillis();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        lastTouchTime = System.currentTimeMillis();
        return super.onKeyUp(keyCode, event);
    }
}
