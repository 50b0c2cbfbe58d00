package com.dalveren.luban.base.logger;

/**
 * Type of the logger's callbacks.
 */
public interface LogCallback {
}
