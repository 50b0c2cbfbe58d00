/*
 * Supplies message shortcuts as a full set and as updates, each wrapped in Result2.
 */
package com.dalveren.plugins.chatinterface.messageshortcut;

import com.dalveren.plugins.chatinterface.Result2;

public interface MessageShortcutApi {
  Result2<MessageShortcutData> getShortcuts();

  Result2<MessageShortcutData> getShortcutUpdates();
}
