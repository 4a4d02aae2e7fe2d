/*
 * Carries four strings and one int flag with accessors, and implements Android's Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field sequence, and CREATOR rebuilds
 * instances from that sequence.
 */
package com.ixtalin.modellibrary.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：支付流程备份插座
 */
public class PayStateModel   implements Parcelable {

    /**
     * orderId : 5e52430a80eeb
     * jsConfig : null
     */

    private String orderId;
    /**
     * May be null: Parcel.writeString and readString carry null through unchanged, so a null value
     * survives a round trip.
     */
    private String jsConfig;
    private String payMethod;
    /**
     * The only int field, written and read with writeInt/readInt in fourth position, between
     * payMethod and buyType.
     */
    private int is_link;
    private String buyType;

    protected PayStateModel(Parcel in) {
        orderId = in.readString();
        jsConfig = in.readString();
        payMethod = in.readString();
        is_link = in.readInt();
        buyType = in.readString();
    }

    public PayStateModel() {
    }

    public static final Creator<PayStateModel> CREATOR = new Creator<PayStateModel>() {
        @Override
        public PayStateModel createFromParcel(Parcel in) {
            return new PayStateModel(in);
        }

        @Override
        public PayStateModel[] newArray(int size) {
            return new PayStateModel[size];
        }
    };

    /**
     * Mirrors the constructor's read order exactly: orderId, jsConfig, payMethod, is_link,
     * buyType. A new field has to be added at the same position in both places, or every later
     * value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(jsConfig);
        dest.writeString(payMethod);
        dest.writeInt(is_link);
        dest.writeString(buyType);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getJsConfig() {
        return jsConfig;
    }

    public void setJsConfig(String jsConfig) {
        this.jsConfig = jsConfig;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public int getIs_link() {
        return is_link;
    }

    public void setIs_link(int is_link) {
        this.is_link = is_link;
    }

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }



    @Override
    public int describeContents() {
        return 0;
    }
}
