/*
 * Shows a full-screen earthquake alert with sound, looping vibration and an on-screen countdown.
 * onCreate reads the alert bean from the launching intent into the static displayBean and derives
 * mCountdown in seconds. When mCountdown is from -600 to 799 it starts the timer, sound and
 * vibration; otherwise it reports the miss and closes the task. onResume sets up transparent
 * system bars and calls initUI, which picks the countdown or expired layout from the sign of
 * mCountdown and fills the texts. scheduleCloseSound and scheduleUpdateActivity post delayed
 * runnables on mHandler, and onDestroy removes them and restores the saved music volume.
 */
package com.vivo.weather.earthquake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.WeakOwnerHandler;
import androidx.appcompat.app.AppBroadcastReceiver;
import androidx.core.content.ContextCompat;

import com.torviria.widget.button.VButton;
import com.vivo.weather.ModeCountDownTimer;
import com.vivo.weather.R;
import com.vivo.weather.earthquake.bean.EarthquakeDisplayBean;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.NotificationHelper;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.TypefaceUtils;
import com.vivo.weather.utils.WeatherLog;

import app.sound.EarthquakeUtils;
import app.sound.SoundPlayer;
import app.earthquake.AudioFocusListener;
import app.earthquake.EarthquakeAlertClickListener;
import app.earthquake.EarthquakeAlertRunnable;

import java.util.List;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class EarthquakeAlertActivity extends Activity {
    /**
     * Static, so the values outlive one activity instance within the process. They record the
     * event id last shown and when it was first shown, and scheduleCloseSound measures elapsed
     * time from lastEventTime.
     */
    public static long lastEventId;
    public static long lastEventTime;
    /**
     * Replaced by parseIntent only when the intent carries a bundle; otherwise the previous or
     * initial empty bean stays. initUI fills the texts only when its event id is not 0.
     */
    public static EarthquakeDisplayBean displayBean = new EarthquakeDisplayBean();
    public RelativeLayout mIntensityLayout;
    public RelativeLayout mExpiredLayout;
    public RelativeLayout mCountdownLayout;
    public RelativeLayout mMirrorLayout;
    public TextView mLocText;
    public TextView mTipText;
    public TextView mMagnitudeLabelText;
    public TextView mDescText1;
    public TextView mDistText;
    public TextView mHeadlineText;
    public TextView mEpicenterText;
    public TextView mMagnitudeText;
    public TextView mIntensityText;
    public TextView mIntensityDescText;
    public TextView mSignatureText;
    public TextView mDescText2;
    public TextView mDescText3;
    public TextView mContact;
    public RelativeLayout mContactLayout;
    public RelativeLayout mBottomLayout;
    public RelativeLayout mActionLayout;
    public ImageView mVolumeSwitch;
    public VButton mButton1;
    public VButton mButton2;
    public VButton mMainButton;
    /**
     * Set true by stopSound and false by playSound.
     */
    public boolean isRectifying;
    public boolean isTiming;
    public long mMltime;
    /**
     * Countdown in seconds from parseEarthquakeInfo; a value above 0 selects the countdown layout
     * and the spoken countdown, and 0 or below selects the expired layout and the siren.
     */
    public int mCountdown;
    public float mIntensity;
    public String mLatitude;
    public int mDistant;
    public String mContactNumber;
    public EarthquakeAlertRunnable updateRunnable;
    public EarthquakeAlertRunnable closeSoundRunnable;
    public long msgId;
    public boolean mIsCountDownOver;
    public AppBroadcastReceiver mReceiver;
    /**
     * Set true whenever playSound runs and cleared by non-power keys in onKeyDown; initUI replays
     * sound and vibration on resume only while it is true.
     */
    public boolean mAudioFocus;
    public AudioManager mAudioManager;
    public Vibrator mVibrator;
    public ModeCountDownTimer mCountDown;
    public EarthquakeAlertActivity activity;
    /**
     * Music stream volume captured in onCreate before playSound raises it, and written back by
     * stopSound.
     */
    public int mVolume;
    public TextView mTitleText;
    public final WeakOwnerHandler mHandler = new WeakOwnerHandler(this);
    /**
     * Reset to 0 whenever updateCountDownTime replaces a running timer.
     */
    public int num = 0;
    public final AudioFocusListener focusChangeListener = new AudioFocusListener(this);

    /**
     * Declared long so that int counts multiplied by them are computed in long arithmetic.
     */
    public static final long ONEMINUTE = 60 * 1000;
    public static final long ONESECOND = 1000;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        WeatherLog.debug("EarthquakeAlertActivity", "onCreate.");
        super.onCreate(savedInstanceState);
        activity = this;

        // 锁屏显示、点亮屏幕并保持常亮
        getWindow().addFlags(0x00080000 | 0x00200000 | 0x00000080);
        setContentView(R.layout.activity_alert);
        // Must run before parseEarthquakeInfo and the report below, because both read the bean it
        // stores.
        parseIntent(getIntent());

        // The stage argument 5 marks this creation step; initUI reports the same event with stage
        // 6.
        DcReporter.getInstance().reportEQProcess(String.valueOf(displayBean.getEventId()),
                String.valueOf(displayBean.getUpdate()), String.valueOf(displayBean.getIntensity()), 5,
                msgId);

        // 浅色导航栏
        View decorView = getWindow().getDecorView();
        if (null != decorView) {
            int oldVisibility = decorView.getSystemUiVisibility();
            int newVisibility = oldVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(newVisibility);
        }

        //初始化view
        mMainButton = findViewById(R.id.earthquake_i_known_btn);
        mMainButton.setDrawType(3);
        if (WeatherUtils.isNightMode(activity)) {
            mMainButton.setFillColor(ContextCompat.getColor(activity, R.color.immerse_bg_dark));
        } else {
            mMainButton.setFillColor(ContextCompat.getColor(activity, R.color.immerse_bg));
        }
        if (TypefaceUtils.typeface == null) {
            TypefaceUtils.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        mMainButton.getButtonTextView().setTypeface(TypefaceUtils.typeface);
        mMainButton.setOnClickListener(new EarthquakeAlertClickListener(this, 0));

        mButton1 = findViewById(R.id.btn_to_earthquake_info);
        mButton1.setDrawType(3);
        mButton1.setFillColor(ContextCompat.getColor(activity, R.color.color_1));
        mButton1.getButtonTextView().setMaxLines(2);
        mButton1.getButtonTextView().setEllipsize(TextUtils.TruncateAt.END);
        mButton1.getButtonTextView().setTypeface(TypefaceUtils.typeface);
        mButton1.setOnClickListener(new EarthquakeAlertClickListener(this, 1));

        mButton2 = findViewById(R.id.btn_to_settings);
        mButton2.setDrawType(3);
        mButton2.setFillColor(ContextCompat.getColor(activity, R.color.color_1));
        mButton2.getButtonTextView().setMaxLines(2);
        mButton2.getButtonTextView().setEllipsize(TextUtils.TruncateAt.END);
        mButton2.getButtonTextView().setTypeface(TypefaceUtils.typeface);
        mButton2.setOnClickListener(new EarthquakeAlertClickListener(this, 2));
        mVolumeSwitch = (ImageView) findViewById(R.id.switch_volume);
        // The four listeners share one class and are told apart by the codes 0 to 3.
        mVolumeSwitch.setOnClickListener(new EarthquakeAlertClickListener(this, 3));

        LinearLayout sideLayout = (LinearLayout) findViewById(R.id.side_layout);
        mTitleText = (TextView) findViewById(R.id.earthquake_alert_top_title);
        mIntensityLayout = (RelativeLayout) findViewById(2131296528);
        mExpiredLayout = (RelativeLayout) findViewById(2131296729);
        mCountdownLayout = (RelativeLayout) findViewById(2131296730);
        mMirrorLayout = (RelativeLayout) findViewById(2131296733);
        mHeadlineText = (TextView) findViewById(R.id.earthquake_alert_headline);
        mHeadlineText.setTypeface(TypefaceUtils.getTypeface(activity));
        mLocText = (TextView) findViewById(R.id.textview_loc);
        mTipText = (TextView) findViewById(2131296440);
        mMagnitudeLabelText = (TextView) findViewById(R.id.textview_magnitude);
        mDescText1 = (TextView) findViewById(R.id.textview_desc1);
        mDistText = (TextView) findViewById(R.id.textview_dist);
        mEpicenterText = (TextView) findViewById(R.id.earthquake_alert_epicenter);
        mMagnitudeText = (TextView) findViewById(R.id.earthquake_alert_magnitude);
        mIntensityText = (TextView) findViewById(R.id.earthquake_alert_intensity);
        mIntensityDescText = (TextView) findViewById(R.id.earthquake_alert_intensity_desc);
        mSignatureText = (TextView) findViewById(R.id.earthquake_alert_cores);
        mContactLayout = (RelativeLayout) findViewById(R.id.rl_contact);
        mDescText2 = (TextView) findViewById(R.id.textview_desc2);
        mDescText3 = (TextView) findViewById(R.id.textview_desc3);
        mContact = (TextView) findViewById(R.id.btn_call);
        mBottomLayout = (RelativeLayout) findViewById(R.id.rl_contains_i_known);
        mActionLayout = (RelativeLayout) findViewById(2131297451);

        WeatherUtils.applyFont(mLocText, "system/fonts/DroidSansFallbackMonster.ttf", 700);
        WeatherUtils.applyFont(mTipText, "system/fonts/DroidSansFallbackMonster.ttf", 700);
        WeatherUtils.applyFont(mMagnitudeLabelText, "system/fonts/DroidSansFallbackMonster.ttf", 700);
        WeatherUtils.applyFont(mEpicenterText, "system/fonts/DroidSansFallbackMonster.ttf", 700);
        WeatherUtils.applyFont(mMagnitudeText, "system/fonts/DroidSansFallbackMonster.ttf", 700);
        WeatherUtils.applyFont(mIntensityDescText, "system/fonts/DroidSansFallbackMonster.ttf", 700);
        WeatherUtils.applyFont(mDescText2, "system/fonts/DroidSansFallbackMonster.ttf", 700);
        WeatherUtils.applyFont(mDescText3, "system/fonts/DroidSansFallbackMonster.ttf", 700);
        WeatherUtils.applyFont(mContact, "system/fonts/DroidSansFallbackMonster.ttf", 700);
        // The receiver gets the update action, system dialog close and screen off broadcasts.
        mReceiver = new AppBroadcastReceiver(this, 11);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.vivo.weather.earthquake.update");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        com.bumptech.glide.AppEnvironmentUtils.I(this, mReceiver, filter, true);
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Saved before playSound can raise the stream to maximum, so stopSound can restore the
        // user's level.
        mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        parseEarthquakeInfo();

        // An event id seen for the first time resets lastEventTime, while a repeated alert for the
        // same id keeps the earlier time.
        if (null != displayBean) {
            // 新的地震事件，记录事件id和时间
            if (lastEventId != displayBean.getEventId()) {
                lastEventId = displayBean.getEventId();
                lastEventTime = System.currentTimeMillis();
            }
        }

        // Only countdowns from -600 to 799 seconds start the alert. For example -30 plays the
        // siren because it is at or below 0, and 20 starts the timer and the countdown sound.
        if (mCountdown >= -600 && mCountdown < 800) {
            updateCountDownTime();
            playSound(true, false);
            startVibrator();
            //震度弹窗，去掉通知栏过渡通知
            NotificationHelper.getInstance().getNotificationManager(activity).cancel(2006);
        } else {
            // Below -600 is reported with reason 5 and 800 or above with reason 6 before the task
            // is closed.
            if (mCountdown < -600) {
                DcReporter.getInstance().collectEarthquakeExposureFailed("5",
                        String.valueOf(displayBean.getEventId()), "", String.valueOf(mCountdown),
                        String.valueOf(displayBean.getIntensity()), String.valueOf(displayBean.getUpdate()), msgId);
            } else {
                DcReporter.getInstance().collectEarthquakeExposureFailed("6",
                        String.valueOf(displayBean.getEventId()), "", String.valueOf(mCountdown),
                        String.valueOf(displayBean.getIntensity()), String.valueOf(displayBean.getUpdate()), msgId);
            }

            finishAndRemoveTask();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The same margin is applied to the button and to every content block, so they stay
        // aligned after a configuration change.
        int margin = getResources().getDimensionPixelOffset(2131165779);
        WeatherUtils.setHorizontalMargins(mMainButton, margin, margin);
        WeatherUtils.setHorizontalMargins(mIntensityLayout, margin, margin);
        WeatherUtils.setHorizontalMargins(mContactLayout, margin, margin);
        WeatherUtils.setHorizontalMargins(mBottomLayout, margin, margin);
        WeatherUtils.setHorizontalMargins(mMainButton, margin, margin);
        WeatherUtils.setHorizontalMargins(mActionLayout, margin, margin);
    }

    @Override
    public final void onResume() {
        WeatherLog.debug("EarthquakeAlertActivity", "onResume.");
        super.onResume();

        // 沉浸式状态栏和导航栏
        getWindow()
                .setStatusBarColor(Color.TRANSPARENT);
        getWindow()
                .setNavigationBarColor(Color.TRANSPARENT);
        // Bars can only show the transparent colors set above while the window draws system bar
        // backgrounds and the translucent status flag is off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The layout flags let content extend behind the navigation bar while the layout stays
        // stable when bars change.
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Runs on every resume, so texts, reports and sound replay happen again after each return
        // to the foreground.
        initUI();
    }

    @Override
    public final void onPause() {
        WeatherLog.debug("EarthquakeAlertActivity", "onPause.");
        super.onPause();
    }

    @Override
    public final void onStop() {
        WeatherLog.debug("EarthquakeAlertActivity", "onStop.");
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        WeatherLog.debug("EarthquakeAlertActivity", "onDestroy.");
        super.onDestroy();
        // Stopping here restores the music volume and releases audio focus even when the alert is
        // closed without a key press.
        stopSound();
        stopVibrator();
        // Cancelling the timer and removing both pending runnables keeps them from acting on the
        // destroyed activity.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        if (closeSoundRunnable != null) {
            mHandler.removeCallbacks(closeSoundRunnable);
        }
        if (updateRunnable != null) {
            mHandler.removeCallbacks(updateRunnable);
        }
        com.bumptech.glide.AppEnvironmentUtils.N(this, mReceiver);
    }

    /**
     * 停止播放
     */
    public final void stopSound() {
        // Callable repeatedly: each call shows the off icon, stops the player, sets the volume
        // back to mVolume and abandons focus again.
        WeatherLog.debug("EarthquakeAlertActivity","closeSound.");
        mVolumeSwitch.setImageResource(R.drawable.earthquake_sound_button_off);
        isRectifying = true;
        SoundPlayer.getInstance(this).stop();
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, 0);
        mAudioManager.abandonAudioFocus(focusChangeListener);
    }

    /**
     * 根据倒计时时间判断是否关闭播放声音
     */
    public final void scheduleCloseSound(boolean isTimerReset) {
        // Only one close runnable is pending at a time, because each call removes the previous one
        // first.
        if (closeSoundRunnable != null) {
            mHandler.removeCallbacks(closeSoundRunnable);
        }
        closeSoundRunnable = new EarthquakeAlertRunnable(this, 1);
        // After a timer reset the siren always gets a fixed 15 seconds.
        long time = 15000;
        if (!isTimerReset) {
            // Otherwise the siren runs until 15 seconds past the countdown, so mCountdown -5 gives
            // 10000 ms.
            time = mCountdown * ONESECOND + 15000;
            long last = System.currentTimeMillis() - lastEventTime;
            // Within the first 15 s after the event was first shown, the delay is the larger of
            // what remains of those 15 s and the countdown-based value. For example, last 3000 and
            // mCountdown -5 give max(12000, 10000) = 12000 ms.
            if (last <= 15000) {
                time = 15000 - last;
                if (time <= (mCountdown * ONESECOND + 15000)) {
                    time = mCountdown * ONESECOND + 15000;
                }
            }
        }
        WeatherLog.debug("EarthquakeAlertActivity","closeSoundIfTimeUp,time:" + time);
        // A negative delay, as with mCountdown -20 giving -5000, is treated by Handler as zero, so
        // the runnable runs at once.
        mHandler.postDelayed(closeSoundRunnable, time);
    }

    public final void stopVibrator() {
        WeatherLog.debug("EarthquakeAlertActivity","closeVibrator.");
        mVibrator.cancel();
    }

    public final void startVibrator() {
        WeatherLog.debug("EarthquakeAlertActivity","openVibrator.");
        // The pattern alternates off and on times in ms starting with off. Repeat index 2 loops
        // the last 100 off and 400 on pair until stopVibrator cancels it.
        long[] pattern = {100, 400, 100, 400};
        mVibrator.vibrate(pattern, 2);
    }

    public final void playSound(boolean isOpenCountDownTimer, boolean isTimerReset) {
        mAudioFocus = true;
        // The volume is forced to maximum only when no wired or A2DP headset is connected.
        boolean isHeadSetOn = mAudioManager.isWiredHeadsetOn() || mAudioManager.isBluetoothA2dpOn();
        WeatherLog.debug("EarthquakeAlertActivity","playSound, mCountdown:" + mCountdown + ",isHeadSetOn:" + isHeadSetOn);

        if (!isHeadSetOn) {
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        }

        //无论震度弹窗还是过渡提示，都申请焦点以暂停其他播放声音
        mAudioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        mVolumeSwitch.setImageResource(R.drawable.earthquake_sound_button_on);
        isRectifying = false;
        // At or after arrival the siren plays with a close timer. Before arrival, the first play
        // from onCreate uses play(), and replays on resume use playWithoutDingdong unless the
        // countdown has already finished.
        if (mCountdown <= 0) {
            SoundPlayer.getInstance(this).playSiren();
            //设置播放十五秒定时器
            scheduleCloseSound(isTimerReset);
        } else if (isOpenCountDownTimer) {
            SoundPlayer.getInstance(this).play(mIntensity, mCountdown);
        } else if (!mIsCountDownOver) {
            SoundPlayer.getInstance(this).playWithoutDingdong(mIntensity, mCountdown);
        }
    }

    public final void updateCountDownTime() {
        WeatherLog.debug("EarthquakeAlertActivity","updateCountDownTime.");
        // No timer is started once the countdown has reached 0.
        if (mCountdown <= 0) return;
        // An existing timer is cancelled and its state cleared, so a new countdown always starts
        // from the current mCountdown.
        if (mCountDown != null) {
            mCountDown.cancel();
            isTiming = false;
            num = 0;
        }
        if (!isTiming) {
            // Total time is mCountdown seconds with one tick per second, so 12 gives 12000 ms and
            // 12 ticks.
            mCountDown = new ModeCountDownTimer(this, mCountdown * ONESECOND, ONESECOND, 1);
            mCountDown.start();
        }
    }

    public final void parseEarthquakeInfo() {
        if (displayBean != null) {
            float allSeconds = displayBean.getAllSeconds();

            // The countdown is computed against the time from EarthquakeUtils.getNtpTime with the
            // bean's diff millis rather than the raw device clock.
            mMltime = EarthquakeUtils.getNtpTime(displayBean.getDiffMills());
            mCountdown = EarthquakeUtils.getCountDownSeconds(mMltime, displayBean.getStartTime(), allSeconds);
            WeatherLog.debug("EarthquakeAlertActivity","parseEarthquakeInfo,MearthquakeDisplayBean:" + displayBean.toString());

            // Written back into the bean so other holders of the static displayBean see the same
            // countdown.
            displayBean.setCountdown(mCountdown);

            WeatherLog.debug("EarthquakeAlertActivity","mCountdown " + mCountdown);
        }
    }

    public final String getLocText(String loc) {
        // The location is appended directly after the label with no separator.
        String mlocText = getString(R.string.earthquake_alert_locText) + loc;
        WeatherLog.debug("EarthquakeAlertActivity","getLocText,loc:" + loc + ",locText:" + mlocText);

        return mlocText;
    }

    public final String getEpicenterText(int dist) {
        // For dist 35 this gives the title, a space, "35", a space and the unit text.
        String e = getString(R.string.earthquake_alert_epicenter_title) + " " + String.valueOf(dist) + " "
                + getString(R.string.earthquake_alert_distText2);
        WeatherLog.debug("EarthquakeAlertActivity","getEpicenterText,distant:" + dist + ",epicenter:" + e);

        return e;
    }

    public final String getTitleIntensityText(float intensity) {
        // Float.toString gives "4.0" for 4f and "4.5" for 4.5f.
        String t = getString(R.string.earthquake_alert_magnitude_title) + " " + Float.toString(intensity);
        WeatherLog.debug("EarthquakeAlertActivity","getTitleIntensityText,intensity:" + intensity + ",intensityText:" + t);

        return t;
    }

    public final void updateIntensityColor(float intensity) {
        // The layout's background must be a GradientDrawable, since the cast would otherwise
        // throw.
        GradientDrawable expiredBg = (GradientDrawable) mIntensityLayout.getBackground();
        int strokeColor = getColor(R.color.intensity_color_1);
        // Bands: 5 and above use color 3, 3 up to 5 use color 2, and below 3 use color 1; for
        // example 4.2 picks color 2.
        if (intensity >= 5) {
            strokeColor = getColor(R.color.intensity_color_3);
        } else if (intensity >= 3) {
            strokeColor = getColor(R.color.intensity_color_2);
        }
        expiredBg.setColor(strokeColor);
    }

    public void initUI() {
        WeatherLog.debug("EarthquakeAlertActivity","initUI:" + displayBean.toString());
        if (displayBean.getEventId() != 0) {
            // Type "1" only swaps the top title; every other field is filled the same way.
            if ("1".equals(displayBean.getType())) {
                mTitleText.setText(getString(R.string.earthquake_alert_top_title2));
            }
            if (mCountdown > 0) {
                mExpiredLayout.setVisibility(View.GONE);
                mMirrorLayout.setVisibility(View.GONE);
                mCountdownLayout.setVisibility(View.VISIBLE);
                mLatitude = displayBean.getCurLocation();

                mDistant = displayBean.getDistant();
                mLocText.setText(getLocText(mLatitude));
                mDistText.setText(getEpicenterText(mDistant));

                DcReporter.getInstance().reportEarthquakeAlertExposure(displayBean.getCurLocation(),
                        String.valueOf(mMltime), String.valueOf(mCountdown),
                        String.valueOf(displayBean.getEventId()),
                        String.valueOf(displayBean.getUpdate()), 1, msgId);

            } else {
                mCountdownLayout.setVisibility(View.GONE);
                mMirrorLayout.setVisibility(View.GONE);
                mExpiredLayout.setVisibility(View.VISIBLE);
                //设置播放十五秒定时器
                scheduleCloseSound(false);
                //设置过渡通知停留1分钟定时器
                scheduleUpdateActivity();

                // Report type 3 means the alert is at least a minute late, i.e. mCountdown at most
                // -60; type 2 covers 0 down to -59, and type 1 the counting-down branch above.
                if ((mCountdown * 1000L) <= -ONEMINUTE) {
                    DcReporter.getInstance().reportEarthquakeAlertExposure(displayBean.getCurLocation(),
                            String.valueOf(mMltime), String.valueOf(mCountdown),
                            String.valueOf(displayBean.getEventId()),
                            String.valueOf(displayBean.getUpdate()), 3, msgId);
                } else {
                    DcReporter.getInstance().reportEarthquakeAlertExposure(displayBean.getCurLocation(),
                            String.valueOf(mMltime), String.valueOf(mCountdown),
                            String.valueOf(displayBean.getEventId()),
                            String.valueOf(displayBean.getUpdate()), 2, msgId);
                }
            }

            //保存地震震级用于声音播放
            mIntensity = displayBean.getIntensity();
            mEpicenterText.setText(displayBean.getEpicenter());
            mMagnitudeText.setText(Float.toString(displayBean.getMagnitude()));
            mIntensityText.setText(getTitleIntensityText(mIntensity));
            updateIntensityColor(mIntensity);
            mIntensityDescText.setText(displayBean.getIntensityDesc());

            List<String> cores = displayBean.getSignature();
            StringBuilder sb = new StringBuilder();
            // Joins the entries with the ideographic comma and strips the trailing one, so
            // ["A","B"] becomes "A、B" and an empty list becomes "".
            for (String s : cores) {
                sb.append(s).append("、");
            }
            String str = sb.toString();
            if (str.endsWith("、")) {
                str = str.substring(0, str.length() - 1);
            }
            mSignatureText.setText(str);

            mContactNumber = PreferenceUtils.getString2("key_contact_number", "");
            // The contact block is only ever made visible here, when a saved number is non-empty.
            if (!TextUtils.isEmpty(mContactNumber)) {
                mContactLayout.setVisibility(View.VISIBLE);
            }
        }
        //恢复显示时重新播放声音和振动
        if (mAudioFocus) {
            playSound(false, false);
            startVibrator();
        }

        DcReporter.getInstance().reportEQProcess(String.valueOf(displayBean.getEventId()),
                String.valueOf(displayBean.getUpdate()), String.valueOf(displayBean.getIntensity()), 6,
                msgId);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        WeatherLog.debug("EarthquakeAlertActivity","keyCode:" + keyCode);
        // Every key is consumed. Back does nothing, and any other key stops the sound and
        // vibration.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_POWER:
                break;
            default:
                mAudioFocus = false;
                break;

        }
        stopSound();
        stopVibrator();
        return true;
    }

    public final void parseIntent(Intent intent) {
        WeatherLog.debug("EarthquakeAlertActivity","parseIntent:" + intent);
        // A null intent finishes the activity without changing displayBean.
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            // msgId defaults to 0 when the bundle has no such key.
            displayBean = (EarthquakeDisplayBean) bundle.getParcelable("bean");
            msgId = bundle.getLong("msgId");
        }
    }

    /**
     * 根据倒计时时间弹窗
     */
    public final void scheduleUpdateActivity() {
        if (updateRunnable != null) {
            mHandler.removeCallbacks(updateRunnable);
        }
        updateRunnable = new EarthquakeAlertRunnable(this, 0);
        // The refresh fires one minute after the countdown's end, so mCountdown -10 gives 50000
        // ms.
        long time = mCountdown * ONESECOND + ONEMINUTE;
        WeatherLog.debug("EarthquakeAlertActivity","updateActivityIfTimeUp,time:" + time);
        // Like the close runnable, only one refresh is pending, since the earlier one is removed
        // first.
        mHandler.postDelayed(updateRunnable, time);
    }
}
