package com.dalveren.app.ui.setting;

import com.dalveren.addon.permissions.PermissionProvider;
import com.dalveren.app.inappupdate.addon.InAppUpdateAddon2;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.filepreview.FilePreviewBase;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamLearnMoreView;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneAccountView;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneDataView;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneNetworkView;
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.PhoneValidationActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDetailView;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerView;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView;
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.UserAccountActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.app.ui.setting.about.AboutPresenter;
import com.dalveren.app.ui.setting.account.EmailSettingView;
import com.dalveren.app.ui.setting.account.SingleEntrySettingActivityBase;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoView;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationBase;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationView;
import com.dalveren.app.ui.setting.language.LanguageBase;
import com.dalveren.app.ui.setting.language.LanguageSettingView;
import com.dalveren.app.ui.setting.notification2.NotificationSettingBase;
import com.dalveren.app.ui.setting.notification2.NotificationSettingView;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundView;
import com.dalveren.app.ui.setting.privacy.PrivacySettingBase;
import com.dalveren.app.ui.setting.privacy.PrivacySettingView;
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendSettingBase;
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendSettingView;
import com.dalveren.app.util.AppRouter;

/**
 * What the settings screens and views ask of their component: one inject method for each, and
 * the permission, in-app update and router objects it shares.
 * SettingComponent implements it.
 */
public interface SettingComponent2 {

    void injectSettingPageView2(SettingPageView2 view);

    void injectAboutPresenter(AboutPresenter presenter);

    void injectForbiddenZoneAccount(ForbiddenZoneAccountView activity);

    void injectEmailNotificationView(EmailNotificationView view);

    void injectOptionRow(OptionRow optionRow);

    void injectFzLoggerView(FzLoggerView view);

    void injectNotificationSetting(NotificationSettingBase activity);

    PermissionProvider getPermissionProvider();

    void injectFilePreviewBase(FilePreviewBase activity);

    void injectFriendSetting(FriendSettingView view);

    void injectForbiddenZoneView(ForbiddenZoneView forbiddenZoneView);

    void injectDeviceInfo(DeviceInfoActivity activity);

    void injectSettingEntry(SettingEntryView view);

    void injectPhoneValidation(PhoneValidationActivity activity);

    InAppUpdateAddon2 getInAppUpdateAddon();

    void injectNotificationSettingView(NotificationSettingView view);

    void injectForbiddenZoneData(ForbiddenZoneDataView view);

    void injectLanguage(LanguageBase activity);

    void injectPfbStatusView(PfbStatusView view);

    AppRouter getAppRouter();

    void injectPrivacySetting(PrivacySettingView view);

    void injectFilePreviewView(FilePreviewView view);

    void injectFzLoggerDetailView(FzLoggerDetailView view);

    void injectForbiddenZoneNetworkView(ForbiddenZoneNetworkView view);

    void injectMaterialTabView(MaterialTabView view);

    void injectAboutActivity(AboutActivity activity);

    void injectSettingPage(SettingPageView activity);

    void injectSettingBase(SettingBase activity);

    void injectEmailNotificationBase(EmailNotificationBase activity);

    void injectNotificationSound(NotificationSoundView view);

    void injectLanguageSetting(LanguageSettingView view);

    void injectDeviceInfoView(DeviceInfoView view);

    void injectSingleEntrySetting(SingleEntrySettingActivityBase activity);

    void injectUserAccount(UserAccountActivity activity);

    void injectAvatarView(AvatarView view);

    void injectFriendSettingBase(FriendSettingBase activity);

    void injectActionBarView(ActionBarView view);

    void injectPrivacySettingBase(PrivacySettingBase activity);

    void injectBindAccount(EmailSettingView view);

    void injectScamLearnMore(ScamLearnMoreView view);

}
