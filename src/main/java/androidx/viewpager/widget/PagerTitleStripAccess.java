/*
 * Static pass-throughs placed in the ViewPager package so code elsewhere can read the strip's
 * pager and last position offset and drive its text, adapter and position updates; each call
 * forwards its arguments to the strip unchanged.
 */
package androidx.viewpager.widget;

/**
 * Same-package access to PagerTitleStrip's package-private members for pager.StripPageChangeListener,
 * an R8 copy of the strip's page listener.
 */
public final class PagerTitleStripAccess {
    private PagerTitleStripAccess() {
    }

    public static ViewPager getPager(PagerTitleStrip strip) {
        return strip.mPager;
    }

    public static float getLastKnownPositionOffset(PagerTitleStrip strip) {
        return strip.mLastKnownPositionOffset;
    }

    public static void updateText(PagerTitleStrip strip, int currentItem, PagerAdapter adapter) {
        strip.updateText(currentItem, adapter);
    }

    public static void updateAdapter(PagerTitleStrip strip, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        strip.updateAdapter(oldAdapter, newAdapter);
    }

    /**
     * force is handed through as given, so the caller decides whether the strip repositions its
     * text even when the position and offset look unchanged.
     */
    public static void updateTextPositions(PagerTitleStrip strip, int position, float positionOffset, boolean force) {
        strip.updateTextPositions(position, positionOffset, force);
    }
}
