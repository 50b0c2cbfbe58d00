package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.Supplier;

public final class BuildInfoSupplier implements Supplier{
	private final Context context;

	private BuildInfoSupplier(Context context){
		this.context = context;
	}
	
	public static BuildInfoSupplier of(Context context){
		return new BuildInfoSupplier(context);
	}
	
	@Override
	public Object get(){
		return DeviceInfo.getBuildInfo(context);
	}
	
}
