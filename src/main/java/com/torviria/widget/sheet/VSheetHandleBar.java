/*
 * Drag handle at the sheet's top that shows one icon, tracks the sheet state reported through
 * setState, and presents itself to accessibility as a scrollable SeekBar. State changes are
 * announced aloud, and scroll actions from accessibility services are turned into state requests
 * on the stored VBottomSheetBehavior. Backgrounds are redirected to the icon once it exists.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.torviria.core.utils.VReflectionUtils;

/**
 * @Description : 顶部的小横条
 */
public class VSheetHandleBar extends RelativeLayout {
    public final Context context;
    public ImageView handleBarIcon;
    public VBottomSheetBehavior behavior;
    // 3 展开，4 折叠，5 隐藏，6 半展开
    public int state = 5;

    public VSheetHandleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VSheetHandleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        View handleBarLayout = LayoutInflater.from(context).inflate(R.layout.torviria_sheet_handle_bar_rom14_0, this);
        handleBarIcon = handleBarLayout.findViewById(R.id.sheet_bar_icon);
        // The superclass constructor may already have applied a background from attributes,
        // passing to the container since the icon did not exist; it is moved onto the icon and
        // cleared from the container.
        Drawable initialBackground = getBackground();
        if (initialBackground != null) {
            super.setBackgroundDrawable(null);
            handleBarIcon.setBackground(initialBackground);
        }
        VReflectionUtils.setNightMode(handleBarIcon, 0);
        handleBarIcon.setForceDarkAllowed(false);
    }

    public ImageView getHandleBarIcon() { // 获取手柄图标
        return handleBarIcon;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // The role description travels in the extras bundle under this key, so the handle is read
        // out with its own role instead of the SeekBar class.
        info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription",
                getResources().getString(R.string.torviria_sheet_drag_view_roledescription_rom14_0));
        info.setScrollable(true);
        info.setClassName(SeekBar.class
                .getName());
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
        // State descriptions need API 30; the hidden state 5 and any unlisted value get none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            switch (this.state) {
                case 3:
                    info.setStateDescription(
                            getResources().getString(R.string.torviria_sheet_expand_state_rom14_0));
                    break;
                case 4:
                    info.setStateDescription(
                            getResources().getString(R.string.torviria_sheet_collapse_state_rom14_0));
                    break;
                case 6:
                    info.setStateDescription(
                            getResources().getString(R.string.torviria_sheet_half_expand_state_rom14_0));
                    break;
            }
        }

    }

    /**
     * 8192 and 4096 are the scroll backward and scroll forward action IDs. Backward: expanded goes
     * to half expanded, or to collapsed when skipHalfExpanded, and half expanded goes to
     * collapsed. Forward: collapsed goes to half expanded, or to expanded when skipHalfExpanded,
     * and half expanded goes to expanded.
     * behavior must be set before these actions arrive. this.state itself changes only through
     * setState.
     */
    @Override
    public final boolean performAccessibilityAction(int action, Bundle args) {
        switch (action) {
            case 8192:
                switch (this.state) {
                    case 3:
                        if (this.behavior.skipHalfExpanded) {
                            this.behavior.setState(4);
                        } else {
                            this.behavior.setState(6);
                        }
                        return true;
                    case 6:
                        this.behavior.setState(4);
                        return true;
                }
                // Actions with nothing to move, such as backward while collapsed, still return
                // true and count as handled.
                return true;
            case 4096:
                switch (this.state) {
                    case 4:
                        if (this.behavior.skipHalfExpanded) {
                            this.behavior.setState(3);
                        } else {
                            this.behavior.setState(6);
                        }
                        return true;
                    case 6:
                        this.behavior.setState(3);
                        return true;
                }
                return true;
            default:
                return super.performAccessibilityAction(action, args);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // During the superclass constructor the icon is null, so the drawable lands on the
        // container until initView moves it.
        if (handleBarIcon == null) {
            super.setBackground(background);
            return;
        }
        handleBarIcon.setBackground(background);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable background) {
        if (handleBarIcon == null) {
            super.setBackgroundDrawable(background);
            return;
        }
        handleBarIcon.setBackgroundDrawable(background);
    }


    @Override
    public void setBackgroundResource(int resid) {
        // No null guard here, so this needs the icon inflated first.
        handleBarIcon.setBackgroundResource(resid);
    }

    public void setBehavior(VBottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    public void setState(int state) {
        // While the handle is not visible every update is dropped, so state keeps its previous
        // value.
        if (this.getVisibility() != VISIBLE) {
            return;
        }
        switch (state) {
            // Values 1 and 2 are ignored and leave state unchanged.
            case 1:
            case 2:
                return;
            default:
                // Example: from 5, setState(4) stores 4 silently; setState(3) then announces the
                // expanded text, and a second setState(3) is silent.
                if (this.state == 5 || this.state == state) {
                    this.state = state;
                    return;
                }
                this.state = state;
                Resources resources = getResources();
                switch (this.state) {
                    case 4:
                        announceForAccessibility(
                                resources.getString(R.string.torviria_sheet_state_change_to_collapse_rom14_0));
                        return;
                    case 3:
                        announceForAccessibility(
                                resources.getString(R.string.torviria_sheet_state_change_to_expan_rom14_0));
                        return;
                    case 6:
                        announceForAccessibility(
                                resources.getString(R.string.torviria_sheet_state_change_to_half_expan_rom14_0));
                        return;
                    // Other values, such as 5, are stored without an announcement, so the next
                    // change after it is also silent.
                    default:
                        return;
                }
        }
    }
}
