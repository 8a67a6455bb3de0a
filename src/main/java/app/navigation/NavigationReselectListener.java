package app.navigation;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Adds no members; it only extends NavigationBarView.OnItemReselectedListener under this package.
 */
public interface NavigationReselectListener extends NavigationBarView.OnItemReselectedListener {
}
