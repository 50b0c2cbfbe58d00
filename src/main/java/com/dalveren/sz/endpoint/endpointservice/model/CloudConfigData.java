/*
 * Serializable holder for one config string, which toString prints under the key "configs".
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import java.io.Serializable;

public class CloudConfigData implements Serializable {

    public String configsData;

    @Override
    public String toString() {
        return "CloudConfigData{" +
                ", configs=" + configsData +
                '}';
    }

}
