// Stand-in for the UI kit's com.torviria.resmap.ConfigMonitor: on a configuration change (rotation, font
// size, night mode) re-applies the resource-id paddings and margins (ParserUtil) of the open kit dialogs.
package com.torviria.resmap;

import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;

import com.torviria.resmap.attr.ParserUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConfigMonitor implements ComponentCallbacks {
    private static final ConfigMonitor sInstance = new ConfigMonitor();
    private final List<WeakReference<Dialog>> dialogs = new ArrayList<>();
    private boolean registered;

    public static ConfigMonitor get() {
        return sInstance;
    }

    public synchronized void onDialogCreate(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        dialogs.add(new WeakReference<>(dialog));
        if (!registered) {
            Context app = dialog.getContext().getApplicationContext();
            if (app != null) {
                app.registerComponentCallbacks(this);
                registered = true;
            }
        }
    }

    @Override
    public synchronized void onConfigurationChanged(Configuration newConfig) {
        for (Iterator<WeakReference<Dialog>> it = dialogs.iterator(); it.hasNext(); ) {
            Dialog dialog = it.next().get();
            if (dialog == null) {
                it.remove();
                continue;
            }
            Window window = dialog.getWindow();
            View decor = window == null ? null : window.peekDecorView();
            if (decor != null) {
                ParserUtil.reapply(decor);
            }
        }
    }

    @Override
    public void onLowMemory() {
    }
}
