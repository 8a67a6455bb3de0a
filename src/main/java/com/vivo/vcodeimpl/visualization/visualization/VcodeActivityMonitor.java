/*
 * Keeps one process-wide monitor that turns visual event definitions from the module configuration
 * into view triggers and hands them, grouped by page, to an edit-state manager. create wires
 * everything: it builds the tracker, protocol and edit state, registers a lifecycle listener on
 * the Application, then loads the configured event list. handleEditorBindingsReceived parses that
 * JSON list into bindings keyed by layout, and applyVariantsAndEventBindings turns each binding
 * into a trigger through the protocol. The lifecycle listener adds resumed activities to the same
 * edit state and removes them on pause, so triggers and live activities meet there.
 */
package com.vivo.vcodeimpl.visualization.visualization;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.ModuleConfigManager;
import com.vivo.vcodeimpl.core.CoreConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class VcodeActivityMonitor {

    private static final String TAG = "VcodeActivityMonitor";

    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance
     * handed out.
     */
    private static VcodeActivityMonitor INSTANCE = null;
    private EditStateManager mEditState;
    private EditProtocol mProtocol;
    private ActivityLifecycleListener mActivityLifecycleCallbacks;
    private boolean isLoadConfig = false;
    /**
     * Keyed by each event's "visualLayout" value; each binding pairs the page name with the raw
     * event JSON. Null until create runs.
     */
    private Map<String, EventBinding<String, JSONObject>> mEditorEventBindings;
    private DynamicEventTracker mDynamicEventTracker;

    private VcodeActivityMonitor() {
    }

    public static VcodeActivityMonitor getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VcodeActivityMonitor();
        }

        return INSTANCE;
    }

    /**
     * Must run before handleEditorBindingsReceived, because that path reads mEditorEventBindings,
     * mProtocol and mEditState, which are only assigned here. Calling it again replaces all of
     * them with fresh objects.
     */
    public void create(Context context) {
        Application application = (Application) (context.getApplicationContext());
        // Without this, a second create would leave the old listener registered, so every resume
        // and pause would reach the edit state twice.
        if (mActivityLifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
        mActivityLifecycleCallbacks = new ActivityLifecycleListener();
        mEditorEventBindings = new HashMap<>();
        String configId = CoreConfig.getModuleId();
        mDynamicEventTracker = new DynamicEventTracker(configId, context);
        String packageName = context.getPackageName();
        mProtocol = new EditProtocol(context, new PackageResources.PackageInfo(packageName, context));
        // Built before the config is applied below, since applyVariantsAndEventBindings hands its
        // triggers to this object.
        mEditState = new EditStateManager();
        isLoadConfig = false;
        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        if (!isLoadConfig) {
            ModuleConfig moduleConfig = ModuleConfigManager.getInstance().getModuleConfig(configId);
            if (moduleConfig != null) {
                JSONArray eventList = moduleConfig.getVisualEvents();
                // A null or empty event list leaves isLoadConfig false and installs no triggers.
                if (eventList != null && eventList.length() > 0) {
                    isLoadConfig = true;
                    handleEditorBindingsReceived(eventList);
                }
            }
        }
    }

    /**
     * 遍历event list ，每个event 生成触发器，之後按页面归类后交给编辑状态。
     */
    private void applyVariantsAndEventBindings() {
        // Bindings the protocol rejects are logged and dropped, so applied can be shorter than
        // mEditorEventBindings.
        List<EventBinding<String, ViewEditTrigger>> applied = new ArrayList<>();
        for (EventBinding<String, JSONObject> eventBinding : mEditorEventBindings.values()) {
            try {
                LogUtil.d(TAG, "applyVariantsAndEventBindings");
                ViewEditTrigger aClass = mProtocol.createTrigger(eventBinding.second, mDynamicEventTracker);
                applied.add(new EventBinding<>(eventBinding.first, aClass));
            } catch (EditProtocol.InapplicableInstructionsException e) {
                LogUtil.i(TAG, e.getMessage());
            } catch (EditProtocol.BadInstructionsException e) {
                LogUtil.e(TAG, "Bad editor event binding cannot be applied.", e);
            }
        }
        // Groups triggers by page name. Example: bindings on pages A, A and B give {A: [t1, t2],
        // B: [t3]}; the order inside a list follows the HashMap's iteration order, not the JSON
        // order.
        Map<String, List<ViewEditTrigger>> nameToEventTriggers = new HashMap<>();
        for (int i = 0, size = applied.size(); i < size; i++) {
            EventBinding<String, ViewEditTrigger> eventBinding = applied.get(i);
            List<ViewEditTrigger> applies;
            if (nameToEventTriggers.containsKey(eventBinding.first)) {
                applies = nameToEventTriggers.get(eventBinding.first);
            } else {
                applies = new ArrayList<>();
                nameToEventTriggers.put(eventBinding.first, applies);
            }

            applies.add(eventBinding.second);
        }

        if (mEditState != null) {
            mEditState.applyTriggers(nameToEventTriggers);
        }
    }

    /**
     * Replaces the whole binding set rather than adding to it. A later event with the same
     * "visualLayout" value overwrites an earlier one, so three events where two share a layout
     * yield two bindings.
     */
    public void handleEditorBindingsReceived(JSONArray eventList) {
        try {
            if (mEditorEventBindings != null) {
                mEditorEventBindings.clear();
                for (int i = 0, numBindings = eventList.length(); i < numBindings; i++) {
                    JSONObject event = eventList.getJSONObject(i);
                    String pageName = PageNameParser.getString(event, "page");
                    mEditorEventBindings.put(event.get("visualLayout").toString(), new EventBinding<String, JSONObject>(pageName, event));
                }
            }
        } catch (JSONException e) {
            // Entries parsed before the bad one stay in the map, and the call below still builds
            // triggers from them.
            LogUtil.e(TAG, "Bad event bindings received", e);
        }
        applyVariantsAndEventBindings();
    }

    /**
     * Only resume and pause do work; every other callback is empty. Between them, the edit state
     * holds the activities currently in the foreground.
     */
    public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        /**
         * Private, so instances come only from create.
         */
        private ActivityLifecycleListener() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceSate) {
        }

        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceSate) {
        }

        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceSate) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPreStarted(Activity activity) {
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (mEditState != null) {
                mEditState.addActivity(activity);
            }
        }

        @Override
        public void onActivityPreResumed(Activity activity) {
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (mEditState != null) {
                // Paired with the add in onActivityResumed, so a paused activity leaves the edit
                // state until it resumes again.
                mEditState.removeActivity(activity);
            }
        }

        @Override
        public void onActivityPrePaused(Activity activity) {
        }

        @Override
        public void onActivityPostPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityPreStopped(Activity activity) {
        }

        @Override
        public void onActivityPostStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityPreSaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityPostSaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPreDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPostDestroyed(Activity activity) {
        }
    }
}
