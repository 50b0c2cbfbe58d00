package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.app.Activity
import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.widget.EditText
import com.dalveren.app.apprl.routes.AppDirStatRoute
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneToggleLambda
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLogTag
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.fzLogEntries
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.formatAsCsv
import com.dalveren.app.util.writeLogFile
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.inappupdate.store.model.VersionRange
import com.dalveren.materialdialogs.MaterialDialog
import java.net.InetAddress

// The debug zone view's own rows (the first commit's view names them) and the router's debug
// openers. The openers' apprl paths are chosen here; rows whose service is not in this build say so.

/** The server list keys of the server manager rows. */
const val FileServerKey = "file"
const val ImageSearchServerKey = "image_search"

private fun notInBuild(row: String) {
    ToastManager.instance.showToastInternal("$row is not in this build", null)
}

fun ForbiddenZoneView.onForceHelpModeCliked(checked: Boolean) = ForbiddenZoneToggleLambda(0, this).invoke(checked)

fun ForbiddenZoneView.toggleFlipperDebugger(checked: Boolean) = ForbiddenZoneToggleLambda(1, this).invoke(checked)

fun ForbiddenZoneView.onForbiddenBtnToggleClicked(checked: Boolean) = ForbiddenZoneToggleLambda(2, this).invoke(checked)

fun ForbiddenZoneView.onSimulateNetworkWorseClicked() = notInBuild("Bad network simulation")

/** Writes the chosen tag's log lines to fzlogger/<tag>.csv in the external folder. */
fun ForbiddenZoneView.onOpenFZLoggerClicked() {
    val tags = FzLogTag.values()
    showChoiceDialog(-1, object : ForbiddenZoneView.OptionSelectedCallback {
        override fun onOptionSelected(optionIndex: Int) {
            val tag = tags[optionIndex]
            writeLogFile("${tag.name}.csv", formatAsCsv(tag.name, fzLogEntries(tag)))
            ToastManager.instance.showToastInternal("FZLogger: ${tag.name}.csv written", null)
        }
    }, *tags.map { it.name }.toTypedArray())
}

fun ForbiddenZoneView.onHmsTokenClicked() = Thread(HmsTokenRunnable(this)).start()

fun ForbiddenZoneView.uploadSpLoggerLog() = UploadAction(this).invoke()

fun ForbiddenZoneView.onFeatureToggleConfigClicked() = notInBuild("Feature Toggle V2 config")

fun ForbiddenZoneView.forceFetchABTestConfigs(presenter: ForbiddenZonePresenter) {
    presenter.abTestingConfigCache.fetchConfig()
    ToastManager.instance.showToastInternal("A/B Testing configurations fetched", null)
}

fun ForbiddenZoneView.forceOpenModifaceCamera() = notInBuild("Modiface camera")

/** The stored in-app update config, with this and every version set to the given update type. */
private fun ForbiddenZoneView.forceAppUpdate(type: UpdateType) {
    val config = inAppUpdateStore.config
    val allVersions = VersionRange(Version("0"), Version("99999"))
    inAppUpdateStore.saveConfig(config.copy(versionRangeUpdateTypeList = listOf(allVersions to type)))
    ToastManager.instance.showToastInternal("In-app update: ${type.name}", null)
}

fun ForbiddenZoneView.forceFlexibleAppUpdate() = forceAppUpdate(UpdateType.FLEXIBLE)

fun ForbiddenZoneView.forceImmediateAppUpdate() = forceAppUpdate(UpdateType.FORCE)

fun ForbiddenZoneView.resetCanceledCount() = inAppUpdateStore.resetCancelCount()

fun ForbiddenZoneView.fetchRemoteConfig() = fetchRemoteInAppUpdateConfigInteractor.execute()

fun ForbiddenZoneView.showCachedConfig() = showMessageDialog("In-app update config", inAppUpdateStore.config.toString())

/** Resolves the domain off the main thread and shows its addresses. */
fun ForbiddenZoneView.showDnsCheckResults(domain: String) {
    Thread {
        val result = try {
            InetAddress.getAllByName(domain).joinToString { it.hostAddress ?: "" }
        } catch (e: Exception) {
            e.toString()
        }
        Handler(Looper.getMainLooper()).post { showMessageDialog(domain, result) }
    }.start()
}

/** The rotated server for the key (file or image search upload), or every server list with no key. */
fun ForbiddenZoneView.showRotatedServerMessage(key: String? = null) {
    val manager = serverManager ?: return
    val message = when (key) {
        FileServerKey -> manager.fileServerUrl
        ImageSearchServerKey -> manager.imageSearchUploadUrl
        else -> manager.serverProvider.serverData.joinToString("\n") { "${it.key}: ${it.servers?.map { server -> server.url }}" }
    }
    showMessageDialog(key ?: "Servers", message)
}

/**
 * Asks for a number: the feed red dot's time, mocked as the home interactor's server response or
 * (the neutral button) as the red dot's TCP notification (code 28).
 */
fun ForbiddenZoneView.onMockFeedRedDotServerResponse() {
    val input = EditText(context)
    input.inputType = InputType.TYPE_CLASS_NUMBER
    AlertDialog.Builder(context).setTitle("Feed red dot time").setView(input)
        .setPositiveButton("Server response", RedDotMockClickListener(input, this))
        .setNeutralButton("TCP notification", NotificationMockClickListener(input))
        .show()
}

fun ForbiddenZoneView.onL2TokenClicked() = notInBuild("L token")

fun ForbiddenZoneView.mockBannedNoti() = notInBuild("Banned notification mock")

/** Opens the app directory statistics at the app's data folder (its route matches no path). */
fun ForbiddenZoneView.showAppDirectoryStats() {
    AppDirStatRoute().buildIntent(context as Activity, null, null, false)?.let { context.startActivity(it) }
}

/** Asks for a file's uri to preview, or (the neutral button) picks one once storage access is granted. */
fun ForbiddenZoneView.onPreviewFileClick() {
    MaterialDialog.Builder(context).input("file uri", "", FilePreviewCallback(this)).positiveText("Preview")
        .neutralText("Pick a file").callback(StoragePermissionDialogCallback(this)).show()
}

/** Asks for a deep link and runs it if the whitelist lets it through. */
fun ForbiddenZoneView.runWhiteListDeepLink() {
    MaterialDialog.Builder(context).input("deep link", "", DeepLinkCallback(this)).positiveText("Run").show()
}

fun ForbiddenZoneView.getFirebaseInstanceIdToken(presenter: ForbiddenZonePresenter) = notInBuild("Firebase instance id")

fun AppRouter.goRNSellerUpgrade() = openRoute("rn/SELLER_UPGRADE")

fun AppRouter.openPickLocationActivity(address: String?) = openRoute("rn/PICK_LOCATION")

fun AppRouter.clearToolTips() = notInBuild("Tool tip flags")

fun AppRouter.goToCoinAnimationPage() = openRoute("rn/COIN_ANIMATION")

fun AppRouter.openApprlNativeTabMainRoute() = openRoute("n/MAIN_PAGE")

fun AppRouter.openKreditCameraView() = openRoute("rn/KREDIT_CAMERA")

fun AppRouter.openKreditCamera2View() = openRoute("rn/KREDIT_CAMERA_2")

fun AppRouter.openSetZenbedexDomain() = openRoute("rn/SET_ZENBEDEX_DOMAIN")

fun AppRouter.goToBcaZeroPin() = openRoute("rn/BCA_ZERO_PIN")
