package com.dalveren.app.ui.setting;

import com.dalveren.addon.permissions.PermissionProvider;
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.PhoneValidationActivity;
import com.dalveren.app.ui.setting.account.EmailSettingView;
import com.dalveren.app.ui.setting.account.SingleEntrySettingActivityBase;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoView;
import com.dalveren.app.util.AppRouter;

/**
 * What the settings screens and views ask of their component: one inject method for each, and
 * the permission and router objects it shares.
 * SettingComponent implements it.
 */
public interface SettingComponent2 {

    PermissionProvider getPermissionProvider();

    void injectDeviceInfo(DeviceInfoActivity activity);

    void injectPhoneValidation(PhoneValidationActivity activity);

    AppRouter getAppRouter();

    void injectDeviceInfoView(DeviceInfoView view);

    void injectSingleEntrySetting(SingleEntrySettingActivityBase activity);

    void inject(EmailSettingView view);

}
