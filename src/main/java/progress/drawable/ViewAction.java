/*
 * Runs a follow-up when an animation ends, chosen by action. Action 0 treats view as a
 * VProgressBar and calls n() unless w0 is set. Any other action treats view as a VMoveBoolButton
 * and calls start() on its L when that is non-null.
 */
package progress.drawable;

import android.view.View;

import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.components.switches.VMoveBoolButton;
import vector.ProgressTask;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class ViewAction extends ProgressTask
{
    public final int action;
    public final View view;
    
    public ViewAction(final int action, final View view) {
        this.action = action;
        this.view = view;
    }
    
    @Override
    public final void onAnimationEnd() {
        switch (this.action) {
            case 0: {
                // The casts tie action to view type: action 0 needs a VProgressBar and every other
                // action needs a VMoveBoolButton, or a ClassCastException is thrown.
                final VProgressBar progressBar = (VProgressBar)this.view;
                if (!progressBar.w0) {
                    progressBar.n();
                    break;
                }
                break;
            }
            default: {
                final AnimatedVectorDrawableCompat drawable = ((VMoveBoolButton)this.view).L;
                if (drawable != null) {
                    drawable.start();
                    break;
                }
                break;
            }
        }
    }
}
