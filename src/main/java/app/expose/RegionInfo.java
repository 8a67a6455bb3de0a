/*
 * One class plays three roles, chosen by the constructor and recorded in kind, and its shared
 * value, extra and flag fields mean different things in each. Kind 0 resolves the device region
 * and product series from system properties, and getInstance caches one such instance. Kind 1 is a
 * LiveData observer that forwards each change to a LoaderCall with its loader. Kind 2 is an index
 * buffer: a direct byte buffer in extra with a short view in value, filled by setIndices. Each
 * accessor casts value or extra to one role's type, so it works only on an instance of that kind.
 */
package app.expose;

import androidx.lifecycle.Observer;

import com.quadedor.news.base.net.inside.LoaderCall;
import com.vivo.oriengine.utils.BufferUtils;
import engine.gl.buffers.IndexData;

import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class RegionInfo implements Observer, IndexData {
    public static volatile RegionInfo instance;
    public final int kind;
    public final Object value;
    public boolean flag;
    public final Object extra;

    /**
     * Kind 1: value holds the loader and extra holds the callback. flag stays false until the
     * first onChanged.
     */
    public RegionInfo(androidx.loader.content.Loader loader, LoaderCall call) {
        kind = 1;
        flag = false;
        value = loader;
        extra = call;
    }


    /**
     * Region lookup falls through: country.region, then customize.bbk, then "SG". For example, if
     * both properties are missing and overseas is "yes", the result is "SG". If overseas is
     * anything but "yes", the region is forced to "CN" whatever was found.
     */
    public RegionInfo() {
        this.kind = 0;
        String region = getSystemProperty("ro.product.country.region", "N");
        if ("N".equals(region)) {
            region = getSystemProperty("ro.product.customize.bbk", "N");
        }
        if ("N".equals(region)) {
            region = "SG";
        }
        flag = "yes".equals(getSystemProperty("ro.vivo.product.overseas", "no"));
        if (!flag) {
            region = "CN";
        }
        value = region;
        extra = getSystemProperty("ro.vivo.product.series", "");
    }

    /**
     * Reads the property by reflection through SystemProperties.get(String). Any exception is
     * logged and the default is used. A null or empty result also falls back to the default, so a
     * property set to "" cannot be told apart from one that is missing.
     */
    public static String getSystemProperty(String property, String defaultValue) {
        String result = "";
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", new Class[]{String.class});
            result = (String) getMethod.invoke(null, new Object[]{property});
        } catch (Exception e) {
            com.quadedor.news.dplinks.ResponsiveDisplayUtils.logException("AccountSystemProperties", "", e);
            result = defaultValue;
        }
        return (result == null || result.length() == 0) ? defaultValue : result;
    }


    /**
     * Kind 2: an argument of 0 sets flag and allocates room for one short, and any other n
     * allocates n shorts. For example, 4 gives 8 bytes. flag also makes getNumIndices and
     * getMaxIndices report 0.
     */
    public RegionInfo(int i) {
        this.kind = 2;
        flag = i == 0 ? true : false;
        i = (flag ? 1 : i) * 2;

        boolean nativeLoaded = BufferUtils.nativeLoaded;

        ByteBuffer buffer;

        extra = buffer = ByteBuffer.allocateDirect(i);
        // Byte order is set before asShortBuffer so the short view takes on native order.
        buffer.order(ByteOrder.nativeOrder());

        // Both buffers are then flipped while their position is 0, which leaves their limits at 0.
        // The buffer reads as empty until setIndices runs.
        value = buffer.asShortBuffer();

        ((Buffer) value).flip();
        ((ByteBuffer) extra).flip();
    }

    /**
     * Lazily creates the kind 0 instance on first call. Later calls return the same object, whose
     * region values are read only once.
     */
    public static synchronized RegionInfo getInstance() {
        if (instance == null) {
            synchronized (RegionInfo.class) {
                if (instance == null)
                    instance = new RegionInfo();
            }
        }
        return instance;
    }

    /**
     * Valid only on a kind 0 instance, where value is the region String.
     */
    public final String getCountryCode() {
        com.quadedor.news.dplinks.ResponsiveDisplayUtils.logDebug("AccountSystemProperties", "countryCode : " + value);
        return (String) value;
    }

    @Override // engine.gl.buffers.IndexData
    public final void bind() {
    }

    @Override // engine.gl.buffers.IndexData
    public final void dispose() {
    }

    @Override // engine.gl.buffers.IndexData
    public final ShortBuffer getBuffer() {
        return (ShortBuffer) value;
    }

    /**
     * After setIndices(array, 5) the limit is 5, so this returns 5 unless flag is set.
     */
    @Override // engine.gl.buffers.IndexData
    public final int getNumIndices() {
        if (!flag) {
            return ((ShortBuffer) value).limit();
        }
        return 0;
    }

    @Override // engine.gl.buffers.IndexData
    public final int getMaxIndices() {
        if (!flag) {
            return ((ShortBuffer) value).capacity();
        }
        return 0;
    }


    /**
     * Clears the buffer, copies the first i10 shorts and flips, so the short limit equals i10. The
     * byte view is then given the matching byte range: i10 = 3 gives limit 6. If i10 is larger
     * than the capacity, put throws BufferOverflowException.
     */
    @Override // engine.gl.buffers.IndexData
    public final void setIndices(short[] array, int i10) {
        ((ShortBuffer) value).clear();
        ((ShortBuffer) value).put(array, 0, i10);
        ((ShortBuffer) value).flip();
        ((ByteBuffer) extra).position(0);
        ((ByteBuffer) extra).limit(i10 << 1);
    }

    @Override // engine.gl.buffers.IndexData
    public final void unbind() {
    }



    /**
     * Kind 1 only. The loader and the new data are passed to the callback first, and flag is set
     * after it returns.
     */
    @Override
    public final void onChanged(Object obj) {
        ((LoaderCall) extra).onLoadFinished((androidx.loader.content.Loader) value, obj);
        flag = true;
    }

    /**
     * Kind 1 shows the callback's text. Every other kind uses the default Object form.
     */
    public final String toString() {
        switch (kind) {
            default: {
                return super.toString();
            }
            case 1: {
                return ((LoaderCall) extra).toString();

            }
        }

    }
}
