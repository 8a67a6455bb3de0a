package app.navigation;

import com.google.android.material.navigation.g_2;

/**
 * Adds no members; it only extends g_2 under this package.
 */
public interface NavigationItemListener extends g_2 {
}
