/*
 * A scan function with no settings beyond its processor type; its listener gets decoded values
 * split into QR codes and all other formats.
 */
package com.dalveren.multifunctionalcamera.function;

import com.dalveren.multifunctionalcamera.BaseProcessor;

import java.util.List;

public class ScanFunction extends CameraFunction2<ScanFunction.ScanListener> {
    public interface ScanListener {
        /**
         * ScanUseCase calls this only when at least one of the two lists is non-empty.
         */
        void onScanResult(List<String> qrValues, List<String> otherValues);
    }

    private ScanFunction(BaseProcessor functionType) {
        super(functionType);
    }

    public static class Builder extends CameraFunction2.Builder<ScanFunction, Builder> {
        @Override
        public BaseProcessor getFunctionType() {
            return BaseProcessor.BlockMonitorConfig.SCAN;
        }

        public ScanFunction build() {
            return new ScanFunction(functionType);
        }
    }
}
