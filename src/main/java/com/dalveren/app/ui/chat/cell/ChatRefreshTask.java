package com.dalveren.app.ui.chat.cell;

public final class ChatRefreshTask implements Runnable {
  public final ChatCellHost holder;

  public ChatRefreshTask(ChatCellHost holder) {
    this.holder = holder;
  }

  /**
   * Refreshes the host when run.
   */
  @Override
  public final void run() {
    ChatCellHost h = holder;
    int idx = ChatCellHost.REFRESH_FLAG;
    h.refresh();
  }
}
