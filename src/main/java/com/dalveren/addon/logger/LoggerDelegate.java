/*
 * Declares the logging operations of the type that LoggerService.setDelegate accepts: events with
 * a result callback, errors, and messages with or without a success notice.
 */
package com.dalveren.addon.logger;

import com.dalveren.core.context.BaseContext;

public interface LoggerDelegate {

    void logEvent(BaseContext baseContext, boolean immediately, LoggerService.LoggerCallback callback);

    void logError(BaseContext baseContext, Throwable error);

    void logMessage(BaseContext baseContext, String message, Object args);

    void logMessageWithCallback(BaseContext baseContext, String message, Object args, LoggerService.LoggerSuccessCallback callback);
}
