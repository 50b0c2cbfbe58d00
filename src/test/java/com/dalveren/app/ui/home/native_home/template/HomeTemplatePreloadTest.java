package com.dalveren.app.ui.home.native_home.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.ui.home.native_home.template.manger.HomePageTemplateProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start's warm-up task preloads the native home's templates through the template loader, and
 * the loader finds a cell template saved on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTemplatePreloadTest {

    @Test
    public void theStartPreloadsTheHomePageTemplate() throws Exception {
        RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 10_000;
        while (HomePageTemplateProvider.INSTANCE.getTemplate("home_page") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotNull("the warm-up preloaded no home page template", HomePageTemplateProvider.INSTANCE.getTemplate("home_page"));
        assertTrue(NativeTemplateLoader.INSTANCE.loadTemplate(3, "home_page") instanceof JSONObject);
    }

    @Test
    public void aSavedCellTemplateLoadsAndMissingOnesLoadNothing() throws Exception {
        byte[] saved = {1, 2, 3};
        File dir = TemplateStorage.INSTANCE.templateDir(false, 0, "top_product");
        assertTrue(dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "5f3c"))) {
            out.write(saved);
        }
        assertArrayEquals(saved, (byte[]) NativeTemplateLoader.INSTANCE.loadTemplate(0, "top_product"));
        // A built-in template whose compiled data isn't there, an empty key and an unknown type.
        assertNull(NativeTemplateLoader.INSTANCE.loadTemplate(0, "cutline"));
        assertNull(NativeTemplateLoader.INSTANCE.loadTemplate(0, ""));
        assertNull(NativeTemplateLoader.INSTANCE.loadTemplate(7, "top_product"));
    }
}
