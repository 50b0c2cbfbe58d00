/*
 * Caches loggers per InstanceConfig in a concurrent map. getLogger always uses the default config,
 * so every call returns the same LoggerImpl.
 */
package com.dalveren.logger.factory;

import com.dalveren.logger.factory.config.InstanceConfig;
import com.dalveren.logger.log.AppLogger;
import com.dalveren.logger.log.LoggerImpl;

import java.util.concurrent.ConcurrentHashMap;

public final class LoggerFactoryImpl implements LoggerFactory {

  public final ConcurrentHashMap<InstanceConfig, AppLogger> loggersByConfig =
      new ConcurrentHashMap<InstanceConfig, AppLogger>();

  @Override
  public AppLogger getLogger() {

    final InstanceConfig config = InstanceConfig.DEFAULT;

    AppLogger logger = loggersByConfig.get(config);
    if (logger == null) {
      final AppLogger created = new LoggerImpl();
      // putIfAbsent settles a race between threads. If another thread stored a logger first, its
      // instance is returned and the one created here is discarded, so callers never see two
      // loggers for one config.
      logger = loggersByConfig.putIfAbsent(config, created);
      if (logger == null) {
        logger = created;
      }
    }

    return logger;
  }
}
