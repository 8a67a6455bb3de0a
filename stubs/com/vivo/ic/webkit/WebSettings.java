package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: the enums of its web settings (same values as the
 * platform android.webkit.WebSettings ones).
 */
public abstract class WebSettings {
    public enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING
    }

    public enum TextSize {
        SMALLEST, SMALLER, NORMAL, LARGER, LARGEST
    }

    public enum ZoomDensity {
        FAR, MEDIUM, CLOSE
    }

    public enum RenderPriority {
        NORMAL, HIGH, LOW
    }

    public enum PluginState {
        ON, ON_DEMAND, OFF
    }
}
