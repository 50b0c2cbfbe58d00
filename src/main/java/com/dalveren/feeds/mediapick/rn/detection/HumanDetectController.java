/*
 * Connects a media SDK job to React Native promises for a pick flow with human detection. The SDK
 * callback routes events: creating the camera view adds a sample hint and a detection label, and
 * starting recording or edit detection resets per-face state. Frame results update detectStates
 * and the label, and compression results collect in compressedFiles until the completion event
 * resolves the pending pick promise. DetectTimeoutTimer reads detectStates through isNiceShot and
 * buildDetectMap to answer a detection promise early or at timeout.
 */
package com.dalveren.feeds.mediapick.rn.detection;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.dalveren.es.R;
import com.dalveren.feeds.mediapick.MediaPickUtils;
import com.dalveren.feeds.mediapick.data.MediaPickResultData;
import com.dalveren.feeds.mediapick.data.PickResultFile;
import com.dalveren.feeds.mediapick.external.DetectReporter;
import com.dalveren.feeds.mediapick.logger.MediaPickLogger;
import com.dalveren.feeds.mediapick.rn.PendingResultRegistry;
import com.dalveren.feeds.mediapick.rn.data.MediaSelectRnResult;
import com.dalveren.feeds.mediapick.rn.data.RnSelectParam;
import com.dalveren.feeds.mediapick.ui.view.DetectLabelView;
import com.dalveren.feeds.mediapick.ui.view.SampleHintView;
import com.dalveren.navigator.JsonHolder;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaComposeModel;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.SSZMediaEditPageModel;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.data.SSZViewRect;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectResult;
import com.dalveren.sz.mediasdk.function.detect.bean.SSZHumanInfo;
import com.dalveren.sz.mediasdk.function.detect.task.DetectTask;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.iview.ViewRectCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HumanDetectController {
  public RnSelectParam selectParam;
  public String jobId = "";
  /**
   * Read once at construction; onCameraViewCreated adds the detect label only when this and
   * useDetect are both true.
   */
  public boolean detectPrepared = SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HUMAN_DETECT);
  /**
   * Keyed by faceInfo.index. Cleared when recording starts and when edit detection starts, so
   * states from the two phases never mix.
   */
  public Map<Integer, DetectState> detectStates = new ConcurrentHashMap<>();
  /**
   * Compressed outputs keyed by the SDK's sourceIndex. Only successful compressions are added, so
   * its size is the success count that onCompressCompleted compares with the chosen count.
   */
  public Map<Integer, PickResultFile> compressedFiles = new ConcurrentHashMap<>();
  /**
   * Type of the most recent frame result, stored before any filtering in onFrameDetected.
   */
  public int lastDetectType;
  /**
   * Both views are held weakly, and every reader null-checks them, so a view that was never
   * created or was collected is skipped.
   */
  public WeakReference<SampleHintView> hintViewRef;
  public WeakReference<DetectLabelView> detectLabelRef;
  public boolean recording;
  public DetectReporter detectReporter;

  /**
   * Report-once caches for onFrameDetected: successKeys for nice-shot results, failKeys for the
   * rest, each holding slot numbers 0 to 3 for the four report kinds.
   */
  public final Set<Integer> successKeys = new HashSet<>(8);
  public final Set<Integer> failKeys = new HashSet<>(8);

  /**
   * Per-face tracking. detectType is the type of the first result for that face, detectResult is
   * the result that gets judged, and detectTask is the running task until cleared. finished is set
   * when a type 8 result ends detection.
   */
  public static class DetectState {
    public int detectType;
    public SSZDetectResult detectResult;
    public DetectTask detectTask;
    public boolean finished;
  }

  public HumanDetectController(RnSelectParam selectParam) {
    this.selectParam = selectParam;
    detectReporter = new DetectReporter(selectParam, MediaPickUtils.holder.context);
  }

  /**
   * SDK callback bound to this controller. Event handling runs inside a try block, so an exception
   * from a handler is logged instead of reaching the SDK.
   */
  public SSZMediaCallBack mediaCallBack = new SSZMediaCallBack() {
    @Override
    public void mediaDidCompleteCompress(String jobId, SSZMediaResultFile file, int resultCode) {
      MediaPickUtils.logDebug("MediaPickSdkCompress", "mediaDidCompleteCompress " + file.sourceIndex);
      if (resultCode == 0) {
        PickResultFile pickResultFile = new PickResultFile();
        pickResultFile.duration = file.videoDuration;
        pickResultFile.uri = file.compressedUri;
        // Cover preference is the compressed cover, then the original cover, else an empty string,
        // so cover is never null.
        if (!TextUtils.isEmpty(file.compressedVideoCoverUri)) {
          pickResultFile.cover = file.compressedVideoCoverUri;
        } else if (!TextUtils.isEmpty(file.videoCoverOriginalUri)) {
          pickResultFile.cover = file.videoCoverOriginalUri;
        } else {
          pickResultFile.cover = "";
        }
        // Failed files are only logged and never stored, which makes the count check in
        // onCompressCompleted fail later.
        compressedFiles.put(file.sourceIndex, pickResultFile);
      } else {
        MediaPickUtils.logInfo("MediaPickSdkCompress", "第" + file.sourceIndex + "个" + "文件压缩失败 路径 " + file.originalUri);
      }
    }

    @Override
    public void mediaDidCompleteUpload(String jobId, SSZMediaComposeModel result) {

    }

    @Override
    public void mediaDidCompleteFromPage(String jobId, SSZMediaResult result) {

    }

    @Override
    public void mediaDidReceiveEvent(String jobId, String eventName, Object param) {
      MediaPickUtils.logDebug("MediaPickSdkEvent", "mediaDidReceiveEvent jobId " + jobId + " eventName " + eventName);
      try {
        switch (eventName) {
          case "event_camera_view_created":
            MediaPickUtils.logDebug("MediaPickSdkEvent", "create view");
            // The event's jobId is passed on here, while setEditPageActive and finishWithResult
            // use the controller's jobId field.
            onCameraViewCreated(jobId, param, selectParam.useDetect, selectParam.useSample);
            break;
          case "event_camera_capture_start":
            MediaPickUtils.logDebug("MediaPickSdkEvent", "capture start");
            break;
          case "event_camera_record_start":
            MediaPickUtils.logDebug("MediaPickSdkEvent", "record start");
            // Hides both overlays and drops pre-record states, so the type 2 results tracked while
            // recording start fresh.
            recording = true;
            setHintVisible(false);
            detectStates.clear();
            break;
          case "event_compress_completed":
            MediaPickUtils.logDebug("MediaPickSdkEvent", "compress complete");
            onCompressCompleted(param);
            break;
          case "event_edit_start_detect":
            MediaPickUtils.logDebug("MediaPickSdkEvent", "edit start detect");
            recording = false;
            detectStates.clear();
            break;
          case "event_camera_data_empty":
          case "event_back_edit_page":
            MediaPickUtils.logDebug("MediaPickSdkEvent", "edit back page");
            setHintVisible(true);
            break;
          case "event_frame_detected":
            MediaPickUtils.logDebug("MediaPickSdkEvent", "detect result");
            // Both calls take the same Object[] of type, result and task. The hint still updates
            // when onFrameDetected returns early for a type 2 result outside recording, but not if
            // onFrameDetected throws.
            onFrameDetected(param);
            updateDetectHint(param);
            break;
        }
      } catch (Exception e) {
        MediaPickLogger.logger.logError(e, "Internal error");
      }
    }

    @Override
    public boolean shouldInterceptMediaOperation(Context context, int operation, String jobId, Object info) {
      // For operation 2001 with an edit page model, compression of the bottom bar entities starts
      // and the edit view shows loading. Returning true tells the SDK the operation is taken over;
      // all other operations pass through with false.
      if (operation == 2001 && info instanceof SSZMediaEditPageModel) {
        SSZMediaEditPageModel model = (SSZMediaEditPageModel) info;
        SSZMediaManager.getInstance().startCompressTask(jobId, model.getMediaEditBottomBarEntities());
        setEditPageActive(true);
        return true;
      }
      return false;
    }

    @Override
    public void mediaDidReceiveUploadProcess(String jobId, String entityId, float percent) {

    }
  };

  /**
   * Only drops the reference; the task itself is not cancelled here, and a null state is ignored.
   */
  public void clearDetectTask(DetectState state) {
    if (state != null) {
      state.detectTask = null;
    }
  }

  public void onCompressCompleted(Object param) {
    setEditPageActive(false);
    if (param instanceof SparseArray) {
      SparseArray complete = (SparseArray) param;
      // The payload holds one entry per chosen item. For example, three chosen items with three
      // stored compressions give an OK result with three files, while three chosen with two stored
      // resolve the promise as canceled through code 1.
      if (complete.size() == compressedFiles.size()) {
        ArrayList<PickResultFile> list = new ArrayList<>();
        for (Map.Entry<Integer, PickResultFile> entry : compressedFiles.entrySet()) {
          list.add(entry.getValue());
        }
        MediaPickResultData data = new MediaPickResultData(list);
        // Serialized to JSON here and parsed back in finishWithResult before wrapping.
        finishWithResult(Activity.RESULT_OK, new Gson().toJson(data));
      } else {
        finishWithResult(1, "");
        MediaPickUtils.logInfo("MediaPickSdkCompress", "mediaDidReceiveEvent compress failed "
          + "\n user choose " + complete.size() + " success " + compressedFiles.size());
      }
    }
    // The page is closed for the controller's job whether or not the payload was a SparseArray.
    SSZMediaManager.getInstance().closePageAfterJobFinished(jobId);
  }

  /**
   * Resolves the pending promise registered under the controller's jobId. RESULT_OK parses json
   * into MediaPickResultData and sends it, and any other code sends a code 1 "user canceled"
   * result. Any exception is logged and not rethrown.
   */
  public final void finishWithResult(int code, String json) {
    try {
      MediaPickUtils.logInfo("MediaSelectResultCode", String.valueOf(code));
      if (code == Activity.RESULT_OK) {
        MediaPickResultData result = JsonHolder.gson.fromJson(json, MediaPickResultData.class);
        MediaPickUtils.logInfo("MediaSelectResultData", json);
        ConcurrentHashMap<String, PromiseResolver<MediaSelectRnResult>> pending = PendingResultRegistry.Holder.INSTANCE.pendingResults;
        PromiseResolver<MediaSelectRnResult> resolver = pending != null ? pending.get(jobId) : null;
        resolver.promise.resolve(JsonHolder.gson.toJson(new MediaSelectRnResult(result)));
      } else {
        ConcurrentHashMap<String, PromiseResolver<MediaSelectRnResult>> pending = PendingResultRegistry.Holder.INSTANCE.pendingResults;
        PromiseResolver<MediaSelectRnResult> resolver = pending != null ? pending.get(jobId) : null;
        resolver.promise.resolve(JsonHolder.gson.toJson(new MediaSelectRnResult(1, "user canceled")));
      }
      // Removal runs only after a resolve succeeded, since an earlier exception jumps to the
      // catch.
      ConcurrentHashMap<String, PromiseResolver<MediaSelectRnResult>> pending = PendingResultRegistry.Holder.INSTANCE.pendingResults;
      if (pending != null) {
        pending.remove(jobId);
      }
    } catch (Exception e) {
      MediaPickLogger.logger.logError(e, "Internal error");
    }
  }

  /**
   * param must be the SSZMediaActivity. Each overlay starts GONE, is handed to the camera view
   * through onViewHidden, and becomes visible through the setHintVisible call at the end.
   */
  public void onCameraViewCreated(String jobId, Object param, boolean useDetect, boolean useSample) {
    SSZMediaActivity activity = (SSZMediaActivity) param;
    ViewRectCallback cameraView = SSZMediaManager.getInstance().getCameraView(jobId);
    // The sample hint is built only with a non-empty imgUrl and useSample set.
    if (!TextUtils.isEmpty(selectParam.imgUrl) && useSample) {
      SampleHintView hintView = new SampleHintView(activity);
      this.hintViewRef = new WeakReference<>(hintView);
      final String image = selectParam.imgUrl;
      final String type = selectParam.type;
      RequestCreator request = Picasso.get().load(image);
      request.placeholder(R.drawable.feed_media_pick_human_load);
      request.into(hintView.imageView, null);
      // The hint text is hidden for "image", shown for "video", and left at its default for any
      // other type.
      if ("image".equals(type)) {
        hintView.hintTv.setVisibility(View.GONE);
      } else if ("video".equals(type)) {
        hintView.hintTv.setVisibility(View.VISIBLE);
      }
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Placed 16 dp from the left and 76 dp from the top, converted with the app context.
      lp.leftMargin = MediaPickUtils.dp2px(MediaPickUtils.holder.context, 16.0F);
      lp.topMargin = MediaPickUtils.dp2px(MediaPickUtils.holder.context, 76.0F);
      hintView.setLayoutParams(lp);
      hintView.setOnClick(new DetectClickListener(this, cameraView, hintView, activity));
      hintView.setVisibility(View.GONE);
      cameraView.onViewHidden(hintView);
    }
    if (useDetect && detectPrepared) {
      DetectLabelView detectLabelView = new DetectLabelView(activity);
      detectLabelRef = new WeakReference<>(detectLabelView);
      detectLabelView.setVisibility(View.GONE);
      // The label starts with detectMsg, placed at the camera rect's top.
      detectLabelView.showTip(selectParam.detectMsg, getCameraTop(jobId));
      cameraView.onViewHidden(detectLabelView);
    }
    setHintVisible(true);
  }

  /**
   * Shows or hides both overlays together and skips either one if absent. It is called with false
   * when recording starts, and with true after view creation, on empty camera data and on
   * returning to the edit page.
   */
  public final void setHintVisible(boolean visible) {
    final SampleHintView hintView = hintViewRef != null && hintViewRef.get() != null ? hintViewRef.get() : null;
    final DetectLabelView labelView = getDetectLabelView();
    if (visible) {
      if (hintView != null) {
        hintView.setVisibility(View.VISIBLE);
      }
      if (labelView != null) {
        labelView.setVisibility(View.VISIBLE);
      }
    } else {
      if (hintView != null) {
        hintView.setVisibility(View.GONE);
      }
      if (labelView != null) {
        labelView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Top edge y of the camera view's rect from getViewRect(1), or 0 when that rect is null; label
   * tips are placed with it.
   */
  public final int getCameraTop(String jobId) {
    int top = 0;
    ViewRectCallback cameraView = SSZMediaManager.getInstance().getCameraView(jobId);
    SSZViewRect rect = cameraView.getViewRect(1);
    if (rect != null) {
      top = rect.y;
    }
    return top;
  }

  public final DetectLabelView getDetectLabelView() {
    return detectLabelRef != null && detectLabelRef.get() != null ? detectLabelRef.get() : null;
  }

  /**
   * param is an Object[] of an int type, an SSZDetectResult and a DetectTask. Results of type 1
   * and 2 are reported first, then type 2 results outside recording are dropped, and the rest
   * update the DetectState keyed by face index.
   */
  public void onFrameDetected(Object param) {
    Object[] data = (Object[]) param;
    HumanDetectController.this.lastDetectType = (int) data[0];
    SSZDetectResult result = (SSZDetectResult) data[1];
    DetectTask task = (DetectTask) data[2];
    boolean nice = isNiceShot(result.humanInfo.existence, result.humanInfo.confidence);
    int type = (int) data[0];
    if (type == 1 || type == 2) {
      RnSelectParam select = HumanDetectController.this.selectParam;
      // each report is sent only once per outcome
      Set<Integer> cache = nice ? successKeys : failKeys;
      if (detectReporter != null) {
        if (type == 1) {
          if (!cache.contains(0)) {
            cache.add(0);
            detectReporter.reportDetect(nice, false, select.useDetect, false);
          }
          if (!cache.contains(2)) {
            cache.add(2);
            detectReporter.reportDetect(nice, false, false, select.useSample);
          }
        } else {
          if (!cache.contains(1)) {
            cache.add(1);
            detectReporter.reportDetect(nice, true, select.useDetect, false);
          }
          if (!cache.contains(3)) {
            cache.add(3);
            detectReporter.reportDetect(nice, true, false, select.useSample);
          }
        }
      }
    }
    // type 2 results are only tracked while recording
    if (type == 2 && !recording) {
      return;
    }
    MediaPickUtils.logDebug("MediaPickSdkDetect", "doDetectUpdate " + result.humanInfo.existence + " " + result.humanInfo.confidence);
    MediaPickUtils.logDebug("MediaPickSdkDetect", "doDetectUpdate " + nice);
    // Types 2 and 8 take the finishing branch, and only type 8 can cancel the task.
    boolean isFinish = (type == 2 || type == 8);
    boolean hasError = (type == 8);
    int key = result.faceInfo.getIndex();
    DetectState state = detectStates.get(key);
    // The first result for a face is stored whatever its quality.
    if (state == null) {
      state = new DetectState();
      state.detectType = type;
      state.detectResult = result;
      state.detectTask = task;
      detectStates.put(key, state);
    } else {
      if (isFinish) {
        boolean nice2 = isNiceShot(result.humanInfo.existence, result.humanInfo.confidence);
        // On finishing types a non-nice result never replaces the stored one, so a nice result
        // already stored survives.
        if (nice2) {
          state.detectResult = result;
        }
        MediaPickUtils.logDebug("MediaPickSdkDetect", "stamp: " + result.faceInfo.getStamp());
        // Detection ends once the stamp reaches 15 or the result is nice. This cancels the task
        // carried with this result and marks the state finished, but leaves state.detectTask set.
        if (hasError && (result.faceInfo.getStamp() >= 15 || nice2)) {
          task.cancel();
          state.finished = true;
        }
      } else {
        // Other types always overwrite the stored result, nice or not.
        state.detectResult = result;
      }
    }
  }

  /**
   * Only types 1 and 2 change the label. A nice shot shows the nice-shot success text, anything
   * else restores detectMsg, and both are placed at the camera top; without a label nothing
   * changes.
   */
  public void updateDetectHint(Object param) {
    Object[] data = (Object[]) param;
    int type = (int) data[0];
    SSZDetectResult result = (SSZDetectResult) data[1];
    DetectLabelView labelView = getDetectLabelView();
    if (type == 1 || type == 2) {
      if (isNiceShot(result.humanInfo.existence, result.humanInfo.confidence)) {
        if (labelView != null) {
          labelView.showSuccessTip(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.rating_toast_nice_shot), getCameraTop(jobId));
        }
      } else {
        if (labelView != null) {
          labelView.showTip(selectParam.detectMsg, getCameraTop(jobId));
        }
      }
    }
  }

  /**
   * Shows or hides loading on the edit view for the controller's jobId, and does nothing when the
   * SDK has no edit view for it.
   */
  public final void setEditPageActive(boolean active) {
    if (SSZMediaManager.getInstance().getEditView(jobId) != null) {
      SSZMediaManager.getInstance().getEditView(jobId).showLoading(active);
    }
  }

  /**
   * Returns a one-entry map keyed by the jobId string. The value is true only when detectStates
   * holds a state under key position with a stored nice result, otherwise false. For example,
   * jobId "a" with the state at 0 holding existence 1 and confidence 0.99 gives {"a": true}.
   */
  public final WritableMap buildDetectMap(String jobId, int position) {
    final WritableMap entity = Arguments.createMap();
    if (detectStates.get(position) != null && detectStates.get(position).detectResult != null) {
      SSZHumanInfo humanInfo = detectStates.get(position).detectResult.humanInfo;
      boolean mNiceShot = isNiceShot(humanInfo.existence, humanInfo.confidence);
      entity.putBoolean(jobId, mNiceShot);
    } else {
      entity.putBoolean(jobId, false);
    }
    return entity;
  }

  /**
   * Existence 1 with confidence 0.98 counts as nice, 0.979 does not, and any existence other than
   * 1 fails whatever the confidence.
   */
  public final boolean isNiceShot(int existence, float confidence) {
    return existence == 1 && confidence >= 0.98f;
  }
}
