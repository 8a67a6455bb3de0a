/*
 * Carries a card across processes as a Parcelable. It holds a path and the JSON text of a
 * NuwaJsonContent, and travels through writeToParcel and CREATOR. On the receiving side,
 * createAndBindCard asks the application's notification observer to build and bind a View from the
 * two strings.
 */
package com.vivo.vipc.databus.views;

import pager.StringHelper;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.vipc.producer.api.NuwaJsonContent;

import org.json.JSONException;

import app.calribex.bridge.NuwaApi;
import app.observer.CardHost;
import app.observer.ObserverManager;

import vipc.producer.VipcLog;

public class Nuwa
        implements Parcelable {

    String path;
    String content;

    public static final Parcelable.Creator<Nuwa> CREATOR = new Parcelable.Creator() {
        public Nuwa createFromParcel(Parcel source) {
            return new Nuwa(source);
        }

        public Nuwa[] newArray(int size) {
            return new Nuwa[size];
        }
    };

    public Nuwa(String path, NuwaJsonContent nuwaJsonContent) {
        this.path = path;
        try {
            // On JSONException, content stays null and the object is still built with only the
            // path.
            this.content = nuwaJsonContent.toJsonObj().toString();
        } catch (org.json.JSONException e) {
            VipcLog.error("Nuwa", e.getMessage());
        }
    }

    public Nuwa(Parcel in) {
        // Read order must match writeToParcel: path first, then content.
        this.path = in.readString();
        this.content = in.readString();
    }

    public View createAndBindCard(Context context, ViewGroup parent) {
        // The observer is cast to NuwaApi, so the CardHost returned here must also implement
        // NuwaApi or a ClassCastException follows.
        CardHost cardHost = ObserverManager.getInstance(context.getApplicationContext()).getNotificationObserver();
        NuwaApi nuwaApi = (NuwaApi) cardHost;
        View view;
        // A null or empty path gives a null View without calling the API.
        if (TextUtils.isEmpty(path)) {
            VipcLog.debug("NuwaApi", "createAndBindCard: path is null");
            view = null;
        } else {
            view = nuwaApi.createAndBindCard(context, parent, 100L, path, content, null);
        }
        return view;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.content);
    }

    @Override
    public String toString() {
        return StringHelper.appendTwoTexts(new StringBuilder().append("Nuwa{path='").append(path).append("', content='"), content, "'}");
    }
}
