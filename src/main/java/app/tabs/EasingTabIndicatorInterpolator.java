/*
 * Moves a tab indicator drawable between two tabs, with its two horizontal edges following
 * different easing curves. Top and bottom stay unchanged. The start and end rectangles come from
 * calculateIndicatorWidthForTab, and offset runs from 0 to 1 to blend between them.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import animation.Interpolators;

public final class EasingTabIndicatorInterpolator extends TabIndicatorInterpolator {

    @Override
    public void updateIndicatorForOffset(
            @NonNull TabLayout tabLayout,
            @Nullable View startTitle,
            @Nullable View endTitle,
            float offset,
            @NonNull Drawable indicator) {

        RectF left = calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF right = calculateIndicatorWidthForTab(tabLayout, endTitle);

        float leftEdge;
        float rightEdge;

        // Interpolate the edges of the underline and make them start at different speeds to create a
        // more dynamic animation
        if (left.left < right.left) {
            // Moving from left to right
            leftEdge =
                    (float) (1 - Math.cos(offset * Math.PI / 2));
            rightEdge = (float) Math.sin(offset * Math.PI / 2);
        } else {
            // Moving from right to left
            leftEdge = (float) Math.sin(offset * Math.PI / 2);
            rightEdge =
                    (float) (1 - Math.cos(offset * Math.PI / 2));
        }
        int left1 = (int) left.left;
        LinearInterpolator linearInterpolator = Interpolators.LINEAR;
        // Example moving right: left tab 0..100, right tab 200..300, offset 0.5. The left edge is
        // 0 + round(0.293*200) = 59 and the right edge is 100 + round(0.707*200) = 241.
        indicator.setBounds(Math.round(leftEdge * ((int) right.left - left1)) + left1,
                indicator.getBounds().top,
                Math.round(rightEdge * ((int) right.right - (int) left.right)) + (int) left.right,
                indicator.getBounds().bottom);
    }
}
