// Stand-in for the UI kit's com.torviria.widget.smartrefresh.header.VClassicsHeader: the classic
// pull-to-refresh header; its title shows the text of the refresh state (the texts are settable).
package com.torviria.widget.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.smartrefresh.internal.ClassicsAbstract;

public class VClassicsHeader extends ClassicsAbstract {
    public static String textPulling = "";
    public static String textRelease = "";
    public static String textRefreshing = "";
    public static String textFinish = "";
    public static String textFailed = "";
    /** The text for a failed update (set by the app; the header's states above don't show it). */
    public static String textUpdateFailed = "";

    public VClassicsHeader(Context context) {
        super(context);
    }

    public VClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the state: the spinner while refreshing, the arrow otherwise, and the state's text. */
    public void onStateChanged(RefreshState state) {
        boolean refreshing = state == RefreshState.Refreshing || state == RefreshState.RefreshReleased;
        progressBar.setVisibility(refreshing ? VISIBLE : GONE);
        arrowView.setVisibility(refreshing ? GONE : VISIBLE);
        switch (state) {
            case ReleaseToRefresh:
                titleView.setText(textRelease);
                break;
            case Refreshing:
            case RefreshReleased:
                titleView.setText(textRefreshing);
                break;
            case RefreshFinish:
                titleView.setText(textFinish);
                break;
            default:
                titleView.setText(textPulling);
                break;
        }
    }
}
