/*
 * Immutable pairing of an ad video with a list position, both fixed at construction.
 */
package com.quadedor.news.adbiz;

import com.quadedor.news.base.data.KNVideo;

public final class VideoAdEntry {
    public final int position;
    public final KNVideo video;

    public VideoAdEntry(KNVideo video, int position) {
        this.position = position;
        this.video = video;
    }

}
