/*
 * Periodic task that refreshes CpuUsageMonitor on every run, starts immediately and repeats for as
 * long as its scheduler keeps it. The gap between runs depends on the block monitor's UI lag
 * threshold, which is read again each time an interval is requested.
 */
package com.dalveren.luban.common.utils.cpu;

import com.dalveren.luban.ccms.MonitorConfigs;
import com.dalveren.luban.threads.CoroutineTask;
import com.dalveren.luban.threads.RepeatSchedule;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CpuUsageTask implements RepeatSchedule, CoroutineTask {
    @Override // com.dalveren.luban.threads.RepeatSchedule
    public long nextInterval() {
        // The comparison is strict, so a threshold of 1500 gives 5000 but a threshold of exactly
        // 1000 gives 1000.
        return MonitorConfigs.INSTANCE.getBlockMonitor().getUiLagThreshold() > 1000L ? 5000L : 1000L;
    }

    @Override // com.dalveren.luban.threads.RepeatSchedule
    public boolean shouldRepeat() {
        return true;
    }

    @Override // com.dalveren.luban.threads.CoroutineTask
    public Object run(Continuation<? super Unit> continuation) {
        // The update runs synchronously and the method returns Unit directly, so the continuation
        // is never used.
        CpuUsageMonitor.INSTANCE.update();
        return Unit.INSTANCE;
    }

    @Override // com.dalveren.luban.threads.CoroutineTask
    public boolean runImmediately() {
        return true;
    }
}
