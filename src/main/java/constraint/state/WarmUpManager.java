package constraint.state;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import androidx.constraintlayout.widget.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

import adbase.UiHelper;
import app.memory.ComponentCallbackRegistry;
import operate.OperateViewHolder;

public final class WarmUpManager {

    /**
     * In the XML role this holds the StateSet defaultState resource id, or -1. In the holder role
     * it starts at 0 and serves as the checkValid retry counter.
     */
    public int defaultState;
    /**
     * Counts null or pending replies in isPluginLoaded. It starts at 0 in the holder role and goes
     * back to 0 whenever that method gives up or gets a final status.
     */
    public int retryCount;
    /**
     * Index into the holder's assistedPkgNames. getPkgName falls back to packageName for -1 or any
     * out-of-range value, and isSupportWarmUp is what advances it.
     */
    public int pkgIndex;

    /**
     * Created only when the holder's registerCallbacks flag is set; otherwise it stays null.
     */
    public ComponentCallbackRegistry loader;

    /**
     * An OperateViewHolder in the holder role, or a SparseArray of ConstraintState keyed by state
     * id in the XML role.
     */
    public final Object config;
    /**
     * In the holder role this is the Messenger from the last warmup reply, or null before any
     * reply; the XML constructor stores a SparseArray here.
     */
    public Object messenger;

    public WarmUpManager(OperateViewHolder loaderConfig) {
        this.pkgIndex = -1;
        this.config = loaderConfig;
        if (loaderConfig.registerCallbacks) {
            this.loader = new ComponentCallbackRegistry((Context) loaderConfig.context, this);
        }
    }

    public WarmUpManager(Context context, XmlResourceParser xmlResourceParser) {
        this.defaultState = -1;
        this.retryCount = -1;
        this.pkgIndex = -1;
        this.config = new SparseArray<>();
        this.messenger = new SparseArray<>();

        int eventType;
        ConstraintState state = null;
        // Attributes come from the parser's current element, so the parser must be on the StateSet
        // start tag; only defaultState is taken from it.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.StateSet);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.StateSet_defaultState) {
                this.defaultState = obtainStyledAttributes.getResourceId(index, this.defaultState);
            }
        }
        obtainStyledAttributes.recycle();
        try {
            eventType = xmlResourceParser.getEventType();
            // Walks events from the current position. END_DOCUMENT (1) or the StateSet END_TAG (3)
            // stops the walk, START_DOCUMENT (0) only reads the name, and each START_TAG (2) is
            // dispatched by its name.
            while (true) {
                if (eventType == 1) {
                    break;
                } else if (eventType != 0) {
                    if (eventType != 2) {
                        if (eventType == 3 && "StateSet".equals(xmlResourceParser.getName())) {
                            break;
                        }
                    } else {
                        String name = xmlResourceParser.getName();
                        char c = 65535;
                        // Each hash case is backed by an equals check on the name. c stays 65535
                        // for any other name and ends in the unknown-tag log, while
                        // LayoutDescription (0) and StateSet (1) are passed over.
                        switch (name.hashCode()) {
                            case 80204913:
                                if (name.equals("State")) {
                                    c = 2;
                                    break;
                                }
                                break;
                            case 135296644:
                                if (name.equals("LayoutDescription")) {
                                    c = 0;
                                    break;
                                }
                                break;
                            case 366222575:
                                if (name.equals("StateSet")) {
                                    c = 1;
                                    break;
                                }
                                break;
                            case 1999028446:
                                if (name.equals("Variant")) {
                                    c = 3;
                                    break;
                                }
                                break;
                        }
                        if (c != 0 && c != 1) {
                            if (c == 2) {
                                // Each State is stored under its id, so a later State with the
                                // same id replaces the earlier one. It then becomes the owner of
                                // the Variant tags that follow it.
                                ConstraintState adReporter = new ConstraintState(context, xmlResourceParser);
                                ((SparseArray) this.config).put(adReporter.id, adReporter);
                                state = adReporter;
                            } else if (c != 3) {
                                Log.v("ConstraintLayoutStates", "unknown tag " + name);
                            } else {
                                ConstraintVariant constraintVariant = new ConstraintVariant(context, xmlResourceParser);
                                // A Variant that appears before any State is parsed but discarded.
                                if (state != null) {
                                    state.variants.add(constraintVariant);
                                }
                            }
                        }
                    }
                } else {
                    xmlResourceParser.getName();
                }
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Does nothing useful until warmup has stored a Messenger. It sends a message carrying only
     * what = 100, and a send failure is logged, never thrown.
     */
    public final void cancelWarmup() {
        if (this.messenger == null) {
            UiHelper.logWarmup("WarmUpUtils", "cancelWarmup return (messenger is null)");
            return;
        }

        Message message = Message.obtain();
        message.what = 100;
        try {
            ((Messenger) this.messenger).send(message);
            UiHelper.logWarmup("WarmUpUtils", "cancelWarmup done!");
        } catch (Exception e) {
            UiHelper.logWarmup("WarmUpUtils", "cancelWarmup error : %s", e.getMessage());
        }
    }

    /**
     * Returns "valid" when the provider's reply sets valid, otherwise the reply's msg, which may
     * be null. An error_ string is returned for a missing context, resolver or package name, for
     * an exception, or when retries run out.
     */
    public final String checkValid() {
        long currentTime = System.currentTimeMillis();
        Context context = (Context) ((OperateViewHolder) this.config).context;
        if (context == null) {
            UiHelper.logWarmup("WarmUpUtils", "checkValid return (context is null)");
            return "error_context_null";
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            UiHelper.logWarmup("WarmUpUtils", "checkValid return (resolver is null)");
            return "error_resolver_null";
        }

        String pkgName = getPkgName();
        if (TextUtils.isEmpty(pkgName)) {
            UiHelper.logWarmup("WarmUpUtils", "checkValid return (pkgName is null)");
            return "error_pkg_name_null";
        }

        Uri contentUri = Uri.parse("content://" + pkgName + ".warmup.provider");
        // try-with-resources closes the unstable client. When no client can be acquired, the call
        // goes through ContentResolver.call instead.
        try (ContentProviderClient client = resolver.acquireUnstableContentProviderClient(contentUri)) {
            Bundle bundle = null;
            if (client == null) {
                // 取不到 client 时直接通过 ContentResolver 调用
                bundle = resolver.call(contentUri, "method_check_valid", null, null);
            } else {
                bundle = client.call("method_check_valid", null, null);
            }
            // Null replies are retried by recursion with 100 ms sleeps, counted in defaultState.
            // Starting from 0, the 30th null reply ends with error_other after 29 sleeps, about
            // 2.9 s. Every path after the provider call resets the counter, so the next call
            // starts fresh.
            if (bundle == null) {
                // defaultState 字段在此用作 checkValid 的重试计数
                defaultState++;
                if (defaultState < 30) {
                    try {
                        Thread.sleep(100);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return checkValid();
                }
                UiHelper.logWarmup("WarmUpUtils", "checkValid return (bundle is null & retryCount: %s)", 30);
                defaultState = 0;
                return "error_other";
            }

            // currentTime is taken anew in each recursive call, so this covers only the final
            // attempt.
            long elapsedMs = System.currentTimeMillis() - currentTime;
            boolean valid = bundle.getBoolean("valid");
            String msg = bundle.getString("msg");
            UiHelper.logWarmup("WarmUpUtils", "checkValid result ->\npkg: %s, cost: %sms, valid: %s, msg: %s, retry: %s", pkgName, elapsedMs, valid, msg, defaultState);
            defaultState = 0;
            return valid ? "valid" : msg;
        } catch (Throwable e) {
            UiHelper.logWarmup("WarmUpUtils", "checkValid error: %s", e.getMessage());
            defaultState = 0;
            e.printStackTrace();
            return "error_exception_" + e.getMessage();
        }
    }

    /**
     * For example, with assistedPkgNames {a, b} and pkgIndex 1 it returns b. With pkgIndex -1 or
     * 2, or a null or empty array, it returns packageName.
     */
    public final String getPkgName() {
        String defPkg = (String) ((OperateViewHolder) this.config).packageName;
        String[] pkgArray = (String[]) ((OperateViewHolder) this.config).assistedPkgNames;
        if (pkgArray == null || pkgArray.length == 0) {
            return defPkg;
        }
        if (pkgIndex < 0 || pkgIndex >= pkgArray.length) {
            return defPkg;
        }
        return pkgArray[pkgIndex];
    }

    /**
     * Only one fixed package name is checked against its provider's method_plugin_load; any other
     * resolved name returns true without a provider call.
     */
    public final boolean isPluginLoaded() {
        long currentTime = System.currentTimeMillis();
        final String pkgName = getPkgName();
        if (!TextUtils.equals(pkgName, "com.vivo.hiboard")) {
            return true;
        }

        Context context = (Context) ((OperateViewHolder) this.config).context;
        if (context == null) {
            UiHelper.logWarmup("WarmUpUtils", "isPluginLoaded return (context is null)");
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            UiHelper.logWarmup("WarmUpUtils", "isPluginLoaded return (resolver is null)");
            return false;
        }

        if (TextUtils.isEmpty(pkgName)) {
            UiHelper.logWarmup("WarmUpUtils", "isPluginLoaded return (pkgName is null)");
            return false;
        }

        Uri contentUri = Uri.parse("content://" + pkgName + ".warmup.provider");
        try (ContentProviderClient client = resolver.acquireUnstableContentProviderClient(contentUri)) {
            Bundle bundle = null;
            if (client == null) {
                // 取不到 client 时直接通过 ContentResolver 调用
                bundle = resolver.call(contentUri, "method_plugin_load", null, null);
            } else {
                bundle = client.call("method_plugin_load", null, null);
            }
            // Null replies and status -1 share retryCount. The 10th such result in a row, after 9
            // sleeps of 100 ms, returns false and resets the counter. The exception path leaves
            // the count as it is, so a later call keeps counting from there.
            if (bundle == null) {
                retryCount++;
                if (retryCount == 10) {
                    UiHelper.logWarmup("WarmUpUtils", "isPluginLoaded return (bundle is null & retryCount: %s)", 10);
                    retryCount = 0;
                    return false;
                }
                try {
                    Thread.sleep(100);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                return isPluginLoaded();
            }

            long elapsedMs = System.currentTimeMillis() - currentTime;
            int status = bundle.getInt("status");
            if (-1 == status) {
                retryCount++;
                if (retryCount == 10) {
                    UiHelper.logWarmup("WarmUpUtils", "isPluginLoaded return (loading... & retryCount: %s)", 10);
                    retryCount = 0;
                    return false;
                }
                try {
                    Thread.sleep(100);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                return isPluginLoaded();
            }
            // Status 1 is the only success. Any other value gives false, including a missing key,
            // which getInt reads as 0.
            boolean valid = status == 1;
            String msg = bundle.getString("msg");
            UiHelper.logWarmup("WarmUpUtils", "isPluginLoaded result ->\npkg: %s, cost: %sms, status: %s, valid: %s, msg: %s, retry: %s", pkgName, elapsedMs, status, valid, msg, retryCount);
            retryCount = 0;
            return valid;
        } catch (Throwable e) {
            UiHelper.logWarmup("WarmUpUtils", "isPluginLoaded error: %s", e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断目标应用是否支持秒开：<br>
     * 应用 meta-data 中包含 <code>com.quadedor.warmup.sdk.support</code> 即视为支持<br>
     * 不支持时依次尝试备选包名<br>
     *
     * @return 是否支持秒开
     */
    public final boolean isSupportWarmUp() {
        Context context = (Context) ((OperateViewHolder) this.config).context;
        if (context == null) {
            UiHelper.logWarmup("WarmUpUtils", "isSupportWarmUp return (context is null)");
            return false;
        }

        final PackageManager pm = context.getPackageManager();
        if (pm == null) {
            UiHelper.logWarmup("WarmUpUtils", "isSupportWarmUp return (pm is null)");
            return false;
        }
        final String pkgName = getPkgName();
        if (TextUtils.isEmpty(pkgName)) {
            UiHelper.logWarmup("WarmUpUtils", "isSupportWarmUp return (pkgName is null)");
            return false;
        }

        try {
            boolean result = false;
            ApplicationInfo packageInfo = null;
            try {
                // A package that is not installed is only logged. It then gets an empty Bundle, so
                // the assisted-name fallback below still runs.
                packageInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                UiHelper.logWarmup("WarmUpUtils", "isSupportWarmUp (pkg not found: %s)", pkgName);
            }
            // An installed app that declares no meta-data leaves metaData null. That returns false
            // at once, without trying assisted names.
            Bundle bundle = packageInfo == null ? new Bundle() : packageInfo.metaData;
            if (null == bundle) {
                UiHelper.logWarmup("WarmUpUtils", "isSupportWarmUp return (bundle is null)");
                return false;
            }
            // Only the presence of the key counts; its value is never read.
            result = bundle.containsKey("com.quadedor.warmup.sdk.support");
            UiHelper.logWarmup("WarmUpUtils", "isSupportWarmUp pkg: %s, result: %s", pkgName, result);
            if (!result) {
                String[] assistedPkgName = (String[]) ((OperateViewHolder) this.config).assistedPkgNames;
                if (assistedPkgName != null && assistedPkgName.length > 0) {
                    // Moves to the next assisted name, stepping once more if that name equals the
                    // one just checked. For example, with packageName p and assisted {p, q},
                    // pkgIndex goes from -1 to 0, which gives p again, so it moves to 1 and q is
                    // checked next.
                    pkgIndex++;
                    if (TextUtils.equals(pkgName, getPkgName())) {
                        pkgIndex++;
                    }
                    // Past the end of the list, pkgIndex steps back by one and false is returned;
                    // the adjusted index stays in place for later calls.
                    if (pkgIndex >= assistedPkgName.length) {
                        pkgIndex -= 1;
                        return false;
                    }
                    // pkgIndex grows on every step, so recursion ends within the assisted list's
                    // length.
                    return isSupportWarmUp();
                }
            }
            // On success, pkgIndex keeps pointing at the supported name, so every later provider
            // call targets that package.
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 预加载卡片 <br>
     * ContentProvider：<code>content://com.xxx.xxx.warmup.provider</code> <br>
     * 方法名：<code>method_preload</code> <br>
     * 方法参数：<code>dp_url</code>、<code>from_pkg_name</code> <br>
     *
     * @param dp 卡片 dp 值
     */
    public final void preload(String dp) {
        long currentTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(dp)) {
            UiHelper.logWarmup("WarmUpUtils", "preload return (dp is null)");
            return;
        }

        Context context = (Context) ((OperateViewHolder) this.config).context;
        if (context == null) {
            UiHelper.logWarmup("WarmUpUtils", "preload return (context is null)");
            return;
        }

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            UiHelper.logWarmup("WarmUpUtils", "preload return (resolver is null)");
            return;
        }

        final String pkgName = getPkgName();
        if (TextUtils.isEmpty(pkgName)) {
            UiHelper.logWarmup("WarmUpUtils", "preload return (pkgName is null)");
            return;
        }

        Uri contentUri = Uri.parse("content://" + pkgName + ".warmup.provider");
        try (ContentProviderClient client = resolver.acquireUnstableContentProviderClient(contentUri)) {
            // The card's dp goes under dp_url and this app's own package name under from_pkg_name.
            // The reply's msg is only logged.
            Bundle methodBundle = new Bundle();
            methodBundle.putString("dp_url", dp);
            methodBundle.putString("from_pkg_name", context.getPackageName());
            Bundle bundle = null;
            if (null == client) {
                // 取不到 client 时直接通过 ContentResolver 调用
                bundle = resolver.call(contentUri, "method_preload", null, methodBundle);
            } else {
                bundle = client.call("method_preload", null, methodBundle);
            }
            // Unlike checkValid, a null reply is not retried, and since preload returns nothing
            // the caller sees no outcome.
            if (bundle == null) {
                UiHelper.logWarmup("WarmUpUtils", "preload return (bundle is null)");
                return;
            }

            long elapsedMs = System.currentTimeMillis() - currentTime;
            String msg = bundle.getString("msg");
            UiHelper.logWarmup("WarmUpUtils", "preload result ->\npkg: %s, cost: %sms, msg: %s", pkgName, elapsedMs, msg);
        } catch (Throwable e) {
            UiHelper.logWarmup("WarmUpUtils", "preload error: %s", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 预热卡片 <br>
     * ContentProvider：<code>content://com.xxx.xxx.warmup.provider</code> <br>
     * 方法名：<code>method_warm_up</code> <br>
     * 返回值：<code>messenger_binder</code> <br>
     */
    public final void warmup() {
        long currentTime = System.currentTimeMillis();
        Context context = (Context) ((OperateViewHolder) this.config).context;
        if (context == null) {
            UiHelper.logWarmup("WarmUpUtils", "warmup return (context is null)");
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            UiHelper.logWarmup("WarmUpUtils", "warmup return (resolver is null)");
            return;
        }

        String pkgName = getPkgName();
        if (TextUtils.isEmpty(pkgName)) {
            UiHelper.logWarmup("WarmUpUtils", "warmup return (pkgName is null)");
            return;
        }

        Uri contentUri = Uri.parse("content://" + pkgName + ".warmup.provider");
        try (ContentProviderClient client = resolver.acquireUnstableContentProviderClient(contentUri)) {
            Bundle bundle = null;
            if (null == client) {
                // 取不到 client 时直接通过 ContentResolver 调用
                bundle = resolver.call(contentUri, "method_warm_up", null, null);
            } else {
                bundle = client.call("method_warm_up", null, null);
            }
            if (bundle == null) {
                UiHelper.logWarmup("WarmUpUtils", "warmup return (bundle is null)");
                return;
            }
            // 如果当前 Binder 变化，则需要获取新的 Messenger
            IBinder messageBinder = bundle.getBinder("messenger_binder");
            if (messageBinder == null) {
                UiHelper.logWarmup("WarmUpUtils", "warmup (messageBinder is null)");
                this.messenger = null;
            } else if (this.messenger == null || ((Messenger) this.messenger).getBinder() != messageBinder) {
                if (this.messenger != null) {
                    UiHelper.logWarmup("WarmUpUtils", "IBinder has changed，recreate Messenger");
                }
                this.messenger = new Messenger(messageBinder);
            }

            long elapsedMs = System.currentTimeMillis() - currentTime;
            String msg = bundle.getString("msg");
            UiHelper.logWarmup("WarmUpUtils", "warmup result ->\npkg: %s, cost: %sms, msg: %s", pkgName, elapsedMs, msg);
        } catch (Throwable e) {
            UiHelper.logWarmup("WarmUpUtils", "warmup error: %s", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 原始调用 ContentProviderClient.call <br>
     * map 中的键值作为参数传入，返回 provider 的结果 <br>
     */
    public final Bundle rawCall(String method, Map<String, String> map) {
        long currentTime = System.currentTimeMillis();
        Context context = (Context) ((OperateViewHolder) this.config).context;
        if (context == null) {
            UiHelper.logWarmup("WarmUpUtils", "rawCall return (context is null)");
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            UiHelper.logWarmup("WarmUpUtils", "rawCall return (resolver is null)");
            return null;
        }

        String pkgName = getPkgName();
        if (TextUtils.isEmpty(pkgName)) {
            UiHelper.logWarmup("WarmUpUtils", "rawCall return (pkgName is null)");
            return null;
        }

        Uri contentUri = Uri.parse("content://" + pkgName + ".warmup.provider");
        try (ContentProviderClient client = resolver.acquireUnstableContentProviderClient(contentUri)) {
            Bundle methodBundle = new Bundle();
            // Each map entry becomes a String extra. A null or empty map still sends an empty
            // Bundle, not null.
            if (map != null && !map.isEmpty()) {
                UiHelper.logWarmup("WarmUpUtils", "rawCall map ->\n%s", map);
                for (String k : map.keySet()) {
                    methodBundle.putString(k, map.get(k));
                }
            }
            Bundle bundle = null;
            if (client == null) {
                // 取不到 client 时直接通过 ContentResolver 调用
                bundle = resolver.call(contentUri, method, null, methodBundle);
            } else {
                bundle = client.call(method, null, methodBundle);
            }
            if (bundle == null) {
                UiHelper.logWarmup("WarmUpUtils", "rawCall return (bundle is null)");
                return null;
            }
            long elapsedMs = System.currentTimeMillis() - currentTime;
            // data is a copy made only for the log line; the provider's own Bundle is what gets
            // returned.
            Map<String, Object> data = new HashMap<>();
            for (String key : bundle.keySet()) {
                data.put(key, bundle.get(key));
            }
            UiHelper.logWarmup("WarmUpUtils", "rawCall result ->\npkg: %s, cost: %sms, data: %s", pkgName, elapsedMs, data);
            return bundle;
        } catch (Throwable e) {
            UiHelper.logWarmup("WarmUpUtils", "rawCall error ->\n%s", e.getMessage());
            e.printStackTrace();
            // null stands for a missing context, resolver or package name, a null reply or any
            // exception, so callers cannot tell these cases apart.
            return null;
        }
    }

    public final boolean startActivityImpl(Activity activity, Intent intent) {
        // The slide-animation options are built up front from the holder's context. They are used
        // on every path except an Activity on API 31 or newer, where overridePendingTransition
        // applies the same pair after startActivity.
        Bundle bundle = ActivityOptions.makeCustomAnimation((Context) ((OperateViewHolder) this.config).context,
                com.vivo.weather.R.anim.kn_right_sheet_slide_from_right, com.vivo.weather.R.anim.kn_right_sheet_slide_to_right).toBundle();
        try {
            // SDK 31 及以上，有 Activity 时用 overridePendingTransition 设置动画
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (activity != null) {
                    activity.startActivity(intent);
                    activity.overridePendingTransition(com.vivo.weather.R.anim.kn_right_sheet_slide_from_right,
                            com.vivo.weather.R.anim.kn_right_sheet_slide_to_right);
                } else {
                    ((Context) ((OperateViewHolder) this.config).context).startActivity(intent, bundle);
                }
            } else if (activity != null) {
                activity.startActivity(intent, bundle);
            } else {
                ((Context) ((OperateViewHolder) this.config).context).startActivity(intent, bundle);
            }
            // true only means the start call returned without throwing; any Throwable is logged
            // and gives false.
            return true;
        } catch (Throwable th) {
            UiHelper.logWarmup("WarmUpUtils", "startActivityImpl error : %s", th.getMessage());
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Needs the SparseArray form of config from the XML constructor. Variants are tested with a
     * fixed size of -1 by -1, which fails any MoreThan bound above -1 and passes any LessThan
     * bound of -1 or more. For example, widthMoreThan 600 rejects, while widthLessThan 600
     * accepts.
     */
    public final int findLayoutId(int state) {
        int id;
        if (-1 == state) {
            ConstraintState adReporter;
            if (state == -1) {
                // valueAt(0) takes the state with the smallest id, since SparseArray keeps keys in
                // ascending order.
                adReporter = (ConstraintState) ((SparseArray) this.config).valueAt(0);
            } else {
                adReporter = (ConstraintState) ((SparseArray) this.config).get(this.retryCount);
            }
            if (adReporter != null) {
                if (this.pkgIndex == -1 || !adReporter.variants.get(-1).matches(-1.0f, -1.0f)) {
                    id = -1;
                    for (int i = 0; i < adReporter.variants.size(); i++) {
                        if (adReporter.variants.get(i).matches(-1.0f, -1.0f)) {
                            id = i;
                            break;
                        }
                    }
                    if (-1 == id) {
                        return -1;
                    }
                    if (id == -1) {
                        return adReporter.constraintsId;
                    }
                    return adReporter.variants.get(id).constraintsId;
                }
            }
        } else {
            // An unknown state id gives -1. Otherwise the first matching variant's constraintsId
            // wins, and the state's own constraintsId is used when none match. For example, with
            // variants [widthMoreThan 600, heightLessThan 900], the second is selected.
            ConstraintState adReporter = (ConstraintState) ((SparseArray) this.config).get(state);
            if (adReporter == null) {
                return -1;
            }
            int variantIndex = 0;
            while (true) {
                if (variantIndex >= adReporter.variants.size()) {
                    variantIndex = -1;
                    break;
                } else if (adReporter.variants.get(variantIndex).matches(-1.0f, -1.0f)) {
                    break;
                } else {
                    variantIndex++;
                }
            }
            if (variantIndex == -1) {
                id = adReporter.constraintsId;
            } else {
                id = adReporter.variants.get(variantIndex).constraintsId;
            }
            return id;
        }
        return -1;
    }
}
