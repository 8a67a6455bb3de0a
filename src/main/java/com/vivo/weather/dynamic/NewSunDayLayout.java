/*
 * Builds a sunny-day animation from four SunshineView bitmaps and two ImageView rays.
 * onFinishInflate looks up the views, assigns their bitmaps and assembles two AnimatorSets: the
 * first rotates, fades and scales ray 9 together, and the second fades and rotates ray 10. The
 * create helpers share one pattern of infinite repeat in REVERSE mode, and the rotation and scale
 * helpers move the pivot to a top-edge point at half a drawable's width. setDynamicAlpha applies
 * one computed alpha to all six views at once.
 */
package com.vivo.weather.dynamic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.vivo.weather.R;
import com.vivo.weather.dynamic.view.SunshineView;

public class NewSunDayLayout extends DynamicLayout {

    private Context context = null;
    private float dynamicAlpha = 0;
    private boolean running = false;
    private int frameCount = 0;
    private SunshineView sunshineView1 = null;
    private SunshineView sunshineView2 = null;
    private SunshineView sunshineView3 = null;
    private SunshineView sunshineView4 = null;
    private ImageView sunImageView9 = null;
    private ImageView sunImageView10 = null;
    private ValueAnimator animator1 = null;
    private ValueAnimator animator2 = null;
    private ValueAnimator animator3 = null;
    private ValueAnimator animator4 = null;
    private AnimatorSet animatorSet1 = null;
    private AnimatorSet animatorSet2 = null;

    public NewSunDayLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    public NewSunDayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Fades the view from one value to the other over duration ms and back again, endlessly,
     * because of INFINITE with REVERSE.
     */
    private ObjectAnimator createAlphaAnimator(View view, float from, float to, long duration) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        alpha.setDuration(duration);
        return alpha;
    }

    /**
     * Pivot x is half of dynamic_sun_day2's intrinsic width rather than the view's own width, and
     * pivot y is 0, so the view swings around a point on its top edge.
     */
    private ObjectAnimator createRotationAnimator(View view, float from, float to, long duration) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, View.ROTATION, from, to);
        rotation.setDuration(duration);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setRepeatMode(ValueAnimator.REVERSE);
        view.setPivotX(context.getResources().getDrawable(R.drawable.dynamic_sun_day2).getIntrinsicWidth() / 2f);
        view.setPivotY(0);
        return rotation;
    }
    
private ObjectAnimator createScaleAnimator(View view,float from,float to,long duration){
        
        // Both axes are animated in one animator so they stay equal; for example, 1f to 2f doubles
        // the size and then shrinks it back.
        ObjectAnimator scale=ObjectAnimator.ofPropertyValuesHolder(view,PropertyValuesHolder.ofFloat("scaleX", from,to),PropertyValuesHolder.ofFloat("scaleY", from, to));
        scale.setDuration(duration);
        scale.setRepeatCount(ValueAnimator.INFINITE);
        scale.setRepeatMode(ValueAnimator.REVERSE);
        // Uses the same top-edge pivot as the rotation helper, so the top edge stays fixed while
        // scaling grows the view downward and sideways.
        view.setPivotX(context.getResources().getDrawable(R.drawable.dynamic_sun_day2).getIntrinsicWidth()/2f);
        view.setPivotY(0);
        

        return scale;
    }
    
    /**
     * Differs from createRotationAnimator only in measuring the pivot from dynamic_sun_day3.
     */
    private ObjectAnimator createDayThreeRotationAnimator(View view, float from, float to, long duration) {
        ObjectAnimator rotation=ObjectAnimator.ofFloat(view, View.ROTATION, from, to);
        rotation.setDuration(duration);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setRepeatMode(ValueAnimator.REVERSE);
        view.setPivotX(context.getResources().getDrawable(R.drawable.dynamic_sun_day3).getIntrinsicWidth()/2f);
        view.setPivotY(0);
        return rotation;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sunshineView1 = (SunshineView) findViewById(R.id.new_sunshine1);
        // Each lookup result is used at once without a null check, so the inflated layout must
        // contain all four sunshine ids.
        sunshineView1.setBitmap(R.drawable.new_sunshine1);
        sunshineView2 = (SunshineView) findViewById(R.id.new_sunshine2);
        sunshineView2.setBitmap(R.drawable.new_sunshine2);
        sunshineView3 = (SunshineView) findViewById(R.id.new_sunshine3);
        sunshineView3.setBitmap(R.drawable.new_sunshine3);
        sunshineView4 = (SunshineView) findViewById(R.id.new_sunshine4);
        sunshineView4.setBitmap(R.drawable.new_sunshine4);
        sunImageView9 = (ImageView) findViewById(R.id.new_sunshine9);
        sunImageView10 = (ImageView) findViewById(R.id.new_sunshine10);
        // A starting rotation of 35 matches the start value of both rotation animators, so the
        // first frame does not jump.
        sunImageView9.setRotation(35);
        sunImageView10.setRotation(35);
        animatorSet1=new AnimatorSet();
        // Ray 9 gets a 10 s rotation from 35 to 45 degrees, a 3 s fade from 0 to 1 and a 10 s
        // scale from 1 to 2. With REVERSE, a full there-and-back takes twice the duration: 6 s for
        // the fade and 20 s for rotation and scale.
        ObjectAnimator rotationAnimator1=createRotationAnimator(sunImageView9, 35, 45, 10000);
        ObjectAnimator alphaAnimator1=createAlphaAnimator(sunImageView9, 0, 1, 3000);
        rotationAnimator1.setInterpolator(new DynamicInterpolators.RotationInterpolator());
        alphaAnimator1.setInterpolator(new DynamicInterpolators.AlphaInterpolator());
        ObjectAnimator scaleAnimator9=createScaleAnimator(sunImageView9, 1f, 2f, 10000);
        scaleAnimator9.setInterpolator(new DynamicInterpolators.ScaleInterpolator());
        // playTogether starts all three at the same moment; after that they cycle independently on
        // their own periods.
        animatorSet1.playTogether(rotationAnimator1,alphaAnimator1,scaleAnimator9);
        animatorSet2=new AnimatorSet();
        // Ray 10 gets a 5 s fade (10 s round trip) and a 10 s rotation pivoted on
        // dynamic_sun_day3's width.
        ObjectAnimator sunshineAnimator10=createAlphaAnimator(sunImageView10, 0, 1, 5000);
        sunshineAnimator10.setInterpolator(new DynamicInterpolators.AlphaInterpolator());
        ObjectAnimator rotation10=createDayThreeRotationAnimator(sunImageView10, 35, 45, 10000);
        rotation10.setInterpolator(new DynamicInterpolators.RotationInterpolator());
        animatorSet2.playTogether(sunshineAnimator10,rotation10);
    }

    private void setDynamicAlpha(float dynamicAlpha) {
        //do not set the same progress more than once
        if (Float.compare(dynamicAlpha, this.dynamicAlpha) == 0) {
            return;
        }
        this.dynamicAlpha = dynamicAlpha;
        float alpha = calculateAlpha(dynamicAlpha, 0,
                1 , 1);
        // All six views must be present for any alpha to apply, though the new progress is already
        // recorded above.
        if (sunshineView1 != null && sunshineView2 != null&&sunshineView3 != null&&sunshineView4 != null&&sunImageView9 != null&&sunImageView10 != null) {
            adbase.WeatherUtils.setViewAlpha(sunshineView1, alpha);
            adbase.WeatherUtils.setViewAlpha(sunshineView2, alpha);
            adbase.WeatherUtils.setViewAlpha(sunshineView3, alpha);
            adbase.WeatherUtils.setViewAlpha(sunshineView4, alpha);
            adbase.WeatherUtils.setViewAlpha(sunImageView9, alpha);
            adbase.WeatherUtils.setViewAlpha(sunImageView10, alpha);
        }
    }    
}
