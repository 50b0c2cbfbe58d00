/*
 * Asks the media SDK to prepare the human detection function and logs the progress and the final
 * error code it reports; nothing else here reads the outcome.
 */
package com.dalveren.feeds.mediapick.helper;

import com.dalveren.feeds.mediapick.MediaPickUtils;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.base.FunctionRequest;
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener;

import java.util.LinkedList;
import java.util.List;

public class HumanDetectModelHelper {

    public static final String TAG = "a";

    /**
     * The static lock keeps two callers from building and submitting requests at the same time,
     * and it is held only until startPrepare returns.
     */
    public static synchronized void prepareHumanDetectModel() {
        // The prepared state is only logged, and the request below is sent either way.
        boolean isPrepared = SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HUMAN_DETECT);
        MediaPickUtils.logInfo(TAG, "human detect model isPrepared " + isPrepared);
        FunctionRequest request = new FunctionRequest();
        List<SSZFunctionID> functionIDList = new LinkedList<>();
        functionIDList.add(SSZFunctionID.HUMAN_DETECT);
        request.addFunIds(functionIDList);
        request.listener = new FunctionProgressListener() {
            @Override
            public void onProgressUpdate(float percent) {

                MediaPickUtils.logDebug(TAG, "human detect model download progress " + percent);
            }

            @Override
            public void onModelReady(int errCode) {

                MediaPickUtils.logDebug(TAG, "human detect model download errCode " + errCode);
            }
        };
        SSZMediaManager.getInstance().startPrepare(request);
    }
}
