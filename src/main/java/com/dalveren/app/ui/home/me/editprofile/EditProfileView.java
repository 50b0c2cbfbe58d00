/*
 * Binds the edit-profile screen's child views and wires each one to an action. The constructor
 * registers this view on its own OnViewChangedNotifier. onFinishInflate inflates
 * edit_profile_layout once and fires that notifier, which calls onViewChanged. onViewChanged looks
 * up each child by id into fields of the base view and attaches click or focus listeners that open
 * photo, birthday and gender pickers, navigator paths, or auth and phone screens, recording
 * tracking clicks through the shared AccountInfoTracker. It ends by calling setupData, so data is
 * filled in only after every view is bound.
 */
package com.dalveren.app.ui.home.me.editprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.auth.IsAuthProxyActivity_;
import com.dalveren.app.ui.home.me.tracking.AccountInfoTracker;
import com.dalveren.app.ui.myaccount.PhoneSettings.PhoneSettingsActivity_;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;
import com.dalveren.es.R;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.plugins.accountfacade.data.param.ShowSuccessToastParam;
import com.dalveren.plugins.accountfacade.data.param.EditTextPageParam;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds only the inflation guard and the notifier; the bound views, navigator, trackers and
 * settings all live in EditProfileBaseView.
 */
public final class EditProfileView extends EditProfileBaseView implements HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated into this view at most once, even if the
     * callback runs again.
     */
    public boolean alreadyInflated = false;
    /**
     * Private to this instance, so firing it reaches only this view's onViewChanged and no other
     * registered listener.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public EditProfileView(Context context) {
        super(context);
        // Swaps in this view's notifier so the static register call below attaches to it, then
        // restores the previous one so notifiers used elsewhere are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Unchecked cast to whatever type the caller assigns to. A wrong type for an id fails with
        // ClassCastException at the caller's assignment, not here.
        return (T) findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        // Sets the flag before inflating, so a repeated onFinishInflate skips both the inflate and
        // the second binding pass.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            FrameLayout.inflate(getContext(), R.layout.edit_profile_layout, this);
            // Must run after the inflate above, because onViewChanged looks up children that only
            // exist once edit_profile_layout is attached.
            this.viewNotifier.notifyViewChanged(this);
        }
        // Runs after binding, so the superclass callback already sees populated fields.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.avatarView = (ImageView) hasViews.internalFindViewById(R.id.avatar);
        this.coverView = (ImageView) hasViews.internalFindViewById(R.id.cover_view);
        this.userNameItem = (EditProfileItemView) hasViews.internalFindViewById(R.id.user_name);
        this.dummyView = hasViews.internalFindViewById(R.id.dummy);
        this.nameItem = (EditProfileItemView) hasViews.internalFindViewById(R.id.name_item);
        this.cpfItem = (EditProfileItemView) hasViews.internalFindViewById(R.id.cpf_item);
        this.bioItem = (EditProfileItemView) hasViews.internalFindViewById(R.id.bio_item);
        this.changePasswordItem = (EditProfileItemView) hasViews.internalFindViewById(R.id.change_password);
        this.genderEdit = (EditText) hasViews.internalFindViewById(R.id.gender);
        this.birthdayEdit = (EditText) hasViews.internalFindViewById(R.id.birthday);
        this.genderItem = (EditProfileItemView) hasViews.internalFindViewById(R.id.gender_item);
        this.birthdayItem = (EditProfileItemView) hasViews.internalFindViewById(R.id.birthday_item);
        this.phoneItem = (EditProfileItemView) hasViews.internalFindViewById(R.id.phone_item);
        this.emailItem = (EditProfileItemView) hasViews.internalFindViewById(R.id.email_item);
        this.authorizedAccountView = (TextView) hasViews.internalFindViewById(R.id.authorized_account);
        this.socialItem = (EditProfileItemView) hasViews.internalFindViewById(R.id.social_item);
        // Each view is null-checked because a lookup returns null when the id is absent from the
        // layout. In that case its listener is skipped and the rest of the binding continues.
        ImageView imageView = this.coverView;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cover and avatar pickers share request code 1, so this flag is what
                    // tells the two picks apart.
                    EditProfileView.this.isAvatarPick = false;
                    Context context = EditProfileView.this.getContext();
                    Intent intent = new Intent(context, PhotoProxyActivity_.class);
                    intent.putExtra("fromAlbum", true);
                    intent.putExtra("applyCrop", true);
                    // The cover crop passes ratioWidth 2 and ratioHeight 1. The avatar picker
                    // below passes no ratio extras.
                    intent.putExtra("ratioHeight", 1);
                    intent.putExtra("ratioWidth", 2);
                    intent.putExtra("resource_id", R.string.sp_camera_hint_cover);
                    // A result can only be requested from an Activity. With any other context the
                    // picker is started without a result callback.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, 1, null);
                    } else {
                        context.startActivity(intent, null);
                    }
                }
            });
        }
        ImageView imageView2 = this.avatarView;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the pick as an avatar; the rest of the launch differs from the cover's
                    // only in the hint string and the missing ratio extras.
                    EditProfileView.this.isAvatarPick = true;
                    Context context = EditProfileView.this.getContext();
                    Intent intent = new Intent(context, PhotoProxyActivity_.class);
                    intent.putExtra("fromAlbum", true);
                    intent.putExtra("applyCrop", true);
                    intent.putExtra("resource_id", R.string.sp_camera_hint_sign_up);
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, 1, null);
                    } else {
                        context.startActivity(intent, null);
                    }
                }
            });
        }
        // The field, its focus and its row all open the same picker, so tapping the row, tapping
        // the field or focusing it with the keyboard each reach showBirthdayPicker.
        EditText editText = this.birthdayEdit;
        if (editText != null) {
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProfileView.this.showBirthdayPicker();
                }
            });
            this.birthdayEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean z) {
                    // Only gaining focus opens the picker; losing focus does nothing.
                    if (z) {
                        EditProfileView.this.showBirthdayPicker();
                    }
                }
            });
        }
        LinearLayout linearLayout = this.birthdayItem;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProfileView.this.showBirthdayPicker();
                }
            });
        }
        // Same three entry points as birthday: field click, field focus gain and row click all
        // call showGenderPicker.
        EditText editText2 = this.genderEdit;
        if (editText2 != null) {
            editText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProfileView.this.showGenderPicker();
                }
            });
            this.genderEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean z) {
                    if (z) {
                        EditProfileView.this.showGenderPicker();
                    }
                }
            });
        }
        LinearLayout linearLayout2 = this.genderItem;
        if (linearLayout2 != null) {
            linearLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProfileView.this.showGenderPicker();
                }
            });
        }
        LinearLayout linearLayout3 = this.bioItem;
        if (linearLayout3 != null) {
            linearLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProfileView self = EditProfileView.this;
                    // A null or empty bioText is normalised to "" so the page parameter always
                    // carries a non-null string.
                    if (TextUtils.isEmpty(self.bioText)) {
                        self.bioText = "";
                    }
                    // Opens the bio editor with the current text and an EDIT_BIO tag, serialised
                    // to JSON through EditTextPageParam.
                    self.navigator.navigateWithData(self.activity, NavigationPath.ofPath("n/PLUGIN_EDIT_BIO_PAGE"),
                            new EditTextPageParam(self.bioText, null, null,
                            R.plurals.sp_feed_bio_error_plurals, 500, 0,
                            R.string.sp_edit_profile, false, false, "EDIT_BIO").toJson());
                }
            });
        }
        LinearLayout linearLayout4 = this.userNameItem;
        if (linearLayout4 != null) {
            linearLayout4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProfileView.this.openProfileInfo();
                }
            });
        }
        LinearLayout linearLayout5 = this.nameItem;
        if (linearLayout5 != null) {
            linearLayout5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProfileView self = EditProfileView.this;
                    // As with the bio, null or empty nickname becomes "" before being passed.
                    if (TextUtils.isEmpty(self.nickname)) {
                        self.nickname = "";
                    }
                    // Unlike the bio page, this passes a JSON object built from
                    // ShowSuccessToastParam, with its flag set to true.
                    self.navigator.navigateWithData(self.activity, NavigationPath.ofPath("n/PLUGIN_EDIT_PROFILE_NICKNAME_PAGE"),
                            new ShowSuccessToastParam(self.nickname, true).toJsonObject());
                }
            });
        }
        LinearLayout linearLayout6 = this.cpfItem;
        if (linearLayout6 != null) {
            linearLayout6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProfileView self = EditProfileView.this;
                    // Plain navigation with no data; nothing from this view is passed to the page.
                    self.navigator.navigateTo(self.activity, NavigationPath.ofPath("/rn/@shopee-rn/user-pages/EDIT_CPF"));
                }
            });
        }
        LinearLayout linearLayout7 = this.changePasswordItem;
        if (linearLayout7 != null) {
            linearLayout7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProfileView self = EditProfileView.this;
                    AccountInfoTracker tracker = self.accountTracker;
                    // Tracking depends on passwordScenario. 0 logs add_password, 1 logs
                    // change_password, and any other value logs nothing, though the auth screen
                    // still opens.
                    int passwordScenario = tracker.passwordScenario;
                    if (passwordScenario != 0) {
                        if (passwordScenario == 1) {
                            tracker.biTracker.trackClick("change_password", "my_account");
                        }
                    } else {
                        tracker.biTracker.trackClick("add_password", "my_account");
                    }
                    Context context = self.getContext();
                    Intent intent = new Intent(context, IsAuthProxyActivity_.class);
                    // authAction 2 is used for the password row; the email row uses 1.
                    intent.putExtra("authAction", 2);
                    int scenario = self.accountTracker.passwordScenario;
                    // Maps the same scenario to a string: 0 gives "add_password", 1 gives
                    // "change_password", anything else gives "".
                    intent.putExtra("trackingScenario", scenario != 0 ? scenario != 1 ? "" : "change_password" : "add_password");
                    // Android treats a negative request code like a plain start, so no result
                    // comes back to this activity.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, -1, null);
                    } else {
                        context.startActivity(intent, null);
                    }
                }
            });
        }
        LinearLayout linearLayout8 = this.emailItem;
        if (linearLayout8 != null) {
            linearLayout8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProfileView self = EditProfileView.this;
                    AccountInfoTracker tracker = self.accountTracker;
                    // Email has three tracked cases, 0 add_email, 1 change_email and 2
                    // verify_email. Its trackClick calls pass no second argument, unlike the
                    // password and phone rows.
                    int emailScenario = tracker.emailScenario;
                    if (emailScenario != 0) {
                        if (emailScenario != 1) {
                            if (emailScenario == 2) {
                                tracker.biTracker.trackClick("verify_email");
                            }
                        } else {
                            tracker.biTracker.trackClick("change_email");
                        }
                    } else {
                        tracker.biTracker.trackClick("add_email");
                    }
                    // Both the feature toggle and the addChangeEmailRevamp setting must be enabled
                    // to take the navigator path. If either is off, it falls back to the auth
                    // proxy screen.
                    if (self.featureToggle.isEnabled("34fc288c4e28f1c26ac5a544cbf7899a3fc19b5fda08b2fb43b7af715e195da8", null)
                            && self.accountSettings.isEnabled("addChangeEmailRevamp")) {
                        // Opens the update-email path with navigation mode 3 and no data.
                        self.navigator.navigateWithOptions(self.activity, NavigationPath.ofPath("/rn/@shopee-rn/email/UPDATE_EMAIL"), null,
                                NavigationOptions.ofMode(3));
                    } else {
                        Context context = self.getContext();
                        Intent intent = new Intent(context, IsAuthProxyActivity_.class);
                        intent.putExtra("authAction", 1);
                        int scenario = self.accountTracker.emailScenario;
                        // Example: emailScenario 2 gives "verify_email", and a value of 3 gives
                        // "".
                        intent.putExtra("trackingScenario",
                                scenario != 0 ? scenario != 1 ? scenario != 2 ? "" : "verify_email" : "change_email" : "add_email");
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, -1, null);
                        } else {
                            context.startActivity(intent, null);
                        }
                    }
                }
            });
        }
        LinearLayout linearLayout9 = this.phoneItem;
        if (linearLayout9 != null) {
            linearLayout9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProfileView self = EditProfileView.this;
                    AccountInfoTracker tracker = self.accountTracker;
                    // Phone tracking: 0 logs add_phone, 1 edit_phone, 2 verify_phone, and others
                    // log nothing, all under "my_account".
                    int phoneScenario = tracker.phoneScenario;
                    if (phoneScenario != 0) {
                        if (phoneScenario != 1) {
                            if (phoneScenario == 2) {
                                tracker.biTracker.trackClick("verify_phone", "my_account");
                            }
                        } else {
                            tracker.biTracker.trackClick("edit_phone", "my_account");
                        }
                    } else {
                        tracker.biTracker.trackClick("add_phone", "my_account");
                    }
                    // The account setting chooses between a navigator path and the native
                    // PhoneSettingsActivity_ screen.
                    if (self.accountSettings.shouldUseRnPhonePage()) {
                        self.navigator.navigateTo(self.activity, NavigationPath.ofPath("rn/ACCOUNT_PHONE"));
                    } else {
                        // This branch launches from the owner's activity rather than this view's
                        // context, and passes no extras.
                        Activity ownerActivity = self.owner.activity;
                        Intent intent = new Intent(ownerActivity, PhoneSettingsActivity_.class);
                        if (ownerActivity instanceof Activity) {
                            ownerActivity.startActivityForResult(intent, -1, null);
                        } else {
                            ownerActivity.startActivity(intent, null);
                        }
                    }
                }
            });
        }
        LinearLayout linearLayout10 = this.socialItem;
        if (linearLayout10 != null) {
            linearLayout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Handling of social accounts is left entirely to the owner.
                    EditProfileView.this.owner.openSocialAccounts();
                }
            });
        }
        TextView textView = this.authorizedAccountView;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProfileView self = EditProfileView.this;
                    // Opens the authorized-accounts list path with no data.
                    self.navigator.navigateTo(self.activity, NavigationPath.ofPath("rn/ACCOUNT_AUTH_LIST"));
                }
            });
        }
        // Called last, after every field is assigned and every listener attached, so setupData can
        // rely on the bound views.
        setupData();
    }
}
