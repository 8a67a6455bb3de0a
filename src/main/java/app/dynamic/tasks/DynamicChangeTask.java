/*
 * Builds the animated weather background for one city off the main thread and swaps it into the
 * hosting activity when the work is done. The constructor copies the layout resource id and the
 * city id out of the effect parameters. doInBackground inflates that resource, sets day/night,
 * level and parameters on it, and for the two Lottie layout classes picks an animation file from
 * the active theme or from bundled assets, using the IndexFlag passed to execute. onPostExecute
 * tears down any rain or snow engine on the activity's current layout, puts the new layout in the
 * activity's container, removes the old one at once and starts the effect the new layout type
 * needs.
 */
package app.dynamic.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.dynamic.BaseRainLayout;
import com.vivo.weather.dynamic.DynamicLayout;
import com.vivo.weather.dynamic.SnowLayout;
import com.vivo.weather.theme.lottie.LottieAnimationLayout;
import com.vivo.weather.theme.lottie.LottieThunderRainLayout;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import app.background.BackgroundEffectParams;
import app.theme.IndexFlag;
import app.theme.ThemeResUtils;

public final class DynamicChangeTask extends AsyncTask<IndexFlag, Void, DynamicLayout> {
    /**
     * Held weakly so that a task still running does not keep a finished activity alive; both
     * phases read it through get() and do nothing once it returns null.
     */
    public WeakReference<WeatherDynamicActivity> mWeatherDynamicActivity = null;
    /**
     * Layout resource id to inflate, copied from the params' sequence; -1 means no layout, and
     * doInBackground then returns null, which makes onPostExecute remove the current background.
     */
    public int mChosedLayout = -1;
    public String mCityId = "";
    /**
     * Shared with the inflated layout; doInBackground writes the city's background type into it
     * before handing it over, so the layout sees that value.
     */
    public final BackgroundEffectParams mBgEffectParam;

    /**
     * The params object must be non-null, because its sequence and cityId are read at once.
     */
    public DynamicChangeTask(WeatherDynamicActivity activity, BackgroundEffectParams bgEffectParam) {
        mWeatherDynamicActivity = new WeakReference<>(activity);
        this.mBgEffectParam = bgEffectParam;
        mChosedLayout = this.mBgEffectParam.sequence;
        mCityId = this.mBgEffectParam.cityId;
    }

    /**
     * Probes a bundled asset by opening it; any IOException, such as a missing file, counts as
     * absent, and the stream is closed in the finally block whichever way the check ends.
     */
    private static boolean assetExists(WeatherDynamicActivity activity, String path) {
        InputStream in = null;
        try {
            in = activity.getAssets().open(path);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Runs on a worker thread and receives the IndexFlag given to execute; only info[0] is read,
     * so at least one flag is required. The result is null when the task was cancelled before
     * starting, no layout id is set, or the activity is gone.
     */
    @Override
    public final DynamicLayout doInBackground(IndexFlag... info) {
        DynamicLayout layout = null;
        if (!isCancelled() && mChosedLayout != -1) {
            if (mWeatherDynamicActivity == null || mChosedLayout == -1) {
                return null;
            }
            WeatherDynamicActivity weatherDynamicActivity = mWeatherDynamicActivity.get();
            if (weatherDynamicActivity != null) {
                // Inflates without a parent, so the view stays detached until onPostExecute adds
                // it to the activity's container on the main thread. The root view of the resource
                // must be a DynamicLayout, or the cast fails.
                layout = (DynamicLayout) LayoutInflater.from(weatherDynamicActivity).inflate(mChosedLayout, null);
                ReflectionUtils.setNightMode(layout, View.VISIBLE);
                // Background type for this city; it is given to the layout as its level and also
                // stored back into the shared params.
                int typeVal = WeatherUtils.getInstance().getCityBackgroundType(mCityId);
                // index selects the weather animation and enabled selects its day variant (true)
                // or night variant (false).
                IndexFlag indexFlag = info[0];
                int index = indexFlag.index;
                boolean enabled = indexFlag.enabled;
                layout.setIsDay(enabled);
                layout.setLevel(typeVal);
                mBgEffectParam.backgroundType = typeVal;
                layout.setmBackgroundEffectParams(mBgEffectParam);
                // Read once here; it decides below whether bundled assets are used directly or a
                // theme-supplied file is tried first.
                boolean isInnerTheme = ThemeResUtils.isInnerTheme();
                // Stays empty for any index without a branch below (5, 7, or anything above 8).
                // The Lottie layouts then only log an error and get no file.
                String lottieFromAssets = "";
                // Bundled file chosen by index and day flag; for example, index 1 with enabled
                // true yields the cloudy day zip, and with enabled false the cloudy night zip.
                if (index == 0) {
                    if (enabled) {
                        lottieFromAssets = "lottie/sun_day.zip";
                    } else {
                        lottieFromAssets = "lottie/sun_night.zip";
                    }
                } else if (index == 1) {
                    if (enabled) {
                        lottieFromAssets = "lottie/cloudy_day.zip";
                    } else {
                        lottieFromAssets = "lottie/cloudy_night.zip";
                    }
                } else if (index == 2) {
                    if (enabled) {
                        lottieFromAssets = "lottie/shade_day.zip";
                    } else {
                        lottieFromAssets = "lottie/shade_night.zip";
                    }
                } else if (index == 3) {
                    if (enabled) {
                        lottieFromAssets = "lottie/fog_day.zip";
                    } else {
                        lottieFromAssets = "lottie/fog_night.zip";
                    }
                } else if (index == 4) {
                    // When neither sandstorm file exists in the bundled assets, the haze animation
                    // for the same day/night state is used instead.
                    boolean file1 = assetExists(weatherDynamicActivity, "lottie/sandstorm_day.zip");
                    boolean file2 = assetExists(weatherDynamicActivity, "lottie/sandstorm_night.zip");
                    // One of the two sandstorm files is enough to keep the sandstorm pair. For
                    // example, index 4 with enabled false and neither file present falls to the
                    // else branch and yields the haze night zip.
                    if (file1 || file2) {
                        if (enabled) {
                            lottieFromAssets = "lottie/sandstorm_day.zip";
                        } else {
                            lottieFromAssets = "lottie/sandstorm_night.zip";
                        }
                    } else {
                        WeatherLog.e("ThemeResUtils", "getLottieFromAssets sandstorm is replaced ==> haze");
                        if (!enabled) {
                            lottieFromAssets = "lottie/haze_night.zip";
                        } else {
                            lottieFromAssets = "lottie/haze_day.zip";
                        }
                    }
                } else if (index == 6) {
                    if (enabled) {
                        lottieFromAssets = "lottie/thunder_day.zip";
                    } else {
                        lottieFromAssets = "lottie/thunder_night.zip";
                    }
                } else if (index == 8) {
                    if (!enabled) {
                        lottieFromAssets = "lottie/haze_night.zip";
                    } else {
                        lottieFromAssets = "lottie/haze_day.zip";
                    }
                }
                // File selection only applies to these two layout classes. Any other DynamicLayout
                // is returned with its day flag, level and params set, but with no Lottie file.
                if (layout instanceof LottieAnimationLayout) {
                    LottieAnimationLayout lottieLayout = (LottieAnimationLayout) layout;
                    lottieLayout.setCategory(index + "");
                    // With the built-in theme, only the bundled asset is used. Otherwise the
                    // theme's file path is tried first, and the bundled asset is the fallback when
                    // that path is empty.
                    if (isInnerTheme) {
                        if (!TextUtils.isEmpty(lottieFromAssets)) {
                            lottieLayout.setLottieFile(lottieFromAssets);
                        } else {
                            WeatherLog.e("DynamicChangeTask", "lottieFromAssets is empty");
                        }
                    } else {
                        String lottieFromTheme = ThemeResUtils.getLottiePath(weatherDynamicActivity, index, enabled);
                        if (TextUtils.isEmpty(lottieFromTheme)) {
                            WeatherLog.e("DynamicChangeTask", "lottieFromTheme is empty, use inner lottie file");
                            if (!TextUtils.isEmpty(lottieFromAssets)) {
                                lottieLayout.setLottieFile(lottieFromAssets);
                            } else {
                                WeatherLog.e("DynamicChangeTask", "lottieFromAssets is empty");
                            }
                        } else {
                            // Theme files are loaded as local file paths, not through the asset
                            // manager, hence the separate setter.
                            lottieLayout.setLottieFileFromLocal(lottieFromTheme);
                        }
                    }
                } else if (layout instanceof LottieThunderRainLayout) {
                    LottieThunderRainLayout lottieLayout = (LottieThunderRainLayout) layout;
                    lottieLayout.setCategory(index + "");
                    if (isInnerTheme) {
                        if (!TextUtils.isEmpty(lottieFromAssets)) {
                            lottieLayout.setLottieFile(lottieFromAssets);
                        } else {
                            WeatherLog.e("DynamicChangeTask", "lottieFromAssets is empty");
                        }
                    } else {
                        String lottieFromTheme = ThemeResUtils.getLottiePath(weatherDynamicActivity, index, enabled);
                        if (TextUtils.isEmpty(lottieFromTheme)) {
                            WeatherLog.e("DynamicChangeTask", "lottieFromTheme is empty, use inner lottie file");
                            if (!TextUtils.isEmpty(lottieFromAssets)) {
                                lottieLayout.setLottieFile(lottieFromAssets);
                            } else {
                                WeatherLog.e("DynamicChangeTask", "lottieFromAssets is empty");
                            }
                        } else {
                            lottieLayout.setLottieFileFromLocal(lottieFromTheme);
                        }
                    }
                }
            }
        }
        // May be null; onPostExecute treats null as a request to remove the current background.
        return layout;
    }

    /**
     * Runs on the main thread. The order matters: the current layout's rain or snow engine is
     * destroyed before the new layout is attached, so that the old engine is released even when
     * the new layout is null or is discarded.
     */
    @Override
    public final void onPostExecute(DynamicLayout layout) {
        super.onPostExecute(layout);
        if (null != mWeatherDynamicActivity) {
            WeatherDynamicActivity weatherDynamicActivity = mWeatherDynamicActivity.get();
            if (weatherDynamicActivity != null) {
                WeatherLog.d(WeatherDynamicActivity.TAG, "dynamicChange，mOldDynamicLayout：" + weatherDynamicActivity.oldDynamicLayout + ",mDynamicLayout:" + weatherDynamicActivity.dynamicLayout + ",layout:" + layout);
                // Snow teardown both pauses and destroys the engine, and skips both calls when the
                // layout has no snow effect.
                if (weatherDynamicActivity.dynamicLayout instanceof BaseRainLayout || weatherDynamicActivity.dynamicLayout instanceof SnowLayout) {
                    if (weatherDynamicActivity.dynamicLayout instanceof BaseRainLayout) {
                        ((BaseRainLayout) weatherDynamicActivity.dynamicLayout).destoryRainEx();
                    } else if (weatherDynamicActivity.dynamicLayout instanceof SnowLayout) {
                        SnowLayout snowLayout = (SnowLayout) weatherDynamicActivity.dynamicLayout;
                        if (snowLayout.snowEffect != null) {
                            snowLayout.snowEffect.pause();
                            snowLayout.snowEffect.destroyEngine();
                        }
                    }
                }
                // A new layout that arrives while the container is missing or the activity is
                // finishing is dropped without being attached. In that case the current layout
                // stays in place, with its rain or snow engine already torn down above.
                if (layout != null && weatherDynamicActivity.layoutContainer != null && !weatherDynamicActivity.isFinishing()) {
                    WeatherFragment fragment;
                    // First background for this activity: nothing to replace, so the layout is
                    // added and told the current scroll position and paused state.
                    if (weatherDynamicActivity.dynamicLayout == null) {
                        weatherDynamicActivity.oldDynamicLayout = null;
                        weatherDynamicActivity.dynamicLayout = layout;
                        weatherDynamicActivity.layoutContainer.addView(weatherDynamicActivity.dynamicLayout);
                        weatherDynamicActivity.dynamicLayout.onScrollChanged(weatherDynamicActivity.scrollY, weatherDynamicActivity.paused);
                    } else {
                        // Replacement: the new layout is added before the old one is stopped and
                        // removed, so the container is not left empty between the two steps.
                        // oldDynamicLayout is cleared right after, so it holds nothing once this
                        // method returns.
                        weatherDynamicActivity.oldDynamicLayout = weatherDynamicActivity.dynamicLayout;
                        weatherDynamicActivity.dynamicLayout = layout;
                        weatherDynamicActivity.layoutContainer.addView(weatherDynamicActivity.dynamicLayout);
                        weatherDynamicActivity.oldDynamicLayout.stopAnimation();
                        weatherDynamicActivity.layoutContainer.removeView(weatherDynamicActivity.oldDynamicLayout);
                        weatherDynamicActivity.oldDynamicLayout = null;
                        WeatherLog.w(WeatherDynamicActivity.TAG, "MSG_FADE_OUT_WHAT execute immediately");
                    }
                    // Animation starts only while the activity is not paused.
                    if (!weatherDynamicActivity.paused) {
                        weatherDynamicActivity.dynamicLayout.startAnimation();
                    }
                    // Snow and rain layouts need their engines created after they are attached.
                    // Each also starts the fragment's collide animation when a fragment exists,
                    // WeatherMain.weatherMainFlag is false, and either overseas is set or the
                    // fragment info is null or reports getIsRenvoTro() as false.
                    if (weatherDynamicActivity.dynamicLayout instanceof SnowLayout) {
                        SnowLayout layout1 = (SnowLayout) weatherDynamicActivity.dynamicLayout;
                        if (layout1.snowEffect != null) {
                            layout1.snowEffect.createEngine();
                        }
                        fragment = weatherDynamicActivity.getCurrentFragment();
                        if (null != fragment
                                && ((WeatherUtils.overseas || (null == fragment.getFragmentInfo() || !fragment.getFragmentInfo().getIsRenvoTro()))
                                && !WeatherMain.weatherMainFlag)) {
                            fragment.startRainballOrSnowCollideAnim();
                        }
                        // Fade state is true only for snow; rain and every other layout type pass
                        // false.
                        weatherDynamicActivity.updateFadeState(true);
                    } else if (weatherDynamicActivity.dynamicLayout instanceof BaseRainLayout) {
                        // The rain reflection offset is taken from the current fragment; without
                        // one, only a debug log is written and the rain effect is still created.
                        if (null != weatherDynamicActivity.getCurrentFragment()) {
                            weatherDynamicActivity.mRlReflectiondLayout.setRefectionOffsetY(weatherDynamicActivity.getCurrentFragment().getReflectionOffsetY());
                        } else {
                            WeatherLog.d(WeatherDynamicActivity.TAG, "BaseRainLayout getFragment() == null ");
                        }
                        BaseRainLayout rainLayout = (BaseRainLayout) weatherDynamicActivity.dynamicLayout;
                        rainLayout.createRainEx();
                        fragment = weatherDynamicActivity.getCurrentFragment();
                        if (null != fragment
                                && ((WeatherUtils.overseas || (null == fragment.getFragmentInfo() || !fragment.getFragmentInfo().getIsRenvoTro()))
                                && !WeatherMain.weatherMainFlag)) {
                            fragment.startRainballOrSnowCollideAnim();
                        }
                        weatherDynamicActivity.updateFadeState(false);
                    } else {
                        weatherDynamicActivity.updateFadeState(false);
                    }
                } else if (layout == null) {
                    // A null result removes whatever background is showing, leaving dynamicLayout
                    // null for the next run of this task.
                    if (weatherDynamicActivity.dynamicLayout != null) {
                        weatherDynamicActivity.oldDynamicLayout = weatherDynamicActivity.dynamicLayout;
                        weatherDynamicActivity.dynamicLayout = null;
                        weatherDynamicActivity.oldDynamicLayout.stopAnimation();
                        weatherDynamicActivity.layoutContainer.removeView(weatherDynamicActivity.oldDynamicLayout);
                        weatherDynamicActivity.oldDynamicLayout = null;
                        WeatherLog.w(WeatherDynamicActivity.TAG, "layout== null MSG_FADE_OUT_WHAT execute immediately");
                    }
                }
            }
        }
    }
}
