// Stand-in for the OEM widget SDK class com.vivo.widget.hover.scene.SegmentScene: the hover scene of a
// row of segment targets (tabs, title-bar segments; see HoverEffect).
package com.vivo.widget.hover.scene;

public class SegmentScene {
}
