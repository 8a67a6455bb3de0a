package gridop;

import app.fragment.GridSystem;

/** A grid rule's item: its spec, and the grid system built for the last measured width. */
public final class GridItem {
    public ItemSpec spec;
    public GridSystem holder;
    public int value;
    public int heightLevel;
    public int widthLevel;
}
