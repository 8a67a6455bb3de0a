/*
 * Reacts to state values posted for a PrepareViewHolder2 and also acts as the blank view's retry
 * listener. Value 4 hides the preparing views and shows the blank view after resetting its fields
 * to defaults. Value 1 shows the preparing animation, either a pulsing grid or an animated cover
 * drawable, and value 2 schedules a delayed retry on the main thread. onRetry sets the state to 1
 * before asking tryAgainRefresh to retry, as FailedRunnable also does.
 */
package com.quadedor.news.adapter

import android.animation.ObjectAnimator
import android.graphics.drawable.Animatable2
import android.view.View
import android.view.animation.PathInterpolator
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.KNLog
import app.ui.actions.RefreshListener
import com.quadedor.news.base.utils.KNThreadUtils
import com.quadedor.news.base.view.KNCoverImageView
import com.torviria.widget.blank.VBlankView

class PrepareStateObserver(val holder: PrepareViewHolder2) :
	Observer<Any>,
	RefreshListener {
	override fun onChanged(t: Any) {
		// A non-Int value throws ClassCastException; values other than 1, 2 and 4 are ignored.
		val v = t as Int
		when (v) {
			4 -> {
				holder.hideViews()
				holder.showBlankView()
				holder.blankView!!.apply {
					// Clearing the lottie icon or the icon resource also resets
					// VBlankView.initIconDrawable, a flag read through the class rather than this
					// instance.
					if ("" != iconLottieJson) {
						iconLottieJson = ""
						VBlankView.initIconDrawable = false
					}
					if (iconResId != 0) {
						iconResId = 0
						VBlankView.initIconDrawable = false
					}
					blankText = ""
					blankAssistText = ""
					firstCenterButtonText = ""
					secondCenterButtonText = ""
					firstCenterButtonClickListener = null
					secondCenterButtonClickListener = null
					centerButtonOrientation = 1
					centerButtonColor = 0
					bottomButtonText = ""
					bottomButtonClickListener = null
					bottomButtonColor = 0
					iconDrawable = null
					VBlankView.initIconDrawable = false
					customTextColor = -1
					customAssistTextColor = -1
					customTextSize = -1
					customAssistTextSize = -1
					isUseAnimationCallback = false
					useDefaultButtonColor = true
					maxFontLevel = -1
					backgroundFollowSystemColor = true
					blankText = "无内容"
					// The reset fields take effect through initDimensions, updateButtons and
					// updateBackgroundColor before showWithAnimation reveals the view.
					initDimensions()
					updateButtons()
					updateBackgroundColor()
					showWithAnimation()
				}
			}
			
			1 -> {
				val animationCallback = holder.animationCallback
				val gridMode: Boolean = holder.gridMode
				val coverImage: KNCoverImageView = holder.coverImage
				val recyclerView: RecyclerView = holder.recyclerView
				if (gridMode) {
					holder.newsViewListener.apply {
						// If the listener's span count changed since the grid manager was built, a
						// new GridLayoutManager is installed and the adapter is fully rebound.
						if (getSpanCount() != holder.gridLayoutManager.spanCount) {
							holder.gridLayoutManager = GridLayoutManager(holder.itemView.context, getSpanCount())
							recyclerView.layoutManager = holder.gridLayoutManager
							holder.adapter.notifyDataSetChanged()
						}
					}
					recyclerView.visibility = View.VISIBLE
					coverImage.visibility = View.GONE
					holder.alphaAnimator?.apply {
						if (isRunning) cancel()
					}
					// Alpha pulses between 0.7 and 1.0 in 1500 ms passes that reverse each time:
					// repeatCount 9 gives 10 passes, 15 s in all, ending at 0.7. Any running pulse
					// is cancelled first, so only one animator drives the view.
					holder.alphaAnimator = ObjectAnimator.ofFloat(recyclerView, View.ALPHA, 0.7f, 1.0f).apply {
						duration = 1500
						repeatCount = 9
						repeatMode = ObjectAnimator.REVERSE
						interpolator = PathInterpolator(0.33f, 0f, 0.4f, 1f)
						start()
					}
				} else {
					coverImage.visibility = View.VISIBLE
					recyclerView.visibility = View.GONE
					val drawable = coverImage.drawable
					// The drawable is started only if it is not already running; the callback is
					// unregistered first so it is never registered twice, and animationRetry
					// restarts from 0.
					if (drawable is Animatable2 && !drawable.isRunning) {
						holder.animationRetry = 0
						try {
							drawable.unregisterAnimationCallback((animationCallback))
						} catch (e: Exception) {
							KNLog.logDebug("KNNewsPrepareViewHolder",
								"showPreparingNewsAnm: e $e"
							)
						}
						drawable.registerAnimationCallback(animationCallback)
						drawable.start()
					}
				}
				holder.blankView?.visibility = View.GONE
			}
			
			2 -> {
				// After 1200 ms FailedRunnable sets the state to 1 and retries.
				KNThreadUtils.getMainHandler().postDelayed(holder.FailedRunnable(), 1200)
			}
		}
	}
	
	override fun onRetry() {
		holder.stateLiveData.setValue(1)
		holder.tryAgainRefresh.onRetry()
	}
}
