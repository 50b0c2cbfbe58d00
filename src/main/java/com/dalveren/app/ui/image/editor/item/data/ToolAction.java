/*
 * Flags naming which rotate or flip a rotation-strip button performs.
 */
package com.dalveren.app.ui.image.editor.item.data;

public class ToolAction {

  public boolean rotateLeft;
  public boolean rotateRight;
  public boolean flipHorizontal;
  public boolean flipVertical;
}
