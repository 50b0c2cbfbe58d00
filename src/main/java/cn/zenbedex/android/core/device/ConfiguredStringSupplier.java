package cn.zenbedex.android.core.device;

import android.content.Context;
import android.text.TextUtils;

public final class ConfiguredStringSupplier implements Suppliers.Supplier {

    private Context context;
    private static ConfiguredStringSupplier instance = new ConfiguredStringSupplier();

    private static String source;

    private ConfiguredStringSupplier() {
    }

    private ConfiguredStringSupplier(Context context) {
        this.context = context;
    }

    public static ConfiguredStringSupplier create(Context context){
        return new ConfiguredStringSupplier(context);
    }

    public static ConfiguredStringSupplier withSource(String source ){
        ConfiguredStringSupplier.source = source;
        return instance;
    }

    @Override
    public Object fetch() {
        if(TextUtils.isEmpty(source)){
            return DeviceInfoUtil.getEmptyString(context);
        }

        return source;
    }
}
