/*
 * Holds byte arrays and Bundles in memory under a key built from authority and key, and forwards
 * requests to another process's content provider when the authority does not belong to this
 * package. The public put, take, putComplex and takeComplex methods use isSelf to choose between
 * the local caches and a provider call. call() is the receiving side: it unpacks the request
 * Bundle and runs the same local insert or get. Each value kind has an LruCache whose removed
 * entries move into a static weakly keyed map, which get and getComplex read on a miss.
 */
package com.vivo.vipc.databus.storage;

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

/**
 * One instance acts both as sender, through the provider helpers, and as handler behind call(), so
 * both sides share the same constants and caches.
 */
public class MmkvStorage implements Storage {

    private final String TAG = "MmkvStorage";

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile MmkvStorage mInstance;

    // Entries evicted from the LRU caches, keyed like the LRU caches and held weakly
    private static final WeakHashMap<String, byte[]> ScalingCache = new WeakHashMap<String, byte[]>();
    /**
     * Both fallback maps are static and not thread-safe on their own, so every read and write
     * synchronizes on the map itself.
     */
    private static final WeakHashMap<String, Bundle> complexScalingCache = new WeakHashMap<String, Bundle>();

    private Context mContext;

    /**
     * These method names are sent by the provider helpers and matched by the switch in call(), so
     * both sides must use the same strings.
     */
    private final String PUT = "put";
    private final String PUT_COMPLEX = "putComplex";
    private final String TAKE = "take";
    private final String TAKE_COMPLEX = "takeComplex";

    /**
     * Bundle keys written by the provider helpers and read back in call(); a mismatch would
     * silently yield null values.
     */
    private final String _KEY = "key";
    private final String _SCHEMA = "schema";
    private final String _AUTHORITY = "authority";
    private final String _DATA = "data";
    private final String _EXTRA = "extra";
    private final String _RESULT = "result";

    /**
     * LruCache's default sizeOf counts each entry as 1, so this limits the cache to 1024 entries
     * whatever the array lengths.
     */
    private final int CORE_CACHE_SIZE = 1024;
    /**
     * entryRemoved runs on eviction and also when put replaces a value, so an old value under the
     * same key lands in ScalingCache; get checks coreCache first, so the newer value still wins.
     */
    private final LruCache<String, byte[]> coreCache = new LruCache<String, byte[]>(CORE_CACHE_SIZE) {
        @Override
        public void entryRemoved(boolean evicted, String key, byte[] oldValue, byte[] newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            VipcLog.debug(TAG, "coreCache entryRemoved key=" + key);
            synchronized (ScalingCache) {
                ScalingCache.put(key, oldValue);
            }
        }
    };

    // complex LruCache
    private final int COMPLEX_CORE_CACHE_SIZE = 500*1024;
    /**
     * With no sizeOf override this is an entry count: 500*1024 = 512000 Bundles, not bytes.
     */
    private final LruCache<String, Bundle> complexCoreCache = new LruCache<String, Bundle>(COMPLEX_CORE_CACHE_SIZE) {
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
     * Private so that instances come only from getInstance.
     */
    private MmkvStorage(Context context) {
        mContext = context;
    }

    /**
     * The context is read from BusConfig once, on the first call; later calls reuse that instance
     * and its context.
     */
    public static MmkvStorage getInstance(){
        if (mInstance == null) {
            synchronized (MmkvStorage.class) {
                if (mInstance == null) {
                    mInstance = new MmkvStorage(BusConfig.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean putComplex(String authority, String schema, String key, Bundle extra) {
        VipcLog.debug(TAG, "putComplex---authority=" + authority + ",  schema=" + schema + ",  key=" + key);
        // Local authorities are served from this process's caches; any other authority goes
        // through that package's content provider.
        if (isSelf(authority)) {
            return insertComplex(authority, schema, key, extra);
        } else {
            return insertComplexByProvider(authority, schema, key, extra);
        }
    }

    @Override
    public boolean put(String authority, String schema, String key, byte[] data) {
        VipcLog.debug(TAG, "put---authority=" + authority + ",  schema=" + schema + ",  key=" + key);
        if (isSelf(authority)) {
            return insert(authority, schema, key, data);
        } else {
            return insertByProvider(authority, schema, key, data);
        }
    }

    @Override
    public Bundle takeComplex(String authority, String schema, String key) {
        VipcLog.debug(TAG, "takeComplex---authority=" + authority + ",  schema=" + schema + ",  key=" + key);
        if (isSelf(authority)) {
            return getComplex(authority, schema, key);
        } else {
            return takeComplexByProvider(authority, schema, key);
        }
    }

    @Override
    public byte[] take(String authority, String schema, String key) {
        VipcLog.debug(TAG, "take---authority=" + authority + ",  schema=" + schema + ",  key=" + key);
        if (isSelf(authority)) {
            return get(authority, schema, key);
        } else {
            return takeByProvider(authority, schema, key);
        }
    }

    @Override
    public Bundle call(String method, Bundle args) {
        String authority, key, schema;
        byte[] data = null;
        Bundle result = null;
        boolean bResult = false;
        // Switching on the fields works because final String fields initialised with literals are
        // compile-time constants.
        switch (method) {
            case PUT:
                authority = args.getString(_AUTHORITY);
                schema = args.getString(_SCHEMA);
                key = args.getString(_KEY);
                data = args.getByteArray(_DATA);
                VipcLog.debug(TAG, "put authority=" + authority + ", schema=" + schema + ", key=" + key + ", data=" + data);
                // The boolean is wrapped in a Bundle because the sending side reads it with
                // getBoolean under the result key.
                bResult = insert(authority, schema, key, data);
                result = new Bundle();
                result.putBoolean(_RESULT, bResult);
                break;
            case TAKE:
                authority = args.getString(_AUTHORITY);
                schema = args.getString(_SCHEMA);
                key = args.getString(_KEY);
                data = get(authority, schema, key);
                result = new Bundle();
                // A missing entry puts null here, which takeByProvider reads back as null data.
                result.putByteArray(_DATA, data);
                break;
            case PUT_COMPLEX:
                authority = args.getString(_AUTHORITY);
                schema = args.getString(_SCHEMA);
                key = args.getString(_KEY);
                // Read with getParcelable because insertComplexByProvider stores the Bundle with
                // putParcelable.
                Bundle extra = args.getParcelable(_EXTRA);
                VipcLog.debug(TAG, "put_complex authority=" + authority + ", schema=" + schema + ", key=" + key + ", extra=" + extra);
                bResult = insertComplex(authority, schema, key, extra);
                result = new Bundle();
                result.putBoolean(_RESULT, bResult);
                break;
            case TAKE_COMPLEX:
                authority = args.getString(_AUTHORITY);
                schema = args.getString(_SCHEMA);
                key = args.getString(_KEY);
                // Unlike the other branches, the stored Bundle itself is the reply, so a missing
                // entry returns null and takeComplexByProvider logs bundle=null.
                result = getComplex(authority, schema, key);
                break;
            default:
                result = new Bundle();
                break;
        }
        return result;
    }

    private boolean insert(String authority, String schema, String key, byte[] data) {
        VipcLog.debug(TAG, "insert---authority=" + authority + ",  schema=" + schema + ",  key=" + key);
        // Schema does not take part in the cache key; for authority "a.b" and key "x" the entry is
        // stored under "a.b_x".
        String module = authority + "_" + key;
        // LruCache.put throws NullPointerException on a null key or value, so a null data array
        // raises an exception here instead of returning false.
        coreCache.put(module, data);
        VipcLog.debug(TAG, "insert success");
        // Returns true whenever put completes; there is no other failure path.
        return true;
    }

    private byte[] get(String authority, String schema, String key) {
        String module = authority + "_" + key;
        VipcLog.debug(TAG, "take---module=" + module + "  key=" + key);
        // Lookup order is the LRU cache, then the weak map holding entries the LRU removed.
        byte[] data = coreCache.get(module);
        if (null == data) {
            VipcLog.debug(TAG, "get from coreCache, data=" + data + " key=" + key);
            synchronized (ScalingCache) {
                data = ScalingCache.get(module);
            }
        }
        // Only logs; null is returned to the caller, and through call() to a remote reader.
        if (null == data) {
            VipcLog.debug(TAG, "get from ScalingCache, data=" + data + " key=" + key);
        }
        return data;
    }

    private boolean insertComplex(String authority, String schema, String key, Bundle complexData) {
        VipcLog.debug(TAG, "insertComplex---authority=" + authority + ",  schema=" + schema + ",  key=" + key + ", complexData=" + complexData);
        String module = authority + "_" + key;
        // Same keying and null rules as insert, but in the separate Bundle cache, so the same key
        // can hold one byte array and one Bundle.
        complexCoreCache.put(module, complexData);
        VipcLog.debug(TAG, "insertComplex success");
        return true;
    }

    private Bundle getComplex(String authority, String schema, String key) {
        // Misses fall back to complexScalingCache, mirroring get.
        String module = authority + "_" + key;
        VipcLog.debug(TAG, "getComplex---module=" + module + "  key=" + key);
        Bundle data = complexCoreCache.get(module);
        if (null == data) {
            VipcLog.debug(TAG, "getComplex from coreCache, data=" + data + " key=" + key);
            synchronized (complexScalingCache) {
                data = complexScalingCache.get(module);
            }
        }
        if (null == data) {
            VipcLog.debug(TAG, "getComplex from ScalingCache, data=" + data + " key=" + key);
        }
        return data;
    }

    private boolean insertByProvider(String authority, String schema, String key, byte[] data) {
        // The URI is built from the target authority with the "mmkv" path, so the request reaches
        // that package's provider.
        Uri uri = BusUtil.getUriWithUserID(authority, "mmkv");
        VipcLog.debug(TAG, "insertByProvider uri=" + uri);
        boolean ret = true;
        ContentProviderClient client = null;
        try {
            // An unstable client lets a dying provider process surface as DeadObjectException
            // instead of taking this process down.
            client = mContext.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client == null) {
                VipcLog.error(TAG, "insertByProvider: client=null");
                return false;
            }

            Bundle inData = new Bundle();
            inData.putString(_AUTHORITY, authority);
            inData.putString(_SCHEMA, schema);
            inData.putString(_KEY, key);
            inData.putByteArray(_DATA, data);

            // The second argument is not read by call() above; the method name and the Bundle
            // carry the request.
            Bundle bundle = client.call(PUT, "mmkv", inData);
            if (bundle == null) {
                VipcLog.error(TAG, "providerQuery bundle=null");
                return false;
            }
            // getBoolean defaults to false when the key is absent, so a reply without a result
            // counts as failure.
            ret = bundle.getBoolean(_RESULT);
            VipcLog.debug(TAG, "insertByProvider: result=" + ret);
        } catch (DeadObjectException dex) {
            ret = false;
            VipcLog.error(TAG, "insertByProvider: DeadObjectException=" + dex);
        } catch (IllegalArgumentException ix) {
            ret = false;
            VipcLog.error(TAG, "insertByProvider: illegalArgumentException=" + ix);
        } catch (Exception ex) {
            ret = false;
            VipcLog.errorWithException(TAG, "insertByProvider: exception=" + ex.getMessage(), ex);
        } catch (UnsatisfiedLinkError error) {
            ret = false;
            VipcLog.error(TAG, "insertByProvider: error=" + error);
        } finally {
            // Released in finally so the client is freed on every return path, including the early
            // returns inside try.
            if (client != null) {
                try {
                    client.release();
                } catch (Exception ex) {
                    VipcLog.error(TAG, "insertByProvider client.release: " + ex.getMessage());

                }
            }
        }
        return ret;
    }

    /**
     * Returns null both when the value is missing and when the call fails, so callers cannot tell
     * the two apart.
     */
    private byte[] takeByProvider(String authority, String schema, String key) {
        Uri uri = BusUtil.getUriWithUserID(authority, "mmkv");
        VipcLog.debug(TAG, "takeByProvider uri=" + uri);
        byte[] data = null;
        ContentProviderClient client = null;
        try {
            client = mContext.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client == null) {
                VipcLog.error(TAG, "takeByProvider: client=null");
                return null;
            }

            Bundle inData = new Bundle();
            inData.putString(_AUTHORITY, authority);
            inData.putString(_SCHEMA, schema);
            inData.putString(_KEY, key);

            // The reply from call() holds the array under the data key, or null there when the
            // remote cache has no entry.
            Bundle bundle = client.call(TAKE, "mmkv", inData);
            if (bundle == null) {
                VipcLog.error(TAG, "takeByProvider bundle=null");
                return null;
            }
            data = bundle.getByteArray(_DATA);
        } catch (DeadObjectException dex) {
            VipcLog.error(TAG, "takeByProvider: DeadObjectException=" + dex);
        } catch (IllegalArgumentException ix) {
            VipcLog.error(TAG, "takeByProvider: illegalArgumentException=" + ix);
        } catch (Exception ex) {
            VipcLog.errorWithException(TAG, "takeByProvider: exception=" + ex.getMessage(), ex);
        } catch (UnsatisfiedLinkError error) {
            VipcLog.error(TAG, "takeByProvider: error=" + error);
        } finally {
            if (client != null) {
                try {
                    client.release();
                } catch (Exception ex) {
                    VipcLog.error(TAG, "takeByProvider client.release: " + ex.getMessage());

                }
            }
        }
        return data;
    }

    private boolean insertComplexByProvider(String authority, String schema, String key, Bundle extra) {
        Uri uri = BusUtil.getUriWithUserID(authority, "mmkv");
        VipcLog.debug(TAG, "insertComplexByProvider uri=" + uri);
        boolean ret = true;
        ContentProviderClient client = null;
        try {
            client = mContext.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client == null) {
                VipcLog.error(TAG, "insertComplexByProvider: client=null");
                return false;
            }

            Bundle inData = new Bundle();
            inData.putString(_AUTHORITY, authority);
            inData.putString(_SCHEMA, schema);
            inData.putString(_KEY, key);
            // A Bundle is Parcelable, so it nests inside the request Bundle and is read back with
            // getParcelable.
            inData.putParcelable(_EXTRA, extra);

            Bundle bundle = client.call(PUT_COMPLEX, "mmkv", inData);
            if (bundle == null) {
                VipcLog.error(TAG, "insertComplexByProvider bundle=null");
                return false;
            }
            ret = bundle.getBoolean(_RESULT);
            VipcLog.debug(TAG, "insertComplexByProvider: result=" + ret);
        } catch (DeadObjectException dex) {
            ret = false;
            VipcLog.error(TAG, "insertComplexByProvider: DeadObjectException=" + dex);
        } catch (IllegalArgumentException ix) {
            ret = false;
            VipcLog.error(TAG, "insertComplexByProvider: illegalArgumentException=" + ix);
        } catch (Exception ex) {
            ret = false;
            VipcLog.errorWithException(TAG, "insertComplexByProvider: exception=" + ex.getMessage(), ex);
        } catch (UnsatisfiedLinkError error) {
            ret = false;
            VipcLog.error(TAG, "insertComplexByProvider: error=" + error);
        } finally {
            if (client != null) {
                try {
                    client.release();
                } catch (Exception ex) {
                    VipcLog.error(TAG, "insertComplexByProvider client.release: " + ex.getMessage());

                }
            }
        }
        return ret;
    }

    private Bundle takeComplexByProvider(String authority, String schema, String key) {
        Uri uri = BusUtil.getUriWithUserID(authority, "mmkv");
        VipcLog.debug(TAG, "takeComplexByProvider uri=" + uri);
        Bundle data = null;
        ContentProviderClient client = null;
        try {
            // Same acquire, call and release sequence as the other provider helpers, but the reply
            // itself is the result.
            client = mContext.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (client == null) {
                VipcLog.error(TAG, "providerQuery: client=null");
                return null;
            }

            Bundle inData = new Bundle();
            inData.putString(_AUTHORITY, authority);
            inData.putString(_SCHEMA, schema);
            inData.putString(_KEY, key);

            Bundle bundle = client.call(TAKE_COMPLEX, "mmkv", inData);
            if (bundle == null) {
                VipcLog.error(TAG, "takeComplexByProvider bundle=null");
                return null;
            }
            // Without this class loader, Parcelable values of this app's classes inside the
            // returned Bundle could not be unmarshalled on access.
            bundle.setClassLoader(getClass().getClassLoader());
            data = bundle;
        } catch (DeadObjectException dex) {
            VipcLog.error(TAG, "takeComplexByProvider: DeadObjectException=" + dex);
        } catch (IllegalArgumentException ix) {
            VipcLog.error(TAG, "takeComplexByProvider: illegalArgumentException=" + ix);
        } catch (Exception ex) {
            VipcLog.errorWithException(TAG, "takeComplexByProvider: exception=" + ex.getMessage(), ex);
        } catch (UnsatisfiedLinkError error) {
            VipcLog.error(TAG, "takeComplexByProvider: error=" + error);
        } finally {
            if (client != null) {
                try {
                    client.release();
                } catch (Exception ex) {
                    VipcLog.error(TAG, "providerQuery client.release: " + ex.getMessage());

                }
            }
        }
        return data;
    }

    /**
     * Decides local versus remote handling; an empty authority or package name always means
     * remote.
     */
    private boolean isSelf(String authority) {
        String pkgName = BusUtil.pkgName();
        VipcLog.debug(TAG, "isSelf---authority=" + authority + "--pkgName=" + pkgName);

        if (TextUtils.isEmpty(authority) || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        // A substring test: with package "com.x.app", both "com.x.app.provider" and "com.x.app2"
        // count as local.
        return authority.contains(pkgName);
    }
}
