/*
 * Subclass whose handleUri passes straight to UgcUriHandler; UriHandlerRegistry creates its shared
 * instance lazily.
 */
package app.deeplink;

import android.content.Context;
import android.net.Uri;

/**
 * 默认的处理类
 */
public final class DefaultUriHandler extends UgcUriHandler {

    public static volatile DefaultUriHandler instance = null;

    @Override
    public final boolean handleUri(Context context, Uri data) {
        return super.handleUri(context, data);
    }

}
