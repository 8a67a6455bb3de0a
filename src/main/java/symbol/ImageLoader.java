package symbol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * The symbol icon engine: draws icons from the system's symbol font by code. This system has no
 * symbol font (isSymbolSupported() is false, font version 0), so every request gets its fallback
 * drawable, sized to the request when bounds are asked for.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static boolean isSymbolSupported() {
        return false;
    }

    public static int getFontVersion() {
        return 0;
    }

    /** Whether the symbol font holds code. */
    public static boolean isSupported(int code) {
        return false;
    }

    /** The drawable for request; mutate gives it its own state. */
    public Object load(Context context, ImageRequest request, boolean withBounds, boolean mutate) {
        Drawable drawable = request.fallbackDrawable;
        if (drawable == null && request.fallbackResId != 0) {
            drawable = context.getDrawable(request.fallbackResId);
        }
        if (drawable == null) {
            return null;
        }
        if (mutate) {
            drawable = drawable.mutate();
        }
        if (withBounds && request.size > 0) {
            drawable.setBounds(0, 0, request.size, request.size);
        }
        return drawable;
    }

    public void load(ImageView view, ImageRequest request) {
        view.setImageDrawable((Drawable) load(view.getContext(), request, false, false));
        if (request.fadeDuration > 0) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(request.fadeDuration);
        }
    }

    public void load(View view, ImageRequest request) {
        if (view instanceof ImageView) {
            load((ImageView) view, request);
        } else {
            view.setBackground((Drawable) load(view.getContext(), request, false, false));
        }
    }

    /** Whether load gave a drawable. */
    public boolean isLoaded(Object result) {
        return result instanceof Drawable;
    }

    /** The loaded drawable drawn into a width x height bitmap. */
    public Bitmap toBitmap(int width, int height, Object result) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Drawable drawable = (Drawable) result;
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether drawable is a symbol drawable the engine recolours: none are here. */
    public boolean canTint(Drawable drawable) {
        return false;
    }

    public void tint(Drawable drawable, int index, ColorStateList tint) {
        drawable.setTintList(tint);
    }

    /** Recolours a symbol drawable's layer index. */
    public void setSymbolColor(int index, int color, Drawable drawable) {
        drawable.setTint(color);
    }
}
