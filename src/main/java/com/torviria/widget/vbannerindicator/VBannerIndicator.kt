/*
 * Draws a horizontal row of page dots for a banner and keeps them in step with a ViewPager or
 * ViewPager2. The constructor reads the style attributes, and updateIndicatorResources turns them
 * into the two colours and two bitmaps that onDraw uses. onMeasure and getIndicatorX share one
 * layout rule: each dot is 2 × radius wide, with indicatorSpacing between dots, inside the
 * padding. When the view is attached, bindPagerFromParent finds the pager by its configured id and
 * calls bindPager. That registers the listeners, and syncWithPager copies the adapter size into
 * count and the current item into selection. onDetachedFromWindow removes the same listener
 * instances again.
 */
package com.torviria.widget.vbannerindicator

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.torviria.core.utils.VDisplayUtils
import com.torviria.core.utils.VReflectionUtils
import kotlin.math.max

class VBannerIndicator : View {

    companion object {
        const val DEFAULT_INDEX = 0
        /** Read by the page-change classes only to make sure this class is initialised. */
        @JvmField val ORIGUI_VBANNERINDICATOR_TAG = 0

        /**
         * Returns the same lazily created SelectionHandler every time it is called for a given
         * indicator.
         */
        @JvmStatic fun obtainPageChangeCallback(indicator: VBannerIndicator): SelectionListener =
            indicator.obtainPageChangeCallback()
    }

    var viewPager2: ViewPager2? = null
    private var uiMode = 0
    /**
     * The setter clamps to the range 0..count-1, and a negative value or a zero count gives 0;
     * with count 5, a value of 7 is stored as 4. The early return compares the raw value before
     * clamping.
     */
    var selection = 0
        set(value) {
            if (field == value) return
            var selection = value
            val count = count
            selection = if ((selection >= 0) && (count != 0)) {
                if (selection > count - 1) (count - 1) else selection
            } else 0
            field = selection
            invalidate()
        }
    /**
     * A value other than 0 or 1 makes the view visible and asks for a new layout. The setter does
     * not clamp selection again, so set count before selection, as syncWithPager does.
     */
    var count = 0
        set(value) {
            if (field == value) return
            // A count of 1 is stored and hides the view, and 0 is ignored, so the stored count
            // keeps its previous value in that case.
            if (value == 1) {
                field = value
                visibility = GONE
                return
            }
            if (value == 0) return
            field = value
            visibility = VISIBLE
            requestLayout()
        }
    private var radius = 0
    /**
     * Values of zero or below are ignored and the previous spacing is kept.
     */
    var indicatorSpacing = 0//指示器间距
        set(value) {
            if (value > 0) {
                field = value
                requestLayout()
            }
        }
    private val paint = Paint()
    private val rect = Rect()
    private var indicatorType = 1
    private var selectedBitmap: Bitmap? = null
    private var unselectedBitmap: Bitmap? = null
    private val mOnPageChangeListener: ViewPager.OnPageChangeListener by lazy { PageChangeListener(this) }
    private val mOnAdapterChangeListener: ViewPager.OnAdapterChangeListener by lazy { ViewPager.OnAdapterChangeListener { _, _, _ -> syncWithPager(false) } }
    private val mOnPage2ChangeListener: ViewPager2.OnPageChangeCallback by lazy { PageChangeCallback(this) }
    private val pageChangeCallback: SelectionListener by lazy { SelectionHandler(this) }
    var rtl = false
    /**
     * -1 means that no pager id was given in XML; bindPagerFromParent then does nothing.
     */
    private var viewPagerId: Int = -1
    private var viewPager2Id: Int = -1
    var viewPager: ViewPager? = null
    /**
     * These hold colour resource ids, not colour values, and -1 means none was set. Both must be
     * set for the custom colours to take effect.
     */
    var customSelectedColor: Int = -1
    var customUnselectedColor: Int = -1
    private var selectedColor: Int = 0
    private var unselectedColor: Int = 0

    /**
     * Starts at 0 because radius is still 0 when this initialiser runs. Only positive values are
     * accepted, and they also replace radius. Any non-zero value makes onDraw use plain circles
     * instead of bitmaps.
     */
    var customRadius = radius
        set(value) {
            if (field == value) return
            if (value > 0) {
                radius = value
                field = value
                requestLayout()
            }
        }

    //支持RTL左右滑动
    val followRtl: Boolean

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // The attributes are read before updateIndicatorResources at the end, so the colour ids
        // and the type are already known when the resources are loaded. The type attribute
        // defaults to 0 here, which overrides the field's initial value of 1.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VBannerIndicator)
        followRtl = ta.getBoolean(R.styleable.VBannerIndicator_bannerIndFollowRtl, false)
        viewPagerId = ta.getResourceId(R.styleable.VBannerIndicator_bannerIndViewPager, -1)
        viewPager2Id = ta.getResourceId(R.styleable.VBannerIndicator_bannerIndViewPager2, -1)
        // Goes through the count setter, so a count of 1 in XML hides the view straight away.
        count = ta.getInt(R.styleable.VBannerIndicator_bannerIndCount, 0)
        radius = ta.getDimension(R.styleable.VBannerIndicator_bannerIndRadius, context.resources.getDimensionPixelSize(R.dimen.torviria_banner_indicator_radius).toFloat()).toInt()
        indicatorSpacing = ta.getDimension(R.styleable.VBannerIndicator_bannerIndSpacing, context.resources.getDimensionPixelSize(R.dimen.torviria_banner_indicator_spacing).toFloat()).toInt()
        val paddingTopBottom = ta.getDimension(R.styleable.VBannerIndicator_bannerIndPaddingTopBottom, context.resources.getDimensionPixelSize(R.dimen.torviria_banner_indicator_padding_top_bottom).toFloat()).toInt()
        val paddingStartEnd = ta.getDimension(R.styleable.VBannerIndicator_bannerIndPaddingStartEnd, context.resources.getDimensionPixelSize(R.dimen.torviria_banner_indicator_padding_start_end).toFloat()).toInt()
        setPadding(paddingStartEnd, paddingTopBottom, paddingStartEnd, paddingTopBottom)
        indicatorType = ta.getInt(R.styleable.VBannerIndicator_bannerIndType, 0)
        customSelectedColor = ta.getResourceId(R.styleable.VBannerIndicator_bannerIndCustomSelectedColor, -1)
        customUnselectedColor = ta.getResourceId(R.styleable.VBannerIndicator_bannerIndCustomUnselectedColor, -1)
        ta.recycle()
        rtl = VDisplayUtils.isRtl()
        VReflectionUtils.setNightMode(this, 0)
        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels
        updateIndicatorResources()
    }

    /**
     * Each call returns the same instance, because the property is lazy.
     */
    fun obtainPageChangeCallback(): SelectionListener {
        return pageChangeCallback
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Only the night bits of uiMode are compared, so other uiMode changes do not reload the
        // colours and bitmaps.
        newConfig?.let {
            val theCurrentUIMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (uiMode != theCurrentUIMode) {
                uiMode = theCurrentUIMode
                updateIndicatorResources()
                invalidate()
            }
            //适配RTL自动滑动
            val isRtl = VDisplayUtils.isRtl()
            if (rtl != isRtl) {
                rtl = isRtl
                invalidate()
            }
        }
    }

    private fun setCanvasNightMode(canvas: Canvas?) {
        VReflectionUtils.setCanvasNightMode(canvas, 0)
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindPagerFromParent(parent)
    }

    fun bindPagerFromParent(parent: ViewParent?) {
        val viewPagerId: Int = viewPagerId
        val viewPager2Id: Int = viewPager2Id

        // Stops when neither pager id was configured.
        if ((-1 == viewPager2Id) && (-1 == viewPagerId)) {
            return
        }
        val parentView = parent as? ViewGroup
        parentView?.apply {
            // Looks for ViewPager2 first. bindPager returns Unit, so the let result is null only
            // when no matching view was found, and only then is ViewPager tried. If neither is
            // found, the search repeats one level higher. It ends when a parent is not a
            // ViewGroup, because the apply block is then skipped.
            val viewPager2 = findViewById<View?>(viewPager2Id) as? ViewPager2
            if (viewPager2?.let { bindPager(it, true) } == null) {
                val viewPager = findViewById<View?>(viewPagerId) as? ViewPager
                // 当前层级未找到时继续向上查找
                if (viewPager?.let { bindPager(it, false) } == null) {
                    bindPagerFromParent(this.parent)
                }
            }
        }
    }

    public override fun onDetachedFromWindow() {
        // Removes the same lazy listener instances that bindPager registered and clears the
        // references, so a later attach binds again.
        viewPager2?.let {
            it.unregisterOnPageChangeCallback(mOnPage2ChangeListener)
            viewPager2 = null
        }

        viewPager?.let {
            it.removeOnPageChangeListener(mOnPageChangeListener)
            it.removeOnAdapterChangeListener(mOnAdapterChangeListener)
            viewPager = null
        }
        super.onDetachedFromWindow()
    }

    /**
     * The cast result is null if the view has the other pager type, and in that case nothing is
     * bound.
     */
    fun bindPager(group: ViewGroup, viewPager2: Boolean) {
        if (viewPager2) {
            (group as? ViewPager2)?.let {
                this@VBannerIndicator.viewPager2 = it
                it.registerOnPageChangeCallback(mOnPage2ChangeListener)
                syncWithPager(true)
            }
        } else {
            (group as? ViewPager)?.let {
                this@VBannerIndicator.viewPager = it
                it.addOnPageChangeListener(mOnPageChangeListener)
                it.addOnAdapterChangeListener(mOnAdapterChangeListener)
                syncWithPager(false)
            }
        }
    }

    /**
     * If there is no pager or no adapter, currentPagePos stays 0 and count is unchanged, so
     * selection is reset to 0. An adapter with 0 items leaves count as it was, because the count
     * setter ignores 0.
     */
    fun syncWithPager(viewPager2: Boolean = false) {
        var currentPagePos = 0

        if (viewPager2) {
            val realViewPager = this.viewPager2
            if (realViewPager != null && realViewPager.adapter != null) {
                //获取当前位置
                currentPagePos = realViewPager.currentItem

                // Count is set before selection so that the selection setter clamps against the
                // new item count.
                count = realViewPager.adapter!!.itemCount
            }
        } else {
            val realViewPager = viewPager
            if (realViewPager != null) {
                realViewPager.adapter?.let {
                    //获取当前位置
                    currentPagePos = realViewPager.currentItem

                    count = it.count
                }
            }
        }
        selection = currentPagePos
    }

    override fun onDraw(canvas: Canvas) {
        setCanvasNightMode(canvas)
        val paint = paint
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        val count = count
        if (count > 0) {
            var i = 0
            do {
                // Circles in the prepared colours are used when both custom colour ids are set or
                // a custom radius was given. Otherwise each bitmap is scaled into a square 2 ×
                // radius box. If either bitmap is null, that dot is not drawn.
                val isMatchColor = customSelectedColor != -1 && customUnselectedColor != -1
                val isCustomRadius = customRadius != 0
                if (isMatchColor || isCustomRadius) {
                    paint.color = if (i == selection) selectedColor else unselectedColor
                    canvas.drawCircle(
                        getIndicatorX(i).toFloat(),
                        yPos.toFloat(),
                        radius.toFloat(),
                        paint
                    )
                } else if (selectedBitmap != null && unselectedBitmap != null) {
                    val measureX = getIndicatorX(i)
                    val measureY = yPos
                    val r = radius

                    // The box is centred on the same point as a circle would be: left = x - r and
                    // right = x + r.
                    rect.set(measureX - r, measureY - r, measureX + r, measureY + r)
                    val bitmap = if (i == selection) selectedBitmap else unselectedBitmap
                    bitmap?.let {
                        canvas.drawBitmap(it, null, rect, null)
                    }
                }
                i++
            } while (i < count)
        }
    }

    /**
     * Returns the centre x of a dot, which is paddingLeft + radius + position × (2 × radius +
     * spacing). With radius 4, spacing 6 and position 2, the loop adds 4, then 10, 4, 10 and 4,
     * giving 32 plus paddingLeft. When both rtl and followRtl are true, the order is mirrored, so
     * with count 5 index 0 is placed at position 4.
     */
    fun getIndicatorX(index: Int): Int {
        //RTL模式下反转指示器顺序
        val position: Int = if (rtl && followRtl && (index <= (count - 1))) (count - 1 - index) else index
        var xPosition = 0
        for (i in 0 until count) {
            xPosition += radius
            if (position == i) {
                break
            }
            xPosition += indicatorSpacing + radius
        }
        xPosition += paddingLeft
        return xPosition
    }

    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        // The bitmap has the drawable's intrinsic size, and onDraw later scales it to the dot
        // size. A drawable that reports PixelFormat.OPAQUE is stored without alpha, as RGB_565.
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        val config =
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        val bitmap = Bitmap.createBitmap(width, height, config)
        val canvas = Canvas(bitmap)
        setCanvasNightMode(canvas)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        val diameter = radius * 2
        var measureWidth = 0
        var measureHeight = 0
        measureWidth += paddingLeft + paddingRight
        measureHeight += paddingTop + paddingBottom
        if (count > 0) {
            // The natural width is the padding plus every diameter plus the gaps between dots.
            // With count 3, radius 4 and spacing 6, that is 24 + 12 = 36 plus the horizontal
            // padding. The height is one diameter plus the padding.
            measureWidth += diameter * count + indicatorSpacing * (count - 1)
            measureHeight += diameter
        }
        when (widthSpecMode) {
            // AT_MOST uses the natural size when it fits and otherwise keeps the limit, EXACTLY
            // keeps the given size, and UNSPECIFIED uses the natural size.
            MeasureSpec.AT_MOST -> if (measureWidth <= widthSpecSize) widthSpecSize =
                measureWidth
            MeasureSpec.EXACTLY -> {
            }
            else -> widthSpecSize = measureWidth
        }
        when (heightSpecMode) {
            MeasureSpec.AT_MOST -> if (measureHeight <= heightSpecSize) heightSpecSize =
                measureHeight
            MeasureSpec.EXACTLY -> {
            }
            else -> heightSpecSize = measureHeight
        }
        setMeasuredDimension(max(widthSpecSize, 0), max(heightSpecSize, 0))
    }

    /**
     * This is the centre line of the row: one radius below the top padding.
     */
    private val yPos: Int
        get() = verticalPos + paddingTop
    private val verticalPos: Int
        get() =  radius

    /**
     * 根据设置的Mode，定义indicator资源
     */
    fun updateIndicatorResources() {
        // The colour choice has a priority order: first the custom pair when both ids are set,
        // then the outer colours for type 0, then the inner colours for any other type. The
        // bitmaps depend only on the type.
        if (customSelectedColor != -1 && customUnselectedColor != -1) {
            selectedColor = ResourcesCompat.getColor(resources, customSelectedColor, null)
            unselectedColor = ResourcesCompat.getColor(resources, customUnselectedColor, null)
        } else if (indicatorType == 0) {
            selectedColor = ResourcesCompat.getColor(resources, R.color.torviria_banner_outer_ind_select, null)
            unselectedColor = ResourcesCompat.getColor(resources, R.color.torviria_banner_outer_ind_unselect, null)
        } else {
            selectedColor = ResourcesCompat.getColor(resources, R.color.torviria_banner_inner_ind_select, null)
            unselectedColor = ResourcesCompat.getColor(resources, R.color.torviria_banner_inner_ind_unselect, null)
        }
        if (indicatorType == 0) {
            selectedBitmap = drawableToBitmap(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.torviria_banner_outer_ind_select,
                    null
                )
            )
            unselectedBitmap = drawableToBitmap(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.torviria_banner_outer_ind_unselect,
                    null
                )
            )
        } else {
            selectedBitmap = drawableToBitmap(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.torviria_banner_inner_ind_select,
                    null
                )
            )
            unselectedBitmap = drawableToBitmap(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.torviria_banner_inner_ind_unselect,
                    null
                )
            )
        }
    }
}
