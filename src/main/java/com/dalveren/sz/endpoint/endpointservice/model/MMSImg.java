/*
 * Gson-mapped image section: a status, plus data holding an API timeout, a version and configs
 * keyed by integer.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import java.io.Serializable;
import java.util.HashMap;

public class MMSImg implements Serializable {
  public int status;
  public Data data;

  public class Data {
    public int api_timeout;
    public HashMap<Integer, Config> configs;
    public int ver;
  }
}
