package databus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the names of the installed packages for the data bus: read once at bus start, then kept
 * up to date by packageReceiver on PACKAGE_ADDED / REMOVED / REPLACED.
 */
public final class PackageMonitor {
    public static List<String> installedPackages = new CopyOnWriteArrayList<>();

    public static final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            String packageName = data == null ? null : data.getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                installedPackages.remove(packageName);
            } else if (!installedPackages.contains(packageName)) {
                installedPackages.add(packageName);
            }
        }
    };

    public static List<String> queryInstalledPackages(Context context) {
        List<String> names = new CopyOnWriteArrayList<>();
        try {
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                names.add(info.packageName);
            }
        } catch (RuntimeException e) {
            // The package manager may refuse while the system is busy: start with an empty list.
        }
        return names;
    }
}
