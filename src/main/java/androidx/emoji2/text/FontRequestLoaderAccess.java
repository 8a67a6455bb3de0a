package androidx.emoji2.text;

/**
 * Reaches the package-private reload of FontRequestEmojiCompatConfig's metadata loader from the
 * app's content observer (app.provider.SettingsObserver kind 1: the font provider's content
 * changed, so the emoji font is loaded again).
 */
public final class FontRequestLoaderAccess {
    private FontRequestLoaderAccess() {
    }

    public static void reload(Object loader) {
        ((FontRequestEmojiCompatConfig.FontRequestMetadataLoader) loader).loadInternal();
    }
}
