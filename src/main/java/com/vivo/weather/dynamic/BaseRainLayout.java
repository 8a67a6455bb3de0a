/*
 * Drives a GL rain effect from the page's scroll position. onScrollChanged maps the vertical
 * offset onto three bands, after shifting it by the overseas hour-layout difference when that mode
 * is on. At the top the engine is resumed and the rain marked ready; within scrollThreshold the
 * rain follows the offset and fades; beyond it the rain is hidden and the animation stopped.
 * setDynamicAlpha applies one gate on every path and pushes alpha into the particle sprite batch.
 * Until onFinishInflate creates rainScene and binds the gl_rain view, every scene-dependent step
 * does nothing; release unregisters the timer handler and destroys the engine.
 */
package com.vivo.weather.dynamic;

import pager.StringHelper;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import app.engine.controller.SymeNoController;
import app.sprite.SpriteBatch;

import com.vivo.symeno.view.SymeNoGLSurfaceView;
import com.vivo.weather.R;
import com.vivo.weather.TaskRunnable;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import com.vivo.symeno.entity.LayerEffectHolder;

import weather.effect.RainEffect;

abstract public class BaseRainLayout extends DynamicLayout {
    public Context context;
    public boolean isAnimating;
    public TaskRunnable animRunnable;
    public int scrollY;
    public float currentAlpha;
    /**
     * A positive value forces alpha to 0 and defers addRainBall while the offset is at or under
     * it; 0 or less turns this gate off.
     */
    public int rainBallThreshold;
    /**
     * Negative offsets below minus this value force alpha to 0; with the default 0, every negative
     * offset does.
     */
    public int negativeScrollLimit;
    public RainEffect rainScene;
    /**
     * Read only for a negative offset that passes the gate, where it triggers one showView and is
     * then cleared.
     */
    public boolean pendingRestart;
    /**
     * Set by addRainBall while the ball is deferred; onScrollChanged retries once the offset
     * passes rainBallThreshold.
     */
    public boolean pendingRainBall;
    /**
     * Created lazily by startAnimation on the application's thread looper.
     */
    public Handler handler;
    public SymeNoGLSurfaceView glView;

    public BaseRainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        isAnimating = false;
        animRunnable = new TaskRunnable(this, this);
        scrollY = 0;
        currentAlpha = 0.0f;
        rainBallThreshold = 0;
        negativeScrollLimit = 0;
        pendingRestart = false;
        pendingRainBall = false;
        this.context = context;
    }

    @Override
    public final void onScrollChanged(int scrollY, boolean isBack) {
        if (WeatherUtils.overseas) {
            // Every threshold below compares this adjusted offset, and the adjusted value is what
            // this.scrollY stores.
            scrollY += getOverseaHourLayoutExpandDiff();
        }

        int i = this.scrollThreshold;
        // this.scrollY still holds the previous offset, so this block runs once for each crossing
        // from beyond the threshold back into it.
        if (scrollY <= i && this.scrollY > i) {
            if (this.rainScene != null) {
                this.rainScene.ready = true;
            }

            if (!isBack) {
                this.startAnimation();
            } else {
                WeatherLog.debug("BaseRainLayout", "isBack is " + isBack + ", startanimation fail for save power");
            }

            this.resetRainBall();
        }

        int previousScrollY = this.scrollY;
        // The offset is stored before the bands so that setDynamicAlpha, which gates on
        // this.scrollY, sees the new value; previousScrollY keeps the old one for the check in the
        // last band.
        this.scrollY = scrollY;
        if (scrollY == 0) {
            // At the top the animation starts even when isBack is true.
            this.startAnimation();
            this.resetRainBall();
            if (this.rainScene != null) {
                this.rainScene.ready = true;
                this.rainScene.setOffsetY(this.scrollY);
            }
        } else if (scrollY <= this.scrollThreshold) {
            if (this.rainScene != null) {
                this.rainScene.setOffsetY(scrollY);
                boolean engineRunning = false;
                // The engine lock is taken only for positive offsets; negative offsets in this
                // band count as not running.
                if (this.scrollY > 0) {
                    SymeNoController engine = this.rainScene.engine;
                    if (engine != null) {
                        synchronized (engine) {
                            engineRunning = engine.running.get();
                        }
                    }
                }
                if (engineRunning) {
                    // Example: scrollThreshold 216 and offset 54 give a factor of 0.75 and an
                    // alpha of 0.5625.
                    float alphaFactor = 1.0F - (float) this.scrollY / (float) this.scrollThreshold;
                    this.setDynamicAlpha(alphaFactor * alphaFactor);
                } else {
                    // With the engine not running, offsets inside the rain-ball gate or below
                    // -negativeScrollLimit get alpha 0. A negative offset that passes the gate
                    // shows the view if a restart is pending and sets alpha 1. A positive offset
                    // that passes leaves alpha unchanged.
                    if ((this.rainBallThreshold <= 0 || this.scrollY > this.rainBallThreshold) && this.scrollY >= -this.negativeScrollLimit) {
                        if (this.scrollY < 0) {
                            if (this.pendingRestart) {
                                this.pendingRestart = false;
                                this.showView();
                            }

                            this.setDynamicAlpha(1.0F);
                        }
                    } else {
                        this.setDynamicAlpha(0.0F);
                    }
                }
            }
        } else {
            if (this.rainScene != null) {
                this.rainScene.ready = false;
            }

            this.setDynamicAlpha(0.0F);
            // A jump straight from the top past the threshold is logged, and the animation is left
            // running.
            if (previousScrollY == 0 && scrollY > this.scrollThreshold) {
                WeatherLog.error("BaseRainLayout", "handleScrollY scrollY=" + scrollY + " mScrollY=" + this.scrollY);
            } else {
                this.stopAnimation();
            }
        }

        // This runs after the bands, so a ball deferred by addRainBall is added on the first
        // offset beyond rainBallThreshold; the flag is cleared before the call.
        if (this.pendingRainBall && this.scrollY > this.rainBallThreshold) {
            this.pendingRainBall = false;
            this.addRainBall();
        }

    }

    /**
     * Subclasses supply the rain setup; nothing in this class calls it.
     */
    abstract public void prepareRain();

    @Override
    public final void onScrollOffset(int scrollY) {
        // For the horizontal offset, the top resumes the rain, offsets up to screenHeight shift it
        // sideways, and larger offsets stop the animation.
        if (scrollY == 0) {
            this.startAnimation();
            this.resetRainBall();
        } else if (scrollY <= this.screenHeight) {
            if (this.rainScene != null) {
                this.rainScene.setOffsetX(scrollY);
            }
        } else {
            this.stopAnimation();
        }

    }

    public void setDynamicAlpha(float newAlpha) {
        // This gate is shared by every caller. Because && binds tighter than ||, a non-zero alpha
        // becomes 0 when a positive rainBallThreshold has not yet been passed or the offset is
        // below -negativeScrollLimit. Example: threshold 50, offset 30 and a request of 0.8 give
        // 0.
        if (newAlpha != 0.0F && (this.rainBallThreshold > 0 && this.scrollY <= this.rainBallThreshold || this.scrollY < -this.negativeScrollLimit)) {
            newAlpha = 0.0F;
        }

        if (this.rainScene != null) {
            // The sprite batch is written before the equality check, so it is refreshed even when
            // the cached value is unchanged; an exception is logged and the cache update still
            // runs.
            try {
                LayerEffectHolder layerHolder = this.rainScene.particleBatch;
                if (layerHolder != null) {
                    SpriteBatch spriteBatch = layerHolder.spriteBatch;
                    if (spriteBatch != null) {
                        spriteBatch.alpha = newAlpha;
                    }
                }
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder().append("setAlpha exception:"), "RainEx");
            }
        }

        if (Float.compare(newAlpha, this.currentAlpha) == 0) {
            return;
        }
        this.currentAlpha = newAlpha;
    }

    /**
     * While the offset is at or under a positive rainBallThreshold, the ball is deferred.
     * Otherwise the updater is registered at most once (not while it is in the engine's list).
     */
    public final void addRainBall() {
        WeatherLog.debug("BaseRainLayout", "addRainBall");
        if (this.rainScene != null) {
            if (this.rainBallThreshold > 0 && this.scrollY <= this.rainBallThreshold) {
                this.pendingRainBall = true;
            } else {
                this.pendingRainBall = false;
                SymeNoController engine = this.rainScene.engine;
                if (engine != null && !engine.updateHandlerList.contains(this.rainScene.timerHandler)) {
                    engine.updateHandlerList.add(this.rainScene.timerHandler);
                }
            }
        }

    }

    /**
     * Resumes the engine and then the scene; it is called at the top, on re-entering the threshold
     * and from showView, and does nothing before onFinishInflate creates the scene.
     */
    public final void resetRainBall() {
        if (this.rainScene != null) {
            this.rainScene.resumeEngine();
            this.rainScene.resume();
        }

    }

    @Override
    public void startAnimation() {
        if (!isAnimating) {
            WeatherLog.debug("BaseRainLayout", "startAnimation");
            this.isAnimating = true;
            // When the global flag is off, the engine is paused and destroyed instead, yet
            // isAnimating is still set, so later calls do nothing until stopAnimation clears it.
            if (WeatherUtils.getInstance().enabled) {
                if (this.handler == null) {
                    this.handler = new Handler(WeatherApplication.instance.getThreadLooper());
                }

                // Removing first leaves one pending post of animRunnable, which runs 30 ms later
                // on the handler's thread.
                this.handler.removeCallbacks(animRunnable);
                this.handler.postDelayed(animRunnable, 30L);
            } else {
                WeatherLog.debug("BaseRainLayout", "destoryRainEx");
                if (this.rainScene != null) {
                    this.rainScene.pause();
                    this.rainScene.destroyEngine();
                }
            }
        }

    }

    public int getPeriod() {
        return -1;
    }

    public String getTemp() {
        return "";
    }

    @Override
    public void stopAnimation() {
        if (this.isAnimating) {
            WeatherLog.debug("BaseRainLayout", "stopAnimation");
            this.isAnimating = false;
            // handler stays null if startAnimation never took the enabled branch.
            if (this.animRunnable != null && this.handler != null) {
                this.handler.removeCallbacks(this.animRunnable);
            }

            if (this.rainScene != null) {
                this.rainScene.pause();
            }

            if (this.glView != null) {
                this.glView.clearAnimation();
            }
        }

    }

    @Override
    public void release() {
        WeatherLog.debug("BaseRainLayout", "release");
        // Pending posts are removed before the runnable is dropped, and a second call skips this
        // block.
        if (this.animRunnable != null) {
            if (this.handler != null) {
                this.handler.removeCallbacks(this.animRunnable);
            }

            this.animRunnable.checkWeakLayout();
            this.animRunnable = null;
        }

        if (this.rainScene != null) {
            WeatherLog.debug("BaseRainLayout", "cancelRainBall");
            SymeNoController engine = this.rainScene.engine;
            if (engine != null) {
                // The updater leaves the engine's list, so addRainBall can register it again.
                engine.updateHandlerList.remove(this.rainScene.timerHandler);
            }
            this.rainScene.destroyEngine();
        }

        // Resets the overseas difference so onScrollChanged adds nothing after release.
        if (WeatherUtils.overseas) {
            this.setOverseaHourLayoutExpandDiff(0);
        }

    }

    /**
     * Creates the rain engine once the layout is attached, like the snow layout's engine.
     */
    public final void createRainEx() {
        if (this.rainScene != null) {
            this.rainScene.createEngine();
        }
    }

    /**
     * Stops and tears down the rain engine of a layout that is being replaced.
     */
    public final void destoryRainEx() {
        if (this.rainScene != null) {
            this.rainScene.pause();
            this.rainScene.destroyEngine();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        WeatherUtils.initWithContext(this.context);
        this.rainScene = new RainEffect(this.context);
        this.glView = findViewById(R.id.gl_rain);
        WeatherLog.debug("BaseRainLayout", "findViewById Rain GLTextureView");
        // The GL view starts hidden; showView makes it visible and binds it again as the scene's
        // engine view.
        this.glView.setVisibility(View.GONE);
        this.rainScene.engineView = this.glView;
        this.glView.setClickable(false);
        WeatherLog.verbose("BaseRainLayout", "onFinishInflate");
    }

    @Override
    public final void showView() {
        // Only a GONE view is shown and bound again; resetRainBall runs even when the view was
        // already visible.
        if (this.glView != null && this.glView.getVisibility() == View.GONE) {
            this.glView.setVisibility(View.VISIBLE);
            if (this.rainScene != null) {
                this.rainScene.engineView = this.glView;
                this.glView.setClickable(false);
            }
        }

        this.resetRainBall();
    }

    @Override
    public final void hideView() {
        if (this.glView != null) {
            // Only a created engine that is not running loses its texture view and surface; a
            // running engine keeps them, and the view is hidden in both cases.
            if (this.rainScene != null && this.rainScene.engineCreated) {
                boolean engineRunning = false;
                SymeNoController engine = this.rainScene.engine;
                if (engine != null) {
                    synchronized (engine) {
                        engineRunning = engine.running.get();
                    }
                }
                if (!engineRunning) {
                    engine = this.rainScene.engine;
                    if (engine != null) {
                        engine.glTextureView = null;
                        engine.surface = null;
                    }
                }
            }

            this.glView.setVisibility(View.GONE);
        }

    }

    @Override
    public void setLevel(int level) {
        // The base setLevel does nothing, so the level takes effect only through the scene once
        // onFinishInflate has created it.
        super.setLevel(level);
        WeatherLog.verbose("BaseRainLayout", "setLevel = " + level);
        if (this.rainScene != null) {
            this.rainScene.setLevel(level);
        }

    }
}
