package com.vivo.vcodeimpl;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's runtime settings (com.vivo.vcodeimpl.TrackerConfigImpl): the
 * application context and the host's module id. The SDK's init hands them in; until then the
 * context is the running application's.
 */
public final class TrackerConfigImpl {
    private static volatile TrackerConfigImpl sInstance;

    private Context context;
    private String moduleId = "";

    private TrackerConfigImpl() {
    }

    public static TrackerConfigImpl getInstance() {
        if (sInstance == null) {
            synchronized (TrackerConfigImpl.class) {
                if (sInstance == null) {
                    sInstance = new TrackerConfigImpl();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, String moduleId, boolean screenEnabled) {
        this.context = context.getApplicationContext();
        this.moduleId = moduleId;
    }

    public Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }

    public String getModuleId() {
        return moduleId;
    }
}
