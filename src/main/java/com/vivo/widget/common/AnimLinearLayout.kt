/*
 * LinearLayout that plays a press animation on touch down and a release animation on up, cancel or
 * outside, and can draw a rounded stroke border. Styled attributes read in init choose which
 * effects run (animType bits), their durations and interpolators, the stroke widths and color, and
 * the corner radius. Each touch phase builds a fresh AnimatorSet after cancelling any running one
 * and keeps it in pressAnimator or releaseAnimator. The release set starts from public fields, and
 * onDraw paints the stroke at currentStrokeWidth.
 */
package com.vivo.widget.common

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.FtBuild
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import com.vivo.framework.themeicon.ThemeIconManager
import kotlin.jvm.internal.SystemNetworkUtils
import animation4.LinearLayoutAnimListener

/**
 * @Description: 带动画的线性布局
 */
open class AnimLinearLayout constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr, R.style.AnimLayout) {
    @JvmField var pressScaleX: Float = 0.95f
    @JvmField var pressScaleY: Float = 0.95f
    /**
     * Off by default, so nothing animates unless the enableAnim attribute or setAnimEnable turns
     * it on.
     */
    @JvmField var animEnabled: Boolean = false
    /**
     * Start values for the release animations. In this class only their defaults are set, so
     * startScaleX left at 0 gives a release scaleX of 0 to 1.
     */
    @JvmField var startAlpha: Float = 0f
    @JvmField var alphaEnd: Float = 0.2f
    @JvmField var shadowColorEnd: Int = Color.parseColor("#b2b2b2")
    @JvmField var currentColor: Int = 0
    @JvmField var startScaleX: Float = 0f
    @JvmField var startScaleY: Float = 0f
    @JvmField var strokeEnabled: Boolean = false
    @JvmField var strokeAnimEnabled: Boolean = false
    @JvmField var strokeColor: Int = -11035400
    /**
     * Fallbacks in pixels for the strokeWidth and strokeEndWidth dimension attributes. A press
     * animates the stroke from strokeWidth to strokeEndWidth.
     */
    @JvmField var strokeWidth: Int = 9
    @JvmField var strokeEndWidth: Int = 3
    /**
     * The width onDraw paints with. It starts equal to strokeWidth after init.
     */
    @JvmField var currentStrokeWidth: Float = 0f
    @JvmField var cornerRadius: Int = 0
    @JvmField var strokePaint: Paint? = null
    /**
     * Elapsed time of the last press animation, captured on release to set the release duration.
     */
    @JvmField var lastPlayTime: Long = 0L

    /**
     * Loaded interpolators are cast to PathInterpolator, so an attribute pointing to another
     * interpolator type throws ClassCastException in init.
     */
    @JvmField val interpolatorDown: PathInterpolator
    @JvmField val durationDown: Int
    @JvmField val interpolatorUp: PathInterpolator
    @JvmField val durationUp: Int

    /**
     * Bit mask of effects. The default 0 plays nothing, even when animEnabled is true.
     */
    @JvmField var animType: Int = 0
    @JvmField var themeIconManager: ThemeIconManager? = null
    @JvmField var pressAnimator: AnimatorSet? = null
    @JvmField var releaseAnimator: AnimatorSet? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // Both durations fall back to 250 ms when the attributes are absent.
        val array = context.obtainStyledAttributes(attrs, R.styleable.AnimLayout,defStyleAttr, R.style.AnimLayout)
        durationDown = array.getInteger(R.styleable.AnimLayout_durationDown, 250)
        durationUp = array.getInteger(R.styleable.AnimLayout_durationUp, 250)
        interpolatorDown = AnimationUtils.loadInterpolator(context, array.getResourceId(R.styleable.AnimLayout_interpolatorDown, R.anim.vigour_anim_layout_touch_down_interpolator)) as PathInterpolator
        interpolatorUp = AnimationUtils.loadInterpolator(context, array.getResourceId(R.styleable.AnimLayout_interpolatorUp, R.anim.vigour_anim_layout_touch_up_interpolator)) as PathInterpolator
        array.apply {
            pressScaleX = getFloat(R.styleable.AnimLayout_scaleX, pressScaleX)
            pressScaleY = getFloat(R.styleable.AnimLayout_scaleY, pressScaleY)
            animEnabled = getBoolean(R.styleable.AnimLayout_enableAnim, false)
            alphaEnd = getFloat(R.styleable.AnimLayout_alpahEnd, alphaEnd)
            shadowColorEnd = getColor(R.styleable.AnimLayout_shadowColorEnd, shadowColorEnd)
            animType = getInt(R.styleable.AnimLayout_animType, animType)

            strokeWidth = getDimensionPixelSize(R.styleable.AnimLayout_strokeWidth, strokeWidth)
            strokeEndWidth = getDimensionPixelSize(R.styleable.AnimLayout_strokeEndWidth, strokeEndWidth)
            strokeEnabled = getBoolean(R.styleable.AnimLayout_strokeEnable, strokeEnabled)
            strokeAnimEnabled = getBoolean(R.styleable.AnimLayout_strokeAnimEnable, strokeAnimEnabled)
            currentStrokeWidth = strokeWidth.toFloat()
            cornerRadius = getDimensionPixelSize(R.styleable.AnimLayout_cornerRadius, cornerRadius)

            var enableFillet: Boolean = getBoolean(R.styleable.AnimLayout_filletEnable, false)
            // Read as a dimension in pixels. It becomes the corner radius only under the system
            // fillet check below.
            var filletModeValue: Int = getDimensionPixelSize(R.styleable.AnimLayout_cornerFillet, 0)
            strokeColor = getColor(R.styleable.AnimLayout_strokeColor, strokeColor)
            // Recycled before the fillet check, which uses only the locals read above.
            recycle()

            // Needs SystemNetworkUtils.m() and a ROM version of at least 13. With fillet enabled,
            // a system fillet level above 1, and a system fillet value in [0, filletModeValue),
            // cornerRadius becomes filletModeValue. For example, level 2, value 12 and
            // cornerFillet 24 give a radius of 24.
            if (SystemNetworkUtils.m() && !(romVersion < 13.0f)) {
                themeIconManager = ThemeIconManager.getInstance()
                if (enableFillet && themeIconManager != null) {
                    var mode: Int = themeIconManager?.getSystemFilletLevel() ?: 0
                    val value:Int? = themeIconManager?.getSystemFillet()
                    if (mode > 1 && value != null && value in 0 until filletModeValue) {
                        cornerRadius = filletModeValue
                    }
                }
            }
        }
    }

    /**
     * A getter with no backing field, so calling it from init before this declaration is valid. It
     * returns 0 when FtBuild throws, which fails the version check.
     */
    private val romVersion: Float
        get() {
            var version = 0.0f
            try {
                version = FtBuild.getRomVersion()
            } catch (e: Throwable) {
                // keeps 0 when the ROM version can't be read
            }
            return version
        }

    /**
     * A disabled view skips all animation and dispatches normally.
     */
    final override fun dispatchTouchEvent(event: MotionEvent): Boolean = if (isEnabled) {
        process(event)
    } else super.dispatchTouchEvent(event)

    private fun process(event: MotionEvent): Boolean {
        // animType bits: 1 scale, 2 color, 4 alpha, 8 stroke width
        if (animEnabled && (animType and 15) != 0) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Running press or release sets are cancelled first, so a quick re-press does
                    // not run two sets at once.
                    cancelAnimations()
                    val playDownAnim = AnimatorSet().apply {
                        // All five animators are built, but only those whose bit is set are added
                        // to the set below.
                        val pressColorAnimation = ValueAnimator.ofArgb(DEFAULT_WHITE, shadowColorEnd).apply{
                            addUpdateListener(LinearLayoutAnimListener(this@AnimLinearLayout, 0))
                        }
                        val strokeWidthAnimation = ValueAnimator.ofFloat(strokeWidth.toFloat(), strokeEndWidth.toFloat()).apply{
                            addUpdateListener(LinearLayoutAnimListener(this@AnimLinearLayout, 1))
                        }
                        val pressAnimationScaleX: ObjectAnimator = ObjectAnimator.ofFloat(this@AnimLinearLayout, "scaleX", 1f, pressScaleX).apply {
                            addUpdateListener(LinearLayoutAnimListener(this@AnimLinearLayout, 2))
                        }
                        val pressAnimationScaleY: ObjectAnimator = ObjectAnimator.ofFloat(this@AnimLinearLayout, "scaleY", 1f, pressScaleY).apply {
                            addUpdateListener(LinearLayoutAnimListener(this@AnimLinearLayout, 3))
                        }

                        val fadeAnimation: ObjectAnimator = ObjectAnimator.ofFloat(this@AnimLinearLayout, "alpha", 1f, alphaEnd).apply {
                            addUpdateListener(LinearLayoutAnimListener(this@AnimLinearLayout, 4))
                        }
                        if ((animType and 1) != 0) {
                            playTogether(pressAnimationScaleX)
                            playTogether(pressAnimationScaleY)
                        }
                        if ((animType and 4) != 0) playTogether(fadeAnimation)
                        if ((animType and 2) != 0) playTogether(pressColorAnimation)
                        // The stroke animation also needs the stroke to be drawn and stroke
                        // animation to be enabled.
                        if ((animType and 8) != 0 && strokeEnabled && strokeAnimEnabled)
                            playTogether(strokeWidthAnimation)
                        // AnimatorSet.setDuration applies this duration and the interpolator to
                        // every child animator.
                        duration = durationDown.toLong()
                        interpolator = interpolatorDown
                    }
                    pressAnimator = playDownAnim
                    playDownAnim.start()
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    // Read before cancelAnimations so the elapsed press time is kept. With no
                    // press set yet, the value is 0.
                    lastPlayTime = pressAnimator?.currentPlayTime ?: 0L
                    cancelAnimations()
                    val playUpAnim = AnimatorSet().apply {
                        // Color and stroke width go back from the current field values to white
                        // and strokeWidth.
                        val releaseColorAnimation = ValueAnimator.ofArgb(currentColor, DEFAULT_WHITE).apply{
                            addUpdateListener(LinearLayoutAnimListener(this@AnimLinearLayout, 5))
                        }
                        val strokeWidthAnimation = ValueAnimator.ofFloat(currentStrokeWidth, strokeWidth.toFloat()).apply{
                            addUpdateListener(LinearLayoutAnimListener(this@AnimLinearLayout, 6))
                        }
                        val releaseAnimationScaleX: ObjectAnimator = ObjectAnimator.ofFloat(this@AnimLinearLayout, "scaleX", startScaleX, 1f)
                        val releaseAnimationScaleY: ObjectAnimator = ObjectAnimator.ofFloat(this@AnimLinearLayout, "scaleY", startScaleY, 1f)
                        val fadeAnimation: ObjectAnimator = ObjectAnimator.ofFloat(this@AnimLinearLayout, "alpha", startAlpha, 1f)
                        if ((animType and 1) != 0) {
                            playTogether(releaseAnimationScaleX)
                            playTogether(releaseAnimationScaleY)
                        }
                        if ((animType and 4) != 0) playTogether(fadeAnimation)
                        if ((animType and 2) != 0) playTogether(releaseColorAnimation)
                        if ((animType and 8) != 0 && strokeEnabled && strokeAnimEnabled)
                            playTogether(strokeWidthAnimation)
                        // A release after 120 ms of a 250 ms press lasts 120 ms, so a short tap
                        // rewinds quickly. With no elapsed time, durationUp is used.
                        if (lastPlayTime > 0L) duration = lastPlayTime else duration = durationUp.toLong()
                        interpolator = interpolatorUp
                    }
                    releaseAnimator = playUpAnim
                    playUpAnim.start()
                }
            }
        }
        // The animations never consume the event; the normal dispatch result is always returned.
        return super.dispatchTouchEvent(event)
    }

    public final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (strokeEnabled) {
            canvas.run {
                // The Paint is created on the first draw and cached in strokePaint for later
                // draws.
                val paint = strokePaint ?: Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                    strokePaint = this
                }
                paint.apply{
                    style = Paint.Style.STROKE
                    // When disabled, RGB is kept and alpha is scaled by 0.3. An opaque color
                    // (alpha 255) is drawn with alpha 76.
                    color = if (isEnabled) strokeColor else (strokeColor and 0xFFFFFF) or ((Color.alpha(strokeColor) * 0.3f).toInt() shl 24)
                    strokeWidth = currentStrokeWidth
                }
                // Inset by half the configured strokeWidth field, using integer division so 9
                // gives 4. The inset keeps the stroke line, which is centred on the rectangle
                // edge, off the view edge. It does not follow currentStrokeWidth.
                val offset:Float = (strokeWidth / 2).toFloat()
                drawRoundRect(
                    /* left = */ offset,
                    /* top = */ offset,
                    /* right = */ this@AnimLinearLayout.width - offset,
                    /* bottom = */ this@AnimLinearLayout.height - offset,
                    /* rx = */ cornerRadius.toFloat(),
                    /* ry = */ cornerRadius.toFloat(),
                    /* paint = */ paint
                )
            }
        }
    }

    fun cancelAnimations() {
        // Only running sets are cancelled. Finished ones stay referenced so their play time can
        // still be read.
        pressAnimator?.takeIf { it.isRunning }?.cancel()
        releaseAnimator?.takeIf { it.isRunning }?.cancel()
    }

    open fun setAnimEnable(enable: Boolean) {
        animEnabled = enable
    }

    open fun setAnimType(type: Int) {
        animType = type
    }

    open fun setStrokeAnimEnable(enable: Boolean) {
        strokeAnimEnabled = enable
    }

    open fun setStrokeColor(color: Int) {
        strokeColor = color
    }

    open fun setStrokeEnable(enable: Boolean) {
        strokeEnabled = enable
    }

    /**
     * The color both color animations run between; press goes from it and release goes back to it.
     */
    companion object {
        @JvmField
        val DEFAULT_WHITE = Color.parseColor("#ffffff")
    }
}
