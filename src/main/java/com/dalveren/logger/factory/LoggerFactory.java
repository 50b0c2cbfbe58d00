package com.dalveren.logger.factory;

import com.dalveren.logger.log.AppLogger;

public interface LoggerFactory {

  AppLogger getLogger();
}
