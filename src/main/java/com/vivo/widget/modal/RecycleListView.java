package com.vivo.widget.modal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

@Deprecated
public class RecycleListView extends ListView {
    /**
     * Adds nothing to ListView; only the constructor used for XML inflation is provided.
     */
    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
