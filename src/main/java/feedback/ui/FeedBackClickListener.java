package feedback.ui;

import android.view.View;

import com.vivo.weather.feedback.FeedBackActivity;

/**
 * Clicks on the feedback page's toolbar: kind 0 = navigation icon (leaves the page, as Back),
 * kind 1 = title (scrolls the page back to its top).
 */
public final class FeedBackClickListener implements View.OnClickListener {
    public final FeedBackActivity activity;
    public final int kind;

    public FeedBackClickListener(FeedBackActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.activity.finish();
        } else {
            this.activity.scrollToTop();
        }
    }
}
