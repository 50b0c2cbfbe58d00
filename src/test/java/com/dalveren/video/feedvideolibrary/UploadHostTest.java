package com.dalveren.video.feedvideolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.sz.picuploadsdk.rn.MMCUploadSDKModule;
import com.dalveren.video.feedvideolibrary.rn.SZUploadSDKModule;
import com.dalveren.video.feedvideolibrary.rn.UploadReactPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The player plug-in's React package serves the upload modules: a video upload with a signed
 * service list skips a service that can't upload and PUTs the video to the next one's signed URL,
 * then resolves the JS promise with the publish report; a picture upload without pictures answers
 * its error code.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadHostTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @SuppressWarnings("unchecked")
    private static <T> T uploadModule(Class<T> type) throws Exception {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof UploadReactPackage) {
                for (NativeModule m : reactPackage.createNativeModules(context)) {
                    if (type.isInstance(m)) {
                        return type.cast(m);
                    }
                }
            }
        }
        return null;
    }

    private static Promise promiseInto(CompletableFuture<Object> answer) {
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        answer.complete(args[0]);
                    }
                    return null;
                });
    }

    @Test
    public void videoUploadPutsTheVideoToTheSignedServiceAndResolvesTheReport() throws Exception {
        SZUploadSDKModule module = uploadModule(SZUploadSDKModule.class);
        assertNotNull("the React host serves no video upload module", module);

        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), "video bytes".getBytes(StandardCharsets.UTF_8));
        server.enqueue(new MockResponse().setResponseCode(200));
        JSONObject aws = new JSONObject().put("serviceid", "awscloud")
                .put("token", server.url("/put/v1").toString()).put("domain", "https://media.example");
        JSONObject token = new JSONObject().put("vid", "v1")
                .put("services", new JSONArray().put(new JSONObject().put("serviceid", "unknown")).put(aws));
        JSONObject params = new JSONObject().put("biz", 7).put("videoPath", video.getPath())
                .put("coverPath", "").put("token", token);

        CompletableFuture<Object> answer = new CompletableFuture<>();
        module.upload(params.toString(), promiseInto(answer));

        RecordedRequest put = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no upload reached the signed URL", put);
        assertEquals("PUT", put.getMethod());
        assertEquals("/put/v1", put.getPath());
        assertEquals("video bytes", put.getBody().readUtf8());
        JSONObject report = new JSONObject((String) answer.get(10, TimeUnit.SECONDS));
        assertEquals(0, report.getInt("code"));
        assertEquals("v1", report.getString("vid"));
        assertEquals(7, report.getInt("biz"));
        assertEquals("awscloud", report.getString("serviceid"));
        assertEquals("https://media.example/v1.ori.mp4", report.getString("videourl"));
        assertEquals(video.length(), report.getLong("fsize"));
        assertEquals(32, report.getString("md5").length());
    }

    @Test
    public void pictureUploadWithoutPicturesAnswersItsErrorCode() throws Exception {
        MMCUploadSDKModule module = uploadModule(MMCUploadSDKModule.class);
        assertNotNull("the React host serves no picture upload module", module);

        CompletableFuture<Object> answer = new CompletableFuture<>();
        module.upload(new JSONObject().put("biz", 7).put("imagePaths", new JSONArray()).toString(), promiseInto(answer));

        assertEquals(2007, new JSONObject((String) answer.get(1, TimeUnit.SECONDS)).getInt("code"));
    }
}
