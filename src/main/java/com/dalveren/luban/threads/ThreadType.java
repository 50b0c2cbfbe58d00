/*
 * Lists six named thread categories; the constants carry no data beyond their name and ordinal.
 */
package com.dalveren.luban.threads;

public enum ThreadType {
  MAIN,
  IDLE,
  IO,
  COMPUTE,
  SINGLE,
  IMMEDIATE;

  private ThreadType() {
  }
}
