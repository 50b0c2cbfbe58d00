/*
 * Shows one row per supported language, lets the user check one, and passes confirmation to
 * LanguageSettingPresenter. injectDependencies builds the presenter, tracker and loading overlay.
 * initView then attaches the activity as the presenter's view, starts it, and builds the rows.
 * Tapping a row stores its label resource id in selectedIndex, and the DONE action runs the
 * pre-switch interactor, after which the presenter's listener reads that selection back.
 */
package com.dalveren.pluginaccount.ui.setting.language

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalveren.design.actionbar.ActionBar
import com.dalveren.design.common.DensityUtils
import com.dalveren.es.R
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.pluginaccount.configuration.AccountConfiguration as LanguageConfigurationImpl
import com.dalveren.pluginaccount.databinding.ContainerBinding
import com.dalveren.pluginaccount.di.ActivityModule
import com.dalveren.pluginaccount.di.PluginDependencies
import com.dalveren.pluginaccount.domain.interactor.setting.language.PreSwitchLanguageInteractor
import com.dalveren.pluginaccount.ui.base.BaseActivity
import com.dalveren.pluginaccount.util.LanguageUtil
import com.dalveren.plugins.accountfacade.configuration.AccountConfiguration.ConfigData
import com.dalveren.sdk.ui.LoadingOverlay
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import java.util.Objects

/**
 * This activity enables the user to switch between
 * languages that we currently support.
 */
class LanguageSettingActivity : BaseActivity(), View.OnClickListener {
    override val pageName: String
        get() = pageKey

    val pageKey = "account_setting_language_setting"

    lateinit var component: LanguageSettingSubcomponent

    lateinit var presenter: LanguageSettingPresenter

    lateinit var trackingSession: LanguageSettingTracker

    lateinit var loadingProgress: LoadingOverlay

    /**
     * Casts the presenter's configuration to the implementation and force-unwraps its store, so
     * reading this throws if the store is null; its title holds the active language tag.
     */
    val languageConfiguration: ConfigData
        get() = (presenter.languageConfiguration as LanguageConfigurationImpl).store!!

    /**
     * The inflated root must be a LinearLayout, or the cast throws.
     */
    val binding: ContainerBinding by lazy {
        val view = layoutInflater.inflate(R.layout.language_setting_layout, null, false)
        Objects.requireNonNull(view, "rootView")
        ContainerBinding(view as LinearLayout)
    }

    val settingItems = mutableListOf<SettingItemView>()
    /**
     * Holds the label string resource id copied from the tapped row's tag, or -1 while nothing has
     * been tapped.
     */
    var selectedIndex = -1

    /**
     * Row height is 48 dp converted to pixels; it is lazy because the conversion needs the
     * activity as context.
     */
    val itemHeight by lazy {
        DensityUtils.dpToPx(this, 48)
    }

    /**
     * Only SettingItemView rows register this listener, so the cast holds; checking the tapped row
     * and unchecking all others leaves exactly one row checked.
     */
    override fun onClick(view: View) {
        val item = view as SettingItemView
        selectedIndex = item.tag as Int
        settingItems.forEach {
            it.setChecked(it == item)
        }
    }

    override fun setupActionBar(actionBar: ActionBar?) {
        actionBar?.apply {
            setHomeAsUpEnabled(true)
            setTitle(getString(R.string.sp_label_select_language))
            // Shows the overlay and runs the interactor; finishing the screen is left to the
            // presenter's LANG_SELECTION_PROCESSED listener.
            addAction(ActionBar.Action.ImageAction("DONE", R.drawable.com_ixtefen_shopee_ic_done) {
                presenter.run {
                    view.loadingProgress.show()
                    preSwitchLanguageInteractor.execute()
                }
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        // The view is set before onStart because the listener registered there reads the activity
        // through view.
        presenter.apply {
            view = this@LanguageSettingActivity
            onStart()
        }

        val currentLanguage = languageConfiguration.title
        val languageList = mutableListOf<Int>()

        val config = AccountFeatureProvider.getInstance().getMainComponent().accountConfig as LanguageConfigurationImpl
        val defaultLanguages = config.store?.keys ?: listOf()
        // A stored supportedLanguage list overrides the default of the store's keys. Tags with
        // label resource 0 are dropped, so with ["en", "zz"] only the label for "en" is kept if
        // "zz" maps to 0.
        val supportedLanguages = AccountFeatureProvider.getInstance().getMainComponent().dataStore
            .getConfig(List::class.java, "supportedLanguage", defaultLanguages) as List<String>?
        if (!supportedLanguages.isNullOrEmpty()) {
            for (item in supportedLanguages) {
                if (LanguageUtil.getLabelRes(item) != 0) {
                    languageList.add(LanguageUtil.getLabelRes(item))
                }
            }
        }

        // With no usable label, every tag in SUPPORTED_LANGUAGE_TAGS is used instead; any 0 labels
        // among them are skipped in the loop below.
        if (languageList.isEmpty()) {
            languageList.addAll(LanguageUtil.SUPPORTED_LANGUAGE_TAGS.map { LanguageUtil.getLabelRes(it) })
        }

        for (i in languageList) {
            if (i == 0) continue
            val item = getString(i)
            // Inside apply, binding is the row's own binding, so the row's check image is made
            // visible. The tag keeps the label id that onClick copies into selectedIndex, and the
            // row whose id maps back to the current title starts checked.
            val itemView = SettingItemView(this).apply {
                binding.avatar.visibility = View.VISIBLE
                setText(item)
                setOnClickListener(this@LanguageSettingActivity)
                tag = i
                if (LanguageUtil.getLanguageTag(i) == currentLanguage) {
                    setChecked(true)
                }
            }
            settingItems.add(itemView)
            binding.root.addView(itemView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the sticky listener so a later LANG_SELECTION_PROCESSED no longer runs code that
        // reads this finished activity.
        presenter.unregisterEventBus()
        presenter.unbind()
    }

    /**
     * Must run before initView or the DONE action, because presenter, trackingSession and
     * loadingProgress are lateinit and throw if read unassigned.
     */
    override fun injectDependencies(mainComponent: PluginDependencies) {
        val activityModule = ActivityModule(this)
        ChatNetworkUtils.checkBuilderRequirement(activityModule, ActivityModule::class.java)
        ChatNetworkUtils.checkBuilderRequirement(mainComponent, PluginDependencies::class.java)
        val languageSettingComponent = LanguageSettingComponent(activityModule, mainComponent, null)
        component = languageSettingComponent

        // Build the presenter, tracker and loading overlay from the component's dependencies
        val accountConfig = Objects.requireNonNull(languageSettingComponent.pluginDependencies.accountConfig,
                "Cannot return null from a non-@Nullable component method")
        // Each component value is checked for null and throws NullPointerException with this
        // message; the interactor and the presenter are both built from the component's
        // accountConfig and eventManager.
        val interactorConfig = Objects.requireNonNull(languageSettingComponent.pluginDependencies.accountConfig,
                "Cannot return null from a non-@Nullable component method")
        val interactorEventBus = Objects.requireNonNull(languageSettingComponent.pluginDependencies.eventManager,
                "Cannot return null from a non-@Nullable component method")
        val preSwitchLanguageInteractor = PreSwitchLanguageInteractor(interactorConfig, interactorEventBus)
        val eventBus = Objects.requireNonNull(languageSettingComponent.pluginDependencies.eventManager,
                "Cannot return null from a non-@Nullable component method")
        presenter = LanguageSettingPresenter(accountConfig, preSwitchLanguageInteractor, eventBus)
        trackingSession = LanguageSettingTracker(languageSettingComponent.trackingProvider.get())
        loadingProgress = languageSettingComponent.uiProvider.get()
    }
}
