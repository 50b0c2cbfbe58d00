/*
 * Contract that BeautyPanelController uses for either beauty panel view: setup, showing,
 * resetting, overlay values, toggle and progress updates, and the selected position.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;

import java.util.ArrayList;
import java.util.HashMap;

public interface BeautyPanel {
    ArrayList<BeautyItem> getV2Beauty();

    View getView();

    void reset();

    void setBeautyOverlayMap(HashMap<Integer, Float> overlayMap);

    void setup(SSZMediaCameraConfig cameraConfig);

    void show();

    void updateProgress(int index, boolean hasTool);

    void updateToggle(boolean visible, boolean hasTool);

    int getSelectedPosition(boolean newStyle);
}
