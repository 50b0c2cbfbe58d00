/*
 * Runs a batch of MediaExporter jobs one at a time while a loading dialog is shown. start asks the
 * listener to fill engineQueue and pathQueue, which are read in matching order, then calls
 * onIncrease(0) to launch the first engine. Each finished export calls onIncrease(1), as
 * TranscodeLogListener does; this lowers the remaining count and starts the next queued engine.
 * When the count reaches zero, the dialog closes and onComplete fires. onFail closes the dialog
 * and, on the first failure only, aborts the engines that have been started.
 */
package com.dalveren.sz.mediasdk.ui.uti;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.export.MediaExporter;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.dialog.LoadingDialog;

import java.io.File;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

/**
 * 最大分辨率压缩类支持单个处理和批量处理
 */
public class LowResolutionHelper {

    /**
     * Counts engines started but not yet reported through onIncrease. The launch loop keeps this
     * below 1, so at most one export runs at a time.
     */
    public int runningThreads = 0;
    /**
     * Number of exports still outstanding. The batch completes only when this reaches exactly
     * zero.
     */
    public int needLowResolution;
    public ExportListener listener;
    public LoadingDialog progressDialog;
    // Running engines are aborted only on the first failure
    public boolean fallbackEnabled = true;

    public final Queue<String> pathQueue;
    public final Queue<MediaExporter> engineQueue;
    /**
     * Engines are added here when they start and are never removed in this class, so onFail aborts
     * every engine started so far.
     */
    public final LinkedList<MediaExporter> runningEngines;

    public LowResolutionHelper(Context context, int needLowResolution) {
        this.needLowResolution = needLowResolution;
        pathQueue = new LinkedList<>();
        engineQueue = new LinkedList<>();
        runningEngines = new LinkedList<>();
        progressDialog = new LoadingDialog(context);
    }

    public synchronized void onFail() {
        FeatureToggle2.logInfo("LowResolutionHelper", "onFail");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // fallbackEnabled is cleared before aborting, so a later failure, including ones caused by
        // these aborts, only dismisses the dialog.
        if (runningEngines.size() > 0 && fallbackEnabled) {
            fallbackEnabled = false;
            for (MediaExporter engine : runningEngines) {
                if (engine != null) {
                    engine.abort();
                }
            }
        }
    }

    public synchronized void onIncrease(int num) {
        FeatureToggle2.logInfo("LowResolutionHelper",
                String.format(
                        Locale.CHINA,
                        "before onIncrease, runningThreads = %d, needLowResolution = %d, in = %d",
                        runningThreads,
                        needLowResolution,
                        num
                )
        );
        // Example: with needLowResolution 2 and runningThreads 1, onIncrease(1) leaves 1 and 0, so
        // the branch below starts the next engine.
        needLowResolution -= num;
        runningThreads -= num;
        if (needLowResolution == 0) {
            FeatureToggle2.logInfo("LowResolutionHelper", "onComplete");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (listener != null) {
                listener.onComplete();
            }
        } else if (runningThreads < 1 && runningThreads < needLowResolution) {
            while (runningThreads < 1 && runningThreads < needLowResolution) {
                // The path and engine are polled together, so the two queues stay paired by
                // position.
                String path = pathQueue.poll();
                MediaExporter engine = engineQueue.poll();
                if (engine != null) {
                    // The engine is counted and tracked before its path is checked, so when the
                    // path is bad, onFail aborts this engine and runningThreads stays at 1, which
                    // blocks further launches.
                    runningThreads++;
                    runningEngines.add(engine);
                    FeatureToggle2.logInfo("LowResolutionHelper",
                            String.format(Locale.CHINA, "启动一个Engine，runningThreads = %d, needLowResolution = %d", runningThreads, needLowResolution));
                    // An empty or deleted source file fails the whole batch rather than skipping
                    // to the next entry.
                    if (TextUtils.isEmpty(path)) {
                        FeatureToggle2.logError("LowResolutionHelper", "队列中拿出的path为空");
                        onFail();
                        break;
                    }
                    if (!new File(path).exists()) {
                        FeatureToggle2.logError("LowResolutionHelper", "需要压缩的视频已删除 path = " + path);
                        onFail();
                        break;
                    }
                    // Only starts the export; its completion comes back later through the engine's
                    // transcode callback, which calls onIncrease or onFail.
                    engine.director.startAll();
                    FeatureToggle2.logInfo("media_sdk","Start Export");
                } else {
                    // A null engine is skipped. The loop keeps polling until it finds an engine or
                    // the engine queue is empty.
                    FeatureToggle2.logWarning("LowResolutionHelper", "队列中拿出的SSZMediaExportEngine 为空");
                    if (engineQueue.isEmpty()) {
                        break;
                    }
                }
            }
        } else {
            // Reached when an engine is still running or no exports remain.
            FeatureToggle2.logInfo("LowResolutionHelper", "这次onIncrease不启动Engine");
        }
    }

    public void start() {
        // A batch with nothing to compress completes at once, without showing the dialog or
        // calling onPrepare.
        if (needLowResolution == 0) {
            FeatureToggle2.logInfo("LowResolutionHelper", "没有需要压缩的视频");
            FeatureToggle2.logInfo("LowResolutionHelper", "onComplete");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (listener != null) {
                listener.onComplete();
            }
        } else {
            if (listener != null) {
                FeatureToggle2.logInfo("LowResolutionHelper", "尺寸过大的SSZLocalMedia数量为: " + needLowResolution);
                // The dialog is shown before onPrepare fills the queues. The count is logged again
                // afterward because the listener can change the public needLowResolution field.
                progressDialog.show();
                listener.onPrepare(engineQueue, pathQueue);
                FeatureToggle2.logInfo("LowResolutionHelper", "实际需要压缩的SSZLocalMedia数量为: " + needLowResolution);
                onIncrease(0);
            } else {
                // Without a listener the queues are never filled, so nothing runs and no
                // completion is reported.
                FeatureToggle2.logError("LowResolutionHelper", "没有定义Interface的情况下，启动LowResolutionHelper");
            }
        }
    }

    public interface ExportListener {
        void onPrepare(Queue<MediaExporter> engineQueue, Queue<String> pathQueue);

        void onComplete();
    }
}
