package com.dalveren.pluginaccount.ui.editprofile

import android.os.Bundle
import android.widget.RelativeLayout
import com.google.gson.JsonObject
import com.dalveren.design.actionbar.ActionBar
import com.dalveren.es.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.materialdialogs.NavigationUtil
import com.dalveren.navigator.Navigator2
import com.dalveren.pluginaccount.databinding.EditBioBinding
import com.dalveren.pluginaccount.di.ActivityModule
import com.dalveren.pluginaccount.di.PluginDependencies
import com.dalveren.pluginaccount.ui.base.BaseActivity
import com.dalveren.plugins.accountfacade.data.popdata.EditBioPopData
import javax.inject.Inject

/**
 * Screen for editing the bio. The text comes in with the navigator's data and goes back to the
 * previous page on save; leaving with an unsaved change asks whether to save it first.
 */
class EditProfileBioActivity : BaseActivity() {

    @Inject
    lateinit var navigator: Navigator2

    @Inject
    lateinit var presenter: EditProfileBioInjector

    lateinit var binding: EditBioBinding

    private var initialBio = ""
    private var method = ""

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
        binding.titleView.setText(R.string.pluginaccount_label_bio)
        setContentView(binding.root)
        presenter.bind(this)
        val params = NavigationUtil.paramFrom(intent, JsonObject::class.java)
        initialBio = params.stringOf("text")
        method = params.stringOf("method")
        binding.searchInput.setText(initialBio)
    }

    override fun setupActionBar(actionBar: ActionBar?) {
        actionBar?.apply {
            setHomeAsUpEnabled(true)
            setTitle(getString(R.string.pluginaccount_label_bio))
            addAction(ActionBar.Action.TextAction("DONE", getString(R.string.pluginaccount_label_save)) {
                saveBio()
            })
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.searchInput.text.toString() == initialBio) {
            super.onBackPressed()
            return
        }
        MaterialDialog.Builder(this)
                .content(R.string.pluginaccount_save_changes)
                .positiveText(R.string.pluginaccount_label_save)
                .negativeText(R.string.pluginaccount_label_cancel)
                .callback(BioDialogCallback(this))
                .show()
    }

    fun onDialogConfirmed() {
        saveBio()
    }

    /**
     * Hands the new bio back to the previous page, which saves it with the rest of the profile.
     */
    private fun saveBio() {
        val bio = binding.searchInput.text.toString()
        navigator.goBackWithData(this, EditBioPopData("BIO_CHANGED", bio, method).toJsonObject())
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unbind()
    }

    private fun JsonObject?.stringOf(key: String): String {
        val value = this?.get(key)
        return if (value != null && value.isJsonPrimitive) value.asString else ""
    }
}
