/*
 * Applies one pushed ResponseMessage to the local cache of the presenter's current session. It
 * loads the cache entity for presenter.sessionKey, builds a MessagesBean from that entity and the
 * message list, then posts a StatusUpdateRunnable to ThreadHelper's handler, so the status change
 * and view updates run there rather than on the calling thread.
 */
package com.dalveren.sz.chatbot.presenter;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.entity.ResponseMessage;

import java.util.concurrent.Callable;

public final class CacheUpdateTask implements Callable<Void> {

  public final ChatBotPresenter.PresenterHost host;
  public final ResponseMessage message;

  public CacheUpdateTask(ChatBotPresenter.PresenterHost host, ResponseMessage message) {
    this.host = host;
    this.message = message;
  }

  @Override
  public Void call() {
    ChatBotPresenter.PresenterHost currentHost = host;
    ResponseMessage msg = message;
    try {
      ChatLocalCacheEntity cacheEntity = currentHost.presenter
          .getCacheEntity(currentHost.presenter.sessionKey);
      // With no cached entity for the session, the message is ignored and nothing is posted.
      if (cacheEntity != null) {
        ResponseMessage.MessagesBean messageBean = ChatBotPresenter.buildMessageBean(
            currentHost.presenter,
            cacheEntity,
            msg.getMessages());

        ThreadHelper.getInstance().handler.post(
            new StatusUpdateRunnable(currentHost.presenter, messageBean, cacheEntity));
      }
    } catch (Throwable e) {
      // Any failure, including a null host, presenter or message, is only printed, and call still
      // returns null.
      e.printStackTrace();
    }
    return null;
  }
}
