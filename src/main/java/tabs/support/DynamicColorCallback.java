/*
 * Pushes theme colors from the VThemeIconUtils system-color callbacks into a VTabLayout. Each
 * callback first checks a1_3. The value 12 takes a segmented branch that sets Z0, the tab
 * background, I0, J0 and the item color list. Other values pass a color to D0 and, in the
 * dynamic-color methods, also call y0 and sometimes G0. All three system-palette callbacks hand
 * style 12 to setViewDefaultColor, so that style always gets its resource colors there, never the
 * system palette.
 */
package tabs.support;

import static com.torviria.core.utils.VGlobalThemeUtils.getGlobalIdentifier;
import static com.torviria.core.utils.VThemeIconUtils.MY_INDEX_10;
import static com.torviria.core.utils.VThemeIconUtils.MY_INDEX_40;
import static com.torviria.core.utils.VThemeIconUtils.MY_INDEX_50;
import static com.torviria.core.utils.VThemeIconUtils.MY_INDEX_70;
import static com.torviria.core.utils.VThemeIconUtils.MY_INDEX_80;
import static com.torviria.core.utils.VThemeIconUtils.MY_INDEX_90;
import static com.torviria.core.utils.VThemeIconUtils.MY_INDEX_95;
import static com.torviria.core.utils.VThemeIconUtils.MY_INDEX_99;
import static com.torviria.core.utils.VThemeIconUtils.MY_NEUTRAL;
import static com.torviria.core.utils.VThemeIconUtils.MY_PRIMARY;
import static com.torviria.core.utils.VThemeIconUtils.getSystemPrimaryColor;
import static com.torviria.core.utils.VThemeIconUtils.overlayColorWhite;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.tabs.R;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public final class DynamicColorCallback implements VThemeIconUtils.ISystemColorRom14 {
  public final VTabLayout tabLayout;

  public DynamicColorCallback(VTabLayout tabLayout) {
    this.tabLayout = tabLayout;
  }

  @Override
  public void setMyDynamicColor() {
    // 12 is the segmented tab style
    if (tabLayout.a1_3 == 12) {
      // Day mode stores neutral tone 99 in Z0 and passes it to D0 in one expression. Neutral tone
      // 10 goes into both I0 and J0, so V receives the same color for both arguments.
      int tabLayoutUnselectColor;
      tabLayout.D0(
          tabLayout.Z0 =
              VThemeIconUtils.getMyDynamicColorByType(
                  tabLayout.m1, MY_NEUTRAL, MY_INDEX_99));
      tabLayoutUnselectColor =
          VThemeIconUtils.getMyDynamicColorByType(
              tabLayout.m1, MY_NEUTRAL, MY_INDEX_10);
      tabLayout.I0 = tabLayoutUnselectColor;
      tabLayout.J0 = tabLayoutUnselectColor;
      // The background is I0 run through setAlphaComponent with 13. The night branch follows the
      // same pattern with 38.
      tabLayout.setTabBackgroundColor(VResUtils.setAlphaComponent(tabLayout.I0, 13));
      tabLayout.setTabItemColors(VTabLayoutInternal.V(tabLayout.J0, tabLayout.I0));
    } else {
      tabLayout.D0(
          VThemeIconUtils.getMyDynamicColorByType(
              tabLayout.m1, MY_PRIMARY, MY_INDEX_40));
      // y0 receives neutral tones 10 and 70 here. The night branch uses 90 and 50 instead.
      VTabLayout.y0(tabLayout,
                  VThemeIconUtils.getMyDynamicColorByType(
                      tabLayout.m1, MY_NEUTRAL, MY_INDEX_10),
                  VThemeIconUtils.getMyDynamicColorByType(
                      tabLayout.m1, MY_NEUTRAL, MY_INDEX_70));
      // G0 is called only when B2 is set: it gets neutral 95 if v2 is true, otherwise neutral 99.
      // The night method never calls G0.
      if (tabLayout.B2) {
        int color10 =
            VThemeIconUtils.getMyDynamicColorByType(
                tabLayout.m1, MY_NEUTRAL, MY_INDEX_99);
        int color11 =
            VThemeIconUtils.getMyDynamicColorByType(
                tabLayout.m1, MY_NEUTRAL, MY_INDEX_95);
        tabLayout.G0(tabLayout.v2 ? color11 : color10);
      }
    }
  }

  /**
   * Mirrors the day method with night tones: the segmented path puts neutral 10 in Z0 and D0 and
   * uses neutral 90 for I0 and J0, and the other path gives D0 primary tone 80.
   */
  @Override
  public void setMyDynamicColorNightMode() {
    if (tabLayout.a1_3 == 12) {
      int tabLayoutUnselectColor;
      tabLayout.D0(
          tabLayout.Z0 =
              VThemeIconUtils.getMyDynamicColorByType(
                  tabLayout.m1, MY_NEUTRAL, MY_INDEX_10));
      tabLayoutUnselectColor =
          VThemeIconUtils.getMyDynamicColorByType(
              tabLayout.m1, MY_NEUTRAL, MY_INDEX_90);
      tabLayout.I0 = tabLayoutUnselectColor;
      tabLayout.J0 = tabLayoutUnselectColor;
      tabLayout.setTabBackgroundColor(VResUtils.setAlphaComponent(tabLayout.I0, 38));
      tabLayout.setTabItemColors(VTabLayoutInternal.V(tabLayout.J0, tabLayout.I0));
    } else {
      tabLayout.D0(
          VThemeIconUtils.getMyDynamicColorByType(
              tabLayout.m1, MY_PRIMARY, MY_INDEX_80));
      VTabLayout.y0(tabLayout,
                  VThemeIconUtils.getMyDynamicColorByType(
                      tabLayout.m1, MY_NEUTRAL, MY_INDEX_90),
                  VThemeIconUtils.getMyDynamicColorByType(
                      tabLayout.m1, MY_NEUTRAL, MY_INDEX_50));
    }
  }

  /**
   * resultArray needs at least three entries, because index 2 is read. Style 12 ignores the array
   * and falls back to its resource colors.
   */
  @Override
  public void setSystemColorByDayModeRom14(final int[] resultArray) {
    if (tabLayout.a1_3 == 12) {
      setViewDefaultColor();
      return;
    }
    tabLayout.D0(resultArray[2]);
  }

  @Override
  public void setSystemColorNightModeRom14(final int[] resultArray) {
    if (tabLayout.a1_3 == 12) {
      setViewDefaultColor();
      return;
    }
    // Night mode takes the same entry 2 but passes it through overlayColorWhite before handing it
    // to D0.
    tabLayout.D0(overlayColorWhite(resultArray[2]));
  }

  @Override
  public void setSystemColorRom13AndLess(float systemAlpha) {
    if (tabLayout.a1_3 == 12) {
      setViewDefaultColor();
      return;
    }
    // A result of -1 is treated as no system primary color. In that case nothing is applied.
    int color = getSystemPrimaryColor();
    if (color != -1) {
      tabLayout.D0(color);
    }
  }

  @Override
  public void setViewDefaultColor() {
    if (tabLayout.a1_3 == 12) {
      // The segmented default reads every color from resources: the rom13 indicator color goes to
      // Z0 and D0, the background uses the rom13 segment color, and the rom15 select and normal
      // colors go to I0 and J0. The item list is then rebuilt from J0 and I0.
      tabLayout.D0(tabLayout.Z0 =
              VResUtils.getColor(
                  tabLayout.m1,
                  R.color.torviria_vtablayout_item_segment_indicator_color_rom13_0));
      tabLayout.setTabBackgroundColor(tabLayout.getResources().getColor(R.color.torviria_vtablayout_segment_back_color_rom13_0));
      tabLayout.I0 = tabLayout.getResources().getColor(R.color.torviria_vtablayout_segment_item_select_color_rom15_0);
      tabLayout.J0 = tabLayout.getResources().getColor(R.color.torviria_vtablayout_segment_item_normal_color_rom15_0);
      tabLayout.setTabItemColors(VTabLayoutInternal.V(tabLayout.J0, tabLayout.I0));
    } else {
      // Y0 is replaced by the globally named title-button color only when e1 is true. Otherwise
      // the current Y0 is kept and passed to D0 unchanged.
      tabLayout.Y0 =
          (tabLayout.e1)
              ? VResUtils.getColor(
                  tabLayout.m1, getGlobalIdentifier(
                      tabLayout.m1, "title_btn_text_defualt_normal_light",
                      "color", "vivo"))
              : tabLayout.Y0;
      tabLayout.D0(tabLayout.Y0);
      // Item colors and the background are reapplied only when B2 is set and u2 is nonzero. u2 is
      // passed as a color resource id, and 0 does not name a resource.
      if (tabLayout.B2 && tabLayout.u2 != 0) {
        tabLayout.setTabItemColors(VTabLayoutInternal.V(tabLayout.J0, tabLayout.I0));
        tabLayout.setBackgroundColorResId(tabLayout.u2);
      }
    }
  }
}
