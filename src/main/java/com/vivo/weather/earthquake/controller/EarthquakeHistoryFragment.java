/*
 * Fragment that lists earthquake history in a RecyclerView. onCreateView inflates the layout, adds
 * item spacing, creates the adapter and its data observer, installs a linear layout manager and
 * tints the host's title bar. onActivityCreated then gets the view model, observes its history
 * values while the view lives, and adds a scroll listener. onDestroy undoes the long-lived parts:
 * it cancels requests under the history tag, clears the handler's queue and unregisters the data
 * observer.
 */
package com.vivo.weather.earthquake.controller;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.adapter.EarthquakeAdapter;
import com.vivo.weather.earthquake.adapter.SpacingItemDecoration;
import com.vivo.weather.earthquake.viewmodels.EarthquakeHistoryViewModel;
import com.vivo.weather.utils.WeatherLog;
import java.lang.ref.WeakReference;

public class EarthquakeHistoryFragment extends Fragment {
    EarthquakeAdapter adapter;
    EarthquakeHistoryViewModel viewModel;
    int lastPosition = 0;
    /**
     * Created with the fragment; onDestroy empties its queue and sets it to null.
     */
    Handler handler = new HistoryHandler(this);
    LinearLayoutManager layoutManager;
    private Context context;
    private RecyclerView.AdapterDataObserver dataObserver;
    private RecyclerView recyclerView;
    private View rootView = null;
    View emptyView = null;
    int visibleCount = 0;
    int totalCount = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        WeatherLog.info("EarthquakeHistoryFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        this.viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(EarthquakeHistoryViewModel.class);
        this.viewModel.getHistoryLiveData().observe(getViewLifecycleOwner(), new HistoryObserver(this));
        this.recyclerView.addOnScrollListener(new HistoryScrollListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WeatherLog.info("EarthquakeHistoryFragment", "onCreateView");
        this.context = getContext();
        // Passes this screen's key to the host only when the host is an EarthquakeRouterActivity.
        if (this.context != null && (this.context instanceof EarthquakeRouterActivity)) {
            ((EarthquakeRouterActivity) this.context).setFragmentKey("key_earthquake_history");
        }
        this.rootView = inflater.inflate(R.layout.fragment_history_main, container, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerview_earthquake);
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(48, 48, 60, 60, 60, 90));
        this.emptyView = this.rootView.findViewById(R.id.earthquake_empty_view);
        setupAdapter();
        // Read after setupAdapter has installed a new LinearLayoutManager, so the cast gets that
        // manager.
        this.layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        updateBackground();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        WeatherLog.info("EarthquakeHistoryFragment", "onDestroy");
        super.onDestroy();
        // Cancels every request still queued in the shared request manager under the history tag.
        WeatherApplication.getInstance().getRequestManager().cancelRequests("volley_tag_earthquake_history");
        if (this.handler != null) {
            // A null token removes every pending callback and message on this handler.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.dataObserver != null) {
            // dataObserver is set only in setupAdapter, right after adapter is created, so adapter
            // is non-null here.
            this.adapter.unregisterAdapterDataObserver(this.dataObserver);
            this.dataObserver = null;
        }
    }

    private void setupAdapter() {
        this.adapter = new EarthquakeAdapter(new EarthquakeAdapter.DiffCallback());
        this.adapter.setItemListener(new HistoryItemListener(this));
        this.dataObserver = new HistoryDataObserver(this);
        this.adapter.registerAdapterDataObserver(this.dataObserver);
        this.recyclerView.setAdapter(this.adapter);
        setupLayoutManager(getContext());
    }

    /**
     * Tints the title only when the host is an EarthquakeRouterActivity that returns a title view;
     * otherwise nothing changes.
     */
    private void updateBackground() {
        RelativeLayout title = null;
        if (getActivity() instanceof EarthquakeRouterActivity) {
            title = ((EarthquakeRouterActivity) getActivity()).getTitleView();
        }
        if (title != null) {
            title.setBackgroundColor(getResources().getColor(R.color.earthquake_translucence_bg_color));
        }
    }

    private void setupLayoutManager(Context context) {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Static and holding the fragment only through a WeakReference, so a queued message does not
     * keep the fragment reachable.
     */
    private static class HistoryHandler extends Handler {
        private WeakReference<EarthquakeHistoryFragment> fragmentRef = null;

        HistoryHandler(EarthquakeHistoryFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }
    }
}
