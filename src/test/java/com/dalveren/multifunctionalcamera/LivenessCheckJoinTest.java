package com.dalveren.multifunctionalcamera;

import static org.junit.Assert.assertTrue;

import com.dalveren.multifunctionalcamera.function.CameraFunction;
import com.dalveren.multifunctionalcamera.usecase.LivenessCheckUseCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera view runs a liveness camera function through the liveness check (its native check
 * library can't load on this JVM, so the frames' path isn't run here).
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessCheckJoinTest {

    @Test
    public void cameraFunctionGetsTheLivenessCheck() {
        CameraFunction function = new CameraFunction(new CameraConfig(), "liveness");
        assertTrue(FunctionalCameraView.createUseCase(function) instanceof LivenessCheckUseCase);
    }
}
