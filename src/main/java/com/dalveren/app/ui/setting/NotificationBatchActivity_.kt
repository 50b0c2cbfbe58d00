package com.dalveren.app.ui.setting

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Switch
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.network.request.SetPnOptionRequest
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R

/**
 * The notification settings (route NOTIFICATION_SETTINGS); its page is in no file. A switch for
 * the user's push notifications (the all-on bit of the user's pn option: saved with the user and
 * sent to the server) and one for the notification sound (the sound store).
 */
class NotificationBatchActivity_ : BaseActivity2() {
    lateinit var pushSwitch: Switch
    lateinit var soundSwitch: Switch

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = R.string.sp_label_notification_settings
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        val component = ShopeeApplication.get().component
        val userInfo = component.userInfo
        val soundStore = component.notificationSoundStore()
        pushSwitch = Switch(this).apply {
            setText(R.string.sp_label_push_notifications)
            isChecked = userInfo.isAllNotiOn
            setOnCheckedChangeListener { _, on ->
                userInfo.setPnOption(if (on) userInfo.pnOption or UserInfo.PN_ALL_ON else userInfo.pnOption and UserInfo.PN_ALL_ON.inv())
                component.loginStore().userInfoPref.set(userInfo)
                SetPnOptionRequest().also { it.userInfo = userInfo }.send()
            }
        }
        soundSwitch = Switch(this).apply {
            setText(R.string.sp_label_notification_sound)
            isChecked = soundStore.soundEnabled
            setOnCheckedChangeListener { _, on -> soundStore.setSoundEnabled(on) }
        }
        val rows = LinearLayout(this)
        rows.orientation = LinearLayout.VERTICAL
        rows.addView(pushSwitch)
        rows.addView(soundSwitch)
        setContentLayout(rows)
    }
}
