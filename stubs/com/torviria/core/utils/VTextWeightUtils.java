// Stand-in for the UI kit's com.torviria.core.utils.VTextWeightUtils: font weights of text views.
// Weights come on two scales: the old one (55 regular .. 75 heavy, steps of 5) and the CSS-like one of
// ROM 14 and up (100 .. 900); one old step is 100 new (55 = 400, 60 = 500, 65 = 600, 70 = 700, 75 = 800).
// Typefaces are the default family at that weight (Typeface.create(family, weight, italic)).
package com.torviria.core.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public final class VTextWeightUtils {
    private VTextWeightUtils() {
    }

    public static boolean isNewTextWeight() {
        return VRomVersionUtils.getCurrentRomVersion() >= 14.0f;
    }

    /** Whether text uses the system's default font (no theme font installed): always so here. */
    public static boolean verifyDefaultFont() {
        return true;
    }

    public static int changeToNewFontWeight(int oldWeight) {
        return oldWeight * 20 - 700;
    }

    public static int changeToOldFontWeight(int newWeight) {
        return (newWeight + 700) / 20;
    }

    private static int toNewScale(int weight) {
        int w = weight <= 100 ? changeToNewFontWeight(weight) : weight;
        return Math.max(1, Math.min(1000, w));
    }

    public static Typeface getHanYiTypeface(int oldWeight) {
        return Typeface.create(Typeface.DEFAULT, toNewScale(changeToNewFontWeight(oldWeight)), false);
    }

    public static Typeface getHanYiTypefaceRom14(int weight, int textSizePx) {
        return Typeface.create(Typeface.DEFAULT, toNewScale(weight), false);
    }

    /** Weight on either scale (values up to 100 are taken as the old one). */
    public static void setTextWeightCustom(TextView textView, int weight) {
        if (textView == null) {
            return;
        }
        Typeface current = textView.getTypeface();
        boolean italic = current != null && current.isItalic();
        textView.setTypeface(Typeface.create(current != null ? current : Typeface.DEFAULT, toNewScale(weight), italic));
    }

    public static void setTextWeightRom14(TextView textView, int weight) {
        setTextWeightCustom(textView, weight);
    }

    public static void setTextWeight55(TextView textView) {
        setTextWeightCustom(textView, 55);
    }

    public static void setTextWeight60(TextView textView) {
        setTextWeightCustom(textView, 60);
    }

    public static void setTextWeight65(TextView textView) {
        setTextWeightCustom(textView, 65);
    }

    public static void setTextWeight70(TextView textView) {
        setTextWeightCustom(textView, 70);
    }

    public static void setTextWeight75(TextView textView) {
        setTextWeightCustom(textView, 75);
    }
}
