/*
 * onFinishInflate creates the SnowEffect and binds the GL surface view, hidden. Vertical scroll in
 * onScrollChanged moves the effect's Y offset, sets particle alpha through setDynamicAlpha, and
 * starts or stops animTask. Horizontal offset in onScrollOffset resumes at 0, shifts in X up to
 * screenHeight, and pauses beyond it. addSnowCollide registers the effect's timerHandler with the
 * engine's update list, deferring the registration through collidePending while scrollY is at or
 * below a positive threshold. release removes the handler and destroys the engine. showView and
 * hideView toggle the surface and attach or detach it from the engine.
 */
package com.vivo.weather.dynamic;

import pager.StringHelper;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.LogStringUtils;

import com.vivo.symeno.view.SymeNoGLSurfaceView;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.engine.controller.SymeNoController;
import app.sprite.SpriteBatch;
import app.dynamic.tasks.ViewRefreshTask;
import app.background.BackgroundEffectParams;

import com.vivo.symeno.entity.LayerEffectHolder;

import weather.effect.SnowEffect;

/**
 * Snow layout. It drives a SnowEffect drawn into an SymeNoGLSurfaceView and pauses or resumes
 * it as the page scrolls.
 */
public class SnowLayout extends DynamicLayout {
    private static final String TAG = "SnowDyLayout";
    public final Context context;
    public SnowEffect snowEffect;
    public SymeNoGLSurfaceView surfaceView;
    public boolean running = false;
    public float alpha = 0.0f;
    /**
     * Holds the current vertical position after any overseas adjustment; setDynamicAlpha and
     * addSnowCollide read it.
     */
    public int scrollY = 0;
    /**
     * While this stays 0, the threshold checks in setDynamicAlpha and addSnowCollide have no
     * effect.
     */
    public int threshold = 0;
    /**
     * Used negated as a lower bound: a position below -offset forces zero particle alpha.
     */
    public int offset = 0;
    /**
     * When set, the next negative position inside the threshold with the engine stopped shows the
     * surface again and clears the flag.
     */
    public boolean pendingStop = false;
    /**
     * Set by addSnowCollide while deferred; onScrollChanged retries once the position rises above
     * threshold.
     */
    public boolean collidePending = false;
    public ViewRefreshTask animTask = new ViewRefreshTask(this);
    public Handler handler;
    public int lastScrollYUnused = 0;
    public static final int STATE_NONE = 0;
    public int unusedState = STATE_NONE;

    public SnowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Zero passes through unchanged. Any other value becomes 0 when scrollY is at or under a
     * positive threshold or below -offset; for example, threshold 50 and scrollY 30 hide the
     * particles. The result reaches the sprite batch on every call, before the equality check.
     */
    private void setDynamicAlpha(float a) {
        float f;
        if (a == 0.0f) {
            f = a;
        } else if ((threshold > 0 && scrollY <= threshold) || scrollY < -offset) {
            f = 0.0f;
        } else {
            f = a;
        }
        if (snowEffect != null) {
            try {
                LayerEffectHolder layerHolder = snowEffect.particleBatch;
                if (layerHolder != null) {
                    SpriteBatch spriteBatch = layerHolder.spriteBatch;
                    if (spriteBatch != null) {
                        spriteBatch.alpha = f;
                    }
                }
            } catch (Exception e) {
                // A failure while reaching the sprite batch is logged and not propagated, and the
                // alpha field is still updated below.
                StringHelper.logError(e, new StringBuilder("setAlpha exception:"), "SnowEx");
            }
        }
        if (Float.compare(f, alpha) == 0) {
            return;
        }
        alpha = f;
    }

    @Override
    public final void onScrollOffset(int offset) {
        // The parameter hides the offset field. At 0 the engine and effect resume; positions up to
        // screenHeight only move the effect horizontally.
        if (offset == 0) {
            startAnimation();
            if (snowEffect != null) {
                snowEffect.resumeEngine();
                snowEffect.resume();
            }
        } else if (offset <= screenHeight) {
            if (snowEffect != null) {
                snowEffect.setOffsetX(offset);
            }
        } else {
            stopAnimation();
            if (snowEffect != null) {
                snowEffect.pause();
            }
        }
    }

    @Override
    public final void onScrollChanged(int scrollY, boolean fromUser) {
        if (WeatherUtils.overseas) {
            // Overseas, the position is shifted by the hourly layout's expand difference before
            // any comparison, so every threshold below applies to the adjusted value.
            scrollY = scrollY + getOverseaHourLayoutExpandDiff();
        }
        // this.scrollY still holds the previous position here, so this detects moving back from
        // above the threshold to at or below it.
        if (scrollY <= scrollThreshold && this.scrollY > scrollThreshold) {
            if (!fromUser) {
                startAnimation();
            } else {
                WeatherLog.debug(TAG, "isBack is " + fromUser + ", startanimation fail for save power");
            }
            if (snowEffect != null) {
                snowEffect.ready = true;
            }
        }
        // The old value is kept for the jump check below, because this.scrollY is overwritten
        // before the branches run.
        int previousScrollY = this.scrollY;
        this.scrollY = scrollY;
        if (scrollY == 0) {
            startAnimation();
            if (snowEffect != null) {
                snowEffect.resumeEngine();
                snowEffect.resume();
            }
            if (snowEffect != null) {
                // ready is set at the top and on crossing back. It is cleared only past the
                // threshold.
                snowEffect.ready = true;
                snowEffect.setOffsetY(this.scrollY);
            }
        } else if (scrollY <= scrollThreshold) {
            if (snowEffect != null) {
                snowEffect.setOffsetY(scrollY);
                boolean engineRunning = false;
                // Negative positions skip the engine query, so engineRunning stays false for them.
                if (this.scrollY > 0) {
                    SymeNoController engine = snowEffect.engine;
                    if (engine != null) {
                        // The running flag is read under the engine's monitor, as in hideView.
                        synchronized (engine) {
                            engineRunning = engine.running.get();
                        }
                    }
                }
                // With the engine stopped, positions at or under a positive threshold or below
                // -offset hide the particles. Other negative positions show the view if a stop is
                // pending and restore full alpha. Positive positions leave the alpha as it was.
                if (!engineRunning) {
                    if ((threshold > 0 && this.scrollY <= threshold) || this.scrollY < -offset) {
                        setDynamicAlpha(0.0f);
                    } else if (this.scrollY < 0) {
                        if (pendingStop) {
                            pendingStop = false;
                            showView();
                        }
                        setDynamicAlpha(1.0f);
                    }
                } else {
                    // With scrollThreshold 400 and scrollY 100, f is 0.75 and the requested alpha
                    // is 0.5625, still subject to the checks in setDynamicAlpha.
                    float f = 1.0f - (float)this.scrollY / scrollThreshold;
                    setDynamicAlpha(f * f);
                }
            }
        } else {
            if (snowEffect != null) {
                // Past the threshold the effect is marked not ready, and alpha drops to 0.
                snowEffect.ready = false;
            }
            setDynamicAlpha(0.0f);
            // A jump from exactly 0 to beyond the threshold in one call is logged and does not
            // stop the animation.
            if (previousScrollY == 0 && scrollY > scrollThreshold) {
                WeatherLog.error(TAG, "handleScrollY scrollY=" + scrollY + " mScrollY=" + this.scrollY);
            } else {
                stopAnimation();
            }
        }

        // addSnowCollide may set collidePending again if the position still falls under a positive
        // threshold.
        if (collidePending && this.scrollY > threshold) {
            collidePending = false;
            addSnowCollide();
        }
    }

    @Override
    public final void release() {
        WeatherLog.error(TAG, "release");
        // The updater leaves the engine's list before the engine is destroyed, so a
        // later addSnowCollide can add it again.
        if (snowEffect != null) {
            SymeNoController engine = snowEffect.engine;
            if (engine != null) {
                engine.updateHandlerList.remove(snowEffect.timerHandler);
            }
            snowEffect.pause();
            snowEffect.destroyEngine();
        }
        if (animTask != null) {
            if (handler != null) {
                handler.removeCallbacks(animTask);
            }
            animTask = null;
        }
        if (WeatherUtils.overseas) {
            // Clears the overseas expand difference that onScrollChanged adds to every position.
            setOverseaHourLayoutExpandDiff(0);
        }
        WeatherLog.verbose(TAG, "dynamic layout release ");
    }

    @Override
    public final void hideView() {
        WeatherLog.debug(TAG, "removeSurfaceView.");
        if (surfaceView != null) {
            // Engine views are touched only when the engine was created; either way the surface is
            // hidden.
            if (snowEffect != null && snowEffect.engineCreated) {
                SymeNoController engine = snowEffect.engine;
                boolean engineRunning = false;
                if (engine != null) {
                    synchronized (engine) {
                        engineRunning = engine.running.get();
                    }
                }
                // The engine keeps its views while it is still running
                if (!engineRunning && engine != null) {
                    engine.glSurfaceView = null;
                    engine.glTextureView = null;
                }
            }
            surfaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void startAnimation() {
        WeatherLog.error(TAG, "startAnimation" + running);
        if (!running) {
            running = true;
            // When the shared utility reports disabled, the engine is paused and destroyed instead
            // of posting animTask. running is still set, so further starts are ignored until
            // stopAnimation.
            if (WeatherUtils.getInstance().enabled) {
                if (handler == null) {
                    handler = new Handler(WeatherApplication.instance.getThreadLooper());
                }
                // Removing first keeps at most one pending animTask, first run after 30 ms.
                handler.removeCallbacks(animTask);
                handler.postDelayed(animTask, 30);
            } else {
                if (snowEffect != null) {
                    snowEffect.pause();
                    snowEffect.destroyEngine();
                }
            }
            WeatherLog.verbose(TAG, "dynamic layout StartAnimation ");
        }
    }

    public int getPeriod() {
        return -1;
    }

    @Override
    public final void stopAnimation() {
        WeatherLog.error(TAG, "stopAnimation");
        if (running) {
            running = false;
            if (animTask != null) {
                if (handler != null) {
                    handler.removeCallbacks(animTask);
                }
            }
            // Stopping clears only the view animation. The effect itself is paused by
            // onScrollOffset, release, or a disabled start.
            if (surfaceView != null) {
                surfaceView.clearAnimation();
            }
            WeatherLog.verbose(TAG, "dynamic layout StopAnimation ");
        }
    }

    @Override
    public final void showView() {
        // Acts only while the surface is GONE, so repeated calls do not resume the effect twice.
        // It reattaches the surface as the engine view before resuming.
        if (surfaceView != null && surfaceView.getVisibility() == View.GONE) {
            surfaceView.setVisibility(View.VISIBLE);
            if (snowEffect != null) {
                snowEffect.engineView = surfaceView;
                surfaceView.setClickable(false);
            }
            if (snowEffect != null) {
                snowEffect.resumeEngine();
                snowEffect.resume();
            }
        }
    }

    /**
     * Adds the effect's timerHandler to the engine's update list, or defers the addition; release
     * removes it again.
     */
    public final void addSnowCollide() {
        WeatherLog.debug(TAG, "addSnowCollide");
        if (snowEffect != null) {
            // While scrollY is at or below a positive threshold, the collide is deferred through
            // collidePending. The list check stops the updater from being added twice.
            if (threshold > 0 && scrollY <= threshold) {
                collidePending = true;
            } else {
                collidePending = false;
                SymeNoController engine = snowEffect.engine;
                if (engine != null && !engine.updateHandlerList.contains(snowEffect.timerHandler)) {
                    engine.updateHandlerList.add(snowEffect.timerHandler);
                }
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        WeatherLog.debug(TAG, "onFinishInflate.");
        super.onFinishInflate();
        setFps(90);
        WeatherUtils.initWithContext(context);
        // The effect is created before the lookup, so it exists even without gl_view. The surface
        // starts GONE and becomes visible only through showView.
        snowEffect = new SnowEffect(context);
        surfaceView = (SymeNoGLSurfaceView) findViewById(R.id.gl_view);
        WeatherLog.debug(TAG, "findViewById Snow GLTextureView");
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
            snowEffect.engineView = surfaceView;
            surfaceView.setClickable(false);
            WeatherLog.verbose(TAG, "dynamic layout initView ");
        }
    }

    @Override
    public void setIsDay(boolean isDay) {
        super.setIsDay(isDay);
        if (snowEffect != null) {
            // The effect's enabled flag follows isDay: enabled by day, disabled at night.
            snowEffect.enabled = isDay;
        }
    }

    @Override
    public void setLevel(int level) {
        LogStringUtils.s("setLevel:", level, TAG);
        super.setLevel(level);
        if (snowEffect != null) {
            // The level goes to the effect after the base class has handled it.
            snowEffect.setLevel(level);
        }
    }


    @Override
    public void setmBackgroundEffectParams(BackgroundEffectParams mBackgroundEffectParams) {
        super.setmBackgroundEffectParams(mBackgroundEffectParams);
    }
}
