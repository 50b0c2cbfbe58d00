/*
 * Serializable aggregate grouping Endpoint, Compress and Upload settings in public fields.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import java.io.Serializable;

public class Config implements Serializable {

    public Endpoint endpoint;
    public Compress compress;
    public Upload upload;

}
