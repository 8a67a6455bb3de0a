/*
 * A LinearLayout bar that asks VBlurUtils to blur its background with a chosen material and draws
 * a thin divider line along its bottom or top edge. Blur is applied on attach, when blur is
 * switched on or off, and when the configuration's uiMode changes. setMaterial,
 * setMaterialNightMode and setNeedCustomMaterial only take effect at the next of these. A divider
 * appears only when showDivider is set and the paint alpha is above zero; that alpha is the
 * colour's own alpha scaled by dividerAlpha. Blur alpha reaches direct children as a view tag and
 * reaches every registered TargetBarBlurBinder, and the static callback a copies the finished
 * background to those targets.
 */
package com.torviria.core.blur;

import debug.DebugLog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ViewClickDispatcher;

import com.torviria.core.R;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.core2.MultiRoleHandler;
import app.zalrinix.BlurState;
import command.DelegateHolder;
import commonlayout.TargetBarBlurBinder;

public class VBlurLinearLayout extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Blur settings handed to VBlurUtils on every updateBlurEffect; the same instance is kept for
     * the view's whole life and returned by getBlurParams.
     */
    public final BlurState blurParams;
    public boolean blurEnabled;
    public int material;
    public int materialNightMode;
    /**
     * Each direct child mapped to the background it had when the bar was attached; rebuilt on each
     * attach and emptied on detach.
     */
    public final HashMap<View, Drawable> childBackgrounds;
    /**
     * The uiMode last seen, so onConfigurationChanged reloads colours and reapplies blur only when
     * it actually changes.
     */
    public int lastUiMode;
    public final Context context;
    public boolean needClearAllChildBackground;
    public boolean dividerBottom;
    public float blurAlpha;
    /**
     * Divider opacity factor in the range 0 to 1, kept by setDividerAlpha; starting at 0 keeps the
     * line hidden.
     */
    public float dividerAlpha;
    /**
     * Zero means no custom colour, so the resource divider colour is used; a fully transparent
     * black custom colour therefore cannot be told apart from none.
     */
    public int customDividerColor;
    public int dividerHeight;
    public int dividerHeightRes;
    public int dividerColorRes;
    public int dividerColor;
    public final Paint dividerPaint;
    public boolean needCustomMaterial;
    /**
     * Set only through l and false by default, so no divider is drawn until l(true) is called.
     */
    public boolean showDivider;
    public boolean blurSuccess;
    // Views that follow this bar's blur and divider (a title bar's targets, see CommonLayoutUtils).
    public final ArrayList<TargetBarBlurBinder> blurTargetViews = new ArrayList<>();
    public VBlurLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VBlurLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Blur starts on only when both the global switch and the view-level switch are on.
        this.blurEnabled = VBlurUtils.getGlobalBlurEnabled(context) && VBlurUtils.getGlobalViewBlurEnabled();
        this.material = 2;
        this.materialNightMode = 0;
        this.childBackgrounds = new HashMap<>();
        this.lastUiMode = -1;
        this.needClearAllChildBackground = false;
        this.dividerBottom = true;
        this.dividerAlpha = 0.0f;
        this.needCustomMaterial = false;
        this.context = context;
        // Overwrites the -1 above with the current uiMode, so a first configuration change that
        // keeps the same mode does nothing.
        this.lastUiMode = context.getResources().getConfiguration().uiMode;
        VBlurUtils.getSystemBlurSwitchByConfig(context);
        VViewUtils.setOnClickListener(this, new ViewClickDispatcher(this, 12));
        this.blurParams = new BlurState();
        int colorRes = R.color.torviria_vblur_linearlayout_divider_color_rom13_0;
        this.dividerColorRes = colorRes;
        this.dividerHeightRes = R.dimen.torviria_vblur_linearlayout_divider_height_rom13_0;
        // From ROM version 15 on, a different divider colour and height resource pair is used;
        // below it the rom13 pair set above stays.
        if (VRomVersionUtils.getMergedRomVersion(context) >= 15.0f) {
            colorRes = R.color.torviria_vblur_linearlayout_divider_color_rom15_0;
            this.dividerColorRes = colorRes;
            this.dividerHeightRes = R.dimen.torviria_vblur_linearlayout_divider_height_rom15_0;
        }
        this.dividerColor = VResUtils.getColor(context, colorRes);
        this.dividerHeight = VResUtils.getDimensionPixelSize(context, this.dividerHeightRes);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dividerPaint = paint;
        paint.setStrokeWidth((float) this.dividerHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.dividerColor);
        // Alpha 0 keeps the divider invisible until setDividerAlpha gives it a nonzero factor.
        paint.setAlpha(0);
    }

    public void setNeedCustomMaterial(boolean needCustomMaterial) {
        this.needCustomMaterial = needCustomMaterial;
    }

    public final void updateBlurEffect() {
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder();
            sb.append("setBlurEffect-mNeedCustomMaterial:");
            DebugLog.appendAndLog(sb, this.needCustomMaterial, "VBlurLinearLayout");
        }
        boolean applyGlobalTheme = true;
        // With a custom material, the material and materialNightMode fields are not passed; only
        // the blur params, the enabled flag and the global-theme flag go to VBlurUtils.
        if (this.needCustomMaterial) {
            VBlurUtils.setBlurEffectCustomized(this, getBlurParams(), this.blurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(this.context), false, new DelegateHolder(this, 14));
        } else {
            if (VLogUtils.sIsDebugOn) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("BlurLinearLayout-blurBackground-blurEnabled:");
                sb2.append(this.blurEnabled);
                sb2.append(",global blur enabled:");
                sb2.append(VBlurUtils.getGlobalBlurEnabled());
                sb2.append(",view blur enabled:");
                sb2.append(VBlurUtils.getGlobalViewBlurEnabled());
                VLogUtils.d("VBlurLinearLayout", sb2.toString());
            }
            int i = this.material;
            BlurState blurParams2 = this.blurParams;
            boolean enabled = this.blurEnabled;
            Context context2 = this.context;
            if (!VGlobalThemeUtils.isApplyGlobalTheme(context2)) {
                applyGlobalTheme = false;
            }
            VBlurUtils.setBlurEffect(this, i, blurParams2, false, enabled, applyGlobalTheme, false, this.materialNightMode, new MultiRoleHandler(this, 14));
        }
    }

    public void setNeedClearAllChildBackground(boolean needClearAllChildBackground) {
        this.needClearAllChildBackground = needClearAllChildBackground;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        HashMap<View, Drawable> hashMap = this.childBackgrounds;
        // Cleared first so that views removed since the last attach do not stay as keys.
        hashMap.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            hashMap.put(childAt, childAt.getBackground());
        }
        // Blur is applied only after the children's backgrounds have been recorded.
        updateBlurEffect();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.childBackgrounds.clear();
    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder();
            sb.append("BlurLinearLayout-blurBackground-blurEnabled:");
            sb.append(this.blurEnabled);
            sb.append(",global blur enabled:");
            sb.append(VBlurUtils.getGlobalBlurEnabled(getContext()));
            sb.append(",view blur enabled:");
            sb.append(VBlurUtils.getGlobalViewBlurEnabled());
            VLogUtils.d("VBlurLinearLayout", sb.toString());
        }
        int uiMode = configuration.uiMode;
        // Other configuration changes, such as size or locale, leave the divider and blur
        // untouched.
        if (uiMode != this.lastUiMode) {
            this.lastUiMode = uiMode;
            // The colour is read again from the resource so that a night-mode variant is picked up
            // for the new uiMode.
            int color = VResUtils.getColor(this.context, this.dividerColorRes);
            this.dividerColor = color;
            int paintColor = this.customDividerColor;
            if (paintColor == 0) {
                paintColor = color;
            }
            int alpha = Color.alpha(paintColor);
            // The paint colour is set again and its alpha recomputed for the new uiMode.
            this.dividerPaint.setColor(paintColor);
            // For example, a colour alpha of 200 and a dividerAlpha of 0.5 give a paint alpha of
            // 100.
            this.dividerPaint.setAlpha((int) (((float) alpha) * this.dividerAlpha));
            // The old material is cleared before updateBlurEffect applies it again for the new
            // mode.
            VBlurUtils.clearMaterial(this);
            updateBlurEffect();
        }
    }

    public void setBlurEnabled(boolean enabled) {
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder();
            sb.append("setBlurEnabled:");
            sb.append(enabled);
            VLogUtils.d("VBlurLinearLayout", sb.toString());
        }
        this.blurEnabled = enabled;
        // Blur is reapplied at once, unlike with the material setters below.
        updateBlurEffect();
    }

    public void setMaterial(int material) {
        this.material = material;
    }

    public void setMaterialNightMode(int materialNightMode) {
        this.materialNightMode = materialNightMode;
    }

    public void setBlurAlphaAndMaterialAlpha(float alpha) {
        // Unlike setBlurAlpha, this also pushes the alpha to the material through
        // VBlurUtils.setMaterialAlpha.
        this.blurAlpha = alpha;
        setDividerAlpha(alpha);
        VBlurUtils.setMaterialAlpha(this, this.blurAlpha);
        for (int i = 0; i < getChildCount(); i++) {
            // Only direct children are tagged; deeper descendants keep whatever tag they had.
            VViewUtils.setTag(getChildAt(i), R.id.tag_child_view_material_blur_alpha, Float.valueOf(this.blurAlpha));
        }
    }

    public void setBlurAlpha(float alpha) {
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder();
            sb.append("setBlurAlpha:");
            sb.append(alpha);
            VLogUtils.d("VBlurLinearLayout", sb.toString());
        }
        this.blurAlpha = alpha;
        // The divider follows the blur alpha, but the material alpha is left as it was.
        setDividerAlpha(alpha);
        for (int i = 0; i < getChildCount(); i++) {
            VViewUtils.setTag(getChildAt(i), R.id.tag_child_view_material_blur_alpha, Float.valueOf(this.blurAlpha));
        }
    }

    public float getBlurAlpha() {
        return this.blurAlpha;
    }

    public final void applyChildrenMaterial(View view, boolean clear) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                // With clear set, each child is tagged and its material is cleared before its tint
                // is changed.
                if (clear) {
                    VViewUtils.setTag(childAt, R.id.tag_child_view_clear_material, Boolean.TRUE);
                    VBlurUtils.clearMaterial(childAt);
                }
                // With clear true the tint becomes fully transparent. With clear false any tint is
                // removed.
                VViewUtils.setBackgroundTintList(childAt, clear ? ColorStateList.valueOf(0) : null);
                VViewUtils.setTag(childAt, R.id.tag_child_view_material_blur_alpha, Float.valueOf(this.blurAlpha));
                // Nested groups are walked only when needClearAllChildBackground is set; otherwise
                // only the level directly below view is touched.
                if (this.needClearAllChildBackground && (childAt instanceof ViewGroup)) {
                    applyChildrenMaterial(viewGroup.getChildAt(i), clear);
                }
            }
        }
    }

    public final void markChildrenClearMaterial(View view) {
        // Marks the children of view, not view itself.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                VViewUtils.setTag(childAt, R.id.tag_child_view_clear_material, Boolean.TRUE);
                if (this.needClearAllChildBackground && (childAt instanceof ViewGroup)) {
                    markChildrenClearMaterial(viewGroup.getChildAt(i));
                }
            }
        }
    }

    public void setBlurResultCallback(Object blurResultCallback) {
    }

    public BlurState getBlurParams() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBlurLinearLayout", "getBlurParams");
        }
        return this.blurParams;
    }

    @Override
    public final void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        // Tagging happens before the view joins this bar; a view that is not a ViewGroup gets no
        // tag at all.
        markChildrenClearMaterial(view);
        super.addView(view, i, layoutParams);
    }

    public void setCustomDividerColor(int customColor) {
        this.customDividerColor = customColor;
        // Same fallback as in onConfigurationChanged: zero selects the resource divider colour.
        int color = customColor == 0 ? this.dividerColor : customColor;
        this.dividerPaint.setColor(color);
        // For example, a colour alpha of 255 and a dividerAlpha of 0.5 give 127, since the cast
        // truncates 127.5.
        this.dividerPaint.setAlpha((int) (((float) Color.alpha(color)) * this.dividerAlpha));
        invalidate();
    }

    public void setDividerHeight(int height) {
        this.dividerHeight = height;
        // dispatchDraw uses this stroke width as the line's thickness.
        this.dividerPaint.setStrokeWidth((float) height);
        requestLayout();
        invalidate();
    }

    public void setDividerAlpha(float alpha) {
        // Clamped to 0..1; for example, 1.4 becomes 1 and -0.2 becomes 0.
        float min = Math.min(1.0f, Math.max(alpha, 0.0f));
        if (VLogUtils.sIsDebugOn) {
            StringBuilder sb = new StringBuilder();
            sb.append("setDividerAlpha-alpha: ");
            sb.append(min);
            sb.append(",mDividerAlpha:");
            sb.append(this.dividerAlpha);
            VLogUtils.d("VBlurLinearLayout", sb.toString());
        }
        // The paint update and redraw are skipped when the clamped value is unchanged, so repeated
        // calls with the same alpha do no work.
        if (min != this.dividerAlpha) {
            this.dividerAlpha = min;
            int color = this.customDividerColor;
            if (color == 0) {
                color = this.dividerColor;
            }
            this.dividerPaint.setAlpha((int) (min * ((float) Color.alpha(color))));
            invalidate();
        }
    }

    public void setDividerBottom(boolean dividerBottom) {
        this.dividerBottom = dividerBottom;
        invalidate();
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // The measured sizes are read but not used.
        getMeasuredWidth();
        if (this.dividerBottom) {
            getMeasuredHeight();
            getMeasuredHeight();
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the divider lands on top of them.
        super.dispatchDraw(canvas);
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        // The divider line: at the bottom edge (or the top one), only while shown.
        if (this.showDivider && this.dividerPaint.getAlpha() > 0) {
            // The line is centred on its stroke. With a height of 100 and a divider height of 2, y
            // is 99 and the stroke covers 98 to 100; at the top it covers 0 to 2.
            float y = this.dividerBottom ? getHeight() - this.dividerHeight / 2f : this.dividerHeight / 2f;
            canvas.drawLine(0, y, getWidth(), y, this.dividerPaint);
        }
    }

    /**
     * Puts the bar and its children in one material group (they blur as one surface).
     */
    public void setMaterialGroupId(int groupId) {
        VBlurUtils.setMaterialGroupId(this, groupId);
    }

    /**
     * Whether blur drives the bar (else only its divider follows the scroll).
     */
    public final boolean f() {
        return this.blurEnabled;
    }

    /**
     * Shows or hides the divider line (its alpha comes from setDividerAlpha).
     */
    public final void l(boolean show) {
        // Redraws only when the value actually changes.
        if (this.showDivider != show) {
            this.showDivider = show;
            invalidate();
        }
    }

    /**
     * Sets the blur alpha; withMaterial also pushes it to the material, withDivider to the divider.
     */
    public final void j(float alpha, boolean withMaterial, boolean withDivider) {
        this.blurAlpha = alpha;
        // When withMaterial is false, only the stored alpha, the child tags, the targets and
        // possibly the divider change.
        if (withMaterial) {
            VBlurUtils.setMaterialAlpha(this, alpha);
        }
        if (withDivider) {
            setDividerAlpha(alpha);
        }
        for (int i = 0; i < getChildCount(); i++) {
            VViewUtils.setTag(getChildAt(i), R.id.tag_child_view_material_blur_alpha, Float.valueOf(alpha));
        }
        // Iterates over a copy, so adding or removing binders while a target is being updated does
        // not break the loop.
        for (TargetBarBlurBinder target : new ArrayList<>(this.blurTargetViews)) {
            // Targets get the alpha even when withDivider is false.
            target.updateDividerAlpha(alpha);
        }
    }

    /**
     * Blur and material alpha together; the divider follows only with withDivider.
     */
    public final void i(float alpha, boolean withDivider) {
        j(alpha, true, withDivider);
    }

    /**
     * The result of a blur request: the bar and its targets take the background it ends with.
     */
    public static void a(VBlurLinearLayout layout, boolean success) {
        // Stored in blurSuccess; the targets are updated whether success is true or false.
        layout.blurSuccess = success;
        for (TargetBarBlurBinder target : new ArrayList<>(layout.blurTargetViews)) {
            // Each target takes the bar's current background, which may be null, and the bar's
            // current divider alpha.
            target.applyBackground(layout.getBackground());
            target.updateBottomDividerAlpha(layout.dividerAlpha);
        }
        layout.invalidate();
    }
}
