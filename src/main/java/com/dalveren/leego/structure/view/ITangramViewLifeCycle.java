package com.dalveren.leego.structure.view;

import com.dalveren.leego.structure.BaseCell;

/**
 * A cell's view that wants its cell: told once when a cell is first given to it, after each bind
 * and when the cell leaves it.
 */
public interface ITangramViewLifeCycle {
    void cellInited(BaseCell cell);

    void postBindView(BaseCell cell);

    void postUnBindView(BaseCell cell);
}
