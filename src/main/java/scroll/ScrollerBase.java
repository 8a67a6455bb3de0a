package scroll;

import androidx.recyclerview.widget.l2_2;

/**
 * Abstract base with no members; all behaviour is inherited from l2_2.
 */
public abstract class ScrollerBase extends l2_2 {
}
