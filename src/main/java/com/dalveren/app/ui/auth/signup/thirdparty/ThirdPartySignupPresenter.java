/*
 * Base presenter for third-party signup screens. It uploads a chosen cover image through the
 * interactor and, when an "IMAGE_PROCESSED" message arrives on the network bus, passes the
 * resulting path to the view. registerListeners and unregisterListeners add and remove the same
 * coverImageListener, so they should be paired. Subclasses supply the signup submission and the
 * submit and cancel handling.
 */
package com.dalveren.app.ui.auth.signup.thirdparty;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.domain.interactor.ImageUploadInteractor;
import com.dalveren.app.ui.base.BasePresenter;

import java.io.Serializable;
import java.util.Objects;

public abstract class ThirdPartySignupPresenter extends BasePresenter<ThirdPartySignupView> {

    public final ImageUploadInteractor imageUploadInteractor;
    public final com.dalveren.app.util.EventBus imageProcessor;

    public ThirdPartySignupPresenter(com.dalveren.app.util.EventBus imageProcessor, ImageUploadInteractor imageUploadInteractor) {
        this.imageUploadInteractor = imageUploadInteractor;
        this.imageProcessor = imageProcessor;
    }

    public EventBusListener coverImageListener = new EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusMessage eventBusMessage) {
            // The data must be a String; the view field inherited from BasePresenter is called
            // directly, so it must be attached when the message arrives.
            String processedImage = (String) eventBusMessage.data;
            view.onCoverImageProcessed(processedImage);
        }
    };

    @Override
    public void unregisterListeners() {
        // Throws NullPointerException if no imageProcessor was injected, even though the bus call
        // below is static.
        Objects.requireNonNull(imageProcessor);
        EventBus.unregister("IMAGE_PROCESSED", coverImageListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerListeners() {
        Objects.requireNonNull(imageProcessor);
        EventBus.register("IMAGE_PROCESSED", coverImageListener, EventBus.BusType.NETWORK_BUS);
    }

    public void submitCoverImage(String imagePath) {
        // The path is set on the shared interactor before execute, which reads it from this field;
        // a later call replaces the path.
        imageUploadInteractor.imagePath = imagePath;
        imageUploadInteractor.execute();
    }

    /**
     * Ignores its argument here; subclasses may override it to restore saved state.
     */
    public void restoreState(Serializable serializable) {
    }

    public abstract void submitThirdPartySignup(String name, String email, String birthday, String coverId);

    public abstract void onSubmitClicked();

    public abstract void onCancelClicked();
}
