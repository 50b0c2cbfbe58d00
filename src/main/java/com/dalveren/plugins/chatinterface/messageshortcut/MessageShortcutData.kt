/*
 * Holds the shortcut strings and an on/off flag, and derives two lists from them once at
 * construction.
 */
package com.dalveren.plugins.chatinterface.messageshortcut

data class MessageShortcutData(
  val isOptionOn: Boolean,
  val strings: List<String>,
) {
  /**
   * Indices match positions in strings, empty entries included; for ["a","","b"] options hold
   * 0,1,2 while nonEmptyStrings is ["a","b"].
   */
  val options: List<PositionedString> = strings.mapIndexed { index, item -> PositionedString(index, item) }
  val nonEmptyStrings: List<String> = strings.filter { it.isNotEmpty() }
}
