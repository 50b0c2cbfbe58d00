/*
 * Inflates the product selection layout and finds its four required child views. It fails with a
 * message naming the first view it could not find. Callers get the label, list and the view with
 * id emptyView.
 */
package com.dalveren.android.pluginchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;

public final class ProductSelectionBinding {
   public final TextView labelView;
   public final RecyclerView listView;
   public final RelativeLayout rootLayout;

   public ProductSelectionBinding(RelativeLayout rootView, ImageView circleIcon, RelativeLayout emptyView, TextView productSelectionLabel, RecyclerView productSelectionList) {
      // rootLayout refers to the view found by R.id.emptyView, not to the layout root.
      this.rootLayout = emptyView;
      this.labelView = productSelectionLabel;
      this.listView = productSelectionList;
   }

   public static ProductSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The layout is inflated without attaching so that the call returns the layout root and not
      // the parent. attachToParent then adds it by hand, which needs a non-null parent.
      View root = inflater.inflate(R.layout.cpl_product_selection_list_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   private static ProductSelectionBinding bind(View rootView) {
      // id always holds the lookup in progress, so the exception names the first missing view. If
      // the label is absent, id is R.id.label when the code falls through.
      int id = R.id.circle_icon;
      ImageView circleIcon = (ImageView)rootView.findViewById(R.id.circle_icon);
      if (circleIcon != null) {
         id = R.id.emptyView;
         RelativeLayout emptyView = (RelativeLayout)rootView.findViewById(R.id.emptyView);
         if (emptyView != null) {
            id = R.id.label;
            TextView productSelectionLabel = (TextView)rootView.findViewById(R.id.label);
            if (productSelectionLabel != null) {
               id = R.id.list;
               RecyclerView productSelectionList = (RecyclerView)rootView.findViewById(R.id.list);
               if (productSelectionList != null) {
                  // The cast needs the layout root to be a RelativeLayout. Otherwise it throws
                  // ClassCastException.
                  return new ProductSelectionBinding((RelativeLayout)rootView, circleIcon, emptyView, productSelectionLabel, productSelectionList);
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
