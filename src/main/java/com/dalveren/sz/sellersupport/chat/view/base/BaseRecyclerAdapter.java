package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a replaceable list of items; subclasses create and bind the rows.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final Context context;
  public final LayoutInflater inflater;
  public List<T> items = new ArrayList<>();

  public BaseRecyclerAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  public void setItems(List<T> items) {
    this.items = items;
    notifyDataSetChanged();
  }
}
