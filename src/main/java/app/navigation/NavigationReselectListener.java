package app.navigation;

import com.google.android.material.navigation.h_2;

/**
 * Adds no members; it only extends h_2 under this package.
 */
public interface NavigationReselectListener extends h_2 {
}
