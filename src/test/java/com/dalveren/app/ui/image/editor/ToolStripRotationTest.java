package com.dalveren.app.ui.image.editor;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.dalveren.app.ui.image.editor.adapter.RotationToolAdapter;
import com.dalveren.app.ui.image.editor.helper.TransformHelper;
import com.ixtefen.imageeditor.ImageEditor;
import com.ixtefen.imageeditor.filter.FilterParams;
import com.ixtefen.imageeditor.filter.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rotation strip's four buttons turn and mirror the picture through the rotate filter; a
 * mirror at a quarter turn flips the picture's other axis.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolStripRotationTest {
    @Test
    public void buttonsTurnAndMirrorAlongThePicturesAxes() {
        ImageEditor editor = new ImageEditor();
        ToolStrip strip = new ToolStrip(RuntimeEnvironment.getApplication(), null);
        strip.container = new LinearLayout(RuntimeEnvironment.getApplication());
        strip.setItemClickListener(new TransformHelper(editor));
        strip.setAdapter(new RotationToolAdapter());
        assertEquals(4, strip.container.getChildCount());
        FilterParams applied = editor.getFilter(FilterType.ROTATE).params;

        strip.container.getChildAt(0).performClick(); // rotate left
        assertEquals(-90, applied.values.get("rotation"));

        strip.container.getChildAt(2).performClick(); // mirror left-right at a quarter turn
        assertEquals(false, applied.values.get("flipX"));
        assertEquals(true, applied.values.get("flipY"));

        strip.container.getChildAt(1).performClick(); // rotate right: back upright
        strip.container.getChildAt(3).performClick(); // mirror top-bottom upright
        assertEquals(0, applied.values.get("rotation"));
        assertEquals(false, applied.values.get("flipY"));
    }

    @Test
    public void aMirrorAfterFiveLeftTurnsFlipsThePicturesOtherAxis() {
        ImageEditor editor = new ImageEditor();
        ToolStrip strip = new ToolStrip(RuntimeEnvironment.getApplication(), null);
        strip.container = new LinearLayout(RuntimeEnvironment.getApplication());
        strip.setItemClickListener(new TransformHelper(editor));
        strip.setAdapter(new RotationToolAdapter());
        FilterParams applied = editor.getFilter(FilterType.ROTATE).params;

        for (int i = 0; i < 5; i++) {
            strip.container.getChildAt(0).performClick(); // rotate left
        }
        strip.container.getChildAt(2).performClick(); // mirror left-right, again at a quarter turn
        assertEquals(-450, applied.values.get("rotation"));
        assertEquals(false, applied.values.get("flipX"));
        assertEquals(true, applied.values.get("flipY"));
    }
}
