/*
 * Handles messages for a LoadLifeInfoTask by reading the task's fields and handing them to
 * LifeMainFragment through refreshCallback, cast to LifeResponseCallback. A message with what 2
 * copies the task's card info into the fragment and then rebuilds the pager adapter with the
 * task's subjects. A message with what 3 rebuilds the adapter from the subjects only and keeps the
 * fragment's current card info. Every path returns false, so the Handler's own handleMessage still
 * runs afterwards.
 */
package app.norbelia;

import android.os.Handler;
import android.os.Message;

import com.vivo.weather.dataentry.IndexEntry;
import com.vivo.weather.dataentry.LifeCardInfo;
import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;

public final class LifeMessageCallback implements Handler.Callback {
    /**
     * The task's fields are read when a message arrives, so they hold whatever the task last
     * stored.
     */
    public final LoadLifeInfoTask mLoadLifeInfoTask;

    @Override  // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        int what = message.what;
        LoadLifeInfoTask loadLifeInfoTask = mLoadLifeInfoTask;
        if (what == 1) {
            IndexEntry indexEntry = (IndexEntry) message.obj;
            LifeErrorHandler lifeErrorHandler = loadLifeInfoTask.indexCallback;
            return false;
        }
        if (what != 2) {
            if (what == 3) {
                // The same cast as the card path, so a callback of another type throws here too.
                LifeResponseCallback lifeTaskCallback = (LifeResponseCallback) loadLifeInfoTask.refreshCallback;
                if (lifeTaskCallback != null) {
                    WeatherLog.d("LoadLifeInfoTask", "mSubjects=" + loadLifeInfoTask.subjects);
                    ArrayList arrayList = loadLifeInfoTask.subjects;
                    LifeMainFragment lifeMainFragment = lifeTaskCallback.fragment;
                    WeatherLog.d("LifeMainFragment", "loadSubjectCardInfo subjects = " + arrayList + ",lifeCardInfo=" + lifeMainFragment.lifeCardInfo);
                    // The callback's flag is passed through as the refresh flag.
                    lifeMainFragment.updateLifeViewPagerAdapter(arrayList, lifeTaskCallback.flag);
                }
            }
            return false;
        }
        // The card part's receiver: the task loads and posts the card only while it is set.
        LifeInfoTaskCallback lifeInfoTaskCallback2 = loadLifeInfoTask.refreshCallback;
        if (lifeInfoTaskCallback2 == null) {
            return false;
        }
        LifeCardInfo lifeCardInfo = loadLifeInfoTask.lifeCardInfo;
        ArrayList arrayList2 = loadLifeInfoTask.subjects;
        // refreshCallback must be a LifeResponseCallback, or this cast throws.
        LifeResponseCallback lifeTaskCallback2 = (LifeResponseCallback) lifeInfoTaskCallback2;
        int fragmentId = lifeTaskCallback2.index;
        boolean isRefresh = lifeTaskCallback2.flag;
        LifeMainFragment lifeMainFragment2 = lifeTaskCallback2.fragment;
        switch (fragmentId) {
            case 1:
                break;
        }
        // The card info is set before the adapter update so the rebuilt card page shows the new
        // card.
        lifeMainFragment2.lifeCardInfo = lifeCardInfo;
        lifeMainFragment2.updateLifeViewPagerAdapter(arrayList2, isRefresh);
        return false;
    }

    public LifeMessageCallback(LoadLifeInfoTask loadLifeInfoTask) {
        mLoadLifeInfoTask = loadLifeInfoTask;
    }
}
