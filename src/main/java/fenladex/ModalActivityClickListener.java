/*
 * Closes the given VModalActivity with finish() when kind is 0, and ignores the click for any
 * other kind; this path uses finish rather than finishNow.
 */
package fenladex;

import android.view.View;

import com.torviria.widget.fenladex.VModalActivity;

public final class ModalActivityClickListener implements View.OnClickListener {

    public final VModalActivity activity;
    public final int kind;

    public ModalActivityClickListener(VModalActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                VModalActivity vmActivity = activity;
                vmActivity.finish();
                break;
            default:
        }
    }
}
