package symbol;

/**
 * What a symbol icon is drawn as: the symbol type, its size in pixels, font weight, filled or
 * outlined, its colour, and the drawable resource that stands for it.
 */
public final class SymbolConfig {
    public int type;
    public int size;
    public int weight;
    public boolean filled;
    public int resId;
    public int color;

    public final void setColor(int color) {
        this.color = color;
    }
}
