/*
 * Base for the weather background renderers: it owns the alphaValue that subclasses draw with and
 * the startTime/endTime their layers animate over. alphaValue comes from three paths that share
 * fadeTime, fadeIn and fadingOut. The first is a fade-in advanced by frameRate in each
 * onDrawFrame. The second is a fade-out started by fadeOut. The third is direct values that
 * handleScroll passes through setAlpha. parseTime turns the parameter strings into sunrise,
 * sunset, dawn and twilight times, picks startTime/endTime from timePeriod, and then calls the
 * subclass's onParamsUpdated.
 */
package render;

import android.content.Context;
import android.text.TextUtils;

import app.background.BackgroundEffectParams;
import app.background.ExposeConfig;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.ValidWeatherDateSet;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import pager.StringHelper;

import javax.microedition.khronos.opengles.GL10;

public abstract class DynamicRenderManager {
    public final Context context;
    public boolean darkMode = false;
    public BackgroundEffectParams renderParams;
    /**
     * Holds until updateDensity replaces it with the display density.
     */
    public float density = 3.0f;
    public long startTime;
    public long endTime;
    public long sunriseTime;
    public long sunsetTime;
    public long dawnStartTime;
    public long dawnEndTime;
    public long twilightStartTime;
    public long twilightEndTime;
    /**
     * Stays -1 until parseTime. The values 0 to 3 select a start/end pair in parseTime's switch.
     */
    public int timePeriod = -1;
    public long timePeriodDuration;
    public int scrollY = 0;
    /**
     * Scroll distance over which handleScroll takes alpha down to zero; the constructor sets it to
     * a fifth of the screen width.
     */
    public int scrollThreshold = 100;
    public long currentTime = -1;
    public float alphaValue = 1.0f;
    /**
     * Counted up by frameRate on each frame. A fade-in or fade-out ends once it passes 350.
     */
    public int fadeTime;
    public boolean fadeIn = true;
    public boolean fadingOut = false;
    /**
     * Set when a scroll jumps from the top straight past scrollThreshold. The next onDrawFrame
     * consumes it, stopping any fade-in and zeroing alphaValue.
     */
    public boolean pendingReset = false;
    /**
     * setAlpha compares new values against this rather than alphaValue, so repeating the last
     * value is a no-op.
     */
    public float lastAlpha = 0.0f;
    /**
     * Added to fadeTime on each frame, so a full fade takes 11 frames (11 × 33 = 363 > 350).
     */
    public int frameRate = 33;
    public int frameCount;

    /**
     * alphaValue starts at 0 with fadeIn set and fadeTime 0, so drawing begins with a fade-in from
     * transparent. A 1080-pixel-wide screen gives scrollThreshold 216.
     */
    public DynamicRenderManager(Context context, BackgroundEffectParams backgroundEffectParams) {
        this.context = context;
        int screenWidth = WeatherUtils.getScreenWidth(context);
        WeatherUtils.getScreenHeight(context);
        this.scrollThreshold = (int) (screenWidth * 0.2f);
        WeatherUtils.getInstance();
        this.fadeTime = 0;
        this.fadeIn = true;
        this.alphaValue = 0.0f;
        WeatherLog.debug("DynamicRenderManager", "DynamicRenderManager className" + getClass().getSimpleName() + " hashCode:" + hashCode());
        this.renderParams = backgroundEffectParams;
    }

    public void updateDensity() {
        this.density = this.context.getResources().getDisplayMetrics().density;
    }

    /**
     * Starts a fade-out that onDrawFrame advances, choosing fadeTime so alpha carries on from its
     * current value. From full alpha it starts at 0. Mid fade-in, fadeTime 100 (alpha about 0.29)
     * becomes 250, and 1 - 250/350 is the same alpha. Otherwise fadeTime is derived from alpha,
     * e.g. 0.6 gives 140.
     */
    public final void fadeOut() {
        StringBuilder sb = new StringBuilder("fadeout alphaValue ");
        sb.append(this.alphaValue);
        sb.append(" className ");
        sb.append(getClass().getSimpleName());
        sb.append(" hashCode:");
        sb.append(hashCode());
        sb.append(" isFadeIn ");
        StringHelper.appendAndLog(sb, this.fadeIn, "DynamicRenderManager");
        this.fadingOut = true;
        if (this.alphaValue == 1.0f) {
            this.fadeTime = 0;
        } else if (this.fadeIn) {
            this.fadeIn = false;
            this.fadeTime = 350 - this.fadeTime;
        } else {
            this.fadeTime = (int) ((1.0f - this.alphaValue) * 350.0f);
        }
    }

    /**
     * Quadratic falloff: offset 0 gives 1, and scrollThreshold gives 0. With a threshold of 216,
     * an offset of 108 gives (1 - 0.5)² = 0.25. scrollY is written last, so the reset check sees
     * the previous offset.
     */
    public final void handleScroll(int i) {
        if (i == 0) {
            setAlpha(1.0f);
        } else if (i <= this.scrollThreshold) {
            float f = 1.0f - ((float) i / this.scrollThreshold);
            setAlpha(f * f);
        } else {
            setAlpha(0.0f);
            if (this.scrollY == 0 && i > this.scrollThreshold) {
                WeatherLog.error("DynamicRenderManager", StringHelper.concat("handleScrollY scrollY=", i, " mScrollY=").append(this.scrollY).toString());
                this.pendingReset = true;
            }
        }
        this.scrollY = i;
    }

    /**
     * Runs once per frame and leaves the result in alphaValue. A pending reset beats the fade-in:
     * it ends the fade-in and sets alpha to 0 without advancing fadeTime.
     */
    public void onDrawFrame(GL10 gl10) {
        if (this.pendingReset || !this.fadeIn) {
            if (this.pendingReset) {
                this.fadeIn = false;
                this.pendingReset = false;
                this.alphaValue = 0.0f;
            }
        } else {
            this.frameCount++;
            this.fadeTime += this.frameRate;
            if (this.fadeTime > 350) {
                this.fadeIn = false;
                this.alphaValue = 1.0f;
                // Finishing the fade-in clears all three ExposeConfig flags, so the full-alpha
                // override in the branch below stops applying until they are set again.
                ExposeConfig instance = ExposeConfig.getInstance();
                instance.reportAtDelayed = false;
                instance.shouldReport = false;
                instance.reportAtExposeEnd = false;
            } else {
                ExposeConfig instance2 = ExposeConfig.getInstance();
                // Normally alpha is fadeTime/350, e.g. 33 after one frame gives about 0.094. When
                // reportAtDelayed and reportAtExposeEnd are set and shouldReport is clear, alpha
                // is 1 for this frame.
                this.alphaValue = (!instance2.reportAtDelayed || instance2.shouldReport || !instance2.reportAtExposeEnd) ? Math.min(this.fadeTime / 350.0f, 1.0f) : 1.0f;
            }
            WeatherLog.debug("DynamicRenderManager", "第" + this.frameCount + "帧 onDrawFrame alphaValue = " + this.alphaValue + " className:" + getClass().getSimpleName() + " hashCode:" + hashCode());
        }
        // Runs after the fade-in block and on the same fadeTime. It ends with alpha 0 and clears
        // fadingOut once fadeTime passes 350.
        if (this.fadingOut) {
            this.fadeTime += this.frameRate;
            if (this.fadeTime > 350) {
                this.fadingOut = false;
                this.alphaValue = 0.0f;
            } else {
                this.alphaValue = 1.0f - Math.max(this.fadeTime / 350.0f, 0.0f);
            }
            WeatherLog.debug("DynamicRenderManager", "退出 onDrawFrame alphaValue = " + this.alphaValue + " className:" + getClass().getSimpleName() + " hashCode:" + hashCode());
        }
        if (this.alphaValue < 1.0f && this.scrollY == 0) {
            WeatherLog.debug("DynamicRenderManager", "onDrawFrame alphaValue = " + this.alphaValue + " frameRate" + this.frameRate + " className:" + getClass().getSimpleName() + " hashCode:" + hashCode());
        }
    }

    /**
     * Subclasses that call this first can rely on darkMode matching the current night-mode
     * setting.
     */
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        this.darkMode = WeatherUtils.isNightMode(this.context);
    }

    public void onSurfaceCreated() {
        WeatherLog.debug("DynamicRenderManager", "onSurfaceCreated" + this);
        updateDensity();
    }

    /**
     * Called at the end of every parseTime call, including when the params are null.
     */
    public abstract void onParamsUpdated();

    /**
     * Each time string is parsed by dateSet.dateStrToLong. latitude feeds sunriseTime and
     * longitude feeds sunsetTime; if either is empty, the earlier value is kept. If cityName,
     * cityCode, sunsetTime or timeZone is empty, the matching dawn or twilight time falls back to
     * sunrise or sunset minus or plus 3600000. Without a dateSet, all six times stay unchanged.
     */
    public final void parseTime(BackgroundEffectParams backgroundEffectParams) {
        this.renderParams = backgroundEffectParams.clone();
        if (this.renderParams != null) {
            if (this.renderParams.dateSet != null) {
                if (!TextUtils.isEmpty(this.renderParams.latitude)) {
                    this.sunriseTime = this.renderParams.dateSet.dateStrToLong(this.renderParams.latitude);
                }
                if (!TextUtils.isEmpty(this.renderParams.longitude)) {
                    this.sunsetTime = this.renderParams.dateSet.dateStrToLong(this.renderParams.longitude);
                }
                if (TextUtils.isEmpty(this.renderParams.cityName)) {
                    this.dawnStartTime = this.sunriseTime - 3600000L;
                } else {
                    this.dawnStartTime = this.renderParams.dateSet.dateStrToLong(this.renderParams.cityName);
                }
                if (TextUtils.isEmpty(this.renderParams.cityCode)) {
                    this.dawnEndTime = this.sunriseTime + 3600000L;
                } else {
                    this.dawnEndTime = this.renderParams.dateSet.dateStrToLong(this.renderParams.cityCode);
                }
                if (TextUtils.isEmpty(this.renderParams.sunsetTime)) {
                    this.twilightStartTime = this.sunsetTime - 3600000L;
                } else {
                    this.twilightStartTime = this.renderParams.dateSet.dateStrToLong(this.renderParams.sunsetTime);
                }
                if (TextUtils.isEmpty(this.renderParams.timeZone)) {
                    this.twilightEndTime = this.sunsetTime + 3600000L;
                } else {
                    this.twilightEndTime = this.renderParams.dateSet.dateStrToLong(this.renderParams.timeZone);
                }
            }
            this.timePeriod = this.renderParams.timePeriod;
            WeatherUtils.getInstance();
            // When the debug domestic-weather value is non-empty, a numeric system property
            // replaces timePeriod. An unparsable value is logged, and the params' timePeriod is
            // kept.
            if (!TextUtils.isEmpty(WeatherUtils.getDebugWeatherDomestic())) {
                String property = OsUtils.getSystemProperty("dev.weather.demestic.timeperiod", "");
                if (!TextUtils.isEmpty(property)) {
                    try {
                        this.timePeriod = Integer.parseInt(property);
                    } catch (NumberFormatException e) {
                        WeatherLog.error("DynamicRenderManager", "NumberFormatException : " + e);
                    }
                }
            }
            // Period 0 runs from sunset to sunrise, 1 from sunrise to dawnEnd, 2 from dawnEnd to
            // twilightStart, and 3 from twilightStart to sunset. Any other value logs an error and
            // keeps the previous startTime/endTime, which still feed the duration below.
            switch (this.timePeriod) {
                case 0:
                    this.startTime = this.sunsetTime;
                    this.endTime = this.sunriseTime;
                    break;
                case 1:
                    this.startTime = this.sunriseTime;
                    this.endTime = this.dawnEndTime;
                    break;
                case 2:
                    this.startTime = this.dawnEndTime;
                    this.endTime = this.twilightStartTime;
                    break;
                case 3:
                    this.startTime = this.twilightStartTime;
                    this.endTime = this.sunsetTime;
                    break;
                default:
                    WeatherLog.error("DynamicRenderManager", "parseTime backgroundEffectParams error, mTimePeriod = " + this.timePeriod);
                    break;
            }
            this.timePeriodDuration = ValidWeatherDateSet.calculateTimePeriodDuration(this.startTime, this.endTime);
        } else {
            WeatherLog.error("DynamicRenderManager", "parseTime backgroundEffectParams is null");
        }
        onParamsUpdated();
        WeatherLog.debug("DynamicRenderManager", "dawnstart = " + this.dawnStartTime + ", sunrise = " + this.sunriseTime + ", dawnEnd = " + this.dawnEndTime + ", twilightStart = " + this.twilightStartTime + ", sunset = " + this.sunsetTime + ", twilightEnd = " + this.twilightEndTime + ", mTimePeriod = " + this.timePeriod + ", mStartTime = " + this.startTime + ", mEndTime = " + this.endTime + ", mTimePeriodDuration = " + this.timePeriodDuration);
    }

    public void onRelease() {
    }

    /**
     * Input above 0.9 is ignored while a fade-in runs. Input above 0.9 that is more than 0.1 over
     * alphaValue, while activityScrollY is 0, restarts the fade-in from 0 rather than jumping
     * (alphaValue 0.25, input 1.0). Anything else is applied directly and stops any fade-in, e.g.
     * 1.0 over 0.95.
     */
    public final void setAlpha(float alpha) {
        if (Float.compare(alpha, this.lastAlpha) != 0) {
            this.lastAlpha = alpha;
            if (!(alpha > 0.9f) || !this.fadeIn) {
                if (alpha > 0.9f && alpha - this.alphaValue > 0.1f && WeatherFragment.activityScrollY == 0) {
                    this.fadeTime = 0;
                    this.frameCount = 0;
                    this.fadeIn = true;
                } else {
                    this.fadeIn = false;
                    this.alphaValue = alpha;
                }
                StringHelper.appendAndLog(new StringBuilder("alphaValue=").append(this.alphaValue).append(" isFadeIn"), this.fadeIn, "DynamicRenderManager");
            }
        }
    }
}
