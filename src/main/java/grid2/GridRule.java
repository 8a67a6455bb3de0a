package grid2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the grid breakpoints and the change listeners that GridRuleController works through, plus
 * which width to measure and which adapter to apply.
 */
public final class GridRule {
    public final ArrayList<gridop.GridItem> gridOps = new ArrayList<gridop.GridItem>();
    public final ArrayList<gridop.GridChangeListener> listeners = new ArrayList<gridop.GridChangeListener>();
    // Id of the view whose width is measured when the reference is "component".
    public int count;
    /**
     * "window" measures the window width; "component" measures the view whose id is in count.
     */
    public String reference = "window";
    /**
     * Copied into the chosen item's spec before its holder is built.
     */
    public String adapter = "spring";

    public GridRule() {
    }

    @Override
    public final String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("GridRule{");
        final Iterator opList = gridOps.iterator();
        // Only non-null items are numbered, so numbering stays consecutive: with the list [a,
        // null, b], b is printed as gridOp1.
        int n = 0;
        while (true) {
            if (!opList.hasNext()) {
                break;
            }
            final gridop.GridItem op = (gridop.GridItem) opList.next();
            if (op != null) {
                buffer.append("gridOp").append(n).append("=").append(op.toString()).append("\n");
                n++;
            }
        }
        // Each part ends with a newline, so the closing brace appears on its own line.
        if (reference != null) {
            buffer.append(", reference=").append(reference.toString()).append("\n");
        }
        if (adapter != null) {
            buffer.append(", adapter=").append(adapter.toString()).append("\n");
        }
        buffer.append('}');
        return buffer.toString();
    }
}
