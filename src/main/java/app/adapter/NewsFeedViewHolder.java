/*
 * Holds the many views of one news feed row, grouped as header, video, text and image, action,
 * feedback and ad parts. Nothing here assigns them: the constructor only hands itemView to the
 * superclass, so every field stays null until the code that creates the holder looks the views up.
 * Code that binds a row must not assume a field is set unless the layout it inflated contains that
 * view and the creator assigned it.
 */
package app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.weather.widget.news.NewsFeedBackLayout;

public final class NewsFeedViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rootLayout;

    public FrameLayout frameContainer;
    public LinearLayout contentLayout;
    public RelativeLayout headerLayout;
    public ImageView avatar;
    public TextView nameText;
    public TextView dateText;
    public LinearLayout tagLayout;
    public TextView tagText;
    public ImageView tagIcon;

    public RelativeLayout videoLayout;
    public ImageView videoCover;
    public TextView videoDurationText;
    public ImageView videoLogo;
    public TextView videoTitleText;
    public TextView videoSourceText;
    public TextView videoTimeText;

    public Button videoButton;

    public TextView titleText;
    public LinearLayout footerLayout;
    public ImageView thumbnail;
    public TextView statusText;
    public RelativeLayout imageLayout;
    public ImageView primaryImage;
    public ImageView secondaryImage;

    public Button actionButton;
    public TextView summaryText;
    public TextView countText;

    public TextView reportText;
    public TextView sourceText;
    public TextView timeText;
    public ImageView shareIcon;
    public ImageView moreIcon;

    /**
     * Container for a player view inside the row.
     */
    public FrameLayout playerContainer;

    /**
     * Nested list shown inside the row, declared with its own recycler view type.
     */
    public VRecyclerView subRecyclerView;

    /**
     * Feedback views; feedbackLayout uses its own NewsFeedBackLayout type.
     */
    public NewsFeedBackLayout feedbackLayout;
    public ImageView closeIcon;
    public TextView reasonText;
    public TextView commentText;
    public TextView likeText;
    public Button dislikeButton;
    public Button feedbackButton;
    public TextView feedbackText;
    public View divider;

    public FrameLayout adContainer;
    public ImageView arrowIcon;

    public NewsFeedViewHolder(View itemView) {
        super(itemView);
    }
}
