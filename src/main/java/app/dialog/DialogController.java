/*
 * Holds the state of an alert-style dialog and sizes its button area so that the title and the
 * buttons share a bounded height. This state covers the title, message, list, custom view and the
 * three buttons with their click messages. The constructor reads layout ids and dimensions from
 * styled attributes resolved through the context bridge, then sets the window's dim amount,
 * gravity and animations. setButton wraps a listener in a DialogClickDelegate and stores a Message
 * obtained from the shared handler, and release later drops that listener. updateScrollViewState
 * reads the measured heights of the title and button scroll views and passes a target height to
 * resetButtonScrollViewHeight, which clamps it between a fixed minimum and the remembered original
 * button height.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.R;
import com.vivo.widget.modal.RecycleListView;
import com.torviria.widget.dialog.VBoundsCoverView;
import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.torviria.widget.dialog.VCustomScrollView;
import com.torviria.widget.dialog.VDialogButtonPanel;

import app.toolbar.CommonUtils;
import pager.StringHelper;

public final class DialogController {
    public final boolean showTitle;
    public final int buttonIconSize;
    public final int smallGap;
    public final int mButtonPanelTopPadding;

    public final Dialog mDialog;
    public final Window mWindow;
    public CharSequence mTitle;
    public CharSequence mMessage;
    public RecycleListView mListView;
    public View mView;
    public int mViewLayoutResId;
    public boolean mViewSpacingSpecified;
    public int mIconId = 0;
    public Drawable mIcon;
    public final int layoutResId;
    public final int mListLayoutResId;
    public int mListItemLayoutResId;
    public final int singleChoiceLayoutResId;
    public TextView mTitleView;
    public TextView mMessageView;
    public TextView mDescriptionView;
    public View mCustomPanel;
    public View mContentPanel;
    public Drawable neutralIcon;
    public VButton neutralButton;
    public CharSequence neutralText;
    public Message neutralMessage;
    public Drawable negativeIcon;
    public VButton negativeButton;
    public CharSequence negativeText;
    public Message negativeMessage;
    public Drawable positiveIcon;
    public VButton positiveButton;
    public CharSequence positiveText;
    public Message positiveMessage;
    public VDialogButtonPanel mButtonPanel;
    public ImageView mIconView;
    public View mTopPanel;
    public boolean mHasTitle;

    public ListAdapter mAdapter;
    public VCustomRoundRectLayout mVCustomRoundRectLayout;
    public boolean mHasMessage;
    public boolean mScrollWithContent = false;
    public boolean mHasPositiveButton;
    public boolean mHasNegativeButton;
    public int mCheckedItem = -1;
    public VCustomScrollView mTitleScrollView;
    public VCustomScrollView mButtonScrollView;
    public View mBottomPanel;
    /**
     * Starts at -1 to mean not yet measured; the first updateScrollViewState call stores the
     * button scroll view's measured height here, and it then serves as the upper bound in
     * resetButtonScrollViewHeight.
     */
    public int mButtonPanelHeight = -1;
    /**
     * Lower bound for the button scroll view height, and updateScrollViewState does nothing until
     * the remembered height reaches it.
     */
    public final int mMinButtonPanelHeight = VPixelUtils.dp2Px(60.0f);
    public boolean mTitleScrollable = false;
    public boolean mButtonScrollable = false;
    public boolean mForceScroll = false;
    public VBoundsCoverView mVBoundsCoverView;
    public final ContextBridge contextBridge;

    public DialogController(Context context, Dialog dialog, Window window) {
        contextBridge = ResMapManager.byRomVer(context);
        this.mDialog = dialog;
        // The handler must exist before setButton runs, because each button Message is obtained
        // from it.
        handler = new androidx.appcompat.app.WeakOwnerHandler(dialog, 1);
        this.mWindow = window;
        // Android requires window features to be requested before content is set, so this runs in
        // the constructor.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // Attributes fall back to the alertDialogStyle theme attribute and then to the default
        // style; every read below must happen before the recycle call.
        TypedArray a = ResMapManager.obtainTypedArray(contextBridge, null, R.styleable.VDialog, R.attr.alertDialogStyle, R.style.Vigour_VDialog_Alert);
        this.layoutResId = a.getResourceId(R.styleable.VDialog_android_layout, 0);
        mListLayoutResId = a.getResourceId(R.styleable.VDialog_listLayout, 0);
        a.getResourceId(R.styleable.VDialog_multiChoiceItemLayout, 0);
        singleChoiceLayoutResId = a.getResourceId(R.styleable.VDialog_singleChoiceItemLayout, 0);
        mListItemLayoutResId = a.getResourceId(R.styleable.VDialog_listItemLayout, 0);
        boolean availableForReflectionAdaptation = DialogUtils.reflectionAdaptationAvailable;
        // On a merged ROM version of 15 or higher, a fixed single-line layout replaces the list
        // item layout read from the styled attributes.
        if (VRomVersionUtils.getMergedRomVersion(contextBridge) >= 15.0f) {
            mListItemLayoutResId = R.layout.torviria_dialog_list_item_singleline_rom15_0;
        }
        showTitle = a.getBoolean(R.styleable.VDialog_showTitle, true);
        buttonIconSize = a.getDimensionPixelSize(R.styleable.VDialog_buttonIconDimen, 0);
        smallGap = VResUtils.dp2Px(4);
        mButtonPanelTopPadding = a.getDimensionPixelSize(R.styleable.VDialog_dialogButtonPanelTopStub, 0);
        a.recycle();
        // The dim is 0.3 by default and rises to 0.6 in night mode.
        float alertDimAmount = 0.3f;
        if (VThemeIconUtils.isNightMode(contextBridge)) {
            alertDimAmount = 0.6f;
        }

        window.setDimAmount(alertDimAmount);
        // The dim-enter duration is set through VReflectionUtils, so this class never calls that
        // window method directly; the value passed is 300.
        VReflectionUtils.invokeMethod(window, "setDimEnterDuration", new Class[]{Long.TYPE}, new Object[]{300});
        // Tablets and the flip secondary display get a centered dialog with the center animation;
        // every other device gets a bottom-anchored dialog.
        if (VDeviceUtils.isPad() || DialogUtils.isFlipSecondaryDisplay(contextBridge)) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.VAnimation_Dialog_Center);
        } else {
            window.setGravity(Gravity.BOTTOM);
            // 特定机型使用专用的窗口动画，结果缓存在 DialogUtils 中
            boolean specialProduct;
            if (DialogUtils.specialProductChecked) {
                specialProduct = DialogUtils.specialProduct;
            } else {
                try {
                    // Only the part of the property before the first underscore is matched. An
                    // empty property splits to a single empty string and gives false. The result
                    // is cached only when no exception occurs, so a failed read is tried again by
                    // the next controller.
                    specialProduct = VSystemPropertiesUtils.get("ro.vivo.product.version", "").split("_")[0].contains("2236");
                    DialogUtils.specialProduct = specialProduct;
                    DialogUtils.specialProductChecked = true;
                } catch (Exception e) {
                    specialProduct = false;
                }
            }
            if (specialProduct) {
                window.setWindowAnimations(R.style.VAnimation_Dialog_Menu_Special);
            } else {
                // Without the special product, the ROM 14 animation is applied unless VDeviceUtils
                // reports a matching phone whose merged ROM version is below 14; in that case the
                // window keeps the style's animation.
                if (!VDeviceUtils.isVivoPhone() || VRomVersionUtils.getMergedRomVersion(contextBridge) >= 14.0f) {
                    window.setWindowAnimations(R.style.VAnimation_Dialog_Menu_Rom14);
                }
            }
        }
    }

    /**
     * Returns the inflated viewStub when one is given, after detaching emptyView from its parent.
     * When viewStub is null it returns emptyView, inflating it first if it is a stub. The result
     * is null when both are null, and a ClassCastException is thrown when the result is not a
     * ViewGroup.
     */
    public static ViewGroup inflateViewStub(View viewStub, View emptyView) {
        if (viewStub == null) {
            if (emptyView instanceof ViewStub) {
                emptyView = ((ViewStub) emptyView).inflate();
            }
            return (ViewGroup) emptyView;
        }

        if (emptyView != null) {
            ViewParent viewParent = emptyView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(emptyView);
            }
        }
        if (viewStub instanceof ViewStub) {
            viewStub = ((ViewStub) viewStub).inflate();
        }
        return (ViewGroup) viewStub;
    }

    /**
     * Clears the listener held by a DialogClickDelegate message so the message no longer
     * references it; a null message, or one whose obj is not a delegate, is left alone.
     */
    public static void release(Message message) {
        Object obj;
        if (message != null) {
            obj = message.obj;
        } else {
            obj = null;
        }
        if (obj instanceof DialogClickDelegate) {
            DialogClickDelegate delegate = (DialogClickDelegate) obj;
            if (delegate.listener != null) {
                VLogUtils.i("VDialog/VController", "release(), [DialogLifecycle], base:" + delegate.listener);
            }
            delegate.listener = null;
        }
    }

    /**
     * Needs both scroll views to be laid out; the first call with an unmeasured mButtonPanelHeight
     * records the button scroll view's measured height as the original height.
     */
    public static void updateScrollViewState(DialogController controller) {
        if (controller.mTitleScrollView != null && controller.mButtonScrollView != null) {
            if (controller.mButtonPanelHeight <= 0) {
                controller.mButtonPanelHeight = controller.mButtonScrollView.getMeasuredHeight();
                com.vivo.adsdk.ads.splash.LogLineUtils.s(new StringBuilder("originButtonHeight = "), controller.mButtonPanelHeight, "VDialog/VController");
            }

            // Nothing is resized unless the original height is at least the minimum and at least
            // one of the two areas is scrollable.
            if (controller.mButtonPanelHeight >= controller.mMinButtonPanelHeight && (controller.mTitleScrollable || controller.mButtonScrollable)) {
                int buttonScrollViewMeasureHeight = controller.mButtonScrollView.getVerticalScrollRange();
                int titleScrollViewMeasureHeight = controller.mTitleScrollView.getHeight();
                int titleScrollViewHeight = controller.mTitleScrollView.getVerticalScrollRange();
                int buttonPanelHeight = controller.mButtonScrollView.getHeight();
                int totalHeight = titleScrollViewMeasureHeight + buttonPanelHeight;
                if (VLogUtils.sIsDebugOn) {
                    StringBuilder sb = androidx.fragment.app.LogStringUtils.l("updateScrollViewState titleContentRange = ", titleScrollViewHeight, ", titleContentHeight = ", titleScrollViewMeasureHeight, ", buttonHeight = ");
                    StringHelper.appendFourFields(sb, buttonPanelHeight, ", totalHeight = ", totalHeight, ", originButtonHeight = ");
                    VLogUtils.d("VDialog/VController", sb.append(controller.mButtonPanelHeight).append(", currentBottomHeight = ").append(buttonScrollViewMeasureHeight).toString());
                }

                // Example: a title view 300 high and a button view 200 high give a total of 500
                // and a half of 250. A title range of 400 overflows by 100, so adjustedHeight is
                // max(250, 200 - 100) = 250.
                int maxScrollHeight = totalHeight / 2;
                int adjustedHeight = Math.max(maxScrollHeight, buttonPanelHeight - (titleScrollViewHeight - titleScrollViewMeasureHeight));
                // When the button content range differs from the remembered height, that range
                // becomes the new remembered height and the button view is reset to it.
                if (controller.mButtonPanelHeight != buttonScrollViewMeasureHeight) {
                    controller.mButtonPanelHeight = buttonScrollViewMeasureHeight;
                    controller.resetButtonScrollViewHeight(buttonScrollViewMeasureHeight);
                }

                if (controller.mTitleScrollable && !controller.mButtonScrollable) {
                    // 仅标题可滚动：标题区高于按钮区时不调整按钮区高度
                    if (titleScrollViewMeasureHeight > controller.mButtonPanelHeight + 1) {
                        return;
                    }
                    // The +1 allows a one-pixel rounding gap. A title range beyond half the total
                    // caps the button area at that half; otherwise it gets adjustedHeight.
                    if (titleScrollViewHeight > maxScrollHeight + 1) {
                        controller.resetButtonScrollViewHeight(maxScrollHeight);
                    } else {
                        controller.resetButtonScrollViewHeight(adjustedHeight);
                    }
                }

                if (!controller.mTitleScrollable && controller.mButtonScrollable) {
                    // A title view taller than the remembered button height makes the button area
                    // return to its original height.
                    if (titleScrollViewMeasureHeight > controller.mButtonPanelHeight + 1) {
                        controller.resetButtonScrollViewHeight(controller.mButtonPanelHeight);
                        return;
                    } else if (titleScrollViewMeasureHeight <= buttonPanelHeight + 1) {
                        // 仅按钮区可滚动且标题区不高于按钮区：在最大高度内尽量保留按钮区原始高度
                        int maxHeight = controller.mVCustomRoundRectLayout.getMaxHeight();
                        if (VLogUtils.sIsDebugOn) {
                            CommonUtils.logInt("updateScrollViewState maxHeight = ", maxHeight, "VDialog/VController");
                        }
                        // Example: with maxHeight 800, a total of 500, an original height of 200
                        // and a title of 300, the sum 500 fits and the button area keeps 200. With
                        // an original height of 600, the sum 900 does not fit, so it gets 800 -
                        // 300 = 500.
                        if (totalHeight < maxHeight) {
                            if (controller.mButtonPanelHeight + titleScrollViewMeasureHeight < maxHeight) {
                                controller.resetButtonScrollViewHeight(controller.mButtonPanelHeight);
                            } else {
                                controller.resetButtonScrollViewHeight(maxHeight - titleScrollViewMeasureHeight);
                            }
                            return;
                        }
                    } else if (titleScrollViewHeight > maxScrollHeight + 1) {
                        controller.resetButtonScrollViewHeight(maxScrollHeight);
                    } else {
                        controller.resetButtonScrollViewHeight(adjustedHeight);
                    }
                }

                if (controller.mTitleScrollable && controller.mButtonScrollable) {
                    // 标题与按钮区均可滚动且未超过最大高度时，重新分配按钮区高度
                    if (controller.mVCustomRoundRectLayout.getMeasuredHeight() <= controller.mVCustomRoundRectLayout.getMaxHeight()) {
                        if (titleScrollViewHeight > maxScrollHeight + 1) {
                            controller.resetButtonScrollViewHeight(maxScrollHeight);
                        } else {
                            controller.resetButtonScrollViewHeight(adjustedHeight);
                        }
                    }
                }
            }
        }
    }

    /**
     * The upper clamp is applied before the lower one, so the minimum wins when the remembered
     * height is smaller, for example still -1. Layout params are written only when the height
     * changes, and the round-rect container is asked to lay out again so that the parent
     * re-measures.
     */
    public final void resetButtonScrollViewHeight(int targetHeight) {
        if (mButtonScrollView == null) return;
        if (targetHeight > mButtonPanelHeight) targetHeight = mButtonPanelHeight;
        if (targetHeight < mMinButtonPanelHeight) targetHeight = mMinButtonPanelHeight;
        ViewGroup.LayoutParams params = mButtonScrollView.getLayoutParams();
        if (params.height != targetHeight) {
            if (VLogUtils.sIsDebugOn) {
                CommonUtils.logInt("resetButtonScrollViewHeight height = ", targetHeight, "VDialog/VController");
            }
            params.height = targetHeight;
            mButtonScrollView.setLayoutParams(params);
            if (mVCustomRoundRectLayout != null) {
                mVCustomRoundRectLayout.requestLayout();
            }
        }
    }

    /**
     * Type -1, -2 and -3 select the positive, negative and neutral button, matching
     * DialogInterface's button constants; any other type throws. A null listener stores a null
     * message, and setting text always clears that button's icon.
     */
    public final void setButton(int type, CharSequence text,
                   DialogInterface.OnClickListener listener) {
        Message msg = null;
        if (listener != null) {
            DialogClickDelegate delegate = new DialogClickDelegate();
            delegate.listener = listener;
            // The message's what is the button type and its obj is the delegate, targeted at the
            // controller's handler.
            msg = this.handler.obtainMessage(type, delegate);
        }
        switch (type) {
            case -1:
                this.positiveText = text;
                positiveMessage = msg;
                this.positiveIcon = null;
                break;

            case -2:
                this.negativeText = text;
                negativeMessage = msg;
                this.negativeIcon = null;
                break;

            case -3:
                this.neutralText = text;
                neutralMessage = msg;
                this.neutralIcon = null;
                break;

            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    public boolean isDialogShown = false;
    public final androidx.appcompat.app.ViewClickDispatcher dismissAction = new androidx.appcompat.app.ViewClickDispatcher(this, 16);
    /**
     * Assigned in the constructor from the dialog, and shared by every button message.
     */
    public final androidx.appcompat.app.WeakOwnerHandler handler;
}
