package com.dalveren.app.ui.chat2;

/**
 * The screen that hosts a chat tab container: it is told which tab the container shows, and
 * tracks that tab when it next starts.
 */
public interface TabIndexReceiver {

    void setPendingTabIndex(int index);
}
