/*
 * Three selection modes, carrying fixed int codes 0, 1 and 2.
 */
package com.dalveren.selectionview.listener;

public enum SelectionMode {
    SCALE(0),
    MOVE(1),
    SWITCH(2);
    public final int code;

    private SelectionMode(int code){
        this.code = code;
    }
}
