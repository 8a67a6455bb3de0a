/*
 * Hot-list card data: a list of banners, each with a rank title, rank id, tag, picture and an
 * optional KNVideo.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
import java.util.List;

@Keep
public class HotCardDTO {
    public List<HotCardBannerDTO> list;
    @Keep
    public static class HotCardBannerDTO {
        public String rankTitle;
        public String rankId;
        public String tag;
        public String cardPicture;

        public KNVideo videoBO;
    }
}
