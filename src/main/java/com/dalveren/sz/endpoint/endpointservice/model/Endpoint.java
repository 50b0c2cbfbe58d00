/*
 * Gson-mapped endpoint block of an image config: a default suffix, a list of domains and an
 * extended suffix.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Endpoint implements Serializable {
  public String default_suffix;
  @SerializedName("domains")
  public String[] domains;
  public String extend_suffix;
}
