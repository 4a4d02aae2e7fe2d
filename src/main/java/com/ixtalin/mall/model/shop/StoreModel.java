/*
 * Represents one pickup store and can be passed between Android components as a Parcelable.
 * writeToParcel writes the twelve fields in a fixed order, and the protected constructor, reached
 * through CREATOR, reads them back in that same order. id is the only int and the rest are
 * strings, so any new field must be added at the same position in both methods. Coordinates and
 * distance are strings, so map or distance code must parse them.
 */
package com.ixtalin.mall.model.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Store for self pickup ("store_list").
 */
public class StoreModel implements Parcelable {

    private String address;
    private String day_time;
    private String detailed_address;
    private String distance;
    private int id;
    private String image;
    private String introduction;
    private String latitude;
    private String longitude;
    private String name;
    private String phone;
    private String range;

    public String getAddress() {
        return address;
    }

    public String getDay_time() {
        return day_time;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public String getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRange() {
        return range;
    }

    /**
     * Declaring this constructor removes the implicit no-argument one, so outside this package and
     * its subclasses, instances come from CREATOR or reflection. Reads must mirror writeToParcel
     * exactly: swapping two readString calls silently swaps two fields, and moving readInt shifts
     * every later value.
     */
    protected StoreModel(Parcel in) {
        address = in.readString();
        day_time = in.readString();
        detailed_address = in.readString();
        distance = in.readString();
        id = in.readInt();
        image = in.readString();
        introduction = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        name = in.readString();
        phone = in.readString();
        range = in.readString();
    }

    /**
     * Android needs this public static field named CREATOR to rebuild the object from a Parcel;
     * newArray only allocates an array of nulls.
     */
    public static final Creator<StoreModel> CREATOR = new Creator<StoreModel>() {
        @Override
        public StoreModel createFromParcel(Parcel in) {
            return new StoreModel(in);
        }

        @Override
        public StoreModel[] newArray(int size) {
            return new StoreModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so missing strings
        // survive the round trip.
        dest.writeString(address);
        dest.writeString(day_time);
        dest.writeString(detailed_address);
        dest.writeString(distance);
        dest.writeInt(id);
        dest.writeString(image);
        dest.writeString(introduction);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(range);
    }
}
