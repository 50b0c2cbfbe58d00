/*
 * One toolbar entry: icon, title, filter type, capability flags and an optional action.
 */
package com.dalveren.app.ui.image.editor.item.data;

import com.ixtefen.imageeditor.filter.FilterType;

public class ToolItem {

  public FilterType type;
  public String title;
  public boolean rotatable;
  public boolean adjustable;
  public int iconRes;
  public Object action;
}
