package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import com.dalveren.sz.mediasdk.ui.view.colorpicker.ColorPickerView;

/** The text editor's colour picker answers to the editor it belongs to. */
public class TextStickerListener implements ColorPickerView.ColorPickerCallback {
    public final TextEditView textEditView;

    public TextStickerListener(TextEditView textEditView) {
        this.textEditView = textEditView;
    }
}
