/*
 * Declares the logging API with the same four operations as LoggerDelegate, plus setDelegate to
 * install a delegate.
 */
package com.dalveren.addon.logger;

import com.dalveren.core.context.BaseContext;

public interface LoggerService {

    void logEvent(BaseContext baseContext, boolean immediately, LoggerCallback callback);

    void logMessage(BaseContext baseContext, String message, Object args);

    void logMessageWithCallback(BaseContext baseContext, String message, Object args, LoggerSuccessCallback callback);

    void logError(BaseContext baseContext, Throwable error);

    void setDelegate(LoggerDelegate delegate);

    /**
     * Callback for logEvent that reports success, failure with an error string, and completion
     * through separate methods.
     */
    interface LoggerCallback {

        void onComplete();

        void onSuccess();

        void onFailure(String error);
    }

    /**
     * Single-method notice used by logMessageWithCallback, both here and in LoggerDelegate.
     */
    interface LoggerSuccessCallback {

        void onSuccess();
    }
}
