package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The product rows of a list card: a vertical list that doesn't scroll on its own inside the chat
 * list, bound to its product adapter.
 */
public class BaseProductRecyclerView extends RecyclerView {
  public ProductInfoAdapter adapter;

  public BaseProductRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayoutManager(new LinearLayoutManager(context));
    setNestedScrollingEnabled(false);
    adapter = new ProductInfoAdapter(context);
    setAdapter(adapter);
  }
}
