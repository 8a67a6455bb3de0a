/*
 * A settings preference that sets a fixed layout resource when constructed and hides its row each
 * time it is bound, so it takes no visible space in the list.
 */
package com.vivo.weather.theme;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;


public class FooterPreference extends Preference {
    public FooterPreference(Context context, AttributeSet attributeSet) {
        // A defStyleAttr of 0 applies no theme default style, and the three-argument constructor
        // then fixes the layout.
        this(context, attributeSet, 0);
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        // Runs after the base binding, so the view is still populated but stays gone on every
        // rebind.
        view.setVisibility(View.GONE);
    }

    public FooterPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, 0);
        setLayoutResource(2131493186);
    }
}
