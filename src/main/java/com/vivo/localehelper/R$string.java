/*
 * Holds the generated resource id for one string resource.
 */
package com.vivo.localehelper;

public final class R$string {
    public static final int match_language = 2131690257;

    private R$string() {
    }
}
