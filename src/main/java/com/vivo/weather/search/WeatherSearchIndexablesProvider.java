/*
 * Answers the platform search-indexing queries for the weather screens by turning data from each
 * registered screen's provider into a MatrixCursor. The registry of screen classes is built on
 * first query by SearchIndexableResourcesMobile and kept in a field. For each class
 * DatabaseIndexingUtils supplies a provider, and four private collectors each call one provider
 * method, skipping classes with no provider and null lists. The query methods then map each item
 * to a row by column position, tag XML and raw rows with a type id chosen from the class name, and
 * marshal any ResultPayload to bytes.
 */
package com.vivo.weather.search;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.SearchIndexableResource;
import android.provider.SearchIndexablesContract;
import android.provider.SearchIndexablesProvider;
import android.text.TextUtils;
import android.util.ArraySet;

import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WeatherSearchIndexablesProvider extends SearchIndexablesProvider {
    public static final boolean DEBUG = false;
	private static final String TAG = "SettingsSearchProvider";

    /**
     * XML and raw rows whose class name contains this keyword get TYPE_ID_SECURITY in column 0;
     * all others get TYPE_ID_APPLICATION.
     */
    private static final String CLASS_NAME_EARTHQUAKE_KEYWORD = "Earthquake";

    // Special types for the search provider database.
    private static final int TYPE_ID_APPLICATION = -7100;
    private static final int TYPE_ID_SECURITY = -6100;

    /**
     * ArraySet accepts the null entry, so removeAll against this set strips both null and empty
     * keys.
     */
    private static final Collection<String> INVALID_KEYS = new ArraySet<>();

    static {
        INVALID_KEYS.add(null);
        INVALID_KEYS.add("");
    }

    public static final String SYSPROP_CRASH_ON_ERROR =
            "debug.com.android.settings.search.crash_on_error";

    /**
     * Read only through getSearchIndexableResources, which creates it on first use.
     */
    private SearchIndexableResources mSearchIndexableResources;

    public WeatherSearchIndexablesProvider() {
        super();
    }

    /**
     * Nothing is set up here; the registry is built lazily on the first query.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Concatenates the non-indexable keys of every registered provider; a provider that throws is
     * logged and skipped so one failing screen does not stop keys from the rest.
     */
    private List<String> getNonIndexableKeysFromProvider(Context context) {
        final List<String> nonIndexableKeys = new ArrayList<>();
        final SearchIndexableResources sir = getSearchIndexableResources();
        if (sir == null) {
            return nonIndexableKeys;
        }
        // Follows the registry's HashSet order, so key order across providers is not fixed, and
        // duplicates from different providers are all kept.
        for (Class<?> providerClass : sir.getProviderValues()) {
            System.currentTimeMillis();
            final Indexable.SearchIndexProvider provider =
                    DatabaseIndexingUtils.getSearchIndexProvider(providerClass);
            if (provider == null) {
                continue;
            }
            final List<String> providerNonIndexables;
            try {
                providerNonIndexables = provider.getNonIndexableKeys(context);
            } catch (Exception e) {
                // If the Java system property named by SYSPROP_CRASH_ON_ERROR is set to any value,
                // the failure is rethrown instead of skipped.
                if (System.getProperty(SYSPROP_CRASH_ON_ERROR) != null) {
                    throw new RuntimeException(e);
                }
                WeatherLog.errorWithException(TAG, "Error trying to get non-indexable keys from: "
                        + providerClass.getName(), e);
                continue;
            }
            if (providerNonIndexables != null && !providerNonIndexables.isEmpty()) {
                // Edits the provider's own list in place: for example ["temp", "", null] becomes
                // ["temp"], and the verbose line is logged because something was removed.
                if (providerNonIndexables.removeAll(INVALID_KEYS)) {
                    WeatherLog.v(TAG,
                            provider + " tried to add an empty non-indexable key");
                }
                nonIndexableKeys.addAll(providerNonIndexables);
            }
        }
        return nonIndexableKeys;
    }

    /**
     * Collects raw entries from every provider with enabled passed as true; unlike the key path,
     * an exception from a provider is not caught and reaches the caller of queryRawData.
     */
    private List<SearchIndexableRaw> getSearchIndexableRawFromProvider(Context context) {
        final List<SearchIndexableRaw> rawList = new ArrayList<>();
        final SearchIndexableResources sir = getSearchIndexableResources();
        if (sir == null) {
            return rawList;
        }
        for (Class<?> providerClass : sir.getProviderValues()) {
            final Indexable.SearchIndexProvider provider =
                    DatabaseIndexingUtils.getSearchIndexProvider(providerClass);
            if (provider == null) {
                continue;
            }
            final List<SearchIndexableRaw> rawList1
                    = provider.getRawDataToIndex(context, true /* enabled */);
            if (rawList1 == null) {
                continue;
            }
            for (SearchIndexableRaw raw : rawList1) {
                // force set the raw className to classname from provider
                raw.className = providerClass.getName();
            }
            rawList.addAll(rawList1);
        }
        return rawList;
    }

    /**
     * Created once and reused for the lifetime of this provider instance.
     */
    private SearchIndexableResources getSearchIndexableResources() {
        if (mSearchIndexableResources == null) {
            mSearchIndexableResources = new SearchIndexableResourcesMobile();
        }
        return mSearchIndexableResources;
    }


    /**
     * Same gathering pattern as the raw path, but a resource keeps its own non-empty className;
     * for example one from WeatherSettings with an empty className gets WeatherSettings' full
     * name.
     */
    private List<VivoSearchIndexableResource> getSearchIndexableResourcesFromProvider(
            Context context) {
        final List<VivoSearchIndexableResource> resourceList = new ArrayList<>();
        final SearchIndexableResources sir = getSearchIndexableResources();
        if (sir == null) {
            return resourceList;
        }
        for (Class<?> providerClass : sir.getProviderValues()) {
            final Indexable.SearchIndexProvider provider =
                    DatabaseIndexingUtils.getSearchIndexProvider(providerClass);
            if (provider == null) {
                continue;
            }
            final List<VivoSearchIndexableResource> resourceList1
                    = provider.getXmlResourcesToIndex(context, true /* enabled */);
            if (resourceList1 == null) {
                continue;
            }
            for (SearchIndexableResource resource : resourceList1) {
                // fall back to the provider's class name when the resource has none
                resource.className = TextUtils.isEmpty(resource.className)
                        ? providerClass.getName() : resource.className;
            }
            resourceList.addAll(resourceList1);
        }
        return resourceList;
    }

    /**
     * Site-map pairs are copied as returned; no class name is filled in.
     */
    private List<SearchIndexableSite> getSearchIndexableSiteFromProvider(
            Context context) {
        final List<SearchIndexableSite> mapList = new ArrayList<>();
        final SearchIndexableResources sir = getSearchIndexableResources();
        if (sir == null) {
            return mapList;
        }
        for (Class<?> providerClass : sir.getProviderValues()) {
            final Indexable.SearchIndexProvider provider =
                    DatabaseIndexingUtils.getSearchIndexProvider(providerClass);
            if (provider == null) {
                continue;
            }
            final List<SearchIndexableSite> mapList1
                    = provider.getSiteMapToIndex(context);
            if (mapList1 == null) {
                continue;
            }
            mapList.addAll(mapList1);
        }
        return mapList;
    }

    @Override
    public Cursor queryXmlResources(String[] projection) {
        final List<VivoSearchIndexableResource> resList =
                getSearchIndexableResourcesFromProvider(getContext());
        if (resList == null) {
            return null;
        }

        // The projection is ignored. Each row fills the full XML column set by position in the
        // contract's column order.
        // The platform's XML columns end at intentTargetClass; the payload column is appended.
        final String[] columns = Arrays.copyOf(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS, 8);
        columns[7] = "payload";
        final MatrixCursor cursor =
                new MatrixCursor(columns);
        for (VivoSearchIndexableResource resource : resList) {
            Object[] ref = new Object[columns.length];
            // Column 0 carries the type id: a class name such as the one ending in
            // EarthquakeWebActivity gives -6100, while one ending in WeatherAboutActivity gives
            // -7100.
            if (resource.className != null
                    && resource.className.contains(CLASS_NAME_EARTHQUAKE_KEYWORD)) {
                ref[0] = TYPE_ID_SECURITY;
            } else {
                ref[0] = TYPE_ID_APPLICATION;
            }
            ref[1] = resource.xmlResId;
            ref[2] = resource.className;
            ref[3] = resource.iconResId;
            ref[4] = resource.intentAction;
            ref[5] = resource.intentTargetPackage;
            ref[6] = resource.intentTargetClass;
            // Null when the resource has no payload, otherwise the Parcel bytes from
            // ResultPayloadUtils.
            ref[7] = ResultPayloadUtils.marshall(resource.resultPayload);
            cursor.addRow(ref);
        }
        return cursor;
    }

    /**
     * Ignores the projection and fills each row by position, so every ref index must match the
     * order of INDEXABLES_RAW_COLUMNS.
     */
    @Override
    public Cursor queryRawData(String[] projection) {
        final List<SearchIndexableRaw> rawList =
                getSearchIndexableRawFromProvider(getContext());

        final MatrixCursor cursor =
                new MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS);
        for (SearchIndexableRaw raw : rawList) {
            Object[] ref = new Object[SearchIndexablesContract.INDEXABLES_RAW_COLUMNS.length];
            // The collector has already replaced className with the provider class name, so it is
            // never null here and every raw entry from an earthquake screen gets TYPE_ID_SECURITY.
            if (raw.className != null
                    && raw.className.contains(CLASS_NAME_EARTHQUAKE_KEYWORD)) {
                ref[0] = TYPE_ID_SECURITY;
            } else {
                ref[0] = TYPE_ID_APPLICATION;
            }
            ref[1] = raw.title;
            ref[2] = raw.summaryOn;
            ref[3] = raw.summaryOff;
            ref[4] = raw.entries;
            ref[5] = raw.keywords;
            ref[6] = raw.screenTitle;
            ref[7] = raw.className;
            ref[8] = raw.iconResId;
            ref[9] = raw.intentAction;
            ref[10] = raw.intentTargetPackage;
            ref[11] = raw.intentTargetClass;
            ref[12] = raw.key;
            ref[13] = raw.userId;
            // Index 14 stays null; the payload bytes, or null when there is none, go to index 15.
            ref[15] = ResultPayloadUtils.marshall(raw.resultPayload);
            cursor.addRow(ref);
        }
        return cursor;
    }

    /**
     * One single-column row per key in the order the collector produced them; with no keys the
     * cursor is empty but still carries its columns.
     */
    @Override
    public Cursor queryNonIndexableKeys(String[] projection) {
        final List<String> nonIndexableKeys =
                getNonIndexableKeysFromProvider(getContext());
        final MatrixCursor cursor =
                new MatrixCursor(SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS);
        for (String key : nonIndexableKeys) {
            Object[] ref = new Object[SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS.length];
            ref[0] = key;
            cursor.addRow(ref);
        }
        return cursor;
    }

    @Override
    public Cursor querySiteMapPairs() {
        final List<SearchIndexableSite> siteList =
                getSearchIndexableSiteFromProvider(getContext());
        final MatrixCursor cursor =
                new MatrixCursor(SearchIndexablesContract.SITE_MAP_COLUMNS);
        for (SearchIndexableSite site : siteList) {
            // Values are set by column name, so their order need not follow SITE_MAP_COLUMNS.
            cursor.newRow()
                    .add("parent_class", site.parentClass)
                    .add("child_class", site.childClass)
                    .add("parent_title", site.parentTitle)
                    .add("child_title", site.childTitle);
        }
        return cursor;
    }
}
