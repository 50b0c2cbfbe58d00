/*
 * Builds the fixed list of six top-level editor tools in display order: crop, brightness,
 * contrast, saturation, blur and rotation. Each ToolItem carries an icon, a filter type and a
 * title, plus flags that tell callers whether the tool has an adjustable value or opens rotation.
 * None of the items has an action.
 */
package com.dalveren.app.ui.image.editor.adapter;

import com.ixtefen.imageeditor.filter.FilterType;
import com.dalveren.app.ui.image.editor.ItemProvider;
import com.dalveren.app.ui.image.editor.item.data.ToolItem;
import com.dalveren.es.R;

import java.util.ArrayList;
import java.util.List;

public class MainToolAdapter implements ItemProvider.ItemSource<ToolItem> {
  /**
   * List order is the order the tools are added, so inserting here shifts every later index.
   */
  public List<ToolItem> items = new ArrayList<>();

  public MainToolAdapter() {
    // crop
    FilterType type = FilterType.CROP;
    ToolItem item = new ToolItem();
    item.iconRes = R.drawable.ic_crop;
    item.type = type;
    item.adjustable = false;
    item.rotatable = false;
    item.action = null;
    item.title = "Crop";
    items.add(item);
    // brightness
    type = FilterType.BRIGHTNESS;
    item = new ToolItem();
    item.iconRes = R.drawable.ic_brightness;
    item.type = type;
    // Only brightness, contrast and saturation are marked adjustable; crop and blur are not.
    item.adjustable = true;
    item.rotatable = false;
    item.action = null;
    item.title = "Brightness";
    items.add(item);
    // contrast
    type = FilterType.CONTRAST;
    item = new ToolItem();
    item.iconRes = R.drawable.ic_contrast;
    item.type = type;
    item.adjustable = true;
    item.rotatable = false;
    item.action = null;
    item.title = "Contrast";
    items.add(item);
    // saturation
    type = FilterType.SATURATION;
    item = new ToolItem();
    item.iconRes = R.drawable.ic_saturation;
    item.type = type;
    item.adjustable = true;
    item.rotatable = false;
    item.action = null;
    item.title = "Saturation";
    items.add(item);
    // blur
    type = FilterType.FOCUS_BLUR;
    item = new ToolItem();
    item.iconRes = R.drawable.ic_blur;
    item.type = type;
    item.adjustable = false;
    item.rotatable = false;
    item.action = null;
    item.title = "Blur";
    items.add(item);
    // rotate
    item = new ToolItem();
    item.iconRes = R.drawable.ic_rotate;
    // The rotation entry has no filter type and is the only one with rotatable set, so code
    // reading type must allow null here.
    item.type = null;
    item.adjustable = false;
    item.rotatable = true;
    item.action = null;
    item.title = "Rotation";
    items.add(item);
  }
}
