/*
 * Lets components read the layout's int spinner value and its ViewGroup, which may be null.
 */
package app.refresh.api;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

public interface RefreshParent {

    int getSpinner();

    @Nullable
    ViewGroup getLayout();
}
