package app.symbol;

import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

/** What SymbolIconManager.apply draws: a symbol, its size/colour tokens, and the fallback drawable. */
public final class SymbolIconSpec {
    public int symbolId;
    public SymbolType symbolType;
    public ColorType colorType;
    public boolean enabled;
    public int style;
    public int fallbackResId;
}
