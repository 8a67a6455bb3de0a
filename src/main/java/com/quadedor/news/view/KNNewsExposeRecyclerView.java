/*
 * RecyclerView for the news feed built on ExposeRecyclerView. Both constructors pass the inflation
 * arguments straight to the parent, and setTranslationY adds nothing beyond the parent's behavior.
 */
package com.quadedor.news.view;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.expose.root.ExposeRecyclerView;

public class KNNewsExposeRecyclerView extends ExposeRecyclerView {

    public KNNewsExposeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KNNewsExposeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTranslationListener(LifeMainFragment listener) {
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
    }
}
