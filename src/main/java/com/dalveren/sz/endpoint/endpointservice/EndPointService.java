package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;

/**
 * The strategy service's contract with its users.
 */
public final class EndPointService {
    private EndPointService() {
    }

    /** Told each time the strategy in memory changes; errorCode -1 is a local load, 0 a fetch. */
    public interface IGetEndPointCall {
        void onResult(int errorCode, MMSImgData data);
    }
}
