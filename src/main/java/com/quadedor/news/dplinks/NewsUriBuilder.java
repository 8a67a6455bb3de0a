package com.quadedor.news.dplinks;

import android.net.Uri;
import android.util.Base64;

import com.bumptech.glide.FloatAccessorUtils;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNUser;
import com.quadedor.news.base.utils.KNJsonUtils;

import adbase.AppUiUtils;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NewsUriBuilder {
    /**
     * Keys build up across calls; because the map is public, a caller can add extra entries before
     * calling build2.
     */
    public final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    /**
     * build2 always asks for the short field set. With a null info it encodes whatever params
     * already holds, which is an empty JSON object on a fresh builder.
     */
    public final Uri build2(int knMode, KNNewsBaseViewInfo kNNewsBaseViewInfo) {
        if (kNNewsBaseViewInfo != null) {
            fillParams(kNNewsBaseViewInfo, true, knMode);
        }
        String encode = KNJsonUtils.encode(this.params);
        FloatAccessorUtils.checkExpressionValueNotNull(encode, "encode(newsInfoMap)");
        Charset charset = kotlin.text.Charsets.UTF_8;
        byte[] bytes = encode.getBytes(charset);
        FloatAccessorUtils.checkExpressionValueNotNull(bytes, "this as java.lang.String).getBytes(charset)");
        // NO_PADDING drops the trailing '=', URL_SAFE uses '-' and '_' in place of '+' and '/',
        // and NO_WRAP leaves out line breaks. For example, 4 input bytes become 6 characters
        // instead of 8 padded ones.
        byte[] encode2 = Base64.encode(bytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        Uri.Builder path = new Uri.Builder().scheme("hiboardnews").authority("externaldetails").path("/params");
        FloatAccessorUtils.checkExpressionValueNotNull(encode2, "newsInfoEncode");
        // The encoded text is decoded as UTF-8, which is exact here because Base64 output is plain
        // ASCII.
        Uri build = path.appendQueryParameter("newsinfo", new String(encode2, charset)).appendQueryParameter("come_from", AppUiUtils.getAppContext().getPackageName()).build();
        FloatAccessorUtils.checkExpressionValueNotNull(build, "builder.build()");
        return build;
    }

    /**
     * shortSet=true writes the short set; shortSet=false writes the full set with title, counts, author and
     * showType. onlineVideo and its basic must be non-null in both.
     */
    public final void fillParams(KNNewsBaseViewInfo kNNewsBaseViewInfo, boolean shortSet, int knMode) {
        FloatAccessorUtils.checkParameterNotNull(kNNewsBaseViewInfo, "newsInfo");
        // i2 is 1 and serves both as the length of the single-image array and as the type value
        // that marks a video.
        int i2 = 1;
        String coverUrl = kNNewsBaseViewInfo.coverUrl;
        Map map = this.params;
        String str3 = "";
        if (shortSet) {
            map.put("originalUrl", kNNewsBaseViewInfo.onlineVideo.basic.originUrl);
            map.put("articleNo", kNNewsBaseViewInfo.onlineVideo.videoId);
            map.put("source", kNNewsBaseViewInfo.onlineVideo.basic.source);
            // In the short set, only type 1 adds the images and video entries, so for other types
            // any images key left from an earlier call stays in the map.
            if (kNNewsBaseViewInfo.onlineVideo.type == 1) {
                String[] strArr = new String[i2];
                if (coverUrl == null) {
                    coverUrl = str3;
                }
                strArr[0] = coverUrl;
                map.put("images", strArr);
                map.put("video", Boolean.TRUE);
            }
            map.put("knMode", Integer.valueOf(knMode));
            return;
        }
        map.put("originalUrl", kNNewsBaseViewInfo.onlineVideo.basic.originUrl);
        map.put("articleNo", kNNewsBaseViewInfo.onlineVideo.videoId);
        map.put("title", kNNewsBaseViewInfo.title);
        map.put("from", kNNewsBaseViewInfo.uploadName);
        map.put("source", kNNewsBaseViewInfo.onlineVideo.basic.source);
        map.put("sourceType", kNNewsBaseViewInfo.onlineVideo.basic.sourceType);
        // The full set always writes a one-element images array and puts "" there when the cover
        // URL is null.
        String[] strArr2 = new String[i2];
        if (coverUrl != null) {
            str3 = coverUrl;
        }
        strArr2[0] = str3;
        map.put("images", strArr2);
        map.put("thumbsup", kNNewsBaseViewInfo.onlineVideo.basic.likedCount);
        map.put("commentNum", kNNewsBaseViewInfo.onlineVideo.basic.commentCount);
        map.put("itemType", kNNewsBaseViewInfo.onlineVideo.type);
        map.put("algId", kNNewsBaseViewInfo.onlineVideo.getAlgId());
        map.put("reqId", kNNewsBaseViewInfo.onlineVideo.ugcReqId);
        KNUser user = kNNewsBaseViewInfo.onlineVideo.user;
        // Author entries are written only when a user is present; otherwise those keys are missing
        // from the JSON rather than null.
        if (user != null) {
            map.put("authorId", user.userId);
            map.put("avatarUrl", kNNewsBaseViewInfo.onlineVideo.getUserIconUrl());
            map.put("isSubscribe", kNNewsBaseViewInfo.onlineVideo.followed);
            map.put("userHome", user.userHome);
        }
        // For example, type 1 gives video=true and showType 2, while type 0 gives showType 1 and
        // no video key.
        if (kNNewsBaseViewInfo.onlineVideo.type == i2) {
            map.put("video", Boolean.TRUE);
            map.put("showType", 2);
        } else {
            map.put("showType", 1);
        }
        map.put("sensitiveLevel", kNNewsBaseViewInfo.onlineVideo.sensitiveLevel);
        map.put("knMode", Integer.valueOf(knMode));
    }
}
