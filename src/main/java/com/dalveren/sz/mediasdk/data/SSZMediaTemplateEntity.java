package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

/**
 * A template slot and the album item picked for it; adapterType tells the pick list's row kind.
 */
public class SSZMediaTemplateEntity implements Parcelable {

    private SSZLocalMedia data;
    private SSZMediaTemplateRuleEntity rule;
    private int adapterType;

    public SSZMediaTemplateEntity() {
    }

    protected SSZMediaTemplateEntity(Parcel in) {
        data = in.readParcelable(SSZLocalMedia.class.getClassLoader());
        rule = in.readParcelable(SSZMediaTemplateRuleEntity.class.getClassLoader());
        adapterType = in.readInt();
    }

    public static final Creator<SSZMediaTemplateEntity> CREATOR = new Creator<SSZMediaTemplateEntity>() {
        @Override
        public SSZMediaTemplateEntity createFromParcel(Parcel in) {
            return new SSZMediaTemplateEntity(in);
        }

        @Override
        public SSZMediaTemplateEntity[] newArray(int size) {
            return new SSZMediaTemplateEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeParcelable(rule, flags);
        dest.writeInt(adapterType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SSZLocalMedia getData() {
        return data;
    }

    public void setData(SSZLocalMedia data) {
        this.data = data;
    }

    public SSZMediaTemplateRuleEntity getRule() {
        return rule;
    }

    public void setRule(SSZMediaTemplateRuleEntity rule) {
        this.rule = rule;
    }

    public int getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }
}
