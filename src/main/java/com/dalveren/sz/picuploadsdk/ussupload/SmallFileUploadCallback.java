package com.dalveren.sz.picuploadsdk.ussupload;

import com.dalveren.sz.picuploadsdk.parser.DefaultResponseParser;
import com.dalveren.sz.picuploadsdk.parser.UploadResult;
import com.dalveren.shopeexlog.config.XLogger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Outcome of a small-file upload (one POST of the whole file): a 2xx reply whose body has code 0
 * completes the upload (progress to the full size, then success); anything else is an error with
 * the body's code, or the HTTP status when the body has none.
 */
public class SmallFileUploadCallback implements Callback {
    public final int page;
    public final int token;
    public final File file;
    public final byte[] fileBytes;
    public final HashMap<String, String> headers;
    public final String url;
    public final String fileKey;
    public final String uploadToken;
    public final UssUploadListener listener;

    public SmallFileUploadCallback(int page, int token, File file, byte[] fileBytes, HashMap<String, String> headers,
                                   String url, String fileKey, String uploadToken, UssUploadListener listener) {
        this.page = page;
        this.token = token;
        this.file = file;
        this.fileBytes = fileBytes;
        this.headers = headers;
        this.url = url;
        this.fileKey = fileKey;
        this.uploadToken = uploadToken;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        XLogger.error("SmallFileUpload", "upload " + fileKey + " failed: " + e.getMessage());
        if (listener != null) {
            listener.onError(-1, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        UploadResult result;
        try {
            result = (UploadResult) new DefaultResponseParser().parse(response);
        } catch (Exception e) {
            onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
            return;
        } finally {
            response.close();
        }
        if (listener == null) {
            return;
        }
        if (response.isSuccessful() && result.code == 0) {
            listener.onProgress(fileBytes.length, fileBytes.length);
            listener.onSuccess(result);
        } else {
            listener.onError(result.code != 0 ? result.code : result.statusCode, result.body);
        }
    }
}
