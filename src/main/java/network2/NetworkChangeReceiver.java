/*
 * Singleton broadcast receiver that tracks the device's network type. When a broadcast shows that
 * the type changed, it logs the change and hands the new type to a task on the tracker's thread
 * pool. The constructor reads the current type first, so only a real change triggers work.
 */
package network2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.datepicker.ValueTaskDispatcher;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.core.VCodeThreadPool;

import java.util.HashSet;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public static final String TAG = RuleUtil.genTag(NetworkChangeReceiver.class);
    public final HashSet listeners = new HashSet<>();
    public static final NetworkChangeReceiver instance = new NetworkChangeReceiver();
    public boolean registered;
    /**
     * Last type seen; a broadcast that reports the same type is ignored.
     */
    public int networkType;

    private NetworkChangeReceiver() {
        NetworkUtils.updateNetWorkType(TrackerConfigImpl.getInstance().getContext());
        networkType = NetworkUtils.getNetWorkType();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NetworkUtils.updateNetWorkType(TrackerConfigImpl.getInstance().getContext());
        int newNetWorkType = NetworkUtils.getNetWorkType();
        if (newNetWorkType == networkType) return;

        networkType = newNetWorkType;
        String logContent = "on connectivity changed " + newNetWorkType;
        LogUtil.i(TAG, logContent);

        // The dispatch is submitted to the pool rather than run inside onReceive.
        VCodeThreadPool.getInstance().submit(new ValueTaskDispatcher(newNetWorkType, 17, this));
    }

}
