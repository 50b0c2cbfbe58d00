package com.dalveren.sz.sargeras;

import static org.junit.Assert.assertEquals;

import com.dalveren.sz.sspeditor.SSPEditorTextParameter;
import com.dalveren.sz.sspeditor.SSPEditorTransform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SSPEditorTextImageLoaderTest {

    /**
     * doDraw scales the whole layout, wrap width included, so a layer at scale 2 keeps its line
     * breaks and measures about twice as tall; font metrics round, hence the tolerance.
     */
    @Test
    public void aWrappedLayerAtScaleTwoMeasuresTwiceItsHeightAtScaleOne() {
        SSPEditorTextParameter text = new SSPEditorTextParameter("one two three four five six", 20, "#FFFFFF",
                "#000000", 0, 0, 0, 0, 0, 0, 0, new SSPEditorTransform());
        text.setLimitWidth(150);
        int single = SSPEditorTextImageLoader.getTextRect(text, 1, 0).height();
        text.getTransform().scaleX = 2;

        assertEquals(2 * single, SSPEditorTextImageLoader.getTextRect(text, 1, 0).height(), single / 5.0);
    }
}
