package com.dalveren.sz.picuploadsdk.ussupload;

import com.dalveren.sz.picuploadsdk.upload.UploadNetworkWorker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the USS slice client (an outside storage service): sends one part with a PUT to
 * {domain}/api/v3/{bucket}/{fileId}?partNumber={n}&uploadId={sliceToken}, trying up to maxRetry
 * more times.
 */
public class SliceUploadClient {
    public int maxRetry = 2;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public List<Call> pendingTasks = new CopyOnWriteArrayList<>();
    public OkHttpClient httpClient = UploadNetworkWorker.getHttpClient();

    /** Returns the HTTP code of the last try (-1 when no reply came). */
    public int put(String url, String token, byte[] bytes) {
        int code = -1;
        for (int attempt = 0; attempt <= maxRetry; attempt++) {
            Request request = new Request.Builder().url(url)
                    .header("Authorization", token == null ? "" : token)
                    .put(RequestBody.create(MediaType.parse("application/octet-stream"), bytes)).build();
            Call call = httpClient.newCall(request);
            pendingTasks.add(call);
            try (Response response = call.execute()) {
                code = response.code();
                if (response.isSuccessful()) {
                    return code;
                }
            } catch (Exception e) {
                code = -1;
            } finally {
                pendingTasks.remove(call);
            }
        }
        return code;
    }

    public void cancel() {
        for (Call call : pendingTasks) {
            call.cancel();
        }
        pendingTasks.clear();
    }
}
