/*
 * Lazily created holder of in-flight work, keyed by string id. Three per-instance HashMaps track
 * upload statuses, response callbacks and product tasks. Protocol requests are kept in the shared
 * NetworkManager's requests map instead. Each remove method returns the removed entry, or null
 * when the id is absent.
 */
package com.dalveren.app.manager;

import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.app.util.jobs.ResponseCallback;
import com.dalveren.app.util.jobs.UploadStatus;
import com.dalveren.app.util.product.ProductTask;
import com.dalveren.arch.network.manager.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequestManager {
    /**
     * This class never adds to these three maps; it only removes from them.
     */
    public Map<String, UploadStatus> fileJobs;
    public Map<String, ResponseCallback> jobs;
    public Map<String, ProductTask> productTasks;
    public static NetworkManager networkManager = NetworkManager.getInstance();
    public static NetworkRequestManager instance;

    public NetworkRequestManager() {
        fileJobs = new HashMap<>();
        jobs = new HashMap<>();
        productTasks = new HashMap<>();
    }

    /**
     * The first call creates the instance, and later calls return the same one.
     */
    public static NetworkRequestManager getInstance() {
        if (instance == null) {
            instance = new NetworkRequestManager();
        }
        return instance;
    }

    public ProductTask removeProductTask(String taskId) {
        return productTasks.remove(taskId);
    }

    public ProtocolRequest removeRequest(String reqId) {
        // The cast requires every entry of the shared requests map to be a ProtocolRequest.
        return (ProtocolRequest) networkManager.requests.remove(reqId);
    }

    public ProtocolRequest getRequest(String reqId) {
        return (ProtocolRequest) networkManager.requests.get(reqId);
    }

    public void putRequest(ProtocolRequest request) {
        // Keyed by request.requestId.asString(), so a request with the same id replaces the earlier
        // one.
        networkManager.requests.put(request.requestId.asString(), request);
    }

    public ResponseCallback removeJob(String jobId) {
        return jobs.remove(jobId);
    }

    public UploadStatus removeFileJob(String jobId) {
        return fileJobs.remove(jobId);
    }
}
