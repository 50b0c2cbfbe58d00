package com.dalveren.app.ui.chat;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.react.dagger2.ReactAppComponent;

/**
 * Builds the chat screens' {@link ChatComponent} from the app's React component (which serves
 * everything the signed-in user's component does) and the screen's activity module.
 */
public final class ChatComponentFactory {

    private ChatComponentFactory() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public ReactAppComponent reactAppComponent;
        public ActivityModule activityModule;

        public Builder reactAppComponent(ReactAppComponent component) {
            this.reactAppComponent = component;
            return this;
        }

        public Builder activityModule(ActivityModule module) {
            this.activityModule = module;
            return this;
        }

        /** Both parts must be set; a missing one fails here rather than at the first injection. */
        public ChatComponent build() {
            if (reactAppComponent == null) {
                throw new IllegalStateException("ReactAppComponent must be set");
            }
            if (activityModule == null) {
                throw new IllegalStateException("ActivityModule must be set");
            }
            return new ChatComponent(reactAppComponent, activityModule);
        }
    }
}
