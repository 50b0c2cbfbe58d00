/*
 * Binds music categories into grid cells showing a name and a 48dp cover loaded with Picasso.
 * onCreateViewHolder inflates a cell whose holder caches the title and cover views, and
 * onBindViewHolder fills them from the item at that position. Taps go through itemClickListener,
 * which the owning SSZMusicCategoryListView sets to a weak-reference holder, on to that view's
 * Callback2.
 */
package com.dalveren.sz.mediasdk.music.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class MusicCategoryAdapter extends BaseListAdapter<SSZMediaMusicCategory> {

  public MusicCategoryAdapter.ItemClickListener itemClickListener;

  public MusicCategoryAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final SSZMediaMusicCategory category = (SSZMediaMusicCategory) getItems().get(position);
    CategoryViewHolder viewHolder = (CategoryViewHolder) holder;

    viewHolder.titleText.setText(category.getName());
    ImageView mImageView = viewHolder.coverImage;
    Picasso mPicasso = MediaPicasso.getPicasso(mImageView.getContext());
    RequestCreator mRequestCreator = null;
    if (!TextUtils.isEmpty(category.getCover())) {
      mRequestCreator = mPicasso.load(category.getCover());
    } else {
      // A null or empty cover URL shows the default icon; cancelling first stops a still-pending
      // load from when this recycled cell showed another category from replacing the icon later.
      mPicasso.cancelRequest(mImageView);
      mImageView.setImageResource(R.drawable.media_sdk_ic_music_default);
    }

    if (mRequestCreator != null) {
      // Decodes to a 48dp square, converted to pixels for this screen, and center-crops so covers
      // fill the slot.
      int imgSize = FeatureToggle2.dpToPx(mImageView.getContext(), 48);
      mRequestCreator.resize(imgSize, FeatureToggle2.dpToPx(mImageView.getContext(), 48));
      mRequestCreator.centerCrop();
      mRequestCreator.error(R.drawable.media_sdk_ic_music_default);
      mRequestCreator.placeholder(R.drawable.media_sdk_ic_music_default);
      mRequestCreator.tag("media_sdk_photo_tag");
      // RGB_565 drops alpha and halves memory per pixel compared with ARGB_8888.
      mRequestCreator.config(Bitmap.Config.RGB_565);
      mRequestCreator.noFade();
      mRequestCreator.into(mImageView, new ImageFadeInCallback(this, mImageView));
    }
    // position and category are captured at bind time, and the listener is replaced on each
    // rebind, so a recycled cell reports its current item.
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          // The cast relies on itemClickListener being the ViewReferenceListener set in
          // SSZMusicCategoryListView.initViews.
          SSZMusicCategoryListView.ViewReferenceListener listener =
              (SSZMusicCategoryListView.ViewReferenceListener) itemClickListener;
          // The weak reference is cleared once the list view is garbage collected, and the click
          // is then dropped.
          if (listener.viewRef.get() != null) {
            SSZMusicCategoryListView.Callback2 callback = listener.viewRef.get().callback;
            if (callback != null) {
              callback.onCategoryClick(position, category);
            }
          }
        }
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.media_sdk_item_music_category, null, false);
    return new CategoryViewHolder(itemView);
  }


  /**
   * Marker type with no methods; clicks are dispatched by casting it to ViewReferenceListener.
   */
  public interface ItemClickListener {

  }

  /**
   * Looks up the title and cover once per cell, so binding avoids repeated findViewById calls.
   */
  public class CategoryViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    public TextView titleText;
    public ImageView coverImage;

    public CategoryViewHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      titleText = itemView.findViewById(R.id.tv_name);
      coverImage = itemView.findViewById(R.id.iv_cover);
    }
  }

}
