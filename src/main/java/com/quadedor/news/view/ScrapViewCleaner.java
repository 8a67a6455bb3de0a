package com.quadedor.news.view;

import androidx.recyclerview.widget.a3_2;
import androidx.recyclerview.widget.w0_2;

/**
 * Both overrides remove the entry for view type -1 from e before delegating; other types pass
 * through unchanged.
 */
public final class ScrapViewCleaner extends w0_2 {

    @Override
    public a3_2 a(int type) {
        if (type == -1) {
            e.remove(type);
        }
        return super.a(type);
    }

    @Override
    public void c(a3_2 holder) {
        int viewType = holder.getItemViewType();
        if (viewType == -1) {
            e.remove(viewType);
        }
        super.c(holder);
    }

}
