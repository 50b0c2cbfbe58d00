/*
 * Region-based rollout switch: useInfoMap maps a region to a percentage, and the current user
 * falls into bucket (userId % 100) + 1, which is 1 to 100 for non-negative ids. The switch is on
 * (1) when the bucket is at or below the region's value. A region missing from the map counts as
 * 0, so for that region the switch is off.
 */
package com.dalveren.szconfigurationcenter.network;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 推拉sdk基础开关数据结构
 */
public class SSZCommonSwitchModel implements Serializable {

    public final Map<String, Integer> useInfoMap = new HashMap<>();

    /**
     * Agora Switch Value: low byte when isVideo, second byte otherwise
     */
    private int getAgoraSwitchValue(boolean isVideo){
        int switchResult = 0;
        int percentage = 0;
        int switchValue = 0;
        long id = CommonUtilsApi.getUserId();
        percentage = (int) ((id % 100) + 1);
        String region = CommonUtilsApi.getAppRegion();
        if(useInfoMap.containsKey(region)){
            switchValue = useInfoMap.get(region).intValue();
        }
        // Types 7 and 8 share one packed value. Example: 0x1E0A gives 10 for video and 30
        // otherwise, so user 1219 (bucket 20) is off for video and on for the other type.
        int aSwitch = isVideo ? switchValue & 0xFF : (switchValue & 0xFF00) >> 8;
        if(percentage <= aSwitch){
            switchResult = 1;
        }
        return switchResult;
    }

    /**
     * Normal Switch Value
     */
    private int getNormalSwitchValue(){
        int switchResult = 0;
        int percentage = 0;
        int switchValue = 0;
        long id = CommonUtilsApi.getUserId();
        percentage = (int) ((id % 100) + 1);
        String region = CommonUtilsApi.getAppRegion();
        if(useInfoMap.containsKey(region)){
            switchValue = useInfoMap.get(region).intValue();
        }
        if(percentage <= switchValue){
            switchResult = 1;
        }
        return switchResult;
    }

    /**
     * 获取开关状态值
     * @return 1：开关打开。0：开关关闭
     */
    public int getSwitchValue(int type) {
        if(type == 7 || type == 8){
            return getAgoraSwitchValue(type == 7);
        } else {
            return getNormalSwitchValue();
        }
    }
}
