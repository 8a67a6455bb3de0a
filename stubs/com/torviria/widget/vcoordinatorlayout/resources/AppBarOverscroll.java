// Stand-in for the UI kit's com.torviria.widget.vcoordinatorlayout.resources.AppBarOverscroll: what lets
// an app bar follow the content's over-scroll (a pull past the top moves the header down by offset).
package com.torviria.widget.vcoordinatorlayout.resources;

public interface AppBarOverscroll {
    void adjustHeaderOffset(int offset);
}
