/*
 * Handles window insets for several hosts, with the mode passed at construction picking the
 * branch. Mode 0 gives the insets to a drawer layout as child insets, updates whether it draws,
 * and returns the insets consumed. Mode 1 shows the target edit text's cursor only while the input
 * method is visible, and mode 2 asks a dialog controller to refresh its scroll view. Any other
 * mode passes the insets once to the about view of the target activity. Every mode except 0
 * returns the insets unchanged.
 */
package app.view.compat;

import app.dialog.DialogController;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.about.VAboutView;
import com.vivo.weather.about.WeatherAboutActivity;

// 往类设置回调的匿名类合并的类
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
      /**
       * Chooses the branch and fixes how target is cast, so the two must match when the listener
       * is built.
       */
      public final int mode; // 切换模式

      public final Object target; // 不同目标

      public InsetsListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
      }

      @Override
      public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        boolean inDrawable = true;
        switch (mode) { // 切换模式
          case 0:
            final DrawerLayout drawerLayout = (DrawerLayout) view;
            // True when the system window reserves space at the top, such as a status bar.
            boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
            drawerLayout.setChildInsets(androidx.core.view.WindowInsetsCompat.toWindowInsetsCompat(insets), hasTopInset);
            // Drawing is skipped only when there is neither a top inset nor a background, so the
            // layout still draws when it has something to paint behind the inset.
            drawerLayout.setWillNotDraw((hasTopInset || drawerLayout.getBackground() != null) ? false : inDrawable);
            drawerLayout.requestLayout();
            return insets.consumeSystemWindowInsets();

          case 1:
            // Below API level 30 the input method visibility query is unavailable, so the cursor
            // is left as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
              boolean inputMethodVisible = insets.isVisible(WindowInsets.Type.ime());
              // The preference fork's dialog EditText (its field x1) is handed in as the target.
              final EditText editText = (EditText) target;
              editText.setCursorVisible(inputMethodVisible);
              VLogUtils.i("vandroidxpreference_6.0.1.2", " inputMethodVisible  = " + inputMethodVisible + ";");
            }
            return insets;

          case 2:
            final DialogController controller = (DialogController) target;
            DialogController.updateScrollViewState(controller);
            return insets;

          default: // 默认模式
            final WeatherAboutActivity activity = (WeatherAboutActivity) target; // 变化为目标类型
            VAboutView view2 = activity.aboutView; // 视图获取
            // The flag is set before the insets are applied, so later calls do nothing even if the
            // view is replaced afterwards.
            if (view2 != null && !activity.insetsApplied) { // 空判断和检查，只应用一次
              activity.insetsApplied = true;
              view2.onApplyWindowInsets(insets);
            }
            return insets;
        }
      }
    }
