package com.dalveren.multifunctionalcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.dalveren.app.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.size.Size;
import com.dalveren.multifunctionalcamera.function.PhotoFunction;
import com.dalveren.multifunctionalcamera.react.CodeMapping;
import com.dalveren.multifunctionalcamera.usecase.TakePhotoUseCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunctionalCameraViewTest {

    /** The camera view as the React host's package makes it for a page (it opens the camera). */
    private static FunctionalCameraView viewOfTheReactPackage() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (ViewManager manager : ReactApplication.get().createAppPackage().createViewManagers(context)) {
            if (manager.getName().equals("MultiFunCameraView")) {
                return (FunctionalCameraView) manager.createView(1, new ThemedReactContext(context, context), null, null, null);
            }
        }
        throw new AssertionError("the React package makes no camera view");
    }

    @Test
    public void photoFunctionSavesScaledPhotoAndThumbnail() throws Exception {
        FunctionalCameraView view = viewOfTheReactPackage();
        PhotoFunction.Builder builder = new PhotoFunction.Builder();
        builder.width = 200;
        builder.height = 200;
        builder.thumbWidth = 50;
        builder.thumbHeight = 50;
        PhotoFunction function = builder.build();
        File[] saved = new File[2];
        CountDownLatch done = new CountDownLatch(1);
        PhotoFunction.PhotoListener listener = new PhotoFunction.PhotoListener() {
            @Override
            public void onSaved(File file, File thumb) {
                saved[0] = file;
                saved[1] = thumb;
                done.countDown();
            }

            @Override
            public void onError(CameraException error) {
                done.countDown();
            }
        };
        function.setListener(listener);
        view.setFunction(function);
        TakePhotoUseCase useCase = (TakePhotoUseCase) view.useCase;
        // the camera can't open here: the capture is marked pending as start() would
        useCase.capturing.set(true);

        Bitmap source = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Class<?> stubClass = Class.forName("com.otaliastudios.cameraview.PictureResult$Stub");
        Constructor<?> stubCtor = stubClass.getDeclaredConstructor();
        stubCtor.setAccessible(true);
        Object stub = stubCtor.newInstance();
        stubClass.getField("data").set(stub, jpeg.toByteArray());
        stubClass.getField("size").set(stub, new Size(800, 400));
        stubClass.getField("rotation").set(stub, 0);
        Constructor<PictureResult> resultCtor = PictureResult.class.getDeclaredConstructor(stubClass);
        resultCtor.setAccessible(true);
        useCase.listener.onPictureTaken(resultCtor.newInstance(stub));

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(saved[0]);
        Bitmap photo = decode(saved[0]);
        assertEquals(200, photo.getWidth());
        assertEquals(100, photo.getHeight());
        Bitmap thumb = decode(saved[1]);
        assertEquals(50, thumb.getWidth());
        assertTrue(saved[1].getName().startsWith("Temp_thumb_"));
        assertTrue(!useCase.capturing.get());
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void cameraErrorsMapToJsCodes() {
        assertEquals(Integer.valueOf(16), CodeMapping.valueMap.get(CameraException.REASON_PICTURE_FAILED));
        assertEquals(null, CodeMapping.valueMap.get(CameraException.REASON_VIDEO_FAILED));
    }
}
