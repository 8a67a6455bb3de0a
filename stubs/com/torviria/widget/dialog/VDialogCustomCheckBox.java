// Stand-in for the UI kit's com.torviria.widget.dialog.VDialogCustomCheckBox: the check box of the kit's
// dialogs and privacy pages (text beside a box), the platform's CheckBox; the type says where it is used.
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.selection.VCheckBox;

public class VDialogCustomCheckBox extends VCheckBox {
    public final int type;

    public VDialogCustomCheckBox(Context context) {
        this(context, 0);
    }

    public VDialogCustomCheckBox(Context context, int type) {
        super(context);
        this.type = type;
    }

    public VDialogCustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.type = 0;
    }

    public VDialogCustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.type = 0;
    }

    /** The box is the platform's own check box. */
    public boolean isShowSysCheckBox() {
        return true;
    }

    /** Colour of the box's frame (and of its check mark when checked). */
    public void setCheckFrameColor(int color) {
        setButtonTintList(ColorStateList.valueOf(color));
    }

    public void setTextColorResId(int resId) {
        setTextColor(VResUtils.getColorStateList(getContext(), resId));
    }
}
