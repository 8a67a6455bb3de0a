/*
 * Binds menu items to RecyclerView rows and sizes each row from the width of the menu's container.
 * setItems stores the view type, spacing and style, counts the non-null items, and each bind reads
 * those values. onBindViewHolder styles the icon and title, then picks an item width. It uses
 * fixed widths for one to three items in part-screen mode, a shared overflow measurement when
 * orientation is 1, or VTalraLinView.computeItemWidth otherwise. It then narrows the title with
 * adjustTitleSize. Overflow totals and fitsWidth are computed while position 0 binds and read by
 * later positions. Clicking a type-1 item opens the menu's popup through showDropdown.
 */
package talralin;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vlinearmenu.R;
import com.torviria.widget.vlinearmenu.VTalraLinView;

import app.view.compat.AccessibilityDelegate;
import app.albevan.ActionRunnable;
import symbol.ImageLoader;
import app.talralin.TalraLinUtils;
import policy.CacheHeaderPolicy;
import app.fragment.ResponsiveState;

import java.util.ArrayList;

public final class TalraLinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned for every position, so all rows share the single layout that onCreateViewHolder
     * chooses for it.
     */
    public int itemViewType;
    /**
     * Style code passed to the size helpers. In onCreateViewHolder, 1 selects the immersive
     * title-bottom layout. In the part-screen branches, 0 selects the narrower 158 dp item width.
     */
    public int menuStyle = 0;
    public int itemSpacing;            // 菜单项间距
    public final VTalraLinView menuView;
    public final RecyclerView recyclerView;
    public final ArrayList<MenuItemData> items = new ArrayList<>();
    /**
     * Unlike getItemCount, which counts every entry including nulls, this holds only the non-null
     * entries and is the divisor for even width shares.
     */
    public int validItemCount; // 有效的菜单项个数
    /**
     * Widest measured title that is still narrower than the minimum text width. It is computed
     * only while the value is 0, and nothing in this class resets it, so it carries over across
     * binds and setItems calls.
     */
    public int fallbackTextWidth;
    /**
     * Only read here, and passed through to VTalraLinView.applyItemStyle.
     */
    public boolean hasIndicator = false;
    /**
     * Starts true. It is rewritten only while position 0 binds in the overflow branch, and later
     * positions use whatever value that bind left.
     */
    public boolean fitsWidth = true;       // 布局是否能放下
    /**
     * This and overflowCount are reset and summed only while position 0 binds in the orientation-1
     * branch.
     */
    public int totalOverflowWidth = 0;      // 超出宽度的项的宽度总和
    public int overflowCount = 0;           // 超出宽度的菜单项数量
    public boolean dismissing;              // the dropdown is being dismissed

    public TalraLinAdapter(VTalraLinView vTalraLinView, RecyclerView recyclerView) {
        menuView = vTalraLinView;
        this.recyclerView = recyclerView;
    }

    /**
     * Static, so the adapter is passed explicitly. It does not notify the RecyclerView, so the
     * caller must trigger a refresh for the new list to show. Example: items [A, null, B] give
     * getItemCount 3 but validItemCount 2.
     */
    public static void setItems(TalraLinAdapter adapter, ArrayList<MenuItemData> items, int itemViewType, int itemSpacing, int menuStyle) {
        adapter.itemViewType = itemViewType;
        adapter.menuStyle = menuStyle;
        adapter.itemSpacing = itemSpacing;
        VCollectionUtils.clearAndAddAll(adapter.items, items);
        int validCount = 0;
        // Counts the entries that are non-null after the copy. Null entries keep their positions
        // but are excluded from the width shares.
        for (int i = 0; i < VCollectionUtils.size(adapter.items); i++) {
            final MenuItemData item = VCollectionUtils.getItem(adapter.items, i);
            if (item != null) {
                validCount++;
            }
        }
        adapter.validItemCount = validCount;
    }

    /**
     * 设置标题最大行数与item宽度
     */
    public final void applyItemWidth(MenuItemViewHolder holder, int itemWidth) {
        // Does nothing for a null holder. The line limit comes from one of two integer resources,
        // chosen by whether the merged ROM version counts as an overseas merge ROM. The width goes
        // on itemRootView, not on the outer rootView.
        if (holder == null) {
            return;
        }
        Context context = menuView.context;
        ResponsiveState responsiveState = menuView.responsiveState;
        int maxLine;
        if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
            maxLine = VResUtils.getInteger(context, R.integer.torviria_vlinearmenu_item_title_maxline_vos5_0);
        } else  {
            maxLine = VResUtils.getInteger(context, R.integer.torviria_vlinearmenu_item_title_maxline_rom13_5);
        }
        holder.titleView.setMaxLines(maxLine);
        VViewUtils.setWidth(holder.itemRootView, itemWidth);
    }

    /**
     * 标题超出可用宽度时缩小字号
     */
    public final void adjustTitleSize(int minWidth, MenuItemData item, MenuItemViewHolder holder) {
        // Returns before logging when the holder, its title view or the title is missing. A
        // minWidth of 0 or less skips shrinking but still logs.
        if (holder == null || holder.titleView == null || TextUtils.isEmpty(item.title)) {
            return;
        }
        String text = item.title;
        TextView textView = holder.titleView;
        Paint paint = textView.getPaint();
        // Single-line width of the whole title in the title view's current paint, or 0 when there
        // is no paint.
        int textWidth = (int) (paint != null && !TextUtils.isEmpty(text) ? paint.measureText(text) : 0.0f);
        // Example: a title measuring 180 px with minWidth 150 takes the shrink path, while one
        // measuring 120 px only reaches the log line.
        if (textWidth > minWidth && minWidth > 0 && !TextUtils.isEmpty(item.title)) {
            item.titleTruncated = true;
            float initTextSize = textView.getTextSize();
            float initScaleDensity = menuView.getContext().getResources().getConfiguration().fontScale;
            float currentScaleDensity = menuView.getContext().getResources().getDisplayMetrics().scaledDensity;
            // When a maximum font level is set and the system level is above it, the step size is
            // the capped scale times the display density. For example, a limit scale of 1.1 at
            // density 3.0 gives 3.3 px instead of the system scaledDensity.
            if(menuView.maxFontLevel != -1 && VFontSizeLimitUtils.getCurFontLevel(menuView.getContext()) > menuView.maxFontLevel){
                currentScaleDensity = VFontSizeLimitUtils.getCurrentLimitScale(menuView.getContext(),menuView.maxFontLevel)*menuView.getContext().getResources().getDisplayMetrics().density;
            }else{
                currentScaleDensity = menuView.getContext().getResources().getDisplayMetrics().scaledDensity;
            }
            if (textView.getTextSize() < initTextSize) {
                VLogUtils.d("VTalraLinView","dealTextSizeAndMaxLines, holder.menuTittle.getTextSize() < initTextSize, return");
            } else {
                // Shrinks by one step per call. Example: with a step of 3.0, a 42 px title becomes
                // 39 px. A single step may still leave the text wider than minWidth.
                VViewUtils.setTextSize(textView, TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() - currentScaleDensity * 1);
                // Overseas builds only: the title is measured again at the new size, and if it
                // still needs more than minWidth on one line, it gets extra bottom padding and up
                // to two lines.
                if (VRomVersionUtils.isOverSeas()) {
                    String title = item.title;
                    Paint titlePaint = textView.getPaint();
                    int textOneLineWidth = (int) (titlePaint != null && !TextUtils.isEmpty(title) ? titlePaint.measureText(title) : 0.0f);
                    if (minWidth < textOneLineWidth) {
                        int bottom = VResUtils.getDimensionPixelSize(menuView.getContext(), R.dimen.torviria_vlinearmenu_item_margin_bottom_immersive_rom16_0);
                        VViewUtils.setPaddingBottom(textView, bottom);
                        textView.setMaxLines(2);
                    }
                    VLogUtils.d("VTalraLinView","dealTextSizeAndMaxLines displayWidth = " + minWidth
                            + ", textOneLineWidth = " + textOneLineWidth + ", finalScaleDensity = " + currentScaleDensity);
                }
                // Sets the title again after the size change so the visible view lays out with the
                // smaller size.
                if (VViewUtils.isVisibility(textView) && item.titleTruncated) {
                    textView.setText(item.title);
                }
            }
        }
        VLogUtils.i("VTalraLinView","onBindViewHolder isSupportAutoAdjustItemWidth = " + menuView.supportAutoAdjustItemWidth
                + ", textOneLineNeedWidth = " + textWidth + ", itemTextWidthByLimit = " + minWidth);
    }

    @Override
    public final int getItemCount() {
        // Counts null entries too. Those rows are created, but onBindViewHolder returns before
        // touching them.
        return VCollectionUtils.size(this.items);
    }

    @Override
    public final int getItemViewType(int position) {
        return itemViewType;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder only ever creates MenuItemViewHolder
        // instances.
        MenuItemViewHolder holder = (MenuItemViewHolder) viewHolder;
        MenuItemData item = VCollectionUtils.getItem(items, position);
        if (item == null) {
            return;
        }
        int containerWidth;
        // Domestic style 16 with orientation 0 uses the width the menu view has recorded. Every
        // other case uses the measured width of the RecyclerView's parent, which is 0 before that
        // parent's first measure pass.
        if (VRomVersionUtils.isDomesticStyle16(menuView.getContext()) && (VTalraLinView.getOrientationOf(menuView) == 0)) {
            containerWidth = VTalraLinView.getContainerWidthOf(menuView);
        } else {
            containerWidth = ((View) this.recyclerView.getParent()).getMeasuredWidth();
        }
        VLogUtils.i("VTalraLinView","onBindViewHolder, containerWidth =" + containerWidth);
        // A width of 0 or less skips the whole bind, so the row keeps whatever it showed before.
        if (containerWidth > 0) {
            final int count = VCollectionUtils.size(items);
            if(MenuItemViewHolder.getIcon(holder) != null) {
                MenuItemViewHolder.getIcon(holder).setImageDrawable(MenuItemData.resolveIcon(item, menuView.getContext()));
            }
            Context context = menuView.context;
            int iconSize = TalraLinUtils.getItemIconSize(context,VTalraLinView.getResponsiveStateOf(menuView),menuStyle);
            VViewUtils.setWidthHeight(MenuItemViewHolder.getIcon(holder), iconSize, iconSize);
            // GONE rather than INVISIBLE, so an untitled item takes no title space. Every later
            // title step checks this visibility.
            VViewUtils.setVisibility(MenuItemViewHolder.getTitle(holder), TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
            // 首项不留起始间距
            if (position == 0) {
                VViewUtils.setMarginStart(MenuItemViewHolder.getRoot(holder), 0);
            } else {
                // Example: with itemSpacing 12 px and three items, the start margins are 0, 12 and
                // 12. The end margin is always 0.
                VViewUtils.setMarginStart(MenuItemViewHolder.getRoot(holder), itemSpacing);
            }
            if (position == count - 1) {
                VViewUtils.setMarginEnd(MenuItemViewHolder.getRoot(holder), 0);
            } else {
                VViewUtils.setMarginEnd(MenuItemViewHolder.getRoot(holder), 0);
            }
            int horizontalPadding = TalraLinUtils.getItemPaddingStartEnd(context);
            VViewUtils.setPaddingRelativeStartEnd(MenuItemViewHolder.getItemRoot(holder), horizontalPadding, horizontalPadding);
            // This visibility feeds both the anchor's top padding and its gravity, so the title's
            // visibility must be set first, as it is on the line that hides an empty title.
            boolean titleVisible = VViewUtils.isVisibility(MenuItemViewHolder.getTitle(holder));
            VTalraLinView.getResponsiveStateOf(menuView);
            TalraLinUtils.setItemTopPadding(MenuItemViewHolder.getAnchor(holder), titleVisible, menuStyle, menuView.getRomVersion());
            TalraLinUtils.applyGravity(MenuItemViewHolder.getAnchor(holder),menuStyle, VViewUtils.isVisibility(MenuItemViewHolder.getTitle(holder)));
            if (VViewUtils.isVisibility(MenuItemViewHolder.getTitle(holder))) {
                // These TextView methods exist only from API 35. They make the width and drawing
                // offset follow glyph bounds, and they allow tall scripts room to draw.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    MenuItemViewHolder.getTitle(holder).setUseBoundsForWidth(true);
                    MenuItemViewHolder.getTitle(holder).setShiftDrawingOffsetForStartOverhang(true);
                    MenuItemViewHolder.getTitle(holder).setElegantTextHeight(true);
                }
                if (VRomVersionUtils.isDomesticStyle16(menuView.getContext())){
                    VTextWeightUtils.setTextWeightCustom(MenuItemViewHolder.getTitle(holder),50);
                }else {
                    VTextWeightUtils.setTextWeightRom14(MenuItemViewHolder.getTitle(holder),50);
                }
                VTalraLinView.getResponsiveStateOf(menuView);
                menuView.getRomVersion();
                TalraLinUtils.applyTextSize(MenuItemViewHolder.getTitle(holder));
                MenuItemViewHolder.getTitle(holder).setEllipsize(TextUtils.TruncateAt.END);
                // Runs after applyTextSize, so the font-level cap applies to the size that call
                // has just set.
                VFontSizeLimitUtils.resetFontsizeIfneeded(context, MenuItemViewHolder.getTitle(holder), VTalraLinView.getMaxFontLevelOf(menuView));
                boolean isImmersive = menuView.isImmersive();
                int titleMarginStart;
                // Immersive titles get a start margin and no top margin, and the anchor receives
                // orientation 0. Otherwise the title gets a top margin and the anchor gets 1. Both
                // margins use the same getItemTitleTopMargin value.
                if (isImmersive) {
                    VTalraLinView.getResponsiveStateOf(menuView);
                    titleMarginStart = TalraLinUtils.getItemTitleTopMargin(context,menuStyle);
                } else {
                    titleMarginStart = 0;
                }
                VViewUtils.setMarginStart(MenuItemViewHolder.getTitle(holder), titleMarginStart);
                int titleMarginTop;
                if (isImmersive) {
                    titleMarginTop = 0;
                } else {
                    VTalraLinView.getResponsiveStateOf(menuView);
                    titleMarginTop = TalraLinUtils.getItemTitleTopMargin(context,menuStyle);
                }
                VViewUtils.setMarginTop(MenuItemViewHolder.getTitle(holder), titleMarginTop);

                TalraLinUtils.setLinearLayoutOrientation(isImmersive ? 0 : 1,MenuItemViewHolder.getAnchor(holder));
            }
            // Both scroll flags are cleared at the start of every bind. Only the branch where
            // items do not fit sets one of them again, so the flags reflect the latest bound row.
            VTalraLinView.setCanScrollLeft(menuView,false);
            VTalraLinView.setCanScrollRight(menuView,false);
            item.reset();
            final int minItemWidth = TalraLinUtils.getMenuItemMinWidth(context, VTalraLinView.getMenuTypeOf(menuView),VTalraLinView.getResponsiveStateOf(menuView));
            // Guards the divisions by validItemCount in the branches below.
            if (validItemCount > 0) {
                // The per-count and overflow layouts apply only to domestic style 16 with view
                // type 3. All other cases go to the computeItemWidth path at the end.
                if (VRomVersionUtils.isDomesticStyle16(menuView.getContext()) && itemViewType == 3) {
                    ResponsiveState responsiveState = menuView.responsiveState;
                    boolean isPartScreenMode;
                    // Part-screen mode means: no state gives false, device 2 gives true, and
                    // device 4 or 8 gives true. Device 1 is true only when reserved1 maps to
                    // orientation 1 or the window value is 16. Example: device 1 with window 16 is
                    // part-screen.
                    if (responsiveState == null) {
                        isPartScreenMode = false;
                    } else {
                        int screenStatus = ResponsiveDisplayUtils.toOrientation(responsiveState.reserved1);
                        int device = menuView.responsiveState.device;
                        if (device == 2) {
                            isPartScreenMode = true;
                        } else if (device == 1) {
                            isPartScreenMode = screenStatus == 1 || menuView.responsiveState.window == 16;
                        } else {
                            isPartScreenMode = device == 4 || device == 8;
                        }
                    }
                    // One item: the outer root spans the full available width. The 226 dp or 158
                    // dp inner width is replaced whenever getResponsiveStateOf returns a state,
                    // becoming 310 dp for device 8 or 2 and 264 dp otherwise.
                    if (isPartScreenMode && validItemCount == 1) {
                        int rootWidth = getAvailableWidth(containerWidth);
                        int itemWidth = VResUtils.dp2Px(226);
                        if (menuStyle == 0){
                            itemWidth = VResUtils.dp2Px(158);
                        }
                        if (VTalraLinView.getResponsiveStateOf(menuView) != null) {
                            if (VTalraLinView.getResponsiveStateOf(menuView).getDevice() != 8 && VTalraLinView.getResponsiveStateOf(menuView).getDevice() != 2) {
                                itemWidth = VResUtils.dp2Px(264);
                            } else {
                                itemWidth = VResUtils.dp2Px(310);
                            }
                        }
                        VViewUtils.setWidth(MenuItemViewHolder.getRoot(holder),rootWidth);
                        VViewUtils.setWidth(MenuItemViewHolder.getItemRoot(holder),itemWidth);
                        // The title gets the inner width minus both paddings. Example: 310 dp at
                        // density 3 is 930 px, and with 24 px padding on each side that leaves 882
                        // px.
                        adjustTitleSize(itemWidth - 2 * horizontalPadding,item,holder);
                    } else if (isPartScreenMode && validItemCount == 2) {
                        int rootWidth = getAvailableWidth(containerWidth);
                        int itemWidth = VResUtils.dp2Px(226);
                        if (menuStyle == 0) {
                            itemWidth = VResUtils.dp2Px(158);
                        }
                        itemWidth = Math.min(itemWidth, rootWidth / Math.min(validItemCount, 2));
                        VViewUtils.setWidth(MenuItemViewHolder.getRoot(holder),rootWidth / validItemCount);
                        VViewUtils.setWidth(MenuItemViewHolder.getItemRoot(holder),itemWidth);
                        adjustTitleSize(itemWidth - 2 * horizontalPadding,item,holder);
                    } else if (isPartScreenMode && validItemCount == 3) {
                        int rootWidth = getAvailableWidth(containerWidth);
                        int itemWidth = rootWidth / validItemCount;
                        VViewUtils.setWidth(MenuItemViewHolder.getRoot(holder), itemWidth);
                        VViewUtils.setWidth(MenuItemViewHolder.getItemRoot(holder),itemWidth);
                        adjustTitleSize(itemWidth - 2 * horizontalPadding,item,holder);
                    } else {
                        // Orientation 1 splits the available width evenly. Items whose measured
                        // width exceeds that share keep their own width, and the others share what
                        // is left.
                        if (VTalraLinView.getOrientationOf(menuView) == 1) {
                            final int margin = 2 * horizontalPadding;
                            final int minTextWidth = VResUtils.dp2Px(VTalraLinView.getMinTextWidthDpOf(menuView));
                            final int minWidth = minItemWidth - margin;
                            int rootWidth = getAvailableWidth(containerWidth);
                            int itemWidth = rootWidth / validItemCount;
                            // Later positions skip this loop and reuse the totals from the most
                            // recent position-0 bind.
                            if (position == 0) { // 只需要遍历一次
                                final TextView textView = MenuItemViewHolder.getTitle(holder);
                                if (textView != null && items != null) {
                                    int width;
                                    totalOverflowWidth = 0;
                                    overflowCount = 0;
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i) != null) {
                                            MenuItemData menuItemData = items.get(i);
                                            // 动态改变超出宽度的Item宽度值
                                            width = TalraLinUtils.measureMenuItemWidth(menuItemData,textView,minTextWidth,minWidth) + margin;
                                            // Example: available 1000 px across 4 items gives a
                                            // share of 250 px. Measured widths of 300, 180, 170
                                            // and 320 give totalOverflowWidth 620 and
                                            // overflowCount 2.
                                            if (width > itemWidth) {
                                                totalOverflowWidth += width;
                                                overflowCount += 1;
                                            }
                                        }
                                    }
                                }
                            }
                            int textWidth;
                            // When nothing overflows, every title gets the even share minus both
                            // paddings.
                            if (overflowCount == 0) {
                                textWidth = itemWidth - margin;
                            } else {
                                // Continuing the example: 1000 - 620 = 380 px left, split between
                                // the 2 items that fit, so everage is 190. The integer division
                                // can leave a few pixels unassigned.
                                int overflowSpace = rootWidth - totalOverflowWidth;
                                // 未超出宽度的菜单项数量
                                int everage = validItemCount - overflowCount;
                                // When every item overflows, there is nothing to split, and the
                                // menu is treated as not fitting.
                                if (everage <= 0) {
                                    fitsWidth = false;
                                    everage = 0;
                                } else {
                                    everage = overflowSpace / everage;
                                    if (position == 0) {
                                        final TextView textView = MenuItemViewHolder.getTitle(holder);
                                        fitsWidth = true;
                                        if (textView != null && items != null) {
                                            int width;
                                            for (int i = 0; i < items.size(); i++) {
                                                if (items.get(i) != null) {
                                                    MenuItemData menuItemData = items.get(i);
                                                    width = margin + TalraLinUtils.measureMenuItemWidth(menuItemData,textView,minTextWidth,minWidth);
                                                    // fitsWidth turns false when any item that did not
                                                    // overflow still needs more than everage. In the
                                                    // example, 180 and 170 both fit within 190, so
                                                    // fitsWidth stays true.
                                                    if (width > itemWidth || width <= everage) {
                                                        continue;
                                                    }
                                                    fitsWidth = false;
                                                }
                                            }

                                        }
                                    }
                                }
                                int titleWidth = TalraLinUtils.measureMenuItemWidth(item,MenuItemViewHolder.getTitle(holder),minTextWidth,minWidth);
                                // Overflowing items keep their measured title width, and the
                                // others take everage minus padding. Example with 24 px padding:
                                // the 300 px item keeps 276 + 24 = 300, and the 180 px item
                                // becomes 166 + 24 = 190, so the four rows fill 1000 px.
                                if (fitsWidth) {
                                    if (titleWidth > itemWidth - margin) {
                                        textWidth = titleWidth;
                                    } else {
                                        textWidth = everage - margin;
                                    }
                                } else {
                                    textWidth = minTextWidth;
                                    if (titleWidth < minTextWidth) {
                                        // The fallback is computed only while it is 0. A title
                                        // measuring exactly 0 never raises it, so it is searched
                                        // again on the next such bind.
                                        if (fallbackTextWidth == 0) {
                                            final TextView textView = MenuItemViewHolder.getTitle(holder);
                                            if (textView != null && items != null) {
                                                int width2;
                                                for (int i2 = 0; i2 < items.size(); i2++) {
                                                    if (items.get(i2) != null) {
                                                        MenuItemData menuItemData2 = items.get(i2);
                                                        width2 = TalraLinUtils.measureMenuItemWidth(menuItemData2,textView,minTextWidth,minWidth);
                                                        if (width2 < minTextWidth && width2 > fallbackTextWidth) {
                                                            fallbackTextWidth = width2;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        textWidth = fallbackTextWidth;
                                    }
                                    if (VDisplayUtils.isRtl(context)){
                                        VTalraLinView.setCanScrollLeft(menuView,true);
                                        VTalraLinView.setCanScrollRight(menuView,false);
                                    }else {
                                        VTalraLinView.setCanScrollLeft(menuView,false);
                                        VTalraLinView.setCanScrollRight(menuView,true);
                                    }
                                }
                                // Adds back both paddings, so the inner row width is the text
                                // width plus padding.
                                itemWidth = textWidth + margin;
                            }
                            // Only the inner root width is set here; unlike the part-screen
                            // branches, the outer root width is not changed.
                            VViewUtils.setWidth(MenuItemViewHolder.getItemRoot(holder),itemWidth);
                            adjustTitleSize(textWidth,item,holder);
                        } else {
                            // Any orientation other than 1 takes the width from computeItemWidth,
                            // and the title is then narrowed to that width minus padding.
                            int itemWidth = VTalraLinView.computeItemWidth(menuView, containerWidth, minItemWidth, validItemCount,
                                    itemSpacing, VTalraLinView.getItemWidthModeOf(menuView), VTalraLinView.getItemWidthLimitOf(menuView), menuStyle);
                            applyItemWidth(holder, itemWidth);
                            adjustTitleSize(itemWidth - 2 * horizontalPadding,item,holder);
                        }
                    }
                } else {
                    // Outside the special layout, the width comes from computeItemWidth and the
                    // title is set directly, with no font shrinking.
                    applyItemWidth(holder, VTalraLinView.computeItemWidth(menuView, containerWidth, minItemWidth, validItemCount,
                            itemSpacing, VTalraLinView.getItemWidthModeOf(menuView), VTalraLinView.getItemWidthLimitOf(menuView), menuStyle));
                    MenuItemViewHolder.getTitle(holder).setText(item.getTitle());
                }

                // The dim layers and nested scrolling both follow the scroll flags, which the
                // width branch above has just settled.
                VTalraLinView.updateDimLayers(menuView, VTalraLinView.canScrollLeftOf(menuView), VTalraLinView.canScrollRightOf(menuView));
                // 根据滚动标志控制 RecyclerView 是否允许嵌套滚动
                if (VTalraLinView.canScrollLeftOf(menuView) || VTalraLinView.canScrollRightOf(menuView)) {
                    recyclerView.setNestedScrollingEnabled(true);
                } else {
                    recyclerView.setNestedScrollingEnabled(false);
                }
                // Sets the title again only when the title view is visible and the item does not
                // hide its title.
                if (VViewUtils.isVisibility(MenuItemViewHolder.getTitle(holder)) && !item.isTitleHidden()) {
                    MenuItemViewHolder.getTitle(holder).setText(item.getTitle());
                }
                // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO for the icon and title, and 4 is
                // NO_HIDE_DESCENDANTS for the anchor. The item root's content description then
                // carries the title, or null when the title is empty.
                VViewUtils.setImportantForAccessibility(holder.iconView, 2);
                VViewUtils.setImportantForAccessibility(holder.titleView, 2);
                VViewUtils.setImportantForAccessibility(MenuItemViewHolder.getAnchor(holder), 4);
                MenuItemViewHolder.getItemRoot(holder).setContentDescription(VStringUtils.isEmpty(item.getTitle()) ? null : item.getTitle());
                ViewCompat.setAccessibilityDelegate(MenuItemViewHolder.getItemRoot(holder), new AccessibilityDelegate(this, item));
                // A type-1 row opens the dropdown and posts an ActionRunnable. Every other row
                // gets an ItemClickDispatcher holding the item.
                if (item.getType() == 1) {
                    MenuItemViewHolder.getItemRoot(holder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // showDropdown anchors to the first type-1 item in the list, which is
                            // not necessarily the row that was tapped.
                            showDropdown(TalraLinAdapter.this);
                        }
                    });
                    recyclerView.post(new ActionRunnable(this, 27));
                } else {
                    MenuItemViewHolder.getItemRoot(holder).setOnClickListener(new androidx.appcompat.widget.ItemClickDispatcher(this, 4, item));
                }
                VViewUtils.setClickAnimByTouchListener(MenuItemViewHolder.getItemRoot(holder));
                VViewUtils.setVisibility(MenuItemViewHolder.getRoot(holder), View.VISIBLE);
                item.bindViews(MenuItemViewHolder.getRoot(holder), MenuItemViewHolder.getItemRoot(holder), MenuItemViewHolder.getAnchor(holder), MenuItemViewHolder.getIcon(holder), MenuItemViewHolder.getTitle(holder));

                // 强制设置图标颜色
                if (VRomVersionUtils.isDomesticStyle16(menuView.getContext())) {
                    Drawable drawable = item.icon;
                    if (drawable == null) {
                        drawable = VResUtils.getDrawable(menuView.getContext(),0);
                    }
                    if (ImageLoader.isSymbolSupported() && ImageLoader.getInstance().canTint(drawable) && VTalraLinView.getIconTintOf(menuView) != null) {
                        ImageLoader.getInstance().tint(drawable,0,VTalraLinView.getIconTintOf(menuView));
                        ImageView iconView = MenuItemViewHolder.getIcon(holder);
                        if (iconView != null) {
                            // CENTER draws the tinted drawable at its own size, without scaling.
                            iconView.setScaleType(ImageView.ScaleType.CENTER);
                        }
                    } else {
                        VViewUtils.setImageTintList(MenuItemViewHolder.getIcon(holder), VTalraLinView.getIconTintOf(menuView));
                    }
                } else {
                    VViewUtils.setImageTintList(MenuItemViewHolder.getIcon(holder), VTalraLinView.getIconTintOf(menuView));
                }
                VViewUtils.setTextColor(MenuItemViewHolder.getTitle(holder),VTalraLinView.getTextColorOf(menuView));

                // Applies the item's current state again to the views bound just above.
                item.setState(item.getState());
                VTalraLinView.applyItemStyle(menuView,item, MenuItemViewHolder.getRoot(holder), hasIndicator);
                VViewUtils.setViewAlpha(MenuItemViewHolder.getItemRoot(holder), 1.0f);
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The title-bottom layout is the default. View type 1 uses the icon-only layout and type 2
        // the title-right layout. Type 3 with a title-bottom menu uses the immersive layout when
        // style is 1 and the float layout otherwise. Example: type 3 without a title-bottom layout
        // keeps the default.
        int itemLayoutId = menuView.titleBottomItemLayout;
        if (viewType == 1) {
            itemLayoutId = menuView.iconOnlyItemLayout;
        } else if (viewType == 2) {
            itemLayoutId = menuView.titleRightItemLayout;
        } else if (viewType == 3 && menuView.isTitleBottomLayout()) {
            itemLayoutId = menuStyle == 1 ? R.layout.torviria_vlinearmenu_title_bottom_item_immersive_rom13_5
                    : R.layout.torviria_vlinearmenu_title_bottom_item_float_rom13_5;
        }
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // passed only to build layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        MenuItemViewHolder holder = new MenuItemViewHolder(itemView);
        // An id missing from the layout leaves its field null. onBindViewHolder checks only the
        // icon for null, not the title.
        holder.iconView = itemView.findViewById(R.id.icon);
        holder.titleView = itemView.findViewById(R.id.title);
        holder.rootView = itemView;
        holder.itemRootView = itemView.findViewById(R.id.item_root);
        holder.anchorView = itemView.findViewById(R.id.item_anchorview);
        return holder;
    }

    public final int getAvailableWidth(int containerWidth) {
        // Menu type 0 subtracts the menu's own start and end padding; every other type uses the
        // full width. Example: 1080 - 48 - 48 = 984 px.
        return menuView.talraLinType == 0 ? containerWidth - menuView.paddingStart - menuView.paddingEnd : containerWidth;
    }

    public static void showDropdown(TalraLinAdapter adapter) {
        MenuItemData selectedItem = adapter.findSelectedItem();
        // The popup opens only when it exists, a type-1 item is present, and that item's anchor
        // view is attached to a window; otherwise the call does nothing.
        if (adapter.menuView.popupWindow != null && selectedItem != null && selectedItem.anchorView != null && selectedItem.anchorView.getWindowToken() != null) {
            adapter.menuView.popupWindow.dropdownScene = adapter.menuView.wasMoreMenuShown ? 3 : 1;
            CacheHeaderPolicy.getInstance();
            adapter.menuView.getTalraLinType();
            int[] attrs = {com.torviria.widget.popup.R.dimen.torviria_vlistpopupwindow_default_dropdown_offsethor_vlinearmenuview_rom13_5,com.torviria.widget.popup.R.dimen.torviria_vlistpopupwindow_default_dropdown_offsetver_vlinearmenuview_rom13_5};
            int horizontalOffsetId = attrs[0];
            // A custom offset of 0 is indistinguishable from "unset", so 0 always yields the
            // default dimension rather than a zero offset. The vertical offset works the same way.
            if (adapter.menuView.popHorizontalOffset == 0) {
                VDisplayUtils.isRtl(adapter.menuView.context);
                adapter.menuView.popupWindow.dropdownHorizontalOffset = VResUtils.getDimensionPixelSize(adapter.menuView.context, horizontalOffsetId);
            } else {
                adapter.menuView.popupWindow.setHorizontalOffset(adapter.menuView.popHorizontalOffset);
            }
            int verticalOffsetId = attrs[1];
            if (adapter.menuView.popVerticalOffset == 0) {
                adapter.menuView.popupWindow.dropdownVerticalOffset = VResUtils.getDimensionPixelSize(adapter.menuView.context, verticalOffsetId);
            } else {
                adapter.menuView.popupWindow.setVerticalOffset(adapter.menuView.popVerticalOffset);
            }
            // The anchor, choice mode and item list are all set before show(), so the popup opens
            // already configured.
            adapter.menuView.popupWindow.setAnchorView(selectedItem.anchorView);
            adapter.menuView.popupWindow.choiceMode = adapter.menuView.menuChoiceMode;
            adapter.menuView.updatePopupMenu(adapter.menuView.popupMenuItems);
            // The item is deselected before the popup shows, so its own highlight is cleared while
            // the dropdown is open.
            selectedItem.selected = false;
            selectedItem.updateState(false);
            adapter.menuView.popupWindow.show();
        }
    }

    /**
     * Returns the first item whose type is 1. Null entries are skipped, and null is returned when
     * no such item exists.
     */
    public final MenuItemData findSelectedItem() {
        MenuItemData itemData;
        int i = 0;
        while (true) {
            if (i >= VCollectionUtils.size(items)) {
                return null;
            }
            itemData = VCollectionUtils.getItem(items, i);
            if (itemData != null && itemData.type == 1) {
                break;
            }
            i++;
        }
        return itemData;
    }
}
