package com.vivo.adsdk.ads;

import com.vivo.adsdk.common.constants.VivoADConstants;
import com.vivo.adsdk.common.model.ADModel;

/**
 * Stand-in for the ad SDK's base listener of clickable ads (absent from this tree): told when a
 * click needs a jump to a page or an app.
 */
public interface ClickableBaseADListener {
    void onNeedJump(VivoADConstants.AdJumpType jumpType, String targetUrl, String topApp, ADModel adModel);
}
