package tabs;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/**
 * Color animation step for one tab's text, bound to the index pair captured when it was created.
 */
public final class TabTextColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final int index;
    public final boolean selected;
    public final VTabLayoutInternal tabLayout;
    public final TextView textView;
    public final int targetIndex;

    public TabTextColorAnimator(VTabLayoutInternal tabLayout, int index, boolean selected, int targetIndex, ValueAnimator animator, TextView textView) {
        this.tabLayout = tabLayout;
        this.index = index;
        this.selected = selected;
        this.targetIndex = targetIndex;
        this.animator = animator;
        this.textView = textView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        VTabLayoutInternal tabLayout = this.tabLayout;
        boolean selected = this.selected;
        // Which of the two text colours counts as the start depends on the direction, so selected and
        // unselected animations check opposite fields.
        int fromColor = selected ? tabLayout.unselectedTextColor : tabLayout.selectedTextColor;
        TextView textView = this.textView;
        if (this.index == fromColor) {
            int targetIndex = this.targetIndex;
            int toColor = selected ? tabLayout.selectedTextColor : tabLayout.unselectedTextColor;
            if (targetIndex == toColor) {
                textView.setTextColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            }
        }
        // Once the layout's text colours no longer match the captured pair, this animation is stale.
        // It stops, and a new colour animation starts from the current pair instead.
        this.animator.cancel();
        VTabLayoutInternal.animateTextColor(tabLayout, textView, selected);
    }
}
