package com.dalveren.sz.mmsplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdk;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.chatbot.ChatbotUtils;
import com.dalveren.sz.mmsplayer.endpointservice.EndPointService;
import com.dalveren.sz.mmsplayer.endpointservice.EndPointServiceManager;
import com.dalveren.sz.mmsplayer.endpointservice.model.EndpointCache;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.Data;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.EndpointInfo;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.GetEndpointRsp;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.MediaEndpoints;
import com.dalveren.sz.mmsplayer.endpointservice.network.NetworkMonitor;
import com.dalveren.sz.mmsplayer.endpointservice.urlConverter.MmsVidToUrlModule;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSInstance;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The player plug-in's React package serves the vid-to-URL module: a vid is sent to the media
 * API's dispatcher, and its format's path is joined to the media end-points, which the end-point
 * service (started by the first path, with its feature toggle on) fetches from its end-point host,
 * after listening for network changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VidToUrlHostTest.ShadowArguments.class)
public class VidToUrlHostTest {
    /** React's native maps need its JNI library: the module's answer map is a Java one here. */
    @Implements(value = Arguments.class, isInAndroidSdk = false)
    public static class ShadowArguments {
        @Implementation
        protected static WritableMap createMap() {
            return new JavaOnlyMap();
        }

        /** A callback's arguments go to the page as a native array: here the page gets none. */
        @Implementation
        protected static WritableNativeArray fromJavaArgs(Object[] args) {
            return null;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final String[] hosts = new String[2];

    @After
    public void tearDown() throws Exception {
        for (String host : hosts) {
            if (host != null) {
                InterceptorHolder.holder.getInterceptors().remove(host);
            }
        }
        EndPointServiceManager.instance = null;
        EndPointService.instance = null;
        EndpointCache.instance = null;
        MmsPlayerUtils.listener = null;
        NetworkMonitor.listener = null;
        server.shutdown();
    }

    @SuppressWarnings("unchecked")
    private static MmsVidToUrlModule module() throws Exception {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof MmsReactPackage) {
                for (NativeModule m : reactPackage.createNativeModules(context)) {
                    if (m instanceof MmsVidToUrlModule) {
                        return (MmsVidToUrlModule) m;
                    }
                }
            }
        }
        return null;
    }

    private String redirect(String host) {
        Interceptor local = chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(server.getHostName())
                        .port(server.getPort()).build()).build());
        InterceptorHolder.holder.getInterceptors().put(host, local);
        return host;
    }

    private static String urlOf(MmsVidToUrlModule module, String vid) throws InterruptedException {
        LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        module.getUrl(JavaOnlyArray.of(vid), args -> answers.add(args[0] == null ? "none" : args[0]));
        Object answer = answers.poll(10, TimeUnit.SECONDS);
        assertTrue("no URL map came back: " + answer, answer instanceof ReadableMap);
        return ((ReadableMap) answer).getString(vid);
    }

    @Test
    public void vidIsTurnedIntoAnEndPointUrl() throws Exception {
        ShopeeSdk.instance = null;
        new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, ShopeeApplication.get()).execute(null);
        FeatureToggle endPointService = new FeatureToggle();
        endPointService.name = "3d82d3b6d8a010c6ad131e5e39332ddc5b67dec7154e3001d519479ad76b82bc";
        endPointService.toggle = true;
        ShopeeApplication.get().component.getFeatureToggleManager().setFeatureToggles(Collections.singletonList(endPointService));
        EndPointServiceManager.instance = null;
        EndPointService.instance = null;
        EndpointCache.instance = null;
        MmsPlayerUtils.listener = null;

        byte[] endPoints = new GetEndpointRsp.Builder().err_code(0).data(new Data.Builder()
                .refresh_interval(600000)
                .endpoints(Collections.singletonList(new MediaEndpoints.Builder().media_type("vod")
                        .addrs(Collections.singletonList(new EndpointInfo.Builder().addr("https://cdn.test/").build()))
                        .build()))
                .build()).build().toByteArray();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/api/v1/get_endpoint_list")) {
                    return new MockResponse().setBody(new Buffer().write(endPoints));
                }
                if (request.getBody().clone().readUtf8().contains("\"v2\"")) {
                    return new MockResponse().setBody("{\"code\":0}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[{\"vid\":\"v1\",\"formats\":"
                        + "[{\"format\":3,\"defn\":\"V540P\",\"path\":\"/v/a.mp4\"}]}]}");
            }
        });
        server.start();
        // The media API's dispatcher and end-point hosts are answered by the local server.
        hosts[0] = redirect("api.mms." + SdkHelper.moduleRegistry.applicationModule.getAppConfig().environment
                + ".mall.sg.example");
        hosts[1] = redirect(HttpUrl.parse(ChatbotUtils.buildApiUrl("endpoint.mms")).host());
        MmsVidToUrlModule module = module();
        assertNotNull("the React host serves no vid-to-URL module", module);

        String first = urlOf(module, "v1");
        RecordedRequest dispatch = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/videoapi/api/v1/video/outerbatchgetdispatcherinfo", dispatch.getPath());
        JSONObject body = new JSONObject(dispatch.getBody().readUtf8());
        assertEquals("v1", body.getJSONArray("vid").getString(0));
        assertEquals(133, body.getInt("biz"));
        assertTrue(first, first.endsWith("/v/a.mp4"));

        RecordedRequest endPointList = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("the end-point service fetched no end-points", endPointList);
        assertEquals("POST", endPointList.getMethod());
        assertEquals("/api/v1/get_endpoint_list", endPointList.getPath());
        assertTrue("the end-point service does not listen for network changes",
                shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(
                        r -> r.broadcastReceiver == NetworkMonitor.networkReceiver
                                && r.intentFilter.hasAction("android.net.conn.CONNECTIVITY_CHANGE")));
        for (int i = 0; i < 100 && EndpointCache.getInstance().updateTime == 0; i++) {
            Thread.sleep(50);
        }

        assertEquals("https://cdn.test/v/a.mp4", urlOf(module, "v1"));

        // A reply without dispatcher data still answers the page, with no map.
        LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        module.getUrl(JavaOnlyArray.of("v2"), args -> answers.add(args[0] == null ? "none" : args[0]));
        assertEquals("none", answers.poll(10, TimeUnit.SECONDS));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pageCallsGetUrlThroughTheBridgeAndGetsItsCallback() throws Exception {
        // The bridge wraps the host's module and calls its method with the page's arguments: an
        // empty vid list and callback 7.
        LinkedBlockingQueue<Integer> answered = new LinkedBlockingQueue<>();
        JSInstance page = (id, args) -> answered.add(id);
        Class<?> wrapper = Class.forName("com.facebook.react.bridge.JavaModuleWrapper");
        Constructor<?> create = wrapper.getDeclaredConstructor(JSInstance.class, ModuleHolder.class);
        create.setAccessible(true);
        Object bridge = create.newInstance(page, new ModuleHolder(module()));
        Method describe = wrapper.getDeclaredMethod("getMethodDescriptors");
        describe.setAccessible(true);
        describe.invoke(bridge);
        Field methods = wrapper.getDeclaredField("mMethods");
        methods.setAccessible(true);
        NativeModule.NativeMethod getUrl = ((List<NativeModule.NativeMethod>) methods.get(bridge)).get(0);
        getUrl.invoke(page, JavaOnlyArray.of(new JavaOnlyArray(), 7.0));
        assertEquals(Integer.valueOf(7), answered.poll(1, TimeUnit.SECONDS));
    }
}
