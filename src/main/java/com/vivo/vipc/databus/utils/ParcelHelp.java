/*
 * Turns Parcelable objects into raw bytes and back using Parcel marshalling. parcelData writes an
 * object into a Parcel and copies out its bytes. getParcelable rebuilds an object of a given class
 * from such bytes through the class's static CREATOR. Each CREATOR is found by reflection and
 * cached, so repeated decoding of one class skips the field lookup.
 */
package com.vivo.vipc.databus.utils;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

import java.util.HashMap;

import vipc.producer.VipcLog;

public final class ParcelHelp {
    private static final String TAG = "ParcelHelp";
    /**
     * Keyed by cls.toString(). Access is guarded by synchronizing on this map, because HashMap
     * itself is not thread-safe.
     */
    private static final HashMap<String, Parcelable.Creator<?>> mCreators = new HashMap();

    public static byte[] parcelData(Parcelable parcelable) {
        Parcel p = Parcel.obtain();
        // marshall() returns its own byte array, so the Parcel can be recycled right after.
        parcelable.writeToParcel(p, parcelable.describeContents());
        byte[] ret = p.marshall();
        p.recycle();
        return ret;
    }

    public static Parcelable getParcelable(Class<?> cls, byte[] bytes) {
        if(bytes == null) {
            VipcLog.error("ParcelHelp", "process---bytes=null");
            return null;
        } else if(cls == null) {
            String ret = cls + " has no ParameterizedType";
            VipcLog.error("ParcelHelp", ret);
            throw new IllegalArgumentException(ret);
        } else {
            Parcel p = Parcel.obtain();
            p.unmarshall(bytes, 0, bytes.length);
            // After unmarshall the read position sits at the end of the data. Rewinding to 0 lets
            // the creator read from the first field.
            p.setDataPosition(0);

            try {
                Parcelable.Creator creator = getCreator(cls);
                if(creator == null) {
                    String ret1 = "Parcelable protocol requires a non-null static Parcelable.Creator object called CREATOR on class " + cls.toString();
                    VipcLog.error("ParcelHelp", ret1);
                    throw new ParcelFormatException(ret1);
                } else {
                    return (Parcelable)creator.createFromParcel(p);
                }
            } catch (Exception ex) {
                VipcLog.error("ParcelHelp", ex.toString());
                return null;
            } finally {
                p.recycle();
            }
        }
    }

    private static Parcelable.Creator getCreator(Class cls) {
        String key = cls.toString();
        synchronized(mCreators) {
            Parcelable.Creator creator = (Parcelable.Creator)mCreators.get(key);
            if(creator == null) {
                try {
                    creator = (Parcelable.Creator)cls.getField("CREATOR").get((Object)null);
                } catch (IllegalArgumentException ex) {
                    VipcLog.error("ParcelHelp", ex.toString());
                } catch (IllegalAccessException ex) {
                    VipcLog.error("ParcelHelp", ex.toString());
                } catch (NoSuchFieldException ex) {
                    VipcLog.error("ParcelHelp", ex.toString());
                }

                // Only found creators are cached, so a class without CREATOR is looked up again on
                // each call.
                if(creator != null) {
                    mCreators.put(key, creator);
                }
            }

            return creator;
        }
    }
}
