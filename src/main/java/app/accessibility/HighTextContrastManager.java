/*
 * Caches one boolean read through VAccessibilityUtils the first time isHighTextContrastOpen gets a
 * usable context. It then registers a SettingsObserver, built with this manager, for the secure
 * high_text_contrast_enabled setting. getInstance supplies the shared instance, and the flag,
 * context and observer fields hold the state that the check and the observer share.
 */
package app.accessibility;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VLogUtils;

import app.provider.SettingsObserver;

public final class HighTextContrastManager {
    public static volatile HighTextContrastManager instance;
    public boolean highTextEnabled;
    public Object observer;
    public Object context;
    public boolean initialized;

    /**
     * Any type other than 1 sets initialized to false, which is also the field's default, so each
     * instance starts uninitialized.
     */
    public HighTextContrastManager(int type) {
        if (type != 1) {
            this.initialized = false;
        }
    }

    public static HighTextContrastManager getInstance() {
        // Double-checked locking: volatile makes the fully built instance visible to other
        // threads, and the second null test inside the lock stops two threads from each creating
        // one.
        if (instance == null) {
            synchronized (HighTextContrastManager.class) {
                if (instance == null) {
                    instance = new HighTextContrastManager(0);
                }
            }
        }
        return instance;
    }

    public final boolean isHighTextContrastOpen(Context context) {
        // A null context returns false without initializing, so a later call with a real context
        // still reads the flag and registers the observer.
        if (context == null || context.getApplicationContext() == null) {
            VLogUtils.d("VAccessHighTextManager", "context is null");
            return false;
        }
        if (!this.initialized) {
            this.initialized = true;
            Context applicationContext = context.getApplicationContext();
            this.context = applicationContext;
            this.highTextEnabled = VAccessibilityUtils.isAccessibilityEnabled(applicationContext);
            VLogUtils.d("VAccessHighTextManager", "isAccessOpen isAccessHighTextOpen:" + this.highTextEnabled);
            this.observer = new SettingsObserver(this, new Handler(), 4);
            ((Context) this.context)
                    .getContentResolver()
                    .registerContentObserver(Settings.Secure.getUriFor("high_text_contrast_enabled"), false, (ContentObserver) this.observer);
        }
        return this.highTextEnabled;
    }
}
