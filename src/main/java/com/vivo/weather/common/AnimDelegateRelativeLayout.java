/*
 * RelativeLayout that plays a press effect on its own touches and then passes each event to normal
 * dispatch. pressAnimType defaults to 1 both in code and when read from the layout attribute. Type
 * 1 scales down and back up, and any other value fades to pressAlpha and back. No effect plays
 * inside a PreviewActivity.
 */
package com.vivo.weather.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vivo.weather.PreviewActivity;
import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherLog;

import app.talralin.TalraLinUtils;

public class AnimDelegateRelativeLayout extends RelativeLayout {
	public int pressAnimType = 1; //触摸回弹动画
	public float pressAlpha = 0.3f;
	
	public AnimDelegateRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
    /**
     * Both shorter constructors funnel into the four-argument one so the attribute is read in one
     * place.
     */
    public AnimDelegateRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    	this(context, attrs, defStyle, 0);
    }
    
    public AnimDelegateRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    	super(context, attrs, defStyle, 0);
    	TypedArray typedArray = null;
    	try{
        	typedArray = context.obtainStyledAttributes(
        			attrs, R.styleable.AnimDelegateViewGroup);
        	pressAnimType = typedArray.getInt(
        			R.styleable.AnimDelegateViewGroup_pressAnimType, 1);
    	} catch(Exception e){
    		WeatherLog.error("AnimDelegateRelativeLayout", e.getMessage());
    	} finally{
    		typedArray.recycle();
    	}
    }
    
	@Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
		if(!(getContext() instanceof PreviewActivity)) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:{
				if(pressAnimType == 1){
					TalraLinUtils.scaleDownView(this);
				} else{
					TalraLinUtils.fadeTo(this, pressAlpha);
				}
			}
				break;
			// Cancel restores the view like up, so a gesture taken by a parent does not leave it
			// pressed.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:{
				if(pressAnimType == 1){
					TalraLinUtils.scaleUpView(this);
				} else{
					TalraLinUtils.fadeIn(this, pressAlpha);
				}
			}
				break;
			}
		}
        
        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置点击动画类型（是缩放还是颜色变化）
     */
	public void setPressAnimType(int pressAnimType) {
		// Values other than 1 or 2 become 1: 0 gives 1, and 2 stays 2.
		this.pressAnimType = (pressAnimType != 1 
				&& pressAnimType != 2) ? 1 : pressAnimType;
	}

    /**
     * 设置回弹点击按钮的透明度
     */
	public void setPressAlpha(float pressAlpha) {
		this.pressAlpha = pressAlpha;
	}
	
	
}
