/*
 * Lets the user swipe a list row to the left to uncover a delete view (an icon group and a
 * clickable top image) that sits over that row, and collapses rows once they are deleted. A touch
 * goes through onTouch: DOWN picks the touched child as mDownView, MOVE slides it left and places
 * the delete views beside it, and UP either snaps it open to minus the top image's width or
 * animates it back to zero. While a row is open, any touch starts the animated reset instead. The
 * flags mSwiping, mIsOpen, running and mPaused are shared across all these paths. animateDismiss
 * shrinks the chosen rows to zero height and then reports their positions through the callback.
 */
package com.vivo.weather.widget.DismissListView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DismissListViewTouchListener implements View.OnTouchListener {

    /**
     * Hooks for the owner. onClick fires when the delete top view is tapped and passes the
     * position of the swiped row. onSwip receives the current clamped horizontal offset, and the
     * two onAnimEnd methods signal when the open or reset animation has finished.
     */
    public interface OnDismissCallback {
        /**
         * Called after the user dismisses {@code dismissPositions} from {@code listView}.
         */
    	public void onDismiss(AbsListView listView, int[] dismissPositions);
    	
    	 public void onClick(View v, int pos);

    	public void onSwip(float distanceX);

    	public void onAnimEndWhenReset();

    	public void onAnimEndWhenSwip();
    }
    
 // close中打开或关闭动画时间
    private final static int ANIMATION_FORWARD_TIME = 300;
    private final static int ANIMATION_BACK_TIME = 400;

    private AbsListView mListView = null;
    private ViewGroup mDelIconView = null;
    private ImageView mDelTopView = null;
    
    // Cached ViewConfiguration and system-wide constant values
    private int mSlop;
    
    // Fixed properties
    private ViewGroup mDownView = null;
    private OnDismissCallback mCallback = null;
    /**
     * Starts at 1 so the first touch reads the list's width. Any value below 2 counts as not yet
     * measured.
     */
    private int mViewWidth = 1;

    // Transient properties
    private float mDownX = 0.0f;
    private float mDownY = 0.0f;
    private boolean mSwiping = false;
    private VelocityTracker mVelocityTracker;
    
    private boolean mPaused = false;
    
    //delete显示或者隐藏
    private boolean mIsOpen = false;
    /**
     * Leftward release speed, in pixels per second because of computeCurrentVelocity(1000), above
     * which a row opens however short the drag. For example, a release velocity of -900 gives 900
     * > 700, so the row opens.
     */
    private final static int OPEN_V = 700;
    /**
     * True while a close animation runs. onTouch then consumes every event and does nothing else.
     */
    private boolean running = false;
    
    /**
     * Attached to the delete top view on each accepted DOWN. mDownView is cleared when the delete
     * views are hidden, so a tap after that reports nothing.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(mCallback != null && mDownView != null){
				mCallback.onClick(v, mListView.getPositionForView(mDownView));
			}
			
		}
	};
	
	public DismissListViewTouchListener(AbsListView listView, ViewGroup delIcon, ImageView delTop,
            OnDismissCallback callback) {
		
		ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        mSlop = vc.getScaledTouchSlop();
		
		mListView = listView;
		mCallback = callback;
		mDelIconView = delIcon;
		mDelTopView = delTop;
	}

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mViewWidth < 2) {
            mViewWidth = mListView.getWidth();
        }

        // When a row is open, every event is consumed. The first one starts reset(), which sets
        // running, so the events after it return early until the animation ends.
        if(mIsOpen){
        	if(running) return true;
        		reset(); 
        	return true;
        }
        if(running) return true;
        switch (event.getActionMasked()) {
        // 手指按下时
        case MotionEvent.ACTION_DOWN: {
        	if (mPaused) {
        		return false;
        	}
        	int screen = WeatherUtils.getScreenWidth(mListView.getContext());
        	// Touches in the rightmost ninth of the screen are ignored. On a 1080-pixel screen,
        	// anything with x above 960 is rejected.
        	if(event.getX() > screen*8/9) return false;
        	Rect rect = new Rect();
        	int childCount = mListView.getChildCount();
        	int[] listViewCoords = new int[2];
        	mListView.getLocationOnScreen(listViewCoords);
        	// Raw screen coordinates are moved into the list's own frame, because getHitRect
        	// reports each child's bounds in its parent's coordinates.
        	int x = (int)event.getRawX() - listViewCoords[0];
        	int y = (int)event.getRawY() - listViewCoords[1];
        	View child;
        	for (int i = 0; i < childCount; i++) {
        		child = mListView.getChildAt(i);
        		child.getHitRect(rect);
        		if (rect.contains(x, y)) {
        			try{
        				// If the hit child is not a ViewGroup, the cast fails and is caught, and
        				// mDownView keeps the value it had before.
        				mDownView = (ViewGroup)child;
        			}catch(Exception e){
        				e.printStackTrace();
        			}
        			break;
        		}
        	}
        	if (mDownView != null) {
        		mDownX = event.getRawX();
        		mDownY = event.getRawY();
        	}
        	
        	if(mDownView != null && mDelTopView != null){
        		mDelTopView.setOnClickListener(mOnClickListener);
        	}else{
        		return false;
        	}
        	  
        	// Makes the delete views at least as tall as the touched row so they cover it.
        	mDelIconView.setMinimumHeight(mDownView.getHeight());
        	mDelTopView.setMinimumHeight(mDownView.getHeight());
        	// Passes DOWN on to the list so its normal press and scroll handling still starts,
        	// while this listener keeps tracking the gesture.
        	view.onTouchEvent(event);
        	
        	mVelocityTracker = VelocityTracker.obtain();
            mVelocityTracker.addMovement(event);
        	
        	return true;
        }

         // 手指离开时
        case MotionEvent.ACTION_UP: {
	       
        	 if(mDownView == null || mDelTopView == null){
     				return false;
     		}
        
        	if (mPaused) {
        		if (mVelocityTracker != null) {
        			mVelocityTracker.recycle();
        			mVelocityTracker = null;
        		}
        		mSwiping = false;
        		return false;
        	}
        	
        	if (mVelocityTracker == null)
        		break;
        	
        	float deltaX = event.getRawX() - mDownX;
            mVelocityTracker.addMovement(event);
            mVelocityTracker.computeCurrentVelocity(1000);
            boolean dismiss = false;
            
        	float absVelocityX = mVelocityTracker.getXVelocity();
            // Opens when the finger travelled left more than half the top image's width and the
            // row really moved. For example, with a 200-pixel image, a drag of -150 gives 150 >
            // 100. The fast fling check below is the other way to open.
            if (-deltaX > mDelTopView.getWidth() / 2 && Math.abs(mDownView.getTranslationX()) > 0.05f) {
                dismiss = true;
            }else if(-absVelocityX > OPEN_V){//速度
            	dismiss = true;
            }
            
        	// Both conditions are needed: a gesture that never passed the slop test to become a
        	// swipe always falls into the close branch.
        	if(dismiss && mSwiping){
        		mIsOpen = true;
        		// Slides the row fully open. When it finishes, the top image is raised above its
        		// siblings so it draws over the row.
        		mDownView.animate().translationX(-mDelTopView.getWidth())
				.setDuration(300)
				.setInterpolator(new DecelerateInterpolator())
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						
						mDelTopView.bringToFront();
						
						if(mCallback != null){
							mCallback.onAnimEndWhenSwip();
						}
					}
				});
        		
        	}
        	else{
        		// The close branch sets running so touches are blocked until the row is back at
        		// zero. The end handler hides the delete views, clears mDownView and reports an
        		// offset of 0.
        		running = true;
        		mDownView.animate()
				.translationX(0)
				.setDuration(300)
				.setInterpolator(new TweenerInterpolator(TweenerInterpolator.TweenerType.easeOutQuad))
				.setListener(new AnimatorListenerAdapter() {
					
					@Override
					public void onAnimationEnd(Animator animation) {
						
						running = false;
						setDeleteInvisible();
						
						if(mCallback != null){
							mCallback.onSwip(0);
						}
					}
				});
        	}
        	mDownX = 0;
        	mSwiping = false;
        	
        	mVelocityTracker.recycle();
        	mVelocityTracker = null;
        	// Returns false so the list also receives UP and can finish a click or fling.
        	return false;
        }

        // On cancel, the row snaps back with no animation and its tracking state is cleared.
        case MotionEvent.ACTION_CANCEL: {
        	if (mVelocityTracker != null) {
        		mVelocityTracker.recycle();
        		mVelocityTracker = null;
        	}
        	if (mDownView != null) {
        		mDownView.setTranslationX(0);
        		setDeleteInvisible();
        		if(mCallback != null){
        			mCallback.onSwip(0);
        		}
        	}
        	mDownX = 0;
        	mSwiping = false;
        	return false;
        }

        // 手指移动时
        case MotionEvent.ACTION_MOVE: {
        	if(mDownView == null || mDelTopView == null){
     				return false;

     		}

        	if (mVelocityTracker == null || mPaused) {
        		break;
        	}
        	mVelocityTracker.addMovement(event);
        	float deltaX = event.getRawX() - mDownX;
        	float deltaY = event.getRawY() - mDownY;
        	
        	// A swipe starts only for leftward motion beyond the touch slop that is more
        	// horizontal than vertical. For example, with a slop of 16, deltaX = -20 and deltaY =
        	// 5 starts it. The list is then stopped from intercepting and is sent a cancel so it
        	// drops any scroll or press.
        	if(!mSwiping && (-deltaX > mSlop) && (Math.abs(deltaX) > Math.abs(deltaY))){
        		mSwiping = true;
        		mListView.requestDisallowInterceptTouchEvent(true);
        		
                // Cancel ListView scrolling
        		MotionEvent cancelEvent = MotionEvent.obtain(event);
	            cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
	            (event.getActionIndex()
	            << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
	            mListView.onTouchEvent(cancelEvent);
        	}
        	// Rightward movement is clamped to zero so the row never moves right of its resting
        	// place.
        	if(deltaX > 0){
        		deltaX = 0;
        	}
        	if(mSwiping){
        		
        		// 设置Delete视图为可见
        		mDelIconView.setVisibility(View.VISIBLE);
        		mDelTopView.setVisibility(View.VISIBLE);
        		
        		// Places the delete views level with the row (the row's y inside the list plus the
        		// list's y) and against the list's right edge.
        		mDelTopView.setTranslationY(mDownView.getY() + mListView.getY());
        		
        		mDelIconView.setTranslationY(mDownView.getY() + mListView.getY());
        		
        		mDelTopView.setTranslationX(mListView.getWidth() - mDelTopView.getWidth());
        		
        		mDelIconView.setTranslationX(mListView.getWidth() - mDelIconView.getWidth());
        		
        		// Keeps the translation between minus the image width and zero. For example, with
        		// a width of 200, a deltaX of -250 gives -200.
        		if(Math.abs(deltaX) <= mDelTopView.getWidth()){
        			mDownView.setTranslationX(deltaX);
        		}else{
        			mDownView.setTranslationX(-mDelTopView.getWidth());        			
        		}	
        		
        		if(mCallback != null){
        			mCallback.onSwip(deltaX);
        		}
        		
        		return true;
        	}
        	break;
        }
        }
        return false;
    }
    
    public boolean isOpen(){
        return mIsOpen;
    }
    
    /**
     * Returns -1 when no row is being tracked, including after the delete views have been hidden.
     */
    public int getOpenPos(){
    	if(mDownView != null){
    		return mListView.getPositionForView(mDownView);
    	}
    	return -1;
    }
    
    /**
     * Closes instantly with no animation or callback. It does nothing when no row is tracked.
     */
    public void resetDirectly(){
    	if(mDownView != null){
	    	mDownView.setTranslationX(0);
	    	mIsOpen=false;
	    	running = false;
	    	setDeleteInvisible();
    	}
    }

    /**
     * 重置
     * 
     */
    public void reset() {
    	// mIsOpen stays true until the animation ends, so touches made during the slide back are
    	// consumed by onTouch.
    	if(mDownView != null){		
			running = true;
        	
        	mDownView.animate()
			.translationX(0)
			.setDuration(ANIMATION_BACK_TIME)
			.setInterpolator(new TweenerInterpolator(TweenerInterpolator.TweenerType.easeOutQuad))
			.setListener(new AnimatorListenerAdapter() {
				
				@Override
				public void onAnimationEnd(Animator animation) {
					
					setDeleteInvisible();
					mIsOpen = false;
		           	running = false;
		        	
		        	if(mCallback != null){
		        		mCallback.onAnimEndWhenReset();
		        	}
				}
			});
    	}

    }
    
    
    
    /**
     * Returns an {@link android.widget.AbsListView.OnScrollListener} to be added to the {link
     * AbsListView} using {@link android.widget.AbsListView#setOnScrollListener(android.widget.AbsListView.OnScrollListener)}.
     * If a scroll listener is already assigned, the caller should still pass scroll changes through
     * to this listener. This will ensure that this listener is
     * paused during list view scrolling.</p>
     */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Pauses gesture handling only while the user is dragging the list. The idle and
                // fling states enable it again.
                setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        };
    }
    
    public void animateDismiss(final int dismissPosition) {
		mDelIconView.setVisibility(View.INVISIBLE);
		mDelTopView.setVisibility(View.INVISIBLE);
		animateDismiss(Arrays.asList(dismissPosition));
	}

	public void animateDismiss(final Collection<Integer> dismissPositions) {
		// Works on a copy so the positions passed to the callback match what was given here.
		final List<Integer> dismissPositionsCopy = new ArrayList<Integer>(
				dismissPositions);

		if (getAbsListView() == null) {
			throw new IllegalStateException("ListView is NULLPointer.");
		}
		List<View> viewsToAnimate = getVisibleViewsForPositions(dismissPositionsCopy);

		// When none of the positions is on screen, the callback runs at once without any
		// animation.
		if (viewsToAnimate.isEmpty()) 
		{
			invokeCallback(dismissPositionsCopy);
			return;
		}

		List<Animator> animators = new ArrayList<Animator>();
		for (View view : viewsToAnimate) {
			animators.add(createAnimatorForView(view));
		}

		AnimatorSet animatorSet = new AnimatorSet();
		Animator[] animatorArray = new Animator[animators.size()];
		for (int i = 0; i < animatorArray.length; i++) {
			animatorArray[i] = animators.get(i);
		}
		// All the collapse animators run together, and onDismiss is called once after the whole
		// set ends.
		animatorSet.playTogether(animatorArray);

		animatorSet.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationEnd(Animator animation) {
				invokeCallback(dismissPositionsCopy);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationStart(Animator animator) {
			}
		});

		animatorSet.start();
	}

	private void invokeCallback(final Collection<Integer> dismissPositions) {

		List<Integer> positionList = new ArrayList<Integer>(dismissPositions);
		// Sorts ascending and then fills the array in reverse, giving descending order. For
		// example, {2, 7, 4} becomes [7, 4, 2], so removing items in array order never shifts an
		// index that has not yet been removed.
		Collections.sort(positionList);
		int[] dismissPositionArray = new int[positionList.size()];
		for (int i = 0; i < positionList.size(); i++) {
			dismissPositionArray[i] = positionList.get(positionList.size() - 1 - i);
		}
		mIsOpen = false;
		setDeleteInvisible();
		mCallback.onDismiss(getAbsListView(), dismissPositionArray);
	}

	private AbsListView getAbsListView() {
		return mListView;
	}

	private List<View> getVisibleViewsForPositions(Collection<Integer> positions) {
		List<View> changedViews = new ArrayList<View>();
		// Checks only the list's current children, so positions scrolled out of view produce no
		// view.
		for (int i = 0; i < getAbsListView().getChildCount(); i++) {
			View child = getAbsListView().getChildAt(i);
			int position = getAbsListView().getPositionForView(child);
			if (positions.contains(position)) {
				changedViews.add(child);
			}
		}
		return changedViews;
	}

	private Animator createAnimatorForView(final View view) 
	{
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		final int originalHeight = view.getHeight();

		// Animates the layout height from the row's current height down to 0, setting layout
		// params on each frame. The end listener sets 0 again to make sure the final height is
		// exact.
		ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 0);

		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				lp.height = 0;
				view.setLayoutParams(lp);			
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationStart(Animator animation) {
			}
		});

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {	
				lp.height = (Integer) valueAnimator.getAnimatedValue();
				view.setLayoutParams(lp);
			}
		});
		return animator;
	}
	
	/**
	 * Hides both delete views and clears mDownView, so the next DOWN has to find a row again.
	 */
	private void setDeleteInvisible(){
		
		if(mDelTopView != null){
			mDelIconView.setVisibility(View.INVISIBLE);
        	mDelTopView.setVisibility(View.INVISIBLE);
        	mDownView = null;
		}
	}

    /**
     * Enables or disables (pauses or resumes) watching for swipe-to-dismiss
     * gestures.</br>
     * </p>Pause gesture processing to prevent your list view's items from being
     * dismissed when scrolling, or to prevent interference with your own
     * {@link android.view.GestureDetector} implementation.</p>
     *
     * @param enabled Whether or not to watch for gestures
     */
    public void setEnabled(boolean enabled) {
        mPaused = !enabled;
    }

}
