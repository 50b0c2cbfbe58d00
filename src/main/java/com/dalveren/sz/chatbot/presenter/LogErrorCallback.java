/*
 * Callback that ignores successes and writes the error message to the debug log only when SzLogger
 * reports logging enabled and a logger is set; the presenter passed in is not stored.
 */
package com.dalveren.sz.chatbot.presenter;

import com.dalveren.sz.chatbot.entity.NullEntity;
import com.dalveren.sz.chatbot.network.executor.Callback2;
import com.dalveren.sz.log.Logger;
import com.dalveren.sz.log.SzLogger;

public class LogErrorCallback implements Callback2<NullEntity> {

  public LogErrorCallback(ChatBotPresenter presenter) {
  }

  @Override
  public void onSuccess(NullEntity entity) {
  }

  @Override
  public void onError(int errorCode, String errorMsg) {
    Object[] args = {errorMsg};
    Logger logger = SzLogger.logger;
    if (SzLogger.isEnabled(false) && logger != null) {
      logger.debug("ChatBot: %s", args);
    }
  }
}
