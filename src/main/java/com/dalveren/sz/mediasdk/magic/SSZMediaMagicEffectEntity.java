/*
 * Describes one magic effect as used by the editor and the download code. The id, tab id, name,
 * cover, zip url and md5, creator and mode are read and written straight through the wrapped
 * SSZMediaMagicModel. List position, download state, tab name, file path and a few flags live on
 * the entity itself. Equality and hashing follow the effect id. The entity travels between screens
 * either as a Parcelable, whose write and read order must match field by field, or as a
 * Serializable.
 */
package com.dalveren.sz.mediasdk.magic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.data.SSZMediaGalleryBgInfo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class SSZMediaMagicEffectEntity implements Parcelable, Serializable {

    /**
     * Kept fixed so that serialized instances stay readable after compatible field changes;
     * changing it makes older serialized data unreadable.
     */
    private static final long serialVersionUID = 5798970931025080494L;

    /**
     * Backs most accessors, and the no-argument constructor creates one. getMusicId and
     * getNeedUnzip return a default when it is null, while the plain accessors need it to be set.
     */
    private SSZMediaMagicModel mediaMagicModel;

    private SSZMediaGalleryBgInfo mediaGalleryBgInfo;

    private int location;

    // 资源状态
    private int state;

    private String tabName;

    private String magicPath;

    /**
     * magicType and cameraType are carried only through the parcel and toString here. They are
     * separate from the model's type, which getMagicMode returns.
     */
    private int magicType = 0;

    private int cameraType = -1;

    /**
     * Cached result of getAlbumMediaType, where 0 means not yet computed. It is not written to the
     * parcel.
     */
    private int albumMediaType;

    private boolean isFromMagicRecommendation = false;

    private boolean shouldScrollToDefaultMagic;

    public SSZMediaMagicEffectEntity(SSZMediaMagicModel mediaMagicModel) {
        this.mediaMagicModel = mediaMagicModel;
    }

    public SSZMediaMagicEffectEntity() {
        this.mediaMagicModel = new SSZMediaMagicModel();
    }

    /**
     * Hands the given model to the held model's shallowCopy, and does nothing when no model is
     * held.
     */
    public void copyMagicModel(SSZMediaMagicModel model) {
        if (mediaMagicModel != null) {
            mediaMagicModel.shallowCopy(model);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof SSZMediaMagicEffectEntity)) {
            return false;
        } else {
            // Entities match by effect id only, so an entity with a null id equals only itself.
            SSZMediaMagicEffectEntity item = (SSZMediaMagicEffectEntity) obj;
            String uuid = this.getUuid();
            return uuid != null && uuid.equals(item.getUuid());
        }
    }

    @Override
    public int hashCode() {
        // A null model or a null id hashes to 0.
        String uuid = mediaMagicModel == null ? null : getUuid();
        return uuid == null ? 0 : uuid.hashCode();
    }

    public SSZMediaGalleryBgInfo getMediaGalleryBgInfo() {
        return mediaGalleryBgInfo;
    }

    public void setMediaGalleryBgInfo(SSZMediaGalleryBgInfo mediaGalleryBgInfo) {
        this.mediaGalleryBgInfo = mediaGalleryBgInfo;
    }

    public int getAlbumMediaType() {
        // The file is parsed only when no type is cached and a path is set. Any failure stores -1,
        // which is then returned without parsing again. A result of 0 from getFilterType leaves
        // the cache empty, so the next call parses again.
        if (albumMediaType == 0 && !TextUtils.isEmpty(magicPath)) {
            int mediaType;
            if (!TextUtils.isEmpty(magicPath)) {
                File file = new File(magicPath);
                if (file.exists()) {
                    ActionXmlHandler handler = new ActionXmlHandler();
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    try {
                        // the effect file must not pull in external entities
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (Exception ignored) {
                        // the parser does not support these features
                    }
                    try {
                        // The handler is filled during parsing and then passed to getFilterType to
                        // derive the type.
                        factory.newSAXParser().parse(file, handler);
                        mediaType = MediaSdkUtils.getFilterType(handler);
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                        mediaType = -1;
                    } catch (SAXException e) {
                        e.printStackTrace();
                        mediaType = -1;
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaType = -1;
                    }
                } else {
                    mediaType = -1;
                }
            } else {
                mediaType = -1;
            }
            albumMediaType = mediaType;
        }
        return albumMediaType;
    }

    public SSZMediaMagicModel getMediaMagicModel() {
        return mediaMagicModel;
    }

    public void setMediaMagicModel(SSZMediaMagicModel mediaMagicModel) {
        this.mediaMagicModel = mediaMagicModel;
    }

    public String getImageUrl() {
        return mediaMagicModel.getMagicCoverUrl();
    }

    public void setImageUrl(String imageUrl) {
        this.mediaMagicModel.setMagicCoverUrl(imageUrl);
    }

    public String getName() {
        return mediaMagicModel.getMagicName();
    }

    public void setName(String name) {
        this.mediaMagicModel.setMagicName(name);
    }

    public void setMagicMode(int magicMode) {
        this.mediaMagicModel.setMagicType(magicMode);
    }

    public int getMagicMode() {
        return mediaMagicModel.getMagicType();
    }

    public String getZipUrl() {
        return mediaMagicModel.getMagicZipUrl();
    }

    public void setZipUrl(String zipUrl) {
        this.mediaMagicModel.setMagicZipUrl(zipUrl);
    }

    public String getZipMd5() {
        return mediaMagicModel.getMagicZipMD5();
    }

    public void setZipMd5(String zipMd5) {
        this.mediaMagicModel.setMagicZipMD5(zipMd5);
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabId() {
        return mediaMagicModel.getMagicTabId();
    }

    public void setTabId(String tabId) {
        this.mediaMagicModel.setMagicTabId(tabId);
    }

    public String getCreatorId() {
        return mediaMagicModel.getCreatorId();
    }

    public void setCreatorId(String creatorId) {
        this.mediaMagicModel.setCreatorId(creatorId);
    }

    public String getUuid() {
        return mediaMagicModel.getMagicId();
    }

    public void setUuid(String uuid) {
        mediaMagicModel.setMagicId(uuid);
    }

    public int getNeedUnzip() {
        // Mode 1 gives 0, and every other mode or a missing model gives 1. Mode 1 is also the mode
        // whose completed path uses getFileName instead of a fixed name.
        return (mediaMagicModel != null && mediaMagicModel.getMagicType() == 1) ? 0 : 1;
    }

    public String getFileName() {
        // Returns the part after the last slash. For example a/b/effect.zip gives effect.zip, a
        // trailing slash gives an empty name, and a url with no slash gives an empty string.
        if (getZipUrl().contains("/")) {
            String zipUrl = getZipUrl();
            return zipUrl.substring(zipUrl.lastIndexOf("/") + 1);
        } else {
            return "";
        }
    }

    public String getMagicPath() {
        return magicPath;
    }

    public void setMagicPath(String magicPath) {
        this.magicPath = magicPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * True only for state 4, the same value the completion task reports for a finished download.
     */
    public boolean hasDownloaded() {
        return this.state == 4;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getMusicId() {
        // Unlike the other model getters, this one returns null when no model is held.
        if (mediaMagicModel == null) {
            return null;
        } else {
            return mediaMagicModel.getMusicId();
        }
    }

    public boolean isFromMagicRecommendation() {
        return isFromMagicRecommendation;
    }

    public void setFromMagicRecommendation(boolean fromMagicRecommendation) {
        isFromMagicRecommendation = fromMagicRecommendation;
    }

    public boolean isShouldScrollToDefaultMagic() {
        return shouldScrollToDefaultMagic;
    }

    public void setShouldScrollToDefaultMagic(boolean shouldScrollToDefaultMagic) {
        this.shouldScrollToDefaultMagic = shouldScrollToDefaultMagic;
    }

    @Override
    public String toString() {
        // mediaGalleryBgInfo, albumMediaType and shouldScrollToDefaultMagic are left out of this
        // text.
        return "SSZMediaMagicEffectEntity{" +
                "mediaMagicModel=" + mediaMagicModel +
                ", location=" + location +
                ", state=" + state +
                ", tabName='" + tabName + '\'' +
                ", magicPath='" + magicPath + '\'' +
                ", magicType=" + magicType +
                ", cameraType=" + cameraType +
                ", isFromMagicRecommendation=" + isFromMagicRecommendation +
                '}';
    }

    public SSZMediaMagicEffectEntity(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them, and the booleans travel
        // as ints where nonzero means true. albumMediaType starts at 0, so getAlbumMediaType
        // parses again when a path is set.
        mediaMagicModel = in.readParcelable(SSZMediaMagicModel.class.getClassLoader());
        mediaGalleryBgInfo = in.readParcelable(SSZMediaGalleryBgInfo.class.getClassLoader());
        location = in.readInt();
        state = in.readInt();
        tabName = in.readString();
        magicPath = in.readString();
        magicType = in.readInt();
        cameraType = in.readInt();
        isFromMagicRecommendation = in.readInt() != 0;
        shouldScrollToDefaultMagic = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested models are written by their own Parcelable code. Any reordering here must be
        // mirrored in the Parcel constructor.
        dest.writeParcelable(mediaMagicModel, flags);
        dest.writeParcelable(mediaGalleryBgInfo, flags);
        dest.writeInt(location);
        dest.writeInt(state);
        dest.writeString(tabName);
        dest.writeString(magicPath);
        dest.writeInt(magicType);
        dest.writeInt(cameraType);
        dest.writeInt(isFromMagicRecommendation ? 1 : 0);
        dest.writeInt(shouldScrollToDefaultMagic ? 1 : 0);
    }

    public static final Creator<SSZMediaMagicEffectEntity> CREATOR = new Creator<SSZMediaMagicEffectEntity>() {
        @Override
        public SSZMediaMagicEffectEntity createFromParcel(Parcel in) {
            return new SSZMediaMagicEffectEntity(in);
        }

        @Override
        public SSZMediaMagicEffectEntity[] newArray(int size) {
            return new SSZMediaMagicEffectEntity[size];
        }
    };
}
