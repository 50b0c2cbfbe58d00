package com.dalveren.app.ui.home.native_home.configs;

import com.ixtefen.android.appkit.eventbus.a;
import com.ixtefen.android.appkit.eventbus.c;
import com.ixtefen.android.appkit.eventbus.h;
import com.ixtefen.android.appkit.eventbus.j;

import java.util.Objects;

/**
 * Listens for feature-toggle and CCMS updates on the network bus. Either one posts the same
 * ConfigReloadTask.INSTANCE, so both lead to one reload path.
 */
public final class ConfigEventHandler implements j {

    public final NativeHomeConfig config;

    public final h featureToggleSubscriber = new h() {
        @Override
        public void onEvent(a event) {
            // Throws NullPointerException if the handler was built with a null config, although
            // the post below uses only static members.
            Objects.requireNonNull(config);
            NativeHomeConfig.handler.post(ConfigReloadTask.INSTANCE);
        }
    };

    public final h ccmsSubscriber = new h() {
        @Override
        public void onEvent(a event) {
            Objects.requireNonNull(config);
            NativeHomeConfig.handler.post(ConfigReloadTask.INSTANCE);
        }
    };

    public ConfigEventHandler(NativeHomeConfig config) {
        this.config = config;
    }

    public void unregisterUI() {
    }

    public void register() {
        c.a("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleSubscriber, ((c.a) null).NETWORK_BUS);
        c.a("ON_CCMS_UPDATE", this.ccmsSubscriber, ((c.a) null).NETWORK_BUS);
    }

    public void registerUI() {
    }

    /**
     * Removes both subscribers with the same names, objects and bus used in register().
     */
    public void unregister() {
        c.h("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleSubscriber, ((c.a) null).NETWORK_BUS);
        c.h("ON_CCMS_UPDATE", this.ccmsSubscriber, ((c.a) null).NETWORK_BUS);
    }
}
