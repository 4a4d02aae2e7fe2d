// Stand-in for the Daguerre image picker's DaguerreMediaModel (library not served): one picked media file,
// by name, file path and content uri.
package com.jay.daguerre.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a picked item's name, path and uri string; writeToParcel and CREATOR write and read them
 * in that same order.
 */
public class DaguerreMediaModel implements Parcelable {
    private final String name;
    private final String path;
    private final String uriString;

    public DaguerreMediaModel(String name, String path, String uriString) {
        this.name = name;
        this.path = path;
        this.uriString = uriString;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getUriString() {
        return uriString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(uriString);
    }

    public static final Creator<DaguerreMediaModel> CREATOR = new Creator<DaguerreMediaModel>() {
        @Override
        public DaguerreMediaModel createFromParcel(Parcel in) {
            return new DaguerreMediaModel(in.readString(), in.readString(), in.readString());
        }

        @Override
        public DaguerreMediaModel[] newArray(int size) {
            return new DaguerreMediaModel[size];
        }
    };
}
