package com.dalveren.shopeetracker.eventhandler.cache;

/**
 * One cached event: its row id, type code, JSON payload and the time it was cached.
 */
public class CacheModel {
  private long id;
  private int type;
  private String data;
  private long time;

  public CacheModel(long id, int type, String data, long time) {
    this.id = id;
    this.type = type;
    this.data = data;
    this.time = time;
  }

  public long getId() {
    return id;
  }

  public int getType() {
    return type;
  }

  public String getData() {
    return data;
  }

  public long getTime() {
    return time;
  }
}
