/*
 * Provides one lazily created shared object that serves several unrelated callback roles, plus
 * static text and parsing helpers. The static helpers delete emoji spans around a collapsed
 * cursor, map a bare name to a native library file name, and turn a JSON host record into a
 * ResolveResult. The instance side has four roles. It is a Glide file opener that hands out
 * read-only ParcelFileDescriptors and closes them again. It is a Glide encoder that writes a GIF's
 * source bytes to disk. It is an identifier provider that answers null for most IDs, and it is a
 * response parser that passes JSON through.
 */
package app.misc;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.vivo.vcodeimpl.identifier.IIdentifier;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.NetUtils;
import com.bumptech.glide.load.model.FileLoader.FileOpener;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.talralin.DefaultConfig;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import app.net.ResponseParser;
import app.gartavia.HttpDnsManager;
import app.gartavia.ResolveResult;
import app.search.SearchViewApi2;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SharedHelper implements FileOpener, ResourceEncoder, SearchViewApi2, IIdentifier, ResponseParser {
    /**
     * Volatile so that a thread reading a non-null value in getInstance also sees the fully
     * constructed object, which the double-checked lock depends on.
     */
    public static volatile SharedHelper instance = null;
    public static SharedHelper spanInstance = null;
    public static SharedHelper fallbackInstance = null;
    /**
     * Reads the field once into a local and returns without locking when it is already set.
     * Otherwise it checks again under the class lock, so only the first thread to get past both
     * null checks creates the object.
     */
    public static SharedHelper getInstance() {
        SharedHelper sharedHelper;
        if ((sharedHelper = instance) == null) {
            synchronized (SharedHelper.class) {
                if ((sharedHelper = instance) == null) {
                    sharedHelper = (instance = new SharedHelper());
                }
            }
        }
        return sharedHelper;
    }
    /**
     * Deletes text only when at least one EmojiSpan overlaps the range around the cursor, and then
     * returns true. Null arguments, negative counts, a missing or non-collapsed selection, an
     * invalid code-point range or no overlapping span all return false with the text unchanged.
     * For example, with the cursor at 5, one char before and none after in non-soft mode, the
     * range is 4..5. If a span covers 3..5, the range widens and chars 3..5 are deleted.
     */
    public static boolean deleteSurroundingEmojiSpans(final InputConnection input, final Editable editable, int keyCodeOrBeforeL, int offset, final boolean deleteSoft) {
        boolean returnVal = false;
        if (editable != null && input != null && keyCodeOrBeforeL >= 0 && offset >= 0) {
            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);
            // A range selection is rejected, so the before and after counts are always measured
            // from a single caret position.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false;
            }
            int start;
            int end;
            if (deleteSoft) {
                // Counts in code points: a surrogate pair is stepped over as one unit,
                // an unpaired surrogate makes the range invalid (-1).
                start = selectionStart;
                int remaining = Math.max(keyCodeOrBeforeL, 0);
                int textLength = editable.length();
                // Walks left from the caret, counting code points. It leaves start at the
                // boundary, at 0 when the text runs out first, or at -1 on a broken pair. For text
                // a, high, low with the caret at 3 and one code point to count, index 2 (low) sets
                // waitingForHigh. Index 1 (high) then completes the pair, so start ends at 1.
                backward:
                {
                    if (start >= 0 && textLength >= start && remaining >= 0) {
                        backwardInvalid:
                        while (true) {
                            boolean waitingForHigh = false;
                            while (true) {
                                if (remaining == 0) {
                                    break backward;
                                }
                                // Running off the front clamps start to 0, unless a low surrogate
                                // is still waiting for its high half, which makes the range
                                // invalid.
                                if (--start < 0) {
                                    if (waitingForHigh) {
                                        break backwardInvalid;
                                    }
                                    start = 0;
                                    break backward;
                                }
                                char c = editable.charAt(start);
                                if (waitingForHigh) {
                                    if (!Character.isHighSurrogate(c)) {
                                        break backwardInvalid;
                                    }
                                    remaining--;
                                    break;
                                }
                                if (!Character.isSurrogate(c)) {
                                    remaining--;
                                    continue;
                                }
                                // A high surrogate met first while walking backward has no low
                                // half after it, so it is unpaired.
                                if (Character.isHighSurrogate(c)) {
                                    break backwardInvalid;
                                }
                                waitingForHigh = true;
                            }
                        }
                    }
                    // Reached only through break backwardInvalid or when the initial range check
                    // fails; the normal exits jump past this line.
                    start = -1;
                }
                int remainingAfter = Math.max(offset, 0);
                int position = selectionEnd;
                end = editable.length();
                // Mirrors the backward walk from the caret. end becomes the position after the
                // counted code points, the text length when the text runs out first, or -1 when a
                // high surrogate is not followed by a low one.
                forward:
                {
                    if (position >= 0 && end >= position && remainingAfter >= 0) {
                        forwardInvalid:
                        while (true) {
                            boolean waitingForLow = false;
                            while (true) {
                                if (remainingAfter == 0) {
                                    end = position;
                                    break forward;
                                }
                                if (position >= end) {
                                    if (waitingForLow) {
                                        break forwardInvalid;
                                    }
                                    break forward;
                                }
                                char c = editable.charAt(position);
                                if (waitingForLow) {
                                    if (!Character.isLowSurrogate(c)) {
                                        break forwardInvalid;
                                    }
                                    remainingAfter--;
                                    position++;
                                    break;
                                }
                                if (!Character.isSurrogate(c)) {
                                    remainingAfter--;
                                    position++;
                                    continue;
                                }
                                // A low surrogate met first while walking forward has no high half
                                // before it.
                                if (Character.isLowSurrogate(c)) {
                                    break forwardInvalid;
                                }
                                position++;
                                waitingForLow = true;
                            }
                        }
                    }
                    end = -1;
                }
                // Either side being invalid aborts the call before any span lookup, so nothing is
                // deleted.
                if (start == -1 || end == -1) {
                    return returnVal;
                }
            }
            else {
                // Counts raw chars here, clamped to 0 and to the text length, so surrogate pairs
                // may be split at the range ends. The span widening below still removes any whole
                // emoji that is touched.
                start = Math.max(selectionStart - keyCodeOrBeforeL, 0);
                end = Math.min(selectionEnd + offset, editable.length());
            }
            final EmojiSpan[] array;
            if ((array = editable.getSpans(start, end, EmojiSpan.class)) != null && array.length > 0) {
                // Widens the range to the union of every overlapping span, so no emoji is left
                // partly deleted.
                int min = start;
                int max = end;
                for (final EmojiSpan emojiSpan : array) {
                    final int spanStart = editable.getSpanStart(emojiSpan);
                    final int spanEnd = editable.getSpanEnd(emojiSpan);
                    min = Math.min(spanStart, min);
                    max = Math.max(spanEnd, max);
                }
                // Clamps the widened start to at least 0 and the widened end to at most the text
                // length before deleting.
                final int max2 = Math.max(min, 0);
                final int min2 = Math.min(max, editable.length());
                // Wraps the deletion in a batch edit so the input connection treats it as one
                // change.
                input.beginBatchEdit();
                editable.delete(max2, min2);
                input.endBatchEdit();
                returnVal = true;
            }
        }
        return returnVal;
    }
    /**
     * Returns names that already look like "lib...so" unchanged. Any other name goes through
     * System.mapLibraryName, which on Android turns "foo" into "libfoo.so".
     */
    public static String toLibraryFileName(final String s) {
        return (s.startsWith("lib") && s.endsWith(".so")) ? s : java.lang.System.mapLibraryName(s);
    }
    /**
     * Returns null for empty input, an empty or missing "host", or a missing or empty "ips" array.
     * Malformed JSON throws JSONException. The expiry is an absolute time: the current time in
     * milliseconds plus HttpDnsManager's cache time. With a cache time of 60000 read at time T,
     * the expiry is T + 60000.
     */
    public static ResolveResult parseDnsEntry(String dataString) throws JSONException {
        if (TextUtils.isEmpty(dataString)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(dataString);
        // The parameter is reused to hold the host value from here on.
        dataString = jsonObject.optString("host", "");
        JSONArray ipArr = jsonObject.optJSONArray("ips");
        if (ipArr != null && ipArr.length() > 0 && !TextUtils.isEmpty(dataString)) {
            String[] ipsArr = new String[ipArr.length()];
            for (int i = 0; i < ipArr.length(); ++i) {
                ipsArr[i] = ipArr.getString(i);
            }
            // The result is tagged with the network id current at parse time, taken from
            // DefaultConfig.
            int netType = DefaultConfig.defaultConfig.getNetworkId();
            long systemMillis = System.currentTimeMillis();
            long cacheTime = HttpDnsManager.getInstance().getCacheTimeMillis() + systemMillis;
            return new ResolveResult(
                dataString,
                ipsArr,
                netType,
                cacheTime
            );
        }
        return null;
    }
    @Override
    public Object parseResponse(JSONObject jsonObject) {
        return jsonObject;
    }
    /**
     * Matches open, which produces ParcelFileDescriptor values.
     */
    @Override
    public Class getDataClass() {
        return ParcelFileDescriptor.class;
    }
    @Override
    public void init(Context context) {
    }
    @Override
    public boolean isSupported() {
        return true;
    }
    /**
     * Null means no value is available for this identifier; only getOAID and getVAID return data.
     */
    @Override
    public String getAAID() {
        return null;
    }
    public String getAsid() {
        return null;
    }
    public String getDid() {
        return null;
    }
    public String getEmmcid() {
        return null;
    }
    public String getGaid() {
        return null;
    }
    @Override
    public String getGUID() {
        return null;
    }
    @Override
    public String getOAID() {
        // Reads the value through NetUtils, passing the application's static instance as the
        // context.
        return NetUtils.getOaid(WeatherApplication.instance);
    }
    public String getSN() {
        return null;
    }
    @Override
    public String getVAID() {
        return NetUtils.getVaid(WeatherApplication.instance);
    }
    @Override
    public boolean encode(Object resource, File file, Options options) {
        GifDrawable drawable = (GifDrawable) ((Resource) resource).get();
        try {
            ByteBufferUtil.toFile(drawable.getBuffer(), file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }
    @Override
    public Object open(File file) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * SOURCE fits encode, which writes the original bytes.
     */
    @Override
    public EncodeStrategy getEncodeStrategy(final Options options) {
        return EncodeStrategy.SOURCE;
    }

    /**
     * Expects a ParcelFileDescriptor returned by open; other types fail the cast.
     */
    @Override
    public void close(Object descriptor) throws IOException {
        ((ParcelFileDescriptor) descriptor).close();
    }
}
