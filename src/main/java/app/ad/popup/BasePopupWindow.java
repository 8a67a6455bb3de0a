/*
 * Base for full-screen, focusable bottom popups whose content layout comes from a subclass.
 * getLayoutId() runs inside this constructor, before subclass fields are initialized, so it must
 * not rely on them. show() ties the popup to parent through a mode-0 PopupAttachListener, which
 * dismisses it when parent detaches. It also adds a mode-1 listener on the content view that
 * registers receiver on attach and unregisters it on detach. dismiss() removes the parent listener
 * again.
 */
package app.ad.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppBroadcastReceiver;

import app.ad.binding.ClickDispatcher;
import app.common.KNLog;

import com.quadedor.news.bundle.R;

public abstract class BasePopupWindow extends PopupWindow {

    public static final int DEFAULT_FLAG;

    public final Context context;
    public final ViewGroup parent;
    public final View contentView;
    /**
     * Kept in a field so dismiss() can remove the same instance that show() added to parent.
     */
    public final PopupAttachListener attachListener = new PopupAttachListener(this, 0);
    /**
     * Not final: the mode-1 attach listener sets it to null after unregistering, so a second
     * detach skips the unregister call.
     */
    public BroadcastReceiver receiver = new AppBroadcastReceiver(this, 2);

    static {
        DEFAULT_FLAG = 0;
    }

    public abstract int getLayoutId();

    public BasePopupWindow(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        // attachToRoot is false: parent only supplies layout params, and the view is placed in the
        // popup's own window through setContentView.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.kn_ad_style_popup_window_anim);
    }

    public final void show() {
        // Without an anchor the popup can't be placed, so nothing is shown and no listener is
        // registered.
        if (parent == null) {
            return;
        }
        // 绑定parent生命周期
        parent.addOnAttachStateChangeListener(attachListener);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        contentView.setOnClickListener(new ClickDispatcher(this, 1));
        contentView.addOnAttachStateChangeListener(new PopupAttachListener(this, 1));
        // Lays the content out as if the navigation bar were hidden, so the full-height content
        // can reach behind it; any failure is only logged, and the popup stays shown.
        try {
            getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    @Override
    public void dismiss() {
        // parent is null only when show() could not have added the listener, so there is nothing
        // to remove.
        if (parent != null) {
            parent.removeOnAttachStateChangeListener(attachListener);
        }
        super.dismiss();
    }
}
