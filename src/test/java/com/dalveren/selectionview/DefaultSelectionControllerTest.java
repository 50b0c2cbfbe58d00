package com.dalveren.selectionview;

import static org.junit.Assert.assertEquals;

import com.dalveren.selectionview.listener.SelectionMode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultSelectionControllerTest {

    @Test
    public void boxesConvertBetweenViewAndBaseCoordinates() {
        DefaultSelectionController controller = new DefaultSelectionController();
        List<Box2> changed = new ArrayList<>();
        controller.setListener((box, mode) -> changed.add(box));
        controller.moveBox(100, 100);
        controller.setBounds(200, 200, 0, 0);
        controller.setBoxes(Arrays.asList(new Box2(1, 10, 25, 30, 40), new Box2(2, 0, 0, 5, 5)), 7);

        assertEquals(1, controller.getSelectedBox().boxId);
        assertEquals(new Box2(1, 20, 50, 60, 80), controller.getBoxes().get(0));
        controller.addBox(new Box2(1, 21, 51, 60, 80), SelectionMode.MOVE);
        assertEquals(new Box2(1, 11, 26, 30, 40), changed.get(0));
    }
}
