/*
 * Gives a view an oval outline filling its full bounds, which is a circle only when width equals
 * height.
 */
package com.quadedor.news.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import org.jetbrains.annotations.NotNull;

public final class CircleOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(@NotNull View view, @NotNull Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }

}
