/*
 * Shows a preference row with a paged banner, a page indicator and a button whose label switches
 * between the play and stop strings. onAttached creates the loop handler and clears isAttached, so
 * the next onBindViewHolder looks up the views, builds or reuses the pager adapter and selects
 * currentIndex; later binds only reapply margins and the card background. setPlayingState keeps
 * the button in step with playback, the loop methods schedule or cancel a delayed handler message,
 * and onDone and onDetached stop the SoundPlayer.
 */
package com.vivo.weather.earthquake;

import com.vivo.weather.utils.PreferenceUtils;

import app.adapter.ActionClickListener;
import app.adapters.GuidePagerAdapter;
import app.sound.ResultCallback2;
import app.sound.SoundPlayer;
import app.task2.ActionTask;
import command.DelegateHolder;
import app.earthquake.EarthquakeFragment;
import outline.ThemeRadiusUtil;
import ui.pager.PageChangeListener;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.WeakOwnerHandler;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.listitem.VComponentProxy;
import com.torviria.widget.pageindicator.VPageIndicator;
import com.torviria.widget.vclickdrawable.ClickSelectorDrawable;
import com.vivo.weather.R;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.AutoHeightViewPager;

/**
 * As a ResultCallback2 it receives onDone, which returns the button to idle and restarts the
 * banner loop.
 */
public class AlertDemoPreference extends Preference implements ResultCallback2 {
    public static final int INITIAL_INDEX = 0;
    public VButton actionButton;
    public EarthquakeFragment bannerData;
    public RelativeLayout bannerContainer;
    public GuidePagerAdapter bannerAdapter;
    public AutoHeightViewPager bannerPager;
    public View cardView;
    public ClickSelectorDrawable cardDrawable;
    public final Context context;
    /**
     * Selected banner page, copied from bannerData.launchState on a full bind and used by
     * setPlayingState to pick the idle button tag.
     */
    public int currentIndex = 0;
    public boolean isPlaying = false;
    public boolean isLooping = false;
    /**
     * Created in onAttached and nulled in onDetached; both loop methods check for null, so calls
     * outside that window only touch isLooping.
     */
    public WeakOwnerHandler loopHandler;
    /**
     * Set after the first full bind and cleared by onAttached, so rebinds within one attachment
     * skip view lookup and listener setup.
     */
    public boolean isAttached = false;
    public boolean isDetached = false;
    public VPageIndicator pageIndicator;
    public AlertDemoPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertDemoPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setLayoutResource(R.layout.earthquake_animation_preference);
    }

    public AlertDemoPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setLayoutResource(R.layout.earthquake_animation_preference);
    }

    /**
     * Margins, card background and corner radius change only when OsUtils reports ROM version 15
     * or later; otherwise the container just gets side padding from preference_margin_start.
     */
    public final void applyLayoutMargins() {
        if (OsUtils.isRomVersionAtLeast15()) {
            if (bannerPager != null && bannerPager.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerPager.getLayoutParams();
                params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.preference_margin);
                bannerPager.setLayoutParams(params);
            }
            if (actionButton != null && actionButton.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
                params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.preference_margin_bottom);
                actionButton.setLayoutParams(params);
            }
            if (cardView != null) {
                int cardClickColor = VResUtils.getColor(context, VComponentProxy.getCardClickColorResId());
                int cardBgColor = VResUtils.getColor(context, VComponentProxy.getCardBgColorResId());
                // Built once and recoloured on later calls, so repeated binds reuse the same
                // background drawable.
                if (cardDrawable == null) {
                    cardDrawable = new ClickSelectorDrawable(context, cardClickColor, cardBgColor);
                } else {
                    cardDrawable.setColor(ColorStateList.valueOf(cardClickColor));
                    cardDrawable.setCardBackgroundColor(cardBgColor);
                }
                cardDrawable.setSelectState(true);
                cardView.setBackground(cardDrawable);
                // Corner radius in dp, chosen by the theme's fillet level
                int cornerLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
                int outerRadii = 12;
                // -1 keeps the 12dp default; other levels wrap through the four sizes, e.g. level
                // 2 gives 17dp and level 5 gives 5 % 4 = 1, i.e. 12dp.
                if (cornerLevel != -1) {
                    int[] levels = {4, 12, 17, 24};
                    int shapeIndex = cornerLevel % levels.length;
                    outerRadii = levels[shapeIndex];
                }
                G2CornerUtil.setViewG2Corner(cardView, PreferenceUtils.dpToPx(outerRadii, context), true, true, true, true);
            }
            int padding = PreferenceUtils.dpToPx(14.0f, context);
            if (bannerContainer != null) {
                bannerContainer.setPadding(padding, 0, padding, 0);
            }
        } else {
            int minHeight = context.getResources().getDimensionPixelSize(R.dimen.preference_margin_start);
            if (bannerContainer != null) {
                bannerContainer.setPadding(minHeight, 0, minHeight, 0);
            }
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        // Refreshed on every bind because applyLayoutMargins draws the card background onto the
        // holder's current itemView.
        cardView = view;
        if (isAttached) {
            applyLayoutMargins();
            return;
        }
        WeatherLog.debug("AlertDemoPreference", "onBindVivoHolder");
        view.setClickable(false);
        bannerPager = (AutoHeightViewPager) view.findViewById(R.id.viewPager);
        pageIndicator = (VPageIndicator) view.findViewById(R.id.pageIndicator);
        pageIndicator.c(false);
        pageIndicator.setOnPageLongPressListener(new DelegateHolder(this, 21));
        actionButton = (VButton) view.findViewById(R.id.my_button);
        bannerContainer = (RelativeLayout) view.findViewById(R.id.viewPagerContainer);
        WeatherUtils.applyItemStyle(bannerContainer);
        String model = DeviceUtils.getDeviceType();
        int minHeight = PreferenceUtils.dpToPx(46.0f, context);
        bannerContainer.setMinimumHeight(minHeight);
        applyLayoutMargins();
        // bannerData is cleared in onDetached; when it is null, the previous currentIndex is kept.
        if (bannerData != null) {
            currentIndex = bannerData.launchState;
        }
        // Created once and reused on later full binds.
        if (bannerAdapter == null) {
            GuidePagerAdapter adapter = new GuidePagerAdapter();
            adapter.context = context;
            bannerAdapter = adapter;
        }
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.addOnPageChangeListener(new PageChangeListener(this));
        bannerPager.setCurrentItem(currentIndex);
        if (pageIndicator != null) {
            pageIndicator.setSelection(currentIndex);
        }
        bannerPager.setOffscreenPageLimit(2);
        bannerPager.post(new ActionTask(this, 18));
        actionButton.setOnClickListener(new ActionClickListener(this, 1));
        // Must follow the button lookup, since setPlayingState dereferences actionButton.
        setPlayingState(false);
        isAttached = true;
    }

    @Override
    public final void onAttached() {
        super.onAttached();
        WeatherLog.debug("AlertDemoPreference", "onAttached");
        // Forces the next bind to redo the full view setup.
        isAttached = false;
        loopHandler = new WeakOwnerHandler(this);
    }

    /**
     * Playing shows the stop label, tags the button 5 and reports through
     * DcReporter.reportTryAlarmSoundComeFromClick with "1". Idle shows the play label and tags 1
     * for page 0 or 2 for page 1, leaving the tag unchanged for other pages.
     */
    public final void setPlayingState(boolean playing) {
        isPlaying = playing;
        if (isPlaying) {
            actionButton.setText(context.getString(R.string.stop_voice_bt));
            actionButton.setTag(5);
            DcReporter.getInstance();
            DcReporter.reportTryAlarmSoundComeFromClick("1");
        } else {
            actionButton.setText(context.getString(R.string.play_voice_bt));
            if (currentIndex == 0) {
                actionButton.setTag(1);
            } else if (currentIndex == 1) {
                actionButton.setTag(2);
            }
        }
    }

    /**
     * Returns early while playing, while TalkBack is on, or when a loop is already running.
     * Otherwise it schedules message 112 for 3000 ms later. isLooping becomes true even when
     * loopHandler is null, so later starts are ignored until stopBannerLoop runs.
     */
    public final void startBannerLoop() {
        if (isDetached || isPlaying) {
            return;
        }
        if (WeatherUtils.isTalkBackEnabled(context)) {
            return;
        }
        if (isLooping) {
            WeatherLog.debug("AlertDemoPreference", "banner is already start loop");
            return;
        }
        if (loopHandler != null) {
            // Clearing first leaves at most one pending message.
            loopHandler.removeCallbacksAndMessages(null);
            loopHandler.sendEmptyMessageDelayed(112, 3000L);
        }
        WeatherLog.debug("AlertDemoPreference", "startBannerLoop");
        isLooping = true;
    }

    /**
     * Removes every pending message on loopHandler, not only 112, and clears isLooping so
     * startBannerLoop can schedule again.
     */
    public final void stopBannerLoop() {
        isLooping = false;
        if (loopHandler != null) {
            loopHandler.removeCallbacksAndMessages(null);
        }
        WeatherLog.debug("AlertDemoPreference", "stopBannerLoop");
    }

    @Override
    public final void onDetached() {
        WeatherLog.debug("AlertDemoPreference", "onDetached");
        // Dropping the callback before stopping means the player no longer refers to or calls back
        // into this preference.
        SoundPlayer.getInstance(context).callback = null;
        SoundPlayer.getInstance(context).stop();
        // Must run before loopHandler is nulled, or the queued message would stay pending.
        stopBannerLoop();
        bannerData = null;
        loopHandler = null;
        super.onDetached();
    }

    @Override
    public final void onDone() {
        WeatherLog.debug("AlertDemoPreference", "onPlay finished");
        SoundPlayer.getInstance(context).stop();
        // The button returns to idle first because startBannerLoop does nothing while isPlaying is
        // true.
        setPlayingState(false);
        startBannerLoop();
    }
}
