/*
 * Builds the four buttons of the rotation strip: rotate left, rotate right, flip horizontal and
 * flip vertical, in that order. Each item shares the ROTATE filter type, has no title and holds a
 * ToolAction. ToolStrip.onClick reads that action to decide how to change rotation and flip state.
 */
package com.dalveren.app.ui.image.editor.adapter;

import com.ixtefen.imageeditor.filter.FilterType;
import com.dalveren.app.ui.image.editor.ToolStrip;
import com.dalveren.app.ui.image.editor.item.data.ToolAction;
import com.dalveren.app.ui.image.editor.item.data.ToolItem;
import com.dalveren.es.R;

import java.util.ArrayList;
import java.util.List;

public class RotationToolAdapter implements ToolStrip.ToolAdapter<ToolItem> {
  /**
   * The index of each entry is the view tag ToolStrip assigns, so the order here decides which
   * button maps to which action.
   */
  public List<ToolItem> items = new ArrayList<>();
  public RotationToolAdapter() {
    // All four items reuse this one filter type; the action alone tells them apart.
    FilterType type = FilterType.ROTATE;
    ToolAction action = new ToolAction();
    action.flipVertical = false;
    action.flipHorizontal = false;
    action.rotateRight = false;
    // Exactly one flag is true per action. onClick tests rotateLeft, rotateRight, flipHorizontal,
    // then flipVertical, so only the first true flag would run.
    action.rotateLeft = true;
    ToolItem item = new ToolItem();
    item.iconRes = R.drawable.ic_rotate_left;
    item.type = type;
    item.adjustable = false;
    item.rotatable = false;
    item.action = action;
    // No title, so the button shows only its icon.
    item.title = null;
    items.add(item);

    action = new ToolAction();
    action.flipVertical = false;
    action.flipHorizontal = false;
    action.rotateRight = true;
    action.rotateLeft = false;
    item = new ToolItem();
    item.iconRes = R.drawable.ic_rotate_right;
    item.type = type;
    item.adjustable = false;
    item.rotatable = false;
    item.action = action;
    item.title = null;
    items.add(item);

    action = new ToolAction();
    action.flipVertical = false;
    action.flipHorizontal = true;
    action.rotateRight = false;
    action.rotateLeft = false;
    item = new ToolItem();
    item.iconRes = R.drawable.ic_flip_h;
    item.type = type;
    item.adjustable = false;
    item.rotatable = false;
    item.action = action;
    item.title = null;
    items.add(item);

    action = new ToolAction();
    action.flipVertical = true;
    action.flipHorizontal = false;
    action.rotateRight = false;
    action.rotateLeft = false;
    item = new ToolItem();
    item.iconRes = R.drawable.ic_flip_v;
    item.type = type;
    item.adjustable = false;
    item.rotatable = false;
    item.action = action;
    item.title = null;
    items.add(item);
  }
}
