package com.dalveren.app.inappupdate;

import static com.dalveren.feeds.mediapick.ConnectivityHelperKt.getInAppUpdateType;
import static org.junit.Assert.assertEquals;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.inappupdate.store.model.UpdateType;
import com.dalveren.inappupdate.store.model.Version;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The post-launch tasks' config fetch keeps the served in-app update rules, which the home page's
 * check reads: single versions and "from-to" ranges, the first matching rule winning; keys of
 * neither form are dropped, and a config without its "latest" entry leaves the stored one as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateConfigFetchTest {

    private static final String CONFIG = "{\"config\":{\"cooldownShort\":1,\"cooldownLong\":2,\"cancelCountThreshold\":3},"
            + "\"latest\":{\"version\":\"2.99.10\",\"versionCode\":5},";

    @Test
    public void fetchedRulesDecideTheUpdateType() {
        InAppUpdateStore store = ReactApplication.get().component.getInAppUpdateStore();

        fetch(store, CONFIG + "\"2.8\":1,\"2.88.41\":1,\"2.80.00-2.99.10\":2}");
        assertEquals(UpdateType.FLEXIBLE, getInAppUpdateType(store, new Version("2.88.41")));
        assertEquals(UpdateType.FORCE, getInAppUpdateType(store, new Version("2.90.00")));
        assertEquals(UpdateType.SKIP, getInAppUpdateType(store, new Version("3.00.00")));
        assertEquals(2, store.getConfig().getVersionRangeUpdateTypeList().size());

        fetch(store, "{\"config\":{\"cooldownShort\":1,\"cooldownLong\":2,\"cancelCountThreshold\":3},\"2.88.41\":0}");
        assertEquals(2, store.getConfig().getVersionRangeUpdateTypeList().size());
    }

    @SuppressWarnings("unchecked")
    private static void fetch(InAppUpdateStore store, String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        Call<JsonObject> call = (Call<JsonObject>) Proxy.newProxyInstance(Call.class.getClassLoader(),
                new Class<?>[] {Call.class}, (proxy, method, args) ->
                        method.getName().equals("execute") ? Response.success(json) : null);
        InAppUpdateConfigApi api = (InAppUpdateConfigApi) Proxy.newProxyInstance(InAppUpdateConfigApi.class.getClassLoader(),
                new Class<?>[] {InAppUpdateConfigApi.class}, (proxy, method, args) -> call);
        new FetchInAppUpdateConfigInteractor(api, store).execute();
    }
}
