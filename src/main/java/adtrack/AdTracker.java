package adtrack;

import android.util.Log;

import java.util.HashMap;

/**
 * Bidding data of the third-party ad SDKs for the news feed's ad requests: the "thirdToken" an
 * SDK issues for an ad or position, sent along as the request's bidding JSON. Stand-in: none of
 * those SDKs runs in this app, so no token exists and every lookup gives an empty map; requests
 * are only logged.
 */
public final class AdTracker {
    public static final AdTracker INSTANCE = new AdTracker();

    private AdTracker() {
    }

    /** The bidding parameters ("thirdToken") for the ad id; empty when there is none. */
    public static HashMap getAdParams(String adId) {
        return new HashMap<String, String>();
    }

    /** The bidding token map ("thirdToken") of an ad position; empty when there is none. */
    public static HashMap<String, String> getTokenMap(String positionId) {
        return new HashMap<>();
    }

    /** A third-party ad request for the position is about to be sent. */
    public void trackRequest(String positionId, String requestId) {
        Log.d("AdTracker", "ad request " + requestId + " position " + positionId);
    }
}
