/*
 * Handles a tap on one dislike reason for an ad. It dismisses the popup, hides the ad layout, and
 * then sends the chosen reason to the ad's dislike URL as a one-element JSON array in a Volley GET
 * request. Any dislike request still queued under the same tag is cancelled first, so only the
 * latest one goes out. Failures while building or queuing the request are logged and swallowed.
 */
package com.vivo.weather.widget;

import android.view.View;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.json.HomeAdEntry;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import org.json.JSONArray;
import org.json.JSONObject;

import pager.StringHelper;

public final class DislikeClickListener implements View.OnClickListener {
    public final HomeAdLayout layout;
    public final HomeAdEntry.Data.AdInfo.Dislikes dislikes;

    public DislikeClickListener(HomeAdLayout homeAdLayout, HomeAdEntry.Data.AdInfo.Dislikes dislikes) {
        this.layout = homeAdLayout;
        this.dislikes = dislikes;
    }

    @Override
    public final void onClick(View view) {
        HomeAdEntry.Data.AdInfo.Dislikes dislikes = this.dislikes;
        HomeAdLayout layout = this.layout;
        layout.dismissPopup();
        layout.hideAdLayout(true, false);
        try {
            // The layout is hidden even when no ad info is set; only the report is skipped.
            if (layout.mAdInfo != null) {
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("id", dislikes.getId());
                object.put("name", dislikes.getName());
                array.put(object);
                String url = HomeAdLayout.buildReportUrl(layout.mAdInfo.getDislikeUrl(), array);
                WeatherApplication.instance.getRequestQueue().cancelAll("tag_ad_dislike");
                Request request = new CloseConnectionRequest(0, url, new FeedbackResponseListener(),
                        new FeedbackErrorListener());
                // 2500 ms timeout, one retry, and a backoff multiplier of 1 so the timeout does
                // not grow.
                request.setRetryPolicy(new DefaultRetryPolicy(2500, 1, 1.0f));
                request.setShouldCache(false);
                request.setTag("tag_ad_dislike");
                WeatherApplication.instance.getRequestQueue().add(request);
            }
        } catch (Exception e) {
            StringHelper.logException("dislikeButtonClick exception: ", e, "HomeAdLayout");
        }
    }
}
