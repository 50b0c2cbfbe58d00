package com.dalveren.app.ui.home.me.tracking;

import android.text.TextUtils;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;

/**
 * The edit profile page's tracker and what the account rows offer the user, read from the user
 * when the page opens: password 0 add, 1 change; e-mail 0 add, 1 change, 2 verify; phone 0 add,
 * 1 edit, 2 verify.
 */
public class AccountInfoTracker {
    public final BiTrackerV3 biTracker;
    public int passwordScenario;
    public int emailScenario;
    public int phoneScenario;

    public AccountInfoTracker(BiTrackerV3 biTracker, UserInfo user) {
        this.biTracker = biTracker;
        passwordScenario = user.hasPassword ? 1 : 0;
        emailScenario = !user.hasEmail() ? 0 : user.isEmailVerified() ? 1 : 2;
        phoneScenario = TextUtils.isEmpty(user.phone) ? 0 : user.isPhoneVerified ? 1 : 2;
    }
}
