/*
 * Hosts a React screen inside a layout that can also show a loading indicator or an error view
 * over the content. setContentView adds the content and, when it is a BaseView, keeps a weak
 * reference; the lifecycle callbacks forward onShow, onPause and onDestroy to it.
 * updateLoadingView builds the loader chosen by indicatorType and attaches it either to this view
 * or to the activity's content root; when hiding, it fades the loader out before removing it.
 * setProcessingIndicator rebuilds a visible loader when the type changes. showError reuses a
 * single error view and drops the loader, while showing a loader drops the error view. Several
 * methods cast the context to Activity, so the view must be created with an Activity context.
 */
package com.dalveren.app.react;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.DisplayHelper;
import com.ixtefen.android.appkit.tools.helper.DimensionHelper;
import com.dalveren.app.plugin.x2c.X2CInflater;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.dynamic.DynamicLoadingLayout;
import com.dalveren.app.react.dynamic.DynamicPlaceholderView;
import com.dalveren.app.react.dynamic.ErrorView;
import com.dalveren.app.ui.base.BaseView;
import com.dalveren.app.ui.base.LifecycleLayout;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.util.ContextUtils;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.app.util.theme.StatusBarUtil;
import com.dalveren.es.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class ReactContainerView extends LifecycleLayout {

  public final ReactInstanceManager reactInstanceManager;
  public final ReactConfig reactConfig;
  /**
   * Computed once at construction from the activity found for the context, and passed to the
   * placeholder and error views.
   */
  public final boolean isHomeScreen;
  /**
   * Starts empty, so the lifecycle callbacks do nothing until setContentView receives a BaseView;
   * the weak reference does not keep the content alive.
   */
  public WeakReference<BaseView> contentRef = new WeakReference<>(null);
  public RetryCallback retryCallback;

  /**
   * Selects the loader: 0 is an animated image centered in the activity content root; 2, 4 and 5
   * are layouts added to this view; 3 shows nothing; 6 is a placeholder view with retry; every
   * other value, including the default 1, is a full-height splash drawable in the activity content
   * root.
   */
  public int indicatorType = 1;
  public View contentView;
  /**
   * May be a child of this view or of the activity content root depending on the type, which is
   * why removal tries both parents.
   */
  public View loadingView;
  public ErrorView errorView;

  public ReactContainerView(
      Context context,
      ReactInstanceManager reactInstanceManager,
      ReactConfig reactConfig) {
    super(context);
    this.reactInstanceManager = reactInstanceManager;
    this.reactConfig = reactConfig;
    this.isHomeScreen = ContextUtils.findActivity(getContext()) instanceof HomeActivity;
  }

  @Override
  public void onResume() {
    BaseView bv = contentRef.get();
    if (bv != null) {
      bv.onShow();
    }
  }

  @Override
  public void onPause() {
    BaseView bv = contentRef.get();
    if (bv != null) {
      bv.onPause();
    }
  }

  public final void removeLoadingView() {
    // Removal tries both the content root and this view because the loader can sit in either; with
    // no loader it does nothing. Clearing the field is what lets updateLoadingView build a new
    // one.
    FrameLayout rootView = (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
    if (loadingView != null) {
      if (rootView != null) {
        rootView.removeView(loadingView);
      }
      removeView(loadingView);
      loadingView = null;
    }
  }

  public void removeErrorView() {
    if (errorView != null) {
      removeView(errorView);
      errorView = null;
    }
  }

  /**
   * Passing true shows a loader if none exists and always removes the error view; passing false
   * fades the current loader out and then removes it.
   */
  public void updateLoadingView(boolean visible) {
    if (visible) {
      if (loadingView != null && loadingView.getAnimation() != null) {
        // A loader that is still fading out is dropped so a fresh one is shown.
        removeLoadingView();
      }
      // An existing loader is kept, so repeated show calls neither stack loaders nor rebuild after
      // a type change; setProcessingIndicator removes the loader first for that case.
      if (loadingView == null) {
        // indicator 3 shows no loading view at all
        if (indicatorType == 3) {
          return;
        }

        if (indicatorType == 0) {
          // animated loader centered over the activity content
          Context c = getContext();
          ImageView img = new ImageView(c);
          // If starting the image load throws, the error is logged and the empty image is still
          // attached, so the loader slot stays filled.
          try {
            ImageLoaderHolder.getImageLoader().getRequestManager(img.getContext()).load(R.raw.loading_animation)
                .into(img);
          } catch (Exception e) {
            Log.e("ReactContainerView", Log.getStackTraceString(e));
          }
          loadingView = img;
          FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
              DimensionHelper.LOADING_SIZE,
              DimensionHelper.LOADING_SIZE
          );
          loadingParams.gravity = Gravity.CENTER;
          FrameLayout rootView = (FrameLayout) ((Activity) getContext())
              .findViewById(android.R.id.content);
          // Without a content root the loader is stored in the field but never attached;
          // removeLoadingView still clears it.
          if (rootView != null) {
            rootView.addView(loadingView, loadingParams);
          }

        } else {
          // Reached by every type except 0 and 3.
          setBackgroundColor(Color.TRANSPARENT);
          if (indicatorType == 2) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.dummy_home, null);
            FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            );
            loadingParams.gravity = Gravity.TOP;
            addView(loadingView);
          } else if (indicatorType == 4) {
            loadingView = X2CInflater.inflate(getContext(), R.layout.dummy_home2, null);
            FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            );
            loadingParams.gravity = Gravity.TOP;
            addView(loadingView);

          } else if (indicatorType == 5) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.dummy_pre_search,
                null);
            View searchBar = v.findViewById(R.id.search_bar_dummy);
            ViewGroup.LayoutParams layoutParams = searchBar.getLayoutParams();
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            // Sizes the placeholder search bar to 56dp plus the status bar height: at density 3
            // with a 72px status bar that is 168 + 72 = 240px.
            layoutParams.height = DisplayHelper.INSTANCE.dpToPx(56) + statusBarHeight;

            loadingView = v;
            FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            loadingParams.gravity = Gravity.TOP;
            addView(loadingView);
          } else if (indicatorType == 6) {
            // The current retryCallback is passed in at creation, so assigning the field later
            // does not reach a placeholder that is already shown.
            DynamicPlaceholderView v = new DynamicPlaceholderView(getContext(), retryCallback,
              isHomeScreen);
            // The view is built in code rather than inflated, so onFinishInflate is called here by
            // hand before status-bar padding is applied.
            v.onFinishInflate();
            v.applyStatusBarPadding(true);
            loadingView = v;
            FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            );
            addView(loadingView, loadingParams);

          } else {
            View splash = new View(getContext());
            splash.setBackground(AppTools.getDrawable(R.drawable.splash_screen_drawable));

            loadingView = splash;
            // Matches the full screen height and is anchored to the bottom of the content root.
            FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                AppTools.getScreenHeight()
            );
            loadingParams.gravity = Gravity.BOTTOM;
            FrameLayout rootView = (FrameLayout) ((Activity) getContext())
                .findViewById(android.R.id.content);
            if (rootView != null) {
              rootView.addView(loadingView, loadingParams);
            }
          }
        }
      }
      // Runs even when an existing loader was kept, so showing the loader always clears a visible
      // error.
      removeErrorView();

    } else if (loadingView != null) {
      FrameLayout rootView = (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
      if (rootView != null) {
        // Captured so the delayed removals below act only if this same loader is still current,
        // leaving any newer loader untouched.
        final View fadingView = loadingView;
        Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {

          }

          @Override
          public void onAnimationEnd(Animation animation) {
            if (loadingView == fadingView) {
              removeLoadingView();
            }
          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });
        loadingView.startAnimation(anim);
        // Removal runs at the end of the animation and again after 500ms. Whichever comes second,
        // or any run after a new loader was shown, finds a different loadingView and does nothing.
        rootView.postDelayed(new Runnable() {
          public void run() {
            if (loadingView == fadingView) {
              removeLoadingView();
            }
          }
        }, 500);
      }
    }
  }

  /**
   * The content fills this view. Only a BaseView gets lifecycle forwarding; any other view resets
   * the reference to empty.
   */
  public void setContentView(View view) {
    contentView = view;
    if (contentView instanceof BaseView) {
      contentRef = new WeakReference<>((BaseView) contentView);
    } else {
      contentRef = new WeakReference<>(null);
    }
    addView(contentView, new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));

    // Throws NullPointerException when the config is null, after the content has already been
    // added.
    Objects.requireNonNull(reactConfig);
  }

  /**
   * Passing the same value does nothing. A new value is stored and, if a loader is showing, it is
   * replaced at once by one of the new type; otherwise the value is used at the next show.
   */
  public void setProcessingIndicator(int processingIndicator) {
    if (indicatorType != processingIndicator) {
      indicatorType = processingIndicator;
      if (loadingView != null) {
        removeLoadingView();
        updateLoadingView(true);
      }
    }
  }

  public void showError(
      int iconRes,
      int title,
      int message,
      ErrorView.ErrorCallback callback) {
    // Created on the first call only, and this view's background is made transparent at that
    // point; later calls reuse the view and just replace its resources and callback.
    if (errorView == null) {
      DynamicLoadingLayout v = new DynamicLoadingLayout(getContext(), isHomeScreen);
      v.onFinishInflate();
      errorView = v;
      v.applyStatusBarPadding(true);
      FrameLayout.LayoutParams loadingParams;
      setBackgroundColor(Color.TRANSPARENT);
      loadingParams =
          new FrameLayout.LayoutParams(
              LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      addView(errorView, loadingParams);
    }
    errorView.setErrorIcon(iconRes);
    errorView.setErrorTitle(title);
    errorView.setErrorMessage(message);
    errorView.setCallback(callback);
    // The loader is removed at once, without the fade used by updateLoadingView(false).
    removeLoadingView();
  }

  @Override
  public void onDestroy() {
    BaseView bv = contentRef.get();
    if (bv != null) {
      bv.onDestroy();
    }
  }

  /**
   * Handed to the type 6 placeholder when it is built.
   */
  public interface RetryCallback {
    void onRetry();
  }
}
