/*
 * A LinearLayout that draws the modal's frame: corners, blur and, while fullscreen is set, a size
 * cap. VModalActivity sets fullscreen and margins in scale mode, or calls resetFullscreen to fill
 * the parent with square corners. updateCornerRadius picks a radius from the device, the system
 * fillet setting and the ROM version. It stores and applies that radius only while fullscreen is
 * true. applyCornerRadius pushes cornerRadius to the view's shape and, when blur is on, to the
 * blur layer. Layout and configuration changes re-apply it, and onMeasure caps the size at
 * maxWidth and maxHeight.
 */
package com.torviria.widget.fenladex;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.CallbackTargetHolder;
import androidx.appcompat.widget.LayoutChangeDispatcher;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.zalrinix.BlurState;
import app.zalrinix.Vec4;

public class VModalContainer extends LinearLayout {
    public static final int defaultFlag = 0;
    /**
     * Radius in pixels now applied. It stays 0 until updateCornerRadius runs while fullscreen, and
     * returns to 0 after resetFullscreen.
     */
    public int cornerRadius;
    public boolean blurEnabled;

    public int type;

    /**
     * Size seen at the last layout. It is reset to 0 on detach, so the next layout re-applies the
     * corners.
     */
    public int lastWidth;
    public int lastHeight;

    /**
     * Highest system fillet level used as it is; higher levels step down in
     * getCornerRadiusForLevel. It defaults to 3.
     */
    public int maxFilletLevel;
    /**
     * Set by VModalActivity in scale mode; it gates both the size cap in onMeasure and radius
     * updates.
     */
    public boolean fullscreen;
    public int maxWidth;
    public int maxHeight;
    /**
     * Top and bottom margin that VModalActivity gives the container in scale mode.
     */
    public final int verticalMargin;

    public VModalContainer(Context context, AttributeSet attrs) {
        this(context, attrs, defaultFlag);
    }

    public VModalContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        this.maxFilletLevel = 3;
        this.lastWidth = defaultFlag;
        this.lastHeight = defaultFlag;
        this.blurEnabled = true;
        this.type = defaultFlag;
        LayoutChangeDispatcher onLayoutChangedListener = new LayoutChangeDispatcher(this, 4);
        // fullscreen is still false here, so this call leaves cornerRadius at 0.
        updateCornerRadius();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.2.4");
        this.maxWidth = VResUtils.getDimensionPixelOffset(context, R.dimen.torviria_modal_max_width_rom14_0);
        this.maxHeight = VResUtils.getDimensionPixelOffset(context, R.dimen.torviria_modal_max_height_rom14_0);
        this.verticalMargin = VResUtils.getDimensionPixelOffset(context, R.dimen.torviria_modal_vertical_margin_rom14_0);
        addOnLayoutChangeListener(onLayoutChangedListener);
    }

    /**
     * Maps a system fillet level to a menu corner radius. Level 0 gives the level 1 dimension,
     * levels 1 to 3 give the next dimension up, and any other value gets the level 2 dimension. A
     * level above maxLevel steps down one at a time. With level 3 and maxLevel 1, levels 3 and 2
     * both recurse, and level 1 yields the level 2 dimension. Level 0 never recurses.
     */
    public static int getCornerRadiusForLevel(Context context, int level, int maxLevel) {
        int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_modal_menu_corner_radius_level_2_rom14_0);
        switch (level) {
            case 0:
                cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_modal_menu_corner_radius_level_1_rom14_0);
                break;
            case 1:
                cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_modal_menu_corner_radius_level_2_rom14_0);
                if (level > maxLevel) {
                    cornerRadius = getCornerRadiusForLevel(context, level - 1, maxLevel);
                    break;
                }
                break;
            case 2:
                cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_modal_menu_corner_radius_level_3_rom14_0);
                if (level > maxLevel) {
                    cornerRadius = getCornerRadiusForLevel(context, level - 1, maxLevel);
                    break;
                }
                break;
            case 3:
                cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_modal_menu_corner_radius_level_4_rom14_0);
                if (level > maxLevel) {
                    cornerRadius = getCornerRadiusForLevel(context, level - 1, maxLevel);
                    break;
                }
                break;
        }
        return cornerRadius;
    }

    public final void applyCornerRadius() {
        G2CornerUtil.setViewG2Corner(this, this.cornerRadius);
        if (this.blurEnabled) {
            VBlurUtils.setBlurCornerRadius(this, this.cornerRadius);
        }
    }

    public final void updateCornerRadius() {
        Context context = getContext();
        int maxLevel = this.maxFilletLevel;
        int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_modal_dialog_corner_radius_rom13_5);
        // Pads keep the dialog radius whatever the fillet setting.
        if (VDeviceUtils.isPad()) {
            cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_modal_dialog_corner_radius_rom13_5);
        } else if (VThemeIconUtils.getFollowSystemFillet()) {
            // On ROM 14 or later the system level goes through getCornerRadiusForLevel, and -1
            // falls back to the level 2 menu radius. On ROM 13 a non-zero level keeps the dialog
            // radius, and level 0 uses the system fillet value unless it is -1.
            if (VRomVersionUtils.getMergedRomVersion(context) >= 14.0f) {
                int level = VThemeIconUtils.getSystemFilletLevel();
                if (level != -1) {
                    cornerRadius = getCornerRadiusForLevel(context, level, maxLevel);
                } else {
                    cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_modal_menu_corner_radius_level_2_rom14_0);
                }
            } else if (VRomVersionUtils.getMergedRomVersion(context) >= 13.0f) {
                if (VThemeIconUtils.getSystemFilletLevel() != 0) {
                    cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.torviria_modal_dialog_corner_radius_rom13_5);
                } else {
                    int systemFillet = VThemeIconUtils.getSystemFillet();
                    if (systemFillet != -1) {
                        cornerRadius = systemFillet;
                    }
                }
            }
        }
        // Only a fullscreen container takes the new radius, and applyCornerRadius runs only when
        // the radius changed; otherwise the chosen value is dropped.
        if (this.fullscreen && this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            applyCornerRadius();
        }
    }

    /**
     * Leaves scale mode: radius 0, layout params match_parent (-1) in both directions and no top
     * or bottom margin.
     */
    public final void resetFullscreen() {
        this.fullscreen = false;
        this.cornerRadius = defaultFlag;
        applyCornerRadius();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.width = -1;
        params.height = -1;
        params.topMargin = defaultFlag;
        params.bottomMargin = defaultFlag;
        setLayoutParams(params);
        requestLayout();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VLogUtils.d("VFenlaDex/VModalContainer", "onConfigurationChanged newConfig = " + newConfig);
        updateCornerRadius();
        // Rebuilds the blur with the radius just updated and the current global-theme state.
        setBlurEnable(this.blurEnabled);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.lastWidth = defaultFlag;
        this.lastHeight = defaultFlag;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In fullscreen, an available size at or above the cap becomes an exact cap. For example,
        // 2000 px wide with maxWidth 1200 measures at exactly 1200, while 900 px keeps the
        // parent's spec.
        if (this.fullscreen) {
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            if (widthSize >= this.maxWidth) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.maxWidth, View.MeasureSpec.EXACTLY);
            }
            if (heightSize >= this.maxHeight) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.maxHeight, View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Corners are re-applied only when the size changed, not on every layout pass.
        if (this.lastHeight != bottom - top || this.lastWidth != right - left) {
            this.lastHeight = bottom - top;
            this.lastWidth = right - left;
            applyCornerRadius();
        }
    }

    /**
     * Stores the flag, clears any previous material and sets the blur effect again, using the
     * current cornerRadius as the radius vector. The flag is passed along, so disabling blur also
     * goes through this call.
     */
    public void setBlurEnable(boolean enable) {
        this.blurEnabled = enable;
        Vec4 cornerRadii = new Vec4(this.cornerRadius);
        BlurState blurState = new BlurState();
        blurState.vector = cornerRadii;
        VBlurUtils.clearMaterial(this);
        VBlurUtils.setBlurEffect(this, 6, blurState, true, this.blurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(getContext()), false, new CallbackTargetHolder(this, 12));
    }

    /**
     * Recomputes only on a real change, and like any updateCornerRadius call it takes effect only
     * in fullscreen.
     */
    public void setMaxFilletLevel(int filletLevel) {
        if (this.maxFilletLevel != filletLevel) {
            this.maxFilletLevel = filletLevel;
            updateCornerRadius();
        }
    }

    public void setSmallScreenType(int smallScreenType) {
    }

    /**
     * Read by onMeasure, so the new cap applies at the next measure pass while fullscreen.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setType(int type) {
        this.type = type;
    }
}
