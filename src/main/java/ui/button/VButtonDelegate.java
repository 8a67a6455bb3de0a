/*
 * Holds the state and logic behind a themed button. It reads the XML attributes, builds the icon,
 * title and subtitle views inside the host view, resolves fill, stroke and text colors and corner
 * radii from the theme and system settings, and paints the background onto a Canvas. bindView must
 * run before initAttrs, because initAttrs uses rootView and titleView directly. Setters such as
 * setFillColor, setStrokeColor and setFillet update the fields and invalidate rootView when the
 * value changes, and drawBackground reads those same fields on the next draw. The press, release
 * and state-color animators pass their values back through listener objects that write into this
 * delegate.
 */
package ui.button;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.FocusChangeDispatcher;
import androidx.appcompat.widget.AccessibilityRoleDelegate;
import androidx.core.view.LooperMessageHandler;

import app.albevan.ActionRunnable;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.button.NoTouchLinearLayout;
import com.torviria.widget.button.NoTouchTextView;
import com.torviria.widget.button.R;
import com.torviria.widget.button.VBaseButton;

import java.lang.reflect.Method;

/**
 * Nearly every field is public and is written directly by listener classes and the host view.
 * Field pairs such as fillColor/currentFillColor, and each radius with its *Default twin, have to
 * be kept in step, as setFillet and setSingleFillet do.
 */
public abstract class VButtonDelegate {

	private static final String tag = "vbutton_6.0.2.1";

	public ContextBridge resContext;
	public boolean autoApplyTheme;
	public boolean isPad;
	public boolean isRom15;

	public int animType;
	/**
	 * Shared by every branch of drawBackground. Each branch sets its own style, stroke width and
	 * color before drawing, so nothing carries over from one shape to the next.
	 */
	public final Paint paint = new Paint(3);
	public final Path path = new Path();
	public boolean isAlphaCustom;
	/**
	 * Fade level used while pressed. Unless isAlphaCustom is set, drawBackground changes it to 0.4
	 * in night mode and 0.3 otherwise.
	 */
	public float autoAlpha = 0.3F;
	/**
	 * Target scale of the press animation, read from the scaleX/scaleY attributes with a default
	 * of 0.9. The release animation scales back to 1.
	 */
	public float pressScaleX;
	public float pressScaleY;
	public boolean followNightSystemColor;
	public boolean followColor = VThemeIconUtils.getFollowSystemColor();
	public boolean followFillet;
	public float maxWidth;
	public float alpha = 1.0F;
	public float strokeWidth;
	public float strokeWidthDefault;
	/**
	 * Stroke width that the press animation moves toward (2dp by default). startReleaseAnimation
	 * animates from this value back to strokeWidth.
	 */
	public float strokeScaleWidth;
	public int gravity;
	public boolean defaultSelected;
	public boolean multipleAccess;
	public int strokeColor;
	public int currentStrokeColor;
	public int mainColor;
	public int fillet;
	public int defaultFillet;
	/**
	 * Current corner radii used for drawing. The matching *Default fields keep the XML values, so
	 * updateFillet can restore them and setSingleFillet can tell which corners still use a given
	 * default.
	 */
	public int leftTopRadius;
	public int leftBottomRadius;
	public int rightTopRadius;
	public int rightBottomRadius;
	public int leftTopRadiusDefault;
	public int leftBottomRadiusDefault;
	public int rightTopRadiusDefault;
	public int defaultRightBottomRadius;
	public int iconMargin;
	public int iconSize;
	public boolean isRightIcon;
	public int fillColor;
	public int textColor;
	public int strokeColorResId;
	public int fillColorResId;
	public int textColorResId;
	public int defaultFillColor;
	public int selectedFillColor;
	public int defaultTextColor;
	public int selectedTextColor;
	public int currentFillColor;
	public int currentTextColor;

	/**
	 * The 32dp value is recomputed in initAttrs with resContext's density. A fillet equal to this
	 * value is treated as "not customized" by the ROM check in initAttrs, by updateFillet and by
	 * adjustFontSizeLimit.
	 */
	public int defaultSmallFillet = VPixelUtils.dp2Px(32.0F);
	
	public boolean isInterceptFastClick;//是否不拦截快速点击，拦截时间为250ms
	public long lastClickTimeMillis = 0;//上次点击时间戳

	/**
	 * -1 when unset. Values 1 to 4 select the small, medium, large or XL radius, minimum height
	 * and minimum text-size resources.
	 */
	public int buttonSize = -1;
	public CharSequence subText;
	/**
	 * Press and release use the same curve. Only the durations differ: 200ms for press, 250ms for
	 * release.
	 */
	public static final PathInterpolator pressInterpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
	public static final PathInterpolator releaseInterpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
	public ObjectAnimator textColorAnimator;
	public ObjectAnimator fillColorAnimator;
	public ValueAnimator pressAnimator;
	public ValueAnimator releaseAnimator;

	/**
	 * Chooses what drawBackground paints: 1 only colors the text, 2 strokes an outline, 3 fills
	 * the shape, and 4 draws a download track with a progress fill.
	 */
	public int drawType = 2;
	public long resetDelay = 2000L;
	public boolean isPressed;

	/**
	 * Set by animateColors when a color animator starts. setFollowColor checks it to end any
	 * running animators before it reapplies theme colors.
	 */
	public boolean isAnimating2;
	public boolean isDialogButton;

	static {
		new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F);
	}

	public abstract void onAnimationUpdate(ValueAnimator animator);

	public ColorStateList fillColorList;
	/**
	 * When set, drawBackground applies this list to the title instead of the single
	 * currentTextColor.
	 */
	public ColorStateList textColorList;
	public int subTextColor;
	public float fontScale = 1.0F;
	public boolean isCoverCN;
	public ImageView iconView;
	/**
	 * When set, takes iconView's place in the row, and its visibility decides whether icon margins
	 * apply.
	 */
	public View customIconView;
	public int iconResId;

	/**
	 * Position of the icon slot inside rootView. setCustomIconView records it so that a
	 * replacement view goes where the old icon was.
	 */
	public int iconIndex;
	public NoTouchLinearLayout contentLayout;
	public TextView titleView;
	public TextView subTitleView;
	public int subFontWeight;
	public VTextUtils.AutoTextChangeRule autoTextRule;

	/**
	 * Multiplies the fill alpha, but only for Button roots whose current text color is -1.
	 */
	public float fillAlpha = 1.0F;
	public boolean isLoadingBtn;
	/**
	 * Read once at construction. drawBackground uses it to mirror the corners and the direction of
	 * the progress fill.
	 */
	public final boolean isRtl = VDisplayUtils.isRtl();


	/**
	 * Fill and text colors of a state button (animType 5), read from the stateButton* attributes.
	 * initStateButton chooses between them using defaultSelected.
	 */
	public int defaultUnselectedFillColor;
	public int selectedFillColorState;
	public int defaultTextColorState;
	public int selectedTextColorState;

	/**
	 * Fraction from 0 to 1 of the download track that is filled; 1 fills the whole track.
	 */
	public float downloadProgress = 1f;
	public int downBgColor;
	public Path downloadBgPath = new Path();
	public Path downloadProgressPath = new Path();
	public final Path downloadPath = new Path();
	public boolean vibrancyEffect;
	public View rootView;
	public String contentDescription;
	public String textTag;
	public String fillTag;
	/**
	 * Width of the download track in pixels. adjustButtonTextSize also uses it as the maximum text
	 * width.
	 */
	public int downloadBgWidth;
	public int maxLines;

	public boolean isFadeEnabled = false;

	/**
	 * 是否自动调整多行文本大小。
	 */
	public boolean autoAdjustMultiLine = false;
	public boolean autoAdjustRow = false;
	public boolean followColorAlpha;
	/**
	 * -1 means no limit. Any other value is a 1-based index into the system font-scale levels read
	 * in adjustFontSizeLimit.
	 */
	public int limitFontSize;

	public boolean enableAnim;
	public boolean isInterceptStateColorComp;
	/**
	 * Base title size in pixels. It is the upper bound for automatic text sizing and is restored
	 * when auto sizing is turned off.
	 */
	public float textSize;
	/**
	 * 1dp that drawBackground subtracts from each stroke corner radius to match the inset outline.
	 */
	public final int inset = VPixelUtils.dp2Px(1.0F);
	public boolean isAuthGoogle;
	/**
	 * Built on the main looper, so messages it handles run on the UI thread.
	 */
	public final LooperMessageHandler mainHandler;

	public VButtonDelegate() {
		new RectF();
		mainHandler = new LooperMessageHandler(this, Looper.getMainLooper(), 4);
	}

	/**
	 * Requires bindView to have run first. The VButton styleable is read in an order where later
	 * values depend on earlier ones: defaultSmallFillet before fillet, fillet before the four
	 * radii, mainColor before the stroke, fill and text colors, drawType before the minimum height
	 * and default text color, and the subtitle before the default text color. The TypedArray is
	 * recycled before the closing steps, which only use fields.
	 */
	public final void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		if (VLogUtils.sIsDebugOn) {
			VLogUtils.d(tag, "initButtonAttr");
		}
		isRom15 = VRomVersionUtils.getMergedRomVersion(context) >= 15;
		autoApplyTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
		// With a global theme active, resources resolve through the isolated button resource map
		// loaded on top of the ROM-version map. Otherwise the ROM-version map is used on its own.
		if (autoApplyTheme) {
			resContext = ResMapManager.byRomVer(context)
					.loadIsolateResourceXml(R.xml.resmap_isolate_button);
		} else {
			resContext = ResMapManager.byRomVer(context);
		}
		// Recomputed with resContext's density, replacing the field initializer's value, because
		// the fillet default below and later comparisons rely on it.
		defaultSmallFillet = dpToPx(resContext, 32.0F);
		isPad = VDeviceUtils.isPad();
		TypedArray typedArray = ResMapManager.obtainTypedArray(resContext, attrs, R.styleable.VButton, defStyleAttr, defStyleRes);
		// The global-theme flag stays on only if the vAutoApplyTheme attribute also allows it;
		// that attribute defaults to true.
		autoApplyTheme = autoApplyTheme & typedArray.getBoolean(R.styleable.VButton_vAutoApplyTheme, true);
		this.isRightIcon = typedArray.getBoolean(R.styleable.VButton_vIsRightIcon, false);
		this.followNightSystemColor = typedArray.getBoolean(R.styleable.VButton_vFollowNightSystemColor, false);
		limitFontSize = typedArray.getInt(R.styleable.VButton_vlimitFontSize, -1);
		pressScaleX = typedArray.getFloat(R.styleable.VButton_scaleX, 0.9F);
		pressScaleY = typedArray.getFloat(R.styleable.VButton_scaleY, 0.9F);
		maxWidth = typedArray.getDimension(R.styleable.VButton_android_maxWidth, -1.0F);
		alpha = typedArray.getFloat(R.styleable.VButton_android_alpha, 1.0F);
		// strokeWidth keeps the attribute's width, which release animates back to. strokeWidthDefault
		// is the animated width that ButtonScaleUpdateListener writes and the stroke is drawn with.
		// Both start from the same attribute, 3dp by default.
		strokeWidthDefault = this.strokeWidth = typedArray.getDimensionPixelSize(R.styleable.VButton_strokeWidth, dpToPx(resContext, 3.0F));
		this.strokeScaleWidth = typedArray.getDimensionPixelSize(R.styleable.VButton_strokeScaleWidth, dpToPx(resContext, 2.0F));
		// fillet and defaultFillet start out equal. When the attribute is absent they are 32dp,
		// which later code treats as an unset fillet.
		defaultFillet = fillet = typedArray.getDimensionPixelSize(R.styleable.VButton_fillet, defaultSmallFillet);
		maxLines = typedArray.getInt(R.styleable.VButton_android_maxLines, 2);
		int subTextColor = R.color.torviria_button_multiline_sub_title_text_color_rom15_0;
		if (subTextColor != 0) {
			this.subTextColor = typedArray.getColor(R.styleable.VButton_vSubTextColor, resContext.getResources().getColor(subTextColor));
		}
		buttonSize = typedArray.getInt(R.styleable.VButton_vButton_size, -1);
		int contentDescription = R.styleable.VButton_android_contentDescription;
		if (typedArray.hasValue(contentDescription)) {
			this.contentDescription = typedArray.getString(contentDescription);
		}
		// These TextView attributes are applied only when a title view already exists. Each one is
		// set only if the attribute is present, so the view otherwise keeps its own defaults.
		if (titleView != null) {
			titleView.setMaxLines(maxLines);
			int singleLine = R.styleable.VButton_android_singleLine;
			if (typedArray.hasValue(singleLine)) {
				this.titleView.setSingleLine(typedArray.getBoolean(singleLine, false));
			}
			int marqueeRepeatLimit = R.styleable.VButton_android_marqueeRepeatLimit;
			if (typedArray.hasValue(marqueeRepeatLimit)) {
				this.titleView.setMarqueeRepeatLimit(typedArray.getInt(marqueeRepeatLimit, -1));
			}
			int focusable = R.styleable.VButton_android_focusable;
			if (typedArray.hasValue(focusable)) {
				this.titleView.setFocusable(typedArray.getBoolean(focusable, false));
			}
			int focusableInTouchMode = R.styleable.VButton_android_focusableInTouchMode;
			if (typedArray.hasValue(focusableInTouchMode)) {
				this.titleView.setFocusableInTouchMode(typedArray.getBoolean(focusableInTouchMode, false));
			}
			int ellipsize = R.styleable.VButton_android_ellipsize;
			if (typedArray.hasValue(ellipsize)) {
				// Maps the ellipsize enum values 1 to 4 to START, MIDDLE, END and MARQUEE; any
				// other value leaves the title unchanged. A marquee scrolls only while its view is
				// selected or focused, which is why MARQUEE also calls setSelected(true).
				switch (typedArray.getInt(ellipsize, 0)) {
					case 1:
						this.titleView.setEllipsize(TextUtils.TruncateAt.START);
						break;
					case 2:
						this.titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
						break;
					case 3:
						this.titleView.setEllipsize(TextUtils.TruncateAt.END);
						break;
					case 4:
						this.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
						this.titleView.setSelected(true);
						break;
				}
			}
		}
		this.drawType = typedArray.getInt(R.styleable.VButton_drawType, this.drawType);
		// Applies only to non-overseas builds. On ROMs below 13, a button still at the 32dp
		// default gets 12dp corners, and also a 40dp minimum height when its minimum is 0 or above
		// 40dp. Otherwise an XL button (buttonSize 4) with no minHeight resource gets a
		// size-specific minimum height.
		if (!VReflectionUtils.isOverSeas()) {
			if (VRomVersionUtils.getMergedRomVersion(resContext) < 13.0f && defaultFillet == defaultSmallFillet) {
				defaultFillet = fillet = dpToPx(resContext, 12.0F);
				if (rootView.getMinimumHeight() > dpToPx(resContext, 40.0F) || rootView.getMinimumHeight() == 0) {
					int minHeight = dpToPx(resContext, 40.0F);
					if (rootView != null) {
						if (rootView instanceof VBaseButton) {
							((VBaseButton) rootView).setMinHeight(minHeight);
						}
						rootView.setMinimumHeight(minHeight);
					}
				}
			} else if (buttonSize == 4 && typedArray.getResourceId(R.styleable.VButton_android_minHeight, 0) == 0) {
				// Chooses the XL minimum-height resource: pad text-only on domestic style 16,
				// other pads, phone text-only (drawType 1), or the default.
				int minHeightResId = R.dimen.torviria_button_xl_min_height_rom13_0;
				if (isPad) {
					if (VRomVersionUtils.isDomesticStyle16(resContext) && drawType == 1) {
						minHeightResId = R.dimen.torviria_button_xl_min_height_4_pad_text;
					} else {
						minHeightResId = R.dimen.torviria_button_xl_min_height_4_pad;
					}
				} else if (drawType == 1) {
					minHeightResId = R.dimen.torviria_button_xl_min_height_text_rom13_0;
				}
				int minHeight = VResUtils.getDimensionPixelSize(resContext, minHeightResId);
				if (rootView != null) {
					if (rootView instanceof VBaseButton) {
						((VBaseButton) rootView).setMinHeight(minHeight);
					}
					rootView.setMinimumHeight(minHeight);
				}
				if (VLogUtils.sIsDebugOn) {
					VLogUtils.d(tag, "minHeightResId:" + minHeightResId + " minHeight:" + VResUtils.px2Dp(rootView.getMinimumHeight()) + " text:" + typedArray.getString(R.styleable.VButton_android_text));
				}
			}
		}
		// Each corner defaults to defaultFillet, which may have just become 12dp. The values are
		// copied into the *Default twins that updateFillet and setSingleFillet compare against.
		this.leftTopRadiusDefault = this.leftTopRadius = typedArray.getDimensionPixelSize(R.styleable.VButton_vLeftTopRadius, defaultFillet);
		this.leftBottomRadiusDefault = this.leftBottomRadius = typedArray.getDimensionPixelSize(R.styleable.VButton_vLeftBottomRadius, defaultFillet);
		this.rightTopRadiusDefault = this.rightTopRadius = typedArray.getDimensionPixelSize(R.styleable.VButton_vRightTopRadius, defaultFillet);
		this.rightBottomRadius = typedArray.getDimensionPixelSize(R.styleable.VButton_vRightBottomRadius, defaultFillet);
		this.defaultRightBottomRadius = this.rightBottomRadius;
		this.strokeColorResId = typedArray.getResourceId(R.styleable.VButton_strokeColor, 0);
		int defaultMainColor;
		// Overseas builds fall back to the fixed stroke color resource as the main color; other
		// builds use the theme's main color.
		if (VReflectionUtils.isOverSeas()) {
			if (drawType == 1) {
				defaultMainColor = resContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0);
			} else {
				defaultMainColor = resContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0);
			}
		} else {
			defaultMainColor = VThemeIconUtils.getThemeMainColor(resContext);
		}
		// Under a global theme, mainColor is the stroke color resource. Otherwise it is the
		// theme's button main-color entry, falling back to defaultMainColor.
		if (autoApplyTheme) {
			this.mainColor = resContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0);
		} else {
			this.mainColor = VThemeIconUtils.getThemeColor(resContext, "torviria.button.main_color", defaultMainColor);
		}
		// Under a global theme, the stroke ignores the XML strokeColor and follows mainColor.
		// Stroke and fill both fall back to mainColor, and refreshNightModeColor later relies on
		// that to spot colors that were never customized.
		this.strokeColor = !autoApplyTheme ? typedArray.getColor(R.styleable.VButton_strokeColor, this.mainColor) : this.mainColor;
		this.currentStrokeColor = this.strokeColor;
		this.fillColor = typedArray.getColor(R.styleable.VButton_fillColor, this.mainColor);
		this.currentFillColor = this.fillColor;
		// Under a global theme, only the gray, translucent-blue and blue fill resources are kept;
		// any other fill is replaced by mainColor.
		if (autoApplyTheme && this.fillColor != resContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0)
				&& this.currentFillColor != resContext.getResources().getColor(R.color.torviria_button_fill_alpha_blue_color_rom13_0)
				&& this.currentFillColor != resContext.getResources().getColor(R.color.torviria_button_fill_blue_color_rom13_0)) {
			this.currentFillColor = this.fillColor = this.mainColor;
		}
		this.fillColorResId = typedArray.getResourceId(R.styleable.VButton_fillColor, 0);
		this.enableAnim = typedArray.getBoolean(R.styleable.VButton_enableAnim, true);
		int defaultFontWeight = VResUtils.getInteger(resContext, R.integer.torviria_button_text_font_rom13_0);
		int defaultSubTextFontWeight = VResUtils.getInteger(resContext, R.integer.torviria_button_sub_text_font_rom13_0);
		int fontWeight = typedArray.getInteger(R.styleable.VButton_fontWeight, defaultFontWeight);
		VTextWeightUtils.setTextWeightCustom(this.titleView, fontWeight);
		this.subFontWeight = typedArray.getInteger(R.styleable.VButton_subFontWeight, defaultSubTextFontWeight);
		this.iconMargin = typedArray.getDimensionPixelSize(R.styleable.VButton_vbuttonIconMargin, dpToPx(resContext, 8.0F));
		this.iconSize = typedArray.getDimensionPixelSize(R.styleable.VButton_iconSize, -1);
		int textSize = R.styleable.VButton_android_textSize;
		// Falls back to 16 pixels, because getDimensionPixelSize takes its default in pixels, not
		// sp.
		this.textSize = typedArray.getDimensionPixelSize(textSize, 16);
		// On pads, the gray fill is swapped for the pad gray. The text size and vertical padding
		// are then re-read from the same resource ids through the device-type resources, and the
		// padding changes only when both the top and bottom ids resolve.
		if (isPad) {
			if (this.fillColor == VResUtils.getColor(resContext, R.color.torviria_button_fill_gray_color_rom13_0)) {
				this.currentFillColor = this.fillColor = VResUtils.getColor(resContext, R.color.torviria_button_fill_gray_color_4_pad);
			}
			ContextBridge deviceContext = ResMapManager.byDeviceType(context);
			int textSizeResId = typedArray.getResourceId(textSize, 0);
			if (textSizeResId != 0) {
				this.textSize = VResUtils.getDimensionPixelSize(deviceContext, textSizeResId);
			}
			int paddingTopResId = typedArray.getResourceId(R.styleable.VButton_android_paddingTop, 0);
			int paddingTop = -1;
			if (paddingTopResId != 0) {
				paddingTop = VResUtils.getDimensionPixelSize(deviceContext, paddingTopResId);
			}
			int paddingBottomResId = typedArray.getResourceId(R.styleable.VButton_android_paddingBottom, 0);
			int paddingBottom = -1;
			if (paddingBottomResId != 0) {
				paddingBottom = VResUtils.getDimensionPixelSize(deviceContext, paddingBottomResId);
			}
			if (rootView != null && paddingTop != -1 && paddingBottom != -1) {
				rootView.setPaddingRelative(rootView.getPaddingStart(), paddingTop, rootView.getPaddingEnd(), paddingBottom);
			}
			if (VLogUtils.sIsDebugOn) {
				VLogUtils.i(tag, "textSizeResId:" + textSizeResId + " mDefaultSize:" + VResUtils.px2Sp(resContext, (int) this.textSize) + " paddingTopResId:" + paddingTopResId + " paddingTop: " + VResUtils.px2Dp(paddingTop) +
						" paddingBottomResId:" + paddingBottomResId + " paddingBottom: " + VResUtils.px2Dp(paddingBottom) + " text:" + typedArray.getString(R.styleable.VButton_android_text));
			}
		}
		// Set in pixels, so the textSize field remains the only source for later size changes.
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
		this.titleView.setIncludeFontPadding(typedArray.getBoolean(R.styleable.VButton_android_includeFontPadding, true));
		// Chinese-language locales always drop font padding, overriding the includeFontPadding
		// attribute.
		if (TextUtils.equals(resContext.getResources().getConfiguration().locale.getLanguage(), "zh")) {
			this.titleView.setIncludeFontPadding(false);
		}
		// Domestic ROMs below 14 with a drawType other than text-only default animType to 1, but
		// only at version 13.5 or lower. Between 13.5 and 14, animType keeps the field's initial
		// 0. Every other case defaults to 2. The value 5 selects state-button behavior throughout
		// this class.
		if (!(VRomVersionUtils.getMergedRomVersion(resContext) >= 14.0f) && drawType != 1 && !VReflectionUtils.isOverSeas()) {
			if (VRomVersionUtils.getMergedRomVersion(resContext) <= 13.5f && drawType != 1) {
				animType = typedArray.getInt(R.styleable.VButton_vButtonAnimType, 1);
			}
		} else {
			animType = typedArray.getInt(R.styleable.VButton_vButtonAnimType, 2);
		}
		int icon = R.styleable.VButton_icon;
		this.iconResId = typedArray.getResourceId(icon, 0);
		// A layout resource is inflated as a custom icon view, and any other resource type is
		// loaded as a drawable. If the lookup or inflation throws, the code falls back to loading
		// the drawable.
		if (iconResId != 0) {
			try {
				if (!"layout".equals(resContext.getResources().getResourceTypeName(iconResId))) {
					setIconDrawable(typedArray.getDrawable(icon));
				} else {
					setCustomIconView(LayoutInflater.from(resContext).inflate(iconResId, null, false));
				}
			} catch (Exception exception) {
				if (VLogUtils.sIsDebugOn) {
					VLogUtils.e(tag, "setCustomIconView error " + resContext.getResources().getResourceName(iconResId), exception);
				}
				setIconDrawable(typedArray.getDrawable(R.styleable.VButton_icon));
			}
		}
		this.autoAdjustMultiLine = typedArray.getBoolean(R.styleable.VButton_vIsAutoAdjustMultiLine, true);
		this.autoAdjustRow = typedArray.getBoolean(R.styleable.VButton_vIsAutoAdjustRow, false);
		isDialogButton = typedArray.getBoolean(R.styleable.VButton_isDialogButton, false);
		// Dialog buttons get 1dp of extra bottom padding on the title. setText and setSubText also
		// skip automatic sizing for them.
		if (isDialogButton) {
			int start = titleView.getPaddingLeft();
			int top = titleView.getPaddingTop();
			int end = titleView.getPaddingRight();
			int bottom = titleView.getPaddingBottom();
			titleView.setPadding(start, top, end, bottom + dpToPx(resContext, 1.0F));
		}
		// Text and subtext are applied here, before the colors, because the default text color
		// below depends on whether a visible subtitle exists.
		setText(typedArray.getString(R.styleable.VButton_android_text));
		setSubText(typedArray.getString(R.styleable.VButton_vSubText));
		this.textColorResId = typedArray.getResourceId(R.styleable.VButton_android_textColor, 0);
		int defaultTextColor;
		// The default text color is the stroke color for text-only buttons and the gray-fill text
		// color otherwise. It becomes the multiline main-title color when a visible subtitle
		// exists and no textColor resource is set. Dialog buttons fall back to mainColor instead.
		if (drawType == 1) {
			defaultTextColor = resContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0);
		} else {
			defaultTextColor = resContext.getResources().getColor(R.color.torviria_button_fill_gray_text_color_rom13_0);
		}
		if (subTitleView != null && subTitleView.getVisibility() == View.VISIBLE && textColorResId == 0) {
			defaultTextColor = VResUtils.getColor(resContext, R.color.torviria_button_multiline_main_title_text_color_rom15_0);
		}
		this.textColor = typedArray.getColor(R.styleable.VButton_android_textColor, VThemeIconUtils.getThemeColor(resContext, "torviria.button.text_color", isDialogButton ? mainColor : defaultTextColor));
		this.currentTextColor = this.textColor;
		// Under a global theme, any text color other than the three known fill text colors is
		// reset to defaultTextColor.
		if (autoApplyTheme && this.textColor != resContext.getResources().getColor(R.color.torviria_button_fill_blue_text_color_rom13_0)
				&& this.textColor != resContext.getResources().getColor(R.color.torviria_button_fill_alpha_blue_text_color_rom13_0)
				&& this.textColor != resContext.getResources().getColor(R.color.torviria_button_fill_gray_text_color_rom13_0)) {
			this.currentTextColor = this.textColor = defaultTextColor;
		}
		setTextColor(this.textColor);
		// State-button defaults: the unselected fill is the current fill, the selected fill is 0,
		// the unselected text color is textColor, and the selected text color is mainColor.
		this.defaultUnselectedFillColor = typedArray.getColor(R.styleable.VButton_stateButtonDefaultColor, this.currentFillColor);
		defaultFillColor = defaultUnselectedFillColor;
		selectedFillColorState = selectedFillColor = typedArray.getColor(R.styleable.VButton_stateButtonSelectedColor, 0);
		defaultTextColorState = this.defaultTextColor = typedArray.getColor(R.styleable.VButton_stateButtonDefaultTextColor, this.textColor);
		selectedTextColorState = selectedTextColor = typedArray.getColor(R.styleable.VButton_stateButtonSelectedTextColor, this.mainColor);
		// A state button starts from its unselected colors. initStateButton below switches to the
		// selected pair when defaultSelected is set.
		if (animType == 5) {
			this.currentFillColor = this.fillColor = defaultFillColor;
			this.textColor = this.currentTextColor = defaultTextColorState;
			setTextColor(textColor);
			setFillColor(fillColor);
		}
		int defaultDownBgColor = resContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0);
		downBgColor = typedArray.getColor(R.styleable.VButton_vDownBgColor, defaultDownBgColor);
		if (VLogUtils.sIsDebugOn) {
			VLogUtils.d(tag,
					titleView.getText() + "======mDefaultLeftTopRadius: " + leftTopRadiusDefault + " mSubTitleColor: " + Integer.toHexString(this.subTextColor) + " mTextColor:" + Integer.toHexString(this.currentTextColor) +
							"padding start:" + VResUtils.px2Dp(rootView.getPaddingStart()) + " padding top:" + VResUtils.px2Dp(rootView.getPaddingTop()) + " padding end:" + VResUtils.px2Dp(rootView.getPaddingEnd()) +
							" padding bottom:" + VResUtils.px2Dp(rootView.getPaddingBottom()) + " minHeight:" + VResUtils.px2Dp(rootView.getMinimumHeight()) + " fill color:" + Integer.toHexString(fillColor) + " density:" + Resources.getSystem().getDisplayMetrics().density +
							" weight:" + typedArray.getInteger(R.styleable.VButton_fontWeight, defaultFontWeight) + " textSize:" + VResUtils.px2Sp(resContext, (int) this.textSize) + " fillColor:" + Integer.toHexString(fillColor));
		}
		followColor = typedArray.getBoolean(R.styleable.VButton_followColor, VThemeIconUtils.getFollowSystemColor());
		followFillet = typedArray.getBoolean(R.styleable.VButton_followFillet, VThemeIconUtils.getFollowSystemFillet());
		followColorAlpha = typedArray.getBoolean(R.styleable.VButton_vfollowColorAlpha, true);
		rootView.setEnabled(typedArray.getBoolean(R.styleable.VButton_android_enabled, true));
		this.defaultSelected = typedArray.getBoolean(R.styleable.VButton_stateButtonDefaultSelected, false);
		this.multipleAccess = typedArray.getBoolean(R.styleable.VButton_stateButtonMultipleAccess, false);
		this.isInterceptFastClick = typedArray.getBoolean(R.styleable.VButton_isInterceptFastClick, false);
		this.isInterceptStateColorComp = typedArray.getBoolean(R.styleable.VButton_isInterceptStateColorComp, false);
		isCoverCN = typedArray.getBoolean(R.styleable.VButton_vIsCoverCN, false);
		gravity = typedArray.getInt(R.styleable.VButton_android_gravity, -1);
		isLoadingBtn = typedArray.getBoolean(R.styleable.VButton_vIsLoadingBtn, false);
		vibrancyEffect = typedArray.getBoolean(R.styleable.VButton_vIsOpenVibrancyEffect, false);
		typedArray.getInteger(R.styleable.VButton_vOverSeaFillAlpha, -1);
		// Recycled here because everything after this point reads only fields.
		typedArray.recycle();
		// Layouts skip drawing by default. This call is needed so that drawBackground, called from
		// the view's draw, actually runs.
		rootView.setWillNotDraw(false);
		initStateButton();
		setupTouchAndFocus(isCoverCN);
		// Moves the icon after the content. After bindView, the first two children are iconView
		// and the content layout that holds the title. Both are removed from index 0, then
		// re-added in reverse order.
		if (isRightIcon && rootView instanceof LinearLayout) {
			View iconView = ((LinearLayout) rootView).getChildAt(0);
			View titleView = ((LinearLayout) rootView).getChildAt(1);
			((LinearLayout) rootView).removeViewAt(0);
			((LinearLayout) rootView).removeViewAt(0);
			((LinearLayout) rootView).addView(titleView, 0);
			((LinearLayout) rootView).addView(iconView, 1);
		}
		if (gravity != -1 && rootView instanceof LinearLayout) {
			((LinearLayout) rootView).setGravity(gravity);
		}
		// Posted to the view's message queue, so it runs on the UI thread after the current work
		// finishes.
		rootView.post(new ActionRunnable(this, 4));
	}

	/**
	 * For a LinearLayout root, builds a horizontal row: a hidden iconView, then a vertical content
	 * layout holding the hidden title, with the subtitle added later by updateSubTextView. Each
	 * child is created only if it is absent, so calling this again adds no duplicates. A Button
	 * root becomes its own title view. This method must run before initAttrs.
	 */
	public final void bindView(View rootView) {
		this.rootView = rootView;
		if (rootView instanceof LinearLayout) {
			((LinearLayout) rootView).setOrientation(LinearLayout.HORIZONTAL);
			((LinearLayout) this.rootView).setGravity(Gravity.CENTER);
			if (iconView == null) {
				iconView = new ImageView(((LinearLayout) this.rootView).getContext());
				iconView.setId(R.id.vbutton_icon);
				iconView.setVisibility(View.GONE);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				try {
					if (iconView != null) {
						((LinearLayout) this.rootView).addView(iconView, layoutParams);
					}
				} catch (Exception e) {
					VLogUtils.d(tag, "mIconView init error:" + e.toString());
				}
			}
			if (contentLayout == null) {
				contentLayout = new NoTouchLinearLayout(((LinearLayout) this.rootView).getContext());
				contentLayout.setOrientation(LinearLayout.VERTICAL);
				contentLayout.setGravity(Gravity.CENTER);
				contentLayout.setClickable(true);
				contentLayout.setFocusable(false);
				contentLayout.setFocusableInTouchMode(false);
				contentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				((LinearLayout) this.rootView).addView(contentLayout, layoutParams);
			}
			if (titleView == null) {
				// Overseas builds with isAuthGoogle set get a NoTouchTextView title made
				// clickable; all others get a plain TextView.
				if (VReflectionUtils.isOverSeas() && isAuthGoogle) {
					titleView = new NoTouchTextView(((LinearLayout) this.rootView).getContext());
					titleView.setClickable(true);
					if (VLogUtils.sIsDebugOn) {
						VLogUtils.d(tag, "vIsAuthGoogle");
					}
				} else {
					titleView = new TextView(((LinearLayout) this.rootView).getContext());
				}
				// Starts at two lines with an end ellipsis. initAttrs later sets maxLines from the
				// attribute.
				titleView.setMaxLines(2);
				titleView.setEllipsize(TextUtils.TruncateAt.END);
				titleView.setId(R.id.vbutton_title);
				titleView.setVisibility(View.GONE);
				titleView.setGravity(Gravity.CENTER);
				titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				contentLayout.addView(titleView, layoutParams);
			}
		} else if (rootView instanceof Button) {
			titleView = (Button) rootView;
		}
		// This cast requires the delegate to be a ButtonAlphaView; any other subclass throws
		// here.
		VButtonDelegate delegate = (ButtonAlphaView) this;
		delegate.rootView.setAccessibilityDelegate(new AccessibilityRoleDelegate(delegate, 2));
	}

	/**
	 * Acts only when the value changes. For a state button that is animating, running color
	 * animators are ended first. end() jumps them to their final values and notifies their
	 * listeners before updateFillet reapplies the system colors.
	 */
	public final void setFollowColor(boolean follow) {
		if (followColor != follow) {
			followColor = follow;
			if (animType == 5 && isAnimating2) {
				if (fillColorAnimator != null && fillColorAnimator.isRunning()) {
					fillColorAnimator.end();
				}
				if (textColorAnimator != null && textColorAnimator.isRunning()) {
					textColorAnimator.end();
				}
			}
			updateFillet();
		}
	}

	/**
	 * alpha is a percentage that scales the color's own alpha, leaving RGB unchanged. It is first
	 * rounded to a 0–255 step. For an opaque color, 10 gives round(25.5)=26 and then
	 * round(255*26/255)=26; 30 gives 77. For a color at alpha 128, 10 gives round(128*26/255)=13.
	 */
	public static int blendAlpha(int color, int alpha) {
		int roundedAlpha = (int) Math.round((double) alpha * 2.55);
		double alphaFactor = (double) roundedAlpha / 255.0;
		int blendedAlpha = (int) Math.round((double) Color.alpha(color) * alphaFactor);
		return Color.argb(blendedAlpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * Multiplies dp by the context's density and rounds. For example, 3dp at density 2.75 gives
	 * round(8.25)=8.
	 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	/**
	 * Returns true only when accessibility is enabled and touch exploration is on. A missing
	 * service returns false.
	 */
	public static boolean isTouchExplorationEnabled(ContextBridge bridge) {
		AccessibilityManager manager = (AccessibilityManager) bridge.getSystemService(Context.ACCESSIBILITY_SERVICE);
		return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
	}

	/**
	 * If the id matches the current one, the image is just reloaded; refreshNightModeColor relies
	 * on this to pick up theme resources. A new id of -1 hides the icon and leaves iconResId
	 * unchanged. Any other id is shown, and a layout resource also replaces the icon with an
	 * inflated custom view. Does nothing without an iconView.
	 */
	public final void setIconRes(int iconRes) {
		if (iconRes == iconResId) {
			if (iconView != null) {
				iconView.setImageResource(iconRes);
			}
		} else {
			if (iconView != null) {
				if (iconRes == -1) {
					iconView.setVisibility(View.GONE);
				} else {
					iconResId = iconRes;
					iconView.setVisibility(View.VISIBLE);
					iconView.setImageResource(iconResId);
					if ("layout".equals(resContext.getResources().getResourceTypeName(iconResId))) {
						setCustomIconView(LayoutInflater.from(resContext).inflate(iconResId, null, false));
					}
				}
				updateIconLayout();
			}
		}
	}

	/**
	 * Null hides the icon. In both cases the margins are recomputed. Does nothing for Button
	 * roots, which have no iconView.
	 */
	public final void setIconDrawable(Drawable drawable) {
		if (iconView != null) {
			if (drawable == null) {
				iconView.setVisibility(View.GONE);
			} else {
				iconView.setVisibility(View.VISIBLE);
				iconView.setImageDrawable(drawable);
			}
			updateIconLayout();
		}
	}

	/**
	 * State buttons only. Turns the title into a single-line marquee that repeats three times,
	 * with faded edges. Focusability is enabled because a marquee scrolls only while its view is
	 * focused or selected.
	 */
	public final void setMarqueeEnabled() {
		if (animType == 5 && titleView != null) {
			titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			titleView.setMarqueeRepeatLimit(3);
			titleView.setFocusable(true);
			titleView.setSingleLine(true);
			titleView.setFocusableInTouchMode(true);
			titleView.setHorizontalFadingEdgeEnabled(true);
			titleView.setFadingEdgeLength(resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_fading_edge_length_rom15_0));
		}
	}

	/**
	 * Replaces every radius whose XML default equals defaultFillet with currentDefault and leaves
	 * other corners alone. Because it compares against the *Default fields and not the current
	 * values, repeated calls give the same result and callers can chain several sizes. For
	 * example, with all defaults at 32dp, (32dp, 45dp) sets fillet and all four corners to 45dp,
	 * and a following (24dp, 34dp) call changes nothing.
	 */
	public final void setSingleFillet(int defaultFillet, int currentDefault) {
		if (this.defaultFillet == defaultFillet) {
			fillet = currentDefault;
		}
		if (leftTopRadiusDefault == defaultFillet) {
			leftTopRadius = currentDefault;
		}
		if (leftBottomRadiusDefault == defaultFillet) {
			leftBottomRadius = currentDefault;
		}
		if (rightTopRadiusDefault == defaultFillet) {
			rightTopRadius = currentDefault;
		}
		if (defaultRightBottomRadius == defaultFillet) {
			rightBottomRadius = currentDefault;
		}
		if (VLogUtils.sIsDebugOn) {
			VLogUtils.d(tag, titleView.getText() + " setSingleFillet mLeftTopRadius=" + leftTopRadius + ",mLeftBottomRadius=" + leftBottomRadius + ",mRightTopRadius=" + rightTopRadius + ",mRightBottomRadius=" + rightBottomRadius + ",defaultFillet=" + defaultFillet + ",currentDefault=" + currentDefault);
		}
	}

	/**
	 * Only a changed color updates both fill fields and redraws. animateColors drives this setter
	 * each frame through the FillColor property.
	 */
	public final void setFillColor(int fillColor) {
		if (this.fillColor != fillColor) {
			this.fillColor = fillColor;
			this.currentFillColor = fillColor;
			rootView.invalidate();
		}
	}

	/**
	 * Only stores the size. SP is converted to pixels, and any other unit is taken as pixels. The
	 * title is not resized here; adjustButtonTextSize and setAutoAdjustMultiLine read the value
	 * later.
	 */
	public final void setTextSize(float size, int unit) {
		if (unit == TypedValue.COMPLEX_UNIT_SP) {
			this.textSize = VPixelUtils.sp2px(resContext, size);
		} else {
			this.textSize = size;
		}
	}

	/**
	 * Like setFillColor, only a changed color updates both stroke fields and redraws.
	 */
	public final void setStrokeColor(int strokeColor) {
		if (this.strokeColor != strokeColor) {
			this.strokeColor = strokeColor;
			this.currentStrokeColor = strokeColor;
			rootView.invalidate();
		}
	}

	/**
	 * Always applies, even when the color is unchanged. It is also the TextColor property setter
	 * that animateColors drives each frame.
	 */
	public final void setTextColor(int textColor) {
		this.textColor = textColor;
		currentTextColor = textColor;
		setViewTextColor(titleView, textColor);
	}

	/**
	 * Sets all four radii and their defaults to one value, which discards per-corner XML radii. A
	 * later updateFillet starts from this value.
	 */
	public final void setFillet(int fillet) {
		if (this.fillet != fillet) {
			this.fillet = fillet;
			this.rightBottomRadius = fillet;
			this.leftBottomRadius = fillet;
			this.rightTopRadius = fillet;
			this.leftTopRadius = fillet;
			this.defaultFillet = fillet;
			this.leftBottomRadiusDefault = fillet;
			this.leftTopRadiusDefault = fillet;
			this.rightTopRadiusDefault = fillet;
			this.defaultRightBottomRadius = fillet;
			rootView.invalidate();
		}
	}

	/**
	 * updateSubTextView runs first so that a LinearLayout root gets its subtitle created for
	 * non-empty text; empty text creates nothing. Null hides an existing subtitle and stops.
	 * Otherwise the subtitle gets its text, color, optional auto sizing and font weight.
	 */
	public final void setSubText(CharSequence subText) {
		this.subText = subText;
		updateSubTextView();
		if (rootView instanceof LinearLayout && subTitleView != null) {
			subTitleView.setVisibility(subText == null ? View.GONE : View.VISIBLE);
			if (subText == null) {
				return;
			}
		}
		if (subTitleView != null) {
			subTitleView.setText(subText);
			subTitleView.setTextColor(subTextColor);
			if (autoAdjustMultiLine && !isDialogButton) {
				adjustSubTextSize();
			}
			int fontWeight = subFontWeight;
			updateSubTextView();
			if (subTitleView != null) {
				VTextWeightUtils.setTextWeightCustom(subTitleView, fontWeight);
			}
		}
	}

	/**
	 * On a LinearLayout root, null hides the title and returns without clearing the old text. A
	 * Button root always gets setText, including with null. Icon margins are recomputed because
	 * the title's visibility may have changed.
	 */
	public final void setText(CharSequence text) {
		if (rootView instanceof LinearLayout) {
			titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
			if (text == null) {
				return;
			}
		}
		titleView.setText(text);
		if (autoAdjustMultiLine && !isDialogButton) {
			adjustButtonTextSize();
		}
		updateIconLayout();
	}

	/**
	 * VBaseButton views go through their c method; every other TextView uses setTextColor.
	 */
	public static void setViewTextColor(TextView view, int color) {
		if (view instanceof VBaseButton) {
			((VBaseButton)view).c(color);
		} else {
			view.setTextColor(color);
		}
	}

	public static void setViewTextColorList(TextView view, ColorStateList colors) {
		if (view instanceof VBaseButton) {
			((VBaseButton)view).d(colors);
		} else {
			view.setTextColor(colors);
		}
	}

	/**
	 * When isInterceptFastClick is false, a call within 250ms of the last accepted call is
	 * dropped. For example, with the last call at 1000, a call at 1200 returns early, while a call
	 * at 1300 goes ahead and becomes the new timestamp. Math.abs also rejects calls when the clock
	 * has moved backwards by 250ms or less.
	 */
	public final void animateColors(int startFillColor, int endFillColor, int startTextColor, int endTextColor) {
		if (!isInterceptFastClick) {
			long systemCurrentTime = System.currentTimeMillis();
			if (Math.abs(systemCurrentTime - this.lastClickTimeMillis) <= 250L) {
				if (VLogUtils.sIsDebugOn) {
					VLogUtils.d(tag, "stateButtonClickAnim isFastClick");
				}
				return;
			}
			this.lastClickTimeMillis = systemCurrentTime;
		}

		// Each color animates only if its start value equals the current one: fill is compared
		// with fillColor and text with currentTextColor. isInterceptStateColorComp skips this
		// check. Both animators run for 200ms with an ArgbEvaluator so that channels blend, and
		// ButtonSelectionAnimListener receives the end color with 0 for fill and 1 for text.
		if (startFillColor == fillColor || isInterceptStateColorComp) {
			fillColorAnimator = ObjectAnimator.ofInt(this, "FillColor", startFillColor, endFillColor);
			fillColorAnimator.setDuration(200L);
			fillColorAnimator.setInterpolator(pressInterpolator);
			fillColorAnimator.setEvaluator(new ArgbEvaluator());
			fillColorAnimator.addListener(new ButtonSelectionAnimListener(this, endFillColor, 0));
			fillColorAnimator.start();
			isAnimating2 = true;
		}
		if (this.currentTextColor == startTextColor || isInterceptStateColorComp) {
			textColorAnimator = ObjectAnimator.ofInt(this, "TextColor", startTextColor, endTextColor);
			textColorAnimator.setDuration(200L);
			textColorAnimator.setInterpolator(pressInterpolator);
			textColorAnimator.setEvaluator(new ArgbEvaluator());
			textColorAnimator.addListener(new ButtonSelectionAnimListener(this, endTextColor, 1));
			textColorAnimator.start();
			isAnimating2 = true;
		}
	}

	/**
	 * Stores r as strokeColor. Returns r when g is visible and is not the gray fill resource. r is
	 * cut to 10% alpha when g is also translucent, is not the stroke resource, and
	 * followColorAlpha is on. A transparent or gray g returns b.
	 */
	public final int pickFillColor(int r, int g, int b) {
		strokeColor = r;

		if (Color.alpha(g) != 0
				&& g != resContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0)
				&& g != resContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0)) {
			if (g != resContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0)
					&& Color.alpha(g) != 255 && followColorAlpha) {
				r = blendAlpha(r, 10);
			}
			return r;
		}

		return b;
	}

	/**
	 * A transparent ifColor is returned unchanged. The gray fill, the state fill or the parsed
	 * literal color maps to palette entry 12, or to entry 5 at 4% for state buttons. Other
	 * translucent colors, except the stroke resource, map to entry 2 at 10% when followColorAlpha
	 * is on. Everything else maps to entry 2. For state buttons, the one matched value of entry 2
	 * is used at 30% instead.
	 */
	public final int resolveFillColorByTheme(int ifColor, int[] textColorArray) {
		int resultColor = ifColor;

		if (Color.alpha(ifColor) != 0) {
			if (ifColor == resContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0) ||
					ifColor == resContext.getResources().getColor(R.color.torviria_button_state_fill_color_rom14_0) ||
					ifColor == Color.parseColor("#1FFFFFFF")) {
				if (animType == 5) {
					resultColor = blendAlpha(textColorArray[5], 4);
				} else {
					resultColor = textColorArray[12];
				}
			} else if (ifColor != resContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0)
					&& (Color.alpha(ifColor) != 255) && followColorAlpha) {
				if (animType == 5 && textColorArray[2] == -12304834) {
					resultColor = blendAlpha(textColorArray[2], 30);
				} else {
					resultColor = blendAlpha(textColorArray[2], 10);
				}
			} else if (animType == 5 && textColorArray[2] == -12304834) {
				resultColor = blendAlpha(textColorArray[2], 30);
			} else {
				resultColor = textColorArray[2];
			}
		}

		return resultColor;
	}

	/**
	 * A transparent ifColor is returned unchanged. Gray, state or literal fills map to palette
	 * entry 12 at 12%. Translucent colors that are none of the stroke colors or their night
	 * variants, with followColorAlpha on, take entry 1 at 20% (30% for state buttons) on a dark
	 * palette, or entry 2 at 20% laid over white. All remaining colors take entry 1, used at 30%
	 * for state buttons on a dark palette.
	 */
	public final int resolveStrokeColorByTheme(int ifColor, int[] textColorArray) {
		int resultColor = ifColor;

		if (Color.alpha(ifColor) != 0) {
			if (ifColor == resContext.getResources().getColor(R.color.torviria_button_fill_gray_color_rom13_0) ||
					ifColor == resContext.getResources().getColor(R.color.torviria_button_state_fill_color_rom14_0) ||
					ifColor == Color.parseColor("#1FFFFFFF")) {
				resultColor = blendAlpha(textColorArray[12], 12);
			} else if (ifColor != resContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0) &&
					ifColor != VThemeIconUtils.changeToNightModeColor(resContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0)) &&
					ifColor != VThemeIconUtils.changeToNightModeColor(Color.parseColor("#579CF8")) &&
					(Color.alpha(ifColor) != 255) && followColorAlpha) {
				if (VThemeIconUtils.isBlackSystemColor(textColorArray)) {
					if (animType == 5) {
						resultColor = blendAlpha(textColorArray[1], 30);
					} else {
						resultColor = blendAlpha(textColorArray[1], 20);
					}
				} else {
					resultColor = VThemeIconUtils.overlayColorWhite(blendAlpha(textColorArray[2], 20));
				}
			} else if (animType == 5 && VThemeIconUtils.isBlackSystemColor(textColorArray)) {
				resultColor = blendAlpha(textColorArray[1], 30);
			} else {
				resultColor = textColorArray[1];
			}
		}

		return resultColor;
	}

	/**
	 * Acts only when the button shows a fill (non-zero alpha and not text-only) or textColorArray
	 * differs from defaultTextColor. ifColor2's alpha is dropped before it is compared with the
	 * three literal colors, so a translucent white still counts as white.
	 */
	public final int resolveTextColor(int ifColor, int ifColor2, int textColorArray) {
		int resultColor = textColorArray;

		if (Color.alpha(currentFillColor) != 0 && drawType != 1 || resultColor != this.defaultTextColor) {
			if (Color.rgb(Color.red(ifColor2), Color.green(ifColor2), Color.blue(ifColor2)) != Color.parseColor("#ffffff") &&
					Color.rgb(Color.red(ifColor2), Color.green(ifColor2), Color.blue(ifColor2)) != Color.parseColor("#333333") &&
					Color.rgb(Color.red(ifColor2), Color.green(ifColor2), Color.blue(ifColor2)) != Color.parseColor("#000000")) {
				resultColor = ifColor;  // 如果ifColor2不是这三种颜色之一，则取ifColor
				setViewTextColor(this.titleView, resultColor);
			} else {
				resultColor = textColorArray;  // 认为ifColor2是白色、暗黑色或黑色，那么取textColorArray
			}
		}

		return resultColor;
	}

	/**
	 * This early return is the negation of resolveTextColor's guard: an unfilled or text-only
	 * button whose color is still defaultTextColor keeps that color.
	 */
	public final int resolveStateColor(int ifColor, int textColorArray, int[] buttonTextColorArray) {
		int resultColor = textColorArray;

		if (!(Color.alpha(currentFillColor) != 0 && drawType != 1) && resultColor == this.defaultTextColor) return resultColor;

		if (Color.rgb(Color.red(ifColor), Color.green(ifColor), Color.blue(ifColor)) == Color.parseColor("#ffffff") ||
				Color.rgb(Color.red(ifColor), Color.green(ifColor), Color.blue(ifColor)) == Color.parseColor("#333333") ||
				Color.rgb(Color.red(ifColor), Color.green(ifColor), Color.blue(ifColor)) == Color.parseColor("#000000")) {
			resultColor = textColorArray;  // ifColor是这三种颜色之一时取textColorArray
		} else {
			resultColor = buttonTextColorArray[2];  // 否则取buttonTextColorArray[2]
		}

		return resultColor;
	}

	/**
	 * Uses the same guard as resolveTextColor, and alpha is again ignored when comparing colors.
	 * The else-if branch picks palette entry 1 only when both ifColor and defaultValue are white
	 * and the palette is dark. Otherwise textColorArray is returned.
	 */
	public final int resolveStrokeColor(int[] colorArray, int ifColor, int textColorArray, int defaultValue) {
		int resultColor = textColorArray;

		if ((Color.alpha(currentFillColor) != 0 && drawType != 1) || resultColor != this.defaultTextColor) {
			if (Color.rgb(Color.red(ifColor), Color.green(ifColor), Color.blue(ifColor)) != Color.parseColor("#ffffff") &&
					Color.rgb(Color.red(ifColor), Color.green(ifColor), Color.blue(ifColor)) != Color.parseColor("#333333") &&
					Color.rgb(Color.red(ifColor), Color.green(ifColor), Color.blue(ifColor)) != Color.parseColor("#000000")) {
				if (VThemeIconUtils.isBlackSystemColor(colorArray)) {
					resultColor = colorArray[1];  // 暗色系统色时取colorArray[1]
				} else {
					resultColor = VThemeIconUtils.overlayColorWhite(colorArray[2]);  // 否则将colorArray[2]与白色叠加
				}
			} else if (Color.rgb(Color.red(ifColor), Color.green(ifColor), Color.blue(ifColor)) == Color.parseColor("#ffffff") &&
					Color.rgb(Color.red(defaultValue), Color.green(defaultValue), Color.blue(defaultValue)) == Color.parseColor("#ffffff") &&
					Color.rgb(Color.red(ifColor), Color.green(ifColor), Color.blue(ifColor)) != Color.parseColor("#000000") &&
					VThemeIconUtils.isBlackSystemColor(colorArray)) {
				resultColor = colorArray[1];  // ifColor和defaultValue都是白色且为暗色系统色时取colorArray[1]
			}
		}

		return resultColor;
	}

	/**
	 * First passes the current color mode to the theme helper, which applies system colors through
	 * ButtonSystemColorListener. If followFillet is set, the system fillet level is then mapped to
	 * radii. Whether or not it is set, rootView redraws at the end.
	 */
	public final void updateFillet() {
		int themeMode;
		if (VLogUtils.sIsDebugOn) {
			VLogUtils.d(tag, "mFollowColor=" + followColor + ",getFollowSystemColor=" + VThemeIconUtils.getFollowSystemColor() + ",mFollowNightSystemColor=" + followNightSystemColor);
		}
		themeMode = VThemeIconUtils.getSystemColorMode();
		VThemeIconUtils.getSystemFilletLevel();
		VThemeIconUtils.setSystemColorOS4(resContext, followColor, new ButtonSystemColorListener(this, themeMode), followNightSystemColor ? 1 : 0);
		int filletLevel = VThemeIconUtils.getSystemFilletLevel();
		if (VLogUtils.sIsDebugOn) {
			VLogUtils.d(tag, titleView.getText() + " updateFillet mDefaultFillet=" + defaultFillet + ",dp2Px(mContext,32)=" + defaultSmallFillet + ",level=" + filletLevel + ",mFollowFillet=" + followFillet);
		}
		if (followFillet) {
			if (!VRomVersionUtils.isGreaterThanVos6_0(resContext) && !isRom15) {
				// Used when isGreaterThanVos6_0 and isRom15 are both false. Level 1 and unknown
				// levels restore the XML radii. Levels 0, 2 and 3 rescale corners still at the
				// 32dp or 24dp defaults, or at 18dp and 8dp for state buttons.
				switch (filletLevel) {
					case 0:
						if (animType == 5) {
							setSingleFillet(dpToPx(resContext, 18.0F), dpToPx(resContext, 6.0F));
							if (isRom15) {
								setSingleFillet(dpToPx(resContext, 8.0F), dpToPx(resContext, 3.0F));
							} else {
								setSingleFillet(dpToPx(resContext, 8.0F), dpToPx(resContext, 4.0F));
							}
						} else {
							setSingleFillet(defaultSmallFillet, dpToPx(resContext, 11.0F));
							setSingleFillet(dpToPx(resContext, 24.0F), dpToPx(resContext, 8.0F));
							setSingleFillet(dpToPx(resContext, 24.0F), dpToPx(resContext, 8.0F));
						}
						break;
					case 1:
					default:
						this.leftTopRadius = leftTopRadiusDefault;
						this.leftBottomRadius = leftBottomRadiusDefault;
						this.rightTopRadius = rightTopRadiusDefault;
						this.rightBottomRadius = defaultRightBottomRadius;
						this.fillet = defaultFillet;
						if (VLogUtils.sIsDebugOn) {
							VLogUtils.d(tag, titleView.getText() + " updateFillet default mLeftTopRadius=" + leftTopRadius + ",mLeftBottomRadius=" + leftBottomRadius + ",mRightTopRadius=" + rightTopRadius + ",mRightBottomRadius=" + rightBottomRadius);
						}
						break;
					case 2:
						if (animType == 5) {
							setSingleFillet(dpToPx(resContext, 18.0F), dpToPx(resContext, 25.0F));
							setSingleFillet(dpToPx(resContext, 8.0F), dpToPx(resContext, 11.0F));
						} else {
							// For a non-state button at level 2, corners still at the 32dp default
							// become 45dp and corners at 24dp become 34dp. Corners with any other
							// default keep their values.
							setSingleFillet(defaultSmallFillet, dpToPx(resContext, 45.0F));
							setSingleFillet(dpToPx(resContext, 24.0F), dpToPx(resContext, 34.0F));
							setSingleFillet(dpToPx(resContext, 24.0F), dpToPx(resContext, 34.0F));
						}
						break;
					case 3:
						if (animType == 5) {
							setSingleFillet(dpToPx(resContext, 18.0F), dpToPx(resContext, 35.0F));
							setSingleFillet(dpToPx(resContext, 8.0F), dpToPx(resContext, 16.0F));
						} else {
							setSingleFillet(defaultSmallFillet, dpToPx(resContext, 63.0F));
							setSingleFillet(dpToPx(resContext, 24.0F), dpToPx(resContext, 48.0F));
							setSingleFillet(dpToPx(resContext, 24.0F), dpToPx(resContext, 48.0F));
						}
						break;
				}
			} else {
				if (VLogUtils.sIsDebugOn) {
					VLogUtils.d(tag, "mIsRom15_0mButtonSize:" + buttonSize + ",mFillet:" + VPixelUtils.px2dp(fillet));
				}
				// buttonSize 1 and 2 use style 102, and 3 and 4 use style 103, each matched
				// against the small, medium or large radius resource. State buttons then use style
				// 101 and, by level, set the single-fillet default to 3, 11 or 16dp; level 1 keeps
				// the style value.
				if (buttonSize == 1) {
					int fillet2 = VThemeIconUtils.getFilletByStyle(resContext, 102, followFillet);
					setSingleFillet(resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_s_radius_rom15_0), fillet2);
				}
				if (buttonSize == 2) {
					int fillet2 = VThemeIconUtils.getFilletByStyle(resContext, 102, followFillet);
					setSingleFillet(resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_m_radius_rom15_0), fillet2);
				}
				if (buttonSize == 3) {
					int fillet2 = VThemeIconUtils.getFilletByStyle(resContext, 103, followFillet);
					setSingleFillet(resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_l_radius_rom15_0), fillet2);
				}
				if (buttonSize == 4) {
					int fillet2 = VThemeIconUtils.getFilletByStyle(resContext, 103, followFillet);
					setSingleFillet(resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_l_radius_rom15_0), fillet2);
				}
				if (animType == 5) {
					int fillet2 = VThemeIconUtils.getFilletByStyle(resContext, 101, followFillet);
					setSingleFillet(resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_state_fillet_rom15_0), fillet2);
					switch (filletLevel) {
						case 0:
							setSingleFillet(resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_state_single_fillet_rom15_0),
									dpToPx(resContext, 3.0F));
							break;
						case 1:
							break;
						case 2:
							setSingleFillet(resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_state_single_fillet_rom15_0),
									dpToPx(resContext, 11.0F));
							break;
						case 3:
							setSingleFillet(resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_state_single_fillet_rom15_0),
									dpToPx(resContext, 16.0F));
							break;
					}
				}
			}
			// mutate gives this view its own drawable state, so the corner change does not reach
			// other users of the same drawable. rootView's background takes precedence over the
			// title's.
			if (rootView != null && rootView.getBackground() instanceof GradientDrawable) {
				GradientDrawable background = (GradientDrawable) rootView.getBackground().mutate();
				if (background != null) {
					background.setCornerRadius((float) fillet);
					rootView.setBackground(background);
				}
			} else if (titleView != null && titleView.getBackground() instanceof GradientDrawable) {
				GradientDrawable background = (GradientDrawable) titleView.getBackground().mutate();
				if (background != null) {
					background.setCornerRadius((float) fillet);
					titleView.setBackground(background);
				}
			}
		}
		rootView.invalidate();
	}

	/**
	 * 调整图标的边距和尺寸
	 */
	public final void updateIconLayout() {
		// Only LinearLayout roots have icon params to adjust. When a custom icon view exists, its
		// visibility replaces iconView's. With both icon and text shown, the gap goes on the side
		// facing the text: marginStart for a right icon, marginEnd otherwise. An icon on its own
		// gets marginEnd 0. An iconSize of -1 keeps the current size, and the same params object
		// is also given to the custom view.
		if (rootView instanceof LinearLayout) {
			boolean showIcon = false;
			if (iconView.getVisibility() == View.VISIBLE) {
				showIcon = true;
			}
			boolean showText = false;
			if (titleView.getVisibility() == View.VISIBLE) {
				showText = true;
			}
			LinearLayout.LayoutParams iconViewLayoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
			if (customIconView != null) {
				showIcon = customIconView.getVisibility() == View.VISIBLE;
			}
			if (showIcon && showText) {
				if (isRightIcon) {
					iconViewLayoutParams.setMarginStart(iconMargin);
				} else {
					iconViewLayoutParams.setMarginEnd(iconMargin);
				}
			} else if (showIcon) {
				iconViewLayoutParams.setMarginEnd(0);
			}
			if (iconSize != -1) {
				iconViewLayoutParams.height = iconSize;
				iconViewLayoutParams.width = iconSize;
			}
			iconView.setLayoutParams(iconViewLayoutParams);
			if (customIconView != null) {
				customIconView.setLayoutParams(iconViewLayoutParams);
			}
		}

	}

	/**
	 * 开始按压效果动画，包括缩放和描边变化
	 */
	public final void startPressAnimation() {
		// State buttons have no press animation. The animator is built once and reused, and each
		// call replaces its value holders. If release is still running, press starts from
		// release's current values and cancels it, so a quick re-press continues from where it is
		// instead of jumping back to scale 1.
		if (animType == 5) return;
		if (this.pressAnimator == null) {
			this.pressAnimator = new ValueAnimator();
			this.pressAnimator.setDuration(200L);
			this.pressAnimator.setInterpolator(pressInterpolator);
			this.pressAnimator.addUpdateListener(new ButtonScaleUpdateListener(this, 1));
			this.pressAnimator.addListener(new ButtonAnimStateListener(this, 0));
		}

		float fromScaleX = 1.0F;
		float fromScaleY = 1.0F;
		float fromStrokeWidth = this.strokeWidth;
		float fromAlpha = 1.0F;
		int fromShadow = 16777215;
		if (this.releaseAnimator != null && this.releaseAnimator.isRunning()) {
			fromScaleX = (Float) this.releaseAnimator.getAnimatedValue("scaleX");
			fromScaleY = (Float) this.releaseAnimator.getAnimatedValue("scaleY");
			fromStrokeWidth = (Float) this.releaseAnimator.getAnimatedValue("strokeWidth");
			fromAlpha = (Float) this.releaseAnimator.getAnimatedValue("alpha");
			fromShadow = (Integer) this.releaseAnimator.getAnimatedValue("shadow");
			this.releaseAnimator.cancel();
		}

		// The shadow is an int animated with an ArgbEvaluator, so each color channel blends
		// separately instead of the raw integer being interpolated.
		PropertyValuesHolder shadowHolder = PropertyValuesHolder.ofInt("shadow", fromShadow, 11711154);
		shadowHolder.setEvaluator(new ArgbEvaluator());
		this.pressAnimator.setValues(PropertyValuesHolder.ofFloat("scaleX", fromScaleX, this.pressScaleX), PropertyValuesHolder.ofFloat("scaleY", fromScaleY, this.pressScaleY), PropertyValuesHolder.ofFloat("strokeWidth", fromStrokeWidth, this.strokeScaleWidth), PropertyValuesHolder.ofFloat("alpha", fromAlpha, 0.3F), shadowHolder);
		this.pressAnimator.start();
	}

	/**
	 * 开始释放效果动画，恢复原始缩放和描边
	 */
	public final void startReleaseAnimation() {
		// Mirrors startPressAnimation over 250ms. It starts from the press targets, or from
		// press's live values if press is still running, and returns to scale 1, strokeWidth,
		// alpha 1 and the resting shadow.
		if (this.animType == 5) return;
		if (this.releaseAnimator == null) {
			this.releaseAnimator = new ValueAnimator();
			this.releaseAnimator.setDuration(250L);
			this.releaseAnimator.setInterpolator(releaseInterpolator);
			this.releaseAnimator.addUpdateListener(new ButtonScaleUpdateListener(this, 0));
			this.releaseAnimator.addListener(new ButtonAnimStateListener(this, 1));
		}

		float fromScaleX = this.pressScaleX;
		float fromScaleY = this.pressScaleY;
		float fromStrokeWidth = this.strokeScaleWidth;
		float fromAlpha = 0.3F;
		int fromShadow = 11711154;
		if (this.pressAnimator != null && this.pressAnimator.isRunning()) {
			fromScaleX = (Float) this.pressAnimator.getAnimatedValue("scaleX");
			fromScaleY = (Float) this.pressAnimator.getAnimatedValue("scaleY");
			fromStrokeWidth = (Float) this.pressAnimator.getAnimatedValue("strokeWidth");
			fromAlpha = (Float) this.pressAnimator.getAnimatedValue("alpha");
			fromShadow = (Integer) this.pressAnimator.getAnimatedValue("shadow");
			this.pressAnimator.cancel();
		}

		PropertyValuesHolder shadowHolder = PropertyValuesHolder.ofInt("shadow", fromShadow, 16777215);
		shadowHolder.setEvaluator(new ArgbEvaluator());
		this.releaseAnimator.setValues(PropertyValuesHolder.ofFloat("scaleX", fromScaleX, 1.0F), PropertyValuesHolder.ofFloat("scaleY", fromScaleY, 1.0F), PropertyValuesHolder.ofFloat("strokeWidth", fromStrokeWidth, this.strokeWidth), PropertyValuesHolder.ofFloat("alpha", fromAlpha, 1.0F), shadowHolder);
		this.releaseAnimator.start();
	}

	/**
	 * Types 1, 3 and 4 push currentTextColor, or textColorList when set, to the title. Type 2
	 * pushes strokeColor to the title except in overseas builds. Any other drawType value draws
	 * nothing.
	 */
	public final void drawBackground(Canvas canvas, int rootWidth, int rootHeight) {
		if (!isAlphaCustom) {
			autoAlpha = VThemeIconUtils.isNightMode(resContext) ? 0.4F : 0.3F;
		}

		float strokeHalfWidth = strokeWidth / 2.0F;
		if (drawType == 3) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(0.0F);
			int fillColor = this.fillColor;
			// On a Button root with text color -1, the fill alpha is scaled by fillAlpha. For
			// example, alpha 255 with fillAlpha 0.5 becomes 127, which is shifted into the top
			// byte while the mask keeps the color part.
			if (rootView instanceof Button) {
				if (currentTextColor == -1) {
					int alpha = (int) (fillAlpha * Color.alpha(this.fillColor));
					fillColor = alpha << 24 | fillColor & 16777215;
				}
			}
			if (textColorList != null) {
				setViewTextColorList(titleView, textColorList);
			} else {
				setViewTextColor(titleView, this.currentTextColor);
			}
			// With vibrancy on under domestic style 16, the fill is drawn as its opaque RGB at 30%
			// alpha, which is 77.
			paint.setColor(vibrancyEffect && VRomVersionUtils.isDomesticStyle16(resContext) ? blendAlpha(Color.rgb(Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor)), 30) : fillColor);
			path.reset();
			// The radii array lists top-left, top-right, bottom-right and bottom-left as x/y
			// pairs. In RTL the left and right values swap, so each corner keeps its start/end
			// meaning.
			G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, 0.0F, 0.0F, rootWidth, rootHeight, new float[]{isRtl ? this.rightTopRadius : this.leftTopRadius, isRtl ? this.rightTopRadius : this.leftTopRadius, isRtl ? this.leftTopRadius : this.rightTopRadius, isRtl ? this.leftTopRadius : this.rightTopRadius, isRtl ? this.leftBottomRadius : this.rightBottomRadius, isRtl ? this.leftBottomRadius : this.rightBottomRadius, isRtl ? this.rightBottomRadius : this.leftBottomRadius, isRtl ? this.rightBottomRadius : this.leftBottomRadius}, paint);
		}

		int strokeColor;
		if (drawType == 2) {
			strokeColor = this.strokeColor;
			if (!VReflectionUtils.isOverSeas()) {
				setViewTextColor(titleView, strokeColor);
			}
			paint.setStyle(Paint.Style.STROKE);
			// The stroke always uses the animated strokeWidthDefault, not the fixed strokeWidth.
			paint.setStrokeWidth(strokeWidthDefault);
			paint.setColor(strokeColor);
			path.reset();
			// The outline rectangle is inset by half the stroke width so the stroke stays inside
			// the view. The radii shrink by inset to follow the smaller rectangle.
			float leftTopPx = (float) (this.leftTopRadius - inset);
			float rightTopPx = (float) (this.rightTopRadius - inset);
			float rightBottomPx = (float) (this.rightBottomRadius - inset);
			float leftBottomPx = (float) (this.leftBottomRadius - inset);
			G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, strokeHalfWidth, strokeHalfWidth, (float) rootWidth - strokeHalfWidth, (float) rootHeight - strokeHalfWidth, new float[]{leftTopPx, leftTopPx, rightTopPx, rightTopPx, rightBottomPx, rightBottomPx, leftBottomPx, leftBottomPx}, paint);
		}

		if (drawType == 1) {
			if (textColorList != null) {
				setViewTextColorList(titleView, textColorList);
			} else {
				setViewTextColor(titleView, this.currentTextColor);
			}
		}

		if (drawType == 4) {
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0.0F);
			int fillColor = this.fillColor;
			if (rootView instanceof Button) {
				if (currentTextColor == -1) {
					int alpha = (int) (fillAlpha * Color.alpha(this.fillColor));
					fillColor = alpha << 24 | fillColor & 16777215;
				}
			}

			if (textColorList != null) {
				setViewTextColorList(titleView, textColorList);
			} else {
				setViewTextColor(titleView, this.currentTextColor);
			}
			// The track covers the whole view in downBgColor with the plain corner radii. The
			// progress is then painted over it in the fill color.
			paint.setColor(this.downBgColor);
			path.reset();
			float leftTop = leftTopRadius;
			float rightTopPx = rightTopRadius;
			float rightBottomPx = rightBottomRadius;
			float leftBottomPx = leftBottomRadius;

			G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, 0, 0, rootWidth, rootHeight, new float[] { leftTop, leftTop, rightTopPx, rightTopPx, rightBottomPx, rightBottomPx, leftBottomPx, leftBottomPx }, paint);
			paint.setColor(fillColor);
			path.reset();

			// With a 200px track at progress 0.25: progressRight is 50 and progressLeft is 150. In
			// LTR, progressLeft becomes -150, so the shape spans -150..50 and fills 0..50. In RTL,
			// progressRight becomes 400-50=350, so the shape spans 150..350 and fills 150..200
			// from the right edge.
			float bgLeft = 0;
			float bgRight = downloadBgWidth;
			float progressRight = downloadProgress * bgRight;
			float progressLeft = bgRight - progressRight;

			if (!isRtl) {
				progressLeft = -progressLeft;
			}

			if (isRtl) {
				progressRight = ( downloadBgWidth * 2 ) - progressRight;
			}

			//四个角都有圆角时使用超椭圆路径
			int num = 0;
			if (leftTopRadius != 0) {
				num = num+1;
			}
			if (rightTopRadius != 0){
				num = num+1;
			}
			if (rightBottomRadius != 0) {
				num = num+1;
			}
			if (leftBottomRadius != 0) {
				num = num+1;
			}
			// Otherwise each nonzero corner is rounded and zero corners stay square. Both paths
			// use the single fillet value, not the per-corner radii.
			if (num > 3){
				downloadBgPath = G2CornerUtil.getSuperEllipseAllCornerG2Path(bgLeft, 0, bgRight, rootHeight, fillet);
				downloadProgressPath = G2CornerUtil.getSuperEllipseAllCornerG2Path(progressLeft, 0, progressRight, rootHeight, fillet);
			} else {
				downloadBgPath = G2CornerUtil.getG2RoundConerPath(bgLeft, 0, bgRight, rootHeight, fillet, leftTopRadius != 0, rightTopRadius != 0, rightBottomRadius != 0, leftBottomRadius != 0);
				downloadProgressPath = G2CornerUtil.getG2RoundConerPath(progressLeft, 0, progressRight, rootHeight, fillet, leftTopRadius != 0, rightTopRadius != 0, rightBottomRadius != 0, leftBottomRadius != 0);
			}
			// Path.op writes the intersection into downloadPath. This clips the shifted progress
			// shape to the track, so only the covered part is painted, with its rounded end.
			downloadPath.op(downloadBgPath, downloadProgressPath, Path.Op.INTERSECT);
			canvas.drawPath(downloadPath,paint);
			if (VLogUtils.sIsDebugOn) {
				VLogUtils.d(tag, "mDownloadPathBg bgLeft:0,bgRight:" + downloadBgWidth
						+ ",mDownloadPathProgress progressLeft:" + progressLeft + ",progressRight:" + progressRight
						+ " progress:" + downloadProgress );
			}
		}

	}

	/**
	 * 控制文字大小缩放
	 */
	public final void adjustSubTextSize() {
		// Fits the subtitle between the minimum and maximum subtitle-size resources, converted to
		// sp, on a single step, using VTextUtils. Nothing happens without a subtitle.
		if (subTitleView == null) {
			return;
		}
		float textSizeMax = VPixelUtils.px2sp(resContext, this.resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_sub_text_size_rom15_0));
		float textSizeMin = VPixelUtils.px2sp(resContext, this.resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_min_sub_text_size_rom15_0));
		if (VLogUtils.sIsDebugOn) {
			VLogUtils.d(tag, "subText----minSize：" + textSizeMin + "---maxSize：" + textSizeMax + "-----text：" + titleView.getText());
		}
		VTextUtils.adjustMultiLineTextSize(subTitleView, textSizeMin, textSizeMax, 1, false);
		if (VLogUtils.sIsDebugOn) {
			VLogUtils.d(tag, "subText----currentSize：" + VPixelUtils.px2sp(resContext, subTitleView.getTextSize()) + "-----text：" + titleView.getText());
		}
	}
	/**
	 * 控制按钮文本大小调整
	 */
	public final void adjustButtonTextSize() {
		// The upper bound is textSize in sp. The lower bound comes from a resource chosen by size
		// group (medium, large or XL, versus small or unset) and by autoAdjustRow. The rule also
		// carries limitFontSize when it is set, and downloadBgWidth as the maximum width.
		if (titleView == null) {
			return;
		}
		float maxSize = VPixelUtils.px2sp(resContext, this.textSize);
		float minSize;
		if (buttonSize == 2 || buttonSize == 3 || buttonSize == 4) {
			if (autoAdjustRow) {
				minSize = VPixelUtils.px2sp(resContext, this.resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_m_l_xl_row_min_text_size_rom15_0));
			} else {
				minSize = VPixelUtils.px2sp(resContext, this.resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_m_l_xl_min_text_size_rom15_0));
			}
		} else {
			if (autoAdjustRow) {
				minSize = VPixelUtils.px2sp(resContext, this.resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_s_row_min_text_size_rom15_0));
			} else {
				minSize = VPixelUtils.px2sp(resContext, this.resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_s_min_text_size_rom15_0));
			}
		}
		if (VLogUtils.sIsDebugOn) {
			VLogUtils.d(tag, "buttonText----minSize：" + minSize + "-----maxSize：" + maxSize + "-----text：" + titleView.getText());
		}
		autoTextRule = new VTextUtils.AutoTextChangeRule(1.0F, maxSize, minSize, false);
		if (limitFontSize != -1) {
			autoTextRule.setFontLimit(limitFontSize);
		}
		autoTextRule.setMaxWidth(downloadBgWidth);
		VTextUtils.adjustMultiLineTextSize(titleView, autoTextRule);
		if (VLogUtils.sIsDebugOn) {
			VLogUtils.d(tag, "buttonText----currentSize：" + VPixelUtils.px2sp(resContext, titleView.getTextSize()) + "-----text：" + titleView.getText());
		}
	}

	/**
	 * 限制文字大小及圆角
	 */
	public final void adjustFontSizeLimit() {
		// limitFontSize is a 1-based index into the system levels: with 5 levels, 3 picks
		// sysLevel[2], 7 picks the last level, and 0 picks the first. The app font scale is capped
		// at that level. For example, a 48px textSize with font scale 1.5 and a cap of 1.25 gives
		// 48/1.5*1.25=40px.
		if (limitFontSize != -1) {
			Configuration configuration = resContext.getResources().getConfiguration();
			resContext.getResources();
			fontScale = configuration.fontScale;
			Context context = resContext;
			float[] sysLevel = VFontSizeLimitUtils.getSysLevel();
			float maxFontScale;
			if (sysLevel.length == 0) {
				maxFontScale = 1.0F;
			} else if (limitFontSize <= 0) {
				maxFontScale = sysLevel[0];
			} else if (sysLevel.length >= limitFontSize) {
				maxFontScale = sysLevel[limitFontSize - 1];
			} else {
				maxFontScale = sysLevel[sysLevel.length - 1];
			}
			float appFontScale = context.getApplicationContext().getResources().getConfiguration().fontScale;
			float adjustFontSize = !(appFontScale > maxFontScale) ? appFontScale : maxFontScale;
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize / configuration.fontScale * adjustFontSize);
		}
		// fontScale stays 1.0 when limitFontSize is -1 or the system scale is 1. In that case the
		// method continues only if the current density is above the initial display density, which
		// is read through hidden WindowManagerGlobal methods by reflection. Any failure ends the
		// method.
		if (fontScale == 1.0F) {
			try {
				Class<?> mWindowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
				Method method_getWindowManagerService = mWindowManagerGlobal.getMethod("getWindowManagerService");
				method_getWindowManagerService.setAccessible(true);
				Object iWindowManager = method_getWindowManagerService.invoke(mWindowManagerGlobal);
				Method method_getInitialDisplayDensity = iWindowManager.getClass().getMethod("getInitialDisplayDensity", int.class);
				method_getInitialDisplayDensity.setAccessible(true);
				int defaultDensityDpi = (Integer) method_getInitialDisplayDensity.invoke(iWindowManager, 0);
				WindowManager wm = (WindowManager) resContext.getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics outMetrics = new DisplayMetrics();
				wm.getDefaultDisplay().getRealMetrics(outMetrics);
				int currentDensity = outMetrics.densityDpi;
				if (VLogUtils.sIsDebugOn) {
					VLogUtils.d(tag, "currentDensity=" + currentDensity + ",defaultDensityDpi=" + defaultDensityDpi);
				}
				if (currentDensity <= defaultDensityDpi) {
					return;
				}
			} catch (Exception e) {
				if (VLogUtils.sIsDebugOn) {
					VLogUtils.d(tag, "getDefaultDisplayDensity," + e.getMessage());
				}
				return;
			}
		}
		// Only a button whose left-top radius equals its right-bottom radius and whose left-bottom
		// radius still equals the 32dp default gets 100dp corners. The *Default fields are left
		// alone, so updateFillet's level 1 can still restore them.
		if (leftTopRadius == rightBottomRadius && leftBottomRadius == defaultSmallFillet) {
			fillet = VPixelUtils.dp2Px(100.0F);
			leftBottomRadius = fillet;
			leftTopRadius = fillet;
			rightTopRadius = fillet;
			rightBottomRadius = fillet;
		}
	}

	public final void setupTouchAndFocus(boolean isOnCoverDiffRomeCN) {
		// State buttons only: the title becomes a single line with an end ellipsis and gets a
		// focus listener. The touch listener is added when the locale country is not CN and the
		// root is a LinearLayout, or when the cover flag is set, because && binds more tightly
		// than ||.
		if (animType == 5 && titleView != null) {
			titleView.setMaxLines(1);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			titleView.setOnFocusChangeListener(new FocusChangeDispatcher(this, 3));
			if (!TextUtils.equals(resContext.getResources().getConfiguration().locale.getCountry(), "CN") && rootView instanceof LinearLayout || isOnCoverDiffRomeCN) {
				rootView.setOnTouchListener(new ButtonTouchListener(this));
			}
		}
	}

	/**
	 * Shows the colours the system colour listener chose: a state button's title takes
	 * currentTextColor, and the background is drawn again with fillColor.
	 */
	public final void updateStateButton() {
		if (animType == 5) {
			setViewTextColor(titleView, currentTextColor);
		}
		rootView.invalidate();
	}

	/**
	 * Selection is inferred from the fill alone, so the result reflects whatever the last
	 * animation frame or setFillColor left in fillColor.
	 */
	public final boolean isSelectedFill() {
		return fillColor == selectedFillColor;
	}

	/**
	 * Writes fillColor directly instead of calling setFillColor, so currentFillColor is left
	 * unchanged. postInvalidate lets the redraw be requested from any thread.
	 */
	public final void initStateButton() {
		if (VLogUtils.sIsDebugOn) {
			VLogUtils.d(tag, "initStateButton mIsDefaultSelected=" + defaultSelected + ",text=" + titleView.getText() + " mStateButtonSelectedColor:" + Integer.toHexString(selectedFillColor) + " mStateButtonSelectedTextColor:" + Integer.toHexString(selectedTextColor) + " mStateButtonUnSelectedColor:" + Integer.toHexString(defaultUnselectedFillColor) + " mStateButtonUnSelectedTextColor:" + Integer.toHexString(defaultTextColor));
		}
		if (animType == 5) {
			fillColor = defaultSelected ? selectedFillColor : defaultUnselectedFillColor;
			int textColor = defaultSelected ? selectedTextColor : defaultTextColor;
			currentTextColor = textColor;
			setViewTextColor(titleView, textColor);
			rootView.postInvalidate();
		}
	}

	/**
	 * Creates the subtitle once, only for a LinearLayout root with non-empty subText. It starts
	 * hidden at 12sp, with two lines when auto-adjusting and one otherwise, and is added below the
	 * title. Domestic download buttons (drawType 4) also cap both font sizes and apply the
	 * large/XL download padding. A gravity other than 0 or -1 is applied to contentLayout.
	 */
	public final void updateSubTextView() {
		if (rootView instanceof LinearLayout && subTitleView == null && !TextUtils.isEmpty(subText)) {
			subTitleView = new TextView(((LinearLayout) this.rootView).getContext());
			if (autoAdjustMultiLine) {
				subTitleView.setMaxLines(2);
			} else {
				subTitleView.setMaxLines(1);
			}
			subTitleView.setEllipsize(TextUtils.TruncateAt.END);
			subTitleView.setId(R.id.vbutton_sub_title);
			subTitleView.setVisibility(View.GONE);
			subTitleView.setGravity(Gravity.CENTER);
			subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
			subTitleView.setFocusableInTouchMode(false);
			subTitleView.setFocusable(false);
			subTitleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			contentLayout.addView(subTitleView, layoutParams);
			if (!VReflectionUtils.isOverSeas() && drawType == 4) {
				VFontSizeLimitUtils.resetFontsizeIfneeded(resContext, titleView, 5);
				VFontSizeLimitUtils.resetFontsizeIfneeded(resContext, subTitleView, 4);
				int topAndBottomPadding = VResUtils.getDimensionPixelSize(resContext, R.dimen.torviria_button_l_xl_down_padding_top_bottom);
				int bottomPadding = VResUtils.getDimensionPixelSize(resContext, R.dimen.torviria_button_l_xl_down_padding_top_bottom);
				rootView.setPaddingRelative(rootView.getPaddingStart(), topAndBottomPadding, rootView.getPaddingEnd(), bottomPadding);
			}
			if (gravity != 0 && gravity != -1) {
				contentLayout.setGravity(gravity);
			}
		}
	}

	/**
	 * Re-resolves colors after a theme or night-mode change. Colors that come from resource ids
	 * are reloaded. Colors without an id are recomputed only while they still equal the old
	 * mainColor, meaning they were left at the main-color fallback. The local copy keeps the old
	 * mainColor for all three checks even after this.mainColor is reassigned.
	 */
	public final void refreshNightModeColor() {
		if (VLogUtils.sIsDebugOn) {
			VLogUtils.d(tag, titleView.getText() + "refreshNightModeColor");
		}
		int mainColor = this.mainColor;
		int themeMainColor;
		if (VReflectionUtils.isOverSeas()) {
			themeMainColor = resContext.getResources().getColor(R.color.torviria_button_stroke_color_rom13_0);
		} else {
			themeMainColor = VThemeIconUtils.getThemeMainColor(resContext);
		}
		if (textColorResId != 0) {
			textColor = currentTextColor = resContext.getResources().getColor(textColorResId);
			if (VLogUtils.sIsDebugOn) {
				VLogUtils.d(tag, titleView.getText() + " mDefaultTextColorResourceId=" + Integer.toHexString(textColor) + ",=" + resContext.getResources().getResourceName(textColorResId) + " text:" + titleView.getText() + "  mDefaultTextColor:" + Integer.toHexString(textColor));
			}
			setTextColor(textColor);
		} else if (mainColor == currentTextColor) {
			int newMainColor = this.mainColor = VThemeIconUtils.getThemeColor(resContext, "torviria.button.main_color", themeMainColor);
			currentTextColor = textColor = VThemeIconUtils.getThemeColor(resContext, "torviria.button.text_color",
					!isDialogButton ? resContext.getResources().getColor(R.color.torviria_button_fill_gray_text_color_rom13_0) : newMainColor);
			if (VLogUtils.sIsDebugOn) {
				VLogUtils.d(tag, titleView.getText() + " mTextColor=" + Integer.toHexString(currentTextColor) + ",mButtonMainColor=" + Integer.toHexString(this.mainColor) + ",isDialogButton=" + isDialogButton + " text:" + titleView.getText());
			}
			setTextColor(textColor);
		}
		if (strokeColorResId != 0) {
			int color = resContext.getResources().getColor(strokeColorResId);
			strokeColor = color;
			currentStrokeColor = color;
			setStrokeColor(color);
		} else if (mainColor == currentStrokeColor) {
			int themeColor = VThemeIconUtils.getThemeColor(resContext, "torviria.button.main_color", themeMainColor);
			this.mainColor = themeColor;
			strokeColor = themeColor;
			currentStrokeColor = themeColor;
			setStrokeColor(themeColor);
		}
		// Reloading the same id takes setIconRes's reload-only path, so the icon picks up the new
		// theme's drawable.
		if (iconResId != 0) {
			setIconRes(iconResId);
		}
		if (fillColorResId != 0) {
			setFillColor(resContext.getResources().getColor(fillColorResId));
		} else if (mainColor == currentFillColor) {
			setFillColor(this.mainColor = VThemeIconUtils.getThemeColor(resContext, "torviria.button.main_color", themeMainColor));
		}
		// Runs last so that a state button's fill and text colors override the fallback colors
		// resolved above.
		initStateButton();
	}

	/**
	 * Turning it on reapplies the current title text so that setText runs auto sizing. Turning it
	 * off restores textSize and the subtitle size resource, and recomputes the icon margins.
	 */
	public final void setAutoAdjustMultiLine(boolean autoAdjustMultiLine) {
		this.autoAdjustMultiLine = autoAdjustMultiLine;
		if (autoAdjustMultiLine) {
			if (titleView != null) {
				setText(titleView.getText().toString());
			}
		} else {
			if (titleView != null) {
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				updateIconLayout();
			}
			if (subTitleView != null) {
				subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resContext.getResources().getDimensionPixelSize(R.dimen.torviria_button_sub_text_size_rom15_0));
			}
		}
	}

	/**
	 * Ignores the view that is already set. While iconView is still a child, its index is recorded
	 * and it is removed. A non-null view then replaces any previous custom view at that index, and
	 * null removes an existing custom view. Without a LinearLayout root, only the margins are
	 * recomputed.
	 */
	public final void setCustomIconView(View view) {
		if (customIconView == view) {
			return;
		}
		if (iconView != null && rootView instanceof LinearLayout) {
			LinearLayout root = (LinearLayout) rootView;
			int index = root.indexOfChild(iconView);
			if (index >= 0) {
				iconIndex = index;
			}
			root.removeView(iconView);
			if (view == null) {
				if (customIconView != null) {
					root.removeView(customIconView);
					customIconView = null;
				} else {
					customIconView = view;
					root.addView(view, iconIndex);
				}
			} else {
				if (customIconView != null) {
					root.removeView(customIconView);
				}
				customIconView = view;
				root.addView(view, iconIndex);
			}
		}
		updateIconLayout();
	}
}
