/*
 * Plain holder for a sheet's background drawable and its root, title, content and button views.
 */
package app.sheet;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewSet {

    public Drawable background;
    public View rootView;

    public View titleView;

    public View contentView;

    public View buttonView;
}
