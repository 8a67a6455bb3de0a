/*
 * Draws a divider line as a plain View: onMeasure fixes its thickness to dividerHeight across the
 * parent's span in the chosen orientation, and applyBackground paints it. applyBackground uses the
 * first source that applies: a global theme drawable, a nonzero dividerColor, a system color
 * callback when defaultColor equals a built-in default, or else defaultColor itself. The
 * constructor picks defaults by ROM version and theme. applyBackground runs again on every
 * configuration change, on becoming visible and when followColor changes.
 */
package com.torviria.widget.components.divider;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.R;

public class VDivider extends View {

    public final Context context;
    /**
     * Fallback color; it is reloaded when uiMode changes.
     */
    public int defaultColor;//目标默认颜色值
    /**
     * 0 means unset. Any other value wins over defaultColor but not over a global drawable.
     */
    public int dividerColor;//目标分割线颜色值
    public int dividerHeight;//目标宽度
    public int orientation;//目标方向
    /**
     * Nonzero only when a global theme drawable was found; it then overrides every color.
     */
    public int globalBackgroundId=0;
    public int dividerColorResId;//dividerColor的颜色资源, 0: 无
    public int currentColor;//当前颜色值
    public boolean globalThemeApplied;
    public boolean ignoreGlobalTheme;//true: 全局主题的分割线图不替换颜色
    public int lastUiMode;
    /**
     * When false, the system color callback paints defaultColor instead of the delivered color.
     */
    public boolean followColor = true;
    /**
     * True selects the _rom13_0 defaults and false the _rom15_0 ones, both in the constructor and
     * on later configuration changes.
     */
    public boolean isOs4 = false;

    public VDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public VDivider(Context context, AttributeSet attrs , int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        VLogUtils.d("vcomponents_5.0.0.6","new instance");
        VReflectionUtils.setNightMode(this, 0);
        // Saved so that onConfigurationChanged reloads colors only when uiMode actually changes.
        lastUiMode = getResources().getConfiguration().uiMode;
        this.context = context;

        final boolean originUsable = VRomVersionUtils.isOS4_0(VRomVersionUtils.getMergedRomVersion(context));
        isOs4 = originUsable;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.VDivider,0, originUsable?R.style.VDivider_Default:R.style.VDivider_Default_ROM15);
        this.defaultColor = a.getColor(R.styleable.VDivider_dividerColor, context.getResources().getColor(originUsable?R.color.torviria_divider_default_rom13_0:R.color.torviria_divider_default_rom15_0));
        this.dividerHeight = a.getDimensionPixelOffset(R.styleable.VDivider_dividerHeight, context.getResources().getDimensionPixelOffset(originUsable?R.dimen.torviria_divider_default_height_rom13_0:R.dimen.torviria_divider_default_height_rom15_0));
        // The default 0 equals LinearLayout.HORIZONTAL.
        this.orientation = a.getInt(R.styleable.VDivider_android_orientation, 0);
        a.recycle();

        boolean apply = VGlobalThemeUtils.isApplyGlobalTheme(context);
        globalThemeApplied = apply;
        globalBackgroundId = VGlobalThemeUtils.getGlobalIdentifier(context, 0, apply, "vigour_linear_view_divider_light", "drawable", "vivo");
        applyBackground();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.0.6");

    }

    public final void applyBackground() {
        if (globalBackgroundId != 0) {
            setBackground(VResUtils.getDrawable(getContext(), globalBackgroundId));
        }else if(dividerColor != 0){
            setBackgroundColor(dividerColor);
        } else{
            // The system color path is taken only when defaultColor equals either built-in default;
            // any other value is painted directly.
            if (defaultColor == context.getResources().getColor(R.color.torviria_divider_default_rom13_0) || defaultColor == context.getResources().getColor(R.color.torviria_divider_default_rom15_0)) {
                VThemeIconUtils.setSystemColorOS4(getContext(), followColor, newColor -> {
                    // A delivered value of -1 counts as no system color.
                    setBackgroundColor(followColor && newColor != -1 ? newColor : VDivider.this.defaultColor);
                    return null;
                });
            } else {
                setBackgroundColor(defaultColor);
            }
        }
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a uiMode change reloads defaultColor. The null attribute set means XML values are
        // not reread, only theme and built-in defaults.
        if (lastUiMode != newConfig.uiMode) {
            lastUiMode = newConfig.uiMode;

            TypedArray a = context.obtainStyledAttributes(null,
                    R.styleable.VDivider,0, 0);
            this.defaultColor = a.getColor(R.styleable.VDivider_dividerColor, context.getResources().getColor(isOs4?R.color.torviria_divider_default_rom13_0:R.color.torviria_divider_default_rom15_0));
            a.recycle();
        }
        // Runs on every configuration change, even when uiMode is unchanged.
        applyBackground();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Horizontal uses the full spec width with dividerHeight as the height, so a spec width of
        // 1080 and dividerHeight 2 give 1080x2; vertical swaps the two.
        if (orientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), dividerHeight);
        } else {
            setMeasuredDimension(dividerHeight, MeasureSpec.getSize(heightMeasureSpec));
        }

    }

    public void setFollowColor(boolean followColor) {
        this.followColor = followColor;
        applyBackground();
    }

    public void setDividerColor(int dividerColor){
        // Paints immediately, and later applyBackground calls keep this color unless a global
        // drawable exists. Passing 0 paints transparent now, but the next applyBackground falls
        // back to the default colors.
        if(this.dividerColor != dividerColor) {
            this.dividerColor = dividerColor;
            setBackgroundColor(dividerColor);
        }
    }

    public void setDividerHeight(int dividerHeight) {
        // requestLayout makes onMeasure apply the new thickness.
        if (this.dividerHeight != dividerHeight) {
            this.dividerHeight = dividerHeight;
            requestLayout();
        }
    }

    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Ancestor changes reach here too, so the divider repaints whenever it is shown again
        // through any of them.
        if (visibility == VISIBLE) {
            applyBackground();
        }
    }
}
