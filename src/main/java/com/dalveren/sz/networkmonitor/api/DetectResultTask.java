/*
 * Processes a speed-test address response on the network executor: it updates the shared
 * FrequencyController state, then starts the video and image probes the response names. All state
 * flows through the listener's detectTask, whose frequencyController holds the basic model, the
 * frequency model and the requesting flag.
 */
package com.dalveren.sz.networkmonitor.api;

import android.text.TextUtils;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.networkmonitor.data.NetBasicModel;
import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.networkmonitor.mng.FrequencyController;
import com.dalveren.sz.networkmonitor.ping.DnsTask;
import com.dalveren.sz.networkmonitor.task.DetectResultListener;
import com.dalveren.sz.networkmonitor.task.ImageDetectTask;
import com.dalveren.sz.networkmonitor.task.NetworkDetectTask;
import com.dalveren.sz.networkmonitor.task.NetworkDetectTask2;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

public class DetectResultTask implements Runnable {

    public final DetectCallback callback;
    public final NetworkDetectResModel result;

    public DetectResultTask(DetectCallback detectCallback, NetworkDetectResModel obj) {
        this.callback = detectCallback;
        this.result = obj;
    }

    @Override
    public void run() {
        // A null result reports failure code 1, as DetectCallback.onError does, and returns before
        // the controller is touched.
        if (result == null) {
            MmsPlayerUtils.logNetworkMonitor("NetworkDetectGetter", "getDetectData onSuccess empty ");
            ((DetectResultListener) callback.listener).onDetectFailed(1, "");
            return;
        }
        MmsPlayerUtils.logNetworkMonitor("NetworkDetectGetter", "getDetectData onSuccess " + result.toString());
        DetectResultListener detectListener = (DetectResultListener) callback.listener;
        MmsPlayerUtils.logNetworkMonitor("NetworkDetectTask", "NetworkDetectTask onSuccess " + result.toString());
        FrequencyController controller = detectListener.detectTask.frequencyController;
        // The server's start_detect becomes shouldDetect on the basic model; this is skipped while
        // no basic model exists.
        boolean startDetect = result.isStart_detect();
        NetBasicModel basicModel = controller.basicModel;
        if (basicModel != null) {
            basicModel.setShouldDetect(startDetect);
        }
        FrequencyController timeController = detectListener.detectTask.frequencyController;
        // Stamps the frequency model with the current time as its last modification.
        long currentTimeMillis = System.currentTimeMillis();
        MmsPlayerUtils.logNetworkMonitor("NetDataManager", "setModifyTime " + currentTimeMillis);
        if (timeController.frequencyModel != null) {
            timeController.frequencyModel.setLastModifyTime(currentTimeMillis);
        }
        // Marks the request finished; this happens before either probe starts, so the flag does
        // not wait on probe results.
        detectListener.detectTask.frequencyController.requesting = false;
        String videoDomain = result.getVideo_domain();
        // Video probe: resolves the domain through DnsTask, passing it a NetworkDetectTask2 built
        // with the same domain and result; skipped when video_domain is null or empty.
        if (!TextUtils.isEmpty(videoDomain)) {
            NetworkDetectTask detectTask = detectListener.detectTask;
            new DnsTask(new NetworkDetectTask2(detectTask, videoDomain, result)).resolve(videoDomain);
        }
        String imageDomain = result.getImage_domain();
        // The image probe runs as its own task on the network executor; one response can start
        // both probes.
        if (!TextUtils.isEmpty(imageDomain)) {
            ChatNetworkUtils.getNetworkExecutor().execute(new ImageDetectTask(detectListener.detectTask, result, imageDomain));
        }
    }
}
