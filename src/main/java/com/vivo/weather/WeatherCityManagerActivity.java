/*
 * Runs the weather city list screen: it builds a CityManagerAdapter over the shared static
 * CityManagerAdapter.cityList, lays out the list, toolbar, search box and bottom menu, and handles
 * adding, selecting, reordering and deleting cities, with a domestic and an overseas branch chosen
 * by WeatherUtils.overseas. onCreate configures the adapter before setContentView and initViews,
 * which attach it and may wait briefly for a screenshot to play a card enter animation. Edit mode
 * starts in enterEditMode and ends through exitEditMode, setEditMode or finishEditMode; selection
 * lives in selectList, selectedCount, allSelected and each CityData's pending flag.
 * setResultIntent is the common exit that reports the count and position.
 */
package com.vivo.weather;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Trace;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.attr.CityCardAnimator;
import app.weather.attr.CityData;
import app.weather.attr.CityItemGestureListener;
import app.weather.attr.WaterDragCallback;
import app.weather.attr.CityManagerAdapter;
import app.weather.attr.TypedAttributes;
import app.dialog.VDialog;
import app.dialog.VDialogBuilder;
import ad.viewholder.NoOpLongClickListener;
import pager.StringHelper;
import talralin.MenuItemData;
import app.provider.SettingsObserver;
import app.scrollbar.FastScrollerBuilder;
import app.scrollbar.ScrollController;
import app.zalrinix.BlurCallback;
import app.zalrinix.RecyclerViewZalriNix;
import com.vivo.weather.widget.recyclerview.SlideMultiSelectionProcessor;
import com.vivo.weather.widget.recyclerview.SlideSelectTouchListener;
import symbol.ImageLoader;
import symbol.ImageRequest;
import outline.ThemeRadiusUtil;
import app.lorvovio.LorvoVioWindow;
import app.ui.CityOrderTable;
import app.ui.SpacingItemDecoration;
import app.ui2.SystemBarEdgeManager;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.search.VSearchView2;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vlinearmenu.VTalraLinView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.citymanager.CityItem;
import com.vivo.weather.common.BaseHoverFragmentActivity;
import com.vivo.weather.common.RecyclerViewLinearLayoutManager;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DeleteToneUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.NotificationHelper;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.RefreshRateState;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.RmsManager;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.recyclerview.SlideMultiSelectionProcessor.Mode;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.core.MultiShadowHelper;
import com.vivo.widget.hover.scene.SingleScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit; import app.ui2.VivoUtils;

public class WeatherCityManagerActivity extends BaseHoverFragmentActivity implements BlurCallback {
    /**
     * Shared easing curve for the bottom menu slide, used both when it slides up in enterEditMode
     * and when it slides back down in animateMenuPanel, so both directions move with the same
     * curve.
     */
    public static final PathInterpolator INTERPOLATOR = new PathInterpolator(0.28F, 0.4F, 0.2F, 1.0F);
    /**
     * Bundle key that onSaveInstanceState always sets to true; onCreate copies it into
     * restoredFromState, and setResultIntent then finishes every weather activity instead of
     * returning a result when a restored screen is left with no cities.
     */
    public static final String RESTORE_FLAG_KEY;
    /**
     * Bundle key holding savedOffset; onCreate feeds it back into the adapter's top offset before
     * initViews runs, so a recreated list starts at the same top gap.
     */
    public static final String RESTORE_BLUR_TOP_KEY;
    /**
     * Static, so it outlives a single activity instance. Only the overseas branch of enterEditMode
     * sets it; exitEditMode, finishEditMode and resetEditUi clear it, and an overseas onCreate
     * that finds it still set calls finishEditMode to drop the stale edit state.
     */
    public static boolean editModeActive;
    /**
     * Height of the overlay card built for the enter animation: the source rectangle's height plus
     * the status bar height, computed in initViews and read by doEnterAnimReal together with
     * itemWidth.
     */
    public int itemHeight;
    public VBlurLinearLayout blurLayout;
    /**
     * Overseas cursor over the recommended cities. onResume closes the previous cursor before
     * querying a new one, and onDestroy closes it and clears the field.
     */
    public Cursor cityCursor;
    /**
     * Full-window ImageView showing the saved city page screenshot; initViews adds it to the decor
     * view only when the screenshot bitmap exists, scaling it so its width matches itemWidth.
     */
    public ImageView screenshotView;
    /**
     * Animator set of the enter animation. setResultIntent cancels it if it is still running
     * before leaving, and onDestroy strips its listeners so none fire on a destroyed activity.
     */
    public AnimatorSet enterAnimatorSet;
    public PathInterpolator enterInterpolator;
    /**
     * Player for the delete sound. onResume creates one whenever this is null, and
     * releaseSoundPlayer frees the shared SoundPool and sets this back to null, so each resume
     * after a release builds a fresh player.
     */
    public DeleteToneUtils deleteToneUtils;
    public int listTopMargin;
    public View navBarView;
    public VTalraLinView menuView;
    public LinearLayout bottomOperateLayout;
    public View recommendButton;
    /**
     * Navigation bar color the window had before onCreate replaced it for the enter animation;
     * applyNavBarStyle writes it back once the temporary styling is no longer needed.
     */
    public int mNavBarColor;
    public View localFlagButton;
    public MenuItemData localFlagItem;
    public MenuItemData recommendItem;
    /**
     * Cities chosen in edit mode. Both toggle methods create it lazily and keep it in step with
     * selectedCount and each CityData.pending flag; resetEditUi keeps it when asked to (a batch
     * delete still needs it), otherwise the exit paths clear it.
     */
    public CopyOnWriteArrayList selectList;
    /**
     * Shut down by setResultIntent, when set, just before the screen finishes.
     */
    public ScheduledExecutorService executor;
    public SlideSelectTouchListener touchHelper;
    public SlideMultiSelectionProcessor selectionProcessor;
    /**
     * Tip popup for the recommend button. While it is showing, animateMenuPanel delays the menu
     * slide by 200 ms; finishEditMode, resetEditUi and onDestroy dismiss it.
     */
    public LorvoVioWindow lorvoVio;
    public Vibrator vibrator;
    /**
     * Tip popup shown during multi-selection; handled the same way as lorvoVio, including the 200
     * ms menu delay while it is visible.
     */
    public LorvoVioWindow multiSelectLorvoVio;
    public NestedScrollLayout nestedScrollLayout;
    public VBlankView blankView;
    /**
     * Overseas toolbar menu ids; initToolbar adds an item only when the toolbar does not already
     * contain its id, so repeated calls do not add duplicates.
     */
    public int editItemId;
    public int addItemId;
    public SettingsObserver taskBarObserver;
    public FastScrollerBuilder fastScrollerBuilder;
    public ScrollController scrollController;
    /**
     * Screen height captured at the end of initViews.
     */
    public int cachedLayoutValue;
    /**
     * City count passed back by the preview add flow (request 666); setResultIntent reports it
     * instead of 0 when the list is empty at exit.
     */
    public int addedCount;
    public VToolbar toolbar;
    public VSearchView2 searchView;
    public int itemWidth;
    /**
     * Set to this activity in onCreate right after setContentView; most helpers use it as their
     * Context, so code reached before that assignment sees null.
     */
    public WeatherCityManagerActivity hostActivity = null;
    public Intent launchIntent = null;
    public VRecyclerView recyclerView = null;
    public RecyclerViewLinearLayoutManager linearLayoutManager = null;
    /**
     * Domestic toolbar menu ids; -1 until initToolbar adds the items.
     */
    public int legacyEditItemId = -1;
    public int legacyAddItemId = -1;
    public CityManagerAdapter adapter = null;
    public GridLayoutManager gridLayoutManager = null;
    /**
     * Set from the launch intent or whenever the screen is opened from a notification. On exit
     * setResultIntent then starts WeatherMain at selectedPos (only if cities exist) instead of
     * setting an activity result.
     */
    public boolean otherAppSkip = false;
    public boolean fromSelectWeather = false;
    public boolean localVisible = true;
    /**
     * Position reported back as "pos". It starts from the launch intent, is reset to 0 by
     * refreshCityDatabase and is set to the list size after a preview add.
     */
    public int selectedPos = 0;
    /**
     * Holds a cityId, not a display name: onCreate copies the id of the city at selectedPos, and
     * initViews searches the list for that id to find the card to animate.
     */
    public String currentCityName = "";
    public androidx.appcompat.app.AppBroadcastReceiver receiver = null;
    public boolean loadPending = true;
    public boolean edgeToEdgeEnabled = true;
    /**
     * Main-thread handler used for delayed tasks and messages. onDestroy clears its queue and sets
     * it to null, which is why every later use checks for null first.
     */
    public androidx.appcompat.app.WeakOwnerHandler mainHandler = new androidx.appcompat.app.WeakOwnerHandler(this);
    public boolean isFromNotify = false;
    /**
     * Makes sure the notice-change callback on MultiPurposeHelper is cleared only once, whether
     * that happens in onPause while finishing or in onDestroy.
     */
    public boolean noticeListenerReleased = false;
    public boolean addedCityResult = false;
    public Dialog progressDialog = null;
    /**
     * Set when a location city was added while the network was up; showCityProgressDialog consumes
     * it, so the loading dialog appears at most once per add.
     */
    public boolean waitingLocationAdd = false;
    public int selectedCount = 0;
    public boolean allSelected = false;
    /**
     * Origin value sent with the resume trace event in onResume, which then resets it to 3 so
     * later resumes report 3.
     */
    public int jumpFrom = 3;
    /**
     * True when onCreate received a saved state; combined with an empty list it makes
     * setResultIntent close every weather activity.
     */
    public boolean restoredFromState = false;
    /**
     * Guards against posting the recommend tip twice; showRecommendTips and updateRecommendButton
     * set these before posting the delayed runnables.
     */
    public boolean mTipsScheduled = false;
    public boolean mMultiTipsScheduled = false;
    /**
     * Only the domestic onResume sets this, and onPause clears it; the one-time reminder dialog in
     * updateRecommendButton shows only while it is true.
     */
    public boolean resumed = false;
    /**
     * Marks the next start-location broadcast as manual; sendStartLocationBroadcast and onResume
     * clear it after sending, so only one broadcast carries the manual extra.
     */
    public boolean manualStartLoc = false;
    public boolean pendingFlag = false;
    public long startTime = 0L;
    /**
     * Source bounds from the launch intent: the rectangle of the card on the calling screen, which
     * gives the size of the animated card.
     */
    public Rect sourceRect = new Rect();
    public final Rect itemRect = new Rect();
    /**
     * Overlay card added to the decor view by doEnterAnimReal; dismissItem is the card grown for
     * the exit animation.
     */
    public CityItem enterItem = null;
    public CityItem dismissItem = null;
    public final RecyclerViewZalriNix zalriNix = new RecyclerViewZalriNix();
    /**
     * Background and period extras from the launch intent, combined by
     * WeatherUtils.getBackgroundType to draw the overlay card; -1 when absent.
     */
    public int enterBackground = -1;
    public int enterPeriod = -1;
    /**
     * When true, notifyDataChanged reposts itself 500 ms later instead of reloading the adapter at
     * once.
     */
    public boolean notifyDelayed = false;
    /**
     * Distance in pixels the bottom menu travels and the bottom padding given to the list in
     * domestic edit mode; updateMenuOffset sets 370, 397 or 424 by density index.
     */
    public int slideOffset = 370;
    /**
     * Saved in the bundle (domestic only), so a recreated activity does not replay the enter
     * animation.
     */
    public boolean enterAnimDone = false;
    // Set while the edit menu slides in (CityManagerAnimatorListener2); slide selection waits
    // until about 500 ms after lastAnimTime.
    public boolean animating = false;
    public long lastAnimTime = 0L;
    // Set while a card grows into the list (enter) or into its city page (exit); the exit grows
    // dismissItem to targetWidth x targetHeight, the decor view's size.
    public boolean isEnterAnimating = false;
    public boolean isExitAnimating = false;
    public int targetWidth;
    public int targetHeight;
    // The recommend tip's offset for the list (CityManagerTask 2); it only ever grows.
    public int headerOffset = 0;
    public int minContentHeight = 0;
    // Set once the short list has turned the home indicator to mode 0 (CityManagerScrollListener).
    public boolean navBarColorChanged = false;
    /**
     * True only when the screenshot latch was released in time and animations are not reduced;
     * gates the enter animation and the navigation bar setup in onCreate.
     */
    public boolean canEnterAnim = false;
    /**
     * True once the screenshot bitmap was found and shown; onCreate sets up the navigation bar
     * only when this and canEnterAnim are both true.
     */
    public boolean screenshotReady = false;
    /**
     * Chosen in onCreate from window mode, fold state and navigation bar visibility;
     * applyNavBarStyle undoes the temporary navigation bar only when this was set.
     */
    public boolean needNavBarFix = false;
    /**
     * Scroll distance saved in onSaveInstanceState and read back in onCreate; initViews replays it
     * through onScrolled so scroll listeners rebuild their state. -1 means none.
     */
    public int recyclerViewDy = -1;
    public boolean hasPendingFlag = false;
    /**
     * Top offset given to the adapter, saved in the bundle only when not -1.
     */
    public int savedOffset = -1;
    /**
     * Offset reapplied on foldable configuration changes; -1 means there is nothing to reapply.
     */
    public int scrollOffset = -1;
    /**
     * Token of the refresh-rate request held with the system service; a value above 0 means one is
     * held and must be released, -1 means none.
     */
    public long refreshRateToken = -1L;
    /**
     * Keeps the empty-state animation from playing more than once per instance.
     */
    public boolean isEmptyBlankShown = false;
    public TextView recommendTipView = null;
    /**
     * Location state read at each overseas onResume; only logged in the shown code.
     */
    public boolean mOldLbsState = false;
    public int launcherFrom = -1;
    /**
     * Recommendation state read from WeatherUtils; 1 or 2 allows the recommend tip, and 1 also
     * sends message 30003 on the handler.
     */
    public int recommendState = 0;
    /**
     * False after the first onResume, so the empty-state animation never plays on the very first
     * resume.
     */
    public boolean firstResume = true;
    /**
     * Passed back to the caller as "deleteLocalCity" by setResultIntent.
     */
    public boolean deleteLocalCity = false;
    /**
     * Registered with WeatherApplication in onCreate and removed in onDestroy, so the application
     * stops calling into this instance once it is gone.
     */
    public final DeferredActionRunner appListener = new DeferredActionRunner(this, 2);
    public long lastClickTime = 0L;
    public int unusedCount = 0;
    public long unusedTime = 0L;
    public int unusedIndex = 0;
    /**
     * One listener shared by the search field, the search button and, with TalkBack on, the whole
     * search view; onDestroy drops the reference.
     */
    public CityManagerClickListener searchClickListener = new CityManagerClickListener(this, 2);
    /**
     * Kept as fixed instances so resetEditUi and onStop can remove exactly these runnables from
     * the handler.
     */
    public final CityManagerTask tipsRunnable = new CityManagerTask(this, 11);
    public final CityManagerTask multiSelectTipsRunnable = new CityManagerTask(this, 12);

    static {
        RESTORE_FLAG_KEY = "instanceRestoreFlag";
        RESTORE_BLUR_TOP_KEY = "instanceRestoreBlurTop";
        editModeActive = false;
    }

    public static void clearNotifyForDel(WeatherCityManagerActivity activity, String areaId, boolean isLocalCity, boolean isNoticeCity) {
        WeatherLog.debug("WeatherCityManagerActivity", "clearNotifyForDel areaId=" + areaId + ",isNoticeCity=" + isNoticeCity + ",isLocalCity=" + isLocalCity);
        // Only the domestic build cancels notifications. A local city cancels ids 1000, 1001 and
        // 2002 and returns, so a local city that is also the notice city never reaches the cancel
        // of 2000 and 2001.
        if (!WeatherUtils.overseas) {
            if (isLocalCity) {
                NotificationHelper.getInstance().cancelNotification(1000, activity.hostActivity);
                NotificationHelper.getInstance().cancelNotification(1001, activity.hostActivity);
                NotificationHelper.getInstance().cancelNotification(2002, activity.hostActivity);
                return;
            }
            if (isNoticeCity) {
                NotificationHelper.getInstance().cancelNotification(2000, activity.hostActivity);
                NotificationHelper.getInstance().cancelNotification(2001, activity.hostActivity);
            }
        }
    }

    public static void exitEditMode(WeatherCityManagerActivity activity) {
        // Leaves edit mode keeping the adapter's new order: overseas commits the changes before
        // resetting the UI. Both branches pass true to resetEditUi, so selectList survives for a
        // batch delete that still reads it.
        CityManagerAdapter cityManagerAdapter = activity.adapter;
        cityManagerAdapter.editModeRequested = false;
        if (WeatherUtils.overseas) {
            editModeActive = false;
            cityManagerAdapter.commitChanges();
            activity.resetEditUi(true);
        } else {
            activity.resetEditUi(true);
        }
    }

    /**
     * Ends edit mode after the notice action (its listeners pass false), with the selection
     * cleared; overseas the list is committed first, as exitEditMode does.
     */
    public final void setEditMode(boolean editMode) {
        CityManagerAdapter cityManagerAdapter = this.adapter;
        cityManagerAdapter.editModeRequested = editMode;
        if (WeatherUtils.overseas) {
            cityManagerAdapter.commitChanges();
        }
        // Unlike exitEditMode, false here makes resetEditUi clear selectList.
        resetEditUi(false);
    }

    /** Another name for setEditMode, which CityDeleteClickListener calls. */
    public final void updateEditMode(boolean editMode) {
        setEditMode(editMode);
    }

    public static void doEnterAnimReal(int position, WeatherCityManagerActivity activity, boolean gridMode) {
        // The list item is looked up in whichever layout manager is active. A position that is not
        // laid out gives null and the method returns, leaving the list visible with no animation.
        View itemView = gridMode ? activity.gridLayoutManager.findViewByPosition(position) : activity.linearLayoutManager.findViewByPosition(position);
        if (itemView == null) {
            WeatherLog.info("WeatherCityManagerActivity", "doEnterAnimReal item is null");
            return;
        }
        Rect itemRect = activity.itemRect;
        // Fills the shared itemRect with the item's on-screen bounds, which become the start point
        // of the animation.
        itemView.getGlobalVisibleRect(itemRect);
        String deviceType = DeviceUtils.getDeviceType();
        ConstraintLayout constraintLayout = (ConstraintLayout) activity.findViewById(2131296565);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        WeatherLog.debug("WeatherCityManagerActivity", "doEnterAnimReal: " + itemRect);
        int backgroundType = WeatherUtils.getBackgroundType(activity.enterBackground, activity.enterPeriod);
        // Builds a stand-alone card for this position at the full itemWidth by itemHeight, drawn
        // with the saved screenshot, and later adds it to the decor view above all content.
        activity.enterItem = activity.adapter.createItemView(position, constraintLayout, backgroundType, true, activity.itemWidth, activity.itemHeight,
                WeatherUtils.getInstance().screenshot);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(activity.itemWidth, activity.itemHeight);
        activity.enterItem.setLayoutParams(layoutParams);
        CityItem cityItem = activity.enterItem;
        CityItemGestureListener gestureListener = new CityItemGestureListener(cityItem, 1);
        cityItem.gestureDetector = new GestureDetector(cityItem.getContext(), gestureListener);
        // Each overlay gets a fresh GestureDetector with no pending long press, so no gesture
        // state carries over from another CityItem.
        cityItem.pendingRunnable = null;
        decorView.addView(activity.enterItem);
        // The real list item is hidden while the overlay moves; the same view is handed to the end
        // listener on the 500 ms animator.
        itemView.setVisibility(View.INVISIBLE);
        ImageView imageView = (ImageView) activity.enterItem.findViewById(2131297746);
        PathInterpolator pathInterpolator = new PathInterpolator(0.28f, 0.9f, 0.25f, 1.0f);
        activity.enterAnimatorSet = new AnimatorSet();
        activity.enterAnimatorSet.addListener(new CityManagementAnimatorListener(0));
        // Two animators share one curve: the 500 ms one drives position and size through
        // CityItemAnimatorUpdateListener, the 300 ms one fades the page image, and the set starts
        // them together.
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ValueAnimator valueAnimatorOfFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimatorOfFloat.setDuration(500L);
        valueAnimatorOfFloat2.setDuration(300L);
        valueAnimatorOfFloat.setInterpolator(pathInterpolator);
        valueAnimatorOfFloat2.setInterpolator(pathInterpolator);
        // Only tablets in a right-to-left locale mirror the start point.
        boolean rtl = WeatherUtils.isPad(activity.hostActivity) && WeatherUtils.isRtlLayout();
        float left = itemRect.left;
        int screenWidth = WeatherUtils.getScreenWidth(activity.hostActivity);
        boolean freeformWindow = WeatherUtils.isInFreeformWindow(activity);
        // Width used for mirroring: the window width in landscape or freeform windows, else the
        // screen width. Example: width 1200 and item right edge 1100 give startX 100.
        int windowWidth = WeatherUtils.isLandscape(activity) || freeformWindow ? WeatherUtils.getWindowWidth(activity.hostActivity) : screenWidth;
        // In right-to-left layouts the animation starts from the mirrored position
        float startX = !rtl ? left : windowWidth - itemRect.right;
        float startY = itemRect.top;
        // Returns {window corner radius in dp or -1, card corner radius}, handed to the update
        // listener.
        int[] enterBounds = activity.computeEnterBounds();
        valueAnimatorOfFloat.addUpdateListener(new CityItemAnimatorUpdateListener(activity, itemView, startX, startY, imageView, enterBounds));
        // The page image fades out as the card shrinks into its place in the list.
        valueAnimatorOfFloat2.addUpdateListener(animation -> imageView.setAlpha(1.0f - (float) animation.getAnimatedValue()));
        valueAnimatorOfFloat.addListener(new CityManagerAnimatorListener(activity, itemView, 0));
        activity.enterAnimatorSet.playTogether(valueAnimatorOfFloat, valueAnimatorOfFloat2);
        activity.enterAnimatorSet.start();
    }

    public static void enterEditMode(WeatherCityManagerActivity activity, int mode, int position) {
        // Repeated taps within the fast-click window do nothing.
        if (WeatherUtils.isFastClick()) {
            return;
        }
        // Drops a pending message 30006 so it cannot fire after edit mode has started.
        activity.mainHandler.removeMessages(30006);
        CityManagerAdapter cityManagerAdapter = activity.adapter;
        cityManagerAdapter.editModeRequested = true;
        cityManagerAdapter.setCheckEnable(true);
        // The menu travels slideOffset pixels on domestic builds and 270 overseas; the same value
        // becomes the list's bottom padding below.
        int offset = activity.slideOffset;
        boolean overseas = WeatherUtils.overseas;
        int overseasOffset = 270;
        if (overseas) {
            activity.updateNavBottomPadding();
            editModeActive = true;
            activity.toolbar.setEditButtonViewGroupUIMode(true, 1);
            activity.toolbar.setRightButtonIcon(3875);
            activity.toolbar.setRightButtonContentDescription(activity.getResources().getString(2131689701));
            offset = 270;
        } else {
            activity.toolbar.setLeftButtonText(activity.getResources().getString(2131690522));
            activity.toolbar.setRightButtonText(activity.getResources().getString(2131689701));
            activity.updateEditTitle();
        }
        activity.toolbar.setLeftButtonClickListener(new CityManagerClickListener(activity, 3));
        activity.toolbar.setCenterTitleClickListener(new CityManagerClickListener(activity, 4));
        activity.toolbar.setRightButtonClickListener(new CityManagerClickListener(activity, 5));
        activity.toolbar.setEditMode(true);
        // Mode 1 also sets the center title from a string resource; other modes keep the title set
        // just above.
        if (mode == 1) {
            activity.toolbar.setCenterTitleText(activity.getString(2131690525));
        }
        activity.menuView.setVisibility(View.VISIBLE);
        activity.bottomOperateLayout.setVisibility(View.VISIBLE);
        // The menu slides from its travel offset up to 0 over 400 ms; the listener receives mode
        // and position for the end of the slide.
        ObjectAnimator animatorOfPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(activity.menuView, PropertyValuesHolder.ofFloat("translationY", offset, 0.0f));
        animatorOfPropertyValuesHolder.setInterpolator(INTERPOLATOR);
        animatorOfPropertyValuesHolder.setDuration(400L);
        animatorOfPropertyValuesHolder.addListener(new CityManagerAnimatorListener2(activity, mode, position));
        animatorOfPropertyValuesHolder.start();
        if (activity.recyclerView != null) {
            String deviceType = DeviceUtils.getDeviceType();
            int dimensionPixelOffset = activity.getResources().getDimensionPixelOffset(2131165447);
            int dimensionPixelOffset2 = activity.getResources().getDimensionPixelOffset(2131165445);
            // Tablets in landscape use one padding resource on both sides instead of separate left
            // and right values, matching finishEditMode and resetEditUi.
            if (WeatherUtils.isPad(activity.hostActivity) && WeatherUtils.isLandscape(activity)) {
                dimensionPixelOffset = activity.getResources().getDimensionPixelOffset(2131165663);
                dimensionPixelOffset2 = activity.getResources().getDimensionPixelOffset(2131165663);
            }
            // The bottom padding equals the menu travel distance, so it changes together with
            // slideOffset.
            int bottomPadding = !overseas ? activity.slideOffset : overseasOffset;
            activity.recyclerView.setPadding(dimensionPixelOffset, 0, dimensionPixelOffset2, bottomPadding);
        }
    }

    public static void notifyCityDel(WeatherCityManagerActivity activity) {
        WeatherLog.debug("WeatherCityManagerActivity", "notifyCityDel");
        Handler handler = activity.mainHandler;
        if (handler != null) {
            // Task 7 runs one second later on the main handler; after onDestroy the handler is
            // null and the task is skipped.
            handler.postDelayed(new CityManagerTask(activity, 7), 1000L);
        }
        CityManagerAdapter cityManagerAdapter = activity.adapter;
        // FlagTaskDispatcher 6 runs on the application executor with the adapter, the same task
        // sendLbsChangeBroadcasts starts.
        WeatherApplication.instance.getExecutor().execute(new com.bumptech.glide.manager.FlagTaskDispatcher(6, cityManagerAdapter, false));
        // When the deletion left the list empty, the application is told through onCityListEmpty.
        if (activity.adapter != null && CityManagerAdapter.cityList.size() == 0) {
            WeatherApplication.onCityListEmpty(activity.getApplicationContext());
        }
    }

    public static void playDeleteToneIfAudible(WeatherCityManagerActivity activity) {
        if (activity.deleteToneUtils != null) {
            // Ringer mode comes from AudioManager; the tone plays only when it is neither 0 nor 1,
            // and nothing happens if no tone player exists.
            int ringerMode = ((AudioManager) activity.hostActivity.getSystemService("audio")).getRingerMode();
            androidx.fragment.app.LogStringUtils.s("ringerMode:", ringerMode, "WeatherCityManagerActivity");
            if (ringerMode != 0 && ringerMode != 1) {
                activity.deleteToneUtils.playDeleteTone();
            }
        }
    }

    public static void applyNavBarStyle(WeatherCityManagerActivity activity) {
        // Runs only when onCreate set up the temporary navigation bar: edge-to-edge, enter
        // animation possible and navBarFix chosen. It undoes that setup and restores the saved
        // color.
        if (activity.edgeToEdgeEnabled && activity.canEnterAnim && activity.needNavBarFix) {
            // Below API 35 the layout's bar view is hidden and the list's bottom padding cleared;
            // from API 35 the bar view is removed from the decor view, which onCreate created for
            // that range.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                View recyclerView = activity.recyclerView;
                recyclerView.setPadding(recyclerView.getPaddingLeft(), activity.recyclerView.getPaddingTop(), activity.recyclerView.getPaddingRight(), 0);
                activity.navBarView.setVisibility(View.GONE);
            } else if (activity.navBarView != null) {
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(activity.navBarView);
            }
            activity.getWindow().setNavigationBarColor(activity.mNavBarColor);
            // Contrast enforcement goes back on after onCreate turned it off for the temporary
            // bar.
            activity.getWindow().setNavigationBarContrastEnforced(true);
            VToolbar toolbar = activity.toolbar;
            ContentResolver resolver = WeatherUtils.contentResolver;
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                // Day and night modes get different system UI flags; flag 0x10 is then added on
                // top of whatever is set.
                if (!WeatherUtils.isNightMode(activity)) {
                    decorView.setSystemUiVisibility(9216);
                } else {
                    decorView.setSystemUiVisibility(1024);
                }
                if (!(toolbar instanceof VToolbar)) {
                    toolbar.setPadding(0, VivoUtils.getStatusBarHeight(activity), 0, 0);
                }
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x10);
            }
            // Status bar becomes transparent, then the adaptive immersive navigation setting is
            // applied again.
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            ActivityWindowUtils.setImmerNavigationBarAdaptive(activity, 0, false);
        }
    }

    public static void toggleCitySelection(WeatherCityManagerActivity activity, int position) {
        // Positions outside the list are ignored, which covers -1 from a touch helper.
        if (position < 0 || position >= CityManagerAdapter.cityList.size()) {
            return;
        }
        if (activity.selectList == null) {
            activity.selectList = new CopyOnWriteArrayList<>();
        }
        CityData cityData = (CityData) CityManagerAdapter.cityList.get(position);
        // The pending flag on CityData is the selection mark; toggling adds or removes the city
        // from selectList and moves selectedCount. Example: 3 cities, 2 selected, selecting the
        // third gives count 3, which equals the size, so allSelected is set and the toolbar shows
        // select-all state.
        if (!cityData.pending) {
            activity.selectList.add(cityData);
            int count = ++activity.selectedCount;
            cityData.pending = true;
            if (count == CityManagerAdapter.cityList.size()) {
                activity.allSelected = true;
                if (WeatherUtils.overseas) {
                    activity.toolbar.setEditButtonVCheckBoxSelectType(true, 10);
                } else {
                    activity.toolbar.setLeftButtonText(activity.getResources().getString(2131690368));
                }
            }
            // Payload 0 (selected) or 1 (deselected) lets the adapter rebind only the check state
            // of that row.
            activity.adapter.notifyItemChanged(position, 0);
        } else {
            // Any deselection clears allSelected, and the toolbar returns to its partial-selection
            // state.
            activity.selectList.remove(cityData);
            activity.selectedCount--;
            cityData.pending = false;
            activity.allSelected = false;
            if (WeatherUtils.overseas) {
                activity.toolbar.setEditButtonVCheckBoxSelectType(true, 30);
            } else {
                activity.toolbar.setLeftButtonText(activity.getResources().getString(2131690522));
            }
            activity.adapter.notifyItemChanged(position, 1);
        }
        // Unlike toggleCityCheckedWithUi, this variant leaves the bottom menu buttons untouched.
        activity.updateEditTitle();
    }

    public static void postNoticeCityClick(WeatherCityManagerActivity activity, CityData cityData) {
        NetUtils.ConnectionType connectionType = NetUtils.getConnectionType(activity.hostActivity);
        // The adapter's unchecked city name goes along when setting a notice city; clearing passes
        // an empty string.
        String noticeAreaId = activity.adapter.unCheckedCityName;
        // Without a network only the no-network dialog shows; a missing city or empty cityId does
        // nothing.
        if (connectionType == NetUtils.ConnectionType.NULL) {
            WeatherUtils.showNoNetworkDialog(activity.hostActivity);
        } else if (cityData != null && !TextUtils.isEmpty(cityData.cityId)) {
            Dialog dialog = PreferenceUtils.showLoadingDialog(activity.hostActivity, activity.getString(2131689582), false);
            // An empty noticeFlag means the city is not the notice city: it is set with argument 1
            // and reported as type "1"; otherwise it is cleared with argument 0 and reported as
            // "2". Both report one notice click.
            if (TextUtils.isEmpty(cityData.noticeFlag)) {
                MultiPurposeHelper.getInstance(activity.hostActivity).setNoticeCity(cityData.cityId, activity.hostActivity, 1, dialog, noticeAreaId, "城市管理", activity.recyclerView);
                DcReporter.getInstance();
                DcReporter.reportNoticeType("1");
            } else {
                MultiPurposeHelper.getInstance(activity.hostActivity).setNoticeCity(cityData.cityId, activity.hostActivity, 0, dialog, "", "城市管理", activity.recyclerView);
                DcReporter.getInstance();
                DcReporter.reportNoticeType("2");
            }
            DcReporter.getInstance();
            DcReporter.reportNoticeClick(1);
        }
    }

    public static void scaleImageToWidth(ImageView imageView, int width) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        // Scales uniformly by width only. Example: a 1080-wide image and width 540 give scale 0.5
        // on both axes, drawn from the top-left corner; the height read is not used.
        int intrinsicWidth = drawable.getIntrinsicWidth();
        drawable.getIntrinsicHeight();
        float scale = (float) width / intrinsicWidth;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        imageView.setImageMatrix(matrix);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public static void openAddCity(WeatherCityManagerActivity activity, boolean previewRelated) {
        // Weather activities are closed first. pos is the current list size, so a new city goes at
        // the end; request 666 is used for preview adds and 2000 otherwise, both handled in
        // onActivityResult.
        WeatherApplication.closeWeatherActivities();
        Intent intent = new Intent(activity, WeatherCityAddActivity.class);
        intent.putExtra("preview_related", previewRelated);
        intent.putExtra("pos", CityManagerAdapter.cityList.size());
        if (previewRelated) {
            activity.startActivityForResult(intent, 666);
        } else {
            activity.startActivityForResult(intent, 2000);
        }
    }

    public static void toggleCityCheckedWithUi(WeatherCityManagerActivity activity, int position) {
        // Same selection rules as toggleCitySelection, plus the bottom menu refresh below.
        if (activity.selectList == null) {
            activity.selectList = new CopyOnWriteArrayList<>();
        }
        if (position >= 0 && position < CityManagerAdapter.cityList.size()) {
            CityData cityData = (CityData) CityManagerAdapter.cityList.get(position);
            if (!cityData.pending) {
                activity.selectList.add(cityData);
                int count = ++activity.selectedCount;
                cityData.pending = true;
                if (count == CityManagerAdapter.cityList.size()) {
                    activity.allSelected = true;
                    if (WeatherUtils.overseas) {
                        activity.toolbar.setEditButtonVCheckBoxSelectType(true, 10);
                    } else {
                        activity.toolbar.setLeftButtonText(activity.getResources().getString(2131690368));
                    }
                }
                activity.adapter.notifyItemChanged(position, 0);
            } else {
                activity.selectList.remove(cityData);
                activity.selectedCount--;
                cityData.pending = false;
                activity.allSelected = false;
                if (WeatherUtils.overseas) {
                    activity.toolbar.setEditButtonVCheckBoxSelectType(true, 30);
                } else {
                    activity.toolbar.setLeftButtonText(activity.getResources().getString(2131690522));
                }
                activity.adapter.notifyItemChanged(position, 1);
            }
            // The local-flag button follows the new count, and on domestic builds the recommend
            // button as well; see updateRecommendButton for the count rules.
            activity.updateLocalFlagButton(activity.selectedCount);
            if (!WeatherUtils.overseas) {
                activity.updateRecommendButton(activity.selectedCount);
            }
            activity.updateEditTitle();
        }
    }

    public final void acquireRefreshRate() {
        // A request still held is released first, so only one token is ever open.
        if (this.refreshRateToken > 0L) {
            releaseRefreshRate();
        }
        // The service version is probed once and cached in the static RefreshRateState: -1 means
        // not probed, 1 means transaction 31 returned true, 0 covers no service, false or an
        // exception.
        if (RefreshRateState.rmsVersion == -1) {
            int supported = 0;
            if (RmsManager.getService() != null) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    if (RmsManager.binder.transact(31, data, reply, 0)) {
                        supported = 1;
                    }
                } catch (Exception e) {
                    WeatherLog.error("RmsManager", "createRefreshRateScene failed: " + e);
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }
            RefreshRateState.rmsVersion = supported;
        }
        int version = RefreshRateState.rmsVersion;
        int pid = RefreshRateState.callerPid;
        long token;
        boolean acquired = false;
        if (version == 1) {
            synchronized (RefreshRateState.lock) {
                // Tokens come from a shared counter updated under a lock, so concurrent callers
                // never get the same id.
                token = RefreshRateState.requestId + 1L;
                RefreshRateState.requestId = token;
            }
            if (RmsManager.getService() != null) {
                Parcel data = Parcel.obtain();
                try {
                    // The order of writes is the layout the service reads; adding, dropping or
                    // reordering a write changes what it receives. The version 1 layout is longer
                    // than the older one below.
                    data.writeLong(token);
                    data.writeString("Animation");
                    data.writeString("CityManagerAnim for ActivityInTaskAnimation");
                    data.writeInt(-1);
                    data.writeInt(0);
                    data.writeInt(120);
                    data.writeInt(0);
                    data.writeInt(0);
                    data.writeInt(0);
                    data.writeInt(0);
                    data.writeInt(3000);
                    data.writeInt(pid);
                    data.writeInt(0);
                    data.writeInt(0);
                    data.writeInt(0);
                    data.writeInt(0);
                    // Sent with flag 1 and no reply parcel; success is assumed once transact
                    // returns without throwing.
                    RmsManager.binder.transact(31, data, null, 1);
                    acquired = true;
                } catch (Exception e) {
                    WeatherLog.error("RmsManager", "acquireRefreshRateV2 failed: " + e);
                } finally {
                    data.recycle();
                }
            }
        } else {
            synchronized (RefreshRateState.lock) {
                token = 1L + RefreshRateState.requestId;
                RefreshRateState.requestId = token;
            }
            if (RmsManager.getService() != null) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeLong(token);
                    data.writeString("Animation");
                    data.writeString("CityManagerAnim for ActivityInTaskAnimation");
                    data.writeInt(120);
                    data.writeInt(0);
                    data.writeInt(3000);
                    data.writeInt(pid);
                    data.writeInt(0);
                    data.writeInt(0);
                    data.writeInt(0);
                    data.writeInt(0);
                    RmsManager.binder.transact(23, data, null, 1);
                    acquired = true;
                } catch (Exception e) {
                    WeatherLog.error("RmsManager", "acquireRefreshRate failed: " + e);
                } finally {
                    data.recycle();
                }
            }
        }
        // With no service or a failed call the token becomes -1, so releaseRefreshRate will not
        // send a release; the trace section still opens with that cookie and is closed with the
        // same one.
        if (!acquired) {
            token = -1L;
        }
        this.refreshRateToken = token;
        Trace.beginAsyncSection("acquireRefreshRate", (int) token);
    }

    public final void sendStartLocationBroadcast() {
        // Without foreground location permission nothing is sent and manualStartLoc stays set for
        // a later call.
        if (PermissionUtils.isForeLocationPermissionGranted(this)) {
            boolean manual = this.manualStartLoc;
            ContentResolver resolver = WeatherUtils.contentResolver;
            WeatherLog.info("WeatherUtils", "sendStartLocationBroadcast");
            // Explicit broadcast to the weather receiver component, always marked "app" and marked
            // "manual" only when requested.
            Intent intent = new Intent("com.vivo.weather.startlocation").setComponent(WeatherUtils.weatherReceiver);
            intent.putExtra("app", true);
            if (manual) {
                intent.putExtra("manual", true);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendBroadcast(intent);
            // The manual flag is used once: it is cleared after the send, so the next broadcast is
            // not manual.
            if (this.manualStartLoc) {
                this.manualStartLoc = false;
                WeatherLog.debug("WeatherCityManagerActivity", "add loc city manual start");
            } else {
                WeatherLog.debug("WeatherCityManagerActivity", "add loc city not manual, mManualStartLoc is false");
            }
        } else {
            WeatherLog.debug("WeatherCityManagerActivity", "isForeLocationPermissionGranted is false");
        }
    }

    /**
     * Same launch as openAddCity plus the nocity and launcher_from extras; when the policy has not
     * been agreed the screen finishes right after starting the add screen.
     */
    public final void addCity(boolean noCity, boolean willPreview) {
        WeatherApplication.closeWeatherActivities();
        WeatherLog.debug("WeatherCityManagerActivity", "addCity, noCity = " + noCity + ", willPreview = " + willPreview);
        Intent intent = new Intent(this, WeatherCityAddActivity.class);
        intent.putExtra("nocity", noCity);
        intent.putExtra("preview_related", willPreview);
        intent.putExtra("pos", CityManagerAdapter.cityList.size());
        intent.putExtra("launcher_from", this.launcherFrom);
        if (willPreview) {
            startActivityForResult(intent, 666);
        } else {
            startActivityForResult(intent, 2000);
        }
        if (PermissionUtils.isPolicyNotAgreed(this.hostActivity)) {
            finish();
        }
    }

    public final void updateNavBottomPadding() {
        // Acts only when the secure setting equals 2: padding 10 dp when the navigation bar shows,
        // 0 when hidden. Other values leave the menu padding as it is.
        if (Settings.Secure.getInt(this.hostActivity.getContentResolver(), "navigation_gesture_on", 0) == 2) {
            if (!WeatherUtils.isNavigationBarHidden(this)) {
                this.menuView.setCustomBottomPadding(PreferenceUtils.dpToPx(10.0f, this.hostActivity));
            } else {
                this.menuView.setCustomBottomPadding(PreferenceUtils.dpToPx(0.0f, this.hostActivity));
            }
        }
    }

    public final void setTextFontSizeForSplitScreen(ActivityWindowUtils.ActivityWindowState activityWindowState) {
        WeatherLog.debug("WeatherCityManagerActivity", "setTextFontSizeForSplitScreen: " + activityWindowState);
        String deviceType = DeviceUtils.getDeviceType();
        // One-third width always narrows the cards, and shrinks the font only from font level 3
        // upward.
        if (activityWindowState == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_THIRD) {
            if (TextSizeUtils.getFontSizeLevel(this) >= 3) {
                this.adapter.needReduceFontSize = true;
            }
            CityManagerAdapter cityManagerAdapter = this.adapter;
            cityManagerAdapter.needAdjustWidth = true;
            cityManagerAdapter.notifyDataSetChanged();
        } else if (activityWindowState == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_SECOND) {
            // At half width fonts reset unless the font level is 5 or more, the density index is
            // 4, or this is an overseas tablet. Example: level 3, density 2 on a domestic phone
            // resets and clears both flags; level 5 sets both.
            if (TextSizeUtils.getFontSizeLevel(this) < 5 && DensityUtils2.getDensityIndex(this) != 4
                    && (TextSizeUtils.getFontSizeLevel(this) <= 4 || DensityUtils2.getDensityIndex(this) < 3)
                    && (!WeatherUtils.overseas || !WeatherUtils.isPad(this))) {
                TextSizeUtils.reset();
                CityManagerAdapter cityManagerAdapter = this.adapter;
                cityManagerAdapter.needReduceFontSize = false;
                cityManagerAdapter.needAdjustWidth = false;
                cityManagerAdapter.notifyDataSetChanged();
            } else {
                CityManagerAdapter cityManagerAdapter = this.adapter;
                cityManagerAdapter.needReduceFontSize = true;
                cityManagerAdapter.needAdjustWidth = true;
                cityManagerAdapter.notifyDataSetChanged();
            }
        } else {
            // Any other window state resets fonts and clears both adapter flags.
            TextSizeUtils.reset();
            CityManagerAdapter cityManagerAdapter = this.adapter;
            cityManagerAdapter.needReduceFontSize = false;
            cityManagerAdapter.needAdjustWidth = false;
            cityManagerAdapter.notifyDataSetChanged();
        }
    }

    public final void finishEditMode() {
        // Leaves edit mode discarding changes through undoChanges, unlike exitEditMode which
        // commits them. The list padding returns to non-edit values first.
        if (this.recyclerView != null) {
            String deviceType = DeviceUtils.getDeviceType();
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(2131165447);
            int dimensionPixelOffset2 = getResources().getDimensionPixelOffset(2131165445);
            if (WeatherUtils.isPad(this.hostActivity) && WeatherUtils.isLandscape(this)) {
                dimensionPixelOffset = getResources().getDimensionPixelOffset(2131165663);
                dimensionPixelOffset2 = getResources().getDimensionPixelOffset(2131165663);
            }
            this.recyclerView.setPadding(dimensionPixelOffset, 0, dimensionPixelOffset2, 0);
            if (this.blurLayout != null) {
                // Task 5 is posted after the padding change so it runs once the list has new
                // padding; only with a blur layout.
                this.recyclerView.post(new CityManagerTask(this, 5));
            }
        }
        // Overseas hands the rest to resetEditUi, which also animates the menu and exits toolbar
        // edit mode; that is why the overseas path returns before doing those itself further down.
        if (WeatherUtils.overseas) {
            editModeActive = false;
            this.adapter.undoChanges();
            resetEditUi(false);
        } else {
            LorvoVioWindow lorvoVioWindow = this.lorvoVio;
            if (lorvoVioWindow != null && lorvoVioWindow.isShowing()) {
                this.lorvoVio.dismissPopup();
            }
            LorvoVioWindow lorvoVioWindow2 = this.multiSelectLorvoVio;
            if (lorvoVioWindow2 != null && lorvoVioWindow2.isShowing()) {
                this.multiSelectLorvoVio.dismissPopup();
            }
            this.adapter.undoChanges();
        }
        // Selection is emptied in three places: selectList, every city's pending flag and the
        // counters, so a later toggle starts from zero.
        CopyOnWriteArrayList list = this.selectList;
        if (list != null && !list.isEmpty()) {
            this.selectList.clear();
        }
        CityManagerAdapter cityManagerAdapter = this.adapter;
        // needRefresh tells the adapter the discarded order must be redrawn.
        cityManagerAdapter.needRefresh = true;
        cityManagerAdapter.editModeRequested = false;
        cityManagerAdapter.setCheckEnable(false);
        for (Object city : CityManagerAdapter.cityList) {
            ((CityData) city).pending = false;
        }
        this.selectedCount = 0;
        this.allSelected = false;
        this.bottomOperateLayout.setVisibility(View.GONE);
        if (WeatherUtils.overseas) {
            return;
        }
        animateMenuPanel();
        this.toolbar.setEditMode(false);
    }

    public final void showRecommendTips() {
        LorvoVioWindow lorvoVioWindow = this.lorvoVio;
        // Skipped while the tip is showing or already scheduled; the preference stops it after the
        // tip has been recorded as shown.
        if ((lorvoVioWindow != null && lorvoVioWindow.isShowing()) || this.mTipsScheduled) {
            return;
        }
        if (!PreferenceUtils.getBoolean2("reminder_city_tips_popup", false)) {
            this.mTipsScheduled = true;
            Handler handler = this.mainHandler;
            if (handler != null) {
                // Posted 250 ms later through tipsRunnable, so resetEditUi and onStop can cancel
                // it.
                handler.postDelayed(this.tipsRunnable, 250L);
            }
        }
    }

    public final void dismissProgressDialog() {
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            // Nulled after dismissing, so a second call does nothing.
            this.progressDialog = null;
        }
    }

    public final int[] computeEnterBounds() {
        int windowRadius = -1;
        int[] bounds = {-1, -1};
        int radiusLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
        // The theme fillet level selects a card radius from {6, 18, 25, 35} using level mod 4; -1
        // gives 18. Example: level 2 gives 25, level 5 gives 18.
        int cornerRadius = (int) (float) (radiusLevel != -1 ? (new int[]{6, 18, 25, 35})[radiusLevel % 4] : 18);
        WindowManager windowManager = (WindowManager) this.hostActivity.getSystemService("window");
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            // From API 31 the display corner radius is reduced by 10 when above 10 (40 gives 30, 8
            // stays 8), replaced by a dimension in multi-window or freeform windows, then
            // converted to dp. Earlier APIs leave -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                int radius = androidx.core.view.RoundedCornerUtils.h(defaultDisplay).getRadius();
                int adjustedRadius = radius > 10 ? radius - 10 : radius;
                int multiWindowRadius = WeatherUtils.isInMultiWindow(this.hostActivity) ? getResources().getDimensionPixelSize(2131165456) : adjustedRadius;
                int finalRadius = WeatherUtils.isInFreeformWindow(this.hostActivity) ? getResources().getDimensionPixelSize(2131165455) : multiWindowRadius;
                windowRadius = WeatherUtils.px2dp(this.hostActivity, finalRadius);
            }
        }
        bounds[0] = windowRadius;
        bounds[1] = cornerRadius;
        return bounds;
    }

    public final void refreshCityDatabase(boolean lbsEnabled) {
        // With location off the local-city notifications are cancelled before the table is
        // reordered.
        if (!lbsEnabled) {
            NotificationHelper.getInstance().cancelNotification(1000, this);
            NotificationHelper.getInstance().cancelNotification(1001, this);
            NotificationHelper.getInstance().cancelNotification(2002, this);
        }
        int localPosition = 0;
        this.selectedPos = 0;
        this.localVisible = lbsEnabled;
        WeatherUtils.getInstance();
        WeatherUtils.setLbsState(lbsEnabled ? 1 : 0);
        TypedAttributes.getInstance();
        Context applicationContext = getApplicationContext();
        int recommendType = this.adapter.recommendType;
        Cursor cursor = null;
        try {
            // All updates go through one unstable provider client on the city order table; the
            // catch below closes it, adds any close failure as suppressed and rethrows.
            ContentProviderClient client = applicationContext.getContentResolver().acquireUnstableContentProviderClient(CityOrderTable.CONTENT_URI);
            try {
                WeatherUtils.getInstance();
                Cursor firstCursor = WeatherUtils.queryCities(true);
                cursor = firstCursor;
                if (firstCursor != null && firstCursor.moveToFirst()) {
                    boolean localAdded;
                    while (true) {
                        // First pass finds the row whose local column is "local" and reads its
                        // cursor position and added flag. With no such row localAdded is false and
                        // localPosition stays 0.
                        if (TextUtils.equals(firstCursor.getString(firstCursor.getColumnIndex("local")), "local")) {
                            int added = firstCursor.getInt(firstCursor.getColumnIndex("added"));
                            localPosition = firstCursor.getPosition();
                            localAdded = added == 1;
                            break;
                        }
                        if (!firstCursor.moveToNext()) {
                            localAdded = false;
                            break;
                        }
                    }
                    // Location on: a local row that is not first gets orderid -1. A local row
                    // already at position 0 is left alone.
                    if (lbsEnabled) {
                        if (localPosition > 0) {
                            ContentValues values = new ContentValues();
                            values.put("orderid", Integer.valueOf(-1));
                            client.update(CityOrderTable.CONTENT_URI, values, "local=?", new String[]{"local"});
                        }
                    } else {
                        int autoPosition = -1;
                        int manualPosition = -1;
                        // Location off with recommendType 1: the scan stops at the first manual
                        // recommendation and otherwise remembers the last automatic one. A manual
                        // match wins over an automatic one, and a match at position 0 is not
                        // moved. Example: rows A, B(auto), C(manual) move C to -1.
                        if (recommendType == 1 && firstCursor.moveToFirst()) {
                            do {
                                String recommend = firstCursor.getString(firstCursor.getColumnIndex("recommend"));
                                if ("recommend_manual".equals(recommend)) {
                                    manualPosition = firstCursor.getPosition();
                                    break;
                                }
                                if ("recommend_auto".equals(recommend)) {
                                    autoPosition = firstCursor.getPosition();
                                }
                            } while (firstCursor.moveToNext());
                        }
                        if (manualPosition > 0) {
                            ContentValues values = new ContentValues();
                            values.put("orderid", Integer.valueOf(-1));
                            client.update(CityOrderTable.CONTENT_URI, values, "recommend=?", new String[]{"recommend_manual"});
                        } else if (autoPosition > 0) {
                            ContentValues values = new ContentValues();
                            values.put("orderid", Integer.valueOf(-1));
                            client.update(CityOrderTable.CONTENT_URI, values, "recommend=?", new String[]{"recommend_auto"});
                        }
                        // A local row that was never added gets orderid -2, placing it before the
                        // -1 rows by value.
                        if (!localAdded) {
                            ContentValues values = new ContentValues();
                            values.put("orderid", Integer.valueOf(-2));
                            client.update(CityOrderTable.CONTENT_URI, values, "local = ?", new String[]{"local"});
                        }
                    }
                    // The first cursor is closed and the field nulled before requerying, so the
                    // finally block closes only the second cursor.
                    firstCursor.close();
                    cursor = null;
                    WeatherUtils.getInstance();
                    cursor = WeatherUtils.queryCities(true);
                    // Renumber the order ids after the local and recommended cities were moved
                    if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                        // Second pass renumbers every row to its cursor position plus one, turning
                        // the -2 and -1 markers into 1, 2, 3 and so on.
                        do {
                            int id = cursor.getInt(cursor.getColumnIndex("_id"));
                            ContentValues values = new ContentValues();
                            values.put("orderid", Integer.valueOf(cursor.getPosition() + 1));
                            client.update(CityOrderTable.CONTENT_URI, values, "_id=" + id, null);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Throwable e) {
                if (client != null) {
                    try {
                        client.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                }
                throw e;
            }
            if (client != null) {
                client.close();
            }
        } catch (Exception e) {
            // Any provider failure is logged, and the steps below still run.
            WeatherLog.errorWithException("CityManagerModel", "updateOrderIdIfNeeded Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // After the table update: adapter reload, location-change broadcasts always marked manual,
        // a data-change broadcast, and task 9 on the executor when location was turned off.
        notifyDataChanged();
        sendLbsChangeBroadcasts(true);
        WeatherUtils.sendDataChangeBroadcast();
        if (!lbsEnabled) {
            WeatherApplication.instance.getExecutor().execute(new CityManagerTask(this, 9));
        }
    }

    public final void setResultIntent(Intent intent) {
        AnimatorSet animatorSet = this.enterAnimatorSet;
        // A running enter animation is cancelled before any exit work.
        if (animatorSet != null && animatorSet.isRunning()) {
            this.enterAnimatorSet.cancel();
        }
        CityManagerAdapter cityManagerAdapter = this.adapter;
        // While editing, back only leaves edit mode, discarding changes, and the screen stays
        // open.
        if (cityManagerAdapter != null && cityManagerAdapter.editModeRequested) {
            finishEditMode();
            return;
        }
        ScheduledExecutorService scheduledExecutorService = this.executor;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        int size;
        if (this.adapter != null) {
            size = CityManagerAdapter.cityList.size();
        } else {
            size = 0;
        }
        // Other-app launches open WeatherMain at selectedPos only when cities exist and set no
        // result; the screen then finishes either way.
        if (this.otherAppSkip) {
            if (size > 0) {
                Intent mainIntent = new Intent(this.hostActivity, WeatherMain.class);
                mainIntent.putExtra("pos", this.selectedPos);
                this.hostActivity.startActivity(mainIntent);
            }
        } else {
            // A restored screen with no cities closes every weather activity and returns without
            // calling finish itself.
            if (size == 0 && this.restoredFromState) {
                WeatherApplication.finishAllActivities();
                return;
            }
            // An empty list reports addedCount when the add flow gave one. Example: size 0 and
            // addedCount 1 report count 1.
            if (size == 0) {
                int count = this.addedCount;
                if (count > 0) {
                    size = count;
                }
            }
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra("count", size);
            intent.putExtra("pos", this.selectedPos);
            intent.putExtra("deleteLocalCity", this.deleteLocalCity);
            setResult(Activity.RESULT_OK, intent);
            // The package-scoped broadcast asks the main pages to scroll to their top before this
            // screen finishes.
            Intent scrollIntent = new Intent("com.vivo.weather.FRAGMENT_SCROLL_TO_TOP");
            scrollIntent.setPackage("com.vivo.weather");
            sendBroadcast(scrollIntent);
        }
        finish();
    }

    public final void initToolbar() {
        VToolbar vToolbar = (VToolbar) findViewById(2131298008);
        this.toolbar = vToolbar;
        if (vToolbar != null) {
            vToolbar.setNavigationIcon(3859);
            boolean overseas = WeatherUtils.overseas;
            boolean hasCities = false;
            if (overseas) {
                this.toolbar.setTitle(getTitle());
                this.toolbar.setNavigationContentDescription(getString(2131689744));
            } else {
                this.toolbar.setFollowSystemColor(true);
                this.toolbar.setVisibility(View.VISIBLE);
                this.toolbar.setTitle(getString(2131689636));
                this.toolbar.setNavigationContentDescription(getString(2131689744));
            }
            this.toolbar.setNavigationOnClickListener(new CityManagerClickListener(this, 0));
            this.toolbar.setOnTitleClickListener(new CityManagerClickListener(this, 1));
            if (overseas) {
                // Items are added only when their id is missing, so calling this again after an
                // add does not duplicate them. The add item shows only when at least one city
                // exists.
                if (!this.toolbar.containsMenuItem(this.addItemId)) {
                    this.addItemId = this.toolbar.addMenuItem(3857);
                }
                if (!this.toolbar.containsMenuItem(this.editItemId)) {
                    this.editItemId = this.toolbar.addMenuItem(3874);
                }
                if (CityManagerAdapter.cityList.size() > 0) {
                    hasCities = true;
                }
                this.toolbar.setMenuItemVisibility(this.addItemId, hasCities);
                this.toolbar.setMenuItemContentDescription(this.addItemId, getString(2131689941));
                this.toolbar.setMenuItemContentDescription(this.editItemId, getString(2131689751));
            } else {
                // Domestic builds add edit before add and keep their ids in the legacy fields; the
                // add item is hidden when the adapter is missing or the list is empty.
                if (!this.toolbar.containsMenuItem(this.legacyEditItemId)) {
                    this.legacyEditItemId = this.toolbar.addMenuItem(3874);
                }
                if (!this.toolbar.containsMenuItem(this.legacyAddItemId)) {
                    this.legacyAddItemId = this.toolbar.addMenuItem(3857);
                }
                CityManagerAdapter cityManagerAdapter = this.adapter;
                if (cityManagerAdapter != null) {
                    if (CityManagerAdapter.cityList.size() > 0) {
                        this.toolbar.setMenuItemVisibility(this.legacyAddItemId, true);
                    } else {
                        this.toolbar.setMenuItemVisibility(this.legacyAddItemId, false);
                    }
                } else {
                    this.toolbar.setMenuItemVisibility(this.legacyAddItemId, false);
                }
                this.toolbar.setMenuItemContentDescription(this.legacyEditItemId, getString(2131689751));
                this.toolbar.setMenuItemContentDescription(this.legacyAddItemId, getString(2131689712));
            }
            // Callback 11 handles toolbar menu clicks in both branches.
            this.toolbar.setMenuItemClickListener(new CityManagerCallback(this, 11));
            if (!overseas) {
                this.toolbar.setHoverEffect(getHoverEffect());
            }
            this.toolbar.setEditOnlyShowNumber(true);
        }
    }

    public final void loadRecommendTipsText() {
        WeatherLog.debug("WeatherCityManagerActivity", "loadRecommendTipsText.");
        Cursor cursor = null;
        try {
            int extraOffset = 0;
            WeatherUtils.getInstance();
            cursor = WeatherUtils.queryCities(false);
            int state = this.recommendState;
            // The tip shows only when its preference is still true (default true), recommendState
            // is 1 or 2 and the query returns at least one row; otherwise the else branch hides
            // it.
            if (PreferenceUtils.getBoolean2("sp_city_recommend_tip_not_show_ever", true)
                    && (state == 1 || state == 2) && cursor != null && cursor.getCount() != 0) {
                // The arguments place four quote characters in the text; their positions are
                // collected, and two image spans replace the characters between the first and
                // second and between the third and fourth. Example: quotes at 10 and 12 put an
                // icon over index 11. Fewer than four quotes throw, which the catch logs.
                Object[] quoteArgs = {"\"", " ", "\"", "\"", " ", "\""};
                String text = getString(2131689639, quoteArgs);
                String linkText = getString(2131690833);
                ArrayList quotePositions = new ArrayList<>();
                int index = 0;
                while (true) {
                    index = text.indexOf("\"", index);
                    if (index == -1) {
                        break;
                    }
                    quotePositions.add(Integer.valueOf(index));
                    index++;
                }
                SpannableString spannableString = new SpannableString(text);
                Drawable drawable = getDrawable(2131232002);
                drawable.setBounds(0, 0, PreferenceUtils.dpToPx(16.0f, this), PreferenceUtils.dpToPx(16.0f, this));
                spannableString.setSpan(new ImageSpan(drawable, 0), ((Integer) quotePositions.get(0)).intValue() + 1, (Integer) quotePositions.get(1), 33);
                Drawable drawable2 = getDrawable(2131232413);
                drawable2.setBounds(0, 0, PreferenceUtils.dpToPx(16.0f, this), PreferenceUtils.dpToPx(16.0f, this));
                spannableString.setSpan(new ImageSpan(drawable2, 0), ((Integer) quotePositions.get(2)).intValue() + 1, (Integer) quotePositions.get(3), 33);
                WeatherLog.debug("WeatherCityManagerActivity", "spanText:" + spannableString);
                int end = text.length();
                int start;
                if (spannableString.toString().contains(".")) {
                    int firstPeriod = spannableString.toString().indexOf(46);
                    if (firstPeriod == -1) {
                        start = -1;
                    } else {
                        int secondPeriod = text.indexOf(46, firstPeriod + 1);
                        if (secondPeriod == -1) {
                            secondPeriod = text.indexOf(".");
                        }
                        start = secondPeriod + 1;
                    }
                } else if (!spannableString.toString().contains("\u3002")) {
                    if (spannableString.toString().contains(linkText)
                            && (start = spannableString.toString().indexOf(linkText)) != -1) {
                        end = start + linkText.length();
                    } else {
                        start = -1;
                    }
                } else {
                    int firstPeriod = spannableString.toString().indexOf(12290);
                    if (firstPeriod == -1) {
                        start = -1;
                    } else {
                        int secondPeriod = text.indexOf(12290, firstPeriod + 1);
                        if (secondPeriod != -1) {
                            start = secondPeriod + 1;
                        } else {
                            start = text.indexOf("\u3002") + 1;
                        }
                    }
                }
                // The link opens the desktop clock component with jump_sign false, colored by the
                // system-following color on API 31 and above.
                if (start != -1) {
                    Intent intent = new Intent();
                    intent.setComponent(WeatherUtils.desktopClockComponent);
                    intent.putExtra("jump_sign", false);
                    spannableString.setSpan(new com.torviria.widget.about.ActionClickableSpan(this, intent), start, end, 33);
                    int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && WeatherUtils.isFollowSystemColor(this)
                            ? getResources().getColor(2131101363)
                            : getResources().getColor(2131101393);
                    spannableString.setSpan(new ForegroundColorSpan(color), start, end, 34);
                }
                this.recommendTipView.setText(spannableString);
                this.recommendTipView.setMovementMethod(LinkMovementMethod.getInstance());
                this.recommendTipView.setVisibility(View.VISIBLE);
                // Task 2 is posted on the tip view after its text and visibility change; it
                // updates the list offset for the tip.
                this.recommendTipView.post(new CityManagerTask(this, 2));
            } else {
                // Hiding a visible tip takes its height back out of the adapter's top offset,
                // minus 10 more on tablets or 16 overseas. Example: offset 200, tip 48 dp,
                // overseas phone gives 136. A tip already gone skips this, so the offset is not
                // reduced twice.
                if (this.recommendTipView.getVisibility() == View.VISIBLE) {
                    CityManagerAdapter cityManagerAdapter = this.adapter;
                    if (cityManagerAdapter != null) {
                        int offset = cityManagerAdapter.topOffset - WeatherUtils.px2dp(this.hostActivity, this.recommendTipView.getHeight());
                        if (WeatherUtils.isPad(this.adapter.context)) {
                            extraOffset = 10;
                        } else if (WeatherUtils.overseas) {
                            extraOffset = 16;
                        }
                        this.adapter.setTopOffset(offset - extraOffset);
                        this.adapter.notifyDataSetChanged();
                    }
                }
                this.recommendTipView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            WeatherLog.errorWithException("WeatherCityManagerActivity", "loadRecommendTipsText Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final void notifyDataChanged() {
        CityManagerAdapter cityManagerAdapter = this.adapter;
        if (cityManagerAdapter == null) {
            WeatherLog.error("WeatherCityManagerActivity", "adapter is null");
            return;
        }
        // With notifyDelayed set, task 6 runs 500 ms later instead of reloading now.
        if (this.notifyDelayed) {
            WeatherLog.info("WeatherCityManagerActivity", "notifyDataChanged postDelayed");
            Handler handler = this.mainHandler;
            if (handler != null) {
                handler.postDelayed(new CityManagerTask(this, 6), 500L);
            }
        } else {
            // Overseas also rebuilds the recommend tip, since its visibility depends on the city
            // rows.
            cityManagerAdapter.reloadData();
            if (WeatherUtils.overseas) {
                WeatherUtils.getInstance();
                WeatherUtils.isLbsEnabled();
                loadRecommendTipsText();
            }
        }
    }

    public final void sendLbsChangeBroadcasts(boolean manual) {
        boolean overseas = WeatherUtils.overseas;
        if (overseas) {
            WeatherUtils.getInstance();
            WeatherUtils.getInstance();
            // Overseas stores the manual flag in shared preferences under manualCloseLbs.
            PreferenceManager.getDefaultSharedPreferences(this.hostActivity).edit().putBoolean("manualCloseLbs", manual).apply();
        }
        // The same action goes out four times: once implicitly and once to each of the widget,
        // desktop clock and weather receivers. Only overseas adds the manual extra, and only to
        // the first three.
        Intent intent = new Intent("com.vivo.weather.ACTION_LBSCHANGE");
        Intent intent2 = new Intent("com.vivo.weather.ACTION_LBSCHANGE");
        Intent intent3 = new Intent("com.vivo.weather.ACTION_LBSCHANGE");
        Intent intent4 = new Intent("com.vivo.weather.ACTION_LBSCHANGE");
        if (overseas) {
            intent.putExtra("manual", manual);
            intent2.putExtra("manual", manual);
            intent3.putExtra("manual", manual);
        }
        sendBroadcast(intent);
        intent2.setComponent(WeatherUtils.widgetReceiver);
        sendBroadcast(intent2);
        intent3.setComponent(WeatherUtils.desktopClockComponent);
        sendBroadcast(intent3);
        intent4.setComponent(WeatherUtils.weatherReceiver);
        sendBroadcast(intent4);
        CityManagerAdapter cityManagerAdapter = this.adapter;
        WeatherApplication.instance.getExecutor().execute(new com.bumptech.glide.manager.FlagTaskDispatcher(6, cityManagerAdapter, false));
    }

    public final void resetEditUi(boolean keepSelection) {
        if (this.recyclerView != null) {
            String deviceType = DeviceUtils.getDeviceType();
            // Shared reset for every edit-mode exit. Padding returns to non-edit values; task 13
            // is posted when a blur layout exists.
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(2131165447);
            int dimensionPixelOffset2 = getResources().getDimensionPixelOffset(2131165445);
            if (WeatherUtils.isPad(this.hostActivity) && WeatherUtils.isLandscape(this)) {
                dimensionPixelOffset = getResources().getDimensionPixelOffset(2131165663);
                dimensionPixelOffset2 = getResources().getDimensionPixelOffset(2131165663);
            }
            this.recyclerView.setPadding(dimensionPixelOffset, 0, dimensionPixelOffset2, 0);
            if (this.blurLayout != null) {
                this.recyclerView.post(new CityManagerTask(this, 13));
            }
        }
        if (WeatherUtils.overseas) {
            editModeActive = false;
            // Overseas puts the select checkbox back to type 30 only when the edit group is in
            // mode 1.
            if (this.toolbar.getEditButtonViewGroupUIMode(true) == 1) {
                this.toolbar.setEditButtonVCheckBoxSelectType(true, 30);
            }
        }
        CopyOnWriteArrayList list = this.selectList;
        if (list != null && !list.isEmpty()) {
            // keepSelection true keeps selectList for a batch delete; pending flags and counters
            // are cleared either way.
            if (keepSelection) {
                WeatherLog.debug("WeatherCityManagerActivity", "batch delete mSelectList not clear");
            } else {
                this.selectList.clear();
            }
        }
        for (Object city : CityManagerAdapter.cityList) {
            ((CityData) city).pending = false;
        }
        this.selectedCount = 0;
        this.allSelected = false;
        this.adapter.setCheckEnable(false);
        this.bottomOperateLayout.setVisibility(View.GONE);
        // While the adapter is still reloading, task 14 runs 400 ms later.
        if (this.adapter.reloading) {
            Handler handler = this.mainHandler;
            if (handler != null) {
                handler.postDelayed(new CityManagerTask(this, 14), 400L);
            }
        }
        this.toolbar.setEditMode(false);
        animateMenuPanel();
        if (WeatherUtils.overseas) {
            return;
        }
        if (this.mainHandler == null) {
            return;
        }
        LorvoVioWindow lorvoVioWindow = this.lorvoVio;
        // A showing tip popup is closed by a posted listener; a tip not yet shown has its delayed
        // runnable removed so it never appears.
        if (lorvoVioWindow != null && lorvoVioWindow.isShowing()) {
            this.mainHandler.post(new CityManagerListener(this, 0));
        } else {
            Handler handler = this.mainHandler;
            CityManagerTask runnable = this.tipsRunnable;
            if (handler.hasCallbacks(runnable)) {
                this.mainHandler.removeCallbacks(runnable);
            }
        }
        LorvoVioWindow lorvoVioWindow2 = this.multiSelectLorvoVio;
        if (lorvoVioWindow2 != null && lorvoVioWindow2.isShowing()) {
            this.mainHandler.post(new CityManagerListener(this, 1));
        } else {
            Handler handler2 = this.mainHandler;
            CityManagerTask runnable2 = this.multiSelectTipsRunnable;
            if (handler2.hasCallbacks(runnable2)) {
                this.mainHandler.removeCallbacks(runnable2);
            }
        }
    }

    @Override
    public final void setTopBlur(float alpha) {
        this.recyclerView.computeVerticalScrollOffset();
        this.recyclerView.getScrolledDy();
        String deviceType = DeviceUtils.getDeviceType();
        VBlurLinearLayout layout = this.blurLayout;
        // Alpha goes to the material, blur and divider layers, except when alpha is 0 and the list
        // is at its top. Example: 0 at the top is ignored, 0.5 at the top applies.
        if (layout != null && (alpha != 0.0F || !this.adapter.listAtTop)) {
            VBlurUtils.setMaterialAlpha(layout, alpha);
            this.blurLayout.setBlurAlpha(alpha);
            this.blurLayout.setDividerAlpha(alpha);
        }
    }

    public final void updateBlurState() {
        VBlurLinearLayout vBlurLinearLayout;
        if (!WeatherUtils.overseas && (vBlurLinearLayout = this.blurLayout) != null) {
            VRecyclerView vRecyclerView = this.recyclerView;
            if (vRecyclerView != null) {
                // The flag is true when the list is pulled up (negative translation) or scrolled
                // past its top padding. Example: top padding 0 and scrolledDy 5 give true.
                vBlurLinearLayout.l(vRecyclerView.getTranslationY() < 0.0F || this.recyclerView.getScrolledDy() > -this.recyclerView.getPaddingTop());
            }
        }
    }

    public final void releaseSoundPlayer() {
        DeleteToneUtils deleteToneUtils = this.deleteToneUtils;
        if (deleteToneUtils != null) {
            Handler toneHandler = DeleteToneUtils.handler;
            // The sound pool and handler are static on DeleteToneUtils; message 107 is removed and
            // the pool released and nulled, then the instance is dropped so onResume builds a new
            // one.
            if (toneHandler.hasMessages(107)) {
                toneHandler.removeMessages(107);
            }
            SoundPool soundPool = DeleteToneUtils.soundPool;
            if (soundPool != null) {
                soundPool.setOnLoadCompleteListener(null);
                DeleteToneUtils.soundPool.release();
                DeleteToneUtils.soundPool = null;
            }
            deleteToneUtils.loaded = false;
            deleteToneUtils.soundId = 0;
            this.deleteToneUtils = null;
        }
    }

    public final void releaseRefreshRate() {
        // Ends the trace section with the same cookie acquireRefreshRate used.
        Trace.endAsyncSection("acquireRefreshRate", (int) this.refreshRateToken);
        long token = this.refreshRateToken;
        int pid = RefreshRateState.callerPid;
        // A release (transaction 24, flag 1) is sent only for a positive token; the field becomes
        // -1 even when the call fails.
        if (token > 0L) {
            if (RmsManager.getService() != null) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInt(pid);
                    data.writeLong(token);
                    RmsManager.binder.transact(24, data, null, 1);
                } catch (Exception e) {
                    WeatherLog.error("RmsManager", "releaseRefreshRate failed: " + e);
                } finally {
                    data.recycle();
                }
            }
        }
        this.refreshRateToken = -1L;
    }

    public final void animateMenuPanel() {
        float offset;
        // Slides the menu down from 0 to its hidden offset over 400 ms. Overseas uses density
        // index 3 for 300, 4 for 330, otherwise 270; domestic refreshes slideOffset first.
        if (WeatherUtils.overseas) {
            int level = DensityUtils2.getDensityIndex(this.hostActivity);
            offset = level == 3 ? 300.0F : level == 4 ? 330.0F : 270.0F;
        } else {
            updateMenuOffset();
            offset = this.slideOffset;
        }
        ObjectAnimator animatorOfPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(this.menuView, PropertyValuesHolder.ofFloat("translationY", 0.0f, offset));
        animatorOfPropertyValuesHolder.setDuration(400L);
        animatorOfPropertyValuesHolder.setInterpolator(INTERPOLATOR);
        animatorOfPropertyValuesHolder.addListener(new androidx.appcompat.widget.AnimatorEndDispatcher(this, 17));
        LorvoVioWindow lorvoVioWindow = this.lorvoVio;
        // With either tip popup showing, the slide starts 200 ms later.
        if (lorvoVioWindow == null || !lorvoVioWindow.isShowing()) {
            LorvoVioWindow lorvoVioWindow2 = this.multiSelectLorvoVio;
            if (lorvoVioWindow2 != null && lorvoVioWindow2.isShowing()) {
                animatorOfPropertyValuesHolder.setStartDelay(200L);
            }
        } else {
            animatorOfPropertyValuesHolder.setStartDelay(200L);
        }
        animatorOfPropertyValuesHolder.start();
    }

    public final void updateLocalFlagButton(int count) {
        MenuItemData menuItemData = this.localFlagItem;
        // Does nothing until the menu has created the item's views. The icon button gets
        // importance 2 for accessibility, leaving the overlay button as the spoken control.
        if (menuItemData != null && menuItemData.viewCreated) {
            ImageButton iconButton = menuItemData.iconView;
            androidx.core.view.ViewCompat.setImportantForAccessibility(iconButton, 2);
            // Count 0 disables the item and shows the overlay button with a description; any other
            // count enables the item and makes the overlay invisible while keeping its space.
            if (count == 0) {
                this.localFlagItem.setEnabled(false);
                this.localFlagButton.setVisibility(View.VISIBLE);
                if (WeatherUtils.overseas) {
                    this.localFlagButton.setContentDescription(getString(2131689694) + getString(2131689745) + "," + getString(2131690566));
                } else {
                    this.localFlagButton.setContentDescription(getString(2131689694));
                }
            } else {
                this.localFlagItem.setEnabled(true);
                this.localFlagButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void updateMenuOffset() {
        // Density index 3 gives 397, 4 gives 424, anything else 370.
        if (DensityUtils2.getDensityIndex(this.hostActivity) == 3) {
            this.slideOffset = 397;
        } else if (DensityUtils2.getDensityIndex(this.hostActivity) == 4) {
            this.slideOffset = 424;
        } else {
            this.slideOffset = 370;
        }
    }

    public final void updateLayoutManager() {
        ActivityWindowUtils.ActivityWindowState activityWindowState = ActivityWindowUtils.getWindowState(this);
        boolean foldable = DeviceUtils.IS_FOLDABLE_DEVICE;
        // A two-column grid is used on a foldable tablet in full screen or on a foldable inner
        // screen in landscape; otherwise the vertical list. adapter.gridMode mirrors the choice.
        if ((foldable && WeatherUtils.isPad(this) && activityWindowState == ActivityWindowUtils.ActivityWindowState.FULL_SCREEN)
                || (foldable && !WeatherUtils.isOuterScreen(this) && WeatherUtils.isLandscape(this))) {
            this.recyclerView.setLayoutManager(this.gridLayoutManager);
            this.adapter.gridMode = true;
        } else {
            this.recyclerView.setLayoutManager(this.linearLayoutManager);
            this.adapter.gridMode = false;
        }
    }

    public final void updateRecommendButton(int count) {
        MenuItemData menuItemData = this.recommendItem;
        // Acts only once the item's views exist; the count decides the state: -1, 0, 1, or more.
        if (menuItemData != null && menuItemData.viewCreated) {
            ImageButton iconButton = menuItemData.iconView;
            androidx.core.view.ViewCompat.setImportantForAccessibility(iconButton, 2);
            MenuItemData recommend = this.recommendItem;
            TextView titleView = recommend.titleView;
            View itemView = recommend.itemView;
            // -1 disables the item and resets the title, item and overlay descriptions to one
            // string.
            if (count == -1) {
                recommend.setEnabled(false);
                this.recommendButton.setVisibility(View.VISIBLE);
                this.recommendButton.setContentDescription(getString(2131690529));
                if (titleView != null) {
                    titleView.setText(2131690529);
                }
                this.recommendItem.title = getString(2131690529);
                if (itemView != null) {
                    itemView.setContentDescription(getString(2131690529));
                }
            } else if (count == 0) {
                recommend.setEnabled(false);
                this.recommendButton.setVisibility(View.VISIBLE);
                if (TextUtils.equals(this.recommendItem.title, getString(2131689607))) {
                    this.recommendButton.setContentDescription(getString(2131689607));
                } else if (TextUtils.equals(this.recommendItem.title, getString(2131690529))) {
                    this.recommendButton.setContentDescription(getString(2131690529));
                }
            } else if (count != 1) {
                boolean hasNoticeCity = false;
                for (Object city : this.selectList) {
                    if (!TextUtils.isEmpty(((CityData) city).noticeFlag)) {
                        hasNoticeCity = true;
                        break;
                    }
                }
                boolean hasLocalCity = false;
                for (Object city : this.selectList) {
                    if (((CityData) city).hasLocalFlag()) {
                        hasLocalCity = true;
                        break;
                    }
                }
                if (!hasNoticeCity && !hasLocalCity) {
                    if (titleView != null) {
                        titleView.setText(2131690529);
                        this.recommendItem.title = getString(2131690529);
                        itemView.setContentDescription(getString(2131690529));
                        this.recommendButton.setContentDescription(getString(2131690529));
                    }
                    LorvoVioWindow lorvoVioWindow = this.multiSelectLorvoVio;
                    if ((lorvoVioWindow == null || !lorvoVioWindow.isShowing()) && !this.mMultiTipsScheduled
                            && !PreferenceUtils.getBoolean2("reminder_city_tips_popup_multi_select", false)) {
                        this.mMultiTipsScheduled = true;
                        Handler handler = this.mainHandler;
                        if (handler != null) {
                            handler.postDelayed(this.multiSelectTipsRunnable, 250L);
                        }
                    }
                } else if (titleView != null) {
                    titleView.setText(2131689607);
                    this.recommendItem.title = getString(2131689607);
                    itemView.setContentDescription(getString(2131689607));
                    this.recommendButton.setContentDescription(getString(2131689607));
                }
                this.recommendItem.setEnabled(false);
                this.recommendButton.setVisibility(View.VISIBLE);
            } else {
                // Exactly one city selected. A local city disables the item and shows the reminder
                // dialog once; after that, or while not resumed, showRecommendTips is tried. A
                // notice city enables the item with the other title; any other city enables it
                // with the first title.
                CopyOnWriteArrayList list = this.selectList;
                if (list != null && list.size() == 1) {
                    CityData cityData = (CityData) this.selectList.get(0);
                    if (cityData.hasLocalFlag()) {
                        if (titleView != null) {
                            titleView.setText(2131689607);
                        }
                        this.recommendItem.title = getString(2131689607);
                        this.recommendItem.setEnabled(false);
                        this.recommendButton.setVisibility(View.VISIBLE);
                        this.recommendButton.setContentDescription(getString(2131689607));
                        if (itemView != null) {
                            itemView.setContentDescription(getString(2131689607));
                        }
                        if (!PreferenceUtils.getBoolean2("reminder_city_tips_dialog", false) && this.resumed) {
                            // The preference is written before showing, so the dialog appears at
                            // most once even if showing fails; it shows only while the activity is
                            // not finishing or destroyed.
                            PreferenceUtils.putBoolean2("reminder_city_tips_dialog", true);
                            VDialogBuilder builder = new VDialogBuilder(this, -1);
                            builder.applyTitleRes(2131690376);
                            VDialogBuilder messageBuilder = builder.setFooterRes(2131690375);
                            messageBuilder.applyPositiveButtonRes(2131690001, new DialogClickListener(this, 0));
                            VDialog dialog = messageBuilder.create();
                            dialog.setOnCancelListener(new CityManagerCancelListener(this, 0));
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setSlideLocked(false);
                            try {
                                Activity activity = this.hostActivity;
                                if (activity instanceof Activity && !activity.isFinishing() && !this.hostActivity.isDestroyed()) {
                                    dialog.show();
                                }
                            } catch (Exception e) {
                                WeatherLog.errorWithException("WeatherCityManagerActivity", "showAlertDialog Exception", e);
                            }
                        } else {
                            showRecommendTips();
                        }
                    } else if (!TextUtils.isEmpty(cityData.noticeFlag)) {
                        if (titleView != null) {
                            titleView.setText(2131689607);
                        }
                        this.recommendItem.title = getString(2131689607);
                        this.recommendItem.setEnabled(true);
                        this.recommendButton.setVisibility(View.INVISIBLE);
                        if (itemView != null) {
                            itemView.setContentDescription(getString(2131689607));
                        }
                    } else {
                        if (titleView != null) {
                            titleView.setText(2131690529);
                        }
                        this.recommendItem.title = getString(2131690529);
                        this.recommendItem.setEnabled(true);
                        this.recommendButton.setVisibility(View.INVISIBLE);
                        if (itemView != null) {
                            itemView.setContentDescription(getString(2131690529));
                        }
                    }
                }
            }
        }
    }

    public final void updateEditTitle() {
        // Runs only in check mode.
        if (!this.adapter.checkMode) {
            return;
        }
        String quantityString = getResources().getQuantityString(2131558401, this.selectedCount, Integer.valueOf(this.selectedCount));
        // Overseas: a partial selection shows the plural count; all selected shows one string and
        // none another. An empty list with 0 selected counts as all selected because 0 equals the
        // size. Example: 2 of 5 gives the plural form for 2.
        if (WeatherUtils.overseas) {
            int count = this.selectedCount;
            if (count != 0) {
                if (count != CityManagerAdapter.cityList.size()) {
                    this.toolbar.setCenterTitleText(quantityString);
                    return;
                }
            }
            int selected = this.selectedCount;
            if (selected == CityManagerAdapter.cityList.size()) {
                this.toolbar.setCenterTitleText(getString(2131690368));
            } else if (this.selectedCount == 0) {
                this.toolbar.setCenterTitleText(getString(2131690522));
            }
        } else if (this.selectedCount == 0) {
            this.toolbar.setCenterTitleText(getString(2131690525));
        } else {
            this.toolbar.setCenterTitleText(quantityString);
        }
    }

    public final void initViews() {
        // Needs this.adapter already built; onCreate creates it before calling here.
        this.recyclerView = (VRecyclerView) findViewById(2131296563);
        this.menuView = (VTalraLinView) findViewById(2131296654);
        this.bottomOperateLayout = (LinearLayout) findViewById(2131297358);
        View viewFindViewById = findViewById(2131296655);
        this.localFlagButton = viewFindViewById;
        viewFindViewById.setEnabled(false);
        VBlankView vBlankView = (VBlankView) findViewById(2131297436);
        this.blankView = vBlankView;
        // From API 36 the blank view draws the "no data" art from its svg path.
        if (android.os.Build.VERSION.SDK_INT >= 36 && vBlankView != null) {
            vBlankView.setSvgPaths(new ArrayList<>(java.util.Collections.singletonList("no_data_color_path")));
        }
        // Overseas adds top padding on the nested scroll layout, loads the tip, drops the menu's
        // bottom margin and colors the menu for the system color setting.
        if (WeatherUtils.overseas) {
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(2131296565);
            NestedScrollLayout nestedScrollLayout = (NestedScrollLayout) findViewById(2131297429);
            this.nestedScrollLayout = nestedScrollLayout;
            nestedScrollLayout.setClipToPadding(true);
            NestedScrollLayout nestedScrollLayout2 = this.nestedScrollLayout;
            nestedScrollLayout2.setPadding(nestedScrollLayout2.getPaddingStart(), getResources().getDimensionPixelOffset(2131165636), this.nestedScrollLayout.getPaddingEnd(), this.nestedScrollLayout.getPaddingBottom());
            this.recommendTipView = (TextView) findViewById(2131296567);
            loadRecommendTipsText();
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.menuView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            this.menuView.setLayoutParams(layoutParams);
            if (WeatherUtils.isFollowSystemColor(this)) {
                VTalraLinView vTalraLinView = this.menuView;
                int color = getColor(2131099867);
                int color2 = getColor(2131099867);
                vTalraLinView.customSolidColor = color;
                vTalraLinView.customStrokeColor = color2;
                vTalraLinView.setBackgroundColors(color, color2);
            } else {
                VTalraLinView vTalraLinView2 = this.menuView;
                int color3 = getColor(2131099814);
                int color4 = getColor(2131099814);
                vTalraLinView2.customSolidColor = color3;
                vTalraLinView2.customStrokeColor = color4;
                vTalraLinView2.setBackgroundColors(color3, color4);
            }
            WeatherUtils.setButtonAccessibility(this.localFlagButton);
            this.blankView.setBlankText(getString(2131689623));
            this.blankView.setBackgroundFollowSystemColor(false);
        } else {
            View viewFindViewById2 = findViewById(2131296560);
            this.recommendButton = viewFindViewById2;
            viewFindViewById2.setEnabled(false);
            WeatherUtils.setAccessibilityClassName(this.recommendButton, Button.class.getName());
            WeatherUtils.setAccessibilityClassName(this.localFlagButton, Button.class.getName());
        }
        // Both layout managers are built once; updateLayoutManager picks one now and again on
        // configuration changes.
        this.linearLayoutManager = new RecyclerViewLinearLayoutManager(1);
        this.gridLayoutManager = new GridLayoutManager(this, 2);
        updateLayoutManager();
        WeatherUtils.setButtonAccessibility(this.bottomOperateLayout);
        // The drag helper is attached before the adapter so item dragging works from the first
        // layout.
        this.adapter.dragHelper.attachToRecyclerView(this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        RecyclerView recyclerView = this.recyclerView;
        // The card animator's pending and running lists are created here, before it is handed to
        // the list.
        CityCardAnimator cityCardAnimator = new CityCardAnimator();
        cityCardAnimator.pendingRemovals = new ArrayList<>();
        cityCardAnimator.pendingAdditions = new ArrayList<>();
        cityCardAnimator.pendingMoves = new ArrayList<>();
        cityCardAnimator.pendingChanges = new ArrayList<>();
        cityCardAnimator.additionsLists = new ArrayList<>();
        cityCardAnimator.movesLists = new ArrayList<>();
        cityCardAnimator.changesLists = new ArrayList<>();
        cityCardAnimator.addAnimations = new ArrayList<>();
        cityCardAnimator.moveAnimations = new ArrayList<>();
        cityCardAnimator.removeAnimations = new ArrayList<>();
        cityCardAnimator.changeAnimations = new ArrayList<>();
        recyclerView.setItemAnimator(cityCardAnimator);
        this.blurLayout = (VBlurLinearLayout) findViewById(2131298014);
        boolean gridMode = this.recyclerView.getLayoutManager() instanceof GridLayoutManager;
        if (WeatherUtils.overseas) {
            // Spacing is added only with 0 or 1 decorations present, so repeated setup does not
            // stack it. Linear domestic lists get a 48 bottom spacing instead.
            if (gridMode && (this.recyclerView.getItemDecorationCount() == 0 || this.recyclerView.getItemDecorationCount() == 1)) {
                int dimensionPixelSize = getResources().getDimensionPixelSize(2131165644);
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(dimensionPixelSize, 0, 0, 24, 0));
            }
        } else {
            if (gridMode && (this.recyclerView.getItemDecorationCount() == 0 || this.recyclerView.getItemDecorationCount() == 1)) {
                int dimensionPixelSize = getResources().getDimensionPixelSize(2131165644);
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(dimensionPixelSize, 0, 0, 24, 0));
            } else {
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, 48, 0));
            }
            String deviceType = DeviceUtils.getDeviceType();
            this.navBarView = findViewById(2131297420);
            this.edgeToEdgeEnabled = WeatherUtils.supportsEdgeToEdge();
            boolean reduceAnimation = WeatherUtils.isReduceAnimation();
            WeatherUtils weatherUtils = WeatherUtils.getInstance();
            long currentTimeMillis = System.currentTimeMillis();
            boolean await;
            boolean awaitExecuted;
            // Wait briefly for the screenshot used by the enter animation
            if (weatherUtils.mScreenShotLatch != null) {
                try {
                    // Waits on the main thread up to 200 ms when the power save setting is 2, else
                    // 100 ms; the latch is cleared afterwards, so only the first call waits.
                    long timeout = Settings.Secure.getInt(WeatherApplication.instance.getApplicationContext()
                            .getContentResolver(), "power_save_type", 1) == 2 ? 200L : 100L;
                    await = weatherUtils.mScreenShotLatch.await(timeout, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    WeatherLog.error("WeatherUtils", "countDownLatchAwait error: " + e.getMessage());
                    await = false;
                } finally {
                    weatherUtils.mScreenShotLatch = null;
                }
                awaitExecuted = true;
            } else {
                await = false;
                awaitExecuted = false;
            }
            WeatherLog.debug("WeatherUtils", "countDownLatchAwait: " + (System.currentTimeMillis() - currentTimeMillis) + ", result: " + await
                    + ", awaitExecuted: " + awaitExecuted);
            this.canEnterAnim = await && !reduceAnimation;
            if (this.canEnterAnim) {
                if (!this.enterAnimDone) {
                    this.enterAnimDone = true;
                    // The animated card is found by matching cityId against currentCityName; no
                    // match logs and skips. Example: bounds 0,200 to 1080,2200 with an 80 px
                    // status bar give 1080 by 2080.
                    if ((this.sourceRect = getIntent().getSourceBounds()) != null) {
                        String cityName = this.currentCityName;
                        int position = 0;
                        while (true) {
                            if (position >= CityManagerAdapter.cityList.size()) {
                                position = -1;
                                break;
                            }
                            if (((CityData) CityManagerAdapter.cityList.get(position)).cityId.equals(cityName)) {
                                break;
                            }
                            position++;
                        }
                        if (position < 0) {
                            WeatherLog.error("WeatherCityManagerActivity", "initScene: pos is illegal: " + position);
                        } else {
                            Rect rect = this.sourceRect;
                            this.itemWidth = rect.right - rect.left;
                            int height = rect.bottom - rect.top;
                            this.itemHeight = VivoUtils.getStatusBarHeight(this.hostActivity) + height;
                            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
                            this.screenshotView = new ImageView(this.hostActivity);
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            this.screenshotView.setLayoutParams(params);
                            this.screenshotView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            Bitmap bitmap = WeatherUtils.getInstance().screenshot;
                            if (bitmap != null) {
                                this.screenshotView.setImageBitmap(bitmap);
                                this.screenshotReady = true;
                                scaleImageToWidth(this.screenshotView, this.itemWidth);
                                viewGroup.addView(this.screenshotView);
                                boolean adapterGridMode = this.adapter.gridMode;
                                // The animation itself waits for the window focus listener, which
                                // receives the position and grid mode.
                                this.recyclerView.getViewTreeObserver().addOnWindowFocusChangeListener(new CityManagerScrollListener2(position, this, adapterGridMode));
                            } else {
                                WeatherLog.error("WeatherCityManagerActivity", "initScene, screenShot is null");
                                this.screenshotReady = false;
                            }
                        }
                    } else {
                        WeatherLog.error("WeatherCityManagerActivity", "mSourceRect == null return");
                    }
                }
            } else {
                WeatherLog.debug("WeatherCityManagerActivity", "setupViews: CanNotDoEnterAnim");
                // When no animation can play, the global enter flags are cleared so other screens
                // do not wait for one.
                WeatherUtils.enterAnimFlag = false;
                WeatherUtils.enterAnimReady = false;
            }
        }
        this.listTopMargin = getResources().getDimensionPixelSize(2131165393);
        NestedScrollLayout nestedScrollLayout3 = (NestedScrollLayout) findViewById(2131297429);
        FastScrollerBuilder fastScrollerBuilder = new FastScrollerBuilder(this.recyclerView);
        this.fastScrollerBuilder = fastScrollerBuilder;
        fastScrollerBuilder.initResources();
        this.scrollController = fastScrollerBuilder.createFastScroller();
        boolean torviRiaSupportBlur = VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance);
        if (torviRiaSupportBlur) {
            updateBlurState();
        }
        // The scroll listener and the nested scroll listener both receive whether blur is
        // supported.
        this.recyclerView.addOnScrollListener(new androidx.recyclerview.widget.BlurToolbarScrollListener(this, torviRiaSupportBlur, 2));
        nestedScrollLayout3.setNestedListener(new NestedScrollListener(this, nestedScrollLayout3, torviRiaSupportBlur));
        initToolbar();
        VSearchView2 vSearchView2 = (VSearchView2) findViewById(2131296566);
        this.searchView = vSearchView2;
        View searchEdit = vSearchView2.getSearchEdit();
        if (searchEdit != null) {
            // The search field never opens a long-press menu; its taps, and the search button's,
            // go to searchClickListener.
            searchEdit.setOnLongClickListener(new NoOpLongClickListener(1));
            searchEdit.setLongClickable(false);
            searchEdit.setOnClickListener(this.searchClickListener);
        }
        this.searchView.setSearchHint(getString(WeatherUtils.overseas ? 2131690519 : 2131690518));
        this.searchView.setActivated(false);
        this.searchView.requestDisallowInterceptTouchEvent(false);
        this.searchView.setSearchButtonVisibility(false);
        this.searchView.l();
        View searchButton = this.searchView.findViewById(2131298242);
        if (searchButton != null) {
            searchButton.setOnClickListener(this.searchClickListener);
        }
        if (WeatherUtils.isTalkBackEnabled(this)) {
            this.searchView.setOnClickListener(this.searchClickListener);
        }
        if (this.searchView.getSearchEdit() != null) {
            EditText searchEditText = this.searchView.getSearchEdit();
            androidx.core.view.ViewCompat.setImportantForAccessibility(searchEditText, 2);
        }
        // With TalkBack on, the search view's children and grandchildren are hidden from
        // accessibility and the view itself gets one description and the click listener.
        if (WeatherUtils.isTalkBackEnabled(this)) {
            int childCount = this.searchView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = this.searchView.getChildAt(i);
                if (childAt instanceof LinearLayout) {
                    ViewGroup linearLayout = (LinearLayout) childAt;
                    int childCount2 = linearLayout.getChildCount();
                    for (int j = 0; j < childCount2; j++) {
                        View childAt2 = linearLayout.getChildAt(j);
                        if (childAt2 != null) {
                            androidx.core.view.ViewCompat.setImportantForAccessibility(childAt2, 2);
                        }
                    }
                }
                if (childAt != null) {
                    androidx.core.view.ViewCompat.setImportantForAccessibility(childAt, 2);
                }
            }
            this.searchView.setContentDescription(getString(2131689717));
        }
        Drawable drawable = null;
        if (WeatherUtils.overseas) {
            this.menuView.setTalraLinType(1);
            boolean symbolLoaded;
            // The symbol engine is tried first; a failure or a null result falls back to a
            // drawable resource. The same pattern builds the domestic recommend icon.
            if (PreferenceUtils.isSymbolEngineEnabled()) {
                try {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    WeatherCityManagerActivity context = this.hostActivity;
                    ImageRequest request = new ImageRequest();
                    request.symbolCode = 1073244;
                    request.size = this.hostActivity.getResources().getDimensionPixelSize(2131165651);
                    WeatherCityManagerActivity colorContext = this.hostActivity;
                    request.setColor(androidx.core.content.ContextCompat.getColor(colorContext, 2131099816));
                    request.weight = 400;
                    request.fallbackResId = 2131231789;
                    drawable = (Drawable) imageLoader.load(context, request, false, true);
                    symbolLoaded = true;
                } catch (Throwable th) {
                    WeatherLog.errorWithThrowable("WeatherCityManagerActivity", "mLocalFlagImg symbol set error!", th);
                    symbolLoaded = false;
                }
            } else {
                symbolLoaded = false;
            }
            if (!symbolLoaded || drawable == null) {
                drawable = androidx.core.content.ContextCompat.getDrawable(this, 2131231789);
            }
            String string = getString(2131689694);
            this.localFlagItem = new MenuItemData(drawable, 1, string);
            this.localFlagButton.setContentDescription(getString(2131689694) + getString(2131689745) + "," + getString(2131690566));
        } else {
            this.menuView.setTalraLinType(0);
            Drawable localFlagDrawable;
            boolean symbolLoaded;
            if (PreferenceUtils.isSymbolEngineEnabled()) {
                try {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    WeatherCityManagerActivity context = this.hostActivity;
                    ImageRequest request = new ImageRequest();
                    request.symbolCode = 1073244;
                    request.size = this.hostActivity.getResources().getDimensionPixelSize(2131165651);
                    WeatherCityManagerActivity colorContext = this.hostActivity;
                    request.setColor(androidx.core.content.ContextCompat.getColor(colorContext, 2131099816));
                    request.weight = 400;
                    request.fallbackResId = 2131231789;
                    localFlagDrawable = (Drawable) imageLoader.load(context, request, false, true);
                    symbolLoaded = true;
                } catch (Throwable th) {
                    WeatherLog.errorWithThrowable("WeatherCityManagerActivity", "mLocalFlagImg symbol set error!", th);
                    symbolLoaded = false;
                    localFlagDrawable = null;
                }
            } else {
                symbolLoaded = false;
                localFlagDrawable = null;
            }
            if (!symbolLoaded || localFlagDrawable == null) {
                localFlagDrawable = androidx.core.content.ContextCompat.getDrawable(this, 2131231789);
            }
            String string = getString(2131689694);
            this.localFlagItem = new MenuItemData(localFlagDrawable, 1, string);
            this.localFlagButton.setContentDescription(getString(2131689694));
            boolean recommendSymbolLoaded;
            if (PreferenceUtils.isSymbolEngineEnabled()) {
                try {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    WeatherCityManagerActivity context = this.hostActivity;
                    ImageRequest request = new ImageRequest();
                    request.symbolCode = 1073263;
                    request.size = this.hostActivity.getResources().getDimensionPixelSize(2131165651);
                    WeatherCityManagerActivity colorContext = this.hostActivity;
                    request.setColor(androidx.core.content.ContextCompat.getColor(colorContext, 2131099816));
                    request.weight = 400;
                    request.fallbackResId = 2131231790;
                    drawable = (Drawable) imageLoader.load(context, request, false, true);
                    recommendSymbolLoaded = true;
                } catch (Throwable th) {
                    WeatherLog.errorWithThrowable("WeatherCityManagerActivity", "mLocalFlagImg symbol set error!", th);
                    recommendSymbolLoaded = false;
                }
            } else {
                recommendSymbolLoaded = false;
            }
            if (!recommendSymbolLoaded || drawable == null) {
                drawable = androidx.core.content.ContextCompat.getDrawable(this, 2131231790);
            }
            String string2 = getString(2131690529);
            MenuItemData menuItemData = new MenuItemData(drawable, 0, string2);
            this.recommendItem = menuItemData;
            menuItemData.setEnabled(false);
            this.recommendButton.setVisibility(View.VISIBLE);
            this.recommendButton.setContentDescription(getString(2131690529));
        }
        this.localFlagItem.setEnabled(false);
        this.localFlagButton.setVisibility(View.VISIBLE);
        this.menuView.setShowPopItemIcon(true);
        boolean overseas = WeatherUtils.overseas;
        if (!overseas) {
            VTalraLinView vTalraLinView = this.menuView;
            MenuItemData item = this.recommendItem;
            ArrayList items = vTalraLinView.menuItems;
            // Items are added only when absent, so rebuilding does not duplicate them; domestic
            // adds recommend before the local flag.
            if (!items.contains(item)) {
                items.add(item);
            }
        }
        VTalraLinView vTalraLinView = this.menuView;
        MenuItemData localItem = this.localFlagItem;
        ArrayList menuItems = vTalraLinView.menuItems;
        if (!menuItems.contains(localItem)) {
            menuItems.add(localItem);
        }
        if (overseas) {
            VTalraLinView menu = this.menuView;
            menu.listener = new CityManagerListener(this);
            menu.setItemLayoutUIMode(3);
            this.menuView.setMenuSelectedChoiceMode(0);
            this.menuView.rebuildMenuItems();
        } else {
            VTalraLinView menu = this.menuView;
            menu.listener = new CityManagerItemClickListener(this);
            menu.setMode(3);
            this.menuView.setSeletedState(false);
            this.menuView.rebuildMenuItems();
            // Item views exist only after rebuildMenuItems; each created item gets its
            // description, a smaller bold title and a hover target.
            MenuItemData recommend = this.recommendItem;
            if (recommend.viewCreated) {
                recommend.itemView.setContentDescription(getString(2131690529));
                if (this.recommendItem.titleView.getPaint() != null) {
                    TextView titleView = this.recommendItem.titleView;
                    if (titleView != null) {
                        titleView.setTextSize(5.0F);
                        WeatherUtils.applyFont(this.recommendItem.titleView.getPaint(), FontPaths.FONT_PATH, 700, true);
                    }
                }
                getHoverEffect().addHoverTarget(this.recommendItem.itemView, new SingleScene(), 52, 52, 8);
            }
            MenuItemData localFlag = this.localFlagItem;
            if (localFlag.viewCreated) {
                localFlag.itemView.setContentDescription(getString(2131689694));
                if (this.localFlagItem.titleView.getPaint() != null) {
                    TextView titleView = this.localFlagItem.titleView;
                    if (titleView != null) {
                        titleView.setTextSize(5.0F);
                        WeatherUtils.applyFont(this.localFlagItem.titleView.getPaint(), FontPaths.FONT_PATH, 700, true);
                    }
                }
                getHoverEffect().addHoverTarget(this.localFlagItem.itemView, new SingleScene(), 52, 52, 8);
            }
        }
        // The processor ends in FirstItemDependent mode with toggling on; the first assignments
        // are overwritten. Callback 9 receives the slide selections.
        CityManagerCallback selectionCallback = new CityManagerCallback(this, 9);
        SlideMultiSelectionProcessor selectionConfig = new SlideMultiSelectionProcessor(selectionCallback);
        selectionConfig.toggleEnabled = false;
        selectionConfig.mode = Mode.Simple;
        this.selectionProcessor = selectionConfig;
        selectionConfig.mode = Mode.FirstItemDependent;
        selectionConfig.toggleEnabled = true;
        SlideSelectTouchListener touchListener = new SlideSelectTouchListener();
        touchListener.init();
        touchListener.config = this.selectionProcessor;
        this.touchHelper = touchListener;
        this.recyclerView.addOnItemTouchListener(touchListener);
        // The blur bar is drawn above the list; overseas turns blur off and sets accessibility
        // traversal from bar to list.
        this.blurLayout.bringToFront();
        if (overseas) {
            this.blurLayout.setBlurEnabled(false);
        }
        this.toolbar.addTitleCallBack(new ToolbarMenuListener(this, 3), true);
        if (overseas) {
            VRecyclerView vRecyclerView = this.recyclerView;
            if (vRecyclerView != null) {
                VBlurLinearLayout vBlurLinearLayout = this.blurLayout;
                if (vBlurLinearLayout != null) {
                    VViewUtils.setAccessibilityTraversalBefore(vBlurLinearLayout, vRecyclerView);
                    VViewUtils.setAccessibilityTraversalAfter(this.recyclerView, this.blurLayout);
                }
            }
        }
        // Scroll listener variant 0 without edge-to-edge, 1 with it.
        if (!this.edgeToEdgeEnabled) {
            this.recyclerView.addOnScrollListener(new CityManagerScrollListener(this, 0));
        } else {
            this.recyclerView.addOnScrollListener(new CityManagerScrollListener(this, 1));
        }
        this.cachedLayoutValue = WeatherUtils.getScreenHeight(this.hostActivity);
        this.searchView.post(new CityManagerTask(this, 3));
        int dy = this.recyclerViewDy;
        // A saved scroll distance is replayed through onScrolled so scroll listeners rebuild blur
        // and bar state.
        if (dy != -1) {
            this.recyclerView.onScrolled(0, dy);
        }
    }

    public final void showCityProgressDialog() {
        WeatherLog.debug("WeatherCityManagerActivity", "showCityProgressDialog");
        // Consumes the flag; the loading dialog shows only when the list is empty or its first
        // city lacks the local flag.
        if (this.waitingLocationAdd) {
            this.waitingLocationAdd = false;
            if (this.adapter != null) {
                List list = CityManagerAdapter.cityList;
                if (list != null && (list.size() <= 0 || !((CityData) list.get(0)).hasLocalFlag())) {
                    this.progressDialog = PreferenceUtils.showLoadingDialog(this.hostActivity, getString(2131689579), true);
                }
            }
        }
    }

    @Override
    public final void setBottomBlur(float alpha) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 2000 is the plain add flow. A null intent throws on the first read and is
        // caught, leaving the empty defaults.
        if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK) {
                this.addedCityResult = true;
                String city = "";
                String cityId = "";
                String timezone = "";
                String countryCode = "";
                String province = "";
                boolean addLocationCity = false;
                boolean addExistCity = false;
                try {
                    city = intent.getStringExtra("city");
                    cityId = intent.getStringExtra("cityId");
                    timezone = intent.getStringExtra("timezone");
                    countryCode = intent.getStringExtra("countrycode");
                    province = intent.getStringExtra("province");
                    addLocationCity = intent.getBooleanExtra("addLocationCity", false);
                    this.manualStartLoc = intent.getBooleanExtra("manualStartLocation", false);
                    addExistCity = intent.getBooleanExtra("addExistCity", false);
                } catch (Exception e) {
                    WeatherLog.errorWithException("WeatherCityManagerActivity", "addLocationCity get error!", e);
                }
                boolean overseas = WeatherUtils.overseas;
                if (!overseas) {
                    // Domestic rebuilds the toolbar so the add item matches the new list;
                    // initToolbar does not duplicate items.
                    initToolbar();
                }
                StringBuilder builder = new StringBuilder("addLocationCity = ");
                builder.append(addLocationCity);
                builder.append(", addExistCity = ");
                builder.append(addExistCity);
                builder.append(", city = ");
                androidx.fragment.app.LogStringUtils.v(builder, city, ", cityId = ", cityId, ", timezone = ");
                androidx.fragment.app.LogStringUtils.v(builder, timezone, ", countrycode = ", countryCode, ", province = ");
                com.vivo.adsdk.ads.splash.LogLineUtils.t(builder, province, "WeatherCityManagerActivity");
                // A location city turns location on in the table. Without a network message 30002
                // is sent; with one, waitingLocationAdd arms the dialog. Task 8 runs 400 ms later.
                if (addLocationCity) {
                    if (overseas) {
                        sendStartLocationBroadcast();
                    }
                    refreshCityDatabase(true);
                    NetUtils.ConnectionType connectionType = NetUtils.getConnectionType(this.hostActivity);
                    if (NetUtils.ConnectionType.NULL == connectionType) {
                        Handler handler = this.mainHandler;
                        if (handler != null) {
                            handler.removeMessages(30002);
                            this.mainHandler.sendEmptyMessage(30002);
                        }
                    } else {
                        this.waitingLocationAdd = true;
                    }
                    this.recyclerView.postDelayed(new CityManagerTask(this, 8), 400L);
                } else {
                    CityManagerAdapter cityManagerAdapter = this.adapter;
                    // Other cities reload rows, and when name and id are present the city is added
                    // on the executor.
                    new androidx.core.app.RowsLoadTask(cityManagerAdapter, 2).execute(new Void[0]);
                    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(cityId)) {
                        WeatherApplication.instance.getExecutor().execute(new CityAddTask(this, city, cityId, timezone, countryCode, province));
                    }
                }
            }
        } else if (requestCode == 666) {
            // Result code 6 only reloads data. On success a non-location add sets selectedPos to
            // the current list size; the reload is async, so this is the size before it completes.
            // The screen then exits through setResultIntent.
            if (resultCode == 6) {
                notifyDataChanged();
            } else if (resultCode == Activity.RESULT_OK) {
                boolean addLocationCity = false;
                try {
                    addLocationCity = intent.getBooleanExtra("addLocationCity", false);
                    this.addedCount = intent.getIntExtra("count", 0);
                } catch (Exception e) {
                    WeatherLog.errorWithException("WeatherCityManagerActivity", "addLocationCity get error!", e);
                }
                CityManagerAdapter cityManagerAdapter;
                if (!addLocationCity && (cityManagerAdapter = this.adapter) != null) {
                    new androidx.core.app.RowsLoadTask(cityManagerAdapter, 2).execute(new Void[0]);
                    this.selectedPos = CityManagerAdapter.cityList.size();
                } else {
                    this.selectedPos = 0;
                }
                setResultIntent(intent);
            }
        } else if (requestCode == 2001 || requestCode == 2002) {
            // Requests 2001 and 2002 reorder the table by whether the network location provider is
            // now enabled.
            if (((LocationManager) getSystemService("location")).isProviderEnabled("network")) {
                refreshCityDatabase(true);
            } else {
                refreshCityDatabase(false);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        WeatherLog.verbose("WeatherCityManagerActivity", "onBackPressed()");
        // Back goes through the common exit, which ends edit mode first when active.
        setResultIntent(null);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        WeatherLog.debug("WeatherCityManagerActivity", "onConfigurationChanged");
        int orientation = configuration.orientation;
        View recyclerView = this.recyclerView;
        if (recyclerView != null && this.blurLayout != null) {
            // Task 4 runs 50 ms later with the new configuration, only when list and blur layout
            // exist.
            recyclerView.postDelayed(new TaskRunnable(this, 4, configuration), 50L);
        }
        boolean multiWindow = WeatherUtils.isInMultiWindow(this);
        if (this.recyclerView != null) {
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(2131165447);
            int dimensionPixelOffset2 = getResources().getDimensionPixelOffset(2131165445);
            if (WeatherUtils.isPad(this.hostActivity) && WeatherUtils.isLandscape(this)) {
                dimensionPixelOffset = getResources().getDimensionPixelOffset(2131165663);
                dimensionPixelOffset2 = getResources().getDimensionPixelOffset(2131165663);
            } else {
                String deviceType = DeviceUtils.getDeviceType();
            }
            CityManagerAdapter cityManagerAdapter = this.adapter;
            // The bottom padding keeps slideOffset in check mode; the posted task applies it after
            // the layout pass.
            int bottomPadding = cityManagerAdapter != null && cityManagerAdapter.checkMode ? this.slideOffset : 0;
            this.recyclerView.post(new DeferredPaddingOrAbeTask(this, dimensionPixelOffset, dimensionPixelOffset2, bottomPadding));
            updateLayoutManager();
        }
        if (this.adapter != null) {
            String deviceType = DeviceUtils.getDeviceType();
        }
        String deviceType = DeviceUtils.getDeviceType();
        // Split screen recomputes font and width flags; otherwise both are cleared.
        if (multiWindow) {
            ActivityWindowUtils.getWindowMode(this);
            setTextFontSizeForSplitScreen(ActivityWindowUtils.getWindowState(this));
        } else {
            TextSizeUtils.reset();
            CityManagerAdapter cityManagerAdapter = this.adapter;
            cityManagerAdapter.needReduceFontSize = false;
            cityManagerAdapter.needAdjustWidth = false;
            cityManagerAdapter.notifyDataSetChanged();
        }
        String productModel = WeatherUtils.getProductModel();
        // Models whose name contains the checked string get status bar insets again and, outside
        // freeform, no decor padding.
        if (productModel != null && productModel.contains("PD2256")) {
            WeatherUtils.applyStatusBarInsets(this, this.toolbar);
            if (!WeatherUtils.isInFreeformWindow(this)) {
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
            }
        }
        updateLayoutManager();
        boolean gridMode = this.recyclerView.getLayoutManager() instanceof GridLayoutManager;
        if (gridMode) {
            // In grid mode a second decoration is removed before spacing is added. Example: a
            // linear list's 48 spacing at index 1 is replaced by grid spacing.
            if (this.recyclerView.getItemDecorationCount() == 2) {
                this.recyclerView.removeItemDecorationAt(1);
            }
            if (this.recyclerView.getItemDecorationCount() == 0 || this.recyclerView.getItemDecorationCount() == 1) {
                int dimensionPixelSize = getResources().getDimensionPixelSize(2131165644);
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(dimensionPixelSize, 0, 0, 24, 0));
            }
        }
        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            // Foldables reapply a saved scrollOffset. Overseas with a tip view posts task 5 and
            // returns; otherwise linear lists add 6. Example: 140 becomes 146.
            int offset = this.scrollOffset;
            if (offset != -1) {
                if (WeatherUtils.overseas) {
                    View tipView = this.recommendTipView;
                    if (tipView != null) {
                        tipView.post(new com.bumptech.glide.manager.FlagTaskDispatcher(5, this, gridMode));
                        return;
                    }
                }
                CityManagerAdapter cityManagerAdapter = this.adapter;
                if (cityManagerAdapter != null) {
                    if (!gridMode) {
                        offset += 6;
                    }
                    this.savedOffset = offset;
                    cityManagerAdapter.setTopOffset(offset);
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean overseas = WeatherUtils.overseas;
        if (overseas) {
            // The overseas theme is applied before super.onCreate and setContentView.
            WeatherUtils.applyActivityTheme(this);
        }
        super.onCreate(bundle);
        // Data callback 8 is cleared in onDestroy.
        TypedAttributes.getInstance().dataCallback = new CityManagerCallback(this, 8);
        if (bundle != null && bundle.containsKey("recyclerViewDy")) {
            this.recyclerViewDy = bundle.getInt("recyclerViewDy");
        }
        // The adapter is built field by field here, before setContentView and initViews attach it.
        CityManagerAdapter cityAdapter = new CityManagerAdapter();
        cityAdapter.editModeRequested = false;
        cityAdapter.checkMode = false;
        cityAdapter.dragging = false;
        cityAdapter.translateYByPosition = new HashMap<>();
        cityAdapter.dragFrom = 0;
        cityAdapter.listAtTop = false;
        cityAdapter.lastCityCode = "";
        cityAdapter.lastCityName = "";
        cityAdapter.needRefresh = false;
        cityAdapter.reloading = false;
        cityAdapter.needReduceFontSize = false;
        cityAdapter.needAdjustWidth = false;
        cityAdapter.backupList = new ArrayList<>();
        cityAdapter.currentCityName = "";
        cityAdapter.topOffset = 170;
        cityAdapter.gridMode = false;
        cityAdapter.lastUpdateTime = 0L;
        cityAdapter.handler = new androidx.core.view.LooperMessageHandler(cityAdapter, Looper.getMainLooper(), 11);
        cityAdapter.context = this;
        cityAdapter.checkedCityName = "";
        cityAdapter.unCheckedCityName = "";
        WaterDragCallback touchCallback = new WaterDragCallback(cityAdapter);
        ItemTouchHelper itemTouchHelper = cityAdapter.dragHelper = new ItemTouchHelper(touchCallback);
        TypedAttributes model = TypedAttributes.getInstance();
        // The model's list object becomes the static list, so this screen and its adapter share
        // one list; originalList is a copy taken after setupData.
        if ((List) model.cityList == null) {
            model.cityList = new ArrayList<>();
        }
        if ((CityManagerAdapter.cityList = (List) model.cityList) == null) {
            CityManagerAdapter.cityList = new ArrayList<>();
        }
        cityAdapter.setupData();
        cityAdapter.originalList = new ArrayList<>(CityManagerAdapter.cityList);
        if (DeviceUtils.isFoldableModel()) {
            // Foldable models use top offset 146, 118 on the outer screen; others keep 170.
            cityAdapter.topOffset = 146;
            if (WeatherUtils.isOuterScreen(this)) {
                cityAdapter.topOffset = 118;
            }
        }
        this.adapter = cityAdapter;
        cityAdapter.clickCallback = new CityManagerCallback(this);
        cityAdapter.longClickCallback = new CityManagerCallback(this, 10);
        if (overseas) {
            WeatherUtils.getInstance();
            cityAdapter.cardStyle = WeatherUtils.getCardStyle();
        }
        setContentView(2131492932);
        this.hostActivity = this;
        Intent intent = this.launchIntent = getIntent();
        try {
            this.isFromNotify = intent.getBooleanExtra("is_from_notify", false);
            this.otherAppSkip = this.launchIntent.getBooleanExtra("other_app_skip", false);
            this.selectedPos = this.launchIntent.getIntExtra("pos", 0);
            this.launcherFrom = this.launchIntent.getIntExtra("launcher_from", -1);
            if (overseas) {
                this.manualStartLoc = this.launchIntent.getBooleanExtra("manualStartLocation", false);
            } else {
                this.fromSelectWeather = this.launchIntent.getBooleanExtra("from_SelectWeatherActivity", false);
                this.jumpFrom = this.launchIntent.getIntExtra("jump_from", 3);
                CityManagerAdapter cityManagerAdapter = this.adapter;
                int position = this.selectedPos;
                // An out-of-range selectedPos leaves the current city empty; a negative one throws
                // and is logged by the catch.
                if (position <= CityManagerAdapter.cityList.size() - 1) {
                    cityManagerAdapter.currentCityName = ((CityData) CityManagerAdapter.cityList.get(position)).cityId;
                }
                this.currentCityName = cityManagerAdapter.currentCityName;
                this.enterBackground = this.launchIntent.getIntExtra("background", -1);
                this.enterPeriod = this.launchIntent.getIntExtra("period", -1);
            }
        } catch (Exception e) {
            StringHelper.logException(e, new StringBuilder("initData getExtra Exception: "), "WeatherCityManagerActivity");
        }
        // Notification launches always take the other-app exit path.
        if (this.isFromNotify) {
            this.otherAppSkip = true;
        }
        boolean overseasMode = WeatherUtils.overseas;
        if (overseasMode) {
            WeatherUtils.getInstance();
            this.cityCursor = WeatherUtils.queryRecommendCities();
            WeatherUtils.getInstance();
            if ((this.recommendState = WeatherUtils.getRecommendState()) == 1) {
                this.mainHandler.removeMessages(30003);
                this.mainHandler.sendEmptyMessage(30003);
            }
            // An overseas location add shows the dialog when manual; otherwise it reloads and
            // clears the wait. Launcher values 3 and 0 start location; others are only logged.
            if (this.waitingLocationAdd = this.launchIntent.getBooleanExtra("addLocationCity", false)) {
                if (this.manualStartLoc) {
                    showCityProgressDialog();
                } else {
                    CityManagerAdapter cityManagerAdapter = this.adapter;
                    new androidx.core.app.RowsLoadTask(cityManagerAdapter, 2).execute(new Void[0]);
                    this.waitingLocationAdd = false;
                }
                int from = this.launcherFrom;
                if (from != 3 && from != 0) {
                    StringHelper.logInt(new StringBuilder("mLauncherFrom :"), this.launcherFrom, "WeatherCityManagerActivity");
                } else {
                    sendStartLocationBroadcast();
                }
            }
            if (this.launcherFrom == 11) {
                this.adapter.reloadData();
            }
        } else {
            WeatherUtils.getInstance();
            this.localVisible = WeatherUtils.isLbsEnabled();
            StringHelper.logBoolean(new StringBuilder("initData,mLocalVisible:"), this.localVisible, "WeatherCityManagerActivity");
            MultiPurposeHelper.getInstance(this.hostActivity).quaternary = new CityManagerCallback(this, 0);
        }
        if (overseasMode) {
            String spLanguageCode = PreferenceUtils.getString2("key_overseas_system_language", "");
            String languageCode = WeatherUtils.getLanguageCode(this);
            WeatherLog.debug("WeatherCityManagerActivity", "spLanguageCode: " + spLanguageCode + ", languageCode: " + languageCode);
            // Locale data is refreshed when the stored language is empty or differs, then the new
            // code is stored.
            if (TextUtils.isEmpty(spLanguageCode) || !spLanguageCode.equals(languageCode)) {
                WeatherUtils.refreshLocaleData(this, true, false);
                PreferenceUtils.putString2("key_overseas_system_language", languageCode);
            }
        }
        // Restored values are read before initViews, so a recreated screen skips the enter
        // animation and keeps its top offset.
        if (bundle != null) {
            this.enterAnimDone = bundle.getBoolean("enterAnimDone");
            String key = RESTORE_BLUR_TOP_KEY;
            if (bundle.containsKey(key)) {
                int offset = this.savedOffset = bundle.getInt(key);
                this.adapter.setTopOffset(offset);
            }
        }
        initViews();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 35) {
            WeatherUtils.applyStatusBarInsets(this, this.toolbar);
        } else {
            WeatherUtils.applyStatusBarInsets(this, this.toolbar);
        }
        if (overseasMode) {
            if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                this.taskBarObserver = new SettingsObserver(this, new Handler(), 7);
                getContentResolver().registerContentObserver(Settings.System.getUriFor("pref_task_bar_show_for_others"), false, this.taskBarObserver);
            }
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, false);
            this.vibrator = (Vibrator) getSystemService("vibrator");
            ActivityWindowUtils.setGestureBarColor(this);
        } else {
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, false);
            String deviceType = DeviceUtils.getDeviceType();
        }
        boolean enterAnim = this.canEnterAnim;
        // The temporary navigation bar is set up only with the enter animation, screenshot and
        // edge-to-edge all available.
        if (enterAnim && this.screenshotReady && this.edgeToEdgeEnabled && enterAnim) {
            boolean notFolded = !WeatherUtils.isOuterScreen(this.hostActivity);
            int windowMode = ActivityWindowUtils.getWindowMode(this);
            boolean floatingWindow = WeatherUtils.isInFreeformWindow(this);
            boolean navBarFix;
            // Unfolded foldables with a hidden bar outside multi-window need it; otherwise only
            // portrait non-freeform windows. Elsewhere: outside multi-window unless freeform, and
            // in multi-window unless window mode 2.
            if (DeviceUtils.IS_FOLDABLE_DEVICE && notFolded) {
                if (WeatherUtils.isInMultiWindow(this) || !WeatherUtils.isNavigationBarHidden(this)) {
                    if (floatingWindow) {
                        navBarFix = false;
                    } else {
                        navBarFix = !WeatherUtils.isLandscape(this);
                    }
                } else {
                    navBarFix = true;
                }
            } else if (!WeatherUtils.isInMultiWindow(this)) {
                navBarFix = !floatingWindow;
            } else if (windowMode == 2) {
                navBarFix = false;
            } else {
                navBarFix = true;
            }
            this.needNavBarFix = navBarFix;
            if (navBarFix) {
                View decorView = (ViewGroup) getWindow().getDecorView();
                int systemUiVisibility = decorView.getSystemUiVisibility();
                int newVisibility = systemUiVisibility | 0x300;
                // From API 35 a new bottom view of bar height is made; earlier the layout's view
                // is resized. The old bar color goes to mNavBarColor and the view, and the window
                // gets a resource color.
                if (sdkInt >= 35) {
                    this.navBarView = new View(this.hostActivity);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.height = SystemBarEdgeManager.getNavigationBarHeight(this.hostActivity);
                    params.gravity = Gravity.BOTTOM;
                    this.navBarView.setLayoutParams(params);
                    newVisibility = systemUiVisibility | 0x310;
                } else {
                    this.navBarView.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.navBarView.getLayoutParams();
                    layoutParams.height = SystemBarEdgeManager.getNavigationBarHeight(this.hostActivity);
                    this.navBarView.setLayoutParams(layoutParams);
                }
                decorView.setSystemUiVisibility(newVisibility);
                int navBarColor = this.mNavBarColor = getWindow().getNavigationBarColor();
                this.navBarView.setBackgroundColor(navBarColor);
                Window window = getWindow();
                WeatherCityManagerActivity colorContext = this.hostActivity;
                window.setNavigationBarColor(androidx.core.content.ContextCompat.getColor(colorContext, 2131101478));
                getWindow().setNavigationBarContrastEnforced(false);
            }
        }
        // Multi-window launches set font flags and non-edit list padding at once.
        if (WeatherUtils.isInMultiWindow(this)) {
            ActivityWindowUtils.getWindowMode(this);
            setTextFontSizeForSplitScreen(ActivityWindowUtils.getWindowState(this));
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(2131165447);
            int dimensionPixelOffset2 = getResources().getDimensionPixelOffset(2131165445);
            if (WeatherUtils.isPad(this.hostActivity) && WeatherUtils.isLandscape(this)) {
                dimensionPixelOffset = getResources().getDimensionPixelOffset(2131165663);
                dimensionPixelOffset2 = getResources().getDimensionPixelOffset(2131165663);
            }
            this.recyclerView.setPadding(dimensionPixelOffset, 0, dimensionPixelOffset2, 0);
        }
        // The receiver and filter go to AppEnvironmentUtils.I; onDestroy passes the same receiver
        // to AppEnvironmentUtils.N.
        this.receiver = new androidx.appcompat.app.AppBroadcastReceiver(this, 8);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.vivo.weather.ACTION_LOCATE_FAIL");
        filter.addAction("com.vivo.weather.ACTION_UPDATE_FAIL");
        filter.addAction("com.vivo.weather.ACTION_UPDATE_SUCCESS");
        filter.addAction("android.intent.action.LOCALE_CHANGED");
        filter.addAction("android.intent.action.FONT_CONFIG_CHANGED");
        filter.addAction("com.android.settings.font_size_changed");
        filter.addAction("android.intent.action.TIME_SET");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        filter.addAction("com.vivo.weather.provider.ACTION_CLOCK_STATUS_PROVIDER_CHANGE");
        filter.addAction("com.vivo.weather.ACTION_LOCATE_SUCCESS");
        filter.addAction("com.vivo.weather.provider.ACTION_CITYNAME_CHANGE");
        com.bumptech.glide.AppEnvironmentUtils.I(this, this.receiver, filter, true);
        WeatherApplication.instance.addStateListener(this.appListener);
        String flag = "";
        boolean noCity = false;
        boolean add = false;
        try {
            flag = this.launchIntent.getStringExtra("flag");
            noCity = this.launchIntent.getBooleanExtra("nocity", false);
            add = this.launchIntent.getBooleanExtra("add", false);
        } catch (Exception e) {
            StringHelper.logException(e, new StringBuilder("onCreate getExtra:"), "WeatherCityManagerActivity");
        }
        if (bundle != null) {
            this.restoredFromState = bundle.getBoolean(RESTORE_FLAG_KEY);
        }
        // Overseas opens the add screen at once for an empty launch, but not after a restore.
        if (WeatherUtils.overseas && noCity && !this.restoredFromState) {
            addCity(true, false);
        }
        // A "clock" launch stops here: no tracking, reload or menu offset update.
        if (TextUtils.equals(flag, "clock")) {
            return;
        }
        if (this.otherAppSkip) {
            if (add) {
                String city = "";
                String cityId = "";
                String timezone = "";
                String countryCode = "";
                String province = "";
                try {
                    city = this.launchIntent.getStringExtra("city");
                    cityId = this.launchIntent.getStringExtra("cityId");
                    timezone = this.launchIntent.getStringExtra("timezone");
                    countryCode = this.launchIntent.getStringExtra("countrycode");
                    province = this.launchIntent.getStringExtra("province");
                } catch (Exception e) {
                    StringHelper.logException(e, new StringBuilder("onCreate getExtra2 error: "), "WeatherCityManagerActivity");
                }
                // Other-app adds with name and id add the city on the executor; overseas other-app
                // launches stop here.
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(cityId)) {
                    WeatherApplication.instance.getExecutor().execute(new CityAddTask(this, city, cityId, timezone, countryCode, province));
                }
            }
            if (WeatherUtils.overseas) {
                return;
            }
        }
        WeatherUtils.trackActivity(5, this);
        this.adapter.reloadData();
        if (WeatherUtils.overseas) {
            // An edit state left by an earlier instance is dropped.
            if (editModeActive) {
                finishEditMode();
            }
            return;
        }
        // Domestic empty launches post task 4 with no delay.
        if (this.launchIntent.getBooleanExtra("nocity", false)) {
            String deviceType = DeviceUtils.getDeviceType();
            Handler handler = this.mainHandler;
            if (handler != null) {
                handler.postDelayed(new CityManagerTask(this, 4), 0);
            }
        }
        // slideOffset is set from density before the first edit.
        updateMenuOffset();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Overseas releases the taskbar observer, cursor and text size state; domestic clears
        // enter flags, popups, notice callback, dialog, refresh rate and helper handler messages.
        if (WeatherUtils.overseas) {
            if (DeviceUtils.IS_FOLDABLE_DEVICE && this.taskBarObserver != null) {
                getContentResolver().unregisterContentObserver(this.taskBarObserver);
                this.taskBarObserver = null;
            }
            Cursor cursor = this.cityCursor;
            if (cursor != null) {
                cursor.close();
                this.cityCursor = null;
            }
            TextSizeUtils.reset();
        } else {
            WeatherUtils.enterAnimFlag = false;
            WeatherUtils.enterAnimReady = false;
            LorvoVioWindow lorvoVioWindow = this.lorvoVio;
            if (lorvoVioWindow != null && lorvoVioWindow.isShowing()) {
                this.lorvoVio.dismissPopup();
                this.lorvoVio = null;
            }
            LorvoVioWindow lorvoVioWindow2 = this.multiSelectLorvoVio;
            if (lorvoVioWindow2 != null && lorvoVioWindow2.isShowing()) {
                this.multiSelectLorvoVio.dismissPopup();
                this.multiSelectLorvoVio = null;
            }
            if (!this.noticeListenerReleased) {
                WeatherLog.debug("WeatherCityManagerActivity", "onNoticeChangeListenerDestroy: ");
                MultiPurposeHelper.getInstance(this).quaternary = null;
                this.noticeListenerReleased = true;
            }
            dismissProgressDialog();
            WeatherApplication.instance.pendingListener = null;
            if (this.refreshRateToken > 0L) {
                releaseRefreshRate();
            }
            Handler helperHandler = (androidx.appcompat.app.WeakOwnerHandler) MultiPurposeHelper.getInstance(this).tertiary;
            if (helperHandler != null) {
                helperHandler.removeCallbacksAndMessages(null);
            }
        }
        // When not finishing, open dialogs are dismissed.
        if (!isFinishing()) {
            PreferenceUtils.dismissDialogs();
            Dialog permissionDialog = PermissionUtils.permissionDialog;
            WeatherLog.error("PermissionUtils", "releaseDialog");
        }
        if (WeatherUtils.sCurrentActivity != null) {
            WeatherUtils.sCurrentActivity = null;
        }
        com.bumptech.glide.AppEnvironmentUtils.N(this, this.receiver);
        WeatherApplication.instance.removeStateListener(this.appListener);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            this.recyclerView.setOnDragListener(null);
        }
        // The handler is emptied and nulled, so later posts are skipped by their null checks.
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.mainHandler = null;
        }
        if (this.searchClickListener != null) {
            this.searchClickListener = null;
        }
        WeatherUtils.clearInputMethodReferences(this);
        WeatherUtils.unbindActivityViews(this);
        releaseSoundPlayer();
        TypedAttributes.getInstance().dataCallback = null;
        // The list is static, so pending flags are cleared to keep a stale selection out of the
        // next screen.
        List cities = CityManagerAdapter.cityList;
        if (cities != null && cities.size() > 0) {
            for (Object city : cities) {
                ((CityData) city).pending = false;
            }
        }
        Animator animator = this.enterAnimatorSet;
        if (animator != null) {
            animator.removeAllListeners();
        }
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only overseas rebuilds the layout manager.
        if (WeatherUtils.overseas) {
            updateLayoutManager();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
        // A finishing domestic screen clears the notice callback here, and the flag stops
        // onDestroy from repeating it.
        if (isFinishing() && !WeatherUtils.overseas) {
            WeatherLog.debug("WeatherCityManagerActivity", "onPause: isfinish");
            if (!this.noticeListenerReleased) {
                WeatherLog.debug("WeatherCityManagerActivity", "onNoticeChangeListenerDestroy: ");
                MultiPurposeHelper.getInstance(this).quaternary = null;
                this.noticeListenerReleased = true;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        WeatherLog.verbose("WeatherCityManagerActivity", "onResume");
        DeleteToneUtils deleteToneUtils = this.deleteToneUtils;
        // A new tone player is built when there is none (releaseSoundPlayer drops it). It uses the
        // system stream (legacy type 1) and one stream.
        if (deleteToneUtils == null) {
            releaseSoundPlayer();
            DeleteToneUtils newToneUtils = new DeleteToneUtils();
            newToneUtils.context = this;
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setLegacyStreamType(1).build();
            DeleteToneUtils.soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build();
            DeleteToneUtils.soundPool.setOnLoadCompleteListener(newToneUtils);
            this.deleteToneUtils = newToneUtils;
            newToneUtils.loadPathSound();
        }
        boolean overseas = WeatherUtils.overseas;
        if (overseas) {
            // Overseas posts toolbar and search tasks, refreshes cursor, state and tip, updates
            // empty state, and returns.
            this.toolbar.post(new CityManagerTask(this, 15));
            this.searchView.post(new CityManagerTask(this, 0));
            View tipView = this.recommendTipView;
            if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
                this.recommendTipView.post(new CityManagerTask(this, 1));
            }
            WeatherUtils.getInstance();
            Cursor oldCursor = this.cityCursor;
            if (oldCursor != null) {
                oldCursor.close();
            }
            this.cityCursor = WeatherUtils.queryRecommendCities();
            WeatherLog.debug("WeatherCityManagerActivity", "mOldLbsState = " + this.mOldLbsState);
            WeatherUtils.getInstance();
            this.mOldLbsState = WeatherUtils.isLbsEnabled();
            WeatherUtils.getInstance();
            if ((this.recommendState = WeatherUtils.getRecommendState()) == 1) {
                this.mainHandler.removeMessages(30003);
                this.mainHandler.sendEmptyMessage(30003);
            }
            loadRecommendTipsText();
            if (this.adapter != null) {
                if (CityManagerAdapter.cityList.size() == 0) {
                    VBlankView vBlankView = this.blankView;
                    // The empty animation plays once and never on the first resume; the add item
                    // hides when empty.
                    if (vBlankView != null && !this.isEmptyBlankShown && !this.firstResume) {
                        vBlankView.showWithAnimation();
                        this.isEmptyBlankShown = true;
                    }
                    this.toolbar.setMenuItemVisibility(this.addItemId, false);
                } else {
                    VBlankView vBlankView = this.blankView;
                    if (vBlankView != null) {
                        vBlankView.hideWithAnimation();
                    }
                    if (!this.adapter.checkMode) {
                        this.toolbar.setMenuItemVisibility(this.addItemId, true);
                    }
                }
            }
            this.firstResume = false;
            return;
        }
        this.resumed = true;
        // A tip still showing from a scheduled post is dismissed on resume.
        if (this.mTipsScheduled) {
            LorvoVioWindow lorvoVioWindow = this.lorvoVio;
            if (lorvoVioWindow != null && lorvoVioWindow.isShowing()) {
                this.lorvoVio.dismissPopup();
            }
        }
        DcReporter.getInstance();
        int from = this.jumpFrom;
        HashMap map = new HashMap<>();
        map.put("from", "" + from);
        // The trace event carries jumpFrom, reset to 3 after sending.
        VcdcTracker.getInstance().sendTraceEvent("014|2|2|7", map);
        this.jumpFrom = 3;
        if (PermissionUtils.isPolicyNotAgreed(this)) {
            WeatherLog.debug("WeatherCityManagerActivity", "onResume: mPolicyAAgreement activity is show");
            PermissionUtils.showPolicyAgreementPage(this);
        }
        WeatherUtils.getInstance();
        if (WeatherUtils.isLbsEnabled()) {
            LocationManager locationManager = (LocationManager) this.hostActivity.getSystemService("location");
            // With location enabled (always below API 31), a start-location broadcast is sent;
            // domestic adds permission extras when allowed but not granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || locationManager.isLocationEnabled()) {
                Intent intent = new Intent("com.vivo.weather.startlocation").setComponent(WeatherUtils.weatherReceiver);
                if (this.manualStartLoc) {
                    this.manualStartLoc = false;
                    intent.putExtra("manual", true);
                    WeatherLog.debug("WeatherCityManagerActivity", "add local city manual start location");
                }
                intent.putExtra("app", true);
                if (!overseas && !PermissionUtils.isPolicyNotAgreed(this.hostActivity) && !WeatherUtils.hasLocationPermission(this.hostActivity)) {
                    intent.putExtra("checkLocationPermission", true);
                    intent.putExtra("weatherPid", WeatherApplication.processId);
                }
                sendBroadcast(intent);
            }
        }
        WeatherCityManagerActivity weatherCityManagerActivity = this.hostActivity;
        if (weatherCityManagerActivity != null) {
            // The notice callback is registered on each resume.
            MultiPurposeHelper.getInstance(weatherCityManagerActivity).quaternary = new CityManagerCallback(this, 1);
        }
        // Right after an add, empty-state handling is skipped once.
        if (this.adapter != null && CityManagerAdapter.cityList.size() == 0 && !this.addedCityResult) {
            VBlankView vBlankView = this.blankView;
            if (vBlankView != null && !this.isEmptyBlankShown && !this.firstResume) {
                vBlankView.showWithAnimation();
                this.isEmptyBlankShown = true;
            }
            this.toolbar.setMenuItemVisibility(this.legacyAddItemId, false);
        } else if (this.adapter != null && CityManagerAdapter.cityList.size() > 0) {
            VBlankView vBlankView2 = this.blankView;
            if (vBlankView2 != null) {
                vBlankView2.hideWithAnimation();
            }
            if (!this.adapter.checkMode) {
                this.toolbar.setMenuItemVisibility(this.legacyAddItemId, true);
            }
        }
        this.addedCityResult = false;
        this.firstResume = false;
        int orientation = getResources().getConfiguration().orientation;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The restore flag is always set; the offset is saved only when known, enterAnimDone only
        // domestic.
        bundle.putBoolean(RESTORE_FLAG_KEY, true);
        VRecyclerView vRecyclerView = this.recyclerView;
        if (vRecyclerView != null) {
            this.recyclerViewDy = vRecyclerView.getScrolledDy();
        }
        bundle.putInt("recyclerViewDy", this.recyclerViewDy);
        if (this.adapter != null && this.savedOffset != -1) {
            bundle.putInt(RESTORE_BLUR_TOP_KEY, this.savedOffset);
        }
        if (WeatherUtils.overseas) {
            return;
        }
        bundle.putBoolean("enterAnimDone", this.enterAnimDone);
    }

    @Override
    public final void onStop() {
        super.onStop();
        Handler handler = this.mainHandler;
        // Domestic stops pending tips so they do not appear after the screen leaves view.
        if (handler != null && !WeatherUtils.overseas) {
            handler.removeCallbacks(this.tipsRunnable);
            this.mainHandler.removeCallbacks(this.multiSelectTipsRunnable);
        }
    }

    @Override
    public final HoverEventHelper setHoverEventHelper() {
        return new MultiShadowHelper(this);
    }

    public final void scrollTopBack() {
        if (this.recyclerView != null) {
            WeatherLog.debug("WeatherCityManagerActivity", "scrollTopBack y " + this.recyclerView.getScrolledDy());
            // Scrolls the list back to its top.
            this.recyclerView.scrollBackToTop();
        }
    }
}
