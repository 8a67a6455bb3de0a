/*
 * Renders a preference category as a heading row and, when it is a card group, arranges its
 * visible children as one card. Construction reads the showWidget flag from styled attributes.
 * onBindViewHolder adjusts the bound row's header padding, top divider, heading view, widget, and
 * focus and accessibility flags from the title, summary, icon, loading and widget state, then
 * calls initCardStyle. initCardStyle rebuilds the visible child list, gives each visible child a
 * card position value, and copies margin, radius, style flag and override colours down to them, so
 * the children's card fields are set when the category is bound.
 */
package androidx.preference

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torviria.core.utils.VDeviceUtils
import com.torviria.core.utils.VGlobalThemeUtils
import com.torviria.core.utils.VLogUtils
import com.torviria.core.utils.VPixelUtils
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.widget.listitem.R
import com.torviria.widget.listitem.VListHeading
import com.vivo.adsdk.ads.splash.CommonUtils

/**
 * Used to group items of related [Preference]s. This group has a title for the
 * list of items.
 */
open class PreferenceCategory : PreferenceGroup {
    /**
     * Delegates to the three-argument constructor, passing as default style the value k returns
     * for the library's and the platform's preferenceCategoryStyle attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs, kotlin.jvm.internal.SystemNetworkUtils.k(
            context, androidx.preference.R.attr.preferenceCategoryStyle, android.R.attr.preferenceCategoryStyle
        )
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) : super(
        context, attrs, defStyleAttrs, 0
    ) {
        // initAttributes gets the same style arguments as the super constructor; showWidget is
        // then read from the VPreference styleable and is false when the attribute is absent.
        super.initAttributes(context, attrs, defStyleAttrs, 0)
        val typedArray =
            context.obtainStyledAttributes(attrs, androidx.preference.R.styleable.VPreference, defStyleAttrs, 0)
        showWidget =
            typedArray.getBoolean(androidx.preference.R.styleable.VPreference_vshowWidget, false)
        // The TypedArray is recycled once read; showWidget is consulted later in onBindViewHolder
        // to choose the heading's widget type.
        typedArray.recycle()
    }

    /**
     * Dependents follow the enabled state held by the superclass, not the isEnabled override
     * below, which always returns false.
     */
    override fun shouldDisableDependents(): Boolean {
        return !super.isEnabled()
    }

    /**
     * Always false, so the category reports itself as not enabled whatever setEnabled was given;
     * shouldDisableDependents bypasses this.
     */
    override fun isEnabled(): Boolean {
        return false
    }

    /**
     * Minimum heading height for card groups with a non-empty title: 38dp on a pad, 40dp
     * otherwise, converted to pixels once when the object is created.
     */
    val headingMinHeight: Int = VPixelUtils.dp2Px(if (VDeviceUtils.isPad()) 38f else 40f)
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.itemView.isAccessibilityHeading = true
        // Debug-only log of the title, the bound view and showDivider.
        if (VLogUtils.sIsDebugOn) {
            CommonUtils.logBoolValue(
                StringBuilder(
                    title.toString() + " loadVivoListItem holder=" + holder.itemView
                        .toString() + ",mShowDivider="
                ),
                showDivider,
                "vandroidxpreference_6.0.1.2_PreferenceCategory"
            )
        }
        // Each lookup may return null, so every use below is null-checked or type-checked before
        // touching the view.
        val divider =
            holder.itemView.findViewById<View?>(androidx.preference.R.id.preference_divider)
        val headView =
            holder.itemView.findViewById<View?>(androidx.preference.R.id.preference_heading)
        val headContent =
            holder.itemView.findViewById<LinearLayout?>(androidx.preference.R.id.preference_category_content)
        val context = getContext()
        if (headContent != null) {
            // A category with no title, no summary, no icon and no widget layout collapses: zero
            // minimum height and zero top padding, and the row is neither focusable nor announced,
            // so it takes no focus stop; left, right and bottom padding are kept.
            if ((TextUtils.isEmpty(title) && TextUtils.isEmpty(summary)) && icon == null && widgetLayoutRes == 0) {
                headContent.setMinimumHeight(0)
                headContent.setPadding(
                    headContent.getPaddingLeft(), 0,
                    headContent.getPaddingRight(), headContent.getPaddingBottom()
                )
                holder.itemView.setFocusable(false)
                holder.itemView.setFocusableInTouchMode(false)
                holder.itemView
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)

            } else {
                // Otherwise the header content gets a 44dp minimum height and 12dp top padding;
                // only the top padding changes.
                headContent.setMinimumHeight(VPixelUtils.dp2Px(44f))
                headContent.setPadding(
                    headContent.paddingLeft, VPixelUtils.dp2Px(12f),
                    headContent.paddingRight, headContent.paddingBottom
                )
            }
        }

        //处理顶部分割线
        if (divider != null) {
            // The divider follows showDivider here, but is hidden again further down when the
            // category is a card group.
            divider.visibility = if (showDivider) View.VISIBLE else View.GONE
            if (showDivider) {
                //pad适配
                if (VDeviceUtils.isPad()) {
                    // The cast requires the divider's layout params to be LinearLayout params; on
                    // a pad it gets 20dp vertical and 30dp horizontal margins.
                    val layoutParams: LinearLayout.LayoutParams = divider.layoutParams as LinearLayout.LayoutParams
                    layoutParams.topMargin = VPixelUtils.dp2Px(20F)
                    layoutParams.bottomMargin = VPixelUtils.dp2Px(20F)
                    layoutParams.leftMargin = VPixelUtils.dp2Px(30F)
                    layoutParams.rightMargin = VPixelUtils.dp2Px(30F)
                    divider.layoutParams = layoutParams
                }
                // When isOverSeas is true and the merged ROM version is below 6, the horizontal
                // margins are reset to zero after the pad margins, so on a pad only the 20dp top
                // and bottom margins remain.
                if (VReflectionUtils.isOverSeas() &&
                    VRomVersionUtils.getMergedRomVersion(context) < 6f
                ) {
                    val layoutParams: LinearLayout.LayoutParams = divider.layoutParams as LinearLayout.LayoutParams
                    layoutParams.leftMargin = VPixelUtils.dp2Px(0F)
                    layoutParams.rightMargin = VPixelUtils.dp2Px(0F)
                    divider.layoutParams = layoutParams
                }
            }
            // The divider is never focusable or exposed to accessibility, whether shown or hidden.
            divider.isFocusable = false
            divider.setFocusableInTouchMode(false)
            divider.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        }

        //处理headview兼容
        if (headView is VListHeading) {

            // The cast heading is stored in headingView so the card-group block below works on the
            // same view.
            headingView = headView
            // The heading is hidden only when it would show nothing: no title, not loading, no
            // summary and showWidget off. Unlike the header-content check above, icon and
            // widgetLayoutRes play no part here.
            if ((TextUtils.isEmpty(title) && !loading && TextUtils.isEmpty(summary) && !showWidget
                    )
            ) {
                headView.isFocusable = (false)
                headView.setFocusableInTouchMode(false)
                headView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                headView.visibility = View.GONE
            } else {
                headView.visibility = View.VISIBLE
                headView.isAccessibilityHeading = true
            }
            // Title, loading state and summary are set on every bind, even when the heading was
            // just hidden.
            headView.setTitle(title)
            headView.setLoadingVisible(loading)
            headView.setSummary(summary)
            // Widget choice: an existing widgetView is used first, else widgetLayoutRes is
            // inflated, else type 2; with showWidget off the type is 1.
            if (showWidget) {
                //设置widget
                if (widgetView != null) {
                    headView.setWidgetType(4, widgetView)
                } else if (widgetLayoutRes != 0) {
                    // Inflation happens only when the resource differs from the cached one. After
                    // the first inflation widgetView is non-null, so later binds take the branch
                    // above and reuse that view instead of inflating again.
                    if (widgetLayoutResCache != widgetLayoutRes) {
                        widgetLayoutResCache = widgetLayoutRes
                        widgetView =
                            LayoutInflater.from(getContext())
                                .inflate(widgetLayoutResCache, null)
                        headView.setWidgetType(4, widgetView)
                    }
                } else {
                    headView.setWidgetType(2)
                }
            } else {
                headView.setWidgetType(1)
            }
            // setHeadingStyle is reapplied on each bind unless headingStyle is -1.
            if (headingStyle != -1) {
                setHeadingStyle(headingStyle)
            }
            // With useSummaryTextColor set, the title colour comes from
            // VGlobalThemeUtils.getGlobalIdentifier, given the library heading colour resource and
            // a named theme colour.
            if (useSummaryTextColor && headView.getTitleView() != null) {
                headView.getTitleView().setTextColor(
                    VResUtils.getColor(
                        context,
                        VGlobalThemeUtils.getGlobalIdentifier(
                            context,
                            R.color.torviria_vlistitem_heading_title_color_rom13_0,
                            true,
                            "vigour_preference_summary_ex_text_color",
                            "color",
                            "vivo"
                        )
                    )
                )
            }
        } else {
            //早期版本标题自适应
            val titleText =
                holder.findViewById(android.R.id.title) as TextView?
            if (titleText != null) {
                // Without a VListHeading, the plain android title TextView is handed to
                // ImageLoadListener together with the follow-system-colour setting.
                VThemeIconUtils.setSystemColorOS4(
                    context, VThemeIconUtils.getFollowSystemColor(),
                    ImageLoadListener(titleText, context)
                )
            }
        }
        // Card-group layout overrides earlier steps: the divider is hidden whatever showDivider
        // was, and an empty-title heading is made visible again even if the check above set it
        // GONE.
        if (isCardGroup) {
            //卡片化处理，若是卡片化，隐藏divider
            if (divider != null) {
                divider.visibility =
                    View.GONE
            }
            val headingView2: VListHeading? = headingView
            // Empty title: the heading becomes a spacer of exactly emptyHeadingHeight with no top
            // margin.
            if (TextUtils.isEmpty(title) && headingView2 != null) {
                headingView2.visibility = View.VISIBLE
                headingView2.minimumHeight = emptyHeadingHeight
                val layoutParams: LinearLayout.LayoutParams = headingView2.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = emptyHeadingHeight
                layoutParams.topMargin = 0
                headingView2.layoutParams = layoutParams
            } else if (!TextUtils.isEmpty(title) && headingView2 != null) {
                //heading修改
                headingView2.minimumHeight = headingMinHeight
                // Non-empty title: the height wraps content, at least headingMinHeight, with
                // headingTopMargin above.
                val layoutParams: LinearLayout.LayoutParams = headingView2.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                layoutParams.topMargin = headingTopMargin
                headingView2.layoutParams = layoutParams
            } else if (headingView2 != null) {
                headingView2.minimumHeight = headingMinHeight
                val layoutParams: LinearLayout.LayoutParams = headingView2.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                layoutParams.topMargin = 0
                headingView2.layoutParams = layoutParams
            }
            // Start and end margins are 10dp on a pad and 4dp otherwise, applied whenever a
            // heading exists.
            headingView2?.setMarginStartAndEnd(VPixelUtils.dp2Px(if (VDeviceUtils.isPad()) 10f else 4f))
        }
        //兼容narrator
        if (notificationHelper != null) {
            notificationHelper?.bindItemView(holder.itemView)
        }

        //卡片化样式处理
        initCardStyle()
        // initCardStyle runs first so the children receive their card types; this category's own
        // card type is then set to -1.
        setCardType(-1)
    }

    /**
     * Only card groups go on; the visible list is rebuilt under a lock on this object, and
     * resetCardStyle runs before any card type is assigned.
     */
    override fun initCardStyle() {
        if (!isCardGroup) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(
                    "vandroidxpreference_6.0.1.2_PreferenceCategory",
                    "$title initCardStyle fail : is not cardGroup"
                )
            }
            return
        }

        synchronized(this) {
            internalInitAllVisibleItems()
        }

        if (VLogUtils.sIsDebugOn) {
            CommonUtils.logInt(
                StringBuilder(
                    "$title initCardStyle isCardGroup:" + isCardGroup +
                        ",count=" + preferenceList.size + ",visibleCount=" + visiblePreferences.size +
                        ",mListContentSAEMargin=" + listContentSaeMargin + ",mCardRadius="
                ),
                cardRadius, "vandroidxpreference_6.0.1.2_PreferenceCategory"
            )
        }
        resetCardStyle()

        try {
            // Worked example: three visible children get 2, 4, 3; two get 2, 3; one gets 1. With
            // none, the method returns here and the property copy below is skipped as well.
            if (visiblePreferences.size == 0) {
                return
            }
            if (!isCardGroup) {
                return
            }
            if (visiblePreferences.size == 1) {
                visiblePreferences[0].cardType = 1
            } else if (visiblePreferences.size == 2) {
                visiblePreferences[0].cardType = 2
                visiblePreferences[1].cardType = 3
            } else {
                visiblePreferences[0].cardType = 2
                visiblePreferences[visiblePreferences.size - 1].cardType =
                    3
                // Covers the second to the second-to-last visible child; with exactly three
                // visible it runs once, for index 1.
                for (i in (0 + 1) until visiblePreferences.size - 1) {
                    visiblePreferences[i].cardType = 4
                }
                if (VLogUtils.sIsDebugOn) {
                    for (i in 0 until visiblePreferences.size) {
                        val preference: Preference? = getPreference(i)
                        VLogUtils.d(
                            "vandroidxpreference_6.0.1.2_PreferenceCategory",
                            preference?.title
                                .toString() + " getCardType:" + preference?.getCardType()
                                    .toString() + ",order=" + order
                        )
                    }
                }
            }
            //外部仅仅设置分组，然后内部设置子项
        } catch (e: Exception) {
        }

        //个别属性还是通知给子项，比如mCardColorOverride
        for (i in 0 until visiblePreferences.size) {
            val preference: Preference? = visiblePreferences[i]
            if (preference != null) {
                // Margin, style flag (only when PreferenceCardConfig.applyCardStyleFlag is set)
                // and radius go to every visible child; cardRadius fills both the top and the
                // bottom radius fields.
                preference.listContentSaeMargin = listContentSaeMargin
                if (PreferenceCardConfig.applyCardStyleFlag) {
                    preference.cardStyleFlag = cardStyleFlag
                }
                preference.cardRadiusBottom = cardRadius
                preference.cardRadius = cardRadius
                // A zero override colour is not copied, so a child keeps whatever override it
                // already had.
                if (cardColorOverride != 0) {
                    preference.cardColorOverride = cardColorOverride
                }
                if (cardColorOverrideAlt != 0) {
                    preference.cardColorOverrideAlt = cardColorOverrideAlt
                }
            }
        }
    }
}
