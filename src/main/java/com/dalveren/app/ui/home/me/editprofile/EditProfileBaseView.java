package com.dalveren.app.ui.home.me.editprofile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.network.request.SetUserProfileRequest;
import com.dalveren.app.react.modules.app.data.ReactFeatureFlags;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.home.me.tracking.AccountInfoTracker;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator2;
import com.dalveren.plugins.accountfacade.data.param.UsernameParam;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The edit profile page's fields and the work its rows start: it fills the rows from the signed-in
 * user, and the gender and birthday pickers send the choice to the server (the profile request,
 * which leaves an unset birthday out). The page's host must be an activity.
 */
public abstract class EditProfileBaseView extends FrameLayout {
    public ImageView avatarView;
    public ImageView coverView;
    public EditProfileItemView userNameItem;
    public View dummyView;
    public EditProfileItemView nameItem;
    public EditProfileItemView cpfItem;
    public EditProfileItemView bioItem;
    public EditProfileItemView changePasswordItem;
    public EditText genderEdit;
    public EditText birthdayEdit;
    public EditProfileItemView genderItem;
    public EditProfileItemView birthdayItem;
    public EditProfileItemView phoneItem;
    public EditProfileItemView emailItem;
    public TextView authorizedAccountView;
    public EditProfileItemView socialItem;

    /** Set before the photo picker opens: whether the picked photo is the avatar or the cover. */
    public boolean isAvatarPick;
    /** No file holds the user's bio: it starts empty. */
    public String bioText;
    public String nickname;
    /** 0 while unset; the picker's choice is 1 + its index (male, female, other; chosen here). */
    public int gender;
    /** Seconds since 1970, UTC; null while unset. */
    public Integer birthTimestamp;

    public final Activity activity;
    public final AppRouter owner;
    public final Navigator2 navigator;
    public final FeatureToggleManager featureToggle;
    public final ReactFeatureFlags accountSettings;
    public final AccountInfoTracker accountTracker;
    public final UserInfo user;

    public EditProfileBaseView(Context context) {
        super(context);
        AppUserComponent component = ShopeeApplication.get().component;
        activity = (Activity) context;
        owner = new AppRouter(activity);
        navigator = component.navigator();
        featureToggle = component.getFeatureToggleManager();
        accountSettings = component.reactFeatureFlags();
        user = component.getUserInfo();
        accountTracker = new AccountInfoTracker(new BiTrackerV3("edit_profile", ""), user);
    }

    /** Shows the user's names, phone and e-mail. */
    public void setupData() {
        nickname = user.getNickname();
        setValue(userNameItem, user.username);
        setValue(nameItem, nickname);
        setValue(phoneItem, user.phone);
        setValue(emailItem, user.email);
    }

    private static void setValue(EditProfileItemView item, String value) {
        if (item != null) {
            item.setValue(value != null ? value : "");
        }
    }

    public void showGenderPicker() {
        final String[] genders = getResources().getStringArray(R.array.sp_edit_profile_genders);
        new MaterialDialog.Builder(getContext())
                .items(genders)
                .itemsCallbackSingleChoice(gender - 1, (dialog, view, which, text) -> {
                    gender = which + 1;
                    genderEdit.setText(genders[which]);
                    sendProfile();
                    return true;
                })
                .show();
    }

    public void showBirthdayPicker() {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (birthTimestamp != null) {
            day.setTimeInMillis(birthTimestamp * 1000L);
        }
        new DatePickerDialog(getContext(), (picker, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            picked.clear();
            picked.set(year, month, dayOfMonth);
            birthTimestamp = (int) (picked.getTimeInMillis() / 1000L);
            birthdayEdit.setText(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
            sendProfile();
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** The user name row opens the user name page with the user's name (its UsernameParam). */
    public void openProfileInfo() {
        navigator.navigateWithData(activity, NavigationPath.ofPath("n/PLUGIN_EDIT_USERNAME_PAGE"),
                new UsernameParam(user.username != null ? user.username : "", false, false).toJsonObject());
    }

    private void sendProfile() {
        SetUserProfileRequest request = new SetUserProfileRequest();
        request.gender = gender;
        request.birthTimestamp = birthTimestamp;
        request.send();
    }
}
