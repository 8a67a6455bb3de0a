/*
 * Dispatches one deferred UI task per instance. The constructor stores a target and an action
 * code, and run() casts the target to the type that code expects and performs a small step on it.
 * Steps include advancing a carousel page, collapsing a load-more footer, re-checking split-screen
 * layout for dialog parts, starting a popup's show animation and re-showing a dropdown menu. The
 * target's type must match the code, or the cast throws ClassCastException. Codes without their
 * own case, including 13, fall to the default branch, which parses ad JSON held by the target and
 * reports each failure through its dispatch method.
 */
package app.albevan;

import android.graphics.Color;
import app.common.KNLog;
import app.dialog.DialogUtils;
import app.dialog.ExtendedDialogHolder;
import app.dialog.ItemClickListener;
import app.dialog.SplitLayoutListener;
import app.dialog.ScrollCallback;
import app.immersive.ImmersiveDispatcher;
import app.loadmore.LoadMoreFooter;
import app.loadmore.MultiAnimatorListener;
import app.loadmore.ScrollAnimationListener;
import app.popup.PopupDelegate;
import app.weather.handler.OwnerBinding;
import app.weather.handler.FeedbackMenuPopup;
import app.search.SearchFocusRunnable;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.search.VSearchView2;
import app.sheet.ToggleController;
import app.fragment.GridDelegate;
import grid.GridManager;
import grid.WeakActivityCallbacks;
import app.lorvovio.AnimatorUpdateListener;
import app.lorvovio.ArrowAnimListener;
import app.lorvovio.LorvoVioWindow;
import app.ui.actions.BlankViewClickListener;
import interpolator.BezierInterpolator;
import talralin.TalraLinAdapter;
import ui.button.WindowAttachDispatcher;
import talralin.ShadowHelper;
import talralin.MenuItemData;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.FocusChangeDispatcher;
import androidx.appcompat.widget.PairTaskDispatcher;
import androidx.fragment.app.LogStringUtils;
import androidx.recyclerview.widget.ListScrollDispatcher;
import androidx.viewpager.widget.ViewPager;

import com.quadedor.news.base.view.KNLoadMoreView;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.torviria.widget.dialog.VCustomScrollView;
import com.torviria.widget.dialog.VDialogButtonPanel;
import com.torviria.widget.search.VSearchEditText;
import com.torviria.widget.tabs.VTabItemStartOverImpl;
import com.torviria.widget.toolbar.VEditLayout;
import com.torviria.widget.vclickdrawable.ClickSelectorDrawable;
import com.torviria.widget.toolbar.VToolBarHoverMananger;
import com.torviria.widget.vcoordinatorlayout.resources.HeaderScrollingViewBehavior;
import com.torviria.widget.vlinearmenu.VTalraLinView;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.VivoAdParseError;
import com.vivo.adsdk.common.parser.CommonNativeInfoAdParser;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.thread.SafeRunnable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several posted UI actions on the given target, selected by the action code.
 */
public final class ActionRunnable implements Runnable {
	/**
	 * Selects the branch in run(); it is fixed at construction, so one instance always performs
	 * the same step.
	 */
	public final int action;

	/**
	 * Object the selected step acts on; run() casts it to the type its action code expects.
	 */
	public final Object target;

	public ActionRunnable(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (action) {
		case 0:
			AlbeVanViewHolder albeVanViewHolder = (AlbeVanViewHolder) target;
			final ViewPager viewPager;
			KNLog.logDebug("KNNewsAlbeVanViewHolder", "autoPlayRunnable albeVanPlaying:" + ((AlbeVanViewHolder) target).autoPlaying);
			// Advances only when a pager exists, the carousel may slide and auto-play is still on,
			// so a task that runs after auto-play was stopped does nothing.
			if ((viewPager = albeVanViewHolder.viewPager) != null && albeVanViewHolder.canSlide && albeVanViewHolder.autoPlaying) {
				int i = 1;
				// Precedence makes this currentPosition + (1 % loopCount): with loopCount 5 and
				// position 2 it targets page 3, while a loopCount of 1 adds 0 and stays on the
				// same page.
				int i2 = albeVanViewHolder.currentPosition + i % albeVanViewHolder.loopCount;
				// Smooth scroll only; wrapping off the duplicate end pages happens in
				// AlbeVanPageListener once the pager is idle.
				viewPager.setCurrentItem(i2, true);
			}
			break;
		case 1:
			((BlankViewClickListener) target).blankView.setVisibility(View.VISIBLE);
			break;
		case 2:
			LoadMoreFooter loadMoreFooter = (LoadMoreFooter) target;
			KNLoadMoreView kNLoadMoreView = loadMoreFooter.loadMoreView;
			if (kNLoadMoreView != null) {
				View view = loadMoreFooter.backgroundView;
				if (view != null) {
					// The collapsing background is hidden from accessibility services while the
					// footer shrinks away.
					view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				}
				kNLoadMoreView.state = 0;
				// Animates the footer height from loadingHeight down to 0 over 350 ms;
				// ScrollAnimationListener applies each value and MultiAnimatorListener handles the
				// animator's lifecycle callbacks.
				ValueAnimator valueAnimatorEb = ValueAnimator.ofInt(loadMoreFooter.loadingHeight, 0);
				valueAnimatorEb.setInterpolator(new BezierInterpolator(0.28f, 0.15f, 0.2f));
				valueAnimatorEb.setDuration(350L);
				valueAnimatorEb.start();
				valueAnimatorEb.addUpdateListener(new ScrollAnimationListener(loadMoreFooter, 1));
				valueAnimatorEb.addListener(new MultiAnimatorListener(loadMoreFooter, 0));
			}
			break;
		case 3:
			LogStringUtils.r(target);
			SystemClock.uptimeMillis();
			throw null;
		case 4:
			PopupDelegate popupDelegate = (PopupDelegate) target;
			// Re-measuring and relayout happen only when a refresh is pending and the delegate is
			// not destroyed, but the position is updated in every case.
			if (popupDelegate.needRefresh && !popupDelegate.destroyed) {
				popupDelegate.measureContent();
				popupDelegate.updateLayout();
			}
			popupDelegate.updatePosition();
			break;
		case 5:
			VLoadingMoveBoolButton.a((VLoadingMoveBoolButton) target);
			break;
		case 6:
			((ItemClickListener) target).dialogController.mDialog.dismiss();
			break;
		case 7:
			VCustomRoundRectLayout roundRectLayout = (VCustomRoundRectLayout) target;
			boolean splitLayout = DialogUtils.isSplitScreen(VCustomRoundRectLayout.b(roundRectLayout));
			// Acts only when the split-screen state has changed, so repeated posts do not log or
			// resize the dialog window again.
			if (roundRectLayout.W != splitLayout) {
				roundRectLayout.W = splitLayout;
				VLogUtils.i("VDialog/VCustomRoundRectLayout", "mIsSplitLayout = " + roundRectLayout.W);
				// This listener is expected to be an ExtendedDialogHolder; its dialog window is
				// resized to the new split state.
				SplitLayoutListener splitLayoutListener = roundRectLayout.R_2;
				if (splitLayoutListener != null) {
					boolean isSplitLayout = roundRectLayout.W;
					((ExtendedDialogHolder) splitLayoutListener).dialog.updateWindowLayout(isSplitLayout);
				}
			}
			// Runs even when the split state is unchanged, so configuration-dependent layout is
			// refreshed on every post.
			roundRectLayout.f(roundRectLayout.getContext().getResources().getConfiguration());
			break;
		case 8:
			ScrollCallback scrollChangeHandler = ((VCustomScrollView) target).getOnScrollableChangeListener();
			if (scrollChangeHandler != null) {
				scrollChangeHandler.onScrollChanged();
			}
			break;
		case 9:
			VDialogButtonPanel buttonPanel = (VDialogButtonPanel) target;
			// As with the round-rect layout, requestLayout is called only on a real change in
			// split-screen state.
			boolean panelSplitLayout = DialogUtils.isSplitScreen(VDialogButtonPanel.a(buttonPanel));
			if (buttonPanel.y != panelSplitLayout) {
				buttonPanel.y = panelSplitLayout;
				buttonPanel.requestLayout();
			}
			break;
		case 10:
			((FeedbackMenuPopup) target).listView.setScrollBarShow(true);
			break;
		case 11:
			((OwnerBinding) target).owner.listView.setScrollBarShow(true);
			break;
		case 12:
			for (View themedView : ((WeakActivityCallbacks) target).views) {
				// Null entries and views without a bound grid delegate are skipped.
				if (themedView != null) {
					// Looks up the grid delegate registered for this view in the GridManager
					// singleton and passes it the view's current configuration.
					GridDelegate configChangeHandler = (GridDelegate) GridManager.getInstance().viewGrids.get(themedView);
					if (configChangeHandler != null) {
						configChangeHandler.onConfigurationChanged(themedView.getContext().getResources().getConfiguration());
					}
				}
			}
			break;
		case 14:
			VSearchEditText searchEditText = (VSearchEditText) ((FocusChangeDispatcher) target).target;
			int searchEditTextState = VSearchEditText.LONG_PRESS_TIMEOUT;
			searchEditText.scrollToTextEnd();
			break;
		case 15:
			VSearchView2 searchViewImpl = (VSearchView2) target;
			PathInterpolator pathInterpolator = VSearchView2.PATH_INTERPOLATOR;
			VThemeIconUtils.setSystemColorOS4(searchViewImpl.mResourceBridge, searchViewImpl.followSystemColor, searchViewImpl);
			break;
		case 16:
			VSearchView vSearchViewImpl = ((SearchFocusRunnable) target).searchView;
			// Snaps the current start and end to their targets and redraws, which finishes any
			// transition in one step.
			vSearchViewImpl.currentStart = vSearchViewImpl.targetStart;
			vSearchViewImpl.currentEnd = vSearchViewImpl.targetEnd;
			vSearchViewImpl.targetView.invalidate();
			break;
		case 17:
			((ToggleController) target).setState(0);
			break;
		case 18:
			VTabItemStartOverImpl.disableClipping((VTabItemStartOverImpl) target);
			break;
		case 19:
			LorvoVioWindow lorvoVioWindow = (LorvoVioWindow) ((WindowAttachDispatcher) target).target;
			// An animator_duration_scale of "0" means system animations are off; a missing setting
			// returns null, which does not equal "0", so the animated path runs.
			if (!TextUtils.equals("0",
					Settings.Global.getString(lorvoVioWindow.context.getContentResolver(), "animator_duration_scale"))) {
				if (lorvoVioWindow.contentView != null) {
					// Clears the cancelled flag before starting, so the listeners see a fresh
					// show.
					lorvoVioWindow.cancelled = false;
					// Scaling pivots on the arrow tip, so the popup appears to grow out of its
					// arrow.
					PointF arrowTopPoint = lorvoVioWindow.getArrowTopPoint();
					lorvoVioWindow.contentView.setPivotX(arrowTopPoint.x);
					lorvoVioWindow.contentView.setPivotY(arrowTopPoint.y);
					// Progress runs from 0 to 1 over 300 ms, once; AnimatorUpdateListener applies
					// each frame and ArrowAnimListener reacts to the animator's lifecycle.
					ValueAnimator showAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
					showAnimator.setDuration(300L);
					com.vivo.adsdk.ads.splash.LogLineUtils.n(0.28F, 0.85F, 0.3F, 1.0F, showAnimator);
					showAnimator.setRepeatCount(0);
					showAnimator.addUpdateListener(new AnimatorUpdateListener(lorvoVioWindow, 0));
					showAnimator.addListener(new ArrowAnimListener(lorvoVioWindow));
					showAnimator.start();
				}
			} else {
				// Without animation the end state is applied directly: layout visible, content
				// fully opaque, then the same end callback as after an animation.
				View popupLayout = lorvoVioWindow.popupLayout;
				if (popupLayout != null) {
					popupLayout.setVisibility(View.VISIBLE);
				}
				View contentView = lorvoVioWindow.contentView;
				if (contentView != null) {
					contentView.setAlpha(1.0F);
				}
				lorvoVioWindow.onShowAnimationEnd();
			}
			break;
		case 20:
			((VEditLayout) target).requestLayout();
			break;
		case 21:
			VToolBarHoverMananger hoverManager = (VToolBarHoverMananger) target;
			// Queues message 255 with a 100 ms delay through the manager's own send helper.
			hoverManager.sendMsgDelay(hoverManager.mHandler.obtainMessage(255), true, 100L);
			break;
		case 22:
			ClickSelectorDrawable clickDrawable = (ClickSelectorDrawable) target;
			// Making the shared color drawable transparent and setting it as the highlight clears
			// the pressed-state tint.
			clickDrawable.mColorDrawale.setColor(Color.TRANSPARENT);
			ClickSelectorDrawable.setHighlightDrawable(clickDrawable, clickDrawable.mColorDrawale);
			break;
		case 23:
			HeaderScrollingViewBehavior behavior = (HeaderScrollingViewBehavior) target;
			View headerView = behavior.c;
			// Relayout is requested only for a header that exists and already has a layout
			// pending.
			if (headerView != null && headerView.isLayoutRequested()) {
				behavior.c.requestLayout();
			}
			break;
		case 24:
			((VTalraLinView) ((ListScrollDispatcher) target).target).recyclerView.requestLayout();
			break;
		case 25:
			VTalraLinView talraLinView = (VTalraLinView) target;
			talraLinView.J();
			break;
		case 26:
			TalraLinAdapter menuAdapter = (TalraLinAdapter) ((androidx.appcompat.app.ViewClickDispatcher) target).target;
			// Clears the dismissing flag before showing, so the guard in code 27 does not block
			// later re-shows.
			menuAdapter.dismissing = false;
			TalraLinAdapter.showDropdown(menuAdapter);
			break;
		case 27:
			TalraLinAdapter popupMenuAdapter = (TalraLinAdapter) target;
			MenuItemData selectedItem = popupMenuAdapter.findSelectedItem();
			VTalraLinView anchorMenuView = popupMenuAdapter.menuView;
			ListPopupWindow popupWindow = anchorMenuView.popupWindow;
			// Re-shows the dropdown only while the popup is open, the selected item's anchor
			// differs from the popup's current anchor and no dismissal is in progress.
			if (popupWindow != null && popupWindow.isShowing() && selectedItem.anchorView != anchorMenuView.popupWindow.getAnchorView()
					&& !popupMenuAdapter.dismissing) {
				TalraLinAdapter.showDropdown(popupMenuAdapter);
			}
			break;
		case 28:
			ShadowHelper hoverHelper = (ShadowHelper) target;
			// Removing pending messages with the same what before sending leaves exactly one 255
			// message queued, so bursts of posts collapse into one delivery 100 ms after the last.
			Message message = hoverHelper.handler.obtainMessage(255);
			if (message != null) {
				Handler handler = hoverHelper.handler;
				handler.removeMessages(message.what);
				handler.sendMessageDelayed(message, 100L);
			}
			break;
		default:
			try {
				// Reads the raw ad JSON from the target's params and parses it into ad models; a
				// malformed JSON string fails here with JSONException.
				List<ADModel> listParseData = new CommonNativeInfoAdParser(1, true).doParseData(new JSONObject(((ImmersiveDispatcher) target).params.getAdData()));
				// A null or empty result is reported and logged, and nothing further runs.
				if (listParseData == null || listParseData.size() == 0) {
					((ImmersiveDispatcher) target).dispatch("return ad list is empty");
					VOpenLog.d("ImmersiveNativeAdV2", "return ad list is empty");
				} else {
					Runnable safeRunnable = new SafeRunnable(new PairTaskDispatcher(this, 19, listParseData));
					// Runs the wrapped task at once on the main thread; from any other thread it
					// is posted to the front of the target's handler queue, ahead of already
					// queued work.
					if (Looper.getMainLooper() == Looper.myLooper()) {
						safeRunnable.run();
					} else {
						((ImmersiveDispatcher) target).handler.postAtFrontOfQueue(safeRunnable);
					}
				}
			} catch (JSONException e) {
				((ImmersiveDispatcher) target).dispatch("ad info error");
			} catch (Exception e2) {
				// The parser rethrows its VivoAdParseError undeclared, so it arrives here.
				if (e2 instanceof VivoAdParseError) {
					((ImmersiveDispatcher) target).dispatch("parse ad error");
				} else {
					((ImmersiveDispatcher) target).dispatch("error:" + e2.getMessage());
				}
			}
			break;
		}
	}
}
