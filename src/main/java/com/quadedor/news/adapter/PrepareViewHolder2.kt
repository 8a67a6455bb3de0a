/*
 * Shows a placeholder while a news feed is preparing, in one of two forms fixed at construction: a
 * grid of six empty cells, or a single animated cover image. PrepareStateObserver handles the
 * state values and uses hideViews and showBlankView to swap the preparing views for a KNBlankView
 * created on first use. Retries, from FailedRunnable or from the blank view's observer, set
 * stateLiveData to 1 and then call tryAgainRefresh.
 */
package com.quadedor.news.adapter

import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.graphics.drawable.Animatable2
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ConfigObserver
import app.common.NightModeListener
import app.common.NightModeTracker
import app.task.AttachStateDispatcher
import app.ui.actions.RefreshListener
import adapters.BindableViewHolder
import anim.AnimatorCallback
import com.quadedor.news.base.data.KNNewsBaseViewInfo
import com.quadedor.news.base.utils.KNResourceUtils
import com.quadedor.news.base.view.KNBlankView
import com.quadedor.news.base.view.KNCoverImageView
import com.quadedor.news.bundle.R
import com.quadedor.news.config.NewsConfigManager
import com.quadedor.news.view.GridSpacingDecoration
import news.feed.FeedItemListener

class PrepareViewHolder2(
	@JvmField val stateLiveData: MutableLiveData<Int>,
	val tryAgainRefresh: RefreshListener,
	parent: ViewGroup,
	val newsViewListener: FeedItemListener,
	val gridMode: Boolean,
	val configType: Int,
) : BindableViewHolder(BindableViewHolder.inflate2(parent, R.layout.kn_news_prepare_full_screen_layout)) {
	
	companion object {
		const val DEFAULT_STATE = 0
	}
	
	val recyclerView: RecyclerView
	@JvmField val coverImage: KNCoverImageView
	/**
	 * adapter and gridLayoutManager are assigned only in grid mode; reading them in list mode
	 * throws UninitializedPropertyAccessException.
	 */
	lateinit var adapter: PrepareAdapter
	@JvmField var blankView: KNBlankView? = null
	lateinit var gridLayoutManager: GridLayoutManager
	/**
	 * Grid pulse animator; PrepareStateObserver replaces it on each state 1 and hideViews cancels
	 * it.
	 */
	var alphaAnimator: ObjectAnimator? = null
	var animationRetry = 0
	@JvmField val stateObserver: PrepareStateObserver = PrepareStateObserver(this)
	val animationCallback = AnimatorCallback(this, 1)
	
	/**
	 * Only disables clicks; the cast throws if the item is not a KNNewsBaseViewInfo.
	 */
	override fun bindData(position: Int, itemData: Any) {
		itemData as KNNewsBaseViewInfo
		itemView.isClickable = false
	}
	
	/**
	 * Creates the blank view once and adds it to the item view; later calls do nothing, so the
	 * observer reconfigures the same view each time. A blankTopMargin of -1 fills the item; any
	 * other value is a top margin in dp with wrapped height, for example 24 becomes dp2px(24f)
	 * pixels.
	 */
	fun showBlankView() {
		if (blankView == null) {
			blankView = KNBlankView(itemView.context)
			blankView!!.apply {
				val blankTopMargin = NewsConfigManager.getInstance().getConfig(configType).blankTopMargin
				if (blankTopMargin == -1) {
					layoutParams = ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT
					)
				} else {
					layoutParams = FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT
					).apply {
						topMargin = KNResourceUtils.dp2px(blankTopMargin.toFloat())
					}
				}
				(itemView as ViewGroup).addView(this)
				// Retry on the blank view goes through a new PrepareStateObserver, which sets
				// state 1 before calling tryAgainRefresh.
				setRefreshListener(PrepareStateObserver(this@PrepareViewHolder2))
			}
		}
	}
	
	/**
	 * Stops the animation of whichever mode is in use, then hides both the cover and the grid.
	 */
	fun hideViews() {
		coverImage.apply {
			if (gridMode) {
				alphaAnimator.apply {
					if (this != null && isRunning) {
						cancel()
					}
				}
			} else if (drawable is Animatable2) {
				val animatable = drawable as Animatable2
				if (animatable.isRunning) {
					animatable.stop()
				}
			}
			visibility = View.GONE
		}
		recyclerView.visibility = View.GONE
	}
	
	/**
	 * Posted with a delay by PrepareStateObserver for state 2.
	 */
	inner class FailedRunnable : Runnable {
		override fun run() {
			stateLiveData.setValue(1)
			tryAgainRefresh.onRetry()
		}
	}
	
	init {
		itemView.addOnAttachStateChangeListener(AttachStateDispatcher(this, 3))
		recyclerView = itemView.findViewById<RecyclerView>(R.id.kn_news_prepare_recycler_view)!!
		coverImage = itemView.findViewById<KNCoverImageView>(R.id.kn_news_image_prepare)!!
		// showPrepareView only decides the initial visibility; when it is false the views keep
		// their layout visibility until state 1 shows one.
		val showPreparingView = NewsConfigManager.getInstance().getConfig(configType).showPrepareView
		if (gridMode) {
			newsViewListener.apply {
				val spanCount: Int = getSpanCount()
				gridLayoutManager = GridLayoutManager(itemView.context, spanCount)
				recyclerView.layoutManager = gridLayoutManager
				val mDataList = ArrayList<String>()
				// 0..5 is inclusive, giving six empty placeholder cells.
				for (i in 0..5) {
					mDataList.add("")
				}
				adapter = PrepareAdapter(mDataList)
				adapter.coverType = configType
				recyclerView.adapter = adapter
				// Item spacing and the two paddings are read from the config fields scaleX,
				// maxCacheSize and prefetchCount.
				val itemSpacing = NewsConfigManager.getInstance().getConfig(configType).scaleX
				val includeEdge = NewsConfigManager.getInstance().getConfig(configType).isLayoutDirty
				val horizontalPadding = NewsConfigManager.getInstance().getConfig(configType).maxCacheSize
				val verticalPadding = NewsConfigManager.getInstance().getConfig(configType).prefetchCount
				val itemDecoration = GridSpacingDecoration(
					itemSpacing,
					horizontalPadding,
					verticalPadding
				)
				recyclerView.addItemDecoration(itemDecoration)
				if (showPreparingView) {
					recyclerView.visibility = View.VISIBLE
				}
			}
		} else {
			// List mode sizes the cover to a fixed width-to-height ratio.
			coverImage.setRatioW2H(0.406015037593985f)
			if (showPreparingView) {
				coverImage.visibility = View.VISIBLE
			}
		}
		// Seeds the tracker with the current night mode, using isNightModeActive on API 30+ and
		// the uiMode night bits before that; its listener has an empty body.
		val nightModeTracker =
			NightModeTracker().apply {
				listener = NightModeListener {
				}
				val configuration = itemView.context.resources.configuration
				isNightMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					configuration.isNightModeActive
				} else {
					configuration.uiMode and
							Configuration.UI_MODE_NIGHT_MASK ==
							Configuration.UI_MODE_NIGHT_YES
				}
			}
		ConfigObserver(itemView, nightModeTracker)
	}
}
