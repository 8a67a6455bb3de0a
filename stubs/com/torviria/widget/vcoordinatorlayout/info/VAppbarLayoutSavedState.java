// Stand-in for the UI kit's com.torviria.widget.vcoordinatorlayout.info.VAppbarLayoutSavedState: the saved
// scroll position of a VAppBarLayout (which child was first visible, and how much of it showed).
package com.torviria.widget.vcoordinatorlayout.info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public class VAppbarLayoutSavedState extends AbsSavedState {
    public boolean fullyScrolled;
    public boolean keepState;
    public int firstVisibleChildIndex;
    public boolean firstVisibleChildAtMinimumHeight;
    public float firstVisibleChildPercentageShown;

    public VAppbarLayoutSavedState(Parcelable superState) {
        super(superState);
    }

    public VAppbarLayoutSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        fullyScrolled = source.readByte() != 0;
        keepState = source.readByte() != 0;
        firstVisibleChildIndex = source.readInt();
        firstVisibleChildAtMinimumHeight = source.readByte() != 0;
        firstVisibleChildPercentageShown = source.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (fullyScrolled ? 1 : 0));
        dest.writeByte((byte) (keepState ? 1 : 0));
        dest.writeInt(firstVisibleChildIndex);
        dest.writeByte((byte) (firstVisibleChildAtMinimumHeight ? 1 : 0));
        dest.writeFloat(firstVisibleChildPercentageShown);
    }

    public static final Creator<VAppbarLayoutSavedState> CREATOR = new ClassLoaderCreator<VAppbarLayoutSavedState>() {
        @Override
        public VAppbarLayoutSavedState createFromParcel(Parcel source, ClassLoader loader) {
            return new VAppbarLayoutSavedState(source, loader);
        }

        @Override
        public VAppbarLayoutSavedState createFromParcel(Parcel source) {
            return new VAppbarLayoutSavedState(source, null);
        }

        @Override
        public VAppbarLayoutSavedState[] newArray(int size) {
            return new VAppbarLayoutSavedState[size];
        }
    };
}
