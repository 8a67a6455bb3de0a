/*
 * Spaces staggered-grid items by setting each item view's padding, and can paint a background
 * behind the list that fades in from transparent. getItemOffsets picks padding per item from its
 * span, its full-span flag and its position, and skips some view types. onDraw keeps its colours
 * and gradient shader across calls and rebuilds them only when night mode or the list height
 * changes. It also shifts the gradient by the scroll offset, so the fade scrolls with the content.
 */
package com.quadedor.news.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadedor.news.base.utils.KNResourceUtils
import com.quadedor.news.bundle.R
import kotlin.math.max
import hover.helper.HoverUtils

class StaggeredGridSpacingDecoration(
    density: Float,
    private val showBackground: Boolean,
    edge: Int,
    topInGroup: Int,
    private val spanLeftFirst: Boolean
) : RecyclerView.ItemDecoration() {

    private val edgeSpacingStart: Int = KNResourceUtils.dp2px(edge / density)
    private val edgeSpacingEnd: Int = edgeSpacingStart
    private val topPadding: Int = KNResourceUtils.dp2px(6 / density)
    private val innerStartPadding: Int = KNResourceUtils.dp2px(3 / density)
    private val innerEndPadding: Int = KNResourceUtils.dp2px(3 / density)
    private val firstRowTopPadding: Int = KNResourceUtils.dp2px(topInGroup / density)

    /**
     * These objects are reused across onDraw calls, so a draw allocates only when the shader has
     * to be rebuilt.
     */
    private val gradientPaint: Paint = Paint()
    private val backgroundPaint: Paint = Paint()
    private val gradientRect: RectF = RectF()
    /**
     * Gradient stops: transparent at 0 and the list background at 0.5 and 1, so the lower half of
     * the gradient is solid.
     */
    private val colors = IntArray(3)
    private val positions = floatArrayOf(0f, 0.5f, 1f)
    /**
     * Stays null until the first onDraw, so the first draw always loads the colours.
     */
    private var lastDark: Boolean? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // An item without a holder skips the type check and is padded like any other.
        val holder = parent.findContainingViewHolder(view)
        if (holder != null) {
            val type = holder.itemViewType
            // Invalid items and item type 6 keep their padding untouched
            if (type == RecyclerView.INVALID_TYPE ||
                type == 6
            ) {
                return
            }
        }
        // Both casts throw if the list is not laid out by a StaggeredGridLayoutManager.
        val layoutManager = parent.layoutManager as StaggeredGridLayoutManager
        val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        // -1 while the item has no span yet, so it gets inner start padding.
        val spanIndex: Int = params.spanIndex
        val left: Int = if (spanIndex == 0) edgeSpacingStart else innerStartPadding
        // The last span, or any full-span item, takes the end edge spacing.
        val right: Int =
            if (spanIndex == layoutManager.spanCount - 1 || params.isFullSpan) edgeSpacingEnd
            else innerEndPadding
        // With spanLeftFirst no position is below 0, so every item gets topPadding; otherwise only
        // the first spanCount positions get firstRowTopPadding.
        val top = if (parent.getChildLayoutPosition(view) < if (spanLeftFirst) 0 else layoutManager.spanCount) firstRowTopPadding else topPadding
        // Bottom padding is always cleared and outRect stays empty, so all spacing comes from the
        // item's own padding.
        view.setPadding(left, top, right, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!showBackground) {
            return
        }
        val context = parent.context
        val dark: Boolean = HoverUtils.isNightMode(context)
        var needSetColor = false
        // Colours are reloaded only when night mode flips, and needSetColor then forces the shader
        // to be rebuilt with them.
        if (lastDark != (dark)) {
            lastDark = dark
            colors[0] = Color.TRANSPARENT
            colors[1] =
                context.getColor(if (dark) R.color.kn_news_list_bg_color_dark else R.color.kn_news_list_bg_color_light)
            colors[2] = colors[1]
            backgroundPaint.setColor(colors[1])
            needSetColor = true
        }
        // Fades from transparent into the list background over twice the list height
        val gradientHeight = parent.height.toFloat() * 2
        // gradientRect.bottom serves as the cached height. The rect starts at zero, and
        // needSetColor is true on the first draw, so the first draw always builds the shader.
        if (gradientRect.bottom != gradientHeight || needSetColor) {
            // Only top and bottom are used. Left and right stay 0 because the gradient is vertical
            // and the drawn rect supplies its own width.
            gradientRect[0f, 0f, 0f] = gradientHeight
            val shader = LinearGradient(
                gradientRect.left, gradientRect.top,
                gradientRect.left, gradientRect.bottom,
                colors, positions, Shader.TileMode.CLAMP
            )
            gradientPaint.setShader(shader)
        }

        // Negative offsets are clamped to 0. For example, height 1000 gives a 2000-tall gradient.
        // At scroll 400, the gradient rows 400 to 1400 are shown. From scroll 1000 on, that view
        // would be solid anyway, so the plain background is drawn instead.
        val scrollOffset = max(0, parent.computeVerticalScrollOffset()).toFloat()
        if (scrollOffset >= parent.height) {
            c.drawRect(
                parent.paddingStart.toFloat(), 0f, (parent.width - parent.paddingEnd).toFloat(),
                parent.height.toFloat(), backgroundPaint
            )
            return
        }

        c.translate(0f, -scrollOffset)
        c.drawRect(
            parent.paddingStart.toFloat(),
            gradientRect.top,
            (parent.width - parent.paddingEnd).toFloat(),
            gradientRect.bottom,
            gradientPaint
        )
        // The shift is undone so that the canvas is left untranslated for any drawing that
        // follows.
        c.translate(0f, scrollOffset)
    }
}
