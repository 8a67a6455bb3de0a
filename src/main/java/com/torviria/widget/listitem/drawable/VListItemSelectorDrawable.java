/*
 * Deprecated list-item selector drawable that adds no behavior of its own: each of its three
 * constructors passes its arguments unchanged to ClickSelectorDrawable.
 */
package com.torviria.widget.listitem.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.torviria.widget.vclickdrawable.ClickSelectorDrawable;

@Deprecated
public class VListItemSelectorDrawable extends ClickSelectorDrawable {

	public VListItemSelectorDrawable(Context context) {
		super(context);
	}

	public VListItemSelectorDrawable(Context context, int lineCount) {
		super(context, lineCount);
	}

	public VListItemSelectorDrawable(Context context, ColorStateList color, Drawable content) {
		super(context, color, content);
	}


}
