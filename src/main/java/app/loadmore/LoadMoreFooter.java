/*
 * Drives a list's refresh footer: showLoading reveals a progress bar, either by animating the
 * loading area and the RecyclerView down together or by jumping there, and showRefreshResult swaps
 * the bar for a faded-in, announced status message. The autoRefresh flag links them: it starts
 * true, showLoading clears it, and while it is true showRefreshResult stops after hiding the bar.
 * After a message, hideRunnable is posted on the main-thread handler; MultiAnimatorListener type 0
 * later sets autoRefresh true again and hides the footer.
 */
package app.loadmore;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.albevan.ActionRunnable;
import app.common.ConfigObserver;
import app.common.KNLog;
import app.common.NightModeTracker;
import app.font.VivoFontUtils;
import interpolator.BezierInterpolator;

import com.quadedor.news.adapter.NightModeCallback;
import com.quadedor.news.base.font.KNFontTypeFaceUtils;
import com.quadedor.news.base.utils.KNHostColorUtils;
import com.quadedor.news.base.utils.KNNetworkUtils;
import com.quadedor.news.base.utils.KNOSFontUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNTalkBackUtils;
import com.quadedor.news.base.utils.KNViewUtils;
import com.quadedor.news.base.view.KNLoadMoreView;
import com.quadedor.news.bundle.R;
import com.torviria.widget.components.progress.VProgressBar;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
public final class LoadMoreFooter {
    public final KNLoadMoreView loadMoreView;
    public final VProgressBar progressBar;
    public final TextView messageView;
    public final View backgroundView;
    public final RecyclerView recyclerView;
    public final Handler handler;
    /**
     * Pixel height of the loading area; container scroll and list translation both move between 0
     * and this value.
     */
    public final int loadingHeight;
    public boolean autoRefresh;
    /**
     * Built from this footer with code 2 and posted 500 ms after a result is shown.
     */
    public final ActionRunnable hideRunnable;

    public LoadMoreFooter(KNLoadMoreView loadMoreView, RecyclerView recyclerView) {
        this.autoRefresh = true;
        this.hideRunnable = new ActionRunnable(this, 2);
        this.loadMoreView = loadMoreView;
        KNViewUtils.setViewVisibility(loadMoreView, 8);
        progressBar = (VProgressBar) loadMoreView.findViewById(R.id.default_footer_loading_lottie);
        messageView = (TextView) loadMoreView.findViewById(R.id.text);
        backgroundView = loadMoreView.findViewById(R.id.bg_view);
        this.recyclerView = recyclerView;
        handler = new Handler(Looper.getMainLooper());
        loadingHeight = KNResourceUtils.getPxByDimen(R.dimen.kn_dimen_refresh_loading_height);
        // Shifts the container content up by the loading height, so the loading area starts
        // scrolled out until showLoading brings the scroll back to 0.
        loadMoreView.container.scrollTo(0, loadingHeight);
        int loadingColor = KNResourceUtils.getColor(R.color.kn_news_color_loading_circle);
        int osThemeColor = KNOSFontUtils.getOSColor(KNHostColorUtils.getHostColor(), false);
        if (progressBar.followSystemColor) {
            progressBar.followSystemColor = false;
            progressBar.refreshColors();
        }
        // Day and night get identical track and progress colors, so the bar does not change with
        // the mode.
        progressBar.trackColor = loadingColor;
        progressBar.nightTrackColor = loadingColor;
        progressBar.progressColor = osThemeColor;
        progressBar.nightProgressColor = osThemeColor;
        progressBar.applyColors();
        NightModeCallback nightModeCallback = new NightModeCallback(this, 2);
        NightModeTracker nightModeTracker = new NightModeTracker();
        nightModeTracker.listener = nightModeCallback;
        Configuration configuration = loadMoreView.getContext().getResources().getConfiguration();
        boolean isNightMode;
        // API 30 and later report night mode directly; older releases test uiMode against the
        // night mask 0x30, where 32 (0x20) means night is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isNightMode = configuration.isNightModeActive();
        } else {
            isNightMode = (configuration.uiMode & 0x30) == 32;
        }
        // The tracker gets the current night state and the callback, then goes to a ConfigObserver
        // on the footer view; neither object is stored in a field.
        nightModeTracker.isNightMode = isNightMode;
        new ConfigObserver(loadMoreView, nightModeTracker);
    }

    /**
     * Shows the footer, bar and an empty message and clears autoRefresh so the next
     * showRefreshResult displays text. isPullDown picks a 350 ms animated reveal instead of an
     * immediate one.
     */
    public final void showLoading(boolean isPullDown) {
        KNLoadMoreView loadMoreView = this.loadMoreView;
        if (loadMoreView == null) return;
        autoRefresh = false;
        VProgressBar progressBar = this.progressBar;
        KNViewUtils.setViewVisibility(progressBar, 0);
        KNViewUtils.setViewVisibility(loadMoreView, 0);
        int loadingColor = KNResourceUtils.getColor(R.color.kn_news_load_circle);
        int themeColor = KNOSFontUtils.getOSColor(KNHostColorUtils.getHostColor(), false);
        progressBar.trackColor = loadingColor;
        progressBar.nightTrackColor = loadingColor;
        progressBar.progressColor = themeColor;
        progressBar.nightProgressColor = themeColor;
        progressBar.applyColors();
        TextView messageView = this.messageView;
        KNViewUtils.setViewVisibility(messageView, 0);
        VivoFontUtils.applyFontWeight(messageView, KNFontTypeFaceUtils.FontWeight.MEDIUM_500);
        if (messageView != null) {
            messageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            messageView.setText("");
        }
        int loadingHeight = this.loadingHeight;
        if (isPullDown) {
            ValueAnimator animator = ValueAnimator.ofInt(0, loadingHeight);
            animator.setDuration(350L);
            animator.setInterpolator(new BezierInterpolator(0.28f, 0.15f, 0.2f));
            animator.start();
            // The listener maps value v to container scroll loadingHeight - v and list translation
            // v: with loadingHeight 120, v = 30 gives scroll 90 and translation 30, and the end
            // value 120 gives scroll 0 and translation 120, the state the else branch sets at
            // once.
            animator.addUpdateListener(new ScrollAnimationListener(this, 0));
        } else {
            loadMoreView.container.scrollTo(0, 0);
            recyclerView.setTranslationY(loadingHeight);
        }
    }

    /**
     * Always hides and stops the bar; then, unless the message is GONE or autoRefresh is true,
     * fades in a status text chosen by itemCount: 0 means nothing new, -1 means failure, and
     * anything else is the count in the success text, e.g. 5.
     */
    public final void showRefreshResult(int itemCount) {
        VProgressBar progressBar = this.progressBar;
        KNViewUtils.setViewVisibility(progressBar, 8);
        progressBar.stopAnimation();
        TextView messageView = this.messageView;
        if (messageView != null && messageView.getVisibility() == View.GONE) {
            KNLog.logDebug("KNNewsBaseView", "It's not click refresh and return.");
            return;
        }
        if (autoRefresh) {
            KNLog.logDebug("KNNewsBaseView", "It's not click refresh and return. for auto refresh");
            return;
        }
        if (messageView != null) {
            messageView.setAlpha(0.0f);
            String message;
            if (itemCount == 0) {
                message = KNResourceUtils.getString(R.string.kn_news_string_refresh_empty);
            } else if (itemCount == -1) {
                message = KNNetworkUtils.isConnected()
                        ? KNResourceUtils.getString(R.string.kn_news_string_refresh_error_other)
                        : KNResourceUtils.getString(R.string.kn_news_string_refresh_error_net);
            } else {
                message = KNResourceUtils.getString(R.string.kn_news_string_refresh_success, new Object[] { Integer.valueOf(itemCount) });
            }
            CharSequence spannable = null;
            // Only the load-fail string is styled; with no '·', lastIndexOf gives -1, so the span
            // starts at 0 and colors the whole text. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            if (!TextUtils.isEmpty(message) && TextUtils.equals(message, KNResourceUtils.getString(R.string.kn_base_load_fail_new))) {
                // Color the part after the last '·' with the host theme color
                spannable = new SpannableString(message);
                int start = message.lastIndexOf("·");
                int end = message.length();
                ((SpannableString) spannable).setSpan(
                        new ForegroundColorSpan(KNOSFontUtils.getOSColor(KNHostColorUtils.getHostColor(), false)), start + 1, end, 33);
            }
            messageView.setText(spannable == null ? message : spannable);
            // The plain message, not the span, is passed as the custom voice, and it is announced
            // only when non-empty.
            KNTalkBackUtils.setCustomVoice(messageView, message);
            KNTalkBackUtils.removeVoice(messageView, AccessibilityActionCompat.ACTION_CLICK);
            if (!KNStringUtils.isNullOrEmpty(message)) {
                messageView.announceForAccessibility(message);
            }
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(messageView, "alpha", new float[] {0.0f, 1.0f});
            alphaAnimator.setDuration(200L);
            alphaAnimator.start();
        }
        // Posted even when messageView is null, since only the earlier returns skip it.
        handler.postDelayed(hideRunnable, 500L);
    }
}
