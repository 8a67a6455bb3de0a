/*
 * Holds string resource ids for a privacy update notice and a tag string used by the about view.
 */
package com.torviria.widget.about;

public final class R$string {
    private R$string() {}
    public static final int about_privacy_update_notice = 2131689499;
    public static final int about_tag_str = 2131689500;
}
