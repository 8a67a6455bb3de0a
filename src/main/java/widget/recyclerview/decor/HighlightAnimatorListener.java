/*
 * Per-frame updater for the highlight animation. It takes the animator's current Integer value as
 * a color and writes it into the recycler view's shared highlight ColorDrawable. It then installs
 * that drawable as layer id 1 of the given LayerDrawable and sets the layer drawable as the
 * highlighted child's background. Every type takes the same steps.
 */
package widget.recyclerview.decor;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;

import com.torviria.widget.recyclerview.VRecyclerView;

public final class HighlightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final int animationType;

    public final VRecyclerView recyclerView;

    public final LayerDrawable layerDrawable;

    public HighlightAnimatorListener(VRecyclerView recyclerView, LayerDrawable layerDrawable, int type) {
        this.animationType = type;
        this.recyclerView = recyclerView;
        this.layerDrawable = layerDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int ordinal_type = this.animationType;
        LayerDrawable layerDrawable = this.layerDrawable;
        VRecyclerView recyclerView = this.recyclerView;
        switch (ordinal_type) {
            case 0:
                // The ColorDrawable is created on the first frame and only recoloured afterwards,
                // so a single drawable stored on the recycler view is reused across frames.
                if (recyclerView.highlightDrawable == null) {
                    // The animated value must be an Integer, as produced by ValueAnimator.ofArgb
                    // or ofInt; any other type throws ClassCastException.
                    recyclerView.highlightDrawable = new ColorDrawable(((Integer) animation.getAnimatedValue()).intValue());
                } else {
                    recyclerView.highlightDrawable.setColor(((Integer) animation.getAnimatedValue()).intValue());
                }
                // This has effect only if the layer drawable already has a layer with id 1.
                layerDrawable.setDrawableByLayerId(1, recyclerView.highlightDrawable);
                // The background is reset on every frame so the view picks up the recoloured
                // layer.
                recyclerView.highlightChildView.setBackground(layerDrawable);
                return;
            default:
                if (recyclerView.highlightDrawable == null) {
                    recyclerView.highlightDrawable = new ColorDrawable(((Integer) animation.getAnimatedValue()).intValue());
                } else {
                    recyclerView.highlightDrawable.setColor(((Integer) animation.getAnimatedValue()).intValue());
                }
                layerDrawable.setDrawableByLayerId(1, recyclerView.highlightDrawable);
                recyclerView.highlightChildView.setBackground(layerDrawable);
                return;
        }
    }
}
