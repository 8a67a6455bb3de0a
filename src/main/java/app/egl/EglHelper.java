/*
 * Serves two unrelated roles through the same six Object fields, with the constructor mode
 * deciding which objects they hold. In the EGL role, for a GLTextureView, start() initializes the
 * display, picks a config and creates a context, and createSurface() then builds a window surface
 * and makes it current. getGL(), swapBuffers(), destroySurface() and finish() use and release that
 * state in that order. In the reporting role, the mode-0 singleton collects click items and builds
 * device ids, while setDeviceId and setAppId copy values into mode-1 parameter holders. Session
 * ids live in library preferences and rotate after 15 minutes.
 */
package app.egl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLDebugHelper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.common.reflect.MultiRoleHolder;
import com.quadedor.news.ad.config.KNAdExportConfigBean;
import com.quadedor.news.alg.ActionExpoItem;
import com.quadedor.news.alg.AlgVideoData;
import com.quadedor.news.alg.UserModelData;
import com.quadedor.news.base.config.KNStrategyConfigOutput;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.config.StrategyConfigManager;
import com.quadedor.news.base.utils.KNInnerIdUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNSystemUtils;
import com.vivo.identifier.IdentifierManager;
import com.vivo.symeno.view.GLTextureView;

import app.weather.handler.MultiHandler;

import app.glview.EglConfigSpec;
import app.glview.GlLogWriter;

import adbase.AppUiUtils;

import app.expose.ViewUtils;

import app.common.KNLog;

import grid2.GridRule;
import gridop.ItemSpec;

import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

public final class EglHelper {

    /**
     * Being volatile lets the double-checked locking in getInstance publish the instance only once
     * it is fully built.
     */
    public static volatile EglHelper sInstance;

    /*
     * These fields hold different objects depending on how the instance was built:
     * algorithm report data (mode 0), request parameter holders (mode 1) or EGL state.
     */
    public Object mEglConfig;
    /**
     * The EGL methods expect a WeakReference to the GLTextureView here, which is why each EGL step
     * reads it again and handles a view that has been collected.
     */
    public Object mGlTextureViewWeakRef;
    public Object mEglDisplay;
    public Object mEglContext;
    /**
     * Holds the EGL10 object in the EGL role and the cached device id string in the reporting
     * role; getDeviceId and generateDeviceId treat it as a String.
     */
    public Object mEgl;
    public Object mEglSurface;

    public EglHelper(int mode) {
        // Any mode other than 1, including the 0 that getInstance uses, builds reporting state: an
        // LRU cache of 50 entries, a SparseArray, a user model with five empty item lists, and a
        // SparseIntArray seeded with one entry.
        if (mode != 1) {
            mEglConfig = new LruCache<>(50);
            mGlTextureViewWeakRef = new SparseArray<>();
            // 用户模型
            UserModelData data = new UserModelData();
            mEglDisplay = data;
            data.expoItemList = new ArrayList<>();
            ((UserModelData) mEglDisplay).likeItemList = new ArrayList<>();
            ((UserModelData) mEglDisplay).dislikeItemList = new ArrayList<>();
            ((UserModelData) mEglDisplay).complainItemList = new ArrayList<>();
            ((UserModelData) mEglDisplay).clickItemList = new ArrayList<>();
            UserModelData userModel = (UserModelData) mEglDisplay;
            userModel.filterCol = Boolean.FALSE;
            userModel.resRatio = KNSystemUtils.getResolutionRatio();
            ((UserModelData) mEglDisplay).clientUserId = KNInnerIdUtils.getClientUserId();
            SparseIntArray array = new SparseIntArray();
            mEglContext = array;
            array.put(1303, -1);
            return;
        }
        // Mode 1 builds a GridRule plus five MultiRoleHolders, and setDeviceId and setAppId write
        // into all six.
        mGlTextureViewWeakRef = new GridRule();
        mEgl = new MultiRoleHolder(1);
        mEglDisplay = new MultiRoleHolder(2);
        mEglSurface = new MultiRoleHolder(4);
        mEglConfig = new MultiRoleHolder(8);
        mEglContext = new MultiRoleHolder(16);
    }

    public static EglHelper getInstance() {
        // The unsynchronized check keeps later calls lock-free, and the second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (EglHelper.class) {
                if (sInstance == null) {
                    sInstance = new EglHelper(0);
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取算法所需要的设备标识：设备id|产品编号|时间戳
     */
    public final String getDeviceId(String productNo) {
        // The id is generated once and then reused, so its timestamp part stays the one from the
        // first generation until generateDeviceId runs again.
        if (TextUtils.isEmpty((String) mEgl)) {
            return generateDeviceId(productNo);
        }
        return (String) mEgl;
    }

    /**
     * The casts require a mode-1 instance, whose fields hold the GridRule and MultiRoleHolder
     * objects, not the mode-0 singleton.
     */
    public final void setDeviceId(String deviceId) {
        ((GridRule) mGlTextureViewWeakRef).reference = deviceId;
        ((ItemSpec) ((MultiRoleHolder) mEgl).first).reference = deviceId;
        ((ItemSpec) ((MultiRoleHolder) mEglDisplay).first).reference = deviceId;
        ((ItemSpec) ((MultiRoleHolder) mEglSurface).first).reference = deviceId;
        ((ItemSpec) ((MultiRoleHolder) mEglConfig).first).reference = deviceId;
        ((ItemSpec) ((MultiRoleHolder) mEglContext).first).reference = deviceId;
    }

    /**
     * 生成算法所需要的设备标识
     */
    public final String generateDeviceId(String productNo) {
        // Both parts start empty, so a failure below still yields a string of the form
        // device|product|time.
        String encodedProductNo = "";
        String device = "";
        try {
            // 品牌设备标识
            device = KNInnerIdUtils.getVaid();
            // Fallback order is VAID, then OAID, then AAID.
            if (TextUtils.isEmpty(device)) {
                device = KNInnerIdUtils.getOaid();
            }

            if (TextUtils.isEmpty(device)) {
                KNAdExportConfigBean exportConfig = ViewUtils.adExportConfig;
                // AAID is used only when no export config is loaded or the config allows it. The
                // AAID is cached in ViewUtils.configPath, so IdentifierManager is asked again only
                // while that cache is empty.
                if (exportConfig == null || exportConfig.isCanUseAaid) {
                    if (!TextUtils.isEmpty(ViewUtils.configPath)) {
                        device = ViewUtils.configPath;
                    } else {
                        device = ViewUtils.configPath = IdentifierManager.getAAID(AppUiUtils.getAppContext());
                    }
                } else {
                    device = "";
                }
            }

            // A null, empty or whitespace-only product number leaves the middle part empty.
            // Otherwise the number is trimmed and URL-encoded, so " p 1 " becomes "p+1".
            if (!TextUtils.isEmpty(productNo) && !TextUtils.isEmpty(productNo.trim())) {
                try {
                    encodedProductNo = URLEncoder.encode(productNo.trim(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
            }
        } catch (Exception e) {
            // An exception from any lookup is logged, and the id is still built from whatever
            // device value had been reached.
            KNLog.logThrowable(e);
        }

        // Example: device "abc", product "p+1" and time 1000 give "abc|p+1|1000", which is cached
        // in mEgl for getDeviceId.
        String deviceId = device + "|" + encodedProductNo + "|" + System.currentTimeMillis();
        mEgl = deviceId;
        return deviceId;
    }

    public final void start() {
        if (GLTextureView.LOG_MISC) {
            Log.w("EglHelper", "start() tid=" + Thread.currentThread().getId());
        }
        /*
         * Get an EGL instance
         */
        EGL10 egl = (EGL10) EGLContext.getEGL();
        mEgl = egl;

        /*
         * Get to the default display.
         */
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        mEglDisplay = display;

        if (display == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }

        /*
         * We can now initialize EGL for that display
         */
        int[] version = new int[2];
        // The version array receives the EGL major and minor numbers; nothing below reads them.
        if (!((EGL10) mEgl).eglInitialize(display, version)) {
            throw new RuntimeException("eglInitialize failed");
        }
        GLTextureView view = (GLTextureView) ((WeakReference) mGlTextureViewWeakRef).get();
        // When the view has been collected, config and context are cleared, so the context check
        // below throws.
        if (view == null) {
            mEglConfig = null;
            mEglContext = null;
        } else {
            EGL10 chooserEgl = (EGL10) mEgl;
            EGLDisplay chooserDisplay = (EGLDisplay) mEglDisplay;
            EglConfigSpec spec = (EglConfigSpec) view.eglConfigChooser;
            int[] numConfig = new int[1];
            // The first call only counts the matching configs (null array, size 0); the second
            // fills an array of exactly that size.
            if (!chooserEgl.eglChooseConfig(chooserDisplay, spec.configAttribs, null, 0, numConfig)) {
                throw new IllegalArgumentException("eglChooseConfig failed");
            }
            int numConfigs = numConfig[0];
            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }
            EGLConfig[] configs = new EGLConfig[numConfigs];
            if (!chooserEgl.eglChooseConfig(chooserDisplay, spec.configAttribs, configs, numConfigs, numConfig)) {
                throw new IllegalArgumentException("eglChooseConfig#2 failed");
            }
            // Pick the first config with enough depth/stencil and exact color sizes
            EGLConfig config = null;
            for (int i = 0; i < numConfigs; i++) {
                EGLConfig candidate = configs[i];
                int depth = spec.getConfigAttrib(chooserEgl, chooserDisplay, candidate, EGL10.EGL_DEPTH_SIZE);
                int stencil = spec.getConfigAttrib(chooserEgl, chooserDisplay, candidate, EGL10.EGL_STENCIL_SIZE);
                // Example: for a spec of RGBA 8/8/8/8 with depth 16, a config with depth 24 and
                // 8/8/8/0 passes the depth test but fails on alpha, while 8/8/8/8 with depth 16 is
                // taken; the order EGL returns decides between equal matches.
                if (depth >= spec.depthSize && stencil >= spec.stencilSize) {
                    int red = spec.getConfigAttrib(chooserEgl, chooserDisplay, candidate, EGL10.EGL_RED_SIZE);
                    int green = spec.getConfigAttrib(chooserEgl, chooserDisplay, candidate, EGL10.EGL_GREEN_SIZE);
                    int blue = spec.getConfigAttrib(chooserEgl, chooserDisplay, candidate, EGL10.EGL_BLUE_SIZE);
                    int alpha = spec.getConfigAttrib(chooserEgl, chooserDisplay, candidate, EGL10.EGL_ALPHA_SIZE);
                    if (red == spec.redSize && green == spec.greenSize && blue == spec.blueSize
                            && alpha == spec.alphaSize) {
                        config = candidate;
                        break;
                    }
                }
            }
            if (config == null) {
                throw new IllegalArgumentException("No config chosen");
            }
            mEglConfig = config;

            /*
             * Create an EGL context.
             */
            int[] attribList = new int[3];
            EGL10 contextEgl = (EGL10) mEgl;
            EGLDisplay contextDisplay = (EGLDisplay) mEglDisplay;
            MultiHandler contextFactory = (MultiHandler) view.eglContextFactory;
            // The list pairs EGL_CONTEXT_CLIENT_VERSION with the view's version and ends with
            // EGL_NONE; a version of 0 passes null instead, leaving the client version to EGL's
            // default.
            attribList[0] = EGL14.EGL_CONTEXT_CLIENT_VERSION;
            int clientVersion = attribList[1] = ((GLTextureView) contextFactory.payload).eglContextClientVersion;
            attribList[2] = EGL10.EGL_NONE;
            mEglContext = contextEgl.eglCreateContext(contextDisplay, config, EGL10.EGL_NO_CONTEXT,
                    clientVersion == 0 ? null : attribList);
        }
        EGLContext context = (EGLContext) mEglContext;
        // A failed or skipped context creation ends start() with a RuntimeException naming
        // createContext and the EGL error code.
        if (context == null || context == EGL10.EGL_NO_CONTEXT) {
            mEglContext = null;
            throwEglException(((EGL10) mEgl).eglGetError(), "createContext");
            throw null;
        }
        if (GLTextureView.LOG_MISC) {
            Log.w("EglHelper", "createContext " + (EGLContext) mEglContext + " tid=" + Thread.currentThread().getId());
        }

        // start() leaves no surface, so createSurface must succeed before anything is drawn or
        // swapped.
        mEglSurface = null;
    }

    public final boolean createSurface() {
        if (GLTextureView.LOG_MISC) {
            Log.w("EglHelper", "createSurface()  tid=" + Thread.currentThread().getId());
        }
        /*
         * Check preconditions.
         */
        if ((EGL10) mEgl == null) {
            throw new RuntimeException("egl not initialized");
        }
        if ((EGLDisplay) mEglDisplay == null) {
            throw new RuntimeException("eglDisplay not initialized");
        }
        if ((EGLConfig) mEglConfig == null) {
            throw new RuntimeException("mEglConfig not initialized");
        }

        // Any previous surface is released first, so repeated calls replace the old surface.
        destroySurface();

        /*
         * Create an EGL surface we can render into.
         */
        GLTextureView view = (GLTextureView) ((WeakReference) mGlTextureViewWeakRef).get();
        EGLSurface windowSurface = null;
        if (view != null) {
            SurfaceTexture surface = view.getSurface();
            if (surface != null) {
                EGL10 egl = (EGL10) mEgl;
                EGLDisplay display = (EGLDisplay) mEglDisplay;
                EGLConfig config = (EGLConfig) mEglConfig;
                try {
                    windowSurface = egl.eglCreateWindowSurface(display, config, surface, null);
                } catch (IllegalArgumentException e) {
                    Log.e("GLTextureView", "eglCreateWindowSurface", e);
                }
                mEglSurface = windowSurface;
            } else {
                mEglSurface = null;
            }
        } else {
            mEglSurface = null;
        }

        EGLSurface eglSurface = (EGLSurface) mEglSurface;
        // False tells the caller not to render; the error read here is logged only when it is
        // EGL_BAD_NATIVE_WINDOW.
        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
            int error = ((EGL10) mEgl).eglGetError();
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                Log.e("EglHelper", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
            }
            return false;
        }

        /*
         * Make the context current and bind it to the surface.
         */
        if (!((EGL10) mEgl).eglMakeCurrent((EGLDisplay) mEglDisplay, eglSurface, eglSurface, (EGLContext) mEglContext)) {
            Log.w("EGLHelper", "eglMakeCurrent failed: " + ((EGL10) mEgl).eglGetError());
            return false;
        }

        return true;
    }

    public final GL getGL() {
        // Requires the context from start(). Bit 1 of debugFlags adds GL error checking and bit 2
        // adds call logging through GlLogWriter, so a value of 3 enables both and 0 returns the
        // plain GL.
        GL gl = ((EGLContext) mEglContext).getGL();
        GLTextureView view = (GLTextureView) ((WeakReference) mGlTextureViewWeakRef).get();
        if (view != null) {
            boolean logRenderer = GLTextureView.LOG_RENDER;
            if ((view.debugFlags & 3) != 0) {
                int configFlags = 0;
                Writer log = null;
                if ((view.debugFlags & 1) != 0) {
                    configFlags |= GLDebugHelper.CONFIG_CHECK_GL_ERROR;
                }
                if ((view.debugFlags & 2) != 0) {
                    log = new GlLogWriter();
                }
                gl = GLDebugHelper.wrap(gl, configFlags, log);
            }
        }
        return gl;
    }

    /**
     * Display the current render surface.
     *
     * @return the EGL error code from eglSwapBuffers, or EGL_SUCCESS.
     */
    public final int swapBuffers() {
        // Returns the error code instead of throwing, which leaves any recovery to the caller.
        if (!((EGL10) mEgl).eglSwapBuffers((EGLDisplay) mEglDisplay, (EGLSurface) mEglSurface)) {
            return ((EGL10) mEgl).eglGetError();
        }

        return EGL10.EGL_SUCCESS;
    }

    public final void destroySurface() {
        // Does nothing without a surface. Otherwise it unbinds the current context before
        // destroying the surface, skips the native destroy when the view is gone, and clears the
        // field either way.
        if ((EGLSurface) mEglSurface != null && (EGLSurface) mEglSurface != EGL10.EGL_NO_SURFACE) {
            ((EGL10) mEgl).eglMakeCurrent((EGLDisplay) mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            GLTextureView view = (GLTextureView) ((WeakReference) mGlTextureViewWeakRef).get();
            if (view != null) {
                ((EGL10) mEgl).eglDestroySurface((EGLDisplay) mEglDisplay, (EGLSurface) mEglSurface);
            }
            mEglSurface = null;
        }
    }

    public final void finish() {
        if (GLTextureView.LOG_MISC) {
            Log.w("EglHelper", "finish() tid=" + Thread.currentThread().getId());
        }
        // The context is destroyed only while the view is still alive, and the field is cleared
        // either way; a failed destroy throws through throwEglException. The display is then
        // terminated, which needs mEgl to still hold the EGL object.
        if ((EGLContext) mEglContext != null) {
            GLTextureView view = (GLTextureView) ((WeakReference) mGlTextureViewWeakRef).get();
            if (view != null) {
                EGL10 egl = (EGL10) mEgl;
                EGLDisplay display = (EGLDisplay) mEglDisplay;
                EGLContext context = (EGLContext) mEglContext;
                if (!egl.eglDestroyContext(display, context)) {
                    Log.e("DefaultContextFactory", "display:" + display + " context: " + context);
                    if (GLTextureView.LOG_SURFACE) {
                        Log.i("DefaultContextFactory", "tid=" + Thread.currentThread().getId());
                    }
                    throwEglException(egl.eglGetError(), "eglDestroyContex");
                    throw null;
                }
            }
            mEglContext = null;
        }
        if ((EGLDisplay) mEglDisplay != null) {
            ((EGL10) mEgl).eglTerminate((EGLDisplay) mEglDisplay);
            mEglDisplay = null;
        }
    }

    /**
     * Always throws; the message is the function name, " failed: " and the decimal error code.
     */
    public static void throwEglException(int error, String function) {
        String message = function + " failed: " + error;
        if (GLTextureView.LOG_SURFACE) {
            Log.e("EglHelper", "throwEglException tid=" + Thread.currentThread().getId() + " " + message);
        }
        throw new RuntimeException(message);
    }

    // 初始化算法上报接口的参数
    public final void setAppId(String appId) {
        ((GridRule) mGlTextureViewWeakRef).adapter = appId;
        ((ItemSpec) ((MultiRoleHolder) mEgl).first).adapter = appId;
        ((ItemSpec) ((MultiRoleHolder) mEglDisplay).first).adapter = appId;
        ((ItemSpec) ((MultiRoleHolder) mEglSurface).first).adapter = appId;
        ((ItemSpec) ((MultiRoleHolder) mEglConfig).first).adapter = appId;
        ((ItemSpec) ((MultiRoleHolder) mEglContext).first).adapter = appId;
    }


    /**
     * 构建视频点击数据
     *
     * @return
     */
    public final ActionExpoItem buildClickItem() {
        // Reads mEglSurface as the current video's data, so no item exists without it; a click
        // always records a duration of "0".
        if ((AlgVideoData) mEglSurface == null) {
            return null;
        }
        ActionExpoItem item = new ActionExpoItem();
        fillExposureItem((AlgVideoData) mEglSurface, item);
        item.duration = String.valueOf(0);
        item.slideType = String.valueOf(((AlgVideoData) mEglSurface).slideType);
        item.videoType = ((AlgVideoData) mEglSurface).videoType;
        return item;
    }

    /**
     * 添加视频点击数据
     *
     * @param item 点击数据
     */
    public final void addClickItem(ActionExpoItem item) {
        // Returns early when there is no user model.
        UserModelData userModel = (UserModelData) mEglDisplay;
        if (userModel == null) {
            return;
        }
        List<ActionExpoItem> clickItemList = userModel.clickItemList;
        StrategyConfigManager configMgr = StrategyConfigHolder.DEFAULT;
        // The maximum is cached in adFlagCache, with -1 meaning not loaded. The first call reads
        // it from the strategy config when present, otherwise from library preferences with a
        // default of 20; later calls reuse the cached value.
        int maxCount = configMgr.adFlagCache;
        if (maxCount == -1) {
            KNStrategyConfigOutput configOutput = configMgr.config;
            if (configOutput != null && configOutput.commonConfig != null) {
                configMgr.adFlagCache = configOutput.commonConfig.doubleAlgClickItemMaxCount;
            } else {
                configMgr.adFlagCache = KNSpUtils.getLibSpInt("double_click_item_max_count", 20);
            }
            maxCount = configMgr.adFlagCache;
        }

        if (clickItemList == null) {
            return;
        }
        try {
            int size = clickItemList.size();
            // 相同的视频不重复添加
            for (int i = 0; i < size; i++) {
                ActionExpoItem cacheItem = clickItemList.get(i);
                if (cacheItem == null) {
                    continue;
                }
                // Items are matched by itemId through TextUtils.equals, so two null ids also count
                // as a match and the new item is dropped.
                if (TextUtils.equals(cacheItem.itemId, item.itemId)) {
                    return;
                }
            }

            // Example: with maxCount 20 and 20 cached items, the oldest at index 0 is removed and
            // the new item appended, so the size stays 20.
            if (clickItemList.size() >= maxCount) {
                // 移除最早的一条
                clickItemList.remove(0);
            }
            clickItemList.add(item);
        } catch (Throwable th) {
            // Any failure during the scan or edit is logged instead of reaching the caller.
            KNLog.logThrowable(th);
        }
    }

    /**
     * 获取算法需要使用的会话id
     *
     * @return
     */
    public static String getSessionId() {
        // The stored id is reused while less than 900000 ms (15 minutes) have passed since it was
        // generated. The time is written only at generation, so calls never extend it: an id made
        // at 0 is reused at 899,999 ms and replaced at 900,001 ms.
        String sessionId = KNSpUtils.getLibSpString("kn_key_alg_session_id", null);
        if (TextUtils.isEmpty(sessionId)) {
            return generateSessionId();
        } else {
            long sessionTs = KNSpUtils.getLibSpLong("kn_key_alg_session_time", 0L);
            long now = System.currentTimeMillis();
            if (now - sessionTs > 900000L) {
                return generateSessionId();
            }
            return sessionId;
        }
    }

    public static String generateSessionId() {
        // The new UUID is returned even if storing it fails, in which case the next call generates
        // another.
        String uuidStr = UUID.randomUUID().toString();
        try {
            long nowTs = System.currentTimeMillis();
            KNSpUtils.putLibSpString("kn_key_alg_session_id", uuidStr);
            KNSpUtils.putLibSpLong("kn_key_alg_session_time", nowTs);
        } catch (Throwable th) {
            KNLog.logThrowable(th);
        }
        return uuidStr;
    }

    public static void fillExposureItem(AlgVideoData algModel, ActionExpoItem item) {
        // Does nothing when there is no video data; otherwise it fills session, scene, item id and
        // the current time, and getSessionId may rotate the session here.
        if (algModel == null) {
            return;
        }
        // 当前场景id
        int sceneId = algModel.sceneType;
        item.sessionId = getSessionId();
        item.sceneId = String.valueOf(sceneId);
        item.itemId = algModel.itemId;
        item.timestamp = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Leaves all six fields null, so the methods that cast them without null checks need them
     * assigned first.
     */
    public EglHelper() {}
}
