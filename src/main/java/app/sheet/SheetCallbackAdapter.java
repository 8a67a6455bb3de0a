/*
 * Adapts SheetCallback events to one of three owners chosen by type: a VBottomSheet (0), a
 * VBottomSheetDialog (1) or a WeatherSettingsFragment (any other value). For the sheet, state
 * changes update its change flag and call d. For the dialog, state changes track pending back
 * states, cancel on state 5 and refresh the handle bar and hover helper, while resets start an
 * animation of scrimAlpha down to 0. For the fragment, reaching state 5 applies a pending
 * notice-city change or opens the city add screen. owner must match type, or the casts throw.
 */
package app.sheet;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.View;

import app.animation.SpringAnimation;
import app.loadmore.MultiAnimatorListener;
import app.toolbar.CommonUtils;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.widget.sheet.VBottomSheet;
import com.torviria.widget.sheet.VSheetHandleBar;
import com.vivo.weather.WeatherCityAddActivity;
import com.vivo.weather.WeatherSettingsFragment;
import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.UpdateStateUtils;

public final class SheetCallbackAdapter extends SheetCallback {
    public final int type;

    public final Object owner;

    public SheetCallbackAdapter(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * With state true, the old backPendingState moves into backTargetState before newPendingState replaces it.
     * With false, only the pending state is overwritten. Swapping these two steps would copy newPendingState
     * into both fields.
     */
    public final void setState(int newPendingState, boolean state) {
        Object obj = this.owner;
        if (state) {
            VBottomSheetDialog vBottomSheetDialog = (VBottomSheetDialog) obj;
            vBottomSheetDialog.backTargetState = vBottomSheetDialog.backPendingState;
        }
        ((VBottomSheetDialog) obj).backPendingState = newPendingState;
    }

    @Override
    public void onCanScrollUpChanged(boolean canScrollUp) {
        View view;
        switch (this.type) {
            case 0:
                int i = VBottomSheet.V;
                VBottomSheet vBottomSheet = (VBottomSheet) this.owner;
                vBottomSheet.getClass();
                return;
            case 1:
                int i2 = VBottomSheetDialog.INITIAL_MODE;
                VBottomSheetDialog vBottomSheetDialog = (VBottomSheetDialog) this.owner;
                vBottomSheetDialog.getClass();
                view = vBottomSheetDialog.divider;
                // The divider follows the content's scroll: it is visible while the content can
                // scroll up and INVISIBLE, still taking space, at the top. It is left unchanged
                // while pendingFlag is set or when no divider exists.
                if (view != null && !vBottomSheetDialog.pendingFlag) {
                    if (canScrollUp) {
                        view.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        view.setVisibility(View.INVISIBLE);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onReset() {
        switch (this.type) {
            case 0:
                int i = VBottomSheet.V;
                VBottomSheet vBottomSheet = (VBottomSheet) this.owner;
                vBottomSheet.getClass();
                vBottomSheet.getClass();
                return;
            case 1:
                VBottomSheetDialog vBottomSheetDialog = (VBottomSheetDialog) this.owner;
                // The hover helper is reached by reflection, so resetPointer(boolean) must exist
                // on whatever object hoverHolder holds.
                if (vBottomSheetDialog.hoverEnabled && vBottomSheetDialog.hoverHolder.value != null) {
                    VReflectionUtils.invokeMethod(vBottomSheetDialog.hoverHolder.value, "resetPointer", new Class[]{Boolean.TYPE}, new Object[]{Boolean.FALSE});
                }
                SpringAnimation springAnimation = vBottomSheetDialog.adapterState;
                if (springAnimation != null && springAnimation.running) {
                    // Cancelling the running spring is allowed only on the main thread; any other
                    // thread gets an AndroidRuntimeException before cancel is reached.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        throw new AndroidRuntimeException("Animations may only be canceled on the main thread");
                    }
                    if (springAnimation.running) {
                        springAnimation.cancel();
                    }
                }
                ValueAnimator valueAnimator2 = vBottomSheetDialog.hideAnimator;
                // A hide animation that is already running is left alone, so repeated resets do
                // not restart it. Otherwise a running show animation is cancelled first, and a new
                // 300 ms animator runs from the current scrimAlpha to 0.
                if (valueAnimator2 == null || !valueAnimator2.isRunning()) {
                    ValueAnimator valueAnimator3 = vBottomSheetDialog.showAnimator;
                    if (valueAnimator3 != null && valueAnimator3.isRunning()) {
                        vBottomSheetDialog.showAnimator.cancel();
                    }
                    vBottomSheetDialog.hideAnimator = ValueAnimator.ofInt(vBottomSheetDialog.scrimAlpha, 0);
                    vBottomSheetDialog.hideAnimator.setDuration(300L);
                    com.vivo.adsdk.ads.splash.LogLineUtils.n(0.25f, 0.1f, 0.25f, 1.0f, vBottomSheetDialog.hideAnimator);
                    vBottomSheetDialog.hideAnimator.addUpdateListener(new com.google.android.material.appbar.AnimatorUpdateDispatcher(vBottomSheetDialog, 10));
                    vBottomSheetDialog.hideAnimator.addListener(new MultiAnimatorListener(vBottomSheetDialog, 5));
                    vBottomSheetDialog.hideAnimator.start();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onStateChanged(int newState) {
        switch (this.type) {
            case 0:
                // State 5 calls a() before the flag logic below, which has no branch of its own
                // for 5.
                if (newState == 5) {
                    ((VBottomSheet) this.owner).a();
                }
                int i2 = VBottomSheet.V;
                VBottomSheet vBottomSheet = (VBottomSheet) this.owner;
                vBottomSheet.getClass();
                if (VLogUtils.sIsDebugOn) {
                    CommonUtils.logInt("isChangeState", newState, "VBottomSheetDialog");
                }
                if (newState == 3) {
                    // H is the sheet's reference state. With H at 4, an arrival at 3 counts only
                    // straight after state 2; otherwise the method returns before G is updated.
                    int i3 = vBottomSheet.H;
                    if (i3 == 4 && vBottomSheet.G != 2) {
                        return;
                    }
                    // This reads as (newState == H || H == 0) ? false : true. A change is flagged only
                    // when a non-zero H differs from 3.
                    if (newState == i3 || i3 == 0 ? false : true) {
                        vBottomSheet.setHasChange(true);
                        vBottomSheet.d(newState, true);
                    } else {
                        vBottomSheet.d(newState, false);
                    }
                } else if (newState == 6) {
                    int i4 = vBottomSheet.H;
                    // The else branch is reached only when H is 4. Examples: H 4 flags a change
                    // and calls d(6, true); H 3 clears the flag and calls d(6, true); H 6 only
                    // calls d(6, false).
                    if (newState == i4 || i4 != 4 || i4 == 0) {
                        if (newState != i4) {
                            vBottomSheet.setHasChange(false);
                            vBottomSheet.d(newState, true);
                        } else {
                            vBottomSheet.d(newState, false);
                        }
                    } else {
                        vBottomSheet.setHasChange(true);
                        vBottomSheet.d(newState, true);
                    }
                } else if (newState == 4) {
                    // Arriving at 4 always clears the flag and reports with true.
                    vBottomSheet.setHasChange(false);
                    vBottomSheet.d(newState, true);
                }
                // G keeps the last state seen, so the next arrival at 3 can check whether it came
                // from 2.
                vBottomSheet.G = newState;
                return;
            case 1:
                // Here backPendingState plays the role of H and lastState plays the role of G.
                // With pending 4, state 3 is recorded only after lastState 2, and lastState is
                // updated only inside that branch.
                if (newState == 3) {
                    VBottomSheetDialog vBottomSheetDialog = (VBottomSheetDialog) this.owner;
                    int pendingState = vBottomSheetDialog.backPendingState;
                    if (pendingState != 4 || vBottomSheetDialog.lastState == 2) {
                        // Example: pending 6 with lastState 2 sets backPending, moves 6 into
                        // backTargetState and makes 3 pending. Pending 3 or 0 just rewrites
                        // pending as 3.
                        if (newState == pendingState || pendingState == 0) {
                            setState(newState, false);
                        } else {
                            vBottomSheetDialog.backPending = true;
                            setState(newState, true);
                        }
                        ((VBottomSheetDialog) this.owner).lastState = newState;
                    }
                } else {
                    if (newState == 6) {
                        VBottomSheetDialog vBottomSheetDialog2 = (VBottomSheetDialog) this.owner;
                        int pendingState2 = vBottomSheetDialog2.backPendingState;
                        // The else is reached only with pending 4, which sets backPending and
                        // moves 4 into backTargetState. A pending value other than 4 or 6 clears
                        // backPending and is moved the same way, while pending 6 is only
                        // rewritten.
                        if (newState == pendingState2 || pendingState2 != 4 || pendingState2 == 0) {
                            if (newState != pendingState2) {
                                vBottomSheetDialog2.backPending = false;
                                setState(newState, true);
                            } else {
                                setState(newState, false);
                            }
                        } else {
                            vBottomSheetDialog2.backPending = true;
                            setState(newState, true);
                        }
                    } else if (newState == 4) {
                        ((VBottomSheetDialog) this.owner).backPending = false;
                        setState(newState, true);
                    }
                    ((VBottomSheetDialog) this.owner).lastState = newState;
                }
                // State 5 cancels the dialog, and the handle bar and hover updates below still run
                // afterward in the same call.
                if (newState == 5) {
                    ((VBottomSheetDialog) this.owner).cancel();
                }
                VSheetHandleBar vSheetHandleBar = ((VBottomSheetDialog) this.owner).handleBar;
                if (vSheetHandleBar != null) {
                    vSheetHandleBar.setState(newState);
                }
                // Both reflective calls go to the same helper, and the first one receives the
                // handle bar, which may be null.
                if (((VBottomSheetDialog) this.owner).hoverEnabled) {
                    VSheetHandleBar vSheetHandleBar2 = ((VBottomSheetDialog) this.owner).handleBar;
                    ValueHolder valueHolder = ((VBottomSheetDialog) this.owner).hoverHolder;
                    Object hoverHelper = valueHolder.value;
                    if (hoverHelper != null) {
                        VReflectionUtils.invokeMethod(hoverHelper, "updateTargetsPosition", new Class[]{View.class}, new Object[]{vSheetHandleBar2});
                    }
                    Object hoverHelper2 = valueHolder.value;
                    if (hoverHelper2 != null) {
                        VReflectionUtils.invokeMethod(hoverHelper2, "updateAllTargetsPosition", new Class[0], new Object[0]);
                    }
                }
                // State 1 resets the hover pointer whether or not hoverEnabled is set, as long as
                // a helper is held.
                if (newState == 1 && ((VBottomSheetDialog) this.owner).hoverHolder.value != null) {
                    VReflectionUtils.invokeMethod(((VBottomSheetDialog) this.owner).hoverHolder.value, "resetPointer", new Class[]{Boolean.TYPE}, new Object[]{Boolean.FALSE});
                    return;
                }
                return;
            default:
                // Once the sheet is hidden, apply a pending city change or open the city add screen.
                if (newState == 5) {
                    WeatherSettingsFragment fragment = (WeatherSettingsFragment) this.owner;
                    if (!"--".equals(fragment.emptyValue)) {
                        String previousCity = fragment.emptyValue;
                        String selectedCity = fragment.noticeCityId;
                        // "--" means nothing is pending. emptyValue must not be null, or
                        // equals() below throws.
                        if (!"--".equals(previousCity)) {
                            // If the pending city equals the selected one, nothing is applied and
                            // emptyValue is not reset, so the next hide reaches this check again.
                            if (previousCity.equals(selectedCity)) {
                                return;
                            }
                            Context context = fragment.hostActivity;
                            Dialog dialog = PreferenceUtils.showLoadingDialog(context, context.getResources().getString(2131689582), false);
                            // An empty previous city sends the selected city with mode 0 and an
                            // empty second city; otherwise both cities are sent with mode 1. The
                            // loading dialog is handed to setNoticeCity.
                            if (TextUtils.isEmpty(previousCity)) {
                                MultiPurposeHelper.getInstance(fragment.hostActivity).setNoticeCity(selectedCity, fragment.hostActivity, 0, dialog, "", "\u8bbe\u7f6e", null);
                            } else {
                                MultiPurposeHelper.getInstance(fragment.hostActivity).setNoticeCity(previousCity, fragment.hostActivity, 1, dialog, selectedCity, "\u8bbe\u7f6e", null);
                            }
                            UpdateStateUtils.reset();
                            UpdateStateUtils.setUpdateType(2);
                            // Resetting to "--" marks the change as applied, so a later hide does
                            // not send it again.
                            fragment.emptyValue = "--";
                        }
                    } else if (fragment.cityListFlag) {
                        fragment.prepareCityAdd();
                        Intent intent = new Intent(fragment.hostActivity, WeatherCityAddActivity.class);
                        intent.putExtra("launch_from_weather", fragment.launchFromWeather);
                        intent.putExtra("notice", true);
                        // 70007 is the request code for the result; clearing cityListFlag stops
                        // the next hide from launching the screen again.
                        fragment.startActivityForResult(intent, 70007);
                        fragment.cityListFlag = false;
                    }
                }
                return;
        }
    }
}
