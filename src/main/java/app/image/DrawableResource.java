/*
 * Wraps a non-null Drawable as a Glide Resource. get returns a new Drawable from its ConstantState
 * when it has one, so each caller gets its own instance, and otherwise returns the stored drawable
 * itself.
 */
package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

import adbase.WeatherUtils;

public abstract class DrawableResource implements Resource, Initializable {
    public final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        WeatherUtils.requireNonNullWithMessage(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override
    public final Object get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        return constantState == null ? this.drawable : constantState.newDrawable();
    }
}
