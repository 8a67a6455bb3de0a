package com.vivo.weather.search;

import com.vivo.weather.utils.WeatherLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Finds the search index provider of a screen class: its public static SEARCH_INDEX_DATA_PROVIDER.
 */
public final class DatabaseIndexingUtils {
    private static final String FIELD_NAME_SEARCH_INDEX_DATA_PROVIDER = "SEARCH_INDEX_DATA_PROVIDER";

    private DatabaseIndexingUtils() {
    }

    /**
     * Null when the class is null or has no such field.
     */
    public static Indexable.SearchIndexProvider getSearchIndexProvider(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            Field field = clazz.getField(FIELD_NAME_SEARCH_INDEX_DATA_PROVIDER);
            if (Modifier.isStatic(field.getModifiers())) {
                return (Indexable.SearchIndexProvider) field.get(null);
            }
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            WeatherLog.d("DatabaseIndexingUtils", "no search index provider in " + clazz.getName() + ": " + e);
        }
        return null;
    }
}
