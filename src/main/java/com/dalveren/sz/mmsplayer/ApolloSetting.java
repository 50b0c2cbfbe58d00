/*
 * Reads player settings: getMaxCacheSize turns a cache size stored in megabytes in shared
 * preferences into bytes, and resolvePlayerType picks a player type per scene. The choice depends
 * on the core player config and on whether the native player class and library are both available.
 * Each resolved type is stored in the shared playerTypeCache, keyed by the scene id.
 * getCachedPlayerType reads that cache back, so it returns null for a scene until
 * resolvePlayerType has run for it.
 */
package com.dalveren.sz.mmsplayer;

import com.dalveren.sz.livelogreport.config.ConfigManager;
import com.dalveren.sz.livelogreport.config.model.CorePlayerConfigData;
import com.dalveren.sz.loguploader.UploaderPreferences;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.video_player.mmcplayer.NativeLibraryLoader;

import java.util.HashMap;
import java.util.Objects;

public final class ApolloSetting {
    /**
     * Keys and values are the decimal strings of scene id and player type; only resolvePlayerType
     * writes here.
     */
    public static final HashMap<String, String> playerTypeCache = new HashMap<>();

    /**
     * Returns defaultSize unless a "cacheSize" preference is set, in which case that many
     * megabytes are returned as bytes.
     */
    public static long getMaxCacheSize(long defaultSize) {
        long retSize = defaultSize;
        // cache size in MB from shared preferences, -1 if unset
        int cacheSize =
                UploaderPreferences.get(MmsPlayerUtils.appContext).prefs.getInt("cacheSize", -1);
        if (cacheSize != -1) {
            // The 1024L makes the product a long, so large megabyte values do not overflow int;
            // for example 200 becomes 209715200 bytes.
            retSize = cacheSize * 1024L * 1024;
        }

        // log
        MmsPlayerUtils.logMmsPlayer("MMSApolloSetting",
                "MAX_CACHE_SIZE config from SP: "
                        + cacheSize
                        + " MB, finally return "
                        + retSize
                        + " B");

        // result
        return retSize;
    }

    public static String getCachedPlayerType(int sceneId) {

        if (playerTypeCache.containsKey(sceneId + "")) {
            return playerTypeCache.get(sceneId + "");
        } else {
            return null;
        }
    }

    /**
     * Returns 3 only when the config maps this scene and codec to SDK type 3 and the native player
     * can initialise; every other case returns 0. The result is cached before it is returned.
     */
    public static int resolvePlayerType(int sceneId, boolean useMmsdata) {
        CorePlayerConfigData configData = ConfigManager.getInstance()
                .getCorePlayerConfigData();

        String configCodecName = configData.getConfigCodecName();
        // With useMmsdata false the configured codec is ignored and the lookup always uses H264.
        if (!useMmsdata) {
            configCodecName = "H264";
        }
        int configSdktype = configData.getSDKTypeByBizId(sceneId, configCodecName);

        // find liveplayer sdk
        boolean hasMMCPlayerSdk = true;
        try {
            // Loading the class by name checks that the native player classes are present; any
            // Throwable, including linkage errors, counts as absent.
            Class.forName("com.velviria.player.MMCPlayerNative");
        } catch (Throwable e) {
            hasMMCPlayerSdk = false;
            MmsPlayerUtils.logMmsPlayer("MMSApolloSetting", "find liveplayer sdk failed");
            e.printStackTrace();
        }

        // find so
        final boolean canMMCInit = hasMMCPlayerSdk && NativeLibraryLoader.loaded;
        if (!canMMCInit)
            MmsPlayerUtils.logMmsPlayer("MMSApolloSetting", "liveplayer sdk is not available or mmcplayer so load failed");

        // default return value
        int playerType = 0;
        // Example: configSdktype 3 with the class present but NativeLibraryLoader.loaded false
        // still yields 0.
        if (canMMCInit && configSdktype == 3) {
            playerType = 3;
        }

        // update type
        playerTypeCache.put(sceneId + "", playerType + "");

        // log
        MmsPlayerUtils.logMmsPlayer(
                "MMSApolloSetting",
                "#requestSdktype sceneId "
                        + sceneId
                        + ", useMmsdata "
                        + useMmsdata
                        + ", configCodecName "
                        + configCodecName
                        + ", configSdktype "
                        + configSdktype
                        + ", return playerType "
                        + playerType
                        + ", sdkTypeMap "
                        + playerTypeCache);

        // return value
        return playerType;
    }
}
