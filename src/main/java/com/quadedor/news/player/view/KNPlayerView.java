/*
 * Wraps a UnitedPlayerView inflated from a layout and forwards playback calls to it. When no inner
 * player exists yet, these calls do nothing or return false or 0. It also keeps a resize mode and
 * a video width/height ratio, and changing either requests a new layout. onMeasure then reshapes
 * this view's box to that ratio according to the mode. setVideoDimension sets the mode, first
 * resetting the inner player's layout to fill this view.
 */
package com.quadedor.news.player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quadedor.news.bundle.R;
import com.quadedor.news.player.KNPlayerConstants;
import com.quadedor.news.player.model.KNPlayerBean;

import androidx.annotation.Keep;

import playback.PlayControlListener;

@Keep
public class KNPlayerView extends FrameLayout {
    public static final String KN_NEWS_PLAYER_MODULE = "com.quadedor.news.double.column";
    public static final int VIEW_MODE_FIT = 0;            // 适应画面 保持比例
    public static final int VIEW_MODE_FIX_WIDTH = 1;      // 固定宽度 高度会超出，并居中。
    public static final int VIEW_MODE_FIT_HEIGHT = 2;
    public static final int VIEW_MODE_FILL = 3;           // 填充满 可能会变形
    /**
     * Measured ratios within 1% of the video ratio are left unchanged.
     */
    public static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01F;

    public enum VideoSizeType {
        FIT_XY,
        // 固定视频宽度
        FIX_WIDTH,
        FIT_HEIGHT,
        FIT_DEFAULT,
    }

    private UnitedPlayerView mUnitedPlayerView;
    private int resizeMode = VIEW_MODE_FIT;
    private KNPlayerBean mPlayerBean;
    private float videoRatio;

    public KNPlayerView(Context context) {
        this(context, null);
    }

    public KNPlayerView(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoDimension(VideoSizeType sizeType) {
        if (mUnitedPlayerView == null) {
            return;
        }

        // 先重置布局参数
        setVideoDimension(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        // FIT_XY maps to VIEW_MODE_FIT. FIT_DEFAULT maps to VIEW_MODE_FILL, the only mode that
        // onMeasure leaves untouched.
        switch (sizeType) {
            case FIT_XY:
                setCustomViewMode(VIEW_MODE_FIT);
                break;
            case FIX_WIDTH:
                setCustomViewMode(VIEW_MODE_FIX_WIDTH);
                break;
            case FIT_HEIGHT:
                setCustomViewMode(VIEW_MODE_FIT_HEIGHT);
                break;
            case FIT_DEFAULT:
            default:
                setCustomViewMode(VIEW_MODE_FILL);
                break;
        }
    }

    /**
     * Sets mode FIT, then writes the size and centre gravity into this view's own LayoutParams,
     * which must be FrameLayout.LayoutParams. That same instance goes to the inner player, so both
     * share these values.
     */
    public void setVideoDimension(int width, int height) {
        if (mUnitedPlayerView == null) {
            return;
        }

        setCustomViewMode(VIEW_MODE_FIT);
        final LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        mUnitedPlayerView.setLayoutParams(lp);
    }

    public boolean isPlaying() {
        if (mUnitedPlayerView != null) {
            return mUnitedPlayerView.isPlaying();
        }
        return false;
    }

    public int getCurrentPosition() {
        if (mUnitedPlayerView != null) {
            return mUnitedPlayerView.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (mUnitedPlayerView != null) {
            return mUnitedPlayerView.getDuration();
        }
        return 0;
    }

    public UnitedPlayerView getUnitedPlayerView() {
        return mUnitedPlayerView;
    }

    public void initWithPlayerType() {
        initUnitedPlayer();
    }

    @SuppressLint("ObsoleteSdkInt")
    private void initUnitedPlayer() {
        // Removing all children first means a repeated call replaces the inner player instead of
        // adding a second one.
        removeAllViews();
        View.inflate(getContext(), R.layout.kn_player_layout_united_player, this);
        mUnitedPlayerView = findViewById(R.id.player_united_player_view);
        setFocusable(true);
    }

    public void start() {
        if (mUnitedPlayerView != null) {
            mUnitedPlayerView.startPlayback();
        }
    }

    public void setVideoAspectRate(float videoRatio) {
        // Ratios that differ by 1e-6 or less count as equal and trigger no layout pass.
        if (Math.abs(this.videoRatio - videoRatio) > 1e-6) {
            this.videoRatio = videoRatio;
            requestLayout();
        }
    }

    /**
     * Returns true whenever an inner player exists, even one already released. The parent view
     * uses this result to set its own released flag.
     */
    public boolean release() {
        if (mUnitedPlayerView != null) {
            mUnitedPlayerView.releasePlayer();
            return true;
        }
        return false;
    }

    public boolean isReleased() {
        if (mUnitedPlayerView != null) {
            return mUnitedPlayerView.released;
        }
        return false;
    }

    public void reset() {
        resizeMode = VIEW_MODE_FIT;
        // A ratio of 0 turns off the reshaping in onMeasure until a new ratio is set.
        videoRatio = 0;

        if (mUnitedPlayerView != null) {
            mUnitedPlayerView.resetPlayer();
        }
    }

    public void setCustomViewMode(int viewMode) {
        if (resizeMode != viewMode) {
            resizeMode = viewMode;
            requestLayout();
            invalidate();
        }
    }

    public void setLooping(boolean looping) {
        if (mUnitedPlayerView != null) {
            mUnitedPlayerView.setLooping(looping);
        }
    }

    public void setPlayerControllerListener(PlayControlListener playerListener) {
        if (mUnitedPlayerView != null) {
            mUnitedPlayerView.setPlayerControllerListener(playerListener);
        }
    }

    public void bindPlayModel(KNPlayerBean playerBean) {
        this.mPlayerBean = playerBean;

        if (mUnitedPlayerView != null && playerBean != null) {
            mUnitedPlayerView.prepareVideo(playerBean);
        }
    }

    public boolean isPrepared() {
        if (mUnitedPlayerView != null) {
            return mUnitedPlayerView.state
                    == KNPlayerConstants.State.PREPARED;
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 铺满屏幕
        if (resizeMode == VIEW_MODE_FILL) {
            return;
        }

        if (videoRatio <= 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewRatio = width / (float) height;

        // A 1080x1920 box (ratio 0.5625) and a video ratio of 0.56 give a deformation of about
        // -0.4%, inside the 1% limit, so the size is kept.
        float aspectDeformation = videoRatio / viewRatio - 1;
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            return;
        }

        // FIX_WIDTH keeps the width and derives the height: 1080 wide at ratio 0.5625 gives 1920.
        // Other modes grow the short side, so a 1000x1000 box with a ratio of about 1.78 becomes
        // about 1777x1000. The box covers the measured area rather than fitting inside it.
        if (resizeMode == VIEW_MODE_FIX_WIDTH) {
            height = (int) (width / videoRatio);
        } else {
            if (viewRatio < videoRatio) {
                width = (int) (height * videoRatio);
            } else {
                height = (int) (width / videoRatio);
            }
        }

        // Measuring again with EXACTLY specs makes the children take the adjusted size.
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }
}
