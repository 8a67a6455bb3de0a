/*
 * Note content for KNVideo.noteBO: a title, the text, and covers grouped by resolution.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class KNNoteBO {

    public String noteTitle;
    public String noteContent;
    public NotePictureMap notePictureMap;

    /**
     * 不同分辨率下封面
     */
    @Keep
    public static class NotePictureMap {

        @SerializedName("1080p")
        public List<KNCover> cover10800p;

        @SerializedName("720p")
        public List<KNCover> cover720p;

        @SerializedName("540p")
        public List<KNCover> cover540p;
    }
}
