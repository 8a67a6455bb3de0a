package androidx.appcompat.app;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Same-package access to appcompat's package-private AppCompatDelegateImpl for
 * app.ui.image.CompositeBridge and app.wrapper.MultiTypeHolder, whose menu presenter callbacks are
 * R8 copies of the delegate's panel and action menu callbacks (target = the AppCompatDelegateImpl).
 */
public final class AppCompatDelegateAccess {
    private AppCompatDelegateAccess() {
    }

    /**
     * Looks up the panel by the root menu, so a submenu change acts on its root's panel. With no
     * matching panel nothing happens. For a submenu the panel is always passed true; for a root
     * menu allMenusClosing is passed through.
     */
    public static void onCloseMenu(Object target, MenuBuilder menu, boolean allMenusClosing) {
        MenuBuilder rootMenu = menu.getRootMenu();
        boolean subMenu = rootMenu != menu;
        AppCompatDelegateImpl delegate = (AppCompatDelegateImpl) target;
        AppCompatDelegateImpl.PanelFeatureState panel = delegate.findMenuPanel(subMenu ? rootMenu : menu);
        if (panel != null) {
            if (subMenu) {
                delegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
                delegate.closePanel(panel, true);
            } else {
                delegate.closePanel(panel, allMenusClosing);
            }
        }
    }

    /** The action menu presenter callback's close: the delegate's checkCloseActionMenu. */
    public static void checkCloseActionMenu(Object target, MenuBuilder menu) {
        ((AppCompatDelegateImpl) target).checkCloseActionMenu(menu);
    }

    /** The callback of the delegate's window (may be null). */
    public static Window.Callback getWindowCallback(Object target) {
        return ((AppCompatDelegateImpl) target).mWindow.getCallback();
    }

    /**
     * Only a root menu is forwarded, and only when the delegate has an action bar and is not
     * destroyed. Always returns true.
     */
    public static boolean onOpenSubMenu(Object target, MenuBuilder menu) {
        if (menu == menu.getRootMenu()) {
            AppCompatDelegateImpl delegate = (AppCompatDelegateImpl) target;
            if (delegate.mHasActionBar) {
                Window.Callback callback = delegate.mWindow.getCallback();
                if (callback != null && !delegate.mDestroyed) {
                    callback.onMenuOpened(108, menu);
                }
            }
        }
        return true;
    }

    /** The status guard's new top inset for these insets (account/info/MultiModeDelegate mode 1). */
    public static int updateStatusGuard(Object target, androidx.core.view.WindowInsetsCompat insets) {
        return ((AppCompatDelegateImpl) target).updateStatusGuard(insets, null);
    }
}
