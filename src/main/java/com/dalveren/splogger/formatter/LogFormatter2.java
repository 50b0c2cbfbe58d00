/*
 * Converts an arbitrary data object into a string for logging.
 */
package com.dalveren.splogger.formatter;

public interface LogFormatter2 {

  String format(Object data);
}
