/*
 * Sets the popup text colour at once through setTextColor for each theme source. The ROM
 * 13-and-below path can leave the current colour untouched.
 */
package app.scrollbar;

import android.graphics.Color;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.scrollbar.R;
import com.torviria.widget.scrollbar.VPopupTextView;

public final class PopupTextColorSetter
    implements VThemeIconUtils.ISystemColorRom14 {

  public final VPopupTextView popupView;

  /**
   * Switches to white only when the ROM is at least 13, system colour mode is on, all three
   * channels of the primary colour are at most 70, and it is day mode. For example, a primary of
   * (60, 60, 200) fails on blue and keeps the existing colour.
   */
  public void setSystemColorRom13AndLess(float version) {
    if (version >= 13.0F) {
      boolean systemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
      int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
      if (systemColorModeEnable && systemPrimaryColor != -1) {
        int red = Color.red(systemPrimaryColor);
        int green = Color.green(systemPrimaryColor);
        int blue = Color.blue(systemPrimaryColor);
        boolean lowRed = (red <= 70);
        if (lowRed & (green <= 70) & (blue <= 70) && !VThemeIconUtils.isNightMode(
            this.popupView.context)) {
          this.popupView.setTextColor(Color.WHITE);
        }
      }
    }
  }

  public void setSystemColorByDayModeRom14(int[] systemColors) {
    this.popupView.setTextColor(this.popupView.context.getResources().getColor(
        R.color.torviria_vscrollbar_popupView_text_color_special_rom14_0));
  }

  /**
   * The special colour is set first, then replaced by black when the system colours count as
   * black.
   */
  public void setSystemColorNightModeRom14(int[] systemColors) {
    this.popupView.setTextColor(this.popupView.context.getResources().getColor(
        R.color.torviria_vscrollbar_popupView_text_color_special_rom14_0));
    if (VThemeIconUtils.isBlackSystemColor(systemColors)) {
      this.popupView.setTextColor(Color.BLACK);
    }
  }

  public PopupTextColorSetter(VPopupTextView popupView) {
    this.popupView = popupView;
  }

  /**
   * Tone 100 in day mode, against tone 20 at night.
   */
  public void setMyDynamicColor() {
    this.popupView.setTextColor(
        VThemeIconUtils.getMyDynamicColorByType(this.popupView.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_100));
  }

  public void setMyDynamicColorNightMode() {
    this.popupView.setTextColor(
        VThemeIconUtils.getMyDynamicColorByType(this.popupView.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20));
  }

  /**
   * Both branches read the same theme key; only the fallback resource differs, with vos6_0
   * overseas and rom13_5 elsewhere.
   */
  public void setViewDefaultColor() {
    if (VReflectionUtils.isOverSeas()) {
      this.popupView.setTextColor(VThemeIconUtils.getThemeColor(this.popupView.context,
          "torviria.scrollbar.popupview.text_color",
          this.popupView.context.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_vos6_0)));
    } else {
      this.popupView.setTextColor(VThemeIconUtils.getThemeColor(this.popupView.context,
          "torviria.scrollbar.popupview.text_color",
          this.popupView.context.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_rom13_5)));
    }
  }
}
