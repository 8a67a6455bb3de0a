package com.vivo.weather.utils;

import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.s1_2;
import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;

import com.android.volley.Response.ErrorListener;
/**
 * One class serving several callback roles. Each callback that reads target casts it to the type
 * that role needs, so target must match the callback in use.
 */
public final class DialogViewObserver implements ErrorListener, Observer, CancellationSignal.OnCancelListener {

    public static volatile DialogViewObserver valueOf;
    public Object target;

    public DialogViewObserver(Object obj) {
        this.target = obj;
    }

    /**
     * Lazily creates the shared instance with double-checked locking; the volatile field keeps a
     * half-built instance from being seen. This shared instance has a null target.
     */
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

    /**
     * Parameter order here differs from the platform obtain, which takes hierarchical before
     * selectionMode.
     */
    public static DialogViewObserver obtainCollectionInfo(int rowCount, int columnCount, int selectionMode, boolean hierarchical) {
        return new DialogViewObserver(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode));
    }

    @Override
    public void onCancel() {
        ((s1_2) this.target).a();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        WeatherLog.debug("NoticeCityNetUtils", "determineId volleyError =" + volleyError.getMessage());
    }

    @Override
    public void onChanged(Object obj) {
        // Null values are ignored.
        if (obj != null) {
            DialogFragment dialogFragment = (DialogFragment) this.target;
            if (dialogFragment.y) {
                View view = dialogFragment.requireView();
                // A view that already has a parent cannot become the dialog's content view.
                if (view.getParent() != null) {
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                }
                if (dialogFragment.C != null) {
                    if (Log.isLoggable("FragmentManager", 3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.C);
                    }
                    dialogFragment.C.setContentView(view);
                }
            }
        }
    }

    public DialogViewObserver() {
    }
}
