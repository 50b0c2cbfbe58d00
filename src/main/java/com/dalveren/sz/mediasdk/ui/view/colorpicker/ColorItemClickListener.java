/*
 * Handles a tap on one color swatch. It marks the swatch selected, clears the previous selection
 * in the picker, selects the color in its row, and applies the color to the text being edited. It
 * reaches the picker by a chain of callbacks: the item's RowColorItemCallback gives the row and
 * its index, the row's WeakRowCallback gives the ColorPickerView, and the picker's callback must
 * be a TextStickerListener that holds the TextEditView.
 */
package com.dalveren.sz.mediasdk.ui.view.colorpicker;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditView;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextStickerListener;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;

public class ColorItemClickListener implements View.OnClickListener {
  public final ColorItemView itemView;

  public ColorItemClickListener(ColorItemView itemView) {
    this.itemView = itemView;
  }

  @Override
  public void onClick(View v) {
    // Swatches without a callback ignore taps and stay unselected.
    if (itemView.callback == null) {
      return;
    }
    itemView.setSelected(true);
    int colorId = itemView.colorId;
    ColorRowView.RowColorItemCallback itemCallback =
        (ColorRowView.RowColorItemCallback) itemView.callback;
    ColorRowView.RowCallback rowCallback = itemCallback.getRowView().callback;
    // If the row has no callback, the swatch stays selected but no other state changes.
    if (rowCallback == null) {
      return;
    }
    int rowIndex = itemCallback.index;
    ColorPickerView.WeakRowCallback weakCallback = (ColorPickerView.WeakRowCallback) rowCallback;
    if (weakCallback.pickerRef.get().callback == null) {
      return;
    }
    // clearSelection deselects every swatch in the flagged row, which may include the one just
    // selected; setSelectColor below then reselects the first swatch in this row with a matching
    // color.
    weakCallback.pickerRef.get().clearSelection();
    ColorPickerView.ColorPagerAdapter pagerAdapter = weakCallback.pickerRef.get().pagerAdapter;
    if (pagerAdapter != null) {
      // rowIndex equals the page index because rows are built in order, one per page.
      ColorRowView row = pagerAdapter.rows.get(rowIndex);
      row.setItemSelected(true);
      row.setSelectColor(colorId);
    }
    TextStickerListener listener = (TextStickerListener) weakCallback.pickerRef.get().callback;
    // The color is applied to the text even when pagerAdapter is null.
    TextEditView.applyTextColor(listener.textEditView, colorId);
    TextEditView textEditView = listener.textEditView;
    TextEditView.TextEditCallback editListener = textEditView.callback;
    if (editListener != null) {
      textEditView.colorPickerView.getCurrentPageIndex();
      EditLayer.TextEditCallback layerListener = (EditLayer.TextEditCallback) editListener;
    }
  }
}
