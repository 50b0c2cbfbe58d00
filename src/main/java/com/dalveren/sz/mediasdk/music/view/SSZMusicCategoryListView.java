/*
 * Compound layout that shows music categories in a two-column grid, with optional header and
 * trendy labels switched on by XML attributes. The constructor reads the attributes, inflates the
 * layout and wires a MusicCategoryAdapter whose click listener reaches back here through a weak
 * reference. setCategories optionally trims the list and pushes it into the adapter, and clicks on
 * cells and on see-more go to the Callback2 set through setSSZMusicCategoryListViewCallback.
 */
package com.dalveren.sz.mediasdk.music.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.AttrIds;
import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.gallery.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SSZMusicCategoryListView extends RelativeLayout {

  public static final String TAG = SSZMusicCategoryListView.class.getSimpleName();

  public View rootView;
  public View moreCategoryLayout;
  public TextView defaultCategoryText;
  public RecyclerView recyclerView;
  public MusicCategoryAdapter adapter;
  /**
   * Read at click time by MoreClickListener and by the adapter's cell listener; null means clicks
   * are ignored.
   */
  public Callback2 callback;
  public TextView moreText;
  public boolean limited = false;
  public TextView titleText;
  /**
   * Cap on shown items when limited is true; the attribute default is also 6.
   */
  public int maxCount = 6;
  public boolean trendyEnabled = false;
  public boolean moreEnabled = false;

  public interface Callback2 {
    void onMoreClick();

    void onCategoryClick(int position, SSZMediaMusicCategory category);


  }

  public void setSSZMusicCategoryListViewCallback(final Callback2 callback) {
    this.callback = callback;
  }

  public SSZMusicCategoryListView(Context context, AttributeSet paramAttrs) {
    super(context, paramAttrs, 0);
    initViews(paramAttrs);
  }

  public final void initViews(AttributeSet paramAttrs) {
    // Attribute indices into AttrIds.attrsStickerView: 0 limited, 1 moreEnabled, 2 trendyEnabled,
    // 3 maxCount; recycle hands the TypedArray back once the values are copied.
    TypedArray t = getContext().obtainStyledAttributes(paramAttrs, AttrIds.attrsStickerView);
    limited = t.getBoolean(0, false);
    maxCount = t.getInteger(3, 6);
    trendyEnabled = t.getBoolean(2, false);
    moreEnabled = t.getBoolean(1, false);
    t.recycle();

    rootView = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_view_music_category, this, true);
    // These views are looked up only when enabled, so moreCategoryLayout, titleText, moreText and
    // defaultCategoryText stay null otherwise, and setCategories null-checks them.
    if (moreEnabled) {
      moreCategoryLayout = rootView.findViewById(R.id.ll_more_category);
      moreCategoryLayout.setVisibility(View.VISIBLE);
      titleText = rootView.findViewById(R.id.tv_title);
      titleText.setText(AppTools.getString(R.string.media_sdk_music_music_category));
      titleText.setVisibility(View.INVISIBLE);
      moreText = rootView.findViewById(R.id.tv_more);
      moreText.setVisibility(View.INVISIBLE);
      moreText.setText(AppTools.getString(R.string.media_sdk_see_more));
      moreText.setOnClickListener(
          new MoreClickListener(this)
      );
    }
    if (trendyEnabled) {
      defaultCategoryText = rootView.findViewById(R.id.tv_default_category);
      defaultCategoryText.setVisibility(View.INVISIBLE);
      defaultCategoryText.setText(AppTools.getString(R.string.media_sdk_music_music_trendy));
    }

    recyclerView = rootView.findViewById(R.id.rv);
    // Two columns with 12dp gaps, using the same span count of 2 as the GridLayoutManager below.
    GridSpacingItemDecoration layoutDecoration = new GridSpacingItemDecoration(2, FeatureToggle2.dpToPx(getContext(), 12), true);
    recyclerView.addItemDecoration(layoutDecoration);
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new MusicCategoryAdapter(getContext());
    // A weak reference back to this view lets cell clicks reach callback without the adapter
    // holding the view strongly.
    adapter.itemClickListener = new ViewReferenceListener(this);
    recyclerView.setAdapter(adapter);
  }

  public void setCategories(final List<SSZMediaMusicCategory> categories) {

    List<SSZMediaMusicCategory> tempList = new ArrayList<>();
    List<SSZMediaMusicCategory> temp;

    // no data
    if (categories.size() <= 0) {
      if (moreCategoryLayout != null) {
        moreCategoryLayout.setVisibility(View.GONE);
      }
      if (defaultCategoryText != null) {
        defaultCategoryText.setVisibility(View.GONE);
      }
      if (adapter != null) {
        adapter.setItems(tempList);
      }
      return;
    }

    // Copies the first maxCount items: for example, 10 categories with maxCount 6 keep indices 0
    // to 5, while 4 categories are all copied.
    if (limited) {
      if (categories.size() > maxCount) {
        for (int i = 0; i <= maxCount - 1; i++) {
          tempList.add(categories.get(i));
        }
      } else {
        for (int i = 0; i <= categories.size() - 1; i++) {
          tempList.add(categories.get(i));
        }
      }
      temp = tempList;
    } else {
      temp = categories;
    }

    if (adapter != null) {
      // Compares the full incoming size with 6, independent of maxCount or limited, so for example
      // 7 categories make see-more visible; nothing here sets it back to invisible.
      if (categories.size() > 6 && moreText != null) {
        moreText.setVisibility(View.VISIBLE);
      }
      adapter.setItems(temp);
    }

  }

  /**
   * Implements the marker listener interface only to carry a weak reference to the list view for
   * the adapter's click handler.
   */
  public static class ViewReferenceListener implements MusicCategoryAdapter.ItemClickListener {

    public final WeakReference<SSZMusicCategoryListView> viewRef;

    public ViewReferenceListener(final SSZMusicCategoryListView view) {
      viewRef = new WeakReference<>(view);
    }

  }


}
