/*
 * Parcelable holder for a request type code and its JSON text, so it can be passed in Intents or
 * across processes.
 */
package com.ixtalin.mall;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request and answer passed through ActivityModelCallback: a request type and its data as JSON text.
 */
public class EntityActivityModel implements Parcelable {
    private int type;
    private String data;

    public EntityActivityModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, int then string; changing one side without
     * the other misreads the values.
     */
    protected EntityActivityModel(Parcel in) {
        type = in.readInt();
        data = in.readString();
    }

    /**
     * Android rebuilds instances through this static CREATOR; without it unparcelling fails.
     */
    public static final Creator<EntityActivityModel> CREATOR = new Creator<EntityActivityModel>() {
        @Override
        public EntityActivityModel createFromParcel(Parcel in) {
            return new EntityActivityModel(in);
        }

        @Override
        public EntityActivityModel[] newArray(int size) {
            return new EntityActivityModel[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // writeString accepts null, and readString then returns null, so data may stay unset.
        dest.writeString(data);
    }
}
