/*
 * User data in KNVideo.user; KNVideo's user getters return an empty string when user is null.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
import java.util.List;

/**
 * 用户基础数据
 **/
@Keep
public class KNUser {

    public String nickname;
    public String desc;
    public String source;
    public int authorCode;
    public String userId;
    public String userHome;
    /**
     * getUserIconUrl reads only the first icon's url.
     */
    public List<UserIcons> userIcons; //用户头像

    // 用户头像
    @Keep
    public static class UserIcons {
        public String url;
        public int width;
        public int height;
    }
}
