// Stand-in for the UI kit's badge defaults (com.torviria.widget.vbadgedrawable): the theme attribute and the style
// a badge reads its VBadge attributes from when its XML names none. The app's themes carry no kit badge style,
// so both are 0 and a badge takes the attributes of its own XML, else the code defaults of VBadgeState.
package com.torviria.widget.vbadgedrawable;

public final class VBadgeDefaults {
    public static final int DEFAULT_THEME_ATTR = 0;
    public static final int DEFAULT_STYLE = 0;

    private VBadgeDefaults() {
    }
}
