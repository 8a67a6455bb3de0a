/*
 * Keeps a process-wide registry that ties Android views to grid rules and to per-Activity
 * lifecycle listeners. A view enters either directly through bindView or through parseAttributes,
 * which turns GridLayout XML attributes into five holders, collects their results into one
 * GridRule and then binds it. bindView builds a GridDelegate for the view, attaches a GridViewItem
 * listener to the rule, and records the view in viewSpecs, viewGrids and gridViews, and in the
 * views set of its Activity's WeakActivityCallbacks. getCallbacks resolves a context to its
 * Activity and registers that Activity's lifecycle callbacks once, keyed by identity hash code;
 * those callbacks later remove the views when the Activity is destroyed.
 */
package grid;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.reflect.MultiRoleHolder;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.responsive.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.fragment.GridStateContainer;
import app.fragment.GridStateDelegate;
import app.fragment.GridDelegate;
import app.fragment.ResponsiveStateManager;

import app.dialog.DialogLifecycleManager;
import app.egl.EglHelper;
import gridspec.GridTrackSpec;
import gridspec.GridViewItem;

import grid2.GridRule;

public final class GridManager implements GridStateDelegate {
	/**
	 * Shared instance created lazily by getInstance. It is volatile so the double-checked locking
	 * there publishes a fully built object. WeakActivityCallbacks resets it to null once no bound
	 * views remain.
	 */
	public static volatile GridManager INSTANCE = null;
	/**
	 * Delegate of the most recently bound view; each bindView call overwrites it, and
	 * getGridContainer returns it.
	 */
	public GridDelegate gridContainer;
	/**
	 * Every GridDelegate created by bindView, in bind order. Binding the same view twice adds a
	 * second entry here, while viewGrids keeps only the newer one.
	 */
	public final ArrayList gridViews = new ArrayList();
	//管理的组件生命周期
	public final ConcurrentHashMap activityCallbacks = new ConcurrentHashMap();
	/**
	 * Maps each bound view to the GridRule passed to bindView, read back by getSpec.
	 */
	public final ConcurrentHashMap viewSpecs = new ConcurrentHashMap();
	/**
	 * Maps each bound view to its GridDelegate, so the destroy path can find that delegate and
	 * remove it from gridViews.
	 */
	public final ConcurrentHashMap viewGrids = new ConcurrentHashMap();

	/**
	 * Walks down the getBaseContext chain from a wrapper until a base context is an Activity,
	 * returning it, or null when the chain ends in a non-wrapper. Each visited wrapper is recorded
	 * as class name plus hex hash code, so a chain that loops back to a wrapper already seen stops
	 * with null instead of recursing forever.
	 */
	public static Context findActivity(ContextWrapper context, HashSet visitedContexts, Object apiCallback) {
		Context baseContext = context.getBaseContext();
		if (baseContext instanceof Activity) {
			return baseContext;
		}
		String contextKey = context.getClass().getName() + "@" + Integer.toHexString(context.hashCode());
		if (visitedContexts.contains(contextKey)) {
			return null;
		} else {
			visitedContexts.add(contextKey);
			if (baseContext instanceof ContextWrapper) {
				return findActivity((ContextWrapper) baseContext, visitedContexts, apiCallback);
			}
		}
		return null;
	}

	/**
	 * The unsynchronized first test keeps the common path lock-free. The second test inside the
	 * lock stops two threads that both saw null from creating two managers.
	 */
	public static GridManager getInstance() {
		if (INSTANCE == null) {
			synchronized (GridManager.class) {
				if (INSTANCE == null) {
					INSTANCE = new GridManager();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * Scans an array resource for dimension entries and returns the pixel offset of the last one
	 * found. It returns 0 when resId is 0 or the array holds no dimension. Type 5 is
	 * TypedValue.TYPE_DIMENSION, so entries such as plain integers are skipped. The TypedArray is
	 * recycled after the scan.
	 */
	public static int getDimensionFromArray(int resId, Context context) {
		int dimensionValue = 0;
		if (resId != 0) {
			TypedArray typedArray = context.getResources().obtainTypedArray(resId);
			for (int i = 0; i < typedArray.length(); i++) {
				int type = typedArray.getType(i);
				if (type == 5) {
					dimensionValue = typedArray.getDimensionPixelOffset(i, 0);
				}
			}
			typedArray.recycle();
		}
		return dimensionValue;
	}

	/**
	 * Binds a view to a rule. spec must be non-null, because its listeners list is read before
	 * anything else uses it. A fresh GridDelegate is configured with fixed defaults and
	 * initialized against the view's context before the rule is applied to it.
	 */
	public void bindView(View view, GridRule spec) {
		GridDelegate gridContainer = new GridDelegate();

		gridContainer.baseStateManager = new ResponsiveStateManager();
		VDeviceUtils.isPad();
		gridContainer.lastSplitScreenViewId = -1;
		gridContainer.indentType = 0;
		gridContainer.indentStyle = 0;
		gridContainer.useDisplayCutout = true;
		gridContainer.formattingEnabled = true;
		gridContainer.gridIndent = false;
		gridContainer.initDelegate(view, view.getContext(), null, 0, 0);
		this.gridContainer = gridContainer;
		// 创建监听器，设置到规则里
		GridViewItem listener = new GridViewItem(view);
		// A new GridViewItem is created on every call, so whether a repeated bind of the same view
		// adds another listener depends on how GridViewItem defines equals.
		ArrayList listeners = spec.listeners;
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		// 设置规则给容器
		gridContainer.setGridRuleInternal(spec);
		// 存放到集合里

		this.gridViews.add(gridContainer);
		this.viewGrids.put(view, gridContainer);
		// 存放视图信息
		if (spec != null) {
			this.viewSpecs.put(view, spec);
		}


		// 存放到Activity集合里
		Context context = view.getContext();
		// Resolving the callbacks also registers lifecycle callbacks on the view's Activity the
		// first time that Activity is seen. When the context has no Activity, the view goes into
		// no Activity's views set, so the per-Activity destroy loop never visits it.
		WeakActivityCallbacks callbacks = getCallbacks(context);
		if (callbacks != null) {
			Set viewList = callbacks.views;
			viewList.add(view);
		}
		TorviRiaDebugUtils.setTorviRiaDebugUtils(view, false, "GridView");
		TorviRiaDebugUtils.setTorviRiaDebugUtils(view, true, "GridView");
	}

	/**
	 * Synchronized on the manager together with registerCallbacks, so registration and lookup
	 * cannot interleave. A plain Activity is used directly, and any other wrapper is unwrapped
	 * through DialogLifecycleManager.findActivity with a fresh visited set. Returns null for a
	 * null context, for a context without an Activity, or when registration threw and no record
	 * was stored.
	 */
	public synchronized WeakActivityCallbacks getCallbacks(Context context) {
		if (context == null) {
			return null;
		}
		Activity activity = null;
		if (context instanceof Activity) {
			activity = (Activity) context;
		} else if (context instanceof ContextWrapper) {
			activity = DialogLifecycleManager.findActivity((ContextWrapper) context, new HashSet());
		}
		if (activity != null) {
			registerCallbacks(activity);
			// The key is the identity hash code, the same key used by registerCallbacks and
			// onActivityDestroyed, so the Activity's own equals and hashCode play no part.
			return (WeakActivityCallbacks) this.activityCallbacks.get(System.identityHashCode(activity));
		}
		return null;
	}

	public GridRule getSpec(View view) {
		return (GridRule) this.viewSpecs.get(view);
	}

	@Override
	public GridStateContainer getGridContainer() {
		return this.gridContainer;
	}

	/**
	 * Reads the GridLayout styleable for a view and, if at least one grid attribute is present,
	 * builds a rule from it and binds the view. With none present, nothing is created or bound.
	 * The EglHelper is made by whichever attribute is found first, and every later block reuses
	 * it. vMinOp, vSmallOp, vMediumOp, vLargeOp and vMaxOp feed mEgl, mEglDisplay, mEglSurface,
	 * mEglConfig and mEglContext respectively.
	 */
	public void parseAttributes(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		if (view == null) {
			return;
		}
		Context context = view.getContext();

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridLayout, defStyleAttr, defStyleRes);
		EglHelper eglHelper = null;
		int styleableIndex = R.styleable.GridLayout_vGridAdapter;
		// vGridAdapter picks the app id: 1 gives "permut", 2 gives "indent", and any other value
		// gives "spring".
		if (typedArray.hasValue(styleableIndex)) {
			eglHelper = new EglHelper(1);

			int value = typedArray.getInt(styleableIndex, 0);
			switch (value) {
				case 1:
					eglHelper.setAppId("permut");
					break;
				case 2:
					eglHelper.setAppId("indent");
					break;
				default:
					eglHelper.setAppId("spring");
					break;
			}
		}
		styleableIndex = R.styleable.GridLayout_vGridReference;
		// vGridReference 1 gives device id "component"; every other value gives "window".
		if (typedArray.hasValue(styleableIndex)) {
			if (eglHelper == null) {
				eglHelper = new EglHelper(1);
			}
			int value = typedArray.getInt(styleableIndex, 0);
			if (value != 1) {
				eglHelper.setDeviceId("window");
			} else {
				eglHelper.setDeviceId("component");
			}
		}
		styleableIndex = R.styleable.GridLayout_vMinOp;
		// Each size block reads an integer array resource and feeds one holder by the array's
		// length. One item sets o from item 0; two items also set l from item 1; three items also
		// set the GridTrackSpec width from item 2. Any other length, including empty, is ignored.
		// For [4, 16] with no dimension entry, o(4) and l(16) are applied. A nonzero dimension
		// offset from getDimensionFromArray replaces item 1 as the level.
		if (typedArray.hasValue(styleableIndex)) {
			if (eglHelper == null) {
				eglHelper = new EglHelper(1);
			}
			int resId = typedArray.getResourceId(styleableIndex, 0);
			if (resId != 0) {
				float scale = 0.0f;
				int level = 0;
				int dimensionValue = getDimensionFromArray(resId, context);
				int[] intArray = context.getResources().getIntArray(resId);
				switch (intArray.length) {
					case 1:
						scale = intArray[0];
						((MultiRoleHolder) eglHelper.mEgl).o(scale);
						break;
					case 2:
						scale = intArray[0];
						// A dimension entry that resolves to 0 px cannot be told apart from no
						// dimension at all, so the raw item 1 is used in both cases.
						level = dimensionValue == 0 ? intArray[1] : dimensionValue;
						((MultiRoleHolder) eglHelper.mEgl).o(scale);
						((MultiRoleHolder) eglHelper.mEgl).l(level);
						break;
					case 3:
						scale = intArray[0];
						level = dimensionValue == 0 ? intArray[1] : dimensionValue;
						int width = intArray[2];
						((MultiRoleHolder) eglHelper.mEgl).o(scale);
						((MultiRoleHolder) eglHelper.mEgl).l(level);
						((GridTrackSpec) ((MultiRoleHolder) eglHelper.mEgl).second).width = width;
						break;
				}
			}
		}
		styleableIndex = R.styleable.GridLayout_vSmallOp;
		// Same length rules as vMinOp, applied to mEglDisplay.
		if (typedArray.hasValue(styleableIndex)) {
			if (eglHelper == null) {
				eglHelper = new EglHelper(1);
			}
			int resId = typedArray.getResourceId(styleableIndex, 0);
			if (resId != 0) {
				float scale = 0.0f;
				int level = 0;
				int dimensionValue = getDimensionFromArray(resId, context);
				int[] intArray = context.getResources().getIntArray(resId);
				switch (intArray.length) {
					case 1:
						scale = intArray[0];
						((MultiRoleHolder) eglHelper.mEglDisplay).o(scale);
						break;
					case 2:
						scale = intArray[0];
						level = dimensionValue == 0 ? intArray[1] : dimensionValue;
						((MultiRoleHolder) eglHelper.mEglDisplay).o(scale);
						((MultiRoleHolder) eglHelper.mEglDisplay).l(level);
						break;
					case 3:
						scale = intArray[0];
						level = dimensionValue == 0 ? intArray[1] : dimensionValue;
						int width = intArray[2];
						((MultiRoleHolder) eglHelper.mEglDisplay).o(scale);
						((MultiRoleHolder) eglHelper.mEglDisplay).l(level);
						((GridTrackSpec) ((MultiRoleHolder) eglHelper.mEglDisplay).second).width = width;
						break;
				}
			}
		}
		styleableIndex = R.styleable.GridLayout_vMediumOp;
		// Same length rules as vMinOp, applied to mEglSurface.
		if (typedArray.hasValue(styleableIndex)) {
			if (eglHelper == null) {
				eglHelper = new EglHelper(1);
			}
			int resId = typedArray.getResourceId(styleableIndex, 0);
			if (resId != 0) {
				float scale = 0.0f;
				int level = 0;
				int dimensionValue = getDimensionFromArray(resId, context);
				int[] intArray = context.getResources().getIntArray(resId);
				switch (intArray.length) {
					case 1:
						scale = intArray[0];
						((MultiRoleHolder) eglHelper.mEglSurface).o(scale);
						break;
					case 2:
						scale = intArray[0];
						level = dimensionValue == 0 ? intArray[1] : dimensionValue;
						((MultiRoleHolder) eglHelper.mEglSurface).o(scale);
						((MultiRoleHolder) eglHelper.mEglSurface).l(level);
						break;
					case 3:
						scale = intArray[0];
						level = dimensionValue == 0 ? intArray[1] : dimensionValue;
						int width = intArray[2];
						((MultiRoleHolder) eglHelper.mEglSurface).o(scale);
						((MultiRoleHolder) eglHelper.mEglSurface).l(level);
						((GridTrackSpec) ((MultiRoleHolder) eglHelper.mEglSurface).second).width = width;
						break;
				}
			}
		}
		styleableIndex = R.styleable.GridLayout_vLargeOp;
		// Same length rules as vMinOp, applied to mEglConfig.
		if (typedArray.hasValue(styleableIndex)) {
			if (eglHelper == null) {
				eglHelper = new EglHelper(1);
			}
			int resId = typedArray.getResourceId(styleableIndex, 0);
			if (resId != 0) {
				float scale = 0.0f;
				int level = 0;
				int dimensionValue = getDimensionFromArray(resId, context);
				int[] intArray = context.getResources().getIntArray(resId);
				switch (intArray.length) {
					case 1:
						scale = intArray[0];
						((MultiRoleHolder) eglHelper.mEglConfig).o(scale);
						break;
					case 2:
						scale = intArray[0];
						level = dimensionValue == 0 ? intArray[1] : dimensionValue;
						((MultiRoleHolder) eglHelper.mEglConfig).o(scale);
						((MultiRoleHolder) eglHelper.mEglConfig).l(level);
						break;
					case 3:
						scale = intArray[0];
						level = dimensionValue == 0 ? intArray[1] : dimensionValue;
						int width = intArray[2];
						((MultiRoleHolder) eglHelper.mEglConfig).o(scale);
						((MultiRoleHolder) eglHelper.mEglConfig).l(level);
						((GridTrackSpec) ((MultiRoleHolder) eglHelper.mEglConfig).second).width = width;
						break;
				}
			}
		}
		styleableIndex = R.styleable.GridLayout_vMaxOp;
		// Same length rules as vMinOp, applied to mEglContext.
		if (typedArray.hasValue(styleableIndex)) {
			if (eglHelper == null) {
				eglHelper = new EglHelper(1);
			}
			int resId = typedArray.getResourceId(styleableIndex, 0);
			if (resId != 0) {
				float scale = 0.0f;
				int level = 0;
				int dimensionValue = getDimensionFromArray(resId, context);
				int[] intArray = context.getResources().getIntArray(resId);
				switch (intArray.length) {
					case 1:
						scale = intArray[0];
						((MultiRoleHolder) eglHelper.mEglContext).o(scale);
						break;
					case 2:
						scale = intArray[0];
						level = dimensionValue == 0 ? intArray[1] : dimensionValue;
						((MultiRoleHolder) eglHelper.mEglContext).o(scale);
						((MultiRoleHolder) eglHelper.mEglContext).l(level);
						break;
					case 3:
						scale = intArray[0];
						level = dimensionValue == 0 ? intArray[1] : dimensionValue;
						((MultiRoleHolder) eglHelper.mEglContext).o(scale);
						((MultiRoleHolder) eglHelper.mEglContext).l(level);
						((GridTrackSpec) ((MultiRoleHolder) eglHelper.mEglContext).second).width = intArray[2];
						break;
				}
			}
		}
		styleableIndex = R.styleable.GridLayout_vGridColumn;
		// vGridColumn calls e on the holders. A five-item array fills all five in field order. A
		// three-item array fills only mEglDisplay, mEglSurface and mEglConfig, and leaves mEgl and
		// mEglContext untouched. Other lengths are ignored. For [1, 2, 3], mEglDisplay gets 1,
		// mEglSurface 2 and mEglConfig 3.
		if (typedArray.hasValue(styleableIndex)) {
			if (eglHelper == null) {
				eglHelper = new EglHelper(1);
			}
			int resId = typedArray.getResourceId(styleableIndex, 0);
			if (resId != 0) {
				int[] intArray = context.getResources().getIntArray(resId);
				switch (intArray.length) {
					case 3: {
						int minWidth = intArray[0];
						int spacing = intArray[1];
						int maxWidth = intArray[2];
						((MultiRoleHolder) eglHelper.mEglDisplay).e(minWidth);
						((MultiRoleHolder) eglHelper.mEglSurface).e(spacing);
						((MultiRoleHolder) eglHelper.mEglConfig).e(maxWidth);
						break;
					}
					case 5: {
						int minWidth = intArray[0];
						int smallWidth = intArray[1];
						int mediumWidth = intArray[2];
						int largeWidth = intArray[3];
						int maxWidth = intArray[4];
						((MultiRoleHolder) eglHelper.mEgl).e(minWidth);
						((MultiRoleHolder) eglHelper.mEglDisplay).e(smallWidth);
						((MultiRoleHolder) eglHelper.mEglSurface).e(mediumWidth);
						((MultiRoleHolder) eglHelper.mEglConfig).e(largeWidth);
						((MultiRoleHolder) eglHelper.mEglContext).e(maxWidth);
						break;
					}
				}
			}
		}
		styleableIndex = R.styleable.GridLayout_vGridGutter;
		// vGridGutter spreads its values through g, using the same three-or-five mapping as
		// vGridColumn.
		if (typedArray.hasValue(styleableIndex)) {
			if (eglHelper == null) {
				eglHelper = new EglHelper(1);
			}
			int resId = typedArray.getResourceId(styleableIndex, 0);
			if (resId != 0) {
				int[] intArray = context.getResources().getIntArray(resId);
				switch (intArray.length) {
					case 3: {
						int column = intArray[0];
						int track = intArray[1];
						int spring = intArray[2];
						((MultiRoleHolder) eglHelper.mEglDisplay).g(column);
						((MultiRoleHolder) eglHelper.mEglSurface).g(track);
						((MultiRoleHolder) eglHelper.mEglConfig).g(spring);
						break;
					}
					case 5: {
						int gutter = intArray[0];
						int margin = intArray[1];
						int padding = intArray[2];
						int typeOffset = intArray[3];
						int typeDivider = intArray[4];
						((MultiRoleHolder) eglHelper.mEgl).g(gutter);
						((MultiRoleHolder) eglHelper.mEglDisplay).g(margin);
						((MultiRoleHolder) eglHelper.mEglSurface).g(padding);
						((MultiRoleHolder) eglHelper.mEglConfig).g(typeOffset);
						((MultiRoleHolder) eglHelper.mEglContext).g(typeDivider);
					}
				}
			}
		}
		styleableIndex = R.styleable.GridLayout_vGridMargin;
		// vGridMargin spreads its values through j, with the same three-or-five mapping.
		if (typedArray.hasValue(styleableIndex)) {
			if (eglHelper == null) {
				eglHelper = new EglHelper(1);
			}
			int resId = typedArray.getResourceId(styleableIndex, 0);
			if (resId != 0) {
				int[] intArray = context.getResources().getIntArray(resId);
				switch (intArray.length) {
					case 3: {
						int column = intArray[0];
						int track = intArray[1];
						int column2 = intArray[2];
						((MultiRoleHolder) eglHelper.mEglDisplay).j(column);
						((MultiRoleHolder) eglHelper.mEglSurface).j(track);
						((MultiRoleHolder) eglHelper.mEglConfig).j(column2);
						break;
					}
					case 5: {
						int column = intArray[0];
						int spring = intArray[1];
						int indent = intArray[2];
						int windowMax = intArray[3];
						int windowMin = intArray[4];
						((MultiRoleHolder) eglHelper.mEgl).j(column);
						((MultiRoleHolder) eglHelper.mEglDisplay).j(spring);
						((MultiRoleHolder) eglHelper.mEglSurface).j(indent);
						((MultiRoleHolder) eglHelper.mEglConfig).j(windowMax);
						((MultiRoleHolder) eglHelper.mEglContext).j(windowMin);
					}
				}
			}
		}
		// Every attribute read happens above this point; the array must not be read after
		// recycling.
		typedArray.recycle();
		// Each holder's b() result is added to the helper's GridRule in fixed field order, with
		// five add calls per parse even when only some attributes were set. The view is then bound
		// to that rule.
		if (eglHelper != null) {
			((GridRule) eglHelper.mGlTextureViewWeakRef).gridOps.add((((MultiRoleHolder) eglHelper.mEgl).b()));
			((GridRule) eglHelper.mGlTextureViewWeakRef).gridOps.add((((MultiRoleHolder) eglHelper.mEglDisplay).b()));
			((GridRule) eglHelper.mGlTextureViewWeakRef).gridOps.add((((MultiRoleHolder) eglHelper.mEglSurface).b()));
			((GridRule) eglHelper.mGlTextureViewWeakRef).gridOps.add((((MultiRoleHolder) eglHelper.mEglConfig).b()));
			((GridRule) eglHelper.mGlTextureViewWeakRef).gridOps.add((((MultiRoleHolder) eglHelper.mEglContext).b()));
			bindView(view, (GridRule) eglHelper.mGlTextureViewWeakRef);
		}
	}


	// 为Activity注册生命周期回调
	public synchronized void registerCallbacks(Activity activity) {
		// 跳过已注册的Activity
		int activityId = System.identityHashCode(activity);
		// An Activity already present in the map is skipped, so getCallbacks can call this on
		// every lookup.
		if (this.activityCallbacks.containsKey(activityId)) {
			return;
		}
		WeakActivityCallbacks callbacks = new WeakActivityCallbacks(this);
		// The record is stored only after registration succeeds. If
		// registerActivityLifecycleCallbacks throws, the error is logged and nothing is stored.
		// The next getCallbacks for that Activity then tries again and returns null.
		try {
			activity.registerActivityLifecycleCallbacks(callbacks);
			// 存放Activity以及回调
			this.activityCallbacks.put(activityId, callbacks);
		} catch (Exception e) {
			VLogUtils.e("GridManager", "registerActivityLifecycleCallbacks error=", e);
		}
	}

}
