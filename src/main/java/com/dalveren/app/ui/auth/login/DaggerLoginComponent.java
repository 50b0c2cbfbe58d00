package com.dalveren.app.ui.auth.login;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;

/**
 * Builds a login screen's {@link LoginComponent} from the signed-in user's component and the
 * screen's activity module.
 */
public final class DaggerLoginComponent {

    private DaggerLoginComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppUserComponent appUserComponent;
        private ActivityModule activityModule;

        public Builder appUserComponent(AppUserComponent component) {
            this.appUserComponent = component;
            return this;
        }

        public Builder activityModule(ActivityModule module) {
            this.activityModule = module;
            return this;
        }

        public LoginComponent build() {
            if (appUserComponent == null) {
                throw new IllegalStateException(AppUserComponent.class.getCanonicalName() + " must be set");
            }
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            return new LoginComponent(appUserComponent, activityModule);
        }
    }
}
