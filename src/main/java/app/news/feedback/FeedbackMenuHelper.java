/*
 * Holds the state of a news feedback popup: titles read from resources, the anchor view and its
 * screen position, the popup and its helpers, and the news or ad fields the menu reports on.
 * AnchorLayoutListener updates position, ConfigChangeCallback updates orientation and
 * isInnerScreen, and every close path goes through dismissPopup. The same method also serves as
 * the drag-and-drop callback, so starting a drag hides the menu.
 */
package app.news.feedback;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.quadedor.news.base.utils.KNDragDrops;
import com.quadedor.news.bundle.R;
import com.quadedor.news.feedback.KNNewsFeedbackMenuHelper$registerHomeReceiver$1;
import com.quadedor.news.view.FeedbackMenuConfig;

import app.task.AttachStateDispatcher;
import app.weather.handler.FeedbackMenuPopup;

public final class FeedbackMenuHelper implements KNDragDrops.DragAndDropCallback {
    public ConfigChangeCallback configCallback;
    public FeedbackMenuConfig feedbackView;
    public int popupOffset;
    public boolean isInnerScreen;
    public FeedbackMenuPopup popup;
    public View anchorView;
    /**
     * Screen coordinates of the anchor, with x at index 0 and y at index 1, written in place by
     * AnchorLayoutListener. The constructor does not allocate it.
     */
    public int[] position;
    public int touchX;
    public int touchY;
    public String newsId;
    public String newsTitle;
    public String newsUrl;
    public String newsSource;
    public String newsAuthor;
    public String newsChannel;
    public String newsType;
    public String adId;
    public String adPositionId;
    public String adToken;
    public String adMaterialId;
    public String reportExtra;
    public KNNewsFeedbackMenuHelper$registerHomeReceiver$1 homeReceiver;
    public AnchorLayoutListener layoutListener;
    public AttachStateDispatcher dragCallback;
    public final Context context;
    /**
     * Android's Configuration orientations are 0, 1 or 2, so -1 never matches. The first change
     * ConfigChangeCallback sees therefore counts as an orientation change.
     */
    public int orientation;
    public final String notInterestedTitle;
    public final String feedbackTitle;
    public final String adShieldTitle;
    public final String notLikeAdsKey;
    /** Menu texts the news view resolves on first use and keeps here (null until then). */
    public String shieldHint;
    public String adReasonLabel;
    public String adReasonHint;
    public String adReasonTitle;
    public String adReasonSubtitle;
    public String adShieldPrefix;
    public String notLikeReason;
    public String reportReason;
    public String reportSubmit;
    public String adShieldLabel;
    public String adReasonDetail;
    public String discomfortKey;


    /**
     * Resolves the fixed titles once from the given context and keeps the context for later
     * resource lookups.
     */
    public FeedbackMenuHelper(Context context) {
        this.context = context;
        this.orientation = -1;
        String string = this.context.getString(R.string.kn_news_not_interested_title);
        this.notInterestedTitle = string;
        String string2 = this.context.getString(R.string.kn_news_feedback_title);
        this.feedbackTitle = string2;
        this.context.getString(R.string.kn_news_other_question_title);
        String string3 = this.context.getString(R.string.kn_news_ad_shield);
        this.adShieldTitle = string3;
        String string4 = this.context.getString(R.string.kn_news_not_like_ads_key);
        this.notLikeAdsKey = string4;
    }

    public final void dismissPopup() {
        PopupWindow popupWindow = this.popup;
        // FeedbackMenuPopup is used as a PopupWindow here. dismiss is called only when a popup
        // exists and is on screen, so repeated calls are harmless.
        if (popupWindow != null && popupWindow.isShowing()) {
            FeedbackMenuPopup menuPopup = this.popup;
            if (menuPopup != null) {
                menuPopup.dismiss();
            }
        }
    }

    /**
     * Starting a drag closes the menu through the same path used for configuration changes.
     */
    @Override
    public final void onDismissForDragStart(View view) {
        dismissPopup();
    }
}
