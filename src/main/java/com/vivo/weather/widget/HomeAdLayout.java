/*
 * Shows one ad card (icon, title, description, close and action buttons) and animates it in and
 * out. initView binds the children from mAdInfo and then calls showAdLayout. showAdLayout and
 * hideAdLayout each build a parallel set of scale, alpha and height animators, and they use
 * mIsShowAnimating and mIsHideAnimating so that a repeated call during a run does not restart it.
 * dispatchTouchEvent gives press feedback on the card, except when the press lands on its two
 * buttons. The static handleAdClick sends a tap to the store, the app, a deep link or a web page,
 * showDislikePopup fills mDislikePopup with one button per dislike reason, and buildReportUrl
 * fills, signs and encodes a report URL.
 */
package com.vivo.weather.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.core.content.ContextCompat;
import androidx.core.view.HeightAnimationListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torviria.widget.button.VButton;
import com.vivo.security.SecuritySignature;
import com.vivo.weather.PreviewActivity;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.json.HomeAdEntry;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.AdvertiseMent.AdUtils;
import app.talralin.TalraLinUtils;
import app.loadmore.MultiAnimatorListener;
import app.lorvovio.LorvoVioWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeAdLayout extends ConstraintLayout {
    private static final String TAG = "HomeAdLayout";
    /**
     * Ad data read by initView, showDislikePopup and the click listeners; when it or its app info
     * is null, initView leaves the views unfilled.
     */
    public HomeAdEntry.Data.AdInfo mAdInfo;

    /**
     * Passed to TalraLinUtils.fadeTo on press and to fadeIn on release when mAnimStyle is not 1;
     * the scale press effect does not use it.
     */
    public final float mPressScale = 0.3f;
    /**
     * Read from attribute index 0 of AnimDelegateViewGroup in the constructor, with default 2; 1
     * selects the scale press effect, and any other value selects the fade effect.
     */
    public int mAnimStyle = 2;

    public ImageView mAdImage;
    public TextView mAdTitle;
    public TextView mAdDescription;
    public ImageButton mCloseButton;
    public VButton mActionButton;

    /**
     * Created lazily on the first show or hide and then kept; the standard curve is shared by both
     * directions, the fade curve is used only by hide and the enter curve only by show.
     */
    public PathInterpolator mStandardInterpolator;
    public PathInterpolator mFadeInterpolator;
    public PathInterpolator mEnterInterpolator;

    /**
     * hideAdLayout stores the view's own layout params in whichever of these two matches their
     * type; the other field keeps its previous value.
     */
    public ConstraintLayout.LayoutParams mClParams;
    public LinearLayout.LayoutParams mLlParams;
    public final Context mContext;

    public LorvoVioWindow mDislikePopup;
    /**
     * Only used by showDislikePopup to cap the popup height.
     */
    public int mMaxHeight = 1800;

    /**
     * Recomputed on every ACTION_DOWN; it is false when the press began on the close or action
     * button, so the matching release also skips the restore effect.
     */
    public boolean mShouldAnimate = true;

    /**
     * Loaded from a dimension resource in the constructor; while it is 0 or less, both show and
     * hide skip their animations and switch the view at once.
     */
    public int mAdLayoutHeight = 0;
    /**
     * Set when a show or hide animation is scheduled; while it is set, a repeated call of the same
     * kind returns without touching the view.
     */
    public boolean mIsShowAnimating = false;
    public boolean mIsHideAnimating = false;

    /**
     * Passed as defStyleAttr by the two-argument constructor.
     */
    public static final int DEFAULT_STATE = 0;

    public HomeAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_STATE);
    }

    @SuppressLint("CustomViewStyleable")
    public HomeAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        TypedArray typedArray = null;
        try {
            // Only index 0 of the styleable is read; an exception while reading is logged, and any
            // field not yet assigned keeps its default.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimDelegateViewGroup);
            mAnimStyle = typedArray.getInt(0, 2);
            mAdLayoutHeight = context.getResources().getDimensionPixelSize(2131165954);
        } catch (Exception e) {
            WeatherLog.e(TAG, e.getMessage());
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // There is no press feedback while hosted in PreviewActivity, but the event is still
        // passed to super in every case.
        boolean isSecretView = getContext() instanceof PreviewActivity;
        if (!isSecretView) {
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mShouldAnimate = true;
                int x = (int) event.getX();
                int y = (int) event.getY();
                // A press that starts on a visible close or action button gets no card effect, so
                // only that button reacts.
                if (mCloseButton != null && mCloseButton.isShown()) {
                    Rect closeButtonHit = new Rect();
                    mCloseButton.getHitRect(closeButtonHit);
                    if (closeButtonHit.contains(x, y)) {
                        mShouldAnimate = false;
                    }
                }
                if (mActionButton != null && mActionButton.isShown()) {
                    Rect actionButtonHit = new Rect();
                    mActionButton.getHitRect(actionButtonHit);
                    if (actionButtonHit.contains(x, y)) {
                        mShouldAnimate = false;
                    }
                }
                if (mShouldAnimate) {
                    if (mAnimStyle == 1) {
                        TalraLinUtils.scaleDownView(this);
                    } else {
                        TalraLinUtils.fadeTo(this, mPressScale);
                    }
                }
            } else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
                if (mShouldAnimate) {
                    if (mAnimStyle == 1) {
                        TalraLinUtils.scaleUpView(this);
                    } else {
                        TalraLinUtils.fadeIn(this, mPressScale);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public final void dismissPopup() {
        if (mDislikePopup != null && mDislikePopup.isShowing()) {
            mDislikePopup.dismissAnimated();
            // Because the reference is dropped after dismissal, later calls do nothing until a new
            // popup is assigned.
            mDislikePopup = null;
        }
    }

    /**
     * When isNeedAnim is false the view is hidden at once; isNeedDelay only postpones the start of
     * the animated path by 100 ms.
     */
    public final void hideAdLayout(boolean isNeedAnim, boolean isNeedDelay) {
        WeatherLog.d(TAG, "hideAdLayout isNeedAnim: " + isNeedAnim + " ,isNeedDelay: " + isNeedDelay);
        dismissPopup();
        // While a hide is already running, a second call leaves it alone instead of snapping the
        // view to GONE mid-animation; otherwise a non-animated request hides the view immediately.
        if (!isNeedAnim || mIsHideAnimating) {
            if (!mIsHideAnimating) {
                setAlpha(0f);
                setVisibility(GONE);
            }
            return;
        }
        final Context context = mContext;
        // When the view is not shown or the height dimension is not positive, there is nothing
        // visible to animate, so the view is hidden directly.
        if (context == null || !isShown() || mAdLayoutHeight <= 0) {
            setAlpha(0f);
            setVisibility(GONE);
            return;
        }
        mIsHideAnimating = true;
        WeatherLog.d(TAG, "hideAdLayout");

        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, 0.9f);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.0f, 0.9f);
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.0f);

        scaleAnimationX.setDuration(350L);
        scaleAnimationY.setDuration(350L);
        alphaAnimation.setDuration(150L);

        // Drives progress from 0 to 1; the progress goes to HomeAdAnimationUpdater together with
        // the collapsed height read below and a mode of 0 for LinearLayout params or 1 for
        // ConstraintLayout params.
        ValueAnimator heightAnimationUpdater = ValueAnimator.ofFloat(0f, 1f);
        heightAnimationUpdater.setDuration(350L);
        int adLayoutNotShowHeight = context.getResources().getDimensionPixelSize(2131165410);

        ViewGroup.LayoutParams params = getLayoutParams();
        // With params of any other type no height listener is added, so only scale and alpha run.
        if (params instanceof LinearLayout.LayoutParams) {
            mLlParams = (LinearLayout.LayoutParams) params;
            heightAnimationUpdater.addUpdateListener(new HomeAdAnimationUpdater(
                HomeAdLayout.this, adLayoutNotShowHeight, 0));
        } else if (params instanceof ConstraintLayout.LayoutParams) {
            mClParams = (ConstraintLayout.LayoutParams) params;
            heightAnimationUpdater.addUpdateListener(new HomeAdAnimationUpdater(
                HomeAdLayout.this, adLayoutNotShowHeight, 1));
        }

        // All four run together: scale and height take 350 ms and alpha takes 150 ms, so the card
        // is fully transparent well before it stops shrinking.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                scaleAnimationX,
                scaleAnimationY,
                alphaAnimation,
                heightAnimationUpdater
        );
        // HideAdListener receives the same collapsed height as the height updater.
        animatorSet.addListener(new HideAdListener(HomeAdLayout.this, adLayoutNotShowHeight));

        if (mStandardInterpolator == null) {
            mStandardInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1);
        }
        if (mFadeInterpolator == null) {
            mFadeInterpolator = new PathInterpolator(0.15f, 0.22f, 0.57f, 1);
        }

        scaleAnimationX.setInterpolator(mStandardInterpolator);
        scaleAnimationY.setInterpolator(mStandardInterpolator);
        alphaAnimation.setInterpolator(mFadeInterpolator);
        heightAnimationUpdater.setInterpolator(mStandardInterpolator);

        // The delayed path hands the set to an AnimatorStarter posted on this view 100 ms later
        // with mode 0, where showAdLayout passes mode 1.
        if (isNeedDelay) {
            postDelayed(new AnimatorStarter(animatorSet, 0), 100L);
        } else {
            animatorSet.start();
        }
    }

    public final void initView(boolean isNeedAnim) {
        WeatherLog.d(TAG, "initView");
        // Must run after the layout with these ids is inflated into this view; the close button
        // listener is set even when there is no ad data.
        mAdImage = findViewById(R.id.ad_image);
        mAdTitle = findViewById(R.id.ad_title);
        mAdDescription = findViewById(R.id.ad_description);
        mCloseButton = findViewById(R.id.ad_close_button);
        // The close button opens the dislike popup anchored on it.
        mCloseButton.setOnClickListener(new TipsClickListener(this));
        mActionButton = findViewById(R.id.ad_action_button);
        // The ad's app: its name, icon and slogan (or the material's summary); the button tells
        // what a tap does (install, open, or view through the deep link), as the feed's ads do.
        HomeAdEntry.Data.AdInfo.AppInfo appInfo = mAdInfo != null ? mAdInfo.getAppInfo() : null;
        if (appInfo != null) {
            HomeAdEntry.Data.AdInfo.Materials materials = mAdInfo.getMaterials();
            mAdTitle.setText(appInfo.getName());
            // For example, an empty slogan with materials present shows the summary, while an
            // empty slogan with null materials shows the empty slogan.
            mAdDescription.setText(!TextUtils.isEmpty(appInfo.getPromoteSlogan()) || materials == null
                    ? appInfo.getPromoteSlogan() : materials.getSummary());
            Glide.with(mContext).load(appInfo.getIconUrl()).into(mAdImage);
            // A version code of -1 is taken as not installed.
            boolean installed = WeatherUtils.getAppVersionCode(mContext, appInfo.getAppPackage()) != -1;
            HomeAdEntry.Data.AdInfo.DeepLink deepLink = mAdInfo.getDeepLink();
            mActionButton.setText(mContext.getString(!installed ? R.string.ad_action_install
                    : deepLink == null || TextUtils.isEmpty(deepLink.getUrl()) ? R.string.ad_action_open : R.string.ad_action_view));
            // The button and the whole card both handle taps for the same ad; these listeners are
            // set here only when app info exists.
            mActionButton.setOnClickListener(new AdShowClickListener(this, mAdInfo));
            setOnClickListener(new AdHideClickListener(this, mAdInfo));
        }
        // Runs whether or not ad data was bound.
        showAdLayout(isNeedAnim);
    }

    public final void showDislikePopup() {
        if (mContext == null) {
            return;
        }
        // The popup content is inflated fresh on each call, without a parent.
        MaxHeightScrollView popupView = (MaxHeightScrollView) LayoutInflater.from(mContext).inflate(2131493053, null);
        // For example, with that dimension at 120 px the cap is (1800 - 120) / 2 = 840 px.
        popupView.setMaxHeight((mMaxHeight - getResources().getDimensionPixelSize(2131165267)) / 2);
        ConstraintLayout clDialogContainer = popupView.findViewById(R.id.cl_dialog_container);
        Flow flowTitle = popupView.findViewById(R.id.flow_title);
        Flow flowOtherOptions = popupView.findViewById(R.id.flow_other_options);
        // Only in right-to-left layouts do both flows get horizontal bias 1; otherwise they keep
        // their layout values.
        if (WeatherUtils.isRtlLayout()) {
            flowTitle.setHorizontalBias(1);
            flowOtherOptions.setHorizontalBias(1);
        }

        // 初始化被flow引用的id集合
        ArrayList<Integer> flowTitleViewIds = new ArrayList<>();
        ArrayList<Integer> flowOtherViewIds = new ArrayList<>();

        // isInSplitScreenMode receives null when the context is not an Activity.
        boolean isInSplitScreen = ActivityWindowUtils.isInSplitScreenMode((Activity) (mContext instanceof Activity ? mContext : null));
        int defaultSplitDialogMargin = mContext.getResources().getDimensionPixelSize(2131165616);
        // For example, a 1080 px wide screen with a 48 px margin gives 1080 - 96 = 984 px.
        int splitDialogWidth = getResources().getDisplayMetrics().widthPixels - (defaultSplitDialogMargin * 2);
        int dialogWidth = mContext.getResources().getDimensionPixelSize(2131165614);

        // The flows and the container are narrowed only in split screen and only when the normal
        // dialog width would not fit; the container gets one margin on top of the flow width.
        if (isInSplitScreen && dialogWidth > splitDialogWidth) {
            flowTitle.getLayoutParams().width = splitDialogWidth;
            flowOtherOptions.getLayoutParams().width = splitDialogWidth;
            clDialogContainer.getLayoutParams().width = defaultSplitDialogMargin + splitDialogWidth;
        }

        if (mAdInfo != null) {
            List<HomeAdEntry.Data.AdInfo.Dislikes> dislikes = mAdInfo.getDislikes();
            if ((dislikes != null) && (!dislikes.isEmpty())) {
                int size = dislikes.size();
                // Null entries are skipped; every other reason becomes a single-line VButton with
                // a generated id, is added to the container, and its id is then routed by level.
                for (int i = 0; i < size; i++) {
                    HomeAdEntry.Data.AdInfo.Dislikes dislike = dislikes.get(i);
                    if (dislike != null) {
                        VButton buttonTemp = new VButton(mContext, null);
                        int viewId = View.generateViewId();
                        buttonTemp.setId(viewId);
                        buttonTemp.setText(dislike.getName());
                        Constraints.LayoutParams layoutParams = new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(2131165610));
                        buttonTemp.setLayoutParams(layoutParams);
                        buttonTemp.setMinWidth(getResources().getDimensionPixelSize(2131165611));
                        int expectedTextMaxWidth = getResources().getDimensionPixelSize(2131165613);
                        // Text width is capped the same way as the flows, so a label does not
                        // exceed the narrowed split width.
                        if (isInSplitScreen && expectedTextMaxWidth > splitDialogWidth) {
                            expectedTextMaxWidth = splitDialogWidth;
                        }
                        buttonTemp.setTextMaxWidth(expectedTextMaxWidth);
                        int spPadding = getResources().getDimensionPixelSize(2131165612);
                        buttonTemp.setPadding(spPadding, 0, spPadding, 0);
                        buttonTemp.setFollowColor(false);
                        buttonTemp.setDrawType(3);
                        buttonTemp.setFillColor(ContextCompat.getColor(mContext, 2131099947));
                        buttonTemp.setTextColor(ContextCompat.getColor(mContext, 2131099948));
                        buttonTemp.getButtonTextView().setMaxLines(1);
                        buttonTemp.getButtonTextView().setTextSize(13);
                        buttonTemp.setOnClickListener(new DislikeClickListener(HomeAdLayout.this, dislike));
                        clDialogContainer.addView(buttonTemp);
                        // Level 1 goes to the title flow and level 2 to the other-options flow;
                        // any other level is added to the container but is placed by neither flow.
                        if (dislike.getLevel() == 1) {
                            flowTitleViewIds.add(viewId);
                        } else if (dislike.getLevel() == 2) {
                            flowOtherViewIds.add(viewId);
                        }
                    }
                }
                // The flows place views by referenced id, so their ids are set only after all
                // buttons exist.
                if (!flowTitleViewIds.isEmpty()) {
                    int[] viewIdArray = flowTitleViewIds.stream().mapToInt(Integer::intValue).toArray();
                    flowTitle.setReferencedIds(viewIdArray);
                }
                if (!flowOtherViewIds.isEmpty()) {
                    int[] viewIdArray = flowOtherViewIds.stream().mapToInt(Integer::intValue).toArray();
                    flowOtherOptions.setReferencedIds(viewIdArray);
                } else {
                    View titleView = popupView.findViewById(R.id.view_center);
                    View middleBottomSpace = popupView.findViewById(R.id.middle_bottom_space);

                    titleView.setVisibility(INVISIBLE);
                    middleBottomSpace.setVisibility(GONE);
                    flowOtherOptions.setVisibility(GONE);
                }
            }
        }
        // The built view becomes the popup content even when no reasons were added.
        mDislikePopup.setContent(popupView);
    }

    /**
     * 根据状态显示广告层
     * @param isNeedAnim 是否需要动画
     */
    public final void showAdLayout(boolean isNeedAnim) {
        WeatherLog.i(TAG, "showAdLayout isNeedAnim: " + isNeedAnim
                    + " ,mIsShowAnimating: " + mIsShowAnimating
                    + " ,isShown: " + isShown()
                    + " ,mAdLayoutHeight: " + mAdLayoutHeight);
        // Animation is skipped when it is not requested, already running, without context, already
        // visible, or without a positive height; unless a show is running, the view is then reset
        // to full alpha and scale, wrap-content height and VISIBLE.
        if (!isNeedAnim || mIsShowAnimating || mContext == null || isShown() || mAdLayoutHeight <= 0) {
            if (!mIsShowAnimating) {
                setAlpha(1f);
                setScaleX(1);
                setScaleY(1);
                getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                setVisibility(VISIBLE);
            }
            return;
        }
        mIsShowAnimating = true;
        WeatherLog.d(TAG, "showAdLayout");


        // Mirrors the hide animation: scale from 0.9 to 1 and height take 350 ms, and alpha from 0
        // to 1 takes 150 ms, but alpha uses the enter curve instead of the fade curve.
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.9f, 1.0f);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.9f, 1.0f);
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1.0f);

        scaleAnimationX.setDuration(350L);
        scaleAnimationY.setDuration(350L);
        alphaAnimation.setDuration(150L);

        ValueAnimator heightAnimationUpdater = ValueAnimator.ofFloat(0f, 1f);
        heightAnimationUpdater.setDuration(350L);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // HeightAnimationListener gets mode 2 and the current layout params whatever their type,
        // unlike the hide path.
        heightAnimationUpdater.addUpdateListener(new HeightAnimationListener(this, 2, layoutParams));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
            scaleAnimationX,
            scaleAnimationY,
            alphaAnimation,
            heightAnimationUpdater
        );

        // 动画状态监听
        animatorSet.addListener(new MultiAnimatorListener(HomeAdLayout.this, 10));

        if (mStandardInterpolator == null) {
            mStandardInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1);
        }
        if (mEnterInterpolator == null) {
            mEnterInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1);
        }

        scaleAnimationX.setInterpolator(mStandardInterpolator);
        scaleAnimationY.setInterpolator(mStandardInterpolator);
        alphaAnimation.setInterpolator(mEnterInterpolator);
        heightAnimationUpdater.setInterpolator(mStandardInterpolator);

        // The show is always deferred by 100 ms, with mode 1 for AnimatorStarter; the flag set
        // above already blocks repeat calls during that wait.
        postDelayed(new AnimatorStarter(animatorSet, 1), 100L);
    }

    /**
     * isAdFlag only matters when the app is not installed.
     */
    public static void handleAdClick(HomeAdLayout homeAdLayout, HomeAdEntry.Data.AdInfo adInfo, boolean isAdFlag) {
        if (adInfo == null) {
            return;
        }
        HomeAdEntry.Data.AdInfo.AppInfo appInfo = adInfo.getAppInfo();
        if (appInfo == null) {
            return;
        }
        // Returns without any report when the ad, its app info, the context or the action button
        // is missing.
        if (homeAdLayout.mContext == null || homeAdLayout.mActionButton == null) {
            return;
        }

        int adStyle = adInfo.getAdStyle();
        String linkUrl = adInfo.getLinkUrl();

        HomeAdEntry.Data.AdInfo.DeepLink deepLink = adInfo.getDeepLink();
        // Null deep link URLs and packages become empty strings, so the checks below need no null
        // test.
        String deepLinkUrl = (deepLink == null || deepLink.getUrl() == null) ? "" : deepLink.getUrl();
        String appPackage = (appInfo.getAppPackage() == null) ? "" : appInfo.getAppPackage();
        boolean isAppInstalled = WeatherUtils.getAppVersionCode(homeAdLayout.mContext, appPackage) != -1;
        int webviewType = adInfo.getWebviewType();

        if (!isAppInstalled) {
            // The app info is serialized to JSON for the store calls.
            Gson gson = new Gson();
            String app = gson.toJson(appInfo);
            // When the app is not installed, isAdFlag forces the store page; otherwise style 5
            // goes to openHomeUrlByWebForAd with linkUrl and type 3, and every other style goes to
            // the store page without the flag.
            if (isAdFlag) {
                AdUtils.doGotoAppStoreDetail(homeAdLayout.mContext, app, true);
            } else if (adStyle == 5) {
                AdUtils.openHomeUrlByWebForAd(homeAdLayout.mContext, linkUrl, 3, adInfo);
            } else {
                AdUtils.doGotoAppStoreDetail(homeAdLayout.mContext, app, false);
            }
        } else {
            if (TextUtils.isEmpty(deepLinkUrl)) {
                AdUtils.openApp(homeAdLayout.mContext, appPackage);
            } else {
                Map<String, String> hashMap = AdUtils.openDeeplink(homeAdLayout.mContext, deepLinkUrl);
                // Only an explicit "false" status counts as failure; a missing status is treated
                // as success and reported with code 1.
                boolean isSdkOpenDeeplink = "false".equals(hashMap.get("deeplink_open_status"));
                if (isSdkOpenDeeplink) {
                    // On failure, the reason is reported with code 0, and the fallback web call
                    // uses the ad's own webviewType.
                    DcReporter.getInstance().reportHomeAdCallResult("0", hashMap.get("deeplink_fail_reason"), adInfo);
                    AdUtils.openHomeUrlByWebForAd(homeAdLayout.mContext, linkUrl, webviewType, adInfo);
                } else {
                    DcReporter.getInstance().reportHomeAdCallResult("1", "", adInfo);
                }
            }
        }
        // Every path past the early returns ends with a click report stamped with the current time
        // in milliseconds.
        DcReporter.getInstance().reportHomeAdClick(String.valueOf(System.currentTimeMillis()), adInfo);
    }

    /**
     * Returns url unchanged when it is null or empty.
     */
    public static String buildReportUrl(String url, JSONArray option) {
        String returnUrl = url;
        if (!TextUtils.isEmpty(url)) {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            StringBuilder dislike = new StringBuilder();
            // For example, options [{"id":"7"},{"id":"9"}] give "id1:7,id2:9"; the number after
            // "id" is the 1-based position in the array, not a value from the option.
            for (int i = 0; i < option.length(); i++) {
                JSONObject itemOption = option.optJSONObject(i);
                if (i != 0) {
                    dislike.append(",");
                }
                dislike.append("id").append(i + 1).append(":").append(itemOption.optString("id"));
            }
            // Both placeholders are replaced wherever they occur, and the signature is computed
            // over this replaced URL before "&s=" is added.
            String reportUrl = url.replace("__TS__", timeStamp).replace("__DISLIKE__", dislike.toString());
            returnUrl = reportUrl;
            StringBuilder sb = new StringBuilder();
            String sign = SecuritySignature.getValueForGetRequest(reportUrl);
            WeatherLog.i(TAG, "onClick: sign = " + sign);
            // The signature is joined with "&", so url is expected to already contain a query
            // string.
            sb.append(reportUrl).append("&").append("s=").append(sign);
            WeatherLog.i(TAG, "onClick: reportUrl = " + sb);
            // If encoding throws, the unsigned URL with its placeholders filled is returned
            // instead.
            try {
                returnUrl = WeatherApplication.instance.getSecurityCipher().encodeUrl(sb.toString());
            } catch (Exception e){
                WeatherLog.e(TAG, e.getMessage());
            }
        }
        return returnUrl;
    }
}
