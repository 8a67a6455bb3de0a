package app.sheet;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a view with its title and layout params. All three fields stay null until set.
 */
public final class ViewInfo {

    public ViewGroup.LayoutParams layoutParams;

    public String title;

    public View view;
}
