/*
 * Contract for an object that holds a page's grid layout state. It adds getters for indent,
 * offset, bar height, cutout, responsive state and state manager, setters for style and indent
 * options, and refreshGrid and resetIndent for recomputing. These sit on top of the grid-rule
 * access inherited from GridRuleProvider.
 */
package app.fragment;

import grid2.GridRuleProvider;

public interface GridStateContainer extends GridRuleProvider {
    int getCalculateBarHeight();

    int getCustomDefaultIndent();

    boolean isGridAvailable();

    boolean isSystemIndentSupport();

    ResponsiveStateManager getBaseStateManager();

    int getFoldPageMargin();

    int getGridIndent();

    int getIndentType();

    boolean getIsDisplayCutout();

    int getOffset();

    ResponsiveState getResponsiveState();

    void refreshGrid();

    void resetIndent();

    void setCardStyle(boolean cardStyle);

    void setCustomDefaultIndent(int indent);

    void setCustomResponsiveState(ResponsiveState state);

    void setFoldPageMargin(int margin);

    void setFullColumn(boolean fullColumn);

    void setGridIndent(boolean gridIndent);

    void setGridIndentListener(GridIndentListener listener);

    void setIndentStyle(int indentStyle);

    void setIndentType(int indentType);

    void setLeftSplitScreen(boolean leftSplitScreen);

    void setOffset(int offset);

    void setSplitScreen(boolean splitScreen);

    void setUseDisplayCutout(boolean useCutoutPadding);
}
