/*
 * Lists media templates in a ViewPager and, once the template on screen has its files and models
 * ready, launches an album activity for it. onCreateView binds the views by hand, reads the job
 * config from the arguments and calls loadTemplates, which fetches template models from the job's
 * provider and wraps them into the list the pager adapter reads. Download and model-preparation
 * progress is stored on each wrapper, but it reaches the use button only for the wrapper on the
 * current page. Page changes and pauses cancel the pending function and pause downloads. Creator
 * info is read from a cache when the view is created and written back on destroy.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.ui.bizchat.EmptyClickListener;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSdkEnv;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.mediasdk.config.SSZMediaCreatorInfoModel;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel;
import com.dalveren.sz.mediasdk.data.SSZLibraryParams;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateRuleEntity;
import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.databinding.HeaderTextBinding;
import com.dalveren.sz.mediasdk.databinding.ItemTextBinding;
import com.dalveren.sz.mediasdk.databinding.MediaPreviewBinding;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.Task2;
import com.dalveren.sz.mediasdk.function.base.BaseFunction;
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener;
import com.dalveren.sz.mediasdk.function.base.FunctionRequest;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.detect.HumanSegmentFunction;
import com.dalveren.sz.mediasdk.function.detect.HeadSegmentDetector;
import com.dalveren.sz.mediasdk.function.detect.HumanSegmentDetector;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.manager.TemplateModelDownloadManager;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplateAlbumActivity;
import com.dalveren.sz.mediasdk.ui.view.template.MediaCreatorInfoCache;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.widget.GradientProgressBar;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own page-change listener so swipes refresh the shown template, and as a
 * FunctionProgressListener so model preparation reports through onProgressUpdate and onModelReady.
 */
public class TemplatesFragment extends BaseMediaFragment
    implements ViewPager.OnPageChangeListener, FunctionProgressListener {

  /**
   * Used both as the lowest valid pager index and as the zero fallback for progress percentages.
   */
  public static final int INITIAL_VALUE = 0;

  public MediaPreviewBinding binding;
  public ViewPager viewPager;
  public RobotoTextView titleView;
  public RobotoTextView descView;
  public RobotoTextView useButton;
  public GradientProgressBar progressBar;
  public View networkLayout;
  public RobotoTextView networkErrorTip;
  public RobotoTextView networkCheckTip;
  public View unavailableLayout;
  public ImageView unavailableImage;
  public RobotoTextView unavailableCheckTip;
  public RobotoTextView unavailableErrorTip;
  public RobotoTextView retryButton;
  public SSZMediaLoadingView loadingView;
  public ConstraintLayout containerLayout;
  public ImageView backView;

  /**
   * Gate for loadTemplates: while it is false, loadTemplates returns at once. loadTemplates clears
   * it before requesting, and onCreateView clears it when templates are unavailable.
   */
  public boolean templatesLoadable = true;

  /**
   * The same list instance is handed to TemplatesPagerAdapter, so it is cleared and refilled in
   * place and the adapter notified; the field itself is final.
   */
  public final ArrayList<TemplatesModelWrapper> templates = new ArrayList<>();

  /**
   * Optional; forwarded to the album activity only when the fragment arguments contained it.
   */
  public ArrayList<SSZMediaGalleryFragmentEntity> fragmentList;

  /**
   * Created at the end of onCreateView; prepareFunctions clears and fills its download queue.
   */
  public TemplateModelDownloadManager functionManager;
  /**
   * Incremented by each prepareFunctions call that had to queue model downloads;
   * updateProgressText divides the combined percentage by it.
   */
  public int pendingDownloads;

  /**
   * Set in onPause so the next onResume runs onResumeRefresh once and then clears it.
   */
  public boolean wasPaused;

  public Task2 pendingFunction;
  public TrackEventListener tracker;
  public DownloadClient downloader;
  public SSZMediaGlobalConfig globalConfig;

  /**
   * Static form of updateProgress: stores state and byte counts on the wrapper, then refreshes the
   * button, which changes only if the wrapper is on the current page.
   */
  public static void updateWrapperProgress(
      TemplatesFragment that, TemplatesModelWrapper wrapper, int state, long progress, long total) {
    wrapper.setState(state);
    wrapper.setProgress(progress);
    wrapper.setTotal(total);
    that.updateButtonState(wrapper);
  }

  /**
   * Sends the template-use event only while the wrapper is in state 1 or 2, as isDownloading
   * checks; in any other state nothing is tracked.
   */
  public static void trackTemplateUsage(
      TemplatesFragment that, TemplatesModelWrapper wrapper, boolean enabled) {
    if (that.isDownloading(wrapper)) {
      that.tracker.trackTemplateUse(
          that.globalConfig.getJobId(), wrapper.getTemplateId(), enabled);
    }
  }

  /**
   * Outside download mode it acts at once. In both branches the use button is re-enabled, but
   * showUseButton and the album launch happen only if the wrapper is still the current page, so a
   * download finishing after a swipe does not open another template.
   */
  public static void onTemplateDownloadFinished(
      TemplatesFragment that, TemplatesModelWrapper wrapper) {
    if (wrapper.isNeedDownloadMode()) {
      // both the template and its models have to be finished
      if (wrapper.getState() == 4 && wrapper.getDownloadModeState() == 4) {
        if (that.isCurrentTemplate(wrapper)) {
          that.showUseButton();
          that.startTemplateActivity(wrapper);
        }
        that.useButton.setClickable(true);
      }
    } else {
      if (that.isCurrentTemplate(wrapper)) {
        that.showUseButton();
        that.startTemplateActivity(wrapper);
      }
      that.useButton.setClickable(true);
    }
  }

  /**
   * Returns null when the pager index is outside the list, for example index 0 before templates
   * load, when the size is 0.
   */
  public final TemplatesModelWrapper getCurrentWrapper() {
    int i = viewPager.getCurrentItem();
    return i >= INITIAL_VALUE && i < templates.size() ? templates.get(i) : null;
  }

  /**
   * Starts from an empty queue so requests left from a previously viewed template are dropped
   * before this one's are added.
   */
  public final void prepareFunctions(TemplatesModelWrapper wrapper, boolean autoUse) {
    functionManager.clearDownloads();

    // Vendor types are matched by substring, so a value such as "23" enters both the human segment
    // branch (2) and the head segment branch (3).
    String vendorTypes = wrapper.getVendorTypes();

    if (vendorTypes.contains(String.valueOf(3))) {
      SSZFunctionID functionId =
          SSZFunctionID.TEMPLATE_HEAD_SEGMENT;

      // A ready head model only needs setupModel on the existing function; a missing or unready
      // one is queued for download instead.
      if (isFunctionReady(functionId)) {
        FeatureToggle2.info("media_sdk", "head model already exist");
        BaseFunction function =
            FunctionManager.INSTANCE.getFunction(functionId);
        if (function != null) {
          ((HeadSegmentDetector) function).setupModel();
        }
      } else {
        functionManager.addDownload(functionId);
      }
    }
    if (vendorTypes.contains(String.valueOf(2))) {
      SSZFunctionID functionId =
          SSZFunctionID.TEMPLATE_HUMAN_SEGMENT;

      if (isFunctionReady(functionId)) {
        FeatureToggle2.info("media_sdk", "人体分割模型已经存在");
        BaseFunction function =
            FunctionManager.INSTANCE.getFunction(functionId);
        if (function != null) {
          ((HumanSegmentDetector) function).setupModel();
        }
      } else {
        functionManager.addDownload(functionId);
      }
    }
    // Face morph and face swap are only checked for readiness; when they already exist nothing is
    // set up here, only logged.
    if (vendorTypes.contains(String.valueOf(4))) {
      SSZFunctionID functionId =
          SSZFunctionID.TEMPLATE_FACE_MORPH;
      if (isFunctionReady(functionId)) {
        FeatureToggle2.info("media_sdk", "人脸融合模型已经存在");
      } else {
        functionManager.addDownload(functionId);
      }
    }
    if (vendorTypes.contains(String.valueOf(5))) {
      SSZFunctionID functionId =
          SSZFunctionID.TEMPLATE_FACE_SWAP;
      if (isFunctionReady(functionId)) {
        FeatureToggle2.info("media_sdk", "换脸模型已经存在");
      } else {
        functionManager.addDownload(functionId);
      }
    }

    // A non-empty queue puts the wrapper into download mode, binds a TemplateModelListener to this
    // wrapper and starts every queued request through the media manager. An empty queue sets the
    // download-mode fields to 4 and 1f, so onTemplateDownloadFinished and updateProgressText see
    // the models as complete.
    boolean download = functionManager.downloadTasks.size() > 0;
    if (download) {
      wrapper.setNeedDownloadMode(true);
      pendingDownloads++;
      functionManager.listener = new TemplateModelListener(this, wrapper);
      Map<SSZFunctionID, FunctionRequest> map = functionManager.downloadTasks;
      for (Map.Entry<SSZFunctionID, FunctionRequest> entry : map.entrySet()) {
        SSZMediaManager.getInstance().startPrepare(entry.getValue());
      }
    } else {
      wrapper.setDownloadModeState(4);
      wrapper.setDownloadModeProgress(1f);
      wrapper.setNeedDownloadMode(false);
      // autoUse lets a caller go straight to the album when every needed model is already present.
      if (autoUse) {
        startTemplateActivity(wrapper);
      }
    }
  }

  /**
   * Matches by template id rather than by object identity, and returns false when the wrapper's id
   * is empty or no page is current.
   */
  public final boolean isCurrentTemplate(TemplatesModelWrapper wrapper) {
    int i = viewPager.getCurrentItem();
    TemplatesModelWrapper model =
        i >= INITIAL_VALUE && i < templates.size() ? templates.get(i) : null;
    return model != null
        && !TextUtils.isEmpty(wrapper.getTemplateId())
        && model.getTemplateId().equals(wrapper.getTemplateId());
  }

  /**
   * States 1 and 2 are also the ones updateButtonState shows as a percentage.
   */
  public final boolean isDownloading(TemplatesModelWrapper wrapper) {
    return wrapper.getState() == 1 || wrapper.getState() == 2;
  }

  /**
   * A registered function that is not ready counts as missing, which makes prepareFunctions queue
   * it.
   */
  public final boolean isFunctionReady(SSZFunctionID functionId) {
    BaseFunction function = FunctionManager.INSTANCE.getFunction(functionId);
    return function != null && function.isReady();
  }

  /**
   * Sets up the human segment model if it is ready, and only logs if it is not. Then it checks the
   * template directory and fills the wrapper's source rules from the render timeline. Finally it
   * starts SSZMediaTemplateAlbumActivity for a result with request code 103.
   */
  public final void startTemplateActivity(TemplatesModelWrapper wrapper) {
    HumanSegmentFunction function =
        (HumanSegmentFunction)
            FunctionManager.INSTANCE.getFunction(
                SSZFunctionID.HUMAN_SEGMENT);
    if (function != null && function.isReady()) {
      function.setupModel();
    } else {
      FeatureToggle2.warn("SSZTemplatesFragment", "can not get prepared human segment function");
    }
    String dir = MagicPathUtils.getTemplateDir(wrapper.getTemplateId());
    // When the template directory does not exist, the method logs and returns without starting
    // the album activity.
    if (!new File(dir).exists()) {
      FeatureToggle2.warn("media_sdk", "下载的资源目录有问题");
      return;
    }
    SSZMediaTemplateRender render = new SSZMediaTemplateRender();
    render.setJsonPath(dir);
    // Source rules are built only while the list is empty, so later launches of the same wrapper
    // reuse it. Only input-asset ranges are kept, and each keeps its timeline index as order. If
    // ranges 0 and 2 are inputs and range 1 is not, the orders are 0 and 2.
    if (wrapper.getSource().isEmpty()) {
      ArrayList<SSZMediaTimeLineRange> timelines = render.getTimeLine();
      int size = timelines.size();
      for (int i = 0; i < size; i++) {
        SSZMediaTimeLineRange timeRange = timelines.get(i);

        SSZMediaTemplateRuleEntity entity = new SSZMediaTemplateRuleEntity();
        entity.setDuration((long) timeRange.getTimeLineDuration());
        entity.setOrder(i);
        entity.setVendorType(wrapper.getVendorTypes());
        if (timeRange.isInputAsset()) {
          entity.setAssettype(0);
          wrapper.getSource().add(entity);
        }
      }
    }
    // Sets firstResume on the parent before leaving, but only when the parent is a
    // CameraTabFragment; other parents are untouched.
    Fragment fragment = getParentFragment();
    if (fragment instanceof CameraTabFragment) {
      ((CameraTabFragment) fragment).firstResume = true;
    }

    // The config and library params always go into the extras; the fragment list extra is omitted
    // when the arguments had none.
    ComponentActivity activity = getActivity();
    SSZMediaGlobalConfig config = globalConfig;
    SSZLibraryParams params =
        new SSZLibraryParams(
            wrapper.getSource(), dir, wrapper.getMediaType(), wrapper.getTemplateId());
    ArrayList<SSZMediaGalleryFragmentEntity> list = fragmentList;
    FeatureToggle2.info("SSZMediaTemplateAlbumActivity", "Activity startFromTemplates.");
    Intent intent = new Intent(activity, SSZMediaTemplateAlbumActivity.class);
    Bundle extras = new Bundle();
    extras.putParcelable("config", config);
    extras.putParcelable("params", params);
    if (list != null) {
      extras.putParcelableArrayList("fragment_list", list);
    }
    intent.putExtras(extras);
    activity.startActivityForResult(intent, 103);
  }

  /**
   * The pending function is released, and the button re-enabled, only when the current template
   * resolves to a template function. The reference is dropped whenever a current wrapper exists,
   * and the button text and background are reset in every case.
   */
  public final void cancelPendingFunction() {
    TemplatesModelWrapper wrapper = getCurrentWrapper();
    if (pendingFunction != null && wrapper != null) {
      if (FunctionManager.INSTANCE.getTemplateFunction(wrapper.getTemplateModel()) != null) {
        pendingFunction.release();
        useButton.setClickable(true);
      }
      pendingFunction = null;
    }
    showUseButton();
  }

  /**
   * If no job or template provider is found, the gate stays closed and no request is made. The
   * spinner stays in whatever state it was just set to.
   */
  public final void loadTemplates(boolean loading) {
    if (!templatesLoadable) {
      return;
    }
    templatesLoadable = false;

    // The spinner is shown only when the caller passes false and the network error panel is not
    // visible.
    if (!loading && networkLayout.getVisibility() != View.VISIBLE) {
      loadingView.setVisibility(View.VISIBLE);
    }
    SSZMediaJob job = SSZMediaManager.getInstance().getJob(globalConfig.getJobId());
    if (job != null && job.getTemplateProvider() != null) {
      job.getTemplateProvider()
          .load(
              new LoadCallback<ArrayList<SSZMediaTemplateModel>>() {
                @Override
                public void onSuccess(ArrayList<SSZMediaTemplateModel> result) {
                  // Views and the adapter-backed list are only changed on the main thread, so both
                  // callbacks post their work there.
                  runOnMainThread(() -> {
                    loadingView.setVisibility(View.GONE);
                    // The list is refilled and the adapter notified before showCurrentTemplate
                    // reads the page, so the title and button match the new data.
                    templates.clear();
                    for (SSZMediaTemplateModel model : result) {
                      templates.add(new TemplatesModelWrapper(model));
                    }
                    viewPager.getAdapter().notifyDataSetChanged();
                    showCurrentTemplate();
                  });
                }

                @Override
                public void onFail(String message) {
                  // The retry button loads again (PanelToggleClickListener).
                  runOnMainThread(() -> {
                    loadingView.setVisibility(View.GONE);
                    networkLayout.setVisibility(View.VISIBLE);
                  });
                }
              });
    }
  }

  /** Shows the title, description and button state of the template on the current page. */
  public final void showCurrentTemplate() {
    TemplatesModelWrapper wrapper = getCurrentWrapper();
    if (wrapper != null) {
      titleView.setText(wrapper.getTemplateModel().getTemplateName());
      descView.setText(wrapper.getTemplateModel().getDesc());
      updateButtonState(wrapper);
    }
  }

  public final void showUseButton() {
    useButton.setText(AppTools.getString(R.string.media_sdk_btn_usetemplate));
    useButton.setBackgroundResource(R.drawable.media_sdk_next_btn_selector);
  }

  public final void updateProgress(
      TemplatesModelWrapper wrapper, int state, long progress, long total) {
    wrapper.setState(state);
    wrapper.setProgress(progress);
    wrapper.setTotal(total);
    updateButtonState(wrapper);
  }

  /**
   * Wrappers not on screen are ignored, so background progress cannot overwrite the visible
   * button. The bar's maximum is reset to 100 on each call. States 1 and 2 show a percentage over
   * a transparent background. Every other state, -1 included, restores the use button.
   */
  public final void updateButtonState(TemplatesModelWrapper wrapper) {
    if (isCurrentTemplate(wrapper)) {
      progressBar.setMaxProgress(100L);
      switch (wrapper.getState()) {
        case 1:
        case 2:
          updateProgressText(wrapper);
          useButton.setBackgroundResource(R.color.transparent);
          break;
        case -1:
        default:
          showUseButton();
          break;
      }
    }
  }

  /**
   * Byte progress becomes a whole percentage. For example, 120 of 200 gives 60, and a total of 0
   * gives 0.
   */
  public final void updateProgressText(TemplatesModelWrapper wrapper) {
    String format = AppTools.getString(R.string.media_sdk_btn_downloading) + " %s%%";
    int progress =
        wrapper.getTotal() != 0L
            ? (int) (wrapper.getProgress() * 100L / wrapper.getTotal())
            : INITIAL_VALUE;
    if (wrapper.isNeedDownloadMode()) {
      // In download mode the template share counts only when more than one download is pending.
      // With pendingDownloads 2, 60 percent and download-mode progress 0.5, main is 60/2 = 30 and
      // the model share is 50/2 = 25, giving 55. With pendingDownloads 1, main is 0 and 0.5 gives
      // 50 whatever the template percentage is.
      int limit = pendingDownloads == 1 ? 0 : 1;
      float main = (float) (limit * progress / pendingDownloads);
      float sub = wrapper.getDownloadModeProgress() * (float) 1;
      progress = (int) (main + sub * 100F / (float) pendingDownloads);
    }
    // Capped at 99 so neither the bar nor the text reaches 100 while downloading; the floor at 0
    // applies only to the text.
    progress = Math.min(progress, 99);
    useButton.setText(String.format(format, Math.max(progress, INITIAL_VALUE)));
    progressBar.setProgress(progress);
  }

  /**
   * Result code 0 marks the current wrapper state 4 with 100 of 100 and launches it. Any other
   * code marks it -1 and shows a toast chosen by connectivity. The button is re-enabled on both
   * paths. Since the wrapper is the current page, isCurrentTemplate fails here only when its
   * template id is empty.
   */
  @Override
  public void onModelReady(int i) {
    TemplatesModelWrapper wrapper = getCurrentWrapper();
    if (wrapper == null) {
      return;
    }
    if (i == 0) {
      FeatureToggle2.info("media_sdk", "预下载框架：完成");
      updateProgress(wrapper, 4, 100L, 100L);
      if (isCurrentTemplate(wrapper)) {
        showUseButton();
        startTemplateActivity(wrapper);
      }
      useButton.setClickable(true);
    } else {
      FeatureToggle2.info("media_sdk", "预下载框架：出错");
      useButton.setClickable(true);
      updateProgress(wrapper, -1, 0L, 0L);
      if (isCurrentTemplate(wrapper)) {
        if (NetworkUtils.isNetworkConnected()) {
          ToastUtils.showToast(getContext(), R.string.media_sdk_toast_template_download_error);
        } else if (!NetworkUtils.isNetworkConnected()) {
          ToastUtils.showToastInActivity(getActivity(), R.string.media_sdk_toast_network_error);
        }
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ConstraintLayout clContainer;
    ConstraintLayout ctVpContainer;
    GradientProgressBar gtProgress;
    ImageView ivBack;
    SSZMediaLoadingView loadingView;
    RobotoTextView tvDesc;
    RobotoTextView tvTitle;
    RobotoTextView tvUse;
    ViewPager vpTemplates;

    // Inflated without attaching to the container; the framework attaches the returned view.
    View view = inflater.inflate(R.layout.media_sdk_fragment_templates, null, false);
    int id = R.id.cl_container;
    clContainer = (ConstraintLayout) view.findViewById(R.id.cl_container);
    if (clContainer != null) {
      id = R.id.ct_vp_container;
      ctVpContainer = (ConstraintLayout) view.findViewById(R.id.ct_vp_container);
      if (ctVpContainer != null) {
        id = R.id.gt_progress;
        gtProgress = (GradientProgressBar) view.findViewById(R.id.gt_progress);
        if (gtProgress != null) {
          id = R.id.iv_back;
          ivBack = (ImageView) view.findViewById(R.id.iv_back);
          if (ivBack != null) {
            id = R.id.loading_view;
            loadingView =
                (SSZMediaLoadingView) view.findViewById(R.id.loading_view);
            if (loadingView != null) {
              id = R.id.network_layout;
              View networkView = view.findViewById(R.id.network_layout);
              if (networkView != null) {
                int network_id = R.id.tv_retry;
                RobotoTextView firstText = (RobotoTextView) networkView.findViewById(R.id.tv_retry);
                if (firstText != null) {
                  network_id = R.id.tv_tip_network_check;
                  RobotoTextView secondText =
                      (RobotoTextView) networkView.findViewById(R.id.tv_tip_network_check);
                  if (secondText != null) {
                    network_id = R.id.tv_tip_network_error;
                    RobotoTextView thirdText =
                        (RobotoTextView) networkView.findViewById(R.id.tv_tip_network_error);
                    if (thirdText != null) {
                      HeaderTextBinding headerTextBinding =
                          new HeaderTextBinding(
                              (ConstraintLayout) networkView, firstText, secondText, thirdText,
                              (ConstraintLayout) networkView);
                      tvDesc = (RobotoTextView) view.findViewById(R.id.tv_desc);
                      if (tvDesc != null) {
                        tvTitle = (RobotoTextView) view.findViewById(R.id.tv_title);
                        if (tvTitle != null) {
                          tvUse = (RobotoTextView) view.findViewById(R.id.tv_use);
                          if (tvUse != null) {
                            View unavailableView = view.findViewById(R.id.unavailable_layout);
                            if (unavailableView != null) {
                              int unavailable_id = R.id.iv_template_unavailable;
                              ImageView ivTemplateUnavailable =
                                  (ImageView)
                                      unavailableView.findViewById(R.id.iv_template_unavailable);
                              if (ivTemplateUnavailable != null) {
                                unavailable_id = R.id.tv_tip_unavailable_check;
                                RobotoTextView tvTipUnavailableCheck =
                                    (RobotoTextView)
                                        unavailableView.findViewById(R.id.tv_tip_unavailable_check);
                                if (tvTipUnavailableCheck != null) {
                                  unavailable_id = R.id.tv_tip_unavailable_error;
                                  RobotoTextView tvTipUnavailableError =
                                      (RobotoTextView)
                                          unavailableView.findViewById(
                                              R.id.tv_tip_unavailable_error);
                                  if (tvTipUnavailableError != null) {
                                    ItemTextBinding itemTextBinding =
                                        new ItemTextBinding(
                                            (ConstraintLayout) unavailableView,
                                            ivTemplateUnavailable,
                                            tvTipUnavailableCheck,
                                            tvTipUnavailableError,
                                            (ConstraintLayout) unavailableView);
                                    vpTemplates = (ViewPager) view.findViewById(R.id.vp_templates);
                                    if (vpTemplates != null) {
                                      binding =
                                          new MediaPreviewBinding(
                                              (FrameLayout) view,
                                              clContainer,
                                              ctVpContainer,
                                              gtProgress,
                                              ivBack,
                                              loadingView,
                                              headerTextBinding,
                                              tvDesc,
                                              tvTitle,
                                              tvUse,
                                              itemTextBinding,
                                              vpTemplates);

                                      viewPager = vpTemplates;
                                      titleView = tvTitle;
                                      descView = tvDesc;
                                      useButton = tvUse;
                                      progressBar = gtProgress;

                                      // In the unavailable panel, subtitleText is used as the
                                      // check tip and titleText as the error tip.
                                      networkLayout = headerTextBinding.rootView;
                                      networkErrorTip = headerTextBinding.thirdText;
                                      networkCheckTip = headerTextBinding.secondText;
                                      unavailableLayout = itemTextBinding.rootView;
                                      unavailableImage = itemTextBinding.icon;
                                      unavailableCheckTip = itemTextBinding.subtitleText;
                                      unavailableErrorTip = itemTextBinding.titleText;
                                      retryButton = headerTextBinding.firstText;
                                      this.loadingView = loadingView;
                                      containerLayout = clContainer;
                                      backView = ivBack;
                                      // The adapter shares the templates list, so later in-place
                                      // updates only need notifyDataSetChanged.
                                      viewPager.setAdapter(new TemplatesPagerAdapter(templates));
                                      viewPager.addOnPageChangeListener(this);

                                      ivBack.setOnClickListener(new BackClickListener(this));
                                      retryButton.setOnClickListener(
                                          new PanelToggleClickListener(this));
                                      useButton.setOnClickListener(
                                          new TemplateClickListener(this));
                                      // Setting a listener makes the unavailable panel clickable,
                                      // so taps on it do not reach the views behind it.
                                      unavailableLayout.setOnClickListener(
                                          EmptyClickListener.INSTANCE);

                                      // globalConfig must arrive under "media_sdk_param": it is
                                      // dereferenced below to read the camera type without a null
                                      // check.
                                      Bundle bundle = getArguments();
                                      if (bundle != null) {
                                        globalConfig =
                                            (SSZMediaGlobalConfig)
                                                bundle.getParcelable("media_sdk_param");
                                        if (bundle.containsKey("fragment_list")) {
                                          fragmentList =
                                              bundle.getParcelableArrayList("fragment_list");
                                        }
                                      }

                                      // Restores persisted creator info. An empty map replaces a
                                      // missing one so onDestroy can always iterate and save it.
                                      MediaCreatorInfoCache.creatorInfoMap =
                                          (HashMap)
                                              SSZMediaCacheManager.getInstance()
                                                  .controller.getObject(1002, "", "TemplateCreatorInfo");

                                      if (MediaCreatorInfoCache.creatorInfoMap == null) {
                                        FeatureToggle2.info(
                                            "TemplateCreatorInfoHelper", "Can't not get info cache");
                                        MediaCreatorInfoCache.creatorInfoMap = new HashMap<>();
                                      }

                                      tracker = TrackEventSender.tracker;
                                      // Built on the shared OkHttp client; it is paused on page
                                      // change and pause, and stopped in onDestroy.
                                      downloader =
                                          new DownloadClient(
                                              SdkHelper.moduleRegistry.networkModule.getOkHttpClient(), 3);

                                      showUseButton();

                                      networkErrorTip.setText(
                                          AppTools.getString(R.string.media_sdk_tip_network_error));
                                      networkCheckTip.setText(
                                          AppTools.getString(R.string.media_sdk_tip_network_check));
                                      retryButton.setText(AppTools.getString(R.string.media_sdk_btn_retry));
                                      unavailableErrorTip.setText(AppTools.getString(R.string.media_sdk_tip_template_unavailable));
                                      unavailableCheckTip.setText(AppTools.getString(R.string.media_sdk_tip_template_tryagain));

                                      networkLayout.setVisibility(View.GONE);
                                      // show the unavailable tip instead of loading templates
                                      if (globalConfig.getCameraConfig().getCameraType() == 4
                                          && (!FeatureToggle2.isLiveSupported()
                                          || !FeatureToggle2.isTemplateSupported())) {
                                        String url = String.format("http://static.example/sdk/mediasdk-live-%s/pub/icon/",
                                            MediaSdkEnv.getRegion())
                                            + "templateUnavailable.png";
                                        MediaPicasso.getPicasso(getActivity())
                                            .load(url).into(unavailableImage, null);
                                        loadingView.setVisibility(View.GONE);
                                        unavailableLayout.setVisibility(View.VISIBLE);
                                        // Clearing the gate makes the loadTemplates call just
                                        // below return at once, so the unavailable panel is not
                                        // replaced by a spinner.
                                        templatesLoadable = false;
                                      }

                                      // On the normal path this starts the first load with the
                                      // spinner shown, because the network panel was just hidden.
                                      loadTemplates(false);

                                      // loadTemplates does not touch it, so creating it after
                                      // loading starts does not affect the first load.
                                      functionManager = new TemplateModelDownloadManager();
                                      return view;
                                    }
                                    id = R.id.vp_templates;
                                  } else {
                                    id = unavailable_id;
                                  }
                                } else {
                                  id = unavailable_id;
                                }
                              } else {
                                id = unavailable_id;
                              }
                              throw new NullPointerException(
                                  "Missing required view with ID: "
                                      .concat(unavailableView.getResources().getResourceName(id)));
                            } else {
                              id = R.id.unavailable_layout;
                            }
                          } else {
                            id = R.id.tv_use;
                          }
                        } else {
                          id = R.id.tv_title;
                        }
                      } else {
                        id = R.id.tv_desc;
                      }
                    } else {
                      id = network_id;
                    }
                  } else {
                    id = network_id;
                  }
                } else {
                  id = network_id;
                }
                throw new NullPointerException(
                    "Missing required view with ID: "
                        .concat(networkView.getResources().getResourceName(id)));
              } else {
                id = R.id.network_layout;
              }
            }
          } else {
            id = R.id.iv_back;
          }
        } else {
          id = R.id.gt_progress;
        }
      } else {
        id = R.id.ct_vp_container;
      }
    }
    // Reached when a top-level view is missing; the id set in the matching else branch names it in
    // the message.
    throw new NullPointerException(
        "Missing required view with ID: "
            .concat(view.getResources().getResourceName(id)));
  }

  /**
   * Clears every firstUsed flag and saves the creator info under the cache key it was read from.
   * Then it stops the downloader.
   */
  @Override
  public void onDestroy() {
    FeatureToggle2.info("TemplateCreatorInfoHelper", "Exit");
    for (Map.Entry<String, SSZMediaCreatorInfoModel> entry :
        MediaCreatorInfoCache.creatorInfoMap.entrySet()) {
      SSZMediaCreatorInfoModel model = entry.getValue();
      if (model.getFirstUsed()) {
        model.setFirstUsed(false);
      }
    }
    SSZMediaCacheManager.getInstance()
        .controller.putObject(MediaCreatorInfoCache.creatorInfoMap, "", "TemplateCreatorInfo", null);

    DownloadClient dc = downloader;
    if (dc != null) {
      dc.stop(true);
    }
    super.onDestroy();
  }

  @Override
  public void onPageScrollStateChanged(int i) {}

  @Override
  public void onPageScrolled(int i, float v, int i2) {}

  /**
   * Pauses all downloads, not only the previous page's, and cancels the old pending function
   * before refreshing the text for the new page.
   */
  @Override
  public void onPageSelected(int i) {
    cancelPendingFunction();
    downloader.pauseAll();
    showCurrentTemplate();
  }

  /**
   * Pausing downloads and cancelling the pending function here means that work does not continue
   * while the fragment is hidden.
   */
  @Override
  public void onPause() {
    super.onPause();
    wasPaused = true;
    DownloadClient dc = downloader;
    if (dc != null) {
      dc.pauseAll();
    }
    cancelPendingFunction();
  }

  @Override
  public void onProgressUpdate(float p) {
    TemplatesModelWrapper wrapper = getCurrentWrapper();
    if (wrapper == null) {
      return;
    }
    FeatureToggle2.info("media_sdk", "预下载框架：进度" + (p * 100F));
    updateProgress(wrapper, 2, (long) (p * 100F), 100L);
  }

  /**
   * loadTemplates is called on every resume but only proceeds while templatesLoadable is true.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (wasPaused) {
      onResumeRefresh();
      wasPaused = false;
    }
    loadTemplates(false);
  }

  public final void onResumeRefresh() {
  }

  /**
   * Releases the head segment, human segment, face swap and face detector native resources and
   * returns true whatever z is.
   */
  @Override
  public boolean releaseResource(boolean z) {
    SSZMediaMMUNativeManager.getInstance().releaseTemplateHeadSegment();
    SSZMediaMMUNativeManager.getInstance().releaseTemplateHumanSegment();
    SSZMediaMMUNativeManager.getInstance().releaseFaceSwap();
    SSZMediaMMUNativeManager.getInstance().releaseFaceDetector();
    FeatureToggle2.info("SSZTemplatesFragment", "doReleaseResource");
    return true;
  }

  @Override
  public void onDelayedCallback() {
  }
}
