package com.dalveren.react.modules.imageview;

import static org.junit.Assert.assertEquals;

import com.dalveren.core.imageloader.UrlWithHeaders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ImageSourceTest {

    @Test
    public void anHttpsSourceWithHeadersKeepsItsWholeAddress() {
        String url = "https://cdn.example.com/img/tile.png?w=64";
        ImageSource source = new ImageSource(RuntimeEnvironment.getApplication(), url, 64, 64);
        source.setHeaders(Map.of("Authorization", "Bearer t"));

        UrlWithHeaders model = (UrlWithHeaders) source.getModelData();

        assertEquals(url, model.getUrl());
    }
}
