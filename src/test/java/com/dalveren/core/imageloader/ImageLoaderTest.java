package com.dalveren.core.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.dalveren.core.context.BaseContext;
import com.dalveren.core.imageloader.glide.GlideImageLoader2;
import com.dalveren.core.imageloader.transformation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void loadsAFileThroughGlideWithTheRequestedSizeAndTransformation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            source.eraseColor(Color.RED);
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageLoaderRegistry.initialize(new GlideImageLoader2(app, null));
        ImageLoader2 loader = ImageLoaderRegistry.getImageLoader(new BaseContext("test", "test", java.util.Collections.emptyMap()));
        assertTrue(loader == ImageLoaderRegistry.getImageLoader(new BaseContext("other", "test", java.util.Collections.emptyMap())));

        List<String> seen = new ArrayList<>();
        Transformation mark = new Transformation() {
            @Override
            public String getKey() {
                return "mark";
            }

            @Override
            public Object transform(Object resource, int outWidth, int outHeight) {
                seen.add(outWidth + "x" + outHeight);
                return resource;
            }
        };
        RequestBuilder<Bitmap> request = loader.getRequestManager(app).asBitmap().load2(file);
        request.transform(mark);
        CompletableFuture<Bitmap> result = CompletableFuture.supplyAsync(() -> {
            try {
                return request.getResult();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (!result.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Bitmap bitmap = result.get(1, TimeUnit.SECONDS);
        assertNotNull(bitmap);
        assertEquals(40, bitmap.getWidth());
        assertEquals(List.of("40x20"), seen);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void refusesASourceItCannotLoad() {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoaderRegistry.initialize(new GlideImageLoader2(app, null));
        ImageLoaderRegistry.getImageLoader(new BaseContext("test", "test", java.util.Collections.emptyMap()))
                .getRequestManager(app).asDrawable().load2(new Object());
    }
}
