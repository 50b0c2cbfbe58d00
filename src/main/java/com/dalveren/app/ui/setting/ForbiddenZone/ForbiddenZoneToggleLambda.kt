/*
 * Applies a debug-zone switch change, with i choosing the setting and t being the view or
 * presenter that owns the needed stores. Some cases write a store field or a debug preference,
 * cases 3 to 14 forward a fixed flag name to the presenter, and several restart the app so the new
 * value takes effect at startup. Case 17 also builds or tears down the memory monitor overlay and
 * its shared timer held in MemoryMonitor.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView
import com.dalveren.es.R
import java.util.Timer

class ForbiddenZoneToggleLambda(val i: Int, val t: Any) :
	(Boolean) -> Unit {
	override fun invoke(checked: Boolean) {
		when (i) {
			0 -> {
				val t = t as ForbiddenZoneView
				// The safe calls mean a missing store leaves the toggle with no effect and no
				// error.
				t.mLoginStore?.isHelpMode?.set(checked)
			}

			1 -> {
				val t = t as ForbiddenZoneView
				t.mSettingConfigStore?.setFlipperDebuggerEnabled(checked)
				// The app restarts right after the write so the new debugger setting is picked up.
				ShopeeApplication.restartApp(false, null, null, null)
			}

			2 -> {
				val t = t as ForbiddenZoneView
				t.mSettingConfigStore?.setForbiddenZoneBtnEnabled(checked)
				ShopeeApplication.restartApp(false, null, null, null)
			}

			// Cases 3 to 14 differ only in the flag name passed to the presenter.
			3 -> (t as ForbiddenZonePresenter).setFeatureFlag(
				checked,
				"showMePageGroupBuy"
			)

			4 -> (t as ForbiddenZonePresenter).setFeatureFlag(
				checked,
				"isBundleEnabled"
			)

			5 -> (t as ForbiddenZonePresenter).setFeatureFlag(
				checked,
				"hidePhonePublicOption"
			)

			6 -> (t as ForbiddenZonePresenter).setFeatureFlag(
				checked,
				"showMallTab"
			)

			7 -> (t as ForbiddenZonePresenter).setFeatureFlag(
				checked,
				"isMallTabRN"
			)

			8 -> (t as ForbiddenZonePresenter).setFeatureFlag(checked, "isHomeTabRN2")
			9 -> (t as ForbiddenZonePresenter).setFeatureFlag(checked, "sslEnabled")
			10 -> (t as ForbiddenZonePresenter).setFeatureFlag(
				checked,
				"showProductWeight"
			)

			11 -> (t as ForbiddenZonePresenter).setFeatureFlag(
				checked,
				"isProductWeightOptional"
			)

			12 -> (t as ForbiddenZonePresenter).setFeatureFlag(
				checked,
				"mySaleNewStringsEnabled"
			)

			13 -> (t as ForbiddenZonePresenter).setFeatureFlag(
				checked,
				"setProductDimension"
			)

			14 -> (t as ForbiddenZonePresenter).setFeatureFlag(
				checked,
				"nonIntegratedMallReturnEnabled"
			)

			15 -> {
				val t = t as ForbiddenZonePresenter
				// The app restarts only when the value changes. If the store or cache is null, the
				// comparison is against null and always differs, so the app restarts without
				// anything being stored.
				if (checked != t.view.mMeFeatureStore?.forcedMeCache?.get()) {
					t.view.mMeFeatureStore?.forcedMeCache?.set(checked)
					ShopeeApplication.restartApp(false, null, null, null)
				}
			}

			// this toggle has no effect
			16 -> t as ForbiddenZonePresenter
			//memory monitor
			17 -> {
				val t = t as ForbiddenZonePresenter
				// Preference writes lock on debugStore, so they serialise with other code that
				// synchronises on the same object.
				synchronized(t.debugStore) {
					t.debugStore.prefs.edit().putBoolean("show_memory_monitor", checked).apply()
				}
				if (checked) {
					val activity = t.view.context as Activity
					val debugPref = ShopeeApplication.get().component.debugStore()
					// The overlay is built only when the component's debug store reports the
					// monitor as shown.
					if (debugPref != null && debugPref.isMemoryMonitorShown) {
						// -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the overlay fills the
						// window.
						val LAYOUT_WIDTH = -1
						val LAYOUT_HEIGHT = -1
						// Any earlier overlay is detached first, so enabling the switch twice does
						// not stack two overlays. Errors while detaching are ignored.
						try {
							val parent = MemoryMonitor.overlayView?.parent
							(parent as? ViewGroup)?.removeView(MemoryMonitor.overlayView)
							MemoryMonitor.overlayView = null
						} catch (t: Throwable) {
						}
						MemoryMonitor.overlayView =
							LayoutInflater.from(ShopeeApplication.get())
								.inflate(R.layout.layout_memory_usage, null)
						val rootContainer = activity.window
						rootContainer?.addContentView(
							MemoryMonitor.overlayView,
							FrameLayout.LayoutParams(LAYOUT_WIDTH, LAYOUT_HEIGHT)
						)
						// Only one timer is ever scheduled; enabling again while it runs keeps the
						// existing one.
						if (MemoryMonitor.timer == null) {
							// memoryClass is in megabytes, so for example 256 becomes 262144
							// kilobytes. A stored limit of 0 means it has not been computed yet.
							if (MemoryMonitor.memoryLimit == 0) {
								val activityManager =
									ShopeeApplication.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
								val memoryLimit =
									activityManager.memoryClass
								val MULTI_UNIT = 1024
								MemoryMonitor.memoryLimit = (memoryLimit * MULTI_UNIT)
							}
							MemoryMonitor.memoryLimit = MemoryMonitor.memoryLimit
							MemoryMonitor.timer = Timer().apply {
								// The task first runs after one second and then repeats every
								// second.
								schedule(MemoryUsageTimerTask(), 1000, 1000)
							}
						}
					}

				} else {
					// After cancelling and purging, the timer is nulled so the next enable
					// schedules a fresh one.
					MemoryMonitor.timer?.cancel()
					MemoryMonitor.timer?.purge()
					MemoryMonitor.timer = null
					try {
						val parent = MemoryMonitor.overlayView?.parent
						(parent as? ViewGroup)?.removeView(MemoryMonitor.overlayView)
						MemoryMonitor.overlayView = null
					} catch (t: Throwable) {
					}
				}
			}

			18 -> {
				val t = t as ForbiddenZonePresenter
				t.trackingLogs.set(checked)
				ShopeeApplication.restartApp(false, null, null, null)
			}

			19 -> {
				val t = t as ForbiddenZonePresenter
				synchronized(t.debugStore) {
					// Unlike the neighbouring cases, this preference change needs no restart.
					t.debugStore.prefs.edit().putBoolean("chat_message_debug", checked).apply()
				}
			}

			20 -> {
				val t = t as ForbiddenZonePresenter
				synchronized(t.debugStore) {
					t.debugStore.prefs.edit().putBoolean("ar_debug", checked).apply()
				}
				ShopeeApplication.restartApp(false, null, null, null)
			}
		}
	}
}
