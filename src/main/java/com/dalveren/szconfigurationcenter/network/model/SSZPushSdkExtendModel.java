/*
 * Holds push SDK settings: two device blacklists, an OpenH264 region switch, a drop-frame
 * strategy, an S264 percentage and an RTL level. All of them are set through setters, and only the
 * RTL level can be read back here.
 */
package com.dalveren.szconfigurationcenter.network.model;

import com.dalveren.szconfigurationcenter.network.CommonBlackListModel;
import com.dalveren.szconfigurationcenter.network.SSZCommonSwitchModel;

/**
 * @Description: 推拉流sdk的扩展字段
 */
public class SSZPushSdkExtendModel {
    private CommonBlackListModel blacklist;

    private int dropFrameStrategy = 0;

    private int s264Percentage = 0; //264 比列

    /**
     * Starts at -1 while the other int fields start at 0, so getRtlLevel returns -1 until
     * setRtlLevel is called.
     */
    private int rtlLevel = -1; //rtl level

    private CommonBlackListModel agcdataBlackList; //agc_data 黑名单

    private SSZCommonSwitchModel OpenH264UseInfo;

    public int getRtlLevel() {
        return rtlLevel;
    }

    public void setAgcdataBlackList(CommonBlackListModel agcdataBlackList) {
        this.agcdataBlackList = agcdataBlackList;
    }

    public void setBlacklist(CommonBlackListModel blacklist) {
        this.blacklist = blacklist;
    }

    public void setDropFrameStrategy(int dropFrameStrategy) {
        this.dropFrameStrategy = dropFrameStrategy;
    }

    public void setOpenH264UseInfo(SSZCommonSwitchModel openH264UseInfo) {
        OpenH264UseInfo = openH264UseInfo;
    }

    public void setRtlLevel(int rtlLevel) {
        this.rtlLevel = rtlLevel;
    }

    public void setS264Percentage(int s264Percentage) {
        this.s264Percentage = s264Percentage;
    }
}
