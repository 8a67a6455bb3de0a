/*
 * Lets the user pick a city to add, either by typing a search or by tapping a hot city button, and
 * hands the choice back through resultIntent and the activity result. Two loaders fill the
 * domestic and overseas hot city lists. On load, the domestic list gets a synthetic location row
 * with area id NAME in front, and bindHotCityButton styles each button and marks it selected
 * against the open cityCursor. Typed text is debounced as searchHandler message 1001, then
 * searched by a CitySearchTask, a CitySearchRunnable or a Volley request tagged "search_city".
 * Results and failures come back as handler messages that showSearchResult and showSearchError
 * apply. A chosen city goes through addCity or addLocalCity into resultIntent, and
 * finishWithResult leads to handleBack, which picks the next screen from the launch arguments read
 * in onCreate.
 */
package cityadd;

import app.dialog.VDialog;
import app.dialog.VDialogBuilder;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.CallbackTargetHolder;
import androidx.appcompat.app.AppBroadcastReceiver;
import androidx.appcompat.widget.TextChangeDispatcher;
import androidx.appcompat.widget.SearchEditorActionListener;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.CitySearchRunnable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListScrollDispatcher;

import com.bumptech.glide.manager.FlagTaskDispatcher;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.button.VButton;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.search.VSearchView2;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.PreviewActivity;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherCityAddActivity;
import com.vivo.weather.WeatherCityManagerActivity;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.WeatherSettings;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.NetUtils.ConnectionType;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WarmUpSdkManager;
import com.vivo.weather.utils.TypefaceUtils;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.SystemPropertyUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.DialogClickListener;
import com.vivo.weather.utils.DialogCancelListener;
import com.vivo.weather.utils.PermissionDialogClickListener;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import account.info.MultiModeDelegate;
import app.earthquake.alert.DispatchRunnable;
import app.expose.ResourceHolder;
import app.ui.CityOrderTable;
import app.scrollbar.FastScrollerBuilder;
import app.scrollbar.ScrollController;
import app.ui.SpacingItemDecoration;
import app.net2.ResourceCache;
import pager.StringHelper;
import search.PlayerErrorInfo;
import f1.GzipStringRequest;
import app.like.sync.MultiTypeHolder;
import symbol.ImageLoader;
import symbol.ImageRequest;
import adbase.AppUiUtils;

import vivo.util.VivoThemeUtil;

import app.earthquake.TaggedListener;
import app.earthquake.ActionRunnable;

/**
 * Screen for adding a city by search or from hot city lists. The mode read from
 * WeatherUtils.overseas at creation picks flexbox RecyclerViews or cursor-backed
 * GridViews. The outcome is returned through resultIntent.
 */
public class CityAddFragment extends Fragment implements View.OnTouchListener, LoaderManager.LoaderCallbacks {

    /**
     * Static hot city lists shared by every instance of this fragment; onDestroy of any instance
     * clears both.
     */
    public static final ArrayList hotCityCache = new ArrayList<>();
    public static final ArrayList hotCityCacheRef = new ArrayList<>();

    private static final String TAG = "WeatherCityAddFragment";
    /**
     * Handler message code for dismissing the progress dialog; dismissProgressDialog removes any
     * still-queued copy before it dismisses, so a delayed dismiss cannot fire later.
     */
    private static final int MSG_DISMISS_PROGRESS_DIALOG = 1006;
    /**
     * Handler message code that onResume queues 300 ms after an overseas resume and onPause
     * removes, so it can only fire while the screen stays in front.
     */
    private static final int MSG_RECHECK_LOCATION_STATUS = 1007;
    /**
     * Debounce delay in milliseconds for search message 1001: each keystroke removes the queued
     * message and posts a new one, so typing "abc" quickly leads to a single search for "abc" 100
     * ms after the last key.
     */
    private static final int SEARCH_DELAY = 100;
    /**
     * Area id of the synthetic location row that onLoadFinished puts in front of the domestic hot
     * list; bindHotCityButton shows the location icon and strips '*' from the label only for this
     * id.
     */
    private static final String NAME = "000";

    public TextView titleText;
    public TextView subtitleText;
    public Context appContext;
    public Button locationButton;
    /**
     * Multiple-permission launcher, registered in onCreate only in overseas mode;
     * checkLocationEnabled launches it, and both of its callers (onViewCreated and
     * onActivityResult) test WeatherUtils.overseas first.
     */
    public ActivityResultLauncher permissionLauncher;
    /**
     * Flexbox RecyclerViews used in overseas mode; the GridViews further down serve the other
     * mode, and onCreateView shows one pair and hides the other.
     */
    public RecyclerView hotCityList;
    public RecyclerView overseasCityList;
    /**
     * RecyclerView adapters that exist only in overseas mode; onLoadFinished sets their cursor
     * fields directly and onLoaderReset closes those cursors.
     */
    public OverseasHotCityAdapter hotCityAdapter;
    public OverseasHotCityAdapter overseasCityAdapter;
    /**
     * Its attached flag decides in finishWithResult whether the keyboard is hidden before leaving;
     * onDestroy removes its global layout listener and drops it.
     */
    public com.vivo.oriengine.render.texture.PixmapHolder keyboardWatcher;
    public NestedScrollLayout contentLayout;
    /**
     * Optional identifiers that requestCitySearch appends to the search URL only when non-empty.
     */
    public String guid;
    public String asid;
    /**
     * Handler for message 1001 (debounced search text), 1006 and 1007; it is created in onCreate,
     * and onDestroy drops every message it still holds.
     */
    public androidx.appcompat.app.WeakOwnerHandler searchHandler;
    public FragmentActivity activity;
    public View rootView;
    /**
     * Position from the "pos" argument, passed on to PreviewActivity when handleBack opens a
     * preview.
     */
    public int previewPos;
    public ObjectAnimator animator;
    /**
     * Drawable whose level updateGridColumns and onDestroy reset to 0.
     */
    public Drawable locationIcon;
    /**
     * Cubic curves built in onCreateView for enter and exit motion.
     */
    public PathInterpolator enterInterpolator;
    public PathInterpolator exitInterpolator;
    public Gson gson;
    public VBlankView blankView;
    public FastScrollerBuilder scrollHelper;
    public ContentResolver contentResolver = null;
    public WeatherUtils weatherUtils = null;
    public AppBroadcastReceiver networkReceiver = null;
    /**
     * Collects the extras (city, cityId, count, pos, result, addLocationCity, from and others)
     * that become the activity result; it is created in onCreate, so it is null only before that.
     */
    public Intent resultIntent = null;
    public LayoutInflater inflater = null;
    public int primaryTextColor = -1;
    /**
     * Saved-cities cursor opened in onCreate and closed in onDestroy; isCityAdded, findCityByArea
     * and bindHotCityButton all move its position, so no caller may rely on the row it was left
     * on.
     */
    public Cursor cityCursor = null;
    public VSearchView2 searchView = null;
    public VRecyclerView cityList = null;
    public LinearLayout searchEmptyView = null;
    public VFastScrollView scrollView = null;
    public GridView hotCityGrid = null;
    public LinearLayout hotCityGridContainer = null;
    public GridView overseasCityGrid = null;
    public CityListAdapter cityListAdapter = null;
    /**
     * When true, tapping an already selected hot city or location city adds it again instead of
     * showing the exists toast; it also shapes the report type in setFromAndReport.
     */
    public boolean fromNotice = false;
    public boolean otherAppSkip = false;
    /**
     * "isBack" argument; the value 1 selects the back-navigation branches of handleBack and
     * addLocalCity and changes the report type.
     */
    public int backMode = 0;
    /**
     * "launcher_from" argument; handleBack treats 11 (opens the time widget's edit screen) and 0
     * specially, and -1 means the argument was not given.
     */
    public int launcherFrom = -1;
    public int widgetId = -1;
    public boolean fromSelectWeather = false;
    /**
     * When true, handleBack opens WeatherMain or PreviewActivity instead of simply finishing, and
     * setFromAndReport skips reporting.
     */
    public boolean previewRelated = false;
    /**
     * Last city chosen through addCity; addLocalCity resets both to empty, and handleBack hands
     * them to PreviewActivity and the time widget.
     */
    public String areaId = "";
    public String cityName = "";
    public HotCityCursorAdapter hotCityCursorAdapter = null;
    public HotCityCursorAdapter overseasCursorAdapter = null;
    public int localCityType = 0;
    public EditText searchEdit = null;
    /**
     * Text currently in the search box. showSearchResult drops results whose text differs from it,
     * and retrySearch and showSearchError act only when it is non-empty.
     */
    public String searchText = "";
    /**
     * Cleared and set to null before each searchCityWithLanguage run, and cleared again in
     * onDestroy.
     */
    public ArrayList pendingCities = null;
    /**
     * Saved index of a city the user picked again, 0 for an already selected location city, or -1
     * when a new city is being added; handleBack uses it to choose between reopening WeatherMain,
     * opening a preview or staying open.
     */
    public int addedCityPos = -1;
    public String fromSource = "";
    /**
     * Set true by updateGridColumns when the location header is shown; onCreateView reads it
     * afterwards to pick the location button's content description.
     */
    public boolean loadingFlag = false;
    public boolean searchResultFlag = false;
    /**
     * 3 when startSearch queues typed text, 0 when retrySearch resends it.
     */
    public int searchMode = 0;
    public String lastSearchCode = "";
    /**
     * "selected_city" argument. When true, the hot list gets no location row, and buttons are
     * marked by matching currentCityId and currentCityName rather than the saved cities.
     */
    public boolean selectedCityFlag = false;
    public String currentCityName = "";
    public String currentCityId = "";
    /**
     * Counts locale-data refreshes that an empty overseas hot city load triggers; onLoadFinished
     * stops asking after 3.
     */
    public int requestRetryCount = 0;
    public NetUtils netHelper = null;
    /**
     * Search task that is cancelled before a new one starts and by cancelSearch.
     */
    public CitySearchTask searchTask = null;
    /**
     * Overseas details that addCity copies into resultIntent; countryCode falls back to "N" for a
     * city without a country, and an empty incoming timezone keeps the previous value.
     */
    public String timezone = "";
    public String countryCode = "N";
    public String provinceName = "";
    public Dialog progressDialog = null;
    public boolean triggerAddLocation = false;
    /**
     * Chooses requestCitySearch (true) over a CitySearchRunnable (false) in dispatchSearch; it
     * starts false.
     */
    public boolean overseasMode = false;
    /**
     * Both are built with this fragment, added to WeatherApplication in onCreateView and removed
     * again in onDestroy.
     */
    public final ActionRunnable networkChangeListener = new ActionRunnable(this, 3);
    public final TaggedListener localeChangeListener = new TaggedListener(this, 3);

    /**
     * Broadcasts an update request for one city to the app's weather receiver, with app=true and
     * the cityId and city extras. With no connection of any type it sends nothing and returns, so
     * the caller gets no signal that the update was skipped.
     */
    public static void startWeatherUpdate(Activity activity, String cityId, String city) {
        NetUtils.ConnectionType type = NetUtils.getConnectionType(activity);
        if (NetUtils.ConnectionType.NULL == type) {
            return;
        }
        Intent intent = new Intent("com.vivo.weather.update.ALARM_ALERT").setComponent(WeatherUtils.weatherReceiver);
        intent.putExtra("app", true);
        intent.putExtra("cityId", cityId);
        intent.putExtra("city", city);
        WeatherLog.debug(TAG, "preview-2,startUpdate" + city + cityId);
        activity.sendBroadcast(intent);
    }

    /**
     * Handles a tap on a hot city button. The selected state comes from the adapter that matches
     * both the list (domestic or overseas) and the current mode, as recorded by bindHotCityButton.
     * A selected city, unless fromNotice, shows a toast, records its saved position and flags
     * addExistCity. Otherwise the city is added, preferring the saved name that findCityByArea
     * returns for the same area id. The result becomes RESULT_OK only for a new city or a preview
     * flow, and finishWithResult runs either way.
     */
    public static void addHotCity(CityAddFragment fragment, int position, String city, String cityAreaId, boolean isOverseas,
                                  String cityTimezone, String country, String province) {
        // The keyboard is hidden before any toast or navigation.
        fragment.hideSoftInput();
        boolean isSelected;
        if (isOverseas) {
            isSelected = WeatherUtils.overseas ? fragment.overseasCityAdapter.isSelected(position)
                    : fragment.overseasCursorAdapter.isSelected(position);
        } else {
            isSelected = WeatherUtils.overseas ? fragment.hotCityAdapter.isSelected(position)
                    : fragment.hotCityCursorAdapter.isSelected(position);
        }
        // Example: a button marked selected by bindHotCityButton, with fromNotice false, takes
        // this branch and never calls addCity.
        if (isSelected && !fragment.fromNotice) {
            AppUiUtils.showToastById(R.string.city_exist, fragment.activity);
            WeatherUtils.getInstance();
            // Index of the city among the saved ones. In a preview flow handleBack reopens
            // WeatherMain at this index; otherwise handleBack leaves the screen open.
            fragment.addedCityPos = WeatherUtils.getCityPosition(cityAreaId);
            Intent intent = fragment.resultIntent;
            if (intent != null) {
                intent.putExtra("addExistCity", true);
            }
        } else {
            fragment.addedCityPos = -1;
            // If the saved list already holds this area id under another name, cityInfo is
            // {areaId, savedName}, so the saved name is added instead of the hot list's label.
            String[] cityInfo = fragment.findCityByArea(cityAreaId, city);
            if (cityInfo != null) {
                fragment.addCity(cityInfo[1], cityInfo[0], cityTimezone, country, province);
            } else {
                fragment.addCity(city, cityAreaId, cityTimezone, country, province);
            }
            Intent intent = fragment.resultIntent;
            if (intent != null) {
                intent.putExtra("locationKey", cityAreaId);
                // Tags the add with source "1" and reports it.
                fragment.setFromAndReport("1");
            }
        }
        // Written on both branches; the "result" value -1 equals Activity.RESULT_OK.
        fragment.resultIntent.putExtra("count", 1);
        fragment.resultIntent.putExtra("pos", position);
        fragment.resultIntent.putExtra("result", -1);
        fragment.resultIntent.putExtra("addLocationCity", false);
        StringHelper.appendAndLog(new StringBuilder("addHotCity:").append(city), cityAreaId, TAG);
        // An existing city outside a preview flow leaves the activity result unset.
        if (fragment.addedCityPos == -1 || fragment.previewRelated) {
            fragment.activity.setResult(Activity.RESULT_OK, fragment.resultIntent);
        }
        // false tells handleBack this is a completed pick, not a back press.
        fragment.finishWithResult(false);
    }

    /**
     * Styles one hot city VButton from a cursor row and records in selectionMap, keyed by
     * position, whether the city counts as selected; addHotCity later reads that state through the
     * adapter. In overseas mode the cursor is moved to position; otherwise the cursor's current
     * row is used and its position becomes the key. Outside overseas mode useChinese picks the
     * city or city_en column; overseas mode uses city and falls back to city_en when it is empty.
     */
    public static void bindHotCityButton(CityAddFragment fragment, VButton button, Cursor cursor, HashMap selectionMap,
                                         boolean useChinese, boolean isOverseas, int position) {
        int symbolColor = com.bumptech.glide.FloatAccessorUtils.getThemeColor(2131101459, fragment.activity);
        Drawable drawable;
        boolean symbolLoaded;
        // The symbol drawable is tried only when the symbol engine is enabled; any Throwable from
        // loading it falls back to the resource drawable below.
        if (PreferenceUtils.isSymbolEngineEnabled()) {
            try {
                ImageLoader factory = ImageLoader.getInstance();
                FragmentActivity symbolContext = fragment.activity;
                ImageRequest config = new ImageRequest();
                config.symbolCode = 1061057;
                config.setColor(symbolColor);
                config.size = fragment.activity.getResources().getDimensionPixelSize(2131168604);
                config.weight = 500;
                config.fallbackResId = 2131231816;
                drawable = (Drawable) factory.load(symbolContext, config, false, true);
                symbolLoaded = true;
            } catch (Throwable e) {
                WeatherLog.errorWithThrowable(TAG, "mLocalFlagImg symbol set error!", e);
                drawable = null;
                symbolLoaded = false;
            }
        } else {
            drawable = null;
            symbolLoaded = false;
        }
        // Covers a disabled engine, a thrown error and a null result alike.
        if (!symbolLoaded || drawable == null) {
            FragmentActivity fallbackContext = fragment.activity;
            drawable = androidx.core.content.ContextCompat.getDrawable(fallbackContext, 2131231816);
        }
        // The theme color tints whichever drawable was chosen.
        drawable.setColorFilter(symbolColor, PorterDuff.Mode.SRC_ATOP);
        ContextBridge bridge = ResMapManager.byRomVer(fragment.activity);
        int textColor = androidx.core.content.ContextCompat.getColor(bridge, 2131100778);
        int fillColor = androidx.core.content.ContextCompat.getColor(bridge, 2131100774);
        int selectedTextColor = androidx.core.content.ContextCompat.getColor(bridge, 2131100764);
        int selectedFillColor = androidx.core.content.ContextCompat.getColor(bridge, 2131100762);
        // Holds WeatherUtils.overseas; each test of it below is a test for overseas mode.
        boolean isLocatingInProgress = WeatherUtils.overseas;
        // In overseas night mode a separate drawable replaces the tinted one.
        button.setIcon(isLocatingInProgress && WeatherUtils.isNightMode(fragment.activity)
                ? androidx.core.content.ContextCompat.getDrawable(fragment.activity, 2131231818) : drawable);
        button.getButtonTextView().setMaxLines(2);
        button.getButtonTextView().setEllipsize(TextUtils.TruncateAt.END);
        // The medium typeface is created once and cached in a static field for all buttons.
        if (TypefaceUtils.mediumTypeface == null) {
            TypefaceUtils.mediumTypeface = Typeface.create("sans-serif-medium", 0);
        }
        Typeface typeface = TypefaceUtils.mediumTypeface;
        button.getButtonTextView().setTypeface(typeface);
        button.getButtonIconView().getLayoutParams().width = fragment.getResources().getDimensionPixelSize(2131166294);
        button.getButtonIconView().getLayoutParams().height = fragment.getResources().getDimensionPixelSize(2131166294);
        button.setDrawType(3);
        button.setTextColor(textColor);
        button.setFillColor(fillColor);
        button.setFollowColor(false);
        FragmentActivity cornerContext = fragment.activity;
        int cornerLevel = VThemeIconUtils.getSystemFilletLevel();
        // Corner radius in dp. A system level of -1 gives 18; any other level indexes {4, 18, 18,
        // 18} by level % 4. Level 0 gives 4 dp, and level 5 gives 5 % 4 = 1, which is 18 dp.
        button.setFillet(PreferenceUtils.dpToPx(cornerLevel != -1 ? (new int[]{4, 18, 18, 18})[cornerLevel % 4] : 18, cornerContext));
        // Overseas padding: position 0 of the domestic list gets only 15 dp end padding, every
        // other button gets 15 dp on both sides.
        if (isLocatingInProgress) {
            if (position == 0 && !isOverseas) {
                button.getButtonTextView().setPadding(0, 0, PreferenceUtils.dpToPx(15.0f, fragment.activity), 0);
            } else {
                button.getButtonTextView().setPadding(PreferenceUtils.dpToPx(15.0f, fragment.activity), 0,
                        PreferenceUtils.dpToPx(15.0f, fragment.activity), 0);
            }
            // Overseas adapters pass a bare index, so the cursor is moved to it before any column
            // is read.
            cursor.moveToPosition(position);
        }
        if (!isLocatingInProgress) {
            position = cursor.getPosition();
        }
        int areaIdIndex = cursor.getColumnIndex("area_id");
        int cityIndex = cursor.getColumnIndex("city");
        int cityEnIndex = cursor.getColumnIndex("city_en");
        int timezoneIndex = cursor.getColumnIndex("timezone");
        int countryIndex = cursor.getColumnIndex("country");
        int provinceIndex = cursor.getColumnIndex("province");
        String cityAreaId = cursor.getString(areaIdIndex);
        String city;
        if (isLocatingInProgress) {
            city = cursor.getString(cityIndex);
            if (TextUtils.isEmpty(city)) {
                city = cursor.getString(cityEnIndex);
            }
        } else if (useChinese) {
            city = cursor.getString(cityIndex);
        } else {
            city = cursor.getString(cityEnIndex);
        }
        // The timezone, country and province columns may be missing (index -1); each then becomes
        // an empty string instead of being read.
        String cityTimezone = timezoneIndex != -1 ? cursor.getString(timezoneIndex) : "";
        String country = countryIndex != -1 ? cursor.getString(countryIndex) : "";
        String province = provinceIndex != -1 ? cursor.getString(provinceIndex) : "";
        button.setOnClickListener(new HotCityClickListener(fragment, position, city, cityAreaId, isOverseas,
                cityTimezone, country, province));
        // Outside overseas mode, a Chinese name that contains a given string resource, other than
        // the locate_city label, loses its last character when longer than 2 characters, so a
        // 3-character name shows as 2. "Taipei City" in any letter case shows as "Taipei", and a
        // case variant of locate_city_en shows in its resource spelling.
        int length = city.length();
        String displayName;
        if (!isLocatingInProgress) {
            if (useChinese && (city.contains(fragment.activity.getResources().getString(2131689629))
                    && !city.equals(fragment.activity.getResources().getString(R.string.locate_city)))) {
                if (length > 2) {
                    displayName = city.substring(0, length - 1);
                } else {
                    displayName = city;
                }
            } else if ("Taipei City".equalsIgnoreCase(city)) {
                displayName = "Taipei";
            } else if (fragment.activity.getResources().getString(R.string.locate_city_en).equalsIgnoreCase(city)) {
                displayName = fragment.activity.getResources().getString(R.string.locate_city_en);
            } else {
                displayName = city;
            }
        } else {
            displayName = city;
        }
        // Only the location row shows the icon, and its label has '*' removed.
        if (NAME.equals(cityAreaId)) {
            button.setText(displayName.replace("*", ""));
            button.getButtonIconView().setVisibility(View.VISIBLE);
        } else {
            button.getButtonIconView().setVisibility(View.GONE);
            button.setText(displayName);
        }
        // A display density index above 2 or a font level above 3 removes the button's horizontal
        // padding.
        if (DensityUtils2.getDensityIndex(fragment.activity) > 2 || TextSizeUtils.getFontLevel(fragment.activity) > 3) {
            button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
        }
        // Read after setText, so the description matches the label actually shown.
        String contentDescription = button.getButtonTextView().getText().toString();
        // With an explicit current city, both the id and the name must match it exactly; the saved
        // cities are not consulted.
        if (fragment.selectedCityFlag) {
            if (TextUtils.equals(fragment.currentCityId, cityAreaId) && TextUtils.equals(fragment.currentCityName, city)) {
                selectionMap.put(position, Boolean.TRUE);
                button.setTextColor(selectedTextColor);
                button.setFillColor(selectedFillColor);
                button.setFollowColor(true);
                // setStateDescription exists only from API 30 (R).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    button.setStateDescription(fragment.activity.getString(2131689750));
                }
                button.setContentDescription(contentDescription);
            } else {
                selectionMap.put(position, Boolean.FALSE);
                button.setTextColor(textColor);
                button.setFillColor(fillColor);
                button.setFollowColor(false);
                button.setContentDescription(contentDescription);
            }
        } else {
            // Otherwise a button is selected when isCityAdded finds the city among the saved ones.
            boolean markAdded = fragment.isCityAdded(cityAreaId, city);
            // The first hot city entry stands for the location city while auto location is on
            if (!markAdded && !isOverseas && position == 0 && WeatherUtils.isLbsEnabled()) {
                // Position 0 with location service on counts as added when any saved row has
                // local="local". In overseas mode it also needs isLbsEnabled, which the outer
                // condition already found true.
                Cursor addedCities = fragment.cityCursor;
                if (addedCities != null && addedCities.moveToFirst()) {
                    do {
                        int localIndex = fragment.cityCursor.getColumnIndex("local");
                        if ("local".equals(fragment.cityCursor.getString(localIndex))) {
                            if (WeatherUtils.overseas) {
                                WeatherUtils.getInstance();
                                markAdded = WeatherUtils.isLbsEnabled();
                            } else {
                                markAdded = true;
                            }
                            break;
                        }
                    } while (fragment.cityCursor.moveToNext());
                }
            }
            // Both branches record the state in selectionMap; selected buttons get the selected
            // text and fill colors and follow the color.
            if (markAdded) {
                if (position == 0) {
                    WeatherLog.debug(TAG, "loc city added.");
                }
                selectionMap.put(position, Boolean.TRUE);
                button.setTextColor(selectedTextColor);
                button.setFillColor(selectedFillColor);
                button.setFollowColor(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    button.setStateDescription(fragment.activity.getString(2131689750));
                }
                button.setContentDescription(contentDescription);
            } else {
                selectionMap.put(position, Boolean.FALSE);
                button.setTextColor(textColor);
                button.setFillColor(fillColor);
                button.setFollowColor(false);
                button.setContentDescription(contentDescription);
            }
        }
        button.refreshColors();
    }

    /**
     * Stops every kind of pending search: the debounced 1001 message, Volley requests tagged
     * search_city and a running searchTask, which is interrupted. It then dismisses the progress
     * dialog.
     */
    public static void cancelSearch(CityAddFragment fragment) {
        Handler handler = fragment.searchHandler;
        if (handler != null) {
            handler.removeMessages(1001);
        }
        WeatherApplication.instance.getRequestQueue().cancelAll("search_city");
        AsyncTask task = fragment.searchTask;
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            fragment.searchTask.cancel(true);
        }
        fragment.dismissProgressDialog();
    }

    /**
     * Posts the search text and network language, packed by SecurityKeyCipher.toSecurityMapV2, to
     * the location search endpoint, or to the test host when one is configured. Nothing is sent
     * when the text is empty or only whitespace, or when the language is empty.
     */
    public static void onlineSearchCity(CityAddFragment fragment, String text, int searchType) {
        String language = WeatherUtils.getNetLanguage(fragment.getLanguageCode());
        boolean isBlank = false;
        if (!TextUtils.isEmpty(text)) {
            int length = text.length();
            int index;
            int codePoint;
            // Walks code points rather than chars, so a surrogate pair is stepped over whole, and
            // stops at the first non-whitespace one. Example: " \t " ends with index 3 == length,
            // so it is blank; " ab" stops at index 1, so it is not.
            for (index = 0; index < length; index += Character.charCount(codePoint)) {
                codePoint = text.codePointAt(index);
                if (codePoint != 32 && codePoint != 9 && !Character.isWhitespace(codePoint)) {
                    break;
                }
            }
            isBlank = index == text.length();
        }
        if (!TextUtils.isEmpty(text) && !isBlank && !TextUtils.isEmpty(language)) {
            String testHost = WeatherUtils.getTestServerUrl();
            String searchUrl = !TextUtils.isEmpty(testHost)
                    ? com.vivo.adsdk.ads.splash.LogLineUtils.g(testHost, "/v6/locations/search", "NetUtils",
                    "getSearchUrl is for test") : "https://weatherapi.example/v6/locations/search";
            WeatherLog.verbose("NetUtils", "getSearchUrl = " + searchUrl);
            Map params = new HashMap<>();
            try {
                HashMap<String, String> rawParams = new HashMap<>();
                rawParams.put("language", language);
                rawParams.put("text", text);
                // If encoding throws, params stays an empty map and the request is still sent.
                params = WeatherApplication.instance.getSecurityKeyCipher().toSecurityMapV2(rawParams, 1);
                WeatherLog.verbose(TAG, "onlineSearchCity encode params = " + params);
            } catch (Exception e) {
                com.vivo.adsdk.ads.splash.LogLineUtils.D(e, new StringBuilder("onlineSearchCity decode params err,"), TAG);
            }
            // Only one search request is in flight: earlier ones with the same tag are cancelled
            // first.
            WeatherApplication.instance.getRequestQueue().cancelAll("search_city");
            com.android.volley.Request request = new ConnectionCloseRequest(fragment, searchUrl, new MultiTypeHolder(fragment, text, 25),
                    new ResourceHolder(text, searchType, 6, fragment), params, 0);
            // Volley policy: 7500 ms first timeout and one retry; with multiplier 1.0 the retry's
            // timeout grows to 15000 ms.
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(7500, 1, 1.0f));
            // This is the same tag the fragment passes to cancelAll() in cancelSearch, onDestroy and
            // both search paths.
            request.setTag("search_city");
            // Search responses are never served from Volley's cache.
            request.setShouldCache(false);
            WeatherApplication.instance.getRequestQueue().add(request);
            return;
        }
        WeatherLog.verbose(TAG,
                "onlineSearchCity but text or language is empty,return,text = " + text + ",language = " + language);
    }

    /**
     * Re-queues the current searchText as message 1001 after SEARCH_DELAY with searchMode 0. It
     * does nothing when the text is empty or the handler does not exist yet.
     */
    public static void retrySearch(CityAddFragment fragment) {
        if (!TextUtils.isEmpty(fragment.searchText)) {
            Handler handler = fragment.searchHandler;
            if (handler != null) {
                handler.removeMessages(1001);
                Message message = fragment.searchHandler.obtainMessage();
                message.what = 1001;
                message.obj = fragment.searchText;
                fragment.searchMode = 0;
                fragment.searchHandler.sendMessageDelayed(message, SEARCH_DELAY);
            }
        }
    }

    /**
     * True when an activity exists and any connection type is present. With no connection it shows
     * the no-network dialog and returns false, so callers can chain it after another check.
     */
    public final boolean checkNetConnection() {
        FragmentActivity activity = this.activity;
        if (activity == null) {
            return false;
        }
        if (NetUtils.getConnectionType(activity) == NetUtils.ConnectionType.NULL) {
            WeatherUtils.showNoNetworkDialog(this.activity);
            return false;
        }
        return true;
    }

    /**
     * Removes any queued 1006 message first, so a delayed dismiss cannot act later. dismiss() is
     * wrapped because Android can throw when the dialog's window is no longer attached; such
     * errors are only logged.
     */
    public final void dismissProgressDialog() {
        Handler handler = this.searchHandler;
        if (handler != null) {
            handler.removeMessages(MSG_DISMISS_PROGRESS_DIALOG);
        }
        try {
            Dialog dialog = this.progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("dismissProgressDialog error "), TAG);
        }
    }

    /**
     * A non-empty match_language string resource wins. Otherwise the code is built from the
     * default Locale's language, "_" and its country, with "CN" filled in when the language is
     * "zh" and the country is empty. A bare zh locale gives "zh_CN", and en-US gives "en_US".
     */
    public final String getLanguageCode() {
        String matchLanguage = this.activity.getApplicationContext().getString(R.string.match_language);
        WeatherLog.debug(TAG, "matchLanguageCode: == " + matchLanguage);
        if (!TextUtils.isEmpty(matchLanguage)) {
            return matchLanguage;
        }
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        WeatherLog.debug(TAG, "getLanguageCode  ==" + language + "_" + country);
        return StringHelper.joinStrings(language, "_", "zh".equals(language) && TextUtils.isEmpty(country) ? "CN" : country);
    }

    /**
     * Decides where to go once a city is chosen (backPressed false) or the user backs out (true).
     * A non-back preview flow opens WeatherMain or PreviewActivity and returns. Otherwise the
     * checks below are independent and can combine: an external launch opens the city manager, and
     * a time-widget launch in back mode opens that widget's edit screen. The activity finishes
     * unless an existing city was picked without a back press, and several paths pass resultIntent
     * to handleCityAdd.
     */
    public final void handleBack(boolean backPressed) {
        WeatherLog.verbose(TAG,
                StringHelper.createBuilderWithBool("handleBack(),backPressed:", backPressed, ",mPreviewRelated:").append(this.previewRelated)
                        .append(",mOtherAppSkip:").append(this.otherAppSkip).append(",mIsBack\uff1a").append(this.backMode)
                        .append(",launchFrom:").append(this.launcherFrom).append(",mAddCity:").append(this.cityName)
                        .append(",mAddedCityCurpos:").append(this.addedCityPos).append(",mFromSelectWeatherActivity\uff1a")
                        .append(this.fromSelectWeather).toString());
        boolean addLocationCity = false;
        // Example: addHotCity on a saved city at index 2 sets addedCityPos 2, so WeatherMain
        // restarts at pos 2 in a cleared task. A new city leaves -1, and the preview opens
        // instead.
        if (!backPressed && this.previewRelated) {
            int pos = this.addedCityPos;
            if (-1 != pos) {
                Context context = (WeatherCityAddActivity) this.activity;
                Intent intent = new Intent(context, WeatherMain.class);
                intent.putExtra("pos", pos);
                intent.putExtra("preview_related", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            } else {
                try {
                    // Reading the extra is guarded; on failure addLocationCity stays false.
                    addLocationCity = this.resultIntent.getBooleanExtra("addLocationCity", false);
                } catch (Exception e) {
                    StringHelper.logErrorWithBuilder(e, new StringBuilder("get addLocationCity excepition"), TAG);
                }
                Intent intent = new Intent(this.activity, PreviewActivity.class);
                intent.putExtra("pos", this.previewPos);
                intent.putExtra("preview_city", this.cityName);
                intent.putExtra("preview_area_id", this.areaId);
                intent.putExtra("addLocationCity", addLocationCity);
                intent.putExtra("from", this.fromSource);
                StringHelper.appendAndLog(new StringBuilder("preview-1,handleBack").append(this.previewPos).append(",")
                        .append(this.cityName).append(",").append(this.areaId).append(",").append(addLocationCity)
                        .append(","), this.fromSource, TAG);
                // Request code 666 is also used for the city manager launch below.
                this.activity.startActivityForResult(intent, 666);
            }
            return;
        }
        // An external launch that is not in back mode reopens the city manager with other_app_skip
        // set; execution then continues into the finishing branches.
        if (this.otherAppSkip && this.backMode != 1) {
            Intent intent = new Intent(this.activity, WeatherCityManagerActivity.class);
            intent.putExtra("other_app_skip", true);
            this.activity.startActivityForResult(intent, 666);
        }
        // Time widget launch in back mode opens the widget's edit screen with the chosen city and
        // widget id, using the platform open animations looked up by name. A failure to start is
        // logged, and the add is still passed on.
        if (this.launcherFrom == 11 && this.backMode == 1) {
            try {
                Intent intent = new Intent("com.vivo.timerwidget.TimeWeatherModifyActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClassName("com.vivo.timerwidget",
                        "com.vivo.timerwidget.timeweatherwidget.TimeWeatherModifyActivity");
                intent.putExtra("city_name", this.cityName);
                intent.putExtra("area_id", this.areaId);
                intent.putExtra("widget_id", this.widgetId);
                Context context = this.activity;
                if (context != null) {
                    int enterAnim = context.getResources().getIdentifier("activity_open_enter", "anim", "android");
                    int exitAnim = this.activity.getResources().getIdentifier("activity_open_exit", "anim", "android");
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(enterAnim, exitAnim);
                }
            } catch (Exception e) {
                WeatherLog.errorWithException(TAG, "skip time widget error!", e);
            }
            handleCityAdd(this.resultIntent);
        }
        // Back mode from launcher 0: a launch from settings clears that flag and finishes only
        // this activity; otherwise every activity of the app is finished.
        if (this.backMode == 1 && this.launcherFrom == 0) {
            if (WeatherSettings.launchedFromSettings) {
                Activity currentActivity = this.activity;
                if (currentActivity != null) {
                    WeatherSettings.launchedFromSettings = false;
                    currentActivity.finish();
                } else {
                    WeatherApplication.finishAllActivities();
                }
            } else {
                WeatherApplication.finishAllActivities();
            }
        } else {
            // A re-picked saved city without a back press leaves the screen open. That also skips
            // the close animation and handleCityAdd below.
            if (!backPressed && -1 != this.addedCityPos && !this.previewRelated) {
                return;
            }
            this.activity.finish();
        }
        // Back-mode close animation for every launcher except the time widget, whose branch
        // already called handleCityAdd.
        if (this.backMode == 1 && this.launcherFrom != 11) {
            int enterAnim = getResources().getIdentifier("activity_close_enter", "anim", "android");
            int exitAnim = getResources().getIdentifier("activity_close_exit", "anim", "android");
            this.activity.overridePendingTransition(enterAnim, exitAnim);
            handleCityAdd(this.resultIntent);
        }
        // Launches from the weather selector always pass the add on to handleCityAdd.
        if (this.fromSelectWeather) {
            handleCityAdd(this.resultIntent);
        }
    }

    /**
     * Runs a CityWidgetTask in mode 0 on the app executor with the intent's city and cityId. Empty
     * values are logged, but the task still runs with them; a null intent does nothing.
     */
    public final void handleCityAdd(Intent intent) {
        if (intent != null) {
            String city = intent.getStringExtra("city");
            String cityId = intent.getStringExtra("cityId");
            if (TextUtils.isEmpty(city) || TextUtils.isEmpty(cityId)) {
                WeatherLog.error(TAG, "handleCityAdd failed : " + city + cityId);
            }
            WeatherApplication.instance.getExecutor().execute(new CityWidgetTask(this, city, cityId, 0));
        }
    }

    /**
     * Hides the keyboard using the search field's window token. With no search view, no field or
     * no token (field not attached to a window), nothing happens.
     */
    public final void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        if (inputMethodManager != null) {
            if (!(this.searchView == null || this.searchView.getSearchEdit() == null || this.searchView.getSearchEdit().getWindowToken() == null)) {
                inputMethodManager.hideSoftInputFromWindow(this.searchView.getSearchEdit().getWindowToken(), 0);
            }
        }
    }

    /**
     * When the keyboard watcher reports attached, the keyboard is hidden and a task carrying
     * backPressed is posted 150 ms later instead of leaving at once; otherwise handleBack runs
     * directly. Without a handler, the delayed path posts nothing.
     */
    public final void finishWithResult(boolean backPressed) {
        com.vivo.oriengine.render.texture.PixmapHolder watcher = this.keyboardWatcher;
        if (watcher != null && watcher.attached) {
            hideSoftInput();
            Handler handler = this.searchHandler;
            if (handler != null) {
                handler.postDelayed(new FlagTaskDispatcher(7, this, backPressed), 150L);
            }
        } else {
            handleBack(backPressed);
        }
    }

    /**
     * Swaps the hot city content for the blank view. errorType 1 is no network with two buttons, 2
     * a network error with none, and 3 a failed search with one. Each passes strings, a raw
     * resource and CityAddClickListener codes 0 to 2 to the helper. Any other value still hides
     * the content and shows the blank view, with nothing configured.
     */
    public final void showErrorDialog(int errorType) {
        this.contentLayout.setVisibility(View.GONE);
        CallbackTargetHolder blankViewHelper = new CallbackTargetHolder(this.blankView, 11);

        if (errorType == 1) {
            blankViewHelper.j(getString(R.string.set_network));
            blankViewHelper.i(R.raw.net_no_service);
            blankViewHelper.h(getString(R.string.network_settings),
                    getString(R.string.connection_wifi),
                    new CityAddClickListener(this, 0),
                    new CityAddClickListener(this, 1));

            if (WeatherUtils.overseas) {
                VBlankView helperView = (VBlankView) blankViewHelper.target;
                if (helperView != null) {
                    // In overseas mode the blank view uses the default button color and follows
                    // the system color.
                    helperView.useDefaultButtonColor = true;
                    helperView.followSystemColor = true;
                }
            }
            blankViewHelper.e();

        } else if (errorType == 2) {
            blankViewHelper.j(getString(R.string.network_error));
            blankViewHelper.i(R.raw.connect_error);
            blankViewHelper.h(null, null, null, null);
            blankViewHelper.e();

        } else if (errorType == 3) {
            blankViewHelper.j(getString(R.string.search_city_error));
            blankViewHelper.i(R.raw.net_no_service);
            blankViewHelper.h(
                    getString(R.string.network_settings),
                    null,
                    new CityAddClickListener(this, 2),
                    null);
            blankViewHelper.e();
        }

        this.blankView.showWithAnimation();
    }

    /**
     * Looks for a loose match among the saved cities. Area ids match when they are equal or either
     * ends with the other; names match when equal or either contains the other, after the saved
     * name is cut at "(". Rows with any empty value are skipped. Example: id "101" matches a saved
     * "CN101" by suffix, and "Springfield" matches a saved "Springfield(North)" once it is cut.
     */
    public final boolean isCityAdded(String areaId, String cityName) {
        Cursor cursor = this.cityCursor;
        boolean isAdded = false;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                int areaIdIndex = this.cityCursor.getColumnIndex("area_id");
                int cityNameIndex = this.cityCursor.getColumnIndex("city");
                int localIndex = this.cityCursor.getColumnIndex("local");
                int addedIndex = this.cityCursor.getColumnIndex("added");
                String existingAreaId = this.cityCursor.getString(areaIdIndex);
                String existingCityName = this.cityCursor.getString(cityNameIndex);
                String localValue = this.cityCursor.getString(localIndex);
                // 遍历到的城市名含"("时先截取，保证同一城市的不同区县被视为相同城市
                if (existingCityName.contains("(")) {
                    existingCityName = existingCityName.substring(0, existingCityName.indexOf("("));
                }
                int addedValue = this.cityCursor.getInt(addedIndex);

                if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(cityName)
                        && !TextUtils.isEmpty(existingCityName) && !TextUtils.isEmpty(existingAreaId)) {

                    // Suffix matching lets ids with and without a prefix count as the same city.
                    boolean areaIdMatch = existingAreaId.equals(areaId)
                            || existingAreaId.endsWith(areaId)
                            || areaId.endsWith(existingAreaId);
                    boolean cityNameMatch = existingCityName.equals(cityName)
                            || cityName.contains(existingCityName)
                            || existingCityName.contains(cityName);
                    if (areaIdMatch && cityNameMatch) {
                        // 第一个匹配的城市决定结果：本地城市或已添加的城市才算已添加
                        if (!"local".equals(localValue) && addedValue != 1) {
                            return isAdded;
                        }
                        return true;
                    }
                }
            } while (this.cityCursor.moveToNext());
        }
        return isAdded;
    }

    /**
     * 查找覆盖的areaId
     * @param areaId
     * @param cityName
     * @return
     */
    public final String[] findCityByArea(String areaId, String cityName) {
        // Scans every saved row, so the last row with the same area id and a different name wins,
        // returned as {areaId, savedName}. The result is null when no row differs, or when
        // cityCursor is null or empty.
        Cursor cursor = this.cityCursor;
        String[] result = null;

        if (cursor != null && cursor.moveToFirst()) {
            do {
                int areaIdIndex = this.cityCursor.getColumnIndex("area_id");
                int cityNameIndex = this.cityCursor.getColumnIndex("city");
                String cursorAreaId = this.cityCursor.getString(areaIdIndex);
                String cursorCityName = this.cityCursor.getString(cityNameIndex);

                // 如果ID相同但城市名不同，返回这两个值
                if (cursorAreaId.equals(areaId) && !cursorCityName.equals(cityName)) {
                    result = new String[]{cursorAreaId, cursorCityName};
                }
            } while (this.cityCursor.moveToNext());
        }

        return result;
    }

    /**
     * Returns true only when the network location provider is on and foreground location
     * permission is granted; GPS state matters only when the network provider is off. In that case
     * one of two dialogs asks the user to turn location on, and the method returns false. Each
     * dialog shows only while its static PreferenceUtils flag is false, and showing it sets that
     * flag. A missing permission launches the coarse-plus-fine request and returns false; the
     * answer arrives in the launcher's callback, not here.
     */
    public final boolean checkLocationEnabled() {
        Activity activity = this.activity;
        boolean locationEnabled = false;
        if (activity == null) {
            return false;
        }

        // 获取LocationManager实例，判断系统定位变动情况
        LocationManager locationManager = (LocationManager) activity.getSystemService("location");
        boolean isNetWorkLocationEnabled = locationManager.isProviderEnabled("network");
        boolean isGpsLocationEnabled = locationManager.isProviderEnabled("gps");
        WeatherLog.verbose(TAG, "isNetWorkLocationEnabled = " + isNetWorkLocationEnabled + ",isGpsLocationEnabled = " + isGpsLocationEnabled);
        if (!isNetWorkLocationEnabled) {
            WeatherLog.debug(TAG, "NetWorkLocation disabled");
            WeatherLog.debug(TAG, "isGpsLocationEnabled :" + isGpsLocationEnabled);
            if (isGpsLocationEnabled) {
                Activity currentActivity = this.activity;
                // Dialogs are shown only on an activity that is neither destroyed nor finishing.
                if (currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
                    if (!PreferenceUtils.mDialogRequested) {
                        PreferenceUtils.mDialogRequested = true;
                        VDialogBuilder vDialogBuilder = new VDialogBuilder(currentActivity, -1);
                        vDialogBuilder.applyTitleRes(R.string.location_service_need_open);
                        vDialogBuilder.setMessageId(R.string.location_service_need_g_open);
                        vDialogBuilder.applyPositiveButtonRes(R.string.key_setting, new PermissionDialogClickListener(currentActivity, 0));
                        vDialogBuilder.applyNegativeButtonRes(R.string.alert_no_use, new DialogClickListener(1));
                        vDialogBuilder.applyCancelListener(new DialogCancelListener(0));
                        VDialog alertDialog = vDialogBuilder.createDialog();
                        PreferenceUtils.dialog = alertDialog;
                        alertDialog.show();
                    }
                }
            } else {
                Activity currentActivity = this.activity;
                if (currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
                    if (!PreferenceUtils.mDialogDismissed) {
                        PreferenceUtils.mDialogDismissed = true;
                        VDialogBuilder vDialogBuilder2 = new VDialogBuilder(currentActivity, -1);
                        vDialogBuilder2.applyTitleRes(R.string.location_service_need_open);
                        vDialogBuilder2.setMessageId(R.string.location_service_need_t_open);
                        vDialogBuilder2.applyPositiveButtonRes(R.string.key_setting, new PermissionDialogClickListener(currentActivity, 1));
                        vDialogBuilder2.applyNegativeButtonRes(R.string.alert_no_use, new DialogClickListener(2));
                        vDialogBuilder2.applyCancelListener(new DialogCancelListener(1));
                        VDialog alertDialog2 = vDialogBuilder2.createDialog();
                        PreferenceUtils.dialog = alertDialog2;
                        // This dialog cannot be dismissed by touching outside it.
                        alertDialog2.setCanceledOnTouchOutside(false);
                        Dialog currentDialog = PreferenceUtils.dialog;
                        if (currentDialog instanceof VDialog) {
                            ((VDialog) currentDialog).setSlideLocked(false);
                        }
                        PreferenceUtils.dialog.show();
                    }
                }
            }
        } else if (!PermissionUtils.isForeLocationPermissionGranted(this.activity)) {
            WeatherLog.debug(TAG, "LocationPermission not Granted ");
            ActivityResultLauncher launcher = this.permissionLauncher;
            WeatherLog.debug("PermissionUtils", "requestForeLocationPermission.");
            launcher.launch(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
        } else {
            WeatherLog.debug(TAG, "SystemLocateRelatedStatus all on ");
            locationEnabled = true;
        }

        return locationEnabled;
    }

    /**
     * Adds the location city. It marks the local row's added column 0 and turns location on with
     * setLbsState(1). It moves the local row to the top, updates the auto-recommended city and
     * broadcasts a data change. Finally it either returns the result or opens the city manager. If
     * the location row is already selected and fromNotice is false, a toast shows and addedCityPos
     * becomes 0.
     */
    public final void addLocalCity() {
        hideSoftInput();
        String autoCityName = "";
        this.cityName = "";
        this.areaId = "";
        // cityName and areaId are cleared, so handleBack passes empty city values to the preview.
        this.resultIntent.putExtra("count", 1);
        this.resultIntent.putExtra("pos", 0);
        this.resultIntent.putExtra("addLocationCity", true);
        this.localCityType = WeatherUtils.getLocalCityType();
        // hotCityAdapter is created only in overseas mode, so this check needs that mode; position
        // 0 is the location row unless selectedCityFlag is set.
        if (this.hotCityAdapter.isSelected(0) && !this.fromNotice) {
            AppUiUtils.showToastById(R.string.city_exist, this.activity);
            this.addedCityPos = 0;
            if (this.previewRelated) {
                this.activity.setResult(Activity.RESULT_OK, this.resultIntent);
            }
        } else {
            this.addedCityPos = -1;
        }
        boolean manualStartLocation;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("added", Integer.valueOf(0));
            // update returns the number of changed rows. A positive count means a local row
            // exists; 0 means none, so resultIntent asks for a manual location start. An exception
            // leaves manualStartLocation false.
            if (this.contentResolver.update(CityOrderTable.CONTENT_URI, contentValues, "local=?", new String[]{"local"}) > 0) {
                WeatherLog.debug(TAG, "update local city added to 0");
                manualStartLocation = false;
            } else {
                WeatherLog.debug(TAG, "local city is not exist\uff0cprepare manual start location");
                this.resultIntent.putExtra("manualStartLocation", true);
                manualStartLocation = true;
            }
        } catch (Exception e) {
            WeatherLog.errorWithException(TAG, "update local city added to 0 error\uff01", e);
            manualStartLocation = false;
        }
        WeatherUtils utils = this.weatherUtils;
        WeatherLog.debug("WeatherUtils", "handleAutoChange = true");
        WeatherUtils.setLbsState(1);
        // Stays {null, null} when utils has no context and is passed to modifyRecommendCity as it
        // is.
        String[] autoCityInfo = new String[2];
        if (utils.context != null) {
            // Read the auto-recommended city
            String autoAreaId = "";
            Uri uri = CityOrderTable.CONTENT_URI;
            Cursor cursor = null;
            // An unstable client turns a provider crash into an exception caught below instead of
            // ending this process.
            try (ContentProviderClient client = WeatherUtils.contentResolver.acquireUnstableContentProviderClient(uri)) {
                cursor = client.query(uri, null, "recommend = ?", new String[]{"recommend_auto"}, null);
                // Only the first row with recommend="recommend_auto" is read; without one, the
                // name and id stay empty strings.
                if (cursor != null && cursor.moveToFirst()) {
                    int cityColumnIndex = cursor.getColumnIndex("city");
                    int areaIdColumnIndex = cursor.getColumnIndex("area_id");
                    autoCityName = cursor.getString(cityColumnIndex);
                    autoAreaId = cursor.getString(areaIdColumnIndex);
                    WeatherLog.verbose("WeatherUtils", "getAutoRecommendCityInfo city = "
                            + autoCityName + ",areaId = " + autoAreaId);
                }
            } catch (Exception e) {
                WeatherLog.errorWithException("WeatherUtils", "getAutoRecommendCityInfo Exception", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            autoCityInfo[0] = autoCityName;
            autoCityInfo[1] = autoAreaId;
        }
        String recommendCityName = autoCityInfo[0];
        String recommendAreaId = autoCityInfo[1];
        // Move the local city to the top and renumber the order of the others
        Cursor orderCursor = null;
        try (ContentProviderClient client = WeatherUtils.contentResolver.acquireUnstableContentProviderClient(CityOrderTable.CONTENT_URI)) {
            orderCursor = WeatherUtils.queryCityOrder(true);
            if (orderCursor != null && orderCursor.moveToFirst()) {
                int localCityOrder;
                // localCityOrder is the local row's position in the ordered query, or 0 when no
                // row is local. Example: local at position 2 gives 2, so its orderid is set to -1
                // below; at position 0 nothing is written.
                while (true) {
                    if (TextUtils.equals(orderCursor.getString(orderCursor.getColumnIndex("local")), "local")) {
                        orderCursor.getInt(orderCursor.getColumnIndex("added"));
                        localCityOrder = orderCursor.getPosition();
                        break;
                    }
                    if (!orderCursor.moveToNext()) {
                        localCityOrder = 0;
                        break;
                    }
                }
                if (localCityOrder > 0) {
                    ContentValues values = new ContentValues();
                    values.put("orderid", Integer.valueOf(-1));
                    client.update(CityOrderTable.CONTENT_URI, values, "local=?", new String[]{"local"});
                }
                // The cursor is reopened after the -1 write, and each row then gets orderid =
                // position + 1, so three rows get 1, 2 and 3.
                orderCursor.close();
                orderCursor = null;
                orderCursor = WeatherUtils.queryCityOrder(true);
                if (orderCursor != null && orderCursor.getCount() > 0 && orderCursor.moveToFirst()) {
                    do {
                        int id = orderCursor.getInt(orderCursor.getColumnIndex("_id"));
                        ContentValues updateValues = new ContentValues();
                        updateValues.put("orderid", Integer.valueOf(orderCursor.getPosition() + 1));
                        client.update(CityOrderTable.CONTENT_URI, updateValues, "_id=" + id, null);
                    } while (orderCursor.moveToNext());
                }
            }
        } catch (Exception e) {
            WeatherLog.errorWithException("WeatherUtils", "updateOrderIdIfNeeded Exception", e);
        } finally {
            if (orderCursor != null) {
                orderCursor.close();
            }
        }
        utils.modifyRecommendCity(recommendCityName, recommendAreaId);
        WeatherLog.debug("WeatherUtils", "handleAutoChange sendDataChangeBroadcast");
        WeatherUtils.sendDataChangeBroadcast();
        // An external launch outside back mode reopens the city manager with the manual-start
        // flag; every other launch gets the location result in resultIntent and RESULT_OK.
        if (this.otherAppSkip && this.backMode != 1) {
            Intent intent = new Intent(this.activity, WeatherCityManagerActivity.class);
            intent.putExtra("other_app_skip", true);
            intent.putExtra("addLocationCity", true);
            intent.putExtra("launcher_from", this.launcherFrom);
            intent.putExtra("manualStartLocation", manualStartLocation);
            startActivity(intent);
        } else {
            WeatherUtils.fillLocationResult(this.resultIntent);
            this.resultIntent.putExtra("addLocationCity", true);
            this.activity.setResult(Activity.RESULT_OK, this.resultIntent);
        }
        // A preview flow leaves through finishWithResult, so handleBack can open the preview;
        // otherwise the activity just finishes.
        if (this.previewRelated) {
            finishWithResult(false);
        } else {
            this.activity.finish();
        }
    }

    /**
     * Stores the add source in fromSource and resultIntent, then reports it unless this is a
     * preview flow. The report type is "2" for fromSelectWeather without back mode or notice, "3"
     * for back mode without selector or notice, "4" for notice without selector or back mode, and
     * "1" for every other mix. The three conditions exclude each other. Example: fromSelectWeather
     * true, backMode 0, fromNotice false reports "2".
     */
    public final void setFromAndReport(String from) {
        this.fromSource = from;
        this.resultIntent.putExtra("from", from);
        if (this.previewRelated) {
            return;
        }
        boolean fromSelect = this.fromSelectWeather;
        String type = fromSelect && 1 != this.backMode && !this.fromNotice ? "2" : "1";
        String type2 = !fromSelect && 1 == this.backMode && !this.fromNotice ? "3" : type;
        String reportType = !fromSelect && 1 != this.backMode && this.fromNotice ? "4" : type2;
        DcReporter.getInstance();
        DcReporter.reportAddCitySource(reportType, from);
    }

    /**
     * Sets the grid column count and whether the location header shows. Outside overseas mode, a
     * large screen in full screen or docked right or bottom gets 5 columns and no header. Other
     * large-screen windows and small screens keep the default count and show the header. Overseas
     * mode never shows the header.
     */
    public final void updateGridColumns() {
        Context context = this.activity;
        if (context == null) {
            return;
        }

        // The default column count from the integer resource applies unless the large-screen case
        // overrides it.
        int expectedNumColumns = context.getResources().getInteger(R.integer.city_add_grid_view_columns_default);
        ActivityWindowUtils.ActivityWindowState windowState = ActivityWindowUtils.getWindowState(this.activity);
        boolean isLocatingInProgress = WeatherUtils.overseas;
        boolean showHeader;
        if (!isLocatingInProgress) {
            if (WeatherUtils.isLargeScreen(this.activity)) {
                if (ActivityWindowUtils.ActivityWindowState.FULL_SCREEN == windowState
                        || ActivityWindowUtils.isDockedRightOrBottom(this.activity)) {
                    expectedNumColumns = 5;
                    showHeader = false;
                } else {
                    showHeader = true;
                }
            } else {
                String deviceType = DeviceUtils.getDeviceType();
                showHeader = true;
            }
        } else {
            showHeader = false;
        }

        if (showHeader) {
            // Showing the header resets the location button text and icon level and fixes the grid
            // container's height; loadingFlag records that the header is shown.
            this.loadingFlag = true;
            if (this.locationButton != null) {
                this.locationButton.setText(getString(R.string.none));
                if (this.locationIcon != null) {
                    this.locationIcon.setLevel(0);
                }
            }
            if (this.hotCityGridContainer != null) {
                ViewGroup.LayoutParams layoutParams = this.hotCityGridContainer.getLayoutParams();
                float dimension = getResources().getDimension(R.dimen.dp_76);
                // Height = (2 × dp_36 + dp_76) × 7. If dp_36 were 36 px and dp_76 were 76 px, that
                // gives (72 + 76) × 7 = 1036 px.
                layoutParams.height = (int) ((getResources().getDimension(R.dimen.dp_36) * 2.0f + dimension) * 7.0f);
                this.hotCityGridContainer.setLayoutParams(layoutParams);
            }
        } else if (this.hotCityGridContainer != null) {
            // Without the header, the container wraps its content.
            this.hotCityGridContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (this.locationButton != null) {
            this.locationButton.setVisibility(!showHeader ? View.GONE : View.VISIBLE);
        }

        if (this.hotCityGrid != null) {
            this.hotCityGrid.setNumColumns(expectedNumColumns);
        }
        if (this.overseasCityGrid != null) {
            this.overseasCityGrid.setNumColumns(expectedNumColumns);
        }
    }

    /**
     * Entry point for typed text. Each call removes the queued 1001 message and stores the text in
     * searchText. Empty text brings back the hot city content and the empty-search view at once
     * and hides the list and blank view. Other text is queued as message 1001 with searchMode 3
     * after SEARCH_DELAY, so only the last text of a quick burst is searched.
     */
    public final void startSearch(String query) {
        StringHelper.logTextInfo("startSearch text:", query, TAG);
        this.searchHandler.removeMessages(1001);
        this.searchText = query;

        if (TextUtils.isEmpty(query)) {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.cityList.scrollToPosition(0);
            this.searchEmptyView.setVisibility(View.VISIBLE);
            this.blankView.hideWithAnimation();
            this.cityList.setVisibility(View.GONE);
        } else {
            Message message = this.searchHandler.obtainMessage();
            message.what = 1001;
            message.obj = query;
            this.searchMode = 3;
            this.searchHandler.sendMessageDelayed(message, SEARCH_DELAY);
        }
    }

    /**
     * Message 1002 of the search handler: result is {cityText, list} of the search, or null when a
     * search found nothing. A result for text that is no longer in the box is dropped.
     */
    public final void showSearchResult(Object result) {
        String text = "";
        ArrayList list = null;
        if (result != null) {
            HashMap map = (HashMap) result;
            text = (String) map.get("cityText");
            list = (ArrayList) map.get("list");
        }
        // A null result (nothing found) is always applied. A named result is dropped when its text
        // no longer equals searchText, for example a late result for "ber" after the box reads
        // "berl".
        if (this.cityList == null || (result != null && !TextUtils.equals(text, this.searchText))) {
            return;
        }
        if (list != null && list.size() > 0) {
            // The adapter gets its own copy of the list, plus the search text as payload.
            this.cityListAdapter.items = new ArrayList(list);
            this.cityListAdapter.payload = text;
            this.cityListAdapter.notifyDataSetChanged();
            this.contentLayout.setVisibility(View.GONE);
            this.blankView.hideWithAnimation();
            this.cityList.scrollToPosition(0);
            this.cityList.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(this.searchText)) {
            // The box still has text, so the no-match state is shown; an emptied box keeps the
            // hot cities that startSearch brought back.
            this.cityList.setVisibility(View.GONE);
            showErrorDialog(3);
        }
    }

    /**
     * Message 1003 of the search handler: the search request failed after its retries.
     */
    public final void showSearchError() {
        // Ignored when the box was emptied in the meantime; otherwise the blank page shows type 1
        // with no connection, or type 2.
        if (this.cityList == null || TextUtils.isEmpty(this.searchText)) {
            return;
        }
        this.cityList.setVisibility(View.GONE);
        showErrorDialog(NetUtils.getConnectionType(this.activity) == NetUtils.ConnectionType.NULL ? 1 : 2);
    }

    /**
     * Leaves search mode (the search view's cancel or back button): the pending search is dropped
     * and the page shows its hot cities again instead of the result list or blank page.
     */
    public final void exitSearchMode(boolean clearQuery) {
        // cancelSearch runs before the early return, so pending work stops even without a list;
        // clearQuery false keeps searchText as it is.
        cancelSearch(this);
        if (clearQuery) {
            this.searchText = "";
        }
        if (this.cityList == null) {
            return;
        }
        this.cityList.setVisibility(View.GONE);
        this.blankView.hideWithAnimation();
        this.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only with TalkBack on: sends a TYPE_ANNOUNCEMENT event (16384) with titleText as its source.
     * It reads the locate title and its content joined by a comma.
     */
    public final void sendAccessibilityAnnouncement() {
        if (!WeatherUtils.isTalkBackEnabled(this.activity)) {
            return;
        }
        AccessibilityEvent obtain = AccessibilityEvent.obtain(16384);
        obtain.setPackageName(this.activity.getPackageName());
        obtain.setClassName(this.titleText.getClass().getName());
        obtain.setSource(this.titleText);
        obtain.getText().add(getString(R.string.locate_title) + "," + getString(R.string.locate_title_content));
        this.titleText.getParent().requestSendAccessibilityEvent(this.titleText, obtain);
    }

    /**
     * Searches text in the first entry of languages and passes the rest on as remainingLanguages.
     * Example: {"km_KH", "en_US"} searches km_KH with {"en_US"} left; null or empty searches
     * "en_US" with nothing left. A CitySearchTask on the thread pool is used only when the device
     * country lists that language; every other case goes to dispatchSearch with sort mode 3.
     */
    public final void searchCityWithLanguage(String text, String[] languages, String source) {
        // Get search language from the first entry, keep the rest for later searches
        String searchLanguage;
        String[] remainingLanguages;
        if (languages != null && languages.length > 0) {
            searchLanguage = languages[0];
            if (languages.length > 1) {
                int count = languages.length - 1;
                remainingLanguages = new String[count];
                for (int i = 0; i < count; i++) {
                    remainingLanguages[i] = languages[i + 1];
                }
            } else {
                remainingLanguages = null;
            }
        } else {
            searchLanguage = "";
            remainingLanguages = null;
        }

        // If no language specified, use default
        String language = TextUtils.isEmpty(searchLanguage) ? "en_US" : searchLanguage;

        // Cities kept from an earlier search are discarded first.
        if (this.pendingCities != null) {
            this.pendingCities.clear();
            this.pendingCities = null;
        }

        // Check if local language is supported
        ContentResolver resolver = WeatherUtils.contentResolver;
        ArrayList supportedLanguages = new ArrayList<>();
        String countryCode = WeatherUtils.countryCode;
        String countryCodeTest = WeatherUtils.countryCode;

        WeatherLog.debug("WeatherUtils", "suportLocalLanguage COUNTRYCODE = " + countryCode + " , COUNTRYCODETETS = " + countryCodeTest);

        // A switch on a String throws NullPointerException for null, so WeatherUtils.countryCode
        // must be set before this runs; only KH, LA, LK, MM and NP list languages.
        switch (countryCodeTest) {
            case "KH":
                supportedLanguages.add("km_KH");
                break;
            case "LA":
                supportedLanguages.add("lo_LA");
                break;
            case "LK":
                supportedLanguages.add("si_LK");
                break;
            case "MM":
                supportedLanguages.add("my_MM");
                supportedLanguages.add("my_ZG");
                break;
            case "NP":
                supportedLanguages.add("ne_NP");
                break;
            default:
                break;
        }

        WeatherLog.debug(TAG, "updateSearchCity support = " + supportedLanguages.toString() + ", language = " + language);

        // Example: country "MM" with language "my_ZG" takes the task path; the same language with
        // country "KH" goes to dispatchSearch.
        if (supportedLanguages.size() > 0 && supportedLanguages.contains(language)) {
            // Cancel previous search task if running
            AsyncTask task = this.searchTask;
            // Only one task runs: a running one is interrupted first.
            if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                this.searchTask.cancel(true);
            }

            // Create new search task
            CitySearchTask newSearchTask = new CitySearchTask();
            // Every field is reset and then assigned; columns carries the remaining languages.
            newSearchTask.fragmentRef = null;
            newSearchTask.cursor = null;
            newSearchTask.searchText = "";
            newSearchTask.language = "";
            newSearchTask.sortMode = 0;
            newSearchTask.source = "";
            newSearchTask.columns = null;
            newSearchTask.fragmentRef = new WeakReference<>(this);
            newSearchTask.searchText = text;
            newSearchTask.language = language;
            newSearchTask.sortMode = 3;
            newSearchTask.source = source;
            newSearchTask.columns = remainingLanguages;

            this.searchTask = newSearchTask;

            // Execute search task on thread pool
            newSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
        } else {
            dispatchSearch(text, language, remainingLanguages, 3, source);
        }
    }

    /**
     * overseasMode true sends a network request through requestCitySearch; false runs a
     * CitySearchRunnable on the app executor with the same arguments.
     */
    public final void dispatchSearch(String text, String language, String[] extras, int sortMode, String source) {
        if (!this.overseasMode) {
            WeatherApplication.instance.getExecutor().execute(new CitySearchRunnable(sortMode, this, text, language, source, extras));
        } else {
            requestCitySearch(text, language, extras, sortMode, source);
        }
    }

    /**
     * Builds the v4 location search URL with the text, network language, nation code and optional
     * guid and asid. It encodes the URL with SecurityKeyCipher and queues a Volley request tagged
     * search_city, whose errorInfo and response callback both receive columns.
     */
    public final void requestCitySearch(String text, String language, String[] columns, int sortType, String source) {
        // 设置默认语言
        String searchLanguage;
        // An empty language defaults to en_US, the same default searchCityWithLanguage uses.
        if (TextUtils.isEmpty(language)) {
            searchLanguage = "en_US";
        } else {
            searchLanguage = language;
        }

        // 将语言转换为标准格式
        String convertedLanguage = WeatherUtils.getNetLanguage(searchLanguage);

        // 获取GUID和ASID
        String guid = this.guid;
        String asid = this.asid;

        // 获取域名
        ResourceCache resourceCache = ResourceCache.getInstance();
        String domain = "";
        synchronized (resourceCache) {
            WeatherLog.error("c", "ctx is null when getDomain");
        }

        // 构建URL
        String testHost = WeatherUtils.getTestServerUrl();
        String baseUrl = !TextUtils.isEmpty(testHost)
                ? com.vivo.adsdk.ads.splash.LogLineUtils.g(testHost, "/v4/locations/search", "NetUtils",
                "getCitiesUrlOver NetUtils is for test") : "/v4/locations/search";

        // Example with empty guid and asid:
        // base?text=Paris&language=<converted>&nationCode=<region>; the text goes in exactly as
        // given.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseUrl);
        urlBuilder.append("?text=");
        urlBuilder.append(text);
        urlBuilder.append("&language=");
        urlBuilder.append(convertedLanguage);
        urlBuilder.append("&nationCode=");
        urlBuilder.append(SystemPropertyUtils.getCountryRegion());

        if (!TextUtils.isEmpty(guid)) {
            urlBuilder.append("&guid=");
            urlBuilder.append(guid);
        }
        if (!TextUtils.isEmpty(asid)) {
            urlBuilder.append("&asid=");
            urlBuilder.append(asid);
        }

        String rawUrl = urlBuilder.toString();
        String encodedUrl;

        // A missing cipher or an encoding error leaves the URL empty, and the request is still
        // queued with it.
        try {
            SecurityKeyCipher keyCipher = WeatherApplication.instance.getSecurityKeyCipher();
            if (keyCipher != null) {
                encodedUrl = keyCipher.toSecurityUrlV2(rawUrl, 1);
            } else {
                encodedUrl = "";
            }
        } catch (Exception e) {
            WeatherLog.errorWithException("NetUtils", "getCitiesUrlOver", e);
            encodedUrl = "";
        }

        // The logged URL has WeatherUtils.SENSITIVE_URL_REGEX matches removed.
        WeatherLog.debug("NetUtils", "getCities,replaceString:"
                + (!TextUtils.isEmpty(encodedUrl) ? encodedUrl.replaceAll(WeatherUtils.SENSITIVE_URL_REGEX, "") : ""));
        StringHelper.logTextInfo("updateSearchCityFromNet, url = ",
                !TextUtils.isEmpty(encodedUrl) ? encodedUrl.replaceAll(WeatherUtils.SENSITIVE_URL_REGEX, "") : domain, TAG);

        // 创建请求并设置参数
        WeatherApplication.instance.getRequestQueue().cancelAll("search_city");

        // sortType is stored in errorInfo's retryCount field.
        PlayerErrorInfo errorInfo = new PlayerErrorInfo();
        errorInfo.fragment = this;
        errorInfo.text = text;
        errorInfo.areas = columns;
        errorInfo.retryCount = sortType;

        // 创建响应回调
        androidx.appcompat.widget.ErrorFallbackCallback responseListener = new androidx.appcompat.widget.ErrorFallbackCallback(
                sortType, this, text, source, searchLanguage, columns
        );

        com.android.volley.Request request = new GzipStringRequest(this, encodedUrl, errorInfo, responseListener);

        // 设置重试策略
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(20000, 1, 1.0f));
        request.setTag("search_city");
        request.setShouldCache(false);

        WeatherApplication.instance.getRequestQueue().add(request);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Back from requests 2001 or 2002 in overseas mode, location is checked first. The network
        // check, and any no-network dialog, runs only if location passes, and only then is the
        // location city added.
        if (WeatherUtils.overseas && (requestCode == 2001 || requestCode == 2002)
                && checkLocationEnabled() && checkNetConnection()) {
            WeatherLog.verbose(TAG, "judgeSystemLocateRelatedStatus all open, checkNetConnection is true ");
            addLocalCity();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The column count and header depend on window state, so both are recomputed.
        updateGridColumns();
        String deviceType = DeviceUtils.getDeviceType();
        View view = this.cityList;
        if (view != null) {
            // Further work is posted 50 ms later on cityList with the new configuration; it is
            // skipped when the list does not exist.
            view.postDelayed(new DispatchRunnable(this, 2, configuration), 50L);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity fragmentActivity = getActivity();
        // The activity is captured once; later methods use this field rather than getActivity().
        this.activity = fragmentActivity;
        if (fragmentActivity != null) {
            this.appContext = fragmentActivity.getApplicationContext();
        }
        PermissionUtils.showPolicyAlertForTWZA(this.activity);
        this.inflater = LayoutInflater.from(this.activity.getApplicationContext());
        this.resultIntent = new Intent();
        this.contentResolver = this.activity.getContentResolver();
        this.weatherUtils = WeatherUtils.getInstance();
        this.netHelper = NetUtils.getInstance(this.activity);
        this.primaryTextColor = VivoThemeUtil.getColor(this.activity, android.R.attr.textColorPrimary);
        // Saved-cities cursor that stays open for the fragment's life and is closed in onDestroy.
        this.cityCursor = WeatherUtils.queryCities();
        BaseBundle arguments = getArguments();
        // Without arguments every flag keeps its default: not from notice, backMode 0,
        // launcherFrom -1, widgetId -1.
        if (arguments != null) {
            this.fromNotice = arguments.getBoolean("notice");
            this.otherAppSkip = arguments.getBoolean("other_app_skip", false);
            this.backMode = arguments.getInt("isBack", 0);
            this.launcherFrom = arguments.getInt("launcher_from", -1);
            this.widgetId = arguments.getInt("widget_id", -1);
            this.fromSelectWeather = arguments.getBoolean("from_SelectWeatherActivity", false);
            this.previewRelated = arguments.getBoolean("preview_related", false);
            this.previewPos = arguments.getInt("pos", 0);
            this.selectedCityFlag = arguments.getBoolean("selected_city", false);
            this.currentCityName = arguments.getString("current_selected_city", "");
            this.currentCityId = arguments.getString("current_selected_city_id", "");
            this.triggerAddLocation = arguments.getBoolean("trigger_add_location", false);
        }

        this.searchHandler = new androidx.appcompat.app.WeakOwnerHandler(this);
        this.networkReceiver = new AppBroadcastReceiver(this, 14);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        intentFilter.addAction("android.intent.action.FONT_CONFIG_CHANGED");
        intentFilter.addAction("com.android.settings.font_size_changed");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        intentFilter.addAction("com.vivo.weather.OVERSEAS_HOT_CITY_UPDATE_SUCCEED");
        // Listens for locale, font, font size, system-dialog close and overseas hot city update
        // broadcasts; onDestroy unregisters the receiver.
        com.bumptech.glide.AppEnvironmentUtils.I(this.activity, this.networkReceiver, intentFilter, true);
        if (WeatherUtils.overseas) {
            // registerForActivityResult must be called before the fragment passes its created
            // state, so the launcher is set up here, in overseas mode only.
            this.permissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), new androidx.core.app.ListenerCallbackDispatcher(this, 16));
        }
        this.keyboardWatcher = new com.vivo.oriengine.render.texture.PixmapHolder(getActivity());
        // Registered here and removed in onDestroy through the watcher's view tree observer.
        this.keyboardWatcher.registerLayoutListener();
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle bundle) {
        androidx.fragment.app.LogStringUtils.s("HotCityAdapter Cursor onCreateLoader ,id =", id, TAG);
        // Loader 1 reads the overseas hot cities; id 0, or any other id, reads the domestic ones.
        return id == 1 ? new SafeCursorLoader(this.activity, WeatherUtils.overseasHotCityUri)
                : new SafeCursorLoader(this.activity, WeatherUtils.hotCityUri);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.layout_city_search, viewGroup, false);
        this.searchView = this.rootView.findViewById(R.id.cs_add_city_search_view);
        this.blankView = this.rootView.findViewById(R.id.add_city_empty_view);
        boolean isLocatingInProgress = WeatherUtils.overseas;
        // Overseas mode uses soft input mode 32 (adjust pan). Otherwise it uses 3 (state always
        // hidden), and the search view gets the add-city background.
        if (isLocatingInProgress) {
            getActivity().getWindow().setSoftInputMode(32);
            this.blankView.setBackgroundFollowSystemColor(false);
        } else {
            getActivity().getWindow().setSoftInputMode(3);
            VSearchView2 vSearchView = this.searchView;
            FragmentActivity fragmentActivity = this.activity;
            vSearchView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(fragmentActivity, R.color.addcity_background));
        }
        VRecyclerView vRecyclerView = this.rootView.findViewById(R.id.cs_add_city_listview);
        this.cityList = vRecyclerView;
        vRecyclerView.setOnTouchListener(this);
        com.bumptech.glide.FloatAccessorUtils.setBlankViewSvgPaths(this.blankView, true);
        this.searchView.setSearchList(this.cityList);
        WeatherUtils.applyItemStyle(this.searchView);
        this.searchView.setContentDescription(getString(R.string.add_city) + "," + getString(R.string.search));
        this.searchEdit = this.searchView.getSearchEdit();
        this.searchEdit.setFocusable(true);
        this.searchEdit.setFocusableInTouchMode(true);
        // Posts a CityAddRunnable with code 2 on the search view 200 ms later.
        this.searchView.postDelayed(new CityAddRunnable(this, 2), 200L);
        this.searchEdit.setHint(R.string.please_enter_city_key);
        this.searchEdit.setEllipsize(TextUtils.TruncateAt.END);
        this.searchEdit.addTextChangedListener(new TextChangeDispatcher(this, 6));
        if (isLocatingInProgress) {
            // In overseas mode the keyboard shows a search action and never goes full screen;
            // SearchEditorActionListener receives that action.
            this.searchEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        }
        this.searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this, 3));
        EditText editText = this.searchEdit;
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO: the field itself is skipped, and its parent carries
        // the spoken hint set below.
        ViewCompat.setImportantForAccessibility(editText, 2);
        if (this.searchEdit.getParent() != null) {
            ((View) this.searchEdit.getParent()).setContentDescription(getString(R.string.hint_searchview) + "," + getString(R.string.input_search_content));
        }
        this.searchView.l();
        this.searchView.setSearchListener(new MultiModeDelegate(this, 24));
        RecyclerView recyclerView = this.cityList;
        getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.cityList.addOnScrollListener(new ListScrollDispatcher(this, 10));
        CityListAdapter listAdapter = new CityListAdapter(this);
        this.cityListAdapter = listAdapter;
        this.cityList.setAdapter(listAdapter);
        this.searchEmptyView = this.rootView.findViewById(R.id.layout_cs_add_city_empty_view);
        this.hotCityGrid = this.rootView.findViewById(R.id.cs_add_city_gridview);
        this.hotCityGridContainer = this.rootView.findViewById(R.id.cs_add_city_grid_container);
        this.overseasCityGrid = this.rootView.findViewById(R.id.overseas_city_grid);
        this.hotCityList = this.rootView.findViewById(R.id.cs_add_city_hotcity_list);
        this.overseasCityList = this.rootView.findViewById(R.id.cs_add_city_overseas_list);
        // Each mode shows its own pair of hot city views: flexbox RecyclerViews in overseas mode,
        // GridViews otherwise.
        if (isLocatingInProgress) {
            this.hotCityGrid.setVisibility(View.GONE);
            this.overseasCityGrid.setVisibility(View.GONE);
            this.hotCityList.setVisibility(View.VISIBLE);
            this.overseasCityList.setVisibility(View.VISIBLE);
        } else {
            this.hotCityGrid.setVisibility(View.VISIBLE);
            this.overseasCityGrid.setVisibility(View.VISIBLE);
            this.hotCityList.setVisibility(View.GONE);
            this.overseasCityList.setVisibility(View.GONE);
        }
        if (isLocatingInProgress) {
            this.hotCityAdapter = new OverseasHotCityAdapter(this, false);
            this.overseasCityAdapter = new OverseasHotCityAdapter(this, true);
            FlexboxLayoutManager hotCityLayoutManager = new FlexboxLayoutManager(this.activity);
            // Flexbox settings: row direction (0), wrapping (1), start justification (0) and
            // centered items (2), so buttons flow from start to end and wrap by width.
            hotCityLayoutManager.setFlexDirection(0);
            hotCityLayoutManager.setFlexWrap(1);
            hotCityLayoutManager.setJustifyContent(0);
            hotCityLayoutManager.setAlignItems(2);
            FlexboxLayoutManager overseasLayoutManager = new FlexboxLayoutManager(this.activity);
            overseasLayoutManager.setFlexDirection(0);
            overseasLayoutManager.setFlexWrap(1);
            overseasLayoutManager.setJustifyContent(0);
            overseasLayoutManager.setAlignItems(2);
            this.hotCityList.setLayoutManager(hotCityLayoutManager);
            this.hotCityList.setAdapter(this.hotCityAdapter);
            this.hotCityList.addItemDecoration(new SpacingItemDecoration(PreferenceUtils.dpToPx(10.0f, this.activity), PreferenceUtils.dpToPx(10.0f, this.activity), 0, 0, 0));
            this.overseasCityList.setLayoutManager(overseasLayoutManager);
            this.overseasCityList.setAdapter(this.overseasCityAdapter);
            this.overseasCityList.addItemDecoration(new SpacingItemDecoration(PreferenceUtils.dpToPx(10.0f, this.activity), PreferenceUtils.dpToPx(10.0f, this.activity), 0, 0, 0));
        } else {
            // The cursor adapters start with no cursor until onLoadFinished supplies one; touches
            // on the grids hide the keyboard through onTouch.
            this.hotCityCursorAdapter = new HotCityCursorAdapter(this, this.activity, null, false);
            this.hotCityGrid.setAdapter(this.hotCityCursorAdapter);
            this.hotCityGrid.setOnTouchListener(this);
            this.overseasCursorAdapter = new HotCityCursorAdapter(this, this.activity, null, true);
            this.overseasCityGrid.setAdapter(this.overseasCursorAdapter);
            this.overseasCityGrid.setOnTouchListener(this);
        }
        this.titleText = this.rootView.findViewById(R.id.locate_title);
        String countryRegion = SystemPropertyUtils.getCountryRegion();
        // Region TW gets a different title string.
        if (!TextUtils.isEmpty(countryRegion) && countryRegion.equals("TW")) {
            this.titleText.setText(R.string.mtk_location_city);
        }
        this.subtitleText = this.rootView.findViewById(R.id.locate_subtitle);
        this.locationButton = this.rootView.findViewById(R.id.location_button);
        if (!isLocatingInProgress && !OsUtils.isRomVersionAtLeast15()) {
            WeatherUtils.applySearchViewTheme(WeatherUtils.getSearchViewTheme(this.activity), this.searchView);
        }
        this.scrollView = this.rootView.findViewById(R.id.city_sv_new_hotcity);
        this.scrollView.setScrollBarEnabled(true);
        this.scrollView.post(new CityAddRunnable(this, 3));
        this.contentLayout = this.rootView.findViewById(R.id.content);
        VRecyclerView listView = this.cityList;
        FastScrollerBuilder fastScrollerBuilder = new FastScrollerBuilder(listView);
        this.scrollHelper = fastScrollerBuilder;
        fastScrollerBuilder.clearRect();
        // The fast scroller is created now, attached after the list lays out, and also handed to
        // the content layout's nested scroll listener.
        ScrollController fastScroller = fastScrollerBuilder.createFastScroller();
        this.cityList.post(new DispatchRunnable(this, 1, fastScroller));
        this.contentLayout.setNestedListener(new com.torviria.widget.about.AboutScrollListener(this, 4, fastScroller));
        WeatherUtils.applyFont(this.titleText, "system/fonts/DroidSansFallbackMonster.ttf", 650);
        WeatherUtils.applyFont(this.subtitleText, "system/fonts/DroidSansFallbackMonster.ttf", 650);
        // Must run before the content description below, which reads the loadingFlag this call
        // sets.
        updateGridColumns();
        this.enterInterpolator = new PathInterpolator(0.2f, 0.15f, 0.0f, 1.0f);
        this.exitInterpolator = new PathInterpolator(0.8f, 0.75f, 1.0f, 0.0f);
        Button button = this.locationButton;
        Context context = this.activity;
        boolean loading = this.loadingFlag;
        button.setContentDescription(new StringBuilder().append(context.getString(loading ? 2131689763 : 2131689765)).toString());
        Button button2 = this.locationButton;
        String description = getString(R.string.location_btn_tips);
        if (button2 != null) {
            // Replaces the spoken label of the click action with location_btn_tips.
            ViewCompat.replaceAccessibilityAction(button2, androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, description, new WarmUpSdkManager());
        }
        this.locationButton.setOnClickListener(new CityAddClickListener(this, 3));
        String deviceType = DeviceUtils.getDeviceType();
        // In overseas mode, the root view and the search results background follow night mode.
        if (isLocatingInProgress && this.activity != null) {
            int backgroundColor;
            if (WeatherUtils.isNightMode(this.activity)) {
                backgroundColor = this.activity.getColor(R.color.addcity_background_night);
            } else {
                backgroundColor = this.activity.getColor(R.color.addcity_background_new);
            }
            View view = this.rootView;
            if (view != null) {
                view.setBackgroundColor(backgroundColor);
            }
            if (this.searchView != null) {
                ColorDrawable colorDrawable = new ColorDrawable();
                colorDrawable.setColor(backgroundColor);
                this.searchView.setSearchResultBackground(colorDrawable);
            }
        }
        // Loader 0 fills the domestic hot list and loader 1 the overseas one; both report to this
        // fragment's callbacks.
        this.activity.getLoaderManager().initLoader(0, null, this);
        this.activity.getLoaderManager().initLoader(1, null, this);
        WeatherApplication.instance.addAppListener(this.localeChangeListener);
        WeatherApplication.instance.addStateListener(this.networkChangeListener);
        if (isLocatingInProgress && this.activity != null) {
            View view2 = this.blankView;
            if (view2 != null && (view2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.blankView.getLayoutParams();
                // In landscape, the blank view is pulled up by 80 dp; portrait uses no top margin.
                layoutParams.topMargin = WeatherUtils.isLandscape(this.activity) ? -PreferenceUtils.dpToPx(80.0f, this.activity) : 0;
                this.blankView.setLayoutParams(layoutParams);
            }
        }
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration made in onCreate.
        com.bumptech.glide.AppEnvironmentUtils.N(this.activity, this.networkReceiver);
        // The policy dialog is static; it is dismissed and cleared here, together with the
        // permission-dialog flag.
        Object policyDialog = PermissionUtils.policyAlertDialog;
        if (policyDialog instanceof Dialog) {
            try {
                ((Dialog) policyDialog).dismiss();
            } catch (Exception e) {
                WeatherLog.errorWithException(TAG, "releaseDialog error", e);
            }
        }
        PermissionUtils.policyAlertDialog = null;
        WeatherUtils.permissionDialogShowing = false;
        WeatherLog.error("PermissionUtils", "releaseDialog");
        // Closing the saved-cities cursor ends its use by isCityAdded, findCityByArea and the
        // bindings.
        if (this.cityCursor != null) {
            this.cityCursor.close();
            this.cityCursor = null;
        }
        if (this.pendingCities != null) {
            this.pendingCities.clear();
        }
        // The selection maps filled by bindHotCityButton are emptied and dropped.
        if (this.hotCityCursorAdapter != null && this.hotCityCursorAdapter.selection != null) {
            this.hotCityCursorAdapter.selection.clear();
            this.hotCityCursorAdapter.selection = null;
        }
        if (this.overseasCursorAdapter != null && this.overseasCursorAdapter.selection != null) {
            this.overseasCursorAdapter.selection.clear();
            this.overseasCursorAdapter.selection = null;
        }
        if (this.hotCityAdapter != null && this.hotCityAdapter.selection != null) {
            this.hotCityAdapter.selection.clear();
            this.hotCityAdapter.selection = null;
        }
        if (this.overseasCityAdapter != null && this.overseasCityAdapter.selection != null) {
            this.overseasCityAdapter.selection.clear();
            this.overseasCityAdapter.selection = null;
        }
        if (this.searchView != null) {
            this.searchView.setSearchListener(null);
            this.searchView = null;
        }
        if (this.searchEdit != null) {
            this.searchEdit.setOnKeyListener(null);
            this.searchEdit = null;
        }
        if (this.cityList != null) {
            this.cityList.setAdapter(null);
            this.cityList.setOnTouchListener(null);
        }
        if (this.hotCityGrid != null) {
            this.hotCityGrid.setAdapter(null);
            this.hotCityGrid.setOnTouchListener(null);
        }
        if (this.overseasCityGrid != null) {
            this.overseasCityGrid.setAdapter(null);
            this.overseasCityGrid.setOnTouchListener(null);
        }
        // Stops network searches and every queued handler message, including delayed 1001, 1006
        // and 1007.
        WeatherApplication.instance.getRequestQueue().cancelAll("search_city");
        if (this.searchHandler != null) {
            this.searchHandler.removeCallbacksAndMessages(null);
        }
        // The static hot city caches are cleared here.
        if (hotCityCacheRef != null) {
            hotCityCacheRef.clear();
        }
        if (hotCityCache != null) {
            hotCityCache.clear();
        }
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        if (this.locationIcon != null) {
            this.locationIcon.setLevel(0);
            this.locationIcon = null;
        }
        // Removes the watcher's global layout listener from the tree observer of the watcher's
        // view.
        com.vivo.oriengine.render.texture.PixmapHolder watcher = this.keyboardWatcher;
        if (watcher != null) {
            View watchedView = (View) watcher.viewOrBlending;
            if (watchedView != null) {
                watchedView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) watcher.pixmapOrListener);
            }
            this.keyboardWatcher = null;
        }
        // Removes the two listeners added in onCreateView.
        ArrayList listeners = WeatherApplication.instance.appListeners;
        if (listeners != null) {
            listeners.remove(this.localeChangeListener);
        }
        WeatherApplication.instance.removeStateListener(this.networkChangeListener);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        int id = loader.getId();
        WeatherLog.debug(TAG, "HotCityAdapter Cursor onLoadFinished ,loader=" + loader + " ,loaderId=" + id);
        // Loader 0 delivers the domestic hot cities.
        if (id == 0) {
            boolean isLocatingInProgress = WeatherUtils.overseas;
            // An empty overseas list while online triggers a locale data refresh, at most 3 times
            // per fragment. The current language code is saved when the stored one is empty or
            // differs.
            if (isLocatingInProgress && cursor != null && cursor.getCount() == 0
                    && NetUtils.getConnectionType(this.activity) != NetUtils.ConnectionType.NULL) {
                FragmentActivity fragmentActivity = this.activity;
                if (fragmentActivity != null && this.requestRetryCount < 3) {
                    this.requestRetryCount++;
                    WeatherUtils.refreshLocaleData(fragmentActivity, false, true);
                    String spLanguageCode = PreferenceUtils.getString2("key_overseas_system_language", "");
                    String languageCode = WeatherUtils.getLanguageCode(this.activity);
                    WeatherLog.debug(TAG, "onLoadFinished no hotCity data, requestCount: " + this.requestRetryCount + ", spLanguageCode: " + spLanguageCode + ", languageCode: " + languageCode);
                    if (TextUtils.isEmpty(spLanguageCode) || !spLanguageCode.equals(languageCode)) {
                        PreferenceUtils.putString2("key_overseas_system_language", languageCode);
                    }
                }
            }

            // Puts one location row in front through MergeCursor. In overseas mode its label is
            // overseas_location_city, and its English text comes from a copy of the configuration
            // set to en_US.
            Cursor[] cursorArray = new Cursor[2];
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id", "area_id", "city", "city_en", "timezone", "show_order"});
            String string = this.activity.getResources().getString(R.string.locate_city);
            String string2 = this.activity.getResources().getString(R.string.locate_city_en);
            if (isLocatingInProgress) {
                string = this.activity.getResources().getString(R.string.overseas_location_city);
                Context context = this.activity;
                Locale locale = new Locale("en", "US");
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocale(locale);
                string2 = context.createConfigurationContext(configuration).getResources().getString(R.string.overseas_location_city);
            }
            // The values fill _id, area_id, city, city_en, timezone and show_order in that order;
            // area_id is NAME and show_order is 0.
            matrixCursor.addRow(new Object[]{"35", NAME, string, string2, "Asia/Shanghai", "0"});
            cursorArray[0] = matrixCursor;
            cursorArray[1] = cursor;
            MergeCursor mergeCursor = new MergeCursor(cursorArray);
            // With selectedCityFlag the raw cursor is used, so the picker has no location row and
            // position 0 is a real city.
            if (this.hotCityCursorAdapter != null) {
                if (this.selectedCityFlag) {
                    this.hotCityCursorAdapter.swapCursor(cursor);
                } else {
                    this.hotCityCursorAdapter.swapCursor(mergeCursor);
                }
            }
            if (this.hotCityAdapter != null) {
                if (this.selectedCityFlag) {
                    this.hotCityAdapter.cursor = cursor;
                } else {
                    this.hotCityAdapter.cursor = mergeCursor;
                }
                this.hotCityAdapter.notifyDataSetChanged();
            }
        } else if (id == 1) {
            if (this.overseasCursorAdapter != null) {
                this.overseasCursorAdapter.swapCursor(cursor);
            }
            if (this.overseasCityAdapter != null) {
                this.overseasCityAdapter.cursor = cursor;
                this.overseasCityAdapter.notifyDataSetChanged();
                if (!(cursor == null || this.subtitleText == null)) {
                    if (cursor.getCount() == 0) {
                        this.subtitleText.setVisibility(View.GONE);
                    } else if (cursor.getCount() > 0) {
                        this.subtitleText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        // The cursor adapters return their old cursor from swapCursor(null) and it is closed; the
        // RecyclerView adapters' cursors are closed in place. A MergeCursor closes the cursors it
        // joins.
        int id = loader.getId();
        WeatherLog.debug(TAG, "HotCityAdapter Cursor onLoaderReset ,loader=" + loader + " ,loaderId=" + id);
        Cursor cursor = null;
        if (id == 0) {
            if (this.hotCityCursorAdapter != null) {
                cursor = this.hotCityCursorAdapter.swapCursor(null);
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (this.hotCityAdapter != null) {
                cursor = this.hotCityAdapter.cursor;
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (id == 1) {
            if (this.overseasCursorAdapter != null) {
                cursor = this.overseasCursorAdapter.swapCursor(null);
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (this.overseasCityAdapter != null) {
                cursor = this.overseasCityAdapter.cursor;
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Drops the pending 1007 recheck so it cannot fire while the screen is paused.
        if (WeatherUtils.overseas && this.searchHandler != null) {
            this.searchHandler.removeMessages(MSG_RECHECK_LOCATION_STATUS);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In overseas mode, 1007 is queued 300 ms after each resume, and an earlier copy is
        // removed first so only one is pending. A CityAddRunnable with code 0 is also posted on
        // the search view.
        if (WeatherUtils.overseas) {
            if (this.searchHandler != null) {
                this.searchHandler.removeMessages(MSG_RECHECK_LOCATION_STATUS);
                this.searchHandler.sendEmptyMessageDelayed(MSG_RECHECK_LOCATION_STATUS, 300L);
            }
            if (this.searchView != null && this.activity != null) {
                this.searchView.post(new CityAddRunnable(this, 0));
            }
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch on the list or the grids hides the keyboard; returning false lets the view
        // still handle the touch.
        hideSoftInput();
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // 判断地址权限和系统定位是否同时打开
        if (WeatherUtils.overseas && this.triggerAddLocation) {
            // Only with trigger_add_location in overseas mode: addLocalCity runs at once when both
            // checks pass. A failed check leaves its dialog or permission request showing.
            boolean isLocationEnable = checkLocationEnabled();
            if (isLocationEnable) {
                boolean isNetConnect = checkNetConnection();
                if (isNetConnect) {
                    WeatherLog.verbose(TAG, "onViewCreated: overSeaAddLocationCity()");
                    addLocalCity();
                }
            }
        }
    }

    /**
     * Records the chosen city and starts a CityWidgetTask in mode 1 for it. An empty city or area
     * id only logs and leaves resultIntent unchanged. In overseas mode, an empty timezone keeps
     * the earlier value (initially empty), an empty country becomes "N", and province is copied as
     * given.
     */
    public final void addCity(String city, String cityAreaId, String cityTimezone, String country, String province) {
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(cityAreaId)) {
            this.cityName = city;
            this.areaId = cityAreaId;
            WeatherApplication.instance.getExecutor().execute(new CityWidgetTask(this, city, cityAreaId, 1));
            this.resultIntent.putExtra("city", city);
            this.resultIntent.putExtra("cityId", cityAreaId);
            if (WeatherUtils.overseas) {
                if (!TextUtils.isEmpty(cityTimezone)) {
                    this.timezone = cityTimezone;
                }
                if (TextUtils.isEmpty(country)) {
                    this.countryCode = "N";
                } else {
                    this.countryCode = country;
                }
                this.provinceName = province;
                this.resultIntent.putExtra("timezone", this.timezone);
                this.resultIntent.putExtra("countrycode", this.countryCode);
                this.resultIntent.putExtra("province", this.provinceName);
            }
            return;
        }
        WeatherLog.verbose(TAG, "addCity cityName or cityId is null, return");
    }
}
