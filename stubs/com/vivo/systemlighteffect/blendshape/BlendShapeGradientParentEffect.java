package com.vivo.systemlighteffect.blendshape;

/**
 * Stand-in for the light-effect SDK's blend-shape gradient parent effect (absent from this tree;
 * its renderer is not rebuilt): the app uses no member of it (account.info.MultiModeDelegate
 * kind 21 only checks the type of its target at the end of an animation).
 */
public class BlendShapeGradientParentEffect {
}
