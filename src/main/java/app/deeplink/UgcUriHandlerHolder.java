/*
 * Holds one shared UgcUriHandler, created when this class is first initialized.
 */
package app.deeplink;

/**
 * 延迟加载，只有用到的时候 这才初始化自己
 */
public abstract class UgcUriHandlerHolder {
    public static final UgcUriHandler handler = new UgcUriHandler();
}
