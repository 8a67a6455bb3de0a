/*
 * Resolves the appearance settings of a badge into defaultState, taking each value from
 * customState first, then from a VBadge XML resource or the theme's styled attributes, then from
 * fixed numbers or the library's dimension and color resources. The constructor opens the XML
 * resource when an id is given, checks its root element, reads the styled attributes, copies the
 * results into defaultState, and then recycles the TypedArray and closes the parser. State is
 * Parcelable so its values can be saved and restored, and its write method and Parcel constructor
 * must keep the same field order.
 */
package com.torviria.widget.vbadgedrawable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.material.resources.MaterialResources;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("RestrictedApi")
/**
 * VBadgeState
 */
public final class VBadgeState {
    /**
     * Explicitly chosen values; null in a boxed field, or -2 in number, maxCharacterCount or
     * alpha, means unset and lets the constructor fall back to attributes or defaults.
     */
    public final State customState;
    /**
     * Resolved values; the constructor assigns every field here except badgeResId, badgeType and
     * scale, which keep their initial values.
     */
    public final State defaultState;

    /**
     * State
     */
    public static final class State implements Parcelable {
        /**
         * Reconstruction entry point that Parcelable requires; it delegates to the State(Parcel)
         * constructor.
         */
        public static final Parcelable.Creator<State> CREATOR = new Parcelable.Creator<State>() {
            @Override // android.os.Parcelable.Creator
            public final State createFromParcel(Parcel parcel) {
                return new State(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public final State[] newArray(int i) {
                return new State[i];
            }
        };
        /**
         * scale is neither written to nor read from a Parcel, so a restored State always has 1.0f.
         */
        public float scale = 1.0f;
        public int alpha;
        public int badgeResId;
        /**
         * Boxed fields use null for unset and go through writeSerializable, so a null survives a
         * Parcel round trip unchanged.
         */
        public Integer backgroundColor;
        public float inset;
        public Locale locale;
        public int maxCharacterCount;
        public boolean outerAnchor;
        public Integer textColor;
        public float textInset;
        public Integer gravity;
        public Integer horizontalOffset;
        public Integer padding;
        public Integer verticalOffset;
        public Integer horizontalOffsetWithText;
        public Integer verticalOffsetWithText;
        public Integer offsetAdjust;

        public int badgeType = 1;
        public float radius = 0.0f;
        public float withTextRadius = 0.0f;
        public float widePadding = 0.0f;
        /**
         * -2 marks an unset number; the constructor turns an unset number with no vbadgeNumber
         * attribute into -1.
         */
        public int number = -2;
        public Boolean visible = true;

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int i) {
            // Each write here must match a read in State(Parcel) in the same position; inserting
            // or reordering a field shifts every later read and makes the casts fail or pick up
            // wrong values.
            parcel.writeInt(this.badgeResId);
            parcel.writeSerializable(this.backgroundColor);
            parcel.writeSerializable(this.textColor);
            parcel.writeInt(this.alpha);
            parcel.writeInt(this.number);
            parcel.writeInt(this.maxCharacterCount);
            parcel.writeInt(this.badgeType);
            parcel.writeSerializable(this.gravity);
            parcel.writeSerializable(this.horizontalOffset);
            parcel.writeSerializable(this.verticalOffset);
            parcel.writeSerializable(this.horizontalOffsetWithText);
            parcel.writeSerializable(this.verticalOffsetWithText);
            parcel.writeSerializable(this.padding);
            parcel.writeSerializable(this.offsetAdjust);
            parcel.writeSerializable(this.visible);
            parcel.writeSerializable(this.locale);
            parcel.writeSerializable(this.outerAnchor);
            parcel.writeFloat(this.radius);
            parcel.writeFloat(this.withTextRadius);
            parcel.writeFloat(this.widePadding);
            parcel.writeFloat(this.inset);
            parcel.writeFloat(this.textInset);
        }

        /**
         * Sets full opacity 255 for alpha and the unset marker -2 for number and
         * maxCharacterCount, which the VBadgeState constructor checks for.
         */
        public State() {
            this.alpha = 255;
            this.outerAnchor = false;
            this.number = -2;
            this.maxCharacterCount = -2;
            this.visible = true;
        }

        /**
         * Applies the same defaults first, then overwrites every field except scale from the
         * parcel in the order writeToParcel wrote them.
         */
        public State(Parcel parcel) {
            this.alpha = 255;
            this.outerAnchor = false;
            this.number = -2;
            this.maxCharacterCount = -2;
            this.visible = true;
            this.badgeResId = parcel.readInt();
            this.backgroundColor = (Integer) parcel.readSerializable();
            this.textColor = (Integer) parcel.readSerializable();
            this.alpha = parcel.readInt();
            this.number = parcel.readInt();
            this.maxCharacterCount = parcel.readInt();
            this.badgeType = parcel.readInt();
            this.gravity = (Integer) parcel.readSerializable();
            this.horizontalOffset = (Integer) parcel.readSerializable();
            this.verticalOffset = (Integer) parcel.readSerializable();
            this.horizontalOffsetWithText = (Integer) parcel.readSerializable();
            this.verticalOffsetWithText = (Integer) parcel.readSerializable();
            this.padding = (Integer) parcel.readSerializable();
            this.offsetAdjust = (Integer) parcel.readSerializable();
            // visible may come back null if it was null when written; the resolving code treats
            // null as visible.
            this.visible = (Boolean) parcel.readSerializable();
            this.locale = (Locale) parcel.readSerializable();
            // Unboxed directly: writeToParcel boxes a primitive boolean here, so a parcel it
            // produced never holds null at this position.
            this.outerAnchor = ((Boolean) parcel.readSerializable()).booleanValue();
            this.radius = parcel.readFloat();
            this.withTextRadius = parcel.readFloat();
            this.widePadding = parcel.readFloat();
            this.inset = parcel.readFloat();
            this.textInset = parcel.readFloat();
        }
    }

    public VBadgeState(Context context, int badgeResId) {
        int defStyleAttr = VBadgeDefaults.DEFAULT_THEME_ATTR;
        int defStyleRes = VBadgeDefaults.DEFAULT_STYLE;
        this.defaultState = new State();
        State state = new State();
        this.customState = state;
        // A zero id leaves badgeResId at 0, so no XML is opened and attributes come only from the
        // theme default style.
        if (badgeResId != 0) {
            state.badgeResId = badgeResId;
        }
        int styleAttribute;
        AttributeSet attrs;
        XmlResourceParser xml = null;
        if (state.badgeResId != 0) {
            try {
                xml = context.getResources().getXml(state.badgeResId);
                // skip ahead to the first start tag or the end of the document
                int next;
                // Skips leading non-element events until the first start tag; a resource with no
                // element at all fails just below.
                do {
                    next = xml.next();
                } while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT);
                if (next != XmlPullParser.START_TAG) {
                    throw new XmlPullParserException("No start tag found");
                }
                // The root element must be named VBadge; any parse or read failure is rethrown as
                // a NotFoundException that names the id in hex and keeps the original exception as
                // its cause.
                if (!TextUtils.equals(xml.getName(), "VBadge")) {
                    throw new XmlPullParserException("Must have a <" + "VBadge" + "> start tag");
                }
                attrs = Xml.asAttributeSet(xml);
            } catch (XmlPullParserException | IOException e) {
                Resources.NotFoundException notFoundException = new Resources.NotFoundException("Can't load badge resource ID #0x" + Integer.toHexString(state.badgeResId));
                notFoundException.initCause(e);
                xml.close();
                throw notFoundException;
            }
            // A style attribute on the VBadge element replaces the default style resource for
            // every attribute lookup that follows.
            styleAttribute = attrs.getStyleAttribute();
        } else {
            attrs = null;
            styleAttribute = 0;
        }
        if (styleAttribute != 0) {
            defStyleRes = styleAttribute;
        }
        int[] iArr = R.styleable.VBadge;
        // when text appearance enforcement is on, a valid text appearance is required
        TypedArray enforcementArray = context.obtainStyledAttributes(attrs, R.styleable.VThemeEnforcement, defStyleAttr, defStyleRes);
        // Each branch recycles the enforcement array before continuing; when enforcement is on, a
        // textAppearance id of -1 means absent, and the parser is closed before the
        // IllegalArgumentException is thrown.
        if (!enforcementArray.getBoolean(R.styleable.VThemeEnforcement_venforceTextAppearance, false)) {
            enforcementArray.recycle();
        } else {
            boolean hasTextAppearance = enforcementArray.getResourceId(R.styleable.VThemeEnforcement_android_textAppearance, -1) != -1;
            enforcementArray.recycle();
            if (!hasTextAppearance) {
                if (xml != null) {
                    xml.close();
                }
                throw new IllegalArgumentException("This component requires that you specify a valid VTextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).");
            }
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, iArr, defStyleAttr, defStyleRes);
        Resources resources = context.getResources();
        // Each dimension falls back to a library dimension resource when the attribute is absent;
        // getDimensionPixelSize returns whole pixels, which are stored as floats.
        this.defaultState.radius = typedArray.getDimensionPixelSize(R.styleable.VBadge_vbadgeRadius, resources.getDimensionPixelSize(R.dimen.torviria_vbadge_radius_default_rom13_5));
        this.defaultState.widePadding = typedArray.getDimensionPixelSize(R.styleable.VBadge_vbadgeWidePadding, resources.getDimensionPixelSize(R.dimen.torviria_vbadge_long_text_horizontal_padding_default_rom13_5));
        this.defaultState.withTextRadius = typedArray.getDimensionPixelSize(R.styleable.VBadge_vbadgeWithTextRadius, resources.getDimensionPixelSize(R.dimen.torviria_vbadge_with_text_radius_default_rom13_5));
        this.defaultState.inset = typedArray.getDimensionPixelSize(R.styleable.VBadge_vbadgeInset, resources.getDimensionPixelSize(R.dimen.torviria_vbadge_horizontal_edge_offset_default_rom13_5));
        this.defaultState.textInset = typedArray.getDimensionPixelSize(R.styleable.VBadge_vbadgeTextInset, resources.getDimensionPixelSize(R.dimen.torviria_vbadge_text_horizontal_edge_offset_default_rom13_5));
        // Only the integer 1 enables outerAnchor; an absent attribute gives 0 and any other value
        // counts as false.
        this.defaultState.outerAnchor = typedArray.getInt(R.styleable.VBadge_vbadgeOuterAnchorView, 0) == 1;
        int alpha = state.alpha;
        // An alpha of -2 becomes 255 and any other value is kept, e.g. a custom alpha of 128 stays
        // 128.
        this.defaultState.alpha = alpha == -2 ? 255 : alpha;
        this.defaultState.visible = state.visible != null ? state.visible.booleanValue() : true;
        int maxCharacterCount = state.maxCharacterCount;
        // An unset custom count takes vbadgeMaxCharacterCount, or 4 when that attribute is absent.
        this.defaultState.maxCharacterCount = maxCharacterCount == -2 ? typedArray.getInt(R.styleable.VBadge_vbadgeMaxCharacterCount, 4) : maxCharacterCount;
        // Precedence is custom number, then the vbadgeNumber attribute, then -1; e.g. with no
        // custom number and no attribute the result is -1.
        if (state.number != -2) {
            this.defaultState.number = state.number;
        } else if (typedArray.hasValue(R.styleable.VBadge_vbadgeNumber)) {
            this.defaultState.number = typedArray.getInt(R.styleable.VBadge_vbadgeNumber, 0);
        } else {
            this.defaultState.number = -1;
        }
        // Without a custom color, the attribute's default color is used, or 0 when the attribute
        // yields no color list.
        if (state.backgroundColor == null) {
            ColorStateList backgroundList = MaterialResources.getColorStateList(context, typedArray, R.styleable.VBadge_vbadgeBackgroundColor);
            this.defaultState.backgroundColor = backgroundList != null ? backgroundList.getDefaultColor() : 0;
        } else {
            this.defaultState.backgroundColor = state.backgroundColor;
        }
        // Unlike the background, a missing text color attribute falls back to a library color
        // resource rather than 0.
        if (state.textColor != null) {
            this.defaultState.textColor = state.textColor;
        } else if (typedArray.hasValue(R.styleable.VBadge_vbadgeTextColor)) {
            ColorStateList textList = MaterialResources.getColorStateList(context, typedArray, R.styleable.VBadge_vbadgeTextColor);
            this.defaultState.textColor = textList != null ? textList.getDefaultColor() : 0;
        } else {
            this.defaultState.textColor = Integer.valueOf(context.getResources().getColor(R.color.torviria_badgedrawable_textcolor_rom13_5));
        }
        Integer gravity = state.gravity;
        // Gravity comes from customState, else the attribute, else the fixed default number shown
        // here.
        this.defaultState.gravity = Integer.valueOf(gravity == null ? typedArray.getInt(R.styleable.VBadge_vbadgeGravity, 8388661) : gravity.intValue());
        Integer horizontalOffset = state.horizontalOffset;
        this.defaultState.horizontalOffset = Integer.valueOf(horizontalOffset == null ? typedArray.getDimensionPixelOffset(R.styleable.VBadge_vbadgeHorizontalOffset, 0) : horizontalOffset.intValue());
        Integer verticalOffset = state.verticalOffset;
        this.defaultState.verticalOffset = Integer.valueOf(verticalOffset == null ? typedArray.getDimensionPixelOffset(R.styleable.VBadge_vbadgeVerticalOffset, 0) : verticalOffset.intValue());
        Integer horizontalOffsetWithText = state.horizontalOffsetWithText;
        // The with-text offsets default to the plain offsets resolved just above, so those must be
        // assigned first; e.g. vbadgeHorizontalOffset of 4px and no with-text attribute gives 4px
        // for both.
        this.defaultState.horizontalOffsetWithText = Integer.valueOf(horizontalOffsetWithText == null ? typedArray.getDimensionPixelOffset(R.styleable.VBadge_vbadgeHorizontalOffsetWithText, this.defaultState.horizontalOffset.intValue()) : horizontalOffsetWithText.intValue());
        Integer verticalOffsetWithText = state.verticalOffsetWithText;
        this.defaultState.verticalOffsetWithText = Integer.valueOf(verticalOffsetWithText == null ? typedArray.getDimensionPixelOffset(R.styleable.VBadge_vbadgeVerticalOffsetWithText, this.defaultState.verticalOffset.intValue()) : verticalOffsetWithText.intValue());
        Integer padding = state.padding;
        // padding and offsetAdjust are never read from attributes; they take the custom value or
        // 0.
        this.defaultState.padding = Integer.valueOf(padding == null ? 0 : padding.intValue());
        Integer offsetAdjust = state.offsetAdjust;
        this.defaultState.offsetAdjust = Integer.valueOf(offsetAdjust == null ? 0 : offsetAdjust.intValue());
        // Recycling must come after the last attribute read, since a recycled TypedArray can no
        // longer be used.
        typedArray.recycle();
        if (xml != null) {
            xml.close();
        }
        // Without a custom locale, the default FORMAT-category locale at construction time is
        // stored.
        if (state.locale == null) {
            this.defaultState.locale = Locale.getDefault(Locale.Category.FORMAT);
        } else {
            this.defaultState.locale = state.locale;
        }
    }

}
