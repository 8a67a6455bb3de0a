/*
 * Shows the earthquake history as a list inside a refresh and load-more layout, with a fast
 * scroller, empty-state views and header texts. onCreateView inflates the views; builds the
 * adapter, layout manager, spacing decoration and fast scroller; and registers a network state
 * listener and the application's refresh helper. onActivityCreated then attaches the DataViewModel
 * observer, the repository callback and a scroll listener, relying on the views onCreateView
 * created. Configuration changes reapply text sizes, margins and decoration, and onDestroy cancels
 * tagged network requests and undoes the registrations. The fragment itself is the load-more
 * listener.
 */
package app.earthquake.alert;

import com.vivo.weather.utils.PreferenceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.UpdateListenerHolder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListScrollDispatcher;

import app.adapters.ForecastAdapter;
import app.core2.MultiRoleHandler;
import app.earthquake.ActionRunnable;
import app.log2.SpringLog;
import refresh.OnLoadMoreListener;
import app.scrollbar.FastScrollerBuilder;
import app.scrollbar.ScrollController;
import app.ui.SpacingItemDecoration;
import app.viewmodel.DataViewModel;
import command.DelegateHolder;
import earthquake.history.EarthquakeHistoryDiffCallback;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;
import com.vivo.weather.R;
import com.vivo.weather.TaskRunnable;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.earthquake.controller.EarthquakeRouterPadSearchActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

public class EarthquakeHistoryFragment extends Fragment implements OnLoadMoreListener {
    public static final int UNUSED_FLAG;
    public View rootView = null;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public VRecyclerView recyclerView;
    /**
     * Rebuilt by createItemDecoration. Whatever instance is held here is the one removed from the
     * list before a replacement is added.
     */
    public SpacingItemDecoration itemDecoration;
    public ForecastAdapter adapter;
    /**
     * Mirrors the list's current manager. It may be a GridLayoutManager, which is still a
     * LinearLayoutManager.
     */
    public LinearLayoutManager layoutManager;
    public TextView emptyView;
    public View emptyContainer = null;
    public TextView headerView;
    public TextView hintView;
    public TextView tipView;
    /**
     * Set only when the context is one of the two router activities; otherwise it stays null.
     */
    public Activity activity;
    public Context context;
    public FastScrollerBuilder scrollHelper;
    /**
     * Handler bound to this fragment. onDestroy clears it and sets it to null, so any later use
     * must check for null.
     */
    public androidx.appcompat.app.WeakOwnerHandler uiHandler = new androidx.appcompat.app.WeakOwnerHandler(this);
    /**
     * Final, so the same instance registered in onCreateView is the one removed in onDestroy.
     */
    public final ActionRunnable networkListener = new ActionRunnable(this, 2);
    /**
     * Read from the "launch_from_weather" argument. It decides whether a wide foldable gets two
     * columns.
     */
    public boolean launchFromWeather = false;
    public int currentPage = 0;
    public DataViewModel viewModel;

    static {
        UNUSED_FLAG = 0;
    }

    /**
     * Runs after onCreateView, so recyclerView and the text views already exist. The ViewModel is
     * scoped to this fragment, and its live data is observed with the view lifecycle owner, so
     * observation ends with the view.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        WeatherLog.debug("EarthquakeHistoryFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(DataViewModel.class);
        viewModel.liveData.observe(getViewLifecycleOwner(), new MultiRoleHandler(this, 23));
        DelegateHolder delegateHolder = new DelegateHolder(this, 22);
        // onDestroy sets this callback back to null, so the repository no longer holds this
        // fragment.
        viewModel.repository.callback = delegateHolder;
        recyclerView.addOnScrollListener(new ListScrollDispatcher(this, 9));
        updateTextSizes();
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateTextSizes();
        // The header's start and end margins both come from earthquake_margin_start, reread here
        // because resources may differ under the new configuration.
        if (headerView != null) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) headerView.getLayoutParams();
            lp.setMarginStart(getResources().getDimensionPixelSize(R.dimen.earthquake_margin_start));
            lp.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.earthquake_margin_start));
            headerView.setLayoutParams(lp);
        }
        // The old decoration is removed before a new one is added. RecyclerView applies every
        // added decoration, so skipping the removal would stack the spacing.
        if (recyclerView != null) {
            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
            }
            createItemDecoration();
            recyclerView.addItemDecoration(itemDecoration);
        }
        if (recyclerView != null) {
            // Posts a task carrying the new configuration to run on the list view 50 ms later.
            recyclerView.postDelayed(new TaskRunnable(this, 29, newConfig), 50);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WeatherLog.debug("EarthquakeHistoryFragment", "onCreateView");
        context = getContext();
        Context context = this.context;

        // The title key goes to whichever router activity hosts the fragment. Any other host
        // leaves activity null, which updateLayoutManager later passes to the docking check.
        if (context != null) {
            if (context instanceof EarthquakeRouterActivity) {
                activity = (EarthquakeRouterActivity) context;
                ((EarthquakeRouterActivity) context).setupTitle("key_earthquake_history");
            } else if (context instanceof EarthquakeRouterPadSearchActivity) {
                activity = (EarthquakeRouterPadSearchActivity) context;
                ((EarthquakeRouterPadSearchActivity) context).setupTitle("key_earthquake_history");
            }
        }
        rootView = inflater.inflate(R.layout.fragment_earthquake_history, container, false);
        // The background color is set explicitly only on ROM version 15 and up.
        if (OsUtils.isRomVersionAtLeast15()) {
            rootView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.bg_color));
        }
        refreshLayout = (NestedScrollRefreshLoadMoreLayout) rootView.findViewById(R.id.refresh_view);
        recyclerView = (VRecyclerView) rootView.findViewById(R.id.new_city_list);
        emptyView = (TextView) rootView.findViewById(R.id.empty_view);
        createItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);

        NestedScrollRefreshLoadMoreLayout layout = refreshLayout;
        // Registers this fragment as the load-more listener directly on the layout.
        layout.loadMoreListener = this;
        SpringLog.debug("NestedScrollRefreshLoadMoreLayout", "mLoadMoreListener: " + layout.loadMoreListener);
        scrollHelper = new FastScrollerBuilder(recyclerView);
        scrollHelper.clearRect();
        // The scroller is enabled by the posted DispatchRunnable of kind 0, which calls
        // setEnabled(true) after the list view's queued work. The same scroller is given to the
        // refresh layout's content scroll listener.
        ScrollController fastScroller = scrollHelper.createFastScroller();

        recyclerView.post(new DispatchRunnable(this, 0, fastScroller));
        refreshLayout.contentScrollListener = new com.torviria.widget.about.AboutScrollListener(this, 3, fastScroller);
        emptyContainer = rootView.findViewById(R.id.earthquake_history_empty);
        headerView = rootView.findViewById(R.id.tv_history);
        hintView = rootView.findViewById(R.id.tv_history_hint);
        tipView = rootView.findViewById(R.id.tv_history_tip);

        Bundle arguments = getArguments();
        // getArguments() must be non-null here or the call throws. The flag is read before
        // updateLayoutManager, which depends on it.
        launchFromWeather = arguments.getBoolean("launch_from_weather", false);
        adapter = new ForecastAdapter(new EarthquakeHistoryDiffCallback());
        adapter.actionBar = new UpdateListenerHolder(this, 21);
        recyclerView.setAdapter(adapter);
        updateLayoutManager(getContext());
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        VToolbar toolbar = null;
        if (this.getActivity() instanceof EarthquakeRouterActivity) {
            toolbar = ((EarthquakeRouterActivity) this.getActivity()).toolbar;
        } else if (this.getActivity() instanceof EarthquakeRouterPadSearchActivity) {
            toolbar = ((EarthquakeRouterPadSearchActivity) this.getActivity()).toolbar;
        }
        if (toolbar != null) {
            toolbar.setBackgroundColor(this.getResources().getColor(R.color.actionbar_color));
            toolbar.setOnTitleClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 27));
        }
        // Paired with removeStateListener and refreshHelper = null in onDestroy.
        WeatherApplication.instance.addStateListener(networkListener);

        WeatherApplication.instance.refreshHelper = new androidx.core.app.ListenerCallbackDispatcher(this, 15);
        return rootView;
    }

    /**
     * Cancels requests tagged "volley_tag_earthquake_history" and drops all pending handler work.
     * It then removes the network listener, the refresh helper and the repository callback set up
     * in onCreateView and onActivityCreated.
     */
    @Override
    public final void onDestroy() {
        WeatherLog.debug("EarthquakeHistoryFragment", "onDestroy");
        super.onDestroy();
        WeatherApplication.instance.getServiceClient().cancelAll("volley_tag_earthquake_history");
        if (uiHandler != null) {
            // A null token removes every callback and message on this handler.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        WeatherApplication.instance.removeStateListener(networkListener);
        WeatherApplication.instance.refreshHelper = null;

        viewModel.repository.callback = null;
    }

    /**
     * When docked right or bottom, sizes come from TextSizeUtils at level 3; otherwise fixed sizes
     * in sp are used (13, 9, 9, 14). The four text views must already exist. Hint and tip are
     * hidden only in the vertical one-third window state.
     */
    public final void updateTextSizes() {
        if (ActivityWindowUtils.isDockedRightOrBottom(getActivity())) {
            TextSizeUtils.applyTextSize(context, headerView, 3);
            TextSizeUtils.applyTextSize(context, hintView, 3);
            TextSizeUtils.applyTextSize(context, tipView, 3);
            TextSizeUtils.applyTextSize(context, emptyView, 3);
        } else {
            headerView.setTextSize(13);
            hintView.setTextSize(9);
            tipView.setTextSize(9);
            emptyView.setTextSize(14);
        }
        if (ActivityWindowUtils.getWindowState(getActivity()) == ActivityWindowUtils.ActivityWindowState.VERTIVAL_ONE_THIRD) {
            hintView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null list makes this a no-op. Example: a configuration string with neither rotation gives
     * one column, and a landscape window docked left or top gives one column; any other landscape
     * window gives two.
     */
    public final void updateLayoutManager(Context context) {
        if (recyclerView != null) {
            // Two columns when launched from weather on a foldable at least 1790 wide. Otherwise
            // landscape is detected by "ROTATION_90" or "ROTATION_270" in Configuration.toString(),
            // so other rotations get one column. GridLayoutManager extends LinearLayoutManager, which keeps
            // the cast below valid.
            if (launchFromWeather && DeviceUtils.IS_FOLDABLE_DEVICE && WeatherUtils.getScreenWidth(context) >= 1790) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            } else {
                String config = getResources().getConfiguration().toString();
                if (config.contains("ROTATION_270") || config.contains("ROTATION_90")) { // 判断系统横屏状态
                    if (ActivityWindowUtils.isDockedLeftOrTop(activity)) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    } else {
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    }
                } else {
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                }
            }
            // Keeps the field matched to whichever manager was just installed.
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }
    }

    /**
     * Replaces the field with a new decoration and does not touch the list, so callers must remove
     * the previous one first. The dimen value is used for two of the spacings, and 12 dp,
     * converted to pixels for this context, for two others.
     */
    public final void createItemDecoration() {
        int topMargin = getResources().getDimensionPixelSize(R.dimen.earthquake_margin_start);
        int margin1 = PreferenceUtils.dpToPx(12f, context);
        int margin2 = PreferenceUtils.dpToPx(12f, context);
        itemDecoration = new SpacingItemDecoration(margin1, margin2, topMargin, 36, topMargin);
    }
}
