package cn.zenbedex.android.core.device;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.core.apps.PreferenceWriter;

public class DeviceIdStore {

    private final static String storageKey = DeviceIdStore.decryptString("",126);
    
    private static final DeviceIdStore instance = new DeviceIdStore();;

    private String deviceId = null;

    private DeviceIdStore(){
    }

    public static DeviceIdStore getInstance(){
        return instance;
    }

    public String getDeviceId(Context context){
        if(context == null){
            return null;
        }
        if(deviceId == null){
            deviceId = loadDeviceId(context);
        }
        return deviceId;
    }
    public void setDeviceId(String deviceId){
        if(TextUtils.isEmpty(deviceId)){
            return;
        }
        this.deviceId = deviceId;
    }

    private String loadDeviceId(Context context){
        return readStoredId(context);
    }

    public void persistAsync(final Context context){
        if(TextUtils.isEmpty(deviceId)){
            return;
        }
        //启动一个异步线程，保存DeviceId
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeStoredId(context, deviceId);
            }
        });
        thread.setName(DeviceIdStore.decryptString("",53));
        thread.start();
    }
    
    /**
     * 持久化DeviceId
     *
     * @param context  App上下文
     * @param deviceId 持久化的设备ID
     */
    public static void saveDeviceId(Context context, String deviceId) {
        writeStoredId(context, deviceId);
    }
    
    private static String readStoredId(Context context) {
        String rs = (String) PreferenceWriter.getValue(context, storageKey, "");
        return rs.equals("") ? null : rs;
    }
    
    private static void writeStoredId(Context context, String deviceId) {
        PreferenceWriter.putValue(context, storageKey, deviceId);
    }

    public static String decryptString(String data, int index){
        try{
            byte[] toDecrypt = new byte[data.length()/2];
            char[] chars = data.toCharArray();
            for (int i = 0; i < toDecrypt.length; i++) {
                toDecrypt[i] = (byte) ("".indexOf(chars[2 * i]) << 4 | "".indexOf(chars[2 * i + 1]));
            }
            //解密
            byte key = (byte) (index ^ 0x54);
            toDecrypt[0] ^= 0x15;
            byte iv = toDecrypt[0];
            for(int i = 1; i < toDecrypt.length; i++){

                byte temp = toDecrypt[i];
                toDecrypt[i] = (byte) (iv ^ toDecrypt[i] ^ key);
                iv = temp;

            }
            return new String(toDecrypt,"");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
