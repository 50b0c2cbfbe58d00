package cn.zenbedex.android.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Test
    public void withNoStoredCopyANewIdIsMadeAndEachMissingCopyFlagged() {
        String id = DeviceIdManager.collectIds(RuntimeEnvironment.getApplication());

        assertNotNull(id);
        assertEquals(2 | 4 | 8, DeviceIdManager.getErrorFlags());
    }
}
