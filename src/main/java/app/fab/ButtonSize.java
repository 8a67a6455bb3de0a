package app.fab;

import android.view.ViewGroup;

/**
 * The size an extended floating action button takes in one state (width, height, paddings and
 * layout params); the wrap-content one measures the button itself.
 */
public interface ButtonSize {
    int getButtonWidth();

    int getButtonHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams createLayoutParams();
}
