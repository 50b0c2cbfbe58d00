package com.dalveren.sz.log.orhanbut;

import android.content.Context;

import java.io.File;

/**
 * The folder of the modules' log files, for the disk usage report and its cleanup.
 */
public class LogFileHelper {
    private LogFileHelper() {
    }

    public static String getLogDirPath(Context context) {
        return new File(context.getFilesDir(), "sz_logs").getPath();
    }

    /**
     * Deletes what dir holds, and dir itself unless keepDir.
     */
    public static boolean deleteDirectory(File dir, boolean keepDir) {
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File file : files) {
                ok &= file.isDirectory() ? deleteDirectory(file, false) : file.delete();
            }
        }
        if (!keepDir) {
            ok &= dir.delete();
        }
        return ok;
    }
}
