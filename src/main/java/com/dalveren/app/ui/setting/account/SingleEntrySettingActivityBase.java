/*
 * Activity that hosts one setting entry, chosen by settingType. It builds a SettingComponent from
 * the app-user component and returns it from getComponent, so views created with this activity as
 * context can inject themselves. Type 0 shows MailSettingView with the email title and page name.
 * Any other type sets only the password title and the base page name.
 */
package com.dalveren.app.ui.setting.account;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.SettingComponent2;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;

public class SingleEntrySettingActivityBase extends BaseActivity2 implements ComponentProvider {
    public SettingComponent2 component;
    public int settingType;

    @Override
    public String getPageName() {
        // Type 0 reports "my_profile_add_email"; other types use the base class's name.
        return this.settingType == 0 ? "my_profile_add_email" : super.getPageName();
    }

    @Override
    public void injectComponent(AppUserComponent appUserComponent) {
        SettingComponent.Builder builder = SettingComponent.builder();
        builder.appUserComponent = appUserComponent;
        builder.activityModule = new ActivityModule(this);
        // The component must exist before initContentView, because the MailSettingView constructor
        // injects itself through getComponent.
        this.component = builder.build();
        this.component.injectSingleEntrySetting(this);
    }

    @Override
    public Object getComponent() {
        return this.component;
    }

    @Override
    public void initContentView(Bundle bundle) {
        if (this.settingType == 0) {
            MailSettingView view = new MailSettingView(this);
            // Called directly so the layout is inflated and bound before it becomes the content;
            // the viewInjected flag keeps a later call from inflating again.
            view.onFinishInflate();
            setContentLayout(view);
        }
    }

    @Override
    public void configureActionBar(ActionBarDelegate.ActionBarConfig actionBarConfig) {
        actionBarConfig.style = 1;
        actionBarConfig.mode = 0;
        // Adds one action item with an empty title and a plain View.
        ActionBarDelegate.ActionBarItem actionBarItem = new ActionBarDelegate.ActionBarItem("", new android.view.View(this));
        actionBarConfig.actionItems.add(actionBarItem);
        if (this.settingType != 0) {
            actionBarConfig.titleResId = R.string.sp_label_password;
        } else {
            actionBarConfig.titleResId = R.string.sp_email;
        }
    }
}
