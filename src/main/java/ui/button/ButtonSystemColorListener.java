/*
 * Recolors a VButtonDelegate when the system theme colors change, through the VThemeIconUtils
 * system-color callback interface. The day and night callbacks receive a color array and branch
 * three ways. Selection buttons (animType 5) re-resolve their selected and unselected fill and
 * text colors and then refresh. drawType 4 buttons take their fill from the array. All other
 * buttons take their stroke from the array and adjust fill and text according to their configured
 * colors. The older-ROM callback works from one primary color instead, and setViewDefaultColor
 * puts the configured colors back.
 */
package ui.button;

import android.graphics.Color;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.R;

public final class ButtonSystemColorListener implements VThemeIconUtils.ISystemColorRom14 {
    public final VButtonDelegate button;

    /**
     * kind is accepted but not stored, so every instance behaves the same whatever value is
     * passed.
     */
    public ButtonSystemColorListener(VButtonDelegate button, int kind) {
        this.button = button;
    }

    /**
     * This and setMyDynamicColorNightMode only log when debug logging is on; they leave the
     * button's colors unchanged.
     */
    @Override
    public final void setMyDynamicColor() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.0.2.1", "setMyDynamicColor");
        }
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.0.2.1", "setMyDynamicColorNightMode");
        }
    }

    /**
     * Entry 2 is used on most paths and entry 9 on the drawType 4 black-palette path, so the array
     * must hold at least ten colors there.
     */
    @Override
    public final void setSystemColorByDayModeRom14(final int[] systemColors) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.0.2.1", "setSystemColorByDayModeRom14");
        }
        // Selection buttons keep separate selected and unselected palettes. Both are re-resolved
        // from the configured state colors before the current pair is chosen, so toggling
        // selection later shows already-themed colors.
        if (this.button.animType == 5) {
            this.button.selectedFillColor = this.button.resolveFillColorByTheme(this.button.selectedFillColorState, systemColors);
            this.button.defaultUnselectedFillColor = this.button.resolveFillColorByTheme(this.button.defaultFillColor, systemColors);
            this.button.selectedTextColor = this.button.resolveStateColor(this.button.selectedTextColorState,
                    this.button.selectedTextColor, systemColors);
            this.button.defaultTextColor = this.button.resolveStateColor(this.button.defaultTextColorState,
                    this.button.defaultTextColor, systemColors);
            // Only the pair that matches the current selection becomes the live fill and text
            // color; updateStateButton then pushes them to the view.
            if (this.button.isSelectedFill()) {
                this.button.fillColor = this.button.selectedFillColor;
                this.button.currentTextColor = this.button.selectedTextColor;
            } else {
                this.button.fillColor = this.button.defaultUnselectedFillColor;
                this.button.currentTextColor = this.button.defaultTextColor;
            }
            this.button.updateStateButton();
        } else if (this.button.drawType == 4) {
            this.button.fillColor = systemColors[2];
            // Color.rgb rebuilds the color with full alpha, so this compares RGB only; for
            // example, text 0x80000000 counts as black. Only black text on a black system palette
            // is swapped to entry 9, which also colors the title and, when present, the subtitle.
            if (VThemeIconUtils.isBlackSystemColor(systemColors)
                    && Color.rgb(Color.red(this.button.textColor), Color.green(this.button.textColor), Color.blue(this.button.textColor)) == Color.parseColor("#000000")) {
                this.button.strokeColor = systemColors[9];
                VButtonDelegate.setViewTextColor(this.button.titleView, this.button.strokeColor);
                this.button.currentTextColor = this.button.strokeColor;
                if (null != this.button.subTitleView) {
                    VButtonDelegate.setViewTextColor(this.button.subTitleView, this.button.currentTextColor);
                }
            }
        } else {
            // Other draw types take their outline from entry 2. The fill follows it too unless the
            // fill's RGB is white, so white-filled buttons stay white.
            this.button.strokeColor = systemColors[2];
            if (Color.rgb(Color.red(this.button.fillColor), Color.green(this.button.fillColor), Color.blue(this.button.fillColor)) != Color.parseColor("#ffffff")) {
                this.button.fillColor = systemColors[2];
            }
            // currentFillColor is the fill that setViewDefaultColor restores. A fully transparent
            // fill or the gray preset wins over the assignment above, so outline-only and gray
            // buttons keep their look.
            if (Color.alpha(this.button.currentFillColor) == 0) {
                this.button.fillColor = this.button.currentFillColor;
            } else {
                if (this.button.currentFillColor == this.button.resContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0)) {
                    this.button.fillColor = this.button.currentFillColor;
                } else {
                    // A translucent fill that is not the stroke preset, with followColorAlpha on,
                    // becomes entry 2 passed through blendAlpha with 10. An opaque fill keeps
                    // whatever value was chosen above.
                    if (this.button.currentFillColor != this.button.resContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0)
                            && Color.alpha(this.button.currentFillColor) != 255 && this.button.followColorAlpha) {
                        this.button.fillColor = systemColors[2];
                        this.button.fillColor = VButtonDelegate.blendAlpha(this.button.fillColor, 10);
                    }
                }
            }

            // Text rule for day mode: the gray preset keeps the configured text color. White,
            // #333333 and black text are left as they are. Any other text color takes the stroke
            // color on both the field and the title view.
            if (this.button.currentFillColor == this.button.resContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0)) {
                this.button.currentTextColor = this.button.textColor;
            } else if (Color.rgb(Color.red(this.button.textColor), Color.green(this.button.textColor), Color.blue(this.button.textColor)) != Color.parseColor("#ffffff")) {
                if (Color.rgb(Color.red(this.button.textColor), Color.green(this.button.textColor), Color.blue(this.button.textColor)) != Color.parseColor(
                        "#333333") && Color.rgb(Color.red(this.button.textColor), Color.green(this.button.textColor), Color.blue(this.button.textColor)) != Color.parseColor("#000000")) {
                    VButtonDelegate.setViewTextColor(this.button.titleView, this.button.strokeColor);
                    this.button.currentTextColor = this.button.strokeColor;
                }
            }
        }
    }

    @Override
    public final void setSystemColorNightModeRom14(final int[] systemColors) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.0.2.1", "setSystemColorNightModeRom14");
        }
        // Night mode follows the day structure but goes through the stroke-based resolvers. Each
        // text color is resolved against the fill that was just computed, so the two fills must be
        // assigned before the text colors.
        if (this.button.animType == 5) {
            this.button.selectedFillColor = this.button.resolveStrokeColorByTheme(this.button.selectedFillColorState, systemColors);
            this.button.defaultUnselectedFillColor = this.button.resolveStrokeColorByTheme(this.button.defaultFillColor, systemColors);
            this.button.selectedTextColor = this.button.resolveStrokeColor(systemColors, this.button.selectedTextColorState, this.button.selectedTextColor,
                    this.button.selectedFillColor);
            this.button.defaultTextColor = this.button.resolveStrokeColor(systemColors, this.button.defaultTextColorState,
                    this.button.defaultTextColor, this.button.defaultUnselectedFillColor);
            if (this.button.isSelectedFill()) {
                this.button.fillColor = this.button.selectedFillColor;
                this.button.currentTextColor = this.button.selectedTextColor;
            } else {
                this.button.fillColor = this.button.defaultUnselectedFillColor;
                this.button.currentTextColor = this.button.defaultTextColor;
            }
            this.button.updateStateButton();
        } else if (this.button.drawType == 4) {
            // A black palette uses entry 1 directly; any other palette passes entry 2 through
            // overlayColorWhite.
            if (VThemeIconUtils.isBlackSystemColor(systemColors)) {
                this.button.fillColor = systemColors[1];
            } else {
                this.button.fillColor = VThemeIconUtils.overlayColorWhite(systemColors[2]);
            }
            // Here the text swap triggers on white text instead of black, and the new stroke comes
            // from entry 8 instead of 9.
            if (VThemeIconUtils.isBlackSystemColor(systemColors)
                    && Color.rgb(Color.red(this.button.textColor), Color.green(this.button.textColor), Color.blue(this.button.textColor)) == Color.parseColor("#ffffff")) {
                this.button.strokeColor = systemColors[8];
                VButtonDelegate.setViewTextColor(this.button.titleView, this.button.strokeColor);
                this.button.currentTextColor = this.button.strokeColor;
                if (null != this.button.subTitleView) {
                    VButtonDelegate.setViewTextColor(this.button.subTitleView, this.button.currentTextColor);
                }
            }
        } else {
            // The stroke uses the same palette choice as the drawType 4 fill above.
            if (VThemeIconUtils.isBlackSystemColor(systemColors)) {
                this.button.strokeColor = systemColors[1];
            } else {
                this.button.strokeColor = VThemeIconUtils.overlayColorWhite(systemColors[2]);
            }
            // This branch tests currentFillColor rather than fillColor, so a configured white fill
            // leaves fillColor as it already was.
            if (Color.rgb(Color.red(this.button.currentFillColor), Color.green(this.button.currentFillColor), Color.blue(this.button.currentFillColor)) != Color.parseColor("#ffffff")) {
                if (VThemeIconUtils.isBlackSystemColor(systemColors)) {
                    this.button.fillColor = systemColors[1];
                } else {
                    this.button.fillColor = VThemeIconUtils.overlayColorWhite(systemColors[2]);
                }
            }
            // Transparent and gray-preset fills are restored from currentFillColor, just as in day
            // mode.
            if (Color.alpha(this.button.currentFillColor) == 0) {
                this.button.fillColor = this.button.currentFillColor;
            } else {
                if (this.button.currentFillColor == this.button.resContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0)) {
                    this.button.fillColor = this.button.currentFillColor;
                } else if (this.button.currentFillColor != this.button.resContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0)
                        && this.button.currentFillColor != VThemeIconUtils.changeToNightModeColor(this.button.resContext.getResources()
                        .getColor(R.color.torviria_button_stroke_color_rom13_0))
                        && this.button.currentFillColor != VThemeIconUtils.changeToNightModeColor(Color.parseColor("#579CF8"))) {
                    // At night, translucent fills that follow color alpha get a stronger tint than
                    // in day mode: entry 1 with blendAlpha 30 for a black palette, otherwise entry
                    // 2 with 20. The stroke preset, its night conversion and the night form of
                    // #579CF8 are excluded above and keep the fill chosen earlier.
                    if (Color.alpha(this.button.currentFillColor) != 255 && this.button.followColorAlpha) {
                        if (VThemeIconUtils.isBlackSystemColor(systemColors)) {
                            this.button.fillColor = systemColors[1];
                            this.button.fillColor = VButtonDelegate.blendAlpha(this.button.fillColor, 30);
                        } else {
                            this.button.fillColor = systemColors[2];
                            this.button.fillColor = VButtonDelegate.blendAlpha(this.button.fillColor, 20);
                        }
                    }
                }
            }

            // The gray preset keeps the configured text color. Text that is not white, #333333 or
            // black takes the stroke color. White text on a white fill with a black palette turns
            // black, because white on white would be invisible. Every other case resets the text
            // to the configured color.
            if (this.button.currentFillColor == this.button.resContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0)) {
                this.button.currentTextColor = this.button.textColor;
            } else if (Color.rgb(Color.red(this.button.textColor), Color.green(this.button.textColor), Color.blue(this.button.textColor)) != Color.parseColor("#ffffff")
                    && Color.rgb(Color.red(this.button.textColor), Color.green(this.button.textColor), Color.blue(this.button.textColor)) != Color.parseColor(
                    "#333333") && Color.rgb(Color.red(this.button.textColor), Color.green(this.button.textColor), Color.blue(this.button.textColor)) != Color.parseColor("#000000")) {
                VButtonDelegate.setViewTextColor(this.button.titleView, this.button.strokeColor);
                this.button.currentTextColor = this.button.strokeColor;
            } else if (Color.rgb(Color.red(this.button.textColor), Color.green(this.button.textColor), Color.blue(this.button.textColor)) == Color.parseColor(
                    "#ffffff")
                    && Color.rgb(Color.red(this.button.fillColor), Color.green(this.button.fillColor), Color.blue(this.button.fillColor)) == Color.parseColor("#ffffff")
                    && Color.rgb(Color.red(this.button.textColor), Color.green(this.button.textColor), Color.blue(this.button.textColor)) != Color.parseColor("#000000")
                    && VThemeIconUtils.isBlackSystemColor(systemColors)) {
                this.button.currentTextColor = Color.parseColor("#000000");
                VButtonDelegate.setViewTextColor(this.button.titleView, this.button.currentTextColor);
            } else {
                this.button.currentTextColor = this.button.textColor;
            }
        }
    }

    @Override
    public final void setSystemColorRom13AndLess(final float value) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.0.2.1", "setSystemColorRom13AndLess");
        }
        // Older ROMs supply one primary color. A value of -1 skips all recoloring, but
        // updateStateButton at the end still runs.
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.0.2.1", "updateColorRom13 color=" + Integer.toHexString(systemPrimaryColor));
        }
        if (systemPrimaryColor != -1) {
            // Selection buttons derive each palette color from the primary color and its
            // configured state. On this path updateStateButton runs here and again at the end of
            // the method.
            if (this.button.animType == 5) {
                this.button.selectedFillColor = this.button.pickFillColor(systemPrimaryColor,
                        this.button.selectedFillColorState, this.button.selectedFillColor);
                this.button.defaultUnselectedFillColor = this.button.pickFillColor(systemPrimaryColor,
                        this.button.defaultFillColor, this.button.defaultUnselectedFillColor);
                this.button.selectedTextColor = this.button.resolveTextColor(systemPrimaryColor,
                        this.button.selectedTextColorState, this.button.selectedTextColor);
                this.button.defaultTextColor = this.button.resolveTextColor(systemPrimaryColor,
                        this.button.defaultTextColorState, this.button.defaultTextColor);
                if (this.button.isSelectedFill()) {
                    this.button.fillColor = this.button.selectedFillColor;
                    this.button.currentTextColor = this.button.selectedTextColor;
                } else {
                    this.button.fillColor = this.button.defaultUnselectedFillColor;
                    this.button.currentTextColor = this.button.defaultTextColor;
                }
                this.button.updateStateButton();
            } else {
                this.button.strokeColor = systemPrimaryColor;
                // Transparent and gray-preset fills are left as they are. Translucent
                // non-stroke-preset fills with followColorAlpha become the primary color blended
                // with 10. Otherwise, a fill whose RGB is not white becomes the primary color.
                if (Color.alpha(this.button.currentFillColor) != 0
                        && this.button.currentFillColor != this.button.resContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0)) {
                    if (this.button.currentFillColor != this.button.resContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0)
                            && Color.alpha(this.button.currentFillColor) != 255 && this.button.followColorAlpha) {
                        this.button.fillColor = VButtonDelegate.blendAlpha(systemPrimaryColor, 10);
                    } else if (Color.rgb(Color.red(this.button.fillColor), Color.green(this.button.fillColor), Color.blue(this.button.fillColor))
                            != Color.parseColor("#ffffff")) {
                        this.button.fillColor = systemPrimaryColor;
                    }
                }
                // Same text rule as in day mode: only text that is not white, #333333 or black
                // follows the new stroke color.
                if (Color.rgb(Color.red(this.button.textColor), Color.green(this.button.textColor), Color.blue(this.button.textColor)) != Color.parseColor("#ffffff")
                        && Color.rgb(Color.red(this.button.textColor), Color.green(this.button.textColor), Color.blue(this.button.textColor)) != Color.parseColor("#333333")
                        && Color.rgb(Color.red(this.button.textColor), Color.green(this.button.textColor), Color.blue(this.button.textColor)) != Color.parseColor("#000000")
                        && this.button.animType != 5) {
                    VButtonDelegate.setViewTextColor(this.button.titleView, this.button.strokeColor);
                    this.button.currentTextColor = this.button.strokeColor;
                }
            }
        }
        this.button.updateStateButton();
    }

    @Override
    public final void setViewDefaultColor() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vbutton_6.0.2.1", "setViewDefaultColor");
        }
        // The cast requires the button to be a ButtonAlphaView; any other VButtonDelegate subclass
        // throws ClassCastException here before anything is restored.
        VButtonDelegate alphaButton = (ButtonAlphaView) this.button;
        // This restores the configured stroke and fill, which undoes the array-derived values
        // written by the other callbacks.
        this.button.strokeColor = this.button.currentStrokeColor;
        this.button.fillColor = this.button.currentFillColor;
        this.button.setTextColor(this.button.textColor);
        if (null != this.button.subTitleView) {
            // updateSubTextView can overwrite subTextColor, so the value saved first is written
            // back to both the field and the subtitle view afterwards.
            int savedSubTextColor = this.button.subTextColor;
            this.button.updateSubTextView();
            this.button.subTextColor = savedSubTextColor;
            if (null != this.button.subTitleView) {
                this.button.subTitleView.setTextColor(savedSubTextColor);
            }
        }
        // Selection buttons also reset their working palette to the configured state colors before
        // refreshing.
        if (this.button.animType == 5) {
            this.button.defaultTextColor = this.button.defaultTextColorState;
            this.button.selectedTextColor = this.button.selectedTextColorState;
            this.button.defaultUnselectedFillColor = this.button.defaultFillColor;
            this.button.selectedFillColor = this.button.selectedFillColorState;
            this.button.updateStateButton();
        }
    }
}
