/*
 * Declares a printer with one method per log level. Unlike AppLogger's level methods, each of
 * these also carries the user id and alias flag. It also repeats the initialize, start and
 * setLogLevel lifecycle calls, so one object can serve as both the output target and its own
 * lifecycle owner.
 */
package com.dalveren.logger.printer;

import android.app.Application;

import com.dalveren.core.context.BaseContext;
import com.dalveren.logger.config.LoggerConfig;
import com.dalveren.logger.uploader.LogUploader;

public interface LogPrinter {
  void debug(
      BaseContext context,
      String tag,
      String msg,
      Object userId,
      boolean isAliasRequired,
      Object... params);

  void info(
      BaseContext context,
      String tag,
      String msg,
      Object userId,
      boolean isAliasRequired,
      Object... params);

  void warn(
      BaseContext context,
      String tag,
      String msg,
      Object userId,
      boolean isAliasRequired,
      Object... params);

  void error(
      BaseContext context,
      String tag,
      String msg,
      Object userId,
      boolean isAliasRequired,
      Object... params);

  void verbose(
      BaseContext context,
      String tag,
      String msg,
      Object userId,
      boolean isAliasRequired,
      Object... params);

  void setLogLevel(BaseContext context, int level);

  void start(BaseContext context, boolean registerPeriodicWorker, LogUploader logUploader);

  void initialize(Application application, LoggerConfig config);
}
