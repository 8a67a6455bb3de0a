package com.vivo.common.animation;

/**
 * Stand-in for com.vivo.common.animation.SearchControl of the vendor ROM framework (its system
 * search view's controller), which no registry serves: the app only names the type and its
 * animation listener (app.search.SearchViewApi2 returns null / ignores them), so nothing else is
 * written.
 */
public class SearchControl {
    public interface AnimationListener {
    }
}
