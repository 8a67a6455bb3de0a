package com.quadedor.news.adbiz;

import app.feedback.FeedbackItem;
import com.quadedor.news.base.data.KNVideo;

/**
 * Pairs a video with the position it was recorded at.
 */
public final class VideoAdEntry implements FeedbackItem {
    public final int position;
    public final KNVideo video;

    public VideoAdEntry(KNVideo video, int position) {
        this.position = position;
        this.video = video;
    }

}
