/*
 * Runs the minute rain screen. onCreate reads the intent extras, binds the views, points the map
 * at the city, shows any rain entry passed in, picks the tab and sends one short-cast request. A
 * successful response replaces the rain curve, may reveal the typhoon tab, may recentre the map
 * and rebuilds the radar frame list; a failure shows the retry view. Radar player resources follow
 * the lifecycle: gained in onResume, released in onPause and torn down in onDestroy. The destroyed
 * flag makes late responses and posted animations return without touching views.
 */
package com.vivo.weather.rainpage;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherWebFragment;
import com.vivo.weather.utils.LocationUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.net2.GsonRequest;
import app.net2.ResponseListener;

/**
 * Minute rain page. The upper part is a map with the radar cloud frames over the city, the lower
 * part the two-hour rain curve and the radar playback controls. A second tab shows the typhoon
 * path page in a web fragment. The page is opened with the city's area id and coordinates, and
 * with the minute rain entry the weather page already holds, which is shown until the network
 * data arrives.
 */
public class MinuteRainActivity extends FragmentActivity {
    private static final String TAG = "MinuteRainActivity";
    /**
     * Tag for every request this screen sends, so a new request or onDestroy can cancel the one
     * still in flight.
     */
    private static final String SHORT_CAST_REQUEST_TAG = "tag_minute_rain_short_cast";

    public static final String EXTRA_TAB_INDEX = "tab_index";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_AREA_ID = "area_id";
    public static final String EXTRA_CITY_NAME = "city_name";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_MINUTE_RAIN_ENTRY = "minute_rain_entry";
    public static final String EXTRA_TYPHOON_URL = "typhoon_url";

    public static final int TAB_RAIN = 0;
    public static final int TAB_TYPHOON = 1;

    /**
     * Gets the touches of the typhoon web page while the window is in split-screen mode.
     */
    public interface MinuteRainTouchListenr {
        void onTouch(MotionEvent event);
    }

    private View rootView;
    private View titleLayout;
    private View tabLayout;
    private TextView cityNameView;
    private TextView rainTab;
    private TextView typhoonTab;
    private TextView sourceView;
    private View networkErrorView;
    private View rainContent;
    private View typhoonContainer;
    private NestedScrollView scrollView;
    private MapView mapView;
    private RadarImageMapController mapController;
    private RadarCloudImageContainer radarContainer;
    private MinuteRainFallContainerIndex minuteRainContainer;
    private WeatherWebFragment typhoonFragment;

    private int tabIndex = TAB_RAIN;
    private int from;
    private String areaId;
    private String cityName;
    private double latitude;
    private double longitude;
    private String typhoonUrl;
    /**
     * Starts as the entry from the intent and is replaced by each successful response.
     */
    private MinuteRainEntry minuteRainEntry;
    /**
     * Frames from the last response, with times in milliseconds. It stays empty until a response
     * with frames arrives, and onResume and onPause only gain or release radar resources when it
     * is non-empty.
     */
    private final ArrayList<RadarCloudImageEntry> radarCloudImageList = new ArrayList<>();
    /**
     * The last state the typhoon page reported. A repeat of the same state does nothing.
     */
    private boolean isTyphoonHistoryDialogShowing = false;
    /**
     * Set first thing in onDestroy. Network callbacks and posted tasks check it because they can
     * arrive after the views are torn down.
     */
    private boolean destroyed = false;

    /**
     * Forwards the web page's touches so the scroll container does not take a drag that starts
     * on the typhoon page.
     */
    public final MinuteRainTouchListenr touchListener = new MinuteRainTouchListenr() {
        @Override
        public void onTouch(MotionEvent event) {
            if (scrollView == null) {
                return;
            }
            int action = event.getActionMasked();
            // While a gesture is in progress, the scroll view is told not to intercept; UP or
            // CANCEL hands interception back. For example, DOWN and MOVE pass true and UP passes
            // false.
            scrollView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
    };

    // The view used to post work to the main thread.
    static View N(MinuteRainActivity activity) {
        return activity.rootView;
    }

    // The title bar, faded out while the typhoon history dialog of the web page is open.
    static View Y(MinuteRainActivity activity) {
        return activity.titleLayout;
    }

    // The tab bar, faded out with the title bar.
    static View M(MinuteRainActivity activity) {
        return activity.tabLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Map setup runs before setContentView because the layout contains the MapView.
        WeatherApplication.instance.initBaiduMap();
        // Extras are read before the views are bound, so the tab, city name, coordinates and
        // typhoon address are ready for the setup below.
        readIntent();
        setContentView(R.layout.activity_minute_rain);
        rootView = findViewById(R.id.minute_rain_root);
        titleLayout = findViewById(R.id.minute_rain_title_layout);
        tabLayout = findViewById(R.id.minute_rain_tab_layout);
        cityNameView = findViewById(R.id.minute_rain_city_name);
        rainTab = findViewById(R.id.minute_rain_tab_rain);
        typhoonTab = findViewById(R.id.minute_rain_tab_typhoon);
        sourceView = findViewById(R.id.minute_rain_source_text);
        networkErrorView = findViewById(R.id.minute_rain_network_error);
        rainContent = findViewById(R.id.minute_rain_content);
        typhoonContainer = findViewById(R.id.minute_rain_typhoon_container);
        scrollView = findViewById(R.id.minute_rain_scroll_view);
        mapView = findViewById(R.id.minute_rain_map_view);
        radarContainer = findViewById(R.id.radar_cloud_image_container);
        minuteRainContainer = findViewById(R.id.minute_rain_fall_container);

        // Each of the five listeners is built with this activity and its own number, which tells
        // the handlers apart.
        findViewById(R.id.minute_rain_back).setOnClickListener(new MinuteRainClickListener(this, 0));
        rainTab.setOnClickListener(new MinuteRainClickListener(this, 1));
        typhoonTab.setOnClickListener(new MinuteRainClickListener(this, 2));
        findViewById(R.id.minute_rain_location_button).setOnClickListener(new MinuteRainClickListener(this, 3));
        networkErrorView.setOnClickListener(new MinuteRainClickListener(this, 4));

        if (!TextUtils.isEmpty(cityName)) {
            cityNameView.setText(cityName);
        }
        mapController = new RadarImageMapController(this, mapView);
        radarContainer.setAMapController(mapController);
        // Coordinates arrive in GCJ-02 and are converted to BD-09 for the map. Missing or
        // unparsable extras leave them at 0,0.
        mapController.moveCameraToLatLng(LocationUtils.transformFromGCJ02ToBD09(latitude, longitude));
        if (minuteRainEntry != null) {
            minuteRainContainer.setData(minuteRainEntry);
        }
        // The typhoon tab is shown only when there is a page address; a later response can still
        // reveal it.
        typhoonTab.setVisibility(TextUtils.isEmpty(typhoonUrl) ? View.GONE : View.VISIBLE);
        // switchTab falls back to the rain tab if the typhoon tab was asked for without an
        // address.
        switchTab(tabIndex);
        requestShortCast();
    }

    private void readIntent() {
        try {
            // If any read throws, the fields after it keep their defaults. For example, a bad
            // parcel under EXTRA_MINUTE_RAIN_ENTRY leaves minuteRainEntry null.
            tabIndex = getIntent().getIntExtra(EXTRA_TAB_INDEX, TAB_RAIN);
            from = getIntent().getIntExtra(EXTRA_FROM, 0);
            areaId = getIntent().getStringExtra(EXTRA_AREA_ID);
            cityName = getIntent().getStringExtra(EXTRA_CITY_NAME);
            latitude = parseDouble(getIntent().getStringExtra(EXTRA_LATITUDE));
            longitude = parseDouble(getIntent().getStringExtra(EXTRA_LONGITUDE));
            typhoonUrl = getIntent().getStringExtra(EXTRA_TYPHOON_URL);
            minuteRainEntry = getIntent().getParcelableExtra(EXTRA_MINUTE_RAIN_ENTRY);
        } catch (Exception e) {
            WeatherLog.errorWithException(TAG, "readIntent error", e);
        }
        WeatherLog.debug(TAG, "readIntent tab=" + tabIndex + ", from=" + from + ", areaId=" + areaId);
    }

    private static double parseDouble(String value) {
        try {
            // Empty, null or unparsable text gives 0. For example, "31.2" gives 31.2 and "abc"
            // gives 0.
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Asks the server for the short-range forecast of the city: the rain curve, the radar frames
     * and the typhoon page. A custom API base (test setups) replaces the default host.
     */
    private void requestShortCast() {
        String customApiBase = WeatherUtils.getTestServerUrl();
        // A configured test server replaces the default host; the /v6/shortCast/getInfo path stays
        // the same.
        String url = !TextUtils.isEmpty(customApiBase) ? customApiBase + "/v6/shortCast/getInfo"
                : "https://weatherapi.example/v6/shortCast/getInfo";
        HashMap<String, String> params = new HashMap<>();
        // A null area id is sent as an empty string.
        params.put("locationKey", areaId == null ? "" : areaId);
        params.put("lat", String.valueOf(latitude));
        params.put("lon", String.valueOf(longitude));
        params.put("source", "minuteRain");
        // Any earlier request with the same tag is cancelled, so only the latest response reaches
        // the screen.
        WeatherApplication.instance.getServiceClient().cancelAll(SHORT_CAST_REQUEST_TAG);
        GsonRequest request = new GsonRequest(url, params, RainShortCastVo.class, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                onShortCastResponse((RainShortCastVo) response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                WeatherLog.error(TAG, "requestShortCast onErrorResponse: " + error);
                onNetworkError();
            }
        }, 0);
        request.setTag(SHORT_CAST_REQUEST_TAG);
        // Caching is off, so each request goes to the network.
        request.setShouldCache(false);
        WeatherApplication.instance.getServiceClient().add(request);
    }

    private void onShortCastResponse(RainShortCastVo response) {
        if (destroyed) {
            return;
        }
        // A non-zero retcode or missing data is handled like a network error, and the current
        // curve stays.
        if (response == null || response.getRetcode() != 0 || response.getData() == null) {
            WeatherLog.error(TAG, "onShortCastResponse server error, response = " + response);
            onNetworkError();
            return;
        }
        networkErrorView.setVisibility(View.GONE);
        RainShortCastVo.DataBean data = response.getData();
        MinuteRainEntry entry = new MinuteRainEntry();
        entry.setSourceType(data.getSourceType());
        entry.setSourceTypeName(data.getSourceTypeName());
        entry.setCoordinateType(data.getCoordinateType());
        entry.setShortDescription(data.getBanner());
        entry.setDescription(data.getNotice());
        // Null percent entries are skipped, so the curve gets one point per non-null entry, in
        // server order.
        if (data.getPercent() != null) {
            for (RainShortCastVo.DataBean.PercentBean percent : data.getPercent()) {
                if (percent != null) {
                    entry.addPrecipitationData(percent.getPercent());
                }
            }
        }
        minuteRainEntry = entry;
        minuteRainContainer.setData(entry);
        // An empty source name leaves the source label as it was.
        if (!TextUtils.isEmpty(data.getSourceTypeName())) {
            sourceView.setText(data.getSourceTypeName());
            sourceView.setVisibility(View.VISIBLE);
        }
        // This only shows the tab and never hides it, so an address from the intent stays usable.
        if (data.getTyphoon() != null && data.getTyphoon().isShow() && !TextUtils.isEmpty(data.getTyphoon().getH5Url())) {
            typhoonUrl = data.getTyphoon().getH5Url();
            typhoonTab.setVisibility(View.VISIBLE);
        }
        RainShortCastVo.DataBean.LocationModel location = data.getLocation();
        // When both parts are present, the server's location replaces the intent's coordinates.
        // The location button returns the map to these.
        if (location != null && !TextUtils.isEmpty(location.getLat()) && !TextUtils.isEmpty(location.getLon())) {
            latitude = parseDouble(location.getLat());
            longitude = parseDouble(location.getLon());
            mapController.moveCameraToLatLng(LocationUtils.transformFromGCJ02ToBD09(latitude, longitude));
        }
        // Whether frames already existed decides between the container's update call and its
        // first-read call.
        boolean hadFrames = !radarCloudImageList.isEmpty();
        radarCloudImageList.clear();
        List<RainShortCastVo.DataBean.CloudImagesBean> cloudImages = data.getCloudImages();
        if (cloudImages != null) {
            for (RainShortCastVo.DataBean.CloudImagesBean image : cloudImages) {
                // Frames without an image address are dropped.
                if (image == null || TextUtils.isEmpty(image.getImage())) {
                    continue;
                }
                RadarCloudImageEntry frame = new RadarCloudImageEntry();
                frame.setImageUrl(image.getImage());
                frame.setLeftBottomLatitude(parseDouble(image.getSouthWestLat()));
                frame.setLeftBottomLongitude(parseDouble(image.getSouthWestLon()));
                frame.setRightTopLatitude(parseDouble(image.getNorthEastLat()));
                frame.setRightTopLongitude(parseDouble(image.getNorthEastLon()));
                // The server sends seconds; the entry keeps milliseconds.
                frame.setTimeStamp(image.getTimestamp() * 1000L);
                radarCloudImageList.add(frame);
            }
        }
        if (hadFrames) {
            radarContainer.onCloudImageDataUpdate(radarCloudImageList);
        } else {
            radarContainer.onCloudImageDataRead(radarCloudImageList);
        }
        // The first frame is drawn on the map at once; with no frames, nothing is drawn here.
        if (!radarCloudImageList.isEmpty()) {
            mapController.updateRadarCloudImage(radarCloudImageList.get(0));
        }
    }

    private void onNetworkError() {
        if (destroyed) {
            return;
        }
        networkErrorView.setVisibility(View.VISIBLE);
        // The rain curve and the radar player both switch to their error states, and the retry
        // view leads to onOtherViewClick.
        minuteRainContainer.networkError(R.string.minute_rain_network_error);
        radarContainer.networkError();
    }

    private void switchTab(int index) {
        // The typhoon tab needs its page address; without one the rain tab stays.
        if (index == TAB_TYPHOON && TextUtils.isEmpty(typhoonUrl)) {
            index = TAB_RAIN;
        }
        tabIndex = index;
        rainTab.setSelected(index == TAB_RAIN);
        typhoonTab.setSelected(index == TAB_TYPHOON);
        rainContent.setVisibility(index == TAB_RAIN ? View.VISIBLE : View.GONE);
        typhoonContainer.setVisibility(index == TAB_TYPHOON ? View.VISIBLE : View.GONE);
        // The web fragment is created on the first visit to the typhoon tab and reused after that.
        // The visibility lines above show or hide its container.
        if (index == TAB_TYPHOON && typhoonFragment == null) {
            typhoonFragment = new WeatherWebFragment();
            Bundle arguments = new Bundle();
            arguments.putString("url", typhoonUrl);
            typhoonFragment.setArguments(arguments);
            typhoonFragment.touchListener = touchListener;
            // the page's script reaches this screen through TyphoonDialogJsBridge
            WeatherWebFragment.hostHolder = new androidx.core.app.ListenerCallbackDispatcher(this);
            // commitAllowingStateLoss lets the switch go through even after the activity state has
            // been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.minute_rain_typhoon_container, typhoonFragment).commitAllowingStateLoss();
        }
    }

    // Back button.
    static void onFirstViewClick(MinuteRainActivity activity, View view) {
        activity.finish();
    }

    // Rain tab.
    static void onSecondViewClick(MinuteRainActivity activity, View view) {
        activity.switchTab(TAB_RAIN);
    }

    // Typhoon tab.
    static void onThirdViewClick(MinuteRainActivity activity, View view) {
        activity.switchTab(TAB_TYPHOON);
    }

    // Location button: moves the map back to the city.
    static void onFourthViewClick(MinuteRainActivity activity, View view) {
        // Uses the latest coordinates, which a response may have replaced.
        activity.mapController.moveCameraToLatLng(LocationUtils.transformFromGCJ02ToBD09(activity.latitude, activity.longitude));
    }

    // Network error view: asks again.
    static void onOtherViewClick(MinuteRainActivity activity, View view) {
        activity.networkErrorView.setVisibility(View.GONE);
        // A refusal released the radar player's frame listener (RadarCloudImageContainer.networkError).
        activity.radarContainer.gainResources();
        activity.requestShortCast();
    }

    /**
     * Called by the typhoon page's script, off the main thread, when its history dialog opens or
     * closes. The title and tab bars fade out while the dialog shows and back in when it closes.
     */
    public static void updateTyphoonState(MinuteRainActivity activity, boolean isDialogShowing) {
        // Does nothing if the activity or its root view is gone.
        if (activity == null || N(activity) == null) {
            return;
        }
        // Posting to the root view moves the work onto the main thread.
        N(activity).post(new MinuteRainTask(1, activity, isDialogShowing));
    }

    static void runPostedTask(MinuteRainActivity activity, boolean isDialogShowing) {
        // A repeated state is dropped, so two "open" reports start only one fade.
        if (activity.destroyed || activity.isTyphoonHistoryDialogShowing == isDialogShowing) {
            return;
        }
        activity.isTyphoonHistoryDialogShowing = isDialogShowing;
        // Each bar gets its own 250 ms animation from 0 to 1, and both start together. The update
        // listeners turn the fraction into an alpha.
        ValueAnimator titleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        titleAnimator.setDuration(250);
        titleAnimator.addUpdateListener(new MinuteRainAnimatorListener(activity, isDialogShowing, 0));
        titleAnimator.addListener(new MinuteRainActivity$23(activity, isDialogShowing));
        ValueAnimator tabAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        tabAnimator.setDuration(250);
        tabAnimator.addUpdateListener(new MinuteRainAnimatorListener(activity, isDialogShowing, 1));
        tabAnimator.addListener(new MinuteRainActivity$24(activity, isDialogShowing));
        titleAnimator.start();
        tabAnimator.start();
    }

    static void onFirstAnimatorUpdate(MinuteRainActivity activity, boolean isDialogShowing, ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        // While the dialog opens, the bar fades out (alpha is 1 minus the fraction); when it
        // closes, the bar fades in. For example, at fraction 0.4 the alpha is 0.6 when opening and
        // 0.4 when closing.
        Y(activity).setAlpha(isDialogShowing ? 1.0f - fraction : fraction);
    }

    static void onSecondAnimatorUpdate(MinuteRainActivity activity, boolean isDialogShowing, ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        // The tab bar uses the same mapping as the title bar.
        M(activity).setAlpha(isDialogShowing ? 1.0f - fraction : fraction);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to be passed the activity's lifecycle calls.
        mapView.onResume();
        // Runs only once frames exist, matching the check in onPause so that gain and release stay
        // paired.
        if (!radarCloudImageList.isEmpty()) {
            radarContainer.gainResources();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // The frame listener that onResume gains again is released here, so one stays.
        if (!radarCloudImageList.isEmpty()) {
            radarContainer.releaseResources();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before anything is torn down, so late callbacks return early.
        destroyed = true;
        // Cancelling the tagged request keeps its response from reaching this activity.
        WeatherApplication.instance.getServiceClient().cancelAll(SHORT_CAST_REQUEST_TAG);
        radarContainer.onDestroy();
        radarContainer.releaseResources();
        mapController.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }
}
