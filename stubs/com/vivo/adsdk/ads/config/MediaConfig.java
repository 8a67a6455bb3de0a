package com.vivo.adsdk.ads.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's media config (com.vivo.adsdk.ads.config.MediaConfig), which the ad
 * server hands the app: whether event reporting is on (1). No ad server answers here, so no
 * instance is ever built from a server reply; common.parser.ConfigParser stores a reply's fields
 * with refreshMediaConfig.
 */
public class MediaConfig {
    public int eventReporting;
    public String mediaId;
    public int status;
    public int vhsConfig;
    public String appIds;
    public String positionConfigs;
    public String linkSecurity;
    public String js;
    public int exposureArea;
    public int directDownload;

    public void refreshMediaConfig(Context context, String mediaId, int status, int vhsConfig, String appIds,
            String positionConfigs, String linkSecurity, String js, int exposureArea, int eventReporting,
            int directDownload) {
        this.mediaId = mediaId;
        this.status = status;
        this.vhsConfig = vhsConfig;
        this.appIds = appIds;
        this.positionConfigs = positionConfigs;
        this.linkSecurity = linkSecurity;
        this.js = js;
        this.exposureArea = exposureArea;
        this.eventReporting = eventReporting;
        this.directDownload = directDownload;
    }

    /** The media-wide click guard, from the linkSecurity JSON the server sent; none: null. */
    public LinkSecurity getLinkSecurity() {
        try {
            return linkSecurity == null ? null : new LinkSecurity(new JSONObject(linkSecurity));
        } catch (JSONException e) {
            return null;
        }
    }
}
