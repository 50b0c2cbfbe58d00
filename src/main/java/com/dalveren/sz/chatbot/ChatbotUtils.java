package com.dalveren.sz.chatbot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.view.WindowManager;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sz.log.SzLogger;

import retrofit2.Call;

/**
 * Shared helpers of the chat bubble and the media engines: logging, the login user, API hosts,
 * screen size and the GL texture calls.
 */
public final class ChatbotUtils {
    /**
     * The React Native path that a tap on the bubble opens; set when the bubble is shown.
     */
    public static String cachedValue;

    /** File (in the app's files folder) holding the media strategy last fetched. */
    public static final String STRATEGY_FILE = "mms_endpoint_strategy.json";

    private ChatbotUtils() {
    }

    public static void logDebug(String tag, String msg) {
        SzLogger.debug("ChatBot " + tag + ": " + msg);
    }

    public static void logRequest(String msg, Call<?> call) {
        String url = call != null && call.request() != null ? String.valueOf(call.request().url()) : "";
        SzLogger.e("ChatBot " + msg + " " + url);
    }

    /** The logged-in user's id, or 0 when no user is logged in or the SDK is not set up. */
    public static long getLoginUserId() {
        SdkModules modules = SdkHelper.moduleRegistry;
        if (modules == null || modules.userInfoModule == null || !modules.userInfoModule.isUserLoggedIn()) {
            return 0L;
        }
        SdkUserInfo info = modules.userInfoModule.createUserInfo();
        return info == null ? 0L : info.userId;
    }

    /** The saved media strategy text, or "" when there is none. */
    public static String loadStrategy(Context context) throws java.io.IOException {
        java.io.File file = new java.io.File(context.getFilesDir(), STRATEGY_FILE);
        if (!file.exists()) {
            return "";
        }
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Saves the media strategy text, replacing the previous one. */
    public static void saveStrategy(Context context, String content) throws java.io.IOException {
        java.io.File file = new java.io.File(context.getFilesDir(), STRATEGY_FILE);
        java.nio.file.Files.write(file.toPath(), content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The given block of the saved strategy's data as JSON text, or null. */
    public static String getStrategyData(String key, Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject(loadStrategy(context));
            org.json.JSONObject data = json.optJSONObject("data");
            org.json.JSONObject block = data != null ? data.optJSONObject(key) : null;
            return block != null ? block.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "https://<prefix>.<web domain>/", for the app's region and environment; empty while the
     * app's config is not known.
     */
    public static String buildApiUrl(String prefix) {
        SdkModules modules = SdkHelper.moduleRegistry;
        AppConfig config = modules != null && modules.applicationModule != null
                ? modules.applicationModule.getAppConfig() : null;
        if (config == null || config.webDomain == null || config.webDomain.isEmpty()) {
            return "";
        }
        return "https://" + prefix + "." + config.webDomain + "/";
    }

    /** The full screen height, system bars included. */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    /** Logs and drops any pending GL error, so the next check starts clean. */
    public static void clearGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            SzLogger.e(op + ": glError " + error);
        }
    }

    /** Throws when the last GL call failed. */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    /** A new linear-filtered, edge-clamped 2D texture, left bound. */
    public static int createTexture2D() {
        return createTexture(GLES20.GL_TEXTURE_2D);
    }

    /** A new external (camera or decoder) texture, left bound. */
    public static int createExternalTexture() {
        return createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    public static int createTexture(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        clearGlError("createTexture");
        return textures[0];
    }

    /** Uploads the bitmap into a new 2D texture; recycles the bitmap when asked. */
    public static int loadBitmapTexture(Bitmap bitmap, boolean recycle) {
        int textureId = createTexture2D();
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        clearGlError("texImage2D");
        if (recycle) {
            bitmap.recycle();
        }
        return textureId;
    }
}
