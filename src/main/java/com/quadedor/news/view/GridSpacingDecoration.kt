/*
 * Spaces the items of a grid list by writing padding onto each item view, leaving outRect
 * untouched, so the decoration itself adds no offset. The pixel values are computed once at
 * construction, and each item then picks among them by its span index and layout position.
 */
package com.quadedor.news.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadedor.news.base.utils.KNResourceUtils

class GridSpacingDecoration(
    density: Float,
    edge: Int,
    topInGroup: Int
) : RecyclerView.ItemDecoration() {

    private val startEdgePadding: Int
    private val endEdgePadding: Int
    private val topPadding: Int
    private val innerStartPadding: Int
    private val innerEndPadding: Int
    private val firstRowTopPadding: Int

    init {
        startEdgePadding = KNResourceUtils.dp2px(edge / density)
        // The end edge mirrors the start edge, so both outer columns get the same spacing.
        endEdgePadding = startEdgePadding
        topPadding = KNResourceUtils.dp2px(6 / density)
        innerStartPadding = KNResourceUtils.dp2px(3 / density)
        innerEndPadding = KNResourceUtils.dp2px(3 / density)
        firstRowTopPadding = KNResourceUtils.dp2px(topInGroup / density)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Both casts throw if the list is not laid out by a GridLayoutManager.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        val spanIndex = params.spanIndex
        // With spanCount 2, span 0 gets the edge on the left and the inner value on the right, and
        // span 1 gets the reverse. With spanCount 1, both sides take the edge values.
        val left: Int = if (spanIndex == 0) startEdgePadding else innerStartPadding
        val right: Int = if (spanIndex == layoutManager.spanCount - 1) endEdgePadding else innerEndPadding
        // Positions 0 to spanCount-1 form the first row and get firstRowTopPadding. Bottom padding
        // is always cleared to 0.
        val top = if (parent.getChildLayoutPosition(view) < layoutManager.spanCount) firstRowTopPadding else topPadding
        view.setPadding(left, top, right, 0)
    }
}
