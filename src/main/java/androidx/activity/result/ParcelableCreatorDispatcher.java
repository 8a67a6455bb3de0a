/*
 * Rebuilds objects from a Parcel for whichever class the constructor's kind selects, and makes
 * arrays of that same class. createFromParcel reads a fixed sequence of values straight off the
 * parcel into a new instance, moving the parcel's read position forward as it goes. newArray
 * mirrors the same switch so arrays match the objects created. A kind outside the listed cases
 * gives null from createFromParcel and an untyped Object array from newArray.
 */
package androidx.activity.result;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.assistant.baseapp.superx.bean.SuperX;
import com.vivo.assistant.vcorentsdk.entity.CapsuleElement;
import com.vivo.assistant.vcorentsdk.entity.NewLockScreen;
import com.vivo.assistant.vcorentsdk.entity.VCoreNtVTO;
import com.vivo.assistant.vcorentsdk.template.ContentTemp;
import com.vivo.assistant.vcorentsdk.template.ContentTemp01;
import com.vivo.seckeysdk.platform.utils.VivoSecurityKeyResult;

/**
 * Parcelable creator; kind chooses the class, whose fields are read in the order its writeToParcel
 * writes them.
 * Kinds: 11 SuperX, 12 CapsuleElement, 14 VCoreNtVTO, 15 ContentTemp01, 18 VivoSecurityKeyResult.
 */
public final class ParcelableCreatorDispatcher implements Parcelable.Creator {
    /**
     * Set once and never changed, so both methods of one instance always agree on the class.
     */
    public final int kind;

    public ParcelableCreatorDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 11: {
                SuperX superX = new SuperX();
                superX.id = parcel.readString();
                superX.businessKey = parcel.readString();
                superX.label = parcel.readString();
                superX.timestamp = parcel.readLong();
                // Booleans travel as a single byte; any nonzero byte reads as true, so 1 gives
                // true and 0 gives false.
                superX.enabled = parcel.readByte() != 0;
                superX.priority = parcel.readInt();
                superX.packageName = parcel.readString();
                superX.description = parcel.readString();
                // The nested Parcelable is read with VCoreNtVTO's class loader so its class can be
                // resolved; if null was written, entity stays null.
                superX.entity = (VCoreNtVTO) parcel.readParcelable(VCoreNtVTO.class.getClassLoader());
                return superX;
            }
            case 12: {
                CapsuleElement element = new CapsuleElement();
                element.id = parcel.readInt();
                element.title = parcel.readString();
                element.color = parcel.readInt();
                // Icon and PendingIntent are platform types, so their own class loaders are enough
                // here.
                element.icon = (Icon) parcel.readParcelable(Icon.class.getClassLoader());
                element.timeout = parcel.readLong();
                element.clickIntent = (PendingIntent) parcel.readParcelable(PendingIntent.class.getClassLoader());
                return element;
            }
            case 14: {
                VCoreNtVTO vto = new VCoreNtVTO();
                // This one loader is reused for every nested Parcelable and the Bundle below,
                // instead of asking each field type for its own.
                ClassLoader loader = VCoreNtVTO.class.getClassLoader();
                vto.type = parcel.readInt();
                vto.id = parcel.readString();
                vto.businessKey = parcel.readString();
                vto.action = parcel.readInt();
                vto.priority = parcel.readInt();
                vto.iconRes = parcel.readInt();
                vto.bitmap = (Bitmap) parcel.readParcelable(loader);
                vto.timeout = parcel.readLong();
                vto.locations = parcel.readInt();
                // Three consecutive bytes map to three flags; reading them in a different order
                // would swap their values.
                vto.showBadge = parcel.readByte() != 0;
                vto.dismissable = parcel.readByte() != 0;
                vto.ongoing = parcel.readByte() != 0;
                vto.clickResp = (PendingIntent) parcel.readParcelable(loader);
                vto.closeIntent = (PendingIntent) parcel.readParcelable(loader);
                vto.secondaryIntent = (PendingIntent) parcel.readParcelable(loader);
                vto.contentTemp = (ContentTemp) parcel.readParcelable(loader);
                vto.tempType = parcel.readInt();
                vto.capsule = (CapsuleElement) parcel.readParcelable(loader);
                vto.newLockScreen = (NewLockScreen) parcel.readParcelable(loader);
                // Passing the loader lets the Bundle's values be unparceled later with the app's
                // classes rather than only platform ones.
                vto.extras = parcel.readBundle(loader);
                vto.userId = parcel.readInt();
                vto.errorPendingIntent = (PendingIntent) parcel.readParcelable(loader);
                return vto;
            }
            case 15: {
                ContentTemp01 temp = new ContentTemp01();
                ClassLoader loader = ContentTemp01.class.getClassLoader();
                temp.leftIcon = (Icon) parcel.readParcelable(loader);
                temp.title = parcel.readString();
                temp.content = parcel.readString();
                temp.subtitle = parcel.readString();
                temp.extra = parcel.readString();
                temp.style = parcel.readInt();
                temp.rightIcon = (Icon) parcel.readParcelable(loader);
                temp.clickIntent = (PendingIntent) parcel.readParcelable(loader);
                return temp;
            }
            case 18:
                // This class reads its own fields in its Parcel constructor, so their order is
                // kept there rather than here.
                return new VivoSecurityKeyResult(parcel);
            default:
                // Nothing is read from the parcel for an unknown kind, so its read position stays
                // unchanged.
                return null;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Same kinds as createFromParcel, so an array of, for example, five VCoreNtVTO elements
        // for kind 14 holds the objects that kind creates.
        switch (this.kind) {
            case 11:
                return new SuperX[size];
            case 12:
                return new CapsuleElement[size];
            case 14:
                return new VCoreNtVTO[size];
            case 15:
                return new ContentTemp01[size];
            case 18:
                return new VivoSecurityKeyResult[size];
            default:
                // An unknown kind still returns an array of the requested size, but typed as plain
                // Object.
                return new Object[size];
        }
    }
}
