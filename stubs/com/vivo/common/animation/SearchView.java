package com.vivo.common.animation;

/**
 * Stand-in for com.vivo.common.animation.SearchView of the vendor ROM framework (its system search
 * view), which no registry serves: the app only names the type and its scroll-lock and search
 * listener types (app.search.SearchViewApi2 returns null / ignores them), so nothing else is written.
 */
public class SearchView {
    public interface IScrollLock {
    }

    public interface SearchLinstener {
    }
}
