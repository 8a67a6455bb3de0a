// Stand-in for the UI kit's com.torviria.widget.about.VAboutView: the "about this app" page. A title bar
// (VToolbar, back button) over a scrolling column: the app's icon, name and version (the header, id
// privacy_links), the agreement/policy text with its links, the copyright line and the ICP record.
// The copyright line and the ICP record sit in the bottom area H, shown when W is set (V.b(view) applies
// W). taskBarVisibleForOthers mirrors the system's "task bar shown for other apps" setting.
package com.torviria.widget.about;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.listitem.ClickableSpanTextView;
import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbar;

import app.zalrinix.BlurCallback;

public class VAboutView extends FrameLayout implements BlurCallback {
    public final ContextBridge contextBridge;
    public final VToolbar titleBar;
    public final NestedScrollView scrollView;
    public final LinearLayout appInfoView;
    public final ImageView appIconView;
    public final TextView appNameView;
    public final TextView appVersionView;
    public final ClickableSpanTextView agreementPolicyView;
    public final TextView copyRightView;
    public final TextView icpTextView;
    public Activity activity;
    public boolean notImmersion;
    /** The bottom area (copyright line and ICP record) is shown. */
    public boolean W = true;
    /** The bottom area: copyright line and ICP record. */
    public final LinearLayout H;
    /** Applies the bottom area's state (V.b(view)). */
    public final BottomArea V = new BottomArea();
    /** The system shows its task bar over other apps (Settings.System pref_task_bar_show_for_others). */
    public boolean taskBarVisibleForOthers;
    /** The kit's responsive state of the page (window and device class); this page lays out alike everywhere: none (null). */
    public Object responsiveState;
    /** The page's root view (the page itself), which takes the page background. */
    public final View rootView = this;
    /** The page draws its own background colour (the default overseas background, AboutThemeColorApplier). */
    public boolean backgroundEnabled = true;
    /** A global theme package restyles the page; none here (see VGlobalThemeUtils). */
    public boolean globalThemeApplied;

    /** Shows or hides the bottom area by W and lays the page out again. */
    public static final class BottomArea {
        public void b(VAboutView view) {
            view.H.setVisibility(view.W ? VISIBLE : GONE);
            view.requestLayout();
        }
    }

    public VAboutView(Context context) {
        this(context, null);
    }

    public VAboutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VAboutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contextBridge = ResMapManager.byRomVer(context);
        int pad = VPixelUtils.dp2Px(context, 24f);

        scrollView = new VFastNestedScrollView(context);
        scrollView.setId(R.id.scroll_view);
        scrollView.setFillViewport(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(pad, 0, pad, pad);
        scrollView.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        appInfoView = new LinearLayout(context);
        appInfoView.setId(R.id.privacy_links);
        appInfoView.setOrientation(LinearLayout.VERTICAL);
        appInfoView.setGravity(Gravity.CENTER_HORIZONTAL);
        appInfoView.setPadding(0, VPixelUtils.dp2Px(context, 48f), 0, VPixelUtils.dp2Px(context, 32f));
        appIconView = new ImageView(context);
        appIconView.setId(R.id.vigour_app_icon);
        int icon = VPixelUtils.dp2Px(context, 64f);
        appInfoView.addView(appIconView, new LinearLayout.LayoutParams(icon, icon));
        appNameView = text(context, R.id.vigour_app_name, 20f);
        appInfoView.addView(appNameView, wrap(VPixelUtils.dp2Px(context, 12f)));
        appVersionView = text(context, R.id.vigour_app_version, 13f);
        appInfoView.addView(appVersionView, wrap(VPixelUtils.dp2Px(context, 4f)));
        column.addView(appInfoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View spring = new View(context);
        column.addView(spring, new LinearLayout.LayoutParams(1, 0, 1f));
        agreementPolicyView = new ClickableSpanTextView(context);
        agreementPolicyView.setId(R.id.vigour_agreement_policy);
        agreementPolicyView.setGravity(Gravity.CENTER);
        agreementPolicyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        agreementPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
        column.addView(agreementPolicyView, wrap(0));
        H = new LinearLayout(context);
        H.setOrientation(LinearLayout.VERTICAL);
        H.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(H, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        copyRightView = text(context, R.id.vigour_copy_right, 11f);
        H.addView(copyRightView, wrap(VPixelUtils.dp2Px(context, 12f)));
        icpTextView = text(context, R.id.icp_view, 11f);
        icpTextView.setVisibility(GONE);
        H.addView(icpTextView, wrap(VPixelUtils.dp2Px(context, 4f)));
        taskBarVisibleForOthers = isTaskBarVisibleForOthers(contextBridge);

        titleBar = new VToolbar(context);
        titleBar.setId(R.id.vigour_title_bar_group);
        titleBar.setNavigationIcon(VToolBarDefaultIcon.ICON_BACK);
        titleBar.setVToolbarBlureAlpha(0f);
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        titleBar.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (scrollView.getPaddingTop() != b - t) {
                scrollView.setPadding(0, b - t, 0, 0);
            }
        });
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, ox, oy) -> {
            titleBar.setTitleDividerVisibility(y > 0);
            titleBar.setVToolbarBlureAlpha(Math.min(1f, y / (float) Math.max(1, titleBar.getHeight())));
        });
    }

    private static TextView text(Context context, int id, float sp) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private static LinearLayout.LayoutParams wrap(int topMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        return lp;
    }

    public VToolbar getTitleBar() {
        return titleBar;
    }

    public void setTitleBarText(CharSequence text) {
        titleBar.setTitle(text);
    }

    public void setNavigationContentDescription(CharSequence description) {
        titleBar.setNavigationContentDescription(description);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        titleBar.setNavigationOnClickListener(listener);
    }

    public void setAppIcon(Drawable icon) {
        appIconView.setImageDrawable(icon);
    }

    public void setAppName(CharSequence name) {
        appNameView.setText(name);
    }

    public void setAppVersion(CharSequence version) {
        appVersionView.setText(version);
    }

    /** The agreement and policy text; its ClickableSpans open the documents. */
    public void setAgreementPolicy(CharSequence text) {
        agreementPolicyView.setText(text);
    }

    public ClickableSpanTextView getAgreementPolicyView() {
        return agreementPolicyView;
    }

    public void setCopyRight(CharSequence text) {
        copyRightView.setText(text);
    }

    public void setIcp(CharSequence text) {
        icpTextView.setText(text);
        icpTextView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    /** The page is not drawn under the system bars (the title bar takes no status-bar padding). */
    public void setNotImmersion(boolean notImmersion) {
        this.notImmersion = notImmersion;
        titleBar.setVToolbarFitSystemBarHeight(!notImmersion);
    }

    /** Reads the system's "task bar shown for other apps" setting (off when absent). */
    public boolean isTaskBarVisibleForOthers(ContextBridge bridge) {
        return Settings.System.getInt(getContext().getContentResolver(), "pref_task_bar_show_for_others", 0) == 1;
    }

    /** Lays the page out again for a responsive state (after the task bar setting changed). */
    public void updateMargins(Object state) {
        requestLayout();
    }

    /** Lays the scroll bar's insets out again for a responsive state. */
    public void applyFastScrollInsets(Object state) {
        requestLayout();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** The scroll blur's top share (0..1) (the kit's NestedZalriNix hands it in) shows as the title bar's blur. */
    @Override
    public void setTopBlur(float type) {
        titleBar.setVToolbarBlureAlpha(type);
    }

    /** The page has no bottom bar to blur. */
    @Override
    public void setBottomBlur(float type) {
    }
}
