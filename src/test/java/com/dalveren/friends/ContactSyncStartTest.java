package com.dalveren.friends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.network.processors.data.ResponseDetailData;
import com.dalveren.app.util.friends.FriendsManager;
import com.ixtefen.android.appkit.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The friends plug-in the start loads serves the app's contact API: a phone-book sync without the
 * contacts permission ends with the contact sync's error event.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncStartTest {

    @Test
    public void contactSyncWithoutPermissionReportsError() {
        final List<Object> errors = new ArrayList<>();
        EventBus.register("GET_CONTACT_INTERACTOR_ERROR", message -> errors.add(message.data),
                EventBus.Bus.NETWORK_BUS);

        FriendsManager.INSTANCE.getContactApi().getContactProcessWithForceUpdateRelation();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        assertEquals("No permission", ((ResponseDetailData<?>) errors.get(0)).getErrorMessage());
    }
}
