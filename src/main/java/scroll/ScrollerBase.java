package scroll;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract base with no members; all behaviour is inherited from RecyclerView.SmoothScroller.
 */
public abstract class ScrollerBase extends RecyclerView.SmoothScroller {
}
