/*
 * Single-method test on a Drawable, so it can be supplied as a lambda.
 */
package widget.recyclerview.decor;

import android.graphics.drawable.Drawable;

public interface DrawableMatcher {
    boolean matches(Drawable drawable);
}
