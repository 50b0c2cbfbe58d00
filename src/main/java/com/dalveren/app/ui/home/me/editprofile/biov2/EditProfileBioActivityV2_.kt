package com.dalveren.app.ui.home.me.editprofile.biov2

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.UpdateUserProfileInteractor
import com.dalveren.app.domain.interactor.UpdateUserProfileInteractor.UpdateUserProfileResult
import com.dalveren.app.network.http.api.UserAccountApi2
import com.dalveren.app.network.http.data.user.UpdateUserProfileRequest
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.me.editprofile.biov2.data.BioExtraData
import com.dalveren.es.R
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener

/**
 * Stands in for the profile text page (route EDIT_PROFILE_NICKNAME; no file holds it): the
 * nickname in a field, saved through [UpdateUserProfileInteractor]; an accepted change closes the
 * page with RESULT_OK (toasted when the start asks for it), a refused one shows the server's message.
 */
class EditProfileBioActivityV2_ : BaseActivity2() {
    lateinit var input: EditText
    lateinit var saveButton: Button
    private var extra: BioExtraData? = null

    private val updated = EventBusListener { message ->
        when (val result = message?.data) {
            is UpdateUserProfileResult.Success -> {
                if (extra?.showSuccessToast != false) {
                    Toast.makeText(this, R.string.sp_label_update_successfully, Toast.LENGTH_SHORT).show()
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
            is UpdateUserProfileResult.Failure ->
                Toast.makeText(this, result.errorMessage ?: getString(R.string.sp_network_error), Toast.LENGTH_SHORT).show()
        }
    }

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = R.string.pluginaccount_label_nickname
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        extra = intent.getSerializableExtra("extraData") as BioExtraData?
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        input = EditText(this)
        input.setText(extra?.text)
        page.addView(input)
        saveButton = Button(this)
        saveButton.setText(R.string.pluginaccount_label_save)
        saveButton.setOnClickListener { save() }
        page.addView(saveButton)
        setContentLayout(page)
        EventBus.register("USER_PROFILE_UPDATED", updated, EventBus.BusType.NETWORK_BUS)
    }

    private fun save() {
        val component = ShopeeApplication.get().component
        UpdateUserProfileInteractor(
            component.eventBus(),
            component.getRetrofit().create(UserAccountApi2::class.java),
            { component.userInfo() },
            component.getUserInfoStore(),
            component.loginStore(),
            component.userLoginStore()
        ).submit(UpdateUserProfileInteractor.UpdateUserProfileAction(
            UpdateUserProfileRequest(nickname = input.text.toString())))
    }

    override fun onDestroy() {
        EventBus.unregister("USER_PROFILE_UPDATED", updated, EventBus.BusType.NETWORK_BUS)
        super.onDestroy()
    }
}
