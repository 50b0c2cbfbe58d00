/*
 * Wraps the call in a Runnable so it can go wherever a Runnable is accepted; the ChatCellHost is
 * fixed at construction and never replaced.
 */
package com.dalveren.app.ui.chat.cell;

public final class ChatRefreshTask implements Runnable {
  public final ChatCellHost holder;

  public ChatRefreshTask(ChatCellHost holder) {
    this.holder = holder;
  }

  /**
   * Clears the host's reply-jump highlight when run.
   */
  @Override
  public final void run() {
    ChatCellHost h = holder;
    int idx = ChatCellHost.DEFAULT_VALUE;
    h.clearReplyHighlight();
  }
}
