/*
 * Contract for a tab item view: access to its icon and text views, plus setters for animation type
 * and duration, colors, indicator color, height and offset, system-color following, light effect,
 * selected state, layout area and text scale.
 */
package tabs.support;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

public interface TabItemView {
  ImageView getIconView();

  void setAnimType(int animType);

  void setAnimationDuration(int duration);

  void setColors(ColorStateList colors);

  void setFollowNightSystemColor(boolean isFollowNightSystemColor);

  void setFollowSystemColor(boolean isFollowSystemColor);

  void setIndicatorColor(int color);

  void setIndicatorHeight(int height);

  void setIndicatorOffsetY(int indicatorPosition);

  void setLightEffectEnable(boolean enable);

  void setSelectedState(boolean isCurrNightMode);

  void setTabLayoutArea(int targetMode);

  public void setTextScale(float initialVal, float targetVal);

  public TextView getTextView();
}
