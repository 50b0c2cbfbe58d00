/*
 * Listens on the network event bus for failed password checks and turns each failure into a
 * message for the user. register and unregister add and remove the failure listener under the key
 * CHECK_PASSWORD_FAIL. On each event the listener hides the presenter's loading dialog and shows
 * the message in a snackbar on the presenter's view. The UI registration hooks do nothing.
 */
package com.dalveren.app.ui.auth.password;

import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.es.R;

public final class CheckPasswordEventRegistrar
  implements EventBusHandle
{

  public final EventHandler failureListener = new EventHandler() {

    @Override
    public void onEvent(EventBusMessage messageBody) {
      // The event payload is cast to AuthResultData, so a message with any other payload type
      // throws here.
      AuthResultData result = (AuthResultData) messageBody.data;
      CheckPasswordPresenter checkPasswordPresenter = CheckPasswordEventRegistrar.this.presenter;
      String message;
      // A non-empty message from the result takes priority over the error code. For example, an
      // empty message with errorCode 2 yields the incorrect-password text, while errorCode 7 falls
      // through to the unknown-error text.
      if (!TextUtils.isEmpty(result.errorMessage)) {
        message = result.errorMessage;
      } else {
        // -100: network failure, 2: wrong password
        int errorCode = result.errorCode;
        message = errorCode != -100
            ? errorCode != 2 ? AppTools.getString(R.string.sp_unknown_error)
            : AppTools.getString(R.string.sp_verify_password_incorrect_error)
            : AppTools.getString(R.string.sp_network_error);
      }
      // The presenter's view is set by CheckPasswordLayout when it binds, so this relies on the
      // layout having attached itself before a failure event arrives.
      checkPasswordPresenter.view.loadingDialog.hide();
      AppUtil.showSnackbar(checkPasswordPresenter.view, message, -1);
    }

  }
  ;
  public final CheckPasswordPresenter presenter;

  public CheckPasswordEventRegistrar(CheckPasswordPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void register() {
    // The same listener instance must be passed to unregister, so it is held in a final field.
    EventBus.register("CHECK_PASSWORD_FAIL", failureListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregisterUI() {
  }

  @Override
  public void unregister() {
    EventBus.unregister("CHECK_PASSWORD_FAIL", failureListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {
  }

}
