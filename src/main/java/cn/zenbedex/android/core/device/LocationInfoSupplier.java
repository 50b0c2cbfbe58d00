package cn.zenbedex.android.core.device;

import android.content.Context;
import android.location.LocationManager;

import cn.zenbedex.android.core.device.Supplier;

public final class LocationInfoSupplier implements Supplier{
	private final Context context;
	private final LocationManager locationManager;

	private LocationInfoSupplier(Context context, LocationManager locationManager){
		this.context = context;
		this.locationManager = locationManager;
	}

	public static LocationInfoSupplier of(Context context, LocationManager locationManager){
		return new LocationInfoSupplier(context, locationManager);
	}

	@Override
	public Object get(){
		return DeviceInfo.getLocationInfo(context, locationManager);
	}
}
