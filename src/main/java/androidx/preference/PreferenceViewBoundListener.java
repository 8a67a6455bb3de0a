package androidx.preference;

import android.view.View;

/**
 * Listener of the app's preference rows, handed the row's view once it is bound.
 */
public interface PreferenceViewBoundListener {
    void d(View view);
}
