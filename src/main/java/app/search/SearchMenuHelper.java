/*
 * Static helpers that let the search view drive a title bar that is either a VAppBarLayout or a
 * plain VToolbar, reaching the right menu layout or toolbar for each. The menu methods ignore
 * views of any other type and skip a null menu layout.
 */
package app.search;

import android.view.View;

import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

public abstract class SearchMenuHelper {
    public static int getCollapsedHeight(View view) {
        // Any other view falls back to its measured height, which is only meaningful after it has
        // been measured.
        return view instanceof VToolbar ? ((VToolbar) view).getCollaspedDistanceForVSearchView() :
               view instanceof VAppBarLayout ? ((VAppBarLayout) view).getCollaspedDistanceForVSearchView() :
               view.getMeasuredHeight();
    }

    public static void setMenuVisibility(int visibility, View view) {
        if (view instanceof VAppBarLayout) {
            View vToolbarMenuLayout = ((VAppBarLayout) view).getVToolbarMenuLayout();
            if (vToolbarMenuLayout != null) {
                vToolbarMenuLayout.setVisibility(visibility);
            }
        } else if (view instanceof VToolbar) {
            View menuLayout = ((VToolbar) view).getMenuLayout();
            if (menuLayout != null) {
                menuLayout.setVisibility(visibility);
            }
        }
    }

    public static void setMenuAlpha(View view, float alpha) {
        if (view instanceof VAppBarLayout) {
            View vToolbarMenuLayout = ((VAppBarLayout) view).getVToolbarMenuLayout();
            if (vToolbarMenuLayout != null) {
                vToolbarMenuLayout.setAlpha(alpha);
            }
        } else if (view instanceof VToolbar) {
            View menuLayout = ((VToolbar) view).getMenuLayout();
            if (menuLayout != null) {
                menuLayout.setAlpha(alpha);
            }
        }
    }

    public static void setSearchMenuItemVisibility(int visibility, View view) {
        if (view instanceof VAppBarLayout) {
            VAppBarLayout vAppBarLayout = (VAppBarLayout) view;
            // The collapsing toolbar field is read directly, so it must be ensured first.
            vAppBarLayout.ensureCollapsingToolbarLayout();
            if (vAppBarLayout.collapsingToolbarLayout.getVToolbar() != null) {
                // 3873 is the menu item id that ToolbarAnimatorListener also looks for when
                // checking whether the search item comes first.
                vAppBarLayout.collapsingToolbarLayout.getVToolbar().setMenuItemVisibility(3873, visibility);
            }
        } else if (view instanceof VToolbar) {
            ((VToolbar) view).setMenuItemVisibility(3873, visibility);
        }
    }
}
