/*
 * Refreshes the chat bubble. While the cached entity is marked shown or the presenter is active,
 * it re-adds the chat window to the remembered activity at the controller's position. When
 * needsViewRefresh is set, it also restyles the floating view from the session's cache status,
 * reports that status and moves the window to the bottom-right anchor. It then refreshes the view
 * and calls scheduleRefresh again. Otherwise it hides the presenter.
 */
package com.dalveren.sz.chatbot.presenter;

import android.app.Activity;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.chatbot.ChatBotManager;
import com.dalveren.sz.chatbot.ChatBotWindowController;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.window.ChatWindow;
import com.dalveren.sz.log.SzLogger;

import java.lang.ref.WeakReference;

public final class ViewRefreshRunnable implements Runnable {

  public final ChatBotPresenter presenter;
  public final ChatLocalCacheEntity cacheEntity;

  public ViewRefreshRunnable(ChatBotPresenter presenter, ChatLocalCacheEntity cacheEntity) {
    this.presenter = presenter;
    this.cacheEntity = cacheEntity;
  }

  @Override
  public void run() {
    ChatBotPresenter currentPresenter = this.presenter;
    ChatLocalCacheEntity currentCache = this.cacheEntity;

    // The constructor's cache entity must be non-null, or getShow throws here.
    if (currentCache.getShow() || currentPresenter.active) {
      ChatBotWindowController controller = currentPresenter.windowController;
      try {
        ChatWindow chatWindow = controller.chatWindow;
        if (chatWindow != null) {
          WeakReference<Activity> activityRef = controller.activityRef;
          // The window is re-added only after an activity reference has been stored.
          if (activityRef != null) {
            chatWindow.setActivity(activityRef.get());
            controller.chatWindow.addView(controller.positionX, controller.positionY);
          }
        }
      } catch (Throwable e) {
        // A failure while adding the view is logged, and the rest of the refresh still runs.
        SzLogger.error(e, "chatbot addView");
      }

      // Read before the branch; it anchors the x position below.
      int rightBound = currentPresenter.screenBounds.right;

      if (currentPresenter.needsViewRefresh) {
        // Cleared before the work, so a request is handled once even if a later step throws.
        currentPresenter.needsViewRefresh = false;

        ChatLocalCacheEntity cacheEntity = currentPresenter
            .getCacheEntity(currentPresenter.sessionKey);

        if (cacheEntity != null && currentPresenter.windowController.floatingView != null) {
          // Status 40 shows the unread count, 50 hides the content text, and 10, 20 and 30 show
          // queue info; any other status leaves the view as it is but is still reported.
          switch (cacheEntity.getStatus()) {
            case 40:
              currentPresenter.windowController.floatingView.showMessageCount(cacheEntity.getStatusNum());
              break;
            case 50:
              currentPresenter.windowController.floatingView.contentView
                  .setVisibility(View.GONE);
              break;
            case 10:
            case 20:
            case 30:
              currentPresenter.windowController.floatingView
                  .showQueueInfo(cacheEntity.getStatusNum(),
                      cacheEntity.getQueue_position_max());
              break;
            default:
              break;
          }

          // The status is reported only when both the cache entity and the floating view exist.
          currentPresenter
              .reportStatus(cacheEntity.getSessionId(), cacheEntity.getStatus());
        }

        int width = AppTools
            .getDimensionPixelSize(R.dimen.chat_bot_width);
        int height = AppTools
            .getDimensionPixelSize(R.dimen.chat_bot_height);

        if (currentPresenter.windowController != null) {
          // Example: right bound 1080 and width 150 give x 930; real screen height 2340, height
          // 150 and initial offset 300 give y 1890.
          currentPresenter.windowController.updatePosition(rightBound - width,
              ChatbotUtils.getRealScreenHeight(
                  ChatBotManager.getContext())
                  - height
                  - ChatBotManager
                  .getContext()
                  .getResources()
                  .getDimensionPixelSize(
                      R.dimen.chat_bot_init_position));
        }
      }

      currentPresenter.windowController.refreshView();
      // Runs on every pass while shown, so the refresh keeps recurring until the hide branch is
      // taken.
      currentPresenter.scheduleRefresh();
    } else {
      currentPresenter.hide();
    }
  }
}
