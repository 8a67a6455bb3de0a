/*
 * A long-click listener that returns true for every kind, which under Android's contract consumes
 * the long press so nothing else handles it.
 */
package ad.viewholder;

import android.view.View;


public final class NoOpLongClickListener implements View.OnLongClickListener {
    public final int kind;

    public NoOpLongClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                int flags = ImmersiveAdHolder.NO_FLAGS;
                return true;
            }
            default: {
                return true;
            }
        }
    }
}
