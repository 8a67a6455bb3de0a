/*
 * Base behaviour for a floating action button: its state animators, show and hide animations, icon
 * scaling, padding and background layers. The init block registers one 100 ms animator for each of
 * six state sets. Subclasses supply shadowSize, updateBackground, and the lifecycle and elevation
 * hooks. applyIconMatrix writes into the shared shadowMatrix, so the animators copy that matrix
 * before keeping it. updatePadding fills tmpRect through getPadding and applies the result to the
 * target button, while the bottom-bar methods copy the button's translation, visibility and scale
 * into each linked bar.
 */
package app.fab

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.View

import androidx.appcompat.app.UpdateListenerHolder

import com.google.android.material.R
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.vivo.weather.utils.MultiPurposeHelper

import callback.ViewCallback
import app.color.StateColors
import drawable.DrawableTint
import app.expose.ViewUtils
import motion.AnimationSpec
import motion.MotionInterpolators
import property.IconMatrixProperty
import app.shape.BubbleDrawable
import app.shape.ShapeAppearanceAware
import shape2.ShapeAppearanceModel
import theme.ThemeAttributes

import kotlin.jvm.internal.SystemNetworkUtils
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.CoroutineStartUtils

/**
 * Every animator and getPadding read or drive fab. shadowViewDelegate.target is cast to
 * FloatingActionButton and receives the background and padding set in updatePadding.
 */
abstract class FloatingActionButtonImpl(val fab: FloatingActionButton, val shadowViewDelegate: UpdateListenerHolder) {

    // 当前正在进行的动画
    var currentAnimator: Animator? = null

    // 显示与隐藏时使用的动画规格
    var showMotionSpec: AnimationSpec? = null
    var hideMotionSpec: AnimationSpec? = null

    var imageMatrixScale: Float = 1f
    var animState: Int = 0
    // 用于计算内边距的临时矩形
    val tmpRect = Rect() // 用于计算内边距
    val tmpRectF1 = RectF() // 原始RectF
    val tmpRectF2 = RectF() // 目标RectF（目标中心）
    // 用于图标矩阵的临时矩阵
    val shadowMatrix = Matrix()

    // 监听器集合
    var showListeners: ArrayList<Any>? = null
    /**
     * Both updateFromBottomBar methods iterate these entries. When the list is null, those methods
     * return at once.
     */
    var hideListeners: ArrayList<FragmentCallback>? = null
    var stateListeners: ArrayList<Any>? = null

    var behavior: ViewCallback? = null
    var maxImageSize: Int = 0
    /**
     * Edge of the square the icon is fitted into. When it is 0, applyIconMatrix leaves the
     * identity matrix.
     */
    var imageSize: Int = 0

    // 组件背景的图层
    var contentBackground: Drawable? = null
    @JvmField
    var shapeAppearance: ShapeAppearanceModel? = null
    var shapeDrawable: BubbleDrawable? = null
    var shadowDrawableWrapper: ShadowDrawableWrapper? = null
    var shadowDrawable: LayerDrawable? = null
    // 缓存的旋转角度
    var rotationCache: Float = 0f

    // 高度以及按下、悬停时的Z轴偏移
    var elevation: Float = 0f
    var pressedTranslationZ: Float = 0f
    var hoverTranslationZ: Float = 0f
    // 是否启用阴影
    var shadowEnabled = true
    // 是否启用兼容性内边距的布尔值
    var compatPadding = false


    /**
     * Registers six animators, from the pressed set down to the empty set, each driving a
     * StateAnimatorImpl with the mode given here. Because of the cast, construction throws
     * ClassCastException unless this is a LollipopFabImpl.
     */
    init { // 创建状态动画统计器
        val stateListAnimator = MultiPurposeHelper(9)
        val activeState = 2
        val enteringState = 1
        val exitingState = 3
        stateListAnimator.registerAnimator(PRESSED_ENABLED_STATE_SET,
            createAnimator(StateAnimatorImpl(this as LollipopFabImpl,  activeState)))
        stateListAnimator.registerAnimator(HOVERED_FOCUSED_ENABLED_STATE_SET,
            createAnimator(StateAnimatorImpl(this as LollipopFabImpl,  enteringState)))
        stateListAnimator.registerAnimator(FOCUSED_ENABLED_STATE_SET,
            createAnimator(StateAnimatorImpl(this as LollipopFabImpl,  enteringState)))
        stateListAnimator.registerAnimator(HOVERED_ENABLED_STATE_SET,
            createAnimator(StateAnimatorImpl(this as LollipopFabImpl,  enteringState)))
        stateListAnimator.registerAnimator(ENABLED_STATE_SET,
            createAnimator(StateAnimatorImpl(this as LollipopFabImpl,  exitingState)))
        stateListAnimator.registerAnimator(EMPTY_STATE_SET,

            createAnimator(StateAnimatorImpl(this as LollipopFabImpl, 0)))
        rotationCache = fab.rotation
    }

    /**
     * 按给定缩放值计算图标的转换矩阵
     */
    fun applyIconMatrix(scale: Float, matrix: Matrix) {
        // The matrix is reset first, so a null drawable or a zero imageSize yields the identity
        // matrix and not a stale transform. Example: a 48x24 drawable with imageSize 24 is scaled
        // by min(24/48, 24/24) = 0.5 to 24x12 and shifted down 6 to centre it. postScale(0.5)
        // about (12, 12) then shrinks it to 12x6 around the same centre.
        matrix.reset()

        val _drawable = fab.drawable
        if (_drawable == null || imageSize == 0) {
            return
        }

        val originalSrc = tmpRectF1
        val dstRect = tmpRectF2
        originalSrc[0f, 0f, _drawable.intrinsicWidth.toFloat()] =
            _drawable.intrinsicHeight.toFloat()
        dstRect[0f, 0f, imageSize.toFloat()] = imageSize.toFloat()
        // 根据目标矩形和源矩形之间的比例关系来调整缩放，从而保持图像的纵横比不变
        matrix.setRectToRect(originalSrc, dstRect, Matrix.ScaleToFit.CENTER)
        matrix.postScale(scale, scale, imageSize / 2f, imageSize / 2f)
    }

    /**
     * Each ObjectAnimator gets only an end value, so it starts from the property's current value
     * when it starts. Its timing comes from the spec by key, and both scale axes share the "scale"
     * timing.
     */
    fun createShowAnimator(
        animationSpec: AnimationSpec, opacity: Float, scale: Float,
        iconScale: Float,
    ): AnimatorSet {
        val animSet = ArrayList<Animator>()


        val elevationAnim =
            ObjectAnimator.ofFloat(fab, View.ALPHA, opacity)
        animationSpec.getTiming("opacity").applyTo(elevationAnim)
        animSet.add(elevationAnim)

        val shapeAnim =
            ObjectAnimator.ofFloat(fab, View.SCALE_X, scale)
        animationSpec.getTiming("scale").applyTo(shapeAnim)
        animSet.add(shapeAnim)
        val shadowAnim =
            ObjectAnimator.ofFloat(fab, View.SCALE_Y, scale)
        animationSpec.getTiming("scale").applyTo(shadowAnim)
        animSet.add(shadowAnim)

        val matrixs = arrayOfNulls<Matrix>(1)
        // This writes the end icon matrix into the shared shadowMatrix. The copy below freezes
        // that matrix as the single end value, so later applyIconMatrix calls cannot move this
        // animation's target.
        applyIconMatrix(iconScale, shadowMatrix)
        val scaleProperty = IconMatrixProperty()
        val matrixEvaluator = IconMatrixEvaluator(this)
        matrixs[0] = Matrix(shadowMatrix)

        // With one value, the start matrix is read through scaleProperty when the animator starts.
        // IconMatrixEvaluator produces the in-between matrices.
        val resizeAnim = ObjectAnimator.ofObject(fab,  scaleProperty, matrixEvaluator, *matrixs)
        animationSpec.getTiming("iconScale").applyTo(resizeAnim)
        animSet.add(resizeAnim)

        
        val set = AnimatorSet()
        ViewUtils.playWithDuration(set,animSet)
        return set
    }

    /**
     * Unlike createShowAnimator, a single 0-to-1 ValueAnimator drives everything, and
     * DefaultAnimationUpdater receives each start and end pair. The start values are read here, at
     * creation, so the set should be started right after it is built. The scale argument applies
     * to both axes.
     */
    fun createHideAnimator(opacity: Float, scale: Float, iconScale: Float): AnimatorSet {
        val animSet = AnimatorSet()
        val animators = ArrayList<Animator>()

        val shapeAnim = ValueAnimator.ofFloat(0f, 1f)
        val startOpacity: Float = fab.alpha
        val startScaleX: Float = fab.scaleX
        val startScaleY: Float = fab.scaleY
        val startIconScale: Float = imageMatrixScale

        val localStartMatrix = Matrix(shadowMatrix)
        shapeAnim.addUpdateListener(
            DefaultAnimationUpdater(
                this, startOpacity, opacity, startScaleX, scale, startScaleY,
                startIconScale, iconScale, localStartMatrix
            )
        )
        animators.add(shapeAnim)
        ViewUtils.playWithDuration(animSet,animators)
        val context = fab.context
        val durationAttr = R.attr.motionDurationLong1
        // The duration comes from the theme's motionDurationLong1 when that resolves to a decimal
        // integer. Otherwise it comes from the material_motion_duration_long_1 resource. Example:
        // a theme value of 300 gives 300 ms.
        val duration: Int = fab.context.resources.getInteger(R.integer.material_motion_duration_long_1)
        val motionDuration: TypedValue? = ThemeAttributes.resolve(durationAttr, context)
        val duration2: Int
        if (motionDuration != null && motionDuration.type == TypedValue.TYPE_INT_DEC) {
            duration2 = motionDuration.data
        } else {
            duration2 = duration
        }
        // This is set after the child is added, and AnimatorSet.setDuration applies to the set's
        // children, so it overrides the child ValueAnimator's own duration.
        animSet.duration = duration2.toLong()
        animSet.interpolator = CoroutineStartUtils.o(fab.context, R.attr.motionEasingStandard, MotionInterpolators.standardEasing)

        return animSet
    }

    /**
     * 子类需要重写此方法以获取阴影大小
     */
    abstract val shadowSize: Float

    // 获取组件内边距
    open fun getPadding(rect: Rect) {
        // Compat padding is half the gap between maxImageSize and sizeDimension, using integer
        // division. Shadow padding is shadowSize plus hoverTranslationZ, rounded up, and 1.5 times
        // that value vertically. Each side takes the larger of the two. Example: shadowSize 4 and
        // hover 2.5 give 6.5, so 7 horizontally and ceil(9.75) = 10 vertically. With
        // compatPadding, 56 and 40 give 8, which lifts horizontal to 8 while vertical stays 10.
        val extraPadding = if (compatPadding) (maxImageSize - fab.sizeDimension) / 2 else 0
        val shadowPadding = if (shadowEnabled) shadowSize + hoverTranslationZ else 0f
        val horizontalPadding = max(extraPadding, ceil(shadowPadding.toDouble()).toInt())
        val verticalPadding =
            max(extraPadding, ceil((shadowPadding * 1.5f).toDouble()).toInt())
        rect[horizontalPadding, verticalPadding, horizontalPadding] = verticalPadding
    }

    abstract fun updateBackground(
        tint: ColorStateList?, mode: PorterDuff.Mode?, rippleColor: ColorStateList?,
        borderWidth: Int,
    )

    abstract fun onAttachedToWindow()

    abstract fun onDetachedFromWindow()


    abstract fun onElevationsChanged(
        elevation: Float, hoverTranslationZ: Float,
        pressedTranslationZ: Float,
    )

    abstract fun onDrawableStateChanged(state: IntArray)

    abstract fun onCompatShadowChanged()

    /**
     * For each linked bar, setProgress receives the button's scaleY, or 0 when the button is not
     * VISIBLE. Example: a visible button at scaleY 0.4 passes 0.4, and a GONE button passes 0 at
     * any scale.
     */
    fun updateFromBottomBarTranslationY() {
        if (hideListeners == null) {
            return
        }
        for (listener in hideListeners!!) {
            val callback = listener.delegate
            val asset = (callback.value as BottomAppBar).v0
            val progress = if (listener.view.visibility == View.VISIBLE) listener.view.scaleY else 0f
            asset.setProgress(progress)
        }
    }

    /**
     * Copies translationX and a clamped translationY into the values reached through
     * BottomAppBar.z. It calls invalidateSelf only when a value actually changed, then sets
     * progress as in updateFromBottomBarTranslationY.
     */
    fun updateFromBottomBarTranslationX() {
        if (hideListeners == null) {
            return
        }
        for (listener in hideListeners!!) {
            val callback = listener.delegate
            val translationX = listener.view.translationX
            val storedTranslationX = BottomAppBar.z(
                callback.value as BottomAppBar
            ).z
            if (storedTranslationX != translationX) {
                BottomAppBar.z(callback.value as BottomAppBar).z = translationX
                (callback.value as BottomAppBar).v0.invalidateSelf()
            }
            val translationY = listener.view.translationY
            val storedTranslationY =
                BottomAppBar.z(callback.value as BottomAppBar).y
            // The stored Y is the negated translationY, clamped at 0. Example: translationY -12
            // stores 12, and any positive translationY stores 0.
            var newTranslationY = -translationY
            newTranslationY = max(0.0f, newTranslationY)
            if (storedTranslationY != newTranslationY) {
                BottomAppBar.z(callback.value as BottomAppBar).v(newTranslationY)
                (callback.value as BottomAppBar).v0.invalidateSelf()
            }

            val progress = if (listener.view.visibility == View.VISIBLE) listener.view.scaleY else 0f
            (callback.value as BottomAppBar).v0
                .setProgress(progress)
        }
    }

    fun setBackgroundTintList(tint: ColorStateList?) {
        if (contentBackground != null) {
            DrawableTint.setTintList(
                contentBackground!!,
                StateColors.nonNull(tint)
            )
        }
    }

    /**
     * 设置形状外观，并同步到各个背景图层
     */
    fun setShapeAppearance(shapeModel: ShapeAppearanceModel?) {
        // The model is stored in the field first and is kept even when all three layers are null.
        shapeAppearance = shapeModel
        if (shapeDrawable != null) {
            shapeDrawable!!.setShapeAppearanceModel(shapeModel)
        }
        if (contentBackground is ShapeAppearanceAware) {
            (contentBackground as ShapeAppearanceAware).setShapeAppearanceModel(shapeModel)
        }
        if (shadowDrawableWrapper != null) {
            shadowDrawableWrapper!!.shapeModel = shapeModel
            // The wrapper receives the model only as a field assignment, so it needs
            // invalidateSelf to redraw. The other layers are updated through their setters.
            shadowDrawableWrapper!!.invalidateSelf()
        }
    }

    abstract fun isCompatPaddingEnabled(): Boolean

    // 根据阴影和兼容内边距更新组件的背景与内边距
    fun updatePadding() {
        val rect = tmpRect
        getPadding(rect)
        SystemNetworkUtils.f(
            shadowDrawable,
            "Didn't initialize content background"
        )
        // With compat padding, the shadow layer is wrapped in an InsetDrawable that uses the
        // computed padding. Otherwise it is set unchanged, and nothing is set when it is null.
        if (isCompatPaddingEnabled()) {
            val insetDrawable = InsetDrawable(
                shadowDrawable!!, rect.left, rect.top, rect.right,
                rect.bottom
            )
            FloatingActionButton.b(shadowViewDelegate.target as FloatingActionButton, insetDrawable)
        } else {
            if (shadowDrawable != null) {
                FloatingActionButton.b(shadowViewDelegate.target as FloatingActionButton, shadowDrawable!!)
            }
        }
        // The same rect sets the inset, fills the target's C, and feeds setPadding with the
        // target's z added to each side. Example: 7/10 with z 4 gives 11 horizontally and 14
        // vertically.
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom
        (shadowViewDelegate.target as FloatingActionButton).C.set(
            left,
            top, right, bottom
        )

        val leftPadding = left + (shadowViewDelegate.target as FloatingActionButton).z
        val topPadding = top + (shadowViewDelegate.target as FloatingActionButton)
            .z
        val rightPadding = right + (shadowViewDelegate.target as FloatingActionButton)
            .z
        val bottomPadding = bottom + (shadowViewDelegate.target as FloatingActionButton)
            .z
        (shadowViewDelegate.target as FloatingActionButton).setPadding(
            (leftPadding ?: 0).toInt(),
            (topPadding ?: 0).toInt(),
            (rightPadding ?: 0).toInt(),
            (bottomPadding ?: 0).toInt()
        )
    }

    companion object{
        @JvmField
        val INTERPOLATOR = MotionInterpolators.stateEasing
        @JvmField
        val PRESSED_ENABLED_STATE_SET = intArrayOf(
            android.R.attr.state_pressed, android.R.attr.state_enabled
        )
        @JvmField
        val HOVERED_FOCUSED_ENABLED_STATE_SET = intArrayOf(
            android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled
        )
        @JvmField
        val FOCUSED_ENABLED_STATE_SET = intArrayOf(
            android.R.attr.state_focused, android.R.attr.state_enabled
        )
        @JvmField
        val HOVERED_ENABLED_STATE_SET = intArrayOf(
            android.R.attr.state_hovered, android.R.attr.state_enabled
        )
        @JvmField
        val ENABLED_STATE_SET = intArrayOf(android.R.attr.state_enabled)
        @JvmField
        val EMPTY_STATE_SET = IntArray(0)

        /**
         * Each state animator runs from 0 to 1 over 100 ms with INTERPOLATOR. The same
         * StateAnimatorImpl receives both the lifecycle callbacks and every frame update.
         */
        @JvmStatic
        fun createAnimator(updateListener: StateAnimatorImpl): ValueAnimator {
            val animator = ValueAnimator()
            animator.interpolator = INTERPOLATOR
            animator.duration = 100L
            animator.addListener(updateListener)
            animator.addUpdateListener(updateListener)
            animator.setFloatValues(0f, 1f)
            return animator
        }
    }
}
