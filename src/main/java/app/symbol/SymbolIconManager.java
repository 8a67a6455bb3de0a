package app.symbol;

import android.util.SizeF;
import android.view.View;

/**
 * Stand-in for the system's symbol-icon service (icons drawn from a system symbol font, used by
 * app.sheet.VBottomSheetDialog for its close button): this machine has no symbol font, so no
 * symbol is supported and apply() shows the spec's fallback drawable.
 */
public final class SymbolIconManager {
    private static final SymbolIconManager INSTANCE = new SymbolIconManager();

    public static SymbolIconManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupported() {
        return false;
    }

    public static boolean hasSymbol(int symbolId) {
        return false;
    }

    /** Version of the symbol font; 0 when there is none. */
    public static int getVersion() {
        return 0;
    }

    /** Size in dp of a symbol at the given size and weight; null when the symbol is unknown. */
    public static SizeF getSymbolSize(int symbolId, float size, int weight) {
        return null;
    }

    public void apply(View view, SymbolIconSpec spec) {
        if (spec.fallbackResId != 0) {
            view.setBackgroundResource(spec.fallbackResId);
        }
    }
}
