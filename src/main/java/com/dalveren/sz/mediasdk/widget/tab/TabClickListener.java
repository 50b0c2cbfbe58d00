/*
 * Handles a tap on a tab by snapping the manager to that tab's slot, reaching the manager through
 * the adapter's owner, which must be a TabLayoutOwnerImpl. Nothing happens when there is no owner
 * or the position is out of range. Nothing happens either when no slot has that position yet, such
 * as before the first layout.
 */
package com.dalveren.sz.mediasdk.widget.tab;

import android.view.View;

import java.util.Iterator;
import java.util.Objects;

public final class TabClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        final CenterTabLayout.TabAdapter owner = this.owner;
        int position = this.position;

        final CenterTabLayout.TabLayoutOwner abstractOwner = owner.owner;
        if (abstractOwner != null) {
            CenterTabLayoutManager layoutManager = (((TabLayoutOwnerImpl) abstractOwner).layout)
                .layoutManager;
            // Throws NullPointerException if the layout has no manager.
            Objects.requireNonNull(layoutManager);
            if (position > -1 && position < layoutManager.getItemCount()) {
                final Iterator iterator = (layoutManager.tabSlots).iterator();

                while (iterator.hasNext()) {
                    final CenterTabLayoutManager.TabSlot tabSlot = (CenterTabLayoutManager.TabSlot) iterator
                        .next();

                    if (tabSlot.position == position) {
                        layoutManager.smoothScrollToSlot(tabSlot, false);
                        break;
                    }
                }

            }
        }
    }

    public TabClickListener(CenterTabLayout.TabAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public final CenterTabLayout.TabAdapter owner;
    public final int position;
}
