package com.dalveren.marketplacecomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.arch.network.http.plugin.InterceptorHolder;
import com.dalveren.marketplacecomponents.react.FeatureComponentModule;
import com.dalveren.marketplacecomponents.react.FeatureComponentPackage;
import com.dalveren.marketplacecomponents.react.VVFeatureComponentViewManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The app's React host serves the feature components' bridge over the app component's marketplace
 * component, which reads the components kept in the app's data folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureComponentHostTest {

    @Test
    @SuppressWarnings("unchecked")
    public void bridgeReadsTheAppsStoredComponents() throws Exception {
        ReactNativeHost host = ReactApplication.get().reactNativeHost;
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        FeatureComponentPackage featurePackage = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(host)) {
            if (reactPackage instanceof FeatureComponentPackage) {
                featurePackage = (FeatureComponentPackage) reactPackage;
            }
        }
        assertNotNull("the React host serves no feature component package", featurePackage);

        // A component kept without its React bundle.
        File stored = new File(RuntimeEnvironment.getApplication().getDataDir(), "feature_components/promo");
        assertTrue(stored.mkdirs());
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        FeatureComponentModule module =
                (FeatureComponentModule) featurePackage.getModule("FeatureComponentBridge", context);
        BlockingQueue<Object> answers = new ArrayBlockingQueue<>(2);
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        answers.add(args[0]);
                    }
                    return null;
                });

        module.loadComponentBundles("{\"componentIds\":[\"promo\"]}", promise);
        String answer = (String) answers.poll(10, TimeUnit.SECONDS);
        assertNotNull(answer);
        assertTrue(answer, answer.contains("Missing RN bundle path for promo"));
    }

    /**
     * The bridge's prefetch syncs a component the app doesn't keep: the app's server says where its
     * zip is, and the zip is unpacked into the app's component folder with its date.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void prefetchUnpacksTheComponentsZipFromTheServer() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("template.json"));
            out.write("{\"type\":\"banner\"}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        String host = HttpUrl.parse(AppUtilConstants.BASE_URLS.get(0)).host();
        List<String> paths = new CopyOnWriteArrayList<>();
        InterceptorHolder.holder.getInterceptors().put(host, chain -> {
            String path = chain.request().url().encodedPath();
            paths.add(path);
            ResponseBody body = path.endsWith(".zip")
                    ? ResponseBody.create(MediaType.parse("application/zip"), zip.toByteArray())
                    : ResponseBody.create(MediaType.parse("application/json"), "{\"error\":0,\"data\":{\"zip_info\":"
                            + "{\"url\":\"https://" + host + "/fc/banner.zip\",\"last_modified\":7}}}");
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("-").body(body).build();
        });
        try {
            ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
            FeatureComponentModule module =
                    (FeatureComponentModule) hostPackage().getModule("FeatureComponentBridge", context);
            BlockingQueue<Object> answers = new ArrayBlockingQueue<>(2);
            module.prefetchComponents("{\"componentIds\":[\"banner\"]}", resolving(answers));
            String answer = (String) answers.poll(10, TimeUnit.SECONDS);

            assertNotNull(answer);
            assertTrue(answer, answer.contains("\"error\":0"));
            assertTrue(paths.toString(), paths.contains("/api/v4/feature_component/get_zip_info"));
            File stored = new File(RuntimeEnvironment.getApplication().getDataDir(), "feature_components/banner");
            assertTrue(new File(stored, "template.json").exists());
            assertTrue(new String(Files.readAllBytes(new File(stored, "_metadata.json").toPath()),
                    StandardCharsets.UTF_8).contains("\"lastModifiedTime\":7"));
        } finally {
            InterceptorHolder.holder.getInterceptors().remove(host);
        }
    }

    /**
     * The bridge's data prefetch fills a stored component's API template with the item's data,
     * sends it to the components' server and keeps the answer under the item's key for its view.
     */
    @Test
    public void prefetchDataSendsTheComponentsApiAndKeepsTheAnswer() throws Exception {
        File android = new File(RuntimeEnvironment.getApplication().getDataDir(), "feature_components/deals/android");
        assertTrue(android.mkdirs());
        Files.write(new File(android, "api.json").toPath(), ("{\"path\":\"api/v4/deals\",\"method\":\"GET\","
                + "\"params\":{\"shop_id\":\"${PARAMS.shop_id}\"}}").getBytes(StandardCharsets.UTF_8));
        List<String> asked = new CopyOnWriteArrayList<>();
        InterceptorHolder.holder.getInterceptors().put("mall.marketplace.example", chain -> {
            asked.add(chain.request().url().encodedPath() + "?" + chain.request().url().encodedQuery());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("-")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{\"deals\":[1,2]}")).build();
        });
        try {
            ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
            FeatureComponentModule module =
                    (FeatureComponentModule) hostPackage().getModule("FeatureComponentBridge", context);
            BlockingQueue<Object> answers = new ArrayBlockingQueue<>(2);
            module.prefetchData("{\"items\":[{\"componentId\":\"deals\",\"key\":\"deals_7\","
                    + "\"data\":{\"shop_id\":7}}]}", resolving(answers));
            String answer = (String) answers.poll(10, TimeUnit.SECONDS);

            assertNotNull(answer);
            assertTrue(answer, answer.contains("\"error\":0"));
            assertEquals(List.of("/api/v4/deals?shop_id=7"), asked);
            assertEquals(2, VVFeatureComponentViewManager.Companion.getPrefetchCache().get("deals_7").getJSONArray("deals").length());
        } finally {
            InterceptorHolder.holder.getInterceptors().remove("mall.marketplace.example");
        }
    }

    @SuppressWarnings("unchecked")
    private static FeatureComponentPackage hostPackage() throws Exception {
        ReactNativeHost host = ReactApplication.get().reactNativeHost;
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(host)) {
            if (reactPackage instanceof FeatureComponentPackage) {
                return (FeatureComponentPackage) reactPackage;
            }
        }
        return null;
    }

    private static Promise resolving(BlockingQueue<Object> answers) {
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        answers.add(args[0]);
                    }
                    return null;
                });
    }
}
