/*
 * Shows caller-supplied content as a modal inside a VModalContainer and picks one of two
 * presentations from the current ResponsiveState. In scale mode the window is dimmed and the
 * container becomes an inset card with corners. Opening and closing then fade the card while a
 * transition cached in AnimatorRegistry runs. Otherwise XML animations play on the root layout.
 * Content given to setContentView before onCreate is held and added once the container exists. The
 * activity binds itself to a ResponsiveStateManager so later layout changes refresh the state and
 * the dimming, and onDestroy releases the cached transition.
 */
package com.torviria.widget.fenladex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.LogStringUtils;

import com.bumptech.glide.AppEnvironmentUtils;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.vivo.widget.hover.app.HoverFragmentActivity;

import app.animation.cache.AnimatorRegistry;
import app.fragment.ResponsiveCallback;
import app.fragment.ResponsiveState;
import app.fragment.ResponsiveStateManager;

import animator.AnimatorKey;
import animator.AnimatorTarget;

import fenladex.ProgressListener;

import java.util.concurrent.ConcurrentHashMap;

public class VModalActivity extends HoverFragmentActivity implements ResponsiveCallback {
    public static final int initialFlag = 0;
    /**
     * True from the start of the scale-mode exit fade until it ends. A second finish() during that
     * time finishes at once instead of animating again.
     */
    public boolean exiting = false;

    /**
     * One key object serves every AnimatorRegistry lookup, and onDestroy removes this activity's
     * entry under the same key.
     */
    public final AnimatorKey animationKey = new AnimatorKey();
    /**
     * Created and bound only in onCreate, so onConfigurationChanged relies on onCreate having run.
     */
    public ResponsiveStateManager layoutHelper;
    public VModalContainer modalContainer;
    public LinearLayout rootLayout;

    /**
     * Decides the presentation. It is first computed in onCreate and later replaced by
     * onBindResponsive and onResponsiveLayout. isScaleAnimationMode reads it, so it must be set
     * before updateWindowDim runs.
     */
    public ResponsiveState responsiveState;
    /**
     * Content handed over before modalContainer exists; onCreate adds it, using
     * pendingLayoutParams when those were given.
     */
    public View pendingContent;
    public ViewGroup.LayoutParams pendingLayoutParams;

    @Override
    public void setContentView(@SuppressLint({"UnknownNullness", "MissingNullability"}) View contentView) {
        // Once the container exists, the new content replaces whatever it held; before onCreate
        // the view is only stored.
        if (this.modalContainer != null) {
            this.modalContainer.removeAllViews();
            this.modalContainer.addView(contentView);
            return;
        }
        this.pendingContent = contentView;
    }

    @Override
    public final void setContentView(View contentView, ViewGroup.LayoutParams params) {
        // Same routing as the one-argument form, but the params are kept as well so onCreate can
        // add the view with them.
        if (this.modalContainer != null) {
            this.modalContainer.removeAllViews();
            this.modalContainer.addView(contentView, params);
            return;
        }
        this.pendingContent = contentView;
        this.pendingLayoutParams = params;
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout's own root layout attributes are not turned into
        // params; the view then follows the same routing as setContentView(View).
        View contentView = LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) null);
        if (this.modalContainer != null) {
            this.modalContainer.removeAllViews();
            this.modalContainer.addView(contentView);
            return;
        }
        this.pendingContent = contentView;
    }

    public final void updateWindowDim() {
        // Scale mode dims the window behind at 0.4 and turns the container into a card. fullscreen
        // is set before updateCornerRadius because that method only stores a radius while the flag
        // is true.
        if (isScaleAnimationMode()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setDimAmount(0.4f);
            VModalContainer container = this.modalContainer;
            container.fullscreen = true;
            container.updateCornerRadius();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // Top and bottom margins come from the container's verticalMargin resource, leaving
            // space above and below the card.
            params.topMargin = container.verticalMargin;
            params.bottomMargin = container.verticalMargin;
            container.setLayoutParams(params);
            container.requestLayout();
            return;
        }
        // Other modes turn dimming off, and resetFullscreen makes the container fill its parent
        // with no margins and a zero radius.
        getWindow().clearFlags(2);
        getWindow().setDimAmount(0.0f);
        this.modalContainer.resetFullscreen();
    }

    public final AnimatorTarget createTransition(boolean enter) {
        float fromScale = enter ? 0.7f : 1.0f;
        float toScale = enter ? 1.0f : 0.7f;
        float fromTranslateY = enter ? 0.3f : 0.0f;
        // The start scale (0.7 entering, 1.0 leaving) is written into the shared key before
        // AnimatorRegistry.getAnimator looks it up.
        this.animationKey.value = fromScale;
        AnimatorTarget target = AnimatorRegistry.getAnimator(this.animationKey);
        // Configured with the end scale (1.0 entering, 0.7 leaving) and the start translation (0.3
        // entering, 0 leaving); the other two arguments are fixed. The target is returned
        // unstarted, and callers call start().
        target.setParams(toScale, 0.6f, fromTranslateY, 1);
        target.useDuration();
        target.reset();
        target.setProgressListener(new ProgressListener(this, 0));
        return target;
    }

    /**
     * deviceType 4 never scales. Window types 1, 2, 4, 8, 16 and 32 always scale; type 256 scales
     * only on a pad when AppEnvironmentUtils.t returns 3.
     */
    public final boolean isScaleAnimationMode() {
        if (this.responsiveState.device == 4) {
            return false;
        }
        int windowType = this.responsiveState.window;
        if (windowType == 8 || windowType == 4 || windowType == 2 || windowType == 32 || windowType == 1 || windowType == 16) {
            return true;
        }
        return VDeviceUtils.isPad() && this.responsiveState.window == 256 && AppEnvironmentUtils.t(this) == 3;
    }

    @Override
    public final void finish() {
        // After the activity is already finishing, further calls do nothing.
        if (isFinishing()) {
            return;
        }
        // If an exit fade is already running, or onCreate has not yet found the root layout, the
        // activity finishes at once without animation.
        if (this.exiting || this.rootLayout == null) {
            super.finish();
            return;
        }
        if (!isScaleAnimationMode()) {
            // Full mode plays the XML exit animation on the root and finishes only when that
            // animation ends.
            AnimationSet rootAnimationSet = new AnimationSet(false);
            Animation rootAnim = AnimationUtils.loadAnimation(this, R.anim.torviria_modal_full_exit);
            rootAnimationSet.addAnimation(rootAnim);
            rootAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Calls the superclass finish. Calling finish() here would re-enter this
                    // override and start the exit animation again.
                    VModalActivity.super.finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            this.rootLayout.startAnimation(rootAnimationSet);
            return;
        }
        // Scale mode marks the exit first, so repeated finish() calls finish at once.
        this.exiting = true;
        // Fades the container's alpha from 1 to 0 over 300 ms, invalidating it on each frame.
        ValueAnimator alphaEnterAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        alphaEnterAnimator.setRepeatCount(0);
        alphaEnterAnimator.setDuration(300L);
        alphaEnterAnimator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
        alphaEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = ((Float) animator.getAnimatedValue()).floatValue();
                VModalActivity.this.modalContainer.setAlpha(value);
                VModalActivity.this.modalContainer.invalidate();
            }
        });
        ValueAnimator slideEnterAnimator = ValueAnimator.ofInt(new int[]{0, 160});
        slideEnterAnimator.setDuration(400L);
        slideEnterAnimator.setInterpolator(new PathInterpolator(0.3f, 0.2f, 0.6f, 1.0f));
        slideEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = ((Integer) animator.getAnimatedValue()).intValue();
                VModalActivity.this.modalContainer.setTranslationY(value);
                VModalActivity.this.modalContainer.invalidate();
            }
        });
        slideEnterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                VModalActivity.this.modalContainer.setTranslationY(140.0f);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{alphaEnterAnimator});
        // When the fade ends the flag is cleared and the activity finishes, again through super to
        // skip this override.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                VModalActivity.this.exiting = false;
                VModalActivity.super.finish();
            }
        });
        // The leaving cover transition runs alongside the fade, but finishing waits only on the
        // fade's AnimatorSet.
        AnimatorTarget coverAnimation = createTransition(false);
        coverAnimation.start();
        animatorSet.start();
    }

    /** Finishes at once, without the exit animation (the exit animation has ended). */
    public final void finishNow() {
        super.finish();
    }

    /** A cancelled exit: the container takes back the alpha the exit fade was taking away. */
    public final void cancelExit() {
        this.modalContainer.setAlpha(1.0f);
    }

    @Override
    public final Activity getResponsiveSubject() {
        return this;
    }

    @Override
    public final void onBindResponsive(ResponsiveState params) {
        this.responsiveState = params;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VLogUtils.d("VModalActivity", "onConfigurationChanged");
        // Forwarded to the ResponsiveStateManager created in onCreate.
        this.layoutHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VLogUtils.d("VModalActivity", "onCreate");
        setTheme(R.style.Theme_VModalActivity);
        // super.setContentView installs the modal frame itself. This class's override would only
        // store it as pending content, because modalContainer is still null here.
        super.setContentView(R.layout.activity_modal);
        // Sets the window's dim-enter duration through reflection, looking the method up by name
        // with a long parameter.
        VReflectionUtils.invokeMethod(getWindow(), "setDimEnterDuration", new Class[]{Long.TYPE}, new Object[]{350});
        this.layoutHelper = new ResponsiveStateManager();
        this.layoutHelper.bindCallback(this);
        // The state must exist before updateWindowDim and isScaleAnimationMode below, which both
        // read it.
        this.responsiveState = ResponsiveDisplayUtils.calculateActivityState(this);
        this.rootLayout = (LinearLayout) findViewById(R.id.root);
        this.modalContainer = (VModalContainer) findViewById(R.id.modal_container);
        this.modalContainer.setBlurEnable(true);
        // Content set before onCreate is added now, with its params when those were given.
        if (this.pendingContent != null) {
            if (this.pendingLayoutParams != null) {
                this.modalContainer.addView(this.pendingContent, this.pendingLayoutParams);
            } else {
                this.modalContainer.addView(this.pendingContent);
            }
        }
        // A tap outside the container reaches the root and closes the modal through the animated
        // finish().
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VModalActivity.this.finish();
            }
        });
        // Clicks on the container itself must not reach the root, which closes the activity
        this.modalContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The root gets no background, and the container is filled with the modal background
        // color.
        this.rootLayout.setBackground(null);
        this.modalContainer.setBackgroundColor(getResources().getColor(R.color.torviria_modal_background_color_rom14));
        // Applies dim, margins and corners for the starting state before the enter animation picks
        // its mode.
        updateWindowDim();
        if (!isScaleAnimationMode()) {
            LinearLayout root = this.rootLayout;
            AnimationSet rootAnimSet = new AnimationSet(false);
            // Full mode runs the XML enter animation on the whole root.
            Animation rootAnim = AnimationUtils.loadAnimation(this, R.anim.torviria_modal_full_enter);
            rootAnimSet.addAnimation(rootAnim);
            root.startAnimation(rootAnimSet);
        } else {
            // Scale mode fades the container in from 0 to 1 over 250 ms while the entering cover
            // transition runs.
            ValueAnimator alphaEnterAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            alphaEnterAnimator.setDuration(250L);
            alphaEnterAnimator.setInterpolator(new PathInterpolator(0.36f, 0.0f, 0.65f, 0.5f));
            alphaEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float value = ((Float) animator.getAnimatedValue()).floatValue();
                    VModalActivity.this.modalContainer.setAlpha(value);
                    VModalActivity.this.modalContainer.invalidate();
                }
            });
            ValueAnimator slideEnterAnimator = ValueAnimator.ofInt(new int[]{160, 0});
            slideEnterAnimator.setDuration(400L);
            slideEnterAnimator.setInterpolator(new PathInterpolator(0.67f, 0.0f, 0.33f, 1.0f));
            slideEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = ((Integer) animator.getAnimatedValue()).intValue();
                    VModalActivity.this.modalContainer.setTranslationY(value);
                    VModalActivity.this.modalContainer.invalidate();
                }
            });
            slideEnterAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    VModalActivity.this.modalContainer.setTranslationY(0.0f);
                }
            });
            AnimatorTarget coverAnimation = createTransition(true);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{alphaEnterAnimator});
            coverAnimation.start();
            animatorSet.start();
        }
        View rootView = this.rootLayout.getRootView();
        // Setting any listener stops the root view's own onApplyWindowInsets from being called;
        // the insets are returned unchanged rather than consumed.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, insets) -> insets);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AnimatorKey key = this.animationKey;
        // The key's entry in pendingTargets goes to LogStringUtils.r before the animator is released and
        // removed from the shared map, so the static registry does not keep it after the activity
        // is gone.
        LogStringUtils.r(AnimatorRegistry.pendingTargets.get(key));
        ConcurrentHashMap animators = AnimatorRegistry.animatorCache;
        AnimatorTarget target = (AnimatorTarget) animators.get(key);
        // Null when nothing is cached under the key, and then there is nothing to release.
        if (target != null) {
            target.release();
            animators.remove(key);
        }
    }

    @Override
    public final void onResponsiveLayout(Configuration newcfg, ResponsiveState state, boolean changed) {
        // Keeps the new state and re-applies dim, margins and corners to match it.
        this.responsiveState = state;
        updateWindowDim();
    }
}
