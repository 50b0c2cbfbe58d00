package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalveren.sz.mediasdk.ui.view.colorpicker.ColorItemView;
import com.dalveren.sz.mediasdk.ui.view.colorpicker.ColorPalette;
import com.dalveren.sz.mediasdk.ui.view.colorpicker.ColorRowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextEditViewColorTest {

    @Test
    public void tappingAPaletteColourColoursTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextEditView view = new TextEditView(activity, null);
        view.show(null, 0);

        ColorRowView firstRow = view.colorPickerView.rows.get(0);
        ColorItemView black = (ColorItemView) firstRow.getChildAt(1);
        black.performClick();

        int expected = activity.getColor(ColorPalette.colors[1]);
        assertEquals(expected, black.colorId);
        assertEquals(expected, view.textColor);
        assertEquals(expected, view.editText.getCurrentTextColor());
    }
}
