package cn.zenbedex.android.core.device;

import android.content.Context;

public class CollectTask implements Runnable {

    private Context context;
    private String key;
    public CollectTask(Context context, String key){
        this.key = key;
        this.context = context;
    }
    @Override
    public void run() {
        try{
            DeviceIdManager.saveToStore(context, DeviceIdManager.decrypt(1,key));
            DeviceIdManager.saveToFilesDir(context, DeviceIdManager.decrypt(2,key));
            DeviceIdManager.saveToExternal(context, DeviceIdManager.decrypt(3, key));
        }catch (Exception e){

        }
    }
}
