package com.dalveren.app.ui.home.native_home.cell;

/**
 * When run, tracks the search bar's impression. The cell is held until then.
 */
public final class SearchBarCellRunnable implements Runnable {

    public final SearchBarCell cell;

    @Override
    public final void run() {
        cell.trackSearchBarImpression();
    }

    public SearchBarCellRunnable(SearchBarCell cell) {
        this.cell = cell;

    }
}
