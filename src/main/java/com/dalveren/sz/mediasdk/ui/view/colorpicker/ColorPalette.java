/*
 * Lists 27 entries in display order; ColorPickerView lays them out nine per row, giving three
 * rows, and maps an entry's index divided by 9 to its page.
 */
package com.dalveren.sz.mediasdk.ui.view.colorpicker;

public class ColorPalette {

    // color resource ids
    public static final int[] colors = new int[] {
            2131100405, 2131100050, 2131100066, 2131100069, 2131100103, 2131100100, 2131100092,
            2131100097, 2131100086, 2131100059, 2131100062, 2131100070, 2131100075, 2131100082,
            2131100085, 2131100088, 2131100094, 2131100099, 2131100093, 2131100096, 2131100102,
            2131100104, 2131100101, 2131100089, 2131100081, 2131100063, 2131100060
    };

}
