package com.dalveren.app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.phonenumber.PhoneNumberData;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-up's phone check (PhoneSignupPresenter.requestPhoneVerification) goes through the
 * phone-number validator: its CHECK_NUMBER_VALID listeners hear once the validator has asked the
 * server for its valid prefixes (here the server can't be reached, which ends the wait too).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCheckTest {

    @Test
    public void phoneCheckAnswersAfterThePrefixFetch() throws Exception {
        List<Object> results = new ArrayList<>();
        EventBusListener listener = message -> results.add(((PhoneNumberData) message.data).getResultType());
        EventBus.register("CHECK_NUMBER_VALID", listener, EventBus.BusType.NETWORK_BUS);

        PhoneNumberHelper.validatePhoneNumber("612345678");
        assertEquals("answered before the prefix fetch", 0, results.size());
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        EventBus.unregister("CHECK_NUMBER_VALID", listener, EventBus.BusType.NETWORK_BUS);

        assertEquals(1, results.size());
        assertEquals(PhoneNumberData.ResultType.RESPONSE, results.get(0));
    }
}
