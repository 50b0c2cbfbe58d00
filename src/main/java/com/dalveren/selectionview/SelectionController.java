/*
 * Operations of a selection view over Box2 entries: adding, replacing, reading and moving boxes,
 * bounds, mode and callbacks.
 */
package com.dalveren.selectionview;

import com.dalveren.selectionview.listener.BoxChangeListener;
import com.dalveren.selectionview.listener.SelectionMode;

import java.util.List;

public interface SelectionController {
    void addBox(Box2 box, SelectionMode mode);

    Box2 getSelectedBox();

    /**
     * Parameter order is width, height, top, left, unlike the Box2 constructor.
     */
    void setBounds(int width, int height, int top, int left);

    void reset();

    int getBoxCount();

    void setBoxes(List<Box2> boxes, int selectId);

    List<Box2> getBoxes();

    void setMode(int mode);

    void moveBox(int dw, int dh);

    void setListener(BoxChangeListener listener);

    void setObserver(SelectionObserver observer);
}
