/*
 * Serves as one AnimatorListener for many unrelated targets: the type given at construction picks,
 * in every callback, which class target is cast to and what state changes, so a type and target
 * that do not match throw ClassCastException at the first callback that casts. Types 0 to 10 have
 * their own cases, and any other value falls to the default, which treats target as the common
 * AnimButton. Types 4, 5 and 9 set a flag in onAnimationStart that onAnimationEnd clears. Type 0
 * restores a LoadMoreFooter to its idle state when the animation ends.
 */
package app.loadmore;

import android.animation.Animator;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import app.scrollbar.ScrollController;
import app.sheet.VBottomSheetDialog;
import app.lorvovio.LorvoVioWindow;
import cityadd.CityAddFragment;

import com.quadedor.news.base.utils.KNViewUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.fenladex.VFenlaDexActivity;
import com.torviria.widget.privacycompliance.VBasePrivacyComplianceView;
import com.torviria.widget.sheet.VBottomSheet;
import com.vivo.vivowidget.AnimButton;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.widget.HomeAdLayout;

import tabs.support.IndicatorHelper;

import java.lang.reflect.Method;

public final class MultiAnimatorListener implements Animator.AnimatorListener {
    /**
     * Selects the switch case in every callback and must match the runtime class of target.
     */
    public final int type;
    public final Object target;

    public MultiAnimatorListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Types 0 to 5 ignore cancel and rely on onAnimationEnd, which the framework's Animator.cancel
     * also calls after this method.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                return;
            }

            case 6: {
                IndicatorHelper.updateSegmentIndicator((IndicatorHelper) target);
                return;
            }

            case 7: {
                LorvoVioWindow popup = (LorvoVioWindow) target;
                // The content view is hidden but kept in layout (INVISIBLE) and animating is
                // cleared, the same steps as the end path apart from the static handler.
                LorvoVioWindow.handleAnimationCancel(popup);
                popup.contentView.setVisibility(View.INVISIBLE);
                popup.animating = false;
                return;
            }

            case 8: {
                // Types 8 and default only read a scale field and call getClass(), changing no
                // state in any callback.
                AnimButton button = (AnimButton) target;
                float unused = button.xScale;
                button.getClass();
                return;
            }

            case 9:
                ((CityAddFragment) target).searchResultFlag = false;
                return;

            case 10: {
                WeatherLog.debug("HomeAdLayout", "showAdLayout onAnimationCancel ");
                // Unlike the end path, cancel also forces the layout VISIBLE and resets its height
                // to mAdLayoutHeight.
                HomeAdLayout layout = (HomeAdLayout) target;
                layout.mIsShowAnimating = false;
                layout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                layoutParams.height = layout.mAdLayoutHeight;
                layout.setLayoutParams(layoutParams);
                return;
            }

            default: {
                com.vivo.widget.common.AnimButton button = (com.vivo.widget.common.AnimButton) target;
                float unused = button.pressScaleX;
                button.getClass();
                return;
            }
        }
    }

    /**
     * Only type 8 and the default act on repeat, and neither changes state.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
                return;

            case 8: {
                AnimButton button = (AnimButton) target;
                float unused = button.xScale;
                button.getClass();
                return;
            }

            default: {
                com.vivo.widget.common.AnimButton button = (com.vivo.widget.common.AnimButton) target;
                float unused = button.pressScaleX;
                button.getClass();
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (type) {
            case 0:
                return;

            case 1: {
                VFenlaDexActivity activity = (VFenlaDexActivity) target;
                activity.getClass();
                return;
            }

            case 2:
                return;

            case 3: {
                ScrollController scrollController = (ScrollController) target;
                // Vibrates only when the controller enables haptics, a vibrator exists and the
                // system haptic_feedback_enabled setting is not 0; an unset setting counts as 1.
                if (!scrollController.hapticEnabled) {
                    return;
                }
                Vibrator vibrator = scrollController.vibrator;
                if (vibrator == null) {
                    return;
                }
                if (Settings.System.getInt(scrollController.context.getContentResolver(), "haptic_feedback_enabled", 1) == 0) {
                    return;
                }
                // Vendor-specific vibration method, looked up by reflection
                Class<?> cls = vibrator.getClass();
                try {
                    // getDeclaredMethod searches only the vibrator's runtime class, not its
                    // superclasses, and throws NoSuchMethodException when the method is absent;
                    // the catch logs that, and it logs invoke failures the same way.
                    Method method = cls.getDeclaredMethod("vibratorPro", new Class[] { int.class, long.class, int.class });
                    if (method == null) {
                        return;
                    }
                    method.invoke(vibrator, new Object[] { 113, Integer.valueOf(-1), Integer.valueOf(-1) });
                    return;
                } catch (Exception e) {
                    VLogUtils.e(e.getMessage());
                    return;
                }
            }

            case 4:
                ((VBottomSheet) target).animating = true;
                return;

            case 5:
                ((VBottomSheetDialog) target).exitAnimating = true;
                return;

            case 6:
            case 7: {
                return;
            }
            case 8: {
                AnimButton button = (AnimButton) target;
                float unused = button.xScale;
                button.getClass();
                return;
            }
            case 9: {
                CityAddFragment fragment = (CityAddFragment) target;
                // A fragment not added to its host gets no flag and no animator run.
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.searchResultFlag = true;
                // loadingFlag picks the direction: false starts fragment.animator with the enter
                // interpolator, true reverses it with the exit interpolator. A null animator is
                // skipped, but searchResultFlag stays true until this animation ends or is
                // cancelled.
                if (!fragment.loadingFlag) {
                    Animator animator = fragment.animator;
                    if (animator != null) {
                        animator.setInterpolator(fragment.enterInterpolator);
                        fragment.animator.start();
                    }
                } else {
                    Animator animator = fragment.animator;
                    if (animator != null) {
                        animator.setInterpolator(fragment.exitInterpolator);
                        fragment.animator.reverse();
                    }
                }
                return;
            }
            case 10:
                WeatherLog.debug("HomeAdLayout", "showAdLayout onAnimationStart ");
                ((HomeAdLayout) target).setVisibility(View.VISIBLE);
                return;

            default: {
                com.vivo.widget.common.AnimButton button = (com.vivo.widget.common.AnimButton) target;
                float unused = button.pressScaleX;
                button.getClass();
                return;
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (type) {
            case 0:
                LoadMoreFooter footer = (LoadMoreFooter) target;
                // Restores the footer's idle state: autoRefresh is true again, so
                // showRefreshResult shows no message until the next showLoading, and the footer
                // view is GONE (8).
                footer.autoRefresh = true;
                KNViewUtils.setViewVisibility(footer.loadMoreView, 8);
                return;

            case 1: {
                VFenlaDexActivity activity = (VFenlaDexActivity) target;
                activity.getClass();
                // Records the modal's height once its animation has finished.
                activity.curPopupHeight = activity.modal.getHeight();
                return;
            }

            case 2:
                // The field is static, so this sets the focus flag for every instance before the
                // main content is shown.
                VBasePrivacyComplianceView.accessibilityOnFocus = true;
                ((VBasePrivacyComplianceView) target).showMainContent();
                return;

            case 3:
                return;

            case 4: {
                VBottomSheet sheet = (VBottomSheet) target;
                sheet.animating = false;
                // onAnimationFinished runs only if the sheet is still VISIBLE at the end.
                if (sheet.getVisibility() == View.VISIBLE) {
                    sheet.onAnimationFinished();
                }
                return;
            }

            case 5: {
                VBottomSheetDialog dialog = (VBottomSheetDialog) target;
                dialog.exitAnimating = false;
                // Cancels only after the exit animation, and only if the dialog is still showing.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                return;
            }

            case 6: {
                // Cancel and end both refresh the segment indicator.
                IndicatorHelper.updateSegmentIndicator((IndicatorHelper) target);
                return;
            }

            case 7: {
                LorvoVioWindow popup = (LorvoVioWindow) target;
                LorvoVioWindow.handleAnimationEnd(popup);
                popup.contentView.setVisibility(View.INVISIBLE);
                popup.animating = false;
                return;
            }

            case 8: {
                AnimButton button = (AnimButton) target;
                float unused = button.xScale;
                button.getClass();
                return;
            }

            case 9:
                ((CityAddFragment) target).searchResultFlag = false;
                return;

            case 10:
                WeatherLog.debug("HomeAdLayout", "showAdLayout onAnimationEnd ");
                ((HomeAdLayout) target).mIsShowAnimating = false;
                return;

            default: {
                com.vivo.widget.common.AnimButton button = (com.vivo.widget.common.AnimButton) target;
                float unused = button.pressScaleX;
                button.getClass();
                return;
            }
        }
    }
}
