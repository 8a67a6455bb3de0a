package androidx.emoji2.text;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import adbase.AppUiUtils;
import animation2.AnimationDispatcher;
import app.common.KNLog;
import app.shape.NewsDataManager;
import constraint.state.WarmUpManager;

import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.preload.AtomLandNotifySender;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * A runnable with up to three arguments first, second, third; kind chooses the work.
 * Kinds: 0 emoji metadata loader (no font is downloaded: the loader's executor is shut down),
 * 1 news list (recycled view pool first and adapter third on list second), 2 like update (method second with the
 * values third sent to the news providers), 3 AtomLandNotifySender (feed output second kept as the last
 * first-load cache of host entrance third), 4 WarmUpManager (starts intent third from activity second on the
 * main thread), 5 light-effect animation dispatcher (all running groups stop).
 */
public final class TripleArgTaskDispatcher implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TripleArgTaskDispatcher(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ExecutorService) this.third).shutdown();
                return;
            case 1: {
                RecyclerView recyclerView = (RecyclerView) this.second;
                if (recyclerView != null) {
                    recyclerView.setRecycledViewPool((RecyclerView.RecycledViewPool) this.first);
                    recyclerView.setAdapter((RecyclerView.Adapter) this.third);
                }
                return;
            }
            case 2: {
                Bundle extras = new Bundle();
                for (Object entry : ((Map) this.third).entrySet()) {
                    Map.Entry pair = (Map.Entry) entry;
                    extras.putString(String.valueOf(pair.getKey()), String.valueOf(pair.getValue()));
                }
                ContentResolver resolver = AppUiUtils.getAppContext().getContentResolver();
                for (Object uri : NewsDataManager.buildContentUris()) {
                    try {
                        resolver.call((Uri) uri, (String) this.second, null, extras);
                    } catch (Exception e) {
                        KNLog.logDebug("KNNewsDataManager", "call " + this.second + " failed: " + e.getMessage());
                    }
                }
                return;
            }
            case 3:
                KNSpUtils.putLibSpString(AtomLandNotifySender.buildLastLoadCacheKey((String) this.third), KNJsonUtils.encode(this.second));
                return;
            case 4: {
                WarmUpManager warmUpManager = (WarmUpManager) this.first;
                warmUpManager.startActivityImpl((Activity) this.second, (Intent) this.third);
                return;
            }
            case 5:
                if (this.first instanceof AnimationDispatcher) {
                    ((AnimationDispatcher) this.first).groups.clear();
                }
                return;
            default:
                return;
        }
    }
}
