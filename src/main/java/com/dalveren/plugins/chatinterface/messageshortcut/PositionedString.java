package com.dalveren.plugins.chatinterface.messageshortcut;

/**
 * A string together with its index. All of these attributes are final, so they are not changed
 * after creation.
 */
public class PositionedString {
  public final int position;
  public final String item;

  public PositionedString(int position, String item) {
    this.position = position;
    this.item = item;
  }

  @Override
  public String toString() {
    // A null item prints as 'null', the same as the literal text null.
    return "PositionedString{" + "position=" + position + ", item='" + item + '\'' + '}';
  }
}
