package com.vivo.systemlighteffect.text;

/**
 * Stand-in for the light-effect SDK's text transition effect (absent from this tree; the SDK's
 * renderer is not rebuilt): the effect app.text2.TextTransitionDrawer draws for; the drawer reads
 * nothing of it.
 */
public class TextTransitionEffect {
}
