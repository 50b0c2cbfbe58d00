/*
 * Base FrameLayout for the phone-number entry screen. It keeps the request parameters given at
 * construction and exposes public fields that the subclass, PhonePresenter and the dialog
 * callbacks read directly. Construction ends by handing the view to the hosting component, so the
 * context must provide a LoginView component.
 */
package com.dalveren.app.ui.auth.phone;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.ui.auth.login.LoginView;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ComponentProvider;

public class BasePhoneInputView extends FrameLayout {

    public PhonePresenter presenter;
    public MaterialEditText phoneEditText;
    public TextView tipView;

    public UserInfo userInfo;

    public AppRouter errorHandler;

    public DeviceStore sessionStore;

    /**
     * Re-entry guard for the text watcher in PhoneInputView, which sets it false while handling a
     * change and back to true afterwards.
     */
    public boolean enabled = true;

    public ActivityUtil keyboardHelper;
    public CommonUiHelper dialogHelper;
    public final String phoneHint;
    public final String phoneNumber;
    public final int requestType;
    public final String sessionToken;
    public final int tipResId;
    public final int countryCode;

    /**
     * commandResId is stored as requestType, and PhoneInputView prefills the number only when it
     * is non-zero. The final step casts the context to ComponentProvider and its component to
     * LoginView, so any other context throws ClassCastException.
     */
    public BasePhoneInputView(Context context, int commandResId, int tipResId, int countryCode, String phoneHint, String phoneNumber, String sessionToken) {
        super(context);
        this.requestType = commandResId;
        this.tipResId = tipResId;
        this.countryCode = countryCode;
        this.phoneHint = phoneHint;
        this.phoneNumber = phoneNumber;
        this.sessionToken = sessionToken;
        ((LoginView) ((ComponentProvider) context).getComponent()).showPhoneSelector(this);
    }

    /**
     * Called by PhonePresenter and PhoneConfirmListener before each code request, and by the
     * continue button, to hide whatever dialogHelper is showing.
     */
    public void clearError() {
        dialogHelper.hide();
    }
}
