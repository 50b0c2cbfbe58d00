package com.dalveren.app.application;

import com.dalveren.addon.logger.LoggerBase;
import com.dalveren.addon.logger.LoggerDelegate;
import com.dalveren.addon.logger.LoggerService;
import com.dalveren.addon.logger.impl.DelegatingLogger;
import com.dalveren.core.context.BaseContext;
import com.ixtefen.android.appkit.logging.AppLogger;

import javax.inject.Provider;

/**
 * The logger add-on's base: the web and React pages' log calls go to the app's log, under the
 * app's context.
 */
public final class AppComponent_ProvideLoggerBaseFactory implements Provider<LoggerBase> {
  public final AppComponent component;

  public AppComponent_ProvideLoggerBaseFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public LoggerBase get() {
    return new LoggerBase(component.app.shopeeContext, new DelegatingLogger(new AppLogDelegate())) {
    };
  }

  /** Writes the pages' log calls to the app's log. */
  static final class AppLogDelegate implements LoggerDelegate {
    /** Notes the page's event logging request in the app's log and reports it done. */
    @Override
    public void logEvent(BaseContext baseContext, boolean immediately, LoggerService.LoggerCallback callback) {
      AppLogger.log("event logging %s", immediately ? "on" : "off");
      if (callback != null) {
        callback.onSuccess();
        callback.onComplete();
      }
    }

    @Override
    public void logError(BaseContext baseContext, Throwable error) {
      AppLogger.e(error);
    }

    @Override
    public void logMessage(BaseContext baseContext, String message, Object args) {
      AppLogger.log("%s %s", message, args);
    }

    @Override
    public void logMessageWithCallback(BaseContext baseContext, String message, Object args,
        LoggerService.LoggerSuccessCallback callback) {
      logMessage(baseContext, message, args);
      if (callback != null) {
        callback.onSuccess();
      }
    }
  }
}
