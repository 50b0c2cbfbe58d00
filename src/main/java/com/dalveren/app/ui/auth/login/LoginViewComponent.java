package com.dalveren.app.ui.auth.login;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;

/**
 * Builds the legacy login screens' component, a {@link LoginView}: the {@link LoginComponent} over
 * the signed-in user's component and the screen's activity module.
 */
public final class LoginViewComponent {

    private LoginViewComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public AppUserComponent appUserComponent;
        public ActivityModule activityModule;

        public LoginView build() {
            return DaggerLoginComponent.builder()
                    .appUserComponent(appUserComponent)
                    .activityModule(activityModule)
                    .build();
        }
    }
}
