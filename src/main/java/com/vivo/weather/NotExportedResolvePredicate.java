/*
 * Predicate for filtering resolved intents that accepts an entry only when its activity is not
 * exported.
 */
package com.vivo.weather;

import android.content.pm.ResolveInfo;

import java.util.function.Predicate;

public final class NotExportedResolvePredicate implements Predicate {
    public final int flags;
    public NotExportedResolvePredicate(int flags) {
        this.flags = flags;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.flags) {
            case 0:
                // The argument must be a ResolveInfo with activityInfo set; anything else throws.
                return !((ResolveInfo) obj).activityInfo.exported;
            default:
                return !((ResolveInfo) obj).activityInfo.exported;
        }
    }
}
