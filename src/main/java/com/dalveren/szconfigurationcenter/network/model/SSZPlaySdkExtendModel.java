/*
 * Holds playback SDK settings: a device blacklist, percentage models for player and transport
 * selection, hardware codec and cronet percentages, and MMS player cache limits. Values enter
 * through setters. Of all these fields, only the two cache limits can be read back in this class.
 */
package com.dalveren.szconfigurationcenter.network.model;

import com.dalveren.szconfigurationcenter.network.CommonBlackListModel;
import com.dalveren.szconfigurationcenter.network.SSZCommonSwitchModel;

/**
 * @Description: 播放sdk的扩展字段
 */
public class SSZPlaySdkExtendModel {

    /**
     * Marks an unset cache limit; both limit getters return it until their setters run, which
     * keeps an absent limit apart from 0.
     */
    public static final int NOT_SET_VALUE = -1;

    /**
     * Defaults to 0, so unlike the cache limits an unset percentage reads the same as zero.
     */
    private int mHWCodecPercentage = 0;
    private int mMMSPlayerMaxCacheSize = NOT_SET_VALUE;
    private CommonBlackListModel blacklist;
    private int cronetSdkUserPercentage;
    private MMCPlayerSdkPercentageModel mPlayerSdkPercentageModel;
    private MMSTransportSdkUserPercentageModel transportSdkUserPercentageModel;
    private SSZCommonSwitchModel transportSdkUseInfo;
    private MMCPlayerNetProtocolTypeModel mmcPlayerNetProtocolTypeModel;
    private int mMMSPlayerMaxFragmentSizeInCache = NOT_SET_VALUE;
    /**
     * Holds a per-version map of player-type models, while mPlayerSdkPercentageModel holds one
     * model per version.
     */
    private MMSPlayerSdkPercentageModel mMMSPlayerSdkPercentageModel;

    public int getMMSPlayerMaxCacheSize() {
        return mMMSPlayerMaxCacheSize;
    }

    public int getMMSPlayerMaxFragmentSizeInCache() {
        return mMMSPlayerMaxFragmentSizeInCache;
    }

    public void setBlacklist(CommonBlackListModel blacklist) {
        this.blacklist = blacklist;
    }

    public void setCronetSdkUserPercentage(int cronetSdkUserPercentage) {
        this.cronetSdkUserPercentage = cronetSdkUserPercentage;
    }

    public void setHWCodecPercentage(int mHWCodecPercentage) {
        this.mHWCodecPercentage = mHWCodecPercentage;
    }

    public void setMmcPlayerNetProtocolTypeModel(MMCPlayerNetProtocolTypeModel mmcPlayerNetProtocolTypeModel) {
        this.mmcPlayerNetProtocolTypeModel = mmcPlayerNetProtocolTypeModel;
    }

    public void setMMSPlayerMaxCacheSize(int mMMSPlayerMaxCacheSize) {
        this.mMMSPlayerMaxCacheSize = mMMSPlayerMaxCacheSize;
    }

    public void setMMSPlayerMaxFragmentSizeInCache(int mMMSPlayerMaxFragmentSizeInCache) {
        this.mMMSPlayerMaxFragmentSizeInCache = mMMSPlayerMaxFragmentSizeInCache;
    }

    public void setMMSPlayerSdkPercentageModel(MMSPlayerSdkPercentageModel MMSPlayerSdkPercentageModel) {
        this.mMMSPlayerSdkPercentageModel = MMSPlayerSdkPercentageModel;
    }

    public void setPlayerSdkPercentageModel(MMCPlayerSdkPercentageModel mPlayerSdkPercentageModel) {
        this.mPlayerSdkPercentageModel = mPlayerSdkPercentageModel;
    }

    public void setTransportSdkUserPercentageModel(MMSTransportSdkUserPercentageModel transportSdkUserPercentageModel) {
        this.transportSdkUserPercentageModel = transportSdkUserPercentageModel;
    }
}
