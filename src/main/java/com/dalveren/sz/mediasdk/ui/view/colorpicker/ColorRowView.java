/*
 * Holds one horizontal page of swatches. itemSelected flags the row that holds the current
 * selection and is set by ColorPickerView and ColorItemClickListener. Every child must be a
 * ColorItemView, because setSelectColor casts each one.
 */
package com.dalveren.sz.mediasdk.ui.view.colorpicker;

import android.content.Context;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public class ColorRowView extends LinearLayout {

  public RowCallback callback;
  public boolean itemSelected = false;

  public ColorRowView(Context context) {
    super(context, null, 0);
    setOrientation(HORIZONTAL);
  }

  public void setColorPickerViewCallback(RowCallback callback) {
    this.callback = callback;
  }

  public interface RowCallback {}

  public void setItemSelected(final boolean itemSelected) {
    this.itemSelected = itemSelected;
  }

  /**
   * getRowView returns the enclosing row, so a swatch reaches its row without storing it; index is
   * the row's page number.
   */
  public class RowColorItemCallback implements ColorItemView.ColorItemCallback {
    public final int index;

    public RowColorItemCallback(ColorRowView rowView, int index) {
      new WeakReference<>(rowView);
      this.index = index;
    }

    // the row this callback was created on
    ColorRowView getRowView() {
      return ColorRowView.this;
    }
  }

  /**
   * Only selects and never deselects, so callers clear the row first through
   * ColorPickerView.clearSelection; if colors repeat, only the first match is selected.
   */
  public void setSelectColor(int colorRGB) {
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      ColorItemView itemView = (ColorItemView) getChildAt(i);
      int itemColorRGB = itemView.getColorId();
      if (itemColorRGB == colorRGB) {
        itemView.setSelected(true);
        break;
      }
    }
  }

}
