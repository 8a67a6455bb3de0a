/*
 * Plays radar cloud images in a container that gets its list of image entries from outside. When a
 * list of at least two entries arrives, it shows the play/pause button and the progress indicator,
 * sets the indicator's time range from the first and last timestamps, asks RadarCloudSession for
 * each entry's image and starts the indicator animation. updateRadarCloudImage turns a progress
 * fraction into an entry index and passes that entry to the map controller. onFinishInflate must
 * run before any other method, because the rest of the class uses the child views it looks up
 * without null checks. releaseResources and gainResources drop and reload the bitmaps.
 */
package com.vivo.weather.rainpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.vivo.weather.R;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class RadarCloudImageContainer extends RelativeLayout implements View.OnClickListener {
    /**
     * Fraction just under 1, the same value that updateRadarCloudImage puts in place of a full
     * progress of 1.0.
     */
    private static final double AVOID_FULL_VALUE = 0.9998999834060669d;
    private static final double FULL_VALUE = 1.0d;
    private View mAvoidTouchByMistakeView;
    /**
     * Index of the entry most recently sent to the map controller; it starts at 0, and
     * updateRadarCloudImage sends nothing while the computed index stays the same.
     */
    private int mLastShowRadarImageIndex;
    private RadarImageMapController mMapController;
    private ImageView mPlayOrPauseImage;
    /**
     * True while playback runs: toggled by the button, set to true when a list of two or more
     * entries arrives, and passed to the indicator by gainResources.
     */
    private boolean mPlayOrPauseFlag = false;
    private ArrayList<RadarCloudImageEntry> mRadarCloudImageDataList;
    private RadarCloudImageProgressIndicator mRadarCloudImageProgressIndicator;

    public RadarCloudImageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RadarCloudImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarCloudImageContainer(Context context) {
        super(context);
    }

    /**
     * Returns true only when the point lies inside every entry's box, with inclusive bounds; a
     * null or empty list gives false. Example: with two entries and a point inside just one box,
     * count is 1, which is not 2, so the result is false.
     */
    private boolean judgeLatLngWithinRange(double latitude, double longitude) {
        if (this.mRadarCloudImageDataList == null || this.mRadarCloudImageDataList.size() == 0) {
            return false;
        }
        int count = 0;
        Iterator it = this.mRadarCloudImageDataList.iterator();
        while (it.hasNext()) {
            RadarCloudImageEntry bean = (RadarCloudImageEntry) it.next();
            if (bean.getLeftBottomLatitude() <= latitude && latitude <= bean.getRightTopLatitude() && bean.getLeftBottomLongitude() <= longitude && longitude <= bean.getRightTopLongitude()) {
                count++;
            }
        }
        if (count == this.mRadarCloudImageDataList.size()) {
            return true;
        }
        return false;
    }

    private void playOrPauseCloudImage() {
        // XOR with true negates the flag, so each click flips between playing and paused.
        boolean isPlaying = this.mPlayOrPauseFlag ^ true;
        this.mPlayOrPauseFlag = isPlaying;
        if (!isPlaying) {
            this.mPlayOrPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.weather_radar_play));
            this.mPlayOrPauseImage.setContentDescription(getResources().getString(R.string.click_play));
            this.mRadarCloudImageProgressIndicator.pauseCloudImageAnim();
        } else if (this.mRadarCloudImageDataList != null && this.mRadarCloudImageDataList.size() > 0) {
            this.mPlayOrPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.weather_radar_pause));
            this.mPlayOrPauseImage.setContentDescription(getResources().getString(R.string.click_stop));
            this.mRadarCloudImageProgressIndicator.startCloudImageAnim();
        }
    }

    /**
     * Only the width of the existing layout params is replaced; a null group or null params leaves
     * the view unchanged, and the cast expects margin-type params from the parent.
     */
    private void setViewWidth(ViewGroup viewGroup, int width) {
        if (viewGroup != null) {
            MarginLayoutParams params = (MarginLayoutParams) viewGroup.getLayoutParams();
            if (params != null) {
                params.width = width;
                viewGroup.setLayoutParams(params);
            }
        }
    }

    /**
     * Requests every entry's image again, then tells the indicator the current play state and
     * whether data exists, so it can come back to the same state after releaseResources.
     */
    public void gainResources() {
        if (this.mRadarCloudImageDataList != null) {
            Iterator<RadarCloudImageEntry> iterator = this.mRadarCloudImageDataList.iterator();
            while (iterator.hasNext()) {
                RadarCloudSession.getRadarCloudImage(getContext(), iterator.next());
            }
        }
        this.mRadarCloudImageProgressIndicator.gainResources(this.mPlayOrPauseFlag, this.mRadarCloudImageDataList != null);
    }

    /**
     * Hides the controls and releases the indicator but keeps the list and the play flag; a later
     * call with two or more entries makes the controls visible again.
     */
    public void networkError() {
        this.mPlayOrPauseImage.setVisibility(View.INVISIBLE);
        this.mRadarCloudImageProgressIndicator.setVisibility(View.INVISIBLE);
        this.mRadarCloudImageProgressIndicator.releaseResources();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radar_cloud_image_play_pause_button:
                playOrPauseCloudImage();
                return;
            default:
                return;
        }
    }

    /**
     * The list is stored whatever its size; with zero or one entry nothing else changes, so the
     * controls keep their earlier visibility and state.
     */
    public void onCloudImageDataRead(ArrayList<RadarCloudImageEntry> data) {
        this.mRadarCloudImageDataList = data;
        if (this.mRadarCloudImageDataList != null) {
            int size = this.mRadarCloudImageDataList.size();
            if (size > 1) {
                if (this.mPlayOrPauseImage.getVisibility() == View.INVISIBLE) {
                    this.mPlayOrPauseImage.setVisibility(View.VISIBLE);
                }
                if (this.mRadarCloudImageProgressIndicator.getVisibility() == View.INVISIBLE) {
                    this.mRadarCloudImageProgressIndicator.setVisibility(View.VISIBLE);
                }
                // The time range comes from the first and last entries, in the milliseconds that
                // RadarCloudImageEntry stores.
                long firstImgTimeStamp = this.mRadarCloudImageDataList.get(0).getTimeStamp();
                long endImgTimeStamp = this.mRadarCloudImageDataList.get(size - 1).getTimeStamp();
                this.mRadarCloudImageProgressIndicator.setTimeIndicatorText(firstImgTimeStamp, endImgTimeStamp);
                Iterator<RadarCloudImageEntry> iterator = this.mRadarCloudImageDataList.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        RadarCloudSession.getRadarCloudImage(getContext(), iterator.next());
                    }
                }
                // New data always starts in playing mode, whatever the flag was before.
                this.mPlayOrPauseFlag = true;
                this.mPlayOrPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.weather_radar_pause));
                this.mPlayOrPauseImage.setContentDescription(getResources().getString(R.string.click_stop));
                this.mRadarCloudImageProgressIndicator.startCloudImageAnim();
            }
        }
    }

    /**
     * Unlike onCloudImageDataRead, this first releases the indicator and then calls gainResources,
     * which requests each image once before the loop below requests it again.
     */
    public void onCloudImageDataUpdate(ArrayList<RadarCloudImageEntry> data) {
        this.mRadarCloudImageProgressIndicator.releaseResources();
        this.mRadarCloudImageDataList = data;
        if (this.mRadarCloudImageDataList != null) {
            int size = this.mRadarCloudImageDataList.size();
            if (size > 1) {
                gainResources();
                if (this.mPlayOrPauseImage.getVisibility() == View.INVISIBLE) {
                    this.mPlayOrPauseImage.setVisibility(View.VISIBLE);
                }
                if (this.mRadarCloudImageProgressIndicator.getVisibility() == View.INVISIBLE) {
                    this.mRadarCloudImageProgressIndicator.setVisibility(View.VISIBLE);
                }
                long firstImgTimeStamp = this.mRadarCloudImageDataList.get(0).getTimeStamp();
                long endImgTimeStamp = this.mRadarCloudImageDataList.get(size - 1).getTimeStamp();
                this.mRadarCloudImageProgressIndicator.setTimeIndicatorText(firstImgTimeStamp, endImgTimeStamp);
                Iterator<RadarCloudImageEntry> iterator = this.mRadarCloudImageDataList.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        RadarCloudSession.getRadarCloudImage(getContext(), iterator.next());
                    }
                }
                this.mPlayOrPauseFlag = true;
                this.mPlayOrPauseImage.setImageDrawable(getResources().getDrawable(R.drawable.weather_radar_pause));
                this.mPlayOrPauseImage.setContentDescription(getResources().getString(R.string.click_stop));
                this.mRadarCloudImageProgressIndicator.startCloudImageAnim();
            }
        }
    }

    /**
     * Only the animation is paused; the bitmaps stay in the entries until releaseResources.
     */
    public void onDestroy() {
        this.mRadarCloudImageProgressIndicator.pauseCloudImageAnim();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onFinishInflate() {
        super.onFinishInflate();
        this.mPlayOrPauseImage = (ImageView) findViewById(R.id.radar_cloud_image_play_pause_button);
        this.mPlayOrPauseImage.setOnClickListener(this);
        this.mAvoidTouchByMistakeView = findViewById(R.id.radar_image_avoid_touch_by_mistake_layer);
        this.mRadarCloudImageProgressIndicator = (RadarCloudImageProgressIndicator) findViewById(R.id.radar_cloud_image_progress_indicator);
        // Text size levels above 3 add a vertical margin to the indicator, so larger text has
        // room.
        if (TextSizeUtils.getTextSizeLevel(getContext()) > 3) {
            WeatherUtils.setMarginVertical(this.mRadarCloudImageProgressIndicator, getContext().getResources().getDimensionPixelOffset(R.dimen.realtime_text_size_dp), 0);
        }
        // The indicator keeps a reference back to this container.
        this.mRadarCloudImageProgressIndicator.setRadarCloudImageContainer(this);
        this.mRadarCloudImageProgressIndicator.setIsInScrollView(true);
        // Swallows all touches so the layer below cannot be triggered by mistake
        this.mAvoidTouchByMistakeView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Clears each entry's bitmap reference so the memory can be freed; gainResources requests the
     * images again.
     */
    public void releaseResources() {
        if (this.mRadarCloudImageDataList != null) {
            for (RadarCloudImageEntry entry : this.mRadarCloudImageDataList) {
                entry.setCloudImageBitmap(null);
            }
        }
        this.mRadarCloudImageProgressIndicator.releaseResources();
    }

    public void setAMapController(RadarImageMapController mapController) {
        this.mMapController = mapController;
    }

    /**
     * Sets the width of the card that holds the progress indicator.
     */
    public void setProgressIndicatorViewWidth(int width) {
        setViewWidth((CardView) findViewById(R.id.radar_cloud_image_parent_container), width);
    }

    /**
     * Gives each of the five indicator text cells the same width; a missing cell is skipped by
     * setViewWidth.
     */
    public void setSingleIndicatorWidth(int width) {
        RelativeLayout singleIndicator1 = (RelativeLayout) findViewById(R.id.indicator_text1);
        RelativeLayout singleIndicator2 = (RelativeLayout) findViewById(R.id.indicator_text2);
        RelativeLayout singleIndicator3 = (RelativeLayout) findViewById(R.id.indicator_text3);
        RelativeLayout singleIndicator4 = (RelativeLayout) findViewById(R.id.indicator_text4);
        RelativeLayout singleIndicator5 = (RelativeLayout) findViewById(R.id.indicator_text5);
        setViewWidth(singleIndicator1, width);
        setViewWidth(singleIndicator2, width);
        setViewWidth(singleIndicator3, width);
        setViewWidth(singleIndicator4, width);
        setViewWidth(singleIndicator5, width);
    }

    public void updateRadarCloudImage(double percentage) {
        if (this.mRadarCloudImageDataList != null && this.mRadarCloudImageDataList.size() > 0) {
            // Keep a full progress inside the last index
            if (percentage == 1.0d) {
                percentage = 0.9998999834060669d;
            }
            // Index is the list size times the fraction, truncated. Example: with 10 entries, 0.25
            // gives 2.5, which becomes 2; a fraction of 1.0 has been replaced, so it gives 9.999,
            // which becomes 9 and stays inside the list instead of 10.
            int showIndex = (int) (((double) this.mRadarCloudImageDataList.size()) * percentage);
            if (showIndex != this.mLastShowRadarImageIndex) {
                this.mLastShowRadarImageIndex = showIndex;
                // The entry goes to the controller given to setAMapController, which has to be set
                // before progress updates arrive.
                this.mMapController.updateRadarCloudImage(this.mRadarCloudImageDataList.get(showIndex));
            }
        }
    }
}
