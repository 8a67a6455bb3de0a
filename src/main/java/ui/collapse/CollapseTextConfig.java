package ui.collapse;

import android.view.View;

/**
 * Collapse state of a title text: which view it sizes, how far it is collapsed and how the
 * collapsed text is scaled and placed. CollapseTextLayout draws with it; -9999 means "not set".
 */
public class CollapseTextConfig {
    public View targetView;
    public int textSizeUnit = -9999;
    public boolean collapseEnabled;
    public int gravityMode;
    public int collapseMode;
    public int collapsePosition;
    public float collapsingPercent = -9999f;
    public boolean textScaleEnabled;
    public boolean verticalOffsetFixed;
    public float verticalCollapseDistance;
    public CharSequence collapsedText;
    public float[] scalePivot = new float[2];
    public float textSizeScale = 1f;

    public float getCollapsingPercent() {
        return collapsingPercent;
    }

    public boolean isTextScaleEnabled() {
        return textScaleEnabled;
    }

    public boolean isVerticalOffsetFixed() {
        return verticalOffsetFixed;
    }

    public float getVerticalCollapseDistance() {
        return verticalCollapseDistance;
    }

    public CharSequence getCollapsedText() {
        return collapsedText;
    }

    public float[] getScalePivot() {
        return scalePivot;
    }

    public float getTextSizeScale() {
        return textSizeScale;
    }
}
