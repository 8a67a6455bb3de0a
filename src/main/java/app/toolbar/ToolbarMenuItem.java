/*
 * MenuItem implementation for one toolbar entry, shown either by a VMenuItemView or by a plain
 * action view. Title, icon, tint, checked state and description live in fields and are pushed to
 * whichever view is attached. Title and icon are treated as competing UI modes: setting one
 * switches the mode through applyUIMode, which clears the other's stored data. initialize binds
 * the action view only once. Shortcuts, submenus, action providers, expansion and click listeners
 * are accepted but ignored.
 */
package app.toolbar;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.view.VMenuItemView;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;
import com.torviria.widget.toolbar.VToolbarUtils;

public final class ToolbarMenuItem implements MenuItem {
    public final Context context;
    /**
     * -1 means no resource icon. A drawable icon and the text mode both reset it to -1.
     */
    public int iconRes = -1;
    public String iconName = null;
    public boolean iconTintEnabled;
    public int itemId;
    public ColorStateList iconTintDefault = null;
    public ColorStateList iconTintList = null;
    public PorterDuff.Mode iconTintMode;
    public View actionView;
    public int order;
    public CharSequence title;
    public boolean checkable;
    public boolean checked;
    public Intent intent = null;
    public CharSequence contentDescription;
    /**
     * May be null. Getters then fall back to actionView or to the stored fields.
     */
    public VMenuItemView menuItemView;

    public ToolbarMenuItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public int getGroupId() {
        // groupId 占位参数，无实际作用，使用固定值 1
        return 1;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        // With no view attached, -1 is passed as the current mode. Unless that mode counts as
        // text, a non-empty title first switches the item to UI mode 4.
        if (!VToolbarUtils.isUIModeTxt(menuItemView == null ? -1 : menuItemView.getCurMenuViewUIMode())) {
            if (!VStringUtils.isEmpty(String.valueOf(title))) {
                applyUIMode(4);
            }
        }
        this.title = title;
        if (menuItemView != null) {
            menuItemView.setText(title);
        }
        return this;
    }

    @Override
    public CharSequence getTitle() {
        // Once a view is attached, its current text wins over the stored title.
        if (menuItemView != null) {
            return menuItemView.getText();
        }
        return title;
    }

    @Override
    public MenuItem setTitle(int title) {
        return setTitle(VResUtils.getString(context, title));
    }

    // 图标有效时切换到图标模式
    public void applyIconIfValid(Object iconOrRes) {
        // Already in icon mode, or given null, an empty string or an unavailable resource id, the
        // mode stays as it is. Any other value, such as a Drawable, switches to UI mode 0.
        if (VToolbarUtils.isUIModeIcon(menuItemView == null ? -1 : menuItemView.getCurMenuViewUIMode())) {
            return;
        }
        if (iconOrRes == null) return;

        if (iconOrRes instanceof String) {
            if (VStringUtils.isEmpty((String) iconOrRes)) return;
        } else if (iconOrRes instanceof Integer) {
            if (!VResUtils.isAvailableResId(VStringUtils.safeUnboxInteger(iconOrRes, -1))) return;
        }
        applyUIMode(0);
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        setIconDrawable(icon, iconTintEnabled);
        return this;
    }

    @Override
    public MenuItem setIcon(int icon) {
        iconRes = icon;
        setIconResource(iconRes, iconTintEnabled);
        return this;
    }

    /**
     * iconRes and iconName are assigned after applyIconIfValid, so a mode switch that clears them
     * cannot wipe the new values.
     */
    public void setIconResource(int icon, boolean enableSymbolIconTint) {
        iconTintEnabled = enableSymbolIconTint;
        applyIconIfValid(icon);
        iconRes = icon;
        iconName = null;
        if (menuItemView != null) {
            menuItemView.j();
            // The drawable is resolved from the resource id through the symbol-icon helper, with
            // its boolean argument set to true.
            Drawable iconDrawable = VToolbarSymbolIconUtils.get().getDrawableForId(context, icon, true);
            menuItemView.setIcon(iconDrawable);
        }
    }

    public void setIconDrawable(Drawable icon, boolean enableSymbolIconTint) {
        iconTintEnabled = enableSymbolIconTint;
        applyIconIfValid(icon);
        // A drawable carries no resource id, so the stored id is reset.
        iconRes = -1;
        iconName = null;
        if (menuItemView != null) {
            menuItemView.j();
            menuItemView.setIcon(icon);
        }
    }

    @Override
    public Drawable getIcon() {
        return menuItemView == null ? null : menuItemView.getIcon();
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /**
     * The shortcut setters below store nothing, and the getters always report 0.
     */
    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return 0;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return 0;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        // Hiding uses GONE so the item frees its space. The parent relayout that follows lets the
        // remaining items reflow.
        VViewUtils.setVisibility(menuItemView, visible ? View.VISIBLE : View.GONE);
        VViewUtils.setVisibility(actionView, visible ? View.VISIBLE : View.GONE);
        requestParentLayout();
        return this;
    }

    /**
     * Uses the menu view's parent first. It falls back to the action view's parent only when the
     * menu view or its parent is missing.
     */
    public void requestParentLayout() {
        if (menuItemView != null && menuItemView.getParent() != null) {
            menuItemView.getParent().requestLayout();
        } else if (actionView != null && actionView.getParent() != null) {
            actionView.getParent().requestLayout();
        }
    }

    public void setAlpha(float alpha) {
        // Clamps to [0, 1]: 1.4 becomes 1.0 and -0.2 becomes 0.0.
        float min = Math.min(Math.max(alpha, 0.0F), 1.0F);
        VViewUtils.setViewAlpha(menuItemView, min);
        VViewUtils.setViewAlpha(actionView, min);
    }

    @Override
    public boolean isVisible() {
        // Visibility and enabled state are read from the menu view when it exists, otherwise from
        // the action view.
        if (menuItemView != null) {
            return VViewUtils.isVisibility(menuItemView);
        } else {
            return VViewUtils.isVisibility(actionView);
        }
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        VViewUtils.setEnabled(menuItemView, enabled);
        VViewUtils.setEnabled(actionView, enabled);
        return this;
    }

    @Override
    public boolean isEnabled() {
        if (menuItemView != null) {
            return VViewUtils.isViewEnableClick(menuItemView);
        } else {
            return VViewUtils.isViewEnableClick(actionView);
        }
    }

    /**
     * Applies a tint to the icon.
     * {@link VMenuItemView}
     */
    public void applyIconTint(ColorStateList tintList,
                              PorterDuff.Mode tintMode) {
        iconTintList = tintList;
        iconTintMode = tintMode;
        if (menuItemView != null) {
            menuItemView.getIcon();
        }
        if (menuItemView != null) {
            menuItemView.i(tintList, iconTintMode);
        }
    }

    @Override
    public MenuItem setIconTintList(ColorStateList tintList) {
        iconTintList = tintList;
        // Defaults to SRC_IN only when no mode was set before, so a first tint list always has a
        // blend mode to go with it.
        if (iconTintMode == null) {
            iconTintMode = PorterDuff.Mode.SRC_IN;
        }
        applyIconTint(tintList, iconTintMode);
        return this;
    }

    @Override
    public ColorStateList getIconTintList() {
        return iconTintList;
    }

    @Override
    public MenuItem setIconTintMode(PorterDuff.Mode tintMode) {
        iconTintMode = tintMode;
        applyIconTint(iconTintList, tintMode);
        return this;
    }

    @Override
    public PorterDuff.Mode getIconTintMode() {
        return iconTintMode;
    }

    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        // 外部未设置id且自身id有效时，设置给view
        if (view != null && view.getId() == View.NO_ID) {
            // Only positive item ids are copied onto the view. A view that already has its own id
            // keeps it.
            if (itemId > 0) {
                view.setId(itemId);
            }
        }
        actionView = view;
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        // The throwaway LinearLayout, with attachToRoot false, lets the XML root's layout params
        // resolve without attaching the inflated view anywhere.
        LinearLayout linearLayout = new LinearLayout(context);
        setActionView(LayoutInflater.from(context).inflate(resId, linearLayout, false));
        return this;
    }

    // 标识获取到VMenuItemView，则获取的布局为VMenuItemView布局，否则是actionView赋值的布局（一般是自定义布局）
    public View getDisplayView() {
        if (menuItemView != null) {
            return menuItemView;
        } else if (actionView != null) {
            return actionView;
        }
        return null;
    }

    @Override
    public View getActionView() {
        return actionView;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public void setShowAsAction(int actionEnum) {
        // Do nothing
    }

    /**
     * Runs only once: it returns at once if actionView is already set, whether by an earlier call
     * or by setActionView. The tag stores this item on itemView so the item can be found from the
     * view.
     */
    public void initialize(int itemId, int order, View itemView, String title) {
        if (this.actionView != null) {
            return;
        }
        this.actionView = itemView;
        this.order = order;
        this.itemId = itemId;
        setTitle(title);
        // 保存itemdata设置给自身
        VViewUtils.setTag(itemView, R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0, this);

        // 外部未设置id且自身id有效时，设置给view
        if (actionView != null && actionView.getId() == View.NO_ID) {
            if (this.itemId > 0) {
                actionView.setId(this.itemId);
            }
        }
    }

    /**
     * Text mode clears the icon fields, and icon mode clears the title. Any other mode leaves both
     * as they are. The attached view is told the new mode in every case.
     */
    public void applyUIMode(int mode) {
        if (VToolbarUtils.isUIModeTxt(mode)) {
            this.iconRes = -1;
            this.iconName = null;
        } else if (VToolbarUtils.isUIModeIcon(mode)) {
            // 切换到icon模式时清空title
            this.title = null;
            if (menuItemView != null) {
                menuItemView.setText(null);
            }
        }
        if (menuItemView != null) {
            menuItemView.setCurMenuViewUIMode(mode);
        }
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return null;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        return this;
    }

    @Override
    public MenuItem setTooltipText(CharSequence tooltipText) {
        return this;
    }

    @Override
    public CharSequence getTooltipText() {
        return null;
    }

    @Override
    public MenuItem setContentDescription(CharSequence contentDescription) {
        this.contentDescription = contentDescription;
        // The description is stored and also pushed to both views, so either display path
        // announces the same text.
        VViewUtils.setContentDescription(menuItemView, contentDescription);
        VViewUtils.setContentDescription(actionView, contentDescription);
        return this;
    }

    @Override
    public CharSequence getContentDescription() {
        return contentDescription;
    }
}
