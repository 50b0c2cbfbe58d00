/*
 * Process-wide singleton holding the parsed SDK configuration models. ConfigParser output reaches
 * ConfigDataHandler, which stores each object by its type code. One file path, under the app files
 * directory and split by app environment, is used by saveToFile to write JSON and by
 * loadCachedConfig to read it back. Parsed text from that file is fed to the parser flagged as not
 * from the network.
 */
package com.dalveren.szconfigurationcenter;

import android.text.TextUtils;

import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;
import com.dalveren.szconfigurationcenter.network.model.SSZCommonModel;
import com.dalveren.szconfigurationcenter.network.model.SSZConfigureData;
import com.dalveren.szconfigurationcenter.network.model.SSZConvertSdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPlaySdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPushSdkModel;
import com.dalveren.szconfigurationcenter.parser.ConfigParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

public class SdkConfigHolder {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance.
     */
    public volatile static SdkConfigHolder instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SdkConfigHolder getInstance() {
        if (instance == null) {
            synchronized (SdkConfigHolder.class) {
                if (instance == null) {
                    instance = new SdkConfigHolder();
                }
            }
        }
        return instance;
    }

    public SSZConfigureData configureData;
    public SSZPlaySdkModel playSdkModel;
    public SSZPushSdkModel pushSdkModel;
    public SSZCommonModel  commonModel;

    public final ConfigDataHandler callback = new ConfigDataHandler();

    /**
     * Results from the parser reach this holder only after its callback is set to the handler
     * above.
     */
    public ConfigParser parser = new ConfigParser();

    public class ConfigDataHandler implements MagicLoadCallback {

        /**
         * Type 1 stores push, 3 play, 11 configureData and 12 common. Type 2 is checked but not
         * stored. Any other code, or an object of the wrong class, is ignored.
         */
        @Override
        public void handleModel(Object object, int modelType) {
            if (modelType == 1) {
                if (object instanceof SSZPushSdkModel) {
                    pushSdkModel = (SSZPushSdkModel) object;
                }
            } else if (modelType == 3) {
                if (object instanceof SSZPlaySdkModel) {
                    playSdkModel = (SSZPlaySdkModel) object;
                }
            } else if (modelType == 2) {
                if (object instanceof SSZConvertSdkModel) {
                    SSZConvertSdkModel convertSdkModel = (SSZConvertSdkModel) object;
                }
            } else if (modelType == 11) {
                if (object instanceof SSZConfigureData) {
                    SSZConfigureData configureData = (SSZConfigureData) object;
                    SdkConfigHolder.this.configureData = configureData;
                }
            } else if(modelType == 12){
                if(object instanceof SSZCommonModel){
                    commonModel = (SSZCommonModel) object;
                }
            }
        }

        /**
         * Does nothing until the disk cache holder exists. Missing parent directories are created,
         * and any existing file at the path is replaced. Write errors are printed, and close
         * errors are swallowed.
         */
        public void saveToFile(String json) {
            LruDiskCache diskCache = ChatNetworkUtils.contextHolder;
            if (diskCache != null) {
                // Despite the variable name, the path is the cache file itself, the same one
                // loadCachedConfig reads.
                String dir = diskCache.context.getFilesDir()
                        + File.separator + "sszcdn"
                        + File.separator + CommonUtilsApi.getAppEnv()
                        + File.separator + "sszsdkconfig";

                FileWriter fileWriter = null;
                try {
                    File file = new File(dir);
                    File fileParent = file.getParentFile();
                    if (!fileParent.exists()) {
                        fileParent.mkdirs();
                    }
                    fileWriter = new FileWriter(new File(dir));
                    fileWriter.write(json);
                    fileWriter.flush();
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (fileWriter != null) {
                        try {
                            fileWriter.close();
                        } catch (Throwable t) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the cached file in one go and hands it to the parser. A missing file, an empty file or
     * a read error leaves json null or empty, so the parser is not called and the current fields
     * stay as they are.
     */
    public final void loadCachedConfig() {
        LruDiskCache diskCache = ChatNetworkUtils.contextHolder;
        if (diskCache != null) {
            String dir = diskCache.context.getFilesDir()
                    + File.separator + "sszcdn"
                    + File.separator + CommonUtilsApi.getAppEnv()
                    + File.separator + "sszsdkconfig";
            String json = null;
            FileInputStream fis = null;
            try {
                File file = new File(dir);
                if (file.exists()) {
                    fis = new FileInputStream(file);
                    // available() is taken as the whole file size, and a single read fills the
                    // buffer.
                    int size = fis.available();
                    byte[] buffer = new byte[size];
                    if (fis.read(buffer) > 0) {
                        // Decoded with the platform default charset.
                        json = new String(buffer);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Throwable t) {
                    }
                }
            }
            if (!TextUtils.isEmpty(json)) {
                // false tells the parser this text came from the local cache.
                this.parser.onData(json, false);
            }
        }
    }
}
