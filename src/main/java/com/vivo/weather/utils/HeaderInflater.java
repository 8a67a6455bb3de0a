package com.vivo.weather.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates the list class headers ahead of use, with the application context and off the main
 * thread (ClassHeaderSupplier and PopupAdapter keep them in their caches). Plain tag names are
 * looked up in the framework's widget packages, as the platform's own inflater does.
 */
public final class HeaderInflater extends LayoutInflater {
    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

    public HeaderInflater(Context context) {
        super(context);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new HeaderInflater(newContext);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : CLASS_PREFIXES) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException e) {
                // Not in this package: the next prefix or the base lookup finds it.
            }
        }
        return super.onCreateView(name, attrs);
    }
}
