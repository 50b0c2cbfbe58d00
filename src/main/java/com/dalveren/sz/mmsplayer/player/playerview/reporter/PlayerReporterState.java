/*
 * Holds one player's reporting state and turns player callbacks into report tasks. Callers set
 * fields such as the play URL, load state, start times and network stats; the report methods read
 * them, choose a report by the load state (PRELOAD 10, PLAYING 20, BUFFERING 30, END 40) and queue
 * a Runnable on the single-thread TaskExecutor, so each report is built off the calling thread. A
 * main-thread Handler reposts SampleSource every 2000 ms to queue CPU sampling.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.app.ActivityManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.mmsplayer.player.common.PlaybackError;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerManager;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.ReportData;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.ReporterFileUtils;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.ReporterSystemInfo;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.util.LinkedList;
import java.util.List;

public class PlayerReporterState {
    public static final int LOAD_STATE_PRELOAD = 10;
    public static final int LOAD_STATE_PLAYING = 20;
    public static final int LOAD_STATE_BUFFERING = 30;
    public static final int LOAD_STATE_END = 40;
    private static final long LOGGING_INTERVAL = 2000L;

    public final Reporter reporter;
    public final Handler mainHandler;

    public String playerId;
    /**
     * Starts at 0, below every LOAD_STATE value, so reportPlayerError and reportPlaybackEnd do
     * nothing until a state is set.
     */
    public volatile int state = 0;

    public long startTime;
    public long cacheOffset;
    public long firstFrameStart;
    public volatile long bufferedTime;
    public long cacheDelay;
    public boolean pendingPreload;
    public boolean unused;

    public int bizType;
    public UrlResult playUrlResult;
    public int endpointIndex;
    public boolean isSuccess;
    public String txUuid;
    public boolean hitCache;
    public int retryCount;

    /**
     * These volatile fields are read by report tasks on the executor thread; updateMemoryUsage and
     * updateCpuTemperature also write some of them from there when SummaryReportTask runs.
     */
    public volatile String codec;
    public volatile int appTransferSpeed;
    public volatile int deviceTransferSpeed;
    public volatile int fps;
    public volatile double processMemoryPercent;
    public volatile double machineMemoryPercent;
    public volatile double processCpuPercent;
    public volatile double cpuTemperature;
    public volatile int width;
    public volatile int height;
    public volatile String definition;
    /** Latest bandwidth estimate in KiB per second; 0 until the first positive estimate. */
    public volatile long bandwidth;
    /** Buffering episodes seen while playing; the first one is the initial load. */
    public int bufferingCount;
    public boolean isBuffering;
    public long bufferStartTime;
    public boolean firstFrameRendered;

    public PlayerReporterState(int playerId) {
        // playerId is kept as a string for log tags; the handler is bound to the main looper, so
        // SampleSource always runs on the main thread.
        this.reporter = new EventReporter();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.playerId = String.valueOf(playerId);
        this.taskExecutor = new TaskExecutor();
    }

    public final void resetPlaybackState() {
        // hitCache is refreshed from the cache for the current URL, and without a URL the old
        // value stays; bufferedTime, cacheDelay and txUuid are then cleared for the next playback.
        if (playUrlResult != null) {
            this.hitCache = MmsPlayerUtils.isUrlCached(playUrlResult.getUrl());
        }
        this.bufferedTime = 0;
        this.cacheDelay = 0;
        this.txUuid = null;
    }

    public final void updateMemoryUsage() {
        ActivityManager activityManager = ReporterSystemInfo.activityManager;
        int myPid = android.os.Process.myPid();
        ActivityManager.MemoryInfo preInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(preInfo);
        // totalMem is in bytes and getTotalPss in kB, so dividing by 1000 brings both near the
        // same unit: PSS 200000 with totalMem 4000000000 gives 200000*100/4000000 = 5.0.
        long totalMemorySize = (preInfo.totalMem) / 1000L;

        Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{myPid});
        int length = processMemoryInfo.length;
        if (length > 0) {
            Debug.MemoryInfo memoryInfo = processMemoryInfo[0];
            int ratio = memoryInfo.getTotalPss();
            // A zero total or an empty result gives 0 instead of a division by zero or a missing
            // sample.
            if (totalMemorySize > 0L) {
                processMemoryPercent = (double) ratio * 100d / totalMemorySize;
            } else {
                processMemoryPercent = 0d;
            }
        } else {
            processMemoryPercent = 0d;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long availMem = memoryInfo.availMem;
        long totalMem = memoryInfo.totalMem;

        if (totalMem > 0) {
            // Used share of all memory: total 4000000000 and available 1000000000 give 75.0.
            machineMemoryPercent = (double)(totalMem - availMem) * 100d / totalMem;
        } else {
            machineMemoryPercent = 0d;
        }
    }

    public final void updateCpuTemperature() {
        // 尝试读取温度
        String content = ReporterFileUtils.readFile("/sys/class/thermal/thermal_zone0/temp");
        // The second path is tried only when the first read yields nothing.
        if (TextUtils.isEmpty(content)) {
            content = ReporterFileUtils.readFile("/sys/devices/virtual/thermal/thermal_zone0/temp");
        }
        // -1 stays when both reads are empty or the text is not a number; reportSummary drops
        // negative temperatures.
        double temperature = -1;
        if (!TextUtils.isEmpty(content)) {
            try {
                temperature = Double.parseDouble(content);
            } catch (NumberFormatException ignored) {
            }
            double v = temperature / 1000;
            // readings below 1000 are kept unscaled
            if ((int) v != 0) {
                temperature = v;
            }
        }
        cpuTemperature = temperature;
    }

    public void applyNetworkStats(ReportData reportData) {
        // Integer division by 1000: a videoBitrate of 2500000 is stored as 2500; these two fields
        // later become vbitrate and abitrate in the summary.
        this.appTransferSpeed = reportData.videoBitrate/1000;
        this.deviceTransferSpeed = reportData.audioBitrate/1000;
        this.fps = reportData.fps;
        this.width = reportData.width;
        this.height = reportData.height;
        this.definition = reportData.definition;
    }

    public void setPlayUrl(UrlResult urlResult, int index) {
        this.playUrlResult = urlResult;
        this.endpointIndex = index;
        // urlResult must not be null, as its URL is read here to set hitCache.
        this.hitCache = MmsPlayerUtils.isUrlCached(this.playUrlResult.getUrl());
        MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + playerId,
                "#setPlayUrl playUrl:" + urlResult + ",index:" + index
                        + ",isHitLocalCache:" + hitCache);
    }

    public void reportPlayerError(PlaybackError playbackError) {
        // The two checks cover disjoint ranges: 10 gives a preload error, 20 to 30 (PLAYING and
        // BUFFERING) a network error, and 0 or 40 report nothing.
        if (this.state == LOAD_STATE_PRELOAD) {
            // 预缓存状态下出错
            taskExecutor.execute(new ExceptionReportTask(this, "PRE_LOADING_ERR",
                    playbackError));
            MmsPlayerUtils.logMmsPlayer("PlayerReporterState@" + playerId,
                    "#reportVideoExceptionEvent PRE_LOADING_ERR");
        }
        if (this.state >= LOAD_STATE_PLAYING && this.state < LOAD_STATE_BUFFERING + 1) {
            taskExecutor.execute(new ExceptionReportTask(this, "PLAY_ERR_NET_DISCONNECT",
                    playbackError));
        }
    }

    public void reportPlayStatus() {
        if (this.state == LOAD_STATE_PLAYING && startTime > 0L) {
            // Elapsed ms cast to int; lags of 50 ms or less are not reported, while a startTime
            // 1200 ms ago gives a lag report of 1200.
            int lag = (int) (System.currentTimeMillis() - startTime);
            if (lag > 50) {
                String ip = ExoPlayerManager.getInstance().serverIp;
                long downloadSpeed = 0L;
                long deviceDownloadSpeed = 0L;
                taskExecutor.execute(new LagReportTask(this, lag, ip, downloadSpeed, deviceDownloadSpeed));
            }
        }

        if (this.playUrlResult != null && this.playUrlResult.getUrl() != null) {
            Long requestStart = ExoPlayerManager.getInstance()
                    .requestStartTimes.get(this.playUrlResult.getUrl());
            long postRequestTime = requestStart != null ? requestStart : 0L;
            // Delay from cacheOffset to the request start recorded for this URL, e.g. 5200 - 5000
            // = 200; kept only when both are positive, so a missing entry (0) never overwrites an
            // earlier value.
            long cacheDelay = postRequestTime - this.cacheOffset;
            if (cacheDelay > 0 && this.cacheOffset > 0) {
                this.cacheDelay = cacheDelay;
            }
            // 记录完成,移除
            ExoPlayerManager.getInstance().requestStartTimes.remove(this.playUrlResult.getUrl());
        }

        if (pendingPreload) {
            // Cleared first so the preload block runs once per set flag.
            pendingPreload = false;
            String ip = ExoPlayerManager.getInstance().serverIp;
            long downloadSpeed = 0L;
            long deviceDownloadSpeed = 0L;

            // Reports are sent only after more than one retry; below that the flag is just
            // cleared.
            if (retryCount > 1) {
                long duration = System.currentTimeMillis() - firstFrameStart;
                if (duration > 10) {
                    // Download stats need more than 10 ms; the loading-end report below is queued
                    // regardless, with its own clock read, so its lag may be slightly above
                    // duration.
                    taskExecutor.execute(new DownloadReportTask(this, duration, ip, downloadSpeed, deviceDownloadSpeed));
                }

                // 上报加载耗时
                int lag = (int) (System.currentTimeMillis() - firstFrameStart);
                taskExecutor.execute(new LoadingEndReportTask(this, lag));
            }
        }
    }

    public void reportPlaybackEnd() {
        if (this.state == PlayerReporterState.LOAD_STATE_BUFFERING) {
            // The task gets these copies, so resetPlaybackState below can clear the fields without
            // changing what is reported.
            long bufferedTime = this.bufferedTime;
            long cacheDelay = this.cacheDelay;
            String txUuid = this.txUuid;
            boolean hitCache = this.hitCache;

            long playTime = 0L;
            long startTime = this.startTime;
            if (startTime > 0) {
                playTime = System.currentTimeMillis() - startTime;
            }
            taskExecutor.execute(new UserEndPlayEventTask(this, hitCache, cacheDelay, txUuid, playTime, bufferedTime));
            resetPlaybackState();
            this.state = PlayerReporterState.LOAD_STATE_END;
        }
    }

    public final ReporterFileUtils.ReportCallback reportCallback = new ReporterFileUtils.ReportCallback() {

    };

    public final List<Double> cpuSamples = new LinkedList<>();
    public final TaskExecutor taskExecutor;
    public final ReporterFileUtils.CpuUsageCallback cpuUsageCallback = new CpuUsageReceiver(this);
    public final SampleSource samplingTask = new SampleSource(this);

    /** Takes a CPU sample every LOGGING_INTERVAL ms while posted. */
    public static class SampleSource implements Runnable {
        public final PlayerReporterState owner;

        public SampleSource(PlayerReporterState owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Removing any pending copy before reposting keeps a single one queued, so calling
            // run() again does not double the sampling rate.
            owner.mainHandler.removeCallbacks(this);
            owner.mainHandler.postDelayed(this, LOGGING_INTERVAL);
            // The sample itself is queued on the executor, keeping the main thread free.
            owner.taskExecutor.execute(new AverageSampleTask(this));
        }
    }

    /** Keeps the averaged CPU use on its owner. */
    public static class CpuUsageReceiver implements ReporterFileUtils.CpuUsageCallback {
        public final PlayerReporterState owner;

        public CpuUsageReceiver(PlayerReporterState owner) {
            this.owner = owner;
        }

        @Override
        public void onCpuUsage(double percent) {
            // SummaryReportTask later sends this value as process_cpu_payload.
            owner.processCpuPercent = percent;
        }
    }
}
