/*
 * Shows a header that inflates card_title_header_layout_bs into itself and finds the title, search
 * view and background image. It then wraps four drawables in a HoldingDrawable displayed by that
 * image. Pull positions passed to onPositionChanged go straight to the HoldingDrawable, which
 * moves its layered bitmaps. onLayout caches the image's bottom and height for getImageViewBottom.
 * Sizes are written in dp and converted once to pixels during construction, and clicking the
 * background asks a linked HoldingLayout to spring back.
 */
package com.vivo.weather.independent.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.weather.R;
import com.vivo.weather.independent.preference.BbkSearchTitleView;
import com.vivo.weather.utils.WeatherLog;
import java.util.HashMap;
import java.util.Map;

public class BSHeaderLayout extends BaseHeaderLayout implements View.OnClickListener {
    private static final String TAG = "BSHeaderLayout";

    private Context mContext;
    private LinearLayout mHeader;
    // header background image view
    private ImageView mImageView;
    // image view absolute Bottom Y value
    private int mImageViewBottom;
    // image view absolute height
    private int mImageViewHeight;

    private BbkTitleView mBbkTitleView;
    private Button mLeftButton;
    private BbkSearchTitleView mSearchView;

    private Map<String, Object> mSubViewMap;
    private int mSubViewsIndex;
    // Holding Layout state
    private State mState = State.NONE;
    private float mLastTitleTopMargin;
    // BbkTitleView's margin top after zoom effect
    private int mMaxTitleMarginTop = 12;
    private int mMinTitleMarginTop = 0;
    private int mBbkTitleViewHeight;
    /**
     * Along with the other dp sizes here, this holds a dp value until initCommonParams overwrites
     * it with pixels.
     */
    private int mMaxTitleHeight = 60;
    private int mMinTitleTextSize = 16;
    private int mMaxTitleTextSize = 24;
    private boolean isSetTitleSize = true;
    private int mListViewMinScrollDistance = 200;
    private HoldingLayout mHoldingLayout;

    private boolean isStartZoonEffect;
    private int mMarginTop;
    private boolean isFirstRemoveSubViews = true;


    public BSHeaderLayout(Context context) {
        this(context, null);
    }

    public BSHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BSHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // inflateLayout can use mDrawables and mDrawablesId, though they are declared further
        // down, because field initializers run after super() returns and before this body.
        inflateLayout(R.layout.card_title_header_layout_bs);
        initCommonParams();
    }

    private void initCommonParams() {
        // Converts in place, so this must run exactly once: 12dp at density 3 becomes 36px, and a
        // second call would scale 36 again.
        mMaxTitleMarginTop = dp2px(mMaxTitleMarginTop);
        mMinTitleMarginTop = dp2px(mMinTitleMarginTop);
        mMaxTitleHeight = dp2px(mMaxTitleHeight);
        mMinTitleTextSize = dp2px(mMinTitleTextSize);
        mMaxTitleTextSize = dp2px(mMaxTitleTextSize);
        mListViewMinScrollDistance = dp2px(mListViewMinScrollDistance);
    }

    /**
     * 将dp值转换成像素
     *
     * @param dp dp值
     * @return 像素
     */
    private int dp2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Rounds to the nearest pixel using the system display density, not the view's context:
        // 24dp at density 2.75 gives 66 + 0.5 = 66.5, truncated to 66.
        return (int) (dp * density + .5f);
    }

    /**
     * 将当前位置传递给背景drawable，计算各个子图平移高度
     *
     * @param currentPosition         当前位置
     * @param bottomYwithoutSpring    无回弹时的最大位置
     * @param translateYbigerZero     是否处于回弹阶段
     */
    public void onPositionChanged(int currentPosition, int bottomYwithoutSpring, boolean translateYbigerZero) {
        // mHoldingDrawable is created in inflateLayout during construction, so it is ready before
        // any position update.
        mHoldingDrawable.onTranslateYChanged(currentPosition, bottomYwithoutSpring, translateYbigerZero);
    }

    @Override
    public void setHoldingLayout(HoldingLayout holdingLayout) {

    }

    @Override
    public void adjuseSubViewsInNoarmalState(int y, float ratio, int maxTitleHeight) {
    }


    @Override
    public void addSubViews(View view) {
    }

    /**
     * findViewByID and set onClick lisener inner
     *
     */
    @Override
    public void inflateLayout(int layoutId) {
        View connectSucessHeaderLayout = LayoutInflater.from(mContext).inflate(layoutId, this);
        mHeader = (LinearLayout) connectSucessHeaderLayout.findViewById(R.id.MainLayout);
        mBbkTitleView = (BbkTitleView) connectSucessHeaderLayout.findViewById(R.id.title);
        mSearchView = (BbkSearchTitleView) connectSucessHeaderLayout.findViewById(R.id.search_view);
        mImageView = (ImageView) connectSucessHeaderLayout.findViewById(R.id.bg);
        mImageView.setOnClickListener(this);
        // Fills all four slots from mDrawablesId; the two arrays must keep the same length, and
        // HoldingDrawable holds four bitmaps.
        for (int i = 0; i < mDrawables.length; i++) {
            mDrawables[i] = getResources().getDrawable(mDrawablesId[i], null);
        }
        mHoldingDrawable = new HoldingDrawable(mDrawables);
        mImageView.setImageDrawable(mHoldingDrawable);

        // These two keys name the title and search view that getSubViews hands out for animation.
        mSubViewMap = new HashMap<>();
        mSubViewMap.put("BbkTitleView", mBbkTitleView);
        mSubViewMap.put("SearchView", mSearchView);
    }

    @Override
    public void setZoomEffect(boolean isStartZoonEffect) {
        this.isStartZoonEffect = isStartZoonEffect;
        // Whatever the flag's value, the title's top margin is reset to the converted maximum, so
        // the title must sit in a parent whose params are MarginLayoutParams.
        final MarginLayoutParams lp = (MarginLayoutParams) mBbkTitleView.getLayoutParams();
        lp.topMargin = mMaxTitleMarginTop;
        mBbkTitleView.setLayoutParams(lp);
    }

    private HoldingDrawable mHoldingDrawable;
    private Drawable[] mDrawables = new Drawable[4];
    private int[] mDrawablesId = {R.drawable.classifying_bg, R.drawable.brain, R.drawable.foot, R.drawable.mouth};


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached on every layout pass; before the first layout getImageViewBottom returns 0.
        mImageViewBottom = mImageView.getBottom();
        mImageViewHeight = mImageView.getHeight();
        if (mBbkTitleView != null) {
            mBbkTitleViewHeight = mBbkTitleView.getHeight();
        }
    }

    public int getImageViewBottom() {
        WeatherLog.debug("BSHeaderLayout", "getImageViewBottom: " + mImageViewBottom);
        return mImageViewBottom;
    }

    public void setState(State state) {
        // Setting the current state again is ignored, so onStateChanged only sees real
        // transitions.
        if (mState != state) {
            mState = state;
            onStateChanged(state);
        }
    }

    private void onStateChanged(State state) {
        switch (state) {
            case NONE:
                break;
            case NORMAL:
                break;
            case HOLD:
                break;
        }
    }

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public Map<String, Object> getSubViews() {
        return mSubViewMap;
    }

    private void removeBbkTileViewAndSearchView() {
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the background image trigger a spring back, and only when a HoldingLayout
        // has been stored.
        if (mHoldingLayout != null && mImageView.equals(v)) {
            mHoldingLayout.springBack();
        }
    }
}
