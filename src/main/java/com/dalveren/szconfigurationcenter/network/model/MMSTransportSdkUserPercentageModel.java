/*
 * Per-user rollouts for transport, P2P and player choice. Each getter returns 1 when the user's
 * bucket is at or below the configured percentage and 0 otherwise, and it returns 0 whenever the
 * user id is 0.
 */
package com.dalveren.szconfigurationcenter.network.model;

import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * @Description: 传输sdk比例
 */
public class MMSTransportSdkUserPercentageModel implements Serializable{

    public int Transport = 0;//是否走新传输库
    public int P2P = 0;//是否走p2p
    public int mmcPlayer = 0;//是否走mmcPlayer;

    public int httpTop2pCacheTime = 0;
    public int p2pDANGERTime = 2000;
    public int p2pQuickOffset = 5000;

    public String stunServer="";//stunServer

    public JSONArray domainArray = null;

    public int getTransportPercentageValue(){
        long id = CommonUtilsApi.getUserId();
        if (id == 0) {
            return 0;
        }
        if ((id % 100) + 1 <= Transport) {
            return 1;
        }
        return 0;
    }

    public int getP2pPercentageValue(){
        long id = CommonUtilsApi.getUserId();
        if (id == 0) {
            return 0;
        }
        // Uses the next two digits so the P2P bucket is independent: id 123456 gives bucket 57 for
        // Transport and mmcPlayer but bucket 35 here.
        if (((id / 100) % 100) + 1 <= P2P) {
            return 1;
        }
        return 0;
    }

    public int getMMCPlayerPercentageValue(){
        long id = CommonUtilsApi.getUserId();
        if (id == 0) {
            return 0;
        }
        if (((id % 100)) + 1 <= mmcPlayer) {
            return 1;
        }
        return 0;
    }
}
