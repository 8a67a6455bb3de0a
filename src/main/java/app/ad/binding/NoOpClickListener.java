/*
 * Click listener whose onClick does nothing, installed on the delete button.
 */
package app.ad.binding;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {

    }
}
