/*
 * Callback that receives a File for the implementer to process.
 */
package com.dalveren.splogger.handler;

import java.io.File;

public interface FileConsumer {

  void consume(File file);
}
