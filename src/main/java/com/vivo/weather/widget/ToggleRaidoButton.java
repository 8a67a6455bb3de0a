package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A radio button that can be unchecked by tapping it again: toggling a checked button clears its
 * RadioGroup, so the group then reports -1 as the checked id.
 */
public class ToggleRaidoButton extends AppCompatRadioButton {

    public ToggleRaidoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        if (isChecked()) {
            ViewParent parent = getParent();
            if (parent instanceof RadioGroup) {
                ((RadioGroup) parent).clearCheck();
            } else {
                setChecked(false);
            }
        } else {
            super.toggle();
        }
    }
}
