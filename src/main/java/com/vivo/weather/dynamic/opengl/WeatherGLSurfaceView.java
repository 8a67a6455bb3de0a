/*
 * Draws animated weather backgrounds with OpenGL ES by acting as its own renderer and handing
 * every GL callback to a single DynamicRenderManager. createRenderManager picks that manager from
 * a background code and a time period, sets the frame interval and pushes the current effect
 * params into it. onSurfaceCreated, onSurfaceChanged and onDrawFrame run on the GL thread and do
 * nothing to the scene while no manager exists. startAnimation posts the FrameCallback on a
 * work-looper Handler, and fadeOut flags the manager and posts a FadeOutRunnable. The remaining
 * setters change fields on the current manager, and most of them act only on the rain and thunder
 * managers.
 */
package com.vivo.weather.dynamic.opengl;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import bitmap.TemperatureBitmaps;

import effect.EffectRenderManager;

import com.vivo.security.SecureSettings;
import com.vivo.weather.FrameCallback;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.dynamic.DynamicLayout;
import com.vivo.weather.utils.ActivityWindowHelper;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;

import glmatrix.ProjectionMatrix;

import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import logoutline.ExceptionLogHelper;

import outline.StringLogHelper;

import params.BackgroundEffectParams;
import params.FadeOutRunnable;

import reflection.ReflectionRenderer;

import render.BaseRainRenderManager;
import render.BasicRenderManager;
import render.ClearRenderManager;
import render.DynamicRenderManager;
import render.NightRenderManager;
import render.RainDayRenderManager;
import render.SnowyRenderManager;
import render.ThunderRainDayRenderManager;
import render.WindyRenderManager;

import sunny.SunnyRenderManager;

import sunnyvariant.SunnyVariantRenderManager; import com.vivo.weather.utils.WeatherUtils;

public class WeatherGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static final String TAG = "WeatherGLSurfaceView";
    public final boolean animated = true;
    /**
     * Built only when styled attribute 0 is true, which is its default; startAnimation and fadeOut
     * use it as the runnable tracked on mHandler.
     */
    public FrameCallback renderer;
    /**
     * Last background code given to createRenderManager; together with mTimePeriod it lets a
     * repeated call with the same pair return early.
     */
    public int background = 0;
    public BackgroundEffectParams mBackgroundEffectParams;
    /**
     * Taken at construction and passed to the windy and night managers as their animation start
     * time.
     */
    public long startTime = 0;
    public final Context mContext;
    public Handler mHandler;
    public DynamicRenderManager mRenderManager;
    public int mTimePeriod;
    /**
     * Delay in milliseconds between frame posts, 33 by default. createRenderManager sets it to 25,
     * 16 or 100 for some weather and copies it into the manager's mFrameRate. It is never reset to
     * 33 here, so a value chosen for one background stays in effect for a later background whose
     * branch does not set it.
     */
    public int frameInterval = 33;
    /**
     * Read only in onSurfaceCreated, where it decides whether a rain manager is told that its
     * surface is ready.
     */
    public boolean mSurfaceReady = true;

    /**
     * Index of the boolean within the WeatherGLSurfaceView styleable array.
     */
    public static final int ZERO = 0;

    public WeatherGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // GLES 3 context with 8 bits per RGBA channel, a 16-bit depth buffer and no stencil. With
        // the transparent holder format, pixels cleared to alpha 0 let the content behind the view
        // show through.
        setEGLContextClientVersion(3);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        TypedArray myTypedArray = context.obtainStyledAttributes(attrs, R.styleable.WeatherGLSurfaceView);
        boolean mStartThread = myTypedArray.getBoolean(ZERO, true);
        myTypedArray.recycle();
        WeatherLog.d(TAG, "startThread=" + mStartThread);
        if (mStartThread) {
            renderer = new FrameCallback(this, this);
        }
        // GLSurfaceView requires the context version and config chooser to be set before
        // setRenderer, which also starts the GL thread.
        setRenderer(this);
        startTime = System.currentTimeMillis();
    }

    /**
     * Background 0 and 1 pick a manager by period, and 5, 6 and 7 build the rain, thunder and snow
     * managers. An unknown background, or an unknown period under background 0, only logs and
     * leaves mRenderManager as it was. The final block then applies the params and frame rate to
     * whatever manager is current.
     */
    public final void createRenderManager(int background, int timePeriod) {
        WeatherLog.debug(TAG, "createRenderManager background = " + background + "timePeriod = " + timePeriod);
        // For example, calling with (5, 1) twice builds only one rain manager. A changed
        // background or period always rebuilds the manager.
        if (this.background == background && mTimePeriod == timePeriod && mRenderManager != null) {
            return;
        }
        // The fields keep the caller's values from before the override below, so the early-return
        // check compares against the arguments and not against the overridden period.
        this.background = background;
        mTimePeriod = timePeriod;
        // Optional override of the time period from a system property
        WeatherUtils.getInstance();
        // The period is overridden only when both the debug weather string and the system property
        // are non-empty. A non-numeric property value makes parseInt throw NumberFormatException,
        // and nothing here catches it.
        if (!TextUtils.isEmpty(WeatherUtils.getDebugWeatherDomestic())) {
            String overrideTime = SecureSettings.get("dev.weather.demestic.timeperiod", "");
            if (!TextUtils.isEmpty(overrideTime)) {
                timePeriod = Integer.parseInt(overrideTime);
            }
        }
        Context context = mContext;
        switch (background) {
            case 0:
                switch (timePeriod) {
                    case 0:
                        frameInterval = 25;
                        mRenderManager = new SunnyRenderManager(context, mBackgroundEffectParams);
                        mRenderManager.mBackgroundEffectParams = mBackgroundEffectParams;
                        break;
                    case 1:
                        mRenderManager = new EffectRenderManager(context, mBackgroundEffectParams, 0);
                        break;
                    case 2:
                        mRenderManager = new SunnyVariantRenderManager(context, mBackgroundEffectParams);
                        break;
                    case 3:
                        mRenderManager = new EffectRenderManager(context, mBackgroundEffectParams, 1);
                        break;
                    default:
                        WeatherLog.d(TAG, "createRenderManager error timePeriod = " + timePeriod);
                        break;
                }
                break;
            case 1:
                // A wind power above 6 drops the delay to 16 ms. For example, "7" gives 16, "6"
                // keeps the previous value, and "abc" is logged and also keeps it.
                if (mBackgroundEffectParams != null
                        && !TextUtils.isEmpty(mBackgroundEffectParams.mWindPower)) {
                    try {
                        if (Integer.parseInt(mBackgroundEffectParams.mWindPower) > 6) {
                            frameInterval = 16;
                        }
                    } catch (NumberFormatException numberFormatException) {
                        WeatherLog.e(TAG, "mBackgroundEffectParams.getmWindPower",
                                numberFormatException);
                    }
                }
                // Unlike background 0, an unknown period here falls back to ClearRenderManager, so
                // background 1 always ends with a manager.
                switch (timePeriod) {
                    case 0:
                        mRenderManager = new BasicRenderManager(getContext());
                        break;
                    case 1:
                        mRenderManager = new WindyRenderManager(context, animated, startTime);
                        break;
                    case 2:
                        mRenderManager = new ClearRenderManager(getContext());
                        break;
                    case 3:
                        mRenderManager = new NightRenderManager(context, animated, startTime);
                        break;
                    default:
                        mRenderManager = new ClearRenderManager(getContext());
                        WeatherLog.d(TAG, "createRenderManager error timePeriod = " + timePeriod);
                        break;
                }
                break;
            // Rain uses two layers with the reflection 270 px down at full alpha. Its
            // ReflectionRenderer is created later, by setTemp.
            case 5: {
                frameInterval = 25;
                RainDayRenderManager rainDayRenderManager =
                        new RainDayRenderManager(getContext(), mBackgroundEffectParams, 0);
                rainDayRenderManager.mRainLayer = null;
                rainDayRenderManager.mLayerCount = 2;
                rainDayRenderManager.mLayerIndex = 0;
                rainDayRenderManager.mOffsetX = 0.0f;
                rainDayRenderManager.mOffsetY = 0.0f;
                // setReflectionOffsetY and setRerectionAlpha overwrite these two values. The
                // offset is read when setTemp builds the ReflectionRenderer.
                rainDayRenderManager.mReflectionOffsetY = 270;
                rainDayRenderManager.mReflectionAlpha = 1.0f;
                rainDayRenderManager.mPaused = false;
                mRenderManager = rainDayRenderManager;
                break;
            }
            case 6: {
                frameInterval = 25;
                ThunderRainDayRenderManager thunderRenderManager =
                        new ThunderRainDayRenderManager(getContext(), mBackgroundEffectParams, 0);
                thunderRenderManager.mOffsetX = 0.0f;
                thunderRenderManager.mOffsetY = 0.0f;
                thunderRenderManager.mRainLayer = null;
                thunderRenderManager.mLayerCount = 2;
                thunderRenderManager.mReflectionOffsetY = 270;
                thunderRenderManager.mReflectionAlpha = 1.0f;
                thunderRenderManager.mPaused = false;
                mRenderManager = thunderRenderManager;
                break;
            }
            case 7: {
                // Snow redraws far less often, every 100 ms.
                frameInterval = 100;
                BackgroundEffectParams params = mBackgroundEffectParams;
                SnowyRenderManager snowyRenderManager = new SnowyRenderManager(getContext(), params);
                // Default resource, kept when params are null or the table lookup below fails.
                snowyRenderManager.mResId = 2131232412;
                snowyRenderManager.mBackgroundEffectParams = params;
                if (params != null) {
                    // The snowy manager's mTimePeriod is assigned here only from the debug
                    // property; otherwise it keeps whatever value its constructor set.
                    snowyRenderManager.mLevel = params.mLevel;
                    WeatherUtils.getInstance();
                    if (!TextUtils.isEmpty(WeatherUtils.getDebugWeatherDomestic())) {
                        String overrideTime = SecureSettings.get("dev.weather.demestic.timeperiod", "");
                        if (!TextUtils.isEmpty(overrideTime)) {
                            snowyRenderManager.mTimePeriod = Integer.parseInt(overrideTime);
                        }
                    }
                    // The table is indexed by period and then level. An out-of-range index throws,
                    // and the throw is caught and logged, leaving mResId at the default.
                    try {
                        snowyRenderManager.mResId = SnowyRenderManager.SNOW_RESOURCES
                                [snowyRenderManager.mTimePeriod][snowyRenderManager.mLevel];
                        WeatherLog.debug("SnowyRenderManager", "chooseResources mTimePeriod = "
                                + snowyRenderManager.mTimePeriod + ", mLevel" + snowyRenderManager.mLevel);
                    } catch (Exception e) {
                        ExceptionLogHelper.logError(e, new StringBuilder("chooseResources ERROR"),
                                "SnowyRenderManager");
                    }
                }
                mRenderManager = snowyRenderManager;
                break;
            }
            default:
                WeatherLog.d(TAG, "createRenderManager error background = "
                        + background);
                break;
        }
        // This also runs when the switch kept an earlier manager, which then gets the current
        // params and interval again.
        if (mRenderManager != null) {
            mRenderManager.mBackgroundEffectParams = mBackgroundEffectParams;
            mRenderManager.updateEffectParams(mBackgroundEffectParams);
            mRenderManager.mFrameRate = frameInterval;
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        WeatherLog.debug(TAG, "onSurfaceCreated" + this);
        if (mRenderManager != null) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            mRenderManager.onSurfaceCreated(gl, config);
            if (mRenderManager instanceof BaseRainRenderManager && mSurfaceReady) {
                BaseRainRenderManager mBaseRainRenderManager = (BaseRainRenderManager) mRenderManager;
                mBaseRainRenderManager.setSurfaceReady(true);
            }
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        WeatherLog.debug(TAG, "onSurfaceChanged " + "width=" + width + " height=" + height + "  " + this);
        Context currentContext = mContext;
        ActivityWindowUtils.ActivityWindowState windowState = currentContext instanceof WeatherDynamicActivity
                ? ActivityWindowHelper.getWindowState((WeatherDynamicActivity) currentContext)
                : null;

        if (currentContext instanceof WeatherDynamicActivity
                && !(mRenderManager instanceof RainDayRenderManager)
                && !(mRenderManager instanceof ThunderRainDayRenderManager)
                && windowState != ActivityWindowUtils.ActivityWindowState.FULL_SCREEN
                && (!WeatherUtils.isLargeScreen(currentContext)
                    || (WeatherUtils.isLargeScreen(currentContext)
                        && (windowState == ActivityWindowUtils.ActivityWindowState.PICTURE_MODE
                            || ActivityWindowHelper.isMultiWindow((Activity) currentContext))))) {
            WeatherUtils.getInstance();
            int h = WeatherUtils.getScreenHeight(currentContext);

            // The orthographic projection is centred on the origin with one unit per pixel,
            // spanning the full screen height h instead of the surface height.
            Matrix.orthoM(ProjectionMatrix.values, 0, -width / 2.0f, width / 2.0f, -h / 2.0f, h / 2.0f, -1, 1);
            ProjectionMatrix.update();

            // For example, with a 2400 px screen and a 1600 px surface, diff is 800. The viewport
            // then covers y from -800 to 1600, so the top 1600 rows of the full-screen layout show
            // and the bottom 800 are clipped.
            int diff = h - height;
            GLES20.glViewport(0, -diff, width, h);
        } else {
            GLES20.glViewport(0, 0, width, height);

            Matrix.orthoM(ProjectionMatrix.values, 0, -width / 2.0f, width / 2.0f, -height / 2.0f, height / 2.0f, -1, 1);
            ProjectionMatrix.update();
        }

        // In both branches the manager receives the real surface size, not the screen height.
        if (mRenderManager != null) {
            mRenderManager.onSurfaceChanged(gl, width, height);
        }
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        // Colour and depth are cleared before every frame. Without a manager the frame is neither
        // cleared nor drawn.
        if (mRenderManager != null) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            mRenderManager.onDrawFrame(gl);
        }
    }

    /**
     * The Handler is created on the first call, on the application's work looper. Removing before
     * posting keeps at most one pending FrameCallback, so repeated calls restart the delay instead
     * of stacking frames. The delay is frameInterval at the time of the call.
     */
    public final void startAnimation() {
        WeatherLog.debug(TAG, "startAnimation");
        if (mHandler == null) {
            mHandler = new Handler(WeatherApplication.sApplication.getWorkLooper());
        }
        mHandler.removeCallbacks(renderer);
        mHandler.postDelayed(renderer, frameInterval);
    }

    /**
     * The params are stored for managers built later and are also pushed into the current one.
     */
    public void setmBackgroundEffectParams(BackgroundEffectParams params) {
        mBackgroundEffectParams = params;
        if (mRenderManager != null) {
            mRenderManager.mBackgroundEffectParams = params;
            mRenderManager.updateEffectParams(params);
        }
    }

    /**
     * Nothing happens without a manager, or when alpha is above 0.9 while a fade-in is already
     * running. A jump above 0.9 that is more than 0.1 over the current mAlpha, with sAnimState 0,
     * starts a fade-in with zero durations and leaves mAlpha alone. Any other value is applied
     * directly and stops the fade-in. For example, 0.5 to 1.0 fades in, while 0.9 to 0.95 sets
     * 0.95.
     */
    public void setShowAlpha(float alpha) {
        if (mRenderManager != null && !(alpha > 0.9f && mRenderManager.mIsFadeIn)) {
            if (alpha > 0.9f && alpha - mRenderManager.mAlpha > 0.1f
                && WeatherFragment.sAnimState == 0) {
                mRenderManager.mFadeOutDuration = 0;
                mRenderManager.mFadeInDuration = 0;
                mRenderManager.mIsFadeIn = true;
            } else {
                mRenderManager.mIsFadeIn = false;
                mRenderManager.mAlpha = alpha;
            }
            StringLogHelper.appendAndLog(new StringBuilder("alphaValue=").append(mRenderManager.mAlpha)
                    .append(" isFadeIn"), mRenderManager.mIsFadeIn, "DynamicRenderManager");
        }
    }

    /**
     * This does not call super, so the view itself never scrolls. The negated scroll moves the
     * rain reflection, so scrollX 120 gives mOffsetX -120. Other managers ignore it.
     */
    @Override
    public void setScrollX(int scrollX) {
        if (mRenderManager != null) {
            if (mRenderManager instanceof RainDayRenderManager) {
                RainDayRenderManager renderManager = (RainDayRenderManager) mRenderManager;
                if (renderManager.mRefectionRenderer != null) {
                    renderManager.mRefectionRenderer.mOffsetX = 0 - scrollX;
                }
            } else if (mRenderManager instanceof ThunderRainDayRenderManager) {
                ThunderRainDayRenderManager renderManager = (ThunderRainDayRenderManager) mRenderManager;
                if (renderManager.mRefectionRenderer != null) {
                    renderManager.mRefectionRenderer.mOffsetX = 0 - scrollX;
                }
            }
        }
    }

    /**
     * Because super is not called, the View's own vertical scroll position never changes.
     */
    @Override
    public void setScrollY(int scrollY) {
        // Vertical scrolling is ignored.
    }

    /**
     * Thunder is checked first. Returns the stored temperature for the two rain managers, and ""
     * for any other manager or when none exists.
     */
    public String getTemp() {
        if (mRenderManager != null) {
            if (mRenderManager instanceof ThunderRainDayRenderManager) {
                return ((ThunderRainDayRenderManager) mRenderManager).mTemp;
            } else if (mRenderManager instanceof RainDayRenderManager) {
                return ((RainDayRenderManager) mRenderManager).mTemp;
            }
        }
        return "";
    }

    /**
     * For the two rain managers, a new temperature rebuilds the reflection bitmap and either
     * updates the existing ReflectionRenderer or creates one. Because the renderer captures
     * mReflectionOffsetY only when it is created, setReflectionOffsetY must run before the first
     * setTemp to take effect.
     */
    public void setTemp(String t) {
        if (mRenderManager != null) {
            if (mRenderManager instanceof ThunderRainDayRenderManager) {
                ThunderRainDayRenderManager renderManager = (ThunderRainDayRenderManager) mRenderManager;
                // An unchanged value is skipped, ignoring case; setting "-3" twice does nothing
                // the second time.
                if (TextUtils.isEmpty(renderManager.mTemp) || !renderManager.mTemp.equalsIgnoreCase(t)) {
                    renderManager.mTemp = t;
                    Context context = renderManager.mContext;
                    renderManager.mReflectionBitmap = TemperatureBitmaps.create(context, t);
                    boolean belowZero;
                    if (!TextUtils.isEmpty(renderManager.mTemp)) {
                        try {
                            // "-3" gives true, and "0" gives false. Text that is not an integer,
                            // such as "12.5", throws, is logged and counts as false.
                            belowZero = Integer.parseInt(renderManager.mTemp) < 0;
                        } catch (Exception e) {
                            WeatherLog.d("ThunderRainDayRenderManager", e.getMessage());
                            belowZero = false;
                        }
                    } else {
                        belowZero = false;
                    }
                    ReflectionRenderer reflectionRenderer = renderManager.mRefectionRenderer;
                    if (reflectionRenderer != null) {
                        reflectionRenderer.updateBitmap(renderManager.mReflectionBitmap, belowZero);
                        try {
                            // The bitmap is recycled as soon as it is handed over, so
                            // mReflectionBitmap must not be drawn from afterwards.
                            renderManager.mReflectionBitmap.recycle();
                        } catch (Exception e) {
                            ExceptionLogHelper.logError(e, new StringBuilder("mReflectionBitmap recycle error:"),
                                    "ThunderRainDayRenderManager");
                        }
                    } else {
                        try {
                            // Any failure here is caught and logged, leaving mRefectionRenderer
                            // null. The next call with a different temperature then tries to
                            // create it again.
                            InputStream stream = context.getAssets().open("rain_noise.png");
                            Bitmap noiseBitmap = BitmapFactory.decodeStream(stream);
                            stream.close();
                            renderManager.mRefectionRenderer = new ReflectionRenderer(renderManager.mContext,
                                    noiseBitmap, renderManager.mReflectionBitmap,
                                    renderManager.mReflectionOffsetY, belowZero);
                            noiseBitmap.recycle();
                            renderManager.mReflectionBitmap.recycle();
                            WeatherLog.info("ThunderRainDayRenderManager", "setTemp create mRefectionRenderer");
                        } catch (Exception e) {
                            ExceptionLogHelper.logError(e, new StringBuilder("mRefectionRenderer Created error:"),
                                    "ThunderRainDayRenderManager");
                        }
                    }
                }
            } else if (mRenderManager instanceof RainDayRenderManager) {
                // Same steps as the thunder branch, logged under the rain manager's tag.
                RainDayRenderManager renderManager = (RainDayRenderManager) mRenderManager;
                if (TextUtils.isEmpty(renderManager.mTemp) || !renderManager.mTemp.equalsIgnoreCase(t)) {
                    renderManager.mTemp = t;
                    Context context = renderManager.mContext;
                    renderManager.mReflectionBitmap = TemperatureBitmaps.create(context, t);
                    boolean belowZero;
                    if (!TextUtils.isEmpty(renderManager.mTemp)) {
                        try {
                            belowZero = Integer.parseInt(renderManager.mTemp) < 0;
                        } catch (Exception e) {
                            WeatherLog.d("RainDayRenderManager", e.getMessage());
                            belowZero = false;
                        }
                    } else {
                        belowZero = false;
                    }
                    ReflectionRenderer reflectionRenderer = renderManager.mRefectionRenderer;
                    if (reflectionRenderer != null) {
                        reflectionRenderer.updateBitmap(renderManager.mReflectionBitmap, belowZero);
                        try {
                            renderManager.mReflectionBitmap.recycle();
                        } catch (Exception e) {
                            ExceptionLogHelper.logError(e, new StringBuilder("mReflectionBitmap recycle error:"),
                                    "RainDayRenderManager");
                        }
                    } else {
                        try {
                            InputStream stream = context.getAssets().open("rain_noise.png");
                            Bitmap noiseBitmap = BitmapFactory.decodeStream(stream);
                            stream.close();
                            renderManager.mRefectionRenderer = new ReflectionRenderer(renderManager.mContext,
                                    noiseBitmap, renderManager.mReflectionBitmap,
                                    renderManager.mReflectionOffsetY, belowZero);
                            noiseBitmap.recycle();
                            renderManager.mReflectionBitmap.recycle();
                            WeatherLog.info("RainDayRenderManager", "setTemp create mRefectionRenderer");
                        } catch (Exception e) {
                            ExceptionLogHelper.logError(e, new StringBuilder("mRefectionRenderer Created error:"),
                                    "RainDayRenderManager");
                        }
                    }
                }
            }
        }
    }

    /**
     * The value is stored only on the two rain managers. This code reads it only when setTemp
     * creates a ReflectionRenderer.
     */
    public void setReflectionOffsetY(int mReflectionOffsetY) {
        if (mRenderManager != null) {
            if (mRenderManager instanceof RainDayRenderManager) {
                ((RainDayRenderManager) mRenderManager).mReflectionOffsetY = mReflectionOffsetY;
            } else if (mRenderManager instanceof ThunderRainDayRenderManager) {
                ((ThunderRainDayRenderManager) mRenderManager).mReflectionOffsetY = mReflectionOffsetY;
            }
        }
    }

    /**
     * Stored only on the two rain managers; any other manager ignores the value.
     */
    public void setRerectionAlpha(float reflectionAlpha) {
        if (mRenderManager != null) {
            if (mRenderManager instanceof RainDayRenderManager) {
                ((RainDayRenderManager) mRenderManager).mReflectionAlpha = reflectionAlpha;
            } else if (mRenderManager instanceof ThunderRainDayRenderManager) {
                ((ThunderRainDayRenderManager) mRenderManager).mReflectionAlpha = reflectionAlpha;
            }
        }
    }

    /**
     * Only the manager's mFrameRate changes. This view's frameInterval, and therefore
     * startAnimation's post delay, stays as it was.
     */
    public void setFrameRate(int frameInterval) {
        if (mRenderManager != null) {
            mRenderManager.mFrameRate = frameInterval;
        }
    }

    public int getTimePeriod() {
        // This reads the period from the manager's params rather than mTimePeriod, and returns -1
        // when there is no manager or the manager has no params.
        return mRenderManager != null && mRenderManager.mBackgroundEffectParams != null
                ? mRenderManager.mBackgroundEffectParams.mTimePeriod : -1;
    }

    /**
     * Flags the manager, and rain managers separately, as fading out. If the frame loop has no
     * pending callback, one render is forced so that the fade is drawn. The FadeOutRunnable
     * follows 350 ms later. When startAnimation never ran, mHandler is null, and neither the
     * forced render nor the runnable happens.
     */
    public final void fadeOut(DynamicLayout renderWeatherLayout) {
        WeatherLog.debug(TAG, "fadeout");
        if (mRenderManager != null) {
            if (mRenderManager instanceof BaseRainRenderManager) {
                BaseRainRenderManager mBaseRainRenderManager = (BaseRainRenderManager) mRenderManager;
                mBaseRainRenderManager.mIsFadingOut = true;
            }
            mRenderManager.mFadeOut = true;
            mRenderManager.mFadeOutDuration = 0;
            if (mHandler != null && !mHandler.hasCallbacks(renderer)) {
                mRenderManager.mForceRender = true;
                requestRender();
            }
        }
        if (mHandler != null) {
            mHandler.postDelayed(new FadeOutRunnable(this, renderWeatherLayout, 0), 350);
        }
    }
}
