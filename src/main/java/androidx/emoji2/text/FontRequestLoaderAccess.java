package androidx.emoji2.text;

import java.lang.reflect.Method;

/**
 * Runs the reload of FontRequestEmojiCompatConfig's metadata loader (a private class of the
 * library) for the app's content observer (app.provider.SettingsObserver kind 1: the font
 * provider's content changed, so the emoji font is loaded again).
 */
public final class FontRequestLoaderAccess {
    private FontRequestLoaderAccess() {
    }

    public static void reload(Object loader) {
        try {
            Method loadInternal = loader.getClass().getDeclaredMethod("loadInternal");
            loadInternal.setAccessible(true);
            loadInternal.invoke(loader);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
