package com.dalveren.cookiesmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.cookiesmanager.remote.RemoteResult;
import com.dalveren.cookiesmanager.remote.response.CookieResponse;
import com.dalveren.cookiesmanager.store.CookieLocalStore;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CookieFacadeTest {

    @After
    public void reset() {
        CookieFacade.INSTANCE.setUseRemote(false);
        CookieLocalStore.INSTANCE.setResponse(null);
    }

    /** With the consent service's store, only cookies the service allows by name are written. */
    @Test
    public void remoteStoreWritesOnlyAllowedCookies() {
        CookieResponse.CookieData data = new CookieResponse.CookieData();
        data.setNames(Collections.singletonList("lang"));
        CookieResponse response = new CookieResponse();
        response.setData(data);
        CookieLocalStore.INSTANCE.setResponse(response);
        CookieFacade.INSTANCE.setUseRemote(true);

        assertTrue(CookieFacade.INSTANCE.setCookie("https://shop.example", "lang=en; path=/") instanceof RemoteResult.RemoteSuccess);
        assertTrue(CookieFacade.INSTANCE.setCookie("https://shop.example", "tracker=1") instanceof RemoteResult.RemoteError);
        assertEquals("lang=en", CookieFacade.INSTANCE.getCookie("https://shop.example"));
    }
}
