/*
 * Holds the rotate filter taken from the editor, its listener, and a working FilterParams that
 * ToolStrip reads and updates on each rotation-strip click.
 */
package com.dalveren.app.ui.image.editor.helper;

import com.ixtefen.imageeditor.ImageEditor;
import com.ixtefen.imageeditor.filter.FilterListener;
import com.ixtefen.imageeditor.filter.FilterParams;
import com.ixtefen.imageeditor.filter.FilterType;
import com.ixtefen.imageeditor.filter.main.RotateFilter;
import com.dalveren.app.ui.image.editor.ToolStrip;
import com.dalveren.app.ui.image.editor.item.data.ToolItem;

public class TransformHelper implements ToolStrip.ItemClickListener<ToolItem>{

  public ImageEditor editor;
  public final RotateFilter filter;
  public FilterListener filterHost;
  public FilterParams params;
  public FilterParams snapshot;

  /**
   * Mirrors of the params map entries, overwritten from the map at the start of every click.
   */
  public int rotation = 0;
  public boolean flipX = false;
  public boolean flipY = false;

  public TransformHelper(ImageEditor editor){
    this.editor = editor;

    this.filter = (RotateFilter) editor.getFilter(FilterType.ROTATE);
    this.filterHost = filter.listener;
    // A new FilterParams built from the filter's params; clicks change this object, not the
    // filter's own one.
    this.params = new FilterParams(filter.params);
    // A separate FilterParams built from params at construction, before any click has changed
    // them.
    snapshot = new FilterParams(params);
  }
}
