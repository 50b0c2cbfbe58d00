/*
 * Bundles nine per-area configs (general, camera, album, edit, export, music, magic, draft box,
 * template) and a job id into one object that is passed as a Parcelable. A Builder supplies each
 * sub-config, defaulting all but the template config to fresh instances, and the constructor keeps
 * those references as they are. checkParams runs the camera, album and general checks once and
 * then sets a flag. The flag is carried through the parcel, so a parcelled copy does not repeat
 * the checks. The draft box config is created on first access if none is held.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 页面配置
 */
public class SSZMediaGlobalConfig implements Parcelable {
    private final SSZMediaGeneralConfig generalConfig;
    private final SSZMediaCameraConfig cameraConfig;
    private final SSZMediaAlbumConfig albumConfig;
    private final SSZMediaEditConfig editConfig;
    private final SSZMediaExportConfig exportConfig;
    private final SSZMediaMusicConfig musicConfig;
    private final SSZMediaMagicConfig magicConfig;
    private SSZMediaDraftBoxConfig draftBoxConfig;
    private final SSZMediaTemplateConfig templateConfig;

    /**
     * Not set by the Builder. Only setJobId or the parcel constructor fills it, so it stays null
     * until one of them does.
     */
    private String jobId;

    /**
     * Transient for Java serialization, yet written as a byte in writeToParcel, so parcelled
     * copies keep its value.
     */
    private transient boolean hasCheckParams;

    public static final Creator<SSZMediaGlobalConfig> CREATOR = new Creator<SSZMediaGlobalConfig>() {
        @Override
        public SSZMediaGlobalConfig createFromParcel(Parcel source) {
            return new SSZMediaGlobalConfig(source);
        }

        @Override
        public SSZMediaGlobalConfig[] newArray(int size) {
            return new SSZMediaGlobalConfig[size];
        }
    };

    /**
     * Uses a default Builder, so every sub-config except the template config is a new instance and
     * the template config is null.
     */
    public SSZMediaGlobalConfig() {
        this(new Builder());
    }

    /**
     * Runs the sub-config checks only on the first call; later calls return at once. The export,
     * edit, music, magic, draft box and template configs are not checked here.
     */
    public void checkParams() {
        if (!hasCheckParams) {
            cameraConfig.checkParams();
            albumConfig.checkParams();
            generalConfig.checkParams();
            hasCheckParams = true;
        }
    }

    public SSZMediaAlbumConfig getAlbumConfig() {
        return albumConfig;
    }

    public SSZMediaCameraConfig getCameraConfig() {
        return cameraConfig;
    }

    /**
     * Creates a default draft box config when none is held, and later calls return that same
     * instance.
     */
    public SSZMediaDraftBoxConfig getDraftBoxConfig() {
        if (draftBoxConfig == null)
            draftBoxConfig = new SSZMediaDraftBoxConfig();
        return draftBoxConfig;
    }

    public SSZMediaEditConfig getEditConfig() {
        return editConfig;
    }

    public SSZMediaExportConfig getExportConfig() {
        return exportConfig;
    }

    public SSZMediaGeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public String getJobId() {
        return jobId;
    }

    public SSZMediaMagicConfig getMagicConfig() {
        return magicConfig;
    }

    public SSZMediaMusicConfig getMusicConfig() {
        return musicConfig;
    }

    public SSZMediaTemplateConfig getTemplateConfig() {
        return templateConfig;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes jobId, then the nine sub-configs in a fixed order, then the checked flag.
        // writeParcelable records each class name and accepts null, which the template config can
        // be.
        dest.writeString(this.jobId);
        dest.writeParcelable(this.generalConfig, flags);
        dest.writeParcelable(this.cameraConfig, flags);
        dest.writeParcelable(this.albumConfig, flags);
        dest.writeParcelable(this.editConfig, flags);
        dest.writeParcelable(this.exportConfig, flags);
        dest.writeParcelable(this.musicConfig, flags);
        dest.writeParcelable(this.magicConfig, flags);
        dest.writeParcelable(this.draftBoxConfig, flags);
        dest.writeParcelable(this.templateConfig, flags);
        dest.writeByte((byte) (hasCheckParams ? 1 : 0));
    }

    /**
     * Takes the Builder's references without copying them, so building twice from one Builder
     * gives two global configs that share the same sub-config objects. jobId stays null and
     * hasCheckParams stays false.
     */
    public SSZMediaGlobalConfig(Builder builder) {
        this.generalConfig = builder.generalConfig;
        this.cameraConfig = builder.cameraConfig;
        this.albumConfig = builder.albumConfig;
        this.editConfig = builder.editConfig;
        this.exportConfig = builder.exportConfig;
        this.musicConfig = builder.musicConfig;
        this.magicConfig = builder.magicConfig;
        this.draftBoxConfig = builder.draftBoxConfig;
        this.templateConfig = builder.templateConfig;
    }

    /**
     * Reads in writeToParcel order and passes each sub-config's class loader, so readParcelable
     * can resolve the class name written with it. A sub-config written as null comes back as null.
     */
    public SSZMediaGlobalConfig(Parcel in) {
        this.jobId = in.readString();
        this.generalConfig = in.readParcelable(SSZMediaGeneralConfig.class.getClassLoader());
        this.cameraConfig = in.readParcelable(SSZMediaCameraConfig.class.getClassLoader());
        this.albumConfig = in.readParcelable(SSZMediaAlbumConfig.class.getClassLoader());
        this.editConfig = in.readParcelable(SSZMediaEditConfig.class.getClassLoader());
        this.exportConfig = in.readParcelable(SSZMediaExportConfig.class.getClassLoader());
        this.musicConfig = in.readParcelable(SSZMediaMusicConfig.class.getClassLoader());
        this.magicConfig = in.readParcelable(SSZMediaMagicConfig.class.getClassLoader());
        this.draftBoxConfig = in.readParcelable(SSZMediaDraftBoxConfig.class.getClassLoader());
        this.templateConfig = in.readParcelable(SSZMediaTemplateConfig.class.getClassLoader());
        this.hasCheckParams = in.readByte() != 0;
    }

    /**
     * Each field starts as a new default instance except templateConfig, which stays null unless
     * it is set.
     */
    public static class Builder {
        /**
         * 基础配置
         */
        private SSZMediaGeneralConfig generalConfig = new SSZMediaGeneralConfig();
        /**
         * 拍摄页面配置
         */
        private SSZMediaCameraConfig cameraConfig = new SSZMediaCameraConfig();
        /**
         * 相册页面配置
         */
        private SSZMediaAlbumConfig albumConfig = new SSZMediaAlbumConfig();
        /**
         * 视频导出配置
         */
        private SSZMediaExportConfig exportConfig = new SSZMediaExportConfig();
        /**
         * 视频编辑页配置
         */
        private SSZMediaEditConfig editConfig = new SSZMediaEditConfig();
        /**
         * 音乐库配置
         */
        private SSZMediaMusicConfig musicConfig = new SSZMediaMusicConfig();
        /**
         * 魔法模式配置
         */
        private SSZMediaMagicConfig magicConfig = new SSZMediaMagicConfig();
        /**
         * 草稿箱配置
         */
        private SSZMediaDraftBoxConfig draftBoxConfig = new SSZMediaDraftBoxConfig();

        /**
         * 模板配置
         */
        private SSZMediaTemplateConfig templateConfig;

        public SSZMediaGlobalConfig build() {
            return new SSZMediaGlobalConfig(this);
        }

        /**
         * Like every setter here except setTemplateConfig, a null argument is ignored and the
         * current sub-config is kept, so these fields never become null through the Builder.
         */
        public Builder setAlbumConfig(SSZMediaAlbumConfig albumConfig) {
            if (albumConfig != null)
                this.albumConfig = albumConfig;
            return this;
        }

        public Builder setCameraConfig(SSZMediaCameraConfig cameraConfig) {
            if (cameraConfig != null)
                this.cameraConfig = cameraConfig;
            return this;
        }

        public Builder setDraftBoxConfig(SSZMediaDraftBoxConfig config) {
            if (config != null)
                this.draftBoxConfig = config;
            return this;
        }

        public Builder setEditConfig(SSZMediaEditConfig editConfig) {
            if (editConfig != null)
                this.editConfig = editConfig;
            return this;
        }

        public Builder setExportConfig(SSZMediaExportConfig exportConfig) {
            if (exportConfig != null)
                this.exportConfig = exportConfig;
            return this;
        }

        public Builder setGeneralConfig(SSZMediaGeneralConfig generalConfig) {
            if (generalConfig != null)
                this.generalConfig = generalConfig;
            return this;
        }

        public Builder setMagicConfig(SSZMediaMagicConfig magicConfig) {
            if (magicConfig != null)
                this.magicConfig = magicConfig;
            return this;
        }

        public Builder setMusicConfig(SSZMediaMusicConfig musicConfig) {
            if (musicConfig != null)
                this.musicConfig = musicConfig;
            return this;
        }

        /**
         * Unlike the other setters, assigns without a null check, so passing null clears a
         * template config set earlier.
         */
        public Builder setTemplateConfig(SSZMediaTemplateConfig config) {
            templateConfig = config;
            return this;
        }
    }
}
