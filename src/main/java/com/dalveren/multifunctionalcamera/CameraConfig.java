package com.dalveren.multifunctionalcamera;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.size.SizeSelector;

/**
 * A camera function type that also carries the lens and the preview sizes it wants.
 */
public class CameraConfig extends BaseProcessor {
    public Facing facing = Facing.BACK;
    public SizeSelector sizeSelector;

    public CameraConfig() {
        super("camera");
    }
}
