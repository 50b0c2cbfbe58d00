/*
 * Bundles the template rule entities, a media type and a template id, and carries them across
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order: list, then type, then id.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SSZLibraryParams implements Parcelable {

    private ArrayList<SSZMediaTemplateRuleEntity> source;
    private int mediaType;
    private String templateId;

    /**
     * The given list is stored by reference, not copied, and the entrance argument is not kept in
     * any field.
     */
    public SSZLibraryParams(ArrayList<SSZMediaTemplateRuleEntity> source, String entrance, int mediaType, String templateId) {
        this.source = source;
        this.mediaType = mediaType;
        this.templateId = templateId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public ArrayList<SSZMediaTemplateRuleEntity> getSource() {
        return source;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setSource(ArrayList<SSZMediaTemplateRuleEntity> source) {
        this.source = source;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each entity with its own writeToParcel; a null list is marked so
        // that reading gives null back.
        dest.writeTypedList(this.source);
        dest.writeInt(this.mediaType);
        dest.writeString(this.templateId);
    }

    public SSZLibraryParams(Parcel in) {
        // Rebuilds each entity through SSZMediaTemplateRuleEntity.CREATOR into a new ArrayList.
        this.source = in.createTypedArrayList(SSZMediaTemplateRuleEntity.CREATOR);
        this.mediaType = in.readInt();
        this.templateId = in.readString();
    }

    public static final Parcelable.Creator<SSZLibraryParams> CREATOR = new Parcelable.Creator<SSZLibraryParams>() {
        @Override
        public SSZLibraryParams createFromParcel(Parcel source) {
            return new SSZLibraryParams(source);
        }

        @Override
        public SSZLibraryParams[] newArray(int size) {
            return new SSZLibraryParams[size];
        }
    };
}
