/*
 * Log sink contract: write each Log, upload with ResultCallback progress, clear.
 */
package com.dalveren.splogger.handler;

import com.dalveren.splogger.Splogger;
import com.dalveren.splogger.data.Log;

public interface LogHandler2 {

  void write(Log log);

  void upload(boolean checkNetwork, Splogger.ResultCallback callback);

  void clear();
}
