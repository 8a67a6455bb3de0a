/*
 * Wraps a widget's context in the Material theme overlay named by materialThemeOverlay, taken from
 * its attributes or default style, then reapplies the widget's own theme on top.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlays {

    public static final int[] themeAttrs = new int[]{ android.R.attr.theme, R.attr.theme, };

    public static final int[] overlayAttrs = new int[]{ R.attr.materialThemeOverlay, };

    public static Context wrapWithThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray overlay = context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        // A result of 0 means no overlay was given, and the context is then returned unchanged.
        int overlayAttr = overlay.getResourceId(0, 0);
        overlay.recycle();
        boolean exists = false;
        if (context instanceof ContextThemeWrapper) {
          // A context that already wraps this same overlay is not wrapped again, so nested widgets
          // do not stack the same overlay twice.
          if (((ContextThemeWrapper) context).getThemeResId() == overlayAttr) {
            exists = true;
          }
        }
        if (overlayAttr != 0 && !exists) {
          ContextThemeWrapper themedContext = new ContextThemeWrapper(context, overlayAttr);
          TypedArray typedArray = context.obtainStyledAttributes(attributeSet, themeAttrs);
          int themeResId = typedArray.getResourceId(0, 0);
          int materialThemeResId = typedArray.getResourceId(1, 0);
          typedArray.recycle();
          // android:theme takes precedence over app:theme
          if (themeResId == 0) {
            themeResId = materialThemeResId;
          }
          if (themeResId != 0) {
            // Applied with force true over the overlay, so the widget's own theme values win where
            // both set the same attribute; only the attribute set is read here, not the default
            // style.
            themedContext.getTheme().applyStyle(themeResId, true);
          }
          return themedContext;
        }
        return context;
    }
}
