/*
 * Keeps the monitor config as text in config.txt inside the app's private "network" directory,
 * which the constructor resolves once. readConfig and writeConfig hold the same lock object, so a
 * read from one instance never overlaps a write from that instance, and both log failures instead
 * of throwing.
 */
package com.dalveren.sz.networkmonitor.api;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.networkmonitor.MonitorContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

/**
 * @description: File Reader&Writer
 */
public class ConfigFileStore {

    public String dirPath;

    /**
     * Per-instance lock for both read and write; it is public, so outside code can synchronize on
     * it too.
     */
    public Object lock = new Object();

    public ConfigFileStore() {
        // Needs MonitorContext.appContext to be set before construction; getDir already creates
        // the directory, so the mkdirs call is only a second guard.
        File baseFile = MonitorContext.appContext.getApplicationContext().getDir("network",0);
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        dirPath = baseFile.toString();
        MmsPlayerUtils.logNetworkMonitor("FileStoreGetter", "fixParentPath " + dirPath);
    }

    /**
     * Returns the whole file decoded with the platform default charset, or null when the file is
     * missing, empty or cannot be read.
     */
    public String readConfig() {
        synchronized (lock) {
            File file = new File(new File(dirPath, "config.txt").toString());
            if (!file.exists()) {
                return null;
            }
            String config = null;
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // The buffer is sized by available() and filled by one read(); for an empty file
                // the buffer has length 0, read returns 0 and config stays null.
                byte[] bytes = new byte[inputStream.available()];
                int count = inputStream.read(bytes);
                if (count > 0) {
                    config = new String(bytes);
                }
            } catch (Throwable error) {
                MmsPlayerUtils.logNetworkError(error, "Internal Error!!!!");
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable throwable) {
                    }

                }
            }
            return config;
        }
    }


    /**
     * Overwrites the file (append is false) in the default charset, matching readConfig; a failure
     * is only logged, so callers get no signal.
     */
    public void writeConfig(String content) {
        synchronized (lock) {
            FileWriter writer = null;
            File file = new File(new File(dirPath, "config.txt").toString());
            try {
                writer = new FileWriter(file, false);
                writer.write(content);
                writer.flush();
            } catch (Throwable error) {
                MmsPlayerUtils.logNetworkError(error, "Internal Error!!!!");
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Throwable throwable) {
                    }
                }
            }

        }
    }
}
