// Stand-in for the UI kit's com.torviria.widget.vcoordinatorlayout.resources.ResourceStateListener: told
// when the app bar's resources are re-read (configuration change); every method is optional.
package com.torviria.widget.vcoordinatorlayout.resources;

public interface ResourceStateListener {
    default void onResourceStateChanged() {
    }
}
