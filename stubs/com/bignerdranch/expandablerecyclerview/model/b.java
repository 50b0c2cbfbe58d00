package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

/**
 * Stand-in for Big Nerd Ranch's expandable RecyclerView library (expandablerecyclerview 3.x, not
 * served by the registry), under the shrunk names the app calls: its Parent, a row that holds
 * child rows and says whether it starts expanded.
 */
public interface b<C> {
    List<C> getChildList();

    boolean isInitiallyExpanded();
}
