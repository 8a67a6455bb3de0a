/*
 * Shows a city's weather alerts in a recycler list, with the alert fields passed as parallel
 * string lists in the fragment arguments. newInstance packs the arguments and onCreate reads them
 * back. It then either registers a locale and font receiver or, when opened from a notification,
 * starts a load task. onCreateView builds the list, adapter, fast scroller and toolbar hooks, and
 * scroll callbacks and the app state listener call back into updateTitleDivider, setTopBlur and
 * the adapter. onDestroyView detaches the adapter, cancels the task, passes the receiver to
 * AppEnvironmentUtils.N and removes the state listener.
 */
package app.weather.ui2;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppBroadcastReceiver;
import androidx.core.app.RowsLoadTask;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListScrollDispatcher;

import app.adapter.WeatherCardAdapter;
import app.zalrinix.BlurCallback;
import app.zalrinix.RecyclerViewZalriNix;
import app.scrollbar.FastScrollerBuilder;
import app.scrollbar.ScrollController;
import app.task2.ActionTask;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.alert.CityAlertActivity;
import com.vivo.weather.common.RecyclerViewLinearLayoutManager;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;

public class AlertDetailFragment extends Fragment implements BlurCallback {
    public static final int DEFAULT_FLAG;
    public FragmentActivity activity;
    public RowsLoadTask loadTask;
    public VRecyclerView recyclerView;
    public String cityId;
    public WeatherDbUtils helper;
    public AppBroadcastReceiver localeReceiver;
    public View rootView;
    public ArrayList typeList;
    public String city;
    public boolean isFromNotify;
    public FastScrollerBuilder scrollBuilder;
    public VToolbar toolbar;
    public ArrayList publisherList;
    public NestedScrollLayout nestedScrollLayout;
    public ScrollController scrollController;
    public ArrayList contentList;
    public int itemSpacing;
    public ArrayList levelList;
    public boolean foreign;
    public ArrayList descriptionList;
    /**
     * Created once per fragment; NestedScrollCallback uses it to apply blur to the list and
     * toolbar on scroll and overscroll.
     */
    public final RecyclerViewZalriNix blurHelper;
    public int mode;
    public WeatherCardAdapter adapter;
    /**
     * The same instance is added in onCreateView and removed in onDestroyView, so the removal
     * always matches the registration.
     */
    public final AdapterRefreshListener adapterRefreshListener;
    public ArrayList sourceList;
    public ArrayList durationList;
    public ArrayList descriptionEnList;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Starts with empty city strings, null lists and no views; onCreate and onCreateView fill them
     * in.
     */
    public AlertDetailFragment() {
        super();
        this.localeReceiver = null;
        this.toolbar = null;
        this.nestedScrollLayout = null;
        this.recyclerView = null;
        this.adapter = null;
        this.foreign = false;
        this.typeList = null;
        this.contentList = null;
        this.publisherList = null;
        this.levelList = null;
        this.descriptionList = null;
        this.descriptionEnList = null;
        this.sourceList = null;
        this.durationList = null;
        this.cityId = "";
        this.city = "";
        this.isFromNotify = false;
        this.blurHelper = new RecyclerViewZalriNix();
        this.adapterRefreshListener = new AdapterRefreshListener(this);
    }

    /**
     * Bottom blur is ignored; only the top toolbar reacts to blur changes.
     */
    @Override
    public final void setBottomBlur(float alpha) {
    }

    /**
     * Arguments go into a Bundle so they survive the system recreating the fragment. Every key
     * here must match the key read back in onCreate, and the lists are stored as string array
     * lists.
     */
    public static AlertDetailFragment newInstance(String city, String cityId, boolean isFromNotify, boolean foreign, ArrayList typeList, ArrayList contentList, ArrayList levelList, ArrayList descriptionList, ArrayList sourceList, ArrayList durationList, ArrayList publisherList, ArrayList descriptionEnList) {
        AlertDetailFragment fragment = new AlertDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("city", city);
        bundle.putString("cityId", cityId);
        bundle.putBoolean("is_from_notify", isFromNotify);
        bundle.putBoolean("foreign", foreign);
        bundle.putStringArrayList("typeList", typeList);
        bundle.putStringArrayList("contentList", contentList);
        bundle.putStringArrayList("levelList", levelList);
        bundle.putStringArrayList("descriptionList", descriptionList);
        bundle.putStringArrayList("sourceList", sourceList);
        bundle.putStringArrayList("durationList", durationList);
        bundle.putStringArrayList("publisherList", publisherList);
        bundle.putStringArrayList("descriptionEnList", descriptionEnList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Skipped for overseas builds or while no toolbar is known. A toolbar whose blur succeeded
     * takes the alpha as blur strength; otherwise the alpha goes to the title divider.
     */
    @Override
    public final void setTopBlur(float alpha) {
        if(!WeatherUtils.overseas && this.toolbar != null) {
            if(this.toolbar.isBlurSuccess()) {
                this.toolbar.setVToolbarBlureAlpha(alpha);
            }
            else {
                this.toolbar.setTitleDividerAlpha(alpha);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Padding is recomputed at once because the screen width can change with the
        // configuration.
        this.updatePadding();
        if(this.recyclerView != null) {
            // The rest of the configuration work is posted to the recycler view with a 50 ms
            // delay, so it runs on the UI thread after this method returns.
            com.vivo.weather.TaskRunnable runnable = new com.vivo.weather.TaskRunnable(this, 15, configuration);
            this.recyclerView.postDelayed(runnable, 50);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this.getActivity();
        // Without arguments the fields keep the constructor defaults: empty city strings and null
        // lists.
        Bundle arguments = this.getArguments();
        if(arguments != null) {
            this.city = arguments.getString("city");
            this.cityId = arguments.getString("cityId");
            this.isFromNotify = arguments.getBoolean("is_from_notify");
            this.foreign = arguments.getBoolean("foreign");
            this.typeList = arguments.getStringArrayList("typeList");
            this.contentList = arguments.getStringArrayList("contentList");
            this.levelList = arguments.getStringArrayList("levelList");
            this.descriptionList = arguments.getStringArrayList("descriptionList");
            this.sourceList = arguments.getStringArrayList("sourceList");
            this.durationList = arguments.getStringArrayList("durationList");
            this.publisherList = arguments.getStringArrayList("publisherList");
            this.descriptionEnList = arguments.getStringArrayList("descriptionEnList");
        }

        // Exactly one branch runs. Screens not opened from a notification listen for locale, font
        // and dialog broadcasts. Notification launches instead create the database helper and
        // start the load task with a single empty-string argument.
        if(!this.isFromNotify) {
            this.registerLocaleReceiver();
        }
        else {
            this.helper = new WeatherDbUtils(this.activity);
            this.loadTask = new RowsLoadTask(this);
            this.loadTask.execute(new String[]{""});
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView has to exist before initViews, which looks up all its children.
        this.rootView = LayoutInflater.from(this.activity).inflate(2131492994, container, false);
        this.initViews();
        // Toolbar blur starts at 0, and the title callback defers its work through
        // ViewPostCallback type 0, which posts onto this toolbar.
        if(this.toolbar != null) {
            this.toolbar.setVToolbarBlureAlpha(0f);
            this.toolbar.addTitleCallBack(new ViewPostCallback(this, 0), true);
        }

        // Added on every view creation and removed in onDestroyView, which keeps one registration
        // per view lifetime.
        WeatherApplication.instance.addStateListener(this.adapterRefreshListener);
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter field first makes AdapterRefreshListener skip refreshes, and
        // setting a null adapter detaches it from the list.
        if(this.recyclerView != null && this.adapter != null) {
            this.adapter = null;
            this.recyclerView.setAdapter(null);
        }

        // Stops the task that onCreate started for notification launches and drops the reference
        // so it is not cancelled twice.
        if(this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }

        // localeReceiver is null here when the screen was opened from a notification, since only
        // the other path creates it.
        com.bumptech.glide.AppEnvironmentUtils.N(this.activity, this.localeReceiver);
        WeatherApplication.instance.removeStateListener(this.adapterRefreshListener);
    }

    /**
     * Only foldable devices with a list get horizontal padding. It starts from a base dimension
     * and is widened on pads so the list forms a fixed-width centred column.
     */
    public final void updatePadding() {
        if(this.recyclerView != null && DeviceUtils.IS_FOLDABLE_DEVICE) {
            int padding = this.getResources().getDimensionPixelOffset(2131165310);
            View paddedView = this.recyclerView;
            FragmentActivity host = this.activity;
            if(DeviceUtils.IS_FOLDABLE_DEVICE && paddedView != null && host != null) {
                if(WeatherUtils.isPad(host)) {
                    int screenWidth = host.getResources().getDisplayMetrics().widthPixels;
                    // Center the content column on wide pad layouts
                    int sidePadding = ((screenWidth - (WeatherUtils.isLargeScreen(host) ? PreferenceUtils.dpToPx(534f, host) : PreferenceUtils.dpToPx(470f, host))) / 2);
                    // Side padding replaces the base only when larger. For example, a 2000 px
                    // screen and a 1600 px column give 200, which is used if the base is below
                    // 200. A negative result on a narrow screen never beats a non-negative base.
                    if(sidePadding > padding) {
                        padding = sidePadding;
                    }
                }

                // Left and right get the same value, while the existing top and bottom padding are
                // kept.
                paddedView.setPadding(padding, paddedView.getPaddingTop(), padding, paddedView.getPaddingBottom());
            }
        }
    }

    /**
     * The divider shows when the list is translated upward or scrolledDy exceeds minus the top
     * padding. With top padding 40, scrolledDy -30 shows it and -50 hides it unless translationY
     * is negative.
     */
    public final void updateTitleDivider() {
        if(this.toolbar != null && this.recyclerView != null) {
            this.toolbar.setTitleDividerVisibility(this.recyclerView.getTranslationY() < 0f || this.recyclerView.getScrolledDy() > -this.recyclerView.getPaddingTop());
        }
    }

    /**
     * Called only from onCreate, and only for screens not opened from a notification.
     */
    public final void registerLocaleReceiver() {
        // onDestroyView hands this receiver to AppEnvironmentUtils.N.
        this.localeReceiver = new AppBroadcastReceiver(this, 12);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.LOCALE_CHANGED");
        filter.addAction("android.intent.action.FONT_CONFIG_CHANGED");
        filter.addAction("com.android.settings.font_size_changed");
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // The receiver's handling is chosen by the value 12 given to AppBroadcastReceiver, and it
        // is registered for all four actions above.
        com.bumptech.glide.AppEnvironmentUtils.I(this.activity, this.localeReceiver, filter, true);
    }

    /**
     * Requires rootView to be inflated. It builds the list, adapter, fast scroller and callbacks,
     * then applies padding last.
     */
    public final void initViews() {
        // The toolbar is borrowed from the host when the host is a CityAlertActivity; otherwise it
        // stays null and every toolbar step below is skipped.
        if(this.getActivity() instanceof CityAlertActivity) {
            this.toolbar = ((CityAlertActivity) this.getActivity()).toolbar;
        }

        LinearLayout layout = (LinearLayout) this.rootView.findViewById(2131296408);
        this.nestedScrollLayout = (NestedScrollLayout) this.rootView.findViewById(2131297429);
        this.recyclerView = (VRecyclerView) this.rootView.findViewById(2131297215);
        RecyclerViewLinearLayoutManager manager = new RecyclerViewLinearLayoutManager(1);
        this.recyclerView.setLayoutManager(manager);
        FragmentActivity hostActivity = this.activity;
        // The adapter's fields are cleared and the adapter attached before the lists are set, then
        // notifyDataSetChanged makes the list draw the new data.
        this.adapter = new WeatherCardAdapter();
        this.adapter.primaryList = null;
        this.adapter.secondaryList = null;
        this.adapter.tertiaryList = null;
        this.adapter.alertKeys = null;
        this.adapter.subtitleList = null;
        this.adapter.detailList = null;
        this.adapter.footerList = null;
        this.adapter.compactMode = false;
        this.adapter.context = hostActivity;
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new ListScrollDispatcher(this, 8));
        // Each argument list maps onto one adapter field, and foreign switches on compactMode.
        this.adapter.primaryList = this.typeList;
        this.adapter.secondaryList = this.contentList;
        this.adapter.alertKeys = this.levelList;
        this.adapter.subtitleList = this.descriptionList;
        this.adapter.compactMode = this.foreign;
        this.adapter.detailList = this.sourceList;

        this.adapter.footerList = this.durationList;
        this.adapter.tertiaryList = this.publisherList;
        this.adapter.notifyDataSetChanged();
        // Kept for NestedScrollCallback, which passes it to the blur helper on every scroll.
        this.itemSpacing = this.getResources().getDimensionPixelSize(2131165393);
        // Foldable devices get the card, grid indent and full-column list styles.
        if(DeviceUtils.IS_FOLDABLE_DEVICE) {
            this.recyclerView.setCardStyle(true);
            this.recyclerView.setGridIndent(true);
            this.recyclerView.setFullColumn(true);
        }

        if(this.recyclerView != null) {
            this.recyclerView.setVerticalScrollBarEnabled(false);
            NestedScrollLayout scrollLayout = (NestedScrollLayout) this.rootView.findViewById(2131297429);
            // The fast scroller is built only when no controller exists yet, so a recreated view
            // reuses the existing controller.
            if(this.scrollController == null) {
                this.scrollBuilder = new FastScrollerBuilder(this.recyclerView);
                this.scrollBuilder.clearRect();
                this.scrollBuilder.initResources();
                this.scrollController = this.scrollBuilder.createFastScroller();
            }

            // Enabled on every call, including when an existing controller is reused.
            this.scrollController.setScrollBarEnabled(true);
            // Posting runs the task later on the UI thread through the list's message queue.
            this.recyclerView.post(new ActionTask(this, 15));
            // Sets the divider for the starting scroll position before any scroll event arrives.
            this.updateTitleDivider();
            // NestedScrollCallback type 0 routes overscroll progress back into this fragment's
            // scroll controller, blur helper and divider.
            scrollLayout.setNestedListener(new NestedScrollCallback(this, 0));
            if(this.toolbar != null) {
                // Posted only when a toolbar was found in the host.
                this.toolbar.post(new androidx.activity.PostedTaskDispatcher(this, 26));
            }
        }

        this.updatePadding();
    }
}
