package app.deeplink;

import android.content.Context;
import android.net.Uri;

/**
 * Uri处理器
 */
public interface UriHandler {
    /**
     * 处理 Uri
     *
     * @return 已处理时返回 true
     */
    boolean handleUri(Context context, Uri data);
}
