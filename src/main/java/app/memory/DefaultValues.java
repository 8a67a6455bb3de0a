/*
 * Holds one shared DelegateHolder, constructed with (0, 0), as a static default.
 */
package app.memory;

import app.news.report.DelegateHolder;

public abstract class DefaultValues {
    
    public static final DelegateHolder DEFAULT_ZERO;
    
    static {
        DEFAULT_ZERO = new DelegateHolder(0, 0);
    }
}
