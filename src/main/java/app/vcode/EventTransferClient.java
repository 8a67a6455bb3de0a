/*
 * Connects to the system binder service registered as "vcode", gets a shared-memory holder from
 * it, and reads from that memory a serialized map from case id to status string. bind must succeed
 * before getEventStatus can return real statuses. Until then, or after ServiceDeathRecipient
 * clears the static fields, every listed case gets "-101". In these classes the static
 * eventTransfer, sharedMemory and linkedBinder are read and written only while holding LOCK.
 */
package app.vcode;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.ArrayMap;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodetransfer.EventTransferNative;
import com.vivo.vcodetransfer.IEventTransfer;
import com.vivo.vcodetransfer.ashmemholder.ASharedMemoryHolderCompat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventTransferClient {
    public static final String TAG = RuleUtil.genTag(EventTransferClient.class);
    /**
     * Shared with ServiceDeathRecipient, so teardown after the service dies cannot interleave with
     * a bind or a shared-memory read.
     */
    public static final Object LOCK = new Object();
    public static IEventTransfer eventTransfer = null;
    public static ASharedMemoryHolderCompat sharedMemory;
    /**
     * The binder that already has a death recipient linked. The reuse path in bind compares
     * against it so it does not link a second recipient to the same binder.
     */
    private static IBinder linkedBinder = null;
    public final AtomicInteger refCount = new AtomicInteger(0);

    /**
     * Returns null when the EventConfig for scene and event is null or its case id list is null or
     * empty. Otherwise it builds one entry per case id from a single snapshot of shared memory.
     * For example, ids [a, b] against the stored map {a: "1"} give {a: "1", b: "-100"}. If the map
     * cannot be read at all, both get "-101", and a repeated id simply overwrites its own entry.
     */
    public static ArrayMap<String, String> getEventStatus(String scene, String event) {
        ModuleConfig.EventConfig config = com.vivo.vcodeimpl.config.EventConfigHolder.c().a(scene, event);
        if (config != null) {
            List<String> caseIdList = config.g();
            if (caseIdList != null && caseIdList.size() != 0) {
                Map<String, String> statusMap = (Map)getEvent();
                ArrayMap<String, String> result = new ArrayMap();
                Iterator<String> iterator = caseIdList.iterator();
                while(iterator.hasNext()) {
                    String caseId = (String)iterator.next();
                    String status;
                    if (statusMap != null) {
                        status = (String)statusMap.get(caseId);
                        if (status == null) {
                            status = "-100";
                        }
                    } else {
                        status = "-101";
                    }
                    result.put(caseId, status);
                }
                return result;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    // 从共享内存中读取各事件的状态表
    private static Map<String, String> getEvent() {
        // Returns null when not bound, when the shared memory yields no bytes, or when
        // deserialization fails in any way; failures are only logged.
        synchronized(LOCK) {
            if (eventTransfer == null || sharedMemory == null) return null;
            ObjectInputStream inputStream = null;
            try {
                byte[] ramdisk = sharedMemory.getAshMemData();
                if (ramdisk == null) return null;
                // Each class named in the stream is checked before it is loaded. A rejected name
                // throws InvalidClassException, which is caught below and turns into a null
                // result.
                inputStream = new ObjectInputStream(new ByteArrayInputStream(ramdisk)) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!isStatusMapClass(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "unexpected class in event status data");
                        }
                        return super.resolveClass(desc);
                    }
                };
                Object object = inputStream.readObject();

                // A deserialized object that passes the class check but is not a Map throws
                // ClassCastException here, which the generic catch turns into null.
                Map map = object == null ? null : (Map)object;

                return map;
            } catch (IOException | ClassNotFoundException e) {
                LogUtil.e(EventTransferClient.TAG, "getStatus error");
            } catch (Exception e) {
                LogUtil.e(EventTransferClient.TAG, "getStatus error");
            } finally {
                IoUtil.closeQuietly(inputStream);
            }
            return null;
        }
    }

    // 状态表只由 JDK 的集合类与基础类型组成
    private static boolean isStatusMapClass(String name) {
        // Strips array brackets and the L...; wrapper so that an array is judged by its element
        // type. For example, "[Ljava.lang.String;" reduces to java.lang.String and is accepted,
        // "[I" reduces to "I" and is accepted as a primitive, and any name outside java.lang or
        // java.util is rejected.
        String element = name;
        while (element.startsWith("[")) {
            element = element.substring(1);
        }
        if (element.startsWith("L") && element.endsWith(";")) {
            element = element.substring(1, element.length() - 1);
        }
        return element.length() == 1 || element.startsWith("java.lang.") || element.startsWith("java.util.");
    }

    /**
     * Returns true only once both the service interface and a non-null shared-memory holder are
     * held. A failure after eventTransfer is assigned leaves it set, so the next call takes the
     * reuse path rather than looking the service up again.
     */
    public final boolean bind() {
        LogUtil.i(TAG, "dobind.");

        synchronized(LOCK) {

            IBinder binder;
            try {
                // Reuse path: the shared memory is fetched again and a death recipient is linked
                // only if none is linked to the current binder yet.
                if (eventTransfer != null) {
                    sharedMemory = eventTransfer.getASharedMemoryHolderCompat();
                    if (sharedMemory == null) {
                        return false;
                    } else {
                        IBinder current = eventTransfer.asBinder();
                        if (current != linkedBinder) {
                            current.linkToDeath(new ServiceDeathRecipient(this), 0);
                            linkedBinder = current;
                        }
                        return true;
                    }
                }

                try {
                    @SuppressLint("PrivateApi")
                    Class sm = Class.forName("android.os.ServiceManager");
                    @SuppressLint("DiscouragedPrivateApi")
                    Method con = sm.getDeclaredMethod("checkService", String.class);
                    binder = (IBinder)con.invoke((Object)null, "vcode");
                } catch (Exception e) {
                    LogUtil.e(TAG, "getService error.");
                    return false;
                }

                if (binder == null) {
                    LogUtil.e(TAG, "getService error.");
                    return false;
                } else {
                    eventTransfer = EventTransferNative.asInterface(binder);
                    if (eventTransfer == null) {
                        return false;
                    }

                    sharedMemory = eventTransfer.getASharedMemoryHolderCompat();
                    if (sharedMemory == null) {
                        return false;
                    } else {
                        // If the binder is already dead, linkToDeath throws RemoteException. That
                        // exception is caught below and returns false, and linkedBinder keeps its
                        // previous value.
                        eventTransfer.asBinder().linkToDeath(new ServiceDeathRecipient(this), 0);
                        linkedBinder = eventTransfer.asBinder();
                        return true;
                    }
                }
            } catch (RemoteException e) {
                LogUtil.e(TAG, "get AShm error. " + e.getMessage());
                return false;
            } catch (Exception e) {
                LogUtil.e(TAG, "get AShm unexcepted error. " + e.getMessage());
            }
        }
        return false;
    }


}
