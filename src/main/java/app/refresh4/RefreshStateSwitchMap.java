/*
 * Builds a table from the ordinal of each listed RefreshState constant to a fixed case number from
 * 1 to 7, so a switch over RefreshState can branch on these numbers instead of on ordinals, which
 * change if the enum is reordered. Constants that are not listed keep 0. Each assignment is
 * guarded, so a constant missing from the enum loaded at run time leaves its slot at 0 instead of
 * failing class initialization.
 */
package app.refresh4;

import com.torviria.widget.smartrefresh.constant.RefreshState;

public abstract class RefreshStateSwitchMap {

    public static final /* synthetic */ int[] $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState;

    static {
        // Sized from values() at run time, so every ordinal of the loaded enum is a valid index.
        int[] iArr = new int[RefreshState.values().length];
        $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState = iArr;
        try {
            // For example, None maps to 1 whatever its ordinal is; the numbers follow the order of
            // these statements, not the enum's order.
            iArr[RefreshState.None.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.PullDownToRefresh.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.Refreshing.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.RefreshReleased.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.ReleaseToRefresh.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.ReleaseToTwoLevel.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$torviria$widget$smartrefresh$constant$RefreshState[RefreshState.Loading.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
