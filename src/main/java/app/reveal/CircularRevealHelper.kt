/*
 * Draws a circular-reveal overlay for a view that implements RevealDrawer. The target draws its
 * own content first, then an optional full-size colour wash and an optional drawable centred on
 * the reveal point are painted over it. State is held in one RevealInfo whose radius is replaced
 * by Float.MAX_VALUE once it reaches the view's furthest corner, and draw, isRevealed and
 * copyRevealInfo all treat that value as fully revealed. Each setter invalidates the view so the
 * next draw picks up the change.
 */
package app.reveal

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import com.google.android.material.math.MathUtils

class CircularRevealHelper(@JvmField val target: RevealDrawer) {
    /**
     * Same object as target; the cast throws ClassCastException if the RevealDrawer is not also a
     * View.
     */
    @JvmField
    val view: View = target as View

    @JvmField
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    @JvmField
    var revealInfo: RevealInfo? = null

    @JvmField
    var drawable: Drawable? = null

    init {
        // Needed so the view's onDraw runs even when it would otherwise skip drawing, as a
        // ViewGroup without a background does.
        view.setWillNotDraw(false)

        // Allocated but never kept
        Path()

        Paint(7)

        // Alpha 0 here means draw skips the colour wash until setPaintColor gives it a visible
        // colour.
        paint.setColor(Color.TRANSPARENT)
    }

    fun draw(canvas: Canvas) {
        val revealed: Boolean = revealInfo != null && revealInfo!!.radius != Float.MAX_VALUE
        if (revealed) {
            target.drawReveal(canvas)

            val alpha: Int = Color.alpha(paint.getColor())
            if (alpha != 0) {
                canvas.drawRect(0f, 0f, view.getWidth().toFloat(), view.getHeight().toFloat(), paint)
            }
        } else {
            target.drawReveal(canvas)

            val alpha: Int = Color.alpha(paint.getColor())
            if (alpha != 0) {
                canvas.drawRect(0f, 0f, view.getWidth().toFloat(), view.getHeight().toFloat(), paint)
            }
        }

        if (drawable != null && revealInfo != null) {
            val bounds: Rect = drawable!!.getBounds()
            // Centres the drawable on the reveal point, e.g. bounds 40x20 and centre (100,60)
            // translate by (80,50); the reverse translate afterwards restores the canvas for any
            // later drawing.
            val transX: Float = revealInfo!!.centerX - bounds.width() / 2f
            val transY: Float = revealInfo!!.centerY - bounds.height() / 2f
            canvas.translate(transX, transY)
            drawable!!.draw(canvas)
            canvas.translate(-transX, -transY)
        }
    }

    fun copyRevealInfo(): RevealInfo? {
        return if (revealInfo == null) {
            null
        } else {
            // Returns a copy, so callers can change it without touching the helper's state.
            val result = RevealInfo(revealInfo!!)
            if (result.radius == Float.MAX_VALUE) {
                // Turns the sentinel back into a real radius, e.g. a 100x100 view with centre
                // (50,50) gives about 70.71.
                result.radius = MathUtils.distanceToFurthestCorner(
                    result.centerX, result.centerY, 0f, 0f,
                    view.getWidth().toFloat(), view.getHeight().toFloat()
                )
            }
            result
        }
    }

    fun isRevealed(): Boolean {
        // True only when the target reports completion and no partial reveal is active, meaning
        // revealInfo is null or holds the sentinel radius.
        return (target.isRevealComplete
                && !(revealInfo != null && revealInfo!!.radius != Float.MAX_VALUE))
    }

    fun setDrawable(drawable: Drawable?) {
        this.drawable = drawable
        view.invalidate()
    }

    fun setPaintColor(color: Int) {
        paint.setColor(color)
        view.invalidate()
    }

    fun setRevealInfo(revealInfo: RevealInfo?) {
        if (null == revealInfo) {
            this.revealInfo = null
        } else {
            // The caller's object is never kept: it is copied on first use and its fields are
            // copied into the same instance afterwards, so later edits by the caller do not leak
            // in.
            if (null == this.revealInfo) {
                this.revealInfo = RevealInfo(revealInfo)
            } else {
                this.revealInfo!!.centerX = revealInfo.centerX
                this.revealInfo!!.centerY = revealInfo.centerY
                this.revealInfo!!.radius = revealInfo.radius
            }

            // A radius that already covers the whole view counts as fully revealed
            if (revealInfo.radius + 0.0001f >= MathUtils.distanceToFurthestCorner(
                    revealInfo.centerX, revealInfo.centerY, 0f, 0f,
                    view.getWidth().toFloat(), view.getHeight().toFloat()
                )
            ) {
                // The 0.0001 absorbs float rounding; with a 100x100 view, centre (50,50) and
                // radius 71, 71.0001 is at least about 70.71, so the sentinel is stored.
                this.revealInfo!!.radius = Float.MAX_VALUE
            }
        }

        view.invalidate()
    }
}
