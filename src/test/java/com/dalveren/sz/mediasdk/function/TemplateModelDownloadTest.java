package com.dalveren.sz.mediasdk.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel;
import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener;
import com.dalveren.sz.mediasdk.function.base.FunctionRequest;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.detect.TemplateFaceMorphFunction;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplateAlbumActivity;
import com.dalveren.sz.mediasdk.ui.fragment.TemplatesFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A template that needs the face-morph model: the SDK asks its resource server where the model is
 * (ResourceHelper), downloads and unpacks it (FunctionManager's function), and opens the template
 * once both the template and the model are in; without the model it shows the download error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dalveren.sz.mediasdk.mediatemplate",
        shadows = TemplateModelDownloadTest.ShadowTemplateRender.class)
public class TemplateModelDownloadTest {

    /** The template engine is a native library: its calls do nothing here. */
    @Implements(SSZMediaTemplateRender.class)
    public static class ShadowTemplateRender {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    private final MockWebServer server = new MockWebServer();
    private String configBody;

    @After
    public void tearDown() throws Exception {
        SdkHelper.moduleRegistry = null;
        server.shutdown();
    }

    private static byte[] zipOf(String name) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write("{}".getBytes("UTF-8"));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    /** Shows one template needing the face-morph model (vendor type 4) and taps its use button. */
    private TemplatesFragment useTemplate(boolean modelOnServer) throws Exception {
        byte[] template = zipOf("data.json");
        byte[] model = zipOf("morph.model");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/api/v1/resource/file/model/list")) {
                    configBody = request.getBody().readUtf8();
                    if (!modelOnServer) {
                        return new MockResponse().setResponseCode(500);
                    }
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"file_info\":{\"14\":{\"url\":\""
                            + server.url("/morph.zip") + "\",\"md5\":\"" + md5Quiet(model) + "\"}}}}");
                }
                if (request.getPath().equals("/morph.zip")) {
                    return new MockResponse().setBody(new Buffer().write(model));
                }
                if (request.getPath().equals("/t1.zip")) {
                    return new MockResponse().setBody(new Buffer().write(template));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        // The SDK's resource server is named by the app's domain; this client sends it here.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().url().host().startsWith("msdk.")
                        ? chain.request().newBuilder().url(server.url(chain.request().url().encodedPath())).build()
                        : chain.request())).build();
        SdkModules.Builder modules = new SdkModules.Builder();
        modules.networkModule = () -> client;
        SdkHelper.moduleRegistry = modules.build();
        // The function registry lives for the process: forget what an earlier run heard from the server.
        TemplateFaceMorphFunction morph = FunctionManager.INSTANCE.getFunction(SSZFunctionID.TEMPLATE_FACE_MORPH);
        morph.getMResource().remoteResource = null;

        SSZMediaTemplateModel templateModel = new SSZMediaTemplateModel();
        templateModel.setTemplateId("t1");
        templateModel.setTemplateName("Beach");
        templateModel.setVendorTypes("4");
        templateModel.setFileUrl(server.url("/t1.zip").toString());
        templateModel.setFileMd5(md5(template));
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        SSZMediaManager.getInstance().getJob(config.getJobId()).setTemplateProvider(callback -> {
            ArrayList<SSZMediaTemplateModel> list = new ArrayList<>();
            list.add(templateModel);
            callback.onSuccess(list);
        });
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TemplatesFragment fragment = new TemplatesFragment();
        Bundle args = new Bundle();
        args.putParcelable("media_sdk_param", config);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        fragment.useButton.performClick();
        return fragment;
    }

    private static String md5Quiet(byte[] data) {
        try {
            return md5(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, while the download threads work. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theModelIsFetchedFromTheResourceServerBeforeTheTemplateOpens() throws Exception {
        TemplatesFragment fragment = useTemplate(true);
        Intent[] opened = new Intent[1];
        await(() -> opened[0] != null
                || (opened[0] = shadowOf(fragment.requireActivity()).getNextStartedActivity()) != null);

        assertEquals(SSZMediaTemplateAlbumActivity.class.getName(), opened[0].getComponent().getClassName());
        assertTrue(configBody.contains("\"types\":[14]"));
        TemplateFaceMorphFunction morph = FunctionManager.INSTANCE.getFunction(SSZFunctionID.TEMPLATE_FACE_MORPH);
        assertTrue(new File(morph.getMResource().getFilePath(), "morph.model").exists());
        assertTrue(morph.isReady());
    }

    @Test
    public void withoutTheModelTheTemplateDoesNotOpen() throws Exception {
        TemplatesFragment fragment = useTemplate(false);
        String error = RuntimeEnvironment.getApplication().getString(R.string.media_sdk_toast_template_download_error);
        await(() -> error.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertNull(shadowOf(fragment.requireActivity()).getNextStartedActivity());
        assertEquals(3, (int) com.dalveren.sz.mediasdk.resource.ResourceHelper.INSTANCE.getResourceStatusMap().get(14));
    }

    /** Asks for one model for the host and keeps the result it reports. */
    private static void prepare(SSZFunctionID id, Integer[] result) {
        FunctionRequest request = new FunctionRequest();
        request.addFunIds(Collections.singletonList(id));
        request.listener = new FunctionProgressListener() {
            @Override
            public void onProgressUpdate(float percentage) {
            }

            @Override
            public void onModelReady(int errorCode) {
                result[0] = errorCode;
            }
        };
        SSZMediaManager.getInstance().startPrepare(request);
    }

    @Test
    public void aModelAskedForAgainWaitsForTheResourceServersAnswerAboutIt() {
        MediaSDKSupportLibrary.initWith(RuntimeEnvironment.getApplication());
        // The resource server knows no models; each of its answers arrives when the test lets it.
        List<Runnable> calls = new ArrayList<>();
        ThreadPoolExecutor later = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable call) {
                calls.add(call);
            }
        };
        OkHttpClient client = new OkHttpClient.Builder().dispatcher(new okhttp3.Dispatcher(later))
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(MediaType.parse("application/json"),
                                "{\"code\":0,\"data\":{\"file_info\":{}}}")).build()).build();
        SdkModules.Builder modules = new SdkModules.Builder();
        modules.networkModule = () -> client;
        SdkHelper.moduleRegistry = modules.build();
        TemplateFaceMorphFunction morph = FunctionManager.INSTANCE.getFunction(SSZFunctionID.TEMPLATE_FACE_MORPH);
        morph.getMResource().remoteResource = null;
        morph.setRunning(false);

        Integer[] again = {null};
        Integer[] swap = {null};
        prepare(SSZFunctionID.TEMPLATE_FACE_MORPH, new Integer[1]);
        prepare(SSZFunctionID.TEMPLATE_FACE_MORPH, again);
        prepare(SSZFunctionID.TEMPLATE_FACE_SWAP, swap);
        // The answer about the face-swap model comes first; the face-morph one is still out.
        calls.remove(1).run();
        assertNotNull(swap[0]);
        assertNull(again[0]);

        calls.remove(0).run();
        assertNotNull(again[0]);
    }
}
