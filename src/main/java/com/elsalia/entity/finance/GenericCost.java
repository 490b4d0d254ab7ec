/*
 * Cost subclass that adds no state of its own. It parcels exactly what Cost parcels, and CREATOR
 * rebuilds it through the private Parcel constructor.
 */
package com.elsalia.entity.finance;

import android.os.Parcel;
import android.os.Parcelable;

public class GenericCost extends Cost {
    public GenericCost() {}



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
    private GenericCost(Parcel in) {
        super(in);
    }


    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<GenericCost> CREATOR = new Parcelable.Creator<GenericCost>() {
        @Override
        public GenericCost createFromParcel(Parcel in) {
            return new GenericCost(in);
        }

        @Override
        public GenericCost[] newArray(int size) {
            return new GenericCost[size];
        }
    };
}
