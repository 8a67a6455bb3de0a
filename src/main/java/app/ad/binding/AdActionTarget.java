/*
 * Contract for an ad view that takes a main click listener and a delete-button listener.
 */
package app.ad.binding;

import android.view.View;

public interface AdActionTarget {
    void setOnClickListener(View.OnClickListener listener);
    void setOnDeleteClickListener(View.OnClickListener listener);
}
