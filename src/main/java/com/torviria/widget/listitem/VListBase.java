/*
 * Base class for one row of a settings-style list, a ViewGroup that holds title, subtitle,
 * summary, icon, badge, loading, arrow, switch and custom widget children, which subclasses create
 * through initView and lay out themselves. Most public methods first call isDomesticStyle and,
 * when it is false, forward the whole call to mVListBaseCompatEX and return; otherwise they work
 * on the fields here. The constructor reads dimensions, sets margins, divider paint and card
 * bleed, and only then calls initView and parses grid attributes. The divider flows from
 * showDividerLine and setCardStyle, through initLineParams after layout, to onDraw or a themed
 * divider child. Card style and setCornerRadius store corner flags that updateDrawableRadius
 * applies whenever a background is set.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.LogStringUtils;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VColorUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.vclickdrawable.ClickSelectorDrawable;

import java.lang.reflect.Method;
import java.util.HashMap;

import grid.GridManager;
import grid2.GridRule;
import grid2.GridRuleProvider;
import app.fragment.ResponsiveState;
import symbol.ImageLoader;
import symbol.ImageRequest;

/**
 * @Description : 列表布局的父类
 *
 */
public abstract class VListBase extends ViewGroup implements VListInterface,GridRuleProvider {
    /**
     * Copied from the logging switch once, when the class loads; here it only gates the error log
     * in the fallback branch of measureTextWidth.
     */
    protected static final boolean LIST_DEBUG = VLogUtils.sIsDebugOn;
    /**
     * ListItem的最大宽度比例
     */
    protected static final float MAX_WIDTH_RATIO = 0.35f;
    /**
     * 根据不同的场景设置角落圆角
     */
    protected static final int CORNER_RADIUS_SMALL = 4;
    /**
     * Corner radius values in dp-like units, paired with the level constants below; the radius
     * actually applied comes from setCornerRadius or updateCornerRadius, not from these.
     */
    protected static final int CORNER_RADIUS_DEFAULT = 12;
    protected static final int CORNER_RADIUS_MEDIUM = 17;
    protected static final int CORNER_RADIUS_LARGE = 24;
    protected static final int CORNER_RADIUS_SMALL_LEVEL = 0;
    protected static final int CORNER_RADIUS_MEDIUM_LEVEL = 2;
    protected static final int CORNER_RADIUS_LARGE_LEVEL = 3;
    /**
     * Colour token string kept exactly as written and exposed publicly for callers that style the
     * heading arrow.
     */
    public static final String COLOR_HEADING_ARROW_BLUE = "palette/systemBlue#100%_default#100%_systemBlue#10%";
    /**
     * Symbol codes for icon requests; UNICODE_LIST_ARROW is the one resetDefaultRes puts into the
     * ImageRequest for the right arrow.
     */
    public static final int UNICODE_HEADING_ARROW_BLUE = 1048887;
    public static final int UNICODE_HEADING_ARROW_UP = 1049897;
    public static final int UNICODE_HEADING_ARROW_DOWN = 1049898;
    public static final int UNICODE_LIST_ARROW = 1074472;
    public static final int UNICODE_HEADING_ARROW = 1049896;
    /**
     * Card style codes read by setCardStyle: EXCLUSIVE, TOP and BOTTOM have their own branches,
     * while NONE, MIDDLE, HEADING and any other value take the default branch with no bleed, a
     * divider and no rounded corners.
     */
    public static final int CARD_HEADING = 500;//heading样式
    public static final int CARD_NONE = 0;//默认样式，不具圆角背景
    public static final int CARD_EXCLUSIVE = 1;//独占整卡单元
    public static final int CARD_TOP = 2;//上部卡单元
    public static final int CARD_BOTTOM = 3;//下部卡单元
    public static final int CARD_MIDDLE = 4;//中部卡单元

    /**
     * Reflective handles shared by all instances; null means the lookup in measureTextWidth has
     * not succeeded yet, and once set they are reused without another lookup.
     */
    private static Method sMeasureTextMethod = null;
    private static Method sIsSolvedMeasureTextNE = null;

    /**
     * Divider rectangle in this view's own pixel coordinates, filled by initLineParams and painted
     * by onDraw; until initLineParams runs they are all 0, so nothing visible is drawn.
     */
    protected float mLineStartX;
    protected float mLineEndX;
    protected float mLineStartY;
    protected float mLineEndY;
    /**
     * 默认箭头资源id
     */
    protected int mDefaultArrowResId;
    /**
     * 默认箭头颜色资源id
     */
    protected int mDefaultArrowColorTintResId;
    /**
     * 默认标题颜色资源id
     */
    protected int mDefaultTitleResId;
    /**
     * 默认二级标题颜色资源id
     */
    protected int mDefaultSubTitleResId;
    /**
     * 默认摘要颜色资源id
     */
    protected int mDefaultSummaryResId;

    /**
     * VListHeadingCompatEx实例
     */
    protected VListHeadingCompatEx mVListHeadingCompatEx;

    /**
     * VListContentCompatEx实例
     */
    protected VListContentCompatEx mVListContentCompatEx;

    /**
     * VListBaseCompatEx实例
     */
    protected VListBaseCompatEx mVListBaseCompatEX;

    /**
     * 组件状态（子视图，背景）的颜色、动效、交互反应是否跟随系统，默认跟随系统，传入false不跟随系统
     */
    protected boolean mFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * 背景圆角是否跟随系统，默认跟随系统，传入false不跟随系统
     */
    protected boolean mFollowSystemRadius = VThemeIconUtils.getFollowSystemFillet();
    /**
     * 上下文对象
     */
    protected Context mContext;
    /**
     * 标题控件
     */
    protected TextView mTitleView;
    /**
     * 二级标题控件
     */
    protected TextView mSubtitleView;
    /**
     * 摘要控件
     */
    protected TextView mSummaryView;
    /**
     * 摘要文字
     */
    protected CharSequence mSummaryStr;
    /**
     * 图标控件
     */
    protected ImageView mIconView;
    /**
     * 提示控件
     */
    protected ImageView mBadgeView;
    /**
     * 加载进度控件
     */
    protected ProgressBar mLoadingView;
    /**
     * 箭头控件
     */
    protected ImageView mArrowView;
    /**
     * 开关控件
     */
    protected View mSwitchView;

    /**
     * Themed divider child, created only in initDividerParams when a global theme is active and
     * its drawable resource exists; everywhere else it stays null and the divider is painted with
     * mPaint instead.
     */
    protected View mDivider;
    /**
     * 自定义控件
     */
    protected View mCustomWidget;
    /**
     *  右边控件的类型
     */
    protected int mWidgetType = WIDGET_NONE;
    /**
     * 不显示任意控件
     */
    public static final int WIDGET_NONE = 1;
    /**
     * 右边控件 >
     */
    public static final int WIDGET_ARROW_RIGHT = 2;
    /**
     * 右边控件 Switch
     *
     */
    public static final int WIDGET_SWITCH = 3;
    /**
     * 根据传入的自定义控件做相应的显示
     *
     */
    public static final int WIDGET_CUSTOM = 4;

    /**
     * 是否启用自定义控件透明度
     */
    private boolean mEnableCustomWidgetAlpha = true;
    /**
     * 是否显示分隔线
     */
    protected boolean mShowDividerLine = false;
    /**
     *   是否是半条分隔线
     */
    private boolean mHalfDividerLine = true;
    /**
     * 当前圆角值度
     */
    protected float mCurrentRadius;
    /**
     * 默认圆角值度（single角落圆角）
     */
    protected float mDefaultCardRadius = mCurrentRadius;
    /**
     * 分隔线的高度
     */
    protected float mDividerLineHeight;
    /**
     * 分隔线的颜色
     */
    protected int mDividerLineColorResId = R.color.torviria_vlistitem_divider_color;
    /**
     * 是否左上角落圆角
     */
    private boolean mLeftTopCorner;
    /**
     * 是否右上角落圆角
     */
    private boolean mRightTopCorner;
    /**
     * 是否右下角落圆角
     */
    private boolean mRightBottomCorner;
    /**
     * 是否左下角落圆角
     */
    private boolean mLeftBottomCorner;
    /**
     * UI模式发生变化
     */
    protected boolean mUIModeChanged = true;

    /**
     * 禁止UI模式变化
     */
    protected boolean mDisableUIModeChange = false;
    /**
     * UI当前模式
     */
    protected int mCurrentUIMode;
    /*************************主题**************************/
    private int mTitleColorGray = -1;

    /**
     * Extra top padding requested through increasePaddingTop; setCardStyle sets it to the bleed
     * size or 0. Setting it does not request a new layout.
     */
    protected int mItemIncreasePaddingTop;

    /**
     * Extra bottom padding, set the same way as the top one and also without requesting layout.
     */
    protected int mItemIncreasePaddingBottom;

    /**
     * 分隔线画笔
     */
    protected Paint mPaint;


    /**
     * Drawable loaded from the global theme and set as the background of the card_divider view
     * inside mDivider.
     */
    protected Drawable mDividerLineThemeDrawable;
    /**
     * Static margins written by every constructor, so the last row built sets them for all rows:
     * 23 and 26 come from VListBaseCompatEx on the non-domestic path, 24 and 30 from dimension
     * resources on the domestic path.
     */
    public static int MARGIN_START_END_23;
    public static int MARGIN_START_END_24;
    public static int MARGIN_START_END_26;
    public static int MARGIN_START_END_30;

    /**
     * Static flags overwritten by each domestic-path constructor. sIsRom14 selects the reflective
     * text measuring in measureTextWidth; sIsPad picks pad dimensions for margins and divider
     * height.
     */
    protected static boolean sIsRom14 = false;
    protected static boolean sIsPad = false;
    /**
     * Log tag used throughout; the constructor logs it once per instance.
     */
    protected static final String TAG = "vlistitem_6.0.1.12";
    private final int arrowUp = R.drawable.torviria_vlistitem_icon_arrow_up_normal_rom14_0;
    private final int arrowDown = R.drawable.torviria_vlistitem_icon_arrow_down_normal_rom14_0;
    private final int arrowBlue = R.drawable.torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0;

    /**
     * 当前卡片样式
     */
    protected int mCardStyle = 0;
    /**
     * 出血间距
     */
    private int mDefaultBleed = 0;

    /**
     * 默认左右边距
     */
    protected int mDefaultItemMargin = 0;

    /**
     * 图标和标题之间的间距
     */
    protected int mMarginIconTitle12;

    /**
     * 标题和角标之间的间距
     */
    protected int mTitleBadgeMargin = 0;
    /**
     * 角标宽度
     */
    protected int mBadgeSize = 0;

    /**
     * Gap between summary text and the right-hand widget, read from a dimension in the
     * constructor; subclass layout code uses it.
     */
    protected int SUMMARY_WIDGET_MARGIN_10;

    /**
     * Pixels taken off the end margin to get the switch's end margin, so the switch sits closer to
     * the edge; with an end margin of 24 and an adjust of 4 the switch margin is 20.
     */
    private int mSwitchAdjustSpace;

    /**
     * Horizontal layout margins in px. mSwitchMarginEnd is kept as mItemMarginEnd minus
     * mSwitchAdjustSpace by every setter that changes the end margin, except setMarginStart which
     * leaves it alone.
     */
    protected int mItemMarginStart, mItemMarginEnd, mSwitchMarginEnd, MIDDLE_MARGIN;

    /**
     * 卡片样式参数是否已初始化
     */
    private boolean hasInitCardStyleParams;

    HashMap<String, Integer> arrowFillMap = new HashMap<>();

    /**
     * Hands the breakpoint update to the grid container and always reports true, whatever the grid
     * does.
     */
    public boolean filterBreakPoint(int gridId, Configuration configuration, ResponsiveState portrait, Object o) {
        GridManager.getInstance().gridContainer.updateGridState(gridId, configuration, portrait, o);
        return true;
    }

    /**
     * Inflates the layout through setWidgetType(int, int) and shows it as the custom widget.
     */
    @Override
    public void setCustomWidgetView(int widgetId) {
        setWidgetType(WIDGET_CUSTOM, widgetId);
    }

    /**
     * Same margin on both sides; the switch margin is derived from it and requestLayout makes the
     * subclass lay out again with the new values.
     */
    @Override
    public void setMarginStartAndEnd(int margin) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setMarginStartAndEnd(margin);
            return;
        }
        mItemMarginStart = margin;
        mItemMarginEnd = margin;
        mSwitchMarginEnd = margin - mSwitchAdjustSpace;
        requestLayout();
    }

    /**
     * Only for built-in types: WIDGET_CUSTOM is rejected because no view is passed, and the other
     * types go on with a null view. On the non-domestic path the check is skipped and the compat
     * object decides.
     */
    @Override
    public void setWidgetType(int widgetType) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setWidgetType(widgetType);
            return;
        }
        if (widgetType == WIDGET_CUSTOM)
            throw new IllegalArgumentException("this interface can only pass default types");
        setWidgetType(widgetType, null);
    }


    /**
     * All constructors chain down to the four-argument one with null attributes and 0 styles as
     * defaults.
     */
    public VListBase(Context context) {
        this(context, null);
    }

    public VListBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setCustomWidgetView(View view) {
        setWidgetType(WIDGET_CUSTOM, view);
    }

    public VListBase(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * Order matters here: mContext is replaced first, and the non-domestic path returns after
     * copying the compat margins, so none of the dimensions, divider paint or initView run on that
     * path. On the domestic path flags and dimensions are read before the init methods that depend
     * on them.
     */
    public VListBase(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // All resource reads below go through this context, while the ROM version check for
        // sIsRom14 still uses the raw context passed in.
        mContext = ResMapManager.byRomVer(context);
        if (!isDomesticStyle(context)) {
            MARGIN_START_END_23 = VListBaseCompatEx.MARGIN_START_END_23;
            MARGIN_START_END_26 = VListBaseCompatEx.MARGIN_START_END_26;
            return;
        }
        // Must be set before initDividerParams, which decides from it whether to inflate the
        // themed divider view.
        mIsGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(mContext);
        isVOS70 = VRomVersionUtils.isGreaterThanVos6_0(mContext);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.12");
        mMarginIconTitle12 = (VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_icon_title_margin_rom13_5));
        MARGIN_START_END_24 = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_margin_start_end_rom13_5);
        MARGIN_START_END_30 = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_margin_start_end_pad_rom13_5);
        // Reached only after isDomesticStyle(context) has passed, so it is true whenever that
        // check also holds for mContext, whatever the merged ROM version is.
        sIsRom14 = VRomVersionUtils.getMergedRomVersion(context) >= 14.0f || isDomesticStyle(mContext);
        // Read before MIDDLE_MARGIN, initMarginStartEnd and initDividerParams, which all choose
        // pad-specific dimensions from it.
        sIsPad = VDeviceUtils.isPad();
        // Dimension chosen in priority order: pad first, then the isOS6_0 value, else the default
        // phone value.
        MIDDLE_MARGIN = VResUtils.getDimensionPixelSize(mContext, sIsPad ? R.dimen.torviria_vlistitem_middle_margin_pad_rom13_5 : isOS6_0(mContext) ? R.dimen.torviria_vlistitem_middle_margin_rom16 : R.dimen.torviria_vlistitem_middle_margin_rom13_5);
        SUMMARY_WIDGET_MARGIN_10 = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_summary_margin_end_rom13_5);
        mSwitchAdjustSpace = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_switch_adjust_rom13_5);

        mTitleBadgeMargin = (VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_title_badge_margin_rom13_5));
        mBadgeSize = (VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_badge_size_rom13_5));

        // initMarginStartEnd must follow the margin dimension reads, and initView comes last so
        // subclasses build their views with margins, divider paint and bleed already set.
        initMarginStartEnd();
        initDividerParams();
        initCardStyleParams();
        initView();

        // A ViewGroup skips onDraw by default; turning this off lets onDraw paint the divider
        // line.
        setWillNotDraw(false);
        // Only the night-mode bits are kept, so onConfigurationChanged reacts only to light/dark
        // switches and not to other uiMode bits.
        mCurrentUIMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        VReflectionUtils.setNightMode(this, 0);
        // Grid attributes are parsed after initView, so the grid manager sees a row whose children
        // already exist.
        gridAttrParse(attrs, defStyle, defStyleRes);

        VLogUtils.d("VListBase",TAG);
    }

    /**
     * Uses the current resource configuration and the grid container's responsive state, then
     * always returns true.
     */
    public boolean filterBreakPoint(int gridId) {
        Configuration configuration = getView().getContext().getResources().getConfiguration();
        filterBreakPoint(gridId, configuration, GridManager.getInstance().gridContainer.responsiveState, null);
        return true;
    }

    /**
     * Inflating with a null parent means the root's XML layout_ attributes are not turned into
     * layout params, so addCustomWidget falls back to generateDefaultLayoutParams for it.
     */
    @Override
    public void setWidgetType(int widgetType, int layoutId) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setWidgetType(widgetType, layoutId);
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View rootView = layoutInflater.inflate(layoutId, null);
        // If nothing was inflated the widget type is left unchanged.
        if (rootView == null) {
            return;
        }
        setWidgetType(widgetType, rootView);
    }

    /**
     * Separate start and end margins; the switch margin follows the end margin, e.g. end 30 with
     * an adjust of 4 gives 26.
     */
    public void setMarginStartAndEnd(int marginStart, int marginEnd) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setMarginStartAndEnd(marginStart,marginEnd);
            return;
        }
        mItemMarginStart = marginStart;
        mItemMarginEnd = marginEnd;
        mSwitchMarginEnd = marginEnd - mSwitchAdjustSpace;
        requestLayout();
    }


    /**
     * Central widget switch: all other setWidgetType overloads end here. Only the chosen widget
     * becomes VISIBLE and the others are set GONE, but views stay attached to the row.
     */
    @Override
    public void setWidgetType(int widgetType, View customWidget) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setWidgetType(widgetType, customWidget);
            return;
        }
        // A custom type needs a view, otherwise the IllegalArgumentException stops the call before
        // any state changes.
        if (widgetType == WIDGET_CUSTOM && customWidget == null)
            throw new IllegalArgumentException("custom view can't be null");
        // 1. 如果给的类型与已设置类型相同且非自定义控件，则直接返回。 2. 自定义控件直接重设即可。
        if (mWidgetType == widgetType && widgetType != WIDGET_CUSTOM) {
            return;
        }
        // Stored before the views change; getWidgetWidth reads it to decide which widget's width
        // counts.
        mWidgetType = widgetType;
        int arrowVisibility = View.GONE;
        int switchVisibility = View.GONE;
        int customWidgetVisibility = View.GONE;

        switch (widgetType) {
            case WIDGET_ARROW_RIGHT:
                arrowVisibility = View.VISIBLE;
                break;
            case WIDGET_SWITCH:
                // Creates the switch on first use only; on later calls the existing switch is
                // reused and just made visible below.
                addSwitchView();
                switchVisibility = View.VISIBLE;
                break;
            case WIDGET_CUSTOM:
                // 上一次自定义控件移除
                if (mCustomWidget != null && mCustomWidget.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mCustomWidget.getParent()).removeView(mCustomWidget);
                }
                // 重新设置自定义控件
                mCustomWidget = customWidget;
                // The new widget follows the row's current enabled state, because setEnabled run
                // earlier only reached the previous widget.
                customWidgetVisibility = View.VISIBLE;
                // 设置新的控件状态
                if (!isEnabled()) {
                    // Dimming is optional and controlled by enableCustomWidgetAlpha; the disabled
                    // state itself is always applied.
                    if (mEnableCustomWidgetAlpha) {
                        setViewAlpha(mCustomWidget, false);
                    }
                    mCustomWidget.setEnabled(false);
                }
                // A widget without its own id gets R.id.widget, so layout code can find it by one
                // fixed id.
                int id = mCustomWidget.getId();
                addCustomWidget(id == View.NO_ID ? R.id.widget : id);
                break;
            case WIDGET_NONE:
            default:
                break;
        }
        // 更新开关视图显示
        if (mSwitchView != null) {
            // Done after the switch block so that changing type hides the switch or arrow shown
            // before; a replaced custom widget was already removed from its parent above.
            mSwitchView.setVisibility(switchVisibility);
        }
        // 更新箭头视图显示
        if (mArrowView != null) {
            mArrowView.setVisibility(arrowVisibility);
        }
        // 更新自定义控件视图显示
        if (mCustomWidget != null) {
            // When changing away from WIDGET_CUSTOM the old custom widget stays attached to the
            // row but becomes GONE.
            mCustomWidget.setVisibility(customWidgetVisibility);
        }
    }

    /**
     * @Description  添加自定义控件
     *
     */
    private void addCustomWidget(int id) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.addCustomWidget(id);
            return;
        }
        // 传入自定义视图为空，则不作处理。
        if (mCustomWidget == null) {
            return;
        }
        // 如果已经被添加则先移除。
        if (mCustomWidget.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCustomWidget.getParent()).removeView(mCustomWidget);
        }
        // 根据新的视图控制尺寸。
        mCustomWidget.setId(id);
        // Layout params set by the caller are reused; a widget without any, for example one
        // inflated with a null parent, gets the group's defaults.
        LayoutParams widgetLp;
        if (mCustomWidget.getLayoutParams() != null) {
            widgetLp = mCustomWidget.getLayoutParams();
        } else {
            widgetLp = generateDefaultLayoutParams();
        }
        // Added as the last child; the id set just above is how layout code finds it.
        addView(mCustomWidget, widgetLp);
    }

    /**
     * @Description  添加开关控件
     *
     */
    private void addSwitchView() {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.addSwitchView();
            return;
        }
        // Built once and reused; it starts GONE, and setWidgetType makes it visible after this
        // returns.
        if (mSwitchView == null) {
            mSwitchView = VComponentProxy.createVMoveBoolButton(mContext);
            if (!isEnabled()) {
                mSwitchView.setEnabled(false);
            }
            // Applies the current colour setting; setFollowSystemColor pushes later changes to the
            // same view.
            VComponentProxy.enableFollowSystemColor(mSwitchView, mFollowSystemColor);
            mSwitchView.setId(R.id.switch_btn);
            mSwitchView.setVisibility(View.GONE);
            LayoutParams switchLp = generateDefaultLayoutParams();
            addView(mSwitchView, switchLp);
        }
    }

    /**
     * Gates card styling: when it is false, setCardStyle changes no padding, divider or corners.
     */
    public static boolean enableShowCardStyle(Context context) {
        return VRomVersionUtils.isDomesticStyle15(context);
    }

    /**
     * Only reads the bleed size; setCardStyle later uses it as the extra top and bottom padding of
     * the outer card rows.
     */
    private void initCardStyleParams() {
        if (!isDomesticStyle(mContext)) {
            return;
        }
        // Bleed in px, e.g. a value of 8 gives an EXCLUSIVE card 8 px extra at both the top and
        // the bottom.
        mDefaultBleed = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_card_style_bleed);
    }

    private void initDividerParams() {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.initDividerParams();
            return;
        }
        // Divider on by default only when one of the two ROM checks holds; otherwise it stays off
        // until showDividerLine or setCardStyle turns it on.
        mShowDividerLine = VRomVersionUtils.getMergedRomVersion(mContext) >= 15.0f || VRomVersionUtils.isGreaterThanVos6_0(mContext);
        // Float dimension used both as the paint stroke width and as the height of the rectangle
        // initLineParams computes.
        mDividerLineHeight = this.mContext.getResources().getDimension(sIsPad ? R.dimen.torviria_vlistitem_divider_line_height_pad_rom15_0 : R.dimen.torviria_vlistitem_divider_line_height_rom13_5);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // With a global theme the divider is a child view instead of a painted line, and onDraw
        // skips painting whenever mIsGlobalTheme is set.
        if (this.mIsGlobalTheme) {
            int resId = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_linear_view_divider_light", "drawable", "vivo");
            //存在资源文件才添加分隔线
            if (resId != 0) {
                LayoutInflater inflater = LayoutInflater.from(this.mContext);
                mDivider = inflater.inflate(R.layout.torviria_card_theme_divider_rom15_0, null);
                // Added without params, so the group's default layout params apply; initLineParams
                // positions it manually.
                addView(mDivider);
                try {
                    mDividerLineThemeDrawable = VResUtils.getDrawable(getContext(), resId);
                    //如果资源文件不为空，则初始化
                    if (mDividerLineThemeDrawable != null) {
                        // Only the inner card_divider view takes the themed drawable; a load
                        // failure is caught and logged, leaving the view in place without it.
                        mDivider.findViewById(R.id.card_divider).setBackground(mDividerLineThemeDrawable);
                    }
                } catch (Exception e) {
                    VLogUtils.e(TAG, "GlobalTheme getDrawable error:", e);
                }
            }
        }
        // 画笔颜色
        mPaint.setColor(VResUtils.getColor(mContext, mDividerLineColorResId));
        // Stroke width matches the line height, though the divider is drawn as a filled rectangle.
        mPaint.setStrokeWidth(mDividerLineHeight);// 设置线宽
        mPaint.setStyle(Paint.Style.FILL);// 设置画笔格式
        // Turns antialiasing back off after the ANTI_ALIAS_FLAG given to the constructor, so the
        // thin rectangle is drawn with hard edges.
        mPaint.setAntiAlias(false);
    }

    private void initMarginStartEnd() {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.initMarginStartEnd();
            return;
        }
        // Pad and phone use different start/end margins; the switch margin is derived from the
        // start value, which equals the end value here.
        if (sIsPad) {
            mItemMarginStart = MARGIN_START_END_30;
            mItemMarginEnd = MARGIN_START_END_30;
            mSwitchMarginEnd = mItemMarginStart - mSwitchAdjustSpace;
        } else {
            mItemMarginStart = MARGIN_START_END_24;
            mItemMarginEnd = MARGIN_START_END_24;
            mSwitchMarginEnd = mItemMarginStart - mSwitchAdjustSpace;
        }

        // Saved so setCardStyle can restore this margin when card styles are not enabled.
        mDefaultItemMargin = mItemMarginStart;
    }

    /**
     * Called from the base constructor, so subclass fields initialised in their own declarations
     * or constructors are not yet set when it runs.
     */
    public abstract void initView();

    /**
     * @Description 全局主题
     */
    protected boolean mIsGlobalTheme = false;
    /**
     * Set in the constructor from VRomVersionUtils.isGreaterThanVos6_0 on the domestic path only.
     */
    boolean isVOS70 = false;

    /**
     * @Description  重置默认资源颜色
     *
     */
    private void resetDefaultRes() {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.resetDefaultRes();
            return;
        }
        // Only visible views are recoloured; hidden ones keep their old colour.
        if (mTitleView != null && mTitleView.getVisibility() == VISIBLE) {
            mTitleView.setTextColor(VResUtils.getColor(mContext, mDefaultTitleResId));
        }
        if (mSubtitleView != null && mSubtitleView.getVisibility() == VISIBLE) {
            mSubtitleView.setTextColor(VResUtils.getColor(mContext, mDefaultSubTitleResId));
        }
        if (mSummaryView != null && mSummaryView.getVisibility() == VISIBLE) {
            mSummaryView.setTextColor(VResUtils.getColor(mContext, mDefaultSummaryResId));
        }
        if (mArrowView != null && mArrowView.getVisibility() == VISIBLE) {
            // The arrow drawable is reloaded from its resource each time; with a global theme it
            // is used as is, with no tint and no symbol icon.
            Drawable arrowDrawable = VResUtils.getDrawable(mContext, mDefaultArrowResId);
            if (mIsGlobalTheme) {
                mArrowView.setImageDrawable(arrowDrawable);
            } else {
                // Tinting with the default arrow colour is skipped when isDomesticStyle16 holds.
                if (!VRomVersionUtils.isDomesticStyle16(mContext)) {
                    arrowDrawable = VViewUtils.tintDrawableColor(arrowDrawable, ColorStateList.valueOf(VResUtils.getColor(mContext, mDefaultArrowColorTintResId)), PorterDuff.Mode.SRC_IN);
                }

                // 箭头使用符号图标，加载失败时使用上面的箭头
                ImageLoader iconLoader = ImageLoader.getInstance();
                // The request asks for the list arrow symbol in the G6 icon colour, enabled and
                // tintable; the drawable built above is the fallback.
                ImageRequest iconParams = new ImageRequest();
                iconParams.symbolCode = UNICODE_LIST_ARROW;
                iconParams.symbolType = SymbolType.VLISTITEM_ARROW;
                iconParams.colorType = ColorType.ICON_G6;
                iconParams.enabled = true;
                iconParams.tintable = true;
                iconParams.fallbackDrawable = arrowDrawable;
                // The loader returns an Object that is cast to Drawable and replaces the arrow
                // image.
                arrowDrawable = (Drawable) iconLoader.load(mContext, iconParams, false, false);
                mArrowView.setImageDrawable(arrowDrawable);
            }
        }
    }

    /**
     * @Description 设置Drawable圆角值
     *
     *
     * @return true表示设置成功，反之报失败
     */
    private boolean updateDrawableRadius(Drawable drawable) {
        // Only ClickSelectorDrawable can take custom corners; the radius is cut to an int, so 12.7
        // becomes 12, and the four corner flags come from setCardStyle or updateCornerRadius.
        if (!isDomesticStyle(mContext)) {
            return mVListBaseCompatEX.updateDrawableRadius(drawable);
        }
        if (drawable instanceof ClickSelectorDrawable) {
            ClickSelectorDrawable selectorDrawable = (ClickSelectorDrawable) drawable;
            selectorDrawable.setCustomRadius((int) mCurrentRadius, mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
            return true;
        }
        return false;
    }

    /**
     * Called by getSummaryView on every call and by setSummary for every non-empty summary, so it
     * can run many times on the same row.
     */
    public abstract void addSummaryView();

    /**
     * @Description 添加提示组件
     *
     *
     */
    public void addBadgeView() {
        // On the domestic path this does nothing, so getBadgeView returns whatever mBadgeView a
        // subclass has set, possibly null.
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.addBadgeView();
        }
    }
    /**
     * Empty here; getSubtitleView calls it before returning mSubtitleView.
     */
    public void addSubtitleView() {
    }

    /**
     * @Description 添加图标组件
     *
     *
     */
    public void addIconView() {
        // Like addBadgeView, it acts only on the non-domestic path; on the domestic path mIconView
        // is whatever a subclass has set.
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.addIconView();
        }
    }

    /**
     * Registers this row with the grid manager under the given rule; getGridRule reads it back.
     */
    public void bindGridRule(GridRule grid) {
        GridManager.getInstance().bindView(getView(), grid);
    }

    /**
     * MATCH_PARENT children get this row's measured size minus padding, so it must run after the
     * row has set its own measured size; with a 1080 px width and 48 px padding on each side the
     * child gets exactly 984. Other sizes are resolved from the parent spec by
     * getChildMeasureSpec.
     */
    public void childMeasure(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.childMeasure(child,parentWidthMeasureSpec,parentHeightMeasureSpec);
            return;
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            VLogUtils.d(TAG, "getLayoutParams is null , childMeasure error");
            // A child without layout params gets AT_MOST of the inner width and height, clamped at
            // 0 so large padding cannot make a negative size.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST));
            return;
        }
        int childWidthMeasureSpec;
        if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        } else {
            childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        }
        int childHeightMeasureSpec;
        if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        } else {
            childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        }
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Only stored; onConfigurationChanged reads it to skip recolouring on night-mode changes.
     */
    @Override
    public void disableUIModeChange(boolean disable) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.disableUIModeChange(disable);
            return;
        }
        mDisableUIModeChange = disable;
    }

    /**
     * @Description 启用自定义控件的透明度变化
     *
     * @param enable 是否需要处理透明度变化
     */
    @Override
    public void enableCustomWidgetAlpha(boolean enable) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.enableCustomWidgetAlpha(enable);
            return;
        }
        // Read by setWidgetType and setCustomWidgetEnable before they change a custom widget's
        // alpha.
        mEnableCustomWidgetAlpha = enable;
    }

    @Override
    public ImageView getArrowView() {
        if (!isDomesticStyle(mContext)) {
            return mVListBaseCompatEX.getArrowView();
        }
        return mArrowView;
    }

    /**
     * @Description  获取角标视图对象
     *
     *
     */
    @Override
    public ImageView getBadgeView() {
        if (!isDomesticStyle(mContext)) {
            return mVListBaseCompatEX.getBadgeView();
        }
        // The badge is created on demand before it is returned.
        addBadgeView();
        return mBadgeView;
    }

    /**
     * @Description 获取角标宽度
     *
     *
     * @return 角标宽度
     */
    public int getBageWidth() {
        // Badge width plus the title gap, e.g. 24 + 8 = 32; 0 when the badge is null or not
        // VISIBLE. It uses measured width, so it holds only after a measure pass.
        if (mBadgeView != null && mBadgeView.getVisibility() == VISIBLE) {
            return mBadgeView.getMeasuredWidth() + mTitleBadgeMargin;
        }

        return 0;
    }

    /**
     * @Description 获取自定义控制
     *
     *
     * @return 自定义组件
     */
    @Override
    public View getCustomWidget() {
        if (!isDomesticStyle(mContext)) {
            return mVListBaseCompatEX.getCustomWidget();
        }
        return mCustomWidget;
    }

    @Override
    public GridRule getGridRule() {
        // Looks up the rule the grid manager holds for this row, for example one stored through
        // bindGridRule.
        return GridManager.getInstance().getSpec(getView());
    }

    /**
     * @Description 获取图标组件
     *
     *
     * @return 图标组件
     */
    @Override
    public ImageView getIconView() {
        if (!isDomesticStyle(mContext)) {
            return mVListBaseCompatEX.getIconView();
        }
        // The icon is created on demand before it is returned.
        addIconView();
        return mIconView;
    }

    /**
     * @Description 获取图标宽度
     *
     *
     * @return 图标宽度
     */
    public int getIconWidth() {
        if (mIconView != null && mIconView.getVisibility() == VISIBLE) {
            // The spacing added is the item start margin, not mMarginIconTitle12.
            return mIconView.getMeasuredWidth() + mItemMarginStart;
        }
        return 0;
    }

    @Override
    public TextView getSubtitleView() {
        if (!isDomesticStyle(mContext)) {
            return mVListBaseCompatEX.getSubtitleView();
        }
        addSubtitleView();
        return mSubtitleView;
    }

    /**
     * @Description 获取摘要组件
     *
     *
     * @return 摘要组件
     */
    @Override
    public TextView getSummaryView() {
        if (!isDomesticStyle(mContext)) {
            return mVListBaseCompatEX.getSummaryView();
        }
        // The summary view is created on demand, so this can return a view even before any summary
        // is set.
        addSummaryView();
        return mSummaryView;
    }

    @Override
    public TextView getTitleView() {
        if (!isDomesticStyle(mContext)) {
            return mVListBaseCompatEX.getTitleView();
        }
        return mTitleView;
    }

    /**
     * @Description 获取标题旁图标和角标的宽度
     *
     *
     * @return 图标和角标的宽度之和
     */
    public int getTitleWidgetWidth() {
        // Sum of the icon and badge widths with their gaps, e.g. icon 40 + margin 24 and badge 24
        // + 8 gives 96; views that are missing or not VISIBLE add nothing.
        int width = 0;
        if (mIconView != null && mIconView.getVisibility() == VISIBLE) {
            width += mIconView.getMeasuredWidth() + mItemMarginStart;
        }
        if (mBadgeView != null && mBadgeView.getVisibility() == VISIBLE) {
            width += mBadgeView.getMeasuredWidth() + mTitleBadgeMargin;
        }
        return width;
    }

    /**
     * Returns this row itself; the grid methods use it as the view key.
     */
    public View getView() {
        return this;
    }

    public int getWidgetType() {
        if (!isDomesticStyle(mContext)) {
            return mVListBaseCompatEX.getWidgetType();
        }
        return mWidgetType;
    }

    /**
     * 获取右边控件的宽度
     *
     * @return 右边控件宽度
     */
    public int getWidgetWidth() {
        if (!isDomesticStyle(mContext)) {
            return mVListBaseCompatEX.getWidgetWidth();
        }

        // Only the widget matching mWidgetType counts, plus its end margin; a switch 52 px wide
        // with a switch margin of 20 gives 72. Hidden or missing widgets and WIDGET_NONE give 0.
        int itemWidth = 0;
        switch (mWidgetType) {
            case WIDGET_SWITCH:
                if (mSwitchView != null && mSwitchView.getVisibility() != View.GONE) {
                    itemWidth = mSwitchView.getMeasuredWidth() + mSwitchMarginEnd;
                }
                break;
            case WIDGET_ARROW_RIGHT:
                if (mArrowView != null && mArrowView.getVisibility() != View.GONE) {
                    itemWidth = mArrowView.getMeasuredWidth() + mItemMarginEnd;
                }
                break;
            case WIDGET_CUSTOM:
                if (mCustomWidget != null && mCustomWidget.getVisibility() != View.GONE) {
                    itemWidth = mCustomWidget.getMeasuredWidth() + mItemMarginEnd;
                }
                break;
            case WIDGET_NONE:
            default:
                break;
        }
        return itemWidth;
    }

    /**
     * grid属性解析
     */
    public void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Called from the constructor with the same attrs and styles the row was inflated with.
        GridManager.getInstance().parseAttributes(getView(), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @Description 控件高亮
     *
     */
    @Override
    public boolean highlightBackgroundInternal() {
        if (!isDomesticStyle(mContext)) {
            return mVListBaseCompatEX.highlightBackgroundInternal();
        }
        // Returns false when the background is not a ClickSelectorDrawable, so no highlight
        // happens.
        Drawable background = getBackground();
        boolean res = false;
        if (background instanceof ClickSelectorDrawable) {
            res = ((ClickSelectorDrawable) background).highlightBackgroundInternal();
        }
        return res;
    }

    /**
     * @Description 设置底部额外间距
     *
     *
     * @param paddingBottom 底部额外间距
     */
    @Override
    public void increasePaddingBottom(int paddingBottom) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.increasePaddingBottom(paddingBottom);
            return;
        }

        // Only stored; a later layout pass reads it.
        mItemIncreasePaddingBottom = paddingBottom;
    }

    /**
     * @Description 设置顶部额外间距
     *
     *
     * @param paddingTop 顶部额外间距
     */
    @Override
    public void increasePaddingTop(int paddingTop) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.increasePaddingTop(paddingTop);
            return;
        }

        mItemIncreasePaddingTop = paddingTop;
    }

    /**
     * @Description 初始化线条的参数
     *
     *
     */
    public void initLineParams() {
        // Uses child positions and measured sizes, so it is only meaningful after layout; it also
        // positions mDivider, which must already be measured.
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.initLineParams();
            return;
        }

        // In RTL the short line runs from 0 to the title's right edge; in LTR from the title's
        // left edge to the full width. The subtitle is used when the title is gone, and if both
        // are gone the bound keeps its previous value, 0 on the first call.
        if (isLayoutRtl()) {
            mLineStartX = 0;
            if (mHalfDividerLine) {
                //  以标题（或二级标题）右边沿处为终点画一条短横线
                if (mTitleView != null && mTitleView.getVisibility() != GONE) {
                    mLineEndX = mTitleView.getRight();
                } else if (mSubtitleView != null && mSubtitleView.getVisibility() != GONE) {
                    mLineEndX = mSubtitleView.getRight();
                }
            } else {
                mLineEndX = getMeasuredWidth();
            }
        } else {
            mLineEndX = getMeasuredWidth();
            if (mHalfDividerLine) {
                //  以标题（或二级标题）左边沿处为起点画一条短横线
                if (mTitleView != null && mTitleView.getVisibility() != GONE) {
                    mLineStartX = mTitleView.getLeft();
                } else if (mSubtitleView != null && mSubtitleView.getVisibility() != GONE) {
                    mLineStartX = mSubtitleView.getLeft();
                }
            } else {
                mLineStartX = 0;
            }
        }

        // The line is a strip at the bottom as tall as mDividerLineHeight; with a height of 100
        // and a line of 1.5 it spans 98.5 to 100.
        mLineStartY = getMeasuredHeight() - mDividerLineHeight;
        mLineEndY = getMeasuredHeight();
        if (mShowDividerLine && mDivider != null) {
            // Clipping to padding is turned off while the themed divider is shown and back on when
            // it is hidden.
            setClipToPadding(false);
            mDivider.setVisibility(VISIBLE);
            // The divider child spans the same X range as the painted line, its own measured
            // height high, flush with the bottom.
            mDivider.layout((int) mLineStartX, getMeasuredHeight() - mDivider.getMeasuredHeight(), (int) mLineEndX, getMeasuredHeight());
        } else if (mDivider != null) {
            setClipToPadding(true);
            mDivider.setVisibility(GONE);
        }
    }

    /**
     * True when VReflectionUtils.isOverSeas is false, or when isGreaterThanVos6_0 holds for the
     * context; it is evaluated again on every call, nothing is cached.
     */
    public boolean isDomesticStyle(Context context) {
        return !VReflectionUtils.isOverSeas() || VRomVersionUtils.isGreaterThanVos6_0(context);
    }


    @Override
    public boolean isLayoutRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * @Description  判定是否启用了nativeID
     *
     */
    public boolean isNativeID(Context context) {
        // Only a true result short-circuits; while it is false each call reads the application
        // metadata again.
        if (mIsNativeID) {
            return mIsNativeID;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle data = appInfo.metaData;
            if (data != null) {
                Object mIsNativeIDobj = data.get("torviria.listitem.nativeId");
                if (mIsNativeIDobj != null) {
                    String mIsNativeIDStr = mIsNativeIDobj.toString();
                    if (!TextUtils.isEmpty(mIsNativeIDStr)) {
                        // parseBoolean gives true only for the text true, ignoring case; any other
                        // value gives false.
                        mIsNativeID = Boolean.parseBoolean(mIsNativeIDStr);
                        VLogUtils.i("getIsNativeID mIsNativeID : " + mIsNativeID);
                    }
                }
            }
        } catch (Exception e) {
            // Lookup failures are swallowed and the current value, false unless set before, is
            // returned.
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "getIsNativeID error = ", e);
            }
        }
        return mIsNativeID;
    }

    /**
     * 是否OriginOS 6.0
     */
    public boolean isOS6_0(Context context) {
        return VRomVersionUtils.isDomesticStyle16(context);
    }

    /**
     * Cache for isNativeID; it starts false and only changes once metadata holds a parseable
     * value.
     */
    private boolean mIsNativeID;

    protected boolean mNativeId = false;

    /**
     * @Description 用于测量文字宽高
     *
     * @param v 文字控件
     */
    public void measureTextView(TextView v, int maxWidth) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.measureTextView(v,maxWidth);
            return;
        }
        // Width may be up to maxWidth and height is unconstrained, so the text can wrap onto as
        // many lines as it needs.
        int widthSize = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        int heightSize = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        v.measure(widthSize, heightSize);
    }

    /**
     * @Description 测量文字控件的宽度
     *
     * @param v 文字控件
     * @return v的实际宽度
     */
    public float measureTextWidth(TextView v) {
        if (!isDomesticStyle(mContext)) {
            return mVListBaseCompatEX.measureTextWidth(v);
        }
        // With sIsRom14 it first tries a hidden Paint method via reflection, asking a hidden
        // TextView method first on API 33; any reflection or invocation failure is caught and
        // falls back to Paint.measureText.
        float measureWidth = 0;
        Paint paint = v.getPaint();
        String text = v.getText().toString();
        if (sIsRom14) {
            try {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {//android 13.0
                    if (sIsSolvedMeasureTextNE == null) {
                        sIsSolvedMeasureTextNE = TextView.class.getDeclaredMethod("isSolvedMeasureTextUseFLayoutNE");
                        sIsSolvedMeasureTextNE.setAccessible(true);
                    }
                    boolean solved = (boolean) sIsSolvedMeasureTextNE.invoke(v);
                    if (solved) {
                        if (sMeasureTextMethod == null) {
                            sMeasureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", String.class);
                            sMeasureTextMethod.setAccessible(true);
                        }
                    }
                } else {
                    if (sMeasureTextMethod == null) {
                        sMeasureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout", String.class);
                        sMeasureTextMethod.setAccessible(true);
                    }
                }
                // The reflective result is converted through its string form to a float.
                measureWidth = Float.parseFloat(sMeasureTextMethod.invoke(paint, text).toString());
            } catch (Exception e) {
                measureWidth = paint.measureText(text);
                if (LIST_DEBUG) {
                    LogStringUtils.q(e, new StringBuilder("measureTextUseFLayout error:"), "VListBase");
                }
            }
        } else {
            measureWidth = paint.measureText(text);
        }

        // Only the left and right compound drawables (indexes 0 and 2) add width, each with the
        // drawable padding; text of 100 px with a 24 px left icon and padding 8 gives 132.
        Drawable[] drawables = v.getCompoundDrawables();
        int drawablePadding = v.getCompoundDrawablePadding();
        Drawable leftDrawable = drawables[0];
        if (leftDrawable != null) {
            measureWidth += leftDrawable.getIntrinsicWidth() + drawablePadding;
        }
        Drawable rightDrawable = drawables[2];
        if (rightDrawable != null) {
            measureWidth += rightDrawable.getIntrinsicWidth() + drawablePadding;
        }

        return measureWidth;
    }

    /**
     * @Description  配置变更响应
     *
     * @param newConfig 新的配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The super call runs before the domestic check, so both paths get the standard handling.
        super.onConfigurationChanged(newConfig);
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.onConfigurationChanged(newConfig);
            return;
        }

        // Only a light/dark change counts; mUIModeChanged is set even when recolouring is
        // disabled, so later code can still see the change.
        int currentUIMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentUIMode != mCurrentUIMode) {
            mCurrentUIMode = currentUIMode;
            mUIModeChanged = true;
            if (!mDisableUIModeChange) {
                resetDefaultRes();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The line is painted after the view's own drawing and only on the domestic path.
        super.onDraw(canvas);
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.onDraw(canvas);
            return;
        }
        if (mShowDividerLine && !mIsGlobalTheme) {
            //禁止分割线随夜间模式变化
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            // Uses the coordinates from the last initLineParams; before that they are all 0 and
            // the rectangle is empty.
            canvas.drawRect(mLineStartX, mLineStartY, mLineEndX, mLineEndY, mPaint);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // Corner radius and flags are pushed into the drawable before it is attached, so the new
        // background is shaped when first drawn.
        if (!isDomesticStyle(mContext)) {
            super.setBackground(background);
            return;
        }

        // 更新背景圆角
        updateDrawableRadius(background);
        super.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Same handling as setBackground for callers of the older method.
        if (!isDomesticStyle(mContext)) {
            super.setBackgroundDrawable(background);
            return;
        }

        // 更新背景圆角
        updateDrawableRadius(background);
        super.setBackgroundDrawable(background);
    }

    @Override
    public void setCardStyle(int cardStyle) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setCardStyle(cardStyle);
            return;
        }
        // When card style is not enabled, only the first call does anything: it restores the
        // default margin and selector once.
        if (enableShowCardStyle(mContext)) {
            mCardStyle = cardStyle;
            switch (cardStyle) {
                // A standalone card gets bleed at top and bottom, no divider and all four corners
                // rounded.
                case CARD_EXCLUSIVE:// 单独使用,如果有分割线，取消分割线
                    increasePaddingTop(mDefaultBleed);
                    increasePaddingBottom(mDefaultBleed);
                    //如果有分割线，取消分割线
                    showDividerLine(false, true);

                    mLeftTopCorner = true;
                    mRightTopCorner = true;
                    mRightBottomCorner = true;
                    mLeftBottomCorner = true;
                    break;
                // The top card gets bleed only above, keeps its divider and rounds only the top
                // corners.
                case CARD_TOP:// top 上面出血，底部没有，组件分割线在底部显示，圆角左上，右上
                    increasePaddingTop(mDefaultBleed);
                    increasePaddingBottom(0);
                    showDividerLine(true, true);

                    mLeftTopCorner = true;
                    mRightTopCorner = true;
                    mRightBottomCorner = false;
                    mLeftBottomCorner = false;
                    break;
                // The bottom card gets bleed only below, no divider and rounds only the bottom
                // corners.
                case CARD_BOTTOM:// bottom 上面没有，底部出血，组件分割线不显示，圆角：左下，右下
                    increasePaddingTop(0);
                    increasePaddingBottom(mDefaultBleed);
                    showDividerLine(false, true);

                    mLeftTopCorner = false;
                    mRightTopCorner = false;
                    mRightBottomCorner = true;
                    mLeftBottomCorner = true;
                    break;
                // Middle and any other style have no bleed, a divider and square corners.
                default:
                    increasePaddingTop(0);
                    increasePaddingBottom(0);
                    showDividerLine(true, true);

                    mLeftTopCorner = false;
                    mRightTopCorner = false;
                    mRightBottomCorner = false;
                    mLeftBottomCorner = false;
                    break;

            }
            // The card margin is applied only on the first call; margins changed later are not
            // overwritten by further style changes.
            if (!hasInitCardStyleParams) {
                setMarginStartAndEnd(VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vlistitem_card_margin_start_end_rom15_0));
                hasInitCardStyleParams = true;
            }
            showCardListItemSelector();
        }else{
            if (!hasInitCardStyleParams) {
                setMarginStartAndEnd(mDefaultItemMargin);
                showListItemSelector();
                hasInitCardStyleParams = true;
            }
        }

    }

    /**
     * @Description 更新圆角值
     *             自定义各个角是否需要圆角
     */
    @Override
    public void setCornerRadius(float radius, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner, boolean leftBottomCorner) {
        // Sets both the current and the default radius, then updateCornerRadius stores the corner
        // flags and reapplies the background.
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setCornerRadius(radius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
            return;
        }
        mCurrentRadius = radius;
        mDefaultCardRadius = radius;
        updateCornerRadius(radius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
    }


    /**
     * @Description 设置自定义控件是否可用
     *
     * @param enable 是否可用
     */
    public void setCustomWidgetEnable(boolean enable) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setCustomWidgetEnable(enable);
            return;
        }

        // 自定义控制不为空，且为ViewGroup视图，遍历所有子控件并使能
        View customWidget = mCustomWidget;
        // Only the direct children of a ViewGroup widget are changed; a widget that is not a
        // ViewGroup, or deeper descendants, keep their state here.
        if (customWidget != null && customWidget instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) customWidget;
            int count = viewGroup.getChildCount();
            if (count > 0) {
                for (int index = 0; index < count; index++) {
                    View childView = viewGroup.getChildAt(index);
                    childView.setEnabled(enable);
                    // Dimming follows the enableCustomWidgetAlpha setting, while the enabled state
                    // is always set.
                    if (mEnableCustomWidgetAlpha) {
                        setViewAlpha(childView, enable);
                    }
                }
            }
        }
    }

    @Override
    public void setDividerLineColor(int mDividerLineColorResId) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setDividerLineColor(mDividerLineColorResId);
            return;
        }

        // The paint colour changes at once but no redraw is requested, so it shows on the next
        // draw.
        this.mDividerLineColorResId = mDividerLineColorResId;
        mPaint.setColor(VResUtils.getColor(mContext, mDividerLineColorResId));
    }

    /**
     * @Description  设置是否可用
     *
     * @param enable 是否可用
     */
    @Override
    public void setEnabled(boolean enable) {
        // The row is updated before its children; each child is both dimmed and enabled or
        // disabled through setSubViewEnable.
        super.setEnabled(enable);
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setEnabled(enable);
            return;
        }

        setSubViewEnable(mTitleView, enable);
        setSubViewEnable(mSubtitleView, enable);
        setSubViewEnable(mSummaryView, enable);
        setSubViewEnable(mIconView, enable);
        setSubViewEnable(mBadgeView, enable);
        setSubViewEnable(mLoadingView, enable);
        setSubViewEnable(mArrowView, enable);
        // 自定义控件
        setCustomWidgetEnable(enable);
        // The switch is enabled or disabled without any alpha change.
        if (mSwitchView != null) {
            mSwitchView.setEnabled(enable);
        }
    }

    @Override
    public void setFollowFillet(boolean followFillet) {
        // Only the non-domestic path reacts; on the domestic path the call has no effect.
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setFollowFillet(followFillet);
        }
    }

    @Override
    public void setFollowSystemColor(boolean onoff) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setFollowSystemColor(onoff);
            return;
        }

        // Acts only when the value actually changes, then recolours and updates the switch view.
        if (mFollowSystemColor != onoff) {
            mFollowSystemColor = onoff;

            updateColor();
            if (mSwitchView != null) {
                VComponentProxy.enableFollowSystemColor(mSwitchView, mFollowSystemColor);
            }
        }
    }

    /**
     * @Description 设置右边间距
     *
     * @param marginEnd 右边间距，单位px
     */
    @Override
    public void setMarginEnd(int marginEnd) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setMarginEnd(marginEnd);
            return;
        }

        // The switch end margin is recomputed from the new end margin, e.g. 20 with an adjust of 4
        // gives 16.
        mItemMarginEnd = marginEnd;
        mSwitchMarginEnd = marginEnd - mSwitchAdjustSpace;
        requestLayout();
    }

    /**
     * @Description 设置左边间距
     *
     * @param marginStart 左边间距，单位px
     */
    @Override
    public void setMarginStart(int marginStart) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setMarginStart(marginStart);
            return;
        }

        // The switch margin depends only on the end margin, so it is left as it was.
        mItemMarginStart = marginStart;
        requestLayout();
    }

    /**
     * @Description 需要时更新颜色
     *
     *
     */
    public void setPreferenceUpdateColor(boolean isOpenSystemColor) {
        // With false nothing is refreshed.
        if (!isOpenSystemColor) {
            return;
        }
        updateColor();
    }

    /**
     * @Description 设置二级标题文字颜色
     *
     * @param colorResId 颜色资源id
     */
    @Override
    public void setSubTitleColorResId(int colorResId) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setSubTitleColorResId(colorResId);
            return;
        }

        // The default id is saved only when the view exists, so resetDefaultRes can restore this
        // colour after a night-mode change.
        if (mSubtitleView != null) {
            mDefaultSubTitleResId = colorResId;
            mSubtitleView.setTextColor(VResUtils.getColorStateList(mContext, colorResId));
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "setSubTitleColorResId mSubtitleView is null");
            }
        }
    }

    /**
     * @Description  设置子视图是否可用，以及相应的视图透明度需要做出相应的变化
     *
     * @param view   子视图
     * @param enable 是否可用
     */
    public void setSubViewEnable(View view, boolean enable) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setSubViewEnable(view, enable);
            return;
        }

        // Alpha is set before enabling, so the dim level comes from setViewAlpha's theme rules.
        if (view != null) {
            setViewAlpha(view, enable);
            view.setEnabled(enable);
        }
    }

    /**
     * @Description 设置摘要
     *
     * @param summary 摘要
     */
    @Override
    public void setSummary(CharSequence summary) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setSummary(summary);
            return;
        }

        // The summary view is created only for non-empty text; an empty summary with no view yet
        // does nothing.
        if (!TextUtils.isEmpty(summary)) {
            addSummaryView();
        }
        if (mSummaryView != null) {
            // An empty or null summary hides the view but still sets its text.
            mSummaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
            mSummaryView.setText(summary);
        }
    }

    /**
     * @Description 设置摘要文字颜色
     *
     * @param colorResId 亮暗切换默认摘要文字颜色
     */
    @Override
    public void setSummaryColorResId(int colorResId) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setSummaryColorResId(colorResId);
            return;
        }

        if (mSummaryView != null) {
            // Like the subtitle colour, it becomes the default only when the view exists.
            mDefaultSummaryResId = colorResId;
            mSummaryView.setTextColor(VResUtils.getColorStateList(mContext, colorResId));
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "setSummaryColorResId mSummaryView is null");
            }
        }
    }

    /**
     * @Description 设置标题文字
     *
     * @param title 标题文字
     */
    @Override
    public void setTitle(CharSequence title) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setTitle(title);
            return;
        }

        // Empty or null text hides the title; updateTitlePosition then lets the subclass
        // reposition it.
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        mTitleView.setText(title);
        updateTitlePosition();
    }

    /**
     * 设置标题文字和颜色
     *
     * @param title  标题文字
     * @param colors 颜色值
     */
    @Deprecated
    @Override
    public void setTitleAndColor(CharSequence title, ColorStateList colors) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setTitleAndColor(title,colors);
            return;
        }

        // Sets visibility, text and colour, then repositions; the colour is not stored as a
        // default, so resetDefaultRes may replace it.
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        mTitleView.setText(title);
        mTitleView.setTextColor(colors);
        updateTitlePosition();
    }

    /**
     * @Description 设置标题文字资源
     *
     * @param colorResId 标题文字颜色资源id
     */
    @Override
    public void setTitleColorResId(int colorResId) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setTitleColorResId(colorResId);
            return;
        }

        if (mTitleView != null) {
            // The saved id is what resetDefaultRes restores when the night mode changes.
            mDefaultTitleResId = colorResId;
            mTitleView.setTextColor(VResUtils.getColorStateList(mContext, colorResId));
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "setTitleColorResId mTitleView is null");
            }
        }
    }

    /**
     * @Description 设置view的透明度，根据开关变化
     *
     * @param view   需要变化透明度的控件
     * @param enable 是否透明
     */
    public void setViewAlpha(View view, boolean enable) {
        // Enabled views always get alpha 1.0; disabled ones get 0.45 or 0.40 under a global theme,
        // depending on the title colour's gray level, 0.40 at night and 0.30 otherwise.
        if (view == null) {
            VLogUtils.d(TAG, "view is null");
            return;
        }
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.setViewAlpha(view, enable);
            return;
        }

        if(mIsGlobalTheme) {
            // The title's gray level is worked out once and cached, so later changes to the title
            // colour do not change the dim level.
            if(mTitleColorGray == -1) {
                mTitleColorGray = VColorUtils.getColorGray(mTitleView.getCurrentTextColor());
            }
            if(mTitleColorGray > 215) {
                view.setAlpha(enable ? 1.0f : 0.45f);
            }else{
                view.setAlpha(enable ? 1.0f : 0.40f);
            }
        } else if (VThemeIconUtils.isNightMode(mContext)) {
            view.setAlpha(enable ? 1.0f : 0.40f);
        } else {
            view.setAlpha(enable ? 1.0f : 0.30f);
        }
    }

    /**
     * @Description 显示分隔线
     *
     * @param show        是否显示
     * @param halfDivider 是否是半线，在分隔线开启的情况下有效
     */
    @Override
    public void showDividerLine(boolean show, boolean halfDivider) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.showDividerLine(show,halfDivider);
            return;
        }

        // Only stores the flags; initLineParams and onDraw use them on the next layout and draw.
        mShowDividerLine = show;
        mHalfDividerLine = halfDivider;
    }

    /**
     * @Description 通知UI刷新，更新数据
     *
     */
    public void updateColor() {
        // The overseas check below runs on both paths, including after the call is forwarded.
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.updateColor();
        }

        if (VReflectionUtils.isOverSeas()) {
            // 更新系统颜色
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, new ListBaseColorCallback(this));
        }
    }

    /**
     * @Description 更新圆角值
     *
     * @param radius            圆角值
     * @param leftTopCorner     是否左上圆角
     * @param rightTopCorner    是否右上圆角
     * @param rightBottomCorner 是否右下圆角
     * @param leftBottomCorner  是否左下圆角
     */
    public void updateCornerRadius(float radius, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner, boolean leftBottomCorner) {
        if (!isDomesticStyle(mContext)) {
            mVListBaseCompatEX.updateCornerRadius(radius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
            return;
        }

        // Stores radius and flags, then sets the current background again so setBackground
        // reapplies them through updateDrawableRadius; with no background, nothing is redrawn.
        mCurrentRadius = radius;
        mLeftTopCorner = leftTopCorner;
        mRightTopCorner = rightTopCorner;
        mRightBottomCorner = rightBottomCorner;
        mLeftBottomCorner = leftBottomCorner;

        Drawable drawable = getBackground();
        if (drawable != null) {
            setBackground(drawable);
        }
    }

    /**
     * @Description 动态更新标题位置
     */
    public abstract void updateTitlePosition();

}
