/*
 * Defines the contract for a logging backend: one-time initialization with a config, a start call
 * with an optional periodic upload worker and uploader, and a settable level. All output goes
 * through a single printLog entry that takes the level, caller tag, message, user id, throwable
 * and format parameters.
 */
package com.dalveren.logger.adapter;

import android.app.Application;

import com.dalveren.core.context.BaseContext;
import com.dalveren.logger.config.LoggerConfig;
import com.dalveren.logger.uploader.LogUploader;

public interface LoggerAdapter {
  void printLog(
      BaseContext context,
      int logLevel,
      String classNameAndNamespace,
      String message,
      Object userId,
      Throwable throwable,
      boolean isAliasRequired,
      Object... params);

  void setLogLevel(int level);

  void initialize(Application application, LoggerConfig config);

  void start(BaseContext context, boolean registerPeriodicWorker, LogUploader logUploader);
}
