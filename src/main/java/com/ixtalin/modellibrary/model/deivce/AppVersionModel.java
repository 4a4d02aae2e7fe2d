/*
 * Holds one app version record as plain fields with getters and setters, and implements Android's
 * Parcelable so the record can be flattened into a Parcel and rebuilt from one. writeToParcel and
 * the Parcel constructor must visit the fields in the same sequence. CREATOR is what the platform
 * calls to rebuild single instances and arrays.
 */
package com.ixtalin.modellibrary.model.deivce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：版本升级Model
 */
public class AppVersionModel implements Parcelable {
    private int id;
    private String platform;
    private String version;
    private String down_url;
    private String version_mark;
    /**
     * Stored as a plain int. Nothing here converts or validates it, so its unit is whatever the
     * source supplies.
     */
    private int createtime;
    /**
     * is_update and is_force_update are ints rather than booleans, and this class never checks
     * their range, so callers decide which numbers count as set.
     */
    private int is_update;
    private int is_force_update;
    private String version_name;

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public int getIs_force_update() {
        return is_force_update;
    }

    public void setIs_force_update(int is_force_update) {
        this.is_force_update = is_force_update;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getVersion_mark() {
        return version_mark;
    }

    public void setVersion_mark(String version_mark) {
        this.version_mark = version_mark;
    }

    public int getCreatetime() {
        return createtime;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes go id, platform, version, version_name, down_url, version_mark, then the
        // three ints. version_name is the third string, not in declaration order, and the Parcel
        // constructor reads it at that same position. Moving a write without moving its matching
        // read shifts every later field.
        dest.writeInt(this.id);
        dest.writeString(this.platform);
        dest.writeString(this.version);
        dest.writeString(this.version_name);
        dest.writeString(this.down_url);
        dest.writeString(this.version_mark);
        dest.writeInt(this.createtime);
        dest.writeInt(this.is_update);
        dest.writeInt(this.is_force_update);
    }

    public AppVersionModel() {
    }

    protected AppVersionModel(Parcel in) {
        this.id = in.readInt();
        this.platform = in.readString();
        this.version = in.readString();
        this.version_name = in.readString();
        this.down_url = in.readString();
        this.version_mark = in.readString();
        this.createtime = in.readInt();
        this.is_update = in.readInt();
        this.is_force_update = in.readInt();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an array of nulls for the platform to fill.
     */
    public static final Parcelable.Creator<AppVersionModel> CREATOR = new Parcelable.Creator<AppVersionModel>() {
        @Override
        public AppVersionModel createFromParcel(Parcel source) {
            return new AppVersionModel(source);
        }

        @Override
        public AppVersionModel[] newArray(int size) {
            return new AppVersionModel[size];
        }
    };
}
