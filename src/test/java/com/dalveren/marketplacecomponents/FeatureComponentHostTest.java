package com.dalveren.marketplacecomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.libra.virtualview.common.Common;
import com.libra.virtualview.common.StringBase;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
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

import static org.robolectric.Shadows.shadowOf;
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
            // A file in a folder that has no entry of its own is unpacked too.
            out.putNextEntry(new ZipEntry("android/api.json"));
            out.write("{\"path\":\"api/v4/banner\",\"method\":\"GET\"}".getBytes(StandardCharsets.UTF_8));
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
            assertTrue(new File(stored, "android/api.json").exists());
            assertTrue(new String(Files.readAllBytes(new File(stored, "_metadata.json").toPath()),
                    StandardCharsets.UTF_8).contains("\"lastModifiedTime\":7"));
        } finally {
            InterceptorHolder.holder.getInterceptors().remove(host);
        }
    }

    /** A data prefetch item without data is answered (with an error) instead of left waiting. */
    @Test
    public void prefetchDataOfAnItemWithoutDataIsAnswered() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        FeatureComponentModule module =
                (FeatureComponentModule) hostPackage().getModule("FeatureComponentBridge", context);
        BlockingQueue<Object> answers = new ArrayBlockingQueue<>(2);
        module.prefetchData("{\"items\":[{\"componentId\":\"deals\",\"key\":\"deals_8\"}]}", resolving(answers));

        String answer = (String) answers.poll(10, TimeUnit.SECONDS);
        assertNotNull(answer);
        assertFalse(answer, answer.contains("\"error\":0"));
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

    /**
     * The package's VVFeatureComponent view shows a stored component: its layout (a compiled
     * template) is bound to the view model that the component's template makes of the data.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void featureComponentViewShowsTheStoredLayoutBoundToItsData() throws Exception {
        File android = new File(RuntimeEnvironment.getApplication().getDataDir(), "feature_components/card/android");
        assertTrue(android.mkdirs());
        Files.write(new File(android, "component.json").toPath(), ("{\"mainLayoutName\":\"card\",\"layouts\":[{"
                + "\"name\":\"card\",\"bin\":\"" + Base64.encodeToString(textTemplate("card"), Base64.NO_WRAP) + "\","
                + "\"viewModelTemplate\":{\"title\":\"${API.name}\"}}]}").getBytes(StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(activity);
        ViewManager<View, ?> manager = null;
        for (ViewManager<?, ?> m : hostPackage().createViewManagers(context)) {
            if (m.getName().equals("VVFeatureComponent")) manager = (ViewManager<View, ?>) m;
        }
        Method create = ViewManager.class.getDeclaredMethod("createViewInstance", ThemedReactContext.class);
        create.setAccessible(true);
        View view = (View) create.invoke(manager, new ThemedReactContext(context, activity));

        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(
                "componentId", "card", "componentData", JavaOnlyMap.of("name", "Flash deal"))));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new java.util.ArrayList<>();
        collectTexts(view, texts);
        assertEquals(List.of("Flash deal"), texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** A compiled template (the engine's binary form): a frame holding a native text bound to ${title}. */
    private static byte[] textTemplate(String name) throws Exception {
        ByteArrayOutputStream code = new ByteArrayOutputStream();
        DataOutputStream ui = new DataOutputStream(code);
        ui.writeByte(Common.CODE_START_TAG);
        ui.writeShort(Common.VIEW_ID_FrameLayout);
        attributes(ui, new int[] {StringBase.STR_ID_layoutWidth, -1, StringBase.STR_ID_layoutHeight, 200}, new int[0]);
        ui.writeByte(Common.CODE_START_TAG);
        ui.writeShort(Common.VIEW_ID_NativeText);
        attributes(ui, new int[] {StringBase.STR_ID_layoutWidth, -1, StringBase.STR_ID_layoutHeight, 100},
                new int[] {StringBase.STR_ID_text, 1});
        ui.writeByte(Common.CODE_END_TAG);
        ui.writeByte(Common.CODE_END_TAG);

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        int header = Common.TAG.length() + 6 + 32 + 4;
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        int uiSize = 4 + 2 + nameBytes.length + 2 + code.size();
        String text = "${title}";
        int strSize = 4 + 4 + 2 + text.length();
        out.writeBytes(Common.TAG);
        out.writeShort(Common.MAJOR_VERSION);
        out.writeShort(Common.MINOR_VERSION);
        out.writeShort(1);
        for (int value : new int[] {header, uiSize, header + uiSize, strSize, header + uiSize + strSize, 4,
                header + uiSize + strSize + 4, 0}) {
            out.writeInt(value);
        }
        out.writeShort(0);
        out.writeShort(0);
        out.writeInt(1);
        out.writeShort(nameBytes.length);
        out.write(nameBytes);
        out.writeShort(code.size());
        out.write(code.toByteArray());
        out.writeInt(1);
        out.writeInt(1);
        out.writeShort(text.length());
        out.writeBytes(text);
        out.writeInt(0);
        return body.toByteArray();
    }

    /** A view's int attributes and string attributes (key, string id pairs); no other kinds. */
    private static void attributes(DataOutputStream ui, int[] ints, int[] strings) throws Exception {
        ui.writeByte(ints.length / 2);
        for (int value : ints) ui.writeInt(value);
        ui.writeByte(0);
        ui.writeByte(0);
        ui.writeByte(0);
        ui.writeByte(strings.length / 2);
        for (int value : strings) ui.writeInt(value);
        ui.writeByte(0);
        ui.writeByte(0);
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
