/*
 * Shows a horizontal list of transition effects, with loading and failed states. The constructor
 * inflates the layout into this view and wires the adapter so selections come back here. It also
 * hooks up retry from the failed view and from the retry button. The listener set here is later
 * read by EffectSelectTask, which casts it to EffectsViewListener.
 */
package com.dalveren.sz.mediasdk.effects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.lang.ref.WeakReference;

public class SSZTransitionEffectsView extends RelativeLayout
    implements TransitionEffectsAdapter.OnEffectSelectListener {
  public RecyclerView recyclerView;
  public SSZMediaLoadingView loadingView;
  public TransitionEffectsAdapter adapter;
  public LoadingFailedView loadFailedView;
  public TransitionEffectsListener listener;
  public boolean loaded = false;
  public RobotoTextView retryButton;
  public String source;
  public TransitionEffectHelper presenter;
  public String sessionId;
  /** Whether the retry button's impression was reported (once per view). */
  public boolean hasReportedRetry;

  /**
   * Declares no methods; it only serves as the type of the stored listener.
   */
  public interface TransitionEffectsListener {

  }

  public SSZTransitionEffectsView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    View view = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_layout_transition_effects,  this, true);
    recyclerView = view.findViewById(R.id.rv_effects);
    loadingView =  view.findViewById(R.id.loading);

    loadingView.setTvColor(R.color.media_sdk_a5ffffff);
    loadFailedView = view.findViewById(R.id.v_loading_failed);
    // The retry callback holds this view weakly, so the failed view's reference does not keep this
    // layout reachable.
    loadFailedView.setLoadingFailedCallback(new WeakViewCallback(this));

    retryButton =  view.findViewById(R.id.tv_retry);
    // With prefetch off and an item view cache size of 0, items that scroll off are not held in
    // the view cache.
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    layoutManager.setItemPrefetchEnabled(false);
    recyclerView.setItemViewCacheSize(0);
    adapter = new TransitionEffectsAdapter(getContext());
    recyclerView.setAdapter(adapter);
    adapter.selectListener = this;
    retryButton.setOnClickListener(new RetryClickListener(this));
  }

  /**
   * Only the spinner is visible; the failed view and the list become INVISIBLE and keep their
   * layout space.
   */
  public void showLoading(){
    FeatureToggle2.log("SSZTransitionEffectsView", "loading...");
    loadingView.setVisibility(VISIBLE);
    loadFailedView.setVisibility(INVISIBLE);
    recyclerView.setVisibility(INVISIBLE);
  }

  public void setTransitionEffectsListener(TransitionEffectsListener listener) {
    this.listener = listener;
  }

  public static class WeakViewCallback implements LoadingFailedView.LoadingFailedCallback {

    public final WeakReference<SSZTransitionEffectsView> viewRef;

    public WeakViewCallback(SSZTransitionEffectsView stickerView) {
      viewRef = new WeakReference<>(stickerView);
    }

    @Override
    public void onRetry() {
      // Swaps the failed view for the spinner; here the failed view is set GONE, not INVISIBLE as
      // in showLoading.
      SSZTransitionEffectsView effectsView = viewRef.get();
      effectsView.loadingView.setVisibility(VISIBLE);
      effectsView.loadFailedView.setVisibility(GONE);
    }
  }

}
