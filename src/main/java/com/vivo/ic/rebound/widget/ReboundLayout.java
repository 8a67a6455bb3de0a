/*
 * Wraps one scrollable child so the user can drag it past its top or bottom edge, watch it spring
 * back, and fling it. dispatchTouchEvent first decides for each event whether it belongs to the
 * child or to a rebound drag, and passes drag steps to ReboundScroller. It then feeds every event
 * to a VelocityTracker and a focus-point tracker, which on release start a fling or a return
 * animation on the FlywheelScroller. computeScroll advances that scroller each frame and turns its
 * Y position into overscroll or content translation. Both setReboundView and a nonzero
 * setReboundMode are needed, otherwise events go straight to FrameLayout.
 */
package com.vivo.ic.rebound.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import adbase.CommonWebViewBase;

import app.scroll2.FlywheelScroller;

import com.vivo.ic.multiwebview.CommonWebView;

import rebound.OverScrollDistanceListener;
import app.rebound.ReboundScroller;

import hover.helper.HoverUtils;

public class ReboundLayout extends FrameLayout {
   /**
    * Bit 1 lets the top edge rebound and bit 2 the bottom edge. Only these two bits are read, and
    * a value of 0 turns all rebound handling off.
    */
   public int reboundMode;
   public View reboundView;
   public final FlywheelScroller overScroller;
   public final ReboundScroller overScrollHelper;
   /**
    * Set on ACTION_DOWN and cleared on the first move after it, which is where a still-running
    * fling is stopped.
    */
   public boolean touchActive;
   public boolean isAnimatingBack;
   /**
    * While set, computeScroll passes the scroller's Y straight to translateContent, as during the
    * return after release.
    */
   public boolean isOverScrolling;
   /**
    * True while the current gesture is a rebound drag rather than a scroll handed to the child.
    */
   public boolean isDragging;
   public final int touchSlop;
   /**
    * Squared so the tap check can compare dx*dx + dy*dy directly, with no square root.
    */
   public final int touchSlopSquare;
   public VelocityTracker velocityTracker;
   public final int maxFlingVelocity;
   public final int minFlingVelocity;
   /**
    * releaseTop and releaseBottom are set on up or cancel of a drag from the top (scrollOffset 0)
    * or the bottom (1). The second pass of the same dispatch reads them to start the return, then
    * clears them.
    */
   public boolean releaseTop;
   public boolean releaseBottom;
   /**
    * Scroller Y from the previous frame. It is reset to 0 whenever a fling or return starts, so
    * computeScroll works with per-frame deltas.
    */
   public int lastScrollY;
   public float maxOverScrollTopHeight;
   public float maxOverScrollBottomHeight;
   /**
    * Current displacement of the content. In the pre-scroll step a positive value is shrunk by an
    * upward finger move and a negative value by a downward one.
    */
   public float moveDistance;
   /**
    * avgX to startAvgY hold the pointers' focus point at the last counted move and where it stood
    * when the pointer set last changed.
    */
   public float avgX;
   public float avgY;
   public float startAvgX;
   public float startAvgY;
   /**
    * Copy of the latest ACTION_DOWN, used for the fling distance on release. The previous copy is
    * recycled before it is replaced.
    */
   public MotionEvent downEvent;
   /**
    * Stays true until the focus point moves more than touchSlop from its start.
    */
   public boolean tapCandidate;
   /**
    * Latest move event, used as the template for the synthetic down and cancel events sent to
    * children.
    */
   public MotionEvent lastEvent;
   /**
    * Whether a synthetic ACTION_DOWN has already gone to children in this gesture, so at most one
    * is sent per drag.
    */
   public boolean downDispatched;
   /**
    * downX and downY are the origin for deltaX and deltaY. They move to the current point when a
    * drag starts or the content returns to rest.
    */
   public float downX;
   public float downY;
   /**
    * The deltaY already applied, so each step passes on only the increment deltaY - lastDeltaY.
    */
   public float lastDeltaY;

   public ReboundLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ReboundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.reboundMode = 0;
      this.touchActive = false;
      this.isAnimatingBack = false;
      this.isOverScrolling = false;
      this.isDragging = false;
      this.releaseTop = false;
      this.releaseBottom = false;
      this.downDispatched = false;
      // Slop and fling thresholds come from the platform configuration, scaled for this display.
      this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
      this.touchSlopSquare = this.touchSlop * this.touchSlop;
      this.maxFlingVelocity = ViewConfiguration.get(this.getContext()).getScaledMaximumFlingVelocity();
      this.minFlingVelocity = ViewConfiguration.get(this.getContext()).getScaledMinimumFlingVelocity();
      Context viewContext = this.getContext();
      DisplayMetrics dm = new DisplayMetrics();
      // Reads the real screen size. Without a context or window manager, dm stays zeroed and the
      // fallback below applies.
      if (null != viewContext) {
         WindowManager manager = (WindowManager)viewContext.getSystemService(Context.WINDOW_SERVICE);
         if (null != manager) {
            manager.getDefaultDisplay().getMetrics(dm);
         }
      }

      // Fall back to a default height when the display size is unknown.
      if (dm.heightPixels == 0) {
         // Converts 2400 dp to pixels with rounding: density 3.0 gives 2400*3 + 0.5 = 7200.5,
         // stored as 7200. Without a context the value is a raw 2400.
         dm.heightPixels = null != viewContext ? (int) (2400.0F * viewContext.getApplicationContext().getResources().getDisplayMetrics().density + 0.5F) : 2400;
      }

      // Both overscroll limits default to the screen height in pixels; the setters below can
      // replace them.
      this.maxOverScrollTopHeight = (float)dm.heightPixels;
      this.maxOverScrollBottomHeight = (float)dm.heightPixels;
      // The helper receives this layout and exposes it again through its layout field, which the
      // touch code reads.
      this.overScrollHelper = new ReboundScroller(this);
      this.overScroller = new FlywheelScroller(this.getContext());
   }

   public View getReboundView() {
      return this.reboundView;
   }

   /**
    * Keeps only the two low bits, so 7 reads as 3 (both edges) and 4 reads as 0 (disabled).
    */
   public int getReboundMode() {
      return this.reboundMode & 3;
   }

   /**
    * Each event goes through two passes. The first switch routes it to the child or to the drag
    * and sets the return value; the second updates velocity, focus and release handling. The order
    * matters: the up branch of the first pass sets releaseTop or releaseBottom, and the second
    * pass reads them.
    */
   @Override
   public final boolean dispatchTouchEvent(MotionEvent event) {
      if (this.getReboundMode() == 0) {
         return super.dispatchTouchEvent(event);
      } else {
         if (this.reboundView != null) {
            boolean consume = false;
            int action = event.getAction();
            switch (action) {
               // Down always reaches the child and is always consumed, so this layout keeps
               // receiving the gesture.
               case 0:
                  this.touchActive = true;
                  this.downDispatched = false;
                  this.isDragging = false;
                  this.downX = event.getX();
                  this.downY = event.getY();
                  this.lastDeltaY = 0.0F;
                  super.dispatchTouchEvent (event);
                  consume = true;
                  break;
               case 1:
               case 3:
                  // A touch that never became a drag and left the content at rest ends in the
                  // child as usual.
                  if (!this.isDragging && this.moveDistance == 0.0F) {
                     consume = super.dispatchTouchEvent (event);
                  } else {
                     // scrollOffset records which edge the drag began at. The flag set here starts
                     // the return animation in the second pass.
                     if (this.overScrollHelper.scrollOffset == 0) {
                        this.releaseTop = true;
                     } else if (1 == this.overScrollHelper.scrollOffset) {
                        this.releaseBottom = true;
                     }

                     this.isDragging = false;
                     consume = true;
                  }
                  break;
               case 2:
                  this.lastEvent = event;
                  // deltaX and deltaY are measured from the origin. computeY is the movement since
                  // the last step handled here, truncated to int.
                  float deltaX = event.getX() - this.downX;
                  float deltaY = event.getY() - this.downY;
                  int computeY = (int) (deltaY - this.lastDeltaY);
                  ReboundLayout layout = this.overScrollHelper.layout;
                  CommonWebViewBase.logDebug("ReboundLayout", "onPreScroll = " + computeY + ", mMoveDistance = " + layout.moveDistance);
                  // Pull an already displaced content back towards its rest position first.
                  boolean preScrolled;
                  float distance = layout.moveDistance;
                  // With distance 50 and computeY -20 the content goes to 30. With computeY -80 it
                  // would overshoot, so max clamps it to 0. The negative case mirrors this with
                  // min.
                  if (computeY < 0 && distance > 0.0F) {
                     this.overScrollHelper.translateContent((int) Math.max(0.0F, computeY + distance));
                     preScrolled = true;
                  } else if (computeY > 0 && distance < 0.0F) {
                     this.overScrollHelper.translateContent((int) Math.min(0.0F, computeY + distance));
                     preScrolled = true;
                  } else {
                     preScrolled = false;
                  }

                  // The first move after down stops any fling still running, so a finger can catch
                  // a moving page.
                  if (this.touchActive) {
                     FlywheelScroller scroller = layout.overScroller;
                     if (scroller != null && !scroller.isFinished()) {
                        layout.overScroller.scrollerX.finish();
                        layout.overScroller.scrollerY.finish();
                     }

                     layout.touchActive = false;
                  }

                  int touchSlop = layout.touchSlop;
                  // While the content is being returned, the finger drives it. Once moveDistance
                  // is 0, the origin is reset and a synthetic down lets the child scroll on from
                  // this point.
                  if (preScrolled) {
                     this.lastDeltaY = deltaY;
                     this.isDragging = true;
                     if (this.moveDistance == 0.0F) {
                        this.downX = event.getX();
                        this.downY = event.getY();
                        this.isDragging = false;
                        this.downDispatched = true;
                        // Action 0 is ACTION_DOWN, built from the last move's times and position.
                        super.dispatchTouchEvent(MotionEvent.obtain(this.lastEvent.getDownTime(), this.lastEvent.getEventTime(), 0, this.lastEvent.getX(), this.lastEvent.getY(), this.lastEvent.getMetaState()));
                     }

                     consume = true;
                  } else if (deltaY > 0.0F && HoverUtils.isScrolledToTop(this.reboundView, touchSlop) && (this.getReboundMode() & 1) <= 0) {
                     consume = super.dispatchTouchEvent(event);
                  } else if (deltaY < 0.0F && HoverUtils.isScrolledToBottom(this.reboundView, touchSlop) && (this.getReboundMode() & 2) <= 0) {
                     consume = super.dispatchTouchEvent(event);
                  } else if (!this.isDragging && Math.abs(deltaX) <= Math.abs(deltaY) && Math.abs(deltaY) > touchSlop) {
                     if (deltaY > 0.0F && HoverUtils.isScrolledToTop(this.reboundView, touchSlop)) {
                        // 0 marks a drag from the top edge.
                        this.overScrollHelper.scrollOffset = 0;
                        this.downX = event.getX();
                        this.downY = event.getY();
                        this.lastDeltaY = 0.0F;
                        this.cancelTouchEvent();
                        this.isDragging = true;
                        consume = true;
                     } else if (deltaY < 0.0F && HoverUtils.isScrolledToBottom(this.reboundView, touchSlop)) {
                        // 1 marks a drag from the bottom edge.
                        this.overScrollHelper.scrollOffset = 1;
                        this.downX = event.getX();
                        this.downY = event.getY();
                        this.lastDeltaY = 0.0F;
                        this.isDragging = true;
                        this.cancelTouchEvent();
                        consume = true;
                     } else {
                        consume = super.dispatchTouchEvent(event);
                     }
                  } else if (this.isDragging) {
                     if (this.overScrollHelper.scrollOffset == 0) {
                        if (deltaY < (float)(-touchSlop) || !HoverUtils.isScrolledToTop(this.reboundView, touchSlop)) {
                           super.dispatchTouchEvent(event);
                        }

                        ReboundScroller.onScroll(this.overScrollHelper, deltaY - this.lastDeltaY);
                        this.lastDeltaY = deltaY;
                     } else if (1 == this.overScrollHelper.scrollOffset) {
                        if (deltaY > (float)touchSlop || !HoverUtils.isScrolledToBottom(this.reboundView, touchSlop)) {
                           super.dispatchTouchEvent(event);
                        }

                        ReboundScroller.onScroll(this.overScrollHelper, deltaY - this.lastDeltaY);
                        this.lastDeltaY = deltaY;
                     }

                     // When the drag brings the content back to rest, the child gets one synthetic
                     // down so it can take over scrolling.
                     if (this.moveDistance == 0.0F && !this.downDispatched) {
                        this.downDispatched = true;
                        super.dispatchTouchEvent(MotionEvent.obtain(this.lastEvent.getDownTime(), this.lastEvent.getEventTime(), 0, this.lastEvent.getX(), this.lastEvent.getY(), this.lastEvent.getMetaState()));
                     }

                     consume = true;
                  } else {
                     consume = super.dispatchTouchEvent(event);
                  }
                  break;
               case 4:
               default:
                  consume = super.dispatchTouchEvent(event);
            }

            // The tracker is created lazily and recycled on up or cancel, so each gesture starts
            // with fresh samples.
            if (null == this.velocityTracker) {
               this.velocityTracker = VelocityTracker.obtain();
            }

            this.velocityTracker.addMovement(event);

            // Focus point of all pointers still down, ignoring a pointer that is going up.
            int actionMasked = event.getAction() & 255;
            boolean pointerUp = actionMasked == MotionEvent.ACTION_POINTER_UP;
            int skipIndex = pointerUp ? event.getActionIndex() : -1;
            int pointerCount = event.getPointerCount();
            float sumX = 0.0F;
            float sumY = 0.0F;
            for (int i = 0; i < pointerCount; i++) {
               if (skipIndex != i) {
                  sumX = event.getX(i) + sumX;
                  sumY = event.getY(i) + sumY;
               }
            }

            float divisor = pointerUp ? pointerCount - 1 : pointerCount;
            float focusX = sumX / divisor;
            float focusY = sumY / divisor;

            switch (actionMasked) {
               case 0:
                  this.avgX = focusX;
                  this.startAvgX = focusX;
                  this.avgY = focusY;
                  this.startAvgY = focusY;
                  if (null != this.downEvent) {
                     this.downEvent.recycle();
                  }

                  this.downEvent = MotionEvent.obtain(event);
                  this.tapCandidate = true;
                  ReboundLayout downLayout = this.overScrollHelper.layout;
                  // Records whether the child sat at its top or bottom edge when the gesture
                  // began; the fling check on release uses this.
                  this.overScrollHelper.atTopOnDown = HoverUtils.isScrolledToTop(downLayout.reboundView, downLayout.touchSlop);
                  this.overScrollHelper.atBottomOnDown = HoverUtils.isScrolledToBottom(downLayout.reboundView, downLayout.touchSlop);
                  break;
               case 1:
                  int upPointerId = event.getPointerId(0);
                  // Velocity is in pixels per second, capped at maxFlingVelocity.
                  this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                  float flingVelocityY = this.velocityTracker.getYVelocity(upPointerId);
                  if (Math.abs(flingVelocityY) > this.minFlingVelocity) {
                     MotionEvent flingDownEvent = this.downEvent;
                     CommonWebViewBase.logDebug("ReboundLayout", "onFingerFlingY");
                     // Finger travel from down to up, in pixels.
                     int flingDistance = (int) (event.getY() - flingDownEvent.getY());
                     ReboundLayout flingLayout = this.overScrollHelper.layout;
                     int slop = flingLayout.touchSlop;
                     // No fling when a gesture that began at the bottom moved up more than slop,
                     // or one that began at the top moved down more than slop. None also while
                     // animating back.
                     if ((flingDistance >= -slop || !this.overScrollHelper.atBottomOnDown) && (flingDistance <= slop || !this.overScrollHelper.atTopOnDown) && !flingLayout.isAnimatingBack && Math.abs(flingVelocityY) >= flingLayout.minFlingVelocity) {
                        CommonWebViewBase.logDebug("ReboundLayout", "onPreFling==" + flingVelocityY);
                        flingLayout.lastScrollY = 0;
                        // The sign flips because the tracker reports finger velocity and the
                        // scroller takes scroll velocity.
                        int velocityY = (int) -flingVelocityY;
                        FlywheelScroller scroller = flingLayout.overScroller;
                        CommonWebViewBase.logDebug("ReboundOverScroller", "fling: Vx=0 , Vy=" + velocityY + " , minVel=1200 , sX=0 , sY=0");
                        int absVelocityX = Math.abs(0);
                        app.scroll2.ReboundScroller scrollerX = scroller.scrollerX;
                        app.scroll2.ReboundScroller scrollerY = scroller.scrollerY;
                        // Below 1200 on both axes, both scrollers restart at position 0 and the Y
                        // velocity becomes 0.
                        if (absVelocityX < 1200 && Math.abs(velocityY) < 1200) {
                           scrollerX.current = 0;
                           scrollerX.start = 0;
                           scrollerY.current = 0;
                           scrollerY.start = 0;
                           velocityY = 0;
                        }

                        long currentTimeMillis = System.currentTimeMillis();
                        boolean flywheel = scroller.flywheel;
                        CommonWebViewBase.logDebug("ReboundOverScroller", "mFlywheel=" + flywheel);
                        int velocityX;
                        if (flywheel) {
                           float currentVelocityX = scrollerX.currentVelocity;
                           float currentVelocityY = scrollerY.currentVelocity;
                           // A fling within 700 ms of the previous one lets
                           // applyFlywheel combine it with the running velocity. A later
                           // fling resets both counters to 1 and leaves velocityY as is.
                           if (Math.abs(currentTimeMillis - scroller.startTime) <= 700L) {
                              velocityX = scroller.applyFlywheel(scroller.flywheelCountX, currentVelocityX, 0, "X");
                              velocityY = scroller.applyFlywheel(scroller.flywheelCountY, currentVelocityY, velocityY, "Y");
                           } else {
                              scroller.flywheelCountX = 1;
                              scroller.flywheelCountY = 1;
                              CommonWebViewBase.logDebug("ReboundOverScroller", "> sMaxWheelFlingInterval mFlywheelCountX/Y = 1!");
                              velocityX = 0;
                           }
                        } else {
                           velocityX = 0;
                        }

                        // Stored for the 700 ms comparison on the next fling.
                        scroller.startTime = currentTimeMillis;
                        // Clamping keeps the sign and caps the magnitude at 180000. It applies
                        // only when flywheelEnabled is set.
                        if (FlywheelScroller.flywheelEnabled && Math.abs(velocityX) > 180000) {
                           velocityX = (int) Math.signum(velocityX) * 180000;
                        }

                        if (FlywheelScroller.flywheelEnabled && Math.abs(velocityY) > 180000) {
                           velocityY = (int) Math.signum(velocityY) * 180000;
                        }

                        CommonWebViewBase.logDebug("ReboundOverScroller", "mFlywheelCountX=" + scroller.flywheelCountX + " ,velocityX=" + velocityX);
                        CommonWebViewBase.logDebug("ReboundOverScroller", "mFlywheelCountY=" + scroller.flywheelCountY + " ,velocityY=" + velocityY);
                        // X flings within a 0 to 0 range and Y within an unbounded one, so
                        // computeScroll decides where overscroll begins.
                        scroller.mode = 1;
                        scrollerX.fling(velocityX, 0, 0);
                        scrollerY.fling(velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        // Schedules a draw, which makes computeScroll start advancing the fling.
                        flingLayout.invalidate();
                     }
                  }

                  CommonWebViewBase.logDebug("ReboundLayout", "onUp");
                  ReboundLayout upLayout = this.overScrollHelper.layout;
                  // A release after moving the content from rest starts the scroller from
                  // moveDistance. Because isOverScrolling is set, computeScroll then passes its Y
                  // to translateContent.
                  if (upLayout.moveDistance != 0.0F && (upLayout.releaseTop || upLayout.releaseBottom)) {
                     CommonWebViewBase.logDebug("ReboundLayout", "onUp -moveDistance" + upLayout.moveDistance);
                     upLayout.isOverScrolling = true;
                     upLayout.lastScrollY = 0;
                     int startY = (int) upLayout.moveDistance;
                     upLayout.overScroller.startScroll(startY, 0);
                     upLayout.postInvalidateOnAnimation();
                  }

                  upLayout.releaseTop = false;
                  upLayout.releaseBottom = false;
                  if (null != this.velocityTracker) {
                     this.velocityTracker.recycle();
                     this.velocityTracker = null;
                  }
                  break;
               case 2:
                  // scrollX and scrollY are the movement since the last counted focus, compared
                  // below against a 1-pixel threshold.
                  float scrollX = this.avgX - focusX;
                  float scrollY = this.avgY - focusY;
                  if (this.tapCandidate) {
                     int dx = (int)(focusX - this.startAvgX);
                     int dy = (int)(focusY - this.startAvgY);
                     // With touchSlop 8, touchSlopSquare is 64. A move of dx 6 and dy 6 gives 72,
                     // which ends the tap candidate and rebases the focus.
                     if (dy * dy + dx * dx > this.touchSlopSquare) {
                        this.avgX = focusX;
                        this.avgY = focusY;
                        this.tapCandidate = false;
                     }
                  } else if (Math.abs(scrollX) >= 1.0F || Math.abs(scrollY) >= 1.0F) {
                     this.avgX = focusX;
                     this.avgY = focusY;
                  }
                  break;
               // A new pointer rebases the focus, so adding a finger does not count as a jump.
               case 5:
                  this.avgX = focusX;
                  this.startAvgX = focusX;
                  this.avgY = focusY;
                  this.startAvgY = focusY;
                  break;
               case 6:
                  this.avgX = focusX;
                  this.startAvgX = focusX;
                  this.avgY = focusY;
                  this.startAvgY = focusY;
                  this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                  int actionIndex = event.getActionIndex();
                  int pointerId = event.getPointerId(actionIndex);
                  float xVelocity = this.velocityTracker.getXVelocity(pointerId);
                  float yVelocity = this.velocityTracker.getYVelocity(pointerId);

                  // Drop the velocity when a remaining pointer moves against the lifted one.
                  for(int i = 0; i < pointerCount; ++i) {
                     if (i != actionIndex) {
                        int id = event.getPointerId(i);
                        float xv = this.velocityTracker.getXVelocity(id) * xVelocity;
                        if (this.velocityTracker.getYVelocity(id) * yVelocity + xv < 0.0F) {
                           this.velocityTracker.clear();
                           break;
                        }
                     }
                  }
                  break;
               case 3:
                  // Cancel ends the tap candidate and runs the same return as up, but never
                  // flings.
                  this.tapCandidate = false;
                  ReboundLayout cancelLayout = this.overScrollHelper.layout;
                  if (cancelLayout.moveDistance != 0.0F && (cancelLayout.releaseTop || cancelLayout.releaseBottom)) {
                     cancelLayout.isOverScrolling = true;
                     cancelLayout.lastScrollY = 0;
                     cancelLayout.overScroller.startScroll((int) cancelLayout.moveDistance, 0);
                     cancelLayout.postInvalidateOnAnimation();
                  }

                  cancelLayout.releaseTop = false;
                  cancelLayout.releaseBottom = false;
                  if (null != this.velocityTracker) {
                     this.velocityTracker.recycle();
                     this.velocityTracker = null;
                  }
                  break;
            }

            return consume;
         } else {
            return super.dispatchTouchEvent(event);
         }
      }
   }

   /**
    * Sends the children ACTION_CANCEL at the last move position, timed one long-press timeout
    * after that move. Does nothing if no move has been recorded yet.
    */
   public final void cancelTouchEvent() {
      if (null != this.lastEvent) {
         super.dispatchTouchEvent(MotionEvent.obtain(this.lastEvent.getDownTime(), this.lastEvent.getEventTime() + (long)(ViewConfiguration.getLongPressTimeout()), MotionEvent.ACTION_CANCEL, this.lastEvent.getX(), this.lastEvent.getY(), this.lastEvent.getMetaState()));
      }
   }

   /**
    * Advances flings and returns one frame at a time. The invalidate calls in dispatchTouchEvent
    * start it, and its own invalidate keeps it running. When the scroller finishes, both animation
    * flags are cleared.
    */
   @Override
   public final void computeScroll() {
      if (this.getReboundMode() == 0) {
         super.computeScroll();
      } else {
         FlywheelScroller scroller = this.overScroller;
         if (scroller != null && !scroller.isFinished() && scroller.computeScrollOffset()) {
            int currentY = scroller.scrollerY.current;
            // Change since the last frame. lastScrollY is 0 at each start, so the first delta is
            // the whole first step.
            int deltaY = currentY - this.lastScrollY;
            this.lastScrollY = currentY;
            boolean overScrolled = false;
            // A fling toward the top (deltaY < 0), with the content not pulled the other way, goes
            // to ReboundScroller.overScroll once the child cannot scroll up. A CommonWebView is
            // checked through its inner web view.
            if (!this.isAnimatingBack && deltaY < 0 && this.moveDistance >= 0.0F) {
               boolean canScrollUp = false;
               if (this.reboundView != null) {
                  View webView;
                  if (this.reboundView instanceof CommonWebView && (webView = ((CommonWebView) this.reboundView).getWebView()) != null) {
                     canScrollUp = webView.canScrollVertically(-1);
                  } else {
                     canScrollUp = this.reboundView.canScrollVertically(-1);
                  }
               }

               if (!canScrollUp && !this.isOverScrolling) {
                  CommonWebViewBase.logDebug("ReboundLayout", "ORIENTATION_DOWN overScroll");
                  ReboundScroller.overScroll(this.overScrollHelper, deltaY);
                  overScrolled = true;
               }
            }

            // Mirror of the top case for the bottom edge, with deltaY > 0.
            if (!this.isAnimatingBack && deltaY > 0 && this.moveDistance <= 0.0F) {
               boolean canScrollDown = false;
               if (this.reboundView != null) {
                  View webView;
                  if (this.reboundView instanceof CommonWebView && (webView = ((CommonWebView) this.reboundView).getWebView()) != null) {
                     canScrollDown = webView.canScrollVertically(1);
                  } else {
                     canScrollDown = this.reboundView.canScrollVertically(1);
                  }
               }

               if (!canScrollDown && !this.isOverScrolling) {
                  CommonWebViewBase.logDebug("ReboundLayout", "ORIENTATION_UP overScroll");
                  ReboundScroller.overScroll(this.overScrollHelper, deltaY);
                  overScrolled = true;
               }
            }

            // When no overscroll was handed off this frame, the scroller position drives the
            // translation directly.
            if (!overScrolled) {
               if (this.isAnimatingBack) {
                  // With a top limit of 2400 and currentY 2600, the content is held at 2400 and
                  // the scroller restarts from moveDistance.
                  if (currentY > 0 && currentY > this.maxOverScrollTopHeight) {
                     this.overScrollHelper.translateContent(this.maxOverScrollTopHeight);
                     this.overScroller.startScroll((int)this.moveDistance, 0);
                  } else if (currentY < 0 && (float)Math.abs(currentY) > this.maxOverScrollBottomHeight) {
                     this.overScrollHelper.translateContent(-this.maxOverScrollBottomHeight);
                     this.overScroller.startScroll((int)this.moveDistance, 0);
                  } else {
                     this.overScrollHelper.translateContent((float)currentY);
                  }
               } else if (this.isOverScrolling) {
                  this.overScrollHelper.translateContent((float)currentY);
               }
            }

            this.invalidate();
         } else {
            this.isAnimatingBack = false;
            this.isOverScrolling = false;
         }
      }
   }

   public void setOverScrollDistanceListener(OverScrollDistanceListener listener) {
      // The listener is not used by this layout.
   }

   public void setReboundMode(int reboundMode) {
      this.reboundMode = reboundMode;
   }

   public void setReboundView(View reboundView) {
      this.reboundView = reboundView;
   }

   /**
    * Limits that computeScroll enforces on the translation while animating back.
    */
   public void setMaxOverScrollTopHeight(float maxOverScrollTopHeight) {
      this.maxOverScrollTopHeight = maxOverScrollTopHeight;
   }

   public void setMaxOverScrollBottomHeight(float maxOverScrollBottomHeight) {
      this.maxOverScrollBottomHeight = maxOverScrollBottomHeight;
   }

   @Override
   public final void onDetachedFromWindow() {
      // Finishes both axes of a running fling or return, so it does not continue after the view
      // leaves the window.
      super.onDetachedFromWindow();
      ReboundLayout layout = this.overScrollHelper.layout;
      FlywheelScroller scroller = layout.overScroller;
      if (scroller != null && !scroller.isFinished()) {
         layout.overScroller.scrollerX.finish();
         layout.overScroller.scrollerY.finish();
      }
   }
}
