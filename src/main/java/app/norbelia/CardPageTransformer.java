/*
 * Animates ViewPager2 pages by their offset from the centre. Within one page of the centre they
 * scale between 1.0 and 0.85, fade between full and half opacity and shift toward the centre page.
 * Beyond that only alpha is set, to zero, and scale and shift keep their last values.
 */
package app.norbelia;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Scales neighbouring pages down to 0.85 and fades them towards half opacity,
 * shifting them so that they stay close to the current page.
 */
public final class CardPageTransformer implements ViewPager2.PageTransformer
{
    @Override
    public final void transformPage(View view, float position) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (position < -1.0f)
            view.setAlpha(0.0f);
        else {
            if (position <= 1.0f) {
                // Scale grows linearly as the page nears the centre. At position 0.5 scale is
                // 0.925 and alpha 0.75. A 1000x2000 page then gets 37.5 from each shift term, so
                // its net shift is zero.
                float abs = 0.85f + ((1.0f - Math.abs(position)) * (1.0f - 0.85f));
                float halfHeightShrink = (1.0f - abs) * height / 2.0f;
                float halfWidthShrink = (1.0f - abs) * width / 2.0f;
                if (position < 0.0f) {
                    view.setTranslationX(halfWidthShrink - (halfHeightShrink / 2.0f));
                } else {
                    view.setTranslationX((-halfWidthShrink) + (halfHeightShrink / 2.0f));
                }
                view.setScaleX(abs);
                view.setScaleY(abs);
                view.setAlpha(0.5f + (((abs - 0.85f) / (1.0f - 0.85f)) * 0.5f));
            }
            else
                view.setAlpha(0.0f);
        }
    }
}
