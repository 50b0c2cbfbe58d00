package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.Supplier;

public final class WifiInfoSupplier implements Supplier{
	private Context context;

	private WifiInfoSupplier(Context context){
		this.context = context;
	}
	
	public static WifiInfoSupplier of(Context context){
		return new WifiInfoSupplier(context);
	}
	
	@Override
	public Object get(){
		return DeviceInfo.getWifiInfo(context);
	}
	
}
