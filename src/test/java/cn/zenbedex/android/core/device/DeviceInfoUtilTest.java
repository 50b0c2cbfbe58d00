package cn.zenbedex.android.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.zenbedex.android.core.apps.StringUtils;

import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilTest {

    @Test
    public void macAddressIsReadFromTheNamedInterface() throws Exception {
        NetworkInterface withAddress = null;
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] mac = nif.getHardwareAddress();
            if (mac != null && mac.length > 0) {
                withAddress = nif;
                break;
            }
        }
        assertNotNull(withAddress);

        assertEquals(StringUtils.bytesToHex(withAddress.getHardwareAddress()),
                DeviceInfoUtil.getMacAddress(withAddress.getName()));
    }
}
