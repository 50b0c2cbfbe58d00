package com.dalveren.pluginaccount.ui.editprofile.editnickname

import android.os.Bundle
import android.text.TextUtils
import android.widget.RelativeLayout
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.design.actionbar.ActionBar
import com.dalveren.es.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.materialdialogs.NavigationUtil
import com.dalveren.navigator.Navigator2
import com.dalveren.pluginaccount.databinding.EditBioBinding
import com.dalveren.pluginaccount.di.ActivityModule
import com.dalveren.pluginaccount.di.PluginDependencies
import com.dalveren.pluginaccount.domain.interactor.ChangeNicknameInteractor
import com.dalveren.pluginaccount.event.EventManager2
import com.dalveren.pluginaccount.network.http.data.BaseResponse2
import com.dalveren.pluginaccount.ui.base.BaseActivity
import com.dalveren.pluginaccount.ui.editprofile.EditProfileComponent
import com.dalveren.pluginaccount.util.MaterialDialogCallback
import com.dalveren.pluginaccount.util.ShowToastTask
import com.dalveren.plugins.accountfacade.data.popdata.EditNicknamePopData
import com.dalveren.sdk.ui.LoadingOverlay
import javax.inject.Inject

/**
 * Screen for editing the nickname: save sends it to the server through the interactor, and the
 * success event returns the new name to the previous page. Leaving with an unsaved change asks
 * whether to save it.
 */
class EditNicknameActivity : BaseActivity() {

    @Inject
    lateinit var navigator: Navigator2

    @Inject
    lateinit var accountEventBus: EventManager2

    @Inject
    lateinit var loadingProgress: LoadingOverlay

    @Inject
    lateinit var changeNicknameInteractor: ChangeNicknameInteractor

    lateinit var binding: EditBioBinding

    private var initialNickname = ""

    private val nicknameChangedListener = EventBusListener { message ->
        loadingProgress.hide()
        navigator.goBackWithData(this, EditNicknamePopData("NICKNAME_CHANGED", message?.data as? String).toJsonObject())
    }

    private val nicknameErrorListener = EventBusListener { message ->
        loadingProgress.hide()
        val errorMessage = (message?.data as? BaseResponse2)?.errorMessage
        ShowToastTask(if (TextUtils.isEmpty(errorMessage)) getString(R.string.pluginaccount_edit_nickname_error) else errorMessage, this).run()
    }

    override fun injectDependencies(mainComponent: PluginDependencies) {
        EditProfileComponent.builder()
                .pluginDependencies(mainComponent)
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val root = layoutInflater.inflate(R.layout.edit_bio_layout, null, false) as RelativeLayout
        binding = EditBioBinding(root, root.findViewById(R.id.edittext), root.findViewById(R.id.title))
        binding.titleView.setText(R.string.pluginaccount_label_nickname)
        setContentView(binding.root)
        val params = NavigationUtil.paramFrom(intent, JsonObject::class.java)
        val nickname = params?.get("name")
        initialNickname = if (nickname != null && nickname.isJsonPrimitive) nickname.asString else ""
        binding.searchInput.setText(initialNickname)
        accountEventBus.register("USER_CHANGE_NICKNAME_SUCCESS", nicknameChangedListener)
        accountEventBus.register("USER_CHANGE_NICKNAME_FAILURE", nicknameErrorListener)
    }

    override fun setupActionBar(actionBar: ActionBar?) {
        actionBar?.apply {
            setHomeAsUpEnabled(true)
            setTitle(getString(R.string.pluginaccount_label_nickname))
            addAction(ActionBar.Action.TextAction("DONE", getString(R.string.pluginaccount_label_save)) {
                saveNickname()
            })
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.searchInput.text.toString() == initialNickname) {
            super.onBackPressed()
            return
        }
        MaterialDialog.Builder(this)
                .content(R.string.pluginaccount_save_changes)
                .positiveText(R.string.pluginaccount_label_save)
                .negativeText(R.string.pluginaccount_label_cancel)
                .callback(MaterialDialogCallback(EditNicknameCallback(this)))
                .show()
    }

    fun saveNickname() {
        val nickname = binding.searchInput.text.toString()
        // An unchanged name closes the screen without a network call.
        if (nickname == initialNickname) {
            finish()
            return
        }
        loadingProgress.show()
        changeNicknameInteractor.nickname = nickname
        changeNicknameInteractor.schedule()
    }
}
