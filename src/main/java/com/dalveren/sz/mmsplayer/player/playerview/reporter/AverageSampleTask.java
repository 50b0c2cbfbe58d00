/*
 * Adds one CPU usage sample to the shared sample list of a PlayerReporterState. It then stores the
 * mean of all samples so far as processCpuPercent on the owner of the state's CPU usage callback.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.ReporterFileUtils;

import java.util.List;

public final class AverageSampleTask implements Runnable {

    public final PlayerReporterState.SampleSource source;

    public AverageSampleTask(PlayerReporterState.SampleSource source) {
        this.source = source;
    }

    @Override
    public final void run() {
        // The new sample is added before averaging, so the list always has at least one entry and
        // the count below is never zero on this path.
        source.owner.cpuSamples.add(ReporterFileUtils.sampleCpuUsage());
        PlayerReporterState owner = source.owner;
        ReporterFileUtils.CpuUsageCallback callback = owner.cpuUsageCallback;
        List<Double> samples = owner.cpuSamples;
        // Average of all samples collected so far
        double sum = 0.0;
        for (Double sample : samples) {
            sum += sample;
        }
        // Example: samples 10.0, 20.0 and 30.0 sum to 60.0 over a count of 3, giving 20.0. The
        // callback must be a CpuUsageReceiver because it is cast to one.
        double count = samples.size();
        ((PlayerReporterState.CpuUsageReceiver) callback).owner.processCpuPercent = sum / count;
    }
}
