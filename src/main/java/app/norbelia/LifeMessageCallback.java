package app.norbelia;

import android.os.Handler;
import android.os.Message;

import com.vivo.weather.dataentry.IndexEntry;
import com.vivo.weather.dataentry.LifeCardInfo;
import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;

/**
 * Delivers LoadLifeInfoTask results by message.what: 2 carries card info plus subjects, 3 carries
 * subjects only. It always returns false, so the Handler's own handleMessage also runs.
 */
public final class LifeMessageCallback implements Handler.Callback {
    public final LoadLifeInfoTask mLoadLifeInfoTask;

    @Override  // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        int what = message.what;
        LoadLifeInfoTask loadLifeInfoTask = mLoadLifeInfoTask;
        if (what == 1) {
            IndexEntry indexEntry = (IndexEntry) message.obj;
            LifeErrorHandler lifeErrorHandler = loadLifeInfoTask.mIndexCallback;
            return false;
        }
        if (what != 2) {
            // A subject-only refresh leaves the fragment's mLifeCardInfo unchanged.
            if (what == 3) {
                LifeTaskCallback lifeTaskCallback = loadLifeInfoTask.mRefreshCallback;
                if (lifeTaskCallback != null) {
                    WeatherLog.d("LoadLifeInfoTask", "mSubjects=" + loadLifeInfoTask.mSubjects);
                    ArrayList arrayList = loadLifeInfoTask.mSubjects;
                    LifeMainFragment lifeMainFragment = lifeTaskCallback.fragment;
                    WeatherLog.d("LifeMainFragment", "loadSubjectCardInfo subjects = " + arrayList + ",lifeCardInfo=" + lifeMainFragment.mLifeCardInfo);
                    lifeMainFragment.updateLifeViewPagerAdapter(arrayList, lifeTaskCallback.isRefresh);
                }
            }
            return false;
        }
        LifeInfoTaskCallback lifeInfoTaskCallback2 = loadLifeInfoTask.mOrderCallback;
        if (lifeInfoTaskCallback2 == null) {
            return false;
        }
        LifeCardInfo lifeCardInfo = loadLifeInfoTask.mLifeCardInfo;
        ArrayList arrayList2 = loadLifeInfoTask.mSubjects;
        // mOrderCallback must be a LifeTaskCallback, or this cast throws.
        LifeTaskCallback lifeTaskCallback2 = (LifeTaskCallback) lifeInfoTaskCallback2;
        int fragmentId = lifeTaskCallback2.fragmentId;
        boolean isRefresh = lifeTaskCallback2.isRefresh;
        LifeMainFragment lifeMainFragment2 = lifeTaskCallback2.fragment;
        switch (fragmentId) {
            case 1:
                break;
        }
        // The card info is stored before the adapter update, so the rebuilt pager binds the new
        // info.
        lifeMainFragment2.mLifeCardInfo = lifeCardInfo;
        lifeMainFragment2.updateLifeViewPagerAdapter(arrayList2, isRefresh);
        return false;
    }

    public LifeMessageCallback(LoadLifeInfoTask loadLifeInfoTask) {
        mLoadLifeInfoTask = loadLifeInfoTask;
    }
}
