package com.dalveren.app.web.bridge.modules;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.react.protocol.BridgeResult;
import com.dalveren.app.web.bridge.BridgeModule;
import com.dalveren.app.web.bridge.BridgeResponder;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Answers "saveFile": copies a file of the app (given by its path or file URI under "path", such
 * as a picture another module handed the page) into the device's Downloads folder on a background
 * thread, and answers with the saved copy's path.
 */
@SuppressWarnings("deprecation")
public class FileModule extends BridgeModule {

    public FileModule(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "saveFile";
    }

    @Override
    public void init() {
    }

    @Override
    public void onBridgeCalled(Object request) {
        JsonElement path = request instanceof JsonObject ? ((JsonObject) request).get("path") : null;
        if (path == null || !path.isJsonPrimitive() || path.getAsString().isEmpty()) {
            UiThreadExecutor.runTask("", new FailureRunnable(this, "No file"), 0L);
            return;
        }
        String value = path.getAsString();
        File file = new File(value.startsWith("file:") ? Uri.parse(value).getPath() : value);
        BackgroundExecutor.execute(new SaveFileTask(this, "", 0L, "", file));
    }

    /** Runs off the UI thread; the answer is posted back to it. */
    public static void saveFile(final FileModule module, File file) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File target = new File(dir, file.getName());
        try {
            if (!file.isFile()) {
                throw new IOException("File not found: " + file.getName());
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Can't create " + dir);
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            AppLogger.logException(e);
            UiThreadExecutor.runTask("", new FailureRunnable(module, e.getMessage()), 0L);
            return;
        }
        final String saved = target.getAbsolutePath();
        UiThreadExecutor.runTask("", () -> {
            BridgeResponder responder = module.responder;
            if (responder != null) {
                JsonObject data = new JsonObject();
                data.addProperty("path", saved);
                responder.send(BridgeResult.Companion.success(data).toJson());
            }
        }, 0L);
    }
}
