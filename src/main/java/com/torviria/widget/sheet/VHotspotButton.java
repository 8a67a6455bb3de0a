/*
 * Touch target that inflates a layout holding one icon into itself and sends the background
 * setters to that icon instead of the container. A background that arrives before inflation is
 * held and handed to the icon once it exists. The icon is kept out of forced dark mode, and
 * accessibility reports the view as a Button.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VViewUtils;

/**
 * @Description : 热区按钮
 */
public class VHotspotButton extends RelativeLayout {
    public final Context context;

    public VHotspotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VHotspotButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public ImageView buttonIcon;
    /**
     * The superclass constructor can call setBackground before buttonIcon exists, so the drawable
     * is parked here; an initializer on this field would run after the super constructor and erase
     * it.
     */
    private Drawable pendingBackground;

    public final void initView() {
        View buttonLayout = LayoutInflater.from(context).inflate(R.layout.torviria_sheet_hotspot_button_rom14_0, this);
        buttonIcon = buttonLayout.findViewById(R.id.button_icon);
        if (pendingBackground != null) {
            buttonIcon.setBackground(pendingBackground);
            pendingBackground = null;
        }
        // inflate with a root attaches to it and returns that root, so the click animation is set
        // on this view itself.
        VViewUtils.setClickAnimByTouchListener(buttonLayout);
        //做资源文件替换，设置不跟随深浅色
        VReflectionUtils.setNightMode(buttonIcon, 0);
        buttonIcon.setForceDarkAllowed(false);

    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        //用以侧着模式下覆盖按钮功能描述
        info.setClassName(Button.class.getName());
    }

    @Override
    public void setBackground(Drawable background) {
        if (buttonIcon == null) {
            pendingBackground = background;
            return;
        }
        // After construction the drawable goes to the icon; the container keeps no background of
        // its own.
        buttonIcon.setBackground(background);
    }


    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable background) {
        // Unlike setBackground there is no null guard, so this and setBackgroundResource need the
        // icon inflated before they are called.
        buttonIcon.setBackgroundDrawable(background);
    }


    @Override
    public void setBackgroundResource(int resid) {
        buttonIcon.setBackgroundResource(resid);
    }

    public ImageView getButtonIcon() { // 获取按钮图标
        return buttonIcon;
    }

}
