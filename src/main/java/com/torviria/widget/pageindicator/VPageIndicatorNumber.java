/*
 * Shows the current page and the page total as numbers in the left and right text views of an
 * inflated layout, driven by a ViewPager or ViewPager2. The constructor reads XML attributes, sets
 * colors and text weights, and draws the first text. When the view is attached, bindPagers looks
 * up the declared pager ids in ancestor view groups, and attachPager registers listener objects
 * built with this view. updateState then pulls the pager's current item and adapter count into
 * updateSelection, which redraws through updateText. Detaching unregisters those listeners, and
 * reattaching registers them again.
 */
package com.torviria.widget.pageindicator;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.pageindicator.listeners.IndicatorDeferredUpdate;
import app.pageindicator.listeners.PageChangeDispatcher;
import app.pageindicator.listeners.IndicatorPageChangeListener;
import app.pageindicator.listeners.IndicatorAdapterChangeListener;
import app.pageindicator.listeners.NumberThemeColorListener;
import app.pageindicator.listeners.ViewPager2NumberCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import grid.GridManager;

import grid2.GridRule;
import grid2.GridRuleProvider;

public class VPageIndicatorNumber extends RelativeLayout implements GridRuleProvider {
    public static final int DEFAULT_VALUE = 0;
    /**
     * -1 means no ViewPager id; attachPager overwrites it with the id of the pager it binds.
     */
    public int viewPagerId = -1;
    public ViewPager viewPager = null;
    public IndicatorPageChangeListener pageListener = null;
    public IndicatorAdapterChangeListener adapterListener = null;
    public int viewPager2Id = -1;
    public ViewPager2 viewPager2 = null;
    public ViewPager2NumberCallback pageCallback = null;
    /**
     * Swapping the two numbers needs both followRtl and rtl to be true; rtl is read once, in the
     * constructor.
     */
    public boolean followRtl = false;
    public boolean rtl = false;
    public int selectedPosition;
    public int count;
    /**
     * Color resource that updateThemeColor resolves again on theme changes; -1 means a fixed XML
     * color or no resource.
     */
    public int textColorRes = -1;
    /**
     * Holds the value passed to setTextColor; any value other than -1 stops updateThemeColor from
     * changing the colors.
     */
    public int textColor = -1;
    public final TextView centerText;
    public final TextView leftText;
    public final TextView rightText;
    public boolean mFollowSystemColor = VReflectionUtils.isOverSeas();

    public final PageChangeDispatcher stateUpdater = new PageChangeDispatcher(1, this);

    public VPageIndicatorNumber(Context context, AttributeSet defStyleAttr) {
        super(context, defStyleAttr);
        this.selectedPosition = -1;
        this.count = DEFAULT_VALUE;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.torviria_page_indicator_number, this, true);
        centerText = findViewById(R.id.tv_center);
        leftText = findViewById(R.id.tv_left);
        rightText = findViewById(R.id.tv_right);
        TypedArray typedArray = context.obtainStyledAttributes(defStyleAttr, R.styleable.VPageIndicatorNumber);
        // 初始化VIEW_PAGER属性
        this.viewPagerId = typedArray.getResourceId(R.styleable.VPageIndicatorNumber_indicatorViewPager, -1);
        this.viewPager2Id = typedArray.getResourceId(R.styleable.VPageIndicatorNumber_indicatorViewPager2, -1);
        // The attribute's default of 0 replaces the -1 set above, so the indicator starts at
        // position 0 unless the XML says otherwise.
        this.selectedPosition = typedArray.getInt(R.styleable.VPageIndicatorNumber_indicatorSelect, DEFAULT_VALUE);
        this.count = typedArray.getInt(R.styleable.VPageIndicatorNumber_indicatorCount, DEFAULT_VALUE);
        this.rtl = VDisplayUtils.isRtl();
        this.followRtl = typedArray.getBoolean(R.styleable.VPageIndicatorNumber_followRtl, false);
        textColorRes = R.color.torviria_vpageindicator_text_color;
        int textColorLocal = typedArray.getResourceId(R.styleable.VPageIndicatorNumber_android_textColor, -1);
        // A resource reference keeps the color resolvable by updateThemeColor. A raw color is
        // applied once and textColorRes is cleared, so the resource branch of updateThemeColor no
        // longer touches it.
        if (textColorLocal == -1) {
            //未设置有效资源 ID  判断色值
            int textColorLocalInt = typedArray.getColor(R.styleable.VPageIndicatorNumber_android_textColor, 0);
            VLogUtils.d("initView xmlColor : " + Integer.toHexString(textColorLocalInt));
            // A raw color of 0 cannot be told apart from an unset attribute, so it is ignored and
            // the default resource stays.
            if (textColorLocalInt != 0) {
                textColorRes = -1; //设置了自定义色值 不自动适配深色浅色模式
                applyTextColor(textColorLocalInt);
            }
        } else {
            //设置了有效资源 ID  自动适配深色浅色模式
            textColorRes = textColorLocal;
        }
        typedArray.recycle();

        // Runs after the attributes are read, so a fixed XML color blocks the resource branch. The
        // global-theme branch still applies its color, because textColor is still -1 here.
        updateThemeColor();
        // Picks one of two weights for all three text views; the same call and value are used for
        // each.
        if (VReflectionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(centerText, 400);
            VTextWeightUtils.setTextWeightCustom(leftText, 400);
            VTextWeightUtils.setTextWeightCustom(rightText, 400);
        } else {
            VTextWeightUtils.setTextWeightCustom(centerText, 50);
            VTextWeightUtils.setTextWeightCustom(leftText, 50);
            VTextWeightUtils.setTextWeightCustom(rightText, 50);
        }
        updateText();
        // Registers this view's attributes with GridManager, so getGridRule can later return a
        // spec for it.
        GridManager.getInstance().parseAttributes(getView(), defStyleAttr, 0, 0);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setFocusable(true);
    }

    public static Context contextOf(VPageIndicatorNumber number) {
        return number.mContext;
    }

    /**
     * Returns null for the -1 id, when the id does not resolve, or when the view found is not of
     * the requested pager type. findViewById also matches the parent itself, not only its
     * children.
     */
    public static View findPager(ViewGroup parent, int pagerMark, boolean viewPager2) {
        if (-1 == pagerMark) {
            return null;
        }
        View pager = null;
        if (parent.getChildCount() > 0) {
            View childView = parent.findViewById(pagerMark);
            if (childView != null) {
                if (viewPager2) {
                    if (childView instanceof ViewPager2) {
                        pager = childView;
                    }
                } else {
                    if (childView instanceof ViewPager) {
                        pager = childView;
                    }
                }
            }
        }
        return pager;
    }

    /**
     * Climbs the ancestor chain one level per call until every declared id is found. It stops when
     * an ancestor is not a ViewGroup or has no children. A pager found at a lower level is
     * attached again if the climb continues for the other type.
     */
    public final void bindPagers(ViewParent parent) {
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            if (group.getChildCount() > 0) {
                View pager = findPager(group, viewPagerId, false);
                View pager2 = findPager(group, viewPager2Id, true);
                if (pager != null) {
                    attachPager((ViewGroup) pager, false);
                }
                if (pager2 != null) {
                    attachPager((ViewGroup) pager2, true);
                }
                if ((-1 != viewPagerId && pager == null) || (-1 != viewPager2Id && pager2 == null)) {
                    bindPagers(parent.getParent());
                }
            }
        }
    }

    /**
     * Order of precedence: a color stored by setTextColor, then the global theme token, then the
     * system color listener, then textColorRes. With none of these available, the current colors
     * stay.
     */
    public final void updateThemeColor() {
        if (textColor != -1) {
            return;
        }
        boolean isGlobalVersionEnable = VGlobalThemeUtils.isApplyGlobalTheme(mContext) && VRomVersionUtils.getMergedRomVersion(mContext) >= 14;
        if (isGlobalVersionEnable) {
            String globalTokenName = "vigour_text_color_primary_light";
            applyTextColor(VResUtils.getColor(mContext, VGlobalThemeUtils.getGlobalIdentifier(mContext,R.color.torviria_vpageindicator_text_color, isGlobalVersionEnable, globalTokenName, "color", "vivo")));
            return;
        }
        // The color arrives later through NumberThemeColorListener, which is given this view,
        // instead of being applied here.
        if (VReflectionUtils.isOverSeas() && mFollowSystemColor) {
            VThemeIconUtils.setSystemColorOS4(getContext(), true, new NumberThemeColorListener(this));
        } else if (textColorRes != -1) {
            applyTextColor(VResUtils.getColor(mContext, textColorRes));
        }
    }

    /**
     * Skips the redraw when neither value changed, so repeated pager callbacks with the same state
     * cost nothing.
     */
    public final void updateSelection(int pos, int count) {
        if (pos != this.selectedPosition || count != this.count) {
            this.selectedPosition = pos;
            this.count = count;
            updateText();
        }
    }

    public int getCount() {
        return this.count;
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getSpec(this.getView());
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public View getView() {
        return VPageIndicatorNumber.this;
    }

    /**
     * 更新页码文字
     */
    public final void updateText() {
        DecimalFormat decimalFormat = new DecimalFormat("#", new DecimalFormatSymbols());
        // Positions are zero-based, so position 2 of 5 shows "3" and "5". With a count of 0 the
        // left number shows 0 whatever the position is, even -1.
        int selectText = (getCount() == 0) ? 0 : getSelectedPosition() + 1;
        // Without mirroring the left view gets the position and the right view gets the total.
        // With rtl and followRtl both set, position 2 of 5 puts "5" on the left and "3" on the
        // right.
        if (!rtl || !followRtl) {
            rightText.setText(decimalFormat.format(getCount()));
            leftText.setText(decimalFormat.format(selectText));
        } else {
            leftText.setText(decimalFormat.format(getCount()));
            rightText.setText(decimalFormat.format(selectText));
        }
    }

    /**
     * Unregisters the listeners from the previous pager of the same kind before registering on the
     * new one. Listener objects are created once and reused, so binding again never stacks
     * duplicates on one pager.
     */
    public final void attachPager(ViewGroup pager, boolean viewPager2) {
        //remove old callback
        if (viewPager2) {
            //ViewPager2
            if (this.viewPager2 != null) {
                if (this.pageCallback != null) {
                    this.viewPager2.unregisterOnPageChangeCallback(this.pageCallback);
                }
                this.viewPager2 = null;
            }
        } else {
            //ViewPager
            if (this.viewPager != null) {
                if (this.pageListener != null) {
                    this.viewPager.removeOnPageChangeListener(this.pageListener);
                }
                if (this.adapterListener != null) {
                    this.viewPager.removeOnAdapterChangeListener(this.adapterListener);
                }
                this.viewPager = null;
            }
        }
        //add new callback
        if (viewPager2) {
            //ViewPager2
            this.viewPager2 = (ViewPager2) pager;
            if (this.pageCallback == null) {
                this.pageCallback = new ViewPager2NumberCallback(this);
            }
            this.viewPager2.registerOnPageChangeCallback(this.pageCallback);
            // Storing the bound pager's real id lets the next attach lookup find the same view
            // again.
            this.viewPager2Id = this.viewPager2.getId();
        } else {
            //ViewPager
            this.viewPager = (ViewPager) pager;
            if (this.pageListener == null) {
                this.pageListener = new IndicatorPageChangeListener(1, this);
            }
            this.viewPager.addOnPageChangeListener(this.pageListener);
            this.viewPager.addOnAdapterChangeListener(this.adapterListener == null ? (this.adapterListener = new IndicatorAdapterChangeListener(1, this)) : this.adapterListener);
            this.viewPagerId = this.viewPager.getId();
        }
        //update state
        updateState(viewPager2);
    }

    /**
     * A missing pager or adapter yields position 0 and count 0, so the text reads 0 for both
     * numbers. The ViewPager2 branch counts with getItemCount and the ViewPager branch with
     * getCount.
     */
    public final void updateState(boolean viewPager2) {
        int selectedPos = 0;
        int count = 0;
        if (viewPager2) {
            if (this.viewPager2 != null && this.viewPager2.getAdapter() != null) {
                selectedPos = this.viewPager2.getCurrentItem();
                count = this.viewPager2.getAdapter().getItemCount();
            }
        } else {
            if (this.viewPager != null && this.viewPager.getAdapter() != null) {
                selectedPos = this.viewPager.getCurrentItem();
                count = this.viewPager.getAdapter().getCount();
            }
        }
        updateSelection(selectedPos, count);
        VLogUtils.d("VPageIndicatorNumber", "updateState, selectedPos = " + selectedPos + ", mCount = " + getCount());
        // Requested even when updateSelection skipped the redraw, because the digit widths may
        // have changed.
        requestLayout();
    }

    public final void applyTextColor(int colorLocal) {
        centerText.setTextColor(colorLocal);
        leftText.setTextColor(colorLocal);
        rightText.setTextColor(colorLocal);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding waits until attachment because the ancestors needed by bindPagers exist only
        // then.
        this.bindPagers(this.getParent());
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posting defers the update until the current message has been handled, rather than
        // running it inside the configuration callback.
        this.post(new IndicatorDeferredUpdate(2, this));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.viewPager2 != null && this.pageCallback != null) {
            this.viewPager2.unregisterOnPageChangeCallback(this.pageCallback);
        }
        if (this.viewPager != null) {
            if (this.pageListener != null) {
                this.viewPager.removeOnPageChangeListener(this.pageListener);
            }
            if (this.adapterListener != null) {
                this.viewPager.removeOnAdapterChangeListener(this.adapterListener);
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        // Announces the one-based position and the total, for example "3" and "5" for position 2.
        // The click action is removed, so the indicator is read out but not offered as a button.
        accessibilityNodeInfo.setContentDescription(VResUtils.getString(getContext(), R.string.torviria_page_indicator_accessibility_click, this.getSelectedPosition() + 1, this.getCount()));
        String roleDescription = getResources().getString(R.string.torviria_page_indicator_accessibility_name);
        accessibilityNodeInfo.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", roleDescription);
        accessibilityNodeInfo.setClickable(false);
        accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Colors are re-resolved whenever visibility changes, which picks up theme changes made
        // while the view was hidden.
        this.updateThemeColor();
    }

    /**
     * A negative count is ignored. The selection is clamped against the new count.
     */
    public void setCount(int count) {
        // With count 0 and a selection of 0 or more, the selection becomes -1. updateText still
        // shows 0 for it because the count is 0.
        if (count >= 0) {
            int selectedPos = this.getSelectedPosition();
            // Example: selection 7 with a new count of 5 becomes 4; a negative selection becomes 0
            // first.
            if (selectedPos < 0) selectedPos = 0;
            else if (selectedPos > count - 1) selectedPos = count - 1;
            updateSelection(selectedPos, count);
        }
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        // Only a real change triggers updateThemeColor, which takes the system color path only
        // when VReflectionUtils.isOverSeas also returns true.
        if (this.mFollowSystemColor != followSystemColor) {
            VLogUtils.d("setFollowSystemColor mFollowSystemColor: " + this.mFollowSystemColor + " , to : " + followSystemColor);
            this.mFollowSystemColor = followSystemColor;
            this.updateThemeColor();
        }
    }

    public void setSelection(int pos) {
        // Clamps into 0..count-1, for example 9 with a count of 5 becomes 4. With a count of 0 the
        // result is -1.
        if (pos < 0) pos = 0;
        else if (pos > getCount() - 1) pos = getCount() - 1;
        updateSelection(pos, getCount());
    }

    public void setTextColor(int color) {
        // Storing the color makes updateThemeColor return early from then on, so later theme
        // changes keep this color.
        textColor = color;
        applyTextColor(color);
    }
}
