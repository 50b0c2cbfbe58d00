package com.dalveren.multifunctionalcamera.react;

import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.otaliastudios.cameraview.CameraException;
import com.dalveren.multifunctionalcamera.FunctionalCameraView;
import com.dalveren.multifunctionalcamera.function.PhotoFunction;
import com.dalveren.multifunctionalcamera.function.ScanFunction;
import com.dalveren.multifunctionalcamera.listener.CameraEventListener;
import com.dalveren.multifunctionalcamera.react.protocol.ImgOutputData;
import com.dalveren.multifunctionalcamera.react.protocol.ScanAutoResult;
import com.dalveren.multifunctionalcamera.react.protocol.ScanBarCodeResult;
import com.dalveren.multifunctionalcamera.react.protocol.ScanQRCodeResult;
import com.dalveren.multifunctionalcamera.react.protocol.ScanningRequestConfig;
import com.dalveren.multifunctionalcamera.react.protocol.TakePhotoRequestConfig;
import com.dalveren.multifunctionalcamera.react.protocol.TakingPhotoResult;
import com.dalveren.multifunctionalcamera.utils.GsonHolder;
import com.dalveren.react.sdk.view.protocol.WritableResult;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The camera view for JS: "startScanning" and "takePhoto" take a JSON config, "stopScanning"
 * pauses the scan. Results come back as onScanResult / onQRCodeRead / onBarCodeRead /
 * onTakePhoto events, failures as onCameraError with a code from CodeMapping.
 */
public class MultiFunCameraViewManager extends SimpleViewManager<FunctionalCameraView> {
    public static final String NAME = "MultiFunCameraView";

    // the function listeners are held weakly by the functions, so the manager keeps them
    private final Map<FunctionalCameraView, ViewEvents> events = new WeakHashMap<>();

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected FunctionalCameraView createViewInstance(ThemedReactContext context) {
        FunctionalCameraView view = new FunctionalCameraView(context);
        ViewEvents viewEvents = new ViewEvents(view);
        events.put(view, viewEvents);
        view.addEventListener(viewEvents);
        view.open();
        return view;
    }

    @Override
    public void onDropViewInstance(FunctionalCameraView view) {
        super.onDropViewInstance(view);
        events.remove(view);
        view.destroy();
    }

    @ReactProp(name = "facingMode")
    public void setFacingMode(FunctionalCameraView view, int facingMode) {
        view.setFacingMode(facingMode);
    }

    @ReactProp(name = "isTorchOn")
    public void setTorchOn(FunctionalCameraView view, boolean on) {
        view.setTorch(on);
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("startScanning", 1, "stopScanning", 2, "takePhoto", 3);
    }

    @Override
    public void receiveCommand(FunctionalCameraView view, String commandId, ReadableArray args) {
        switch (commandId) {
            case "startScanning":
            case "1":
                startScanning(view, args != null && args.size() > 0 ? args.getString(0) : null);
                break;
            case "stopScanning":
            case "2":
                view.pause();
                break;
            case "takePhoto":
            case "3":
                takePhoto(view, args != null && args.size() > 0 ? args.getString(0) : null);
                break;
            default:
                FunctionalCameraView.LOG.w("unknown command", commandId);
        }
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                "onScanResult", MapBuilder.of("registrationName", "onScanResult"),
                "onQRCodeRead", MapBuilder.of("registrationName", "onQRCodeRead"),
                "onBarCodeRead", MapBuilder.of("registrationName", "onBarCodeRead"),
                "onTakePhoto", MapBuilder.of("registrationName", "onTakePhoto"),
                "onCameraError", MapBuilder.of("registrationName", "onCameraError"));
    }

    public void startScanning(FunctionalCameraView view, String json) {
        ScanningRequestConfig config = json == null ? null : GsonHolder.gson.fromJson(json, ScanningRequestConfig.class);
        if (config != null) {
            view.setFacingMode(config.getFacingMode());
            view.setTorch(config.isTorchOn());
        }
        ViewEvents viewEvents = events.get(view);
        ScanFunction function = new ScanFunction.Builder().build();
        function.setListener(viewEvents);
        view.setFunction(function);
        view.start();
    }

    public void takePhoto(FunctionalCameraView view, String json) {
        TakePhotoRequestConfig config = json == null ? new TakePhotoRequestConfig()
                : GsonHolder.gson.fromJson(json, TakePhotoRequestConfig.class);
        view.setFacingMode(config.getFacingMode());
        view.setFlashMode(config.getFlashMode());
        PhotoFunction.Builder builder = new PhotoFunction.Builder();
        ImgOutputData output = config.getOutput();
        if (output != null) {
            builder.width = output.getWidth();
            builder.height = output.getHeight();
            builder.quality = output.getQuality();
            builder.thumbWidth = output.getThumbWidth();
            builder.thumbHeight = output.getThumbHeight();
            builder.thumbQuality = output.getThumbQuality();
        }
        PhotoFunction function = builder.build();
        ViewEvents viewEvents = events.get(view);
        viewEvents.saveToAlbum = config.getSaveToDeviceAlbum();
        function.setListener(viewEvents);
        view.setFunction(function);
        view.start();
    }

    /**
     * Turns one view's function callbacks into JS events.
     */
    public static class ViewEvents implements ScanFunction.ScanListener, PhotoFunction.PhotoListener, CameraEventListener {
        public final FunctionalCameraView view;
        public boolean saveToAlbum;

        public ViewEvents(FunctionalCameraView view) {
            this.view = view;
        }

        @Override
        public void onScanResult(List<String> qrValues, List<String> otherValues) {
            if (qrValues != null && !qrValues.isEmpty()) {
                emit("onQRCodeRead", new ScanQRCodeResult(qrValues));
                emit("onScanResult", new ScanAutoResult(qrValues, ScanAutoResult.FROM_QR_CODE));
            } else if (otherValues != null && !otherValues.isEmpty()) {
                emit("onBarCodeRead", new ScanBarCodeResult(otherValues));
                emit("onScanResult", new ScanAutoResult(otherValues, ScanAutoResult.FROM_BAR_CODE));
            }
        }

        @Override
        public void onSaved(File file, File thumbFile) {
            if (saveToAlbum) {
                try {
                    MediaStore.Images.Media.insertImage(view.getContext().getContentResolver(), file.getPath(), file.getName(), null);
                } catch (Exception e) {
                    FunctionalCameraView.LOG.e("save to album failed", e);
                }
            }
            emit("onTakePhoto", new TakingPhotoResult(Uri.fromFile(file).toString(),
                    thumbFile == null ? "" : Uri.fromFile(thumbFile).toString()));
        }

        @Override
        public void onError(CameraException error) {
            onCameraError(error);
        }

        @Override
        public void onCameraError(CameraException exception) {
            Integer code = CodeMapping.valueMap.get(exception.getReason());
            WritableMap map = Arguments.createMap();
            map.putInt("code", code == null ? exception.getReason() : code);
            map.putString("message", String.valueOf(exception.getMessage()));
            emit("onCameraError", map);
        }

        private void emit(String name, WritableResult result) {
            emit(name, result.getWritableMap());
        }

        private void emit(String name, WritableMap map) {
            if (view.getContext() instanceof ReactContext) {
                ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), name, map);
            }
        }
    }
}
