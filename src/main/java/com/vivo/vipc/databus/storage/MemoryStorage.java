/*
 * Keeps byte arrays and Bundles in process memory, keyed by authority and key, and moves them
 * between processes. put, putComplex, take and takeComplex each test whether the authority belongs
 * to this app's package. If it does, they read or write the local LRU caches. If not, they send a
 * ContentProvider call, using the same method names that call() switches on to serve requests
 * locally. Entries that leave an LRU cache drop into a static weak map, which reads fall back to.
 * One instance is created lazily through getInstance.
 */
package com.vivo.vipc.databus.storage;

import pager.StringHelper;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.vipc.databus.BusConfig;
import com.vivo.vipc.databus.utils.BusUtil;

import java.util.WeakHashMap;

import vipc.producer.VipcLog;

public class MemoryStorage implements Storage {

    // Entries evicted from the LRU caches are kept weakly as a fallback.
    private static final WeakHashMap<String, byte[]> ScalingCache = new WeakHashMap<>();
    /**
     * Both weak maps are static and locked on themselves around every access because WeakHashMap
     * is not synchronized. Their keys are held weakly, so an entry may be cleared once nothing
     * else references its key string.
     */
    private static final WeakHashMap<String, Bundle> complexScalingCache = new WeakHashMap<>();
    /**
     * Method names and Bundle field names shared by the request side (the ByProvider methods) and
     * the serving side (call). Both sides must use the same strings or requests fall through.
     */
    private final String TAG = "MemoryStorage";
    private final String PUT = "put";
    private final String PUT_COMPLEX = "putComplex";
    private final String TAKE = "take";
    private final String TAKE_COMPLEX = "takeComplex";
    private final String _KEY = "key";
    private final String _SCHEMA = "schema";
    private final String _AUTHORITY = "authority";
    private final String _DATA = "data";
    private final String _EXTRA = "extra";
    private final String _RESULT = "result";
    /**
     * LruCache's sizeOf is not overridden, so each entry counts as 1 and this caps the cache at
     * 1024 entries, not bytes.
     */
    private final int CORE_CACHE_SIZE = 1024;
    private final LruCache<String, byte[]> coreCache = new LruCache<String, byte[]>(CORE_CACHE_SIZE) {
        @Override
        public void entryRemoved(boolean evicted, String key, byte[] oldValue, byte[] newValue) {
            // entryRemoved runs on eviction and also when put replaces a value for an existing
            // key, since evicted is not checked. Either way the old value is copied into
            // ScalingCache. A replaced value cannot shadow the new one, because get reads
            // coreCache first.
            super.entryRemoved(evicted, key, oldValue, newValue);
            VipcLog.debug(TAG, "coreCache entryRemoved key=" + key);
            synchronized (ScalingCache) {
                ScalingCache.put(key, oldValue);
            }
        }
    };
    /**
     * As with coreCache, sizes are entry counts, so this holds up to 512000 Bundles before
     * evicting.
     */
    private final int COMPLEX_CORE_CACHE_SIZE = 512000;
    private final LruCache<String, Bundle> complexCoreCache =
            new LruCache<String, Bundle>(COMPLEX_CORE_CACHE_SIZE) {
                @Override
                public void entryRemoved(boolean evicted, String key, Bundle oldValue, Bundle newValue) {
                    super.entryRemoved(evicted, key, oldValue, newValue);
                    VipcLog.debug(TAG, "complexCoreCache entryRemoved key=" + key);
                    synchronized (complexScalingCache) {
                        complexScalingCache.put(key, oldValue);
                    }
                }
            };
    /**
     * volatile makes the unlocked first read in getInstance see a fully constructed instance.
     */
    private static volatile MemoryStorage mInstance;
    private Context mContext;

    private MemoryStorage(Context context) {
        mContext = context;
    }

    /**
     * The lookup string must match what insert builds as authority + "_" + key, or reads miss. For
     * example, authority "a.b" and key "k" give "a.b_k". schema is not part of it, so the same
     * authority and key under two schemas share one entry.
     */
    private byte[] get(String authority, String schema, String key) {
        final String module = StringHelper.joinStrings(authority, "_", key);
        VipcLog.debug(TAG, "get---module=" + module + "  key=" + key);
        // A hit here marks the entry most recently used. A value found only in ScalingCache is
        // returned but not moved back into coreCache.
        byte[] data = coreCache.get(module);
        if (data == null) {
            VipcLog.debug(TAG, "get from coreCache, data=null key=" + key);
            synchronized (ScalingCache) {
                data = ScalingCache.get(module);
            }
        }
        // null means both caches missed; callers get null in that case.
        if (data == null) {
            VipcLog.debug(TAG, "get from ScalingCache, data=null key=" + key);
        }
        return data;
    }

    /**
     * Same two-level lookup as get, over the Bundle caches, with the same key string that
     * insertComplex builds.
     */
    private Bundle getComplex(String authority, String schema, String key) {
        final String module = StringHelper.joinStrings(authority, "_", key);
        VipcLog.debug(TAG, "getComplex---module=" + module + "  key=" + key);
        Bundle data = complexCoreCache.get(module);
        if (data == null) {
            VipcLog.debug(TAG, "getComplex from coreCache, data=null key=" + key);
            synchronized (complexScalingCache) {
                data = complexScalingCache.get(module);
            }
        }
        if (data == null) {
            VipcLog.debug(TAG, "getComplex from ScalingCache, data=null key=" + key);
        }
        return data;
    }

    /**
     * Double-checked locking: the unlocked check serves the common case, and the check inside the
     * lock stops two threads from both constructing. The context is taken once from BusConfig, so
     * it must be available by the first call.
     */
    public static MemoryStorage getInstance() {
        if (mInstance != null) {
            return mInstance;
        }

        synchronized (MemoryStorage.class) {
            if (mInstance != null) {
                return mInstance;
            }
            mInstance = new MemoryStorage(BusConfig.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Always reports true. LruCache.put throws NullPointerException for a null value, so a null
     * data array fails here rather than returning false.
     */
    private boolean insert(String authority, String schema, String key, byte[] data) {
        VipcLog.debug(TAG, "insert---" + "authority=" + authority + ",  " + "schema=" + schema + ",  " + "key=" + key);
        boolean ret = true;
        final String module = authority + "_" + key;
        coreCache.put(module, data);
        VipcLog.debug(TAG, "insert success");
        return ret;
    }

    /**
     * Sends a PUT to the provider behind authority and returns the remote side's boolean result.
     * Every failure path yields false.
     */
    private boolean insertByProvider(String authority, String schema, String key, byte[] data) {
        boolean ret = true;
        Uri uri = BusUtil.getUriWithUserID(authority, "memory");
        VipcLog.debug(TAG, "insertByProvider uri=" + uri);

        ContentProviderClient client = null;
        try {
            // An unstable client means the provider's process dying surfaces as
            // DeadObjectException, caught below, instead of taking this process down with it.
            client = mContext.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client == null) {
                ret = false;
                VipcLog.error(TAG, "insertByProvider: client=null");
                return ret;
            }

            Bundle bundleContent = new Bundle();
            bundleContent.putString(_AUTHORITY, authority);
            bundleContent.putString(_SCHEMA, schema);
            bundleContent.putString(_KEY, key);
            bundleContent.putByteArray(_DATA, data);

            // The provider receives the four values packed above; in call() the PUT case reads
            // these same field names and answers with _RESULT.
            Bundle bundle = client.call(PUT, "memory", bundleContent);
            if (bundle == null) {
                VipcLog.error(TAG, "insertByProvider bundle=null");
                return false;
            }
            // getBoolean returns false when the reply has no _RESULT entry.
            ret = bundle.getBoolean(_RESULT);
            VipcLog.debug(TAG, "insertByProvider: result=" + ret);
        } catch (DeadObjectException e) {
            ret = false;
            VipcLog.error(TAG, "insertByProvider: DeadObjectException=" + e);
        } catch (IllegalArgumentException e) {
            ret = false;
            VipcLog.error(TAG, "insertByProvider: illegalArgumentException=" + e);
        } catch (Exception e) {
            ret = false;
            VipcLog.errorWithException(TAG, "insertByProvider: exception=" + e.getMessage(), e);
        } catch (UnsatisfiedLinkError e) {
            ret = false;
            VipcLog.error(TAG, "insertByProvider: error=" + e);
        } finally {
            if (client != null) {
                try {
                    client.release();
                } catch (Exception e) {
                    VipcLog.error(TAG, "insertByProvider client.release: " + e.getMessage());
                }
            }
        }
        return ret;
    }

    private boolean insertComplex(String authority, String schema, String key, Bundle complexData) {
        VipcLog.debug(TAG, "insertComplex---" + "authority=" + authority + ",  " + "schema=" + schema + ",  " + "key=" + key);
        boolean ret = true;
        final String module = authority + "_" + key;
        complexCoreCache.put(module, complexData);
        VipcLog.debug(TAG, "insertComplex success");
        return ret;
    }

    /**
     * Same flow as insertByProvider, but the Bundle travels as a Parcelable under _EXTRA and the
     * provider method is PUT_COMPLEX.
     */
    private boolean insertComplexByProvider(String authority, String schema, String key, Bundle complexData) {
        boolean ret = true;
        Uri uri = BusUtil.getUriWithUserID(authority, "memory");
        VipcLog.debug(TAG, "insertComplexByProvider uri=" + uri);

        ContentProviderClient client = null;
        try {
            client = mContext.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client == null) {
                ret = false;
                VipcLog.error(TAG, "insertComplexByProvider: client=null");
                return ret;
            }

            Bundle bundleContent = new Bundle();
            bundleContent.putString(_AUTHORITY, authority);
            bundleContent.putString(_SCHEMA, schema);
            bundleContent.putString(_KEY, key);
            bundleContent.putParcelable(_EXTRA, complexData);

            Bundle bundle = client.call(PUT_COMPLEX, "memory", bundleContent);
            if (bundle == null) {
                VipcLog.error(TAG, "insertComplexByProvider bundle=null");
                return false;
            }
            ret = bundle.getBoolean(_RESULT);
            VipcLog.debug(TAG, "insertComplexByProvider: result=" + ret);
        } catch (DeadObjectException e) {
            ret = false;
            VipcLog.error(TAG, "insertComplexByProvider: DeadObjectException=" + e);
        } catch (IllegalArgumentException e) {
            ret = false;
            VipcLog.error(TAG, "insertComplexByProvider: illegalArgumentException=" + e);
        } catch (Exception e) {
            ret = false;
            VipcLog.errorWithException(TAG, "insertComplexByProvider: exception=" + e.getMessage(), e);
        } catch (UnsatisfiedLinkError e) {
            ret = false;
            VipcLog.error(TAG, "insertComplexByProvider: error=" + e);
        } finally {
            if (client != null) {
                try {
                    client.release();
                } catch (Exception e) {
                    VipcLog.error(TAG, "insertComplexByProvider client.release: " + e.getMessage());
                }
            }
        }
        return ret;
    }

    /**
     * Matching uses contains, not equality. With package "com.x.app", authority
     * "com.x.app.provider" counts as local. An empty authority or package name makes this false,
     * so the request goes through the provider.
     */
    private boolean isSelf(String authority) {
        final String pkgName = BusUtil.pkgName();
        VipcLog.debug(TAG, "isSelf---" + "authority=" + authority + "--pkgName=" + pkgName);
        return !TextUtils.isEmpty(authority) && !TextUtils.isEmpty(pkgName) && authority.contains(pkgName);
    }

    /**
     * Returns null for a missing client, a null reply, any caught failure, or a reply without
     * _DATA. A caller cannot tell a miss from a failure.
     */
    private byte[] takeByProvider(String authority, String schema, String key) {
        byte[] ret = null;
        Uri uri = BusUtil.getUriWithUserID(authority, "memory");
        VipcLog.debug(TAG, "takeByProvider uri=" + uri);

        ContentProviderClient client = null;
        try {
            client = mContext.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client == null) {
                ret = null;
                VipcLog.error(TAG, "takeByProvider: client=null");
                return ret;
            }

            Bundle bundleContent = new Bundle();
            bundleContent.putString(_AUTHORITY, authority);
            bundleContent.putString(_SCHEMA, schema);
            bundleContent.putString(_KEY, key);

            Bundle bundle = client.call(TAKE, "memory", bundleContent);
            if (bundle == null) {
                VipcLog.error(TAG, "takeByProvider bundle=null");
                return null;
            }
            ret = bundle.getByteArray(_DATA);
        } catch (DeadObjectException e) {
            VipcLog.error(TAG, "takeByProvider: DeadObjectException=" + e);
        } catch (IllegalArgumentException e) {
            VipcLog.error(TAG, "takeByProvider: illegalArgumentException=" + e);
        } catch (Exception e) {
            VipcLog.errorWithException(TAG, "takeByProvider: exception=" + e.getMessage(), e);
        } catch (UnsatisfiedLinkError e) {
            VipcLog.error(TAG, "takeByProvider: error=" + e);
        } finally {
            if (client != null) {
                try {
                    client.release();
                } catch (Exception e) {
                    VipcLog.error(TAG, "takeByProvider client.release: " + e.getMessage());
                }
            }
        }
        return ret;
    }

    /**
     * Mirrors takeByProvider, but the whole reply Bundle is returned as the stored data rather
     * than one field of it.
     */
    private Bundle takeComplexByProvider(String authority, String schema, String key) {
        Bundle ret = null;
        Uri uri = BusUtil.getUriWithUserID(authority, "memory");
        VipcLog.debug(TAG, "takeComplexByProvider uri=" + uri);

        ContentProviderClient client = null;
        try {
            client = mContext.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client == null) {
                ret = null;
                VipcLog.error(TAG, "takeComplexByProvider: client=null");
                return ret;
            }

            Bundle bundleContent = new Bundle();
            bundleContent.putString(_AUTHORITY, authority);
            bundleContent.putString(_SCHEMA, schema);
            bundleContent.putString(_KEY, key);

            Bundle bundle = client.call(TAKE_COMPLEX, "memory", bundleContent);
            if (bundle == null) {
                VipcLog.error(TAG, "takeComplexByProvider bundle=null");
                return null;
            }
            // The reply is the stored Bundle itself. Unparcelling its values needs a class loader
            // that knows any custom Parcelables it carries.
            bundle.setClassLoader(this.getClass().getClassLoader());
            ret = bundle;

        } catch (DeadObjectException e) {
            VipcLog.error(TAG, "takeComplexByProvider: DeadObjectException=" + e);
        } catch (IllegalArgumentException e) {
            VipcLog.error(TAG, "takeComplexByProvider: illegalArgumentException=" + e);
        } catch (Exception e) {
            VipcLog.errorWithException(TAG, "takeComplexByProvider: exception=" + e.getMessage(), e);
        } catch (UnsatisfiedLinkError e) {
            VipcLog.error(TAG, "takeComplexByProvider: error=" + e);
        } finally {
            if (client != null) {
                try {
                    client.release();
                } catch (Exception e) {
                    VipcLog.error(TAG, "takeComplexByProvider client.release: " + e.getMessage());
                }
            }
        }
        return ret;
    }

    @Override
    public Bundle call(String method, Bundle arg) {
        Bundle bundle = new Bundle();
        boolean ret = true;
        // A null method throws NullPointerException from the string switch. An unknown name
        // matches no case, and the empty Bundle created above is returned.
        switch (method) {
            case PUT:
                {
                    String authority = arg.getString(_AUTHORITY);
                    String schema = arg.getString(_SCHEMA);
                    String key = arg.getString(_KEY);
                    byte[] data = arg.getByteArray(_DATA);
                    VipcLog.debug(TAG, "put" + " authority=" + authority
                            + ", schema=" + schema
                            + ", key=" + key
                            + ", data=" + data);
                    // insert is called directly, not put, so a request that came in is stored here
                    // and never forwarded again.
                    ret = insert(authority, schema, key, data);
                    bundle = new Bundle();
                    bundle.putBoolean(_RESULT, ret);
                    break;
                }
            case TAKE:
                {
                    String authority = arg.getString(_AUTHORITY);
                    String schema = arg.getString(_SCHEMA);
                    String key = arg.getString(_KEY);
                    byte[] data = get(authority, schema, key);
                    bundle = new Bundle();
                    // On a miss the null array is stored, and the requester's getByteArray then
                    // yields null.
                    bundle.putByteArray(_DATA, data);
                    break;
                }
            case PUT_COMPLEX:
                {
                    String authority = arg.getString(_AUTHORITY);
                    String schema = arg.getString(_SCHEMA);
                    String key = arg.getString(_KEY);
                    // The nested Bundle is read back as a Parcelable from the _EXTRA slot that
                    // insertComplexByProvider fills.
                    Bundle complexData = arg.getParcelable(_EXTRA);
                    VipcLog.debug(TAG, "put_complex" + " authority=" + authority
                            + ", schema=" + schema
                            + ", key=" + key
                            + ", extra=" + complexData);
                    ret = insertComplex(authority, schema, key, complexData);
                    bundle = new Bundle();
                    bundle.putBoolean(_RESULT, ret);
                    break;
                }
            case TAKE_COMPLEX:
                {
                    String authority = arg.getString(_AUTHORITY);
                    String schema = arg.getString(_SCHEMA);
                    String key = arg.getString(_KEY);
                    // The stored Bundle itself becomes the reply, so its keys appear at top level
                    // for the requester. A miss returns null instead of a Bundle.
                    bundle = getComplex(authority, schema, key);
                    break;
                }
        }
        return bundle;
    }

    @Override
    public boolean put(String authority, String schema, String key, byte[] data) {
        boolean ret = true;
        VipcLog.debug(TAG, "put---" + "authority=" + authority + ",  " + "schema=" + schema + ",  " + "key=" + key);
        if (isSelf(authority)) {
            ret = insert(authority, schema, key, data);
        } else {
            ret = insertByProvider(authority, schema, key, data);
        }
        return ret;
    }

    @Override
    public boolean putComplex(String authority, String schema, String key, Bundle complexData) {
        boolean ret = true;
        VipcLog.debug(TAG, "putComplex---" + "authority=" + authority + ",  " + "schema=" + schema + ",  " + "key=" + key
                + ", complexData=" + complexData);
        if (isSelf(authority)) {
            ret = insertComplex(authority, schema, key, complexData);
        } else {
            ret = insertComplexByProvider(authority, schema, key, complexData);
        }
        return ret;
    }

    @Override
    public byte[] take(String authority, String schema, String key) {
        VipcLog.debug(TAG, "take---" + "authority=" + authority + ",  " + "schema=" + schema + ",  " + "key=" + key);
        if (isSelf(authority)) {
            return get(authority, schema, key);
        } else {
            return takeByProvider(authority, schema, key);
        }
    }

    @Override
    public Bundle takeComplex(String authority, String schema, String key) {
        VipcLog.debug(TAG, "takeComplex---" + "authority=" + authority + ",  " + "schema=" + schema + ",  " + "key=" + key);
        if (isSelf(authority)) {
            return getComplex(authority, schema, key);
        } else {
            return takeComplexByProvider(authority, schema, key);
        }
    }
}
