/*
 * Broadcast receiver that closes the feedback menu popup on a close-system-dialogs broadcast whose
 * reason is the home key or recent apps. It reads the popup from the FeedbackMenuHelper given at
 * construction and dismisses it only while it is showing. Any other action or reason is ignored.
 */
package com.quadedor.news.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.bumptech.glide.FloatAccessorUtils;

import app.news.feedback.FeedbackMenuHelper;
import app.weather.handler.FeedbackMenuPopup;

public final class KNNewsFeedbackMenuHelper$registerHomeReceiver$1 extends BroadcastReceiver {
    public final FeedbackMenuHelper helper;

    public KNNewsFeedbackMenuHelper$registerHomeReceiver$1(FeedbackMenuHelper feedbackMenuHelper) {
        this.helper = feedbackMenuHelper;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The null-safe comparison lets a null intent or a null action fall through without
        // throwing.
        if (FloatAccessorUtils.equalsNullSafe(intent != null ? intent.getAction() : null, "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String stringExtra = intent.getStringExtra("reason");
            if (FloatAccessorUtils.equalsNullSafe(stringExtra, "homekey") || FloatAccessorUtils.equalsNullSafe(stringExtra, "recentapps")) {
                FeedbackMenuHelper feedbackMenuHelper = this.helper;
                PopupWindow popupWindow = feedbackMenuHelper.popup;
                if (popupWindow != null && popupWindow.isShowing()) {
                    // The same popup field is read again, this time as the FeedbackMenuPopup type
                    // that provides dismissWindow.
                    FeedbackMenuPopup feedbackMenuPopup = feedbackMenuHelper.popup;
                    if (feedbackMenuPopup != null) {
                        feedbackMenuPopup.dismissWindow();
                        return;
                    }
                    return;
                }
            }
        }
    }
}
