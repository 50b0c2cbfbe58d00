/*
 * Declares the logger interface that callers use. It has lifecycle calls for initialization, start
 * and level changes, and one method per log level taking a context, tag, message and format
 * parameters. logEvent records an event tied to a user id, with an alias flag and event values.
 */
package com.dalveren.logger.log;

import android.app.Application;

import com.dalveren.core.context.BaseContext;
import com.dalveren.logger.config.LoggerConfig;
import com.dalveren.logger.uploader.LogUploader;

public interface AppLogger {

  void setLogLevel(BaseContext context, int level);

  void start(BaseContext context, boolean registerPeriodicWorker, LogUploader logUploader);

  void initialize(Application application, LoggerConfig config);

  void debug(BaseContext context, String tag, String msg, Object... params);

  void info(BaseContext context, String tag, String msg, Object... params);

  void warn(BaseContext context, String tag, String msg, Object... params);

  void error(BaseContext context, String tag, String msg, Object... params);

  void verbose(BaseContext context, String tag, String msg, Object... params);

  void logEvent(
      BaseContext context,
      String tag,
      Object userId,
      boolean isAliasRequired,
      Object... eventValues);
}
