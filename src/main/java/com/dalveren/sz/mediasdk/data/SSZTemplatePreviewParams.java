package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the template preview screens receive: the template, the media type and the filled slots.
 */
public class SSZTemplatePreviewParams implements Parcelable {

    private String templateId;
    private int mediaType;
    private List<SSZMediaTemplateEntity> templateEntityList = new ArrayList<>();

    public SSZTemplatePreviewParams() {
    }

    protected SSZTemplatePreviewParams(Parcel in) {
        templateId = in.readString();
        mediaType = in.readInt();
        templateEntityList = in.createTypedArrayList(SSZMediaTemplateEntity.CREATOR);
    }

    public static final Creator<SSZTemplatePreviewParams> CREATOR = new Creator<SSZTemplatePreviewParams>() {
        @Override
        public SSZTemplatePreviewParams createFromParcel(Parcel in) {
            return new SSZTemplatePreviewParams(in);
        }

        @Override
        public SSZTemplatePreviewParams[] newArray(int size) {
            return new SSZTemplatePreviewParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateId);
        dest.writeInt(mediaType);
        dest.writeTypedList(templateEntityList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public List<SSZMediaTemplateEntity> getTemplateEntityList() {
        return templateEntityList;
    }

    public void setTemplateEntityList(List<SSZMediaTemplateEntity> templateEntityList) {
        this.templateEntityList = templateEntityList;
    }
}
