/*
 * Reacts to a chosen feature name in the debug zone, with t a ForbiddenZonePresenter. When i is 0
 * it shows an ON/OFF dialog for that feature; for any other i it shows the name beside its
 * formatted form.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView
import com.dalveren.materialdialogs.MaterialDialog

class FeatureToggleDialogLambda(val i: Int, val t: Any) : (String) -> Unit {
	override fun invoke(displayName: String) {
		when (i) {
			0 -> {
				val t = t as ForbiddenZonePresenter
				val enabled = t.featureStore.isFeatureEnabled(displayName, null)
				val builder = MaterialDialog.Builder((t.view as ForbiddenZoneView).context)
				builder.content(displayName + " is " + if (enabled) "ON" else "OFF")
				builder.show()
			}

			else -> {
				val t = t as ForbiddenZonePresenter
				t.view.showMessageDialog(displayName, t.formatter.format(displayName))
			}
		}
	}
}
