/*
 * Uploads a batch of local pictures through a list of upload services taken from a preupload
 * response, optionally recompressing each picture first, and posts a notify request for each
 * successful transfer. A caller sets mReportManager and mUploadListener, calls initUploadParams
 * with the paths and signature info (fetchPreuploadToken is the request that obtains that info),
 * then calls startUpload. startUpload and startUploadAt build or reuse an uploader for the service
 * at mSdkManagerIndex, attach a listener that fills report fields, and branch on the result code:
 * success notifies the server, other failures retry the same service up to the strategy's retry
 * count, and exhausted or specific failures fail over through nextUploadSdk. The picture index,
 * service index, retry counters, isQuic and mCurrentUploader are shared mutable state read and
 * written by these callbacks, so call order matters; for example, createUploader sets isQuic
 * before init reads it.
 */
package com.dalveren.sz.picuploadsdk.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.shopeexlog.config.XLogConfig;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.endpoint.endpointservice.model.Compress;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.model.MMSUpload;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
import com.dalveren.sz.picuploadsdk.report.ReportFields;
import com.dalveren.sz.picuploadsdk.report.TrackReporter;
import com.dalveren.sz.picuploadsdk.report.creator.CompressEventCreator;
import com.dalveren.sz.picuploadsdk.strategy.StrategyManager;
import com.dalveren.sz.picuploadsdk.ussupload.UssUploadTask;
import com.dalveren.sz.picuploadsdk.wscloud.WsUploadTask;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.ssztracking.SszTracking;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UploadSDKManager {

    private static final String TAG = "UploadSDKManager";
    /**
     * Service list that nextUploadSdk walks; initUploadParams sets it from the same signature info
     * whose getServices() startUpload reads, so both start as the same list.
     */
    public List<SignatureBean> mSignatureList;
    public UploadSignatureInfo mSignatureInfo;
    public String[] mVideoPaths;
    /**
     * Strategy key passed to StrategyManager for the compression decision and for every retry
     * limit used here; -1 until the constructor sets it.
     */
    public int mStrategyId = -1;
    public String[] mImgIds;
    /**
     * Index into mVideoPaths of the picture being uploaded; startUpload sets it to 0 and the retry
     * and failover paths reuse it.
     */
    public int mCurrentIndex;
    /**
     * Parallel to mVideoPaths; a slot is filled only when compression succeeds, and nothing in
     * this class allocates the array, so it must be set before compression can succeed.
     */
    public String[] mCompressedPaths;
    public volatile boolean mIsUploading = true;
    /**
     * Set by every createUploader call and read both by init and by the report code in the
     * listeners, so it always describes the service most recently created.
     */
    public boolean isQuic = false;
    public TrackReporter mReportManager;
    /**
     * Taken from elapsedRealtime in onStartPublish and subtracted in onPublishComplete, so the
     * publish cost is not affected by wall-clock changes.
     */
    public long mPublishStartTime;
    /**
     * The uploader driven by startUploadAt; nextUploadSdk cancels and replaces it on failover,
     * while same-service retries reuse the instance with a new listener.
     */
    public UploadTaskBase mCurrentUploader;
    public Context mContext;
    public UploadListener mUploadListener;
    /**
     * Same-service attempts for the current picture, compared with StrategyManager.getRetryCount;
     * reset on success, on failover and on the terminal failure paths.
     */
    public int mTransformRetryCount = 0;
    public int mPublishRetryCount = 0;
    /**
     * Keeps reportFileTransfer from firing again on repeated 4001/4002 results; success and every
     * startUploadAt call set it back to true.
     */
    public volatile boolean mIsFirstFailedReport = true;
    /**
     * Attempts of the preupload request; this class only increments it, so the retry budget is
     * counted across all fetchPreuploadToken calls on this instance.
     */
    public int mSignatureRetryCount = 0;
    // sdkIndex
    public int mSdkManagerIndex = 0;
    /** The batch's picture URLs, filled as each picture's notify succeeds. */
    public String[] resultUrls;
    public int uploadedCount;

    /**
     * Stores only the context and strategy; paths, signature info, reporter and listener must be
     * set separately before startUpload.
     */
    public UploadSDKManager(Context context, int strategyId) {
        this.mContext = context;
        this.mStrategyId = strategyId;

    }

    /**
     * Maps the service at index to an uploader by service id: "wscloud" gives a WsUploadTask,
     * "shopeeuss" a UssUploadTask, any other id or an out-of-range index gives null. As a side
     * effect it sets isQuic, and a null return is what nextUploadSdk reads as "no further
     * service", so an unrecognized id stops failover even when more services follow it.
     */
    public final UploadTaskBase createUploader(List<SignatureBean> signatureList, int index) {
        // Out-of-range guard; with a two-service list, index 2 or -1 returns null with isQuic
        // cleared.
        if (index >= signatureList.size() || index < 0) {
            isQuic = false;
            return null;
        }

        SignatureBean signature = signatureList.get(index);
        Pair<UploadTaskBase, Boolean> uploaderBase;
        if ("wscloud".equals(signature.getServiceid())) {
            WsUploadTask wsCloudUploader = new WsUploadTask(mContext);
            wsCloudUploader.signatureBean = signature;
            wsCloudUploader.listener = mUploadListener;
            uploaderBase = new Pair<>(wsCloudUploader, Boolean.FALSE);
        } else if ("shopeeuss".equals(signature.getServiceid())) {
            UssUploadTask ussUploader = new UssUploadTask(mContext);
            ussUploader.signature = signature;
            ussUploader.listener = mUploadListener;
            // The config chain is walked with assignments inside the condition, so a null at any
            // level yields false instead of throwing.
            MMSImgData config = StrategyManager.getInstance().getConfig();
            MMSUpload mmsUpload;
            MMSUpload.MMSData uploadData;
            HashMap<String, String> protocol;
            // QUIC only when the config selects it for this service and a QUIC domain is given
            boolean useQuic = config != null && (mmsUpload = config.mmsUpload) != null
                    && (uploadData = mmsUpload.data) != null && (protocol = uploadData.protocol) != null
                    && protocol.containsKey("shopeeuss") && TextUtils.equals("quic", protocol.get("shopeeuss"))
                    && !TextUtils.isEmpty(signature.getQuicdomain());
            uploaderBase = new Pair<>(ussUploader, useQuic);
        } else {
            uploaderBase = new Pair<>(null, Boolean.FALSE);
        }

        // The Boolean is meaningful only with a non-null uploader; the fallback branch pairs null
        // with FALSE so isQuic is cleared.
        if (uploaderBase.first != null) {
            isQuic = uploaderBase.second;
            return uploaderBase.first;
        } else {
            isQuic = false;
            return null;
        }
    }

    /**
     * Starts the batch at picture 0 on service 0; initUploadParams must have set non-null
     * signature info and at least one path, since both are indexed without checks.
     */
    public void startUpload() {
        List<SignatureBean> signatureList = mSignatureInfo.getServices();
        if (signatureList != null) {
            // Rewinding to service 0 and calling createUploader here also sets isQuic, which the
            // init call below reads.
            mSdkManagerIndex = 0;
            mCurrentUploader = createUploader(signatureList, 0);
        }
        XLogger.info(TAG, "startUpload---");
        // Resets per-batch state so a reused manager does not inherit counters or the
        // failure-report flag from an earlier run.
        mCurrentIndex = 0;
        String path = mVideoPaths[mCurrentIndex];
        mIsUploading = true;
        mTransformRetryCount = 0;
        mIsFirstFailedReport = true;
        // Type 1 re-encodes as JPEG only when 0 < quality < 100; type 2 downsamples only when 0 <
        // scale < 1; any other type uploads the original and sends no compression report.
        // createCompressFile runs before the type check, so the empty target file is created in
        // every case.
        if (StrategyManager.getInstance().isNeedCompress(mStrategyId)) {
            XLogger.info(TAG, "isNeedCompress---");
            Compress compress = StrategyManager.getInstance().compress;
            long startTime = System.currentTimeMillis();
            File newFile = createCompressFile();
            if (compress.type == 1) {
                XLogger.info(TAG, "compress.type == 1");
                if (newFile != null) {
                    boolean success = false;
                    if (compress.quality < 100 && compress.quality > 0) {
                        success = compressJpeg(mVideoPaths[mCurrentIndex], newFile, compress.quality);
                    }
                    // On failure path keeps the original picture, but the compression report is
                    // still sent with the failure code.
                    if (success) {
                        mCompressedPaths[mCurrentIndex] = newFile.getAbsolutePath();
                        path = mCompressedPaths[mCurrentIndex];
                    }
                    reportCompress(success, 1, System.currentTimeMillis() - startTime, compress.quality, compress.scale);
                }
            } else if (compress.type == 2) {
                XLogger.info(TAG, "compress.type == 2");
                if (newFile != null) {

                    boolean success = false;
                    // Written as two negations, this passes only for scales strictly between 0 and
                    // 1 (NaN is rejected too): 0.5 passes, while 1.0 and 0 skip scaling.
                    if (!(compress.scale >= 1) && !(compress.scale <= 0)) {
                        success = scaleJpeg(mVideoPaths[mCurrentIndex], newFile, compress.scale);
                    }

                    if (success) {
                        mCompressedPaths[mCurrentIndex] = newFile.getAbsolutePath();
                        path = mCompressedPaths[mCurrentIndex];
                    }
                    reportCompress(success, 2, System.currentTimeMillis() - startTime, compress.quality, compress.scale);
                }
            }
        }

        XLogger.info(TAG, "mSdkManagerIndex:---" + mSdkManagerIndex);

        // Here init runs before setListener; the picture id is taken from the same index as the
        // path.
        mCurrentUploader.init(path, mSignatureInfo.getmImgIds()[mCurrentIndex], mSignatureInfo.getServices().get(mSdkManagerIndex), mStrategyId,
                isQuic);
        // Wraps the caller's mUploadListener: start and progress events are forwarded, while
        // completion and failure decide between notify, retry, failover and a terminal
        // UploadRecord.
        mCurrentUploader.setListener(new UploadListener() {
            @Override
            public void onStartPublish(String serverId) {
                if (mUploadListener != null) {
                    mUploadListener.onStartPublish(serverId);
                }
                mPublishStartTime = SystemClock.elapsedRealtime();
                SdkHelper.logWithXlog(TAG, "onStartPublish serviceid:" + serverId);
            }

            @Override
            synchronized public void onPublishComplete(UploadResult result) {
                try {
                    SdkHelper.logWithXlog(TAG, "onPublishComplete 1 \n" +
                            "retCode:" + result.retCode + "\n" +
                            "serverId:" + result.serverId + "\n" +
                            "descMsg:" + result.descMsg + "\n" +
                            "videoURL:" + result.videoUrl + "\n" +
                            "coverURL:" + null + "\n" +
                            "videoId:" + result.videoId + "\n" +
                            "imgid:" + result.imgId + Thread.currentThread().getName());
                    // The return code is written under two keys; the transport label and domain
                    // below come from isQuic and the current service entry.
                    mReportManager.reportFields.putInt(15, result.retCode);
                    mReportManager.reportFields.putInt(17, result.retCode);
                    if (isQuic) {
                        mReportManager.reportFields.strings.put(25, mSignatureInfo.getServices().get(mSdkManagerIndex).getQuicdomain());
                        mReportManager.reportFields.strings.put(24, "quic");
                    } else {
                        mReportManager.reportFields.strings.put(24, "http");
                        mReportManager.reportFields.strings.put(25, mSignatureInfo.getServices().get(mSdkManagerIndex).getUploaddomain());
                    }
                    mReportManager.reportFields.strings.put(9, mSignatureInfo.getServices().get(mSdkManagerIndex).getServiceid());
                    mReportManager.reportFields.putLong(16, mSdkManagerIndex);
                    mReportManager.reportFields.strings.put(22, result.imgId);
                    // The config version is copied only when the whole config chain is present;
                    // otherwise that key keeps its earlier value.
                    if (StrategyManager.getInstance().getConfig() != null && StrategyManager.getInstance().getConfig().mmsImg != null && StrategyManager.getInstance().getConfig().mmsImg.data != null) {
                        mReportManager.reportFields.putLong(33, StrategyManager.getInstance().getConfig().mmsImg.data.ver);
                    }

                    mReportManager.reportFields.strings.put(14, result.imgId);

                    // Example: onStartPublish at 1000 ms and completion at 3500 ms give a publish
                    // cost of 2500 ms; if onStartPublish never fired, the older timestamp is used.
                    long publishCost = SystemClock.elapsedRealtime() - mPublishStartTime;
                    mReportManager.reportFields.putLong(19, publishCost);
                    mReportManager.reportFields.putInt(18, result.retryCount);
                    mReportManager.reportFields.putInt(25, mStrategyId);

                    mReportManager.reportFields.putLong(20, result.costMillis);

                    //上报文件传输时的重试次数
                    mReportManager.reportFields.putInt(43, mTransformRetryCount);

                    // Code 0 goes to notify, 4001 and 4002 skip same-service retries and fail over
                    // at once, and every other code goes through onFailure's retry budget.
                    switch (result.retCode) {
                        case 0:{
                            mReportManager.reportFileTransfer();
                            mIsFirstFailedReport = true;
                            // Dashes are removed from the random UUID, leaving a 32-character hex
                            // string that is passed into the notify body.
                            String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                            String requestBody = UploadNetworkWorker.buildNotifyBody(mStrategyId, result.serverId, uuid, result.imgId, result.videoUrl, result.costMillis, result.extraInfo);
                            mPublishRetryCount = 0;
                            mTransformRetryCount = 0;
                            // Counters are reset before the asynchronous notify so a later retry
                            // starts from zero; the notify outcome is handled by NotifyCallback,
                            // not here.
                            notifyServer(UploadSDKManager.this, requestBody, result.serverId, result.imgId, result.videoUrl);
                            break;
                        }
                        case 4001:
                        case 4002:
                            XLogger.info(TAG, "isFirstFailedReport: " + mIsFirstFailedReport);
                            // Because startUploadAt also resets the flag, this suppresses only
                            // repeated reports delivered before the next start.
                            if (mIsFirstFailedReport) {
                                mReportManager.reportFileTransfer();
                                mIsFirstFailedReport = false;
                            }

                            // A true result means the next service's upload has already started,
                            // so returning skips the terminal record.
                            if (nextUploadSdk(UploadSDKManager.this)) {
                                return;
                            }
                            // No service is left: the compressed files are removed, counters
                            // reset, and the caller receives an UploadRecord carrying the code and
                            // message.
                            clearUploadDir();
                            mPublishRetryCount = 0;
                            mTransformRetryCount = 0;
                            UploadRecord record = new UploadRecord();
                            record.retCode = result.retCode;
                            record.descMsg = result.descMsg;
                            mUploadListener.onRecord(record);
                            break;
                        default:
                            onFailure(result);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(UploadResult result) {
                // Example with a retry count of 2: the first attempt plus two retries run on the
                // same service before failover is tried.
                if (mTransformRetryCount < StrategyManager.getInstance().getRetryCount(mStrategyId)) {
                    XLogger.info(TAG, "uploadFileTransformCount retry: " + mTransformRetryCount);
                    mTransformRetryCount++;
                    startUploadAt(mCurrentIndex);
                } else {
                    // The short circuit means a null mUploadListener skips both failover and the
                    // terminal record.
                    if (mUploadListener != null && !nextUploadSdk(UploadSDKManager.this)) {
                        clearUploadDir();
                        mReportManager.reportFileTransfer();
                        mPublishRetryCount = 0;
                        mTransformRetryCount = 0;
                        UploadRecord record = new UploadRecord();
                        record.retCode = result.retCode;
                        record.descMsg = result.descMsg;
                        mUploadListener.onRecord(record);
                    }
                }
                SdkHelper.logWithXlog(TAG, "onPublicFailureCloud serviceid:" + result.serverId);
            }

            @Override
            public void onRecord(UploadRecord record) {

            }

            @Override
            public void onProgress(int total, int index, long consumed, long length) {
                // A -1 from the uploader means "not known", so the current picture index or the
                // batch size is filled in.
                if (index == -1) {
                    //UploadSDKManager模块回调
                    index = mCurrentIndex;
                }
                if (total == -1) {
                    total = mVideoPaths.length;
                }
                if (mUploadListener != null) {
                    mUploadListener.onProgress(total, index, consumed, length);
                }

                // Logging only: with total 4, index 1 and 50 of 100 bytes sent, (1 + 0.5) / 4 =
                // 0.375, which logs as 37%.
                if (length > 0) {
                    float item = consumed * 1.0f / length;
                    float totalF = index * 1.0f + item;
                    int percent = (int) ((totalF / total * 1.0f) * 100);
                    SdkHelper.logWithXlog(TAG, "onPublicProgress:uploadBytes:" + consumed + " totalBytes: " + length + "  currentNum: " + index + "  maxNum: " + total + " progress: " + percent + "%");
                }
            }
        });
        // Started only after init and setListener, so the uploader already has its listener when
        // events begin.
        mCurrentUploader.start();
    }

    /**
     * Decodes the whole picture, re-encodes it as JPEG at the given quality into memory, then
     * writes those bytes to newFile. It returns true only when the write completes; an empty path,
     * an undecodable file or a write exception gives false and may leave newFile empty.
     */
    public static boolean compressJpeg(String picPath, File newFile, int quality) {
        boolean success;
        success = false;
        if (!TextUtils.isEmpty(picPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(picPath);
            if (bitmap != null && !bitmap.isRecycled()) {
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
                try (FileOutputStream fileOutputStream = new FileOutputStream(newFile)) {
                    fileOutputStream.write(outStream.toByteArray());
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Downsamples through BitmapFactory's inSampleSize and re-encodes at JPEG quality 100; any
     * exception, including a failed decode, returns false.
     */
    public static boolean scaleJpeg(String picPath, File newFile, float scale) {
        boolean success;
        success = false;
        if (!TextUtils.isEmpty(picPath)) {
            // The integer cast truncates: a scale of 0.5 gives 2, and a scale of 0.3 gives 1 / 0.3
            // = 3.33, truncated to 3.
            int scaleNum = (int) (1 / scale);
            try {
                XLogger.info(TAG, "scale: " + scale + " " + scaleNum);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The bounds-only pass fills the option's size fields without allocating pixels;
                // the flag must be cleared before the real decode or no bitmap would be returned.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picPath, opts);
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = scaleNum;
                //采样率大于1的时候生成的新图片的大小并非是和采样率成倒数关系，
                //而是采样率1/scaleNum/scaleNum
                Bitmap bitmap = BitmapFactory.decodeFile(picPath, opts);
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                try (FileOutputStream fileOutputStream = new FileOutputStream(newFile)) {
                    fileOutputStream.write(outStream.toByteArray());
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                // Reached only after the write block completes, so any failure inside it leaves
                // the result false.
                success = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                success = false;
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    /**
     * Prepares the empty target file for compression in the app's files directory under
     * "upload_img", named after the last path segment of the current picture. File.delete removes
     * a directory only when it is empty, so existing files usually survive until the same-named
     * one is replaced below. The name always comes from mCurrentIndex, not from startUploadAt's
     * argument; the callers here pass mCurrentIndex. Returns null if an exception is thrown.
     */
    public final File createCompressFile() {
        // A path with no "/" yields the whole string as the file name.
        String[] paths = mVideoPaths[mCurrentIndex].split("/");
        String fileName = paths[paths.length - 1];
        String path = mContext.getFilesDir() + File.separator + "upload_img";
        XLogger.info(TAG, "PATH: " + path);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.mkdirs();
            String newFilePath = path + File.separator + fileName;
            XLogger.info(TAG, "newPath: " + newFilePath);
            File newFile = new File(newFilePath);
            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();
            return newFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills the compression report fields and sends one compression event through SszTracking. The
     * result code is 0 on success and 2001 otherwise; after a failure the compressed size equals
     * the original. Sizes are cast to int, so a file larger than Integer.MAX_VALUE bytes wraps.
     */
    public final void reportCompress(boolean success, int type, long timeCost, int quality, float scale) {
        mReportManager.reportFields.putLong(36, timeCost);
        mReportManager.reportFields.floats.put(38, scale);
        mReportManager.reportFields.putInt(41, type);
        mReportManager.reportFields.putInt(37, quality);
        mReportManager.reportFields.putInt(42, success ? 0 : 2001);

        long OriginSize = 0;
        if (!TextUtils.isEmpty(mVideoPaths[mCurrentIndex])) {
            File originFile = new File(mVideoPaths[mCurrentIndex]);
            if (originFile.exists() && originFile.isFile()) {
                OriginSize = originFile.length();
            }
        }
        long compressedSize = 0;
        if (!success) {
            compressedSize = OriginSize;
        } else if (!TextUtils.isEmpty(mCompressedPaths[mCurrentIndex])) {
            File compressedFile = new File(mCompressedPaths[mCurrentIndex]);
            if (compressedFile.exists() && compressedFile.isFile()) {
                compressedSize = compressedFile.length();
            }
        }
        mReportManager.reportFields.putInt(39, (int) OriginSize);
        mReportManager.reportFields.putInt(40, (int) compressedSize);
        mReportManager.reportFields.strings.put(23, mSignatureInfo.getmImgIds()[mCurrentIndex]);
        // The event creator is built once per reporter from its reportFields and reused
        // afterwards; exceptions while building or sending are printed and dropped.
        TrackReporter reportManager = mReportManager;
        if (reportManager != null) {
            try {
                if (reportManager.compressCreator == null) {
                    reportManager.compressCreator = new CompressEventCreator(reportManager.reportFields);
                }
                reportManager.applyNetworkType();
                Event message = reportManager.compressCreator.buildEvent(0);
                SszTracking.report(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-runs picture i on the existing mCurrentUploader with the service at mSdkManagerIndex;
     * this is used both for same-service retries and after nextUploadSdk swaps uploaders.
     * Compression is redone on each call, and retry counters are left to the callers.
     */
    public void startUploadAt(int i) {
        XLogger.info(TAG, " startUpload: " + i);
        String path = mVideoPaths[i];
        mIsFirstFailedReport = true;
        if (StrategyManager.getInstance().isNeedCompress(mStrategyId)) {
            Compress compress = StrategyManager.getInstance().compress;
            long startTime = System.currentTimeMillis();
            File newFile = createCompressFile();
            if (compress.type == 1) {
                if (newFile != null) {
                    boolean success = false;
                    if (compress.quality < 100 && compress.quality > 0) {
                        success = compressJpeg(mVideoPaths[i], newFile, compress.quality);
                    }
                    if (success) {
                        mCompressedPaths[i] = newFile.getAbsolutePath();
                        path = mCompressedPaths[i];
                    }
                    reportCompress(success, 1, System.currentTimeMillis() - startTime, compress.quality, compress.scale);
                }
            } else if (compress.type == 2) {
                if (newFile != null) {
                    boolean success = false;
                    if (!(compress.scale >= 1) && !(compress.scale <= 0)) {
                        success = scaleJpeg(mVideoPaths[i], newFile, compress.scale);
                    }
                    if (success) {
                        mCompressedPaths[i] = newFile.getAbsolutePath();
                        path = mCompressedPaths[i];
                    }
                    reportCompress(success, 2, System.currentTimeMillis() - startTime, compress.quality, compress.scale);
                }
            }
        }

        // Replaces the previous listener before init, unlike startUpload, so events from this
        // attempt reach the new handler.
        mCurrentUploader.setListener(new UploadListener() {
            @Override
            public void onProgress(int total, int index, long consumed, long length) {
                if (index == -1) {
                    // The captured argument stands in for an unknown index, rather than
                    // mCurrentIndex as in startUpload's listener.
                    index = i;
                }

                if (total == -1) {
                    total = mVideoPaths.length;
                }
                if (mUploadListener != null) {
                    mUploadListener.onProgress(total, index, consumed, length);
                }

                if (length > 0) {
                    float item = consumed * 1.0f / length;
                    float totalF = index * 1.0f + item;
                    int percent = (int) ((totalF / total * 1.0f) * 100);
                    SdkHelper.logWithXlog(TAG, "onPublicProgress:uploadBytes:" + consumed + " totalBytes: " + length + "  currentNum: " + index + "  maxNum: " + total + " progress: " + percent + "%");
                }
            }

            @Override
            public void onStartPublish(String serverId) {
                if (mUploadListener != null) {
                    mUploadListener.onStartPublish(serverId);
                }
                mPublishStartTime = SystemClock.elapsedRealtime();
                SdkHelper.logWithXlog(TAG, "onStartPublish serviceid:" + serverId);
            }

            @Override
            synchronized public void onPublishComplete(UploadResult result) {
                SdkHelper.logWithXlog(TAG, "onPublishComplete \n" +
                        "retCode:" + result.retCode + "\n" +
                        "serverId:" + result.serverId + "\n" +
                        "descMsg:" + result.descMsg + "\n" +
                        "videoURL:" + result.videoUrl + "\n" +
                        "coverURL:" + null + "\n" +
                        "videoId:" + result.videoId + "\n" +
                        "imgid:" + result.imgId + Thread.currentThread().getName());
                mReportManager.reportFields.strings.put(9, mSignatureInfo.getServices().get(mSdkManagerIndex).getServiceid());
                mReportManager.reportFields.putLong(16, mSdkManagerIndex);

                mReportManager.reportFields.strings.put(22, result.imgId);
                mReportManager.reportFields.putInt(17, result.retCode);
                if (isQuic) {
                    mReportManager.reportFields.strings.put(25, mSignatureInfo.getServices().get(mSdkManagerIndex).getQuicdomain());
                    mReportManager.reportFields.strings.put(24, "quic");
                } else {
                    mReportManager.reportFields.strings.put(24, "http");
                    mReportManager.reportFields.strings.put(25, mSignatureInfo.getServices().get(mSdkManagerIndex).getUploaddomain());
                }
                if (StrategyManager.getInstance().getConfig() != null && StrategyManager.getInstance().getConfig().mmsImg != null && StrategyManager.getInstance().getConfig().mmsImg.data != null) {
                    mReportManager.reportFields.putLong(33, StrategyManager.getInstance().getConfig().mmsImg.data.ver);
                }

                // The id under this key comes from videoId here, while startUpload's listener
                // writes imgId.
                mReportManager.reportFields.strings.put(14, result.videoId);
                long publishCost = SystemClock.elapsedRealtime() - mPublishStartTime;
                mReportManager.reportFields.putLong(19, publishCost);
                mReportManager.reportFields.putInt(17, result.retCode);
                mReportManager.reportFields.putInt(18, result.retryCount);
                mReportManager.reportFields.putInt(25, mStrategyId);

                mReportManager.reportFields.putLong(20, result.costMillis);
                mReportManager.reportFields.putInt(15, result.retCode);

                //上报文件传输时的重试次数
                mReportManager.reportFields.putInt(43, mTransformRetryCount);


                // Same branching as startUpload's listener, but on success the file-transfer
                // report is sent after the counters are reset and just before the notify.
                switch (result.retCode) {
                    case 0: {
                        mIsFirstFailedReport = true;
                        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                        String requestBody = UploadNetworkWorker.buildNotifyBody(mStrategyId, result.serverId, uuid, result.imgId, result.videoUrl, result.costMillis, result.extraInfo);
                        mPublishRetryCount = 0;
                        mTransformRetryCount = 0;
                        mReportManager.reportFileTransfer();
                        notifyServer(UploadSDKManager.this, requestBody, result.serverId, result.imgId, result.videoUrl);
                        break;
                    }
                    case 4001:
                    case 4002:
                        if (mIsFirstFailedReport) {
                            //同时上报失败的文件传输时间和耗时
                            mReportManager.reportFileTransfer();
                            mIsFirstFailedReport = false;
                        }
                        // Cleanup and counter resets run whenever no further service exists, but
                        // the record is delivered only when a listener is set.
                        if (!nextUploadSdk(UploadSDKManager.this)) {
                            mPublishRetryCount = 0;
                            mTransformRetryCount = 0;
                            UploadRecord record = new UploadRecord();
                            record.retCode = result.retCode;
                            record.descMsg = result.descMsg;
                            clearUploadDir();
                            if (mUploadListener != null) {
                                mUploadListener.onRecord(record);
                            }
                        }
                        // dereferences null, so this always throws NullPointerException
                        ((XLogConfig.Holder) null).logger.flush(false);
                        break;
                    default:
                        onFailure(result);
                        break;
                }
            }

            @Override
            public void onFailure(UploadResult result) {
                // Retries with the captured index i; once the budget is spent it fails over, and
                // only when no service remains does it clean up and report.
                if (mTransformRetryCount < StrategyManager.getInstance().getRetryCount(mStrategyId)) {
                    mTransformRetryCount++;
                    startUploadAt(i);
                } else if (!nextUploadSdk(UploadSDKManager.this)) {
                    clearUploadDir();
                    if (mUploadListener != null) {
                        mReportManager.reportFileTransfer();
                        mPublishRetryCount = 0;
                        UploadRecord record = new UploadRecord();
                        record.retCode = result.retCode;
                        record.descMsg = result.descMsg;
                        mUploadListener.onRecord(record);
                    }
                }
                String configName = XLogConfig.name;
                // dereferences null, so this always throws NullPointerException
                ((XLogConfig.Holder) null).logger.flush(false);
                SdkHelper.logWithXlog(TAG, "onPublicFailureCloud serviceid:" + result.serverId);
            }

            @Override
            public void onRecord(UploadRecord record) {

            }
        });
        // Takes the path prepared above (compressed or original) and the service at the current
        // failover index.
        mCurrentUploader.init(path, mSignatureInfo.getmImgIds()[i], mSignatureInfo.getServices().get(mSdkManagerIndex), mStrategyId,
                isQuic);
        mCurrentUploader.start();
    }

    /**
     * Posts the notify body to the configured notify URL, with caching disabled, on the shared
     * HTTP client and returns immediately. NotifyCallback receives the ids, body and start time
     * for handling the reply, and NotifyHttpCallback receives the report fields.
     */
    public static void notifyServer(UploadSDKManager uploadSDKManager, String body, String serverId, String imgId, String videoUrl) {
        XLogger.info(TAG, "notifyServer---");
        long notifyStartTime = SystemClock.elapsedRealtime();
        // The start time is taken before the request is built and enqueued, so the measured cost
        // includes queueing as well as the network round trip.
        NotifyCallback callBack = new NotifyCallback(uploadSDKManager, notifyStartTime, serverId, imgId, body, videoUrl);
        ReportFields reportFields = uploadSDKManager.mReportManager.reportFields;
        MediaType mediaType = UploadNetworkWorker.MEDIA_TYPE;
        XLogger.debug("UploadNetworkWorker", "notifyServer requestBody: " + body);
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        builder.url(MmsPlayerUtils.getUploadNotifyUrl()).tag("notifyServer");
        XLogger.debug("UploadNetworkWorker", "notifyServer getUploadNotifySdkUrl " + MmsPlayerUtils.getUploadNotifyUrl());
        builder.cacheControl(cacheControl);
        builder.post(RequestBody.create(UploadNetworkWorker.MEDIA_TYPE, body));
        Request request = builder.build();
        UploadNetworkWorker.getHttpClient().newCall(request).enqueue(new NotifyHttpCallback(reportFields, callBack));
    }


    /**
     * Moves to the next service in mSignatureList. If createUploader succeeds, it cancels the old
     * uploader, swaps in the new one, resets both counters, restarts the current picture and
     * returns true. Otherwise it decrements the index back and returns false. Example with two
     * services: index 0 becomes 1 and returns true; from 1, index 2 is out of range, so it goes
     * back to 1 and returns false. With null mSignatureInfo it still returns true without
     * starting.
     */
    public static boolean nextUploadSdk(UploadSDKManager uploadSDKManager) {

        uploadSDKManager.mSdkManagerIndex++;

        UploadTaskBase uploader = uploadSDKManager.createUploader(uploadSDKManager.mSignatureList, uploadSDKManager.mSdkManagerIndex);
        if (uploader != null) {
            // 取消现在的上传
            uploadSDKManager.mCurrentUploader.cancel();

            //新的上传
            uploadSDKManager.mCurrentUploader = uploader;

            XLogger.warn(TAG, "userNextUploadSDK Sucess mSdkManagerIndex:" + uploadSDKManager.mSdkManagerIndex + " mSignatureListSize:" + (uploadSDKManager.mSignatureList != null ? uploadSDKManager.mSignatureList.size() : "null"));
            if (uploadSDKManager.mSignatureInfo != null) {
                uploadSDKManager.mPublishRetryCount = 0;
                uploadSDKManager.mTransformRetryCount = 0;
                // createUploader has already set isQuic for the new service, which startUploadAt
                // then passes to init.
                uploadSDKManager.startUploadAt(uploadSDKManager.mCurrentIndex);
            }
            return true;
        } else {
            XLogger.warn(TAG, "userNextUploadSDK Failure mSdkManagerIndex:" + uploadSDKManager.mSdkManagerIndex + " mSignatureListSize:" + (uploadSDKManager.mSignatureList != null ? uploadSDKManager.mSignatureList.size() : "null"));
            uploadSDKManager.mSdkManagerIndex--;
            return false;
        }
    }

    /**
     * Deletes the regular files directly inside "upload_img", leaving subdirectories and the
     * directory itself; nothing happens if the path is not a directory.
     */
    public final void clearUploadDir() {
        String path = mContext.getFilesDir() + File.separator + "upload_img";
        XLogger.info(TAG, "PATH: " + path);
        File file = new File(path);
        if (file.isDirectory()) {
            File[] subs = file.listFiles();
            for (int i = 0; i < subs.length; i++) {
                if (!subs[i].isDirectory()) {
                    subs[i].delete();
                }
            }
        }
    }

    /**
     * Receives the final preupload result after the retries, with the last response's retry flag.
     */
    public interface PreuploadListener {
        void onResult(UploadSignatureInfo signatureStrategy, int retry);
    }

    /**
     * Posts params to the preupload URL. The callback records timing, service counts and the first
     * service id, then either retries or hands the result to listener. A nonzero retry re-sends
     * the request while mSignatureRetryCount is below the strategy's limit, passing the
     * incremented count as retryCount. Example with a limit of 2 and every reply asking for a
     * retry: three requests are sent, then the listener gets the third result. startTime is reset
     * for each attempt, so the reported cost covers only the last one.
     */
    public final void fetchPreuploadToken(String params, final PreuploadListener listener, final String did, final int retryCount) {
        final long startTime = SystemClock.elapsedRealtime();
        UploadNetworkWorker.PreuploadResultCallback callBack = new UploadNetworkWorker.PreuploadResultCallback() {
            @Override
            public void onResult(UploadSignatureInfo signatureStrategy, int retry) {
                long costTime = SystemClock.elapsedRealtime() - startTime;
                try {
                    mReportManager.reportFields.putLong(31, costTime);
                    mReportManager.reportFields.putLong(29, retry);
                    if (StrategyManager.getInstance().getConfig() != null && StrategyManager.getInstance().getConfig().mmsImg != null && StrategyManager.getInstance().getConfig().mmsImg.data != null) {
                        mReportManager.reportFields.putLong(32, StrategyManager.getInstance().getConfig().mmsImg.data.ver);
                    }
                    mReportManager.reportFields.putLong(30, mVideoPaths.length);
                    // An empty service list makes get(0) throw; the Throwable catch absorbs it, so
                    // the service-id key is not written by this call.
                    if (signatureStrategy != null && signatureStrategy.getServices() != null) {
                        mReportManager.reportFields.putLong(12, signatureStrategy.getServices().size());
                        mReportManager.reportFields.strings.put(9, signatureStrategy.getServices().get(0).getServiceid());
                    } else {
                        mReportManager.reportFields.putLong(12, 0);
                        mReportManager.reportFields.strings.put(9, "");
                    }

                    mReportManager.reportFields.putInt(43, retryCount);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (retry != 0 && mSignatureRetryCount < StrategyManager.getInstance().getRetryCount(mStrategyId)) {
                    XLogger.info(TAG, "uploadSignatureRetryCount retry: " + mSignatureRetryCount + " " +StrategyManager.getInstance().getRetryCount(mStrategyId));
                    mSignatureRetryCount++;
                    fetchPreuploadToken(params, listener, did, mSignatureRetryCount);
                } else {
                    XLogger.info(TAG, "not retry: " + mSignatureRetryCount + " " +StrategyManager.getInstance().getRetryCount(mStrategyId));
                    // The preupload report is sent once, only for the final attempt, before the
                    // listener is called.
                    mReportManager.reportPreupload();
                    if (listener != null) {
                        listener.onResult(signatureStrategy, retry);
                    }
                }
            }
        };
        ReportFields reportFields = mReportManager.reportFields;
        MediaType mediaType = UploadNetworkWorker.MEDIA_TYPE;
        XLogger.debug("UploadNetworkWorker", "getPreuploadapiToken requestBody: " + params);
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();
        Request.Builder builder = new Request.Builder();
        builder.url(MmsPlayerUtils.getUploadPreuploadUrl()).tag("getPreuploadapiToken");
        XLogger.debug("UploadNetworkWorker", "getPreuploadapiToken getUploadPreuploadUrl " + MmsPlayerUtils.getUploadPreuploadUrl());
        builder.cacheControl(cacheControl);
        builder.post(RequestBody.create(UploadNetworkWorker.MEDIA_TYPE, params));
        Request request = builder.build();
        // The device id goes to PreuploadHttpCallback, which delivers the parsed result to the
        // callback above.
        UploadNetworkWorker.getHttpClient().newCall(request).enqueue(new PreuploadHttpCallback(reportFields, callBack, did));
    }

    /**
     * Stores the picture paths; the signature info and service list are replaced only when the
     * argument is non-null, so passing null keeps the earlier ones.
     */
    public void initUploadParams(String[] picPaths, UploadSignatureInfo signatureStrategy) {
        this.mVideoPaths = picPaths;
        if (signatureStrategy != null) {
            mSignatureInfo = signatureStrategy;
            mSignatureList = signatureStrategy.getServices();
        }
        XLogger.info(TAG, "initUploadParams mVideoPath " + picPaths);
    }
}
