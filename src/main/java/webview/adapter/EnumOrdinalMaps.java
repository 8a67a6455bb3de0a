/*
 * Builds lookup tables, one per enum type, that turn an enum constant's ordinal into a small case
 * number starting at 1. Eight tables cover PluginState, RenderPriority, LayoutAlgorithm,
 * ZoomDensity and TextSize; LayoutAlgorithm, ZoomDensity and TextSize each have a table for both
 * the ic and the v5 WebSettings enums. A lookup reads table[constant.ordinal()], and a slot left
 * at 0 means the constant has no number. All tables are filled once, during class initialization,
 * before any reader can see them.
 */
package webview.adapter;

import com.vivo.ic.webkit.WebSettings.LayoutAlgorithm;
import com.vivo.ic.webkit.WebSettings.PluginState;
import com.vivo.ic.webkit.WebSettings.RenderPriority;
import com.vivo.ic.webkit.WebSettings.TextSize;
import com.vivo.ic.webkit.WebSettings.ZoomDensity;
import com.vivo.v5.webkit.WebSettings;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class EnumOrdinalMaps {
    /**
     * Allocated in its own initializer, which runs before the static block below writes into it;
     * the other tables are allocated inside that block.
     */
    public static final int[] $SwitchMap$com$vivo$ic$webkit$WebSettings$PluginState = new int[PluginState.values().length];
    /**
     * Each table has one slot per constant of its enum, so any ordinal is in range; the arrays are
     * final, but any caller can still write their contents.
     */
    public static final int[] $SwitchMap$com$vivo$ic$webkit$WebSettings$RenderPriority;
    public static final int[] $SwitchMap$com$vivo$v5$webkit$WebSettings$LayoutAlgorithm;
    public static final int[] $SwitchMap$com$vivo$ic$webkit$WebSettings$LayoutAlgorithm;
    public static final int[] $SwitchMap$com$vivo$v5$webkit$WebSettings$ZoomDensity;
    public static final int[] $SwitchMap$com$vivo$ic$webkit$WebSettings$ZoomDensity;
    public static final int[] $SwitchMap$com$vivo$v5$webkit$WebSettings$TextSize;
    public static final int[] $SwitchMap$com$vivo$ic$webkit$WebSettings$TextSize;

    static {
        // Each assignment sits in its own try. A constant absent from the enum at run time raises
        // NoSuchFieldError, which leaves just that slot at 0 while the remaining assignments still
        // run.
        try {
            // Example: PluginState.ON_DEMAND gets 1, OFF gets 2 and ON gets 3; any other
            // PluginState constant keeps the default 0.
            $SwitchMap$com$vivo$ic$webkit$WebSettings$PluginState[PluginState.ON_DEMAND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$PluginState[PluginState.OFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$PluginState[PluginState.ON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Each later table is allocated just before its own assignments, so every write targets an
        // array that is already in place.
        $SwitchMap$com$vivo$ic$webkit$WebSettings$RenderPriority = new int[RenderPriority.values().length];
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$RenderPriority[RenderPriority.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$RenderPriority[RenderPriority.LOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$RenderPriority[RenderPriority.HIGH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // The v5 LayoutAlgorithm numbers follow the order NORMAL, TEXT_AUTOSIZING, SINGLE_COLUMN,
        // NARROW_COLUMNS, which differs from the ic table below.
        $SwitchMap$com$vivo$v5$webkit$WebSettings$LayoutAlgorithm = new int[WebSettings.LayoutAlgorithm.values().length];
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$LayoutAlgorithm[WebSettings.LayoutAlgorithm.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$LayoutAlgorithm[WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$LayoutAlgorithm[WebSettings.LayoutAlgorithm.SINGLE_COLUMN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$LayoutAlgorithm[WebSettings.LayoutAlgorithm.NARROW_COLUMNS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        // Here NARROW_COLUMNS is 2 and TEXT_AUTOSIZING is 4, the reverse of the v5 table, so a
        // number from one table must not be read against the other enum.
        $SwitchMap$com$vivo$ic$webkit$WebSettings$LayoutAlgorithm = new int[LayoutAlgorithm.values().length];
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$LayoutAlgorithm[LayoutAlgorithm.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$LayoutAlgorithm[LayoutAlgorithm.NARROW_COLUMNS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$LayoutAlgorithm[LayoutAlgorithm.SINGLE_COLUMN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$LayoutAlgorithm[LayoutAlgorithm.TEXT_AUTOSIZING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        // ZoomDensity uses the same order in both families (FAR 1, CLOSE 2, MEDIUM 3), yet the two
        // tables stay separate because they are indexed by the ordinals of different enums.
        $SwitchMap$com$vivo$v5$webkit$WebSettings$ZoomDensity = new int[WebSettings.ZoomDensity.values().length];
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$ZoomDensity[WebSettings.ZoomDensity.FAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$ZoomDensity[WebSettings.ZoomDensity.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$ZoomDensity[WebSettings.ZoomDensity.MEDIUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$vivo$ic$webkit$WebSettings$ZoomDensity = new int[ZoomDensity.values().length];
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$ZoomDensity[ZoomDensity.FAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$ZoomDensity[ZoomDensity.CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$ZoomDensity[ZoomDensity.MEDIUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // v5 TextSize runs SMALLEST 1, SMALLER 2, LARGEST 3, NORMAL 4, LARGER 5.
        $SwitchMap$com$vivo$v5$webkit$WebSettings$TextSize = new int[WebSettings.TextSize.values().length];
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$TextSize[WebSettings.TextSize.SMALLEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$TextSize[WebSettings.TextSize.SMALLER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$TextSize[WebSettings.TextSize.LARGEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$TextSize[WebSettings.TextSize.NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$v5$webkit$WebSettings$TextSize[WebSettings.TextSize.LARGER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // The ic TextSize numbering mirrors the v5 one: SMALLEST is 5 here but 1 there, and NORMAL
        // is 2 here but 4 there.
        $SwitchMap$com$vivo$ic$webkit$WebSettings$TextSize = new int[TextSize.values().length];
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$TextSize[TextSize.LARGER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$TextSize[TextSize.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$TextSize[TextSize.LARGEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$TextSize[TextSize.SMALLER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$ic$webkit$WebSettings$TextSize[TextSize.SMALLEST.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
