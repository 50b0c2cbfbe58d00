package com.dalveren.app.util.datapoint.location

import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.util.Pair
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.google.android.gms.tasks.OnSuccessListener
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.location.FusedLocationHolder
import com.dalveren.app.location.LocationTaskListener
import com.dalveren.app.location.LocationContextHolder
import com.dalveren.app.network.http.api.ApiService
import com.dalveren.app.react.flow.ResultQueue
import com.dalveren.app.ui.permissions.hasFineLocationPermission
import com.dalveren.app.util.CryptoUtil
import com.dalveren.app.util.datapoint.base.common.MagicLoadCallback
import com.dalveren.app.util.datapoint.base.common.MusicDownloadCallback
import com.dalveren.app.util.datapoint.location.filter.LocationFilter
import com.dalveren.datapoint.model.DataPointModel
import com.dalveren.datapoint.model.detail.CellTowerDetail
import com.dalveren.datapoint.model.detail.LocationDetail
import com.dalveren.intercom.ModuleRegistry
import com.dalveren.intercom.error.ModuleNotFoundError
import com.dalveren.intercomprotocol.LocationRequester
import com.dalveren.libdeviceinfo.celltower.CellTower
import com.dalveren.libdeviceinfo.celltower.CellTowerCollector
import com.dalveren.libdeviceinfo.wifi.WifiInfo
import com.dalveren.libdeviceinfo.wifi.WifiScanReceiver
import com.dalveren.libdeviceinfo.wifi.WifiScanner
import com.dalveren.shopeetracker.TrackerFactory
import java.util.concurrent.TimeUnit
import loan.data_point.LocationInfo

/**
 * Handles gathering and reporting client-side user location.
 *
 * This will:
 * <ol>
 *     <li> Gather user location data from the GMS or HMS location provider
 *     <li> Forwards to {@link TrackerFactory#getDataPoint()} for reporting.
 * </ol>
 */
class LocationSyncManager : OnSuccessListener<Location> {

  /**
   * FAILED_LOCATION_RESULT carries a false flag, which the check before onSuccess in collect
   * rejects, so nothing is uploaded for it.
   */
  companion object {
    @JvmField
    val FAILED_LOCATION_RESULT = Pair<Boolean, Location?>(false, null)

    // Coordinates are reported as fixed-point values scaled by this factor.
    private const val EXPONENT = 1E8
  }

  var triggerSource: String? = null
  var requestId: String? = null
  var callback: MagicLoadCallback? = null
  var listener: LocationUploadListener? = null

  val apiService: ApiService =
      ShopeeApplication.get().appComponent.apiService()
  val localStore: DeviceStore =
      ShopeeApplication.get().appComponent.deviceStore()
  var locationFilter: LocationFilter =
      LocationFilter(localStore)

  /**
   * A null location is dropped without uploading. Otherwise both the service and permission flags
   * are reported as true.
   */
  override fun onSuccess(location: Location?) {
    if (location == null) {
      return
    }
    val locationService = true
    // Coordinates are scaled by 1E8 and truncated toward zero. For example, a latitude of 1.3521
    // becomes 135210000, and an altitude of 15.5 becomes 1550000000.
    val latitude = (location.latitude * EXPONENT).toLong()
    val longitude = (location.longitude * EXPONENT).toLong()
    val altitude = (location.altitude * EXPONENT).toLong()
    // base equals EXPONENT, so the receiver can divide by it to get back degrees and metres.
    val base = 100000000
    // The report time is used, not location.time, so the timestamp marks when the fix was
    // reported.
    val locationTimestamp = IdHelper.currentTimestamp()
    val locationPermission = true

    val locationInfo =
        LocationInfo.Builder().base(base).altitude(altitude).latitude(latitude)
            .longitude(longitude)
            .location_service(locationService).location_timestamp(locationTimestamp).location_permission(locationPermission).item_id(buildItemId(latitude,
                longitude, locationTimestamp)).build()
    uploadLocation(locationInfo, locationTimestamp)
  }

  /**
   * The item id is the prefix, then the hash of the latitude and longitude digits joined with no
   * separator, then the timestamp.
   */
  fun buildItemId(latitude: Long, longitude: Long, timestamp: Int): String {
    return localStore.itemIdPrefix() + CryptoUtil.hash(latitude.toString() + longitude.toString()) + timestamp.toString()
  }

  @Throws(Exception::class)
  fun collect(context: Context, triggerSource: String, musicPlayCallback: MusicDownloadCallback, callback: MagicLoadCallback?) {
    // When the filter rejects the current time, nothing is collected or uploaded; only a debug
    // line is logged.
    if (musicPlayCallback.filter(IdHelper.currentTimestamp())) {
      this.triggerSource = triggerSource
      this.callback = callback
      // The listener is cleared so uploads from this run do not notify a listener set by an
      // earlier caller.
      listener = null
      val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
      // Get location.
      val locationServiceEnabled = lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
      if (hasFineLocationPermission(context)) {
        if (locationServiceEnabled) {
          val triggerUpload = ResultQueue<Pair<Boolean, Location>>()
          // Both holders are lazy, so only the one for the chosen provider is ever built.
          val fusedLocationHolder = lazy { FusedLocationHolder(context) }
          val locationContextHolder = lazy { LocationContextHolder(context) }
          val locationTask: LocationRequester? = if (AppUtil.isGooglePlayAvailable()) {
            LocationTaskListener(fusedLocationHolder.value.fusedClient.lastLocation)
          } else if (AppUtil.isHmsAvailable()) {
            val holder = locationContextHolder.value
            try {
              val holderContext = holder.context
              // The HMS module is loaded on first use and looked up by name.
              val module = synchronized(ModuleRegistry) {
                val moduleInstances = ModuleRegistry.instances
                if (moduleInstances["HmsModule"] == null) {
                  moduleInstances["HmsModule"] = ModuleRegistry.loadModule("HmsModule")
                }
                ModuleRegistry.factories["HmsModule"] ?: throw ModuleNotFoundError()
              }
              module.call("getHmsLocationTask", holderContext) as LocationRequester?
            } catch (e: Throwable) {
              AppLogger.error(e)
              null
            }
          } else {
            null
          }
          // With a null task no result is ever queued, so the poll below waits the full 20 seconds
          // and then yields null.
          locationTask?.requestLocation(LocationResultCallback(this, triggerUpload))
          var pair: Pair<Boolean, Location>? = null
          try {
            // This blocks the calling thread for up to 20 seconds. A timeout returns null, and an
            // interrupt is swallowed with the pair left null.
            pair = triggerUpload.queue.poll(20, TimeUnit.SECONDS)
          } catch (ignore: InterruptedException) {}

          // Only a pair whose first flag is true is uploaded. A timeout, an interrupt or a false
          // flag means no location is reported from this branch.
          pair?.takeIf { it.first }?.apply {
            onSuccess(second)
          }
        } else {
          // reset() zeroes the coordinates, so latitude, longitude and altitude are all reported
          // as 0. The flags state that permission is held but GPS is off.
          val location = Location("dummyprovider")
          location.reset()
          val locationService = false

          val latitude = (location.latitude * EXPONENT).toLong()
          val longitude = (location.longitude * EXPONENT).toLong()
          val altitude = (location.altitude * EXPONENT).toLong()
          val base = 100000000
          val locationTimestamp = IdHelper.currentTimestamp()
          val locationPermission = true

          val locationInfo =
              LocationInfo.Builder().base(base).altitude(altitude).latitude(latitude)
                  .longitude(longitude)
                  .location_service(locationService).location_timestamp(locationTimestamp).location_permission(locationPermission).item_id(buildItemId(latitude,
                      longitude, locationTimestamp)).build()
          uploadLocation(locationInfo, locationTimestamp)
        }
      } else {
        val location = Location("dummyprovider")
        location.reset()

        // Without permission, the service flag still reflects the real GPS provider state.
        val locationService = locationServiceEnabled

        val latitude = (location.latitude * EXPONENT).toLong()
        val longitude = (location.longitude * EXPONENT).toLong()
        val altitude = (location.altitude * EXPONENT).toLong()
        val base = 100000000
        val locationTimestamp = IdHelper.currentTimestamp()
        val locationPermission = false
        val locationInfo =
            LocationInfo.Builder().base(base).altitude(altitude).latitude(latitude)
                .longitude(longitude)
                .location_service(locationService).location_timestamp(locationTimestamp).location_permission(locationPermission).item_id(buildItemId(latitude,
                    longitude, locationTimestamp)).build()
        uploadLocation(locationInfo, locationTimestamp)
      }
      // Collect AP information.
      val wifiCollector = WifiDataCollector(ShopeeApplication.get(), localStore)
      val wifiScanner = WifiScanner(wifiCollector.context)
      val collectCurrentAp = WifiScanListener(wifiCollector, triggerSource)
      // Without fine location, the listener gets a single unavailable entry and no receiver is
      // registered.
      if (ContextCompat.checkSelfPermission(wifiScanner.context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
        collectCurrentAp.onScanResult(arrayListOf(WifiInfo.unavailable()), false)
      } else {
        // Scan results arrive later through the SCAN_RESULTS broadcast, not inside this call.
        wifiScanner.receiver = WifiScanReceiver(wifiScanner, collectCurrentAp)
        val filter = IntentFilter()
        filter.addAction("android.net.wifi.SCAN_RESULTS")
        wifiScanner.context.registerReceiver(wifiScanner.receiver, filter)
      }
    } else {
      AppLogger.debug("SyncManager %s", "Location Filter conditions not met, source $triggerSource")
    }
  }

  /**
   * Upload collected data to be logged.
   *
   * @param locationInfo Further sanitised data.
   */
  fun uploadLocation(locationInfo: LocationInfo, timestamp: Int) {
    // The mutable fields are read once, so the tracked model and the callback use one set of
    // values even if another collect call reassigns them.
    val tempFilter = locationFilter
    val tempTriggerSource = triggerSource
    val tempRequestId = requestId
    val tempCallback = callback

    // Collect cell tower info.
    val cellTowerCollector = CellTowerCollector(ShopeeApplication.get())
    val cellInfo: List<CellTower>
    if (ContextCompat.checkSelfPermission(cellTowerCollector.context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
      // -9001 marks every value as missing for lack of location permission.
      cellInfo = listOf(CellTower(-9001L, -9001, "-9001", "-9001", -9001, -9001, "-9001"))
    } else {
      val towers = ArrayList<CellTower>()
      val cellInfoList: List<CellInfo> = cellTowerCollector.telephonyManager.allCellInfo
      // Every branch maps one CellInfo to exactly one CellTower. CDMA is delegated to the
      // collector, and unknown types become CellTower.unavailable().
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        // -9002 marks values this Android version does not provide.
        for (info in cellInfoList) {
          val tower = when (info) {
            is CellInfoCdma -> cellTowerCollector.fromCdma(info)
            is CellInfoGsm -> CellTower(
                info.cellIdentity.cid.toLong(),
                info.cellIdentity.lac,
                "-9002",
                "-9002",
                info.cellSignalStrength.dbm,
                -9002,
                "gsm")
            is CellInfoLte -> CellTower(
                info.cellIdentity.ci.toLong(),
                CellInfo.UNAVAILABLE,
                "-9002",
                "-9002",
                info.cellSignalStrength.dbm,
                info.cellSignalStrength.timingAdvance,
                "lte")
            is CellInfoWcdma -> CellTower(
                info.cellIdentity.cid.toLong(),
                info.cellIdentity.lac,
                "-9002",
                "-9002",
                info.cellSignalStrength.dbm,
                CellInfo.UNAVAILABLE,
                "wcdma")
            else -> CellTower.unavailable()
          }
          towers.add(tower)
        }
      } else {
        for (info in cellInfoList) {
          val tower = when (info) {
            is CellInfoCdma -> cellTowerCollector.fromCdma(info)
            is CellInfoGsm -> CellTower(
                info.cellIdentity.cid.toLong(),
                info.cellIdentity.lac,
                info.cellIdentity.mccString ?: CellInfo.UNAVAILABLE.toString(),
                info.cellIdentity.mncString ?: CellInfo.UNAVAILABLE.toString(),
                info.cellSignalStrength.dbm,
                info.cellSignalStrength.timingAdvance,
                "gsm")
            is CellInfoLte -> CellTower(
                info.cellIdentity.ci.toLong(),
                CellInfo.UNAVAILABLE,
                info.cellIdentity.mccString ?: CellInfo.UNAVAILABLE.toString(),
                info.cellIdentity.mncString ?: CellInfo.UNAVAILABLE.toString(),
                info.cellSignalStrength.dbm,
                info.cellSignalStrength.timingAdvance,
                "lte")
            is CellInfoWcdma -> CellTower(
                info.cellIdentity.cid.toLong(),
                info.cellIdentity.lac,
                info.cellIdentity.mccString ?: CellInfo.UNAVAILABLE.toString(),
                info.cellIdentity.mncString ?: CellInfo.UNAVAILABLE.toString(),
                info.cellSignalStrength.dbm,
                CellInfo.UNAVAILABLE,
                "wcdma")
            is CellInfoNr -> {
              // CellInfoNr exposes its identity as the base CellIdentity type, so the cast is
              // needed to read nci and the MCC and MNC strings.
              val cellIdentity = info.cellIdentity as CellIdentityNr
              CellTower(
                  cellIdentity.nci,
                  CellInfo.UNAVAILABLE,
                  cellIdentity.mccString ?: CellInfo.UNAVAILABLE.toString(),
                  cellIdentity.mncString ?: CellInfo.UNAVAILABLE.toString(),
                  info.cellSignalStrength.dbm,
                  CellInfo.UNAVAILABLE,
                  "nr")
            }
            is CellInfoTdscdma -> CellTower(
                info.cellIdentity.cid.toLong(),
                info.cellIdentity.lac,
                info.cellIdentity.mccString ?: CellInfo.UNAVAILABLE.toString(),
                info.cellIdentity.mncString ?: CellInfo.UNAVAILABLE.toString(),
                info.cellSignalStrength.dbm,
                CellInfo.UNAVAILABLE,
                "tdscdma")
            else -> CellTower.unavailable()
          }
          towers.add(tower)
        }
      }
      cellInfo = towers
    }

    val tempLocationInfo = locationInfo
    val cellTowers = cellInfo
    val tempBase = tempLocationInfo.base

    val tempLongitude = tempLocationInfo.longitude
    val tempLatitude = tempLocationInfo.latitude

    val tempTimestamp = tempLocationInfo.location_timestamp

    val tempLocationPermission = tempLocationInfo.location_permission

    val tempLocationService = tempLocationInfo.location_service

    val tempAltitude = tempLocationInfo.altitude

    val tempCellDetails = cellTowers

    // Equal towers are reported once.
    val locationDetail = LocationDetail(
        tempBase, tempLongitude, tempLatitude, tempTimestamp, tempLocationPermission, tempLocationService, tempAltitude, tempCellDetails.associateWith {
      // associateWith keys on CellTower equality and keeps the order of first appearance. A later
      // equal tower only replaces the value, which is built from equal fields.
      CellTowerDetail().apply {
        cellId = it.cellId
        locationAreaCode = it.locationAreaCode
        mobileCountryCode = it.mobileCountryCode
        mobileNetworkCode = it.mobileNetworkCode
        timingAdvance = it.timingAdvance
        signalStrength = it.signalStrength
        radioType = it.radioType
      }
    }.values.toList())

    // The user and shop ids come from the filter's device store, read at tracking time.
    TrackerFactory.getDataPoint().track(DataPointModel().apply {
      requestId = tempRequestId
      location = locationDetail
      topic = tempTriggerSource
      userId = tempFilter.deviceStore.userId()
      shopId = tempFilter.deviceStore.shopId()
    })
    // The callback runs only after the data point has been handed to the tracker, and it receives
    // the same timestamp that was reported.
    tempCallback?.onResult(timestamp)
    AppLogger.debug("SyncManager LocationSyncInfo logged to TrackerFactory ")
    // This reads the listener field, not a snapshot, so it sees whatever listener is set when the
    // upload finishes.
    listener?.onUpload(locationInfo)
  }
}
