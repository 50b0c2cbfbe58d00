/*
 * Holds camera recording settings: which capture types are enabled, video mode, duration limits,
 * the top toolbar's tool lists and the modes each tool appears in, lens facing, and the beautify
 * and magic-panel flags. checkParams normalizes everything in place, scaling durations to
 * milliseconds, resetting invalid values to defaults with a log line, and stripping toolbar modes
 * that collide with the left tool or with earlier duplicates. isAutoOpenMagicPanel combines
 * several fields to decide whether the magic panel opens by itself. Parcel read and write orders
 * must match field by field.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.HashSet;
import java.util.Set;

/**
 * 相机录制配置
 */
public class SSZMediaCameraConfig implements Parcelable {
    private boolean autoOpenMagicPanel = false; //是否默认打开魔术面板
    private boolean disableDefaultBeautify = false; //是否取消默认开启美颜功能
    /**
     * Bit flags for capture types; checkParams keeps the value only when bit 1, 2 or 4 is set.
     */
    private int cameraType = 3;
    /**
     * 0 or 1 after checkParams; 1 is the segment mode reported by isSegmentMode.
     */
    private int videoMode = 0;
    /**
     * isAutoOpenMagicPanel requires this to equal 1.
     */
    private int cameraSelectedMode = 0;
    private int minDuration = 3;
    private int maxDuration = 60;
    private String albumFolderName = "";
    private int[] toolArrays;    //相机模式下顶部工具栏，需要显示工具类型，无工具传0
    /**
     * Parallel to toolArrays: entry i holds the mode bits for tool i, so both arrays must have the
     * same length or checkParams empties both.
     */
    private int[] toolsSupportModes; //相机模式下顶部工具栏，工具所支持的模式
    private int leftToolType; // 相机模式下顶部工具栏，工具样式特殊的工具
    private int leftToolSupportMode; // 相机模式下顶部工具栏，上面工具所支持的模式
    /**
     * 0 or 1 after checkParams.
     */
    private int cameraFacing = 0;

    public static final Creator<SSZMediaCameraConfig> CREATOR = new Creator<SSZMediaCameraConfig>() {
        @Override
        public SSZMediaCameraConfig createFromParcel(Parcel in) {
            return new SSZMediaCameraConfig(in);
        }

        @Override
        public SSZMediaCameraConfig[] newArray(int size) {
            return new SSZMediaCameraConfig[size];
        }
    };

    public SSZMediaCameraConfig() {

    }

    public String getAlbumFolderName() {
        return albumFolderName;
    }

    public void setAlbumFolderName(String albumFolderName) {
        this.albumFolderName = albumFolderName;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public boolean isSegmentMode() {
        return videoMode == 1;
    }

    public int getCameraSelectedMode() {
        return cameraSelectedMode;
    }

    public void setCameraSelectedMode(int cameraSelectedMode) {
        this.cameraSelectedMode = cameraSelectedMode;
    }

    public int[] getToolArrays() {
        return toolArrays;
    }

    public void setToolArrays(int[] toolArrays) {
        this.toolArrays = toolArrays;
    }

    public int[] getToolsSupportModes() {
        return toolsSupportModes;
    }

    public void setToolsSupportModes(int[] toolsSupportModes) {
        this.toolsSupportModes = toolsSupportModes;
    }

    public int getLeftToolType() {
        return leftToolType;
    }

    public void setLeftToolType(int leftToolType) {
        this.leftToolType = leftToolType;
    }

    public int getLeftToolSupportMode() {
        return leftToolSupportMode;
    }

    public void setLeftToolSupportMode(int leftToolSupportMode) {
        this.leftToolSupportMode = leftToolSupportMode;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public boolean isDefaultBeautifyDisabled() {
        return disableDefaultBeautify;
    }

    public void setDisableDefaultBeautify(boolean disableDefaultBeautify) {
        this.disableDefaultBeautify = disableDefaultBeautify;
    }

    public void setAutoOpenMagicPanel(boolean autoOpenMagicPanel) {
        this.autoOpenMagicPanel = autoOpenMagicPanel;
    }

    /**
     * Returns true only if capture-type bit 2 is set, the magic tool is the left tool or appears
     * anywhere in toolArrays, the flag was set, and cameraSelectedMode is 1. A null toolArrays
     * simply counts as having no magic tool there.
     */
    public boolean isAutoOpenMagicPanel() {
        boolean hasMagicTool = false;
        if ((cameraType & 2) != 2) {
            return false;
        }
        //左边按钮是魔术道具
        if (leftToolType == SSZCameraToolsType.MAGIC) {
            hasMagicTool = true;
        }
        //右边列表工具中含有魔术道具
        if (!hasMagicTool) {
            if (toolArrays != null) {
                for (int toolType : toolArrays) {
                    if (toolType == SSZCameraToolsType.MAGIC) {
                        hasMagicTool = true;
                        break;
                    }
                }
            }
        }
        return autoOpenMagicPanel && hasMagicTool && cameraSelectedMode == 1;
    }

    /**
     * Same conversion as the album config: seconds become milliseconds, then 1000 <= min < 600000,
     * max <= 600000 and max > min must hold, otherwise both reset to 3000 and 60000. Example: min
     * 10 and max 5 become 10000 and 5000, fail max > min, and are reset.
     */
    private void checkAndAdjustDuration() {
        setMinDuration(getMinDuration() * 1000);
        setMaxDuration(getMaxDuration() * 1000);
        if (minDuration < 1000 || minDuration >= 600000
          || maxDuration > 600000
          || maxDuration <= minDuration) {
            setMinDuration(3000);
            setMaxDuration(60000);
            FeatureToggle2.log("media_sdk",
              "相机录制视频最小时长、最大时长参数有误，已调整为[" + minDuration + "," + maxDuration
                + "]");
        }
    }

    private void checkVideoMode() {
        // Only 0 and 1 are accepted; the bad value is logged before being replaced with 0.
        if (videoMode < 0
          || videoMode > 1) {
            FeatureToggle2.log("media_sdk",
              "SSZMediaCameraConfig-checkVideoMode: " + "videoMode = " + videoMode);
            setVideoMode(0);
        }
    }

    private void checkCameraType() {
        boolean needUpdate = false;
        int oldCameraType = cameraType;
        // Bits above 4 alone do not count: 8 becomes 3, while 5 or 6 are kept.
        if (((cameraType & 1) != 0)
          || ((cameraType & 2) != 0)
          || ((cameraType & 4) != 0)) {
            needUpdate = true;
        }
        if (!needUpdate) {
            cameraType = 3;
            FeatureToggle2.log("media_sdk",
              "SSZMediaCameraConfig-checkCameraType: " + "oldCameraType = " + oldCameraType
                + " newCameraType = " + cameraType);
        }
    }

    /**
     * Normalizes the toolbar lists: mismatched or null arrays become empty, tools equal to 0 are
     * skipped, modes already taken by the left tool are removed from a matching tool, and a repeat
     * of a tool that still has modes loses all of them.
     */
    private void checkToolType() {
        FeatureToggle2.logDetail("media_sdk",
          "SSZMediaCameraConfig-checkToolType: "
            + "toolArrays == null? " + (toolArrays == null)
            + " toolsSupportModes == null? " + (toolsSupportModes == null)
            + " count of tool: " + (toolArrays == null ? "null tool array" : toolArrays.length)
            + " count of tools support modes: " + (toolsSupportModes == null
            ? "null tools support modes" : toolsSupportModes.length));
        // Replacing both with fresh empty arrays keeps the loop below from indexing past the
        // shorter array.
        if ((toolArrays == null) || (toolsSupportModes == null) || (toolArrays.length != toolsSupportModes.length)) {
            toolArrays = new int[0];
            toolsSupportModes = new int[0];
        }
        Set<Integer> toolsSet = new HashSet<>();
        for (int i = 0; i < toolArrays.length; i++) {
            int tool = toolArrays[i];
            if (tool == 0) {
                //不合法工具
                continue;
            }
            if (tool == leftToolType) {
                //和左边工具重复的工具支持模式需要去掉
                int toolMode = leftToolSupportMode;
                // Clears each set bit of leftToolSupportMode from this tool's modes, lowest first.
                // Example: left modes 5 (binary 101) and tool modes 7 (111) leave 2 (010).
                while (toolMode != 0) {
                    int rightMostOne = 1 << Integer.numberOfTrailingZeros(toolMode);
                    toolMode &= ~rightMostOne;
                    toolsSupportModes[i] &= ~rightMostOne;
                }
            }
            // Set.add returns false for a tool already seen, so the later entry is zeroed. A tool
            // whose modes were emptied above is never added, so a later copy of it keeps its
            // modes.
            if (i < toolsSupportModes.length && toolsSupportModes[i] != 0 && !toolsSet.add(tool)) {
                toolsSupportModes[i] = 0;
            }
        }
    }

    private void checkCameraFacingMode() {
        if (cameraFacing < 0 || cameraFacing > 1) {
            FeatureToggle2.log("media_sdk",
              "SSZMediaCameraConfig-checkCameraFacingMode: " + "cameraFacing = " + cameraFacing);
            setCameraFacing(0);
        }
    }

    /**
     * Order matters for the duration step, which rescales on every call; run it once after all
     * setters.
     */
    public void checkParams() {
        checkAndAdjustDuration();
        checkVideoMode();
        checkCameraType();
        checkToolType();
        checkCameraFacingMode();
    }


    /**
     * The defaults assigned first are all overwritten by the reads that follow.
     */
    public SSZMediaCameraConfig(Parcel in) {
        autoOpenMagicPanel = false;
        disableDefaultBeautify = false;
        cameraType = 3;
        videoMode = 0;
        cameraSelectedMode = 0;
        minDuration = 3;
        maxDuration = 60;
        albumFolderName = "";
        cameraFacing = 0;

        // Read order must mirror writeToParcel, which writes the two booleans last rather than in
        // field order.
        cameraType = in.readInt();
        videoMode = in.readInt();
        minDuration = in.readInt();
        maxDuration = in.readInt();
        albumFolderName = in.readString();
        cameraSelectedMode = in.readInt();
        // createIntArray gives null when null was written, so the arrays may stay null until
        // checkParams.
        toolArrays = in.createIntArray();
        toolsSupportModes = in.createIntArray();
        leftToolType = in.readInt();
        leftToolSupportMode = in.readInt();
        cameraFacing = in.readInt();
        disableDefaultBeautify = in.readByte() != 0; //disableDefaultBeautify == true if byte != 0
        autoOpenMagicPanel = in.readByte() != 0; //autoOpenMagicPanel == true if byte != 0

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(cameraType);
        parcel.writeInt(videoMode);
        parcel.writeInt(minDuration);
        parcel.writeInt(maxDuration);
        parcel.writeString(albumFolderName);
        parcel.writeInt(cameraSelectedMode);
        parcel.writeIntArray(toolArrays);
        parcel.writeIntArray(toolsSupportModes);
        parcel.writeInt(leftToolType);
        parcel.writeInt(leftToolSupportMode);
        parcel.writeInt(cameraFacing);
        parcel.writeByte((byte) (disableDefaultBeautify ? 1 : 0));     //if disableDefaultBeautify == true, byte == 1
        parcel.writeByte((byte) (autoOpenMagicPanel ? 1 : 0));     //if autoOpenMagicPanel == true, byte == 1
    }
}
