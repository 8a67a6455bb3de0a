/*
 * Bundles four roles in one class whose six Object fields change meaning with the constructor
 * mode: download listener registration on the main thread, AppCompat tint lookups, an OkHttp
 * Request builder, and a wrapper around the platform security key proxy. Each instance method
 * casts the fields to the types its own mode stored, so it must be called on an instance built for
 * that mode. The request builder needs setUrl before build. The key methods need setContext before
 * a package name or public key hash can be found. Static helpers build color state lists and
 * rating-bar drawables, and they tint drawables without touching any instance.
 */
package torsafen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.appcompat.R;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.appcompat.widget.ThemeUtils;
import androidx.appcompat.widget.ThemeUtilsAccess;
import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.AppEnvironmentUtils;
import com.vivo.adsdk.ads.api.download.AppDownloadMgr;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.HttpUrl;
import com.vivo.seckeysdk.platform.utils.SecurityKeyProxy;
import com.vivo.seckeysdk.platform.utils.VivoSecurityKeyResult;

import app.common.KNBaseManager;
import app.common.KNLog;
import androidx.core.graphics.ColorUtils;
import app.notice.UrlBuilder;
import app.security.key.SecLog;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import vivo.util.VLog;

public final class UgcSdkHelper {
    /**
     * Created lazily by getInstance in mode 0; volatile so that the unlocked read sees a fully
     * built instance.
     */
    public static volatile UgcSdkHelper instance = null;

    /**
     * Mode 0 holds the main-looper Handler for download callbacks, and mode 1 holds an int[] of
     * drawable ids. Mode 2 holds the HttpUrl set by setUrl (null before that), and mode 3 holds
     * the Context set by setContext (null before that).
     */
    public Object target;
    /**
     * Mode 1 holds the ids tinted with colorControlNormal. Mode 2 holds the HTTP method, starting
     * as "GET". Mode 3 holds the package name from setContext, which getPackageName reads first.
     */
    public Serializable name;
    /**
     * Mode 2 holds the KNBaseManager that keeps the headers. Mode 3 holds the platform
     * SecurityKeyProxy instance, or null when constructing it threw.
     */
    public Object delegate;
    /**
     * Mode 2 holds the RequestBody chosen by setMethod. Mode 3 holds the proxy class name, which
     * is passed with the proxy to AppEnvironmentUtils.a.
     */
    public Object payload;
    /**
     * Mode 1 holds the ids tinted with abc_tint_default.
     */
    public Object label;
    /**
     * Mode 1 holds the checkable button ids tinted with abc_tint_btn_checkable. Mode 2 holds the
     * map given to the Request constructor, which is empty by default.
     */
    public Object extras;

    // The mode selects the role of the instance: download callbacks (0), tint lists (1),
    // request builder (2) or security key proxy (3).
    public UgcSdkHelper(int mode) throws ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        // Branches are chosen by exclusion: any value other than 1, 2 or 3 gets the mode 0 setup,
        // so -1 behaves like 0.
        if (mode != 1) {
            if (mode != 2) {
                if (mode != 3) {
                    target = new Handler(Looper.getMainLooper());
                    name = new ArrayList<>();
                    delegate = new ArrayList<>();
                    payload = new HashMap<>();
                    return;
                }
                Object proxy = null;
                target = null;
                name = null;
                delegate = null;
                label = "";
                extras = null;
                payload = "com.vivo.services.cipher.utils.SecurityKeyProxy";
                // Any Throwable from loading or constructing the proxy goes to
                // AppEnvironmentUtils.b and leaves delegate null, so the constructor itself still
                // completes.
                try {
                    Constructor<?> declaredConstructor = Class.forName("com.vivo.services.cipher.utils.SecurityKeyProxy")
                            .getDeclaredConstructor();
                    // setAccessible allows a non-public no-argument constructor to be called.
                    declaredConstructor.setAccessible(true);
                    proxy = declaredConstructor.newInstance();
                } catch (Throwable th) {
                    AppEnvironmentUtils.b(th);
                }
                delegate = proxy;
                return;
            }
            // Request defaults: an empty extras map and GET. The url stays null until setUrl runs.
            extras = Collections.emptyMap();
            name = "GET";
            delegate = new KNBaseManager(6);
            return;
        }
        // Groups of AppCompat drawable ids; getTintList matches resource ids against the name,
        // label and extras groups.
        target = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha,
                R.drawable.abc_ab_share_pack_mtrl_alpha};
        name = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material,
                R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
        delegate = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha,
                R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha,
                R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl,
                R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
        payload = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg,
                R.drawable.abc_menu_hardkey_panel_mtrl_mult};
        label = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
        extras = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material,
                R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
    }

    public UgcSdkHelper() {
    }

    /**
     * Linear scan that returns true on the first equal element. An empty array gives false, and a
     * null array throws NullPointerException.
     */
    public static boolean arrayContains(int value, int[] values) {
        for (int item : values) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList uses the first state set that matches, so the order disabled, pressed,
     * focused, then the empty set as fallback decides priority: a disabled, pressed button gets
     * the disabled color. Pressed and focused draw colorControlHighlight over baseColor. With
     * baseColor 0 (fully transparent), as for borderless buttons, the composite is the highlight
     * color unchanged.
     */
    public static ColorStateList createButtonColorStateList(int baseColor, Context context) {
        int[] colors = new int[4];
        int colorControlHighlight = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlHighlight);
        int disabledColor = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal);
        int[] disabledStates = ThemeUtilsAccess.DISABLED_STATE_SET;
        colors[0] = disabledColor;
        int[] pressedStates = ThemeUtilsAccess.PRESSED_STATE_SET;
        colors[1] = ColorUtils.compositeColors(colorControlHighlight, baseColor);
        int[] focusedStates = ThemeUtilsAccess.FOCUSED_STATE_SET;
        colors[2] = ColorUtils.compositeColors(colorControlHighlight, baseColor);
        int[][] states = {disabledStates, pressedStates, focusedStates, ThemeUtilsAccess.EMPTY_STATE_SET};
        colors[3] = baseColor;
        return new ColorStateList(states, colors);
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the singleton exists, and
     * the inner check stops two threads from each constructing one. Any Throwable, including the
     * constructor's declared checked exceptions, is rethrown unchanged through sneakyThrow instead
     * of being wrapped.
     */
    public static UgcSdkHelper getInstance() {
        try {
            if (instance == null) {
                synchronized (UgcSdkHelper.class) {
                    if (instance == null) {
                        instance = new UgcSdkHelper(0);
                    }
                }
            }
            return instance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a three-layer rating-bar drawable whose star size is the pixel value of dimension
     * resource i. A star is reused only if it is already a BitmapDrawable of exactly that size;
     * otherwise it is drawn into a new square ARGB_8888 bitmap. For example, with a 48px dimension
     * and a 48x48 bitmap star, the resource drawable itself becomes the background layer.
     */
    public static LayerDrawable createRatingDrawable(ResourceManagerInternal resourceManagerInternal, Context context, int i) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
        Drawable starDrawable = resourceManagerInternal.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable halfStarDrawable = resourceManagerInternal.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable backgroundDrawable;
        BitmapDrawable progressDrawable;
        if ((starDrawable instanceof BitmapDrawable) && starDrawable.getIntrinsicWidth() == dimensionPixelSize && starDrawable.getIntrinsicHeight() == dimensionPixelSize) {
            backgroundDrawable = (BitmapDrawable) starDrawable;
            // The progress layer wraps the bitmap in its own BitmapDrawable, as in the else
            // branch, so the tile mode set below does not change the background layer.
            progressDrawable = new BitmapDrawable(backgroundDrawable.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            starDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            starDrawable.draw(canvas);
            backgroundDrawable = new BitmapDrawable(bitmap);
            progressDrawable = new BitmapDrawable(bitmap);
        }
        // Repeating horizontally makes one star bitmap tile across the full width of the progress
        // layer.
        progressDrawable.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable secondaryDrawable;
        // The half star follows the same reuse rule; it becomes the middle layer and is not set to
        // repeat.
        if ((halfStarDrawable instanceof BitmapDrawable) && halfStarDrawable.getIntrinsicWidth() == dimensionPixelSize && halfStarDrawable.getIntrinsicHeight() == dimensionPixelSize) {
            secondaryDrawable = (BitmapDrawable) halfStarDrawable;
        } else {
            Bitmap bitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap2);
            halfStarDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            halfStarDrawable.draw(canvas2);
            secondaryDrawable = new BitmapDrawable(bitmap2);
        }
        // Layer order is background, secondary, progress, and each setId tags one index with a
        // fixed id so the layer can be looked up by id.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, secondaryDrawable, progressDrawable});
        layerDrawable.setId(0, 16908288);
        layerDrawable.setId(1, 16908303);
        layerDrawable.setId(2, 16908301);
        return layerDrawable;
    }

    /**
     * A null mode falls back to SRC_IN (ResourceManagerInternal's default). mutate() keeps the filter from reaching other drawables
     * that share the same constant state.
     */
    public static void tintDrawable(Drawable drawable, int color, PorterDuff.Mode mode) {
        if (mode == null) {
            mode = PorterDuff.Mode.SRC_IN;
        }
        drawable.mutate().setColorFilter(ResourceManagerInternal.getPorterDuffColorFilter(color, mode));
    }

    // Invokes vivoSecurityKeyOperate reflectively on the platform key proxy.
    public final VivoSecurityKeyResult securityKeyOperate(int keyIndex, int operateType, int encryptType, int keyParam,
            String packageName, int extraParam, String publicKeyHash, byte[] data) {
        VivoSecurityKeyResult vivoSecurityKeyResult;
        Object operateResult = AppEnvironmentUtils.a((String) this.payload, this.delegate, "vivoSecurityKeyOperate", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String.class, String.class, byte[].class}, new Object[]{keyIndex, operateType, encryptType, keyParam, packageName, extraParam, null, publicKeyHash, data});
        // The returned object may be either of two platform result classes, checked in this order.
        // Either one is copied field by field into the SDK's own VivoSecurityKeyResult, so callers
        // see a single type.
        if (operateResult instanceof com.vivo.services.cipher.utils.VivoSecurityKeyResult) {
            com.vivo.services.cipher.utils.VivoSecurityKeyResult serviceResult = (com.vivo.services.cipher.utils.VivoSecurityKeyResult) operateResult;
            vivoSecurityKeyResult = new VivoSecurityKeyResult(serviceResult.resultCode, serviceResult.operateData, serviceResult.keyVersion, serviceResult.uniqueId, serviceResult.publicKeyHash, serviceResult.needUpdateKey);
        } else if (operateResult instanceof android.security.keymaster.VivoSecurityKeyResult) {
            android.security.keymaster.VivoSecurityKeyResult keymasterResult = (android.security.keymaster.VivoSecurityKeyResult) operateResult;
            vivoSecurityKeyResult = new VivoSecurityKeyResult(keymasterResult.resultCode, keymasterResult.operateData, keymasterResult.keyVersion, keymasterResult.uniqueId, keymasterResult.publicKeyHash, keymasterResult.needUpdateKey);
        } else {
            vivoSecurityKeyResult = null;
        }
        // Any other return value, including null, becomes a result carrying only code -1000.
        return vivoSecurityKeyResult != null ? vivoSecurityKeyResult : new VivoSecurityKeyResult(-1000);
    }

    /**
     * Data must be non-null and non-empty, at most 204816 bytes for AES and 256 for RSA, with no
     * size bound for other types; anything else is logged and returns code -201. For example, 300
     * RSA bytes return -201 without reaching securityKeyOperate. The hash and package name are
     * looked up before this check, so they run even for rejected input.
     */
    public final VivoSecurityKeyResult decrypt(int keyIndex, int encryptType, int keyParam, int extraParam, byte[] data) {
        String publicKeyHash = getPublicKeyHash();
        String packageName = getPackageName();
        if (data != null && data.length != 0 && (encryptType != SecurityKeyProxy.EncryptType.AES.ordinal() || data.length <= 204816)
                && (encryptType != SecurityKeyProxy.EncryptType.RSA.ordinal() || data.length <= 256)) {
            return securityKeyOperate(keyIndex, SecurityKeyProxy.OperateType.DECRYPT.ordinal(), encryptType, keyParam, packageName, extraParam, publicKeyHash, data);
        }
        SecLog.error("SecurityKeyProxy", "input data error");
        return new VivoSecurityKeyResult(-201);
    }

    /**
     * Same checks as decrypt with lower limits of 204800 bytes for AES and 245 for RSA, so 246 RSA
     * bytes return -201. extraParam is always passed as 0.
     */
    public final VivoSecurityKeyResult encrypt(int keyIndex, int encryptType, int keyParam, byte[] data) {
        String publicKeyHash = getPublicKeyHash();
        String packageName = getPackageName();
        if (data != null && data.length != 0 && (encryptType != SecurityKeyProxy.EncryptType.AES.ordinal() || data.length <= 204800)
                && (encryptType != SecurityKeyProxy.EncryptType.RSA.ordinal() || data.length <= 245)) {
            return securityKeyOperate(keyIndex, SecurityKeyProxy.OperateType.ENCRYPT.ordinal(), encryptType, keyParam, packageName, 0, publicKeyHash, data);
        }
        SecLog.error("SecurityKeyProxy", "input data error");
        return new VivoSecurityKeyResult(-201);
    }

    /**
     * Requires the mode 0 instance, because target is cast to Handler; the manager is registered
     * under a fixed tag with that main-looper Handler. A null manager is only logged, and any
     * exception from the cast or the SDK is logged and swallowed, so callers get no failure
     * signal.
     */
    public final void addDownloadListener2(DownloadLifeListenerManager downloadLifeListenerManager) {
        try {
            if (downloadLifeListenerManager == null) {
                KNLog.logInfo("UgcSdkDownloadManager", "addDownloadListener:, listener is null");
                return;
            }
            KNLog.logInfo("UgcSdkDownloadManager", "addDownloadListener");
            AppDownloadMgr.getInstance().addDownloadListener("kn_ad_download_load_tag_listener", (Handler) this.target, downloadLifeListenerManager);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    /**
     * Unlike setHeader, this does not remove the name's existing entries first.
     */
    public final void addHeader(String name, String value) {
        ((KNBaseManager) this.delegate).addHeader(name, value);
    }

    /**
     * setUrl must have run first. target is cast to HttpUrl here.
     */
    public final Request build() {
        // Headers come from the list held in KNBaseManager's target. Headers.of reads that array
        // as alternating names and values, so it must hold an even count. A builder left at its
        // defaults gives a GET with no body.
        if (((HttpUrl) this.target) != null) {
            return new Request((HttpUrl) this.target, (String) this.name, okhttp3.Headers.of((String[]) ((java.util.List) ((KNBaseManager) this.delegate).target).toArray(new String[0])), (RequestBody) this.payload, (java.util.Map) this.extras);
        }
        throw new IllegalStateException("url == null");
    }

    /**
     * Prefers the name stored by setContext and falls back to the Context's own package. A mode 3
     * instance that has not had setContext called returns null.
     */
    public final String getPackageName() {
        String packageName = (String) this.name;
        if (packageName != null) {
            return packageName;
        }
        Context context = (Context) this.target;
        if (context != null) {
            return context.getPackageName();
        }
        return null;
    }

    /**
     * Produces a Base64 string of the encoded public key from the app's first signing certificate.
     * It needs target to hold a Context, so setContext must have run. It returns null when the
     * context, package name, manager, package info, signature or key is missing, and when a lookup
     * throws.
     */
    public final String getPublicKeyHash() {
        PublicKey publicKey;
        String hash = null;
        if (((Context) this.target) == null) {
            SecLog.error("SecurityKeyProxy", "SecurityKeyContext is null");
            return null;
        } else {
            String packageName = ((Context) this.target).getPackageName();
            PackageManager packageManager = ((Context) this.target).getPackageManager();
            if (packageName == null || packageManager == null) {
                return null;
            }
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
                if (packageInfo == null) {
                    return null;
                }
                // Only the first signature is used; a null signatures array throws inside this
                // try, reaches the generic catch, and gives null.
                Signature[] signatures = packageInfo.signatures;
                if (signatures.length <= 0) {
                    return null;
                }
                Signature signature = signatures[0];
                try {
                    // getPublicKey is called reflectively; if that call fails, publicKey stays
                    // null and the method returns null.
                    Method declaredMethod = Class.forName("android.content.pm.Signature").getDeclaredMethod("getPublicKey", new Class[0]);
                    declaredMethod.setAccessible(true);
                    publicKey = (PublicKey) declaredMethod.invoke(signature, new Object[0]);
                } catch (Throwable th) {
                    AppEnvironmentUtils.b(th);
                    publicKey = null;
                }
                if (publicKey != null) {
                    hash = new String(Base64.encode(publicKey.getEncoded(), 0));
                }
                return hash;
            } catch (PackageManager.NameNotFoundException e) {
                VLog.e("SecurityKeyProxy", "NameNotFoundException", e);
                return null;
            } catch (Exception e2) {
                VLog.e("SecurityKeyProxy", "Exception", e2);
                return null;
            }
        }
    }

    /**
     * Checks single ids first, then the spinner pair, then the name, label and extras groups, then
     * the seekbar thumb. The first match wins, and an id that matches none gives null. The group
     * checks cast fields to int[], so they need a mode 1 instance.
     */
    public final ColorStateList getTintList(int resId, Context context) {
        if (resId == R.drawable.abc_edit_text_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        // The switch thumb list is built by hand. When the theme's colorSwitchThumbNormal is a
        // stateful list, its disabled and default colors are reused; otherwise the disabled color
        // is derived from that attribute. The checked state always uses colorControlActivated.
        if (resId == R.drawable.abc_switch_thumb_material) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            int colorSwitchThumbNormal = R.attr.colorSwitchThumbNormal;
            ColorStateList thumbList = ThemeUtils.getThemeAttrColorStateList(context, colorSwitchThumbNormal);
            if (thumbList != null && thumbList.isStateful()) {
                states[0] = ThemeUtilsAccess.DISABLED_STATE_SET;
                colors[0] = thumbList.getColorForState(states[0], 0);
                states[1] = ThemeUtilsAccess.CHECKED_STATE_SET;
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
                states[2] = ThemeUtilsAccess.EMPTY_STATE_SET;
                colors[2] = thumbList.getDefaultColor();
            } else {
                states[0] = ThemeUtilsAccess.DISABLED_STATE_SET;
                colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, colorSwitchThumbNormal);
                states[1] = ThemeUtilsAccess.CHECKED_STATE_SET;
                colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
                states[2] = ThemeUtilsAccess.EMPTY_STATE_SET;
                colors[2] = ThemeUtils.getThemeAttrColor(context, colorSwitchThumbNormal);
            }
            return new ColorStateList(states, colors);
        }
        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonColorStateList(ThemeUtils.getThemeAttrColor(context, R.attr.colorButtonNormal), context);
        }
        if (resId == R.drawable.abc_btn_borderless_material) {
            return createButtonColorStateList(0, context);
        }
        if (resId == R.drawable.abc_btn_colored_material) {
            return createButtonColorStateList(ThemeUtils.getThemeAttrColor(context, R.attr.colorAccent), context);
        }
        // The test is inverted: the two spinner ids skip this block and fall through to the return
        // of abc_tint_spinner below.
        if (resId != R.drawable.abc_spinner_mtrl_am_alpha && resId != R.drawable.abc_spinner_textfield_background_material) {
            if (arrayContains(resId, (int[]) name)) {
                return ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
            }
            if (arrayContains(resId, (int[]) label)) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_default);
            }
            if (arrayContains(resId, (int[]) extras)) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_btn_checkable);
            }
            if (resId == R.drawable.abc_seekbar_thumb_material) {
                return AppCompatResources.getColorStateList(context, R.color.abc_tint_seek_thumb);
            }
            return null;
        }
        return AppCompatResources.getColorStateList(context, R.color.abc_tint_spinner);
    }

    /**
     * Validates the pair, then removes the name's current entries before adding it, so it replaces
     * where addHeader appends.
     */
    public final void setHeader(String name, String value) {
        KNBaseManager kNBaseManager = (KNBaseManager) this.delegate;
        kNBaseManager.validateHeader(name, value);
        kNBaseManager.removeHeader(name);
        kNBaseManager.addHeaderPair(name, value);
    }

    /**
     * A null method throws NullPointerException. An empty method is rejected first. A body is
     * refused when HttpMethod.permitsRequestBody returns false for the method. POST, PUT, PATCH, PROPPATCH and REPORT
     * require one.
     */
    public final void setMethod(String method, RequestBody body) {
        if (method.length() == 0) {
            throw new IllegalArgumentException("method.length() == 0");
        } else if (body != null && !okhttp3.internal.http.HttpMethod.permitsRequestBody(method)) {
            throw new IllegalArgumentException("method " + method + " must not have a request body.");
        } else if (body == null && (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT"))) {
            throw new IllegalArgumentException("method " + method + " must have a request body.");
        } else {
            // Both fields are overwritten together, so switching to setMethod("GET", null) also
            // drops any earlier body.
            this.name = method;
            this.payload = body;
        }
    }

    /**
     * Works on the KNBaseManager header store, so it needs a mode 2 instance.
     */
    public final void removeHeader(String name) {
        ((KNBaseManager) this.delegate).removeHeader(name);
    }

    public final void setUrl(String url) {
        if (url != null) {
            if (url.regionMatches(true, 0, "ws:", 0, 3)) {
                url = "http:" + url.substring(3);
            } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
                url = "https:" + url.substring(4);
            }
            UrlBuilder urlBuilder = new UrlBuilder();
            urlBuilder.parse(null, url);
            this.target = urlBuilder.build();
            return;
        }
        throw new NullPointerException("url == null");
    }

    /**
     * A null context is ignored and earlier values are kept. Otherwise it stores the context for
     * getPublicKeyHash and its package name for getPackageName, which then stops consulting the
     * context.
     */
    public final void setContext(Context context) {
        if (context == null) {
            return;
        }
        this.target = context;
        String packageName = context.getPackageName();
        name = packageName;
        packageName.equals("android");
    }

    /**
     * Type erasure makes the cast to T a no-op, so any Throwable, checked or not, is thrown as it
     * is. The RuntimeException return type lets callers write throw sneakyThrow(t), so the
     * compiler sees that branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
