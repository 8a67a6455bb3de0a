/*
 * Abstract base for dialog builders that themes a context, stacks content views in one scrolling
 * column and adjusts the window from what was added. The constructor wraps the caller's context in
 * a theme, chosen by getStyleRes for non-positive styles, then adapts it through ResMapManager;
 * every later inflation uses that context. The add methods each set a bit in flags, create the
 * scroll container on first use, append an inflated layout to contentLayout and pass the same
 * scrollView to setCustomView. adjustWindow reads those flags and the stored views, so it only has
 * an effect after content has been added.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.weather.attr.TypedAttributes;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.components.progressindicator.VProgressIndicator;
import com.torviria.widget.dialog.R;
import com.torviria.widget.dialog.VCustomTextView;
import com.torviria.widget.dialog.VDialogContentMessageTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 构造dialog，content类的视图统一添加到scroll容器中
 */
public abstract class DialogBuilder {

    // 对外基本接口--------------------------------------------------------------------- start
    public ContextWrapper context; // 经过设备适配的context
    public int flags = 0; // 已添加内容的标识位
    public ScrollView scrollView = null;
    public LinearLayout contentLayout = null;
    public TypedAttributes loadingIndicator = null;
    public VCustomTextView loadingDescView = null;
    public VDialogContentMessageTextView messageView = null;
    public VCustomTextView descriptionView = null;
    /**
     * @param context context
     * @param style 大于0时直接使用，否则通过getStyleRes()获取
     */
    public DialogBuilder(Context context, int style) {
        // Example: style -9 selects the progress-dialog theme, 0 or any unmapped value selects the
        // plain alert theme, and 5 is used directly as a resource id.
        if (style <= 0) {
            this.context = new ContextThemeWrapper(context, getStyleRes(style));
        } else {
            this.context = new ContextThemeWrapper(context, style);
        }
        // The themed wrapper is replaced by the device-adapted context, so getContext returns the
        // adapted one.
        this.context = ResMapManager.byDeviceType(this.context).fitConfig(true);
    }

    public final ContextWrapper getContext() {
        return this.context;
    }

    /**
     * Several codes share a theme: -10 to -13 and -5 all give the list-mark theme, and any
     * unlisted code, including -1 and -14, falls back to Vigour_VDialog_Alert.
     */
    public static int getStyleRes(final int style) {
        switch (style) {
            case -30:
            case -3:
                return R.style.Vigour_VDialog_Alert_Mark_Del;
            case -18:
            case -17:
            case -16:
            case -15:
            case -4:
                return R.style.Vigour_VDialog_Alert_List;
            case -13:
            case -12:
            case -11:
            case -10:
            case -5:
                return R.style.Vigour_VDialog_Alert_List_Mark;
            case -9:
                return R.style.Vigour_VDialog_Alert_ProgressDialog;
            case -8:
                return R.style.Vigour_VDialog_Alert_List_Mark_Double;
            case -7:
                return R.style.Vigour_VDialog_Alert_Mark_Double;
            case -6:
                return R.style.Vigour_VDialog_Alert_List_Mark_Del;
            case -2:
                return R.style.Vigour_VDialog_Alert_Mark;
            default:
                return R.style.Vigour_VDialog_Alert;
        }
    }

    public abstract DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener);

    public abstract DialogBuilder setCancelable();
    public abstract Dialog createDialog();

    /**
     * Overridable entry point that by default builds the dialog through the subclass's
     * createDialog.
     */
    public Dialog create() {
        return createDialog();
    }
    // 对外基本接口--------------------------------------------------------------------- end

    public abstract DialogBuilder setCustomView(final View view);

    public abstract DialogBuilder setIcon(Drawable icon);

    public abstract DialogBuilder setIconRes(int iconRes);

    public abstract DialogBuilder setDescription(CharSequence description);

    public abstract DialogBuilder setMultiChoiceItems(final CharSequence[] items,
                                                      final boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener);
    public abstract DialogBuilder setPositiveButtonRes(int textId, DialogInterface.OnClickListener listener);

    public abstract DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener);

    public abstract DialogBuilder setNegativeButtonRes(int textId, DialogInterface.OnClickListener listener);

    public abstract DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener);

    public DialogBuilder addDescriptionView(CharSequence description) {
        flags |= 0x20;
        if (scrollView == null) {
            initScrollContainer();
        }
        ContextWrapper context = getContext();
        // Attributes come from the VDialog styleable with Vigour_VDialog_Alert as the default
        // style; the fallback layout is used when the theme sets none.
        TypedArray attr = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int resId = attr.getResourceId(R.styleable.VDialog_vigourDescriptionMessageLayout, R.layout.torviria_dialog_vigour_description_message);
        attr.recycle();
        View descView = View.inflate(context, resId, null);
        // Each call overwrites descriptionView, so only the latest description is realigned by
        // adjustWindow, while every inflated view stays in contentLayout.
        descriptionView = (VCustomTextView) descView.findViewById(R.id.content_description);
        descriptionView.setText(description);
        contentLayout.addView(descView);
        // Every add call passes the same scrollView, so content accumulates in call order.
        return setCustomView(scrollView);
    }

    public DialogBuilder addLoadingView(String msg) {
        // Bit 0x2000 marks a loading view; adjustWindow uses it both for centering and for
        // description alignment.
        flags |= 0x2000;
        if (scrollView == null) {
            initScrollContainer();
        }
        ContextWrapper context = getContext();
        TypedArray attr = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int resId = attr.getResourceId(R.styleable.VDialog_vigourLoadingLayout, R.layout.torviria_dialog_vigour_loading_layout);
        attr.recycle();
        View loadingView = View.inflate(context, resId, null);
        ViewGroup layout = (LinearLayout) loadingView.findViewById(R.id.content_loading_layout_progressbar);
        // The holder keeps the context and the progress bar as both its view and its indicator, so
        // later code can reach the bar through loadingIndicator.
        loadingIndicator = new TypedAttributes();
        loadingIndicator.context = context;
        VProgressIndicator progressBar = new VProgressBar(context, null);
        loadingIndicator.view = progressBar;
        loadingIndicator.indicator = progressBar;
        progressBar.setIndeterminate(true);
        loadingDescView = (VCustomTextView) loadingView.findViewById(R.id.content_loading_layout_desc);

        loadingDescView.setText(msg);
        // The container found by content_loading_layout_progressbar must be a LinearLayout because
        // of the cast above.
        layout.addView((View) loadingIndicator.view);
        contentLayout.addView(loadingView);
        return setCustomView(scrollView);
    }

    public DialogBuilder addMessageView(CharSequence message) {
        // Bit 0x40 records a message view.
        flags |= 0x40;
        if (scrollView == null) {
            initScrollContainer();
        }
        ContextWrapper context = getContext();
        TypedArray attr = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        int resId = attr.getResourceId(R.styleable.VDialog_vigourMessageLayout1, R.layout.torviria_dialog_vigour_message_first);
        attr.recycle();

        // This local shadows the field; the field gets the text view inside it, not the inflated
        // root.
        View messageView = View.inflate(context, resId, null);
        this.messageView = (VDialogContentMessageTextView) messageView.findViewById(R.id.message1);
        this.messageView.setText(message);
        contentLayout.addView(messageView);
        return setCustomView(scrollView);
    }

    public abstract DialogBuilder setNeutralButtonRes(int neutralButtonTextId, DialogInterface.OnClickListener listener);

    public abstract DialogBuilder setNeutralButton(CharSequence neutralButtonText, DialogInterface.OnClickListener listener);

    public abstract DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener);

    public abstract DialogBuilder setTitleRes(int titleId);

    public abstract DialogBuilder setTitle(CharSequence title);

    public abstract DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener);

    public abstract DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener);

    public abstract void onDialogShown(Dialog dialog);

    public final ArrayList itemList = new ArrayList();
    public final HashMap buttonMap = new HashMap();
    public final HashMap attributeMap = new HashMap();
    public final HashMap stateMap = new HashMap();

    /**
     * Builds scrollView and contentLayout; the add methods call it only while scrollView is null,
     * and a second call would replace the existing container.
     */
    public final void initScrollContainer() {
        ContextWrapper context = getContext();
        TypedArray attr = context.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
        // 获取主体通用layout
        int scrollVigourId = attr.getResourceId(R.styleable.VDialog_vigourContentLayout, R.layout.torviria_dialog_vigour_view_rom13_5);
        // 初始化参数
        int contentDividerPadding = (int) attr.getDimension(R.styleable.VDialog_dialogVigourItemDividerHeight
                , context.getResources().getDimension(R.dimen.torviria_dialog_vigour_item_divider_height));
        // getDimension gives a float that is truncated to int, so 2.75 px becomes 2.
        attr.recycle();
        // On a pad the divider height always comes from the dimension resource, even if the theme
        // sets its own.
        if (VDeviceUtils.isPad()) {
            contentDividerPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_dialog_vigour_item_divider_height);
        }
        // 初始化scroll
        scrollView = (ScrollView) View.inflate(context, scrollVigourId, null);
        // 获取scroll内布局
        contentLayout = (LinearLayout) scrollView.findViewById(R.id.scroll_ll);

        // 设置分隔
        contentLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // With SHOW_DIVIDER_MIDDLE this 1-wide drawable only spaces consecutive blocks apart; none
        // appears above the first or below the last.
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setSize(1, contentDividerPadding); // 设置分隔线大小
        contentLayout.setDividerDrawable(dividerDrawable);
    }

    /**
     * getWindow() is dereferenced directly, so the dialog must already have a window.
     */
    public void adjustWindow(final Dialog dialog) {
        // 加载弹框在rom13.x上居中显示
        if ((flags & 0x2000) == 0x2000 && flags <= 0x100000
                && (VRomVersionUtils.getMergedRomVersion(this.context) < 14.0F && VRomVersionUtils.getMergedRomVersion(this.context) >= 13.0F)) {
            // Reached when the loading bit is set, flags is at most 0x100000 (for non-negative
            // flags, no bit from 0x100000 up is set) and the merged ROM version is at least 13.0
            // and below 14.0. Example: flags 0x2020 on 13.5 centers the dialog; the same flags on
            // 14.0 do not.
            dialog.getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Center);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        // 含以下任一标识时说明文本靠起始边对齐
        if (((flags & 0x400) == 0x400
                || (flags & 0x200) == 0x200
                || (flags & 0x1000) == 0x1000
                || (flags & 0x2000) == 0x2000)
                && descriptionView != null) {
            // Reached when 0x200, 0x400, 0x1000 or 0x2000 is set and a description exists; the
            // cast needs the description's parent in its layout to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) descriptionView.getLayoutParams();
            params.gravity = Gravity.START;
            descriptionView.setLayoutParams(params);
        }
    }

    /**
     * Mode 0 targets this builder: onDialogShown runs first, then showListener.
     */
    public final DialogShowListener dialogShowListener = new DialogShowListener(this, 0);
    public DialogInterface.OnShowListener showListener = null; // 外部设置的显示监听
    public DialogListAdapter listener = null;
}
