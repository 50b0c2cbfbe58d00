/*
 * Tracks a set of model downloads, one FunctionRequest per function id, and turns their progress
 * and results into state on a template model listener. addDownload builds a request whose listener
 * records per-id progress and averages it over all requested models. When a model is ready, the
 * listener sets up the matching segmentation detector, and once the completed count equals the
 * number of requests it marks the template finished. Any failed model marks the template failed,
 * detaches every request's listener and resets all counters. The class stores the requests but
 * does not submit them itself.
 */
package com.dalveren.sz.mediasdk.manager;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener;
import com.dalveren.sz.mediasdk.function.base.FunctionRequest;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.detect.AbsHeadSegmentFunction;
import com.dalveren.sz.mediasdk.function.detect.AbsHumanSegmentFunction;
import com.dalveren.sz.mediasdk.function.detect.HeadSegmentDetector;
import com.dalveren.sz.mediasdk.function.detect.HumanSegmentDetector;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.fragment.TemplateModelListener;
import com.dalveren.sz.mediasdk.ui.fragment.TemplatesFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TemplateModelDownloadManager {

  public final HashMap<SSZFunctionID, FunctionRequest> downloadTasks = new HashMap<>();
  public final HashMap<SSZFunctionID, Float> taskProgress = new HashMap<>();
  public int completedCount = 0;
  public float downloadProgress;
  public DownloadListener listener;

  public void addDownload(final SSZFunctionID functionId) {
    // Duplicate ids are ignored, so each id counts once in the average and in the completion
    // total.
    if (downloadTasks.containsKey(functionId)) {
      FeatureToggle2
              .logInfo("SSZTemplateModelDownloadManager", "already exist " + functionId.name());
      return;
    }

    ArrayList<SSZFunctionID> taskIds = new ArrayList<>();
    taskIds.add(functionId);
    FunctionRequest functionRequest = new FunctionRequest();
    functionRequest.addFunIds(taskIds);
    functionRequest.listener = new FunctionProgressListener() {
      @Override
      public void onProgressUpdate(float percentage) {
        taskProgress.put(functionId, percentage);
        // The total is rebuilt from the map on every update, so a new value for an id replaces its
        // old one. Example: with two models, one at 0.5 and one not yet reported, the progress is
        // 0.5 / 2 = 0.25.
        downloadProgress = 0;
        for (Float number : taskProgress.values()) {
          downloadProgress += number;
        }
        // Overall progress is the average over all requested models
        downloadProgress /= downloadTasks.size();
        if (listener != null) {
          float progress = downloadProgress;
          // The listener is cast to TemplateModelListener, so any other DownloadListener type
          // throws ClassCastException here; the wrapper gets state 2 and the average, then the
          // fragment refreshes its button from it.
          TemplateModelListener templateListener = (TemplateModelListener) listener;
          templateListener.modelWrapper.setDownloadModeState(2);
          templateListener.modelWrapper.setDownloadModeProgress(progress);
          templateListener.fragment.updateButtonState(templateListener.modelWrapper);
          FeatureToggle2
              .logInfo("media_sdk", "download model progress = " + progress);
        }
      }

      @Override
      public void onModelReady(int errorCode) {
        if (0 == errorCode) {
          FeatureToggle2
              .logInfo("media_sdk", String.format("download %s model success", functionId.name()));
          completedCount++;
          // Only the two template segmentation ids get a detector setup; other ids only count
          // toward completion.
          if (functionId == SSZFunctionID.TEMPLATE_HEAD_SEGMENT) {
            AbsHeadSegmentFunction detector = (HeadSegmentDetector) FunctionManager.INSTANCE
                .getFunction(SSZFunctionID.TEMPLATE_HEAD_SEGMENT);
            if (detector != null) {
              detector.setupModel();
            }
          } else if (functionId == SSZFunctionID.TEMPLATE_HUMAN_SEGMENT) {
            AbsHumanSegmentFunction detector = (HumanSegmentDetector) FunctionManager.INSTANCE
                .getFunction(SSZFunctionID.TEMPLATE_HUMAN_SEGMENT);
            if (detector != null) {
              detector.setupModel();
            }
          }
          // Example: with head and human segment both added, the second success makes the count 2,
          // equal to the map size, and triggers state 4 and the finished notice.
          if (listener != null && completedCount == downloadTasks.size()) {
            TemplateModelListener templateListener = (TemplateModelListener) listener;
            templateListener.modelWrapper.setDownloadModeState(4);
            FeatureToggle2.logInfo("media_sdk", "download model success");
            TemplatesFragment.onTemplateDownloadFinished(templateListener.fragment, templateListener.modelWrapper);
            FeatureToggle2.logInfo("media_sdk", "download model success");
          }
        } else {
          FeatureToggle2
              .logInfo("media_sdk", String.format("download %s model failure", functionId.name()));
          if (listener != null) {
            TemplateModelListener templateListener = (TemplateModelListener) listener;
            templateListener.modelWrapper.setDownloadModeState(-1);
            templateListener.fragment.loadingView.hide();
            ToastUtils.show(templateListener.fragment.getContext(),
                R.string.media_sdk_toast_template_download_error);
            FeatureToggle2.logInfo("media_sdk", "download model failure");
            templateListener.fragment.useButton.setClickable(true);
          }
          // The manager's listener is dropped after the reset, so any later run of this code finds
          // it null and skips the fragment updates.
          clearDownloads();
          listener = null;
        }
      }
    };
    downloadTasks.put(functionId, functionRequest);
  }

  public void clearDownloads() {
    // Each request's listener is cleared before the map is emptied, so a request still held
    // elsewhere no longer points back at this manager's callbacks.
    for (Map.Entry<SSZFunctionID, FunctionRequest> entry : downloadTasks.entrySet()) {
      entry.getValue().listener = null;
    }
    downloadTasks.clear();
    completedCount = 0;
    downloadProgress = 0f;
    taskProgress.clear();
  }

  /**
   * It declares no methods; the progress and ready handlers cast it to TemplateModelListener to
   * reach the wrapper and fragment.
   */
  public interface DownloadListener {

  }
}
