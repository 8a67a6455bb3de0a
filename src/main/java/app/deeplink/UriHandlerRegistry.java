/*
 * Builds a static handler list once, when the class is initialized, in this order: HttpUriHandler,
 * the shared UgcUriHandler, then the shared DefaultUriHandler.
 */
package app.deeplink;

import java.util.ArrayList;

/**
 * 解析 URI 时使用的所有 UriHandler
 */
public abstract class UriHandlerRegistry {

    public static final ArrayList handlers = new ArrayList();

    static {
        handlers.add(new HttpUriHandler());
        if (UgcUriHandlerHolder.handler != null) {
            handlers.add(UgcUriHandlerHolder.handler);
        }
        // Double-checked locking on the volatile field creates DefaultUriHandler.instance at most
        // once, even if threads race here.
        if (DefaultUriHandler.instance == null) {
            synchronized (DefaultUriHandler.class) {
                if (DefaultUriHandler.instance == null) {
                    DefaultUriHandler.instance = new DefaultUriHandler();
                }
            }
        }
        if (DefaultUriHandler.instance != null) {
            handlers.add(DefaultUriHandler.instance);
        }
    }

}
