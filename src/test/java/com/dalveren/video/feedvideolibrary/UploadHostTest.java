package com.dalveren.video.feedvideolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.google.gson.Gson;
import com.dalveren.sz.picuploadsdk.rn.MMCUploadSDKModule;
import com.dalveren.video.feedvideolibrary.awscloud.AwsVideoUploader;
import com.dalveren.video.feedvideolibrary.rn.SZUploadSDKModule;
import com.dalveren.video.feedvideolibrary.rn.UploadReactPackage;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadListener;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The player plug-in's React package serves the upload modules: a video upload with a signed
 * service list skips a service that can't upload and PUTs the video to the next one's signed URL,
 * then resolves the JS promise with the publish report; a picture upload asks the media API for
 * signatures, posts the picture to the signed USS domain, tells the media API of it and resolves
 * the JS promise with the picture ids (recompressed first when the biz's strategy says so);
 * without pictures it answers its error code.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadHostTest {
    private final MockWebServer server = new MockWebServer();
    private String apiHost;

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        if (apiHost != null) {
            InterceptorHolder.holder.getInterceptors().remove(apiHost);
        }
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
    public void aCancelledUploadThatFailsEndsWithoutTryingTheNextService() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), "video bytes".getBytes(StandardCharsets.UTF_8));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(200));
        JSONArray services = new JSONArray();
        for (String path : new String[] {"/put/a", "/put/b"}) {
            services.put(new JSONObject().put("serviceid", "awscloud")
                    .put("token", server.url(path).toString()).put("domain", "https://media.example"));
        }
        UploadSignatureInfo info = new Gson().fromJson(new JSONObject().put("vid", "v1")
                .put("services", services).toString(), UploadSignatureInfo.class);
        VideoUploadManager manager = new VideoUploadManager(RuntimeEnvironment.getApplication());
        CompletableFuture<PublishResult> ended = new CompletableFuture<>();
        manager.listener = (UploadListener) Proxy.newProxyInstance(UploadListener.class.getClassLoader(),
                new Class<?>[] {UploadListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onPublishComplete")) {
                        ended.complete((PublishResult) args[0]);
                    }
                    return null;
                });
        manager.setUploadParams(video.getPath(), "", info);
        // cancelled before the upload job ran, as the media bridge's cancel does
        manager.isCanceled = true;

        manager.uploadVideo();

        assertEquals(1017, ended.get(10, TimeUnit.SECONDS).retCode);
        assertEquals("/put/a", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals(1, server.getRequestCount());
    }

    /** Starts an AWS video upload to the local server's path; its publish report completes ended. */
    private AwsVideoUploader startAwsUpload(String path, File video, CompletableFuture<PublishResult> ended) throws Exception {
        SignatureBean signature = new Gson().fromJson(new JSONObject().put("serviceid", "awscloud")
                .put("token", server.url(path).toString()).put("domain", "https://media.example").toString(), SignatureBean.class);
        AwsVideoUploader uploader = new AwsVideoUploader(RuntimeEnvironment.getApplication());
        uploader.videoUGCSignature = signature;
        uploader.callback = (UploadListener) Proxy.newProxyInstance(UploadListener.class.getClassLoader(),
                new Class<?>[] {UploadListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onPublishComplete")) {
                        ended.complete((PublishResult) args[0]);
                    }
                    return null;
                });
        uploader.initVideo(signature, video.getPath(), "", "", "", "v1");
        uploader.start();
        return uploader;
    }

    @Test
    public void cancellingOneVideoUploadLeavesAnotherToFinish() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), "video bytes".getBytes(StandardCharsets.UTF_8));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/put/a")
                        ? new MockResponse().setHeadersDelay(5, TimeUnit.SECONDS) : new MockResponse();
            }
        });
        AwsVideoUploader first = startAwsUpload("/put/a", video, new CompletableFuture<>());
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        CompletableFuture<PublishResult> second = new CompletableFuture<>();
        startAwsUpload("/put/b", video, second);

        first.cancel();

        assertEquals(0, second.get(10, TimeUnit.SECONDS).retCode);
    }

    /** Uploads the picture as biz 7 through the host's module, the media API and USS answered locally. */
    private JSONObject uploadPicture(File picture) throws Exception {
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        MMCUploadSDKModule module = uploadModule(MMCUploadSDKModule.class);
        assertNotNull("the React host serves no picture upload module", module);

        // The media API's host is answered by the local server, as is the signed upload domain.
        apiHost = HttpUrl.parse(MmsPlayerUtils.getApiBaseUrl()).host();
        Interceptor local = chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(server.getHostName())
                        .port(server.getPort()).build()).build());
        InterceptorHolder.holder.getInterceptors().put(apiHost, local);
        String domain = server.url("/").toString().replaceAll("/$", "");
        String signatures = new JSONObject().put("code", 0).put("data", new JSONObject()
                .put("expire", 60000).put("mImgIds", new JSONArray().put("img1"))
                .put("services", new JSONArray().put(new JSONObject().put("serviceid", "shopeeuss")
                        .put("token", "tok").put("bucket", "b1").put("uploaddomain", domain)
                        .put("playdomain", "https://img.example")))).toString();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/image/preupload")) {
                    return new MockResponse().setBody(signatures);
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"fid\":\"img1\"}}");
            }
        });

        CompletableFuture<Object> answer = new CompletableFuture<>();
        module.upload(new JSONObject().put("biz", 7).put("imagePaths",
                new JSONArray().put("file://" + picture.getPath())).toString(), promiseInto(answer));
        return new JSONObject((String) answer.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void pictureUploadPostsToTheSignedDomainNotifiesAndResolvesTheIds() throws Exception {
        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));

        JSONObject result = uploadPicture(picture);

        assertEquals(result.toString(), 0, result.getInt("code"));
        assertEquals("img1", result.getJSONArray("imgIds").getString(0));
        RecordedRequest preupload = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/uploadapi/api/v1/image/preupload", preupload.getPath());
        assertEquals(1, new JSONObject(preupload.getBody().readUtf8()).getInt("count"));
        RecordedRequest upload = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/api/v3/b1/img1", upload.getPath());
        assertEquals("tok", upload.getHeader("Authorization"));
        assertEquals("picture bytes", upload.getBody().readUtf8());
        RecordedRequest notify = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/uploadapi/api/v1/image/notify", notify.getPath());
        JSONObject told = new JSONObject(notify.getBody().readUtf8());
        assertEquals("img1", told.getString("imgid"));
        assertEquals("https://img.example/img1", told.getString("url"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void aStrategyThatCompressesUploadsTheRecompressedPicture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File picture = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EndRetriverCache strategy = EndRetriverCache.getInstance();
        MMSImgData shipped = strategy.getCacheData();
        strategy.updateMemoryData(0, new Gson().fromJson("{\"mms_image\":{\"data\":{\"configs\":"
                + "{\"7\":{\"compress\":{\"type\":1,\"quality\":50,\"scale\":1}}}}}}", MMSImgData.class));
        try {
            assertEquals(0, uploadPicture(picture).getInt("code"));
        } finally {
            strategy.setCacheData(shipped);
        }

        server.takeRequest(1, TimeUnit.SECONDS);
        byte[] sent = server.takeRequest(1, TimeUnit.SECONDS).getBody().readByteArray();
        assertEquals("the picture went up unconverted", (byte) 0xFF, sent[0]);
        assertEquals((byte) 0xD8, sent[1]);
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
