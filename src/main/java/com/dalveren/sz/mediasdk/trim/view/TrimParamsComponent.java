package com.dalveren.sz.mediasdk.trim.view;

import android.os.Bundle;
import android.view.View;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.player.controller.PlayerComponent;
import com.dalveren.sz.player.controller.PlayerWrapper;

/**
 * A player component without a view: it keeps playback inside the trim's chosen window. On each
 * progress event (2005) a position outside the window goes back to its left time. Without params,
 * or with an empty window, playback is left alone. The listener may hold back these checks and
 * hears each seek back to the left time.
 */
public class TrimParamsComponent implements PlayerComponent {
    public interface ProgressCallback {
        void onProgressSeek(long progress);

        boolean interruptProgressUpdate();
    }

    public final TrimVideoParams trimVideoParams;
    public PlayerWrapper controller;
    public ProgressCallback trimHandleListener;

    public TrimParamsComponent(TrimVideoParams trimVideoParams) {
        this.trimVideoParams = trimVideoParams;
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
        if (event != 2005 || controller == null || trimVideoParams == null
                || (trimHandleListener != null && trimHandleListener.interruptProgressUpdate())) {
            return;
        }
        long left = trimVideoParams.getChooseLeftTime();
        long right = trimVideoParams.getChooseRightTime();
        if (left >= right) {
            return;
        }
        long position = controller.getCurrentPosition();
        if (position < left || position >= right) {
            controller.seekTo(left);
            if (trimHandleListener != null) {
                trimHandleListener.onProgressSeek(left);
            }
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
