package app.navigation;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Adds no members; it only extends NavigationBarView.OnItemSelectedListener under this package.
 */
public interface NavigationItemListener extends NavigationBarView.OnItemSelectedListener {
}
