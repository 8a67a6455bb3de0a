/*
 * Holds two identifiers in one lazily created shared instance, each filled with a random UUID
 * string the first time it is read empty. The two-argument constructor instead stores a font
 * callback and a Typeface in the same fields.
 */
package app.sensor;

import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.UUID;

public final class IdentityHolder {

    public static volatile IdentityHolder instance;
    public Object token;
    public Object uuid;
    public boolean skipNext;

    public IdentityHolder() {
    }

    public IdentityHolder(com.google.android.material.resources.CancelableFontCallback.ApplyFont target, Typeface tf) {
        this.token = tf;
        this.uuid = target;
    }

    public static IdentityHolder getInstance() {
        if (instance == null) {
            synchronized (IdentityHolder.class) {
                if (instance == null) {
                    instance = new IdentityHolder();
                }
            }
        }
        return instance;
    }

    public final String getToken() {
        if (TextUtils.isEmpty((String) token)) {
            // With an empty token and skipNext set, this call only clears the flag and returns the
            // empty token. The following call then generates one.
            if (skipNext) {
                skipNext = false;
            } else {
                token = UUID.randomUUID().toString();
            }
        }
        return (String) token;
    }

    public final String getUuid() {
        if (TextUtils.isEmpty((String) uuid)) {
            uuid = UUID.randomUUID().toString();
        }
        return (String) uuid;
    }

    public final void applyTypeface(Typeface tf) {
        if (!skipNext) {
            ((com.google.android.material.resources.CancelableFontCallback.ApplyFont) uuid).apply(tf);
        }
    }

}
