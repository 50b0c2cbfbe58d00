package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One input slot of a template: its order, asset type, vendor types and how long it plays.
 */
public class SSZMediaTemplateRuleEntity implements Parcelable {

    private int order;
    private int assettype;
    private long duration;
    private String vendorType;

    public SSZMediaTemplateRuleEntity() {
    }

    protected SSZMediaTemplateRuleEntity(Parcel in) {
        order = in.readInt();
        assettype = in.readInt();
        duration = in.readLong();
        vendorType = in.readString();
    }

    public static final Creator<SSZMediaTemplateRuleEntity> CREATOR = new Creator<SSZMediaTemplateRuleEntity>() {
        @Override
        public SSZMediaTemplateRuleEntity createFromParcel(Parcel in) {
            return new SSZMediaTemplateRuleEntity(in);
        }

        @Override
        public SSZMediaTemplateRuleEntity[] newArray(int size) {
            return new SSZMediaTemplateRuleEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(order);
        dest.writeInt(assettype);
        dest.writeLong(duration);
        dest.writeString(vendorType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getAssettype() {
        return assettype;
    }

    public void setAssettype(int assettype) {
        this.assettype = assettype;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getVendorType() {
        return vendorType;
    }

    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
    }
}
