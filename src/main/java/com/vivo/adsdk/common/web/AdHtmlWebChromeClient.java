/*
 * Supplies the web chrome callbacks for an ad's HTML page. Load progress is forwarded to an
 * optional listener, page titles go to a given TextView, and JavaScript alert, confirm and prompt
 * calls are answered through in-app dialogs whenever the context is an Activity. Geolocation
 * requests get a bottom-anchored dialog built in code, with a night palette, whose two buttons
 * grant or deny the requesting origin. onShowCustomView and onHideCustomView share mCustomView,
 * useV5, webView and webViewParent, so a hide must follow its show for the detached web view to be
 * put back.
 */
package com.vivo.adsdk.common.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.adsdk.ads.api.IProgressListener;
import com.vivo.adsdk.common.util.DensityUtils;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.web.j.AlertDialog2;
import com.vivo.adsdk.common.web.j.ConfirmDialog;
import com.vivo.adsdk.common.web.j.PromptDialog;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.WebChromeClientBase;
import com.vivo.ic.webkit.AbsWebView;
import com.vivo.ic.webkit.CustomViewCallback;
import com.vivo.ic.webkit.GeolocationHandler;
import com.vivo.ic.webkit.JsPromptHandler;
import com.vivo.ic.webkit.JsResult;
import geolocation.GeolocationCallbackWrapper;
import jsprompt.JsPromptResultWrapper;

public class AdHtmlWebChromeClient extends WebChromeClientBase {
    /**
     * Set by the reflective probe in onShowCustomView and read again in onHideCustomView. When the
     * probe fails, the previous value, false at first, stays in force.
     */
    boolean useV5;

    /**
     * Optional; onProgressChanged does nothing while it is null.
     */
    private IProgressListener progressListener;

    /**
     * Receives page titles in onReceivedTitle; may be null, in which case titles are dropped.
     */
    private TextView titleView;

    /**
     * The web view detached from its parent while a custom view is shown, kept so onHideCustomView
     * can re-attach it.
     */
    private AbsWebView webView;
    /**
     * Parent the web view was removed from; onHideCustomView adds it back here at match_parent
     * size.
     */
    private ViewGroup webViewParent;

    /**
     * The TextView may be null. The context passed to super becomes mContext, and the dialogs and
     * full-screen handling only work when it is an Activity.
     */
    public AdHtmlWebChromeClient(Context context, TextView textView) {
        super(context);
        useV5 = false;
        this.titleView = textView;
    }

    /**
     * May be called at any time; the latest listener replaces any earlier one.
     */
    public void setProgressListener(IProgressListener iProgressListener) {
        this.progressListener = iProgressListener;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationHandler callback) {
        try {
            Context context = this.mContext;
            if (!(context instanceof Activity)) {
                return;
            }
            final Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            Resources resources = activity.getResources();
            // Masks uiMode with the night bits (48). A missing Resources defaults to 16, the
            // not-night value, so the day palette is used.
            int currNightMode = resources != null ? resources.getConfiguration().uiMode & 48 : 16;
            final Dialog dialog = new Dialog(activity);
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(1);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Shape 0 is a rectangle; with the 10dp corner radius it becomes the rounded card
            // background.
            gradientDrawable.setShape(0);
            gradientDrawable.setCornerRadius(DensityUtils.dp2px(activity, 10.0f));
            gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
            linearLayout.setBackground(gradientDrawable);
            // Title row: full width, fixed 20dp height, centered, with 20dp above, 14dp below and
            // 16dp on each side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(activity, 20.0f));
            layoutParams.gravity = 17;
            layoutParams.topMargin = DensityUtils.dp2px(activity, 20.0f);
            layoutParams.bottomMargin = DensityUtils.dp2px(activity, 14.0f);
            layoutParams.leftMargin = DensityUtils.dp2px(activity, 16.0f);
            layoutParams.rightMargin = DensityUtils.dp2px(activity, 16.0f);
            TextView textView = new TextView(activity);
            textView.setText("获取地理位置信息");
            textView.setGravity(17);
            textView.setTextColor(Color.parseColor("#FF000000"));
            textView.setTextSize(1, 16.0f);
            linearLayout.addView(textView, layoutParams);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams2.leftMargin = DensityUtils.dp2px(activity, 16.0f);
            layoutParams2.rightMargin = DensityUtils.dp2px(activity, 16.0f);
            TextView textView2 = new TextView(activity);
            // The origin is inserted verbatim into the message text, so the user sees which site
            // is asking.
            textView2.setText("允许\"" + origin + "\"获取您的地理位置信息。");
            textView2.setTextColor(Color.parseColor("#FF000000"));
            textView2.setTextSize(1, 14.0f);
            linearLayout.addView(textView2, layoutParams2);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
            // Default orientation is horizontal, making this the button row under the message.
            LinearLayout linearLayout2 = new LinearLayout(activity);
            linearLayout.addView(linearLayout2, layoutParams3);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams4.topMargin = DensityUtils.dp2px(activity, 17.0f);
            layoutParams4.bottomMargin = DensityUtils.dp2px(activity, 17.0f);
            // Both buttons get weight 1 and the same params shape, so they split the row evenly
            // around the divider.
            layoutParams4.weight = 1.0f;
            TextView textView3 = new TextView(activity);
            textView3.setText("取消");
            textView3.setGravity(17);
            textView3.setTextColor(Color.parseColor("#FF456FFF"));
            textView3.setTextSize(1, 16.0f);
            // Final aliases let the night-mode block below recolor views built earlier in this
            // method.
            final TextView textView4 = textView2;
            final TextView textView5 = textView;
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GeolocationPermissions.Callback geolocationCallback = (GeolocationPermissions.Callback) ((GeolocationCallbackWrapper) callback).callback;
                    if (geolocationCallback != null) {
                        // Denies without retaining the decision (third argument false), so the
                        // page can ask again later.
                        geolocationCallback.invoke(origin, false, false);
                    }
                    dialog.dismiss();
                }
            });
            linearLayout2.addView(textView3, layoutParams4);
            // The divider is 2 raw pixels wide, not dp, and 20dp tall, centered vertically in the
            // row.
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(2, DensityUtils.dp2px(activity, 20.0f));
            layoutParams5.gravity = 16;
            View view = new View(activity);
            final View view2 = view;
            view.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
            linearLayout2.addView(view2, layoutParams5);
            LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams6.topMargin = DensityUtils.dp2px(activity, 17.0f);
            layoutParams6.bottomMargin = DensityUtils.dp2px(activity, 17.0f);
            layoutParams6.weight = 1.0f;
            TextView textView6 = new TextView(activity);
            textView6.setText("允许");
            textView6.setGravity(17);
            textView6.setTextColor(Color.parseColor("#FF456FFF"));
            textView6.setTextSize(1, 16.0f);
            final TextView textView7 = textView3;
            final TextView textView8 = textView6;

            textView8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GeolocationPermissions.Callback geolocationCallback = (GeolocationPermissions.Callback) ((GeolocationCallbackWrapper) callback).callback;
                    if (geolocationCallback != null) {
                        // Grants for this origin only, again with retain false, so the grant is
                        // not remembered across requests.
                        geolocationCallback.invoke(origin, true, false);
                    }
                    dialog.dismiss();
                }
            });
            linearLayout2.addView(textView8, layoutParams6);
            // Feature 1 removes the dialog title bar, leaving only the custom card.
            dialog.requestWindowFeature(1);
            Window window = dialog.getWindow();
            // A transparent window background lets the rounded corners of the card show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            // Back and outside touches cannot dismiss the dialog, so it closes only through a
            // button, and both buttons answer the callback first.
            dialog.setCancelable(false);
            dialog.setContentView(linearLayout);
            // The layout params exist only after setContentView, hence this order. They give the
            // card 16dp side margins and lift it 58dp off the bottom edge.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.leftMargin = DensityUtils.dp2px(activity, 16.0f);
                marginLayoutParams.rightMargin = DensityUtils.dp2px(activity, 16.0f);
                marginLayoutParams.bottomMargin = DensityUtils.dp2px(activity, 58.0f);
                linearLayout.setLayoutParams(marginLayoutParams);
            }
            final WindowManager.LayoutParams attributes = window.getAttributes();
            // Gravity 80 (bottom) anchors the dialog to the bottom of the screen, and the width is
            // set to the full screen width.
            attributes.gravity = 80;
            attributes.width = DensityUtils.getScreenWidth(this.mContext);
            window.setGravity(80);
            // 32 is the night value of the masked uiMode; the night colors replace the day ones
            // only after all views exist, just before showing.
            if (currNightMode == 32) {
                gradientDrawable.setColor(Color.parseColor("#1C1C1C"));
                textView5.setTextColor(Color.parseColor("#FFDEDEDE"));
                textView4.setTextColor(Color.parseColor("#FFDEDEDE"));
                textView8.setTextColor(Color.parseColor("#FF5985FF"));
                view2.setBackgroundColor(Color.parseColor("#262626"));
                textView7.setTextColor(Color.parseColor("#FF5985FF"));
            }
            dialog.show();
        } catch (Exception e) {
            VOpenLog.d("AdHtmlWebChromeClient", "onGeolocationPermissionsShowPrompt exception" + e.getMessage());
        }
    }

    @Override
    public void onHideCustomView() {
        try {
            if (this.mCustomView == null) {
                return;
            }
            Activity activity = (Activity) this.mContext;
            FrameLayout customView = getCustomView();
            if (!this.useV5) {
                ViewGroup viewGroup = (ViewGroup) customView.findViewWithTag("contentView");
                viewGroup.setVisibility(0);
                AbsWebView absWebView = this.webView;
                // indexOfChild of -1 means the web view is not in the parent yet; the check
                // prevents adding it twice.
                if (absWebView != null && (absWebView instanceof CommonWebView) && this.webViewParent != null && this.webViewParent.indexOfChild((CommonWebView) absWebView) == -1) {
                    this.webViewParent.addView((CommonWebView) this.webView, new ViewGroup.LayoutParams(-1, -1));
                }
            }
            customView.removeView(this.mCustomView);
            fullScreen(activity, false, this.mCustomView);
            // Cleared before notifying the callback, so a later onShowCustomView sees no active
            // custom view.
            this.mCustomView = null;
            if (this.mCustomViewCallback != null) {
                this.mCustomViewCallback.hide();
            }
            activity.setRequestedOrientation(1);
        } catch (Exception e) {
            VOpenLog.d("AdHtmlWebChromeClient", "onShowCustomView exception" + e.getMessage());
        }
    }

    @Override
    public boolean onJsAlert(AbsWebView absWebView, String str, String str2, JsResult jsResult) {
        if (this.mContext instanceof Activity) {
            Activity activity = (Activity) this.mContext;
            AlertDialog2 alertDialog2 = new AlertDialog2(activity, absWebView != null ? absWebView.getTitle() : "", str2);
            alertDialog2.setClickListener(new AlertDialog2.ClickListener() {
                @Override
                public void onClick(View view) {
                    if (jsResult != null) {
                        jsResult.confirm();
                    }
                }
            });
            alertDialog2.show();
            return true;
        }
        return super.onJsAlert(absWebView, str, str2, jsResult);
    }

    @Override
    public boolean onJsConfirm(AbsWebView absWebView, String str, String message, JsResult jsResult) {
        if (this.mContext instanceof Activity) {
            Activity activity = (Activity) this.mContext;
            ConfirmDialog confirmDialog = new ConfirmDialog(activity, absWebView != null ? absWebView.getTitle() : "", message);
            confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (jsResult != null) {
                        jsResult.confirm();
                    }
                }

                @Override
                public void cancel() {
                    if (jsResult != null) {
                        jsResult.cancel();
                    }
                }
            });
            confirmDialog.show();
            return true;
        }
        return super.onJsConfirm(absWebView, str, message, jsResult);
    }

    @Override
    public boolean onJsPrompt(AbsWebView absWebView, String str, String message, String str3, JsPromptHandler jsPromptHandler) {
        if (this.mContext instanceof Activity) {
            Activity activity = (Activity) this.mContext;
            PromptDialog promptDialog = new PromptDialog(activity, absWebView != null ? absWebView.getTitle() : "", message);
            promptDialog.setPromptListener(new PromptDialog.PromptListener() {
                @Override
                public void onConfirm(String str) {
                    if (jsPromptHandler != null) {
                        // Unwraps the library handler to reach the Android JsPromptResult. A null
                        // inner result means the confirm is skipped and the prompt is left
                        // unanswered.
                        JsPromptResult jsPromptResult = (JsPromptResult) ((JsPromptResultWrapper) jsPromptHandler).result;
                        if (jsPromptResult != null) {
                            jsPromptResult.confirm(str);
                        }
                    }
                }

                @Override
                public void cancel() {
                    if (jsPromptHandler != null) {
                        ((JsPromptResultWrapper) jsPromptHandler).cancel();
                    }
                }
            });
            promptDialog.show();
            return true;
        }
        return super.onJsPrompt(absWebView, str, message, str3, jsPromptHandler);
    }

    @Override
    public void onProgressChanged(AbsWebView absWebView, int i) {
        if (this.progressListener != null) {
            this.progressListener.onProgressChanged(absWebView, i);
        }
    }

    @Override
    public void onReceivedTitle(AbsWebView absWebView, String str) {
        if (this.titleView != null && str != null && !str.startsWith("http://") && !str.startsWith("https://")) {
            this.titleView.setText(str);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        try {
            if (this.mCustomView != null) {
                customViewCallback.hideCustomView();
            } else if (this.mContext instanceof Activity) {
                final Activity activity = (Activity) this.mContext;
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) this.mContext.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        // Flag 2 hides the keyboard only if it was not forced open by the user.
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
                    }
                }
                final FrameLayout customView = getCustomView();
                customView.addView(view, WebChromeClientBase.COVER_SCREEN_PARAMS);
                // Ask the V5 loader, if present, whether the V5 web kernel is in use
                try {
                    Class<?> cls = Class.forName("com.vivo.v5.webkit.V5Loader");
                    // Static reflective call. A missing class or method lands in the catch below,
                    // leaving useV5 at its prior value rather than failing the whole method.
                    this.useV5 = ((Boolean) cls.getMethod("useV5", new Class[0]).invoke(null, new Object[0])).booleanValue();
                } catch (Exception e) {
                    VOpenLog.d("AdHtmlWebChromeClient", "onShowCustomView exception" + e.getMessage());
                }
                if (!this.useV5) {
                    // Relies on views tagged "contentView", "webViewRoot" and "vWebView" being
                    // present in the custom frame; a missing tag throws and is caught by the outer
                    // handler.
                    ViewGroup viewGroup = (ViewGroup) customView.findViewWithTag("contentView");
                    viewGroup.setVisibility(8);
                    final ViewGroup viewGroup2 = (ViewGroup) viewGroup.findViewWithTag("webViewRoot");
                    View findViewWithTag = viewGroup2.findViewWithTag("vWebView");
                    if (findViewWithTag instanceof CommonWebView) {
                        this.webView = (CommonWebView) findViewWithTag;
                        ViewParent parent = findViewWithTag.getParent();
                        if (parent instanceof ViewGroup) {
                            this.webViewParent = (ViewGroup) parent;
                            // Detaching the web view keeps it out of the hidden content tree while
                            // the custom view is shown; onHideCustomView puts it back into this
                            // same parent.
                            this.webViewParent.removeView((CommonWebView) this.webView);
                        }
                    }
                }
                // Recorded only after the view is attached, so onHideCustomView has the view to
                // remove and the callback to notify.
                this.mCustomView = view;
                this.mCustomViewCallback = customViewCallback;
                fullScreen(activity, true, view);
                activity.setRequestedOrientation(0);
            }
        } catch (Exception e2) {
            VOpenLog.d("AdHtmlWebChromeClient", "onShowCustomView exception" + e2.getMessage());
        }
    }
}
