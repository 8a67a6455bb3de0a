/*
 * Static helpers that write live data through the notification table. deleteLiveData removes one
 * row through the content provider for the data's package. insertLiveData packs the data into a
 * LiveDataInsertBuilder and inserts it synchronously through ProducerManager. Both return whether
 * the store reported success.
 */
package com.vivo.vipc.internal.livedata;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.DeadObjectException;

import com.vivo.vipc.common.database.tables.NotificationTable;
import com.vivo.vipc.producer.api.ProducerManager;
import vipc.producer.VipcLog;

public abstract class LiveDataUtil {

    public static boolean deleteLiveData(Context context,
                                         SimpleLiveData liveData,
                                         boolean handleInternal) {
        String tag = "LiveDataUtil";
        if (VipcLog.debugEnabled){
            VipcLog.debug(tag, "notify: " + handleInternal + " , deleteLiveData : " + liveData);
        }

        // The row URI is the package's table URI plus the row id. With handleInternal, cmd and
        // schema are added, the same parameter names that handleUriNotify's delete branch reads.
        Uri.Builder uriBuilder = NotificationTable
                .buildTabUri(liveData.getPackageName()).buildUpon();
        uriBuilder.appendPath("" + liveData._id);
        uriBuilder.appendQueryParameter("arg_livedata_action", "true");
        if (handleInternal) {
            uriBuilder.appendQueryParameter("cmd", "" + liveData.cmd)
                    .appendQueryParameter("schema", "" + liveData.schema);
        }

        Uri uri = uriBuilder.build();
        ContentProviderClient provider = null;
        try {
            // An unstable client is used, so a provider that dies surfaces as DeadObjectException
            // rather than taking this process down. The finally block releases the client on every
            // path.
            provider = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            int deleteCount = provider.delete(uri, "", null);
            // Returns true only when at least one row was deleted; every caught exception or error
            // falls through to return false.
            return deleteCount > 0;
        } catch (DeadObjectException e) {
            VipcLog.warn(tag, "deleteLiveData: DeadObjectException=" + e);
        } catch (IllegalArgumentException e) {
            VipcLog.warn(tag, "deleteLiveData: illegalArgumentException=" + e);
        } catch (Exception e) {
            VipcLog.warnWithException(tag,
                    "deleteLiveData: exception=" + e.getMessage(), e);
        } catch (UnsatisfiedLinkError e) {
            VipcLog.warn(tag, "deleteLiveData: error=" + e);
        } finally {
            if (provider != null) {
                try {
                    provider.release();
                } catch (Exception ignored) {
                }
            }
        }

        return false;
    }

    public static boolean insertLiveData(ProducerManager produceManager,
                                         SimpleLiveData liveData,
                                         int type,
                                         long expiredTime,
                                         int extraInt) {
        String layoutPath = liveData.getNuwaLayoutPath();
        String schema = liveData.getSchema();
        String nuwaJsonContent = null;

        // Failures to serialize the data as a string or a blob are swallowed and leave that column
        // null.
        if (liveData.data != null) {
            try {
                nuwaJsonContent = liveData.getDataAsString();
            } catch (Exception ignored) {
            }
        }

        byte[] blobData = null;
        if (liveData.data != null) {
            try {
                blobData = liveData.getDataAsBlob();
            } catch (Exception ignored) {}
        }

        // low 32 bits hold the version, high 32 bits the error code
        long version = 0x00000000ffffffffL & liveData.version;

        Long id = null;
        // Only type 2 passes the fetch id as the row id for the insert; other types pass null.
        if (type == 2) {
            id = new Long(liveData.fetchId);
        } else {
            liveData.getSchema();
            liveData.getCmd();
        }

        // For example, version 5 and errorCode 2 give 0x0000000200000005. The earlier mask keeps
        // any sign-extended version bits out of the error-code half.
        version |= (((long) liveData.errorCode <<  32)  & 0xffffffff00000000L);

        // The expired time is also stored on the data object, not only in the inserted row.
        liveData.setExpiredTime(expiredTime);
        LiveDataInsertBuilder builder = new LiveDataInsertBuilder(
                nuwaJsonContent,
                layoutPath,
                liveData,
                version,
                extraInt,
                blobData,
                type,
                expiredTime);
        // Success means the manager returned a non-null result.
        return produceManager.insertLiveDataNotificationSync(id, schema, builder, extraInt) != null;
    }
}
