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
 * A runnable with up to three arguments s, t, u; r chooses the work.
 * Kinds: 0 emoji metadata loader (no font is downloaded: the loader's executor is shut down),
 * 1 news list (recycled view pool s and adapter u on list t), 2 like update (method t with the
 * values u sent to the news providers), 3 AtomLandNotifySender (feed output t kept as the last
 * first-load cache of host entrance u), 4 WarmUpManager (starts intent u from activity t on the
 * main thread), 5 light-effect animation dispatcher (all running groups stop).
 */
public final class TripleArgTaskDispatcher implements Runnable {
    public final int r;
    public final Object s;
    public final Object t;
    public final Object u;

    public TripleArgTaskDispatcher(int i, Object obj, Object obj2, Object obj3) {
        this.r = i;
        this.s = obj;
        this.t = obj2;
        this.u = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.r) {
            case 0:
                ((ExecutorService) this.u).shutdown();
                return;
            case 1: {
                RecyclerView recyclerView = (RecyclerView) this.t;
                if (recyclerView != null) {
                    recyclerView.setRecycledViewPool((RecyclerView.RecycledViewPool) this.s);
                    recyclerView.setAdapter((RecyclerView.Adapter) this.u);
                }
                return;
            }
            case 2: {
                Bundle extras = new Bundle();
                for (Object entry : ((Map) this.u).entrySet()) {
                    Map.Entry pair = (Map.Entry) entry;
                    extras.putString(String.valueOf(pair.getKey()), String.valueOf(pair.getValue()));
                }
                ContentResolver resolver = AppUiUtils.getAppContext().getContentResolver();
                for (Object uri : NewsDataManager.buildContentUris()) {
                    try {
                        resolver.call((Uri) uri, (String) this.t, null, extras);
                    } catch (Exception e) {
                        KNLog.logDebug("KNNewsDataManager", "call " + this.t + " failed: " + e.getMessage());
                    }
                }
                return;
            }
            case 3:
                KNSpUtils.putLibSpString(AtomLandNotifySender.buildLastLoadCacheKey((String) this.u), KNJsonUtils.encode(this.t));
                return;
            case 4: {
                WarmUpManager warmUpManager = (WarmUpManager) this.s;
                warmUpManager.startActivityImpl((Activity) this.t, (Intent) this.u);
                return;
            }
            case 5:
                if (this.s instanceof AnimationDispatcher) {
                    ((AnimationDispatcher) this.s).groups.clear();
                }
                return;
            default:
                return;
        }
    }
}
