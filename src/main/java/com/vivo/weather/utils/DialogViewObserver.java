/*
 * Groups several unrelated callbacks around one generic target object. As a Volley error listener
 * it only logs the failure's message. As a LiveData Observer it treats target as a DialogFragment
 * and, on each non-null value, installs the fragment's view as its dialog's content. A lazily
 * created shared instance holds the preview bubble popup, which showPreviewBubblePopWindow
 * replaces and dismiss clears. isBubbleShowing reads only that shared instance, so bubble calls
 * must go through getInstance to be seen there.
 */
package com.vivo.weather.utils;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;
import com.torviria.widget.button.VButton;
import com.vivo.weather.R;

import app.lorvovio.WeatherLorvoVioWindow;

import com.android.volley.Response.ErrorListener;
public final class DialogViewObserver implements ErrorListener, Observer {

    public static volatile DialogViewObserver valueOf;
    /**
     * Set by the one-argument constructor; onChanged casts it to DialogFragment, so it must be one
     * when this object is used as an Observer.
     */
    public Object target;

    public DialogViewObserver(Object target) {
        this.target = target;
    }

    public static DialogViewObserver getInstance() {
        if (valueOf == null) {
            synchronized (DialogViewObserver.class) {
                if (valueOf == null) {
                    valueOf = new DialogViewObserver();
                }
            }
        }
        return valueOf;
    }

    public static DialogViewObserver obtainCollectionInfo(int rowCount, int columnCount, int selectionMode, boolean hierarchical) {
        // CollectionInfo.obtain takes hierarchical before selectionMode, so the arguments are
        // reordered here.
        return new DialogViewObserver(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode));
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        WeatherLog.debug("NoticeCityNetUtils", "determineId volleyError =" + volleyError.getMessage());
    }

    @Override
    public void onChanged(Object obj) {
        // A null value is ignored. The view checks run only when the fragment shows a dialog; a
        // view that already has a parent throws, because it cannot also become the dialog's
        // content.
        if (obj != null) {
            DialogFragment dialogFragment = (DialogFragment) this.target;
            if (dialogFragment.getShowsDialog()) {
                View view = dialogFragment.requireView();
                if (view.getParent() != null) {
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                }
                if (dialogFragment.getDialog() != null) {
                    // 3 is Log.DEBUG, so this message is written only when debug logging is
                    // enabled for the FragmentManager tag.
                    if (Log.isLoggable("FragmentManager", 3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.getDialog());
                    }
                    dialogFragment.getDialog().setContentView(view);
                }
            }
        }
    }

    public DialogViewObserver() {
    }

    /**
     * The shared instance's role: the tip bubble of the city preview that points at its add
     * button (shown once, see PreviewActivity).
     */
    public Object mBubblePopupWindow;

    public void showPreviewBubblePopWindow(View rootView, VButton addButton) {
        if (rootView == null || addButton == null) {
            return;
        }
        // Closes this instance's previous bubble before the field is overwritten, so it is not
        // left on screen with no reference to it.
        dismiss();
        WeatherLorvoVioWindow bubble = new WeatherLorvoVioWindow(rootView.getContext(), 0);
        bubble.setTipText(rootView.getContext().getString(R.string.preview_add_city_tip));
        bubble.setArrowGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mBubblePopupWindow = bubble;
        // The y offset is -8 dp converted to pixels for this context's density.
        bubble.showPointToAdaptive(addButton, 0, PreferenceUtils.dpToPx(-8.0f, rootView.getContext()));
    }

    public static boolean isBubbleShowing() {
        WeatherLorvoVioWindow bubble = (WeatherLorvoVioWindow) getInstance().mBubblePopupWindow;
        return bubble != null && bubble.isShowing();
    }

    public void dismiss() {
        WeatherLorvoVioWindow bubble = (WeatherLorvoVioWindow) mBubblePopupWindow;
        if (bubble != null && bubble.isShowing()) {
            bubble.dismiss();
        }
        // Cleared even when the bubble was already hidden, so isBubbleShowing then returns false
        // without touching the old window.
        mBubblePopupWindow = null;
    }
}
