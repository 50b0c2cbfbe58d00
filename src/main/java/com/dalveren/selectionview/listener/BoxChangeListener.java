package com.dalveren.selectionview.listener;

import com.dalveren.selectionview.Box2;

/**
 * Told when the user scales, moves or switches the selected box (in base coordinates).
 */
public interface BoxChangeListener {
    void onBoxChanged(Box2 box, SelectionMode mode);
}
