/*
 * Handles a failed URL warm-up for a LightWebHelper. Each result is logged. The first failure per
 * helper is also sent as a single tracking event carrying the code as fail_reason, guarded by the
 * helper's warmUpFailReported flag. Every failure then posts an OrderIdUpdateTask built from this
 * listener and 3 to the helper's handler.
 */
package com.vivo.weather.utils;

import com.vivo.browser.lightweb.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LightWebWarmUpListener extends ResultCallback {
    public final LightWebHelper helper;
    public final List urls;

    public LightWebWarmUpListener(LightWebHelper webLoadHelper, ArrayList list) {
        this.helper = webLoadHelper;
        // This class only stores the list; it is reachable by the posted task through this
        // listener.
        this.urls = list;
    }

    @Override
    public final void onResult(int result) {
        WeatherLog.info("LightWebHelper", "warm url error, result " + result);
        LightWebHelper webLoadHelper = this.helper;
        // Report the warm-up failure only once
        if (!webLoadHelper.warmUpFailReported) {
            VcdcTracker tracker = VcdcTracker.getInstance();
            HashMap<String, String> params = new HashMap<>();
            params.put("fail_reason", String.valueOf(result));
            tracker.sendSingleEvent("014|10002", System.currentTimeMillis(), 3000L, params);
            webLoadHelper.warmUpFailReported = true;
        }
        // Posted on every failure, not only the first, so the follow-up runs on the handler's
        // thread each time.
        webLoadHelper.handler.post(new OrderIdUpdateTask(this, 3));
    }
}
