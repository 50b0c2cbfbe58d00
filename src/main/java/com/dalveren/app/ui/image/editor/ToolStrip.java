/*
 * A horizontal strip of tool buttons: setAdapter stores an adapter and rebuilds one ToolItemView
 * per adapter item inside container. A click on a button runs a rotate or flip action. The click
 * reads the current rotation and flip state from the listener's params map and updates it. It then
 * writes all three values back and passes the params to applyParams through the listener's filter
 * host. The adapter must be a RotationToolAdapter and the listener a TransformHelper, because both
 * are cast without checks.
 */
package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixtefen.imageeditor.filter.FilterHost$Callback;
import com.dalveren.app.ui.image.editor.adapter.RotationToolAdapter;
import com.dalveren.app.ui.image.editor.helper.TransformHelper;
import com.dalveren.app.ui.image.editor.item.data.ToolAction;
import com.dalveren.app.ui.image.editor.item.data.ToolItem;
import com.dalveren.app.ui.image.editor.item.view.ToolItemView;

public class ToolStrip extends FrameLayout implements View.OnClickListener {
  /**
   * Parent of the item views; it must be set before setAdapter, since rebuildItems calls
   * removeAllViews and addView on it.
   */
  public LinearLayout container;
  public ToolAdapter adapter;
  public ItemClickListener itemClickListener;

  public ToolStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Does nothing while adapter is null; otherwise it discards all old views, so calling it twice
   * never duplicates buttons.
   */
  public void rebuildItems() {
    if (adapter != null) {
      container.removeAllViews();
      final int item_count = ((RotationToolAdapter)adapter).items.size();
      for (int i = 0; i < item_count; ++i) {
        Context context = getContext();
        RotationToolAdapter toolAdapter = (RotationToolAdapter)adapter;
        // create and bind the item view for this position
        final ToolItemView view = new ToolItemView(context);
        // The framework only calls onFinishInflate on views inflated from XML, so a view built in
        // code gets it called here by hand before binding data.
        view.onFinishInflate();
        view.setData(toolAdapter.items.get(i));
        // The position stored as the tag is read back in onClick to find the matching ToolItem.
        view.setTag(i);
        view.setOnClickListener(this);
        // Weight 1 on every item gives each the same share of the strip's extra width.
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.f);
        params.gravity = Gravity.CENTER_VERTICAL;
        this.container.addView(view, params);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Clicks are ignored until a listener is set; the adapter is not checked, so a click with a
    // listener but no adapter fails.
    if (itemClickListener != null) {
      final int index = (int)v.getTag();
      ToolItem itemData = ((RotationToolAdapter)adapter).items.get(index);
      TransformHelper helper = (TransformHelper)itemClickListener;
      // The helper's fields are resynced from the params map on every click, so the map is the
      // single source of state. A missing or null entry throws on unboxing.
      helper.rotation = (int) helper.params.values.get("rotation");
      helper.flipX = (boolean) helper.params.values.get("flipX");
      boolean flipY = (boolean) helper.params.values.get("flipY");
      helper.flipY = flipY;
      ToolAction action = (ToolAction) itemData.action;
      if (action.rotateLeft) {
        //左旋转
        helper.rotation = helper.rotation - 90;
        helper.params.values.put("rotation", helper.rotation);
        helper.params.values.put("flipX", helper.flipX);
        helper.params.values.put("flipY", helper.flipY);
        ((FilterHost$Callback) helper.filterHost).this$0.applyParams(helper.params);
      } else if (action.rotateRight) {
        //右旋转
        helper.rotation = helper.rotation + 90;
        helper.params.values.put("rotation", helper.rotation);
        helper.params.values.put("flipX", helper.flipX);
        helper.params.values.put("flipY", helper.flipY);
        ((FilterHost$Callback) helper.filterHost).this$0.applyParams(helper.params);
      } else if (action.flipHorizontal) {
        //水平翻转
        int r = ((helper.rotation % 360) + 360) % 360;
        // At a quarter or three-quarter turn the image axes are swapped, so a horizontal flip
        // toggles flipY instead of flipX.
        if (r == 90 || r == 270) {
          helper.flipY = !flipY;
        } else {
          helper.flipX = !helper.flipX;
        }
        // All three keys are rewritten, even the unchanged ones, so the map and the helper fields
        // stay equal.
        helper.params.values.put("rotation", helper.rotation);
        helper.params.values.put("flipX", helper.flipX);
        helper.params.values.put("flipY", helper.flipY);
        ((FilterHost$Callback) helper.filterHost).this$0.applyParams(helper.params);
      } else if (action.flipVertical) {
        //垂直翻转
        int r = ((helper.rotation % 360) + 360) % 360;
        if (r == 90 || r == 270) {
          helper.flipX = !helper.flipX;
        } else {
          // Uses the local flipY read from the map at the start of the click, which still equals
          // helper.flipY here.
          helper.flipY = !flipY;
        }
        helper.params.values.put("rotation", helper.rotation);
        helper.params.values.put("flipX", helper.flipX);
        helper.params.values.put("flipY", helper.flipY);
        ((FilterHost$Callback) helper.filterHost).this$0.applyParams(helper.params);
      }
    }
  }

  /**
   * Replacing the adapter rebuilds the views at once; passing null keeps the old views, because
   * rebuildItems then does nothing.
   */
  public void setAdapter(ToolAdapter adapter) {
    this.adapter = adapter;
    rebuildItems();
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * Marker interfaces with no methods; onClick casts to the concrete classes instead.
   */
  public interface ToolAdapter<T> {}

  public interface ItemClickListener<T> {}
}
