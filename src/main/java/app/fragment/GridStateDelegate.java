/*
 * Lets a class expose the whole GridStateContainer contract by supplying only getGridContainer.
 * Each default method forwards the same call and arguments to that container and returns its
 * result. Nothing is cached, so the container is fetched again on every call.
 */
package app.fragment;

import grid2.GridRule;

public interface GridStateDelegate extends GridStateContainer {
    /**
     * Must not return null, or every default method throws NullPointerException. It must not
     * return this delegate either, unless the defaults are overridden, because each call would
     * then forward to itself until StackOverflowError.
     */
    GridStateContainer getGridContainer();

    /**
     * Overrides the GridRuleProvider method so the rule also comes from the container.
     */
    default GridRule getGridRule() {
        return getGridContainer().getGridRule();
    }

    default int getCalculateBarHeight() {
        return getGridContainer().getCalculateBarHeight();
    }

    default int getCustomDefaultIndent() {
        return getGridContainer().getCustomDefaultIndent();
    }

    default boolean isGridAvailable() {
        return getGridContainer().isGridAvailable();
    }

    default boolean isSystemIndentSupport() {
        return getGridContainer().isSystemIndentSupport();
    }

    default ResponsiveStateManager getBaseStateManager() {
        return getGridContainer().getBaseStateManager();
    }

    default int getFoldPageMargin() {
        return getGridContainer().getFoldPageMargin();
    }

    default int getGridIndent() {
        return getGridContainer().getGridIndent();
    }

    default int getIndentType() {
        return getGridContainer().getIndentType();
    }

    default boolean getIsDisplayCutout() {
        return getGridContainer().getIsDisplayCutout();
    }

    default ResponsiveState getResponsiveState() {
        return getGridContainer().getResponsiveState();
    }

    default int getOffset() {
        return getGridContainer().getOffset();
    }

    /**
     * Setters and refresh calls change the container's state, not any state in the delegate.
     */
    default void refreshGrid() {
        getGridContainer().refreshGrid();
    }

    default void resetIndent() {
        getGridContainer().resetIndent();
    }

    default void setCardStyle(boolean isCardStyle) {
        getGridContainer().setCardStyle(isCardStyle);
    }

    default void setCustomDefaultIndent(int customDefaultIndent) {
        getGridContainer().setCustomDefaultIndent(customDefaultIndent);
    }

    default void setCustomResponsiveState(ResponsiveState customResponsiveState) {
        getGridContainer().setCustomResponsiveState(customResponsiveState);
    }

    default void setFoldPageMargin(int foldPageMargin) {
        getGridContainer().setFoldPageMargin(foldPageMargin);
    }

    default void setFullColumn(boolean fullColumn) {
        getGridContainer().setFullColumn(fullColumn);
    }

    default void setGridIndent(boolean isGridIndent) {
        getGridContainer().setGridIndent(isGridIndent);
    }

    default void setGridIndentListener(GridIndentListener listener) {
        getGridContainer().setGridIndentListener(listener);
    }

    default void setIndentStyle(int indentStyle) {
        getGridContainer().setIndentStyle(indentStyle);
    }

    default void setIndentType(int indentType) {
        getGridContainer().setIndentType(indentType);
    }

    default void setLeftSplitScreen(boolean leftSplitScreen) {
        getGridContainer().setLeftSplitScreen(leftSplitScreen);
    }

    default void setOffset(int offset) {
        getGridContainer().setOffset(offset);
    }

    default void setSplitScreen(boolean isSplitScreen) {
        getGridContainer().setSplitScreen(isSplitScreen);
    }

    default void setUseDisplayCutout(boolean useCutoutPadding) {
        getGridContainer().setUseDisplayCutout(useCutoutPadding);
    }

}
