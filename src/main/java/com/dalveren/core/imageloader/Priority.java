/*
 * Load priority levels from IMMEDIATE to LOW; ordinals rise as priority falls.
 */
package com.dalveren.core.imageloader;

public enum Priority {
  IMMEDIATE,
  HIGH,
  NORMAL,
  LOW
}
