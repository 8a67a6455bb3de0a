/*
 * Each theme callback writes two fields of the wrapped ClassicsAbstract. M is always copied from
 * L, while O takes N by default, element 2 or element 1 of systemColorData for day or night, or
 * the MY_PRIMARY dynamic colour at index 40 or 80, computed with u as its first argument.
 */
package ui.smartrefresh;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.smartrefresh.internal.ClassicsAbstract;

public final class SmartRefreshColorApplier implements VThemeIconUtils.ISystemColorRom14 {
    public final ClassicsAbstract refreshLayout;

    public SmartRefreshColorApplier(ClassicsAbstract refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void setViewDefaultColor() {
        this.refreshLayout.M = this.refreshLayout.L;
        this.refreshLayout.O = this.refreshLayout.N;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColorData) {
        this.refreshLayout.M = this.refreshLayout.L;
        // Day mode needs systemColorData to have at least three entries and night mode at least
        // two; a shorter array throws ArrayIndexOutOfBoundsException.
        this.refreshLayout.O = systemColorData[2];
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColorData) {
        this.refreshLayout.M = this.refreshLayout.L;
        this.refreshLayout.O = systemColorData[1];
    }

    @Override
    public void setSystemColorRom13AndLess(float alpha) {
        setViewDefaultColor();
    }

    @Override
    public void setMyDynamicColor() {
        this.refreshLayout.M = this.refreshLayout.L;
        this.refreshLayout.O = VThemeIconUtils.getMyDynamicColorByType(this.refreshLayout.u, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        this.refreshLayout.M = this.refreshLayout.L;
        this.refreshLayout.O = VThemeIconUtils.getMyDynamicColorByType(this.refreshLayout.u, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
    }
}
