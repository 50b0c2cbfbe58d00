package com.dalveren.sz.picuploadsdk.ussupload;

import com.dalveren.sz.picuploadsdk.parser.UploadResult;

/**
 * Receives the outcome of one USS upload. UssTokenCallback also reports its own validation
 * failures here through onError, with codes 1012 and 1014.
 */
public abstract class UssUploadListener {

    /**
     * 上传成功
     *
     * @param result 结果
     */
    public abstract void onSuccess(UploadResult result);

    /**
     * 上传失败
     *
     * @param code    错误码
     * @param message 错误描述
     */
    public abstract void onError(int code, String message);

    /**
     * 上传进度通知
     *
     * @param sum   总进度
     * @param total 当前进度
     */
    public abstract void onProgress(long sum, long total);
}
