package symbol;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Makes symbol icons: the config's drawable, tinted with its colour and sized to its size.
 */
public final class SymbolDrawableFactory {
    private static final SymbolDrawableFactory INSTANCE = new SymbolDrawableFactory();

    public static SymbolDrawableFactory getInstance() {
        return INSTANCE;
    }

    /**
     * mutate gives the icon its own state, so tinting it leaves other users of the resource as
     * they are; withBounds sets the bounds to the config's size.
     */
    public final Object createDrawable(Context context, SymbolConfig config, boolean withBounds, boolean mutate) {
        Drawable drawable = context.getDrawable(config.resId);
        if (drawable == null) {
            return null;
        }
        if (mutate) {
            drawable = drawable.mutate();
        }
        drawable.setColorFilter(config.color, PorterDuff.Mode.SRC_ATOP);
        if (withBounds && config.size > 0) {
            drawable.setBounds(0, 0, config.size, config.size);
        }
        return drawable;
    }
}
