package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.Supplier;

public final class SensorInfoSupplier implements Supplier{
	private final Context context;

	private SensorInfoSupplier(Context context){
		this.context = context;
	}
	
	public static SensorInfoSupplier of(Context context){
		return new SensorInfoSupplier(context);
	}
	
	@Override
	public Object get(){
		return DeviceInfo.getSensorInfo(context);
	}
	
}
