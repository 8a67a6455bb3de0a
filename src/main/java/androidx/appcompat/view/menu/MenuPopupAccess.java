package androidx.appcompat.view.menu;

/**
 * app.task.ViewDispatchListener kind 1 (StandardMenuPopup's global-layout listener) and AttachStateDispatcher
 * kind 1 (its anchor's detach listener): the popup and its fields are package-private, so the bodies run here,
 * in the library's package.
 */
public final class MenuPopupAccess {
    private MenuPopupAccess() {
    }

    public static void onGlobalLayout(Object popup) {
        StandardMenuPopup p = (StandardMenuPopup) popup;
        if (p.isShowing() && !p.mPopup.isModal()) {
            if (p.mShownAnchorView != null && p.mShownAnchorView.isShown()) {
                p.mPopup.show();
            } else {
                p.dismiss();
            }
        }
    }

    public static void onAnchorDetached(Object popup, android.view.View view) {
        StandardMenuPopup p = (StandardMenuPopup) popup;
        if (p.mTreeObserver != null) {
            if (!p.mTreeObserver.isAlive()) {
                p.mTreeObserver = view.getViewTreeObserver();
            }
            p.mTreeObserver.removeGlobalOnLayoutListener(p.mGlobalLayoutListener);
        }
    }
}
