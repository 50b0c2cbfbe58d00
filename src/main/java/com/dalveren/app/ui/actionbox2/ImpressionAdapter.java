/*
 * Extends the action adapter with impression tracking. It gives the observer a function that maps
 * a list position to the entry to report, and tells the observer whenever a row is attached or
 * detached. Head rows also have their own tracker informed of attach and detach.
 */
package com.dalveren.app.ui.actionbox2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.tracking.impression.ImpressionItem;
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2;
import com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeadView;

import kotlin.jvm.functions.Function1;

public class ImpressionAdapter extends ActionBoxAdapter {
  public RecyclerViewImpressionObserver2 impressionObserver;
  public ImpressionAdapter(RecyclerViewImpressionObserver2 impressionObserver) {
    this.impressionObserver = impressionObserver;
    impressionObserver.itemProvider = new Function1() {
      @Override
      public Object invoke(Object o) {
        // Returns null for a null position, an out-of-range position or a placeholder. For
        // example, with three flat items position 3 gives null.
        Integer num = (Integer) o;
        ImpressionItem impressionData = null;
        if (num != null && !flatItemList.isEmpty() && num.intValue() >= 0
            && num.intValue() < flatItemList.size()) {
          com.bignerdranch.expandablerecyclerview.model.a uVar = flatItemList.get(num);
          if (uVar.c) {
            ActionContentInfo actionContentInfo = (ActionContentInfo) uVar.a;
            // placeholder items are not reported
            if (actionContentInfo != null && (actionContentInfo.getId() == -98L || actionContentInfo.getId() == -99L)) {
              return impressionData;
            }
          }
          // Both the parent in a and the child in b must be ImpressionItem, or the cast throws.
          impressionData = (ImpressionItem) (uVar.c ? uVar.a : uVar.b);
        }
        return impressionData;
      }
    };
  }

  @Override
  public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
    super.onViewAttachedToWindow(viewHolder);
    RecyclerViewImpressionObserver2 observer = this.impressionObserver;
    if (observer != null) {
      // Attach reports the adapter position, which reflects pending updates.
      observer.onItemAttached(viewHolder.getAdapterPosition());
    }
    View view = viewHolder.itemView;
    if (view instanceof ActionBoxHeadView) {
      ((ActionBoxHeadView) view).getTracker().onAttached();
    }
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
    super.onViewDetachedFromWindow(viewHolder);
    RecyclerViewImpressionObserver2 observer = this.impressionObserver;
    if (observer != null) {
      // Detach reports the layout position, since a removed row may no longer have an adapter
      // position.
      observer.onItemDetached(viewHolder.getLayoutPosition());
    }
    View view = viewHolder.itemView;
    if (view instanceof ActionBoxHeadView) {
      ((ActionBoxHeadView) view).getTracker().onDetached();
    }
  }
}
