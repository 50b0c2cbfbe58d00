/*
 * Empty class with no members, holding neither state nor behavior.
 */
package com.dalveren.app.ui.chat;

public class ChatPlaceholder {
}
