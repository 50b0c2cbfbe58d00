package com.dalveren.sz.mmsplayer.player.playerview.reporter.utils;

import android.os.Process;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * System files the player reports read: the CPU model, thermal zones, and this process's CPU time
 * (/proc/self/stat), from which CPU use since the last sample is worked out.
 */
public final class ReporterFileUtils {
    /** The device's CPU model, read once. */
    public static volatile String cpuModel;
    static long lastCpuTicks = -1;
    static long lastSampleMs = -1;

    private ReporterFileUtils() {
    }

    /** Told of each CPU use sample. */
    public interface CpuUsageCallback {
        void onCpuUsage(double percent);
    }

    /** Told when a report has been sent. */
    public interface ReportCallback {
    }

    /** The file's text, trimmed; null when it can't be read. */
    public static String readFile(String path) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        } catch (Exception e) {
            return null;
        }
        return text.toString().trim();
    }

    /** Starts a new CPU measurement: the next sample covers the time from now. */
    public static synchronized void execute() {
        lastCpuTicks = readProcessCpuTicks();
        lastSampleMs = SystemClock.elapsedRealtime();
    }

    /** This process's CPU use (percent of one core) since the last sample or {@link #execute()}. */
    public static synchronized double sampleCpuUsage() {
        long ticks = readProcessCpuTicks();
        long now = SystemClock.elapsedRealtime();
        double percent = 0;
        if (ticks >= 0 && lastCpuTicks >= 0 && now > lastSampleMs) {
            // clock ticks are 1/100 s on Linux
            percent = (ticks - lastCpuTicks) * 10.0 * 100 / (now - lastSampleMs);
        }
        lastCpuTicks = ticks;
        lastSampleMs = now;
        return Math.max(0, percent);
    }

    static long readProcessCpuTicks() {
        String stat = readFile("/proc/" + Process.myPid() + "/stat");
        if (stat == null) {
            return -1;
        }
        // fields after the ")" of the command name: state is 1st, utime 12th, stime 13th
        int end = stat.lastIndexOf(')');
        String[] fields = stat.substring(end + 2).split(" ");
        if (fields.length < 13) {
            return -1;
        }
        try {
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
