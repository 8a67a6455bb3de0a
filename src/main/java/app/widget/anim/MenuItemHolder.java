/*
 * Holds a popup row's title and icon views so that they are looked up once for each row view.
 */
package app.widget.anim;

import android.widget.ImageView;
import android.widget.TextView;

public final class MenuItemHolder {

    public TextView title;

    public ImageView icon;

    public MenuItemHolder() {
    }
}
