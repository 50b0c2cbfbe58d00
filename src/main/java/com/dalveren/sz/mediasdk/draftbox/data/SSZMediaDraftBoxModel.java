package com.dalveren.sz.mediasdk.draftbox.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

/**
 * One draft of the draft box: whose it is (user, business, job and item index), its cover, when
 * it was saved, its id, and the edit state it restores.
 */
public class SSZMediaDraftBoxModel implements Parcelable {

    private final String userId;
    private final String businessId;
    private final String jobId;
    private final String coverLocalPath;
    private int index;
    private String draftId;
    private long updateTime;
    private MediaEditBottomBarEntity entity;

    public SSZMediaDraftBoxModel(String userId, String businessId, String jobId, String coverLocalPath) {
        this.userId = userId;
        this.businessId = businessId;
        this.jobId = jobId;
        this.coverLocalPath = coverLocalPath;
    }

    protected SSZMediaDraftBoxModel(Parcel in) {
        userId = in.readString();
        businessId = in.readString();
        jobId = in.readString();
        coverLocalPath = in.readString();
        index = in.readInt();
        draftId = in.readString();
        updateTime = in.readLong();
        entity = in.readParcelable(MediaEditBottomBarEntity.class.getClassLoader());
    }

    public static final Creator<SSZMediaDraftBoxModel> CREATOR = new Creator<SSZMediaDraftBoxModel>() {
        @Override
        public SSZMediaDraftBoxModel createFromParcel(Parcel in) {
            return new SSZMediaDraftBoxModel(in);
        }

        @Override
        public SSZMediaDraftBoxModel[] newArray(int size) {
            return new SSZMediaDraftBoxModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(businessId);
        dest.writeString(jobId);
        dest.writeString(coverLocalPath);
        dest.writeInt(index);
        dest.writeString(draftId);
        dest.writeLong(updateTime);
        dest.writeParcelable(entity, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** A draft needs its owner, business, job and the edit state to save. */
    public boolean isVaild() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(businessId) && !TextUtils.isEmpty(jobId) && entity != null;
    }

    /**
     * The name of the saved edit state; one per user, business, job and item, so saving the item
     * again replaces it.
     */
    public String getModelName() {
        return "draft_" + CacheFileUtils.toMd5Key(userId + "_" + businessId + "_" + jobId + "_" + index);
    }

    public String getUserId() {
        return userId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getJobId() {
        return jobId;
    }

    public String getCoverLocalPath() {
        return coverLocalPath;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public MediaEditBottomBarEntity getEntity() {
        return entity;
    }

    public void setEntity(MediaEditBottomBarEntity entity) {
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "SSZMediaDraftBoxModel{userId='" + userId + "', businessId='" + businessId + "', jobId='" + jobId
                + "', index=" + index + ", draftId='" + draftId + "', cover='" + coverLocalPath + "', updateTime=" + updateTime + "}";
    }
}
