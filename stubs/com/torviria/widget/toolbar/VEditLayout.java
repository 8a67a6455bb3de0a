// Stand-in for the UI kit's com.torviria.widget.toolbar.VEditLayout: the edit-mode bar of VToolbar (a
// button at each side and a centre title).
package com.torviria.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builds a frame holding borderless buttons at the start and end edges and a single-line title
 * centred between them, with text sizes and colour taken from resources; the getters hand these
 * views out for setup.
 */
public class VEditLayout extends FrameLayout {
    private final Button leftButton;
    private final Button rightButton;
    private final TextView centerTitle;

    public VEditLayout(Context context) {
        this(context, null);
    }

    public VEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.torviria_vtoolbar_veditlayout_container_rom14_0);
        float textSize = getResources().getDimension(R.dimen.torviria_vtoolbar_edit_text_size);
        leftButton = newButton(context, textSize);
        rightButton = newButton(context, textSize);
        centerTitle = new TextView(context);
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.torviria_vtoolbar_title_size));
        centerTitle.setTextColor(getResources().getColor(R.color.torviria_vtoolbar_title_color, context.getTheme()));
        centerTitle.setSingleLine(true);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(centerTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private static Button newButton(Context context, float textSize) {
        Button button = new Button(context, null, 0, android.R.style.Widget_Material_Button_Borderless);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        button.setAllCaps(false);
        return button;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public TextView getCenterTitle() {
        return centerTitle;
    }
}
