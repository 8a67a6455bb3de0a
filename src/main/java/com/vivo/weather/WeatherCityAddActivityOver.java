/*
 * Lets the user type a city name, shows matching cities and adds the chosen one, then finishes.
 * Each text change cancels the pending search and posts a delayed message 1000. dispatchMessage
 * builds a language list and calls searchCity, which queries the local city table through
 * CitySearchTask when the first language is stored locally, or the server through a Volley request
 * otherwise. Both paths put rows into searchResults on the main thread and post message 1001 to
 * refresh the list. A row tap runs addCityAt, stores the city fields and then either returns a
 * result, opens the city manager or writes the city, before finishing.
 */
package com.vivo.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.vivo.weather.dataentry.OEntryNetResponseError;
import news.subject.EntryErrorResponse;
import com.vivo.weather.dataentry.OnlineCityEntry;
import com.vivo.weather.dataentry.OnlineSearchCityEntry;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import com.vivo.weather.independent.preference.BbkSearchTitleView;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.json.OWJPNetResponseError;
import com.vivo.weather.json.OWJPSearchCity;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Fields used here but not declared, such as weatherUtils, context, intent, isBack, otherAppSkip,
 * layoutInflater, textColor, searchTitleView, contentResolver and cityCursor, come from
 * WeatherCityAddBaseActivity. The activity is its own listener for the title button, list touches
 * and row clicks.
 */
public class WeatherCityAddActivityOver extends WeatherCityAddBaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    private static final String TAG = "WeatherCityAddActivityOver";

    private TextView noMatchView = null;
    private ImageView noMatchImage = null;
    private ListView cityListView = null;

    private ArrayList<OnlineSearchCityEntry> onlineCities = null;
    private ProgressDialog progressDialog = null;
    private LinearLayout parentLayout = null;
    private Button searchRightButton = null;

    /**
     * Set on the first row tap and never reset in this class, so only one tap is acted on before
     * the activity finishes.
     */
    private boolean itemClicked = false;
    // Location permission refused on the last check; after a refusal the system no longer asks
    // (showSetting), so the next request opens the settings dialog instead.
    private boolean permissionRefuse = false;
    private boolean showSetting = false;
    /**
     * cityId, cityName, timezone, countryCode and province are filled by checkNetworkAndAddCity
     * from the chosen row, then read by onVisibilityChanged and onRefreshChanged. If no city was
     * stored, those readers see the initial "" values and "N".
     */
    private String cityId = "";
    private String cityName = "";

    /**
     * All search, list and keyboard steps are posted here as message codes: 1000 starts a search,
     * 1001 shows searchResults, 1002 shows the progress dialog and 1003 shows the keyboard.
     */
    private MessageHandler handler = new MessageHandler(WeatherCityAddActivityOver.this);
    private String timezone = "";
    private String countryCode = "N";
    private String province = "";

    private NetUtils netUtils = null;
    private CityResultAdapter adapter = null;
    /**
     * Replaced by each search. Both the local path and the network success path assign it on the
     * main thread before posting 1001, and addCityAt reads it by list position.
     */
    private ArrayList<OnlineCityEntry> searchResults = null;

    /**
     * Kept so that onDestroy can cancel a network error toast that is still showing.
     */
    Toast toast = null;
    /**
     * The most recent local query, cancelled by cancelSearch or by a newer searchCity while it is
     * running.
     */
    CitySearchTask searchTask = null;

    private AlertDialog alertDialog = null;
    /**
     * Guards the layout listener so that repeated onResume calls add it only once, and onPause
     * followed by onDestroy removes it only once.
     */
    private boolean listenerRegistered = false;
    /**
     * Runs on every layout pass and moves the no-match image down less when the visible frame is
     * shorter than the root view, so the image stays in view above the keyboard.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View rootView = getWindow().getDecorView();
            Rect r = new Rect();
            int rootHeight = rootView.getBottom();
            rootView.getWindowVisibleDisplayFrame(r);
            int nomatchMarginTop = (int) (getResources().getDimension(R.dimen.cityadd_nomatch_margin_top));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The gap must be larger than the navigation bar dimension, so that a bar alone does
            // not count as a keyboard. Example: root 2400, visible bottom 1400, margin 300 gives
            // 300*1400/2400 = 175. The multiply comes before the integer divide, so the fraction
            // is not lost.
            if ((rootHeight > r.bottom) && (rootHeight - r.bottom > getResources().getDimension(R.dimen.predict_navigation_bar_height))) {
                // keyboard shown: scale the top margin to the visible height
                layoutParams.setMargins(0, nomatchMarginTop * r.bottom / rootHeight, 0, 0);
            }else {
                layoutParams.setMargins(0, nomatchMarginTop, 0, 0);
            }
            noMatchImage.setLayoutParams(layoutParams);
            noMatchImage.requestLayout();
            noMatchView.requestLayout();
        }
    };

    /**
     * 处理消息
     */
    private void dispatchMessage(Message msg) {
        // Called on the main thread by MessageHandler while the activity is still reachable.
        WeatherLog.v(TAG, "handleMessage msg.what = " + msg.what);
        if (msg.what == 1000) {
            // start search
            WeatherLog.d(TAG, "MSG_STARTSEARCH_WHAT ");
            if(msg.obj instanceof String){
                String text =(String)msg.obj;
                // The current UTC time string is used as the request tag of the search. Error
                // retries replace it with a value from the server.
                String identity = weatherUtils.getUtcTime(-1);
                Locale l = Locale.getDefault();
                String language = l.toString();
                String[] languages = null;
                // Only for the en_US locale, the network languages are appended after it as
                // fallbacks. For example, a network list [a, b] gives [en_US, a, b], and
                // searchCity later tries a and b in order if en_US finds nothing.
                if ("en_US".equals(language)) {
                    ArrayList<String> netLanguages = WeatherUtils.getNetLanguages();
                    if (netLanguages != null && netLanguages.size() > 0) {
                        languages = new String[netLanguages.size() + 1];
                        languages[0] = language;
                        for (int i = 0; i < netLanguages.size(); i++) {
                            languages[i + 1] = netLanguages.get(i);
                        }
                        netLanguages.clear();
                    }
                }
                // Other locales, or an empty network list, search with the locale alone.
                if (languages == null) {
                    languages = new String[1];
                    languages[0] = language;
                }
                // Three is the starting retry budget for each language.
                searchCity(text, languages, 3, identity);
            }
        } else if (msg.what == 1001) {
            // update result list
            WeatherLog.d(TAG, "MSG_UPDATELIST_WAHT  ");
            dismissProgress();
            // A null or empty result shows the no-match view on a transparent background.
            // Otherwise the list is shown, and msg.obj, the searched text, becomes the highlight
            // keyword.
            if (searchResults == null || searchResults.size() < 1) {
                parentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                cityListView.setVisibility(View.GONE);
                noMatchView.setVisibility(View.VISIBLE);
                noMatchImage.setVisibility(View.VISIBLE);
            } else {
                String restext = "";
                if (msg.obj != null) {
                    restext = msg.obj.toString();
                }
                parentLayout.setBackgroundColor(getResources().getColor(R.color.cityadd_match_root_background_color));
                cityListView.setVisibility(View.VISIBLE);
                noMatchView.setVisibility(View.GONE);
                noMatchImage.setVisibility(View.GONE);
                // setCities stores a shallow clone, so a later clear of searchResults does not
                // empty the rows on screen.
                adapter.setCities(searchResults);
                adapter.setKeyword(restext);
                adapter.notifyDataSetChanged();
            }
        } else if (msg.what == 1002) {
            showProgress();
        } else if (msg.what == 1003) {
            showKeyboard();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WeatherLog.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cityadd_main_over);
        View view = getWindow().getDecorView();
        if (view != null ) {
            int statusbarcolor = getWindow().getStatusBarColor();
            WeatherLog.d(TAG, "onCreate statusbarcolor " + Integer.toHexString(statusbarcolor));
            // Luminance ranges from 0 to 1. Above 0.5 the status bar is light, so dark status
            // icons are requested. Fullscreen layout is set in both branches.
            if (androidx.core.graphics.ColorUtils.calculateLuminance(statusbarcolor) > 0.5) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            int flag = view.getSystemUiVisibility();
            // The light navigation bar flag exists only from API 26, so it is added only there, on
            // top of the flags already set.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                flag = flag | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                view.setSystemUiVisibility(flag);
            }
        }
        initFromIntent();
        onSearchCleared();
        registerCloseReceiver();
    }
    /**
     * Despite its name, this only shows the no-network dialog when no connection is present.
     * onResume calls it after permissions are granted.
     */
    private void sendAddCityBroadcast(){
        if(NetUtils.getConnectionType(context) == NetUtils.ConnectionType.NULL){
            WeatherUtils.showNoNetworkDialog(this);
        }
    }

    @Override
    protected void initFromIntent() {
        super.initFromIntent();
        // searchCityFromNet builds its URL with this instance, so it must be set before the first
        // search.
        netUtils = NetUtils.getInstance(WeatherCityAddActivityOver.this);
    }

    /**
     * Called once from onCreate. It looks up the views, wires the text, button, touch and row
     * listeners, and creates the adapter.
     */
    protected void onSearchCleared() {
        searchTitleView = (BbkSearchTitleView) findViewById(R.id.search_titleview);
        noMatchView = (TextView) findViewById(R.id.nomatch_view);
        noMatchImage = (ImageView) findViewById(R.id.nomatch_image);
        // The night mode change on the no-match image runs on the application executor, not on the
        // main thread.
        WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //把图标去掉夜间模式
                ReflectionUtils.setNightMode(noMatchImage, 0);
            }
        });

        cityListView = (ListView) findViewById(R.id.citylist);
        // A touch on the list hides the soft keyboard through onTouch.
        cityListView.setOnTouchListener(this);

        EditText editTextView = searchTitleView.getSearchEditTextView();
        // Input is capped at 100 characters, so search URLs and LIKE patterns stay bounded.
        editTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        editTextView.setHint(R.string.cityadd_hint);
        editTextView.setEllipsize(TextUtils.TruncateAt.END);
        searchRightButton = searchTitleView.getSearchRightButton();
        searchRightButton.setOnClickListener(this);
        searchRightButton.setText(R.string.cancel);
        // 131072: cancel button id, 196608: search button id
        searchRightButton.setId(131072);
        searchTitleView.setSearchTextChanageListener(this);

        cityListView.setOnItemClickListener(this);
        adapter = new CityResultAdapter(this);
        cityListView.setAdapter(adapter);

        parentLayout = (LinearLayout) findViewById(R.id.city_add_parent);
    }

    @Override
    protected void onDestroy() {
        WeatherLog.d(TAG, "onDestroy");

        super.onDestroy();
        if (cityCursor != null) {
            cityCursor.close();
            cityCursor = null;
        }
        if (onlineCities != null) {
            onlineCities.clear();
        }
        if (searchTitleView != null) {
            searchTitleView.setSearchTextChanageListener(null);
            searchTitleView = null;
        }
        if (cityListView != null) {
            cityListView.setAdapter(null);
            cityListView.setOnTouchListener(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (toast != null) {
            toast.cancel();
        }
        if (!isFinishing()) {
            PermissionUtils.dismissDialog();
        }
        dismissProgress();
        unregisterLayoutListener();

        //cancel search network request
        WeatherApplication.getInstance().getRequestQueue().cancelAll("search_city");
    }

    @Override
    protected void onPause() {
        WeatherLog.d(TAG, "onPause");
        super.onPause();
        // Drops the keyboard show that onResume queued, in case the screen pauses within its 100
        // ms delay.
        handler.removeMessages(1003);
        unregisterLayoutListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WeatherLog.d(TAG, "onResume mPermissionRefuse = " + permissionRefuse + " , mShowSetting = " + showSetting);
        if(!PermissionUtils.hasPermissions((Context) this)){
            permissionRefuse = true;
            PermissionUtils.requestPermissions(WeatherCityAddActivityOver.this, showSetting);
        }else{
            sendAddCityBroadcast();
            locateIfNeeded();
            handler.removeMessages(1003);
            handler.sendEmptyMessageDelayed(1003, 100);

            registerLayoutListener();
            permissionRefuse = false;
        }
    }

    @Override
    public void onBackPressed() {
        dismissProgress();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        WeatherLog.d(TAG, "onClick id = " + viewId);
        if (viewId == 131072) {
            handleBack2();
        } else if (viewId == 196608) {
            // onTextChanged runs cancelSearch, which removes any pending 1002. The progress
            // message is therefore sent after it, and stays until 1001 dismisses it.
            onTextChanged(getSearchText());
            handler.removeMessages(1002);
            handler.sendEmptyMessageDelayed(1002, 100);
        } else {
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                if (editText != null && editText.getText() != null) {
                    onTextChanged(editText.getText().toString());
                }

            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WeatherLog.v(TAG, "onItemClick mItemClicked = " + itemClicked);
        if (itemClicked) {
            return;
        } else {
            itemClicked = true;
        }
        if (parent.getId() == R.id.citylist) {
            onPositionChanged(position);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideSoftInput();
        return false;
    }

    @Override
    protected void onPositionChanged(int position) {
        boolean added = addCityAt(position);
        if (otherAppSkip && (isBack != 1)) {
            onVisibilityChanged(added);
        } else if (isBack == 1) {
            onRefreshChanged(added);
        } else {
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onVisibilityChanged(boolean added) {
        //add city to city manager.
        WeatherUtils.sendDataChangeBroadcast();
        Intent intentmain = new Intent(WeatherCityAddActivityOver.this, WeatherCityManagerActivity.class);
        intentmain.putExtra("other_app_skip", true);
        intentmain.putExtra("add", added);
        intentmain.putExtra("city", cityName);
        intentmain.putExtra("cityId", cityId);
        intentmain.putExtra("timezone", timezone);
        intentmain.putExtra("countrycode", countryCode);
        intentmain.putExtra("province", province);
        startActivity(intentmain);
    }


    @Override
    protected void onRefreshChanged(boolean added) {
        if (added) {
            //add city to db.
            WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    addCity(cityName, cityId, timezone, countryCode, province);
                }
            });
        }
    }

    @Override
    protected String getSearchText() {
        if (searchTitleView != null && searchTitleView.getSearchEditTextView() != null && searchTitleView.getSearchEditTextView().getText() != null) {
            return searchTitleView.getSearchEditTextView().getText().toString();
        }
        return "";
    }

    @Override
    protected void onTextChanged(String text) {
        WeatherLog.v(TAG, "startSearch text:" + text);
        cancelSearch();
        if (TextUtils.isEmpty(text)) {
            searchRightButton.setText(R.string.cancel);
            searchRightButton.setId(131072);
            WeatherApplication.getInstance().getRequestQueue().cancelAll("search_city");
            parentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            noMatchView.setVisibility(View.GONE);
            noMatchImage.setVisibility(View.GONE);
            cityListView.setVisibility(View.GONE);
        } else {
            searchRightButton.setText(R.string.search);
            searchRightButton.setId(196608);
            Message msg = handler.obtainMessage();
            msg.what = 1000;
            msg.obj = text;
            handler.sendMessageDelayed(msg, 100);
        }
    }

    /**
     * Acts only when both city and cityId are non-empty, otherwise it changes nothing. An empty
     * tzOld keeps the previous timezone, and an empty country becomes "N". The row goes to the
     * database through addCityToDb2 and is copied into the result intent for the setResult path.
     */
    private void checkNetworkAndAddCity(String city, String cityId, String tzOld, String country, String province) {
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(cityId)) {
            this.cityName = city;
            this.cityId = cityId;
            if (!TextUtils.isEmpty(tzOld)) {
                this.timezone = tzOld;
            }
            if (TextUtils.isEmpty(country)) {
                this.countryCode = "N";
            } else {
                this.countryCode = country;
            }
            this.province = province;
            weatherUtils.addCityToDb2(city, cityId, tzOld);
            intent.putExtra("city", city);
            intent.putExtra("cityId", cityId);
            intent.putExtra("timezone", this.timezone);
            intent.putExtra("countrycode", this.countryCode);
            intent.putExtra("province", this.province);
        } else {
            WeatherLog.v(TAG, "addCity cityName or cityId is null,return");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        WeatherLog.v(TAG, "onRequestPermissionsResult start");
        if (permissions != null && grantResults != null
                && permissions.length > 0 && permissions.length == grantResults.length) {
            if(PermissionUtils.hasPermissions((Context) this)){
                locateIfNeeded();
                permissionRefuse = false;
            }else{
                showSetting = true;
                PermissionUtils.showSettingDialog(WeatherCityAddActivityOver.this);
            }
        } else {
            WeatherLog.v(TAG, "onRequestPermissionsResult permissions");
        }
    }

    /**
     * add city to db
     *
     * @param pos position
     */
    private boolean addCityAt(int pos) {
        // Returns true only when pos is inside searchResults and the city is not already added. An
        // already added city shows a toast and returns false.
        boolean ret = false;
        if (searchResults != null && pos < searchResults.size()) {
            String city = searchResults.get(pos).getCity();
            String cityId = searchResults.get(pos).getCityId();
            String tz = searchResults.get(pos).getTimezone();
            String country = searchResults.get(pos).getCountryCode();
            String province = searchResults.get(pos).getProvince();
            StringBuilder logsb = new StringBuilder();
            WeatherLog.v(TAG, logsb.append("addSearchCity city").append(city).append(", cityId:").append(cityId).toString());
            if (!isCityAdded(cityId, city)) {
                // When findCityByAreaId returns a row, its index 1 is used as the city name and
                // its index 0 as the id in place of the search row's values. The timezone, country
                // and province always come from the search row.
                String[] cityinfo = findCityByAreaId(cityId, city);
                ret = true;
                if (cityinfo != null) {
                    checkNetworkAndAddCity(cityinfo[1], cityinfo[0], tz, country, province);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("city", cityinfo[1]);
                    map.put("cityId", cityinfo[0]);
                    // The tracker event carries the same name and id that were just stored.
                    VcdcTracker.getInstance().sendTraceEvent("004|001|01|014", map);
                } else {
                    checkNetworkAndAddCity(city, cityId, tz, country, province);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("city", city);
                    map.put("cityId", cityId);
                    VcdcTracker.getInstance().sendTraceEvent("004|001|01|014", map);
                }
            } else {
                logsb.delete(0, logsb.length());
                WeatherLog.v(TAG, logsb.append("isCityAdded cityId").append(cityId).append(",city ").append(city).toString());
                Toast.makeText(this, R.string.cityadd_addagain_toast, Toast.LENGTH_SHORT).show();
            }
        }
        return ret;
    }

    /**
     * search cities for the text, from the local db when the first language is supported, otherwise from net
     *
     * @param text       search text
     * @param languages  languages to try, the first one is used now
     * @param trycount   retry count
     * @param requestTag request tag
     */
    public void searchCity(String text, String[] languages, int trycount, String requestTag) {
        // Splits the list into the language tried now and the rest. For example, [en_US, a, b]
        // gives sLanguage en_US and nLanguages [a, b], while a one-item list leaves nLanguages
        // null. A missing or empty list searches en_US.
        String sLanguage = "";
        String[] nLanguages = null;
        if (languages != null && languages.length > 0) {
            sLanguage = languages[0];
            if (languages.length > 1) {
                nLanguages = new String[languages.length - 1];
                for (int i = 0; i < nLanguages.length; i++) {
                    nLanguages[i] = languages[i + 1];
                }
            }
        }
        if (TextUtils.isEmpty(sLanguage)) {
            sLanguage = "en_US";
        }

        // Old results are cleared before the search starts, so a failed search cannot show the
        // rows of an earlier one.
        if (searchResults != null) {
            searchResults.clear();
            searchResults = null;
        }

        ArrayList<String> supportLanguages = WeatherUtils.getLocalLanguages();
        WeatherLog.d(TAG, "updateSearchCity suprt = " + supportLanguages.toString() + ", language = " + sLanguage);
        //if language not support ,update mSearchCity form net derectly;
        if (supportLanguages != null && supportLanguages.size() > 0 && supportLanguages.contains(sLanguage)) {
            //update datas form sql
            if (searchTask != null) {
                if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                    searchTask.cancel(true);
                }
            }
            searchTask = new CitySearchTask(this, text, sLanguage, nLanguages, trycount, requestTag);
            searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            //update datas form net
            searchCityFromNet(text, sLanguage, nLanguages, trycount, requestTag);
        }
    }

    /**
     * Only one search request is in flight, because all requests sharing the tag are cancelled
     * first. The response is parsed on the executor and handed to the main thread through the
     * handler.
     */
    public void searchCityFromNet(final String text, String language, final String[] languages, final int trycount, final String requestTag) {
        if (TextUtils.isEmpty(language)) {
            language = "en_US";
        }
        final String sLanguage = language;
        String SearchCityUrl = netUtils.getSearchCityUrl(text, requestTag, WeatherUtils.getNetLanguage(language));
        WeatherLog.d(TAG, "updateSearupdateSearchCityFormNetchCity url = " + SearchCityUrl.replaceAll(WeatherUtils.urlPattern, ""));
        WeatherApplication.getInstance().getRequestQueue().cancelAll("search_city");
        SearchRequest searchRequest = new SearchRequest(SearchCityUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        WeatherLog.d(TAG, "updateSearupdateSearchCityFormNetchCity response : " + response);
                        OWJPSearchCity provider = new OWJPSearchCity();
                        NetUtils.UpdateResult result = provider.parse(response, text);
                        // SUCCESS stores the cities and posts 1001 with the text. NODATA switches
                        // to the next language if any remain, with a fresh budget of 3; otherwise
                        // it retries with "" (searched as en_US) while trycount is above 0;
                        // otherwise it shows the empty list. Example: trycount 3 and no other
                        // languages gives four requests, at 3, 2, 1 and 0, before the list shows
                        // empty. Other parse results show the empty list at once.
                        if (result == NetUtils.UpdateResult.SUCCESS) {
                            final ArrayList<OnlineCityEntry> cities = provider.getSerachCities();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    searchResults = cities;
                                    Message msg = handler.obtainMessage(1001);
                                    msg.obj = text;
                                    handler.removeMessages(1001);
                                    handler.sendMessage(msg);
                                }
                            });
                        } else if (result == NetUtils.UpdateResult.NODATA) {
                            if (searchResults != null) {
                                searchResults.clear();
                            }

                            if (languages != null && languages.length > 0) {
                                cancelSearch();
                                String identity = weatherUtils.getUtcTime(-1);
                                searchCity(text, languages, 3, identity);
                            } else if (trycount > 0) {
                                int count = trycount - 1;
                                String identity = weatherUtils.getUtcTime(-1);
                                searchCityFromNet(text, "", languages, count, identity);
                            } else {
                                handler.removeMessages(1001);
                                handler.sendEmptyMessage(1001);
                            }
                        } else {
                            handler.removeMessages(1001);
                            handler.sendEmptyMessage(1001);
                        }
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Branch order matters. An unsupported language with fallbacks left switches
                // language. Otherwise any budget left retries with the tag derived from the server
                // time. An authorization failure is reported only once the budget is gone.
                // Anything else shows the network error toast beside the empty list.
                OEntryNetResponseError errorResponse = buildErrorResponse("SearchCity", requestTag, sLanguage, trycount, error);
                if (errorResponse != null) {
                    WeatherLog.d(TAG, "SearchCity onErrorResponse tryCount = " + trycount
                            + " , language : " + (errorResponse.getLanguage() == null ? "" : errorResponse.getLanguage()));
                }
                if (languages != null && languages.length > 0 && errorResponse != null && !errorResponse.isLanguageSupprot()) {
                    WeatherLog.d(TAG, " SearchCity onErrorResponse Language invalid or not supported");
                    cancelSearch();
                    searchCity(text, languages, 3, errorResponse.getUtcTime());
                } else if (errorResponse != null && trycount > 0) {
                    WeatherLog.w(TAG, " SearchCity onErrorResponse try again.");
                    int count = trycount - 1;
                    // The retry uses the language that buildErrorResponse left in place. That
                    // language is blank on the last retry, which then searches en_US.
                    searchCityFromNet(text, errorResponse.getLanguage(), languages, count, errorResponse.getUtcTime());
                } else if (errorResponse != null && errorResponse.isAPIAuthorizationFailed()) {
                    WeatherLog.w(TAG, " SearchCity onErrorResponse authorize fail.");
                    if (searchResults != null) {
                        searchResults.clear();
                        searchResults = null;
                    }
                    handler.removeMessages(1001);
                    handler.sendEmptyMessage(1001);
                } else {
                    WeatherLog.w(TAG, " SearchCity onErrorResponse maybe net error.");
                    handler.removeMessages(1001);
                    handler.sendEmptyMessage(1001);
                    toast = Toast.makeText(context, R.string.network_err_toast, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept-Encoding", "gzip,deflate");
                headers.put("Connection", "close");
                return headers;
            }
        };
        // Volley itself retries once with a 20 second timeout and no backoff growth, on top of the
        // trycount retries in the listeners.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(20000, 1, 1.0F);
        searchRequest.setRetryPolicy(policy);
        searchRequest.setTag("search_city");
        // Search answers are not cached, so each search asks the server again.
        searchRequest.setShouldCache(false);
        WeatherApplication.getInstance().getRequestQueue().add(searchRequest);
    }

    /**
     * Always returns a new object. Its utcTime starts as requestTag and is replaced by the server
     * Date header when one came back, so later retries are tagged with the server clock. The body
     * is decoded as UTF-8 and its JSON code, message and reference are copied in when they parse.
     */
    private OEntryNetResponseError buildErrorResponse(String name, String requestTag, String lanStr, int trycount, VolleyError error) {
        WeatherLog.d(TAG, name + " onErrorResponse error = " + (error == null ? "" : error.toString()));

        OEntryNetResponseError errorResponse = new OEntryNetResponseError();
        errorResponse.setUtcTime(requestTag);
        errorResponse.setLanguage(lanStr);
        if (error != null && error.networkResponse != null) {
            if (error.networkResponse.headers != null) {
                errorResponse.setDateTime(error.networkResponse.headers.get("Date"));
                errorResponse.setUtcTime(weatherUtils.parseDateToUtcString(errorResponse.getDateTime()));
            }
            WeatherLog.d(TAG, name + " onErrorResponse networkResponse date : "
                    + (errorResponse.getDateTime() == null ? "" : errorResponse.getDateTime())
                    + "/" + (errorResponse.getUtcTime() == null ? "" : errorResponse.getUtcTime()));

            if (error.networkResponse.data != null) {
                try {
                    String data = new String(error.networkResponse.data, "UTF-8");
                    errorResponse.setData(data);
                } catch (UnsupportedEncodingException e) {
                    WeatherLog.d(TAG, name + " onErrorResponse networkResponse data error " + e.toString());
                }
            }
            WeatherLog.d(TAG, name + " onErrorResponse networkResponse data : "
                    + (errorResponse.getData() == null ? "" : errorResponse.getData()));

            if (errorResponse.getData() != null) {
                // The JSON error body (Code, Message, Reference) is parsed into its own holder and
                // copied over.
                OWJPNetResponseError provider = new OWJPNetResponseError(new EntryErrorResponse());
                NetUtils.UpdateResult result = provider.parse(errorResponse.getData());
                if (result == NetUtils.UpdateResult.SUCCESS) {
                    EntryErrorResponse body = provider.getErrorResponse();
                    errorResponse.setCode(body.code);
                    errorResponse.setMessage(body.message);
                    errorResponse.setReference(body.reference);
                }
            }
            WeatherLog.d(TAG, name + " onErrorResponse networkResponse errorresponse : " + errorResponse.toString());
            errorResponse.setStatusCode(error.networkResponse.statusCode);
            WeatherLog.d(TAG, name + " onErrorResponse networkResponse statusCode : " + errorResponse.getStatusCode());
        }

        // A blank language makes the next retry fall back to en_US, both when the server rejected
        // the language and when only one try is left.
        if (!errorResponse.isLanguageSupprot() || trycount == 1) {
            errorResponse.setLanguage("");
        }
        return errorResponse;
    }

    /**
     * Rows show each city's name with the search keyword highlighted, plus an added flag for
     * cities already saved. Each getView calls isCityAdded again, so a row's flag reflects the
     * saved cities at the time it is drawn.
     */
    private class CityResultAdapter extends BaseAdapter {
        private ArrayList<OnlineCityEntry> cities = null;
        private String keyword = "";

        CityResultAdapter(Context context) {
        }

        @Override
        public int getCount() {
            // Reports 0 rows until setCities has received a non-null list.
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            OnlineCityEntry object = cities.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            // A new row stores its name view as the tag, so a recycled row skips the lookup.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.citysearch_listitem, null);
                textView = (TextView) convertView.findViewById(R.id.city_province);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }

            OnlineCityEntry ssItem = cities.get(position);
            String text = ssItem.getName();
            ImageView addflag = (ImageView) convertView.findViewById(R.id.addflag_img);
            boolean isAdded = isCityAdded(ssItem.getCityId(), ssItem.getCity());
            textView.setTextColor(textColor);
            int PADDING_LEFT = getResources().getDimensionPixelSize(R.dimen.citysearch_listitem_city_padding_right);
            int PADDING_RIGHT = getResources().getDimensionPixelSize(R.dimen.citysearch_listitem_city_padding_add_right);
            // The end padding depends on whether the added flag will be shown beside the text.
            if (isAdded) {
                textView.setPaddingRelative(0, 0, PADDING_RIGHT, 0);
            } else {
                textView.setPaddingRelative(0, 0, PADDING_LEFT, 0);
            }
            if (!TextUtils.isEmpty(text)) {
                highlightText(textView, keyword, text);
            }
            if (isAdded) {
                addflag.setVisibility(View.VISIBLE);
            } else {
                addflag.setVisibility(View.GONE);
            }
            WeatherLog.d(TAG, "OSearchCityAdapter  getView");
            return convertView;
        }

        public void setCities(ArrayList<OnlineCityEntry> cities) {
            // A null list is ignored, so the previous rows stay until a non-null list arrives.
            if (cities != null) {
                this.cities = (ArrayList<OnlineCityEntry>) cities.clone();
            }
        }

        public void setKeyword(String key) {
            this.keyword = key;
        }
    }

    /**
     * Static and holding the activity weakly, so queued messages do not keep a closed activity
     * alive. Messages that arrive after the activity is collected are dropped.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<WeatherCityAddActivityOver> activityRef = null;

        MessageHandler(WeatherCityAddActivityOver activity) {
            activityRef = new WeakReference<WeatherCityAddActivityOver>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }

    /**
     * Queries the local city table off the main thread. It holds the activity weakly so a long
     * query cannot keep a destroyed activity alive, and it hands its rows to searchResults only on
     * the main thread, in onSearchFinished.
     */
    private static class CitySearchTask extends AsyncTask<String, Void, String> {
        private WeakReference<WeatherCityAddActivityOver> activityRef = null;
        private Cursor cursor;
        private ArrayList<OnlineCityEntry> results = null;
        private String searchText = "";
        private String language = "";
        private int tryCount = 0;
        private String requestTag = "";
        private String[] languages = null;

        CitySearchTask(WeatherCityAddActivityOver activity, String text, String language, String[] languages, int tryCount, String requestTag) {
            cursor = null;
            activityRef = new WeakReference<WeatherCityAddActivityOver>(activity);
            searchText = text;
            this.language = language;
            this.tryCount = tryCount;
            this.requestTag = requestTag;
            this.languages = languages;
        }

        @Override
        protected String doInBackground(String... params) {
            return queryCities(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onSearchFinished(result);
        }

        /**
         * Always returns null. The rows reach the main thread through the results field instead.
         * The match is a prefix LIKE on the name column of the chosen language, so "Ber" becomes
         * "Ber%", and a typed % or _ acts as a LIKE wildcard. An exception is only logged, leaving
         * whatever rows were collected so far.
         */
        protected String queryCities(String... params) {
            if (this.isCancelled()) {
                return null;
            }
            if (activityRef == null || activityRef.get() == null || activityRef.get().contentResolver == null) {
                return null;
            }
            WeatherLog.v(TAG, "CitySearchTask doinbackground text = " + searchText);
            try {
                String selectItem = "name_" + language;
                WeatherLog.d(TAG, "updateSearchCity sqlStr = " + selectItem + ", search = [" + searchText + "]");
                cursor = activityRef.get().contentResolver.query(WeatherUtils.renvoTroUri,
                        null,
                        selectItem + " like ?",
                        new String[]{searchText + "%"}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    WeatherLog.d(TAG, "updateSearchCity mCursor");
                    // The list is created only when at least one row exists. Otherwise
                    // results stays null and onSearchFinished falls back to the network.
                    results = new ArrayList<>();
                    do {
                        if (this.isCancelled()) {
                            return null;
                        }
                        OnlineCityEntry item = new OnlineCityEntry();
                        int index = cursor.getColumnIndex("name_" + language);
                        if (index != -1) {
                            item.localizedName = cursor.getString(index);
                        }
                        index = cursor.getColumnIndex("subadmin_" + language);
                        if (index != -1) {
                            item.supplementalAdminArea = cursor.getString(index);
                        }
                        index = cursor.getColumnIndex("admin_" + language);
                        if (index != -1) {
                            item.administrativeArea = cursor.getString(index);
                        }
                        // The country name column is not shown in the list (an entry keeps only
                        // the country code).
                        index = cursor.getColumnIndex("timezone_name");
                        if (index != -1) {
                            item.timeZone = cursor.getString(index);
                        }
                        index = cursor.getColumnIndex("location_key");
                        if (index != -1) {
                            item.key = cursor.getString(index);
                        }
                        index = cursor.getColumnIndex("location_rank");
                        if (index != -1) {
                            item.rank = cursor.getString(index);
                        }

                        // A row is kept only when it has a city name, an id and a timezone, which
                        // are the values addCityAt and checkNetworkAndAddCity rely on. Every kept
                        // row gets WeatherUtils.countryCode2 as its country code.
                        if (!TextUtils.isEmpty(item.getCity()) && !TextUtils.isEmpty(item.getCityId()) && !TextUtils.isEmpty(item.getTimezone())) {
                            WeatherLog.d(TAG, "updateSearchCityFromSQL add " + item.getName());
                            item.countryCode = WeatherUtils.countryCode2;
                            results.add(item);
                        }

                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                WeatherLog.e(TAG, "updateSearchCityFromSQL error : " + e.getMessage());
            }
            return null;
        }

        /**
         * Runs on the main thread and closes the cursor on every path. The result is dropped when
         * the task was cancelled, the activity is gone, or the search text has changed since the
         * query began. Rows found go to the list through 1001. No rows sends the same text,
         * language, fallbacks, budget and tag to the network search.
         */
        protected void onSearchFinished(String result) {
            if (this.isCancelled()) {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                return;
            }
            if (activityRef == null || activityRef.get() == null || activityRef.get().handler == null) {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                return;
            }
            if (!TextUtils.equals(searchText, activityRef.get().getSearchText())) {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                return;
            }
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            activityRef.get().searchResults = results;
            if (activityRef.get().searchResults != null && activityRef.get().searchResults.size() > 0) {
                Message msg = activityRef.get().handler.obtainMessage(1001);
                msg.obj = searchText;
                activityRef.get().handler.removeMessages(1001);
                activityRef.get().handler.sendMessage(msg);
            } else {
                activityRef.get().searchCityFromNet(searchText, language, languages, tryCount, requestTag);
            }
        }

        @Override
        protected void onCancelled() {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

    /**
     * The dialog is created once and reused. Showing it again while it is visible is skipped.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(context.getString(R.string.progress_dialog_message));
            progressDialog.setProgressStyle(android.R.attr.progressBarStyleLarge);
            progressDialog.show();
        }
    }

    /**
     * Also removes a pending 1002 so a delayed show cannot follow the dismiss. Exceptions from
     * dismiss are only logged.
     */
    private void dismissProgress() {
        if (handler != null) {
            handler.removeMessages(1002);
        }
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "dimissProgressDialog error " + e.getMessage());
        }
    }

    /**
     * Called from onResume, paired with unregisterLayoutListener in onPause and onDestroy.
     */
    private void registerLayoutListener() {
        if (!listenerRegistered) {
            parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            listenerRegistered = true;
        }
    }

    private void unregisterLayoutListener() {
        if (listenerRegistered) {
            parentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            listenerRegistered = false;
        }
    }

    /**
     * Reached through message 1003, 100 ms after onResume. The keyboard is requested only when the
     * search field actually took focus.
     */
    private void showKeyboard() {
        WeatherLog.d(TAG, "showKeyboard start.");
        if (searchTitleView != null) {
            EditText editTextView = searchTitleView.getSearchEditTextView();
            boolean requestSucceed = editTextView.requestFocus();
            if (requestSucceed) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editTextView, 0);
                }
            }
        }
        WeatherLog.d(TAG, "showKeyboard end.");
    }

    /**
     * Stops every stage of a search: the queued start (1000), the queued list update (1001),
     * tagged network requests and a running local task. It also closes the progress dialog.
     */
    private void cancelSearch() {
        handler.removeMessages(1000);
        handler.removeMessages(1001);
        WeatherApplication.getInstance().getRequestQueue().cancelAll("search_city");
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchTask.cancel(true);
        }
        dismissProgress();
    }

    /**
     * GET request of the city search. It asks for a gzip body (see the headers set where it is
     * built) and inflates the answer when the server sent it compressed.
     */
    private static class SearchRequest extends com.android.volley.toolbox.StringRequest {
        SearchRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(url, listener, errorListener);
        }

        @Override
        protected Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
            String encoding = response.headers == null ? null : response.headers.get("Content-Encoding");
            if (encoding == null || !encoding.toLowerCase(Locale.ROOT).contains("gzip")) {
                return super.parseNetworkResponse(response);
            }
            try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(response.data))) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
                return Response.success(out.toString("UTF-8"), com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
            } catch (java.io.IOException e) {
                return Response.error(new com.android.volley.ParseError(e));
            }
        }
    }
}
