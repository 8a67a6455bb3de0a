package com.vivo.weather.widget;

import com.vivo.weather.utils.WindowInfoProvider;

/**
 * Corner radii (dp) of the life page cards for ThemeRadiusUtil.applyOutline: one per system
 * fillet level 0..3, and the default used when the level is unknown (-1).
 * Stand-in values (the app's outline callback of these cards was not recovered): the common
 * card radii 4/12/17/24 dp with 12 dp by default.
 */
public final class CardOutlineCallback implements WindowInfoProvider {

    @Override
    public int getDockedPosition() {
        return 12;
    }

    @Override
    public int[] getRegionRects() {
        return new int[]{4, 12, 17, 24};
    }
}
