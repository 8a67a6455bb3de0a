/*
 * Starts a stored ValueAnimator once a dialog is shown, so the animation begins only when the
 * dialog is on screen. A null animator leaves onShow with nothing to start.
 */
package com.vivo.weather.widget;

import android.animation.ValueAnimator;
import android.content.DialogInterface;

public final class PreferenceShowListener implements DialogInterface.OnShowListener {
    public final ContentPromotionPreference preference;
    public final ValueAnimator animator;
    public PreferenceShowListener (ContentPromotionPreference preference, ValueAnimator animator) {
            this.preference = preference;
            this.animator = animator;
        }

    @Override // android.content.DialogInterface.OnShowListener
        public final void onShow(DialogInterface d) {
            int i = ContentPromotionPreference.DEFAULT_VALUE;
            preference.getClass();
            ValueAnimator valueAnimator = this.animator;
            // The animator may be null; in that case nothing is started.
            if (valueAnimator != null) {
                valueAnimator.start();
            }
        }
    }
