package com.dalveren.sz.endpoint.endpointservice.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The strategy's "upload" part: per upload service, the protocol to use ("http" or "quic").
 */
public class MMSUpload implements Serializable {
    public int status;
    public MMSData data;

    public static class MMSData implements Serializable {
        public HashMap<String, String> protocol;
    }
}
