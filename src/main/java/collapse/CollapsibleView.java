package collapse;

import android.view.View;

import ui.collapse.CollapseTextConfig;

/**
 * A view of the collapsing app bar whose content follows the collapse
 * (com/torviria/widget/vcoordinatorlayout/CollapsingLayoutUtils.applyCollapsingOffset): its text
 * config per index, told before and after each collapse step.
 */
public interface CollapsibleView {
    CollapseTextConfig getCollapseConfig(int index);

    void onBeforeCollapse(View view);

    void onCollapseChanged(float percent, int index);
}
