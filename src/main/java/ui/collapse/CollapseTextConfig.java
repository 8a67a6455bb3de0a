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
    public boolean collapseViewWidthHeightEnable;
    public float[] expandedViewWidthHeight = new float[2];
    public float[] collapsedViewWidthHeight = new float[2];
    public float expandedTextSize = -9999f;
    public float collapsedTextSize = -9999f;
    public boolean autoSizePresetEnabled;
    public int autoSizeUnit = -9999;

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

    /** Share of the way to collapsed: the percent runs from 0 (expanded) to -1 (collapsed). */
    private float collapsedFraction() {
        return collapsingPercent == -9999f ? 0f : Math.min(1f, Math.max(0f, -collapsingPercent));
    }

    public float[] getLerpViewWidthHeight() {
        float f = collapsedFraction();
        return new float[]{
                expandedViewWidthHeight[0] + (collapsedViewWidthHeight[0] - expandedViewWidthHeight[0]) * f,
                expandedViewWidthHeight[1] + (collapsedViewWidthHeight[1] - expandedViewWidthHeight[1]) * f};
    }

    public float getLerpTextSize() {
        if (expandedTextSize == -9999f || collapsedTextSize == -9999f) {
            return -9999f;
        }
        return expandedTextSize + (collapsedTextSize - expandedTextSize) * collapsedFraction();
    }

    public boolean isCloseCollapsed() {
        return CollapseTextUtils.nearlyEqual(collapsingPercent, -1f);
    }

    public boolean isCloseExpanded() {
        return CollapseTextUtils.nearlyEqual(collapsingPercent, 0f);
    }

    /** The size the text view keeps while a CollapseTextLayout scales the drawing: collapsed only at the end. */
    public float getCloseTextSize() {
        return isCloseCollapsed() ? collapsedTextSize : expandedTextSize;
    }

    public boolean isAutoSizePresetEnabled() {
        return autoSizePresetEnabled;
    }

    public float[] getAutoSizePresetSizes() {
        return new float[]{collapsedTextSize, expandedTextSize};
    }
}
