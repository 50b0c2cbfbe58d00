/*
 * Decides whether a new dial-test run should start and, if so, hands it to a DialTaskScheduler.
 * refreshDetectTask reads the stored strategy JSON, parses its data into an MMCEndpointDetect, and
 * compares its task id with the one last saved in shared preferences; only a task that passes
 * every gate is saved and passed to initTask. The manager is one shared instance reached through
 * Holder, and updateListener triggers refreshDetectTask when data changes. The scheduler is
 * created on the first accepted task and reused after that.
 */
package com.dalveren.sz.endpoint.dialtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.endpoint.EndPointModule;
import com.dalveren.sz.endpoint.dialtest.model.MMCEndpointDetect;
import com.dalveren.sz.endpoint.endpointservice.datainterface.DataCallback;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkUtil;
import com.dalveren.sz.networkmonitor.MonitorContext;
import com.dalveren.shopeexlog.config.XLogger;

import org.json.JSONObject;

public class DetectManager {
    /**
     * Null until the first accepted task; its detector and running flag tell refreshDetectTask
     * whether a run is still in progress.
     */
    public DialTaskScheduler scheduler = null;
    public final DataCallback updateListener = new DetectUpdateListener(this);

    private DetectManager() {
    }

    /**
     * Synchronized on the manager, so two refreshes cannot both pass the running check and start
     * the scheduler twice.
     */
    public final synchronized void refreshDetectTask() {
        if (EndPointModule.context == null) {
            XLogger.info("MMCDetectManager", "endpoint update, but context is null");
            return;
        }
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected();
        if (!isNetworkConnected) {
            XLogger.info("MMCDetectManager", "endpoint update, but network is not connected");
            return;
        }
        String strategyData = ChatbotUtils.getStrategyData("mms_detect", EndPointModule.context);
        XLogger.info("MMCDetectManager", "endpoint update, get String for sp " + strategyData);
        if (TextUtils.isEmpty(strategyData)) {
            XLogger.info("MMCDetectManager", "endpoint update, but with no detect config");
            return;
        }
        DialTaskScheduler dialTaskScheduler = this.scheduler;
        boolean isEnabled = true;
        if (dialTaskScheduler != null && dialTaskScheduler.detector != null && dialTaskScheduler.running) {
            XLogger.info("MMCDetectManager", "endpoint update, but detect task is running now");
            return;
        }
        MMCEndpointDetect mMCEndpointDetect = null;
        boolean allowsNewTaskId = false;
        try {
            JSONObject strategyJson = new JSONObject(strategyData);
            String detectJson = strategyJson.getString("data");
            // A status of 0 lets a task id that differs from the stored one replace it; any other
            // status keeps the stored id in force. A missing data or status key throws and ends as
            // a null model.
            if (strategyJson.getInt("status") == 0) {
                allowsNewTaskId = true;
            }
            XLogger.info("MMCDetectManager", "endpoint update, jsonStr " + detectJson);
            if (!TextUtils.isEmpty(detectJson)) {
                mMCEndpointDetect = new Gson().fromJson(detectJson, MMCEndpointDetect.class);
            }
        } catch (Exception e) {
            XLogger.error("MMCDetectManager", "endpoint update, but convert error when using gson");
            e.printStackTrace();
            mMCEndpointDetect = null;
        }
        if (mMCEndpointDetect == null) {
            XLogger.info("MMCDetectManager", "endpoint update, but no need to start detect, because model is unavailable");
            return;
        }
        String taskId = mMCEndpointDetect.taskId;
        if (mMCEndpointDetect.enable != 1) {
            isEnabled = false;
        }
        // An empty task id ends the refresh without starting anything.
        if (!TextUtils.isEmpty(taskId)) {
            Context context = EndPointModule.context;
            String storedTaskId = null;
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences("sp_mms_detect_task_id", Context.MODE_PRIVATE);
                if (sharedPreferences.contains("sp_mms_detect_task_id_key")) {
                    storedTaskId = sharedPreferences.getString("sp_mms_detect_task_id_key", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            XLogger.info("MMCDetectManager", "endpoint update, endpointDetect " + storedTaskId + allowsNewTaskId + taskId + isEnabled + " " + taskId.equals(storedTaskId));
            // Skips when the task is disabled, or when an id is stored and either the status
            // forbids a new id or the id is unchanged. For example stored "a", incoming "b",
            // status 0, enable 1 starts; incoming "a" does not; with no stored id any enabled task
            // starts.
            if ((!TextUtils.isEmpty(storedTaskId) && (!allowsNewTaskId || taskId.equals(storedTaskId))) || !isEnabled) {
                XLogger.info("MMCDetectManager", "endpoint update, but no need to start detect ");
                return;
            }
            Context context2 = EndPointModule.context;
            if (context2 != null) {
                try {
                    // The id is saved before initTask checks the model, so a model that initTask
                    // rejects still marks its id as seen.
                    context2.getSharedPreferences("sp_mms_detect_task_id", Context.MODE_PRIVATE).edit().putString("sp_mms_detect_task_id_key", taskId).apply();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            Context context3 = EndPointModule.context;
            if (context3 != null) {
                MonitorContext.init(context3);
            }
            if (this.scheduler == null) {
                this.scheduler = new DialTaskScheduler();
            }
            this.scheduler.initTask(mMCEndpointDetect);
        }
    }

    public static class Holder {
        /**
         * The instance is created on first access to Holder.
         */
        public static final DetectManager INSTANCE = new DetectManager();
    }
}
