/*
 * ListView adapter for a feedback popup menu that builds one row per FeedbackItem in items. Each
 * row picks a top, middle or bottom layout from its position and fills a ShapeBuilder holder with
 * the row's views, stored as the view tag. It then sets the title, icons, colours and background
 * from the item and the adapter's settings. An item with sub-items shows them as chips in a
 * VFeedbackMenuFlowLayout whose clicks go through a MultiListener. Every row's content gets an
 * AccessibilityDelegateWrapper of kind 0.
 */
package app.weather.handler;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.shape.ShapeBuilder;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.feedbackmenu.R;
import com.torviria.widget.feedbackmenu.VFeedbackMenuFlowLayout;
import com.torviria.widget.listitem.ConstantHoverListener;
import eventbus.MultiListener;

import java.util.ArrayList;

public final class FeedbackMenuAdapter extends BaseAdapter {
    
    /**
     * Passed to inflateVS when each row's stub is inflated.
     */
    public int itemWidth;
    /**
     * maxWidth and minWidth bound the sub-item flow layout of each row.
     */
    public int maxWidth;
    public int minWidth;
    /**
     * Holds FeedbackItem objects, which getView casts; getCount throws if the list is still null.
     */
    public ArrayList items;
    public Context context;
    
    /**
     * Overwritten by every getView call, so it holds the flow layout of the most recently built
     * row.
     */
    public VFeedbackMenuFlowLayout lastFlowLayout;
    
    /**
     * Re-read from resources at the start of each row before it is applied.
     */
    public int textColor;
    
    public ColorStateList dividerTintList;
    // Set by the news feedback menu: the row layout and the sub-item column count.
    public int itemLayoutRes;
    public int columnCount;
    
    public LayoutInflater inflater;
    public int selectedItem;
    /**
     * Records the last built position whose item was selected; building an unselected item does
     * not clear it.
     */
    public int selectedPosition;
    public Drawable background;
    
    public int itemSpacing;
    // Start and end padding of a row of second-level items (the popup's minimum width counts it twice).
    public int horizontalPadding;
    
    public int lineSpacing;
    
    public int rippleStyle;
    
    @Override
    public final int getCount() {
        return this.items.size();
    }
    
    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }
    
    @Override
    public final long getItemId(int position) {
        return (long) position;
    }
    
    @Override
    public final int getItemViewType(int position) {
        // Example: with three items, positions 0, 1 and 2 give types 0, 1 and 2; with one item,
        // position 0 gives type 3, a lone row that is both top and bottom.
        if (position == 0) {
            return this.getCount() == 1 ? 3 : 0;
        } else if (position == this.getCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = this.getItemViewType(position);
        View itemView;
        // Type 0 uses the top layout, type 2 the bottom layout, and types 1 and 3 the middle
        // layout.
        if (itemViewType != 0) {
            if (itemViewType != 2) {
                // A fresh row is inflated on every call; convertView is not reused.
                itemView = this.inflater.inflate(R.layout.torviria_vfeedback_menu_item_layout_rom13_5, (ViewGroup) null);
            } else {
                itemView = this.inflater.inflate(R.layout.torviria_vfeedback_menu_bottom_item_layout_rom13_5, (ViewGroup) null);
            }
        } else {
            itemView = this.inflater.inflate(R.layout.torviria_vfeedback_menu_top_item_layout_rom13_5, (ViewGroup) null);
        }
        
        VViewUtils.inflateVS(itemView, R.id.vfeedback_menu_vs_item_merge_content, this.itemWidth);
        ShapeBuilder holderOf = new ShapeBuilder(0);
        holderOf.owner = this;
        holderOf.itemView = itemView;
        holderOf.titleView = (TextView) itemView.findViewById(R.id.item_title);
        holderOf.dividerView = itemView.findViewById(R.id.item_divider);
        holderOf.leftIconView = (ImageView) itemView.findViewById(R.id.left_icon);
        holderOf.rightIconView = (ImageView) itemView.findViewById(R.id.right_icon);
        holderOf.rightSelectedIconView = (ImageView) itemView.findViewById(R.id.right_selected_icon);
        holderOf.itemContentView = itemView.findViewById(R.id.item_content);
        holderOf.itemContentWithDotView = itemView.findViewById(R.id.item_content_with_dot);
        holderOf.itemRootLayout = itemView.findViewById(R.id.item_root_layout);
        holderOf.dotView = itemView.findViewById(R.id.dot);
        holderOf.secondItemLayout = (VFeedbackMenuFlowLayout) itemView.findViewById(R.id.second_item_layout);
        
        itemView.setTag(holderOf);
        FeedbackItem item = (FeedbackItem) this.items.get(position);
        // A lone row of type 3 hides its divider, because no row follows it.
        if (itemViewType == 3) {
            View divider = (View) holderOf.dividerView;
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
        
        this.textColor = VResUtils.getColor(this.context, R.color.torviria_vfeedback_menu_item_normal_text_color_light_rom15_0);
        VNightModeUtils.setNightMode((TextView) holderOf.titleView, 0);
        
        ((TextView) holderOf.titleView).setText(item.title);
        ((TextView) holderOf.titleView).setTextColor(this.textColor);
        if (VReflectionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom((TextView) holderOf.titleView, 500);
        } else {
            VTextWeightUtils.setTextWeight60((TextView) holderOf.titleView);
        }
        
        int iconSize = item.iconRes;
        // An iconRes of 0 means no left icon, so the view is hidden.
        if (iconSize != 0) {
            ((ImageView) holderOf.leftIconView).setImageResource(iconSize);
            ((ImageView) holderOf.leftIconView).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) holderOf.leftIconView).setVisibility(View.GONE);
        }
        
        int leftIconSizeRes = R.dimen.torviria_vfeedback_menu_item_left_icon_size_rom13_5;
        // Overseas builds use a different left icon size resource, as they use the custom 500 text
        // weight above.
        if (VReflectionUtils.isOverSeas()) {
            leftIconSizeRes = R.dimen.torviria_vfeedback_menu_item_left_icon_size_vos7_0;
        }
        
        iconSize = VResUtils.getDimensionPixelSize(this.context, leftIconSizeRes);
        VViewUtils.setWidthHeight((ImageView) holderOf.leftIconView, iconSize, iconSize);
        
        ((ImageView) holderOf.rightIconView).setVisibility(View.GONE);
        // The right icon is always hidden but is still sized.
        iconSize = VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_vfeedback_menu_item_right_icon_size_rom13_5);
        VViewUtils.setWidthHeight((ImageView) holderOf.rightIconView, iconSize, iconSize);
        VViewUtils.setBackgroundTintList((View) holderOf.dividerView, this.dividerTintList);
        VNightModeUtils.setNightMode((View) holderOf.dividerView, 0);
        // For a selected item only selectedPosition is recorded; an unselected item also has its
        // text colour reset and its selected check icon hidden.
        if (item.selected) {
            this.selectedPosition = position;
        } else {
            ((TextView) holderOf.titleView).setTextColor(this.textColor);
            ((ImageView) holderOf.rightSelectedIconView).setVisibility(View.GONE);
        }
        
        ((View) holderOf.itemView).setSelected(false);
        ((View) holderOf.itemView).setActivated(false);
        // Only leaf rows get the click ripple background; rows with sub-items keep their layout
        // background, because their chips take the clicks.
        if (VCollectionUtils.isEmpty(item.subItems)) {
            com.torviria.widget.vclickdrawable.ClickSelectorDrawable clickDrawable = new com.torviria.widget.vclickdrawable.ClickSelectorDrawable(this.context, this.rippleStyle);
            clickDrawable.setNeedSelectorStateBg(false);
            VViewUtils.setBackground((View) holderOf.itemRootLayout, clickDrawable);
        }
        
        this.lastFlowLayout = (VFeedbackMenuFlowLayout) holderOf.secondItemLayout;
        // The chips get the adapter's width bounds and data, and a MultiListener built from this
        // adapter, the item and code 11, so ClickHandler can trace a chip click back to this item.
        if (!VCollectionUtils.isEmpty(item.subItems)) {
            ((VFeedbackMenuFlowLayout) holderOf.secondItemLayout).setVisibility(View.VISIBLE);
            ((VFeedbackMenuFlowLayout) holderOf.secondItemLayout).setMaxWidth(this.maxWidth);
            ((VFeedbackMenuFlowLayout) holderOf.secondItemLayout).setMinWidth(this.minWidth);
            ((VFeedbackMenuFlowLayout) holderOf.secondItemLayout).setData(item.subItems);
            ((VFeedbackMenuFlowLayout) holderOf.secondItemLayout).setOnItemClickListener(new MultiListener(this, item, 11));
        } else {
            ((VFeedbackMenuFlowLayout) holderOf.secondItemLayout).setVisibility(View.GONE);
        }
        
        ((View) holderOf.itemContentWithDotView).setOnHoverListener(new ConstantHoverListener(false));
        ((View) holderOf.itemContentWithDotView).setAccessibilityDelegate(new AccessibilityDelegateWrapper(this, 0, item));
        return itemView;
    }
}
