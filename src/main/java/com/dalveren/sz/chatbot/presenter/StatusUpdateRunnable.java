/*
 * Applies one chat event to the cached session entity and the floating view. It reads the event
 * type and moves the entity's status to 30 for queue events, 40 once a chat is established or
 * messages arrive, and 50 when the chat ends or the request fails. It then saves the entity for
 * the logged-in user and asks the presenter to schedule a refresh. The presenter flags
 * isChatEstablished and active, which it sets here, decide later whether unread counts are shown
 * and whether ViewRefreshRunnable keeps the window.
 */
package com.dalveren.sz.chatbot.presenter;

import android.view.View;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.chatbot.ChatBotManager;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.entity.ChatMessage;
import com.dalveren.sz.chatbot.entity.ResponseMessage;
import com.dalveren.sz.chatbot.view.ChatBotFloatingView;

public final class StatusUpdateRunnable implements Runnable {

  public final ChatBotPresenter presenter;
  public final ResponseMessage.MessagesBean messageBean;
  public final ChatLocalCacheEntity cacheEntity;

  public StatusUpdateRunnable(ChatBotPresenter presenter, ResponseMessage.MessagesBean messageBean,
      ChatLocalCacheEntity cacheEntity) {
    this.presenter = presenter;
    this.messageBean = messageBean;
    this.cacheEntity = cacheEntity;
  }

  @Override
  public void run() {
    ChatBotPresenter currentPresenter = this.presenter;
    ResponseMessage.MessagesBean mBean = this.messageBean;
    ChatLocalCacheEntity currentEntity = this.cacheEntity;

    // If the bean, its message or the entity is null, nothing is saved and no refresh is
    // scheduled.
    if (mBean != null && mBean.getMessage() != null && currentEntity != null) {
      String type = mBean.getType();
      ChatMessage message = mBean.getMessage();

      // Both queue events store a position, ChatRequestSuccess from getQueuePosition and
      // QueueUpdate from getPosition, and the view shows it against the entity's maximum queue
      // position.
      if ("ChatRequestSuccess".equals(type)) {
        currentEntity.setStatus(30);
        currentEntity.setStatusNum(message.getQueuePosition());
        showQueueInfo(currentPresenter, currentEntity);
      } else if ("QueueUpdate".equals(type)) {
        currentEntity.setStatus(30);
        currentEntity.setStatusNum(message.getPosition());
        showQueueInfo(currentPresenter, currentEntity);
      } else if (isChatEstablished(type)) {
        currentEntity.setStatus(40);
        currentEntity.setStatusNum(0);

        // Once set, later message events update the unread count without showing it on the
        // floating view.
        currentPresenter.isChatEstablished = true;

        ChatBotFloatingView floatingView = currentPresenter.windowController.floatingView;
        if (floatingView != null) {
          String name = message.getName();
          // The join text is only set while the view is attached to a context.
          if (floatingView.getContext() != null) {
            floatingView.viewHelper.setVisible(floatingView.indicatorView, false);
            floatingView.contentView.setText(AppTools.getString(R.string.chat_bot_join, name));
            floatingView.contentView.setVisibility(View.VISIBLE);
          }
        }

        // The presenter's dismissRunnable is scheduled 2000 ms later.
        ThreadHelper.getInstance().postDelayed(currentPresenter.dismissRunnable, 2000);
      } else if (isMessageReceived(type)) {
        // Example: status 30 with queue position 3, then a ChatMessage with 2 unread: the count
        // resets to 0, the status becomes 40 and the count becomes 2; a next event with 1 unread
        // makes it 3. Typing events also add their unread number.
        if (currentEntity.getStatus() == 30) {
          currentEntity.setStatusNum(0);
        }
        currentEntity.setStatus(40);
        currentEntity.setStatusNum(currentEntity.getStatusNum() + message.getUnReadNum());

        if (!currentPresenter.isChatEstablished) {
          showMessageCount(currentPresenter, currentEntity);
        }
      } else if ("ChatEnded".equals(type)) {
        // A redirect happens only if the chat had reached status 40. A reason of "agent" redirects
        // as agent; any other reason, including null, redirects as system.
        if (currentEntity.getStatus() == 40) {
          if ("agent".equals(message.getReason())) {
            currentPresenter
                .redirect(currentPresenter.sessionKey, "agent", true,
                    "redirectBridge");
          } else {
            currentPresenter
                .redirect(currentPresenter.sessionKey, "system", true,
                    "redirectBridge");
          }
        }

        // The ended status is set after the redirect call, so redirect still sees the entity at
        // 40.
        currentEntity.setStatus(50);
        chatEnded(currentPresenter);
      } else if (isVisitorStatus(type)) {
        currentEntity.setStatus(50);
        // Example: a failed request with count 0 hides the entity; an agent disconnect with 4
        // unread keeps it shown, so ViewRefreshRunnable keeps the window after active is cleared.
        if (currentEntity.getStatusNum() == 0) {
          currentEntity.setShow(false);
        } else {
          currentEntity.setShow(true);
        }
        chatEnded(currentPresenter);
      }

      // Unrecognised event types also reach this point, saving the entity unchanged and still
      // scheduling a refresh.
      ChatBotManager.getInstance().getCacheStore()
          .saveEntity(ChatbotUtils.getLoginUserId(), currentEntity);

      currentPresenter.scheduleRefresh();
    }
  }

  /**
   * Resets the presenter and clears active; afterwards only the entity's show flag keeps
   * ViewRefreshRunnable from hiding the window.
   */
  private static void chatEnded(ChatBotPresenter presenter) {
    presenter.resetStatus();

    presenter.active = false;
  }

  private static void showMessageCount(ChatBotPresenter presenter,
      ChatLocalCacheEntity currentEntity) {
    ChatBotFloatingView floatingView = presenter.windowController.floatingView;
    if (floatingView != null) {
      floatingView.showMessageCount(currentEntity.getStatusNum());
    }
  }

  private static void showQueueInfo(ChatBotPresenter presenter,
      ChatLocalCacheEntity currentEntity) {
    ChatBotFloatingView floatingView = presenter.windowController.floatingView;
    if (floatingView != null) {
      // Passes the stored position and the entity's maximum queue position.
      floatingView
          .showQueueInfo(currentEntity.getStatusNum(), currentEntity.getQueue_position_max());
    }
  }

  private static boolean isVisitorStatus(String type) {
    return "ChatRequestFail".equals(type) || "AgentDisconnect"
        .equals(type);
  }

  private static boolean isMessageReceived(String type) {
    return "ChatMessage".equals(type) || "AgentTyping".equals(type) || "AgentNotTyping"
        .equals(type);
  }

  private static boolean isChatEstablished(String type) {
    return "ChatEstablished".equals(type);
  }
}
