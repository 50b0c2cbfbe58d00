package com.dalveren.sz.mediasdk.trim.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.player.controller.PlayerComponent;
import com.dalveren.sz.player.controller.PlayerWrapper;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A player component without a view: it saves the frame at the chosen left time as a JPEG named
 * fileName in the snapshot cache (107), the trim screen's cover. After updateTime the next first
 * rendered frame (event 3902) is saved; takeSnapshot saves the frame showing now.
 */
public class SnapshotHelper implements PlayerComponent {
    public String fileName;
    public long snapshotTime = -1;
    public PlayerWrapper controller;

    public void updateTime(long timeMs) {
        snapshotTime = timeMs;
    }

    public void takeSnapshot(long timeMs) {
        snapshotTime = timeMs;
        if (controller == null || FeatureToggle2.isEmpty(fileName)) {
            return;
        }
        Bitmap frame = controller.captureFrame();
        if (frame == null) {
            return;
        }
        String path = SSZMediaCacheManager.getInstance().controller.getFilePath(107, fileName);
        try (FileOutputStream out = new FileOutputStream(path)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            snapshotTime = -1;
        } catch (IOException e) {
            FeatureToggle2.logError("SnapshotHelper", "takeSnapshot failed at " + timeMs, e);
        }
    }

    @Override
    public void attachController(PlayerWrapper controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayState(int playState) {
    }

    @Override
    public void onPlayEvent(int event, Bundle extra) {
        if (event == 3902 && snapshotTime >= 0) {
            takeSnapshot(snapshotTime);
        }
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean shouldAttachView() {
        return false;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }
}
