package com.dalveren.app.ui.home.native_home.cell;

/**
 * When run, refreshes the cell by calling update. The cell is held until then.
 */
public final class SearchBarCellRunnable implements Runnable {

    public final SearchBarCell cell;

    @Override
    public final void run() {
        cell.update();
    }

    public SearchBarCellRunnable(SearchBarCell cell) {
        this.cell = cell;

    }
}
