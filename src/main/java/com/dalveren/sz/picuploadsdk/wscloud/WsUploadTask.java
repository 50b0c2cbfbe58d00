/*
 * Uploads one image through a WCS SDK called by static methods. start() checks the signature
 * token, path and file, sets domain and option values through static calls, and hands the whole
 * file to a single upload call. WsCoverCallback, passed as that call's listener, fills result and
 * notifies the UploadListener. Validation errors are reported from start() itself; init() must run
 * first, because start() returns silently while result is null. cancel() calls into the SDK with
 * the context and builds a key from the file name and the token's scope to look up an entry and
 * pass it on.
 */
package com.dalveren.sz.picuploadsdk.wscloud;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.endpoint.endpointservice.model.Upload;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.sz.picuploadsdk.strategy.StrategyManager;
import com.dalveren.sz.picuploadsdk.upload.UploadListener;
import com.dalveren.sz.picuploadsdk.upload.UploadResult;
import com.dalveren.sz.picuploadsdk.upload.UploadTaskBase;

import java.io.File;

import org.json.JSONObject;

/**
 * Uploads an image through the pridelix WCS SDK, using the play domain to build the result
 * URL.
 */
public class WsUploadTask extends UploadTaskBase {

    /**
     * Set in start() and read by WsCoverCallback to build the result URL.
     */
    public String playDomain;

    public String filePath;

    public String fileId;

    public SignatureBean signatureBean;

    public UploadListener listener;

    public Context context;

    public UploadResult result;

    /**
     * Copied into the result by WsCoverCallback on success.
     */
    public long fileSize;

    public WsUploadTask(Context context) {
        this.context = context;
        Upload uploadConfig = StrategyManager.getInstance().uploadConfig;
        if (uploadConfig != null && uploadConfig.slice > 0) {
            // The second argument is the remote slice value when positive, otherwise 512; the call
            // is static and is repeated by each new task.
            com.pridelix.wcs.android.api.c.h(4, uploadConfig.slice);
        } else {
            com.pridelix.wcs.android.api.c.h(4, 512);
        }
    }

    @Override
    public void init(String filePath, String fileId, SignatureBean signatureBean, int bizType, boolean useQuic) {
        this.fileId = fileId;
        this.filePath = filePath;
        this.signatureBean = signatureBean;
        result = new UploadResult();
    }

    @Override
    public void cancel() {
        com.pridelix.wcs.android.api.c.b(context);

        File videofile = null;
        if (!TextUtils.isEmpty(filePath)) {
            videofile = new File(filePath);
        }

        if (videofile != null) {
            // The key is name + ":" + scope, e.g. file x.jpg with scope s gives "x.jpg:s"; without
            // a three-part token or a parsable scope it stays "x.jpg:".
            String fileHash = videofile.getName() + ":";

            if (signatureBean != null) {
                String[] ugcToken = signatureBean.getToken().split(":");

                if (ugcToken.length == 3) {
                    String delete = "";

                    String mSliceToken = ugcToken[2];
                    // The third colon-separated part of the token is decoded as URL-safe Base64
                    // and parsed as JSON to read its scope field.
                    String content = new String(android.util.Base64.decode(mSliceToken, android.util.Base64.URL_SAFE));
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        delete = jsonObject.optString("scope", "");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    fileHash = fileHash + delete;
                }

                com.pridelix.wcs.android.entity.b sliceCacheEntry =
                        com.pridelix.wcs.android.entity.c.a().b(fileHash);

                SdkHelper.logWithXlog("WSUploadVideoManager", "sliceCache  " + sliceCacheEntry + "  fileHash  " + fileHash);

                com.pridelix.wcs.android.entity.c.a().c(sliceCacheEntry);
            }
        }
    }

    @Override
    public void setListener(UploadListener uploadListener) {
        this.listener = uploadListener;
    }

    @Override
    public void start() {
        int errCode = 0;

        if (result == null) {
            return;
        }

        // start() reads signatureBean, while the upload call and cancel() use the signatureBean
        // set in init().
        SignatureBean signature = this.signatureBean;
        // A null signature reports 4001 with imgId set but no serverId.
        if (signature == null) {
            if (listener != null) {
                XLogger.warn("WSUploadVideoManager", "ERR_UPLOAD_IMAGE_FAILED");
                result.retCode = 4001;
                result.imgId = fileId;
                listener.onPublishComplete(result);
            }
            return;
        }

        if (listener != null) {
            listener.onStartPublish(signature.getServiceid());
        }
        XLogger.debug("WSUploadVideoManager", "test slice path " + filePath);
        fileChecks:
        if (TextUtils.isEmpty(this.signatureBean.getToken())) {
            errCode = 1012;
            XLogger.warn("WSUploadVideoManager", "publishVideo invalid UGCSignature");
        } else if (TextUtils.isEmpty(filePath)) {
            errCode = 1013;
            XLogger.warn("WSUploadVideoManager", "publishVideo invalid filePath");
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);

                // An existing directory passes the check below with fileSize unchanged and is
                // still handed to the upload call.
                if (file.exists() && file.isFile()) {
                    fileSize = file.length();
                }
                if (!file.exists()) {
                    errCode = 4002;
                    break fileChecks;
                }
            }
            String path = filePath;

            XLogger.debug("WSUploadVideoManager", "test slice path " + path);
            File file = new File(path);
            XLogger.debug("WSUploadVideoManager", "file exists " + file.exists() + " can read " + file.canRead());
            String fileName = fileId;
            // A non-empty upload domain selects the signature's play domain, even if that is
            // empty; otherwise fixed fallback hosts are used for both.
            if (!TextUtils.isEmpty(this.signatureBean.getUploaddomain())) {
                playDomain = this.signatureBean.getPlaydomain();
                com.pridelix.wcs.android.api.c.j(this.signatureBean.getUploaddomain());
            } else {
                playDomain = "http://images.example";
                com.pridelix.wcs.android.api.c.j("http://uploads.example");
            }

            // A fresh option object is built and applied on every start().
            com.pridelix.wcs.android.a config = new com.pridelix.wcs.android.a();
            config.a = 3;
            config.b = 60 * 1000;
            config.d = 2;
            config.c = 30 * 1000;
            com.pridelix.wcs.android.api.c.i(config);
            com.pridelix.wcs.android.api.d wcsUploadOptions = new com.pridelix.wcs.android.api.d();
            wcsUploadOptions.a = fileName;
            wcsUploadOptions.b = "image/jpeg";
            // Stored in a static field before use, so the most recent start() replaces options
            // that any earlier task set there.
            com.pridelix.wcs.android.api.c.b_4 = wcsUploadOptions;
            // The whole file goes in one call with no size threshold; completion arrives in
            // WsCoverCallback, which reads this task's fields.
            com.pridelix.wcs.android.api.c.k(filePath, context, signatureBean.getToken(), file, null, new WsCoverCallback(this),
                    com.pridelix.wcs.android.api.c.b_4);
        }
        // errCode stays 0 once the upload call was made, so only validation failures are reported
        // here.
        if (errCode != 0 && listener != null) {
            result.retCode = errCode;
            result.serverId = this.signatureBean.getServiceid();
            result.imgId = fileId;
            result.timestamp = System.currentTimeMillis();
            listener.onPublishComplete(result);
        }
    }
}
