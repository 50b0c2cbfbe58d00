/*
 * Bridges React Native calls to the media SDK, a video uploader and image saving, and answers each
 * call through its JS promise, mostly as a Gson JSON string. select builds an SDK job on the UI
 * thread. It keeps the job's HumanDetectController in mediaSdkManagers and its promise in
 * PendingResultRegistry, both under the job id. Later, getMediaDetection finds that controller
 * again through a compressed file's uri. upload checks the file, extracts a cover frame, then
 * starts a VideoUploader and records it so that clear can cancel it, while VideoUploadCallback
 * settles the promise. The uploader set and the job map are touched under the
 * FeedMediaSelectModule.class lock.
 */
package com.dalveren.feeds.mediapick.rn;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.dalveren.autotracker.ActivityTracker;
import com.dalveren.es.R;
import com.dalveren.feeds.mediapick.MediaPickUtils;
import com.dalveren.feeds.mediapick.data.PickResultFile;
import com.dalveren.feeds.mediapick.logger.MediaPickLogger;
import com.dalveren.feeds.mediapick.permission.PermissionRequests;
import com.dalveren.feeds.mediapick.permission.PermissionTracker;
import com.dalveren.feeds.mediapick.rn.data.MediaSelectRnResult;
import com.dalveren.feeds.mediapick.rn.data.MediaSupportSignatureParam;
import com.dalveren.feeds.mediapick.rn.data.RnUploadParam;
import com.dalveren.feeds.mediapick.rn.data.SaveImageRnResult;
import com.dalveren.feeds.mediapick.rn.data.UploadRnResult;
import com.dalveren.feeds.mediapick.rn.detection.HumanDetectController;
import com.dalveren.feeds.mediapick.rn.detection.DetectTimeoutTimer;
import com.dalveren.feeds.mediapick.ui.uti.compress.img.ImageCompressor;
import com.dalveren.feeds.mediapick.util.FileUtils;
import com.dalveren.feeds.mediapick.util.track.TrackingEvent2;
import com.dalveren.feeds.mediapick.util.videoupload.VideoUploadTask;
import com.dalveren.feeds.mediapick.util.videoupload.VideoUploader;
import com.dalveren.navigator.JsonHolder;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.function.detect.task.DetectTask;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.video.feedvideolibrary.upload.UploadManager;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

@ReactModule(name = FeedMediaSelectModule.NAME)
public class FeedMediaSelectModule extends ReactContextBaseJavaModule {

  public static final String TAG = "FeedMediaSelectModule";
  public static final String NAME = "MediaSelect";
  /**
   * Log tag used by clear when it reports each cancelled upload.
   */
  public static final String TAG_SELECT = "MediaSelect";
  public static final String TAG_DETECTION = "MediaDetection";
  public static final String TAG_UPLOAD = "MediaUpload";

  /**
   * Its listener turns permission requests and responses into app_permission_request and
   * app_permission_response events; doSaveImage reports requests only while this listener is
   * non-null.
   */
  public PermissionTracker permissionTracker;
  /**
   * Used as a set of in-flight uploaders, so the value is a placeholder 0; weak keys let an entry
   * drop once nothing else holds its uploader, and because WeakHashMap is not thread-safe, put,
   * remove and the loop in clear all take the class lock.
   */
  private Map<VideoUploader, Integer> managers = new WeakHashMap<>(
      4);

  /**
   * Job id to controller for each media SDK job opened by pickMediaFromSdk; findJobAndIndex and
   * returnList read it to map a picked file back to its detection state.
   */
  private Map<String, HumanDetectController> mediaSdkManagers = new ConcurrentHashMap<>();

  public FeedMediaSelectModule(ReactApplicationContext reactContext) {
    super(reactContext);
    permissionTracker = new PermissionTracker();
    permissionTracker.listener = new PermissionTracker.TrackerListener() {
      @Override
      public void onPermissionRequest(Activity activity, String permissionType,
          String autoPageViewId) {
        // Both events carry the permission name and the page view id, so a response can be matched
        // to its request.
        JsonObject data = new JsonObject();
        data.addProperty("permission_type", permissionType);
        data.addProperty("auto_page_view_id", autoPageViewId);
        MediaEventTracker.trackEventAsync(activity, "app_permission_request", data);
      }

      @Override
      public void onPermissionResponse(Activity activity, String permissionType,
          String autoPageViewId, String response) {
        JsonObject data = new JsonObject();
        data.addProperty("permission_type", permissionType);
        data.addProperty("auto_page_view_id", autoPageViewId);
        data.addProperty("permission_response", response);
        MediaEventTracker.trackEventAsync(activity, "app_permission_response", data);
      }
    };
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Default answer for detection: a map whose only key is the file URL, set to false.
   */
  private WritableMap defaultResult(String url) {

    WritableMap writableMap = Arguments.createMap();
    writableMap.putBoolean(url, false);
    return writableMap;
  }

  @ReactMethod
  public void needVideoSignature(String fileUri, Promise promise) {
    MediaSupportSignatureParam.SignatureParam signatureParam = new MediaSupportSignatureParam.SignatureParam();
    signatureParam.setNeedSignature(false);
    MediaSupportSignatureParam mediaSupportSignatureParam = new MediaSupportSignatureParam();
    mediaSupportSignatureParam.setData(signatureParam);
    mediaSupportSignatureParam.setError(0);
    mediaSupportSignatureParam.setErrorMessage("");
    promise.resolve(new Gson().toJson(mediaSupportSignatureParam));
  }

  @ReactMethod
  public void saveImage(String fileUrl, Promise promise) {
    // Moves to the UI thread because the permission request needs the current Activity; the
    // PromiseResolver carries the promise into the callbacks.
    UiThreadUtil.runOnUiThread(
        () -> doSaveImage(fileUrl, new PromiseResolver<>(promise)));
  }

  private void doSaveImage(String fileUrl, PromiseResolver<SaveImageRnResult> promise) {
    final Activity activity = getCurrentActivity();
    // Without an Activity nothing can be asked, so JS still gets an answer: a default
    // SaveImageRnResult.
    if (activity == null) {
      SaveImageRnResult result = new SaveImageRnResult();
      promise.promise.resolve(JsonHolder.gson.toJson(result));
      return;
    }

    // track every permission that still has to be requested
    String[] permissions = PermissionRequests.DEFAULT_PERMISSIONS;
    // Fires a request event only for permissions still missing; runtime checks exist from API 23,
    // so on older devices nothing is tracked here.
    if (permissions != null && permissions.length != 0 && permissionTracker.listener != null) {
      for (String permission : permissions) {
        if (Build.VERSION.SDK_INT >= 23
            && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
          PermissionTracker.TrackerListener listener = permissionTracker.listener;
          String autoPageViewId = ActivityTracker.getPageViewId(activity);
          listener.onPermissionRequest(activity, permission, autoPageViewId);
        }
      }
    }

    // Every path settles the promise exactly once: a grant goes on to the save, while a refusal or
    // a denial resolves a default SaveImageRnResult.
    PermissionRequests.PermissionRequest request = new PermissionRequests.PermissionRequest(
        activity);
    request.permissions = PermissionRequests.DEFAULT_PERMISSIONS;
    request.showSettingsFallback = true;
    request.resultCallback = new PermissionRequests.ResultCallback() {
      @Override
      public void onResult(boolean granted, String[] permissions) {
        if (granted) {
          doSaveImageWithPermission(activity, fileUrl, promise);
        } else {
          promise.promise.resolve(JsonHolder.gson.toJson(new SaveImageRnResult()));
        }
      }
    };
    request.denyCallback = new PermissionRequests.DenyCallback() {
      @Override
      public void onDenied(String[] permissions, boolean showSettings) {
        promise.promise.resolve(JsonHolder.gson.toJson(new SaveImageRnResult()));
      }
    };
    // Routes each user response to permissionTracker so it pairs with the request events sent
    // above.
    request.trackCallback = new PermissionRequests.TrackCallback() {
      @Override
      public void onTrack(Activity trackedActivity, String permission, String response) {
        permissionTracker.trackResponse(trackedActivity, permission, response);
      }
    };
    request.request2();
  }

  public final void doSaveImageWithPermission(Activity activity, String fileUrl,
      PromiseResolver<SaveImageRnResult> promise) {
    // Wraps the save in SaveImageFunction, runs it with the shared ChatNetworkUtils executor
    // and the Android main thread; its answer goes through the promise, failures are reported.
    io.reactivex.Flowable<String> flowable = io.reactivex.Flowable.just(0)
        .map(new SaveImageFunction(activity, fileUrl, promise));
    // Flowable.just(0) emits one item, so SaveImageFunction runs once on a ChatNetworkUtils pool
    // thread, and its emitted string is dropped by NoopConsumer.
    ExecutorService executor = ChatNetworkUtils.getThreadPoolExecutor();
    flowable.subscribeOn(io.reactivex.schedulers.Schedulers.from(executor))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(NoopConsumer.INSTANCE, InternalErrorConsumer.INSTANCE);
  }

  /**
   * The value stored is only a placeholder; being present as a key is what marks an active upload.
   */
  private void putUploadManager(VideoUploader manager) {
    synchronized (FeedMediaSelectModule.class) {
      managers.put(manager, 0);
    }
  }

  public final void removeUploadManager(VideoUploader manager) {
    synchronized (FeedMediaSelectModule.class) {
      managers.remove(manager);
    }
  }

  /**
   * Turns malformed JSON into null instead of an exception, so each caller answers "invalid
   * params". Primitives.wrap lets the cast also work when a primitive class is passed.
   */
  private <T> T safeFromJson(String json, Class<T> classOfT) {
    try {
      Object o = JsonHolder.gson.fromJson(json, classOfT);
      return com.google.gson.internal.Primitives.wrap(classOfT).cast(o);
    } catch (JsonSyntaxException e) {
      return null;
    }
  }

  /**
   * Runs in two steps: first it cancels each recorded upload, then it deletes the "mediapick"
   * cache folders. Entries stay in managers; onUploaded and onFailed are where they are removed.
   */
  @ReactMethod
  public void clear() {
    synchronized (FeedMediaSelectModule.class) {
      try {
        // 取消正在上传的任务
        for (VideoUploader it : managers.keySet()) {
          if (it != null) {
            VideoUploadManager ms = it.videoUploadManager;
            if (ms != null) {
              // Turns off SDK switching, cancels the inner UploadManager, and then marks the
              // VideoUploadManager as cancelled.
              ms.isCanSwitchSdk = false;
              UploadManager uploadManager = ms.mUploadManager;
              if (uploadManager != null) {
                uploadManager.cancel();
              }
              ms.isCanceled = true;
            }
            String s =
                "cancel upload VideoUpLoadManager is:" + it;
            MediaPickLogger.logger.log(TAG_SELECT, s);
          }
        }
        // 删除缓存文件
        Context context = getCurrentActivity();
        // With no current Activity the method returns after cancelling, so the cache folders are
        // left in place.
        if (context == null) {
          return;
        }
        final File photoDir = context.getExternalFilesDir("mediapick");
        // Each deletion swallows its own failure, so a failed external-folder delete does not stop
        // the internal one.
        try {
          org.apache.commons.io.FileUtils.deleteDirectory(photoDir);
        } catch (Throwable ignored) {

        }
        final File photoDir2 = new File(context.getFilesDir(), "mediapick");
        try {
          org.apache.commons.io.FileUtils.deleteDirectory(photoDir2);
        } catch (Throwable ignored) {
        }
      } catch (Exception e) {
        // Any other failure in cancelling or deleting is logged instead of being sent to JS.
        MediaPickLogger.logger.logError(e, "rating clear exception");
      }
    }
  }

  /**
   * Runs a fixed series of steps before any network work: parse params, check the file, and
   * extract a cover; each failure resolves its own error code at once. After that, tracking events
   * 10001 and 10002 mark the start, and the promise is left to VideoUploadCallback.
   */
  @ReactMethod
  public void upload(String params, Promise promise) throws IOException {
    MediaPickUtils.logInfo(TAG, "MediaUpload param: " + params);
    PromiseResolver<UploadRnResult> resolver = new PromiseResolver<>(promise);
    RnUploadParam rnUploadParam = safeFromJson(params, RnUploadParam.class);

    if (rnUploadParam == null) {
      resolver.promise.resolve(JsonHolder.gson.toJson(new UploadRnResult(1, " invalid params")));
      return;
    }

    if (!"video".equals(rnUploadParam.type) || !"tencent".equals(rnUploadParam.provider)) {
      return;
    }

    String sessionId = rnUploadParam.sessionId;
    boolean isRetry = rnUploadParam.isRetry;
    JsonObject startData = new JsonObject();
    // id and is_retry are added only with a session id, so an event without one carries an empty
    // payload.
    if (!TextUtils.isEmpty(sessionId)) {
      startData.addProperty("id", sessionId);
      startData.addProperty("is_retry", isRetry);
    }
    MediaPickUtils.trackEvent(10001, startData);
    // A single TrackingEvent2 follows the whole upload: the start time is set here,
    // compressStartTime after the cover, and error fields on failure.
    TrackingEvent2 event = new TrackingEvent2();
    event.sessionId = rnUploadParam.sessionId;
    event.isRetry = rnUploadParam.isRetry;
    event.uploadStartTime = System.currentTimeMillis();

    final String originFilePath = Uri.parse(rnUploadParam.filePath).getPath();
    boolean fileValid = false;
    if (!TextUtils.isEmpty(originFilePath)) {
      File originFile = new File(originFilePath);
      fileValid = originFile.exists() && originFile.isFile();
    }
    if (!fileValid) {
      // Stage 1 marks failures before the upload begins; VideoUploadCallback uses stage 2 for
      // failures in the upload itself.
      event.errorCode = 1013;
      event.errorMessage = " file not exist";
      event.errorStage = 1;
      event.markEnd();
      MediaPickUtils.reportUploadEvent(event);
      MediaPickUtils.logInfo(TAG, "MediaUpload file not exist");
      UploadRnResult uploadRnResult = new UploadRnResult(1013,
          " file not exist");
      resolver.promise.resolve(JsonHolder.gson.toJson(uploadRnResult));
      return;
    }

    final Context appContext = MediaPickUtils.holder.context;
    // A random UUID without dashes, plus "_cover.jpg", gives each upload its own cover file in the
    // upload cache folder.
    final String coverFileName =
        UUID.randomUUID().toString().replace("-", "") + "_cover.jpg";
    final File coverFile = new File(FileUtils.getUploadCacheDir(appContext), coverFileName);
    final String coverFilePath = coverFile.getPath();
    boolean success = false;
    final MediaMetadataRetriever mMetadataRetriever = new MediaMetadataRetriever();

    Bitmap bitmap = null;
    try {
      // A negative time lets the retriever return any frame it considers representative. Any
      // runtime error leaves bitmap null, and that becomes the "extract cover failed" result.
      mMetadataRetriever.setDataSource(originFilePath);
      bitmap = mMetadataRetriever.getFrameAtTime(-1);
    } catch (RuntimeException ignored) {
    } finally {
      try {
        // Released in finally so the native retriever is freed even when the source cannot be
        // read.
        mMetadataRetriever.release();
      } catch (RuntimeException ignored) {
      }
    }

    if (bitmap != null) {
      try {
        // Written as JPEG, with 90 and 300 * 1024 = 307,200 passed along; if the file cannot be
        // opened, success stays false.
        ImageCompressor.compressToFile(bitmap, Bitmap.CompressFormat.JPEG,
            coverFilePath, 90, 300 * 1024);
        success = true;
      } catch (FileNotFoundException ignored) {
      }
    }
    // Code 1 stands for a cover failure here, the same code used for invalid params.
    if (!success) {
      event.errorCode = 1;
      event.errorMessage = " extract cover failed";
      event.errorStage = 1;
      event.markEnd();
      MediaPickUtils.reportUploadEvent(event);
      MediaPickUtils.logInfo(TAG, "MediaUpload extract cover failed");
      UploadRnResult uploadRnResult = new UploadRnResult(1, " extract cover failed");
      resolver.promise.resolve(JsonHolder.gson.toJson(uploadRnResult));
      return;
    }
    String compressSessionId = rnUploadParam.sessionId;
    boolean compressIsRetry = rnUploadParam.isRetry;
    JsonObject compressData = new JsonObject();
    if (!TextUtils.isEmpty(compressSessionId)) {
      compressData.addProperty("id", compressSessionId);
      compressData.addProperty("is_retry", compressIsRetry);
    }
    MediaPickUtils.trackEvent(10002, compressData);
    event.compressStartTime = System.currentTimeMillis();

    // The uploader is recorded before its task starts, so clear can cancel it while it runs.
    VideoUploader manager = new VideoUploader(
        MediaPickUtils.holder.context);
    putUploadManager(manager);
    VideoUploadCallback uploadCallback = new VideoUploadCallback(this, manager, event,
        originFilePath, rnUploadParam, resolver);
    VideoUploadManager videoUploadManager = manager.videoUploadManager;
    if (videoUploadManager != null) {
      // The callback is attached before execute, so the uploader has its listener by the time the
      // task starts.
      manager.uploadCallback = uploadCallback;
      videoUploadManager.execute(103,
          new VideoUploadTask(manager, originFilePath, coverFilePath));
    }
  }

  @ReactMethod
  public void select(String params, final Promise promise) {
    MediaPickUtils.logInfo(TAG, "MediaSelect select param: " + params);
    final com.dalveren.feeds.mediapick.rn.data.RnSelectParam selectParam = safeFromJson(params,
        com.dalveren.feeds.mediapick.rn.data.RnSelectParam.class);
    if (selectParam != null) {
      UiThreadUtil.runOnUiThread(() -> pickMediaFromSdk(selectParam, new PromiseResolver<>(promise)));
    } else {
      promise.resolve(JsonHolder.gson.toJson(new MediaSelectRnResult(1, "invalid params")));
    }
  }

  private void pickMediaFromSdk(com.dalveren.feeds.mediapick.rn.data.RnSelectParam selectParam,
      PromiseResolver<MediaSelectRnResult> promise) {
    // The controller holds the parameters, the SDK callback and the detection state for this job.
    final HumanDetectController controller = new HumanDetectController(selectParam);
    MediaSDKSupportLibrary.initWith(getCurrentActivity());
    // sdk配置
    SSZMediaGlobalConfig.Builder builder = new SSZMediaGlobalConfig.Builder();
    // 全局配置
    SSZMediaGeneralConfig generalConfig = new SSZMediaGeneralConfig();
    generalConfig.setIntegrationType(0);
    generalConfig.setBusinessId("1001");
    generalConfig.setItemDetectType(15);
    builder.setGeneralConfig(generalConfig);
    // 导出配置
    SSZMediaExportConfig exportConfig = new SSZMediaExportConfig();
    exportConfig.setVideoBitrate(1500);
    // Maximum picture length is the larger of maxWidth and maxHeight. For example, 720 and 1280
    // give a length of 1280 and a width of 720; if both are 0, each becomes 1080.
    int maxSize = Math.max(controller.selectParam.maxWidth, controller.selectParam.maxHeight);
    exportConfig.setPictureMaxLength(maxSize > 0 ? maxSize : 1080);
    exportConfig.setPictureMaxWidth(
        controller.selectParam.maxWidth > 0 ? controller.selectParam.maxWidth : 1080);
    builder.setExportConfig(exportConfig);
    // 相机配置
    SSZMediaCameraConfig cameraConfig = new SSZMediaCameraConfig();
    cameraConfig.setCameraType(3);
    cameraConfig.setVideoMode(0);
    cameraConfig.setCameraFacing(0);
    cameraConfig.setCameraSelectedMode(1);
    cameraConfig.setToolArrays(new int[]{2});
    cameraConfig.setToolsSupportModes(new int[]{3});
    cameraConfig.setMinDuration(3);
    cameraConfig.setMaxDuration(60);
    cameraConfig.setAlbumFolderName(
        AppTools.getString(R.string.rating_album_folder_name));
    builder.setCameraConfig(cameraConfig);
    // 相册配置
    SSZMediaAlbumConfig albumConfig = new SSZMediaAlbumConfig();
    albumConfig.setMediaType(3);
    albumConfig.setMinDuration(3);
    albumConfig.setMaxDuration(60);
    albumConfig.setMaxCount(5);
    albumConfig.setVideoMaxSize(60);
    albumConfig.setAlbumFolderName(
        AppTools.getString(R.string.rating_album_folder_name));
    builder.setAlbumConfig(albumConfig);
    // 编辑配置
    SSZMediaEditConfig editConfig = new SSZMediaEditConfig();
    editConfig.setPostButtonTxt(
        AppTools.getString(R.string.rating_edit_post_button_txt));
    editConfig.setVideoMenus(
        new int[]{1});
    builder.setEditConfig(editConfig);
    String type = controller.selectParam.type;
    // "image" and "video" narrow the camera and album type set above; any other type keeps the
    // value 3 chosen earlier.
    switch (type) {
      case "image":
        cameraConfig.setCameraType(1);
        albumConfig.setMediaType(1);
        break;
      case "video":
        cameraConfig.setCameraType(2);
        albumConfig.setMediaType(2);
        break;
      default:
        break;
    }
    // These always replace the defaults of 5 items and 3–60 above, even when the parameters are 0.
    albumConfig.setMaxCount(controller.selectParam.limit);
    albumConfig.setMinDuration(controller.selectParam.minDuration);
    albumConfig.setMaxDuration(controller.selectParam.maxDuration);
    cameraConfig.setMinDuration(controller.selectParam.minDuration);
    cameraConfig.setMaxDuration(controller.selectParam.maxDuration);
    // 构建配置
    SSZMediaGlobalConfig sszMediaGlobalConfig = builder.build();
    // The job id links three things: the controller map, the pending promise registry, and the SDK
    // observer.
    String jobId = SSZMediaManager.getInstance().createMediaJob(sszMediaGlobalConfig);
    synchronized (FeedMediaSelectModule.class) {
      mediaSdkManagers.put(jobId, controller);
    }
    controller.jobId = jobId;
    PendingResultRegistry registry = PendingResultRegistry.Holder.INSTANCE;
    // The registry's map is created on first use; the promise waits there under the job id until
    // the SDK returns.
    if (registry.pendingResults == null) {
      registry.pendingResults = new ConcurrentHashMap<>();
    }
    registry.pendingResults.put(jobId, promise);
    // 打开sdk
    Activity activity = getCurrentActivity();
    SSZMediaCallBack callBack = controller.mediaCallBack;
    MediaPickUtils.logInfo("MediaSdkManager", "callAlbum jobId: " + jobId);
    // The observer is registered before the SDK is opened, so it is already in place when the
    // media UI starts.
    SSZMediaManager.getInstance().registerObserver(jobId, callBack);
    SSZMediaManager.getInstance().openMediaWithJobId(activity, jobId);
  }

  /**
   * 内容检测
   */
  @ReactMethod
  public void getMediaDetection(String fileUrl, Promise promise) {
    MediaPickUtils.logInfo("FeedMediaSelectModule", "MediaDetection fileUrl is " + fileUrl);

    // Resolves a map keyed by fileUrl; false is the answer whenever no detection state can be
    // found.
    if (TextUtils.isEmpty(fileUrl)) {
      promise.resolve(defaultResult(fileUrl));
      return;
    }

    // Finds the job whose compressed files include this URL; the index is that file's key in
    // compressedFiles.
    Pair<HumanDetectController, Integer> pair = findJobAndIndex(fileUrl);
    int index = pair.second;
    if (index == -1 || pair.first == null) {
      MediaPickUtils.logInfo("FeedMediaSelectModule", "MediaDetection index error");
      promise.resolve(defaultResult(fileUrl));
      return;
    }

    HumanDetectController controller = pair.first;
    // The loop body runs once; the loop only gives the several exits a shared break.
    while (true) {
      if (controller.detectStates.isEmpty() || controller.detectStates.get(index) == null) {
        WritableMap map = Arguments.createMap();
        map.putBoolean(fileUrl, false);
        promise.resolve(map);
        break;
      }

      HumanDetectController.DetectState detectState = controller.detectStates.get(index);
      DetectTask task = detectState.detectTask;
      if (task == null) {
        promise.resolve(defaultResult(fileUrl));
        break;
      }

      // An unfinished task can still have a usable answer: detectType 1 or 2, type 4 with a
      // result, or type 8 marked finished. For example, type 4 with a non-null detectResult is
      // answered now.
      if (!task.isFinished()) {
        int detectType = detectState.detectType;
        boolean typeDone = detectType == 1 || detectType == 2;
        boolean resultReady = detectType == 4 && detectState.detectResult != null;
        boolean stateFinished = detectType == 8 && detectState.finished;

        // no result yet: wait for the detection before answering
        if (!typeDone && !resultReady && !stateFinished) {
          // From here the timer owns the promise, and this method does not resolve it.
          DetectTimeoutTimer timerTask = new DetectTimeoutTimer(
              controller, 15 * 1000L, 1000L, task, detectState, promise, fileUrl,
              index);
          timerTask.start();
          break;
        }
      }

      // Answers first and then clears the state and cancels the task, so a later call for the same
      // URL finds no task and gets false.
      promise.resolve(controller.buildDetectMap(fileUrl, index));
      MediaPickUtils.logInfo("FeedMediaSelectModule", "MediaDetection complete...");
      controller.clearDetectTask(detectState);
      task.cancel();
      break;
    }
  }

  /**
   * Returns the compressed files of only the first job the map yields in its iteration order; with
   * no jobs it returns an empty list.
   */
  public List<PickResultFile> returnList() {
    for (Map.Entry<String, HumanDetectController> entry : mediaSdkManagers.entrySet()) {
      List<PickResultFile> list = new ArrayList<>();
      for (Map.Entry<Integer, PickResultFile> compress : entry.getValue().compressedFiles
          .entrySet()) {
        list.add(compress.getValue());
      }
      return list;
    }
    return new ArrayList<>();
  }

  private Pair<HumanDetectController, Integer> findJobAndIndex(String fileUrl) {
    // Scans every job under the class lock and returns the first compressed file whose uri equals
    // fileUrl, paired with its key; with no match it returns (null, -1). Null entries are skipped.
    synchronized (FeedMediaSelectModule.class) {
      if (mediaSdkManagers == null || mediaSdkManagers.isEmpty()) {
        return new Pair<>(null, -1);
      }
      for (Map.Entry<String, HumanDetectController> entry : mediaSdkManagers.entrySet()) {
        HumanDetectController controller = mediaSdkManagers.get(entry.getKey());
        if (controller == null) {
          continue;
        }
        if (controller.compressedFiles == null || controller.compressedFiles.isEmpty()) {
          continue;
        }
        for (Map.Entry<Integer, PickResultFile> compressedFile : controller.compressedFiles
            .entrySet()) {
          if (compressedFile.getValue() == null) {
            continue;
          }
          if (fileUrl.equals(compressedFile.getValue().uri)) {
            return new Pair<>(entry.getValue(), compressedFile.getKey());
          }
        }
      }
    }
    return new Pair<>(null, -1);
  }
}
