/*
 * A dialog built on android.app.Dialog whose layout DialogController assembles in onCreate from
 * values it already holds: title, icon, message, list, custom view and three buttons. Touch events
 * reach onTouchEvent, which first passes them to dispatchSlideTouch. That method drags a
 * bottom-gravity window by changing WindowManager.LayoutParams.y on a DialogOutsideTouchHelper,
 * which the constructor and show() also fill, and on release springs the window back or off
 * screen. On newer ROMs, show(), dismiss() and cancel() ask for a higher refresh rate and release
 * it later through the Handler. After showing, the dialog registers with its owner Activity's
 * lifecycle through a tracker stored on that Activity's decor view.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TouchConsumingListener;

import app.animation.SpringAnimation;
import holder.FloatHolder;
import spring.SpringForce;
import app.spring.ReboundSpring;
import app.spring.SpringConfig;
import app.view.compat.InsetsListener;
import app.wrapper.MultiTypeHolder;
import com.torviria.core.utils.RefreshRateRequester;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.attr.ParserUtil;
import com.torviria.resmap.attr.ViewAttrConstant;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.R;
import com.vivo.widget.modal.RecycleListView;
import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.vivo.adsdk.ads.splash.CommonUtils;
import pager.StringHelper;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The constructor creates the controller, the slide helper and the lifecycle manager once, and
 * every method below uses those same objects. The controller's button and view fields are filled
 * only in onCreate, so reading them before the dialog is created gives null.
 */
public final class VDialog extends Dialog implements DialogInterface, ComponentCallbacks {
	/**
	 * 对话框布局控制器
	 */
	public final DialogController controller;
	/**
	 * 对话框可取消属性
	 */
	public boolean cancelable;

	/**
	 * 对话框在点击外部区域时可取消属性
	 */
	public boolean canceledOnTouchOutside;
	/**
	 * 全面屏
	 */
	public final boolean fullScreenStyle;

	/**
	 * 是否支持拖动
	 */
	public final boolean slideEnabled = true;
	/**
	 * 是否支持动态模糊
	 */
	public final boolean blurEnabled;
	/**
	 * 支持弹窗滑动消除逻辑类对象
	 */
	public DialogOutsideTouchHelper slideHelper = null;

	public static final int DEFAULT_FLAG;

	static {
		DEFAULT_FLAG = 0;
	}

	/**
	 * 生命周期管理
	 */
	public final DialogLifecycleManager activityHelper;

	/**
	 * Created with the no-argument constructor, so it posts to the Looper of the thread that
	 * constructed the dialog. show(), dismiss() and cancel() use it to release refresh-rate
	 * requests after a delay.
	 */
	public final Handler handler;
	/**
	 * 为false时dismiss不关闭对话框
	 */
	public boolean dismissAnimated;

	/**
	 * 构造方法
	 *
	 * @param context 上下文
	 * @param themeResId 样式Id
	 */
	public VDialog(final Context context, final int themeResId) {
		// Dialog receives the context returned by ResMapManager for the device type, with a theme
		// resolved by resolveThemeResId. getContext() later returns the themed wrapper Dialog
		// builds from these two, not the raw argument.
		super(ResMapManager.byDeviceType(context).fitConfig(true), resolveThemeResId(context, themeResId));
		this.cancelable = true;
		this.slideHelper = null;
		this.dismissAnimated = true;
		this.canceledOnTouchOutside = true;
		// blurEnabled and fullScreenStyle are fixed to true here. onStart, onCreate and
		// updateWindowLayout read them.
		this.blurEnabled = true;
		this.fullScreenStyle = true;
		this.activityHelper = new DialogLifecycleManager(this);
		this.handler = new Handler();
		VLogUtils.i("VDialog", "version info = vdialog_6.0.2.1");
		VLogUtils.i("VDialog", "romVersion info = " + VRomVersionUtils.getMergedRomVersion(context));
		VLogUtils.i("VDialog", "context = " + context.toString());
		VLogUtils.i("VDialog", "context = " + context.getResources().getConfiguration().toString());
		DialogUtils.sGlobalThemeChecked = false;
		// The controller gets getContext(), the themed context, so its layout and resource lookups
		// follow the dialog theme rather than the caller's.
		controller = new DialogController(getContext(), this, getWindow());
		// slideHelper was set to null a few lines above, so this branch always runs and the helper
		// exists for the dialog's whole life.
		if (slideHelper == null) {
			slideHelper = new DialogOutsideTouchHelper(this, getWindow(), getContext());
		}
		final DialogOutsideTouchHelper helper = slideHelper;
		// Stores the window's y and dimAmount as the rest position and base dim. show() takes them
		// again, because the window attributes can change between construction and showing.
		final WindowManager.LayoutParams attributes = helper.window.getAttributes();
		helper.windowParams = attributes;
		helper.windowGravityOffset = attributes.y;
		helper.dragOffset = attributes.dimAmount;
		if (helper.choreographer == null) {
			helper.choreographer = Choreographer.getInstance();
		}
		helper.updateRunnable = new androidx.appcompat.app.WeakOwnerHandler(helper);
	}

	/**
	 * An Android resource id keeps its package in the top byte. When that byte is 0, as for an
	 * argument of 0, the value is not a real theme, and the theme's alertDialogTheme attribute is
	 * used instead. An app id such as 0x7f0e0012 has top byte 0x7f and is returned unchanged.
	 */
	private static int resolveThemeResId(final Context context, int resId) {
		if ((resId >>> 24 & 0xff) < 1) {
			final TypedValue outValue = new TypedValue();
			context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
			resId = outValue.resourceId;
		}
		return resId;
	}

	/**
	 * 开始处理下滑消除
	 *
	 * @param event 下划事件坐标点
	 * @return 返回是否处理完成
	 */
	public final boolean dispatchSlideTouch(final MotionEvent event) {
		// Below API 31 (R is 30) the slide logic never runs and the method returns false, so
		// onTouchEvent goes on to its normal outside-tap handling.
		if (!slideEnabled || Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
			return false;
		}
		if (slideHelper == null) {
			slideHelper = new DialogOutsideTouchHelper(this, getWindow(), getContext());
		}
		final DialogOutsideTouchHelper helper = slideHelper;
		final Context context = helper.context;
		// On each ACTION_DOWN the limit is recomputed as the display height minus 50dp. A window
		// taller than this limit may not be dragged upward.
		if (event.getAction() == MotionEvent.ACTION_DOWN && context != null) {
			final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			final DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			helper.maxWindowHeight = metrics.heightPixels - VPixelUtils.dp2Px(50.0f);
		}
		if (helper.choreographer == null) {
			helper.choreographer = Choreographer.getInstance();
		}
		final Window window = helper.window;
		// 仅底部弹窗且输入法未显示时才开始跟踪滑动
		if (context != null && window != null && event.getAction() == MotionEvent.ACTION_DOWN
				&& !helper.isTouchOutsideWindow(context, event) && window.getAttributes().gravity == 80
				&& (window.getDecorView().getRootWindowInsets() == null
				|| !window.getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.ime()))) {
			// Split-screen state is detected by searching the Configuration's toString() text.
			// From API 33 the text contains "multi-window"; earlier releases use the two
			// split-screen-primary/secondary markers.
			final String config = context.getResources().getConfiguration().toString();
			final boolean multiWindow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? config.contains("multi-window")
					: config.contains("split-screen-primary") || config.contains("split-screen-secondary");
			int gestureOn;
			try {
				// If the setting is missing, gesture navigation is assumed on (1). If reading it
				// throws, the value is also forced to 1, so a failed read never blocks dragging.
				gestureOn = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 1);
			} catch (Exception e) {
				VLogUtils.e("VDialog/VDialogSlideHelper", "error = " + e.toString());
				gestureOn = 1;
			}
			// Dragging starts when the app is not in multi-window, when DialogUtils reports split
			// screen, or when gesture navigation is on and the ROM-15 dialog style is not in use.
			if (!multiWindow || DialogUtils.isSplitScreen(context) || gestureOn != 0 && !DialogUtils.isDialogStyleRom15(context)) {
				helper.dragging = true;
			}
		}
		// dragging stays true from the accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL. Only
		// then are the later MOVE events applied to the window.
		if (helper.dragging) {
			final int touchAction = event.getAction();
			if (touchAction == MotionEvent.ACTION_DOWN) {
				event.getRawX();
				// The raw start Y feeds totalDy, and lastY feeds the per-event dy. downWindowY is
				// the window offset the drag is measured against.
				helper.touchStartY = event.getRawY();
				final int downX = window.getAttributes().x;
				helper.downWindowY = window.getAttributes().y;
				event.getRawX();
				helper.lastY = event.getRawY();
				helper.movedUp = false;
				// A return spring still running from an earlier release is stopped, so it does not
				// keep moving the window while the finger drags it.
				final ReboundSpring animator = helper.dragAnimator;
				if (animator != null && !animator.isAtRest()) {
					helper.dragAnimator.setAtRest();
				}
				// A fresh tracker is obtained on each DOWN and recycled on UP or CANCEL.
				helper.velocityTracker = VelocityTracker.obtain();
				// Downward dragging below the start position is only allowed once more than 600 ms
				// have passed since show(). A touch that arrives right after the dialog opens can
				// only pull the window upward.
				if (System.currentTimeMillis() - helper.showTime > 600L) {
					helper.slideReady = true;
				}
			} else if (touchAction == MotionEvent.ACTION_MOVE) {
				final VelocityTracker tracker = helper.velocityTracker;
				if (tracker != null) {
					tracker.addMovement(event);
					// Velocity is in pixels per second, capped at 1500. The release logic reads
					// the Y component.
					helper.velocityTracker.computeCurrentVelocity(1000, 1500.0f);
				}
				final float totalDy = event.getRawY() - helper.touchStartY;
				// When an upward drag (totalDy < 0) starts on a window already taller than
				// maxWindowHeight, the move is ignored and consumed stays unchanged.
				if (!(totalDy < 0.0f && helper.maxWindowHeight > 0 && window.getDecorView().getHeight() > helper.maxWindowHeight)) {
					final float dy = event.getRawY() - helper.lastY;
					helper.consumed = true;
					// movedUp becomes true once the finger is more than 10 px above its start
					// point. It then stays set for the rest of the drag and chooses the
					// locked-mode formula below.
					if (totalDy < -10.0f) {
						helper.movedUp = true;
					}
					final WindowManager.LayoutParams attributes = window.getAttributes();
					// With bottom gravity, a larger y places the window higher. offset is how far
					// the window now sits from where this drag began.
					final float offset = window.getAttributes().y - helper.downWindowY;
					float step;
					if (offset == 0.0f) {
						step = 0.3f * dy;
					} else {
						// The resistance grows with the distance. At offset 0, step is 0.3·dy: a
						// 20 px finger move gives 6. At |offset| 175 (half of 350) the same move
						// gives 0.15·20 = 3. At 350 or more the window stops following.
						final float abs = Math.abs(offset);
						final float limit = 350;
						// 偏移越大，跟手阻尼越大
						step = abs < limit ? 0.3f * ((1.0f - Math.abs(offset) / limit) * dy) : 0.0f;
					}
					// The cast binds before the multiplication, so step is truncated toward zero
					// and then negated. A step of 6.8 gives delta −6, and any |step| below 1 gives
					// 0. A downward finger move (dy > 0) therefore lowers y.
					final int delta = (int) step * -1;
					final int targetY = attributes.y + delta;
					final int downWindowY = helper.downWindowY;
					// While the target stays above the drag's start offset, the window simply
					// takes the damped position.
					if (targetY > downWindowY) {
						attributes.y = targetY;
					} else if (helper.slideReady) {
						// When unlocked, the damped target is used, unless VDeviceUtils reports
						// that device type on a merged ROM below 14. In that case, and whenever
						// the dialog is locked, the window follows the finger undamped.
						if (!helper.locked && (!VDeviceUtils.isVivoPhone()
								|| VRomVersionUtils.getMergedRomVersion(context) >= 14.0f)) {
							attributes.y = targetY;
						} else if (helper.movedUp) {
							attributes.y = (int) (attributes.y - dy);
						} else {
							attributes.y = (int) (helper.downWindowY - totalDy);
						}
						helper.lastY = event.getRawY();
						// 512 is WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS. It lets the
						// window be placed past the screen edge while it is pulled down.
						window.setFlags(512, 512);
					} else {
						attributes.y = downWindowY;
					}
					window.setAttributes(attributes);
					// lastY only advances when the window moved and the step was not a small
					// upward one (dy between −3.5 and 0). Small upward movements therefore build
					// up in dy until they pass the threshold.
					if (delta != 0 && (dy < -3.5f || dy > 0.0f)) {
						helper.lastY = event.getRawY();
					}
				}
			} else if (touchAction == MotionEvent.ACTION_UP || touchAction == MotionEvent.ACTION_CANCEL) {
				// On release, the window either springs off screen to be dismissed or springs back
				// to windowGravityOffset, the y captured at construction and in show().
				helper.touchStartY = 0.0f;
				final int fromY = window.getAttributes().y;
				if (VLogUtils.sIsDebugOn) {
					CommonUtils.logInt(StringHelper.build("onBackDownAnimator windowFrom: ", fromY, " windowTo:"),
							helper.windowGravityOffset, "VDialog/VDialogSlideHelper");
				}
				final int originY = helper.windowGravityOffset;
				if (fromY != originY) {
					// Dismiss needs all of these: a drop of more than 200 px below rest, the
					// release inside the window, a locked dialog, cancel-on-touch-outside, and
					// cancelable. Example: with rest 0, releasing at −250 qualifies; releasing at
					// −150 springs back.
					if (fromY - originY < -200 && !helper.isTouchOutsideWindow(context, event) && helper.locked
							&& helper.cancelOnTouchOutside && helper.canDismiss) {
						helper.velocityY = 0;
						final VelocityTracker tracker = helper.velocityTracker;
						if (tracker != null) {
							helper.velocityY = (int) Math.abs(tracker.getYVelocity());
						}
						int velocity = helper.velocityY;
						// Speeds of 150 px/s or less count as zero, so a slow release starts from
						// rest.
						if (velocity <= 150) {
							velocity = 0;
						}
						helper.velocityY = velocity;
						// Both values fall as the speed rises. At the 1500 px/s cap, stiffness =
						// 300 − 0.1·50 = 295 and damping = 0.95 − 0.1·0.15 = 0.935. At zero speed
						// they are 300 and 0.95.
						float stiffness = 300.0f - Math.abs(velocity) * 1.0f / 15000.0f * 50.0f;
						float dampingRatio = 0.95f - Math.abs(helper.velocityY) * 1.0f / 15000.0f * 0.15f;
						if (stiffness < 160.0f && dampingRatio < 0.5) {
							stiffness = 163.0f;
							dampingRatio = 0.54f;
						}
						final float dimAmount = window.getAttributes().dimAmount;
						// The target sits 400 px beyond the window's own height below rest.
						// Example: an 800 px tall decor view animates toward y = −1200.
						final int toY = (window.getDecorView().getHeight() + 400) * -1;
						final float finalPosition = toY;
						final SpringAnimation animation = new SpringAnimation(new FloatHolder(finalPosition));
						// The start value is set explicitly to the current y, so the spring starts
						// where the finger left the window.
						animation.value = fromY;
						animation.startValueSet = true;
						final SpringForce force = new SpringForce(finalPosition, 1);
						if (dampingRatio < 0.0f) {
							throw new IllegalArgumentException("Damping ratio must be non-negative");
						}
						force.dampingRatio = dampingRatio;
						force.initialized = false;
						if (stiffness <= 0.0f) {
							throw new IllegalArgumentException("Spring stiffness constant must be positive.");
						}
						// The natural frequency is the square root of the stiffness; for 300 it is
						// about 17.32.
						force.naturalFreq = Math.sqrt(stiffness);
						force.initialized = false;
						animation.spring = force;
						animation.velocity = helper.velocityY;
						// This listener receives every frame of the spring, along with the
						// starting dimAmount and the from and to positions. It must be added
						// before start(), which is why the running check comes first.
						final DimAnimationListener updateListener = new DimAnimationListener(helper, dimAmount, fromY, toY);
						if (animation.running) {
							throw new UnsupportedOperationException("Error: Update listeners must be added beforethe animation.");
						}
						final ArrayList updateListeners = animation.updateListeners;
						if (!updateListeners.contains(updateListener)) {
							updateListeners.add(updateListener);
						}
						// Added to the spring's end actions, so it runs when the spring settles.
						final IndexedTag endListener = new IndexedTag(helper, 0);
						final ArrayList endListeners = animation.endActions;
						if (!endListeners.contains(endListener)) {
							endListeners.add(endListener);
						}
						animation.start();
						// Records when the dismiss animation began on the shared helper.
						helper.lastDismissTime = System.currentTimeMillis();
					} else {
						final float from = fromY;
						final float to = helper.windowGravityOffset;
						final ReboundSpring animator = helper.dragAnimator;
						// A new return spring starts only when none is running. A release during
						// an active spring leaves that spring in control.
						if (animator == null || animator.isAtRest()) {
							(helper.dragAnimator = new ReboundSpring()).setSpringConfig(new SpringConfig(300.0, 120.0));
							helper.dragAnimator.setCurrentValue(from);
							helper.dragAnimator.setEndValue(to);
							helper.dragAnimator.setVelocity(0.0);
							helper.lastDismissTime = System.currentTimeMillis();
							// The helper's delayedRunnable is posted as a frame callback on the
							// helper's Choreographer.
							helper.choreographer.postFrameCallback(helper.delayedRunnable);
						}
					}
				}
				// The drag ends whichever branch ran. The tracker is recycled, and the next DOWN
				// obtains a new one.
				helper.dragging = false;
				final VelocityTracker tracker = helper.velocityTracker;
				if (tracker != null) {
					tracker.recycle();
				}
			}
		}
		// consumed is read before it is cleared. The UP or CANCEL that ends a drag therefore still
		// returns true, and onTouchEvent does not treat it as an outside tap.
		final DialogOutsideTouchHelper current = this.slideHelper;
		final boolean consumed = current.consumed;
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			current.consumed = false;
		}
		return consumed;
	}

	/**
	 * 获取按钮
	 *
	 * @param whichButton
	 * 选择按钮
	 *
	 * @return 返回选中按钮
	 */
	public final VButton getButton(final int whichButton) {
		VButton button;
		// -3, -2 and -1 are DialogInterface.BUTTON_NEUTRAL, BUTTON_NEGATIVE and BUTTON_POSITIVE.
		// Any other value returns null.
		if (whichButton == -3) {
			button = this.controller.neutralButton;
		} else if (whichButton == -2) {
			button = this.controller.negativeButton;
		} else if (whichButton == -1) {
			button = this.controller.positiveButton;
		} else {
			button = null;
		}
		return button;
	}

	/**
	 * 刷新window布局
	 *
	 * @param isSplit 是否分屏
	 */
	public final void updateWindowLayout(final boolean isSplit) {
		final Point legacySize = new Point();
		final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// Tablets and a missing WindowManager leave the window layout as it is.
		if (windowManager == null || VDeviceUtils.isPad()) {
            return;
		}
		// Only the ROM-15 dialog style changes the window size here. Other styles keep the layout
		// set by the theme.
		if (!DialogUtils.isDialogStyleRom15(getContext())) {
			getContext();
		} else {
			// The real display size is used, including system decoration areas, not the
			// app-visible area.
			windowManager.getDefaultDisplay().getRealSize(legacySize);
			// Full width is used only for full-screen style in split screen on a display wider
			// than torviria_dialog_500dp.
			if (fullScreenStyle && isSplit && legacySize.x > VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_dialog_500dp)) {
				getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
	}

	@Override
	public final void cancel() {
		// The refresh-rate request is made only on ROM 15 or later running API 35
		// (VANILLA_ICE_CREAM) or newer.
		if (VRomVersionUtils.getCurrentRomVersion() >= 15f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			try {
				// The acquire call returns an id, with −1 meaning the request was not granted.
				final long id = RefreshRateRequester.acquire("Animation", "VDialogExit for SystemAnimation", -1, 0, 500, 0, 0, 0, 0, 600, android.os.Process.myPid(), 0, 0, 0);
				VLogUtils.i("VDialog", "RefreshRateRequester result =" + id);
				if (id != -1) {
					// RefreshRateReleaser gets the id and kind 2 (show uses 0, dismiss uses 1). It
					// is posted 650 ms later, after the exit animation.
					Runnable runnable = new RefreshRateReleaser(id, 2);
					handler.postDelayed(runnable, 650);
				}
			} catch (Throwable e) {
				//
			}
		}
		super.cancel();
	}

	@Override
	public final void setCancelable(final boolean cancel) {
		// The slide helper's canDismiss mirrors this value. A non-cancelable dialog can still be
		// dragged but is never dismissed by a release.
		this.cancelable = cancel;
		super.setCancelable(cancel);
		if (this.slideHelper != null) {
			this.slideHelper.canDismiss = cancel;
		}
	}

	/**
	 * Turns the dialog's own scrolling of its content off when the custom content scrolls by
	 * itself; the custom panel then keeps no padding of its own (see onCreate).
	 */
	public final void setContentScrollable(final boolean scrollable) {
		this.controller.mScrollWithContent = !scrollable;
	}

	/**
	 * 设置滑动锁定状态
	 *
	 * @param lock 是否锁定
	 */
	public final void setSlideLocked(final boolean lock) {
		// A locked dialog follows the finger undamped when pulled down. Being locked is also a
		// requirement for a release past 200 px to dismiss it.
		if (this.slideHelper != null) {
			this.slideHelper.locked = lock;
		}
	}

	@Override
	public final void setCanceledOnTouchOutside(final boolean cancel) {
		this.canceledOnTouchOutside = cancel;
		super.setCanceledOnTouchOutside(cancel);
		if (this.slideHelper != null) {
            // Enabling outside-tap cancel also makes the dialog cancelable, through setCancelable,
            // which updates the helper's canDismiss as well.
            if (cancel && !this.cancelable) {
                setCancelable(true);
            }
			this.slideHelper.cancelOnTouchOutside = cancel;
		}
	}

	public final void setAutoDismiss(final boolean autoDismiss) {
		// onCreate does not read this value. Only dismiss() does.
		this.dismissAnimated = autoDismiss;
	}

	@Override
	public final void dismiss() {
		// When the owning Activity is finishing or destroyed, the call returns without dismissing
		// and without logging.
		if (getContext() instanceof Activity) {
			final Activity activity = (Activity) getContext();
			if (activity.isFinishing() || activity.isDestroyed()) {
				return;
			}
		}
		if (this.dismissAnimated) {
			if (VRomVersionUtils.getCurrentRomVersion() >= 15f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
				try {
					final long id = RefreshRateRequester.acquire("Animation", "VDialogExit for SystemAnimation", -1, 0, 500, 0, 0, 0, 0, 600, android.os.Process.myPid(), 0, 0, 0);
					VLogUtils.i("VDialog", "RefreshRateRequester result =" + id);
					if (id != -1) {
						Runnable runnable = new RefreshRateReleaser(id, 1);
						handler.postDelayed(runnable, 650);
					}
				} catch (Throwable e) {
					//
				}
			}
			super.dismiss();
		}
		// Logged even when dismissAnimated is false and the window stays open.
		VLogUtils.i("VDialog", "dismiss dialog = " + hashCode());
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (slideHelper != null) {
			// The helper's attachedToWindow is set here and cleared in onDetachedFromWindow.
			slideHelper.attachedToWindow = true;
		}
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Empty: configuration changes delivered through ComponentCallbacks do not relayout the
	 * dialog.
	 */
	@Override
	public final void onConfigurationChanged(final Configuration newConfig) {
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The controller's layout resource becomes the content view. Every lookup below depends on
		// the ids in that layout.
		controller.mDialog.setContentView(this.controller.layoutResId);
		final AccessibilityManager accessibilityManager = (AccessibilityManager) controller.contextBridge.getSystemService(Context.ACCESSIBILITY_SERVICE);
		// With touch exploration on, the window gets the platform's default popup title string,
		// giving accessibility services a title to report.
		if (accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
			controller.mWindow.setTitle(controller.contextBridge.getString(VGlobalThemeUtils.getGlobalIdentifier(controller.contextBridge, "popup_window_default_title", "string", "android")));
		}
		final View parentPanel = controller.mWindow.findViewById(R.id.parentPanel);
		controller.mTopPanel = parentPanel.findViewById(R.id.topPanel);
		controller.mContentPanel = parentPanel.findViewById(R.id.buttonPanel);
		controller.mTitleScrollView = controller.mWindow.findViewById(R.id.torviria_dialog_top_scroll_view);
		controller.mButtonScrollView = controller.mWindow.findViewById(R.id.torviria_dialog_bottom_scroll_view);
		// The parent panel is expected to be a VCustomRoundRectLayout, since later steps call
		// mVCustomRoundRectLayout without a null check. Its fillet level is fixed at 3.
		if (parentPanel instanceof VCustomRoundRectLayout) {
			controller.mVCustomRoundRectLayout = (VCustomRoundRectLayout) parentPanel;
			controller.mVCustomRoundRectLayout.setMaxFilletLevel(3);
			controller.mButtonPanel = parentPanel.findViewById(R.id.buttonbarPanel);
		}
		final View topPanel = parentPanel.findViewById(R.id.topPanel);
		final View contentPanel = parentPanel.findViewById(R.id.contentPanel);
		final View buttonPanel = parentPanel.findViewById(R.id.buttonPanel);
		final ViewGroup customPanel = parentPanel.findViewById(R.id.customPanel);
		View customView;
		// A ready view has priority over a layout resource. The resource is inflated with
		// customPanel supplying layout params but is not attached to it.
		if (controller.mView != null) {
			customView = controller.mView;
		} else if (controller.mViewLayoutResId != 0) {
			final LayoutInflater inflater = LayoutInflater.from(controller.contextBridge);
			customView = inflater.inflate(controller.mViewLayoutResId, customPanel, false);
		} else {
			customView = null;
		}
		final boolean hasCustomView = customView != null;
		// isDialogShown is true only when the custom view contains a text editor. That value later
		// selects the IME window animation.
		final boolean containsTextEdit = (!hasCustomView ? false : DialogUtils.containsTextEditor(customView));
		controller.isDialogShown = containsTextEdit;
		controller.mVCustomRoundRectLayout.setHasInputView(containsTextEdit);
		// Without a text field, FLAG_ALT_FOCUSABLE_IM marks the window as not needing to interact
		// with the input method.
		if (!controller.isDialogShown) {
			controller.mWindow.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
		if (hasCustomView) {
			final FrameLayout custom = controller.mWindow.findViewById(R.id.custom);
			// The custom view fills R.id.custom. When the dialog scrolls its own content, that
			// frame has its padding removed and its padding active mode turned off.
			custom.addView(customView, new ViewGroup.LayoutParams(-1, -1));
			if (controller.mScrollWithContent) {
				custom.setPadding(0, 0, 0, 0);
				ParserUtil.getOrCreateViewAttr(custom).setPaddingActiveMode(ViewAttrConstant.createActiveMode(false));
			}
			// With a list also present, the custom panel gets weight 0, so it takes no share of
			// the extra space.
			if (controller.mListView != null) {
				((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0.0f;
			}
		} else {
			customPanel.setVisibility(View.GONE);
		}
		final View customTopPanel = customPanel.findViewById(R.id.topPanel);
		final View customContentPanel = customPanel.findViewById(R.id.contentPanel);
		final View customButtonPanel = customPanel.findViewById(R.id.buttonPanel);
		// The three stub views are resolved into the groups that the title, message and button
		// steps below fill.
		final ViewGroup customTopPanelGroup = DialogController.inflateViewStub(customTopPanel, topPanel);
		final ViewGroup customContentPanelGroup = DialogController.inflateViewStub(customContentPanel, contentPanel);
		final ViewGroup customButtonPanelGroup = DialogController.inflateViewStub(customButtonPanel, buttonPanel);
		controller.mMessageView = customContentPanelGroup.findViewById(android.R.id.message);
		if (controller.mMessageView != null) {
			if (controller.mMessage != null) {
				controller.mMessageView.setText(controller.mMessage);
			} else {
				controller.mMessageView.setVisibility(View.GONE);
				customContentPanelGroup.removeView(controller.mMessageView);
				// With no message but a list, the list replaces all children of contentPanel and
				// fills it. With neither, the content group is hidden.
				if (controller.mListView != null) {
					final ViewGroup contentPanelGroup = controller.mWindow.findViewById(R.id.contentPanel);
					contentPanelGroup.removeAllViews();
					contentPanelGroup.addView(controller.mListView, new ViewGroup.LayoutParams(-1, -1));
				} else {
					customContentPanelGroup.setVisibility(View.GONE);
				}
			}
		}
		controller.mButtonPanel = customButtonPanelGroup.findViewById(R.id.buttonbarPanel);
		final ImageButton toggleMode = customButtonPanelGroup.findViewById(R.id.toggle_mode);
		controller.positiveButton = customButtonPanelGroup.findViewById(android.R.id.button1);
		// All three buttons share the controller's dismissAction click listener.
		controller.positiveButton.setOnClickListener(controller.dismissAction);
		// When DialogUtils.sEnabled is set, night mode is applied by reflection, with value 1 up
		// to ROM 13.5 and 11 above.
		if (DialogUtils.sEnabled) {
			VReflectionUtils.setNightMode((View) controller.positiveButton, VRomVersionUtils.getCurrentRomVersion() <= 13.5f ? 1 : 11);
		}
		// level collects the visible buttons as bits: 1 positive, 2 negative, 4 neutral. A button
		// is shown when it has text or an icon.
		int level = 0;
		if (TextUtils.isEmpty(controller.positiveText) && controller.positiveIcon == null) {
			controller.positiveButton.setVisibility(View.GONE);
		} else {
			controller.positiveButton.setText(controller.positiveText);
			if (controller.positiveIcon != null) {
				// Icons are given square bounds of buttonIconSize before they are set.
				controller.positiveIcon.setBounds(0, 0, controller.buttonIconSize, controller.buttonIconSize);
				controller.positiveButton.setIcon(controller.positiveIcon);
			}
			controller.positiveButton.setVisibility(View.VISIBLE);
			level |= 0x1;
		}
		controller.negativeButton = customButtonPanelGroup.findViewById(android.R.id.button2);
		controller.negativeButton.setOnClickListener(controller.dismissAction);
		if (DialogUtils.sEnabled) {
			VReflectionUtils.setNightMode((View) controller.negativeButton, VRomVersionUtils.getCurrentRomVersion() <= 13.5f ? 1 : 11);
		}
		if (TextUtils.isEmpty(controller.negativeText) && controller.negativeIcon == null) {
			controller.negativeButton.setVisibility(View.GONE);
		} else {
			controller.negativeButton.setText(controller.negativeText);
			if (controller.negativeIcon != null) {
				controller.negativeIcon.setBounds(0, 0, controller.buttonIconSize, controller.buttonIconSize);
				controller.negativeButton.setIcon(controller.negativeIcon);
			}
			controller.negativeButton.setVisibility(View.VISIBLE);
			level |= 0x2;
		}
		controller.neutralButton = customButtonPanelGroup.findViewById(android.R.id.button3);
		controller.neutralButton.setOnClickListener(controller.dismissAction);
		if (DialogUtils.sEnabled) {
			VReflectionUtils.setNightMode((View) controller.neutralButton, VRomVersionUtils.getCurrentRomVersion() <= 13.5f ? 1 : 11);
		}
		if (TextUtils.isEmpty(controller.neutralText) && controller.neutralIcon == null) {
			controller.neutralButton.setVisibility(View.GONE);
		} else {
			controller.neutralButton.setText(controller.neutralText);
			if (controller.neutralIcon != null) {
				controller.neutralIcon.setBounds(0, 0, controller.buttonIconSize, controller.buttonIconSize);
				controller.neutralButton.setIcon(controller.neutralIcon);
			}
			controller.neutralButton.setVisibility(View.VISIBLE);
			level |= 0x4;
		}
		// On a flip secondary display with all three buttons visible, the buttons whose draw type
		// is not 2 get a 40dp minimum height, and all three take the text size from the dimension
		// resource.
		if (controller.positiveButton.getVisibility() == View.VISIBLE && controller.neutralButton.getVisibility() == View.VISIBLE && controller.negativeButton.getVisibility() == View.VISIBLE && DialogUtils.isFlipSecondaryDisplay(controller.contextBridge)) {
			if (controller.positiveButton.getDrawType() != 2) {
				controller.positiveButton.setMinHeight(VPixelUtils.dp2Px(40.0f));
			}
			if (controller.neutralButton.getDrawType() != 2) {
				controller.neutralButton.setMinHeight(VPixelUtils.dp2Px(40.0f));
			}
			if (controller.negativeButton.getDrawType() != 2) {
				controller.negativeButton.setMinHeight(VPixelUtils.dp2Px(40.0f));
			}
            controller.positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, VResUtils.getDimensionPixelSize(controller.contextBridge, R.dimen.torviria_dialog_button_text_size));
			controller.negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, VResUtils.getDimensionPixelSize(controller.contextBridge, R.dimen.torviria_dialog_button_text_size));
			controller.neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, VResUtils.getDimensionPixelSize(controller.contextBridge, R.dimen.torviria_dialog_button_text_size));
		}
		// When exactly one button is visible (level 1, 2 or 4), it is centred horizontally with
		// weight 0.5. Example: positive plus negative gives 3, and their layout params are left
		// unchanged.
		if (level == 1) {
			final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) controller.positiveButton.getLayoutParams();
			lp.gravity = 1;
			lp.weight = 0.5f;
			controller.positiveButton.setLayoutParams(lp);
		}
		if (level == 2) {
			final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) controller.negativeButton.getLayoutParams();
			lp.gravity = 1;
			lp.weight = 0.5f;
			controller.negativeButton.setLayoutParams(lp);
		}
		if (level == 4) {
			final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) controller.neutralButton.getLayoutParams();
			lp.gravity = 1;
			lp.weight = 0.5f;
			controller.neutralButton.setLayoutParams(lp);
		}
		// With no visible button, the whole button group is hidden.
		if (level == 0) {
			customButtonPanelGroup.setVisibility(View.GONE);
		}
		controller.mDescriptionView = controller.mWindow.findViewById(R.id.alertTitle);
		controller.mIconView = controller.mWindow.findViewById(android.R.id.icon);
		controller.mTitleView = controller.mWindow.findViewById(R.id.description_title);
		// The icon view's size is set from the title-icon dimension, whatever the layout declared.
		final ViewGroup.LayoutParams iconLp = controller.mIconView.getLayoutParams();
		iconLp.width = VResUtils.getDimensionPixelSize(controller.contextBridge, R.dimen.torviria_dialog_title_icon_size);
		iconLp.height = VResUtils.getDimensionPixelSize(controller.contextBridge, R.dimen.torviria_dialog_title_icon_size);
		controller.mIconView.setLayoutParams(iconLp);
		final boolean mTitleIsEmpty = TextUtils.isEmpty(controller.mTitle);
		final boolean hasCustomMessage = !TextUtils.isEmpty(null);
		// The header is shown when there is a title or an icon and controller.showTitle allows it.
		// Otherwise the top group is hidden.
		final boolean showTitle = !mTitleIsEmpty || controller.mIconId != 0 || controller.mIcon != null;
		if (showTitle && controller.showTitle) {
			if (!mTitleIsEmpty) {
				controller.mDescriptionView.setText(controller.mTitle);
				VTextWeightUtils.setTextWeight75(controller.mDescriptionView);
			} else {
				controller.mDescriptionView.setVisibility(View.GONE);
			}
			if (hasCustomMessage) {
				controller.mTitleView.setText((CharSequence) null);
				controller.mTitleView.setVisibility(View.VISIBLE);
			} else {
				controller.mTitleView.setVisibility(View.GONE);
			}
			if (controller.mIconId != 0 || controller.mIcon != null) {
				if (controller.mIconId != 0) {
					controller.mIconView.setImageResource(controller.mIconId);
				} else {
					controller.mIconView.setImageDrawable(controller.mIcon);
				}
				controller.mIconView.setVisibility(View.VISIBLE);
			} else {
				// Without an icon, the title takes the icon view's padding, with its padding
				// active mode turned off so that padding stays, and the icon is hidden.
				ParserUtil.getOrCreateViewAttr(controller.mDescriptionView).setPaddingActiveMode(ViewAttrConstant.createActiveMode(false));
				controller.mDescriptionView.setPadding(controller.mIconView.getPaddingLeft(), controller.mIconView.getPaddingTop(), controller.mIconView.getPaddingRight(), controller.mIconView.getPaddingBottom());
				if (hasCustomMessage) {
					VTextWeightUtils.setTextWeight55(controller.mTitleView);
				}
				controller.mIconView.setVisibility(View.GONE);
			}
		} else {
			customTopPanelGroup.setVisibility(View.GONE);
		}
		// With a global theme applied, the button text colour comes from a themed colour. It only
		// applies when that identifier resolves to a non-zero id.
		if (DialogUtils.isGlobalThemeApplied(controller.contextBridge)) {
			final int buttonColorId = VGlobalThemeUtils.getGlobalIdentifier(controller.contextBridge, "dialog_btn_text_normal_light", "color", "vivo");
			if (buttonColorId != 0) {
				final int buttonColor = controller.contextBridge.getResources().getColor(buttonColorId);
				// When any button has draw type 2, those buttons get the theme colour for text and
				// stroke, and the others get the default text colour. A type-2 positive button
				// already showing the delete colour also gets the default colour.
				if (controller.positiveButton.getDrawType() == 2 || controller.neutralButton.getDrawType() == 2 || controller.negativeButton.getDrawType() == 2) {
					if (controller.positiveButton.getDrawType() == 2 && controller.positiveButton.getCurrentTextColor() != controller.contextBridge.getResources().getColor(R.color.torviria_dialog_btn_del)) {
						controller.positiveButton.setTextColor(buttonColor);
						controller.positiveButton.setStrokeColor(buttonColor);
					} else {
						controller.positiveButton.setTextColor(controller.contextBridge.getResources().getColor(R.color.torviria_vdialog_btn_default_text_color));
					}
					if (controller.neutralButton.getDrawType() == 2) {
						controller.neutralButton.setTextColor(buttonColor);
						controller.neutralButton.setStrokeColor(buttonColor);
					} else {
						controller.neutralButton.setTextColor(controller.contextBridge.getResources().getColor(R.color.torviria_vdialog_btn_default_text_color));
					}
					if (controller.negativeButton.getDrawType() == 2) {
						controller.negativeButton.setTextColor(buttonColor);
						controller.negativeButton.setStrokeColor(buttonColor);
					} else {
						controller.negativeButton.setTextColor(controller.contextBridge.getResources().getColor(R.color.torviria_vdialog_btn_default_text_color));
					}
				} else {
					controller.positiveButton.setTextColor(buttonColor);
					controller.neutralButton.setTextColor(buttonColor);
					controller.negativeButton.setTextColor(buttonColor);
				}
			}
		}
		// These flags record panel visibility: mHasTitle for the custom panel, mHasMessage for the
		// content group, mHasPositiveButton for the top group and mHasNegativeButton for the
		// button group. The branches below read them in that sense.
		controller.mHasTitle = (customPanel.getVisibility() != View.GONE);
		controller.mHasMessage = (customContentPanelGroup.getVisibility() != View.GONE);
		controller.mHasPositiveButton = (customTopPanelGroup != null && customTopPanelGroup.getVisibility() != View.GONE);
		controller.mHasNegativeButton = (customButtonPanelGroup.getVisibility() != View.GONE);
		// When only the top and button groups are visible, the top group gets a bottom padding
		// that depends on whether an icon exists. ParserUtil.setViewPadding takes resource ids
		// here, not pixels.
		if (controller.mHasPositiveButton && controller.mHasNegativeButton && !controller.mHasMessage && !controller.mHasTitle) {
			final TypedArray a = controller.contextBridge.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
			int dialogTitlePadding;
			if (controller.mIcon != null || controller.mIconId != 0) {
				dialogTitlePadding = a.getResourceId(R.styleable.VDialog_dialogTitleBottomMarginNoContentWithIcon, R.dimen.torviria_dialog_title_bottom_margin_no_content_with_icon);
			} else {
				dialogTitlePadding = a.getResourceId(R.styleable.VDialog_dialogTitleBottomMarginNoContent, R.dimen.torviria_dialog_title_bottom_margin_no_content);
			}
			a.recycle();
			ParserUtil.setViewPadding(customTopPanelGroup, 0, 0, 0, dialogTitlePadding);
		} else if (!controller.mHasPositiveButton && controller.mHasMessage) {
			if (controller.mMessageView != null) {
				final TypedArray a = controller.contextBridge.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
				final int paddingTop = a.getResourceId(R.styleable.VDialog_dialogMessageTopPaddingNoTitle, R.dimen.torviria_dialog_message_padding_top_no_title);
				final int paddingBottom = a.getResourceId(R.styleable.VDialog_dialogMessageBottomPaddingNoTitle, R.dimen.torviria_dialog_message_padding_bottom_no_title);
				a.recycle();
				controller.mMessageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
				ParserUtil.setViewPadding(controller.mMessageView, 0, paddingTop, 0, paddingBottom);
			}
		} else if (!controller.mHasPositiveButton && controller.mHasTitle) {
			// When the custom panel's scroll_ll holds a single child, the first TextView found
			// among message_custom, message1 and message2 is centred and padded. The top scroll
			// view's top padding is then set to the no_dp dimension in all cases.
			final View scrollLlView = customPanel.findViewById(R.id.scroll_ll);
			if (scrollLlView instanceof LinearLayout && ((LinearLayout) scrollLlView).getChildCount() == 1) {
				View msgView = scrollLlView.findViewById(R.id.message_custom);
				if (msgView == null) {
					msgView = scrollLlView.findViewById(R.id.message1);
				}
				if (msgView == null) {
					msgView = scrollLlView.findViewById(R.id.message2);
				}
				if (msgView instanceof TextView) {
					final TypedArray a2 = controller.contextBridge.obtainStyledAttributes(null, R.styleable.VDialog, 0, R.style.Vigour_VDialog_Alert);
					final int paddingTop2 = a2.getResourceId(R.styleable.VDialog_dialogMessageTopPaddingNoTitle, R.dimen.torviria_dialog_message_vigour_padding_top_no_title);
					final int paddingBottom2 = a2.getResourceId(R.styleable.VDialog_dialogMessageBottomPaddingNoTitle, R.dimen.torviria_dialog_message_padding_bottom_no_title);
					a2.recycle();
					msgView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
					ParserUtil.setViewPadding(msgView, 0, paddingTop2, 0, paddingBottom2);
				}
			}
			final View topScrollView = controller.mWindow.findViewById(R.id.torviria_dialog_top_scroll_view);
			ParserUtil.setViewPadding(topScrollView, 0, R.dimen.torviria_dialog_no_dp, 0, 0);
		}
		// A header showing only an icon (title and description views gone) above visible custom or
		// message content gets the no_dp dimension as its bottom padding.
		if (controller.mHasPositiveButton && customTopPanelGroup != null && controller.mDescriptionView != null && controller.mDescriptionView.getVisibility() == View.GONE && controller.mTitleView != null && controller.mTitleView.getVisibility() == View.GONE && (controller.mIconId != 0 || controller.mIcon != null) && (controller.mHasTitle || controller.mHasMessage)) {
			ParserUtil.setViewPadding(customTopPanelGroup, 0, 0, 0, R.dimen.torviria_dialog_no_dp);
		}
		// Window insets are handled by InsetsListener with the controller and type 2.
		controller.mDialog.getWindow().getDecorView().setOnApplyWindowInsetsListener(new InsetsListener(controller, 2));
		controller.mTitleScrollView = controller.mWindow.findViewById(R.id.torviria_dialog_top_scroll_view);
		controller.mVBoundsCoverView = controller.mWindow.findViewById(R.id.torviria_dialog_top_cover_view);
		controller.mButtonScrollView = controller.mWindow.findViewById(R.id.torviria_dialog_bottom_scroll_view);
		controller.mCustomPanel = controller.mWindow.findViewById(R.id.torviria_dialog_divider);
		controller.mBottomPanel = controller.mWindow.findViewById(R.id.scroll_content_stub);
		ParserUtil.getOrCreateViewAttr(controller.mCustomPanel).setMarginActiveMode(ViewAttrConstant.createActiveMode(false));
		// The corner radius is read for level 3, the same fillet level set on the round-rect
		// layout above.
		final int mRadius = DialogUtils.getDialogCornerRadius(3, controller.contextBridge);
		controller.mVCustomRoundRectLayout.addOnLayoutChangeListener(new DialogLayoutChangeListener(controller, 1));
		controller.mVCustomRoundRectLayout.setOnFilletChangeListener(new MultiTypeHolder(controller, 13));
		if (controller.mTitleScrollView != null) {
			// The title scroll view always rounds its top corners. It rounds its bottom corners
			// too only when the button group is hidden, because it then ends the dialog.
			controller.mTitleScrollView.setTopBottomRadius(mRadius, controller.mHasNegativeButton ? 0 : mRadius);
			controller.mTitleScrollView.setOnScrollableChangeListener(new ScrollableChangeListener(controller, 0));
		}
		if (controller.mButtonScrollView != null) {
			controller.mButtonScrollView.setTopBottomRadius(0, mRadius);
			controller.mButtonScrollView.setOnScrollableChangeListener(new ScrollableChangeListener(controller, 1));
		}
		// A RecycleListView keeps its own top padding only when there is no top group, and its own
		// bottom padding only when there is no button group. With both groups it is not touched.
		if (controller.mListView instanceof RecycleListView) {
			final RecycleListView recycleListView = controller.mListView;
			final boolean hasTop = controller.mHasPositiveButton;
			final boolean hasBottom = controller.mHasNegativeButton;
			if (!hasBottom || !hasTop) {
				ParserUtil.setViewPadding(recycleListView, 0, hasTop ? 0 : recycleListView.listPaddingTop, 0, hasBottom ? 0 : recycleListView.listPaddingBottom);
			}
		}
		// The adapter is attached here, after layout. A checked item index of −1 or lower means no
		// preselection.
		if (controller.mListView != null && controller.mAdapter != null) {
			controller.mListView.setAdapter(controller.mAdapter);
			final int checkedItem = controller.mCheckedItem;
			if (checkedItem > -1) {
				controller.mListView.setItemChecked(checkedItem, true);
				controller.mListView.setSelection(checkedItem);
			}
		}
		controller.mVCustomRoundRectLayout.setFullScreenStyle(this.fullScreenStyle);
		controller.mButtonPanel.setFullScreenStyle(this.fullScreenStyle);
		// The round-rect layout calls back into this dialog through ExtendedDialogHolder when its
		// split state changes.
		controller.mVCustomRoundRectLayout.setSplitChangedCallback(new ExtendedDialogHolder(this));
		boolean imeAnimationSet = false;
		// A dialog with a text field, not on a tablet or flip secondary display, and on merged ROM
		// 13 or later, gets the IME window animation.
		if (controller.isDialogShown && !VDeviceUtils.isPad() && !DialogUtils.isFlipSecondaryDisplay(getContext())) {
			if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 13.0f) {
				getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Menu_Ime);
				imeAnimationSet = true;
			} else {
				getContext();
			}
		}
		// Otherwise a custom view containing the loading progress bar, in a window with gravity 17
		// (CENTER), gets the centred loading animation.
		if (!imeAnimationSet && controller.mView != null) {
			final View progressView = controller.mView.findViewById(R.id.content_loading_layout_progressbar);
			if (progressView != null) {
				final WindowManager.LayoutParams lp2 = getWindow().getAttributes();
				if (lp2 != null && lp2.gravity == 17) {
					getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Center_Loading);
				}
			}
		}
		if (controller.mVBoundsCoverView != null) {
			controller.mVBoundsCoverView.setOnTouchListener(new TouchConsumingListener(this, 2));
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cleared so the slide helper knows the window is gone.
		if (this.slideHelper != null) {
			this.slideHelper.attachedToWindow = false;
		}
	}

	/**
	 * Empty: low-memory callbacks are ignored.
	 */
	@Override
	public final void onLowMemory() {
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Blur is applied on each start, using the fixed blurEnabled value.
		if (controller.mVCustomRoundRectLayout != null) {
			controller.mVCustomRoundRectLayout.setBlurEnable(this.blurEnabled);
		}
		// The window size is recomputed from the current split-screen state each time the dialog
		// starts.
		updateWindowLayout(DialogUtils.isSplitScreen(getContext()));
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		// Only with the ROM-16 dialog style does a DOWN outside the top panel return false at
		// once. That bypasses both dragging and outside-tap cancel.
		if (!DialogUtils.isDialogStyleRom16(getContext())) {
			getContext();
		} else if (event.getAction() == MotionEvent.ACTION_DOWN && this.controller.mTopPanel != null) {
			if (this.slideHelper.isTouchOutsideView(getContext(), event, this.controller.mTopPanel)) {
				return false;
			}
		}
		// A drag in progress consumes the event, so the same UP cannot also cancel the dialog.
		if (this.dispatchSlideTouch(event)) {
			return true;
		}
		// Cancel happens only on ACTION_UP outside the round-rect layout, and only while the
		// dialog is showing, cancelable and cancelable on outside touch.
		if (this.cancelable && this.isShowing() && this.canceledOnTouchOutside && this.slideHelper.isTouchOutsideView(getContext(), event, this.controller.mVCustomRoundRectLayout) && event.getAction() == MotionEvent.ACTION_UP) {
			this.cancel();
			return true;
		}
		return false;
	}

	@Override
	public final void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public final void setTitle(final CharSequence title) {
		super.setTitle(title);
		// Stored on the controller so that onCreate shows it. The view is updated directly only
		// when onCreate has already found it.
		this.controller.mTitle = title;
		final TextView titleTextView = this.controller.mDescriptionView;
		if (titleTextView != null) {
			titleTextView.setText(title);
		}
	}

	@Override
	public final void setOnCancelListener(final OnCancelListener listener) {
		// Non-null listeners are wrapped in DialogListenerDelegate, and null passes through,
		// clearing the listener. The show and dismiss setters below do the same.
		super.setOnCancelListener(listener != null ? new DialogListenerDelegate(listener) : null);
	}

	@Override
	public final void setOnShowListener(final OnShowListener listener) {
		super.setOnShowListener(listener != null ? new DialogListenerDelegate(listener) : null);
	}

	@Override
	public final void setOnDismissListener(final OnDismissListener listener) {
		super.setOnDismissListener(listener != null ? new DialogListenerDelegate(listener) : null);
	}

	@Override
	public final void show() {
		// The current y and dimAmount become the rest position and base dim for dragging. A
		// release springs back to this y.
		if (slideHelper != null) {
			final Window window = slideHelper.window;
			if (window != null) {
				final WindowManager.LayoutParams lp = window.getAttributes();
				slideHelper.windowParams = lp;
				slideHelper.windowGravityOffset = lp.y;
				slideHelper.dragOffset = lp.dimAmount;
			}
			// Starts the 600 ms delay before downward dragging is allowed.
			slideHelper.showTime = System.currentTimeMillis();
		}
		if (VRomVersionUtils.getCurrentRomVersion() >= 15f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			try {
				final long id = RefreshRateRequester.acquire("Animation", "VDialogEnter for SystemAnimation", -1, 0, 500, 0, 0, 0, 0, 600, android.os.Process.myPid(), 0, 0, 0);
				VLogUtils.i("VDialog", "RefreshRateRequester result =" + id);
				if (id != -1) {
					Runnable runnable = new RefreshRateReleaser(id, 0);
					handler.postDelayed(runnable, 650);
				}
			} catch (Throwable e) {
				//
			}
		}
		// Shows the window before lifecycle registration, so the decor view tag below is read
		// after showing.
		super.show();
		final DialogLifecycleManager lifecycleManager = this.activityHelper;
		final Dialog dialog = lifecycleManager.dialog;
		// The owner Activity is taken from getOwnerActivity, or else from the context: directly if
		// it is an Activity, otherwise by unwrapping ContextWrapper layers with a visited set. If
		// none is found, no lifecycle hook is added.
		Activity ownerActivity = dialog.getOwnerActivity();
		if (ownerActivity == null) {
			final Context context = dialog.getContext();
			if (context instanceof Activity) {
				ownerActivity = (Activity) context;
			} else if (context instanceof ContextWrapper) {
				ownerActivity = DialogLifecycleManager.findActivity((ContextWrapper) context, new HashSet<>());
			} else {
				ownerActivity = null;
			}
		}
		if (ownerActivity != null) {
			if (!ownerActivity.isFinishing() && !ownerActivity.isDestroyed()) {
				// 每个Activity只注册一个生命周期回调，保存在DecorView的tag中
				final View decorView = ownerActivity.getWindow().getDecorView();
				// One ActivityDialogTracker is kept per Activity in its decor view tag and
				// registered for lifecycle callbacks only when first created. Later dialogs add
				// their listener to the same tracker.
				final Object tag = decorView.getTag(R.id.torviria_dialog_lifecycle_listener);
				ActivityDialogTracker tracker;
				if (!(tag instanceof ActivityDialogTracker)) {
					tracker = new ActivityDialogTracker();
					ownerActivity.getWindow().getDecorView().setTag(R.id.torviria_dialog_lifecycle_listener, tracker);
					ownerActivity.registerActivityLifecycleCallbacks(tracker);
				} else {
					tracker = (ActivityDialogTracker) tag;
				}
				tracker.dialogs.add(lifecycleManager.lifecycleListener);
			} else {
				// When the Activity is already finishing or destroyed, the lifecycle manager is
				// released instead of registered.
				lifecycleManager.release();
			}
		}
		VLogUtils.i("VDialog", "show dialog = " + this.hashCode() + ", windowAttributes = " + this.getWindow().getAttributes().toString());
	}
}
