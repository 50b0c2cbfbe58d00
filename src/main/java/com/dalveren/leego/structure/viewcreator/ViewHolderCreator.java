package com.dalveren.leego.structure.viewcreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.es.R;

import java.lang.reflect.Constructor;

/**
 * Makes a cell's view from a layout and gives it a view holder of holderClass (kept in the view's
 * tag TANGRAM_VIEW_HOLDER_TAG).
 */
public class ViewHolderCreator<T extends ViewHolderCreator.ViewHolder, V extends View> {
    public final int layoutResId;
    public final Class<T> holderClass;
    public final Class<V> viewClass;

    public ViewHolderCreator(int layoutResId, Class<T> holderClass, Class<V> viewClass) {
        this.layoutResId = layoutResId;
        this.holderClass = holderClass;
        this.viewClass = viewClass;
    }

    public V create(Context context, ViewGroup parent) {
        try {
            V view = viewClass.cast(LayoutInflater.from(context).inflate(layoutResId, parent, false));
            Constructor<T> constructor = holderClass.getConstructor(Context.class);
            T holder = constructor.newInstance(context);
            holder.onRootViewCreated(view);
            view.setTag(R.id.TANGRAM_VIEW_HOLDER_TAG, holder);
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the view holder " + holderClass, e);
        }
    }

    public abstract static class ViewHolder {
        public final Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        protected abstract void onRootViewCreated(View view);
    }
}
