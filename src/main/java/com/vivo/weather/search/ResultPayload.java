package com.vivo.weather.search;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Where a settings search hit leads: one intent for the entry, or per key (screen class name
 * followed by the preference key) an activity class to open, an intent to start, and a type
 * (1 opens the activity class).
 */
public class ResultPayload implements Parcelable {
    public final Intent intent;
    public final Map<String, String> targetClasses;
    public final Map<String, Intent> intents;
    public final Map<String, Integer> types;

    public ResultPayload(Intent intent) {
        this(intent, null, null, null);
    }

    public ResultPayload(Intent intent, Map<String, String> targetClasses, Map<String, Intent> intents, Map<String, Integer> types) {
        this.intent = intent;
        this.targetClasses = targetClasses;
        this.intents = intents;
        this.types = types;
    }

    @SuppressWarnings("unchecked")
    protected ResultPayload(Parcel in) {
        ClassLoader loader = ResultPayload.class.getClassLoader();
        intent = in.readParcelable(Intent.class.getClassLoader());
        targetClasses = in.readHashMap(loader);
        intents = in.readHashMap(loader);
        types = in.readHashMap(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
        dest.writeMap(targetClasses == null ? null : new HashMap<>(targetClasses));
        dest.writeMap(intents == null ? null : new HashMap<>(intents));
        dest.writeMap(types == null ? null : new HashMap<>(types));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultPayload> CREATOR = new Creator<ResultPayload>() {
        @Override
        public ResultPayload createFromParcel(Parcel in) {
            return new ResultPayload(in);
        }

        @Override
        public ResultPayload[] newArray(int size) {
            return new ResultPayload[size];
        }
    };
}
