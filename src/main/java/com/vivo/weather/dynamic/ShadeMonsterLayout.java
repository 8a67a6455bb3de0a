/*
 * Follows the cloudy layout's structure for a shade scene. Three CloudyMonsterView children are
 * looked up by their shade ids after inflation, and setDynamicAlpha maps progress to one alpha
 * through calculateAlpha and sets it on all three. Unlike the cloudy layout, this one has no
 * redraw runnable.
 */
package com.vivo.weather.dynamic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.vivo.weather.R;
import com.vivo.weather.dynamic.view.CloudyMonsterView;

public class ShadeMonsterLayout extends DynamicLayout {

    private Context context=null;

    private float dynamicAlpha = 0;

    private boolean running = false;

    private int frameCount=0;
    
    private CloudyMonsterView shadeView1 = null;

    private CloudyMonsterView shadeView2 = null;
    private CloudyMonsterView shadeView3 = null;

    private ValueAnimator animator1=null;
    private ValueAnimator animator2=null;
    private ValueAnimator animator3=null;

    public ShadeMonsterLayout(Context context) {
        this(context, null);
        this.context=context;
    }

    public ShadeMonsterLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        shadeView1 = (CloudyMonsterView) findViewById(R.id.shade_monster_view1);
        shadeView2 = (CloudyMonsterView) findViewById(R.id.shade_monster_view2);
        shadeView3=(CloudyMonsterView) findViewById(R.id.shade_monster_view3);
    }
    /**
     * Float.compare counts NaN as equal to NaN and treats -0f as different from 0f; these are the
     * cases where the early return differs from a plain ==.
     */
    private void setDynamicAlpha(float dynamicAlpha) {

        // do not set the same progress more than once
        if (Float.compare(dynamicAlpha, this.dynamicAlpha) == 0) {
            return;
        }
        // Stored before the null check, so a later call with the same value returns early even if
        // the views were missing the first time.
        this.dynamicAlpha = dynamicAlpha;
        float alpha = calculateAlpha(dynamicAlpha, 0,
                1 , 1);
        // All three shade views must be found, or the on-screen alpha stays as it was.
        if (shadeView1 != null && shadeView2 != null && shadeView3 != null) {
            adbase.WeatherUtils.setViewAlpha(shadeView1, alpha);
            adbase.WeatherUtils.setViewAlpha(shadeView2, alpha);
            adbase.WeatherUtils.setViewAlpha(shadeView3, alpha);
        }
    }
}
