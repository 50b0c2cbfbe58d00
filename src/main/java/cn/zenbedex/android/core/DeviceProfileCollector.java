package cn.zenbedex.android.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.Base64;

import cn.zenbedex.android.core.http.HttpUtil;
import cn.zenbedex.android.core.apps.DeviceUtils;
import cn.zenbedex.android.core.config.DeviceFlags;
import cn.zenbedex.android.core.config.Names;
import cn.zenbedex.android.core.device.DeviceIdManager2;
import cn.zenbedex.android.core.device.DeviceIdStore;
import cn.zenbedex.android.core.device.DeviceInfo;
import cn.zenbedex.android.core.device.DeviceInfoUtil;
import cn.zenbedex.android.core.device.SensorListener;
import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.common.CollectorError;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.inter.FMCallback;
import cn.zenbedex.android.shell.utils.BoxUtil;
import cn.zenbedex.android.shell.utils.LogUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: 采集类提供HTTP网络类，并设置线程等待进行数据采集</p>
 */
public class DeviceProfileCollector {

	public static String sessionId = "";
    private static Context appContext;
	private DeviceInfo dataCollector;
	private String token;
	private long ms = 0;
	private long elapsedMillis = 0;
	private boolean succeeded = false;
	private boolean hasError = false;
	private String errorResult = "";
	public static long startTime;
	
	
	/**
	 * 采集设备指纹信息
	 * 
	 * @param context
	 *            Activity 句柄
	 * @param env
	 *            环境信息
	 * @param org
	 *            客户信息
	 * @param isNeedLog
	 *            是否打印日志信息
	 * @param dynamicurl
	 *            动态域名
	 * @param primary
	 *            主域名
	 * @param backup
	 *            备份域名
	 * @param overwrite
	 *            接口覆盖标识
	 * @param force
	 *            是否强制降级
	 * @param latch
	 *            多线程计数器
	 * @param prefix
	 *            token 服务器前缀
	 * @param version
	 *            版本号
	 * @param extra
	 *            附加信息采集
	 * @param cname
	 *            CName信息
	 * @param sslEnable
	 *            是否支持https
	 * @param allowLog
	 *            是否支持日志内容写本地
	 * @param sensorEnable
	 *            是否支持传感器采集
	 * @param ipFree
	 *            是否支持IP不直连
	 * @param direct
	 *            是否直连域名
	 * @param cache
	 *            是否对直连域名结果缓存
	 * @param verbose
	 *            附加标识
	 */
	public void collect(final Context context, final String env, final String org, boolean isNeedLog, final String dynamicurl,
			final String primary, final String backup, final boolean overwrite, final boolean force,
			final CountDownLatch latch, final String prefix, final int version, final String extra,
			final String cname, final boolean sslEnable, final boolean allowLog, final boolean sensorEnable,
			final boolean ipFree, final String direct, final boolean cache, final boolean verbose) {
		
		String respose = "";
		// 准备开始采集设备指纹信息
		succeeded = false;
        DeviceFlags.sensorsEnabled = sensorEnable;
		dataCollector = DeviceInfo.create(context);
		appContext = context;
		FMAgent.mStatus = FMAgent.STATUS_COLLECTING;
		DeviceFlags.env = env;
		DeviceFlags.enableFlag = isNeedLog;
        DeviceFlags.url = dynamicurl;
        DeviceFlags.secondaryUrl = primary;
        DeviceFlags.fallbackUrl = backup;
        DeviceFlags.flagValue = org;
        DeviceFlags.strictFlag = overwrite;
        DeviceFlags.alwaysDemote = force;
        DeviceFlags.idPrefix = prefix;
        DeviceFlags.version = version;
        DeviceFlags.extraHost = cname;
        DeviceFlags.useHttps = sslEnable;
        DeviceFlags.debugEnabled = allowLog;
        DeviceFlags.skipChecks = ipFree;
        DeviceFlags.altEndpoint = direct;
        DeviceFlags.forceRefresh = cache;
        DeviceFlags.verbose = verbose;
        if(DeviceProfileCollector.appContext != null){
        	try{
        		HelperJNI.setContext(DeviceProfileCollector.appContext);
        	}catch(Throwable e){
        		try{
        			// 本地库未加载时先加载再重试
        			System.loadLibrary(decryptString("", 54));
        			HelperJNI.setContext(DeviceProfileCollector.appContext);
        		}catch(Throwable t){
        		}
        	}
        }
        SensorListener sensorListener = null;
		SensorManager sensorManager = null;
        if(DeviceFlags.sensorsEnabled){
        	SensorListener.reset();
        	sensorManager = (SensorManager) context.getSystemService("");
        	sensorListener = new SensorListener();
        	// 传感器采集
        	registerSensors(sensorManager,sensorListener);
        }
        
        // 采集之前移除短时间调用错误
        CollectorError.remove(CollectorError.TYPE.ERROR_SHORT_INTERVAL);
        
        LogUtil.info(decryptString("", 50));
        FMCallback fmCallback = null;
		try {
			HelperJNI.exprot(3, 4);
			HelperJNI.exprot(4, 0);
			// 记录开始采集的时间
			startTime = System.currentTimeMillis();
			if (dataCollector.getStatus() == 233) {
				if(!TextUtils.isEmpty(extra)){
					dataCollector.setExtra(extra);
				}
				// 获取采集的数据
				byte[] body = dataCollector.buildBody();
				if (body != null) {
				    FMAgent.mStatus = FMAgent.STATUS_PROFILING;
					CollectorError.addError(CollectorError.TYPE.ERROR_PROFILE_DELAY, decryptString("", 89));
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(decryptString("", 68), DeviceFlags.flagValue);
					map.put(decryptString("", 30), Names.sdkName);
					ms = System.currentTimeMillis();
					if (DeviceFlags.alwaysDemote) {
						// 强制降级, 不进行网络请求
						CollectorError.addError(CollectorError.TYPE.ERROR_ALWAYS_DEMOTION, decryptString("", 11));
						return;
					} else {
						String reportUrl;
						if (TextUtils.isEmpty(DeviceFlags.idPrefix)) {
							if (DeviceFlags.env != null && DeviceFlags.env.equals(FMAgent.ENV_SANDBOX)) {
								reportUrl = Names.sandboxUrl;
							}else if(DeviceFlags.env != null && DeviceFlags.env.equals(FMAgent.ENV_PRODUCTION)){
								reportUrl = Names.defaultUrl;
							}else{
								reportUrl = Names.defaultUrl;
							}
						} else {
							// 使用自定义前缀拼接上报地址
							reportUrl = DeviceFlags.idPrefix + Names.pathSuffix;
						}
						String cs = "";
						int id = new SecureRandom().nextInt(999999);
						if (id < 100000) {
							id += 100000;
						}
						cs = cs + System.currentTimeMillis() + id;
						sessionId = cs;
						if (DeviceFlags.url != null) {
							if(DeviceFlags.useHttps){
								respose = HttpUtil.postWithParams(DeviceFlags.url, map, body, 1);
							}else{
								respose = HttpUtil.postWithParams(DeviceFlags.url, map, body, 0);
							}

							// 调试模式下构造请求信息（结果未使用）
							if (DeviceUtils.isDebuggable(appContext)) {
								decryptString("", 65);
								decryptString("", 95);
								HttpUtil.buildQueryUrl(DeviceFlags.url, map);
								decryptString("", 54);
								decryptString("", 52);
								decryptString("", 0);
								decryptString("", 62);
							}
							
						} else if(DeviceFlags.secondaryUrl !=null && DeviceFlags.fallbackUrl != null){

							respose = HttpUtil.postWithParams(reportUrl, map, body, 2);
							// 同时向次域名发送全量采集内容但不解析结果。
							HttpUtil.postWithParams(DeviceFlags.secondaryUrl, map, body, 0);

						}else if(DeviceFlags.fallbackUrl!=null){
								respose = HttpUtil.postWithParams(DeviceFlags.fallbackUrl, map, body, 0);
							
						}else if(DeviceFlags.secondaryUrl!=null){
								respose = HttpUtil.postWithParams(reportUrl, map, body, 2);
								HttpUtil.postWithParams(DeviceFlags.secondaryUrl, map, body, 0);
							
						} else{
							respose = HttpUtil.postWithParams(reportUrl, map, body, 2);
						}
					}
					// 采集过程未出异常,解析服务端返回信息
					if(respose != null && !"".equals(respose));
					JSONObject obj = new JSONObject(respose);
					if (decryptString("", 108).equals(obj.optString(decryptString("", 32)))) {
						succeeded = true;
						hasError = true;
						FMAgent.mStatus = FMAgent.STATUS_SUCCESSFUL;
						token = obj.getString(decryptString("", 53));
						if (DeviceFlags.url != null) {
							String sysToken = obj.optString(decryptString("", 68));
							if (!TextUtils.isEmpty(sysToken)) {
								DeviceIdManager2.getInstance().setDeviceId(sysToken, appContext);
							}
						}
						// 本地化返回的数据。
						DeviceIdStore.getInstance().persistAsync(appContext);
					}else if(decryptString("", 63).equals(obj.optString(decryptString("", 62)))){
						FMAgent.mStatus = FMAgent.STATUS_FAILED;
						hasError = false;
						errorResult = respose;
					} else {
						// 服务器返回失败信息
						hasError = true;
						FMAgent.mStatus = FMAgent.STATUS_FAILED;
						CollectorError.addError(CollectorError.TYPE.ERROR_PROFILE_FAILED,respose);
					}
					CollectorError.remove(CollectorError.TYPE.ERROR_PROFILE_DELAY);
				}
			}

			return;
		} catch (JSONException jsonexception) {
			// 解析服务端返回出错,构造失败返回参数值
			hasError = true;
			FMAgent.mStatus = FMAgent.STATUS_FAILED;
			CollectorError.addError(CollectorError.TYPE.ERROR_JSONERROR, respose);
		} catch (Throwable exception) {
			// 采集过程中出现异常,构造失败返回参数值
			hasError = true;
			FMAgent.mStatus = FMAgent.STATUS_FAILED;
			JSONObject jo = CollectorError.catchErr(exception);
			CollectorError.addError(CollectorError.TYPE.ERROR_PROFILE_FAILED, jo);
		} finally {
			elapsedMillis = System.currentTimeMillis() - ms;
   			if (latch != null) {
				latch.countDown();
			}
			// 注销传感器监听
			if (DeviceFlags.sensorsEnabled && sensorManager != null && sensorListener != null) {
				sensorManager.unregisterListener(sensorListener);
			}
			// 回调告诉使用者采集结束
			fmCallback = FMAgent.mfmCallBack;
			if (fmCallback != null) {
				fmCallback.onEvent(buildReport(context));
			}
		}
		
	}

	/**
	 * @Description: 传感器注册
	 */
	private void registerSensors(SensorManager sensorManager,SensorListener sensorListener){
		if (sensorManager != null && sensorListener != null) {
			try {
				// 注册加速器传感器
				Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				if (accelerometer != null) {
					sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
				}

				// 注册重力传感器
				Sensor gravitysensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
				if (gravitysensor != null) {
					sensorManager.registerListener(sensorListener, gravitysensor, SensorManager.SENSOR_DELAY_FASTEST);
				}

				// 注册光线传感器
				Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
				if (lightSensor != null) {
					sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
				}

				// 注册地磁传感器
				Sensor mMagnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
				if (mMagnetic != null) {
					sensorManager.registerListener(sensorListener, mMagnetic, SensorManager.SENSOR_DELAY_FASTEST);
				}

				// 注册陀螺仪传感器
				Sensor gyroscopesensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
				if (gyroscopesensor != null) {
					sensorManager.registerListener(sensorListener, gyroscopesensor, SensorManager.SENSOR_DELAY_FASTEST);
				}

				// 注册方向传感器
				Sensor accelerosensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
				if (accelerosensor != null) {
					sensorManager.registerListener(sensorListener, accelerosensor, SensorManager.SENSOR_DELAY_FASTEST);
				}
			} catch (Exception e) {
				// 不向外抛异常
			}
		}		
	}

	/**
	 * @Description: 服务器返回数据,信息利用 Base64编码,封装为字符串返回用户
	 * @return String
	 */
	public String buildReport(Context context) {
		JSONObject result = new JSONObject();
		try {
			long flashTs = System.currentTimeMillis();
			long duration = flashTs - FMAgent.mStartInitTime;
			long days = (duration / (1000 * 60 * 60 * 24));
			
			if(days > 15 && context != null){
				FMAgent.initWithOptions(context, FMAgent.ENV_PRODUCTION, FMAgent.mOptions);
				Thread.sleep(2500);
			}
			result.put(decryptString("", 39), Names.sdkVersion);
			result.put(decryptString("", 124), Names.sdkName);
			result.put(decryptString("", 113),DeviceInfoUtil.getPackageVersion(context));
			result.put(decryptString("", 29), elapsedMillis);
			result.put(decryptString("", 79), duration);
			if(hasError || TextUtils.isEmpty(errorResult)){
				String closure;
				if (!succeeded) {
	
					closure = dataCollector.buildInfo(DeviceFlags.version);
					
					JSONObject tag = new JSONObject();
					String errcode = CollectorError.getErrorCode();
					String errmsg = CollectorError.getErrorMsg();
					String cryptStr = "";
					try {
						cryptStr = HelperJNI.err0r(errcode, errmsg);
					}catch (Throwable t){
						cryptStr = decryptString("", 108) + t.getMessage();
					}
					
					tag.put(decryptString("", 20), errcode);
					tag.put(decryptString("", 44), cryptStr);
					tag.put(decryptString("", 87), errmsg);
					
					result.put(decryptString("", 89), tag);
					result.put(decryptString("", 73), closure);
					// 裁剪结果大小
					closure = BoxUtil.limitBox(result, DeviceFlags.version);
					
				} else {
					// 采集信息成功,添加成功信息到返回结果,token凭证
					result.put(decryptString("", 80), token);
					closure = result.toString();
					
				}
				
				String base64Result = Base64.encodeToString(closure.getBytes(decryptString("", 3)), Base64.NO_WRAP);
				
				if(days >= 1 && days < 15 && context != null){
					FMAgent.initWithOptions(context, FMAgent.ENV_PRODUCTION, FMAgent.mOptions);
				}
				LogUtil.info(decryptString("", 92));
				return base64Result;
			}else{
				return errorResult;
			}
		} catch (Throwable exception) {
			JSONObject jo = CollectorError.catchErr(exception);
			return jo.toString();
		}
	}
    
	public static String decryptString(String hexStr, int k){  
        try {  
            int hl = hexStr.length() / 2;  
            char[] chars = hexStr.toCharArray();  
            byte[] result = new byte[hl];  
            for (int i = 0; i < hl; i++) {  
                result[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));  
            }  
            byte kk = (byte) (k ^ 0x1d);  
            result[0] ^= 0x5c;  
            // 每个字节与前一个原始字节及密钥异或
            byte prev = result[0];  
            for(int i=1;i<hl;i++){  
                byte tmp = result[i];  
                result[i] = (byte) (prev ^ result[i] ^ kk);  
                prev = tmp;  
            }  
            return new String(result,"");  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return "";  
    }
}
