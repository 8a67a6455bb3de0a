/*
 * Holds one static DelegateHolder built with (0, 0), whose target field HttpUriHandler passes to
 * LogStringUtils.r.
 */
package app.deeplink;

import app.news.report.DelegateHolder;

public abstract class HttpConfigHolder {
    public static final DelegateHolder config = new DelegateHolder(0, 0);
}
