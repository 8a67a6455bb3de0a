/*
 * The role-dependent fields are filled by factories and constructors: parseGradientColor gives
 * kind 1 and parseStatusLine gives kind 4. getInstance caches a kind 0 holder with the app's
 * package name, version name and version code. Other constructors make kind 2 and kind 5 holders,
 * and the error listener is used when code counts remaining city-search retries and extra is the
 * CityAddFragment. Kind 1 holders track their current color in code through updateStateColor.
 * toString rebuilds the status line for kind 4.
 */
package app.expose;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.core.R;

import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.ClassHeaderSupplier;
import com.android.volley.Response.ErrorListener;
import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import cityadd.CityAddFragment;

import eventbus.MultiListener;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import okhttp3.Protocol;

/**
 * One class serves several roles, told apart by kind. Kind 1 holds a gradient Shader or a
 * ColorStateList, and kind 4 holds a parsed status line (value is the reason, code the status,
 * extra the Protocol). Fields are cast according to kind, so read them only for the matching kind.
 */
// Not kept: decodeTable, the R8-merged copy of Brotli's HuffmanTreeGroup.decode (package-private org.brotli.dec internals; no tree file calls it).
public final class ResourceHolder implements ErrorListener {
    /**
     * Set once by getInstance. Being volatile, a fully built holder is visible to other threads.
     */
    public static volatile ResourceHolder instance;
    public final int kind;
    public Object value;
    public Object extra;
    /**
     * The meaning of code depends on the role: version code, HTTP status, current color, or
     * remaining retries for onErrorResponse.
     */
    public int code;

    /**
     * Any kind except 7 loads the package name into value. It then tries the version name and
     * code, and a failure there is only logged, leaving extra null and code 0. Kind 7 leaves every
     * field empty.
     */
    public ResourceHolder(int i)throws PackageManager.NameNotFoundException {
        this.kind = i;
        if (kind != 7) {
            Context appContext = com.bumptech.glide.CommonUtils.requireAppContext();
            value = appContext.getPackageName();
            try {
                PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(
                        (String) value, 0);
                extra = packageInfo.versionName;
                code = packageInfo.versionCode;
            } catch (Exception e) {
                com.quadedor.news.dplinks.ResponsiveDisplayUtils.logException("AccountAppInfo", "", e);
            }
        }

    }

    /**
     * Generic constructor. parseStatusLine uses it with kind 4 and a Protocol as extra.
     */
    public ResourceHolder(String value, int code, int kind, Object extra) {
        this.kind = kind;
        this.extra = extra;
        this.code = code;
        this.value = value;
    }


    /**
     * Kind 1 holder. parseGradientColor sets exactly one of the shader and the list, and code
     * starts as the list's default color or 0.
     */
    public ResourceHolder(Shader value, ColorStateList extra, int code) {
        this.kind = 1;
        this.value = value;
        this.extra = extra;
        this.code = code;
    }

    /**
     * Kind 5 holder with an empty concurrent map in value.
     */
    public ResourceHolder(app.background.CacheTextureManager extra) {
        this.kind = 5;
        this.extra = extra;
        value = new ConcurrentHashMap<>();
    }

    /**
     * Kind 2: value keeps the given supplier, and extra is a thread-safe pool of 150 whose factory
     * is handed this holder.
     */
    public ResourceHolder(ClassHeaderSupplier value) {
        this.kind = 2;
        extra = com.bumptech.glide.util.pool.FactoryPools.threadSafe(150, new command.DelegateHolder(this, 7));
        this.value = value;
    }



    /**
     * Double-checked lazy creation of the kind 0 holder. Any checked exception from the
     * constructor is rethrown unchecked.
     */
    public static ResourceHolder getInstance() {
        if (instance == null) {
            synchronized (ResourceHolder.class) {
                if (instance == null) {
                    try {
                        instance = new ResourceHolder(0);
                    } catch (PackageManager.NameNotFoundException e) {
                        throw sneakyThrow(e);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Parses a complex-color XML resource. A root "gradient" becomes a Shader holder, a root
     * "selector" becomes a ColorStateList holder, and any other root tag throws
     * XmlPullParserException.
     */
    public static ResourceHolder parseGradientColor(Resources r, int resId, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        final XmlResourceParser parser = r.getXml(resId);
        final AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;
        // Skips the prolog, whitespace and comments up to the first element. A document with no
        // element throws.
        while ((type=parser.next()) != XmlPullParser.START_TAG &&
                type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        final String name = parser.getName();

        switch (name) {
            case "gradient": {
                TypedArray a;

                final String s = parser.getName();
                if (s.equals("gradient")) {
                    a = com.bumptech.glide.CommonUtils.obtainStyledAttributes(r,
                            theme, attrs,  R.styleable.GradientColor);

                    // Each attribute is read only when present on the tag. Otherwise it stays 0,
                    // so a missing startColor is fully transparent black.
                    float startX = 0.0F;
                    if (com.bumptech.glide.CommonUtils.hasAttribute(parser, "startX")) {
                        startX = a.getFloat(R.styleable.GradientColor_android_startX, startX);
                    }

                    float startY = 0.0F;
                    if (com.bumptech.glide.CommonUtils.hasAttribute(parser, "startY")) {
                        startY = a.getFloat(R.styleable.GradientColor_android_startY, startY);
                    }

                    float endX = 0.0F;
                    if (com.bumptech.glide.CommonUtils.hasAttribute(parser, "endX")) {
                        endX = a.getFloat(R.styleable.GradientColor_android_endX, endX);
                    }

                    float endY = 0.0F;
                    if (com.bumptech.glide.CommonUtils.hasAttribute(parser, "endY")) {
                        endY = a.getFloat(R.styleable.GradientColor_android_endY, endY);
                    }

                    float centerX = 0.0F;
                    if (com.bumptech.glide.CommonUtils.hasAttribute(parser, "centerX")) {
                        centerX = a.getFloat(R.styleable.GradientColor_android_centerX, centerX);
                    }

                    float centerY = 0.0F;
                    if (com.bumptech.glide.CommonUtils.hasAttribute(parser, "centerY")) {
                        centerY = a.getFloat(R.styleable.GradientColor_android_centerY, centerY);
                    }

                    int type1 = 0;
                    if (com.bumptech.glide.CommonUtils.hasAttribute(parser, "type")) {
                        type1 = a.getInt(R.styleable.GradientColor_android_type, type1);
                    }

                    int startColor = 0;
                    if (com.bumptech.glide.CommonUtils.hasAttribute(parser, "startColor")) {
                        startColor = a.getColor(
                                R.styleable.GradientColor_android_startColor, startColor);
                    }

                    // Presence, not value, decides between the three-color and two-color fallback,
                    // so an explicit centerColor of 0 still counts.
                    boolean hasCenterColor = com.bumptech.glide.CommonUtils.hasAttribute(parser, "centerColor");
                    int centerColor = 0;
                    if (com.bumptech.glide.CommonUtils.hasAttribute(parser, "centerColor")) {
                        centerColor = a.getColor(
                                R.styleable.GradientColor_android_centerColor, centerColor);
                    }

                    int endColor = 0;
                    if (com.bumptech.glide.CommonUtils.hasAttribute(parser, "endColor")) {
                        endColor = a.getColor(R.styleable.GradientColor_android_endColor, endColor);
                    }

                    int tileMode = 0;
                    if (com.bumptech.glide.CommonUtils.hasAttribute(parser, "tileMode")) {
                        tileMode = a.getInt(R.styleable.GradientColor_android_tileMode, tileMode);
                    }

                    float gradientRadius = 0.0F;
                    if (com.bumptech.glide.CommonUtils.hasAttribute(parser, "gradientRadius")) {
                        gradientRadius = a.getFloat(
                                R.styleable.GradientColor_android_gradientRadius, gradientRadius);
                    }

                    // Recycled before the item loop, which obtains a fresh TypedArray for each
                    // item.
                    a.recycle();

                    // Now parse out multiple stops.
                    final int innerDepth = parser.getDepth() + 1;
                    ArrayList<Float> offsets = new ArrayList<Float>(20);
                    ArrayList<Integer> colors = new ArrayList<Integer>(20);

                    MultiListener stops = null;
                    while ((type=parser.next()) != XmlPullParser.END_DOCUMENT) {
                        int depth = parser.getDepth();
                        if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                            break;
                        }
                        // Text, end tags, tags nested below the items, and sibling tags not named
                        // "item" are skipped.
                        if (type != XmlPullParser.START_TAG || depth > innerDepth
                                || !parser.getName().equals("item")) {
                            continue;
                        }
                        a = com.bumptech.glide.CommonUtils.obtainStyledAttributes(r,
                                theme, attrs,  R.styleable.GradientColorItem);
                        boolean hasColor = a.hasValue(
                                R.styleable.GradientColorItem_android_color);
                        boolean hasOffset = a.hasValue(
                                R.styleable.GradientColorItem_android_offset);
                        // Every item must have both attributes, and a single incomplete item
                        // aborts the whole parse.
                        if (hasColor && hasOffset) {
                            final int itemColor = a.getColor(
                                    R.styleable.GradientColorItem_android_color, 0);
                            final float offset = a.getFloat(
                                    R.styleable.GradientColorItem_android_offset, 0.0f);
                            a.recycle();

                            colors.add(itemColor);
                            offsets.add(offset);
                        } else {
                            throw new XmlPullParserException(
                                    parser.getPositionDescription()
                                            + ": <item> tag requires a 'color' attribute and a "
                                            + "'offset' attribute!");
                        }
                    }
                    // Explicit item stops take priority. The start, center and end colors are used
                    // only when no item was found.
                    if (colors.size() > 0) {
                        stops = new MultiListener(colors, offsets);
                    }
                    if (stops == null) {
                        if (hasCenterColor) {
                            stops = new MultiListener(startColor, centerColor, endColor);
                        } else {
                            stops = new MultiListener(startColor, endColor);
                        }
                    }

                    Shader shader = null;

                    // Type 0 and any unknown type give a linear gradient. Type 1 is radial and
                    // needs a positive radius, or the parse throws. Type 2 is sweep and ignores
                    // tileMode.
                    switch (type1) {
                        default:
                            shader = new LinearGradient(startX, startY, endX, endY,
                                    (int[]) stops.target, (float[]) stops.extra, convertTileMode(tileMode));
                            break;
                        case 1:
                            if (gradientRadius <= 0) {
                                throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' "
                                        + "attribute with radial type");
                            }
                            shader = new RadialGradient(centerX, centerY, gradientRadius,
                                    (int[]) stops.target, (float[]) stops.extra, convertTileMode(tileMode));
                            break;
                        case 2:
                            shader = new SweepGradient(centerX, centerY, (int[]) stops.target,
                                    (float[]) stops.extra);
                            break;
                    }
                    // Gradient holders have no ColorStateList and code 0, so isStateful2 is false
                    // for them.
                    return new ResourceHolder(shader, null,0);
                }
                throw new XmlPullParserException(parser.getPositionDescription()
                        + ": invalid gradient color tag " + s);
            }
            case "selector":
                final ColorStateList color2 = androidx.core.content.res.ColorStateListInflaterCompat.createFromXmlInner(
                        r, parser, attrs, theme);
                // code starts at the list's default color, which is the baseline updateStateColor
                // compares against.
                return new ResourceHolder(null, color2,color2.getDefaultColor());
            default:
                throw new XmlPullParserException(parser.getPositionDescription()
                        + ": unsupported complex color tag " + name);
        }
    }

    /**
     * 1 maps to REPEAT and 2 to MIRROR. Every other value, 0 included, maps to CLAMP.
     */
    private static Shader.TileMode convertTileMode(int tileMode) {
        return switch (tileMode) {
            default -> Shader.TileMode.CLAMP;
            case 1 -> Shader.TileMode.REPEAT;
            case 2 -> Shader.TileMode.MIRROR;
        };
    }

    /**
     * The local statusCode holds the offset where the three digits start, not the code itself. For
     * "HTTP/1.1 200 OK": char 7 is '1', so the protocol is HTTP_1_1 and the offset is 9, the
     * digits "200" give 200, and the reason is "OK". For "ICY 404": the offset is 4, nothing
     * follows the digits, and the reason is "".
     */
    public static ResourceHolder parseStatusLine(String statusLine) {
        try {
            int statusCode;
            String reasonPhrase;
            Protocol protocol;
            if (statusLine.startsWith("HTTP/1.")) {
                if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                    throw new ProtocolException("Unexpected status line: " + statusLine);
                }
                int httpMinorVersion = statusLine.charAt(7) - '0';
                if (httpMinorVersion == 0) {
                    protocol = Protocol.HTTP_1_0;
                } else if (httpMinorVersion == 1) {
                    protocol = Protocol.HTTP_1_1;
                } else {
                    throw new ProtocolException("Unexpected status line: " + statusLine);
                }
                statusCode = 9;
            } else {
                if (!statusLine.startsWith("ICY ")) {
                    throw new ProtocolException("Unexpected status line: " + statusLine);
                }
                protocol = Protocol.HTTP_1_0;
                statusCode = 4;
            }
            // The line must reach the end of the three-digit code.
            if (statusLine.length() < statusCode + 3) {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
            try {
                int code = Integer.parseInt(statusLine.substring(statusCode, statusCode + 3));
                // Anything after the code must begin with a single space. The reason phrase is the
                // remainder and may be empty.
                if (statusLine.length() > statusCode + 3) {
                    if (statusLine.charAt(statusCode + 3) != ' ') {
                        throw new ProtocolException("Unexpected status line: " + statusLine);
                    }
                    reasonPhrase = statusLine.substring(statusCode + 4);
                } else {
                    reasonPhrase = "";
                }
                return new ResourceHolder(reasonPhrase, code, 4, protocol);
            } catch (NumberFormatException nfe) {
                throw new ProtocolException("Unexpected status line: " + statusLine);
            }
        } catch (ProtocolException e) {
            // ProtocolException escapes unchecked, so this method declares no checked exception.
            throw sneakyThrow(e);
        }
    }


    /**
     * True only for a ColorStateList holder whose list has state-dependent colors.
     */
    public final boolean isStateful2() {
        return (Shader) value == null && (ColorStateList)this.extra != null && ((ColorStateList)this.extra).isStateful();
    }


    /**
     * Returns true only when the state's color differs from the cached code. If pressed maps to a
     * new color, the first call with that state returns true and the same call again returns
     * false. Unknown states resolve to the default color.
     */
    public final boolean updateStateColor(int[] stateSet) {
        if (isStateful2()) {
            ColorStateList csl = (ColorStateList) extra;
            final int newColor = csl.getColorForState(stateSet, csl.getDefaultColor());
            if (newColor != this.code) {
                this.code = newColor;
                return true;
            }
        }
        return false;
    }

    /**
     * code counts retries left: 2 re-runs the search with 1, then 0. At 0 a non-network error is
     * reported with its message, while a null error or a NetworkError skips that report. Message
     * 1003 is removed before it is sent, so only one stays pending. The search is then reported
     * with an empty result.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        if (error != null) {
            WeatherLog.verbose("WeatherCityAddFragment", "onErrorResponse:" + error.getMessage());
        }
        if (code > 0) {
            CityAddFragment.onlineSearchCity(((CityAddFragment) extra), ((String) value), code - 1);
        } else {
            String errormsg = "";
            if (error!=null && !(error instanceof NetworkError)) {
                errormsg = error.getMessage();
                FfpmReporter.getInstance().reportSearchCityAbnormal("10012_21_2", errormsg, (String) value);
            }
            ((CityAddFragment) extra).searchHandler.removeMessages(1003);
            ((CityAddFragment) extra).searchHandler.sendEmptyMessage(1003);
            DcReporter.getInstance().reportOnlineSearchCityResultExposure(((CityAddFragment) extra).lastSearchCode,((CityAddFragment) extra).searchText, "" );
        }
    }

    @Override
    public final String toString() {
        // Kind 4 rebuilds the line. Any protocol other than HTTP_1_0 prints as HTTP/1.1. A parsed
        // "ICY 200" prints "HTTP/1.0 200 " with a trailing space, because its empty reason is not
        // null.
        switch (kind) {
            default:{
                return super.toString();
            }
            case 4:{
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(((Protocol) extra) == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
                stringBuilder.append(' ');
                stringBuilder.append(code);
                if (((String) value) != null) {
                    stringBuilder.append(' ');
                    stringBuilder.append(((String) value));
                }
                return stringBuilder.toString();
            }
        }

    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the original exception object propagates as
        // is. The RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
