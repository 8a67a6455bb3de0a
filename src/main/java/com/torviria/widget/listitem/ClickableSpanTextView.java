/*
 * Shows text whose clickable links fade when pressed and brighten again when released. Touches
 * reach onTouchEvent through dispatchTouchEvent, which sends a single cancel once the finger
 * leaves the view. A press finds the link under the finger and starts a 200 ms fade to 0.3 alpha
 * in animateDown. Release or cancel starts a 250 ms return to full alpha in animateUp. The two
 * animators share mLinks and start from each other's current alpha, so a quick press and release
 * reverses without a jump. Link colours come from the theme or system colour through setSpanColor.
 */
package com.torviria.widget.listitem;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.torviria.core.utils.VThemeIconUtils;

public class ClickableSpanTextView extends TextView {
    private static final String TAG = "vlistitem_6.0.1.12";
    /**
     * 默认的Span颜色
     */
    int mDefaultColor;
    /**
     * 当前Span颜色
     */
    int mCurrentColor;

    /**
     * 保存超链接对象
     */
    private ClickableSpan[] mLinks;

    /**
     * 触摸移出区域后是否已发送取消事件
     */
    private boolean doCancelEvent;

    ForegroundColorSpan foregroundColorSpan;

    final Interpolator mDownInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    final Interpolator mUpInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    /**
     * Created lazily and reused; each call replaces the update listener so it works on the current
     * spannable and link range.
     */
    private ValueAnimator mDownAnimator, mUpAnimator;

    /**
     * Combined with the global follow-system flag in getSystemColor; both must be true for the
     * system colour to be requested.
     */
    private boolean mEnableFollowColor = true;

    /**
     * Whether a touch on the text outside its links is taken by this view (true) or passed on.
     */
    private boolean mCanTouchBlankArea;

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 禁止态颜色
     * （1）color：禁止态主色调
     * （2）alpha：禁止态透明度
     * 返回值：主色值的RGB，透明度为主色值透明度*alpha
     */
    final int getDisableColor(int color,float alpha) {
        // Only alpha is scaled: an opaque colour with alpha 0.3 gives (int) (255 * 0.3) = 76, with
        // RGB unchanged.
        int newAlpha = (int) (Color.alpha(color) * alpha);
        int newRed = Color.red(color);
        int newGreen = Color.green(color);
        int newBlue = Color.blue(color);
        return Color.argb(newAlpha, newRed, newGreen, newBlue);//将0~255的RGBA值组合成一个可用的uint型颜色值
    }

    private int getSystemColor() {
        // The callback wraps this view, and the method returns mCurrentColor as it stands once
        // setSystemColorOS4 returns.
        VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor() && mEnableFollowColor, new SpanTextViewColorCallback(this));
        return mCurrentColor;
    }

    private void init() {
        //设置TextView不可获取焦点
        this.setFocusable(false);
        // Hides the highlight LinkMovementMethod draws on a pressed link, so the colour fade is
        // the only press feedback.
        this.setHighlightColor(Color.TRANSPARENT);
        mDefaultColor = VThemeIconUtils.getThemeMainColor(getContext());
        mCurrentColor = mDefaultColor;
        setSpanColor(mCurrentColor);
    }

    private boolean isTouchInArea(MotionEvent ev) {
        int width = ClickableSpanTextView.this.getWidth();
        int height = ClickableSpanTextView.this.getHeight();
        // Comparisons are strict, so a touch exactly on the left or top edge (x or y of 0) counts
        // as outside.
        if (ev.getX() > 0 && ev.getX() < width && ev.getY() > 0 && ev.getY() < height) {
            return true;
        }
        return false;
    }

    public void animateDown(Spannable spannable, int linkStart, int linkEnd) {
        if(mDownAnimator == null){
            mDownAnimator = new ValueAnimator();
            mDownAnimator.setDuration(200);
            mDownAnimator.setInterpolator(mDownInterpolator);
            mDownAnimator.removeAllUpdateListeners();
            mDownAnimator.addUpdateListener(new DisableColorSpanUpdater(this,spannable,linkStart,linkEnd,0));
        }else{
            mDownAnimator.removeAllUpdateListeners();
            mDownAnimator.addUpdateListener(new DisableColorSpanUpdater(this,spannable,linkStart,linkEnd,1));
        }
        // Starts from full alpha unless a release animation is still running, in which case it
        // picks up that animation's current alpha.
        float currentAlpha = 1f;
        if(mUpAnimator != null && mUpAnimator.isRunning()){
            // Reading "alpha" works because both animators are given a values holder with that
            // name.
            currentAlpha = (float) mUpAnimator.getAnimatedValue("alpha");
            mUpAnimator.cancel();
        }
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", currentAlpha, 0.3f);
        mDownAnimator.setValues(alphaHolder);
        mDownAnimator.start();
    }

    public void animateUp(Spannable spannable, int linkStart, int linkEnd) {
        if(mUpAnimator == null){
            mUpAnimator = new ValueAnimator();
            mUpAnimator.setDuration(250);
            mUpAnimator.setInterpolator(mUpInterpolator);
            mUpAnimator.removeAllUpdateListeners();
            mUpAnimator.addUpdateListener(new DisableColorSpanUpdater(this,spannable,linkStart,linkEnd,2));
        }else{
            mUpAnimator.removeAllUpdateListeners();
            mUpAnimator.addUpdateListener(new DisableColorSpanUpdater(this,spannable,linkStart,linkEnd,3));
        }
        // Mirror of animateDown: starts from the pressed alpha 0.3, or from the fade's current
        // value if it is still running.
        float currentAlpha = 0.3f;
        if(mDownAnimator != null && mDownAnimator.isRunning()){
            currentAlpha = (float) mDownAnimator.getAnimatedValue("alpha");
            mDownAnimator.cancel();
        }
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", currentAlpha, 1f);
        mUpAnimator.setValues(alphaHolder);
        mUpAnimator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning inside the bounds resets the flag, so a later exit sends a fresh cancel.
        if (isTouchInArea(event)) {
            doCancelEvent = false;
            return super.dispatchTouchEvent(event);
        } else {
            if (!doCancelEvent) {
                // A copy is dispatched as ACTION_CANCEL so onTouchEvent runs animateUp on the
                // pressed link. The flag limits this to one cancel per exit, and the original
                // event is left unchanged.
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancelEvent);
                cancelEvent.recycle();
                doCancelEvent = true;
            }
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called first so TextView and LinkMovementMethod still handle the event and fire the
        // link's click.
        super.onTouchEvent(event);
        int action = event.getAction();
        if (!(getText() instanceof Spannable)) {
            return false;
        }
        Spannable spannable = (Spannable) getText();
        boolean ret = false;
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Maps view coordinates to layout coordinates: with 16 px total left padding and a
            // horizontal scroll of 10, a touch at x 50 becomes 50 - 16 + 10 = 44.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A touch past the end of the last line returns the text length both at x and at x
            // minus one text size. That case counts as blank, and mCanTouchBlankArea decides
            // whether the event is consumed.
            if (off < getText().length() || off != layout.getOffsetForHorizontal(line, x - getTextSize())) {
                mLinks = spannable.getSpans(off, off, ClickableSpan.class);
            } else {
                mLinks = null;
                return mCanTouchBlankArea;
            }
        }
        // mLinks is only refreshed on ACTION_DOWN, so UP and CANCEL act on the link pressed at
        // down. MOVE events fall through and return false.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            if (mLinks != null && mLinks.length > 0) {
                ClickableSpan clickable = mLinks[0];
                int start = spannable.getSpanStart(clickable);
                int end = spannable.getSpanEnd(clickable);
                // A span removed from the text reports -1 for start and end, so no animation runs
                // for it.
                if (start < 0 || end < 0 || end < start) {
                    return false;
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    // The pressed colour is mCurrentColor at 0.3 times its alpha, matching the end
                    // value of the fade.
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentColor, 0.3f));
                    animateDown(spannable, start, end);
                } else {
                    if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        foregroundColorSpan = new ForegroundColorSpan(mCurrentColor);
                        animateUp(spannable, start, end);
                    }
                }
            }
            // The event is consumed only when a link was found under the press.
            if (mLinks != null && mLinks.length != 0) {
                ret = true;
            }
            return ret;
        }
        return false;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The colour is asked for again at every visibility change, so a system colour change is
        // picked up when the view is shown again.
        setSpanColor(getSystemColor());
    }

    public void setCanTouchBlankArea(boolean canTouchBlankArea) {
        mCanTouchBlankArea = canTouchBlankArea;
    }

    /**
     * The span colour as the system colour settings give it now.
     */
    public int getsystemcolor() {
        return getSystemColor();
    }

    public void setDefaultColor(int defaultColor) {
        mDefaultColor = defaultColor;
    }

    public void setFollowSystemColor(boolean enable){
        mEnableFollowColor = enable;
    }

    public void setSpanColor(int color) {
        // Other text types keep their movement method and colours as they are.
        if (getText() instanceof SpannedString || getText() instanceof SpannableString) {
            ClickableSpanTextView.this
                    .setMovementMethod(LinkMovementMethod.getInstance());//要点击生效就必须设置此属性
            mCurrentColor = color;
            foregroundColorSpan = new ForegroundColorSpan(mCurrentColor);
            // Only SpannableString is changed in place; SpannedString cannot take new spans.
            if (getText() instanceof SpannableString) {
                SpannableString spannableString = (SpannableString) getText();
                int length = spannableString.length();//获取字符串的长度，范围是包括空格
                ClickableSpan[] clickableSpans = spannableString.getSpans(0, length, ClickableSpan.class);//获取所有超链接对象

                //利用for循环给所有链接设置颜色
                for (ClickableSpan clickableSpan : clickableSpans) {
                    // Each call adds a new colour span over every link's full range, and
                    // INCLUSIVE_INCLUSIVE lets it grow over text typed at either end.
                    spannableString.setSpan(new ForegroundColorSpan(mCurrentColor),
                            spannableString.getSpanStart(clickableSpan), spannableString.getSpanEnd(clickableSpan),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
    }
}
