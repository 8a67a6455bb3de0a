/*
 * Runs an arrow animation on four arrow images, switched on and off by a numeric level.
 * onFinishInflate finds the arrows and loads their four animations. setLevel chooses between
 * startAnimation and stopAnimation. release cancels the animations and drops the image references.
 * The animating flag stops a repeated start or stop from running twice, and after release the null
 * checks make both methods do nothing.
 */
package com.vivo.weather.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherLog;
public class ArrowUpLayout extends DynamicLayout {
    private ImageView arrowImage1;
    ImageView arrowImage2;
    ImageView arrowImage3;
    ImageView arrowImage4;
    private Animation arrowAnim1;
    Animation arrowAnim2;
    Animation arrowAnim3;
    Animation arrowAnim4;
    /**
     * Set only by startAnimation and cleared only by stopAnimation; release does not touch it.
     */
    private boolean animating = false;
    /**
     * Kept from the constructor because onFinishInflate needs it to load the animation resources.
     */
    private Context context = null;
    private int level = 0;

    public ArrowUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The arrows are the inflated children with these ids; a missing id leaves its field null,
        // and the guards below then keep startAnimation from running.
        this.arrowImage1 = (ImageView) findViewById(R.id.arrow_up_1);
        this.arrowImage2 = (ImageView) findViewById(R.id.arrow_up_2);
        this.arrowImage3 = (ImageView) findViewById(R.id.arrow_up_3);
        this.arrowImage4 = (ImageView) findViewById(R.id.arrow_up_4);
        this.arrowAnim1 = AnimationUtils.loadAnimation(this.context, R.anim.arrow_up_weather_1);
        this.arrowAnim2 = AnimationUtils.loadAnimation(this.context, R.anim.arrow_up_weather_2);
        this.arrowAnim3 = AnimationUtils.loadAnimation(this.context, R.anim.arrow_up_weather_3);
        this.arrowAnim4 = AnimationUtils.loadAnimation(this.context, R.anim.arrow_up_weather_4);
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
        // Level 0 runs the animation; a level above the inherited threshold stops it.
        if (this.level == 0) {
            startAnimation();
        } else if (this.level > levelThreshold) {
            stopAnimation();
        }
    }

    @Override
    public void startAnimation() {
        // Needs every view and animation loaded and no run in progress. All four arrows are made
        // visible, but only the first arrow's animation is started here, and a listener built with
        // this layout is attached to that animation.
        if (this.arrowImage1 != null && this.arrowImage2 != null && this.arrowImage3 != null && this.arrowImage4 != null && this.arrowAnim1 != null && this.arrowAnim2 != null && this.arrowAnim3 != null && this.arrowAnim4 != null && !this.animating) {
            this.animating = true;
            this.arrowImage1.setVisibility(View.VISIBLE);
            this.arrowImage2.setVisibility(View.VISIBLE);
            this.arrowImage3.setVisibility(View.VISIBLE);
            this.arrowImage4.setVisibility(View.VISIBLE);
            this.arrowImage1.startAnimation(this.arrowAnim1);
            this.arrowAnim1.setAnimationListener(new ArrowUpAnimationListener(this));
        }
    }

    @Override
    public void stopAnimation() {
        // The animation fields need no check here, because animating can only be true after
        // startAnimation found all four non-null.
        if (this.animating && this.arrowImage1 != null && this.arrowImage2 != null && this.arrowImage3 != null && this.arrowImage4 != null) {
            this.animating = false;
            this.arrowAnim1.cancel();
            this.arrowAnim2.cancel();
            this.arrowAnim3.cancel();
            this.arrowAnim4.cancel();
            // All arrows are left GONE until startAnimation makes them visible again.
            this.arrowImage1.setVisibility(View.GONE);
            this.arrowImage2.setVisibility(View.GONE);
            this.arrowImage3.setVisibility(View.GONE);
            this.arrowImage4.setVisibility(View.GONE);
            WeatherLog.error("ArrowUpLayout", "StopAnimation ");
        }
    }

    @Override
    public void release() {
        // The cancel runs only while all four images are still set, so a second call just logs;
        // the animations stay loaded and the images keep their visibility.
        if (this.arrowImage1 != null && this.arrowImage2 != null && this.arrowImage3 != null && this.arrowImage4 != null) {
            this.arrowAnim1.cancel();
            this.arrowAnim2.cancel();
            this.arrowAnim3.cancel();
            this.arrowAnim4.cancel();
            this.arrowImage4 = null;
            this.arrowImage3 = null;
            this.arrowImage2 = null;
            this.arrowImage1 = null;
        }
        WeatherLog.error("ArrowUpLayout", "release ");
    }
}
