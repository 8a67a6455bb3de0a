/*
 * Computes a horizontal indent for a host view and applies it as equal left and right padding or
 * margins. The indent comes from the current responsive state, ROM and device checks, and styled
 * attributes. The constructor runs initDelegate, which reads the attributes and installs attach
 * and window-inset listeners. Responsive callbacks store the state, call refreshGridIndent (which
 * calls refreshViewIndent and then getGridIndent), and update the grid rule controller's
 * breakpoints. Each setter changes one field and refreshes only when the value actually differs.
 * Manifest and system-property lookups are cached in static fields shared by every instance.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.responsive.R;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import app.task.AttachStateDispatcher;
import cache.CacheHeaderPolicy;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.quadedor.news.preload.AtomLandNotifySender;
import grid2.GridRule;
import grid2.GridRuleController;
import gridop.GridItem;
import gridop.ItemSpec;
import pager.StringHelper;
import shape2.RoundedCornerTreatment;

public final class GridDelegate implements ResponsiveCallback, GridStateContainer {

    private static final String TAG = "responsive_6.0.2.5_VGridDelegate";
    private static final int INDENT_TYPE_PADDING = 0;
    private static final int INDENT_TYPE_MARGIN = 1;

    /**
     * Points back at this instance; initDelegate assigns it.
     */
    public GridDelegate self;
    public View view;
    public Context context;
    public int customDefaultIndent;
    public int targetIndentPx;
    public int lastIndentPx;
    public GridRuleController gridConfig;
    public boolean displayCutout;
    public boolean cardStyle;
    public int indentType;
    public boolean leftSplitScreen;
    /**
     * Only compared against zero in getGridIndent; setFoldPageMargin stores it without refreshing,
     * so a new value takes effect on the next refresh.
     */
    public int foldPageMargin;
    /**
     * Stays -1 until setSplitScreen runs; while it is -1, onResponsiveLayout recomputes
     * splitScreen from the activity embedding layout.
     */
    public long lastSplitScreenViewId;
    public int indentStyle;
    public boolean splitScreen;
    public boolean gridIndent;
    /**
     * Set by setWindowWidth and cleared by calculateLayoutType, so the width breakpoints are
     * evaluated at most once per width change.
     */
    public boolean windowWidthChanged;
    public int defaultIndentPx;
    public int indentOffset;
    public boolean formattingEnabled;// 是否自动格式化窗口宽度变化

    /**
     * Values that resetIndent writes back to the view, as padding or margins depending on
     * indentType.
     */
    public int paddingStartIndent, paddingEndIndent, marginStartIndent, marginEndIndent;
    public GridRule defaultGridRule;
    /**
     * Result of the last support check that refreshGridIndent recorded; a different live result
     * forces that method into its refresh branch.
     */
    public boolean systemIndentSupported;
    /**
     * Cached manifest flag; isManifestUseIndentDefault returns it directly once
     * sManifestIndentState is no longer -1.
     */
    public static boolean sManifestUseIndentDefault;
    /**
     * Recomputed in initDelegate and onResponsiveLayout; together with useFullColumn it selects
     * the 8dp full-column indent.
     */
    public boolean largeFontScale;
    // 默认没有全列
    public boolean useFullColumn;
    public int windowWidth;
    /**
     * Lower bound in pixels for getCalculateBarHeight.
     */
    public int minBarHeight;
    // Left and right side cutout insets of the last insets pass (CutoutInsetsListener).
    public int indentCacheA, indentCacheB;
    public ResponsiveState responsiveState;
    /**
     * When non-null, replaces the state passed to onResponsiveLayout and onBindResponsive.
     */
    public ResponsiveState customResponsiveState;
    public ResponsiveStateManager baseStateManager;
    public AttachStateDispatcher attachListener;

    public boolean useDisplayCutout;
    public static int sManifestIndentState = -1;
    /**
     * Cached indent version read by reflection: null until first read, "unknown" if it could not
     * be read.
     */
    public static String sIndentVersion = null;
    public static Class sSystemPropertiesClass;
    public static Method sSystemPropertiesGetMethod;

    /**
     * Sets defaults before initDelegate because initDelegate passes several of them (gridIndent,
     * for example) as attribute fallbacks. On a pad, gridIndent therefore starts false unless the
     * layout sets it.
     */
    public GridDelegate(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        baseStateManager = new ResponsiveStateManager();
        gridIndent = !VDeviceUtils.isPad();
        lastSplitScreenViewId = -1L;
        indentType = INDENT_TYPE_PADDING;
        indentStyle = 0;
        useDisplayCutout = true;
        formattingEnabled = true;
        initDelegate(view, context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads a boolean meta-data entry from the application's manifest. A value is parsed from the
     * entry's string form, so a boolean or a "true"/"false" string both work; any other text
     * parses as false. Failures in the package lookup are logged only in debug mode and return the
     * cached value.
     */
    public static boolean isManifestUseIndentDefault(Context context) {
        if (sManifestIndentState != -1) {
            return sManifestUseIndentDefault;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // Meta-data key looked up in the application tag.
            String keyName = "torviria.gridIndent.useGridIndentDefault";

            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                Object valueStr = bundle.get(keyName);
                if (valueStr != null) {
                    String idString = valueStr.toString();
                    if (!TextUtils.isEmpty(idString)) {
                        sManifestUseIndentDefault = Boolean.parseBoolean(idString);
                        return sManifestUseIndentDefault;
                    }
                }
            }
            // Marks the lookup as done when the bundle has no usable entry, so later calls skip
            // the package manager.
            sManifestIndentState = 1;
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "getIsManifestUseIndentDefault error = ", e);
            }
        }
        return sManifestUseIndentDefault;
    }

    /**
     * 判断是否支持系统缩进，根据响应式状态等方式判断
     */
    @Override
    public final boolean isSystemIndentSupport() {
        // Overseas builds decide by merged ROM version alone. Domestic builds return true early
        // for a current ROM above 15.1, a pad or a common phone; otherwise the checks below run.
        if (VReflectionUtils.isOverSeas()) {
            // 海外动态用6.0
            return VRomVersionUtils.getMergedRomVersion(context) > 6.0f;
        } else {
            if (VRomVersionUtils.getCurrentRomVersion() > 15.1 || VDeviceUtils.isPad() || VDeviceUtils.isCommonPhone()) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "isSystemIndentSupport is over os6.0=true");
                }
                return true;
            }
        }

        // Any known responsive state whose device is not 8 counts as supported without reading the
        // system property.
        if (responsiveState != null && responsiveState.device != 8) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "isSystemIndentSupport is not FOLDABLE_UNFOLD=true");
            }
            return true;
        }

        float indentFloat = 1.0f;
        // The property is read only once per process. Because sIndentVersion is set to "unknown"
        // before the attempt, a failed read returns true this time, and later calls fall through
        // with indentFloat at 1.0.
        if (null == sIndentVersion) {
            sIndentVersion = "unknown";
            try {
                if (sSystemPropertiesGetMethod == null) {
                    sSystemPropertiesClass = Class.forName("android.os.SystemProperties");
                    sSystemPropertiesGetMethod = sSystemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
                }
                sIndentVersion = (String) sSystemPropertiesGetMethod.invoke(sSystemPropertiesClass, "ro.vivo.os.indent_version", "unknown");
            } catch (Exception e) {
                VLogUtils.d(TAG, "get(<String>), e = " + e);
                return true;
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "sIsSupportIndent init=" + sIndentVersion);
            }
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "isSystemIndentSupport sIsSupportIndent=" + sIndentVersion);
        }

        // A value that does not parse as a float leaves indentFloat at 1.0, which fails the 5.1
        // test below.
        if (!TextUtils.equals(sIndentVersion, "unknown")) {
            try {
                indentFloat = Float.valueOf(sIndentVersion);
            } catch (NumberFormatException e) {
            }
        }

        // Example: ROM 15.0 with indent version "5.1" returns true; ROM 15.0 with "5.0" or an
        // unreadable value returns false.
        return VRomVersionUtils.getCurrentRomVersion() >= 15.0f && indentFloat >= 5.1f;
    }

    /**
     * 格式化窗口宽度
     *
     * @param gridSystem 栅格
     * @return 减去缩进后的内容宽度
     */
    public final int calculateLayoutType(int oldWidth, GridSystem gridSystem) {
        // windowWidth is in pixels and is compared against breakpoints converted from dp. Example
        // at density 3: a 1800px window is above 1440px (480dp) and at most 2760px (920dp), so
        // layoutType becomes 4 with 8 columns. When the width has not changed, the passed width is
        // returned and gridSystem is left untouched.
        if (!windowWidthChanged) {
            return oldWidth;
        }
        if (windowWidth <= DisplayDensityHelper.dpToPx(200.0f)) {
            gridSystem.layoutType = 1;
            gridSystem.columnCount = 2;
        } else if (windowWidth <= DisplayDensityHelper.dpToPx(480.0f)) {
            gridSystem.layoutType = 2;
            gridSystem.columnCount = 4;
        } else if (windowWidth <= DisplayDensityHelper.dpToPx(920.0f)) {
            gridSystem.layoutType = 4;
            gridSystem.columnCount = 8;
        } else {
            gridSystem.layoutType = 8;
            gridSystem.columnCount = 12;
        }
        // Clearing this flag makes later calls return the width passed in until setWindowWidth
        // reports a different width, so the breakpoints are applied once per width change.
        windowWidthChanged = false;
        return gridSystem.calculateResponsiveGridWidth(windowWidth);
    }

    /**
     * Order matters here: view and context must be assigned before isSystemIndentSupport and
     * isLargeFontScale, because both read this.context or this.view.
     */
    public final void initDelegate(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        self = this;
        // The rule controller starts with lastValue -1 and no rule; setGridRuleInternal supplies
        // the rule and factory later.
        GridRuleController vGridRuleController = new GridRuleController();
        vGridRuleController.lastValue = -1;
        vGridRuleController.hostView = view;
        vGridRuleController.context = context;
        gridConfig = vGridRuleController;
        this.view = view;
        this.context = context;
        // Snapshot taken so refreshGridIndent can detect when support changes later.
        systemIndentSupported = isSystemIndentSupport();
        // Fixed 8dp indent used whenever isFullColumnIndent is true.
        defaultIndentPx = VPixelUtils.dp2Px(this.view.getContext(), 8.0f);
        largeFontScale = isLargeFontScale();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GridLayout, defStyleAttr, defStyleRes);
        gridIndent = ta.getBoolean(R.styleable.GridLayout_vIsGridIndent, gridIndent);
        cardStyle = ta.getBoolean(R.styleable.GridLayout_vIsCardStyle, false);
        // The computed 20dp (card) or 24dp default becomes the fallback for the attribute below,
        // so an explicit vCustomDefaultIndent always wins.
        if (isManifestUseIndentDefault(this.context) && VRomVersionUtils.getMergedRomVersion(context) >= 15f && !isSystemIndentSupport()) {
            customDefaultIndent = VPixelUtils.dp2Px(context, cardStyle ? 20.0f : 24.0f);
        }
        customDefaultIndent = ta.getDimensionPixelSize(R.styleable.GridLayout_vCustomDefaultIndent, customDefaultIndent);
        indentType = ta.getInt(R.styleable.GridLayout_vIndentType, INDENT_TYPE_PADDING);
        indentStyle = ta.getInt(R.styleable.GridLayout_vIntentStyle, 0);
        // When the layout does not set the attribute, the value follows whether the activity is
        // currently in an embedded split layout.
        splitScreen = ta.getBoolean(R.styleable.GridLayout_vIsSplitScreen, ActivityEmbeddingUtils.isSplitLayout(context));
        indentOffset = ta.getDimensionPixelSize(R.styleable.GridLayout_vGridIndentOffset, 0);
        leftSplitScreen = ta.getBoolean(R.styleable.GridLayout_vIsLeftSplitScreen, false);
        foldPageMargin = ta.getInt(R.styleable.GridLayout_vFoldPageMargin, 0);
        useFullColumn = ta.getBoolean(R.styleable.GridLayout_vUseFullColumn, false);
        useDisplayCutout = ta.getBoolean(R.styleable.GridLayout_vUseDisplayCutout, true);
        formattingEnabled = ta.getBoolean(R.styleable.GridLayout_vIsFormattingEnabled, true);
        // A left split screen implies split screen.
        if (!splitScreen) {
            splitScreen = leftSplitScreen;
        }
        // The TypedArray must be recycled after the last read; no attribute reads may follow this
        // line.
        ta.recycle();
        // Registered on the view so attach and detach events reach this delegate.
        attachListener = new AttachStateDispatcher(this, 5);
        this.view.addOnAttachStateChangeListener(attachListener);
        ResponsiveState state = ResponsiveDisplayUtils.calculateActivityState(VViewUtils.getActivityFromContext(this.view.getContext()));
        // Cutout insets are tracked only on a common phone or when the activity's state reports
        // device 4. onConfigurationChanged can add or remove this listener later.
        if (VDeviceUtils.isCommonPhone() || state != null && state.device == 4) {
            this.view.setOnApplyWindowInsetsListener(new CutoutInsetsListener(this));
        }

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this.view, true, "GridView");
    }

    /**
     * 刷新格子的缩进值
     */
    public final void refreshGridIndent() {
        // Formatting can be switched off by attribute; setWindowWidth turns it back on.
        if (!formattingEnabled) {
            return;
        }
        // 只有os5才会响应栅格的变化
        if (!VRomVersionUtils.isDomesticStyle15(view.getContext())) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, view + " is not Over OS5.0, don't response refresh");
            }
            return;
        }
        // With the manifest default on and no system support, the indent is still applied, and
        // getGridIndent then returns customDefaultIndent minus the offset.
        if (isManifestUseIndentDefault(context) && gridIndent && !isSystemIndentSupport()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, view + " isGridIndent: " + gridIndent + ",isSystemIndentSupport:" + isSystemIndentSupport() + " don't respone refresh");
            }
            refreshViewIndent(view);
        } else if ((gridIndent && isSystemIndentSupport()) || systemIndentSupported != isSystemIndentSupport()) {
            systemIndentSupported = isSystemIndentSupport();
            // When the phone check passes and grid indent is off, the stored values are restored
            // instead of computed ones being applied.
            if (VDeviceUtils.isVivoPhone() && !gridIndent) {
                // 真机只有使用关闭缩进的方式才会恢复缩进
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, view + " close gridIndent, isSupport=" + isSystemIndentSupport());
                }
                resetIndent();
            } else if (isSystemIndentSupport()) {
                refreshViewIndent(view);
            } else {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, view + " isSystemIndentSupport change reset");
                }
                resetIndent();
            }
        }
    }

    /**
     * 重置缩进值，栅格在后续生效时会自动设置padding或margin
     */
    @Override
    public final void resetIndent() {
        // Only the horizontal sides change; top and bottom padding are read back and kept. An
        // indentType other than 0 or 1 does nothing.
        if (indentType == INDENT_TYPE_PADDING) {
            view.setPadding(paddingStartIndent, view.getPaddingTop(), paddingEndIndent, view.getPaddingBottom());
        } else if (indentType == INDENT_TYPE_MARGIN) {
            try {
                // The cast fails when the parent's params are not margin params; that error is
                // logged and the view is left as it was.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = marginStartIndent;
                layoutParams.rightMargin = marginEndIndent;
                view.setLayoutParams(layoutParams);
            } catch (Exception e) {
                VLogUtils.e(TAG, "resetIndent margin error:", e);
            }
        }
    }

    /**
     * 刷新栅格缩进值
     *
     * @param responsiveView 目标设置缩进的控件
     */
    public final void refreshViewIndent(View responsiveView) {
        // Computes the indent once and applies it to both sides, so layout direction does not
        // change the result.
        int indentPx = getGridIndent();
        if (VLogUtils.sIsDebugOn && responsiveState != null && null != responsiveState.gridSystem) {
            com.vivo.adsdk.ads.splash.LogLineUtils.v(new StringBuilder().append(responsiveView).append(" refreshIndent gridLayout=")
                    .append(responsiveState.gridSystem)
                    .append(",windowWidth=").append(responsiveState.gridSystem.windowWidth)
                    .append(",isDisplayCutout=").append(displayCutout)
                    .append(",isSplitScreen=").append(splitScreen)
                    .append(",isLeftSplitScreen=").append(leftSplitScreen)
                    .append(",density=").append(Resources.getSystem().getDisplayMetrics().density)
                    .append(",mIsCardStyle=").append(cardStyle)
                    .append(",getIndentType=").append(indentType)
                    .append(",mFoldPageMargin=").append(foldPageMargin)
                    .append(",mUseFullColumn=").append(useFullColumn)
                    .append(","), largeFontScale, TAG);
        }
        // An indentType other than 0 or 1 applies nothing.
        if (indentType == INDENT_TYPE_PADDING) {
            responsiveView.setPadding(indentPx, responsiveView.getPaddingTop(), indentPx, responsiveView.getPaddingBottom());//保持StartPadding和EndPadding一致
        } else if (indentType == INDENT_TYPE_MARGIN) {
            try {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) responsiveView.getLayoutParams();
                layoutParams.rightMargin = indentPx;//保持StartMargin和EndMargin一致
                layoutParams.leftMargin = indentPx;
                responsiveView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                VLogUtils.e(TAG, "refreshViewIndent error: ", e);
            }
        }
    }

    /**
     * 获取缩进值
     */
    @Override
    public final int getGridIndent() {
        // Without system support the custom default is used, reduced by the offset only when it is
        // large enough. Example: default 48, offset 16 gives 32; default 24, offset 30 keeps 24,
        // unlike the state-based path, which clamps to 0.
        if (!isSystemIndentSupport()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "return default indent ,system don't support indent");
            }
            return customDefaultIndent >= indentOffset ? customDefaultIndent - indentOffset : customDefaultIndent;
        }

        if (responsiveState != null && responsiveState.gridSystem != null) {
            GridSystem gridSystem = responsiveState.gridSystem;
            // This method writes cardStyle, margins and, in the device 8 branch, layout fields
            // into the shared grid system object, so later readers of that object see these
            // values.
            gridSystem.cardStyle = cardStyle;
            int device = responsiveState.device;
            int defaultValue = 24;
            int indent;
            // A labeled block: break calculate skips the remaining cases and goes straight to the
            // offset subtraction.
            calculate:
            {
                if (device == 8) {
                    int window;
                    // Uses the 8-column grid unless split screen is active or window equals 256.
                    // It also needs layout type 4 already, no bits set in window's 0xf0 mask, or
                    // window exactly 16.
                    if (!splitScreen && !leftSplitScreen && (window = responsiveState.window) != 256
                            && (gridSystem.layoutType == 4 || (window & 0xf0) == 0 || window == 16)) {
                        // 按8列栅格计算
                        gridSystem.layoutType = 4;
                        gridSystem.gutter = 8;
                        gridSystem.columnCount = 8;
                        gridSystem.tierWidth = 920;
                        int margin;
                        // Overseas margin is 26dp, or 22dp when the condition holds. Domestic
                        // margin is 24dp, or 20dp when it holds. On style-16 ROMs the condition is
                        // card style; otherwise it is a fold page margin of zero.
                        if (VReflectionUtils.isOverSeas()) {
                            boolean domesticStyle16 = VRomVersionUtils.isDomesticStyle16(view.getContext());
                            margin = 26;
                            defaultValue = 22;
                            if (domesticStyle16 ? cardStyle : foldPageMargin == 0) {
                                margin = defaultValue;
                            }
                        } else {
                            if (VRomVersionUtils.isDomesticStyle16(view.getContext()) ? cardStyle : foldPageMargin == 0) {
                                defaultValue = 20;
                            }
                            margin = defaultValue;
                        }
                        if (gridSystem.cardStyle) {
                            gridSystem.cardMargin = margin;
                        } else {
                            gridSystem.margin = margin;
                        }
                        // indentStyle 0 aligns the indent to the grid; any other style uses the
                        // margin alone.
                        if (indentStyle == 0) {
                            int baseIndent = VPixelUtils.dp2Px(context, margin);
                            int windowContentWidth = gridSystem.calculateResponsiveGridWidth(gridSystem.windowWidth);
                            int gutter = VPixelUtils.dp2Px(context, gridSystem.gutter);
                            // calculateLayoutType may change gridSystem.layoutType when the window
                            // width changed, so the branch below reads the updated value.
                            int itemWidth = calculateLayoutType(windowContentWidth, gridSystem);
                            if (gridSystem.layoutType == 2) {
                                indent = isFullColumnIndent() ? defaultIndentPx : getSystemDefaultIndent();
                            } else if (gridSystem.layoutType == 4) {
                                boolean domesticStyle16 = VRomVersionUtils.isDomesticStyle16(view.getContext());
                                // Layout type 4 indents by the margin plus the value from
                                // calculateLayoutType; style-16 ROMs add one gutter on top.
                                indent = baseIndent + itemWidth;
                                if (domesticStyle16) {
                                    indent += gutter;
                                }
                            } else {
                                indent = VPixelUtils.dp2Px(context, margin);
                            }
                        } else {
                            // 统一使用系统的
                            indent = VPixelUtils.dp2Px(context, margin);
                        }
                    } else {
                        indent = isFullColumnIndent() ? defaultIndentPx : getSystemDefaultIndent();
                    }
                } else if (device != 1 && device != 4) {
                    if (leftSplitScreen) {
                        // Left split screen uses full-column 8dp, or 20dp for cards and 24dp
                        // otherwise.
                        indent = isFullColumnIndent() ? defaultIndentPx : VPixelUtils.dp2Px(context, cardStyle ? 20.0f : 24.0f);
                    } else if (splitScreen && !VRomVersionUtils.isDomesticStyle16(context)) {
                        indent = VPixelUtils.dp2Px(context, !cardStyle ? 30.0f : 20.0f);
                    } else {
                        // The margin stays 24dp only for card style on a style-16 ROM; every other
                        // case uses 30dp.
                        if (!VRomVersionUtils.isDomesticStyle16(view.getContext()) || !cardStyle) {
                            defaultValue = 30;
                        }
                        if (gridSystem.cardStyle) {
                            gridSystem.cardMargin = defaultValue;
                        } else {
                            gridSystem.margin = defaultValue;
                        }
                        if (indentStyle == 0) {
                            indent = VPixelUtils.dp2Px(context, defaultValue);
                            // Only a non-split window is aligned to grid columns. Example with
                            // base 90px, gutter 24px and a calculateLayoutType result of 100px:
                            // layout 4 gives 90+100+24=214; layout 8 gives 48+200+90=338.
                            if (!splitScreen) {
                                // 非分屏的时候
                                int windowContentWidth = gridSystem.calculateResponsiveGridWidth(gridSystem.windowWidth);
                                int gutter = VPixelUtils.dp2Px(context, gridSystem.gutter);
                                int itemWidth = calculateLayoutType(windowContentWidth, gridSystem);
                                int baseIndent = indent;
                                if (gridSystem.layoutType == 4) {
                                    indent = baseIndent + itemWidth + gutter;
                                } else if (gridSystem.layoutType == 8) {
                                    indent = gutter * 2 + (itemWidth * 2 + baseIndent);
                                } else {
                                    // 默认的缩进
                                    indent = VPixelUtils.dp2Px(context, cardStyle ? 20.0f : 24.0f);
                                }
                            }
                        } else {
                            // 统一使用系统的
                            indent = isFullColumnIndent() ? defaultIndentPx : VPixelUtils.dp2Px(context, defaultValue);
                        }
                    }
                } else if ((responsiveState.window & 0xf0) != 0) {
                    // With a cutout in use, the indent is the status bar height plus a small
                    // offset. Non-style-16 ROMs stop at that value.
                    if (displayCutout && useDisplayCutout) {
                        // 刘海屏需要指定为状态栏高度
                        indent = getCalculateBarHeight();
                        if (!VRomVersionUtils.isDomesticStyle16(context)) {
                            break calculate;
                        }
                    } else if (!VRomVersionUtils.isDomesticStyle16(context)) {
                        indent = getSystemDefaultIndent();
                        break calculate;
                    }
                    // On style-16 ROMs, column alignment is used only when window is 16 or the
                    // layout type is 4.
                    if (responsiveState.window != 16 && gridSystem.layoutType != 4) {
                        indent = isFullColumnIndent() ? defaultIndentPx : getSystemDefaultIndent();
                    } else if (indentStyle == 1) {
                        indent = displayCutout && useDisplayCutout ? getCalculateBarHeight() : getSystemDefaultIndent();
                    } else {
                        // The system default indent is recorded on the grid system in dp, then the
                        // indent becomes one gutter plus the content width plus that default.
                        int marginDp = VPixelUtils.px2dp(getSystemDefaultIndent());
                        if (gridSystem.cardStyle) {
                            gridSystem.cardMargin = marginDp;
                        } else {
                            gridSystem.margin = marginDp;
                        }
                        int systemIndent = getSystemDefaultIndent();
                        int fitValue = gridSystem.calculateResponsiveGridWidth(gridSystem.windowWidth) + systemIndent;
                        indent = VPixelUtils.dp2Px(context, gridSystem.gutter) + fitValue;
                    }
                } else {
                    // 统一使用系统的
                    indent = isFullColumnIndent() ? defaultIndentPx : VPixelUtils.dp2Px(context, gridSystem.getEffectiveMargin());
                }
            }

            // The offset is subtracted once here for every branch. Example: indent 72 with offset
            // 16 gives 56; an offset larger than the indent clamps the result to 0.
            if (indent >= indentOffset) {
                com.vivo.adsdk.ads.splash.LogLineUtils.s(StringHelper.build("gridIndent=", indent, ",set customOffset="), indentOffset, TAG);
                indent = indent - indentOffset;
            } else {
                indent = 0;
            }
            return indent;
        }

        // Reached only when no responsive state or grid system is known yet.
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "return default indent ,responsiveState error");
        }
        return customDefaultIndent >= indentOffset ? customDefaultIndent - indentOffset : customDefaultIndent;
    }

    /**
     * 是否大字体
     */
    public final boolean isLargeFontScale() {
        // Only style-16 ROMs can report a large scale; all others return false.
        Context context = this.context;
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            int fontZoom = VFontSizeLimitUtils.getCurFontLevel(context);

            // The default display density is loaded lazily; -1 marks it as not yet loaded.
            if (DisplayDensityHelper.defaultDisplayDensity == -1) {
                DisplayDensityHelper.loadDefaultDisplayDensity();
            }
            double defaultDensity = DisplayDensityHelper.defaultDisplayDensity;
            BigDecimal dpiCurrent = BigDecimal.valueOf(context.getResources().getDisplayMetrics().density);
            // The default dpi is converted to a density by dividing by 160, and both ratios are
            // rounded to two decimals. Example: default 480 gives 3.00; a current density of 3.6
            // gives a ratio of 1.20.
            BigDecimal dpiDefault = BigDecimal.valueOf(defaultDensity).divide(BigDecimal.valueOf(160L), 2, RoundingMode.HALF_UP);

            BigDecimal fontRatio = dpiCurrent.divide(dpiDefault, 2, RoundingMode.HALF_UP);

            //手机显示放大且大字体时使用全列
            if (VDeviceUtils.isCommonPhone() && fontRatio.compareTo(new BigDecimal("1.2")) >= 0 && fontZoom >= 4) {
                return true;
            }

            if (fontZoom >= 5) {
                return true;
            }
            //折叠屏显示放大且大字体时使用全列
            if (VDeviceUtils.isFold() && fontRatio.compareTo(new BigDecimal("1.1")) >= 0 && fontZoom >= 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置缩进值
     */
    @Override
    public final void setCustomDefaultIndent(int indent) {
        // Refreshes only on a real change, as do the other setters below except
        // setUseDisplayCutout.
        if (this.customDefaultIndent != indent) {
            this.customDefaultIndent = indent;
            refreshGridIndent();
        }
    }

    /**
     * 刷新栅格系统缩进值
     *
     * @param cardStyle 是否卡片样式  默认否
     */
    @Override
    public final void setCardStyle(boolean cardStyle) {
        if (this.cardStyle != cardStyle) {
            this.cardStyle = cardStyle;
            refreshGridIndent();
        }
    }

    /**
     * 是否启用缩进
     */
    @Override
    public final void setGridIndent(boolean gridIndent) {
        if (this.gridIndent != gridIndent) {
            this.gridIndent = gridIndent;
            refreshGridIndent();
        }
    }

    /**
     * 获取默认缩进值，区分海外与国内及卡片样式
     */
    public final int getSystemDefaultIndent() {
        // Overseas uses 22dp for cards and 26dp otherwise; domestic uses 20dp and 24dp.
        int indentPx;
        if (VReflectionUtils.isOverSeas()) {
            indentPx = VPixelUtils.dp2Px(context, cardStyle ? 22.0f : 26.0f);
        } else {
            indentPx = VPixelUtils.dp2Px(context, cardStyle ? 20.0f : 24.0f);
        }
        return indentPx;
    }

    /**
     * 获取指定的缩进类型
     */
    @Override
    public final int getIndentType() {
        return indentType;
    }

    /**
     * 设置缩进类型
     */
    @Override
    public final void setIndentType(int indentType) {
        // resetIndent runs while the old type is still set, so the old padding or margin is
        // restored before the new type is applied.
        if (this.indentType != indentType) {
            // 恢复
            resetIndent();
            this.indentType = indentType;
            refreshGridIndent();
        }
    }

    public final void setWindowWidth(int w) {
        // A width change also re-enables formatting, so a refresh happens even if formatting was
        // switched off.
        if (windowWidth != w) {
            windowWidthChanged = true;
            formattingEnabled = true;
            windowWidth = w;
            refreshGridIndent();
        }
    }

    /**
     * 获取缩进偏移量
     */
    @Override
    public final int getOffset() {
        return indentOffset;
    }

    /**
     * 设置缩进offset
     */
    @Override
    public final void setOffset(int indentOffset) {
        if (this.indentOffset != indentOffset) {
            this.indentOffset = indentOffset;
            refreshGridIndent();
        }
    }

    /**
     * 设置缩进风格
     */
    @Override
    public final void setIndentStyle(int indentStyle) {
        // The old indent is restored before the style changes, then recomputed for the new style.
        if (this.indentStyle != indentStyle) {
            // 恢复
            resetIndent();
            this.indentStyle = indentStyle;
            refreshGridIndent();
        }
    }

    /**
     * 设置分屏
     */
    @Override
    public final void setSplitScreen(boolean splitScreen) {
        // The marker written below is anything other than -1, and it stops onResponsiveLayout from
        // overriding this manual choice.
        if (this.splitScreen != splitScreen) {
            this.splitScreen = splitScreen;
            lastSplitScreenViewId = view.getId() + 2; // 标记已手动设置过分屏
            refreshGridIndent();
        }
        // Passing false always clears leftSplitScreen too, even when splitScreen was already
        // false; no refresh follows in that case.
        if (!splitScreen) {
            leftSplitScreen = splitScreen;
        }
    }

    /**
     * 设置左侧分屏
     */
    @Override
    public final void setLeftSplitScreen(boolean leftSplitScreen) {
        // Left split and split screen are kept equal here, so turning left split off also turns
        // split screen off.
        if (this.leftSplitScreen != leftSplitScreen) {
            this.leftSplitScreen = leftSplitScreen;
            splitScreen = leftSplitScreen;
            refreshGridIndent();
        }
    }

    /**
     * 是否刘海屏
     */
    @Override
    public final boolean getIsDisplayCutout() {
        return displayCutout;
    }

    /**
     * 设置是否使用刘海
     */
    @Override
    public final void setUseDisplayCutout(boolean useDisplayCutout) {
        // Refreshes on every call, even when the value is unchanged.
        this.useDisplayCutout = useDisplayCutout;
        refreshGridIndent();
    }

    @Override
    public final void setFullColumn(boolean isFullColumn) {
        // Ignored on ROMs that are not style 16.
        if (VRomVersionUtils.isDomesticStyle16(view.getContext())) {
            this.useFullColumn = isFullColumn;
            refreshGridIndent();
        }
    }

    /**
     * Full column applies only when both the large-font check and the full-column flag hold.
     */
    public final boolean isFullColumnIndent() {
        return largeFontScale && useFullColumn;
    }

    @Override
    public final void setCustomResponsiveState(ResponsiveState responsiveState) {
        // Stored only; it takes effect at the next onResponsiveLayout or onBindResponsive, with no
        // refresh here.
        customResponsiveState = responsiveState;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, view + " setCustomResponsiveState " + customResponsiveState);
        }
    }

    @Override
    public final ResponsiveState getResponsiveState() {
        return responsiveState;
    }

    @Override
    public final Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(view.getContext());
    }

    @Override
    public final void onResponsiveLayout(Configuration configuration, ResponsiveState responsiveState, boolean changed) {
        // A custom state, when set, takes precedence over the one supplied by the caller.
        this.responsiveState = customResponsiveState != null ? customResponsiveState : responsiveState;

        if (lastSplitScreenViewId == -1L) {
            // 第一次执行时需要区分分屏方式
            splitScreen = ActivityEmbeddingUtils.isSplitLayout(view.getContext());
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, view + " onResponsiveLayout " + this.responsiveState + ",mCusResponsiveState=" + customResponsiveState);
        }

        // The font scale is re-read before the refresh so that isFullColumnIndent reflects the new
        // configuration.
        largeFontScale = isLargeFontScale();
        refreshGridIndent();

        // 更新栅格对齐列表
        int reference = -1;
        if (defaultGridRule != null) {
            switch (defaultGridRule.reference) {
                case "component":
                    reference = -2;
                    break;
            }
        }
        updateGridState(reference, configuration, this.responsiveState, null);
        if (gridConfig.gridRule != null && null != view) {
            // Posted so that it runs after the current layout pass; the code 0 marks this source.
            // Nothing is posted until a grid rule exists.
            view.post(new ApplyInsetsRunnable(this, 0));
        }
    }

    @Override
    public final void onBindResponsive(ResponsiveState responsiveState) {
        // Unlike onResponsiveLayout, this does not recompute splitScreen or the font scale. It
        // passes the current resources configuration to updateGridState.
        this.responsiveState = customResponsiveState != null ? customResponsiveState : responsiveState;

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, view + " onBindResponsive " + this.responsiveState + ",mCusResponsiveState=" + customResponsiveState + ",mDefaultGridRule=" + defaultGridRule);
        }
        refreshGridIndent();

        // 更新栅格对齐列表
        int reference = -1;
        if (defaultGridRule != null) {
            switch (defaultGridRule.reference) {
                case "component":
                    reference = -2;
                    break;
            }
        }

        updateGridState(reference, context.getResources().getConfiguration(), this.responsiveState, null);

        if (gridConfig.gridRule != null && null != view) {
            view.post(new ApplyInsetsRunnable(this, 1));
        }
    }

    @Override
    public final ResponsiveStateManager getBaseStateManager() {
        return baseStateManager;
    }

    public final void onConfigurationChanged(Configuration newConfig) {
        // The configuration goes to the state manager first. The cutout listener is then installed
        // for device 4 and removed for device 8; other devices keep the current listener.
        baseStateManager.onConfigurationChanged(newConfig);
        ResponsiveState activityState = ResponsiveDisplayUtils.calculateActivityState(VViewUtils.getActivityFromContext(view.getContext()));
        if (activityState != null) {
            if (activityState.device == 4) {
                view.setOnApplyWindowInsetsListener(new CutoutInsetsListener(this));
            } else if (activityState.device == 8) {
                view.setOnApplyWindowInsetsListener(null);
            }
        }
    }

    @Override
    public final Context getResponsiveContext() {
        return view.getContext();
    }

    /**
     * The rule passed in is remembered as the default even when a rebuilt copy is installed on the
     * controller.
     */
    public final void setGridRuleInternal(GridRule rule) {
        defaultGridRule = rule;
        GridRuleController controller = gridConfig;
        GridRule finalRule = rule;
        // With a cutout in use, each item of the passed rule is rebuilt with start and end insets
        // equal to the bar height in dp.
        if (displayCutout && useDisplayCutout) {
            // 刘海屏时以状态栏高度重建传入的规则
            GridRule oldRule = rule;
            GridRule newRule = new GridRule();
            if (oldRule != null) {
                for (int i = 0; i < VCollectionUtils.size(oldRule.gridOps); i++) {
                    GridItem item = VCollectionUtils.getItem(oldRule.gridOps, i);
                    if (item != null) {
                        // Each spec is cloned before its insets change, while the grid system
                        // holder is shared with the old item.
                        ItemSpec newSpec = item.spec.clone();
                        GridSystem newGridSystem = item.holder;

                        GridItem newOp = new GridItem();
                        newOp.spec = newSpec;
                        newOp.holder = newGridSystem;
                        newOp.heightLevel = item.heightLevel;
                        newOp.widthLevel = item.widthLevel;

                        // Insets are the bar height converted from pixels to dp. Example: a 110px
                        // bar at density 3 gives about 36dp on both sides.
                        newSpec.insetStart = VPixelUtils.px2dp(getCalculateBarHeight());
                        newSpec.insetEnd = VPixelUtils.px2dp(getCalculateBarHeight());
                        newOp.spec = newSpec;
                        newRule.gridOps.add(newOp);
                    }
                }
            }
            ArrayList oldAlignments = oldRule.listeners;
            ArrayList newAlignments = newRule.listeners;
            newAlignments.clear();
            // Listeners are copied into the new rule's own list.
            newAlignments.addAll(oldAlignments);
            // Adapter, reference and count carry over unchanged, so the factory choice below
            // matches the original rule.
            newRule.adapter = oldRule.adapter;
            newRule.reference = oldRule.reference;
            newRule.count = oldRule.count;
            finalRule = newRule;
        }
        controller.gridRule = finalRule;
        // Any adapter other than "indent" or "permut" gets the same factory as "spring".
        switch (finalRule.adapter) {
            case "indent":
                controller.holderFactory = new AtomLandNotifySender();
                break;
            case "permut":
                controller.holderFactory = new CacheHeaderPolicy();
                break;
            case "spring":
            default:
                controller.holderFactory = new RoundedCornerTreatment();
                break;
        }
        // Posts code 2 so that the new rule is applied after the current layout pass.
        view.post(new ApplyInsetsRunnable(this, 2));
    }

    @Override
    public final void refreshGrid() {
        refreshGridIndent();
    }

    /**
     * The grid can be used once a responsive state with its grid system is known.
     */
    @Override
    public final boolean isGridAvailable() {
        // getGridIndent relies on the same condition before it uses the state-based branches.
        return responsiveState != null && responsiveState.gridSystem != null;
    }

    @Override
    public final GridRule getGridRule() {
        return gridConfig.gridRule;
    }

    @Override
    public final void setGridIndentListener(GridIndentListener listener) {
        refreshGridIndent();
    }

    /**
     * The result is the controller's filterBreakPoint answer for the reference value and state,
     * with false as its third argument.
     */
    public final boolean updateGridState(int referenceValueInDp, Configuration configuration, ResponsiveState responsiveState, Object tag) {
        return gridConfig.filterBreakPoint(referenceValueInDp, responsiveState, false);
    }

    @Override
    public final void setFoldPageMargin(int foldPageMargin) {
        this.foldPageMargin = foldPageMargin;
    }

    @Override
    public final int getFoldPageMargin() {
        return foldPageMargin;
    }

    @Override
    public final int getCalculateBarHeight() {
        // Example at density 3: a status bar of 80px plus the 10dp domestic offset (30px) gives
        // 110px, unless minBarHeight is larger. Overseas builds use 11dp instead.
        int overseasOffset = VPixelUtils.dp2Px(context, 11.0f);
        int domesticOffset = VPixelUtils.dp2Px(context, 10.0f);
        int minBarHeightPx = minBarHeight;
        int statusBarOffset = !VReflectionUtils.isOverSeas() ? domesticOffset : overseasOffset;
        return Math.max(minBarHeightPx, VStatusBarUtils.getStatusBarHeight(view.getContext()) + statusBarOffset);
    }

    @Override
    public final int getCustomDefaultIndent() {
        return customDefaultIndent;
    }

    /**
     * Leaves every field at its Java default: no view, context, state manager or rule controller,
     * and none of the other constructor's defaults.
     */
    public GridDelegate() {}
}
