package cn.zenbedex.android.core.device;

import android.content.Context;

public class IdWriteTask implements Runnable {
    public final DeviceIdManager2 writer;
    public final Context context;

    public IdWriteTask(DeviceIdManager2 manager, Context context) {
        this.writer = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            DeviceIdManager2.save(context, DeviceIdManager2.getDeviceId(writer));
        } catch (Exception e) {
        }
    }
}
