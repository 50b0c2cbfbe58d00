/*
 * Drives one video upload in three stages: a preupload request for signature info, an upload by
 * one of several storage backends, and a report of the outcome. Timings and results are recorded
 * in a shared VideoReporter along the way. The expected call order is startPreupload, then
 * setUploadParams with the returned signature info, then uploadVideo. The service list in
 * mSignatureList decides which UploadManager is built, and sdkIndex tracks the active entry.
 * Backends report through innerListener, which forwards events to the caller's listener, moves to
 * the next service on failure unless cancelled or blocked, and posts the result through
 * reportPublishResult and reportUpload. State lives in public mutable fields shared with callbacks
 * that run on background threads.
 */
package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.dalveren.livetechtrackreport.TrackReporter;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.shopeexlog.config.XLogConfig;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.picuploadsdk.PicUploader;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.video.feedvideolibrary.awscloud.AwsVideoUploader;
import com.dalveren.video.feedvideolibrary.report.ReportData;
import com.dalveren.video.feedvideolibrary.report.VideoReporter;
import com.dalveren.video.feedvideolibrary.report.creator.GetTokenEventCreator;
import com.dalveren.video.feedvideolibrary.report.creator.PreUploadEventCreator;
import com.dalveren.video.feedvideolibrary.report.creator.ReportUploadEventCreator;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
import com.dalveren.video.feedvideolibrary.upload.util.Md5Util;
import com.dalveren.video.feedvideolibrary.ussupload.UssUploadListener;
import com.dalveren.video.feedvideolibrary.ussupload.UssUploadManager;
import com.dalveren.video.feedvideolibrary.videoupload.TxCloudUploadManager;
import com.dalveren.video.feedvideolibrary.wscloud.WsCloudUploadManager;
import com.squareup.wire.Message;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class VideoUploadManager {
    public static final String TAG = "UploadVideoSDKManager";
    /**
     * Service entries from the preupload signature info, in server order; set by setUploadParams
     * and indexed by sdkIndex.
     */
    public List<SignatureBean> mSignatureList;
    public UploadManager mUploadManager;
    /**
     * Stays -1 until initUploadManager picks a backend; switchToNextSdk raises it, and the reports
     * copy it into int slots 16 and 24.
     */
    public int sdkIndex = -1; //上传视频文件sdk的索引
    /**
     * Caller's listener, which receives forwarded events; it may be null, and every forward checks
     * for that.
     */
    public UploadListener listener;
    public Context context;
    //视频，封面文件地址
    public String videoPath;
    public String mCoverPath;
    /**
     * Set to an empty string by setUploadParams and only read when switchToNextSdk starts a
     * backend through initCover.
     */
    public String uploadParams;

    public UploadSignatureInfo mSignatureInfo; //签名信息
    /**
     * Created lazily by initReportManager or startPreupload. startUpload, requestPreupload and
     * innerListener use it without a null check, so it must exist before they run.
     */
    public VideoReporter reportManager;
    /**
     * Updated by execute and startPreupload; used for the reporter, the report body slot 25 and
     * the cover PicUploader.
     */
    public int bizId = -1;

    //错误码为1014文件不存在时，不进行sdk切换
    public boolean isCanSwitchSdk = true;//是否可以切换
    /**
     * Read by innerListener: when true, failures are rewritten to code 1017 and the error transfer
     * report is sent instead of the normal one.
     */
    public boolean isCanceled = false;//是否取消了上传
    /**
     * Ensures only the first successful completion of a run is forwarded to listener; reset by
     * startUpload.
     */
    public boolean isPublishSucceed = false;//是否已经发布成功
    /**
     * Set in reportPublishResult; the report callback stores the time elapsed since then in slot
     * 22.
     */
    public long mUploadStartTime;//上报开始时间
    /**
     * Reset in innerListener.onError; onPublishComplete and onPublishFailure measure upload
     * duration from it.
     */
    public long mPublishStartTime;//发布开始时间
    /**
     * Counts preupload responses in the current run; reset only by startPreupload.
     */
    public int preuploadRetryCount = 0;
    /**
     * Counts failed report attempts for a successful upload; reset only in the success branch of
     * reportPublishResult.
     */
    public int reportRetryCount = 0;

    /**
     * Only stores the context. innerListener is a field initializer, so it already exists when
     * this body runs and createUploadManager can hand it to backends.
     */
    public VideoUploadManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the reporter once; later calls with another bizId keep the first reporter and its
     * biz id.
     */
    public void initReportManager(int bizId) {
        if (reportManager == null) {
            reportManager = new VideoReporter(context, bizId);
        }
    }

    /**
     * @param list 当前的获取到的Service列表
     * @param sdkIndex 第几个
     */
    public final UploadManager createUploadManager(List<SignatureBean> list, int sdkIndex) {

        UploadManager uploadManager = null;
        // An out-of-range index, including -1 or an index pushed past the end by switchToNextSdk,
        // yields null rather than an exception. The list itself must not be null, since size() is
        // called on it.
        if (sdkIndex < list.size() && sdkIndex > -1) {
            SignatureBean signatureBean = list.get(sdkIndex);
            Context context = this.context;
            // Every backend gets innerListener rather than the caller's listener, so its failures
            // pass through the switching and reporting logic first.
            UploadListener listener = this.innerListener;
            // Each recognised service id wires the signature and innerListener into its backend in
            // a backend-specific way. An unrecognised id leaves uploadManager null, so callers
            // move on to the next entry.
            if ("txcloud".equals(signatureBean.getServiceid())) {
                try {
                    // Probes by reflection for an optional SDK class. If it is absent, which can
                    // surface as an exception or a linkage error (hence Throwable), the entry is
                    // skipped by returning null.
                    Class.forName("com.tencent.cos.xml.CosXmlService");
                } catch (Throwable throwable) {
                    SdkHelper.logWithXlog("SDKUploadManagerFactory", "createUploadManager  Serviceid  tx no sdk");
                    throwable.printStackTrace();
                    return uploadManager;
                }
                uploadManager = new TxCloudUploadManager(context);
                uploadManager.videoUGCSignature = signatureBean;
                ((TxCloudUploadManager) uploadManager).taskHolder = new UploadTaskHolder(listener, signatureBean);
                SdkHelper.logWithXlog("SDKUploadManagerFactory",
                        "createUploadManager  Serviceid:" + uploadManager.videoUGCSignature.getServiceid());
            } else if ("wscloud".equals(signatureBean.getServiceid())) {
                uploadManager = new WsCloudUploadManager(context);
                uploadManager.videoUGCSignature = signatureBean;
                ((WsCloudUploadManager) uploadManager).listener = listener;
            } else if ("shopeeuss".equals(signatureBean.getServiceid())) {
                // This backend's inner uploader gets an adapter wrapping both the manager and
                // innerListener, instead of the listener itself.
                uploadManager = new UssUploadManager(context);
                uploadManager.videoUGCSignature = signatureBean;
                ((UssUploadManager) uploadManager).uploader.listener =
                        new UssUploadListener((UssUploadManager) uploadManager, listener);
            } else if ("awscloud".equals(signatureBean.getServiceid())) {
                uploadManager = new AwsVideoUploader(context);
                uploadManager.videoUGCSignature = signatureBean;
                ((AwsVideoUploader) uploadManager).callback = listener;
            }
        }
        return uploadManager;
    }

    public final void requestPreupload(String postBody, final PreuploadCallback callback, String token) {
        // Taken before the request is built, so slot 10 holds the full round-trip time on the
        // elapsed-realtime clock, which wall-clock changes do not affect.
        final long requestTime = SystemClock.elapsedRealtime();
        final UploadHelper.UploadCallback internalCallback = new UploadHelper.UploadCallback() {
            // Runs once per response. It fills the reporter, sends the token event, then either
            // re-sends the request or hands the result to the caller.
            @Override public void onSignatureResult(UploadSignatureInfo signatureInfo, int statusCode) {
                long timeOnResponse = SystemClock.elapsedRealtime();
                try {
                    reportManager.data.putLong(10, timeOnResponse - requestTime);
                    // On status 0 the service count, vid and first service id are recorded. An
                    // empty service list throws at get(0); the outer catch swallows that, so the
                    // retry or callback below still happens.
                    if (statusCode == 0) {
                        reportManager.data.putLong(12,
                                signatureInfo.getServices().size());
                        reportManager.data.stringValues.put(10, signatureInfo.getVid());
                        reportManager.data.stringValues.put(9, signatureInfo.getServices().get(0).getServiceid());
                    } else {
                        reportManager.data.putLong(12, 0);
                        reportManager.data.stringValues.put(10, null);
                        reportManager.data.stringValues.put(9, "");
                    }
                    VideoReporter reporter = reportManager;
                    // The token event creator is built lazily and sent in its own try, so a
                    // tracking failure never blocks the retry or callback below.
                    try {
                        if (reporter.tokenCreator == null) {
                            reporter.tokenCreator = new GetTokenEventCreator(reporter.data);
                        }
                        reporter.setNetworkType();
                        Message message = reporter.tokenCreator.buildEvent(0);
                        TrackReporter.getInstance(reporter.context).report(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // The counter rises on every response, success or not. First failure: count 1, so
                // the request is retried. Second response: count 2, so it reaches the callback
                // whatever its status. At most two requests go out per startPreupload.
                preuploadRetryCount++;
                if (statusCode != 0 && preuploadRetryCount < 2) {
                    // The retry reuses the same body and token but captures a fresh requestTime.
                    requestPreupload(postBody, callback, token);
                } else {
                    if (callback != null) {
                        callback.onPreuploadResult(signatureInfo, statusCode);
                    }
                }
            }
        };

        // The request body is sent unchanged; reportData and the token go to the response handler
        // below.
        ReportData reportData = reportManager.data;
        MediaType mediaType = UploadHelper.mediaType;
        XLogger.debug("UploadNetworkWorker", "getPreuploadapi requestBody: " + postBody);
        // noCache stops a stored response from being reused without the server, so every attempt
        // fetches fresh signature info.
        CacheControl control = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        // The preupload URL comes from MmsPlayerUtils, unlike the report URL, which is built from
        // ChatNetworkUtils' base URL.
        builder.url(MmsPlayerUtils.getUploadPreuploadUrl());
        XLogger.debug("UploadNetworkWorker",
                "getPreuploadapi getUploadPreuploadUrl " + MmsPlayerUtils.getUploadPreuploadUrl());
        builder.cacheControl(control);
        builder.post(RequestBody.create(UploadHelper.mediaType, postBody));
        Request request = builder.build();
        // The enqueued handler is the package-level PreuploadCallback class, written fully
        // qualified to tell it apart from the nested interface of the same name. It gets the
        // report data, internalCallback and the token.
        UploadHelper.createHttpClient().newCall(request)
                .enqueue(new com.dalveren.video.feedvideolibrary.upload.PreuploadCallback(reportData, internalCallback, token));
    }

    /** Runs one upload job of the given business on the network executor. */
    public void execute(int bizType, Runnable task) {
        // The biz id is stored before the task is queued, so reports created while the task runs
        // use it.
        bizId = bizType;
        ChatNetworkUtils.networkExecutor().execute(task);
    }

    //第一步，准备上传
    public void startPreupload(int bizType, PreuploadCallback callback) {
        // The reporter is created before requestPreupload, which dereferences reportManager
        // without checks.
        if (reportManager == null) {
            reportManager = new VideoReporter(context, bizType);
        }
        // A manager from an earlier run is released and dropped, so initUploadManager builds a
        // fresh one from the new service list.
        if (mUploadManager != null) {
            mUploadManager.release();
            mUploadManager = null;
        }
        // The token is derived from the biz type and only passed through to the response handler.
        String token =
                ChatNetworkUtils.buildVodFileName(bizType);
        bizId = bizType;
        // Reset so the new run gets its own single retry.
        preuploadRetryCount = 0;
        MediaType mediaType = UploadHelper.mediaType;

        Map<String, Object> mediaMap = new HashMap<>();
        mediaMap.put("biz", bizType);
        mediaMap.put("ver", 2);

        if (TextUtils.equals("VIDEO", "VIDEO")) {
            mediaMap.put("mediatype", 1);//视频
        } else if (TextUtils.equals("VOICE", "VIDEO")) {
            mediaMap.put("mediatype", 2);//语音
        }

        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("sdkversion", "1.5");
        infoMap.put("ver", 2);
        // Blank strings are sent when no app config is available.
        String osVersion = "", appVersion = "";
        AppConfig appConfig = SdkHelper.moduleRegistry.applicationModule.getAppConfig();
        if (appConfig != null) {
            osVersion = appConfig.osVersion;
            appVersion = appConfig.appVersion;
        }
        infoMap.put("osversion", osVersion); //系统版本
        infoMap.put("appversion", appVersion); //app版本
        //android
        infoMap.put("ostype", "android");
        SdkHelper.moduleRegistry.userInfoModule.createUserInfo();
        infoMap.put("userid", "" + SdkHelper.moduleRegistry.userInfoModule.createUserInfo().userId);
        // Wall-clock milliseconds, unlike the elapsed-realtime durations used elsewhere in this
        // class.
        infoMap.put("reporttime", System.currentTimeMillis()); //当前时间

        mediaMap.put("reportdata", infoMap);
        // serializeNulls keeps null-valued entries as JSON null instead of dropping them. The body
        // is one object with biz, ver, mediatype and a nested reportdata object, keys in no fixed
        // order since HashMap is used.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        String postBody = gsonBuilder.create().toJson(mediaMap);
        requestPreupload(postBody, callback, token);
    }

    //第二步，配置上传信息
    public void setUploadParams(String videoPath, String coverPath, UploadSignatureInfo signatureInfo) {
        this.videoPath = videoPath;
        // Always cleared here; only switchToNextSdk's initCover path reads it.
        this.uploadParams = "";
        this.mCoverPath = coverPath;

        // A null signature info keeps the previous info and service list instead of clearing them.
        if (signatureInfo != null) {
            this.mSignatureInfo = signatureInfo;
            this.mSignatureList = signatureInfo.getServices();
        }
        XLogger.info(TAG, "initUploadParams mVideoPath " + videoPath + " mCoverPath " + coverPath);
    }

    //创建首选的上传对象
    public final void initUploadManager(List<SignatureBean> list) {
        // A null list leaves the manager as it is; startUpload then reports 1000 if none exists.
        if (list == null) {
            return;
        }
        // Builds only when no manager exists, and takes the first index that yields one. If entry
        // 0 has an unrecognised service id and entry 1 a recognised one, sdkIndex ends at 1. If no
        // entry works, sdkIndex stays 0 and mUploadManager stays null.
        if (mUploadManager == null) {
            sdkIndex = 0;
            for (int index = 0; index < list.size(); index++) {
                mUploadManager = createUploadManager(list, index);
                if (mUploadManager != null) {
                    sdkIndex = index;
                    break;
                }
            }
        }
    }

    public final void reportUpload(String postBody, PublishResult result, final ReportCallback callback) {

        // Captured when the report is sent and handed to ReportUploadCallback, which returns it as
        // the callback's third argument.
        final int preServiceId = this.sdkIndex;
        final ReportCallback internalCallback = new ReportCallback() {
            @Override public void onReportResult(int resultCode, String descMsg, int preServiceId) {
                long timeOnReport = SystemClock.elapsedRealtime();
                // Because mUploadStartTime is set before MD5 hashing on the success path, this
                // duration includes the hashing.
                reportManager.data.putLong(22, timeOnReport - mUploadStartTime);

                // The service name comes from the list at the reported index. It falls back to the
                // current manager's signature when the index is out of range, and to "nosdk" when
                // no manager exists.
                if (mUploadManager != null && mUploadManager.videoUGCSignature != null) {
                    if (mSignatureList != null && preServiceId < mSignatureList.size()) {
                        String mCurrentServiceName = mSignatureList.get(preServiceId).getServiceid();
                        reportManager.data.stringValues.put(16, mCurrentServiceName);
                    } else {
                        String mCurrentServiceName = mUploadManager.videoUGCSignature.getServiceid();
                        reportManager.data.stringValues.put(16, mCurrentServiceName);
                    }
                } else {
                    reportManager.data.stringValues.put(16, "nosdk");
                }
                // 1017 is the code innerListener substitutes for cancelled uploads. For it, int
                // slots 15 and 17 are zeroed and the upload event is built and sent here directly,
                // instead of through reportManager.reportUpload().
                if (result.retCode == 1017) {
                    VideoReporter reporter = reportManager;
                    try {
                        reporter.data.putInt(15, 0);
                        reporter.data.putInt(17, 0);
                        if (reporter.reportUploadCreator == null) {
                            reporter.reportUploadCreator = new ReportUploadEventCreator(reporter.data);
                        }
                        reporter.setNetworkType();
                        Message message = reporter.reportUploadCreator.buildEvent(0);
                        TrackReporter.getInstance(reporter.context).report(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    reportManager.reportUpload();
                }

                //上传失败重试逻辑
                if (result.retCode == 0 && resultCode != 0) {
                    reportRetryCount++;
                    if (reportRetryCount < 2) {
                        reportUpload(postBody, result, callback);
                    } else {
                        if (callback != null) {
                            callback.onReportResult(resultCode, descMsg, preServiceId);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onReportResult(resultCode, descMsg, preServiceId);
                    }
                }
            }
        };

        ReportData reportData = reportManager.data;
        // Whether the upload itself succeeded, passed separately from the report response status.
        boolean isSuccess = result.retCode == 0;
        MediaType mediaType = UploadHelper.mediaType;
        XLogger.debug("UploadNetworkWorker", "reportupload requestBody: " + postBody);
        CacheControl control = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        // The report endpoint is a fixed path appended to the shared base URL.
        String url = ChatNetworkUtils.getBaseUrl() + "uploadapi/api/v1/vod/reportupload";
        XLogger.info("UploadApi", "url: " + url);
        builder.url(url);
        builder.cacheControl(control);
        builder.post(RequestBody.create(UploadHelper.mediaType, postBody));
        Request request = builder.build();
        UploadHelper.createHttpClient().newCall(request)
                .enqueue(new ReportUploadCallback(reportData, internalCallback, preServiceId, isSuccess));
    }

    //第三步，开始上传
    public final boolean startUpload() {
        // Resets the per-attempt flags, so a new upload may switch backends and forward success
        // again.
        isCanSwitchSdk = true;
        isPublishSucceed = false;
        // If the list is null or no entry yields a manager, listener gets 1000 and false is
        // returned; uploadVideo records that as 3002.
        initUploadManager(mSignatureList);
        if (mUploadManager == null) {
            if (listener != null) {
                listener.onPublishFailure(1000);
            }
            return false;
        }
        String newVideoName;
        String newCoverName;
        String vid;
        // Remote names derive from the vid: vid abc gives abc.ori.mp4 and abc.ori.jpg. Without a
        // vid, a fallback id is built from a fixed prefix and the current time in milliseconds,
        // written twice.
        if (mSignatureInfo != null && mSignatureInfo.getVid() != null) {
            vid = mSignatureInfo.getVid();
            newVideoName = vid + ".ori.mp4";
            newCoverName = vid + ".ori.jpg";
        } else {
            vid = "shope_" + System.currentTimeMillis() + "_" + System.currentTimeMillis();
            newVideoName = vid + ".ori.mp4";
            newCoverName = vid + ".ori.jpg";
        }
        //上报添加vid
        reportManager.data.stringValues.put(13, vid);

        // Records which service entry and index this attempt uses, for the upload event.
        reportManager.data.stringValues.put(12, mUploadManager.videoUGCSignature.getServiceid());
        reportManager.data.putInt(16, sdkIndex);

        // initVideo has to run before start, which hands the work to the backend; its results come
        // back through innerListener.
        mUploadManager.initVideo(mUploadManager.videoUGCSignature, videoPath, mCoverPath, newVideoName, newCoverName, vid);
        mUploadManager.start();
        return true;
    }

    public void reportPublishResult(final int bizId, final PublishResult result, final ReportCallback callback) {
        // The reporter is made with the field bizId, but the report body uses the parameter bizId;
        // the two can differ.
        initReportManager(this.bizId);
        reportManager.data.stringValues.put(15, result.vid);
        reportManager.data.putLong(19, result.mid);
        // The service name is taken from the list at sdkIndex when it is in range, otherwise from
        // the manager's own signature. With no manager, slot 16 keeps its earlier value.
        if (mUploadManager != null && mSignatureList != null && sdkIndex < mSignatureList.size()) {
            String mCurrentServiceName = mSignatureList.get(sdkIndex).getServiceid();
            reportManager.data.stringValues.put(16, mCurrentServiceName);
        } else {
            if (mUploadManager != null) {
                String mCurrentServiceName = mUploadManager.videoUGCSignature.getServiceid();
                reportManager.data.stringValues.put(16, mCurrentServiceName);
            }
        }
        reportManager.data.putInt(24, sdkIndex);
        reportManager.data.putInt(23, result.retCode);

        // Start of the report timing read by reportUpload's callback as slot 22.
        mUploadStartTime = SystemClock.elapsedRealtime();
        // On success the retry counter is reset, and file size and MD5 are computed on a new
        // thread so hashing a large file does not block the caller; the report is then sent from
        // that thread. On failure the report is posted immediately.
        if (result.retCode == 0) {
            reportRetryCount = 0;
            new Thread(new Runnable() {
                @Override public void run() {
                    //上报中添加视频md5和文件大小
                    if (videoPath != null && videoPath.length() > 0) {
                        File file = new File(videoPath);
                        if (file.exists() && file.isFile()) {
                            result.videoSize = file.length();
                            // The one-element array is an out-parameter read as a success flag.
                            // When it is false, the returned string is appended to descMsg as
                            // error text instead of being used as the MD5.
                            boolean[] md5Result = new boolean[1];
                            String md5 = Md5Util.getFileMd5(file, md5Result);
                            if (md5Result[0]) {
                                result.videoMd5 = md5;
                            } else {
                                result.descMsg = result.descMsg + " md5 errMsg  " + md5;
                            }
                        } else {
                            SdkHelper.logWithXlog(TAG, "file doesn't exist or is not a file " + videoPath);
                        }
                    }
                    SdkHelper.logWithXlog(TAG, "回报后台 " + videoPath);
                    String postBody =
                            UploadHelper.buildReportBody(bizId, result, result.serverId);
                    reportUpload(postBody, result, callback);
                }
            }).start();
        } else {
            String postBody =
                    UploadHelper.buildReportBody(bizId, result, result.serverId);
            reportUpload(postBody, result, callback);
        }
    }

    //上传视频
    public void uploadVideo() {
        // Makes sure the reporter exists before startUpload, which uses it without a check.
        initReportManager(bizId);
        long timeOnUploading = SystemClock.elapsedRealtime();
        String vId = mSignatureInfo != null ? mSignatureInfo.getVid() : "";
        // Slot 11 gets the signature vid, or an empty string when there is no signature info.
        reportManager.data.stringValues.put(11, vId);
        boolean isHandleUpload = startUpload();
        long timeOnUploadingEnd = SystemClock.elapsedRealtime();
        // Slot 14 is how long startUpload took to hand off. Slot 13 is 0 if an upload was started,
        // 3002 if not.
        reportManager.data.putLong(14, timeOnUploadingEnd - timeOnUploading);
        reportManager.data.putLong(13, isHandleUpload ? 0 : 3002);
        VideoReporter reporter = reportManager;
        try {
            // The preupload event creator is built lazily on first use and reused afterwards.
            if (reporter.preUploadCreator == null) {
                reporter.preUploadCreator = new PreUploadEventCreator(reporter.data);
            }
            reporter.setNetworkType();
            Message message = reporter.preUploadCreator.buildEvent(0);
            TrackReporter.getInstance(reporter.context).report(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上传出错时，调用的方法
    public final boolean switchToNextSdk() {
        // Moves to the next entry. createUploadManager returns null past the end of the list or
        // for an entry it cannot build.
        sdkIndex += 1;

        UploadManager uploadManager = createUploadManager(mSignatureList, sdkIndex);
        // The old manager is released only when a replacement exists, so a failed attempt leaves
        // the current one in place.
        if (uploadManager != null) {
            mUploadManager.release();
            mUploadManager = uploadManager;
            String sizeList = mSignatureList != null ? String.valueOf(mSignatureList.size()) : "null";
            XLogger.warn(TAG,
                    "userNextUploadSDK Sucess mSdkManagerIndex:" + sdkIndex + " mSignatureListSize:"
                            + sizeList);
            // With a positive mid or a non-empty smid, the replacement is started through
            // initCover with uploadParams and the cover path. Otherwise, with a non-empty vid,
            // startUpload restarts the video path. With neither, the manager is swapped but not
            // started, and true is still returned.
            if (mSignatureInfo != null && (mSignatureInfo.getMid() > 0 || !TextUtils.isEmpty(
                    mSignatureInfo.getSmid()))) {
                isCanSwitchSdk = true;
                isPublishSucceed = false;
                initUploadManager(mSignatureList);
                if (mUploadManager == null) {
                    if (listener != null) {
                        listener.onPublishFailure(1000);
                    }
                } else {
                    String newVideoName;
                    String newCoverName;
                    long mid;
                    // With a usable mid, names derive from it: mid 42 gives 42.ori.aac and
                    // 42.ori.jpg. Otherwise the names use the fallback id while mid takes the
                    // current time in milliseconds.
                    if (mSignatureInfo != null && mSignatureInfo.getMid() != -1) {
                        mid = mSignatureInfo.getMid();
                        newVideoName = mid + ".ori.aac";
                        newCoverName = mid + ".ori.jpg";
                    } else {
                        mid = System.currentTimeMillis();
                        String vid = "shope_" + System.currentTimeMillis() + "_" + System.currentTimeMillis();
                        newVideoName = vid + ".ori.aac";
                        newCoverName = vid + ".ori.jpg";
                    }
                    // Slot 18 gets the mid, string slot 12 the service id and int slot 16 the new
                    // index, for the next upload event.
                    reportManager.data.putLong(18, mid);
                    if (mSignatureList != null && sdkIndex < mSignatureList.size()) {
                        reportManager.data.stringValues.put(12, mSignatureList.get(sdkIndex).getServiceid());
                    } else {
                        reportManager.data.stringValues.put(12, mUploadManager.videoUGCSignature.getServiceid());
                    }
                    reportManager.data.putInt(16, sdkIndex);

                    mUploadManager.initCover(
                            mUploadManager.videoUGCSignature,
                            uploadParams,
                            mCoverPath,
                            newVideoName,
                            newCoverName,
                            mid,
                            mSignatureInfo.getSmid());
                    mUploadManager.start();
                }
            } else if (mSignatureInfo != null && !TextUtils.isEmpty(mSignatureInfo.getVid())) {
                startUpload();
            }
            return true;
        }

        // When this entry could not be built but more remain, the method recurses to try the next.
        // With three entries, starting at 0, entry 2 is tried after entry 1 fails.
        if (sdkIndex + 1 < mSignatureList.size()) {
            return switchToNextSdk();
        }

        String sizeList = mSignatureList != null ? String.valueOf(mSignatureList.size()) : "null";
        XLogger.warn(TAG,
                "userNextUploadSDK Failure mSdkManagerIndex:" + sdkIndex + " mSignatureListSize:"
                        + sizeList);
        // Only the deepest call undoes its own increment. Three entries, starting at 0, with
        // entries 1 and 2 both failing: sdkIndex ends at 1.
        sdkIndex -= 1;
        return false;
    }

    /**
     * The single listener handed to every backend. It records results for the tracker and decides
     * between switching and giving up before forwarding to listener.
     */
    public UploadListener innerListener = new UploadListener() {

        @Override
        public void onPublishComplete(PublishResult result) {
            SdkHelper.logWithXlog(TAG, "onPublishComplete \n" +
                    "retCode:" + result.retCode + "\n" +
                    "serverId:" + result.serverId + "\n" +
                    "descMsg:" + result.descMsg + "\n" +
                    "videoURL:" + result.videoUrl + "\n" +
                    "coverURL:" + result.coverUrl + "\n" +
                    "videoId:" + result.videoId + "\n" +
                    "vid:" + result.vid + "\n" +
                    "mid:" + result.mid);

            // The vid is replaced from the signature info, so reports carry the preupload vid
            // rather than whatever the backend set.
            if (mSignatureInfo != null) {
                result.vid = mSignatureInfo.getVid();
            }
            reportManager.data.stringValues.put(14, result.videoId);

            // Measured from mPublishStartTime, which onError resets.
            long timeFinish = SystemClock.elapsedRealtime();
            long uploadTime = timeFinish - mPublishStartTime;
            reportManager.data.putInt(15, result.retCode);
            reportManager.data.putInt(17, result.retCode);
            reportManager.data.putInt(18, result.sdkCode);
            reportManager.data.putLong(19, uploadTime);
            reportManager.data.putInt(25, bizId);

            //文件大小
            File file = new File(videoPath);
            // The size is read from the local file; if the file is missing, the result's existing
            // videoSize is reported.
            if (file.exists() && file.isFile()) {
                result.videoSize = file.length();
            }
            reportManager.data.putLong(20, result.videoSize);

            //上报服务器，并高报网络请求总耗时
            if (isCanceled) {//已取消上报上传错误日志
                reportManager.reportFileTransferError();
            } else {
                reportManager.reportFileTransfer();
            }

            //错误1014为文件不存在，不用切换到下一个sdk
            if (result.retCode == 1014) {
                SdkHelper.logWithXlog(TAG, "  文件不存在，不用切换到下一个sdk ");
                // The flag stays false until the next startUpload, so this failure and any later
                // one in the run end in onPublishComplete.
                isCanSwitchSdk = false;
            }

            //sdk上传完成回调
            if (result.retCode == 0) {
                result.uploadTime = uploadTime;
                // A second success in the same run, for example from a backend started after a
                // switch, is not forwarded again.
                if (listener != null && !isPublishSucceed) {
                    listener.onPublishComplete(result);
                }
                isPublishSucceed = true;
                // When image_gray is set and a cover exists, the cover is also uploaded with
                // PicUploader on a one-off single-thread executor. shutdown lets the submitted
                // task finish but accepts no new ones, so the thread ends after it.
                if (mSignatureInfo != null && mSignatureInfo.image_gray && !TextUtils.isEmpty(
                        mCoverPath)) {
                    ExecutorService threadPool = Executors.newSingleThreadExecutor();
                    threadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            PicUploader picUploader = new PicUploader(context, bizId);
                            picUploader.uploadImages(bizId, new String[]{mCoverPath}, null, null);
                        }
                    });
                    threadPool.shutdown();
                }
            } else {
                // Failures report no duration. A cancelled upload is rewritten to 1017 before
                // reporting, so reportUpload takes its cancel branch.
                result.uploadTime = 0;
                if (isCanceled) {
                    result.retCode = 1017;//改为取消的错误码
                }
                // Reported with no callback; the same result object, with its rewritten code, is
                // then forwarded below.
                reportPublishResult(bizId, result, null);
                // If the switch succeeds, the failure is passed on as onUploadComplete while the
                // next SDK carries on. Only when the upload is cancelled or switching is disabled
                // or exhausted does the failure reach onPublishComplete.
                if (!isCanceled && isCanSwitchSdk && switchToNextSdk()) {
                    if (listener != null) {
                        listener.onUploadComplete(result);
                    }
                } else {
                    if (listener != null) {
                        listener.onPublishComplete(result);
                    }
                }
            }
            ((XLogConfig.Holder) null).logger.flush(false);
        }

        @Override
        public void onError(String serviceid) {
            if (listener != null) {
                listener.onError(serviceid);
            }
            mPublishStartTime = SystemClock.elapsedRealtime();
            SdkHelper.logWithXlog(TAG, "onStartPublish serviceid:" + serviceid);
        }

        @Override
        public void onProgress(long uploadBytes, long totalBytes) {
            if (listener != null) {
                listener.onProgress(uploadBytes, totalBytes);
            }
            // Guards the percentage against division by zero. Integer division truncates: 512 of
            // 2048 bytes logs 25%.
            if (totalBytes > 0) {
                SdkHelper.logWithXlog(TAG,
                        "onPublicProgress:uploadBytes:" + uploadBytes + " totalBytes: " + totalBytes
                                + "  progress:" + uploadBytes * 100 / totalBytes + "%");
            }
        }

        @Override
        public void onPublishFailure(int errorCode) {
            // Unlike onPublishComplete, no backend switch is attempted here; the failure is
            // forwarded, reported and logged only.
            XLogger.info(TAG, "onPublishFailure  publishCode:" + errorCode);
            if (listener != null) {
                listener.onPublishFailure(errorCode);
            }

            // The reports sit in a try because mUploadManager or mSignatureInfo may be null; the
            // resulting exception is caught and the remaining reports are skipped.
            try {
                PublishResult result = new PublishResult();
                result.retCode = errorCode;
                result.serverId = mUploadManager.videoUGCSignature.getServiceid();
                result.vid = mSignatureInfo.getVid();
                result.mid = mSignatureInfo.getMid();
                result.smid = mSignatureInfo.getSmid();

                if (isCanceled) {//已取消上报上传错误日志
                    result.retCode = 1017;//改为取消的错误码
                }
                // The publish result is reported before the transfer slots below are filled from
                // the same fresh result.
                reportPublishResult(bizId, result, null);

                reportManager.data.stringValues.put(14, result.videoId);
                long timeFinish = SystemClock.elapsedRealtime();
                long uploadTime = timeFinish - mPublishStartTime;
                reportManager.data.putInt(15, result.retCode);
                reportManager.data.putInt(17, result.retCode);
                reportManager.data.putInt(18, result.sdkCode);
                reportManager.data.putLong(19, uploadTime);
                reportManager.data.putLong(20, result.videoSize);
                //上报服务器，并高报网络请求总耗时
                if (isCanceled) {//已取消上报上传错误日志
                    reportManager.reportFileTransferError();
                } else {
                    reportManager.reportFileTransfer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((XLogConfig.Holder) null).logger.flush(false);
        }

        @Override
        public void onUploadComplete(PublishResult result) {
            // Forwards the result unchanged; onPublishComplete also calls
            // listener.onUploadComplete directly after a successful switch.
            if (listener != null) {
                listener.onUploadComplete(result);
            }
            SdkHelper.logWithXlog(TAG, "onPublicFailureCloud serviceid:" + result.serverId);
        }

        @Override
        public void onCancel() {
            // Only forwards the cancel; isCanceled is not changed here.
            if (listener != null) {
                listener.onCancel();
            }
        }
    };

    /**
     * The third argument is the service index captured when the report was sent.
     */
    public interface ReportCallback {
        void onReportResult(int statusCode, String errorMsg, int preSdkId);
    }

    /**
     * A status of 0 is treated as success, and only then are the signature info's services used
     * for reporting.
     */
    public interface PreuploadCallback {
        void onPreuploadResult(UploadSignatureInfo signatureInfo, int statusCode);
    }


}
