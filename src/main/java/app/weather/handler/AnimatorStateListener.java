/*
 * Keeps a FeedbackMenuPopup's flags and menu visibility in step with its show animation (mode 0)
 * and its dismiss animation (any other mode). Starting a show sets skipShow and animateDismiss and
 * makes the menu visible; starting a dismiss sets isDismissing. Ending or cancelling a show clears
 * skipShow. Ending a dismiss closes the popup directly and hides the menu, and cancelling a
 * dismiss hides the menu.
 */
package app.weather.handler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorStateListener extends AnimatorListenerAdapter {
    
    public final int mode;
    public final FeedbackMenuPopup owner;
    
    public AnimatorStateListener(FeedbackMenuPopup owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    
    @Override
    public final void onAnimationCancel(Animator animator) {
        
        switch (mode) {
            case 0:
                FeedbackMenuPopup popup = this.owner;
                // A cancelled show still leaves the menu visible and fully opaque, as if the show
                // had finished.
                popup.skipShow = false;
                popup.menuLayout.setVisibility(View.VISIBLE);
                View contentView = this.owner.contentView;
                if (contentView != null && FeedbackMenuPopup.isBeforeAndroid13()) {
                    contentView.setAlpha(1.0F);
                }
                break;
            default:
                this.owner.skipShow = false;
                this.owner.menuLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }
    
    @Override
    public final void onAnimationEnd(Animator animator) {
        
        switch (mode) {
            case 0:
                this.owner.skipShow = false;
                View contentView = this.owner.contentView;
                if (contentView != null && FeedbackMenuPopup.isBeforeAndroid13()) {
                    contentView.setAlpha(1.0F);
                }
                break;
            default:
                // dismissDirectly runs before the menu is hidden and isDismissing is cleared.
                FeedbackMenuPopup.dismissDirectly(this.owner);
                this.owner.menuLayout.setVisibility(View.INVISIBLE);
                this.owner.isDismissing = false;
                break;
        }
    }
    
    @Override
    public final void onAnimationStart(Animator animator) {
        
        switch (mode) {
            case 0:
                this.owner.animateDismiss = true;
                this.owner.skipShow = true;
                this.owner.isDismissing = false;
                this.owner.menuLayout.setVisibility(View.VISIBLE);
                View contentView = this.owner.contentView;
                if (contentView != null && FeedbackMenuPopup.isBeforeAndroid13()) {
                    // Alpha is changed only before Android 13 and only when a content view exists;
                    // the end and cancel paths set it back to 1 under the same test.
                    contentView.setAlpha(0.0F);
                }
                break;
            default:
                this.owner.animateDismiss = false;
                this.owner.isDismissing = true;
                this.owner.skipShow = false;
                break;
        }
    }
}
