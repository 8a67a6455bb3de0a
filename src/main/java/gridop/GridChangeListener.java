package gridop;

/** Told when a grid rule's controller picks a new item for the measured width. */
public interface GridChangeListener {
    void onGridChanged(GridItem gridItem);
}
