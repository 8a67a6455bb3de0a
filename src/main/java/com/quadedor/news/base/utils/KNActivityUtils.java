package com.quadedor.news.base.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.common.KNLog;

/**
 * Activity helpers of the news views: whether a view's activity is gone (Glide must not load for
 * it), the fragment on screen, and a receiver release that tolerates a missing registration.
 */
public class KNActivityUtils {

    /**
     * The activity behind context (through wrappers); contexts with no activity count as alive.
     */
    public static boolean isActivityDestroyed(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The last added fragment of the activity that is visible, or null.
     */
    public static Fragment getCurrentFragment(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }
}
