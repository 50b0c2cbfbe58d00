/*
 * Row view for chat product search lists that shows one line of text for whichever item type it is
 * bound to. It gives itself full-width, wrap-height RecyclerView layout params, a bottom border
 * and padding, but never assigns label. bind relies on a subclass such as
 * ChatProductSelectHeaderView having set label after inflating.
 */
package com.dalveren.app.ui.chat2.product;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.SearchProductItem;
import com.dalveren.app.data.viewmodel.category.CategoryNode;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.es.R;

public class ChatProductSearchItemView extends FrameLayout implements
    BaseCell2<Object> {

  public TextView label;

  public ChatProductSearchItemView(Context context) {
    super(context);
    setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    setBackgroundResource(R.drawable.bottom_border_no_background);
    int defaultSpace = Dimens.paddingHorizontal;
    int paddingV = Dimens.paddingVertical;
    setPadding(defaultSpace, paddingV, defaultSpace, paddingV);
  }

  @Override
  public void bind(Object item) {
    // Items of any other type, and null, match no branch and leave the label text unchanged.
    if (item instanceof CplItemDetail) {
      label.setText(((CplItemDetail) item).getItemName());
    } else if (item instanceof VMOfferHistory) {
      label.setText(((VMOfferHistory) item).getTitle());
    } else if(item instanceof CategoryNode) {
      label.setText(((CategoryNode) item).getName());
    }if(item instanceof SearchProductItem) {
      label.setText(((SearchProductItem) item).getKeyword());
    }
  }
}
