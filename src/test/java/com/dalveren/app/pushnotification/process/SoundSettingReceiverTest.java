package com.dalveren.app.pushnotification.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.NotificationSoundStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The notification sound store's broadcast (an explicit intent to SoundSettingReceiver) reaches the
 * declared receiver, which takes the sound id and the on/off flag into the store; an intent without
 * the action changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundSettingReceiverTest {

    private static Intent soundIntent(String action) {
        return new Intent(ShopeeApplication.getInstance(), SoundSettingReceiver.class).setAction(action);
    }

    @Test
    public void storesBroadcastReachesTheDeclaredReceiver() {
        ShopeeApplication app = ShopeeApplication.get();
        NotificationSoundStore store = app.component.notificationSoundStore();
        Intent change = soundIntent("com.dalveren.app.pn.SET_SOUND_ID").putExtra("soundId", "7").putExtra("soundEnabled", false);
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(change, 0).size());

        app.sendBroadcast(soundIntent("other").putExtra("soundId", "9"));
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("7", store.getSoundId());
        assertTrue(!store.getSoundEnabled());
    }
}
