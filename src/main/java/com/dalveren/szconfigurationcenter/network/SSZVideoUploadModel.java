/*
 * Decides whether a failed video file may be uploaded by combining a user id whitelist, a Wi-Fi
 * requirement, a regional rollout switch, a size cap and a list of allowed codes. The public
 * fields hold this configuration. With the defaults no codes are allowed, so only whitelisted
 * users pass.
 */
package com.dalveren.szconfigurationcenter.network;

import com.dalveren.sdk.SdkHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 视频直播一轨多轨上传黑白名单
 */
public class SSZVideoUploadModel implements Serializable {

    public SSZCommonSwitchModel sszCommonSwitchModel = new SSZCommonSwitchModel();

    public List<Integer> codeList = new ArrayList<>();

    public List<Long> userIdList = new ArrayList<>();

    /**
     * Compared directly with the fileSize argument, so both must be in the same unit.
     */
    public int fsizeMax = 1024 * 1024; //默认转成M最大上传

    public boolean isNeadWifi = true; //默认仅在WiFo下上传

    public int failFileSize = 0;

    public int getFailFileSize() {
        return failFileSize;
    }

    public boolean isVideoUploadNead(int code, int fileSize, boolean isWifi) {
        try {
            SdkHelper.logWithXlog("FailedVideoUpload", " isVideoUploadNead  code " + code + " fileSize  " + fileSize + " isWifi " + isWifi + "  failFileSize： " + failFileSize);
            SdkHelper.logWithXlog("FailedVideoUpload", " isVideoUploadNead  codeList " + codeList.toString() + " fsizeMax  " + fsizeMax + " isNeadWifi " + isNeadWifi);
            SdkHelper.logWithXlog("FailedVideoUpload", " isVideoUploadNead useInfoMap " + sszCommonSwitchModel.useInfoMap.toString());
            SdkHelper.logWithXlog("FailedVideoUpload", " isVideoUploadNead  userIdList " + userIdList.toString());
            long id = CommonUtilsApi.getUserId();
            // The id is boxed to Long to match the list; a hit skips every later check, including
            // the Wi-Fi, switch and code checks.
            if (userIdList.indexOf(id) > -1) { //白名单优先，无视文件大小，
                return true;
            }
            if (isNeadWifi && !isWifi) {
                return false;
            }
            // Type 5 uses the whole region value as the percentage.
            if (!(sszCommonSwitchModel.getSwitchValue(5) == 1)) { //失败文件开关
                return false;
            }
            if (fileSize > fsizeMax) { //失败文件大小大于允许上传的值
                return false;
            }
            if (codeList.indexOf(code) < 0) { //code不在白名单中
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
