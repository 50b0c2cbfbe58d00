/*
 * Contract that a chat plugin fulfils, exposing a product repository and a message shortcut API.
 */
package com.dalveren.plugins.chatinterface;

import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutApi;
import com.dalveren.plugins.chatinterface.product.ProductRepository;

public interface ChatPlugin {
  ProductRepository getProducts();

  MessageShortcutApi getMessageShortcuts();
}
