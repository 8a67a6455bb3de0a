package androidx.appcompat.widget;

import androidx.core.view.ActionProvider;

/**
 * Same-package access to appcompat's package-private popup members for app.task.ViewDispatchListener,
 * an R8 group of the global-layout listeners of ActivityChooserView and AppCompatSpinner (among others),
 * and to its drawable tint helpers for app.talralin.ImageViewTintHelper.
 */
public final class PopupAccess {
    private PopupAccess() {
    }

    public static ListPopupWindow getListPopupWindow(ActivityChooserView view) {
        return view.getListPopupWindow();
    }

    public static ActionProvider getProvider(ActivityChooserView view) {
        return view.mProvider;
    }

    /** Shows the spinner's dropdown (with its text direction and alignment) unless it already shows. */
    public static void showPopupIfHidden(AppCompatSpinner spinner) {
        if (!spinner.getInternalPopup().isShowing()) {
            spinner.showPopup();
        }
    }

    /** ViewDispatchListener kind 4: the spinner dropdown's layout listener (DropdownPopup is package-private). */
    public static void onDropdownGlobalLayout(Object popup) {
        AppCompatSpinner.DropdownPopup p = (AppCompatSpinner.DropdownPopup) popup;
        // The anchor is the spinner; the popup is dismissed when it is not visible to the user.
        if (p.isVisibleToUser(p.getAnchorView())) {
            p.computeContentWidth();
            p.show();
        } else {
            p.dismiss();
        }
    }

    /** app/talralin/ImageViewTintHelper (AppCompatImageHelper's copy): DrawableUtils.fixDrawable is package-private. */
    public static void fixDrawable(android.graphics.drawable.Drawable drawable) {
        DrawableUtils.fixDrawable(drawable);
    }

    /** The same helper's tint step: ResourceManagerInternal.tintDrawable is package-private. */
    public static void tintDrawable(android.graphics.drawable.Drawable drawable, TintInfo tint, int[] state) {
        ResourceManagerInternal.tintDrawable(drawable, tint, state);
    }
}
