/*
 * Scans camera frames for barcodes. Frames arrive as NV21 through ScanFrameProcessor and are tried
 * first with a vision BarcodeDetector, then with ZBar. The first frame that yields any value
 * clears the scanning flag and posts the values to the listener on the main thread, so a new start
 * is needed after each result. Frames are only seen after attach registers the processor.
 */
package com.dalveren.multifunctionalcamera.usecase;

import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.otaliastudios.cameraview.CameraView;
import com.dalveren.multifunctionalcamera.FunctionalCameraView;
import com.dalveren.multifunctionalcamera.frameprocessor.Frame2;
import com.dalveren.multifunctionalcamera.frameprocessor.Nv21FrameProcessor;
import com.dalveren.multifunctionalcamera.function.ScanFunction;
import com.dalveren.multifunctionalcamera.state.UseCaseStateControl;
import com.yanzhenjie.zbar.Image;
import com.yanzhenjie.zbar.ImageScanner;
import com.yanzhenjie.zbar.Symbol;
import com.yanzhenjie.zbar.SymbolSet;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScanUseCase extends UseCase<ScanFunction> implements UseCaseStateControl {
    /**
     * One processor lives as long as the use case, so detach removes exactly what attach added.
     */
    public com.otaliastudios.cameraview.frame.FrameProcessor frameProcessor = new ScanFrameProcessor();
    public ImageScanner scanner = new ImageScanner();
    public AtomicBoolean scanning = new AtomicBoolean(false);

    @Override
    public void pause() {
        // This has an effect only while cameraView is set; frames keep arriving, but onFrame
        // ignores them.
        if (this.cameraView != null && ((Boolean)scanning.get()).booleanValue()) {
            scanning.set(false);
        }
    }

    public ScanUseCase(ScanFunction function) {
        super(function);
        scanner.setConfig(0, 256, 1);
        scanner.setConfig(0, 257, 1);
    }

    @Override
    public void attach(CameraView cameraView) {
        cameraView.addFrameProcessor(frameProcessor);
    }

    @Override
    public void detach() {
        if (this.cameraView != null) {
            cameraView.removeFrameProcessor(this.frameProcessor);
        }

    }

    @Override
    public void start() {
        if (this.cameraView != null && !((Boolean) scanning.get()).booleanValue()) {
            scanning.set(true);
        }

    }

    public class ScanFrameProcessor extends Nv21FrameProcessor {
        // the enclosing use case, read by ScanResultRunnable
        final ScanUseCase useCase = ScanUseCase.this;
        /**
         * Read once, when the use case's field initialisers build this processor, so a listener
         * set on the function afterwards is never seen here.
         */
        public ScanFunction.ScanListener listener = function.getListener();
        /**
         * Results are posted through this handler so the listener runs on the main thread.
         */
        public Handler mainHandler = new Handler(Looper.getMainLooper());

        private ScanFrameProcessor() {
        }

        @Override
        public void onFrame(Frame2 frame) {
            // Frames outside a scan are skipped; an exception from one frame is printed and only
            // that frame is dropped.
            if (((Boolean) scanning.get()).booleanValue()) {
                try {
                    scanFrame(frame);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        public final void scanFrame(Frame2 frame) {
            ScanUseCase.ScanResult2 qrScanResult = new ScanUseCase.ScanResult2();
            BarcodeDetector detector = null;
            try {
                // A fresh detector is built for every frame and released in the finally block,
                // whether detection succeeded or not.
                detector = (new BarcodeDetector.Builder(cameraView.getContext())).setBarcodeFormats(0).build();
                if (!detector.isOperational()) {
                    FunctionalCameraView.LOG.e("ScanUseCase: Detector is not operational!");
                } else {
                    SparseArray<Barcode> barcodes = detector.detect((new Frame.Builder()).setImageData(ByteBuffer.wrap(frame.data), frame.size.getWidth(), frame.size.getHeight(), 17).setRotation(frame.rotation).build());
                    ArrayList<String> qrValues = new ArrayList<>();
                    ArrayList<String> otherValues = new ArrayList<>();
                    int i = 0;

                    for(int size = barcodes.size(); i < size; ++i) {
                        Barcode qr = barcodes.valueAt(i);
                        int format = qr.format;
                        // Format 256 goes to qrValues and any other format to otherValues.
                        if (format == 256) {
                            qrValues.add(qr.rawValue);
                        } else {
                            otherValues.add(qr.rawValue);
                        }
                    }

                    qrScanResult.qrValues = qrValues;
                    qrScanResult.otherValues = otherValues;
                }
            } catch (Exception e) {
                // When the detector is not operational or throws, both lists stay null, hasValues
                // is false and ZBar gets the frame.
                FunctionalCameraView.LOG.e(e);
            } finally {
                if (detector != null) {
                    detector.release();
                }
            }

            ScanUseCase.ScanResult2 scanResult = qrScanResult;
            if (!qrScanResult.hasValues()) {
                // fall back to ZBar on the luminance data
                YuvImage jpg = new YuvImage(frame.data, 17, frame.size.getWidth(), frame.size.getHeight(), (int[])null);
                scanResult = new ScanUseCase.ScanResult2();
                // NV21 data begins with the full-size Y plane, which is what a Y800 image holds,
                // so ZBar reads the luminance bytes as they are.
                Image image = new Image(jpg.getWidth(), jpg.getHeight(), "Y800");
                image.setData(jpg.getYuvData());
                if (scanner.scanImage(image) != 0) {
                    SymbolSet results = scanner.getResults();
                    List<String> qrValues = new ArrayList<>();
                    List<String> otherValues = new ArrayList<>();

                    for (Symbol symbol : results) {
                        String data = symbol.getData();
                        // Symbols without data are skipped, so a set holding only such symbols
                        // leaves both lists empty.
                        if (data == null) {
                            continue;
                        }

                        // ZBar type 64 counts as QR; every other type goes to otherValues.
                        if (symbol.getType() == 64) {
                            qrValues.add(data);
                        } else {
                            otherValues.add(data);
                        }
                    }

                    scanResult.otherValues = otherValues;
                    scanResult.qrValues = qrValues;
                }
            }

            if (scanResult.hasValues()) {
                // Clearing the flag before posting stops later frames from producing a second
                // result until start is called again.
                scanning.set(false);
                List<String> qrValues = scanResult.qrValues;
                List<String> otherValues = scanResult.otherValues;
                mainHandler.post(new ScanResultRunnable(this, qrValues, otherValues));
            }

        }
    }

    /**
     * Holds one frame's decoded values; both lists are null until a decoder fills them.
     */
    public class ScanResult2 {
        public List<String> qrValues;

        public List<String> otherValues;

        private ScanResult2() {
        }

        /**
         * True when either list has an entry: qrValues empty and otherValues ["x"] gives true, and
         * both null gives false.
         */
        public boolean hasValues() {
            return qrValues != null && qrValues.size() > 0 || otherValues != null && otherValues.size() > 0;
        }
    }
}
